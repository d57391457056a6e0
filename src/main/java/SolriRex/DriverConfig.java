/*
 * Sets up process-wide driver configuration and opens connections. A static initializer fills the
 * shared settings table with SQL capabilities, function lists, metadata caching, authentication
 * and normalization options, registers procedure classes by name and appends provider extensions,
 * all once when the class loads. connect can rewrite the server and port properties from a DNS
 * seed list and checks that a user name is present for the NTLM, Password and Kerberos schemes. It
 * then links an authentication request and a request composer to each other and returns a
 * connection built on them.
 */
package SolriRex;

import java.util.Hashtable;

public class DriverConfig {

	/**
	 * Procedure classes keyed by fully qualified upper-case name; Hashtable synchronizes each
	 * call.
	 */
	public static final Hashtable<String, Class> proceduresByName = new Hashtable<String, Class>();
	public static final Hashtable<String, Class> typesByName = new Hashtable<String, Class>();
	/**
	 * One settings object shared by every caller; both the static block and applySetting write
	 * into it.
	 */
	public static final ProviderSettings settings = new ProviderSettings();
	/**
	 * Both quote strings are a double quote, so identifiers are quoted as "name".
	 */
	private static String openQuote = "\"";
	private static String closeQuote = "\"";
	
	static {
		// Runs once when the class is initialized, which happens before the first static call such
		// as connect, so every connection sees these defaults.
		settings.set(SettingKey.DataTypeExtensionClass,  DataTypeExtension.class);
		settings.set(SettingKey.AllowEvaluateCriteria, false);
		settings.set(SettingKey.AllowNormalizeSQL, true);
		settings.set(SettingKey.BatchOperationMode, "General");
		settings.set(SettingKey.SupportsAccessMultipleIdSelect, true);
		settings.set(SettingKey.SupportNoTableQuery, true);
		settings.set(SettingKey.ExpandAsteriskColumn, false);
		settings.set(SettingKey.AllowUpdatesWithoutKey, true);
		settings.set(SettingKey.UseConnectionPooling, true);
		settings.set(SettingKey.SupportIndexInProvider, true);
		settings.set(SettingKey.SupportInsertSelect, true);
		settings.set(SettingKey.IdentifierOpenQuote, openQuote);
		settings.set(SettingKey.IdentifierCloseQuote, closeQuote);
		settings.set(SettingKey.SupportTransaction, true);
		settings.set(SettingKey.StringFunctions, "CONCAT,INSERT,LEFT,LTRIM,LENGTH,LOCATE,LCASE,REPEAT,REPLACE,RIGHT,RTRIM,SUBSTRING,UCASE,ASCII,CHAR,LOCATE_2,SOUNDEX,SPACE,BIT_LENGTH,CHAR_LENGTH,OCTET_LENGTH,POSITION");
		settings.set(SettingKey.NumericFunctions, "ABS,ACOS,ASIN,ATAN,ATAN2,CEILING,COS,COT,EXP,FLOOR,LOG,MOD,SIGN,SIN,SQRT,TAN,PI,RAND,DEGREES,LOG10,POWER,RADIANS,ROUND,TRUNCATE");
		settings.set(SettingKey.TimeDateFunctions, "NOW,CURDATE,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,MONTH,QUARTER,WEEK,YEAR,CURTIME,HOUR,MINUTE,SECOND,TIMESTAMPADD,TIMESTAMPDIFF,DAYNAME,MONTHNAME,CURRENT_DATE,CURRENT_TIME,CURRENT_TIMESTAMP,EXTRACT");

		settings.set(SettingKey.CatalogProperty, "database");
		settings.set(SettingKey.SupportsMultipleSchemas, true);
		settings.set(SettingKey.SupportsMultipleCatalogs, true);
		settings.set(SettingKey.SourceResolvesBatchSize, true);

		// The settings keep one ServerDialect, and DialectRegistry is given a separate instance.
		settings.set(SettingKey.Dialect, new ServerDialect());
		DialectRegistry.register(new ServerDialect());
		settings.set(SettingKey.SQLCapabilityCriteria, SqlCapabilities.DEFAULT_CRITERIA);
		
		settings.set(SettingKey.CacheMetadataSchemas, false);
		settings.set(SettingKey.CacheMetadataTables, false);
		settings.set(SettingKey.CacheMetadataTableColumns, false);		
		// The pattern carries seven fractional-second digits after the seconds field.
		settings.set(SettingKey.SourceDatetimeStringFormat, "yyyy-MM-dd HH:mm:ss.SSSSSSS");
		settings.set(SettingKey.KeyProperties, new String [] {"Server", "Database"});
		
		settings.set(SettingKey.UseOAuth, "*");
		settings.set(SettingKey.HasEmbeddedOAuthToken, true);
		settings.set(SettingKey.XAuthProperties, "user,password");
		
		settings.set(SettingKey.ExpandCatalogSchemas, false);
		settings.set(SettingKey.SupportLocalDateTime, true);
		
		// Refreshing a token and getting an access token both resolve to OAuthTokenProcedure.
		proceduresByName.put("RSSBUS.SQLADOOPS.SQLREFRESHOAUTHTOKEN", OAuthTokenProcedure.class);
		proceduresByName.put("RSSBUS.SQLADOOPS.SQLGETOAUTHACCESSTOKEN", OAuthTokenProcedure.class);		
		proceduresByName.put("RSSBUS.SQLADOOPS.SQLGETOAUTHAUTHORIZATIONURL", OAuthAuthorizationUrlProcedure.class);
		
		settings.set(SettingKey.CustomizedSysTables, new String [] {"RefObjectName=BASE_OBJECT_NAME"});
		settings.set(SettingKey.CustomizedTableTypeExtension, TableTypes.class);
		settings.set(SettingKey.SourceResolvesFunctions, "FullFunction");

		settings.set(SettingKey.NormalizationOptions, new String[]{
		    "FunctionSubstitute",
		    "ReplaceAliasInProjection",
		    "FormulaAlias",
		    "ResolveTableAlias",
		    "WrapSubExpr",
		    "TableauOperator"
		});
		settings.set(SettingKey.CustomizedDataTypeDescriptor,  CustomDataTypeDescriptor.class); 
		settings.set(SettingKey.AssumeColumnsAreStandard, false);
		settings.set(SettingKey.InsertOptimizationBehavior, "NONE");
		settings.set(SettingKey.EmbeddedCredentialProvider, CredentialProvider.class);

		// Thirty-five extensions are appended in numeric order, 01 through 35.
		ExtensionRegistry.extensions.add(new ProviderExtension01());		
		ExtensionRegistry.extensions.add(new ProviderExtension02());		
		ExtensionRegistry.extensions.add(new ProviderExtension03());		
		ExtensionRegistry.extensions.add(new ProviderExtension04());		
		ExtensionRegistry.extensions.add(new ProviderExtension05());		
		ExtensionRegistry.extensions.add(new ProviderExtension06());		
		ExtensionRegistry.extensions.add(new ProviderExtension07());		
		ExtensionRegistry.extensions.add(new ProviderExtension08());		
		ExtensionRegistry.extensions.add(new ProviderExtension09());		
		ExtensionRegistry.extensions.add(new ProviderExtension10());		
		ExtensionRegistry.extensions.add(new ProviderExtension11());		
		ExtensionRegistry.extensions.add(new ProviderExtension12());		
		ExtensionRegistry.extensions.add(new ProviderExtension13());		
		ExtensionRegistry.extensions.add(new ProviderExtension14());		
		ExtensionRegistry.extensions.add(new ProviderExtension15());		
		ExtensionRegistry.extensions.add(new ProviderExtension16());		
		ExtensionRegistry.extensions.add(new ProviderExtension17());		
		ExtensionRegistry.extensions.add(new ProviderExtension18());		
		ExtensionRegistry.extensions.add(new ProviderExtension19());		
		ExtensionRegistry.extensions.add(new ProviderExtension20());		
		ExtensionRegistry.extensions.add(new ProviderExtension21());		
		ExtensionRegistry.extensions.add(new ProviderExtension22());		
		ExtensionRegistry.extensions.add(new ProviderExtension23());		
		ExtensionRegistry.extensions.add(new ProviderExtension24());		
		ExtensionRegistry.extensions.add(new ProviderExtension25());		
		ExtensionRegistry.extensions.add(new ProviderExtension26());		
		ExtensionRegistry.extensions.add(new ProviderExtension27());		
		ExtensionRegistry.extensions.add(new ProviderExtension28());		
		ExtensionRegistry.extensions.add(new ProviderExtension29());		
		ExtensionRegistry.extensions.add(new ProviderExtension30());		
		ExtensionRegistry.extensions.add(new ProviderExtension31());		
		ExtensionRegistry.extensions.add(new ProviderExtension32());		
		ExtensionRegistry.extensions.add(new ProviderExtension33());		
		ExtensionRegistry.extensions.add(new ProviderExtension34());		
		ExtensionRegistry.extensions.add(new ProviderExtension35());		
	}
	
	/**
	 * Keeps a "Name=Value" setting in the shared settings, where every DriverConfig sees it.
	 */
	public void applySetting(String setting) {
		// Splits at the first '='; for "BatchOperationMode = General" the key is
		// BatchOperationMode and the value General, both trimmed. A setting without '=' gives eq =
		// -1, and substring(0, -1) throws StringIndexOutOfBoundsException. The value is stored as
		// a String, even for keys the static block set to booleans or classes.
		int eq = setting.indexOf('=');
		settings.set(SettingKey.valueOf(setting.substring(0, eq).trim()), setting.substring(eq + 1).trim());
	}

	public static ProviderConnection connect(ConnectionProperties connProps, CancelState cancelState) {
		// Expand the DNS seed list into the server and port properties.
		if (StringUtils.toBoolean(connProps.getProperty("MultiSubnetFailover"), false)) {
			resolveDnsSeedServers(connProps);
		}

		// create a new connection object
		ServerConnection conn = new ServerConnection((ServerConnectionProperties)connProps);
		
		PoolSettings connPoolSettings = new PoolSettings(conn.getSession(), null);

		// The request is created before the composer exists; its link back to the composer is set
		// further down.
		AuthenticationRequest authReq = new AuthenticationRequest(conn, connPoolSettings);

		// validate the authentication scheme.
		String authScheme = connProps.getProperty("authscheme");
		// Only NTLM, Password and Kerberos get a user-name check; any other scheme skips
		// validation.
		if (StringUtils.equalsIgnoreCase(authScheme, "NTLM")) {
			validateIntegratedAuth(connProps, "NTLM");
		} else if (StringUtils.contains(new String[] { "Password", "Kerberos" }, authScheme, true)) {
			validateAuthUser(connProps, authScheme);
		}

		connPoolSettings.setMode(2);

		MsrRequestComposer msrRequest = new MsrRequestComposer(conn, authReq);

		// add the connection properties to the composer.
		msrRequest.setProperties(connProps);

		// the authentication request refers back to the composer.
		authReq.setComposer(msrRequest);

		// The returned connection shares the session of the ServerConnection built above, with the
		// composer carrying the properties and the authentication request.
		return new MsrConnection(conn.getSession(), msrRequest);
	}
	
	///
	/// Reads the IntegratedSecurity property and verifies that a user name is set.
	///
	private static void validateIntegratedAuth(ConnectionProperties connProps, String requiredType) {
		try
		{
			// An InvalidValueException from a malformed IntegratedSecurity value is caught and
			// does not stop the connection; only the user check below throws.
			StringUtils.parseBoolean(connProps.getProperty("IntegratedSecurity"), false);
		}
		catch (InvalidValueException e)
		{
		}

		// validate that the user name is in place.
		if (StringUtils.isNullOrEmpty(connProps.getProperty("user")))
		{
			// Thrown unchecked, so connect passes it on to its caller without a throws clause.
			throw new RuntimeException(MessageFormatter.get("The Username is missing."));
		}
	}

	///
	/// Verifies that the user name required for the authentication scheme exists.
	///
	private static void validateAuthUser(ConnectionProperties connProps, String requiredType) {
		// validate that the user name is in place.
		if (StringUtils.isNullOrEmpty(connProps.getProperty("user")))
		{
			throw new RuntimeException(MessageFormatter.get("The Username is missing."));
		}
	}

	/**
	 * Overwrites the server and port properties with the addresses of the DNS seed list.
	 */
	private static void resolveDnsSeedServers(ConnectionProperties connProps)
	{
		ServerAddress parsedAddress = null;
	    try {
	        // Parse failures are wrapped as they are in a RuntimeException, while resolution
	        // failures below go through ExceptionFactory with the host in the message.
	        parsedAddress = ServerAddress.parse(connProps);
	    } catch (Exception  e) {
			throw new RuntimeException(e);
		}

		// Resolve the DNS seed list of the host.
		DnsSeedList dnsSeedList;
		try {
			dnsSeedList = DnsSeedList.create(connProps.getContext(), parsedAddress.dnsServer,
															parsedAddress.dnsTimeout,
															DnsSeedList.DEFAULT_OPTIONS);

			dnsSeedList.resolve(parsedAddress.host, null, null);
		} catch (Exception e) {
			throw ExceptionFactory.create(MessageFormatter.formatWithCause(e,
															"Failed to get DNS seed list, please check the address '{0}'.", parsedAddress.host));
		}
		
		// No DNS seed list found.
		if (dnsSeedList.size() == 0) {
			// An empty list is an error too, and this check also protects the trimming below,
			// since setLength(-1) on an empty builder would throw.
			throw ExceptionFactory.create(MessageFormatter.format(
					"Failed to get DNS seed list, please check the address '{0}'.", 
					parsedAddress.host));
		}

		StringBuilder sbIPAddress = new StringBuilder();
		StringBuilder sbPort = new StringBuilder();

		// Each resolved address gets its own copy of the original port, so the two lists line up
		// by position: two addresses a1 and a2 with port 5000 give server "a1,a2" and port
		// "5000,5000".
		for (int i = 0; i < dnsSeedList.size(); i++) {
			sbIPAddress.append(dnsSeedList.get(i));
			sbIPAddress.append(',');
			sbPort.append(parsedAddress.port);
			sbPort.append(',');
		}

		// Drops the trailing comma the loop leaves on each list.
		sbIPAddress.setLength(sbIPAddress.length() - 1);
		sbPort.setLength(sbPort.length() - 1);

		try {
			// Overwrite the server address with the resolved addresses.
			connProps.setProperty("server",
												sbIPAddress.toString());
			
			// Overwrite the port also.
			connProps.setProperty("port", sbPort.toString());
		} catch (Exception e) {
			// Failures while setting the properties are re-raised as driver exceptions carrying
			// only the original message.
			throw ExceptionFactory.create(ExceptionFactory.getMessage(e));
		}
	}	
}
