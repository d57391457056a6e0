package SolriRex;

/**
 * A logged-in connection to the data source.
 */
public interface ProviderConnection
{
	/** The database the server reports the session is in. */
	String getCatalog();

	/** Whether the server is still connected, waiting no longer than the given seconds to tell. */
	boolean isValid(int timeout);

	/**
	 * Declares no checked exception, so implementations handle their own close failures.
	 */
	void close();
}
