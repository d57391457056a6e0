package SolriRex;

import java.sql.Types;

/**
 * The number zero; TRUE and FALSE are the bit values 1 and 0.
 */
final class ZeroValue extends ResultValue
{
	static final ZeroValue INSTANCE = new ZeroValue();
	/**
	 * TRUE and FALSE are plain ResultValues of type BIT, not ZeroValues.
	 */
	static final ResultValue TRUE = new ResultValue(1, Types.BIT, null);
	static final ResultValue FALSE = new ResultValue(0, Types.BIT, null);

	private ZeroValue()
	{
		super(0, Types.INTEGER, null);
	}
}
