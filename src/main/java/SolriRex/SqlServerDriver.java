/*
 * Acts as a JDBC driver: it registers itself with DriverManager when the class loads, recognises
 * its URL prefixes, turns a URL plus caller Properties into a connection, and reports the
 * connection properties it understands. connect strips the prefix, normalises every key (spaces
 * and underscores out, lower case), can check names against a fixed known set, and merges
 * property-definition defaults, caller values and then URL settings into one table.
 * ConnectionManager builds an SQLConnection from that table. getPropertyInfo reads the same URL
 * forms but builds a fixed, ordered list of property descriptions, taking each value first from
 * URL settings, then from normalised caller Properties, then from a literal default. The static
 * runtimeKey is shared by every instance and is read only inside connect, after all other sources
 * are merged.
 */
package SolriRex;

import cdata.jdbc.sql.SQLConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The driver keeps no per-instance state of its own. The working tables in acceptsURL, connect and
 * getPropertyInfo are locals built fresh on each call, and the only field shared between calls is
 * the static runtimeKey.
 */
public class SqlServerDriver extends BaseDriver implements Driver {

  /**
   * This is the very array object held in ProductRegistry.productNames, not a copy, so any change
   * made to that array is seen here. Every loop over it starts at index 1, so element 0 is never
   * tried as a URL prefix.
   */
  private static final String[] urlPrefixes = ProductRegistry.productNames;

  static {
    try {
      // Runs once, when the class is initialised, so loading the class is enough for DriverManager
      // to offer this driver. The constructor declares SQLException, so the call must be wrapped.
      // Rethrowing as ExceptionInInitializerError fails class initialisation, and registerDriver
      // is never reached, so no instance is registered.
      DriverManager.registerDriver(new SqlServerDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Adds nothing beyond the BaseDriver constructor. Any SQLException from it propagates and,
   * through the static block, stops the class from initialising.
   */
  public SqlServerDriver() throws SQLException {
    super();

  }
    /**
    * Runtime key used when the connection settings do not supply a non-empty one.
    */
  public static String runtimeKey;

  /**
   * Returns whether the driver can open a connection to the given URL. Reads the given URL to
   * determine if it starts with the jdbc:sql: substring.
   *
   * @param url The URL to test.
   * @return true if the driver can open a connection to the given url; otherwise, false.
   */
  public boolean acceptsURL(String url) throws SQLException {
    // Read on every call, not cached, so a change to this setting at run time affects the next
    // check. Boolean.parseBoolean is true only for the text "true" in any case. Anything else,
    // including the "false" default, leaves noOldUrls false and keeps the bare short prefix
    // usable.
    boolean noOldUrls = Boolean.parseBoolean(StringUtils.getProperty("cdata.jdbc.useCDataPrefixOnly", "false"));

    // Rejects null and empty URLs before any case conversion, so toLowerCase below never sees
    // null.
    if (url == null || url.isEmpty())
        return false;

    // Every prefix test below works on this lower-cased copy, so "JDBC:SQL:Server=x" matches the
    // short prefix just as "jdbc:sql:Server=x" does.
    String urlCheck = url.toLowerCase();
    // The longer prefix is accepted whatever the prefix-only setting says.
    if (urlCheck.startsWith("jdbc:cdata:sql:"))
          return true;
    // The bare short prefix is accepted only while noOldUrls is false. Setting the property to
    // true turns away every URL of the form "jdbc:sql:..." that has no product name in front.
    if (!noOldUrls && urlCheck.startsWith("jdbc:sql:"))
        return true;

    // A product name may lead either prefix, joined by a colon. With product name p, both "p:"
    // plus the longer prefix and "p:jdbc:sql:" match. Unlike the bare short form, the
    // product-prefixed short form is accepted here even when noOldUrls is true.
    for (int i = 1; i < urlPrefixes.length; i++) {
        if (urlCheck.startsWith(urlPrefixes[i] + ":" + "jdbc:cdata:sql:"))
            return true;
        if (urlCheck.startsWith(urlPrefixes[i] + ":" + "jdbc:sql:"))
            return true;
    }
    // No prefix matched in any form, so DriverManager moves on to other drivers.
    return false;
  }

    /**
     * Builds a new list on every call, so a caller may change the result without affecting later
     * calls. Every entry is already lower case with no spaces or underscores, which is the shape
     * the key normalisation in connect produces. connect uses the list twice: to widen the set of
     * names that pass validation, and to copy any of these names from the caller's properties with
     * no default.
     */
    private static ArrayList<String> knownPropertyNames() {
    ArrayList<String> names = new ArrayList<String>();
    names.add("allownormalizebitasbool");
    names.add("allowreadonlycolumnsinupdate");
    names.add("alwaysencryptedcert");
    names.add("alwaysencryptedcertpassword");
    names.add("alwaysencryptedcertsubject");
    names.add("alwaysencryptedcerttype");
    names.add("appendzerosuffixtodecimal");
    names.add("booleanasbit");
    names.add("booleancolumnsize");
    names.add("cachecommandtimeout");
    names.add("cachedbhaspoolingenabled");
    names.add("cacheoptions");
    names.add("cachestatusconnection");
    names.add("cachestatusprovider");
    names.add("cachetransactionsize");
    names.add("charset");
    names.add("checkpromptmode");
    names.add("class");
    names.add("clientculture");
    names.add("columnextendedproperty");
    names.add("connecttimeout");
    names.add("contentbidiformatstr");
    names.add("convertdatetimetogmt");
    names.add("culture");
    names.add("customizeddefaultcatalogname");
    names.add("customizeddefaultschemaname");
    names.add("customizedlog");
    names.add("datestringformat");
    names.add("datetimeoffsettypescheme");
    names.add("datetimestringformat");
    names.add("dbtable");
    names.add("decimalroundingmode");
    names.add("defaultbinarysize");
    names.add("defaultcolumnsize");
    names.add("defaultdecimalprecision");
    names.add("defaultdecimalscale");
    names.add("defaultlongvarcharcolumnsize");
    names.add("defaulttimestampscale");
    names.add("disabletelemetry");
    names.add("driver");
    // This is the key that connect sets to "true" for a config URL. Because it is listed here, a
    // caller's value for it is copied into the driver settings, but a config URL then overwrites
    // that value with "true".
    names.add("driverconfigonly");
    names.add("emptydatevalue");
    names.add("enablealwaysencrypted");
    names.add("enabledscripttypes");
    names.add("enableexecspschemaonlyquery");
    names.add("enableloosecriteriaevaluation");
    names.add("enablemultipesyncs");
    names.add("enablepowerbicriteriamodifier");
    names.add("encalgo");
    names.add("enciv");
    names.add("enckey");
    names.add("enckeylen");
    names.add("excludeembeddedschemas");
    names.add("executestoredprocforschema");
    names.add("fetchsize");
    names.add("hideconnectionstringinlog");
    names.add("hidecustomerdatainexceptions");
    names.add("hideproperties");
    names.add("httpversion");
    names.add("identifierquotestring");
    names.add("ignoretypeerrors");
    names.add("ignoretypes");
    names.add("includespresultcolumns");
    names.add("includesynonyms");
    names.add("invariantdecimalstring");
    names.add("jar");
    names.add("javatruststorepassword");
    names.add("javatruststorepath");
    names.add("javatruststoreprovider");
    names.add("javatruststoretype");
    names.add("jdbcdriverclassname");
    names.add("jdbcurl");
    names.add("kerberosusetcp");
    names.add("logprefix");
    names.add("maxbinarysize");
    names.add("maxkeycolumnsize");
    names.add("maxpacketstobuffer");
    names.add("maxprecision");
    names.add("maxtdspacketsize");
    names.add("maxthreads");
    names.add("metadatabidiformatstr");
    names.add("metadatasources");
    names.add("minimumdatetime");
    names.add("oauthencryptkey");
    names.add("oauthgranttype");
    names.add("oauthrefreshcontext");
    names.add("odadriverclass");
    names.add("odajndiname");
    names.add("odapassword");
    names.add("odapropertyconfigid");
    names.add("odaurl");
    names.add("odauser");
    names.add("oemkey");
    names.add("parameterizedtypescheme");
    names.add("platformsslvalidatormode");
    names.add("pli");
    names.add("preferreddateformats");
    names.add("preferredtimeformats");
    names.add("preloaddatalocation");
    names.add("prompt");
    names.add("providerpermissions");
    names.add("pwd");
    names.add("query");
    names.add("querycache");
    names.add("queryenginemode");
    names.add("refreshmetadataonschemadiscovery");
    names.add("remarksreporting");
    names.add("replaceinvaliddateswithnull");
    names.add("replaceinvalidvalueswithnull");
    names.add("replicateignoredeletederrors");
    names.add("replicateinterval");
    names.add("replicatestartdate");
    names.add("reportmetadataexceptions");
    names.add("returncatalog");
    names.add("returnschema");
    names.add("returnviewsastables");
    names.add("rowsetbuffer");
    names.add("schemacacheduration");
    names.add("selectmethod");
    // The dot survives key normalisation, because only spaces and underscores are removed. A
    // caller must therefore pass this name with its dot for it to match.
    names.add("serialization.format");
    names.add("setbigstringtryclob");
    names.add("sqldbmsname");
    names.add("sslcert");
    names.add("sslenabledprotocols");
    names.add("supportaccesslinkedmode");
    names.add("supportenhancedsql");
    names.add("supportnativedatatype");
    names.add("supportscatalogsintabledefinitions");
    names.add("supportsschemasintabledefinitions");
    names.add("tableextendedproperty");
    names.add("testpooledconnection");
    names.add("throwskeynotfound");
    names.add("timestringformat");
    names.add("tokenstorecontext");
    names.add("transactionasbatch");
    names.add("uid");
    names.add("url");
    names.add("usecacheinaccesslinkedmode");
    names.add("usecolumnlabelascolumnname");
    names.add("useinternalsecurityapi");
    names.add("useplatformsslvalidator");
    names.add("useragent");
    names.add("userid");
    names.add("username");
    names.add("validatestoredprocedureparameters");
    names.add("webservertimeout");
  return names;
  }

  /**
   * Establishes a new connection with the data source specified by the given URL and a list of name/value
   * pairs containing any arbitrary connections.
   *
   * @param url  The URL to use when creating the connection.
   * @param info A list of arbitrary name/value pairs of connection properties used to open the connection.
   * @return a Connection to the URL or null if the URL is not accepted by this driver.
   * @throws SQLException if a database access error occurs.
   */
  public Connection connect(String url, Properties info) throws SQLException {
      // Under the JDBC Driver contract, a URL this driver does not accept yields null rather than
      // an exception, so DriverManager can offer the URL to other registered drivers.
      if (!acceptsURL(url))
          return null;

    // Names that pass validation: this fixed set plus everything from knownPropertyNames. The set
    // only feeds checkPropertyName. Which caller values reach the driver settings is decided
    // separately, by the property definitions and the common list. The set uses a raw type, but
    // only Strings are added to it.
    HashSet knownProps = new HashSet<String>();
        
    	knownProps.add("applicationintent");
    	knownProps.add("applicationname");
    	knownProps.add("authscheme");
    	knownProps.add("azureenvironment");
    	knownProps.add("azuretenant");
    	knownProps.add("batchmode");
    	knownProps.add("batchsize");
    	knownProps.add("browsableschemas");
    	knownProps.add("callbackurl");
    	knownProps.add("connectionlifetime");
    	knownProps.add("connectonopen");
    	knownProps.add("database");
    	knownProps.add("datetimeparametertype");
    	knownProps.add("dnsserver");
    	knownProps.add("domain");
    	knownProps.add("encrypt");
    	knownProps.add("firewallautodetect");
    	knownProps.add("firewallpassword");
    	knownProps.add("firewallport");
    	knownProps.add("firewallserver");
    	knownProps.add("firewalltype");
    	knownProps.add("firewalluser");
    	knownProps.add("includesystemschemas");
    	knownProps.add("includetabletypes");
    	knownProps.add("initiateoauth");
    	knownProps.add("kerberoskdc");
    	knownProps.add("kerberoskeytabfile");
    	knownProps.add("kerberosrealm");
    	knownProps.add("kerberosservicekdc");
    	knownProps.add("kerberosservicerealm");
    	knownProps.add("kerberosspn");
    	knownProps.add("kerberosticketcache");
    	knownProps.add("kerberosuser");
    	knownProps.add("location");
    	knownProps.add("logfile");
    	knownProps.add("logmodules");
    	knownProps.add("maxlogfilecount");
    	knownProps.add("maxlogfilesize");
    	knownProps.add("maxrows");
    	knownProps.add("multisubnetfailover");
    	knownProps.add("ntlmversion");
    	knownProps.add("oauthaccesstoken");
    	knownProps.add("oauthclientid");
    	knownProps.add("oauthclientsecret");
    	knownProps.add("oauthexpiresin");
    	knownProps.add("oauthjwtcert");
    	knownProps.add("oauthjwtcertpassword");
    	knownProps.add("oauthjwtcertsubject");
    	knownProps.add("oauthjwtcerttype");
    	knownProps.add("oauthrefreshtoken");
    	knownProps.add("oauthsettingslocation");
    	knownProps.add("oauthtokentimestamp");
    	knownProps.add("oauthverifier");
    	knownProps.add("other");
    	knownProps.add("password");
    	knownProps.add("poolidletimeout");
    	knownProps.add("poolmaxsize");
    	knownProps.add("poolminsize");
    	knownProps.add("poolwaittime");
    	knownProps.add("port");
    	knownProps.add("proxyauthscheme");
    	knownProps.add("proxyautodetect");
    	knownProps.add("proxyexceptions");
    	knownProps.add("proxypassword");
    	knownProps.add("proxyport");
    	knownProps.add("proxyserver");
    	knownProps.add("proxyssltype");
    	knownProps.add("proxyuser");
    	knownProps.add("querypassthrough");
    	knownProps.add("readonly");
    	// The same key the runtimeKey fallback writes later in this method.
    	knownProps.add("rtk");
    	knownProps.add("scope");
    	knownProps.add("server");
    	knownProps.add("sshauthmode");
    	knownProps.add("sshclientcert");
    	knownProps.add("sshclientcertpassword");
    	knownProps.add("sshclientcertsubject");
    	knownProps.add("sshclientcerttype");
    	knownProps.add("sshpassword");
    	knownProps.add("sshport");
    	knownProps.add("sshserver");
    	knownProps.add("sshserverfingerprint");
    	knownProps.add("sshuser");
    	knownProps.add("sslclientcert");
    	knownProps.add("sslclientcertpassword");
    	knownProps.add("sslclientcertsubject");
    	knownProps.add("sslclientcerttype");
    	knownProps.add("sslservercert");
    	knownProps.add("tables");
    	knownProps.add("timeout");
    	knownProps.add("useconnectionpooling");
    	knownProps.add("user");
    	knownProps.add("usessh");
    	knownProps.add("verbosity");
    	knownProps.add("views");
    	knownProps.add("workstationid");

    // Held in a local because it is used twice: to widen the validation set here, and later to
    // copy caller values for these names after the definitions have been applied.
    ArrayList<String> commonPropertyList = knownPropertyNames();
    for (String prop : commonPropertyList) {
    	knownProps.add(prop);
    }

    // Stays null unless a product-prefixed URL matches below. A null value later selects the
    // generic "jdbc" definitions and turns on their applicability filter.
    PropertyDefinitions props = null;

    boolean isConfigInsteadOfUrl = false;
    String urlToParse = "";
    // The config prefix must be tested before the plain longer prefix, because every config URL
    // also starts with the longer prefix. In the other order, config URLs would take the ordinary
    // branch and never be flagged. Matching uses a lower-cased copy, but the cut is made on the
    // original URL, so the remainder keeps its original case.
    if (url.toLowerCase().startsWith("jdbc:cdata:sql:config:")) {
      urlToParse = url.substring("jdbc:cdata:sql:config:".length());
      isConfigInsteadOfUrl = true; // marks the connection as driver-config only
    }
    else if (url.toLowerCase().startsWith("jdbc:cdata:sql:") && (url.length() > "jdbc:cdata:sql:".length())) {
      urlToParse = url.substring("jdbc:cdata:sql:".length());
    }
    else if (url.toLowerCase().startsWith("jdbc:sql:") && (url.length() > "jdbc:sql:".length())) {
      urlToParse = url.substring("jdbc:sql:".length());
    } 
    else {
      // Product-prefixed forms. The first product name (starting from index 1) whose short or
      // longer form begins the URL wins, and its own definitions replace the generic ones. For
      // each name the short form is tried first, and break stops at the first hit.
      String lowerUrl = url.toLowerCase();
      for (int i = 1; i < urlPrefixes.length; i++) {
        String productUrl = urlPrefixes[i] + ":" + "jdbc:sql:";        
        String productUrlNew = urlPrefixes[i] + ":" + "jdbc:cdata:sql:";        
        if (lowerUrl.startsWith(productUrl)) {
          // Example: with product name p, the URL "p:jdbc:sql:Server=x" leaves urlToParse as
          // "Server=x", and props holds p's definitions.
          urlToParse = url.substring(productUrl.length());
          props = ProductRegistry.getDefinitions(urlPrefixes[i]);
          break;
        }
        else if (lowerUrl.startsWith(productUrlNew)) {
          urlToParse = url.substring(productUrlNew.length());
          props = ProductRegistry.getDefinitions(urlPrefixes[i]);
          break;
        }
      }
    }

    // The marker must follow the prefix directly and is matched case-sensitively on the original
    // text, so "NoValidation:" stays part of the connection string. Example:
    // "jdbc:sql:novalidation:Server=x" leaves "Server=x", and name checks are switched off for
    // both caller keys and URL keys.
    boolean validateProperties = true;
    if (urlToParse.startsWith("novalidation:")) {
      validateProperties = false;
      urlToParse = urlToParse.substring("novalidation:".length());
    }

    // Three tables. givenProperties holds caller values under normalised keys and is later passed
    // to handle.init. driverProps holds the merged settings that the config is built from.
    // cacheProps holds caller and URL values, without any definition defaults, and is passed
    // alongside driverProps.
    Properties givenProperties = new Properties();
    Hashtable<String, Object> driverProps = new Hashtable<String, Object>();
    Hashtable<String, Object> cacheProps = new Hashtable<String, Object>();

    // When a config URL's settings text is cached already, the caller's Properties are ignored
    // completely. They are not validated, copied or defaulted, so only the URL settings reach
    // createConfig. Note that givenProperties then stays empty when it is handed to handle.init.
    // Every other URL makes its config from its own settings and Properties.
    boolean isConfigCached = isConfigInsteadOfUrl && ConnectionManager.getInstance().findCached(urlToParse) != null;
    if (!isConfigCached) {
      // Each caller key is stripped of spaces and lower-cased, then stripped of underscores unless
      // it starts with _persist_. Example: "Auth Scheme" and "AUTH_SCHEME" both become
      // "authscheme". "_persist_Token" becomes "_persist_token", keeps its underscores and skips
      // name validation.
      for (Iterator iter = info.keySet().iterator(); iter.hasNext(); ) {
              // Two caller keys that normalise to the same name collide, and the later one
              // overwrites the earlier. Properties defines no keySet iteration order, so which key
              // wins is not fixed.
              String originalKey = (String) iter.next();
              String key = originalKey.replace(" ", "").toLowerCase();
              if (!key.startsWith("_persist_")) {
                key = key.replace("_", "");
                if (validateProperties) {
                	checkPropertyName(knownProps, key.toLowerCase());
                }
              }
              
              // The value is fetched with the original key, because info itself is never
              // normalised. The object is stored as given, so an InputStream stays a stream in
              // givenProperties and cacheProps. Caller values are not trimmed, unlike URL values.
              givenProperties.put(key, info.get(originalKey));
              cacheProps.put(key, info.get(originalKey));
              // Only for product-prefixed URLs is every caller value copied straight into
              // driverProps, whether or not the definitions list it. Generic URLs pass on only
              // names found in the generic definitions or in the common list.
              if (props != null) {
                      putProperty(driverProps, key, givenProperties.get(key));
              }
      }

      boolean isProductSpecific = true;
      // No product matched, so the generic definitions are loaded. Clearing isProductSpecific
      // makes the loop below skip rows that are not applicable.
      if (props == null) {
    	  props = ProductRegistry.getDefinitions("jdbc");
    	  isProductSpecific = false;

      }
      // This sits outside the try block below, so it reaches the caller as this SQLException, not
      // through DriverUtils.toSQLException.
      if (props == null) {
        throw new SQLException("No property definitions found for product: " + "jdbc");
      }
      // Each definition row gives a property name in column 0 and its default in column 3.
      // copyProperty stores the caller's value when one was given and otherwise the default, so
      // every applicable definition ends up with some value unless its default is null.
      while (props.next()) {

      	// Generic definitions skip rows that are not applicable, while product definitions keep
      	// every row. The & operator evaluates both sides, so isApplicable is called for every row,
      	// product definitions included.
      	if (!isProductSpecific & !props.isApplicable()) {
      		continue;
      	}

        	copyProperty(driverProps, props.getColumn(0), givenProperties, props.getColumn(0).toLowerCase(), props.getColumn(3));
        }

        // Common names are copied only when the caller supplied them, because a null default adds
        // nothing. For a name that is both here and in the definitions, a definition default
        // already written stays unless the caller gave a value.
        for (String prop : commonPropertyList) {
        	copyProperty(driverProps, prop, givenProperties, prop.toLowerCase(), null);
        }
    
    }

    String connectionString = null;
    
    try {
      // Settings come from the URL text left after the prefix and any novalidation: marker. For a
      // config URL this is the text after config:, the same string used for the cache lookup
      // above.
      connectionString = DriverUtils.resolveConnectionString(urlToParse);
      Hashtable settings = ConfigReader.parse(connectionString);
      // URL settings are written after all caller values and definition defaults, so a key found
      // in both places takes the URL value in driverProps and cacheProps. Example: info user=a and
      // URL User=b give driverProps user=b, while givenProperties keeps user=a.
      for (Enumeration e = settings.keys(); e.hasMoreElements(); ) {
              String originalKey = (String) e.nextElement();
              // URL values are trimmed; caller values never are. Keys are normalised exactly as
              // caller keys are, so the two sources meet under the same names.
              String value = ((String) settings.get(originalKey)).trim();
              String lowerKey = originalKey.replace(" ", "").toLowerCase();
              if (!lowerKey.startsWith("_persist_")) {
                lowerKey = lowerKey.replace("_", "");
                if (validateProperties) {
                	checkPropertyName(knownProps, lowerKey.toLowerCase());
                }
              }
              driverProps.put(lowerKey, value);
              cacheProps.put(lowerKey, value);
      }

      // Applied after every other source, and only when neither the caller nor the URL supplied a
      // non-empty rtk. While runtimeKey is null, nothing is added.
      if (runtimeKey != null) {
    	  if (driverProps.get("rtk") == null || driverProps.get("rtk").toString().isEmpty()) {
    		  driverProps.put("rtk", runtimeKey);
    	  }
      }

      // Written last, so for a config URL any value for this key from the caller or the URL is
      // replaced by "true". Other URLs keep whatever value they supplied.
      if (isConfigInsteadOfUrl) {
        driverProps.put("DriverConfigOnly".toLowerCase(), "true");
      }	  

        // The label "JDBC Driver", the resolved connection string and both tables go to the shared
        // ConnectionManager instance, which returns the config the connection is built from.
        ConnectionConfig config = 
              ConnectionManager.getInstance().createConfig("JDBC Driver", connectionString, driverProps, cacheProps);
        SQLConnection connection = new SQLConnection(config);
      
        // The handle is reached through the new connection. init receives this driver instance,
        // and setUrl receives the full original URL with its prefix and any marker, not
        // urlToParse.
        ConnectionHandle handle = (ConnectionHandle) DriverUtils.getHandle(connection);
        // Receives the normalised caller properties, not the merged settings. For a config URL
        // whose settings text is cached this object is empty.
        handle.init(this, givenProperties);
        handle.setUrl(url);
        return connection;
      }
      catch (Exception e) {
        // Every failure inside the try block, SQLExceptions included, passes through
        // DriverUtils.toSQLException, so callers see only SQLException from this stage.
        throw DriverUtils.toSQLException(e);      
    }
  }

  /**
   * Returns the driver's major version number.
   *
   * @return The driver's major version number.
   */
  public int getMajorVersion() {
    // A literal; nothing in this class computes the version.
    return 26;
  }

  /**
   * Returns the driver's minor version number.
   *
   * @return The driver's minor version number.
   */
  public int getMinorVersion() {
    return 0;
  }

  /**
   * Returns information about the possible URLs this driver accepts.
   *
   * @param url  The URL that possible properties will be discovered from.
   * @param info A list of available arbitrary properties.
   * @return information about the possible URLs this driver accepts.
   * @throws SQLException if the settings in the URL cannot be read.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
    // A null info is replaced here so that the normalisation loop and every getProperty default
    // lookup below can run without null checks.
    if (info == null) {
      info = new Properties();
    }
    String urlToParse = "";
    // There is no config branch here, unlike in connect. A config URL matches the longer prefix,
    // so its remainder, beginning with config:, becomes urlToParse. A novalidation: marker is not
    // removed either, and stays at the front of the text handed to resolveConnectionString.
    if (url.toLowerCase().startsWith("jdbc:cdata:sql:") && (url.length() > "jdbc:cdata:sql:".length())) {
      urlToParse = url.substring("jdbc:cdata:sql:".length());
    }
    else if (url.toLowerCase().startsWith("jdbc:sql:") && (url.length() > "jdbc:sql:".length())) {
      urlToParse = url.substring("jdbc:sql:".length());
    } 
    else {
      String lowerUrl = url.toLowerCase();
      // A product-prefixed URL returns at once with that product's definitions, and neither its
      // settings nor info are read. If no product matches, the loop ends and the fixed list below
      // is built.
      for (int i = 1; i < urlPrefixes.length; i++) {
        String productUrl = urlPrefixes[i] + ":" + "jdbc:sql:";        
        String productUrlNew = urlPrefixes[i] + ":" + "jdbc:cdata:sql:";        
        if (lowerUrl.startsWith(productUrl) || lowerUrl.startsWith(productUrlNew)) {
          PropertyDefinitions props = ProductRegistry.getDefinitions(urlPrefixes[i]);
          return buildPropertyInfo(props);
        }
      }
    }
    // Stays empty when the URL does not start with a driver prefix. In that situation all values
    // come from info or from the defaults.
    Hashtable settings = new Hashtable();
    // The prefix is matched in any case, as in the branches above and in acceptsURL.
    if (url != null && (url.toLowerCase().startsWith("jdbc:sql:") || url.toLowerCase().startsWith("jdbc:cdata:sql:"))) {
      try {
        String connectionString = DriverUtils.resolveConnectionString(urlToParse);
        // Any failure while resolving or parsing is converted by DriverUtils.toSQLException, so
        // only SQLException leaves this method.
        settings = ConfigReader.parse(connectionString);
      }
      catch (Exception e) {
        throw DriverUtils.toSQLException(e);      
      }
    }


    // Each URL setting becomes a pair named by its original key, with required false and no
    // description or choices. A block below that knows the key rewrites those fields but keeps the
    // URL value. URL keys no block knows stay in this table and are never reported.
    Hashtable givenProperties = new Hashtable();
    for (Enumeration e = settings.keys(); e.hasMoreElements(); ) {
      String originalKey = (String) e.nextElement();
      String value = ((String) settings.get(originalKey)).trim();
      // Keys are normalised as connect does (spaces and underscores out, lower case), so a URL
      // setting written as "Server=..." is found by containsKey("server") below.
      givenProperties.put(normalizedKey(originalKey), new ConnectionProperty(originalKey, value, false, null, null));
    }
    // The keys of info are normalised the same way, so "Server" in info is read as "server".
    Properties normalizedInfo = new Properties();
    // stringPropertyNames lists only entries whose key and value are both Strings. An InputStream
    // or other non-String value in info is therefore dropped here, and its property falls back to
    // its literal default below.
    for (String key : info.stringPropertyNames()) {
      normalizedInfo.setProperty(normalizedKey(key), info.getProperty(key));
    }
    info = normalizedInfo;

	// Every block that follows has the same pattern. If the URL set the key, the pair already in
	// givenProperties is reused and its value kept, so the URL wins over info and the default.
	// Otherwise a new pair takes info's value or the literal default. Splitting "" on "," yields
	// one empty element, so length 1 means no list and choices become null, while "1,2" gives two
	// entries, which are kept.
	List<ConnectionProperty> pairs = new ArrayList<ConnectionProperty>();
	String AuthSchemeName = "AuthScheme";
	// The default, Password, is one of the nine listed choices. This method does not check a URL
	// or info value against the list; the list is only reported.
	String AuthSchemeValue = info.getProperty("authscheme", "Password");
	String AuthSchemeDescription = "Specifies the scheme used to authenticate the connection to SQL Server.";
	String AuthSchemeChoicesRaw = "Password,NTLM,Kerberos,AzurePassword,AzureAD,AzureMSI,AzureServicePrincipal,AzureServicePrincipalCert,AKSWorkloadI";
	String[] AuthSchemeChoices = AuthSchemeChoicesRaw.split(",");
	boolean AuthSchemeRequired = false;
	ConnectionProperty newAuthSchemePair = null;
	String AuthSchemeKey = AuthSchemeName.toLowerCase();
	// The lookup key is the display name lower-cased, "authscheme", which is the same shape the
	// normalisation gave both URL keys and info keys.
	if (givenProperties.containsKey(AuthSchemeKey)) {
		newAuthSchemePair = (ConnectionProperty) givenProperties.get(AuthSchemeKey);
		newAuthSchemePair.description = AuthSchemeDescription;
		newAuthSchemePair.name = AuthSchemeName;
		newAuthSchemePair.required = AuthSchemeRequired;
		newAuthSchemePair.choices = (AuthSchemeChoices.length == 1) ? null : AuthSchemeChoices;
	}
	else {
		newAuthSchemePair = new ConnectionProperty(AuthSchemeName, AuthSchemeValue, AuthSchemeRequired, AuthSchemeDescription, (AuthSchemeChoices.length == 1) ? null : AuthSchemeChoices);
	}
	// The order of these add calls fixes the order of entries in the returned array.
	pairs.add(newAuthSchemePair);
	String ServerName = "Server";
	// Marked required, with an empty default. A caller that supplies the value in neither info nor
	// the URL still gets an entry, with required true and value "".
	String ServerValue = info.getProperty("server", "");
	String ServerDescription = "Specifies the name or network address of the SQL Server instance to connect to.";
	String ServerChoicesRaw = "";
	String[] ServerChoices = ServerChoicesRaw.split(",");
	boolean ServerRequired = true;
	ConnectionProperty newServerPair = null;
	String ServerKey = ServerName.toLowerCase();
	if (givenProperties.containsKey(ServerKey)) {
		newServerPair = (ConnectionProperty) givenProperties.get(ServerKey);
		newServerPair.description = ServerDescription;
		newServerPair.name = ServerName;
		newServerPair.required = ServerRequired;
		newServerPair.choices = (ServerChoices.length == 1) ? null : ServerChoices;
	}
	else {
		newServerPair = new ConnectionProperty(ServerName, ServerValue, ServerRequired, ServerDescription, (ServerChoices.length == 1) ? null : ServerChoices);
	}
	pairs.add(newServerPair);
	String PortName = "Port";
	// The default "1433" is text. This method never parses ports, so a non-numeric URL or info
	// value is reported exactly as given.
	String PortValue = info.getProperty("port", "1433");
	String PortDescription = "Specifies the network port used to connect to the SQL Server instance.";
	String PortChoicesRaw = "";
	String[] PortChoices = PortChoicesRaw.split(",");
	boolean PortRequired = true;
	ConnectionProperty newPortPair = null;
	String PortKey = PortName.toLowerCase();
	if (givenProperties.containsKey(PortKey)) {
		newPortPair = (ConnectionProperty) givenProperties.get(PortKey);
		newPortPair.description = PortDescription;
		newPortPair.name = PortName;
		newPortPair.required = PortRequired;
		newPortPair.choices = (PortChoices.length == 1) ? null : PortChoices;
	}
	else {
		newPortPair = new ConnectionProperty(PortName, PortValue, PortRequired, PortDescription, (PortChoices.length == 1) ? null : PortChoices);
	}
	pairs.add(newPortPair);
	String DatabaseName = "Database";
	// Optional, with an empty default and no choices.
	String DatabaseValue = info.getProperty("database", "");
	String DatabaseDescription = "Specifies the name of the SQL Server database to connect to.";
	String DatabaseChoicesRaw = "";
	String[] DatabaseChoices = DatabaseChoicesRaw.split(",");
	boolean DatabaseRequired = false;
	ConnectionProperty newDatabasePair = null;
	String DatabaseKey = DatabaseName.toLowerCase();
	if (givenProperties.containsKey(DatabaseKey)) {
		newDatabasePair = (ConnectionProperty) givenProperties.get(DatabaseKey);
		newDatabasePair.description = DatabaseDescription;
		newDatabasePair.name = DatabaseName;
		newDatabasePair.required = DatabaseRequired;
		newDatabasePair.choices = (DatabaseChoices.length == 1) ? null : DatabaseChoices;
	}
	else {
		newDatabasePair = new ConnectionProperty(DatabaseName, DatabaseValue, DatabaseRequired, DatabaseDescription, (DatabaseChoices.length == 1) ? null : DatabaseChoices);
	}
	pairs.add(newDatabasePair);
	String UserName = "User";
	// Required. Its display name gets a trailing space when the final array is built.
	String UserValue = info.getProperty("user", "");
	String UserDescription = "Specifies the authenticating user's user ID.";
	String UserChoicesRaw = "";
	String[] UserChoices = UserChoicesRaw.split(",");
	boolean UserRequired = true;
	ConnectionProperty newUserPair = null;
	String UserKey = UserName.toLowerCase();
	if (givenProperties.containsKey(UserKey)) {
		newUserPair = (ConnectionProperty) givenProperties.get(UserKey);
		newUserPair.description = UserDescription;
		newUserPair.name = UserName;
		newUserPair.required = UserRequired;
		newUserPair.choices = (UserChoices.length == 1) ? null : UserChoices;
	}
	else {
		newUserPair = new ConnectionProperty(UserName, UserValue, UserRequired, UserDescription, (UserChoices.length == 1) ? null : UserChoices);
	}
	pairs.add(newUserPair);
	String PasswordName = "Password";
	// Required, and also padded with a trailing space at the end. The value, from the URL or from
	// info, is returned as given, not masked.
	String PasswordValue = info.getProperty("password", "");
	String PasswordDescription = "Specifies the authenticating user's password.";
	String PasswordChoicesRaw = "";
	String[] PasswordChoices = PasswordChoicesRaw.split(",");
	boolean PasswordRequired = true;
	ConnectionProperty newPasswordPair = null;
	String PasswordKey = PasswordName.toLowerCase();
	if (givenProperties.containsKey(PasswordKey)) {
		newPasswordPair = (ConnectionProperty) givenProperties.get(PasswordKey);
		newPasswordPair.description = PasswordDescription;
		newPasswordPair.name = PasswordName;
		newPasswordPair.required = PasswordRequired;
		newPasswordPair.choices = (PasswordChoices.length == 1) ? null : PasswordChoices;
	}
	else {
		newPasswordPair = new ConnectionProperty(PasswordName, PasswordValue, PasswordRequired, PasswordDescription, (PasswordChoices.length == 1) ? null : PasswordChoices);
	}
	pairs.add(newPasswordPair);
	String DomainName = "Domain";
	// Optional and empty by default. No block checks it against the authentication scheme.
	String DomainValue = info.getProperty("domain", "");
	String DomainDescription = "Specifies the Windows domain used for NTLM authentication.";
	String DomainChoicesRaw = "";
	String[] DomainChoices = DomainChoicesRaw.split(",");
	boolean DomainRequired = false;
	ConnectionProperty newDomainPair = null;
	String DomainKey = DomainName.toLowerCase();
	if (givenProperties.containsKey(DomainKey)) {
		newDomainPair = (ConnectionProperty) givenProperties.get(DomainKey);
		newDomainPair.description = DomainDescription;
		newDomainPair.name = DomainName;
		newDomainPair.required = DomainRequired;
		newDomainPair.choices = (DomainChoices.length == 1) ? null : DomainChoices;
	}
	else {
		newDomainPair = new ConnectionProperty(DomainName, DomainValue, DomainRequired, DomainDescription, (DomainChoices.length == 1) ? null : DomainChoices);
	}
	pairs.add(newDomainPair);
	String NTLMVersionName = "NTLMVersion";
	// The choices "1,2" split into two entries, so the list is kept. The default "2" is the second
	// of them.
	String NTLMVersionValue = info.getProperty("ntlmversion", "2");
	String NTLMVersionDescription = "Specifies the version of the NTLM protocol to use for Windows authentication.";
	String NTLMVersionChoicesRaw = "1,2";
	String[] NTLMVersionChoices = NTLMVersionChoicesRaw.split(",");
	boolean NTLMVersionRequired = false;
	ConnectionProperty newNTLMVersionPair = null;
	String NTLMVersionKey = NTLMVersionName.toLowerCase();
	if (givenProperties.containsKey(NTLMVersionKey)) {
		newNTLMVersionPair = (ConnectionProperty) givenProperties.get(NTLMVersionKey);
		newNTLMVersionPair.description = NTLMVersionDescription;
		newNTLMVersionPair.name = NTLMVersionName;
		newNTLMVersionPair.required = NTLMVersionRequired;
		newNTLMVersionPair.choices = (NTLMVersionChoices.length == 1) ? null : NTLMVersionChoices;
	}
	else {
		newNTLMVersionPair = new ConnectionProperty(NTLMVersionName, NTLMVersionValue, NTLMVersionRequired, NTLMVersionDescription, (NTLMVersionChoices.length == 1) ? null : NTLMVersionChoices);
	}
	pairs.add(newNTLMVersionPair);
	String EncryptName = "Encrypt";
	// Three choices. The default "False" uses the same spelling as the list entry.
	String EncryptValue = info.getProperty("encrypt", "False");
	String EncryptDescription = "Specifies whether to enable TLS/SSL encryption for the connection to SQL Server.";
	String EncryptChoicesRaw = "True,False,Strict";
	String[] EncryptChoices = EncryptChoicesRaw.split(",");
	boolean EncryptRequired = false;
	ConnectionProperty newEncryptPair = null;
	String EncryptKey = EncryptName.toLowerCase();
	if (givenProperties.containsKey(EncryptKey)) {
		newEncryptPair = (ConnectionProperty) givenProperties.get(EncryptKey);
		newEncryptPair.description = EncryptDescription;
		newEncryptPair.name = EncryptName;
		newEncryptPair.required = EncryptRequired;
		newEncryptPair.choices = (EncryptChoices.length == 1) ? null : EncryptChoices;
	}
	else {
		newEncryptPair = new ConnectionProperty(EncryptName, EncryptValue, EncryptRequired, EncryptDescription, (EncryptChoices.length == 1) ? null : EncryptChoices);
	}
	pairs.add(newEncryptPair);
	String DNSServerName = "DNSServer";
	// Optional, with an empty default and no choices list.
	String DNSServerValue = info.getProperty("dnsserver", "");
	String DNSServerDescription = "Specify the DNS server to resolve the AG Listener's IP address list.";
	String DNSServerChoicesRaw = "";
	String[] DNSServerChoices = DNSServerChoicesRaw.split(",");
	boolean DNSServerRequired = false;
	ConnectionProperty newDNSServerPair = null;
	String DNSServerKey = DNSServerName.toLowerCase();
	if (givenProperties.containsKey(DNSServerKey)) {
		newDNSServerPair = (ConnectionProperty) givenProperties.get(DNSServerKey);
		newDNSServerPair.description = DNSServerDescription;
		newDNSServerPair.name = DNSServerName;
		newDNSServerPair.required = DNSServerRequired;
		newDNSServerPair.choices = (DNSServerChoices.length == 1) ? null : DNSServerChoices;
	}
	else {
		newDNSServerPair = new ConnectionProperty(DNSServerName, DNSServerValue, DNSServerRequired, DNSServerDescription, (DNSServerChoices.length == 1) ? null : DNSServerChoices);
	}
	pairs.add(newDNSServerPair);
	String BatchModeName = "BatchMode";
	// Two choices; the default STANDARD is the second.
	String BatchModeValue = info.getProperty("batchmode", "STANDARD");
	String BatchModeDescription = "Specifies the mode used for executing batch operations when inserting data into SQL Server.";
	String BatchModeChoicesRaw = "BCP,STANDARD";
	String[] BatchModeChoices = BatchModeChoicesRaw.split(",");
	boolean BatchModeRequired = false;
	ConnectionProperty newBatchModePair = null;
	String BatchModeKey = BatchModeName.toLowerCase();
	if (givenProperties.containsKey(BatchModeKey)) {
		newBatchModePair = (ConnectionProperty) givenProperties.get(BatchModeKey);
		newBatchModePair.description = BatchModeDescription;
		newBatchModePair.name = BatchModeName;
		newBatchModePair.required = BatchModeRequired;
		newBatchModePair.choices = (BatchModeChoices.length == 1) ? null : BatchModeChoices;
	}
	else {
		newBatchModePair = new ConnectionProperty(BatchModeName, BatchModeValue, BatchModeRequired, BatchModeDescription, (BatchModeChoices.length == 1) ? null : BatchModeChoices);
	}
	pairs.add(newBatchModePair);
	String AzureTenantName = "AzureTenant";
	// Marked required, with an empty default. Required flags here are constants and do not depend
	// on the chosen authentication scheme, so this entry is reported as required even when
	// AuthScheme keeps its Password default.
	String AzureTenantValue = info.getProperty("azuretenant", "");
	String AzureTenantDescription = "Identifies the SQL Server tenant being used to access data. Accepts either the tenant's domain name (for example, contoso.onmicrosoft.com ) or its directory (tenant) ID.";
	String AzureTenantChoicesRaw = "";
	String[] AzureTenantChoices = AzureTenantChoicesRaw.split(",");
	boolean AzureTenantRequired = true;
	ConnectionProperty newAzureTenantPair = null;
	String AzureTenantKey = AzureTenantName.toLowerCase();
	if (givenProperties.containsKey(AzureTenantKey)) {
		newAzureTenantPair = (ConnectionProperty) givenProperties.get(AzureTenantKey);
		newAzureTenantPair.description = AzureTenantDescription;
		newAzureTenantPair.name = AzureTenantName;
		newAzureTenantPair.required = AzureTenantRequired;
		newAzureTenantPair.choices = (AzureTenantChoices.length == 1) ? null : AzureTenantChoices;
	}
	else {
		newAzureTenantPair = new ConnectionProperty(AzureTenantName, AzureTenantValue, AzureTenantRequired, AzureTenantDescription, (AzureTenantChoices.length == 1) ? null : AzureTenantChoices);
	}
	pairs.add(newAzureTenantPair);
	String AzureEnvironmentName = "AzureEnvironment";
	// Four choices; the default GLOBAL is the first. Not required.
	String AzureEnvironmentValue = info.getProperty("azureenvironment", "GLOBAL");
	String AzureEnvironmentDescription = "Specifies the Azure network environment to which you will connect. Must be the same network to which your Azure account was added.";
	String AzureEnvironmentChoicesRaw = "GLOBAL,CHINA,USGOVT,USGOVTDOD";
	String[] AzureEnvironmentChoices = AzureEnvironmentChoicesRaw.split(",");
	boolean AzureEnvironmentRequired = false;
	ConnectionProperty newAzureEnvironmentPair = null;
	String AzureEnvironmentKey = AzureEnvironmentName.toLowerCase();
	if (givenProperties.containsKey(AzureEnvironmentKey)) {
		newAzureEnvironmentPair = (ConnectionProperty) givenProperties.get(AzureEnvironmentKey);
		newAzureEnvironmentPair.description = AzureEnvironmentDescription;
		newAzureEnvironmentPair.name = AzureEnvironmentName;
		newAzureEnvironmentPair.required = AzureEnvironmentRequired;
		newAzureEnvironmentPair.choices = (AzureEnvironmentChoices.length == 1) ? null : AzureEnvironmentChoices;
	}
	else {
		newAzureEnvironmentPair = new ConnectionProperty(AzureEnvironmentName, AzureEnvironmentValue, AzureEnvironmentRequired, AzureEnvironmentDescription, (AzureEnvironmentChoices.length == 1) ? null : AzureEnvironmentChoices);
	}
	pairs.add(newAzureEnvironmentPair);
	String InitiateOAuthName = "InitiateOAuth";
	// Three choices; the default OFF is the first. No other entry's default depends on it.
	String InitiateOAuthValue = info.getProperty("initiateoauth", "OFF");
	String InitiateOAuthDescription = "Specifies the process for obtaining or refreshing the OAuth access token, which maintains user access while an authenticated, authorized user is working.";
	String InitiateOAuthChoicesRaw = "OFF,REFRESH,GETANDREFRESH";
	String[] InitiateOAuthChoices = InitiateOAuthChoicesRaw.split(",");
	boolean InitiateOAuthRequired = false;
	ConnectionProperty newInitiateOAuthPair = null;
	String InitiateOAuthKey = InitiateOAuthName.toLowerCase();
	if (givenProperties.containsKey(InitiateOAuthKey)) {
		newInitiateOAuthPair = (ConnectionProperty) givenProperties.get(InitiateOAuthKey);
		newInitiateOAuthPair.description = InitiateOAuthDescription;
		newInitiateOAuthPair.name = InitiateOAuthName;
		newInitiateOAuthPair.required = InitiateOAuthRequired;
		newInitiateOAuthPair.choices = (InitiateOAuthChoices.length == 1) ? null : InitiateOAuthChoices;
	}
	else {
		newInitiateOAuthPair = new ConnectionProperty(InitiateOAuthName, InitiateOAuthValue, InitiateOAuthRequired, InitiateOAuthDescription, (InitiateOAuthChoices.length == 1) ? null : InitiateOAuthChoices);
	}
	pairs.add(newInitiateOAuthPair);
	String OAuthClientIdName = "OAuthClientId";
	// Optional and empty by default. Like every free-text entry here, its choices come out as
	// null.
	String OAuthClientIdValue = info.getProperty("oauthclientid", "");
	String OAuthClientIdDescription = "Specifies the client ID (also known as the consumer key) assigned to your custom OAuth application. This ID is required to identify the application to the OAuth authorization server during authentication.";
	String OAuthClientIdChoicesRaw = "";
	String[] OAuthClientIdChoices = OAuthClientIdChoicesRaw.split(",");
	boolean OAuthClientIdRequired = false;
	ConnectionProperty newOAuthClientIdPair = null;
	String OAuthClientIdKey = OAuthClientIdName.toLowerCase();
	if (givenProperties.containsKey(OAuthClientIdKey)) {
		newOAuthClientIdPair = (ConnectionProperty) givenProperties.get(OAuthClientIdKey);
		newOAuthClientIdPair.description = OAuthClientIdDescription;
		newOAuthClientIdPair.name = OAuthClientIdName;
		newOAuthClientIdPair.required = OAuthClientIdRequired;
		newOAuthClientIdPair.choices = (OAuthClientIdChoices.length == 1) ? null : OAuthClientIdChoices;
	}
	else {
		newOAuthClientIdPair = new ConnectionProperty(OAuthClientIdName, OAuthClientIdValue, OAuthClientIdRequired, OAuthClientIdDescription, (OAuthClientIdChoices.length == 1) ? null : OAuthClientIdChoices);
	}
	pairs.add(newOAuthClientIdPair);
	String OAuthClientSecretName = "OAuthClientSecret";
	// Optional. Its value, from the URL or from info, is reported as given, not masked.
	String OAuthClientSecretValue = info.getProperty("oauthclientsecret", "");
	String OAuthClientSecretDescription = "Specifies the client secret assigned to your custom OAuth application. This confidential value is used to authenticate the application to the OAuth authorization server. (Custom OAuth applications only.).";
	String OAuthClientSecretChoicesRaw = "";
	String[] OAuthClientSecretChoices = OAuthClientSecretChoicesRaw.split(",");
	boolean OAuthClientSecretRequired = false;
	ConnectionProperty newOAuthClientSecretPair = null;
	String OAuthClientSecretKey = OAuthClientSecretName.toLowerCase();
	if (givenProperties.containsKey(OAuthClientSecretKey)) {
		newOAuthClientSecretPair = (ConnectionProperty) givenProperties.get(OAuthClientSecretKey);
		newOAuthClientSecretPair.description = OAuthClientSecretDescription;
		newOAuthClientSecretPair.name = OAuthClientSecretName;
		newOAuthClientSecretPair.required = OAuthClientSecretRequired;
		newOAuthClientSecretPair.choices = (OAuthClientSecretChoices.length == 1) ? null : OAuthClientSecretChoices;
	}
	else {
		newOAuthClientSecretPair = new ConnectionProperty(OAuthClientSecretName, OAuthClientSecretValue, OAuthClientSecretRequired, OAuthClientSecretDescription, (OAuthClientSecretChoices.length == 1) ? null : OAuthClientSecretChoices);
	}
	pairs.add(newOAuthClientSecretPair);
	String OAuthAccessTokenName = "OAuthAccessToken";
	// Empty by default. A token passed in info appears in the report unchanged.
	String OAuthAccessTokenValue = info.getProperty("oauthaccesstoken", "");
	String OAuthAccessTokenDescription = "Specifies the OAuth access token used to authenticate requests to the data source. This token is issued by the authorization server after a successful OAuth exchange.";
	String OAuthAccessTokenChoicesRaw = "";
	String[] OAuthAccessTokenChoices = OAuthAccessTokenChoicesRaw.split(",");
	boolean OAuthAccessTokenRequired = false;
	ConnectionProperty newOAuthAccessTokenPair = null;
	String OAuthAccessTokenKey = OAuthAccessTokenName.toLowerCase();
	if (givenProperties.containsKey(OAuthAccessTokenKey)) {
		newOAuthAccessTokenPair = (ConnectionProperty) givenProperties.get(OAuthAccessTokenKey);
		newOAuthAccessTokenPair.description = OAuthAccessTokenDescription;
		newOAuthAccessTokenPair.name = OAuthAccessTokenName;
		newOAuthAccessTokenPair.required = OAuthAccessTokenRequired;
		newOAuthAccessTokenPair.choices = (OAuthAccessTokenChoices.length == 1) ? null : OAuthAccessTokenChoices;
	}
	else {
		newOAuthAccessTokenPair = new ConnectionProperty(OAuthAccessTokenName, OAuthAccessTokenValue, OAuthAccessTokenRequired, OAuthAccessTokenDescription, (OAuthAccessTokenChoices.length == 1) ? null : OAuthAccessTokenChoices);
	}
	pairs.add(newOAuthAccessTokenPair);
	String OAuthSettingsLocationName = "OAuthSettingsLocation";
	// The default is a path whose doubled backslashes in the source each stand for one backslash.
	// The percent-delimited part is not expanded here.
	String OAuthSettingsLocationValue = info.getProperty("oauthsettingslocation", "%APPDATA%\\ExampleVendor\\SQL Data Provider\\OAuthSettings.txt");
	String OAuthSettingsLocationDescription = "Specifies the location of the settings file where OAuth values are saved.";
	String OAuthSettingsLocationChoicesRaw = "";
	String[] OAuthSettingsLocationChoices = OAuthSettingsLocationChoicesRaw.split(",");
	boolean OAuthSettingsLocationRequired = false;
	ConnectionProperty newOAuthSettingsLocationPair = null;
	String OAuthSettingsLocationKey = OAuthSettingsLocationName.toLowerCase();
	if (givenProperties.containsKey(OAuthSettingsLocationKey)) {
		newOAuthSettingsLocationPair = (ConnectionProperty) givenProperties.get(OAuthSettingsLocationKey);
		newOAuthSettingsLocationPair.description = OAuthSettingsLocationDescription;
		newOAuthSettingsLocationPair.name = OAuthSettingsLocationName;
		newOAuthSettingsLocationPair.required = OAuthSettingsLocationRequired;
		newOAuthSettingsLocationPair.choices = (OAuthSettingsLocationChoices.length == 1) ? null : OAuthSettingsLocationChoices;
	}
	else {
		newOAuthSettingsLocationPair = new ConnectionProperty(OAuthSettingsLocationName, OAuthSettingsLocationValue, OAuthSettingsLocationRequired, OAuthSettingsLocationDescription, (OAuthSettingsLocationChoices.length == 1) ? null : OAuthSettingsLocationChoices);
	}
	pairs.add(newOAuthSettingsLocationPair);
	String CallbackURLName = "CallbackURL";
	// Optional free text with an empty default. The value is not checked to be a URL.
	String CallbackURLValue = info.getProperty("callbackurl", "");
	String CallbackURLDescription = "Identifies the URL users return to after authenticating to SQL Server via OAuth (Custom OAuth applications only).";
	String CallbackURLChoicesRaw = "";
	String[] CallbackURLChoices = CallbackURLChoicesRaw.split(",");
	boolean CallbackURLRequired = false;
	ConnectionProperty newCallbackURLPair = null;
	String CallbackURLKey = CallbackURLName.toLowerCase();
	if (givenProperties.containsKey(CallbackURLKey)) {
		newCallbackURLPair = (ConnectionProperty) givenProperties.get(CallbackURLKey);
		newCallbackURLPair.description = CallbackURLDescription;
		newCallbackURLPair.name = CallbackURLName;
		newCallbackURLPair.required = CallbackURLRequired;
		newCallbackURLPair.choices = (CallbackURLChoices.length == 1) ? null : CallbackURLChoices;
	}
	else {
		newCallbackURLPair = new ConnectionProperty(CallbackURLName, CallbackURLValue, CallbackURLRequired, CallbackURLDescription, (CallbackURLChoices.length == 1) ? null : CallbackURLChoices);
	}
	pairs.add(newCallbackURLPair);
	String ScopeName = "Scope";
	// Optional free text with an empty default.
	String ScopeValue = info.getProperty("scope", "");
	String ScopeDescription = "Specifies the scope of the authenticating user's access to the application, to ensure they get appropriate access to data.  If a custom OAuth application is needed, this is generally specified at the time the application is created.";
	String ScopeChoicesRaw = "";
	String[] ScopeChoices = ScopeChoicesRaw.split(",");
	boolean ScopeRequired = false;
	ConnectionProperty newScopePair = null;
	String ScopeKey = ScopeName.toLowerCase();
	if (givenProperties.containsKey(ScopeKey)) {
		newScopePair = (ConnectionProperty) givenProperties.get(ScopeKey);
		newScopePair.description = ScopeDescription;
		newScopePair.name = ScopeName;
		newScopePair.required = ScopeRequired;
		newScopePair.choices = (ScopeChoices.length == 1) ? null : ScopeChoices;
	}
	else {
		newScopePair = new ConnectionProperty(ScopeName, ScopeValue, ScopeRequired, ScopeDescription, (ScopeChoices.length == 1) ? null : ScopeChoices);
	}
	pairs.add(newScopePair);
	String OAuthVerifierName = "OAuthVerifier";
	// Optional free text with an empty default.
	String OAuthVerifierValue = info.getProperty("oauthverifier", "");
	String OAuthVerifierDescription = "Specifies a verifier code returned from the OAuthAuthorizationURL . Used when authenticating to OAuth on a headless server, where a browser can't be launched. Requires both OAuthSettingsLocation and OAuthVerifier to be set.";
	String OAuthVerifierChoicesRaw = "";
	String[] OAuthVerifierChoices = OAuthVerifierChoicesRaw.split(",");
	boolean OAuthVerifierRequired = false;
	ConnectionProperty newOAuthVerifierPair = null;
	String OAuthVerifierKey = OAuthVerifierName.toLowerCase();
	if (givenProperties.containsKey(OAuthVerifierKey)) {
		newOAuthVerifierPair = (ConnectionProperty) givenProperties.get(OAuthVerifierKey);
		newOAuthVerifierPair.description = OAuthVerifierDescription;
		newOAuthVerifierPair.name = OAuthVerifierName;
		newOAuthVerifierPair.required = OAuthVerifierRequired;
		newOAuthVerifierPair.choices = (OAuthVerifierChoices.length == 1) ? null : OAuthVerifierChoices;
	}
	else {
		newOAuthVerifierPair = new ConnectionProperty(OAuthVerifierName, OAuthVerifierValue, OAuthVerifierRequired, OAuthVerifierDescription, (OAuthVerifierChoices.length == 1) ? null : OAuthVerifierChoices);
	}
	pairs.add(newOAuthVerifierPair);
	String OAuthRefreshTokenName = "OAuthRefreshToken";
	// Optional, empty by default, and reported unmasked like the other token values.
	String OAuthRefreshTokenValue = info.getProperty("oauthrefreshtoken", "");
	String OAuthRefreshTokenDescription = "Specifies the OAuth refresh token used to request a new access token after the original has expired.";
	String OAuthRefreshTokenChoicesRaw = "";
	String[] OAuthRefreshTokenChoices = OAuthRefreshTokenChoicesRaw.split(",");
	boolean OAuthRefreshTokenRequired = false;
	ConnectionProperty newOAuthRefreshTokenPair = null;
	String OAuthRefreshTokenKey = OAuthRefreshTokenName.toLowerCase();
	if (givenProperties.containsKey(OAuthRefreshTokenKey)) {
		newOAuthRefreshTokenPair = (ConnectionProperty) givenProperties.get(OAuthRefreshTokenKey);
		newOAuthRefreshTokenPair.description = OAuthRefreshTokenDescription;
		newOAuthRefreshTokenPair.name = OAuthRefreshTokenName;
		newOAuthRefreshTokenPair.required = OAuthRefreshTokenRequired;
		newOAuthRefreshTokenPair.choices = (OAuthRefreshTokenChoices.length == 1) ? null : OAuthRefreshTokenChoices;
	}
	else {
		newOAuthRefreshTokenPair = new ConnectionProperty(OAuthRefreshTokenName, OAuthRefreshTokenValue, OAuthRefreshTokenRequired, OAuthRefreshTokenDescription, (OAuthRefreshTokenChoices.length == 1) ? null : OAuthRefreshTokenChoices);
	}
	pairs.add(newOAuthRefreshTokenPair);
	String OAuthExpiresInName = "OAuthExpiresIn";
	// Empty default. The value is carried as text and not parsed as a number here.
	String OAuthExpiresInValue = info.getProperty("oauthexpiresin", "");
	String OAuthExpiresInDescription = "Specifies the duration in seconds, of an OAuth Access Token's lifetime. The token can be reissued to keep access alive as long as the user keeps working.";
	String OAuthExpiresInChoicesRaw = "";
	String[] OAuthExpiresInChoices = OAuthExpiresInChoicesRaw.split(",");
	boolean OAuthExpiresInRequired = false;
	ConnectionProperty newOAuthExpiresInPair = null;
	String OAuthExpiresInKey = OAuthExpiresInName.toLowerCase();
	if (givenProperties.containsKey(OAuthExpiresInKey)) {
		newOAuthExpiresInPair = (ConnectionProperty) givenProperties.get(OAuthExpiresInKey);
		newOAuthExpiresInPair.description = OAuthExpiresInDescription;
		newOAuthExpiresInPair.name = OAuthExpiresInName;
		newOAuthExpiresInPair.required = OAuthExpiresInRequired;
		newOAuthExpiresInPair.choices = (OAuthExpiresInChoices.length == 1) ? null : OAuthExpiresInChoices;
	}
	else {
		newOAuthExpiresInPair = new ConnectionProperty(OAuthExpiresInName, OAuthExpiresInValue, OAuthExpiresInRequired, OAuthExpiresInDescription, (OAuthExpiresInChoices.length == 1) ? null : OAuthExpiresInChoices);
	}
	pairs.add(newOAuthExpiresInPair);
	String OAuthTokenTimestampName = "OAuthTokenTimestamp";
	// Empty default, carried as text and not parsed here.
	String OAuthTokenTimestampValue = info.getProperty("oauthtokentimestamp", "");
	String OAuthTokenTimestampDescription = "Displays a Unix epoch timestamp in milliseconds that shows how long ago the current access token was created.";
	String OAuthTokenTimestampChoicesRaw = "";
	String[] OAuthTokenTimestampChoices = OAuthTokenTimestampChoicesRaw.split(",");
	boolean OAuthTokenTimestampRequired = false;
	ConnectionProperty newOAuthTokenTimestampPair = null;
	String OAuthTokenTimestampKey = OAuthTokenTimestampName.toLowerCase();
	if (givenProperties.containsKey(OAuthTokenTimestampKey)) {
		newOAuthTokenTimestampPair = (ConnectionProperty) givenProperties.get(OAuthTokenTimestampKey);
		newOAuthTokenTimestampPair.description = OAuthTokenTimestampDescription;
		newOAuthTokenTimestampPair.name = OAuthTokenTimestampName;
		newOAuthTokenTimestampPair.required = OAuthTokenTimestampRequired;
		newOAuthTokenTimestampPair.choices = (OAuthTokenTimestampChoices.length == 1) ? null : OAuthTokenTimestampChoices;
	}
	else {
		newOAuthTokenTimestampPair = new ConnectionProperty(OAuthTokenTimestampName, OAuthTokenTimestampValue, OAuthTokenTimestampRequired, OAuthTokenTimestampDescription, (OAuthTokenTimestampChoices.length == 1) ? null : OAuthTokenTimestampChoices);
	}
	pairs.add(newOAuthTokenTimestampPair);
	String OAuthJwtCertName = "OAuthJWTCert";
	// The lookup key comes from the display name, giving "oauthjwtcert". The spelling of the Java
	// variable plays no part.
	String OAuthJwtCertValue = info.getProperty("oauthjwtcert", "");
	String OAuthJwtCertDescription = "Supplies the name of the client certificate's JWT Certificate store.";
	String OAuthJwtCertChoicesRaw = "";
	String[] OAuthJwtCertChoices = OAuthJwtCertChoicesRaw.split(",");
	boolean OAuthJwtCertRequired = false;
	ConnectionProperty newOAuthJwtCertPair = null;
	String OAuthJwtCertKey = OAuthJwtCertName.toLowerCase();
	if (givenProperties.containsKey(OAuthJwtCertKey)) {
		newOAuthJwtCertPair = (ConnectionProperty) givenProperties.get(OAuthJwtCertKey);
		newOAuthJwtCertPair.description = OAuthJwtCertDescription;
		newOAuthJwtCertPair.name = OAuthJwtCertName;
		newOAuthJwtCertPair.required = OAuthJwtCertRequired;
		newOAuthJwtCertPair.choices = (OAuthJwtCertChoices.length == 1) ? null : OAuthJwtCertChoices;
	}
	else {
		newOAuthJwtCertPair = new ConnectionProperty(OAuthJwtCertName, OAuthJwtCertValue, OAuthJwtCertRequired, OAuthJwtCertDescription, (OAuthJwtCertChoices.length == 1) ? null : OAuthJwtCertChoices);
	}
	pairs.add(newOAuthJwtCertPair);
	String OAuthJwtCertTypeName = "OAuthJWTCertType";
	// Eighteen store types. The default USER is the first, and this list matches the one for the
	// TLS client certificate type.
	String OAuthJwtCertTypeValue = info.getProperty("oauthjwtcerttype", "USER");
	String OAuthJwtCertTypeDescription = "Identifies the type of key store containing the JWT Certificate.";
	String OAuthJwtCertTypeChoicesRaw = "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB,BCFKSFILE,BCFKSBLOB";
	String[] OAuthJwtCertTypeChoices = OAuthJwtCertTypeChoicesRaw.split(",");
	boolean OAuthJwtCertTypeRequired = false;
	ConnectionProperty newOAuthJwtCertTypePair = null;
	String OAuthJwtCertTypeKey = OAuthJwtCertTypeName.toLowerCase();
	if (givenProperties.containsKey(OAuthJwtCertTypeKey)) {
		newOAuthJwtCertTypePair = (ConnectionProperty) givenProperties.get(OAuthJwtCertTypeKey);
		newOAuthJwtCertTypePair.description = OAuthJwtCertTypeDescription;
		newOAuthJwtCertTypePair.name = OAuthJwtCertTypeName;
		newOAuthJwtCertTypePair.required = OAuthJwtCertTypeRequired;
		newOAuthJwtCertTypePair.choices = (OAuthJwtCertTypeChoices.length == 1) ? null : OAuthJwtCertTypeChoices;
	}
	else {
		newOAuthJwtCertTypePair = new ConnectionProperty(OAuthJwtCertTypeName, OAuthJwtCertTypeValue, OAuthJwtCertTypeRequired, OAuthJwtCertTypeDescription, (OAuthJwtCertTypeChoices.length == 1) ? null : OAuthJwtCertTypeChoices);
	}
	pairs.add(newOAuthJwtCertTypePair);
	String OAuthJwtCertPasswordName = "OAuthJWTCertPassword";
	// Optional, with an empty default. Reported unmasked.
	String OAuthJwtCertPasswordValue = info.getProperty("oauthjwtcertpassword", "");
	String OAuthJwtCertPasswordDescription = "Provides the password for the OAuth JWT certificate used to access a password-protected certificate store. If the certificate store does not require a password, leave this property blank.";
	String OAuthJwtCertPasswordChoicesRaw = "";
	String[] OAuthJwtCertPasswordChoices = OAuthJwtCertPasswordChoicesRaw.split(",");
	boolean OAuthJwtCertPasswordRequired = false;
	ConnectionProperty newOAuthJwtCertPasswordPair = null;
	String OAuthJwtCertPasswordKey = OAuthJwtCertPasswordName.toLowerCase();
	if (givenProperties.containsKey(OAuthJwtCertPasswordKey)) {
		newOAuthJwtCertPasswordPair = (ConnectionProperty) givenProperties.get(OAuthJwtCertPasswordKey);
		newOAuthJwtCertPasswordPair.description = OAuthJwtCertPasswordDescription;
		newOAuthJwtCertPasswordPair.name = OAuthJwtCertPasswordName;
		newOAuthJwtCertPasswordPair.required = OAuthJwtCertPasswordRequired;
		newOAuthJwtCertPasswordPair.choices = (OAuthJwtCertPasswordChoices.length == 1) ? null : OAuthJwtCertPasswordChoices;
	}
	else {
		newOAuthJwtCertPasswordPair = new ConnectionProperty(OAuthJwtCertPasswordName, OAuthJwtCertPasswordValue, OAuthJwtCertPasswordRequired, OAuthJwtCertPasswordDescription, (OAuthJwtCertPasswordChoices.length == 1) ? null : OAuthJwtCertPasswordChoices);
	}
	pairs.add(newOAuthJwtCertPasswordPair);
	String OAuthJwtCertSubjectName = "OAuthJWTCertSubject";
	// The default "*" is a single value, not a choices list, so it is reported as the value only.
	String OAuthJwtCertSubjectValue = info.getProperty("oauthjwtcertsubject", "*");
	String OAuthJwtCertSubjectDescription = "Identifies the subject of the OAuth JWT certificate used to locate a matching certificate in the store. Supports partial matches and the wildcard '*' to select the first certificate.";
	String OAuthJwtCertSubjectChoicesRaw = "";
	String[] OAuthJwtCertSubjectChoices = OAuthJwtCertSubjectChoicesRaw.split(",");
	boolean OAuthJwtCertSubjectRequired = false;
	ConnectionProperty newOAuthJwtCertSubjectPair = null;
	String OAuthJwtCertSubjectKey = OAuthJwtCertSubjectName.toLowerCase();
	if (givenProperties.containsKey(OAuthJwtCertSubjectKey)) {
		newOAuthJwtCertSubjectPair = (ConnectionProperty) givenProperties.get(OAuthJwtCertSubjectKey);
		newOAuthJwtCertSubjectPair.description = OAuthJwtCertSubjectDescription;
		newOAuthJwtCertSubjectPair.name = OAuthJwtCertSubjectName;
		newOAuthJwtCertSubjectPair.required = OAuthJwtCertSubjectRequired;
		newOAuthJwtCertSubjectPair.choices = (OAuthJwtCertSubjectChoices.length == 1) ? null : OAuthJwtCertSubjectChoices;
	}
	else {
		newOAuthJwtCertSubjectPair = new ConnectionProperty(OAuthJwtCertSubjectName, OAuthJwtCertSubjectValue, OAuthJwtCertSubjectRequired, OAuthJwtCertSubjectDescription, (OAuthJwtCertSubjectChoices.length == 1) ? null : OAuthJwtCertSubjectChoices);
	}
	pairs.add(newOAuthJwtCertSubjectPair);
	String KerberosKDCName = "KerberosKDC";
	// Optional, empty by default. Like the rest of this group, it is reported whichever
	// authentication scheme is chosen.
	String KerberosKDCValue = info.getProperty("kerberoskdc", "");
	String KerberosKDCDescription = "Identifies the Kerberos Key Distribution Center (KDC) service used to authenticate the user. (SPNEGO or Windows authentication only).";
	String KerberosKDCChoicesRaw = "";
	String[] KerberosKDCChoices = KerberosKDCChoicesRaw.split(",");
	boolean KerberosKDCRequired = false;
	ConnectionProperty newKerberosKDCPair = null;
	String KerberosKDCKey = KerberosKDCName.toLowerCase();
	if (givenProperties.containsKey(KerberosKDCKey)) {
		newKerberosKDCPair = (ConnectionProperty) givenProperties.get(KerberosKDCKey);
		newKerberosKDCPair.description = KerberosKDCDescription;
		newKerberosKDCPair.name = KerberosKDCName;
		newKerberosKDCPair.required = KerberosKDCRequired;
		newKerberosKDCPair.choices = (KerberosKDCChoices.length == 1) ? null : KerberosKDCChoices;
	}
	else {
		newKerberosKDCPair = new ConnectionProperty(KerberosKDCName, KerberosKDCValue, KerberosKDCRequired, KerberosKDCDescription, (KerberosKDCChoices.length == 1) ? null : KerberosKDCChoices);
	}
	pairs.add(newKerberosKDCPair);
	String KerberosRealmName = "KerberosRealm";
	// Optional, empty by default; looked up as "kerberosrealm".
	String KerberosRealmValue = info.getProperty("kerberosrealm", "");
	String KerberosRealmDescription = "Identifies the Kerberos Realm used to authenticate the user.";
	String KerberosRealmChoicesRaw = "";
	String[] KerberosRealmChoices = KerberosRealmChoicesRaw.split(",");
	boolean KerberosRealmRequired = false;
	ConnectionProperty newKerberosRealmPair = null;
	String KerberosRealmKey = KerberosRealmName.toLowerCase();
	if (givenProperties.containsKey(KerberosRealmKey)) {
		newKerberosRealmPair = (ConnectionProperty) givenProperties.get(KerberosRealmKey);
		newKerberosRealmPair.description = KerberosRealmDescription;
		newKerberosRealmPair.name = KerberosRealmName;
		newKerberosRealmPair.required = KerberosRealmRequired;
		newKerberosRealmPair.choices = (KerberosRealmChoices.length == 1) ? null : KerberosRealmChoices;
	}
	else {
		newKerberosRealmPair = new ConnectionProperty(KerberosRealmName, KerberosRealmValue, KerberosRealmRequired, KerberosRealmDescription, (KerberosRealmChoices.length == 1) ? null : KerberosRealmChoices);
	}
	pairs.add(newKerberosRealmPair);
	String KerberosSPNName = "KerberosSPN";
	// Optional, empty by default; looked up as "kerberosspn".
	String KerberosSPNValue = info.getProperty("kerberosspn", "");
	String KerberosSPNDescription = "Identifies the service principal name (SPN) for the Kerberos Domain Controller.";
	String KerberosSPNChoicesRaw = "";
	String[] KerberosSPNChoices = KerberosSPNChoicesRaw.split(",");
	boolean KerberosSPNRequired = false;
	ConnectionProperty newKerberosSPNPair = null;
	String KerberosSPNKey = KerberosSPNName.toLowerCase();
	if (givenProperties.containsKey(KerberosSPNKey)) {
		newKerberosSPNPair = (ConnectionProperty) givenProperties.get(KerberosSPNKey);
		newKerberosSPNPair.description = KerberosSPNDescription;
		newKerberosSPNPair.name = KerberosSPNName;
		newKerberosSPNPair.required = KerberosSPNRequired;
		newKerberosSPNPair.choices = (KerberosSPNChoices.length == 1) ? null : KerberosSPNChoices;
	}
	else {
		newKerberosSPNPair = new ConnectionProperty(KerberosSPNName, KerberosSPNValue, KerberosSPNRequired, KerberosSPNDescription, (KerberosSPNChoices.length == 1) ? null : KerberosSPNChoices);
	}
	pairs.add(newKerberosSPNPair);
	String KerberosUserName = "KerberosUser";
	// Optional, empty by default. The name ends in "User" but does not equal "user", so it is not
	// padded with a space at the end.
	String KerberosUserValue = info.getProperty("kerberosuser", "");
	String KerberosUserDescription = "Confirms the principal name for the Kerberos Domain Controller, which uses the format host/user@realm.";
	String KerberosUserChoicesRaw = "";
	String[] KerberosUserChoices = KerberosUserChoicesRaw.split(",");
	boolean KerberosUserRequired = false;
	ConnectionProperty newKerberosUserPair = null;
	String KerberosUserKey = KerberosUserName.toLowerCase();
	if (givenProperties.containsKey(KerberosUserKey)) {
		newKerberosUserPair = (ConnectionProperty) givenProperties.get(KerberosUserKey);
		newKerberosUserPair.description = KerberosUserDescription;
		newKerberosUserPair.name = KerberosUserName;
		newKerberosUserPair.required = KerberosUserRequired;
		newKerberosUserPair.choices = (KerberosUserChoices.length == 1) ? null : KerberosUserChoices;
	}
	else {
		newKerberosUserPair = new ConnectionProperty(KerberosUserName, KerberosUserValue, KerberosUserRequired, KerberosUserDescription, (KerberosUserChoices.length == 1) ? null : KerberosUserChoices);
	}
	pairs.add(newKerberosUserPair);
	String KerberosKeytabFileName = "KerberosKeytabFile";
	// Optional, empty by default. The path is reported as text and not checked for existence here.
	String KerberosKeytabFileValue = info.getProperty("kerberoskeytabfile", "");
	String KerberosKeytabFileDescription = "Identifies the Keytab file containing your pairs of Kerberos principals and encrypted keys.";
	String KerberosKeytabFileChoicesRaw = "";
	String[] KerberosKeytabFileChoices = KerberosKeytabFileChoicesRaw.split(",");
	boolean KerberosKeytabFileRequired = false;
	ConnectionProperty newKerberosKeytabFilePair = null;
	String KerberosKeytabFileKey = KerberosKeytabFileName.toLowerCase();
	if (givenProperties.containsKey(KerberosKeytabFileKey)) {
		newKerberosKeytabFilePair = (ConnectionProperty) givenProperties.get(KerberosKeytabFileKey);
		newKerberosKeytabFilePair.description = KerberosKeytabFileDescription;
		newKerberosKeytabFilePair.name = KerberosKeytabFileName;
		newKerberosKeytabFilePair.required = KerberosKeytabFileRequired;
		newKerberosKeytabFilePair.choices = (KerberosKeytabFileChoices.length == 1) ? null : KerberosKeytabFileChoices;
	}
	else {
		newKerberosKeytabFilePair = new ConnectionProperty(KerberosKeytabFileName, KerberosKeytabFileValue, KerberosKeytabFileRequired, KerberosKeytabFileDescription, (KerberosKeytabFileChoices.length == 1) ? null : KerberosKeytabFileChoices);
	}
	pairs.add(newKerberosKeytabFilePair);
	String KerberosServiceRealmName = "KerberosServiceRealm";
	// Optional, empty by default; looked up as "kerberosservicerealm".
	String KerberosServiceRealmValue = info.getProperty("kerberosservicerealm", "");
	String KerberosServiceRealmDescription = "Identifies the service's Kerberos realm. (Cross-realm authentication only).";
	String KerberosServiceRealmChoicesRaw = "";
	String[] KerberosServiceRealmChoices = KerberosServiceRealmChoicesRaw.split(",");
	boolean KerberosServiceRealmRequired = false;
	ConnectionProperty newKerberosServiceRealmPair = null;
	String KerberosServiceRealmKey = KerberosServiceRealmName.toLowerCase();
	if (givenProperties.containsKey(KerberosServiceRealmKey)) {
		newKerberosServiceRealmPair = (ConnectionProperty) givenProperties.get(KerberosServiceRealmKey);
		newKerberosServiceRealmPair.description = KerberosServiceRealmDescription;
		newKerberosServiceRealmPair.name = KerberosServiceRealmName;
		newKerberosServiceRealmPair.required = KerberosServiceRealmRequired;
		newKerberosServiceRealmPair.choices = (KerberosServiceRealmChoices.length == 1) ? null : KerberosServiceRealmChoices;
	}
	else {
		newKerberosServiceRealmPair = new ConnectionProperty(KerberosServiceRealmName, KerberosServiceRealmValue, KerberosServiceRealmRequired, KerberosServiceRealmDescription, (KerberosServiceRealmChoices.length == 1) ? null : KerberosServiceRealmChoices);
	}
	pairs.add(newKerberosServiceRealmPair);
	String KerberosServiceKDCName = "KerberosServiceKDC";
	// Optional, empty by default; looked up as "kerberosservicekdc".
	String KerberosServiceKDCValue = info.getProperty("kerberosservicekdc", "");
	String KerberosServiceKDCDescription = "Identifies the service's Kerberos Key Distribution Center (KDC).";
	String KerberosServiceKDCChoicesRaw = "";
	String[] KerberosServiceKDCChoices = KerberosServiceKDCChoicesRaw.split(",");
	boolean KerberosServiceKDCRequired = false;
	ConnectionProperty newKerberosServiceKDCPair = null;
	String KerberosServiceKDCKey = KerberosServiceKDCName.toLowerCase();
	if (givenProperties.containsKey(KerberosServiceKDCKey)) {
		newKerberosServiceKDCPair = (ConnectionProperty) givenProperties.get(KerberosServiceKDCKey);
		newKerberosServiceKDCPair.description = KerberosServiceKDCDescription;
		newKerberosServiceKDCPair.name = KerberosServiceKDCName;
		newKerberosServiceKDCPair.required = KerberosServiceKDCRequired;
		newKerberosServiceKDCPair.choices = (KerberosServiceKDCChoices.length == 1) ? null : KerberosServiceKDCChoices;
	}
	else {
		newKerberosServiceKDCPair = new ConnectionProperty(KerberosServiceKDCName, KerberosServiceKDCValue, KerberosServiceKDCRequired, KerberosServiceKDCDescription, (KerberosServiceKDCChoices.length == 1) ? null : KerberosServiceKDCChoices);
	}
	pairs.add(newKerberosServiceKDCPair);
	String KerberosTicketCacheName = "KerberosTicketCache";
	// Optional, empty by default. The path is reported as text.
	String KerberosTicketCacheValue = info.getProperty("kerberosticketcache", "");
	String KerberosTicketCacheDescription = "Specifies the full file path to an MIT Kerberos credential cache file.";
	String KerberosTicketCacheChoicesRaw = "";
	String[] KerberosTicketCacheChoices = KerberosTicketCacheChoicesRaw.split(",");
	boolean KerberosTicketCacheRequired = false;
	ConnectionProperty newKerberosTicketCachePair = null;
	String KerberosTicketCacheKey = KerberosTicketCacheName.toLowerCase();
	if (givenProperties.containsKey(KerberosTicketCacheKey)) {
		newKerberosTicketCachePair = (ConnectionProperty) givenProperties.get(KerberosTicketCacheKey);
		newKerberosTicketCachePair.description = KerberosTicketCacheDescription;
		newKerberosTicketCachePair.name = KerberosTicketCacheName;
		newKerberosTicketCachePair.required = KerberosTicketCacheRequired;
		newKerberosTicketCachePair.choices = (KerberosTicketCacheChoices.length == 1) ? null : KerberosTicketCacheChoices;
	}
	else {
		newKerberosTicketCachePair = new ConnectionProperty(KerberosTicketCacheName, KerberosTicketCacheValue, KerberosTicketCacheRequired, KerberosTicketCacheDescription, (KerberosTicketCacheChoices.length == 1) ? null : KerberosTicketCacheChoices);
	}
	pairs.add(newKerberosTicketCachePair);
	String SSLClientCertName = "SSLClientCert";
	// Optional, empty by default; looked up as "sslclientcert".
	String SSLClientCertValue = info.getProperty("sslclientcert", "");
	String SSLClientCertDescription = "Specifies the TLS/SSL client certificate store for SSL Client Authentication (2-way SSL). This property works in conjunction with other SSL-related properties to establish a secure connection.";
	String SSLClientCertChoicesRaw = "";
	String[] SSLClientCertChoices = SSLClientCertChoicesRaw.split(",");
	boolean SSLClientCertRequired = false;
	ConnectionProperty newSSLClientCertPair = null;
	String SSLClientCertKey = SSLClientCertName.toLowerCase();
	if (givenProperties.containsKey(SSLClientCertKey)) {
		newSSLClientCertPair = (ConnectionProperty) givenProperties.get(SSLClientCertKey);
		newSSLClientCertPair.description = SSLClientCertDescription;
		newSSLClientCertPair.name = SSLClientCertName;
		newSSLClientCertPair.required = SSLClientCertRequired;
		newSSLClientCertPair.choices = (SSLClientCertChoices.length == 1) ? null : SSLClientCertChoices;
	}
	else {
		newSSLClientCertPair = new ConnectionProperty(SSLClientCertName, SSLClientCertValue, SSLClientCertRequired, SSLClientCertDescription, (SSLClientCertChoices.length == 1) ? null : SSLClientCertChoices);
	}
	pairs.add(newSSLClientCertPair);
	String SSLClientCertTypeName = "SSLClientCertType";
	// The same eighteen store types as the JWT certificate type, with USER as default.
	String SSLClientCertTypeValue = info.getProperty("sslclientcerttype", "USER");
	String SSLClientCertTypeDescription = "Specifies the type of key store containing the TLS/SSL client certificate for SSL Client Authentication. Choose from a variety of key store formats depending on your platform and certificate source.";
	String SSLClientCertTypeChoicesRaw = "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB,BCFKSFILE,BCFKSBLOB";
	String[] SSLClientCertTypeChoices = SSLClientCertTypeChoicesRaw.split(",");
	boolean SSLClientCertTypeRequired = false;
	ConnectionProperty newSSLClientCertTypePair = null;
	String SSLClientCertTypeKey = SSLClientCertTypeName.toLowerCase();
	if (givenProperties.containsKey(SSLClientCertTypeKey)) {
		newSSLClientCertTypePair = (ConnectionProperty) givenProperties.get(SSLClientCertTypeKey);
		newSSLClientCertTypePair.description = SSLClientCertTypeDescription;
		newSSLClientCertTypePair.name = SSLClientCertTypeName;
		newSSLClientCertTypePair.required = SSLClientCertTypeRequired;
		newSSLClientCertTypePair.choices = (SSLClientCertTypeChoices.length == 1) ? null : SSLClientCertTypeChoices;
	}
	else {
		newSSLClientCertTypePair = new ConnectionProperty(SSLClientCertTypeName, SSLClientCertTypeValue, SSLClientCertTypeRequired, SSLClientCertTypeDescription, (SSLClientCertTypeChoices.length == 1) ? null : SSLClientCertTypeChoices);
	}
	pairs.add(newSSLClientCertTypePair);
	String SSLClientCertPasswordName = "SSLClientCertPassword";
	// Optional, empty by default. Reported unmasked.
	String SSLClientCertPasswordValue = info.getProperty("sslclientcertpassword", "");
	String SSLClientCertPasswordDescription = "Specifes the password required to access the TLS/SSL client certificate store. Use this property if the selected certificate store type requires a password for access.";
	String SSLClientCertPasswordChoicesRaw = "";
	String[] SSLClientCertPasswordChoices = SSLClientCertPasswordChoicesRaw.split(",");
	boolean SSLClientCertPasswordRequired = false;
	ConnectionProperty newSSLClientCertPasswordPair = null;
	String SSLClientCertPasswordKey = SSLClientCertPasswordName.toLowerCase();
	if (givenProperties.containsKey(SSLClientCertPasswordKey)) {
		newSSLClientCertPasswordPair = (ConnectionProperty) givenProperties.get(SSLClientCertPasswordKey);
		newSSLClientCertPasswordPair.description = SSLClientCertPasswordDescription;
		newSSLClientCertPasswordPair.name = SSLClientCertPasswordName;
		newSSLClientCertPasswordPair.required = SSLClientCertPasswordRequired;
		newSSLClientCertPasswordPair.choices = (SSLClientCertPasswordChoices.length == 1) ? null : SSLClientCertPasswordChoices;
	}
	else {
		newSSLClientCertPasswordPair = new ConnectionProperty(SSLClientCertPasswordName, SSLClientCertPasswordValue, SSLClientCertPasswordRequired, SSLClientCertPasswordDescription, (SSLClientCertPasswordChoices.length == 1) ? null : SSLClientCertPasswordChoices);
	}
	pairs.add(newSSLClientCertPasswordPair);
	String SSLClientCertSubjectName = "SSLClientCertSubject";
	// The default "*" is a single value. The description speaks of comma-separated fields, but
	// only the choices text is ever split, so a subject value stays whole.
	String SSLClientCertSubjectValue = info.getProperty("sslclientcertsubject", "*");
	String SSLClientCertSubjectDescription = "Specifes the subject of the TLS/SSL client certificate to locate it in the certificate store.  Use a comma-separated list of distinguished name fields, such as CN=www.server.com, C=US. The wildcard * selects the first certificate in the store.";
	String SSLClientCertSubjectChoicesRaw = "";
	String[] SSLClientCertSubjectChoices = SSLClientCertSubjectChoicesRaw.split(",");
	boolean SSLClientCertSubjectRequired = false;
	ConnectionProperty newSSLClientCertSubjectPair = null;
	String SSLClientCertSubjectKey = SSLClientCertSubjectName.toLowerCase();
	if (givenProperties.containsKey(SSLClientCertSubjectKey)) {
		newSSLClientCertSubjectPair = (ConnectionProperty) givenProperties.get(SSLClientCertSubjectKey);
		newSSLClientCertSubjectPair.description = SSLClientCertSubjectDescription;
		newSSLClientCertSubjectPair.name = SSLClientCertSubjectName;
		newSSLClientCertSubjectPair.required = SSLClientCertSubjectRequired;
		newSSLClientCertSubjectPair.choices = (SSLClientCertSubjectChoices.length == 1) ? null : SSLClientCertSubjectChoices;
	}
	else {
		newSSLClientCertSubjectPair = new ConnectionProperty(SSLClientCertSubjectName, SSLClientCertSubjectValue, SSLClientCertSubjectRequired, SSLClientCertSubjectDescription, (SSLClientCertSubjectChoices.length == 1) ? null : SSLClientCertSubjectChoices);
	}
	pairs.add(newSSLClientCertSubjectPair);
	String SSLServerCertName = "SSLServerCert";
	// Optional, empty by default; looked up as "sslservercert".
	String SSLServerCertValue = info.getProperty("sslservercert", "");
	String SSLServerCertDescription = "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.";
	String SSLServerCertChoicesRaw = "";
	String[] SSLServerCertChoices = SSLServerCertChoicesRaw.split(",");
	boolean SSLServerCertRequired = false;
	ConnectionProperty newSSLServerCertPair = null;
	String SSLServerCertKey = SSLServerCertName.toLowerCase();
	if (givenProperties.containsKey(SSLServerCertKey)) {
		newSSLServerCertPair = (ConnectionProperty) givenProperties.get(SSLServerCertKey);
		newSSLServerCertPair.description = SSLServerCertDescription;
		newSSLServerCertPair.name = SSLServerCertName;
		newSSLServerCertPair.required = SSLServerCertRequired;
		newSSLServerCertPair.choices = (SSLServerCertChoices.length == 1) ? null : SSLServerCertChoices;
	}
	else {
		newSSLServerCertPair = new ConnectionProperty(SSLServerCertName, SSLServerCertValue, SSLServerCertRequired, SSLServerCertDescription, (SSLServerCertChoices.length == 1) ? null : SSLServerCertChoices);
	}
	pairs.add(newSSLServerCertPair);
	String SSHAuthModeName = "SSHAuthMode";
	// Three choices; the default Password is the second. "Public_Key" keeps its underscore,
	// because choices are never normalised, only keys are.
	String SSHAuthModeValue = info.getProperty("sshauthmode", "Password");
	String SSHAuthModeDescription = "The authentication method used when establishing an SSH Tunnel to the service.";
	String SSHAuthModeChoicesRaw = "None,Password,Public_Key";
	String[] SSHAuthModeChoices = SSHAuthModeChoicesRaw.split(",");
	boolean SSHAuthModeRequired = false;
	ConnectionProperty newSSHAuthModePair = null;
	String SSHAuthModeKey = SSHAuthModeName.toLowerCase();
	if (givenProperties.containsKey(SSHAuthModeKey)) {
		newSSHAuthModePair = (ConnectionProperty) givenProperties.get(SSHAuthModeKey);
		newSSHAuthModePair.description = SSHAuthModeDescription;
		newSSHAuthModePair.name = SSHAuthModeName;
		newSSHAuthModePair.required = SSHAuthModeRequired;
		newSSHAuthModePair.choices = (SSHAuthModeChoices.length == 1) ? null : SSHAuthModeChoices;
	}
	else {
		newSSHAuthModePair = new ConnectionProperty(SSHAuthModeName, SSHAuthModeValue, SSHAuthModeRequired, SSHAuthModeDescription, (SSHAuthModeChoices.length == 1) ? null : SSHAuthModeChoices);
	}
	pairs.add(newSSHAuthModePair);
	String SSHClientCertName = "SSHClientCert";
	// Optional, empty by default; looked up as "sshclientcert".
	String SSHClientCertValue = info.getProperty("sshclientcert", "");
	String SSHClientCertDescription = "A certificate to be used for authenticating the SSHUser.";
	String SSHClientCertChoicesRaw = "";
	String[] SSHClientCertChoices = SSHClientCertChoicesRaw.split(",");
	boolean SSHClientCertRequired = false;
	ConnectionProperty newSSHClientCertPair = null;
	String SSHClientCertKey = SSHClientCertName.toLowerCase();
	if (givenProperties.containsKey(SSHClientCertKey)) {
		newSSHClientCertPair = (ConnectionProperty) givenProperties.get(SSHClientCertKey);
		newSSHClientCertPair.description = SSHClientCertDescription;
		newSSHClientCertPair.name = SSHClientCertName;
		newSSHClientCertPair.required = SSHClientCertRequired;
		newSSHClientCertPair.choices = (SSHClientCertChoices.length == 1) ? null : SSHClientCertChoices;
	}
	else {
		newSSHClientCertPair = new ConnectionProperty(SSHClientCertName, SSHClientCertValue, SSHClientCertRequired, SSHClientCertDescription, (SSHClientCertChoices.length == 1) ? null : SSHClientCertChoices);
	}
	pairs.add(newSSHClientCertPair);
	String SSHClientCertPasswordName = "SSHClientCertPassword";
	// Optional, empty by default. Reported unmasked.
	String SSHClientCertPasswordValue = info.getProperty("sshclientcertpassword", "");
	String SSHClientCertPasswordDescription = "The password of the SSHClientCert key if it has one.";
	String SSHClientCertPasswordChoicesRaw = "";
	String[] SSHClientCertPasswordChoices = SSHClientCertPasswordChoicesRaw.split(",");
	boolean SSHClientCertPasswordRequired = false;
	ConnectionProperty newSSHClientCertPasswordPair = null;
	String SSHClientCertPasswordKey = SSHClientCertPasswordName.toLowerCase();
	if (givenProperties.containsKey(SSHClientCertPasswordKey)) {
		newSSHClientCertPasswordPair = (ConnectionProperty) givenProperties.get(SSHClientCertPasswordKey);
		newSSHClientCertPasswordPair.description = SSHClientCertPasswordDescription;
		newSSHClientCertPasswordPair.name = SSHClientCertPasswordName;
		newSSHClientCertPasswordPair.required = SSHClientCertPasswordRequired;
		newSSHClientCertPasswordPair.choices = (SSHClientCertPasswordChoices.length == 1) ? null : SSHClientCertPasswordChoices;
	}
	else {
		newSSHClientCertPasswordPair = new ConnectionProperty(SSHClientCertPasswordName, SSHClientCertPasswordValue, SSHClientCertPasswordRequired, SSHClientCertPasswordDescription, (SSHClientCertPasswordChoices.length == 1) ? null : SSHClientCertPasswordChoices);
	}
	pairs.add(newSSHClientCertPasswordPair);
	String SSHClientCertSubjectName = "SSHClientCertSubject";
	// The default "*" is reported as the value; there is no choices list.
	String SSHClientCertSubjectValue = info.getProperty("sshclientcertsubject", "*");
	String SSHClientCertSubjectDescription = "The subject of the SSH client certificate.";
	String SSHClientCertSubjectChoicesRaw = "";
	String[] SSHClientCertSubjectChoices = SSHClientCertSubjectChoicesRaw.split(",");
	boolean SSHClientCertSubjectRequired = false;
	ConnectionProperty newSSHClientCertSubjectPair = null;
	String SSHClientCertSubjectKey = SSHClientCertSubjectName.toLowerCase();
	if (givenProperties.containsKey(SSHClientCertSubjectKey)) {
		newSSHClientCertSubjectPair = (ConnectionProperty) givenProperties.get(SSHClientCertSubjectKey);
		newSSHClientCertSubjectPair.description = SSHClientCertSubjectDescription;
		newSSHClientCertSubjectPair.name = SSHClientCertSubjectName;
		newSSHClientCertSubjectPair.required = SSHClientCertSubjectRequired;
		newSSHClientCertSubjectPair.choices = (SSHClientCertSubjectChoices.length == 1) ? null : SSHClientCertSubjectChoices;
	}
	else {
		newSSHClientCertSubjectPair = new ConnectionProperty(SSHClientCertSubjectName, SSHClientCertSubjectValue, SSHClientCertSubjectRequired, SSHClientCertSubjectDescription, (SSHClientCertSubjectChoices.length == 1) ? null : SSHClientCertSubjectChoices);
	}
	pairs.add(newSSHClientCertSubjectPair);
	String SSHClientCertTypeName = "SSHClientCertType";
	// Twelve key types, a shorter list than the TLS and JWT ones. The default PEMKEY_FILE is the
	// seventh.
	String SSHClientCertTypeValue = info.getProperty("sshclientcerttype", "PEMKEY_FILE");
	String SSHClientCertTypeDescription = "The type of SSHClientCert private key.";
	String SSHClientCertTypeChoicesRaw = "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB";
	String[] SSHClientCertTypeChoices = SSHClientCertTypeChoicesRaw.split(",");
	boolean SSHClientCertTypeRequired = false;
	ConnectionProperty newSSHClientCertTypePair = null;
	String SSHClientCertTypeKey = SSHClientCertTypeName.toLowerCase();
	if (givenProperties.containsKey(SSHClientCertTypeKey)) {
		newSSHClientCertTypePair = (ConnectionProperty) givenProperties.get(SSHClientCertTypeKey);
		newSSHClientCertTypePair.description = SSHClientCertTypeDescription;
		newSSHClientCertTypePair.name = SSHClientCertTypeName;
		newSSHClientCertTypePair.required = SSHClientCertTypeRequired;
		newSSHClientCertTypePair.choices = (SSHClientCertTypeChoices.length == 1) ? null : SSHClientCertTypeChoices;
	}
	else {
		newSSHClientCertTypePair = new ConnectionProperty(SSHClientCertTypeName, SSHClientCertTypeValue, SSHClientCertTypeRequired, SSHClientCertTypeDescription, (SSHClientCertTypeChoices.length == 1) ? null : SSHClientCertTypeChoices);
	}
	pairs.add(newSSHClientCertTypePair);
	String SSHServerName = "SSHServer";
	// Optional, empty by default, and not required even when tunnelling is turned on: no flag here
	// depends on another value.
	String SSHServerValue = info.getProperty("sshserver", "");
	String SSHServerDescription = "The SSH server.";
	String SSHServerChoicesRaw = "";
	String[] SSHServerChoices = SSHServerChoicesRaw.split(",");
	boolean SSHServerRequired = false;
	ConnectionProperty newSSHServerPair = null;
	String SSHServerKey = SSHServerName.toLowerCase();
	if (givenProperties.containsKey(SSHServerKey)) {
		newSSHServerPair = (ConnectionProperty) givenProperties.get(SSHServerKey);
		newSSHServerPair.description = SSHServerDescription;
		newSSHServerPair.name = SSHServerName;
		newSSHServerPair.required = SSHServerRequired;
		newSSHServerPair.choices = (SSHServerChoices.length == 1) ? null : SSHServerChoices;
	}
	else {
		newSSHServerPair = new ConnectionProperty(SSHServerName, SSHServerValue, SSHServerRequired, SSHServerDescription, (SSHServerChoices.length == 1) ? null : SSHServerChoices);
	}
	pairs.add(newSSHServerPair);
	String SSHPortName = "SSHPort";
	// The default "22" is text and is not parsed here.
	String SSHPortValue = info.getProperty("sshport", "22");
	String SSHPortDescription = "The SSH port.";
	String SSHPortChoicesRaw = "";
	String[] SSHPortChoices = SSHPortChoicesRaw.split(",");
	boolean SSHPortRequired = false;
	ConnectionProperty newSSHPortPair = null;
	String SSHPortKey = SSHPortName.toLowerCase();
	if (givenProperties.containsKey(SSHPortKey)) {
		newSSHPortPair = (ConnectionProperty) givenProperties.get(SSHPortKey);
		newSSHPortPair.description = SSHPortDescription;
		newSSHPortPair.name = SSHPortName;
		newSSHPortPair.required = SSHPortRequired;
		newSSHPortPair.choices = (SSHPortChoices.length == 1) ? null : SSHPortChoices;
	}
	else {
		newSSHPortPair = new ConnectionProperty(SSHPortName, SSHPortValue, SSHPortRequired, SSHPortDescription, (SSHPortChoices.length == 1) ? null : SSHPortChoices);
	}
	pairs.add(newSSHPortPair);
	String SSHUserName = "SSHUser";
	// Not padded with a trailing space at the end, because only names equal to User or Password,
	// ignoring case, are padded.
	String SSHUserValue = info.getProperty("sshuser", "");
	String SSHUserDescription = "The SSH user.";
	String SSHUserChoicesRaw = "";
	String[] SSHUserChoices = SSHUserChoicesRaw.split(",");
	boolean SSHUserRequired = false;
	ConnectionProperty newSSHUserPair = null;
	String SSHUserKey = SSHUserName.toLowerCase();
	if (givenProperties.containsKey(SSHUserKey)) {
		newSSHUserPair = (ConnectionProperty) givenProperties.get(SSHUserKey);
		newSSHUserPair.description = SSHUserDescription;
		newSSHUserPair.name = SSHUserName;
		newSSHUserPair.required = SSHUserRequired;
		newSSHUserPair.choices = (SSHUserChoices.length == 1) ? null : SSHUserChoices;
	}
	else {
		newSSHUserPair = new ConnectionProperty(SSHUserName, SSHUserValue, SSHUserRequired, SSHUserDescription, (SSHUserChoices.length == 1) ? null : SSHUserChoices);
	}
	pairs.add(newSSHUserPair);
	String SSHPasswordName = "SSHPassword";
	// Not padded either, for the same reason. The value is reported unmasked.
	String SSHPasswordValue = info.getProperty("sshpassword", "");
	String SSHPasswordDescription = "The SSH password.";
	String SSHPasswordChoicesRaw = "";
	String[] SSHPasswordChoices = SSHPasswordChoicesRaw.split(",");
	boolean SSHPasswordRequired = false;
	ConnectionProperty newSSHPasswordPair = null;
	String SSHPasswordKey = SSHPasswordName.toLowerCase();
	if (givenProperties.containsKey(SSHPasswordKey)) {
		newSSHPasswordPair = (ConnectionProperty) givenProperties.get(SSHPasswordKey);
		newSSHPasswordPair.description = SSHPasswordDescription;
		newSSHPasswordPair.name = SSHPasswordName;
		newSSHPasswordPair.required = SSHPasswordRequired;
		newSSHPasswordPair.choices = (SSHPasswordChoices.length == 1) ? null : SSHPasswordChoices;
	}
	else {
		newSSHPasswordPair = new ConnectionProperty(SSHPasswordName, SSHPasswordValue, SSHPasswordRequired, SSHPasswordDescription, (SSHPasswordChoices.length == 1) ? null : SSHPasswordChoices);
	}
	pairs.add(newSSHPasswordPair);
	String SSHServerFingerprintName = "SSHServerFingerprint";
	// Optional, empty by default; looked up as "sshserverfingerprint".
	String SSHServerFingerprintValue = info.getProperty("sshserverfingerprint", "");
	String SSHServerFingerprintDescription = "The SSH server fingerprint.";
	String SSHServerFingerprintChoicesRaw = "";
	String[] SSHServerFingerprintChoices = SSHServerFingerprintChoicesRaw.split(",");
	boolean SSHServerFingerprintRequired = false;
	ConnectionProperty newSSHServerFingerprintPair = null;
	String SSHServerFingerprintKey = SSHServerFingerprintName.toLowerCase();
	if (givenProperties.containsKey(SSHServerFingerprintKey)) {
		newSSHServerFingerprintPair = (ConnectionProperty) givenProperties.get(SSHServerFingerprintKey);
		newSSHServerFingerprintPair.description = SSHServerFingerprintDescription;
		newSSHServerFingerprintPair.name = SSHServerFingerprintName;
		newSSHServerFingerprintPair.required = SSHServerFingerprintRequired;
		newSSHServerFingerprintPair.choices = (SSHServerFingerprintChoices.length == 1) ? null : SSHServerFingerprintChoices;
	}
	else {
		newSSHServerFingerprintPair = new ConnectionProperty(SSHServerFingerprintName, SSHServerFingerprintValue, SSHServerFingerprintRequired, SSHServerFingerprintDescription, (SSHServerFingerprintChoices.length == 1) ? null : SSHServerFingerprintChoices);
	}
	pairs.add(newSSHServerFingerprintPair);
	String UseSSHName = "UseSSH";
	// The default "false" is lower case, while several other flags here default to "False". With
	// no choices list, nothing here normalises the spelling.
	String UseSSHValue = info.getProperty("usessh", "false");
	String UseSSHDescription = "Whether to tunnel the SQL Server connection over SSH. Use SSH.";
	String UseSSHChoicesRaw = "";
	String[] UseSSHChoices = UseSSHChoicesRaw.split(",");
	boolean UseSSHRequired = false;
	ConnectionProperty newUseSSHPair = null;
	String UseSSHKey = UseSSHName.toLowerCase();
	if (givenProperties.containsKey(UseSSHKey)) {
		newUseSSHPair = (ConnectionProperty) givenProperties.get(UseSSHKey);
		newUseSSHPair.description = UseSSHDescription;
		newUseSSHPair.name = UseSSHName;
		newUseSSHPair.required = UseSSHRequired;
		newUseSSHPair.choices = (UseSSHChoices.length == 1) ? null : UseSSHChoices;
	}
	else {
		newUseSSHPair = new ConnectionProperty(UseSSHName, UseSSHValue, UseSSHRequired, UseSSHDescription, (UseSSHChoices.length == 1) ? null : UseSSHChoices);
	}
	pairs.add(newUseSSHPair);
	String FirewallAutoDetectName = "FirewallAutoDetect";
	// The default "False" is capitalised. There is no choices list, so callers get null choices
	// for this flag.
	String FirewallAutoDetectValue = info.getProperty("firewallautodetect", "False");
	String FirewallAutoDetectDescription = "TBD.";
	String FirewallAutoDetectChoicesRaw = "";
	String[] FirewallAutoDetectChoices = FirewallAutoDetectChoicesRaw.split(",");
	boolean FirewallAutoDetectRequired = false;
	ConnectionProperty newFirewallAutoDetectPair = null;
	String FirewallAutoDetectKey = FirewallAutoDetectName.toLowerCase();
	if (givenProperties.containsKey(FirewallAutoDetectKey)) {
		newFirewallAutoDetectPair = (ConnectionProperty) givenProperties.get(FirewallAutoDetectKey);
		newFirewallAutoDetectPair.description = FirewallAutoDetectDescription;
		newFirewallAutoDetectPair.name = FirewallAutoDetectName;
		newFirewallAutoDetectPair.required = FirewallAutoDetectRequired;
		newFirewallAutoDetectPair.choices = (FirewallAutoDetectChoices.length == 1) ? null : FirewallAutoDetectChoices;
	}
	else {
		newFirewallAutoDetectPair = new ConnectionProperty(FirewallAutoDetectName, FirewallAutoDetectValue, FirewallAutoDetectRequired, FirewallAutoDetectDescription, (FirewallAutoDetectChoices.length == 1) ? null : FirewallAutoDetectChoices);
	}
	pairs.add(newFirewallAutoDetectPair);
	String FirewallTypeName = "FirewallType";
	// Four choices; the default NONE is the first.
	String FirewallTypeValue = info.getProperty("firewalltype", "NONE");
	String FirewallTypeDescription = "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.";
	String FirewallTypeChoicesRaw = "NONE,TUNNEL,SOCKS4,SOCKS5";
	String[] FirewallTypeChoices = FirewallTypeChoicesRaw.split(",");
	boolean FirewallTypeRequired = false;
	ConnectionProperty newFirewallTypePair = null;
	String FirewallTypeKey = FirewallTypeName.toLowerCase();
	if (givenProperties.containsKey(FirewallTypeKey)) {
		newFirewallTypePair = (ConnectionProperty) givenProperties.get(FirewallTypeKey);
		newFirewallTypePair.description = FirewallTypeDescription;
		newFirewallTypePair.name = FirewallTypeName;
		newFirewallTypePair.required = FirewallTypeRequired;
		newFirewallTypePair.choices = (FirewallTypeChoices.length == 1) ? null : FirewallTypeChoices;
	}
	else {
		newFirewallTypePair = new ConnectionProperty(FirewallTypeName, FirewallTypeValue, FirewallTypeRequired, FirewallTypeDescription, (FirewallTypeChoices.length == 1) ? null : FirewallTypeChoices);
	}
	pairs.add(newFirewallTypePair);
	String FirewallServerName = "FirewallServer";
	// Optional, empty by default.
	String FirewallServerValue = info.getProperty("firewallserver", "");
	String FirewallServerDescription = "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.";
	String FirewallServerChoicesRaw = "";
	String[] FirewallServerChoices = FirewallServerChoicesRaw.split(",");
	boolean FirewallServerRequired = false;
	ConnectionProperty newFirewallServerPair = null;
	String FirewallServerKey = FirewallServerName.toLowerCase();
	if (givenProperties.containsKey(FirewallServerKey)) {
		newFirewallServerPair = (ConnectionProperty) givenProperties.get(FirewallServerKey);
		newFirewallServerPair.description = FirewallServerDescription;
		newFirewallServerPair.name = FirewallServerName;
		newFirewallServerPair.required = FirewallServerRequired;
		newFirewallServerPair.choices = (FirewallServerChoices.length == 1) ? null : FirewallServerChoices;
	}
	else {
		newFirewallServerPair = new ConnectionProperty(FirewallServerName, FirewallServerValue, FirewallServerRequired, FirewallServerDescription, (FirewallServerChoices.length == 1) ? null : FirewallServerChoices);
	}
	pairs.add(newFirewallServerPair);
	String FirewallPortName = "FirewallPort";
	// The default "0" is text, like every default here, and is not parsed.
	String FirewallPortValue = info.getProperty("firewallport", "0");
	String FirewallPortDescription = "Specifies the TCP port to be used for a proxy-based firewall.";
	String FirewallPortChoicesRaw = "";
	String[] FirewallPortChoices = FirewallPortChoicesRaw.split(",");
	boolean FirewallPortRequired = false;
	ConnectionProperty newFirewallPortPair = null;
	String FirewallPortKey = FirewallPortName.toLowerCase();
	if (givenProperties.containsKey(FirewallPortKey)) {
		newFirewallPortPair = (ConnectionProperty) givenProperties.get(FirewallPortKey);
		newFirewallPortPair.description = FirewallPortDescription;
		newFirewallPortPair.name = FirewallPortName;
		newFirewallPortPair.required = FirewallPortRequired;
		newFirewallPortPair.choices = (FirewallPortChoices.length == 1) ? null : FirewallPortChoices;
	}
	else {
		newFirewallPortPair = new ConnectionProperty(FirewallPortName, FirewallPortValue, FirewallPortRequired, FirewallPortDescription, (FirewallPortChoices.length == 1) ? null : FirewallPortChoices);
	}
	pairs.add(newFirewallPortPair);
	String FirewallUserName = "FirewallUser";
	// The name ends in "User" but is not padded, because it does not equal "user".
	String FirewallUserValue = info.getProperty("firewalluser", "");
	String FirewallUserDescription = "Identifies the user ID of the account authenticating to a proxy-based firewall.";
	String FirewallUserChoicesRaw = "";
	String[] FirewallUserChoices = FirewallUserChoicesRaw.split(",");
	boolean FirewallUserRequired = false;
	ConnectionProperty newFirewallUserPair = null;
	String FirewallUserKey = FirewallUserName.toLowerCase();
	if (givenProperties.containsKey(FirewallUserKey)) {
		newFirewallUserPair = (ConnectionProperty) givenProperties.get(FirewallUserKey);
		newFirewallUserPair.description = FirewallUserDescription;
		newFirewallUserPair.name = FirewallUserName;
		newFirewallUserPair.required = FirewallUserRequired;
		newFirewallUserPair.choices = (FirewallUserChoices.length == 1) ? null : FirewallUserChoices;
	}
	else {
		newFirewallUserPair = new ConnectionProperty(FirewallUserName, FirewallUserValue, FirewallUserRequired, FirewallUserDescription, (FirewallUserChoices.length == 1) ? null : FirewallUserChoices);
	}
	pairs.add(newFirewallUserPair);
	String FirewallPasswordName = "FirewallPassword";
	// Optional, empty by default. Reported unmasked.
	String FirewallPasswordValue = info.getProperty("firewallpassword", "");
	String FirewallPasswordDescription = "Specifies the password of the user account authenticating to a proxy-based firewall.";
	String FirewallPasswordChoicesRaw = "";
	String[] FirewallPasswordChoices = FirewallPasswordChoicesRaw.split(",");
	boolean FirewallPasswordRequired = false;
	ConnectionProperty newFirewallPasswordPair = null;
	String FirewallPasswordKey = FirewallPasswordName.toLowerCase();
	if (givenProperties.containsKey(FirewallPasswordKey)) {
		newFirewallPasswordPair = (ConnectionProperty) givenProperties.get(FirewallPasswordKey);
		newFirewallPasswordPair.description = FirewallPasswordDescription;
		newFirewallPasswordPair.name = FirewallPasswordName;
		newFirewallPasswordPair.required = FirewallPasswordRequired;
		newFirewallPasswordPair.choices = (FirewallPasswordChoices.length == 1) ? null : FirewallPasswordChoices;
	}
	else {
		newFirewallPasswordPair = new ConnectionProperty(FirewallPasswordName, FirewallPasswordValue, FirewallPasswordRequired, FirewallPasswordDescription, (FirewallPasswordChoices.length == 1) ? null : FirewallPasswordChoices);
	}
	pairs.add(newFirewallPasswordPair);
	String ProxyAutoDetectName = "ProxyAutoDetect";
	// The default "False" is capitalised. There is no choices list.
	String ProxyAutoDetectValue = info.getProperty("proxyautodetect", "False");
	String ProxyAutoDetectDescription = "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.";
	String ProxyAutoDetectChoicesRaw = "";
	String[] ProxyAutoDetectChoices = ProxyAutoDetectChoicesRaw.split(",");
	boolean ProxyAutoDetectRequired = false;
	ConnectionProperty newProxyAutoDetectPair = null;
	String ProxyAutoDetectKey = ProxyAutoDetectName.toLowerCase();
	if (givenProperties.containsKey(ProxyAutoDetectKey)) {
		newProxyAutoDetectPair = (ConnectionProperty) givenProperties.get(ProxyAutoDetectKey);
		newProxyAutoDetectPair.description = ProxyAutoDetectDescription;
		newProxyAutoDetectPair.name = ProxyAutoDetectName;
		newProxyAutoDetectPair.required = ProxyAutoDetectRequired;
		newProxyAutoDetectPair.choices = (ProxyAutoDetectChoices.length == 1) ? null : ProxyAutoDetectChoices;
	}
	else {
		newProxyAutoDetectPair = new ConnectionProperty(ProxyAutoDetectName, ProxyAutoDetectValue, ProxyAutoDetectRequired, ProxyAutoDetectDescription, (ProxyAutoDetectChoices.length == 1) ? null : ProxyAutoDetectChoices);
	}
	pairs.add(newProxyAutoDetectPair);
	String ProxyServerName = "ProxyServer";
	// Optional, empty by default.
	String ProxyServerValue = info.getProperty("proxyserver", "");
	String ProxyServerDescription = "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.";
	String ProxyServerChoicesRaw = "";
	String[] ProxyServerChoices = ProxyServerChoicesRaw.split(",");
	boolean ProxyServerRequired = false;
	ConnectionProperty newProxyServerPair = null;
	String ProxyServerKey = ProxyServerName.toLowerCase();
	if (givenProperties.containsKey(ProxyServerKey)) {
		newProxyServerPair = (ConnectionProperty) givenProperties.get(ProxyServerKey);
		newProxyServerPair.description = ProxyServerDescription;
		newProxyServerPair.name = ProxyServerName;
		newProxyServerPair.required = ProxyServerRequired;
		newProxyServerPair.choices = (ProxyServerChoices.length == 1) ? null : ProxyServerChoices;
	}
	else {
		newProxyServerPair = new ConnectionProperty(ProxyServerName, ProxyServerValue, ProxyServerRequired, ProxyServerDescription, (ProxyServerChoices.length == 1) ? null : ProxyServerChoices);
	}
	pairs.add(newProxyServerPair);
	String ProxyPortName = "ProxyPort";
	// The default "80" is text and is not parsed here.
	String ProxyPortValue = info.getProperty("proxyport", "80");
	String ProxyPortDescription = "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.";
	String ProxyPortChoicesRaw = "";
	String[] ProxyPortChoices = ProxyPortChoicesRaw.split(",");
	boolean ProxyPortRequired = false;
	ConnectionProperty newProxyPortPair = null;
	String ProxyPortKey = ProxyPortName.toLowerCase();
	if (givenProperties.containsKey(ProxyPortKey)) {
		newProxyPortPair = (ConnectionProperty) givenProperties.get(ProxyPortKey);
		newProxyPortPair.description = ProxyPortDescription;
		newProxyPortPair.name = ProxyPortName;
		newProxyPortPair.required = ProxyPortRequired;
		newProxyPortPair.choices = (ProxyPortChoices.length == 1) ? null : ProxyPortChoices;
	}
	else {
		newProxyPortPair = new ConnectionProperty(ProxyPortName, ProxyPortValue, ProxyPortRequired, ProxyPortDescription, (ProxyPortChoices.length == 1) ? null : ProxyPortChoices);
	}
	pairs.add(newProxyPortPair);
	String ProxyAuthSchemeName = "ProxyAuthScheme";
	// Five choices; the default BASIC is the first.
	String ProxyAuthSchemeValue = info.getProperty("proxyauthscheme", "BASIC");
	String ProxyAuthSchemeDescription = "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.";
	String ProxyAuthSchemeChoicesRaw = "BASIC,DIGEST,NONE,NEGOTIATE,NTLM";
	String[] ProxyAuthSchemeChoices = ProxyAuthSchemeChoicesRaw.split(",");
	boolean ProxyAuthSchemeRequired = false;
	ConnectionProperty newProxyAuthSchemePair = null;
	String ProxyAuthSchemeKey = ProxyAuthSchemeName.toLowerCase();
	if (givenProperties.containsKey(ProxyAuthSchemeKey)) {
		newProxyAuthSchemePair = (ConnectionProperty) givenProperties.get(ProxyAuthSchemeKey);
		newProxyAuthSchemePair.description = ProxyAuthSchemeDescription;
		newProxyAuthSchemePair.name = ProxyAuthSchemeName;
		newProxyAuthSchemePair.required = ProxyAuthSchemeRequired;
		newProxyAuthSchemePair.choices = (ProxyAuthSchemeChoices.length == 1) ? null : ProxyAuthSchemeChoices;
	}
	else {
		newProxyAuthSchemePair = new ConnectionProperty(ProxyAuthSchemeName, ProxyAuthSchemeValue, ProxyAuthSchemeRequired, ProxyAuthSchemeDescription, (ProxyAuthSchemeChoices.length == 1) ? null : ProxyAuthSchemeChoices);
	}
	pairs.add(newProxyAuthSchemePair);
	String ProxyUserName = "ProxyUser";
	// The name ends in "User" but is not padded, because it does not equal "user".
	String ProxyUserValue = info.getProperty("proxyuser", "");
	String ProxyUserDescription = "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.";
	String ProxyUserChoicesRaw = "";
	String[] ProxyUserChoices = ProxyUserChoicesRaw.split(",");
	boolean ProxyUserRequired = false;
	ConnectionProperty newProxyUserPair = null;
	String ProxyUserKey = ProxyUserName.toLowerCase();
	if (givenProperties.containsKey(ProxyUserKey)) {
		newProxyUserPair = (ConnectionProperty) givenProperties.get(ProxyUserKey);
		newProxyUserPair.description = ProxyUserDescription;
		newProxyUserPair.name = ProxyUserName;
		newProxyUserPair.required = ProxyUserRequired;
		newProxyUserPair.choices = (ProxyUserChoices.length == 1) ? null : ProxyUserChoices;
	}
	else {
		newProxyUserPair = new ConnectionProperty(ProxyUserName, ProxyUserValue, ProxyUserRequired, ProxyUserDescription, (ProxyUserChoices.length == 1) ? null : ProxyUserChoices);
	}
	pairs.add(newProxyUserPair);
	String ProxyPasswordName = "ProxyPassword";
	// Optional, empty by default. Reported unmasked.
	String ProxyPasswordValue = info.getProperty("proxypassword", "");
	String ProxyPasswordDescription = "Specifies the password of the user specified in the ProxyUser connection property.";
	String ProxyPasswordChoicesRaw = "";
	String[] ProxyPasswordChoices = ProxyPasswordChoicesRaw.split(",");
	boolean ProxyPasswordRequired = false;
	ConnectionProperty newProxyPasswordPair = null;
	String ProxyPasswordKey = ProxyPasswordName.toLowerCase();
	if (givenProperties.containsKey(ProxyPasswordKey)) {
		newProxyPasswordPair = (ConnectionProperty) givenProperties.get(ProxyPasswordKey);
		newProxyPasswordPair.description = ProxyPasswordDescription;
		newProxyPasswordPair.name = ProxyPasswordName;
		newProxyPasswordPair.required = ProxyPasswordRequired;
		newProxyPasswordPair.choices = (ProxyPasswordChoices.length == 1) ? null : ProxyPasswordChoices;
	}
	else {
		newProxyPasswordPair = new ConnectionProperty(ProxyPasswordName, ProxyPasswordValue, ProxyPasswordRequired, ProxyPasswordDescription, (ProxyPasswordChoices.length == 1) ? null : ProxyPasswordChoices);
	}
	pairs.add(newProxyPasswordPair);
	String ProxySSLTypeName = "ProxySSLType";
	// Four choices; the default AUTO is the first.
	String ProxySSLTypeValue = info.getProperty("proxyssltype", "AUTO");
	String ProxySSLTypeDescription = "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.";
	String ProxySSLTypeChoicesRaw = "AUTO,ALWAYS,NEVER,TUNNEL";
	String[] ProxySSLTypeChoices = ProxySSLTypeChoicesRaw.split(",");
	boolean ProxySSLTypeRequired = false;
	ConnectionProperty newProxySSLTypePair = null;
	String ProxySSLTypeKey = ProxySSLTypeName.toLowerCase();
	if (givenProperties.containsKey(ProxySSLTypeKey)) {
		newProxySSLTypePair = (ConnectionProperty) givenProperties.get(ProxySSLTypeKey);
		newProxySSLTypePair.description = ProxySSLTypeDescription;
		newProxySSLTypePair.name = ProxySSLTypeName;
		newProxySSLTypePair.required = ProxySSLTypeRequired;
		newProxySSLTypePair.choices = (ProxySSLTypeChoices.length == 1) ? null : ProxySSLTypeChoices;
	}
	else {
		newProxySSLTypePair = new ConnectionProperty(ProxySSLTypeName, ProxySSLTypeValue, ProxySSLTypeRequired, ProxySSLTypeDescription, (ProxySSLTypeChoices.length == 1) ? null : ProxySSLTypeChoices);
	}
	pairs.add(newProxySSLTypePair);
	String ProxyExceptionsName = "ProxyExceptions";
	// The value is a single string whatever separators it holds. Only a choices text is ever
	// split, and this entry has none.
	String ProxyExceptionsValue = info.getProperty("proxyexceptions", "");
	String ProxyExceptionsDescription = "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.";
	String ProxyExceptionsChoicesRaw = "";
	String[] ProxyExceptionsChoices = ProxyExceptionsChoicesRaw.split(",");
	boolean ProxyExceptionsRequired = false;
	ConnectionProperty newProxyExceptionsPair = null;
	String ProxyExceptionsKey = ProxyExceptionsName.toLowerCase();
	if (givenProperties.containsKey(ProxyExceptionsKey)) {
		newProxyExceptionsPair = (ConnectionProperty) givenProperties.get(ProxyExceptionsKey);
		newProxyExceptionsPair.description = ProxyExceptionsDescription;
		newProxyExceptionsPair.name = ProxyExceptionsName;
		newProxyExceptionsPair.required = ProxyExceptionsRequired;
		newProxyExceptionsPair.choices = (ProxyExceptionsChoices.length == 1) ? null : ProxyExceptionsChoices;
	}
	else {
		newProxyExceptionsPair = new ConnectionProperty(ProxyExceptionsName, ProxyExceptionsValue, ProxyExceptionsRequired, ProxyExceptionsDescription, (ProxyExceptionsChoices.length == 1) ? null : ProxyExceptionsChoices);
	}
	pairs.add(newProxyExceptionsPair);
	String LogfileName = "Logfile";
	// Optional. The empty default leaves the path unset in the report.
	String LogfileValue = info.getProperty("logfile", "");
	String LogfileDescription = "Specifies the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.";
	String LogfileChoicesRaw = "";
	String[] LogfileChoices = LogfileChoicesRaw.split(",");
	boolean LogfileRequired = false;
	ConnectionProperty newLogfilePair = null;
	String LogfileKey = LogfileName.toLowerCase();
	if (givenProperties.containsKey(LogfileKey)) {
		newLogfilePair = (ConnectionProperty) givenProperties.get(LogfileKey);
		newLogfilePair.description = LogfileDescription;
		newLogfilePair.name = LogfileName;
		newLogfilePair.required = LogfileRequired;
		newLogfilePair.choices = (LogfileChoices.length == 1) ? null : LogfileChoices;
	}
	else {
		newLogfilePair = new ConnectionProperty(LogfileName, LogfileValue, LogfileRequired, LogfileDescription, (LogfileChoices.length == 1) ? null : LogfileChoices);
	}
	pairs.add(newLogfilePair);
	String VerbosityName = "Verbosity";
	// The default "1" is text. There is no choices list, so the range given in the description is
	// not enforced here.
	String VerbosityValue = info.getProperty("verbosity", "1");
	String VerbosityDescription = "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.";
	String VerbosityChoicesRaw = "";
	String[] VerbosityChoices = VerbosityChoicesRaw.split(",");
	boolean VerbosityRequired = false;
	ConnectionProperty newVerbosityPair = null;
	String VerbosityKey = VerbosityName.toLowerCase();
	if (givenProperties.containsKey(VerbosityKey)) {
		newVerbosityPair = (ConnectionProperty) givenProperties.get(VerbosityKey);
		newVerbosityPair.description = VerbosityDescription;
		newVerbosityPair.name = VerbosityName;
		newVerbosityPair.required = VerbosityRequired;
		newVerbosityPair.choices = (VerbosityChoices.length == 1) ? null : VerbosityChoices;
	}
	else {
		newVerbosityPair = new ConnectionProperty(VerbosityName, VerbosityValue, VerbosityRequired, VerbosityDescription, (VerbosityChoices.length == 1) ? null : VerbosityChoices);
	}
	pairs.add(newVerbosityPair);
	String LogModulesName = "LogModules";
	// Optional, empty by default. A semicolon-separated value stays one string.
	String LogModulesValue = info.getProperty("logmodules", "");
	String LogModulesDescription = "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.";
	String LogModulesChoicesRaw = "";
	String[] LogModulesChoices = LogModulesChoicesRaw.split(",");
	boolean LogModulesRequired = false;
	ConnectionProperty newLogModulesPair = null;
	String LogModulesKey = LogModulesName.toLowerCase();
	if (givenProperties.containsKey(LogModulesKey)) {
		newLogModulesPair = (ConnectionProperty) givenProperties.get(LogModulesKey);
		newLogModulesPair.description = LogModulesDescription;
		newLogModulesPair.name = LogModulesName;
		newLogModulesPair.required = LogModulesRequired;
		newLogModulesPair.choices = (LogModulesChoices.length == 1) ? null : LogModulesChoices;
	}
	else {
		newLogModulesPair = new ConnectionProperty(LogModulesName, LogModulesValue, LogModulesRequired, LogModulesDescription, (LogModulesChoices.length == 1) ? null : LogModulesChoices);
	}
	pairs.add(newLogModulesPair);
	String MaxLogFileSizeName = "MaxLogFileSize";
	// The default "100MB" is reported as that text; no size parsing happens here.
	String MaxLogFileSizeValue = info.getProperty("maxlogfilesize", "100MB");
	String MaxLogFileSizeDescription = "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.";
	String MaxLogFileSizeChoicesRaw = "";
	String[] MaxLogFileSizeChoices = MaxLogFileSizeChoicesRaw.split(",");
	boolean MaxLogFileSizeRequired = false;
	ConnectionProperty newMaxLogFileSizePair = null;
	String MaxLogFileSizeKey = MaxLogFileSizeName.toLowerCase();
	if (givenProperties.containsKey(MaxLogFileSizeKey)) {
		newMaxLogFileSizePair = (ConnectionProperty) givenProperties.get(MaxLogFileSizeKey);
		newMaxLogFileSizePair.description = MaxLogFileSizeDescription;
		newMaxLogFileSizePair.name = MaxLogFileSizeName;
		newMaxLogFileSizePair.required = MaxLogFileSizeRequired;
		newMaxLogFileSizePair.choices = (MaxLogFileSizeChoices.length == 1) ? null : MaxLogFileSizeChoices;
	}
	else {
		newMaxLogFileSizePair = new ConnectionProperty(MaxLogFileSizeName, MaxLogFileSizeValue, MaxLogFileSizeRequired, MaxLogFileSizeDescription, (MaxLogFileSizeChoices.length == 1) ? null : MaxLogFileSizeChoices);
	}
	pairs.add(newMaxLogFileSizePair);
	String MaxLogFileCountName = "MaxLogFileCount";
	// The default "-1" is reported as text; nothing here interprets it.
	String MaxLogFileCountValue = info.getProperty("maxlogfilecount", "-1");
	String MaxLogFileCountDescription = "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.";
	String MaxLogFileCountChoicesRaw = "";
	String[] MaxLogFileCountChoices = MaxLogFileCountChoicesRaw.split(",");
	boolean MaxLogFileCountRequired = false;
	ConnectionProperty newMaxLogFileCountPair = null;
	String MaxLogFileCountKey = MaxLogFileCountName.toLowerCase();
	if (givenProperties.containsKey(MaxLogFileCountKey)) {
		newMaxLogFileCountPair = (ConnectionProperty) givenProperties.get(MaxLogFileCountKey);
		newMaxLogFileCountPair.description = MaxLogFileCountDescription;
		newMaxLogFileCountPair.name = MaxLogFileCountName;
		newMaxLogFileCountPair.required = MaxLogFileCountRequired;
		newMaxLogFileCountPair.choices = (MaxLogFileCountChoices.length == 1) ? null : MaxLogFileCountChoices;
	}
	else {
		newMaxLogFileCountPair = new ConnectionProperty(MaxLogFileCountName, MaxLogFileCountValue, MaxLogFileCountRequired, MaxLogFileCountDescription, (MaxLogFileCountChoices.length == 1) ? null : MaxLogFileCountChoices);
	}
	pairs.add(newMaxLogFileCountPair);
	String LocationName = "Location";
	// The default is a path with doubled backslashes in the source, each standing for one
	// backslash in the value.
	String LocationValue = info.getProperty("location", "%APPDATA%\\ExampleVendor\\SQL Data Provider\\Schema");
	String LocationDescription = "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.";
	String LocationChoicesRaw = "";
	String[] LocationChoices = LocationChoicesRaw.split(",");
	boolean LocationRequired = false;
	ConnectionProperty newLocationPair = null;
	String LocationKey = LocationName.toLowerCase();
	if (givenProperties.containsKey(LocationKey)) {
		newLocationPair = (ConnectionProperty) givenProperties.get(LocationKey);
		newLocationPair.description = LocationDescription;
		newLocationPair.name = LocationName;
		newLocationPair.required = LocationRequired;
		newLocationPair.choices = (LocationChoices.length == 1) ? null : LocationChoices;
	}
	else {
		newLocationPair = new ConnectionProperty(LocationName, LocationValue, LocationRequired, LocationDescription, (LocationChoices.length == 1) ? null : LocationChoices);
	}
	pairs.add(newLocationPair);
	String BrowsableSchemasName = "BrowsableSchemas";
	// A comma-separated value such as "A,B" is kept whole as the value. Only the choices text,
	// empty here, is split.
	String BrowsableSchemasValue = info.getProperty("browsableschemas", "");
	String BrowsableSchemasDescription = "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .";
	String BrowsableSchemasChoicesRaw = "";
	String[] BrowsableSchemasChoices = BrowsableSchemasChoicesRaw.split(",");
	boolean BrowsableSchemasRequired = false;
	ConnectionProperty newBrowsableSchemasPair = null;
	String BrowsableSchemasKey = BrowsableSchemasName.toLowerCase();
	if (givenProperties.containsKey(BrowsableSchemasKey)) {
		newBrowsableSchemasPair = (ConnectionProperty) givenProperties.get(BrowsableSchemasKey);
		newBrowsableSchemasPair.description = BrowsableSchemasDescription;
		newBrowsableSchemasPair.name = BrowsableSchemasName;
		newBrowsableSchemasPair.required = BrowsableSchemasRequired;
		newBrowsableSchemasPair.choices = (BrowsableSchemasChoices.length == 1) ? null : BrowsableSchemasChoices;
	}
	else {
		newBrowsableSchemasPair = new ConnectionProperty(BrowsableSchemasName, BrowsableSchemasValue, BrowsableSchemasRequired, BrowsableSchemasDescription, (BrowsableSchemasChoices.length == 1) ? null : BrowsableSchemasChoices);
	}
	pairs.add(newBrowsableSchemasPair);
	String TablesName = "Tables";
	// A comma-separated value is kept whole, as for the schema list above.
	String TablesValue = info.getProperty("tables", "");
	String TablesDescription = "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .";
	String TablesChoicesRaw = "";
	String[] TablesChoices = TablesChoicesRaw.split(",");
	boolean TablesRequired = false;
	ConnectionProperty newTablesPair = null;
	String TablesKey = TablesName.toLowerCase();
	if (givenProperties.containsKey(TablesKey)) {
		newTablesPair = (ConnectionProperty) givenProperties.get(TablesKey);
		newTablesPair.description = TablesDescription;
		newTablesPair.name = TablesName;
		newTablesPair.required = TablesRequired;
		newTablesPair.choices = (TablesChoices.length == 1) ? null : TablesChoices;
	}
	else {
		newTablesPair = new ConnectionProperty(TablesName, TablesValue, TablesRequired, TablesDescription, (TablesChoices.length == 1) ? null : TablesChoices);
	}
	pairs.add(newTablesPair);
	String ViewsName = "Views";
	// A comma-separated value is kept whole, as for the table list above.
	String ViewsValue = info.getProperty("views", "");
	String ViewsDescription = "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .";
	String ViewsChoicesRaw = "";
	String[] ViewsChoices = ViewsChoicesRaw.split(",");
	boolean ViewsRequired = false;
	ConnectionProperty newViewsPair = null;
	String ViewsKey = ViewsName.toLowerCase();
	if (givenProperties.containsKey(ViewsKey)) {
		newViewsPair = (ConnectionProperty) givenProperties.get(ViewsKey);
		newViewsPair.description = ViewsDescription;
		newViewsPair.name = ViewsName;
		newViewsPair.required = ViewsRequired;
		newViewsPair.choices = (ViewsChoices.length == 1) ? null : ViewsChoices;
	}
	else {
		newViewsPair = new ConnectionProperty(ViewsName, ViewsValue, ViewsRequired, ViewsDescription, (ViewsChoices.length == 1) ? null : ViewsChoices);
	}
	pairs.add(newViewsPair);
	String ApplicationIntentName = "ApplicationIntent";
	// The default is "ReadWrite", but the choices text is empty, so callers are offered null
	// choices rather than a list.
	String ApplicationIntentValue = info.getProperty("applicationintent", "ReadWrite");
	String ApplicationIntentDescription = "Specifies whether the application intends to access a read-only or read-write version of an availability group database.";
	String ApplicationIntentChoicesRaw = "";
	String[] ApplicationIntentChoices = ApplicationIntentChoicesRaw.split(",");
	boolean ApplicationIntentRequired = false;
	ConnectionProperty newApplicationIntentPair = null;
	String ApplicationIntentKey = ApplicationIntentName.toLowerCase();
	if (givenProperties.containsKey(ApplicationIntentKey)) {
		newApplicationIntentPair = (ConnectionProperty) givenProperties.get(ApplicationIntentKey);
		newApplicationIntentPair.description = ApplicationIntentDescription;
		newApplicationIntentPair.name = ApplicationIntentName;
		newApplicationIntentPair.required = ApplicationIntentRequired;
		newApplicationIntentPair.choices = (ApplicationIntentChoices.length == 1) ? null : ApplicationIntentChoices;
	}
	else {
		newApplicationIntentPair = new ConnectionProperty(ApplicationIntentName, ApplicationIntentValue, ApplicationIntentRequired, ApplicationIntentDescription, (ApplicationIntentChoices.length == 1) ? null : ApplicationIntentChoices);
	}
	pairs.add(newApplicationIntentPair);
	String ApplicationNameName = "ApplicationName";
	// Optional, empty by default; looked up as "applicationname".
	String ApplicationNameValue = info.getProperty("applicationname", "");
	String ApplicationNameDescription = "Specifies the name of the client application connecting to SQL Server.";
	String ApplicationNameChoicesRaw = "";
	String[] ApplicationNameChoices = ApplicationNameChoicesRaw.split(",");
	boolean ApplicationNameRequired = false;
	ConnectionProperty newApplicationNamePair = null;
	String ApplicationNameKey = ApplicationNameName.toLowerCase();
	if (givenProperties.containsKey(ApplicationNameKey)) {
		newApplicationNamePair = (ConnectionProperty) givenProperties.get(ApplicationNameKey);
		newApplicationNamePair.description = ApplicationNameDescription;
		newApplicationNamePair.name = ApplicationNameName;
		newApplicationNamePair.required = ApplicationNameRequired;
		newApplicationNamePair.choices = (ApplicationNameChoices.length == 1) ? null : ApplicationNameChoices;
	}
	else {
		newApplicationNamePair = new ConnectionProperty(ApplicationNameName, ApplicationNameValue, ApplicationNameRequired, ApplicationNameDescription, (ApplicationNameChoices.length == 1) ? null : ApplicationNameChoices);
	}
	pairs.add(newApplicationNamePair);
	String BatchSizeName = "BatchSize";
	// The default "0" is text and not interpreted here.
	String BatchSizeValue = info.getProperty("batchsize", "0");
	String BatchSizeDescription = "Specifies the maximum number of rows included in each batch submitted during batch operations.";
	String BatchSizeChoicesRaw = "";
	String[] BatchSizeChoices = BatchSizeChoicesRaw.split(",");
	boolean BatchSizeRequired = false;
	ConnectionProperty newBatchSizePair = null;
	String BatchSizeKey = BatchSizeName.toLowerCase();
	if (givenProperties.containsKey(BatchSizeKey)) {
		newBatchSizePair = (ConnectionProperty) givenProperties.get(BatchSizeKey);
		newBatchSizePair.description = BatchSizeDescription;
		newBatchSizePair.name = BatchSizeName;
		newBatchSizePair.required = BatchSizeRequired;
		newBatchSizePair.choices = (BatchSizeChoices.length == 1) ? null : BatchSizeChoices;
	}
	else {
		newBatchSizePair = new ConnectionProperty(BatchSizeName, BatchSizeValue, BatchSizeRequired, BatchSizeDescription, (BatchSizeChoices.length == 1) ? null : BatchSizeChoices);
	}
	pairs.add(newBatchSizePair);
	String ConnectionLifeTimeName = "ConnectionLifeTime";
	// The display name "ConnectionLifeTime" lower-cases to "connectionlifetime", the same form
	// found in the validation set used by connect.
	String ConnectionLifeTimeValue = info.getProperty("connectionlifetime", "0");
	String ConnectionLifeTimeDescription = "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.";
	String ConnectionLifeTimeChoicesRaw = "";
	String[] ConnectionLifeTimeChoices = ConnectionLifeTimeChoicesRaw.split(",");
	boolean ConnectionLifeTimeRequired = false;
	ConnectionProperty newConnectionLifeTimePair = null;
	String ConnectionLifeTimeKey = ConnectionLifeTimeName.toLowerCase();
	if (givenProperties.containsKey(ConnectionLifeTimeKey)) {
		newConnectionLifeTimePair = (ConnectionProperty) givenProperties.get(ConnectionLifeTimeKey);
		newConnectionLifeTimePair.description = ConnectionLifeTimeDescription;
		newConnectionLifeTimePair.name = ConnectionLifeTimeName;
		newConnectionLifeTimePair.required = ConnectionLifeTimeRequired;
		newConnectionLifeTimePair.choices = (ConnectionLifeTimeChoices.length == 1) ? null : ConnectionLifeTimeChoices;
	}
	else {
		newConnectionLifeTimePair = new ConnectionProperty(ConnectionLifeTimeName, ConnectionLifeTimeValue, ConnectionLifeTimeRequired, ConnectionLifeTimeDescription, (ConnectionLifeTimeChoices.length == 1) ? null : ConnectionLifeTimeChoices);
	}
	pairs.add(newConnectionLifeTimePair);
	String ConnectOnOpenName = "ConnectOnOpen";
	// The default "False" is capitalised; there is no choices list.
	String ConnectOnOpenValue = info.getProperty("connectonopen", "False");
	String ConnectOnOpenDescription = "Specifies whether the provider establishes a connection to SQL Server immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.";
	String ConnectOnOpenChoicesRaw = "";
	String[] ConnectOnOpenChoices = ConnectOnOpenChoicesRaw.split(",");
	boolean ConnectOnOpenRequired = false;
	ConnectionProperty newConnectOnOpenPair = null;
	String ConnectOnOpenKey = ConnectOnOpenName.toLowerCase();
	if (givenProperties.containsKey(ConnectOnOpenKey)) {
		newConnectOnOpenPair = (ConnectionProperty) givenProperties.get(ConnectOnOpenKey);
		newConnectOnOpenPair.description = ConnectOnOpenDescription;
		newConnectOnOpenPair.name = ConnectOnOpenName;
		newConnectOnOpenPair.required = ConnectOnOpenRequired;
		newConnectOnOpenPair.choices = (ConnectOnOpenChoices.length == 1) ? null : ConnectOnOpenChoices;
	}
	else {
		newConnectOnOpenPair = new ConnectionProperty(ConnectOnOpenName, ConnectOnOpenValue, ConnectOnOpenRequired, ConnectOnOpenDescription, (ConnectOnOpenChoices.length == 1) ? null : ConnectOnOpenChoices);
	}
	pairs.add(newConnectOnOpenPair);
	String DateTimeParameterTypeName = "DateTimeParameterType";
	// Two choices; the default DATETIME2 is the first.
	String DateTimeParameterTypeValue = info.getProperty("datetimeparametertype", "DATETIME2");
	String DateTimeParameterTypeDescription = "Controls whether datetime parameter values are formatted as SQL literals with three or seven fractional-second digits.";
	String DateTimeParameterTypeChoicesRaw = "DATETIME2,DATETIME";
	String[] DateTimeParameterTypeChoices = DateTimeParameterTypeChoicesRaw.split(",");
	boolean DateTimeParameterTypeRequired = false;
	ConnectionProperty newDateTimeParameterTypePair = null;
	String DateTimeParameterTypeKey = DateTimeParameterTypeName.toLowerCase();
	if (givenProperties.containsKey(DateTimeParameterTypeKey)) {
		newDateTimeParameterTypePair = (ConnectionProperty) givenProperties.get(DateTimeParameterTypeKey);
		newDateTimeParameterTypePair.description = DateTimeParameterTypeDescription;
		newDateTimeParameterTypePair.name = DateTimeParameterTypeName;
		newDateTimeParameterTypePair.required = DateTimeParameterTypeRequired;
		newDateTimeParameterTypePair.choices = (DateTimeParameterTypeChoices.length == 1) ? null : DateTimeParameterTypeChoices;
	}
	else {
		newDateTimeParameterTypePair = new ConnectionProperty(DateTimeParameterTypeName, DateTimeParameterTypeValue, DateTimeParameterTypeRequired, DateTimeParameterTypeDescription, (DateTimeParameterTypeChoices.length == 1) ? null : DateTimeParameterTypeChoices);
	}
	pairs.add(newDateTimeParameterTypePair);
	String IncludeSystemSchemasName = "IncludeSystemSchemas";
	// The default "True" is capitalised; there is no choices list.
	String IncludeSystemSchemasValue = info.getProperty("includesystemschemas", "True");
	String IncludeSystemSchemasDescription = "Specifies whether to include system schemas such as guest, sys, INFORMATION_SCHEMA, and schemas prefixed with db_ during schema discovery.";
	String IncludeSystemSchemasChoicesRaw = "";
	String[] IncludeSystemSchemasChoices = IncludeSystemSchemasChoicesRaw.split(",");
	boolean IncludeSystemSchemasRequired = false;
	ConnectionProperty newIncludeSystemSchemasPair = null;
	String IncludeSystemSchemasKey = IncludeSystemSchemasName.toLowerCase();
	if (givenProperties.containsKey(IncludeSystemSchemasKey)) {
		newIncludeSystemSchemasPair = (ConnectionProperty) givenProperties.get(IncludeSystemSchemasKey);
		newIncludeSystemSchemasPair.description = IncludeSystemSchemasDescription;
		newIncludeSystemSchemasPair.name = IncludeSystemSchemasName;
		newIncludeSystemSchemasPair.required = IncludeSystemSchemasRequired;
		newIncludeSystemSchemasPair.choices = (IncludeSystemSchemasChoices.length == 1) ? null : IncludeSystemSchemasChoices;
	}
	else {
		newIncludeSystemSchemasPair = new ConnectionProperty(IncludeSystemSchemasName, IncludeSystemSchemasValue, IncludeSystemSchemasRequired, IncludeSystemSchemasDescription, (IncludeSystemSchemasChoices.length == 1) ? null : IncludeSystemSchemasChoices);
	}
	pairs.add(newIncludeSystemSchemasPair);
	String IncludeTableTypesName = "IncludeTableTypes";
	// The default "True" is capitalised; there is no choices list.
	String IncludeTableTypesValue = info.getProperty("includetabletypes", "True");
	String IncludeTableTypesDescription = "Specifies whether to query SQL Server for the object types of individual tables and views.";
	String IncludeTableTypesChoicesRaw = "";
	String[] IncludeTableTypesChoices = IncludeTableTypesChoicesRaw.split(",");
	boolean IncludeTableTypesRequired = false;
	ConnectionProperty newIncludeTableTypesPair = null;
	String IncludeTableTypesKey = IncludeTableTypesName.toLowerCase();
	if (givenProperties.containsKey(IncludeTableTypesKey)) {
		newIncludeTableTypesPair = (ConnectionProperty) givenProperties.get(IncludeTableTypesKey);
		newIncludeTableTypesPair.description = IncludeTableTypesDescription;
		newIncludeTableTypesPair.name = IncludeTableTypesName;
		newIncludeTableTypesPair.required = IncludeTableTypesRequired;
		newIncludeTableTypesPair.choices = (IncludeTableTypesChoices.length == 1) ? null : IncludeTableTypesChoices;
	}
	else {
		newIncludeTableTypesPair = new ConnectionProperty(IncludeTableTypesName, IncludeTableTypesValue, IncludeTableTypesRequired, IncludeTableTypesDescription, (IncludeTableTypesChoices.length == 1) ? null : IncludeTableTypesChoices);
	}
	pairs.add(newIncludeTableTypesPair);
	String MaxRowsName = "MaxRows";
	// The default "-1" is reported as text; nothing here interprets it.
	String MaxRowsValue = info.getProperty("maxrows", "-1");
	String MaxRowsDescription = "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.";
	String MaxRowsChoicesRaw = "";
	String[] MaxRowsChoices = MaxRowsChoicesRaw.split(",");
	boolean MaxRowsRequired = false;
	ConnectionProperty newMaxRowsPair = null;
	String MaxRowsKey = MaxRowsName.toLowerCase();
	if (givenProperties.containsKey(MaxRowsKey)) {
		newMaxRowsPair = (ConnectionProperty) givenProperties.get(MaxRowsKey);
		newMaxRowsPair.description = MaxRowsDescription;
		newMaxRowsPair.name = MaxRowsName;
		newMaxRowsPair.required = MaxRowsRequired;
		newMaxRowsPair.choices = (MaxRowsChoices.length == 1) ? null : MaxRowsChoices;
	}
	else {
		newMaxRowsPair = new ConnectionProperty(MaxRowsName, MaxRowsValue, MaxRowsRequired, MaxRowsDescription, (MaxRowsChoices.length == 1) ? null : MaxRowsChoices);
	}
	pairs.add(newMaxRowsPair);
	String MultiSubnetFailoverName = "MultiSubnetFailover";
	// The default "false" is lower case; there is no choices list.
	String MultiSubnetFailoverValue = info.getProperty("multisubnetfailover", "false");
	String MultiSubnetFailoverDescription = "Enable the MultiSubnetFailover property to resolve the AG Listener's DNS name when connecting to a multi-subnet Always On availability group.";
	String MultiSubnetFailoverChoicesRaw = "";
	String[] MultiSubnetFailoverChoices = MultiSubnetFailoverChoicesRaw.split(",");
	boolean MultiSubnetFailoverRequired = false;
	ConnectionProperty newMultiSubnetFailoverPair = null;
	String MultiSubnetFailoverKey = MultiSubnetFailoverName.toLowerCase();
	if (givenProperties.containsKey(MultiSubnetFailoverKey)) {
		newMultiSubnetFailoverPair = (ConnectionProperty) givenProperties.get(MultiSubnetFailoverKey);
		newMultiSubnetFailoverPair.description = MultiSubnetFailoverDescription;
		newMultiSubnetFailoverPair.name = MultiSubnetFailoverName;
		newMultiSubnetFailoverPair.required = MultiSubnetFailoverRequired;
		newMultiSubnetFailoverPair.choices = (MultiSubnetFailoverChoices.length == 1) ? null : MultiSubnetFailoverChoices;
	}
	else {
		newMultiSubnetFailoverPair = new ConnectionProperty(MultiSubnetFailoverName, MultiSubnetFailoverValue, MultiSubnetFailoverRequired, MultiSubnetFailoverDescription, (MultiSubnetFailoverChoices.length == 1) ? null : MultiSubnetFailoverChoices);
	}
	pairs.add(newMultiSubnetFailoverPair);
	String OtherName = "Other";
	// Free text with an empty default. Its contents are not split or checked here.
	String OtherValue = info.getProperty("other", "");
	String OtherDescription = "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.";
	String OtherChoicesRaw = "";
	String[] OtherChoices = OtherChoicesRaw.split(",");
	boolean OtherRequired = false;
	ConnectionProperty newOtherPair = null;
	String OtherKey = OtherName.toLowerCase();
	if (givenProperties.containsKey(OtherKey)) {
		newOtherPair = (ConnectionProperty) givenProperties.get(OtherKey);
		newOtherPair.description = OtherDescription;
		newOtherPair.name = OtherName;
		newOtherPair.required = OtherRequired;
		newOtherPair.choices = (OtherChoices.length == 1) ? null : OtherChoices;
	}
	else {
		newOtherPair = new ConnectionProperty(OtherName, OtherValue, OtherRequired, OtherDescription, (OtherChoices.length == 1) ? null : OtherChoices);
	}
	pairs.add(newOtherPair);
	String PoolIdleTimeoutName = "PoolIdleTimeout";
	// The default "60" is text. Reported whether or not pooling is turned on.
	String PoolIdleTimeoutValue = info.getProperty("poolidletimeout", "60");
	String PoolIdleTimeoutDescription = "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.";
	String PoolIdleTimeoutChoicesRaw = "";
	String[] PoolIdleTimeoutChoices = PoolIdleTimeoutChoicesRaw.split(",");
	boolean PoolIdleTimeoutRequired = false;
	ConnectionProperty newPoolIdleTimeoutPair = null;
	String PoolIdleTimeoutKey = PoolIdleTimeoutName.toLowerCase();
	if (givenProperties.containsKey(PoolIdleTimeoutKey)) {
		newPoolIdleTimeoutPair = (ConnectionProperty) givenProperties.get(PoolIdleTimeoutKey);
		newPoolIdleTimeoutPair.description = PoolIdleTimeoutDescription;
		newPoolIdleTimeoutPair.name = PoolIdleTimeoutName;
		newPoolIdleTimeoutPair.required = PoolIdleTimeoutRequired;
		newPoolIdleTimeoutPair.choices = (PoolIdleTimeoutChoices.length == 1) ? null : PoolIdleTimeoutChoices;
	}
	else {
		newPoolIdleTimeoutPair = new ConnectionProperty(PoolIdleTimeoutName, PoolIdleTimeoutValue, PoolIdleTimeoutRequired, PoolIdleTimeoutDescription, (PoolIdleTimeoutChoices.length == 1) ? null : PoolIdleTimeoutChoices);
	}
	pairs.add(newPoolIdleTimeoutPair);
	String PoolMaxSizeName = "PoolMaxSize";
	// The default "100" is text; not parsed.
	String PoolMaxSizeValue = info.getProperty("poolmaxsize", "100");
	String PoolMaxSizeDescription = "Specifies the maximum number of connections allowed in the connection pool.";
	String PoolMaxSizeChoicesRaw = "";
	String[] PoolMaxSizeChoices = PoolMaxSizeChoicesRaw.split(",");
	boolean PoolMaxSizeRequired = false;
	ConnectionProperty newPoolMaxSizePair = null;
	String PoolMaxSizeKey = PoolMaxSizeName.toLowerCase();
	if (givenProperties.containsKey(PoolMaxSizeKey)) {
		newPoolMaxSizePair = (ConnectionProperty) givenProperties.get(PoolMaxSizeKey);
		newPoolMaxSizePair.description = PoolMaxSizeDescription;
		newPoolMaxSizePair.name = PoolMaxSizeName;
		newPoolMaxSizePair.required = PoolMaxSizeRequired;
		newPoolMaxSizePair.choices = (PoolMaxSizeChoices.length == 1) ? null : PoolMaxSizeChoices;
	}
	else {
		newPoolMaxSizePair = new ConnectionProperty(PoolMaxSizeName, PoolMaxSizeValue, PoolMaxSizeRequired, PoolMaxSizeDescription, (PoolMaxSizeChoices.length == 1) ? null : PoolMaxSizeChoices);
	}
	pairs.add(newPoolMaxSizePair);
	String PoolMinSizeName = "PoolMinSize";
	// The default "1" is text. Nothing here compares it with the maximum pool size.
	String PoolMinSizeValue = info.getProperty("poolminsize", "1");
	String PoolMinSizeDescription = "Specifies the minimum number of connections to be maintained in the connection pool at all times.";
	String PoolMinSizeChoicesRaw = "";
	String[] PoolMinSizeChoices = PoolMinSizeChoicesRaw.split(",");
	boolean PoolMinSizeRequired = false;
	ConnectionProperty newPoolMinSizePair = null;
	String PoolMinSizeKey = PoolMinSizeName.toLowerCase();
	if (givenProperties.containsKey(PoolMinSizeKey)) {
		newPoolMinSizePair = (ConnectionProperty) givenProperties.get(PoolMinSizeKey);
		newPoolMinSizePair.description = PoolMinSizeDescription;
		newPoolMinSizePair.name = PoolMinSizeName;
		newPoolMinSizePair.required = PoolMinSizeRequired;
		newPoolMinSizePair.choices = (PoolMinSizeChoices.length == 1) ? null : PoolMinSizeChoices;
	}
	else {
		newPoolMinSizePair = new ConnectionProperty(PoolMinSizeName, PoolMinSizeValue, PoolMinSizeRequired, PoolMinSizeDescription, (PoolMinSizeChoices.length == 1) ? null : PoolMinSizeChoices);
	}
	pairs.add(newPoolMinSizePair);
	String PoolWaitTimeName = "PoolWaitTime";
	// The default "60" is text; not parsed.
	String PoolWaitTimeValue = info.getProperty("poolwaittime", "60");
	String PoolWaitTimeDescription = "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.";
	String PoolWaitTimeChoicesRaw = "";
	String[] PoolWaitTimeChoices = PoolWaitTimeChoicesRaw.split(",");
	boolean PoolWaitTimeRequired = false;
	ConnectionProperty newPoolWaitTimePair = null;
	String PoolWaitTimeKey = PoolWaitTimeName.toLowerCase();
	if (givenProperties.containsKey(PoolWaitTimeKey)) {
		newPoolWaitTimePair = (ConnectionProperty) givenProperties.get(PoolWaitTimeKey);
		newPoolWaitTimePair.description = PoolWaitTimeDescription;
		newPoolWaitTimePair.name = PoolWaitTimeName;
		newPoolWaitTimePair.required = PoolWaitTimeRequired;
		newPoolWaitTimePair.choices = (PoolWaitTimeChoices.length == 1) ? null : PoolWaitTimeChoices;
	}
	else {
		newPoolWaitTimePair = new ConnectionProperty(PoolWaitTimeName, PoolWaitTimeValue, PoolWaitTimeRequired, PoolWaitTimeDescription, (PoolWaitTimeChoices.length == 1) ? null : PoolWaitTimeChoices);
	}
	pairs.add(newPoolWaitTimePair);
	String QueryPassthroughName = "QueryPassthrough";
	// The default "true" is lower case; there is no choices list.
	String QueryPassthroughValue = info.getProperty("querypassthrough", "true");
	String QueryPassthroughDescription = "This option passes the query to the SQL Server server as is.";
	String QueryPassthroughChoicesRaw = "";
	String[] QueryPassthroughChoices = QueryPassthroughChoicesRaw.split(",");
	boolean QueryPassthroughRequired = false;
	ConnectionProperty newQueryPassthroughPair = null;
	String QueryPassthroughKey = QueryPassthroughName.toLowerCase();
	if (givenProperties.containsKey(QueryPassthroughKey)) {
		newQueryPassthroughPair = (ConnectionProperty) givenProperties.get(QueryPassthroughKey);
		newQueryPassthroughPair.description = QueryPassthroughDescription;
		newQueryPassthroughPair.name = QueryPassthroughName;
		newQueryPassthroughPair.required = QueryPassthroughRequired;
		newQueryPassthroughPair.choices = (QueryPassthroughChoices.length == 1) ? null : QueryPassthroughChoices;
	}
	else {
		newQueryPassthroughPair = new ConnectionProperty(QueryPassthroughName, QueryPassthroughValue, QueryPassthroughRequired, QueryPassthroughDescription, (QueryPassthroughChoices.length == 1) ? null : QueryPassthroughChoices);
	}
	pairs.add(newQueryPassthroughPair);
	String ReadonlyName = "Readonly";
	// The display name "Readonly" lower-cases to "readonly", matching the key connect validates.
	String ReadonlyValue = info.getProperty("readonly", "false");
	String ReadonlyDescription = "Toggles read-only access to SQL Server from the provider.";
	String ReadonlyChoicesRaw = "";
	String[] ReadonlyChoices = ReadonlyChoicesRaw.split(",");
	boolean ReadonlyRequired = false;
	ConnectionProperty newReadonlyPair = null;
	String ReadonlyKey = ReadonlyName.toLowerCase();
	if (givenProperties.containsKey(ReadonlyKey)) {
		newReadonlyPair = (ConnectionProperty) givenProperties.get(ReadonlyKey);
		newReadonlyPair.description = ReadonlyDescription;
		newReadonlyPair.name = ReadonlyName;
		newReadonlyPair.required = ReadonlyRequired;
		newReadonlyPair.choices = (ReadonlyChoices.length == 1) ? null : ReadonlyChoices;
	}
	else {
		newReadonlyPair = new ConnectionProperty(ReadonlyName, ReadonlyValue, ReadonlyRequired, ReadonlyDescription, (ReadonlyChoices.length == 1) ? null : ReadonlyChoices);
	}
	pairs.add(newReadonlyPair);
	String RTKName = "RTK";
	// Only the URL or info can supply this value here. The static runtimeKey fallback used by
	// connect is not consulted, so that key never appears in this report.
	String RTKValue = info.getProperty("rtk", "");
	String RTKDescription = "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.";
	String RTKChoicesRaw = "";
	String[] RTKChoices = RTKChoicesRaw.split(",");
	boolean RTKRequired = false;
	ConnectionProperty newRTKPair = null;
	String RTKKey = RTKName.toLowerCase();
	if (givenProperties.containsKey(RTKKey)) {
		newRTKPair = (ConnectionProperty) givenProperties.get(RTKKey);
		newRTKPair.description = RTKDescription;
		newRTKPair.name = RTKName;
		newRTKPair.required = RTKRequired;
		newRTKPair.choices = (RTKChoices.length == 1) ? null : RTKChoices;
	}
	else {
		newRTKPair = new ConnectionProperty(RTKName, RTKValue, RTKRequired, RTKDescription, (RTKChoices.length == 1) ? null : RTKChoices);
	}
	pairs.add(newRTKPair);
	String TimeoutName = "Timeout";
	// The default "30" is text; not parsed.
	String TimeoutValue = info.getProperty("timeout", "30");
	String TimeoutDescription = "Specifies the number of seconds the provider waits before timing out an operation.";
	String TimeoutChoicesRaw = "";
	String[] TimeoutChoices = TimeoutChoicesRaw.split(",");
	boolean TimeoutRequired = false;
	ConnectionProperty newTimeoutPair = null;
	String TimeoutKey = TimeoutName.toLowerCase();
	if (givenProperties.containsKey(TimeoutKey)) {
		newTimeoutPair = (ConnectionProperty) givenProperties.get(TimeoutKey);
		newTimeoutPair.description = TimeoutDescription;
		newTimeoutPair.name = TimeoutName;
		newTimeoutPair.required = TimeoutRequired;
		newTimeoutPair.choices = (TimeoutChoices.length == 1) ? null : TimeoutChoices;
	}
	else {
		newTimeoutPair = new ConnectionProperty(TimeoutName, TimeoutValue, TimeoutRequired, TimeoutDescription, (TimeoutChoices.length == 1) ? null : TimeoutChoices);
	}
	pairs.add(newTimeoutPair);
	String UseConnectionPoolingName = "UseConnectionPooling";
	// The default "False" is capitalised. The pool entries above are reported whatever this value
	// is.
	String UseConnectionPoolingValue = info.getProperty("useconnectionpooling", "False");
	String UseConnectionPoolingDescription = "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.";
	String UseConnectionPoolingChoicesRaw = "";
	String[] UseConnectionPoolingChoices = UseConnectionPoolingChoicesRaw.split(",");
	boolean UseConnectionPoolingRequired = false;
	ConnectionProperty newUseConnectionPoolingPair = null;
	String UseConnectionPoolingKey = UseConnectionPoolingName.toLowerCase();
	if (givenProperties.containsKey(UseConnectionPoolingKey)) {
		newUseConnectionPoolingPair = (ConnectionProperty) givenProperties.get(UseConnectionPoolingKey);
		newUseConnectionPoolingPair.description = UseConnectionPoolingDescription;
		newUseConnectionPoolingPair.name = UseConnectionPoolingName;
		newUseConnectionPoolingPair.required = UseConnectionPoolingRequired;
		newUseConnectionPoolingPair.choices = (UseConnectionPoolingChoices.length == 1) ? null : UseConnectionPoolingChoices;
	}
	else {
		newUseConnectionPoolingPair = new ConnectionProperty(UseConnectionPoolingName, UseConnectionPoolingValue, UseConnectionPoolingRequired, UseConnectionPoolingDescription, (UseConnectionPoolingChoices.length == 1) ? null : UseConnectionPoolingChoices);
	}
	pairs.add(newUseConnectionPoolingPair);
	String WorkstationIDName = "WorkstationID";
	// Optional, empty by default. This is the last entry, so it ends the returned array.
	String WorkstationIDValue = info.getProperty("workstationid", "");
	String WorkstationIDDescription = "Specifies the client workstation name sent to SQL Server.";
	String WorkstationIDChoicesRaw = "";
	String[] WorkstationIDChoices = WorkstationIDChoicesRaw.split(",");
	boolean WorkstationIDRequired = false;
	ConnectionProperty newWorkstationIDPair = null;
	String WorkstationIDKey = WorkstationIDName.toLowerCase();
	if (givenProperties.containsKey(WorkstationIDKey)) {
		newWorkstationIDPair = (ConnectionProperty) givenProperties.get(WorkstationIDKey);
		newWorkstationIDPair.description = WorkstationIDDescription;
		newWorkstationIDPair.name = WorkstationIDName;
		newWorkstationIDPair.required = WorkstationIDRequired;
		newWorkstationIDPair.choices = (WorkstationIDChoices.length == 1) ? null : WorkstationIDChoices;
	}
	else {
		newWorkstationIDPair = new ConnectionProperty(WorkstationIDName, WorkstationIDValue, WorkstationIDRequired, WorkstationIDDescription, (WorkstationIDChoices.length == 1) ? null : WorkstationIDChoices);
	}
	pairs.add(newWorkstationIDPair);
    // Converts the pairs into DriverPropertyInfo entries in the order they were added.
    List<DriverPropertyInfo> infoList = new ArrayList<DriverPropertyInfo>();
    for (int i = 0; i < pairs.size(); i++) {
      ConnectionProperty pair = pairs.get(i);
      String propName = pair.name;
      // Only names equal to User or Password, ignoring case, get a trailing space. "User" is
      // reported as "User ", while SSHUser, ProxyUser, FirewallUser and KerberosUser stay
      // unchanged.
      if (propName.equalsIgnoreCase("user")) {
        propName = propName + " ";
      }
      else if (propName.equalsIgnoreCase("password")) {
        propName = propName + " ";
      }
      infoList.add(newPropertyInfo(propName, pair.value, pair.required, pair.description, pair.choices));
    }
    return infoList.toArray(new DriverPropertyInfo[0]);
  }

  /** The key as connect normalises it: spaces out, lower case, and underscores out unless it starts with "_persist_". */
  private static String normalizedKey(String key) {
    // Example: "Auth Scheme" becomes "authscheme", and "_Persist_X" becomes "_persist_x", which
    // keeps its underscores because of the _persist_ check.
    key = key.replace(" ", "").toLowerCase();
    return key.startsWith("_persist_") ? key : key.replace("_", "");
  }

  /**
   * Reports one entry per definition row, advancing with next() from wherever props currently
   * stands. Columns: 0 is the name and 3 the value, as in connect, 5 the description, 6 the
   * required flag (true only for the text "true" in any case), and 4 the choices.
   */
  private DriverPropertyInfo[] buildPropertyInfo(PropertyDefinitions props) {

    List propertyInfos = new ArrayList();
    while (props.next()) {

        // A choices text without a comma gives null choices, the same outcome as the length-1 rule
        // in getPropertyInfo. Example: "A,B" gives two choices, while "A" gives null.
        String choices = props.getColumn(4);
        propertyInfos.add(
                newPropertyInfo(props.getColumn(0), props.getColumn(3), props.getColumn(6).equalsIgnoreCase("true"), props.getColumn(5), choices.indexOf(",") > -1 ? choices.split(",") : null)
        );
    }
    return (DriverPropertyInfo[]) propertyInfos.toArray(new DriverPropertyInfo[propertyInfos.size()]);
  }

  /**
   * Copies one setting from the normalised caller properties into the driver settings. The lookup
   * key is lowerKey, so the name argument is never read. A present value always wins over defaultValue,
   * and defaultValue is used only when the key is absent and not null.
   */
  private static void copyProperty(Hashtable driverProps, String name, Properties info, String lowerKey, String defaultValue) {
    // Looked up by the normalised key. null when the key is absent.
    Object oValue = info.get(lowerKey);
    // The customizedlog entry is copied only when the caller supplied it. It is stored as the raw
    // object, never converted to text and never defaulted.
    if (StringUtils.equalsIgnoreCase("CustomizedLog", lowerKey)) {
      if (info.containsKey(lowerKey))
        driverProps.put(lowerKey, oValue);
    } else {
      // A stream is stored as the object itself, so it is not replaced by its toString text.
      if (oValue instanceof InputStream) {
        driverProps.put(lowerKey, oValue);
      } else if (info.containsKey(lowerKey)) {
        // A present value is stored as text and always takes priority over defaultValue.
        driverProps.put(lowerKey, oValue.toString());
      } else if (defaultValue != null) {
        driverProps.put(lowerKey, defaultValue);
      }
    }
  }

  /**
   * Applies the same value rule as copyProperty, without a default: streams are kept as objects
   * and everything else becomes its toString text. value must not be null, because toString is
   * called on it; connect passes only values it has just stored.
   */
  private static void putProperty(Hashtable table, String key, Object value) {
    if (value instanceof InputStream) {
      table.put(key, value);
    } else {
      table.put(key, value.toString());
    }
  }

  /**
   * Creates the entry with a null value, then sets value, required, description and choices
   * directly on its public fields. A null value stays null.
   */
  private DriverPropertyInfo newPropertyInfo(String key, String value, boolean required, String description, String[] choices) {

    DriverPropertyInfo info = new DriverPropertyInfo(key, null);
    info.value = value != null ? value.toString() : null;
    info.required = required;
    info.description = description;
    info.choices = choices;
    return info;
  }

  /**
   * Indicates whether the driver is JDBC compliant.
   *
   * @return true if the driver is JDBC compliant; otherwise false.
   */
  public boolean jdbcCompliant() {
    // Constant; the driver reports itself as not JDBC compliant.
    return false;
  }

  /**
   * Not supported; always throws an SQLFeatureNotSupportedException.
   *
   * @return never returns normally
   */
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("Not supported yet.");
  }

/**
 * Mutable holder used only by getPropertyInfo. URL settings are stored first with placeholder
 * fields, then the matching block rewrites name, description, required and choices while keeping
 * value. It is declared inside SqlServerDriver without static, so each instance belongs to a
 * driver object and is created only from the instance method getPropertyInfo.
 */
class ConnectionProperty {
  public ConnectionProperty(String name, String value, boolean required, String description, String[] choices) {
    this.name = name;
    this.value = value;
    this.required = required;
    this.description = description;
    this.choices = choices;
  }

  /**
   * Starts as the raw URL key for URL settings and is replaced by the display spelling when a
   * block claims the key.
   */
  public String name;
  /**
   * Trimmed text when it came from the URL. Never reassigned after construction.
   */
  public String value;
  /**
   * false for every pair built from URL settings until a block sets it.
   */
  public boolean required;
  public String description;
  /**
   * null when the choices text holds fewer than two entries.
   */
  public String[] choices;
}

}
