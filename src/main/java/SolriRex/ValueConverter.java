package SolriRex;

import java.math.BigDecimal;
import java.sql.Types;
import java.text.DecimalFormat;

/**
 * Converts values to the Java class of a java.sql.Types type, cutting text to the column size.
 */
class ValueConverter
{
	/** A number becomes text through the DecimalFormat pattern format when it is not null. */
	Object convert(Object value, int dataType, int size, String format)
	{
		switch (dataType)
		{
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
				String s = format != null && value instanceof Number ? new DecimalFormat(format).format(value) : value.toString();
				return size > 0 && s.length() > size ? s.substring(0, size) : s;
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
				return new BigDecimal(value.toString().trim()).intValue();
			case Types.BIGINT:
				return new BigDecimal(value.toString().trim()).longValue();
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE:
				return Double.valueOf(value.toString().trim());
			case Types.DECIMAL:
			case Types.NUMERIC:
				return new BigDecimal(value.toString().trim());
			default:
				return value;
		}
	}
}
