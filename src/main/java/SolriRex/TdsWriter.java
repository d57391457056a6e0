/*
 * Encodes values for the TDS wire: most value writers get the value bytes from
 * TdsProtocol.encodeValue, ValueConverter or the money helper, then hand them to a framing helper
 * that writes a one-byte, two-byte, four-byte or PLP length, or none. A null value skips encoding
 * and lets the helper write its null marker instead. The raw writers at the top take any
 * OutputStream; the value writers need TdsDataOutput for its fixed-width numbers.
 */
package SolriRex;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static writers of TDS fields and values. Fields are little-endian: writeInt writes a USHORT, writeLong a DWORD.
 * Each value writer writes the length prefix of its type (none, byte, USHORT, LONG or PLP chunks) and the value.
 */
public class TdsWriter {
	public static void writeByte(OutputStream out, byte value) throws IOException {
		out.write(value);
	}

	public static void writeInt(OutputStream out, int value) throws IOException {
		out.write(Utils.toBytes(value, 2));
	}

	public static void writeLong(OutputStream out, long value) throws IOException {
		out.write(Utils.toBytes(value, 4));
	}

	public static void writeBytes(OutputStream out, byte[] data) throws IOException {
		out.write(data);
	}

	public static void writeBVarChar(OutputStream out, String text) throws IOException {
		// The one-byte prefix counts chars, not encoded bytes.
		out.write(text.length());
		out.write(ByteUtils.toBytes(text, Charsets.UNICODE));
	}

	public static void writeUsVarChar(OutputStream out, String text) throws IOException {
		// The two-byte prefix counts chars, not encoded bytes.
		writeInt(out, text.length());
		out.write(ByteUtils.toBytes(text, Charsets.UNICODE));
	}

	public static void writeNull(TdsDataOutput out, Object value) {
	}

	public static void writeImage(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// Image, text and ntext take a four-byte length, with -1 for null.
		writeLongLength(out, value == null ? null : ValueConverter.toBinary(value));
	}

	public static void writeText(TdsDataOutput out, Collation collation, int maxLength, short precision, short scale,
			Object value) throws Exception {
		writeLongLength(out, encode(35, collation, maxLength, precision, scale, value));
	}

	public static void writeNText(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeLongLength(out, encode(99, null, maxLength, precision, scale, value));
	}

	public static void writeGuid(TdsDataOutput out, Object value) throws Exception {
		// A GUID is encoded with a fixed length of 16 and framed by one length byte, which is 0
		// when null.
		writeByteLength(out, encode(36, null, 16, (short) 0, (short) 0, value));
	}

	public static void writeVarBinary(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeByteLength(out, value == null ? null : ValueConverter.toBinary(value));
	}

	public static void writeBinary(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// Fixed binary and char reuse the variable writers, so they frame exactly like them.
		writeVarBinary(out, maxLength, precision, scale, value);
	}

	public static void writeVarChar(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// The text is encoded in Charsets.DEFAULT, with no collation passed.
		writeByteLength(out, value == null ? null : ByteUtils.toBytes(ValueConverter.toText(value), Charsets.DEFAULT));
	}

	public static void writeChar(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeVarChar(out, maxLength, precision, scale, value);
	}

	public static void writeIntN(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// IntN, bitN, decimalN and floatN pass their type ids to encodeValue and take one length
		// byte.
		writeByteLength(out, encode(38, null, maxLength, precision, scale, value));
	}

	public static void writeBitN(TdsDataOutput out, int maxLength, Object value) throws Exception {
		writeByteLength(out, encode(104, null, maxLength, (short) 0, (short) 0, value));
	}

	public static void writeDecimalN(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeByteLength(out, encode(106, null, maxLength, precision, scale, value));
	}

	public static void writeDecimal(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// Decimal goes out exactly as encodeValue returns it, with no length added here.
		out.writeBytes(TdsProtocol.encodeValue(0L, 55, null, maxLength, precision, scale, value));
	}

	public static void writeFloatN(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeByteLength(out, encode(109, null, maxLength, precision, scale, value));
	}

	public static void writeMoneyN(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// A null money value gets the single length byte 0.
		writeByteLength(out, value == null ? null : money(value, maxLength));
	}

	public static void writeDate(TdsDataOutput out, Object value) throws Exception {
		// Date is encoded with a fixed maxLength of 3.
		writeTemporal(out, TdsProtocol.encodeValue(0L, 40, null, 3, (short) 0, (short) 0, value));
	}

	public static void writeTime(TdsDataOutput out, int maxLength, short scale, Object value) throws Exception {
		writeTemporal(out, TdsProtocol.encodeValue(0L, 41, null, maxLength, (short) 0, scale, value));
	}

	public static void writeDateTime2(TdsDataOutput out, int maxLength, short scale, Object value) throws Exception {
		writeTemporal(out, TdsProtocol.encodeValue(0L, 42, null, maxLength, (short) 0, scale, value));
	}

	public static void writeDateTimeN(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeTemporal(out, TdsProtocol.encodeValue(0L, 111, null, maxLength, precision, scale, value));
	}

	/** DATETIMEOFFSET: the UTC time and date, then the offset of the default time zone in minutes. */
	public static void writeDateTimeOffset(TdsDataOutput out, int maxLength, short precision, short scale,
			Object value) throws Exception {
		// Null is the single length byte 0.
		if (value == null) {
			out.writeByte(0);
			return;
		}
		Date date = ValueConverter.toDate(value);
		byte[] utc = ValueConverter.toDateTime2Bytes(date, scale, ValueConverter.GMT);
		// The length byte covers the UTC bytes and the two-byte offset that follows.
		out.writeByte(utc.length + 2);
		out.writeBytes(utc);
		// The offset is that of the default zone at that instant, in minutes: +05:30 is 19800000
		// ms, written as 330.
		out.writeShort(TimeZone.getDefault().getOffset(date.getTime()) / 60000);
	}

	public static void writeInt1(TdsDataOutput out, Object value) throws Exception {
		// Fixed-length types get no length prefix, only the encoded value.
		writeFixed(out, 48, value);
	}

	public static void writeBit(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 50, value);
	}

	public static void writeInt2(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 52, value);
	}

	public static void writeInt4(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 56, value);
	}

	public static void writeInt8(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 127, value);
	}

	public static void writeSmallDateTime(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 58, value);
	}

	public static void writeDateTime(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 61, value);
	}

	public static void writeReal(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 59, value);
	}

	public static void writeFloat(TdsDataOutput out, Object value) throws Exception {
		writeFixed(out, 62, value);
	}

	public static void writeMoney(TdsDataOutput out, Object value) throws Exception {
		// Fixed money values are written bare, 8 or 4 bytes long.
		out.writeBytes(money(value, 8));
	}

	public static void writeMoney4(TdsDataOutput out, Object value) throws Exception {
		out.writeBytes(money(value, 4));
	}

	public static void writeBigVarBinary(TdsDataOutput out, long tdsVersion, int maxLength, short precision,
			short scale, Object value) throws Exception {
		// The length is PLP when the version reaches the constant in isMax and maxLength is 65535;
		// otherwise it takes two bytes.
		writeVarLength(out, isMax(tdsVersion, maxLength), encode(165, null, maxLength, precision, scale, value));
	}

	public static void writeBigVarChar(TdsDataOutput out, long tdsVersion, Collation collation, int maxLength,
			short precision, short scale, Object value) throws Exception {
		writeVarLength(out, isMax(tdsVersion, maxLength), encode(167, collation, maxLength, precision, scale, value));
	}

	public static void writeNVarChar(TdsDataOutput out, long tdsVersion, int maxLength, short precision, short scale,
			Object value, boolean plpEncoding) throws Exception {
		// plpEncoding forces PLP framing whatever the version and length.
		writeVarLength(out, plpEncoding || isMax(tdsVersion, maxLength),
				encode(231, null, maxLength, precision, scale, value));
	}

	public static void writeBigBinary(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// Fixed-size binary, char and nchar always take the two-byte length.
		writeVarLength(out, false, encode(173, null, maxLength, precision, scale, value));
	}

	public static void writeBigChar(TdsDataOutput out, Collation collation, int maxLength, short precision,
			short scale, Object value) throws Exception {
		writeVarLength(out, false, encode(175, collation, maxLength, precision, scale, value));
	}

	public static void writeNChar(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeVarLength(out, false, encode(239, null, maxLength, precision, scale, value));
	}

	public static void writeUdt(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		// UDT and XML values are always framed as PLP.
		writeVarLength(out, true, value == null ? null : ValueConverter.toBinary(value));
	}

	public static void writeXml(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		writeVarLength(out, true, encode(231, null, maxLength, precision, scale, value));
	}

	/** SQL_VARIANT: total length, base type, property bytes and value of a String, number, Date, UUID or byte[]. */
	public static void writeVariant(TdsDataOutput out, int maxLength, short precision, short scale, Object value)
			throws Exception {
		if (value == null) {
			// Null is a four-byte total length of zero, with no type byte.
			out.writeInt(0);
			return;
		}
		// The Java class picks the base type id; checked in this order, any other class, such as
		// String, falls to 231.
		int type = value instanceof Integer ? 56 : value instanceof Long ? 127 : value instanceof Short ? 52
				: value instanceof Byte ? 48 : value instanceof Boolean ? 50 : value instanceof Double ? 62
				: value instanceof Float ? 59 : value instanceof UUID ? 36 : value instanceof Date ? 61
				: value instanceof byte[] ? 165 : value instanceof BigDecimal ? 108 : 231;
		// Only a BigDecimal gives a scale; precision is passed as 38 throughout.
		short decimalScale = (short) (type == 108 ? ((BigDecimal) value).scale() : 0);
		byte[] data = TdsProtocol.encodeValue(0L, type, null, 0, (short) 38, decimalScale, value);
		// Property bytes: seven for the 231 case, two for byte[] and BigDecimal, none for the
		// fixed types.
		byte[] properties = new byte[type == 231 ? 7 : type == 165 || type == 108 ? 2 : 0];
		if (type == 108) {
			// For BigDecimal the properties are precision 38 and the value's scale, so 12.34 gives
			// 38 and 2.
			properties[0] = 38;
			properties[1] = (byte) decimalScale;
		} else if (properties.length > 0) {
			// Otherwise the last two property bytes hold the data length; for 231 the first five
			// stay zero.
			ByteUtils.putShort(properties, properties.length - 2, data.length);
		}
		// The total counts the type byte and the property-count byte, hence the 2, plus properties
		// and data.
		out.writeInt(2 + properties.length + data.length);
		out.writeByte(type);
		out.writeByte(properties.length);
		out.writeBytes(properties);
		out.writeBytes(data);
	}

	private static byte[] encode(int type, Collation collation, int maxLength, short precision, short scale,
			Object value) throws Exception {
		// Returning null here lets each framing helper write its own null marker.
		return value == null ? null : TdsProtocol.encodeValue(0L, type, collation, maxLength, precision, scale, value);
	}

	private static boolean isMax(long tdsVersion, int maxLength) {
		// Both conditions are needed: a maxLength of 65535 below the version keeps the two-byte
		// form.
		return tdsVersion >= 33556850L && maxLength == 65535;
	}

	private static byte[] money(Object value, int length) {
		// The value is taken as text, scaled by 10^4 and rounded half up: 1.5 gives 15000;
		// longValueExact throws ArithmeticException beyond the long range.
		long units = new BigDecimal(ValueConverter.toText(value)).movePointRight(4).setScale(0, RoundingMode.HALF_UP)
				.longValueExact();
		ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
		// Eight bytes hold the high 32 bits first and then the low 32, each little-endian: 15000
		// gives 00 00 00 00 98 3A 00 00.
		return (length == 4 ? buffer.putInt((int) units) : buffer.putInt((int) (units >> 32)).putInt((int) units))
				.array();
	}

	private static void writeFixed(TdsDataOutput out, int type, Object value) throws Exception {
		out.writeBytes(TdsProtocol.encodeValue(0L, type, null, 0, (short) 0, (short) 0, value));
	}

	// a temporal value encodes its null, or a date out of range, as the single byte 0
	private static void writeTemporal(TdsDataOutput out, byte[] data) throws IOException {
		// A longer value gets its byte length first: n bytes are prefixed by n.
		if (data.length > 1) {
			out.writeByte(data.length);
		}
		out.writeBytes(data);
	}

	private static void writeByteLength(TdsDataOutput out, byte[] data) throws IOException {
		if (data == null) {
			out.writeByte(0);
			return;
		}
		// The prefix is a single byte, covering lengths up to 255.
		out.writeByte(data.length);
		out.writeBytes(data);
	}

	private static void writeLongLength(TdsDataOutput out, byte[] data) throws IOException {
		if (data == null) {
			// Null is a four-byte -1 with no data.
			out.writeInt(-1);
			return;
		}
		out.writeInt(data.length);
		out.writeBytes(data);
	}

	// a USHORT length with 0xFFFF for null, or PLP: total length, chunks and a zero terminator
	private static void writeVarLength(TdsDataOutput out, boolean plp, byte[] data) throws IOException {
		if (!plp) {
			// Without PLP, null is the two-byte marker 0xFFFF.
			out.writeShort(data == null ? 0xFFFF : data.length);
		} else {
			// PLP starts with the eight-byte total length, -1 for null.
			out.writeLong(data == null ? -1L : data.length);
		}
		if (data == null) {
			return;
		}
		// Non-empty PLP data goes as one chunk with a four-byte length, and the four-byte zero
		// then ends the chunks: 3 bytes give total 3, chunk length 3, the bytes, then 0.
		if (plp && data.length > 0) {
			out.writeInt(data.length);
		}
		out.writeBytes(data);
		if (plp) {
			out.writeInt(0);
		}
	}
}
