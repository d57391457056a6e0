/*
 * Five callbacks the engine calls, handing over counts, names, entry flags, and data chunks with
 * their position and length.
 */
package SolriRex;

/**
 * The callbacks the CMS engine raises.
 */
public interface ComponentEvents
{
	void onEntryFlags(int id, boolean[] flags);

	void onCount(int count);

	void onFileEntry(String entryName, int num, int attrs, String m, boolean[] isSetValues);

	void onNames(String[] names, boolean[] isSetValues);

	void onData(byte[] buf, String name, long pos, int len);
}
