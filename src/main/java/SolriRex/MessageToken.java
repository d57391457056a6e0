package SolriRex;

/**
 * The legacy message token with its three values.
 */
public class MessageToken implements Token {
	/**
	 * The three values are final and set only by the constructor.
	 */
	public final int first;
	public final int second;
	public final int third;

	public MessageToken(int first, int second, int third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
