package SolriRex;

/**
 * The SSPI token: data of the SSPI handshake.
 */
public class SspiToken implements Token {
	/**
	 * Raw handshake bytes; the array is held, not copied.
	 */
	public final byte[] data;

	public SspiToken(byte[] data) {
		this.data = data;
	}
}
