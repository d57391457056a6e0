package SolriRex;

/**
 * Receives what a session's engine reports: status changes, result tables and messages.
 */
public interface SessionListener
{
	/**
	 * err is the engine's error code and msg its text.
	 */
	void notifyStatus(int err, String msg);
	void notifyTable(String columns, String data, String filter, String[] field);
	void notifyMessage(String msg);
}
