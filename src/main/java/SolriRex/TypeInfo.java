package SolriRex;

/**
 * The TYPE_INFO of a column or parameter: type id, length, precision, scale and collation.
 */
public class TypeInfo {
	public int type;
	/**
	 * This is a long, unlike the int maxLength the writers take.
	 */
	public long maxLength;
	public short precision;
	public short scale;
	public Collation collation;
	public UdtInfo udtInfo;
	public XmlInfo xmlInfo;
}
