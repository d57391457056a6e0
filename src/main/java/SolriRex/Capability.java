package SolriRex;

/**
 * One capability of a CAPABILITY token: its id and data.
 */
public class Capability {
	public final int id;
	/**
	 * Held as given, not copied, and public.
	 */
	public final byte[] data;

	public Capability(int id, byte[] data) {
		this.id = id;
		this.data = data;
	}
}
