/*
 * Holds fixed driver metadata in static fields and answers lookups about it through static
 * methods, with no instance state. Property-name lists for passwords, sensitive values, OAuth and
 * extras are kept in static arrays, and getSecretPropertyNames joins the first two into a fresh
 * array. The capability string and the operator list are built on first request and then cached in
 * static fields. getDriverInfo maps a property key either to a fixed string or to a value from
 * LicenseManager, NodeIdProvider or the runtime.
 */
package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * Static product metadata, capabilities, and driver configuration
 * for the SQL Server driver.
 *
 */
public class ProductInfo {
    // step between entries when searching the keywords array
    private static int stride = 5;

    /**
     * These are public, non-final statics, so any code can reassign them and every reader sees the
     * change.
     */
    public static  int versionMajor = 1;
    public static  int versionMinor = 4;

    /**
     * indexOfKeyword searches this array in steps of stride; it is empty here, so every search
     * finds nothing.
     */
    public static  String[] keywords = new String[0];

    public static  String buildNumber = "9770";
    public static  String packageName = "cdata.jdbc.sql";
    public static  String productCode = "RURNV";
    public static  String datasourceName = "SQL Server";
    public static  String urlPrefix = "jdbc:sql:";
    public static  String helpUrl = "https://cdn.vendor.example/help/RUN/jdbc/default.htm";
    public static  String vendorName = "Example Vendor Ltd.";
    public static  String vendorWebsite = "www.vendor.example";
    public static  String copyrightNotice = "All rights reserved.";
    public static  Boolean enabled = false;
    public static  String jarName = "cdata.jdbc.sql.jar";
    public static  String protocolName = "jdbc";
    public static String[] schemaSuffixes = new String[] {
            "_jdbc",
            "_synch",
            "_enthubh",
            "_datahubh",
    };

    /**
     * Delegates to ProductRegistry.lookup with the name exactly as given.
     */
    public static PropertyDefinitions lookupEntity(String entityName) {
    	return ProductRegistry.lookup(entityName);
    }

    /**
     * Holds nine names; together with the sensitive names, these make up the list returned by
     * getSecretPropertyNames.
     */
    private static String[] passwordPropertyNames = new String[] {
        "FirewallPassword",
        "OAuthJWTCertPassword",
        "OdaPassword",
        "Password",
        "ProxyPassword",
        "PWD",
        "SSHClientCertPassword",
        "SSHPassword",
        "SSLClientCertPassword",
    };

    /**
     * Returns the shared static array itself, so a write into it changes what every later caller
     * sees.
     */
    public static String[] getPasswordPropertyNames() {
        return passwordPropertyNames;
    }

    /**
     * Holds twelve names; OAuthAccessToken and OAuthRefreshToken also appear in the OAuth list
     * below.
     */
    private static String[] sensitivePropertyNames = new String[] {
        "OAuthAccessToken",
        "OAuthClientSecret",
        "OAuthEncryptKey",
        "OAuthJWTCert",
        "OAuthRefreshToken",
        "OAuthVerifier",
        "OEMKey",
        "PLI",
        "SSHClientCert",
        "SSLCert",
        "SSLClientCert",
        "SSLServerCert",
    };

    public static String[] getSensitivePropertyNames() {
        return sensitivePropertyNames;
    }

    /**
     * Compares, ignoring case, only the entries at 0, stride, 2*stride and so on, and returns the
     * first matching index or -1. For example, with stride 5 and a ten-entry array, only indexes 0
     * and 5 are checked.
     */
    public static int indexOfKeyword(String kw) {
        int index = -1;
        for (int ii=0; ii<keywords.length; ii+=stride) {
            if (StringUtils.equalsIgnoreCase(kw, keywords[ii])) {
                index = ii;
                break;
            }
        }
        return index;
    }

    /**
     * Builds a new array on each call: the twelve sensitive names go at indexes 0 to 11, then the
     * nine password names at 12 to 20, for 21 in all.
     */
    public static String[] getSecretPropertyNames() {
        String[] allSecrets = new String[sensitivePropertyNames.length + passwordPropertyNames.length];
        System.arraycopy(sensitivePropertyNames, 0, allSecrets, 0, sensitivePropertyNames.length);
        System.arraycopy(passwordPropertyNames, 0, allSecrets, sensitivePropertyNames.length, passwordPropertyNames.length);
        return allSecrets;
    }

    private static String[] oauthPropertyNames = new String[] {
        "OAuthAccessToken",
        "OAuthExpiresIn",
        "OAuthRefreshContext",
        "OAuthRefreshToken",
        "OAuthTokenTimestamp"
    };

    public static String[] getOAuthPropertyNames() {
        return oauthPropertyNames;
    }

    /**
     * Empty, so getExtraPropertyNames returns a zero-length array.
     */
    private static String[] extraPropertyNames = new String[0];

    public static String[] getExtraPropertyNames() {
        return extraPropertyNames;
    }

    /**
     * Hands a key=value setting string to a newly created DriverConfig.
     */
    public static void enableFipsMode() {
        new DriverConfig().applySetting("UseFIPSCompliantAPI=true");
    }

    private static String capabilities;

    /**
     * Built on the first call and cached; every capability, including the last, is followed by a
     * comma. The check is not synchronized, so threads racing on the first call may each build the
     * string, but they produce equal text.
     */
    public static String getCapabilities() {
        if (capabilities == null) {
            capabilities = "assignedid,joins,aggs,count,distinct,countdistinct,orderby,offset,limit,like," +
                           "groupby,having,groupbycollate,groupbynorelation,subqueries,union,unionall,select," +
                           "insert,update,delete,bulkinsert,bulkupdate,bulkdelete,create,alter,drop," +
                           "multiplecats,multipleschemas,merge,truncate,";
        }

        return capabilities;
    }

    private static String[] operators;
    /**
     * Builds 19 operator strings on the first call, with symbols first and word operators after,
     * and caches the array; every caller gets that same array.
     */
    public static String[] getOperators() {
        if (operators == null) {
            List operatorList = new ArrayList();
            operatorList.add("=");
            operatorList.add(">");
            operatorList.add("<");
            operatorList.add(">=");
            operatorList.add("<=");
            operatorList.add("<>");
            operatorList.add("!=");
            operatorList.add("LIKE");
            operatorList.add("NOT LIKE");
            operatorList.add("IN");
            operatorList.add("NOT IN");
            operatorList.add("IS NULL");
            operatorList.add("IS NOT NULL");
            operatorList.add("ANY");
            operatorList.add("ALL");
            operatorList.add("EXISTS");
            operatorList.add("NOT EXISTS");
            operatorList.add("AND");
            operatorList.add("OR");

            // The cast is needed because the list is raw; passing a zero-length array makes
            // toArray allocate a String array of the right size.
            operators = (String[])operatorList.toArray(new String[0]);
        }

        return operators;
    }

    /**
     * Matches the key against fixed names, ignoring case; a null or unknown key falls through
     * every branch and returns null.
     */
    public static String getDriverInfo(String propName) {
        if ("Product".equalsIgnoreCase(propName)) {
            return "Example Vendor JDBC Driver for SQL Server 2026";
        }
        else if ("Edition".equalsIgnoreCase(propName)) {
            return "JDBC";
        }
        else if ("Version".equalsIgnoreCase(propName)) {
            return "26.0.9770.0";
        }
        else if ("Datasource".equalsIgnoreCase(propName)) {
            return datasourceName;
        }
        else if ("NodeId".equalsIgnoreCase(propName)) {
            return NodeIdProvider.getNodeId();
        }
        else if ("HelpURL".equalsIgnoreCase(propName)) {
            return helpUrl;
        }
        else if ("SKU".equalsIgnoreCase(propName)) {
            return "RUN";
        }
        else if ("Lang".equalsIgnoreCase(propName)) {
            return "en";
        }
        else if ("License".equalsIgnoreCase(propName)) {
            return LicenseManager.getLicenseInfo();
        }
        else if ("Location".equalsIgnoreCase(propName)) {
            // Returns the path part of the URL this class was loaded from, such as the location of
            // its jar file.
            return ProductInfo.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        }
        else if ("Environment".equalsIgnoreCase(propName)) {
            // Reads the java.version system property, passing null as the fallback.
            return StringUtils.getSystemProperty("java.version", null);
        }
        else if ("DataSyncVersion".equalsIgnoreCase(propName)) {
          return "Standard";
      } else if ("DataSyncCategory".equalsIgnoreCase(propName)) {
          return "Source";
        } else if ("AppCfg".equalsIgnoreCase(propName)) {
          return "CHECK_COLUMN_SUPPORTED";
      } else if ("DefaultLocation".equalsIgnoreCase(propName)) {
        // Returns a path whose %APPDATA% token is left unexpanded.
        return getDefaultSchemaLocation();
      } else if ("EnterpriseHubVersion".equalsIgnoreCase(propName)) {
        return "Starter";
      } else if ("RealDB".equalsIgnoreCase(propName)) {
        return "true";
      } else if ("MarketingCategory".equalsIgnoreCase(propName)) {
        return "database";
      } else if ("WhiteLabel".equalsIgnoreCase(propName)) {
        return "false";
      }
        else if ("SNO".equalsIgnoreCase(propName)) {
            // Any exception from LicenseManager is discarded, so a failure returns null, the same
            // result as an unknown key.
            String snoS = null;
            try {
                snoS = LicenseManager.getSerialNumber((boolean[]) null, (boolean[]) null, (int[]) null);
            }
            catch (Exception ex) {
            }
            return snoS;
        }

        return null;
    }

    /**
     * Returns null for every error number.
     */
    public static String getErrorText(int errNo) {
        return null;

    }
  public static Session getSession() {
    return LicenseManager.getSession();
  }
    private static String getDefaultSchemaLocation() {
    return "%APPDATA%\\Example Vendor\\SQL Data Provider\\Schema";
  }
}
