package SolriRex;

/**
 * A column encryption key with its plain key bytes.
 */
public class CekEntry {
	/**
	 * Held as given, not copied; anyone holding the entry can change it.
	 */
	public final byte[] key;

	public CekEntry(byte[] key) {
		this.key = key;
	}
}
