/*
 * Pairs decoders that turn TDS bytes into a Calendar or UUID with encoders that turn a Date or
 * value back into bytes. Both sides share helpers: number and Utils.toBytes read and write
 * little-endian unsigned integers, time and timeBytes scale time-of-day units, and local and
 * calendar move between instants and wall-clock times. The DATETIME and SMALLDATETIME decoders
 * pick byte order from the TDS version, while DATE, TIME and DATETIME2 bytes are read least
 * significant first. Wall-clock times use the JVM default zone unless a zone is passed, so a
 * change of default zone shifts encoded values. The to* helpers coerce loosely typed values, and
 * the range checks bound a Date for each date type.
 */
package SolriRex;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.Types;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Converts values to the Java class of a java.sql.Types type, cutting text to the column size;
 * its static members convert between Java values and the byte forms of TDS values: DATETIME as days since
 * 1900-01-01 and 1/300-second ticks, SMALLDATETIME as days and minutes, DATE/TIME/DATETIME2 as days since
 * 0001-01-01 and time in units of the scale, GUID in its mixed byte order.
 */
class ValueConverter
{
	/** A number becomes text through the DecimalFormat pattern format when it is not null. */
	Object convert(Object value, int dataType, int size, String format)
	{
		// Text types take the value's text, or a Number's DecimalFormat output when format is
		// given, cut to size characters when size is positive; e.g. 3.14159 with format "0.00" and
		// size 3 gives "3.14" and then "3.1", with a dot as the locale's decimal separator.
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
				// Parsing through BigDecimal accepts text such as " 12.9 "; intValue drops the
				// fraction, giving 12, and keeps only the low 32 bits of a larger number.
				return new BigDecimal(value.toString().trim()).intValue();
			case Types.BIGINT:
				return new BigDecimal(value.toString().trim()).longValue();
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE:
				// REAL is parsed as a double too; no float narrowing is done here.
				return Double.valueOf(value.toString().trim());
			case Types.DECIMAL:
			case Types.NUMERIC:
				return new BigDecimal(value.toString().trim());
			// Other types pass through unchanged, with no size cut.
			default:
				return value;
		}
	}

	public static final TimeZone GMT = TimeZone.getTimeZone("GMT");
	/**
	 * Day 0 of the DATETIME and SMALLDATETIME day counts.
	 */
	private static final LocalDate DATETIME_BASE = LocalDate.of(1900, 1, 1);
	/**
	 * Day 0 of the DATE and DATETIME2 day counts.
	 */
	private static final LocalDate DATE_BASE = LocalDate.of(1, 1, 1);

	/**
	 * Reads a signed 4-byte day count, then an unsigned 4-byte count of 1/300-second ticks;
	 * ticks*10/3 gives milliseconds, the +1 rounding 3.33 down and 6.67 up, so tick 2 gives 21/3 =
	 * 7 ms and tick 300 gives exactly 1000 ms.
	 */
	public static Calendar toDateTime(byte[] bytes, long tdsVersion)
	{
		ByteBuffer buffer = buffer(bytes, tdsVersion);
		LocalDate date = DATETIME_BASE.plusDays(buffer.getInt());
		long ticks = buffer.getInt() & 0xffffffffL;
		return calendar(date.atStartOfDay().plusNanos((ticks * 10 + 1) / 3 * 1000000L), TimeZone.getDefault());
	}

	/**
	 * Both halves are unsigned 2-byte counts, days after 1900-01-01 and then minutes after
	 * midnight, so day 65535 is the latest date it can give.
	 */
	public static Calendar toSmallDateTime(byte[] bytes, long tdsVersion)
	{
		ByteBuffer buffer = buffer(bytes, tdsVersion);
		LocalDate date = DATETIME_BASE.plusDays(buffer.getShort() & 0xffff);
		return calendar(date.atStartOfDay().plusMinutes(buffer.getShort() & 0xffff), TimeZone.getDefault());
	}

	/**
	 * The first three bytes are an unsigned day count from 0001-01-01, and the result is midnight
	 * of that day in zone.
	 */
	public static Calendar toDate(TimeZone zone, byte[] bytes)
	{
		return calendar(DATE_BASE.plusDays(number(bytes, 0, 3)).atStartOfDay(), zone);
	}

	/**
	 * Every byte belongs to the time units; the date part is fixed at 1970-01-01 in the default
	 * zone.
	 */
	public static Calendar toTime(byte[] bytes, short scale)
	{
		return calendar(LocalDate.of(1970, 1, 1).atTime(time(bytes, bytes.length, scale)), TimeZone.getDefault());
	}

	/**
	 * Time units come first and the last three bytes hold the day count; e.g. 8 bytes are 5 time
	 * bytes, then 3 day bytes.
	 */
	public static Calendar toDateTime2(byte[] bytes, short scale, TimeZone zone)
	{
		int timeLength = bytes.length - 3;
		LocalDate date = DATE_BASE.plusDays(number(bytes, timeLength, 3));
		return calendar(date.atTime(time(bytes, timeLength, scale)), zone);
	}

	/**
	 * The first eight bytes are read as a little-endian int and two little-endian shorts, the last
	 * eight as one big-endian long.
	 */
	public static UUID toGuid(byte[] bytes)
	{
		ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		long high = (buffer.getInt() & 0xffffffffL) << 32 | (buffer.getShort() & 0xffffL) << 16
				| buffer.getShort() & 0xffffL;
		return new UUID(high, buffer.order(ByteOrder.BIG_ENDIAN).getLong());
	}

	/**
	 * Inverse of toGuid; a value that is not a UUID must have UUID text, which UUID.fromString
	 * parses or rejects.
	 */
	public static byte[] toGuidBytes(Object value)
	{
		UUID guid = value instanceof UUID ? (UUID) value : UUID.fromString(toText(value));
		long high = guid.getMostSignificantBits();
		return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (high >>> 32))
				.putShort((short) (high >>> 16)).putShort((short) high).order(ByteOrder.BIG_ENDIAN)
				.putLong(guid.getLeastSignificantBits()).array();
	}

	/**
	 * The cast keeps the low 32 bits, e.g. 4294967297 becomes 1.
	 */
	public static int toInt(Object value)
	{
		return (int) toLong(value);
	}

	/**
	 * Numbers lose any fraction through longValue, and true and false give 1 and 0; anything else
	 * must be whole-number text after trimming, or Long.parseLong throws NumberFormatException.
	 */
	public static long toLong(Object value)
	{
		if (value instanceof Number)
		{
			return ((Number) value).longValue();
		}
		if (value instanceof Boolean)
		{
			return (Boolean) value ? 1 : 0;
		}
		return Long.parseLong(toText(value).trim());
	}

	public static double toDouble(Object value)
	{
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue();
		}
		return Double.parseDouble(toText(value).trim());
	}

	/**
	 * Any nonzero number is true; text is true only for 1 or for true in any case, so the text yes
	 * or 2 gives false.
	 */
	public static boolean toBoolean(Object value)
	{
		if (value instanceof Boolean)
		{
			return (Boolean) value;
		}
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue() != 0;
		}
		String text = toText(value).trim();
		return text.equals("1") || text.equalsIgnoreCase("true");
	}

	public static String toText(Object value)
	{
		return String.valueOf(value);
	}

	public static byte[] toBinary(Object value)
	{
		return (byte[]) value;
	}

	/**
	 * Takes a Calendar's instant or casts to Date; any other type throws ClassCastException.
	 */
	public static Date toDate(Object value)
	{
		return value instanceof Calendar ? ((Calendar) value).getTime() : (Date) value;
	}

	/**
	 * Checks the wall-clock year in the default zone, so an instant near New Year can fall on
	 * either side depending on the zone.
	 */
	public static boolean isDateOutOfRange(Date date)
	{
		int year = local(date, TimeZone.getDefault()).getYear();
		return year < 1 || year > 9999;
	}

	/**
	 * DATETIME accepts years 1753 through 9999 in the default zone.
	 */
	public static boolean isDateTimeOutOfRange(Date date)
	{
		LocalDateTime time = local(date, TimeZone.getDefault());
		return time.getYear() < 1753 || time.getYear() > 9999;
	}

	/**
	 * The upper bound is 2079-06-06 23:59:00, so 23:59:30 on that day already counts as out of
	 * range.
	 */
	public static boolean isSmallDateTimeOutOfRange(Date date)
	{
		LocalDateTime time = local(date, TimeZone.getDefault());
		return time.isBefore(DATETIME_BASE.atStartOfDay()) || time.isAfter(LocalDateTime.of(2079, 6, 6, 23, 59));
	}

	/**
	 * Three bytes, least significant first, of days since 0001-01-01 in the default zone.
	 */
	public static byte[] toDateBytes(Date date)
	{
		return Utils.toBytes(ChronoUnit.DAYS.between(DATE_BASE, local(date, TimeZone.getDefault())), 3);
	}

	public static byte[] toTimeBytes(Date date, int scale)
	{
		return timeBytes(local(date, TimeZone.getDefault()), scale);
	}

	/**
	 * Lays out time bytes, then three day bytes, the order toDateTime2 reads back.
	 */
	public static byte[] toDateTime2Bytes(Date date, int scale, TimeZone zone)
	{
		LocalDateTime time = local(date, zone);
		byte[] timeBytes = timeBytes(time, scale);
		byte[] bytes = new byte[timeBytes.length + 3];
		System.arraycopy(timeBytes, 0, bytes, 0, timeBytes.length);
		System.arraycopy(Utils.toBytes(ChronoUnit.DAYS.between(DATE_BASE, time), 3), 0, bytes, timeBytes.length, 3);
		return bytes;
	}

	/**
	 * nanoOfDay/1000000 truncates to whole milliseconds before scaling by 0.3 ticks per
	 * millisecond and rounding, e.g. 00:00:01.000 gives 300 ticks.
	 */
	public static byte[] toDateTimeBytes(Date date)
	{
		LocalDateTime time = local(date, TimeZone.getDefault());
		long days = ChronoUnit.DAYS.between(DATETIME_BASE, time.toLocalDate());
		long ticks = Math.round(time.toLocalTime().toNanoOfDay() / 1000000 * 0.3);
		// 23:59:59.999 rounds to 25920000 ticks, a whole day, so it carries into tick 0 of the
		// next day.
		if (ticks == 25920000)
		{
			days++;
			ticks = 0;
		}
		return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt((int) days).putInt((int) ticks).array();
	}

	public static byte[] toSmallDateTimeBytes(Date date)
	{
		// Adding 30 seconds before truncating rounds to the nearest minute, e.g. 10:15:30 becomes
		// 10:16 and 23:59:45 moves to 00:00 of the next day.
		LocalDateTime time = local(date, TimeZone.getDefault()).plusSeconds(30).truncatedTo(ChronoUnit.MINUTES);
		long days = ChronoUnit.DAYS.between(DATETIME_BASE, time.toLocalDate());
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) days)
				.putShort((short) (time.getHour() * 60 + time.getMinute())).array();
	}

	/**
	 * A TDS version of 112 or more is read little-endian, a lower one big-endian.
	 */
	private static ByteBuffer buffer(byte[] bytes, long tdsVersion)
	{
		return ByteBuffer.wrap(bytes).order(tdsVersion >= 112L ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
	}

	/**
	 * Builds an unsigned integer from length bytes at offset, least significant first, e.g. 01 02
	 * 00 gives 0x0201 = 513.
	 */
	private static long number(byte[] bytes, int offset, int length)
	{
		long value = 0;
		for (int i = length - 1; i >= 0; i--)
		{
			value = value << 8 | bytes[offset + i] & 0xff;
		}
		return value;
	}

	/**
	 * Each unit is 10^(9-scale) nanoseconds; at scale 7 a unit is 100 ns, so 10000000 units make
	 * one second.
	 */
	private static LocalTime time(byte[] bytes, int length, short scale)
	{
		return LocalTime.ofNanoOfDay(number(bytes, 0, length) * (long) Math.pow(10, 9 - scale));
	}

	/**
	 * Integer division drops precision finer than the scale, and the byte count for each scale
	 * comes from TdsProtocol.timeLengths.
	 */
	private static byte[] timeBytes(LocalDateTime time, int scale)
	{
		long units = time.toLocalTime().toNanoOfDay() / (long) Math.pow(10, 9 - scale);
		return Utils.toBytes(units, TdsProtocol.timeLengths[scale]);
	}

	/**
	 * Turns the Date's instant into the wall-clock time it shows in zone.
	 */
	private static LocalDateTime local(Date date, TimeZone zone)
	{
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), zone.toZoneId());
	}

	/**
	 * Reads time as a wall-clock time in zone; a time inside a daylight-saving gap is moved
	 * forward by ZonedDateTime's rules.
	 */
	private static Calendar calendar(LocalDateTime time, TimeZone zone)
	{
		Calendar calendar = new GregorianCalendar(zone);
		calendar.setTimeInMillis(time.atZone(zone.toZoneId()).toInstant().toEpochMilli());
		return calendar;
	}
}
