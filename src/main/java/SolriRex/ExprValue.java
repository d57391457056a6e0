package SolriRex;

import java.math.BigDecimal;
import java.text.Collator;

/**
 * A value of an expression; as a node it evaluates to itself.
 */
abstract class ExprValue extends ExprNode implements ValueHolder
{
	/**
	 * Orders null first, numbers by value (a Boolean as the bit value 1 or 0) and other text by the
	 * context's collation, else this value's.
	 */
	int compareTo(ExprValue other, CompareContext context)
	{
		// true compares as the number 1, false as 0.
		Object a = getValue() instanceof Boolean ? (Boolean) getValue() ? 1 : 0 : getValue();
		Object b = other.getValue() instanceof Boolean ? (Boolean) other.getValue() ? 1 : 0 : other.getValue();
		if (a == null || b == null)
			return a == b ? 0 : a == null ? -1 : 1;
		if (a instanceof Number && b instanceof Number)
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		// Mixed number and text compare as text: without a collation 10 sorts before "9".
		Collator collator = context != null && context.getCollation() != null ? context.getCollation() : getCollation();
		return collator != null ? collator.compare(a.toString(), b.toString()) : a.toString().compareTo(b.toString());
	}

	Collator getCollation()
	{
		return null;
	}

	@Override
	protected ExprValue evaluate(RowContext rowContext, ResultColumn resultColumn, boolean parentIsConversion)
	{
		return this;
	}
}
