package SolriRex;

/**
 * The provider's settings, each value under its SettingKey.
 */
public class ProviderSettings extends java.util.Hashtable<SettingKey, Object>
{
	/**
	 * Hashtable rejects null keys and null values, so set throws NullPointerException on either.
	 */
	public void set(SettingKey key, Object value)
	{
		put(key, value);
	}
}

/** The data type extension DriverConfig names in its settings. */
class DataTypeExtension {}

/** The data type descriptor DriverConfig names in its settings. */
class CustomDataTypeDescriptor {}

/** The embedded credential provider DriverConfig names in its settings. */
class CredentialProvider {}

/** The procedure DriverConfig registers for refreshing and getting an OAuth access token. */
class OAuthTokenProcedure {}

/** The procedure DriverConfig registers for getting an OAuth authorization URL. */
class OAuthAuthorizationUrlProcedure {}

/** The SQL capability criteria DriverConfig sets: the capabilities the product reports. */
class SqlCapabilities
{
	/**
	 * Fixed when the class is initialized; later calls to getCapabilities do not change it.
	 */
	static final String DEFAULT_CRITERIA = ProductInfo.getCapabilities();
}

/** Reports which table types are tables and which are views. */
abstract class TableTypeBase
{
	public abstract String[] getTableTypes();

	public abstract String[] getViewTypes();
}
