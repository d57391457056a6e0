/*
 * Decodes single TDS column values from a TdsReader into boxed Java objects, returning null for
 * each type's null marker and throwing TdsProtocolException for lengths or types it does not
 * handle. Fixed-width readers take no prefix. The N-suffixed readers read a one-byte length and
 * then hand it to a matching *Value method. The *Value methods take the length from the caller,
 * which lets readSsVariant parse a variant header and reuse them. Many branches compare tdsVersion
 * with 112 to choose between the plain reader methods and their legacy counterparts. No state is
 * kept between calls, but every call advances the shared reader, so calls must follow the order of
 * the bytes on the wire.
 */
package SolriRex;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Stateless helpers that read TDS wire values of specific types from a
 * {@link TdsReader}.
 */
public class TdsValueReader {

    /**
     * Consumes no bytes and returns null, leaving the stream position unchanged.
     */
    public static Object readNull(TdsReader in, long tdsVersion) throws Exception {
        return null;
    }

    public static Object readTinyInt(TdsReader in, long tdsVersion) throws Exception {
        // Reads one unsigned byte, so the result spans 0 to 255; boxing it as a Short keeps 200 as
        // 200 rather than the -56 a byte would hold.
        return Short.valueOf((short) in.readUnsignedByte());
    }

    public static Object readBit(TdsReader in, long tdsVersion) throws Exception {
        // Only the lowest bit decides the value: 1 and 3 give true, 0 and 2 give false.
        return Boolean.valueOf((in.readUnsignedByte() & 1) > 0);
    }

    public static Object readSmallInt(TdsReader in, long tdsVersion) throws Exception {
        // Versions of 112 and above use readUnsignedShort and lower ones use readLegacyShort; on
        // the unsigned path the cast to short wraps, so 65535 becomes -1.
        if (tdsVersion >= 112L) {
            return Short.valueOf((short) in.readUnsignedShort());
        }
        return Short.valueOf((short) in.readLegacyShort());
    }

    public static Object readInt(TdsReader in, long tdsVersion) throws Exception {
        // Follows the same version split as readSmallInt, choosing readInt or readLegacyInt for
        // the four-byte value.
        if (tdsVersion >= 112L) {
            return Integer.valueOf(in.readInt());
        }
        return Integer.valueOf(in.readLegacyInt());
    }

    public static Object readSmallDateTime(TdsReader in, long tdsVersion) throws Exception {
        // Passes the four raw bytes and the version to ValueConverter.toSmallDateTime; the
        // Timestamp keeps only the calendar's epoch milliseconds.
        Calendar cal = ValueConverter.toSmallDateTime(in.readBytes(4), tdsVersion);

        return new Timestamp(cal.getTimeInMillis());
    }

    public static Object readReal(TdsReader in, long tdsVersion) throws Exception {
        // Reads a four-byte float, choosing readFloat or readLegacyFloat by version.
        if (tdsVersion >= 112L) {
            return Float.valueOf(in.readFloat());
        }
        return Float.valueOf(in.readLegacyFloat());
    }

    public static Object readMoney8(TdsReader in, long tdsVersion) throws Exception {
        // Fixed eight-byte money has no length prefix, so the width is passed straight to
        // readMoneyValue.
        return readMoneyValue(in, tdsVersion, 8);
    }

    public static Object readDateTime(TdsReader in, long tdsVersion) throws Exception {
        // Passes eight raw bytes to ValueConverter.toDateTime and keeps the resulting instant in
        // milliseconds.
        Calendar cal = ValueConverter.toDateTime(in.readBytes(8), tdsVersion);

        return new Timestamp(cal.getTimeInMillis());
    }

    public static Object readFloat(TdsReader in, long tdsVersion) throws Exception {
        // Reads an eight-byte double, choosing readDouble or readLegacyDouble by version.
        if (tdsVersion >= 112L) {
            return Double.valueOf(in.readDouble());
        }
        return Double.valueOf(in.readLegacyDouble());
    }

    public static Object readMoney4(TdsReader in, long tdsVersion) throws Exception {
        // Fixed four-byte money, routed through readMoneyValue with a constant width.
        return readMoneyValue(in, tdsVersion, 4);
    }

    public static Object readBigInt(TdsReader in, long tdsVersion) throws Exception {
        // Reads an eight-byte long, choosing readLong or readLegacyLong by version.
        if (tdsVersion >= 112L) {
            return Long.valueOf(in.readLong());
        }
        return Long.valueOf(in.readLegacyLong());
    }

    public static Object readUniqueIdentifier(TdsReader in) throws Exception {
        // The value carries a one-byte length prefix, which readGuid then validates.
        return readGuid(in, in.readUnsignedByte());
    }

    public static Object readGuid(TdsReader in, int varLen) throws Exception {
        // A zero length is the null marker, and no further bytes are consumed.
        if (varLen == 0) {
            return null;
        }

        // Exactly sixteen bytes are accepted. Any other nonzero length throws with code 20 before
        // more bytes are read.
        if (varLen == 16) {
            return ValueConverter.toGuid(in.readBytes(varLen));
        }

        throw new TdsProtocolException(20, ErrorMessages.invalidLength(varLen, "GUIDTYPE"));
    }

    public static Object readIntN(TdsReader in, long tdsVersion) throws Exception {
        // The one-byte prefix selects the width, so the boxed type follows the length: 1 gives an
        // unsigned Short, 2 a Short, 4 an Integer and 8 a Long.
        int varLen = in.readUnsignedByte();
        if (varLen == 0) {
            return null;
        } else if (varLen == 1) {
            return Short.valueOf((short) in.readUnsignedByte());
        } else if (varLen == 2) {
            if (tdsVersion >= 112L) {
                return Short.valueOf((short) in.readUnsignedShort());
            }
            return Short.valueOf((short) in.readLegacyShort());
        } else if (varLen == 4) {
            if (tdsVersion >= 112L) {
                return Integer.valueOf(in.readInt());
            }
            return Integer.valueOf(in.readLegacyInt());
        } else if (varLen == 8) {
            if (tdsVersion >= 112L) {
                return Long.valueOf(in.readLong());
            }
            return Long.valueOf(in.readLegacyLong());
        }
        // A length such as 3 reaches this exception after only the prefix byte has been consumed.
        throw new TdsProtocolException(1, ErrorMessages.unsupported("INT(" + varLen + ")"));
    }

    public static Object readDecimal(TdsReader in) throws Exception {
        throw new TdsProtocolException(20, ErrorMessages.unsupported("DECIMALTYPE and NUMERICTYPE"));
    }

    public static Object readBitN(TdsReader in) throws Exception {
        // Length 0 gives null, and length 1 reads one byte and tests its low bit. Any other length
        // throws once the prefix has been read.
        int varLen = in.readUnsignedByte();
        if (varLen == 0) {
            return null;
        }

        if (varLen == 1) {
            return Boolean.valueOf((in.readUnsignedByte() & 1) > 0);
        }
        throw new TdsProtocolException(1, ErrorMessages.unsupported("BIT(" + varLen + ")"));
    }

    public static Object readDecimalN(TdsReader in, long tdsVersion, short precision, short scale) throws Exception {
        // The one-byte length read here becomes varLen. Precision is forwarded but only appears in
        // readDecimalValue's error text.
        return readDecimalValue(in, tdsVersion, in.readUnsignedByte(), precision, scale);
    }

    /**
     * Decodes a sign byte and then a magnitude of varLen minus one bytes, applying scale as the
     * number of digits right of the point. At version 112 or above, sign 0 means negative; below
     * it, sign 1 means negative. Example: varLen 5, sign 1, magnitude 12345 and scale 2 give
     * 123.45 in the newer form and -123.45 in the older.
     */
    public static Object readDecimalValue(TdsReader in, long tdsVersion, int varLen, short precision, short scale)
            throws Exception {
        long lo;
        BigInteger bi;
        if (tdsVersion >= 112L) {
            if (varLen == 0) {
                return null;
            }
            int sign = in.readUnsignedByte();
            // Five bytes are the sign plus a four-byte int, and nine bytes are the sign plus a
            // long.
            if (varLen == 5) {
                lo = in.readInt();
                // Any sign value other than 0 leaves the value positive on this path.
                lo = sign == 0 ? -lo : lo;
                return BigDecimal.valueOf(lo, scale);
            } else if (varLen == 9) {
                lo = in.readLong();
                lo = sign == 0 ? -lo : lo;
                return BigDecimal.valueOf(lo, scale);
            } else if (varLen == 13 || varLen == 17) {
                // For 13 or 17 bytes, the 12 or 16 magnitude bytes are reversed into the
                // most-significant-first order that BigInteger expects.
                byte[] magnitude = StringDecoder.reverse(in.readBytes(varLen - 1), 0);
                // Sign 0 becomes -1 and 1 stays positive; any larger sign byte makes the
                // BigInteger constructor throw NumberFormatException.
                sign = sign == 0 ? -1 : sign;
                bi = new BigInteger(sign, magnitude);
                return new BigDecimal(bi, scale);
            } else {
                throw new TdsProtocolException(1,
                        ErrorMessages.unsupported("DECIMALN(" +
                                precision + ", " + scale + ")VARLEN: " + varLen));
            }
        }

        int sign;

        if (varLen == 0) {
            return null;
        } else if (varLen == 2) {
            sign = in.readUnsignedByte();
            lo = in.readUnsignedByte();
            lo = sign == 1 ? -lo : lo;
            return BigDecimal.valueOf(lo, scale);
        } else if (varLen == 5) {
            sign = in.readUnsignedByte();
            lo = in.readLegacyInt();
            lo = sign == 1 ? -lo : lo;
            return BigDecimal.valueOf(lo, scale);
        } else if (varLen == 6) {
            // With six bytes, the sign takes two bytes, read with readLegacyShort, ahead of the
            // four-byte magnitude.
            sign = in.readLegacyShort();
            lo = in.readLegacyInt();
            lo = sign == 1 ? -lo : lo;
            return BigDecimal.valueOf(lo, scale);
        } else if (varLen == 9) {
            sign = in.readUnsignedByte();
            lo = in.readLegacyLong();
            lo = sign == 1 ? -lo : lo;
            return BigDecimal.valueOf(lo, scale);
        } else if (varLen == 13 || varLen == 17) {
            sign = in.readUnsignedByte();
            // Unlike the newer form, the magnitude bytes are used in the order received, without
            // reversal.
            byte[] magnitude = in.readBytes(varLen - 1);
            // Maps 0 to 1 and 1 to -1; other sign bytes pass through, and the BigInteger
            // constructor throws NumberFormatException for them.
            sign = sign == 0 ? 1 : sign == 1 ? -1 : sign;
            bi = new BigInteger(sign, magnitude);
            return new BigDecimal(bi, scale);
        } else {
            // Lengths not matched above are decoded like the 13 and 17 case instead of being
            // rejected.
            sign = in.readUnsignedByte();
            byte[] magnitude = in.readBytes(varLen - 1);
            sign = sign == 0 ? 1 : sign == 1 ? -1 : sign;
            bi = new BigInteger(sign, magnitude);
            return new BigDecimal(bi, scale);
        }
    }

    public static Object readFloatN(TdsReader in, long tdsVersion) throws Exception {
        // Length 0 gives null, 4 a Float and 8 a Double; any other prefix throws.
        int varLen = in.readUnsignedByte();
        if (varLen == 0) {
            return null;
        } else if (varLen == 4) {
            if (tdsVersion >= 112L) {
                return Float.valueOf(in.readFloat());
            }
            return Float.valueOf(in.readLegacyFloat());
        } else if (varLen == 8) {
            if (tdsVersion >= 112L) {
                return Double.valueOf(in.readDouble());
            }
            return Double.valueOf(in.readLegacyDouble());
        }
        throw new TdsProtocolException(1, ErrorMessages.unsupported("FLTN() VARLEN: " + varLen));
    }

    public static Object readMoneyN(TdsReader in, long tdsVersion) throws Exception {
        // The length byte read here chooses between null, four-byte and eight-byte money in
        // readMoneyValue.
        return readMoneyValue(in, tdsVersion, in.readUnsignedByte());
    }

    /**
     * Every money form is a scaled integer with four decimal places, so a four-byte value of
     * 123456 becomes 12.3456.
     */
    private static Object readMoneyValue(TdsReader in, long tdsVersion, int varLen) throws Exception {
        if (varLen == 0) {
            return null;
        } else if (varLen == 4) {
            if (tdsVersion >= 112L) {
                return BigDecimal.valueOf(in.readInt(), 4);
            }
            return BigDecimal.valueOf(in.readLegacyInt(), 4);
        } else if (varLen == 8) {
            if (tdsVersion >= 112L) {
                // The eight bytes come as two four-byte groups. Each group is reversed and the
                // group order kept, which builds the big-endian two's-complement array that
                // BigInteger(byte[]) reads. For 01 followed by seven 00 bytes, the result is 2^32
                // units, or 429496.7296.
                byte[] bytes = in.readBytes(8);
                byte[] tmp = new byte[8];
                tmp[0] = bytes[3];
                tmp[1] = bytes[2];
                tmp[2] = bytes[1];
                tmp[3] = bytes[0];
                tmp[4] = bytes[7];
                tmp[5] = bytes[6];
                tmp[6] = bytes[5];
                tmp[7] = bytes[4];
                return new BigDecimal(new BigInteger(tmp), 4);
            }
            // Below version 112 the bytes are reordered in exactly the same way.
            byte[] bytes = in.readBytes(8);
            byte[] tmp = new byte[8];
            tmp[0] = bytes[3];
            tmp[1] = bytes[2];
            tmp[2] = bytes[1];
            tmp[3] = bytes[0];
            tmp[4] = bytes[7];
            tmp[5] = bytes[6];
            tmp[6] = bytes[5];
            tmp[7] = bytes[4];
            return new BigDecimal(new BigInteger(tmp), 4);
        }

        throw new TdsProtocolException(1, ErrorMessages.unsupported("MONEY()VARLEN: " + varLen));
    }


    public static Object readDateTimeN(TdsReader in, long tdsVersion) throws Exception {
        // cal stays null only on paths that return or throw, so the Timestamp is always built from
        // a calendar.
        Calendar cal = null;

        // Length 4 decodes as small datetime and length 8 as datetime, using the same converters
        // as the fixed-width readers.
        int varLen = in.readUnsignedByte();
        if (varLen == 0) {
            return null;
        } else if (varLen == 4) {
            cal = ValueConverter.toSmallDateTime(in.readBytes(4), tdsVersion);
        } else if (varLen == 8) {
            cal = ValueConverter.toDateTime(in.readBytes(8), tdsVersion);
        } else {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("DATETIMN(" + varLen + ")"));
        }

        return new Timestamp(cal.getTimeInMillis());
    }


    public static Object readDate(TdsReader in) throws Exception {
        // Reads the one-byte length prefix, then delegates to readDateValue.
        return readDateValue(in, in.readUnsignedByte());
    }


    public static Object readDateValue(TdsReader in, int varLen) throws Exception {
        if (varLen == 0) {
            return null;
        } else if (varLen == 3) {
            byte[] buf = in.readBytes(3);
            Calendar cal = ValueConverter.toDate(TimeZone.getDefault(), buf);
            return new java.sql.Date(cal.getTimeInMillis());
        } else {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("DATENTYPE() VARLEN: " + varLen));
        }
    }


    public static Object readTimeN(TdsReader in, short scale) throws Exception {
        // The length comes from the stream, while scale comes from the caller's column metadata.
        return readTimeValue(in, in.readUnsignedByte(), scale);
    }

    /**
     * Accepts three, four or five bytes and passes them with scale to ValueConverter.toTime; other
     * nonzero lengths throw.
     */
    public static Object readTimeValue(TdsReader in, int varLen, short scale) throws Exception {
        byte[] buf;
        if (varLen == 0) {
            return null;
        } else if (varLen == 3) {
            buf = in.readBytes(3);
        } else if (varLen == 4) {
            buf = in.readBytes(4);
        } else if (varLen == 5) {
            buf = in.readBytes(5);
        } else {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("TIMENTYPE(" + scale + ") VARLEN: " + varLen));
        }

        Calendar cal = ValueConverter.toTime(buf, scale);

        return new java.sql.Time(cal.getTimeInMillis());
    }


    public static Object readDateTime2(TdsReader in, short scale) throws Exception {
        // Reads the one-byte length prefix, then delegates to readDateTime2Value.
        return readDateTime2Value(in, in.readUnsignedByte(), scale);
    }

    /**
     * Accepts six to eight bytes and decodes them with toDateTime2 in the JVM default zone.
     */
    public static Object readDateTime2Value(TdsReader in, int varLen, short scale) throws Exception {
        byte[] buf;

        if (varLen == 0) {
            return null;
        } else if (varLen == 6) {
            buf = in.readBytes(6);
        } else if (varLen == 7) {
            buf = in.readBytes(7);
        } else if (varLen == 8) {
            buf = in.readBytes(8);
        } else {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("TIMENTYPE(" + scale + ") VARLEN: " + varLen));
        }

        Calendar cal = ValueConverter.toDateTime2(buf, scale, TimeZone.getDefault());
        return new Timestamp(cal.getTimeInMillis());
    }


    public static Object readDateTimeOffset(TdsReader in, short scale) throws Exception {
        // Reads the one-byte length prefix, then delegates to readDateTimeOffsetValue.
        return readDateTimeOffsetValue(in, in.readUnsignedByte(), scale);
    }

    /**
     * varLen covers the date-time bytes plus the trailing offset, so the reduced value is checked.
     * A prefix of 10 leaves 8, and a prefix of 0 becomes -2, the null marker.
     */
    public static Object readDateTimeOffsetValue(TdsReader in, int varLen, short scale) throws Exception {
        byte[] buf;
        // The last two bytes carry the offset in minutes
        varLen -= 2;
        if (varLen == -2) {
            return null;
        } else if (varLen == 6) {
            buf = in.readBytes(6);
        } else if (varLen == 7) {
            buf = in.readBytes(7);
        } else if (varLen == 8) {
            buf = in.readBytes(8);
        } else {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("DATETIMEOFFSETN(" + scale + ") VARLEN: " + varLen));
        }

        // The offset is read after the date-time bytes, as an unsigned short.
        final int offset = in.readUnsignedShort();
        // The date-time bytes are decoded as GMT. The offset in minutes becomes milliseconds for
        // the zone, so 60 gives 3600000.
        Calendar gmt = ValueConverter.toDateTime2(buf, scale, ValueConverter.GMT);
        TimeZone tz = new SimpleTimeZone(offset * 60 * 1000, "");
        Calendar cal = new GregorianCalendar(tz, Locale.US);
        // clear() resets every calendar field before the instant is set.
        cal.clear();
        // The calendar in the offset zone is set from the GMT instant, so the returned Timestamp
        // carries the same milliseconds as gmt.
        cal.setTimeInMillis(gmt.getTimeInMillis());

        return new Timestamp(cal.getTimeInMillis());
    }


    /**
     * Handled only below version 112: a one-byte length, then text decoded with Charsets.DEFAULT.
     */
    public static Object readChar(TdsReader in, long tdsVersion) throws Exception {
        String item;

        if (tdsVersion >= 112L) {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("CHAR"));
        }

        item = in.readString(in.readUnsignedByte(), Charsets.DEFAULT);

        return item;
    }


    /**
     * Same layout and version limit as readChar.
     */
    public static Object readVarChar(TdsReader in, long tdsVersion) throws Exception {
        String item;

        if (tdsVersion >= 112L) {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("VARCHAR"));
        }

        item = in.readString(in.readUnsignedByte(), Charsets.DEFAULT);

        return item;
    }


    /**
     * Handled only below version 112: a one-byte length, then that many raw bytes.
     */
    public static Object readBinary(TdsReader in, long tdsVersion) throws Exception {
        if (tdsVersion >= 112L) {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("BINARY"));
        }
        return in.readBytes(in.readUnsignedByte());
    }


    /**
     * Same layout and version limit as readBinary.
     */
    public static Object readVarBinary(TdsReader in, long tdsVersion) throws Exception {
        if (tdsVersion >= 112L) {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("VARBINARY"));
        }
        return in.readBytes(in.readUnsignedByte());
    }


    /**
     * Two layouts exist. The chunked form applies when the version is at least 33556850 and
     * maxLength is 0xFFFF; otherwise a two-byte length is used, with 0xFFFF as null.
     */
    public static Object readVarLenValue(TdsReader in, long tdsVersion, int maxLength) throws Exception {
        boolean plp = tdsVersion >= 33556850L && maxLength == 0xFFFF;

        if (plp) {
            // Large Type
            byte[] plpLen = in.readBytes(8);
            // An eight-byte length made entirely of 0xFF bytes is the null marker. Any other value
            // is consumed but not used, because the chunks delimit the data.
            boolean nullValue = true;
            for (int i = 0; i < plpLen.length; i++) {
                if (plpLen[i]  != (byte) 0xFF) {
                    nullValue = false;
                    break;
                }
            }
            if (nullValue) {
                return null;
            }

            // Chunks follow, each with a 4-byte length, up to a chunk of length zero
            PacketBuffer value = new PacketBuffer();
            // Each chunk length comes from readInt, and the loop stops at a zero length, so a
            // value with no chunks returns an empty array.
            for (int valSz = in.readInt(); valSz != 0; valSz = in.readInt()) {
                if (valSz < 0) {
                    throw new TdsProtocolException(1, ErrorMessages.unsupported("PLP VARLEN: " + valSz));
                }
                value.write(in.readBytes(valSz));
            }
            return value.toByteArray();
        }

        // In the non-chunked form, 0xFFFF means null and any other length reads 0 to 65534 bytes.
        int valSz = in.readUnsignedShort();
        if (valSz == 0xFFFF) {
            return null;
        }
        return in.readBytes(valSz);
    }


    /**
     * Reads a two-byte length with 0xFFFF as null, then decodes the text with the collation's
     * charset.
     */
    public static Object readVarCharWithCodec(TdsReader in, Collation collation) throws Exception {
        String item;

        int valSz = in.readUnsignedShort();
        if (valSz == 0xFFFF) {
            return null;
        }
        item = in.readString(valSz, collation.getCharset());

        return item;
    }


    /**
     * At version 112 and above, a two-byte length is read with 0xFFFF as null; below it, the
     * length comes from readLegacyInt and has no null marker.
     */
    public static Object readLongVarLen(TdsReader in, long tdsVersion) throws Exception {
        Object item;

        if (tdsVersion >= 112L) {
            int valSz = in.readUnsignedShort();
            if (valSz == 0xFFFF) {
                return null;
            }
            item = in.readBytes(valSz);
        } else {
            item = in.readBytes(in.readLegacyInt());
        }

        return item;
    }


    /**
     * Uses the same length split as readLongVarLen, decoding with the collation charset on the
     * newer path and Charsets.DEFAULT on the older.
     */
    public static Object readLongVarCharWithCodec(TdsReader in, long tdsVersion, Collation collation) throws Exception {
        String item;
        if (tdsVersion >= 112L) {
            int valSz = in.readUnsignedShort();
            if (valSz == 0xFFFF) {
                return null;
            }
            item = in.readString(valSz, collation.getCharset());
        } else {
            item = in.readString(in.readLegacyInt(), Charsets.DEFAULT);
        }

        return item;
    }


    /**
     * The two-byte prefix goes to readString unchanged, whereas readUnicodeString doubles its
     * prefix before the same call.
     */
    public static Object readNVarChar(TdsReader in) throws Exception {
        int valSz = in.readUnsignedShort();
        if (valSz == 0xFFFF) {
            return null;
        }
        return in.readString(valSz, Charsets.UNICODE);
    }

    /**
     * Uses the same layout as readNVarChar: a two-byte prefix, 0xFFFF as null and UNICODE
     * decoding, with no chunk handling.
     */
    public static Object readNVarCharPlp(TdsReader in) throws Exception {
        int valSz = in.readUnsignedShort();
        if (valSz == 0xFFFF) {
            return null;
        }
        return in.readString(valSz, Charsets.UNICODE);
    }


    public static Object readXml(TdsReader in) throws Exception {
        throw new TdsProtocolException(1, ErrorMessages.unsupported("XMLTYPE"));
    }


    public static Object readUdt(TdsReader in) throws Exception {
        throw new TdsProtocolException(1, ErrorMessages.unsupported("UDTTYPE"));
    }

    /**
     * At version 112 and above, a four-byte signed length is read with -1 as null, and the whole
     * buffer is decoded through collation.decode. Below it, the length comes from readLegacyInt
     * and the text is decoded with Charsets.DEFAULT.
     */
    public static Object readLongVarBinaryWithCodec(TdsReader in, long tdsVersion, Collation collation) throws Exception {
        Object item;

        if (tdsVersion >= 112L) {
            int valSz = in.readInt();
            if ((valSz & 0xFFFFFFFF) == -1) {
                return null; // NULL datatype always returns with a -1
            }
            byte[] buf = in.readBytes(valSz);
            item = collation.decode(buf, 0, buf.length);
        } else {
            item = in.readString(in.readLegacyInt(), Charsets.DEFAULT);
        }

        return item;
    }


    /**
     * At version 112 and above, a four-byte signed length is read with -1 as null; below it, the
     * length comes from readLegacyInt. Raw bytes are returned in both cases.
     */
    public static Object readLongVarBinary(TdsReader in, long tdsVersion) throws Exception {
        Object item;

        if (tdsVersion >= 112L) {
            int valSz = in.readInt();
            if ((valSz & 0xFFFFFFFF) == -1) {
                return null; // NULL datatype always returns with a -1
            }
            item = in.readBytes(valSz);
        } else {
            item = in.readBytes(in.readLegacyInt());
        }

        return item;
    }


    /**
     * Reads a four-byte signed length with -1 as null, then decodes that many bytes as UNICODE
     * text.
     */
    public static Object readUnicodeLongText(TdsReader in) throws Exception {
        int valSz = in.readInt();
        if ((valSz & 0xFFFFFFFF) == -1) {
            return null; // NULL datatype always returns with a -1
        }
        return in.readString(valSz, Charsets.UNICODE);
    }


    /**
     * The header is a four-byte total length, a type byte and a prop byte, followed by property
     * bytes and then the data. The amount subtracted from len grows with prop (2, 3, 4 and 9), so
     * each branch passes the remaining data length.
     */
    public static Object readSsVariant(TdsReader in, long tdsVersion) throws Exception {
        // SsVariant (The base type of an SQL Variant)

        if (tdsVersion < 112L) {
            throw new TdsProtocolException(1, ErrorMessages.unsupported("SSVARIANTTYPE"));
        }

        int len = in.readInt();
        int type = in.readUnsignedByte();
        int prop = in.readUnsignedByte();
        Object val;

        // Case labels are TDS type ids; len counts the type and property bytes too
        if (prop == 0) { // Basic type
            switch (type) {
                case 36: val = readGuid(in, len-2); break;
                case 40: val = readDateValue(in, len-2); break;
                // These fixed-width readers ignore len and read their own width, so in this branch
                // len matters only for the first two labels.
                case 48: val = readTinyInt(in, tdsVersion); break;
                case 50: val = readBit(in, tdsVersion); break;
                case 52: val = readSmallInt(in, tdsVersion); break;
                case 56: val = readInt(in, tdsVersion); break;
                case 58: val = readSmallDateTime(in, tdsVersion); break;
                case 59: val = readReal(in, tdsVersion); break;
                case 60: val = readMoney8(in, tdsVersion); break;
                case 61: val = readDateTime(in, tdsVersion); break;
                case 62: val = readFloat(in, tdsVersion); break;
                case 122: val = readMoney4(in, tdsVersion); break;
                case 127: val = readBigInt(in, tdsVersion); break;
                default:
                    throw new TdsProtocolException(1,
                            ErrorMessages.unsupportedVariant(type, prop));
            }
        } else if (prop == 1) {
            // The single property byte is the scale; len-3 removes it along with the type and prop
            // bytes, so a len of 10 leaves 7 data bytes.
            int scale = in.readUnsignedByte();
            switch (type) {
                case 41: val = readTimeValue(in, len-3, (short) scale); break;
                case 42: val = readDateTime2Value(in, len-3, (short) scale); break;
                // For this label, len-3 still includes the two offset bytes, which
                // readDateTimeOffsetValue subtracts itself.
                case 43: val = readDateTimeOffsetValue(in, len-3, (short) scale); break;
                default:
                    throw new TdsProtocolException(1,
                            ErrorMessages.unsupportedVariant(type, prop));
            }
        } else if (prop == 2) {
            switch (type) {
                case 165: // Fall through
                case 173:
                    // The two property bytes are read and discarded, and len-4 raw bytes follow.
                    in.readUnsignedShort();
                    val = in.readBytes(len - 4);
                    break;
                case 106: // Fall through
                // Java evaluates arguments left to right, so the first property byte becomes
                // precision and the second becomes scale. Both are consumed before
                // readDecimalValue reads its sign byte.
                case 108: val = readDecimalValue(in, tdsVersion, len - 4, (short) in.readUnsignedByte(), (short) in.readUnsignedByte()); break;
                default:
                    throw new TdsProtocolException(1,
                            ErrorMessages.unsupportedVariant(type, prop));
            }
        } else if (prop == 7) {
            // The collation and a two-byte field are consumed before the text; len-9 is then used
            // as the text's byte count.
            Collation col = TdsProtocol.parseCollation(in, tdsVersion);
            in.readUnsignedShort();
            switch (type) {
                // Two labels decode with the collation's charset and two with UNICODE; any other
                // label throws.
                case 167: val = in.readString(len - 9, col.getCharset()); break;
                case 175: val = in.readString(len - 9, col.getCharset()); break;
                case 231: val = in.readString(len - 9, Charsets.UNICODE); break;
                case 239: val = in.readString(len - 9, Charsets.UNICODE); break;
                default:
                    throw new TdsProtocolException(1,
                            ErrorMessages.unsupportedVariant(type, prop));
            }
        } else {
            throw new TdsProtocolException(1,
                    ErrorMessages.unsupportedVariant(type, prop));
        }

        return val;
    }


    /**
     * Reads an eight-byte total length, then chunks that each start with a four-byte unsigned
     * length, ending at a zero-length chunk.
     */
    public static byte[] readPlpBytes(TdsReader in) throws Exception {
        long plpLength = readPlpLength(in);
        // readPlpLength returns a signed long, so this all-ones null marker compares as -1.
        if (plpLength == 0xFFFFFFFFFFFFFFFFL) {
            return null;
        }

        byte[] bytes = null;
        PacketBuffer byteBuffer = null;
        int off = 0;

        // The next sentinel, -2 as a signed long, marks an unknown total, so chunks are collected
        // in a growable PacketBuffer instead of an exact-size array.
        if (plpLength == 0xFFFFFFFFFFFFFFFEL) {
            // Unknown size chunked
            byteBuffer = new PacketBuffer();
        } else {
            // Known size chunked
            if (plpLength < 0L || plpLength > Integer.MAX_VALUE) {
                throw new TdsProtocolException(1, ErrorMessages.unsupported("PLP VARLEN: " + plpLength));
            }
            bytes = new byte[(int) plpLength];
        }

        for (;;) {
            long chunk = readUnsignedInt(in);

            if (chunk == 0L) {
                break;
            }

            // A chunk over Integer.MAX_VALUE is rejected. With a known total, a chunk larger than
            // the remaining space throws: with a total of 10 and 6 bytes already read, a 5-byte
            // chunk fails while a 4-byte chunk fits.
            if (chunk < 0L || chunk > Integer.MAX_VALUE
                    || (byteBuffer == null && chunk > (long) bytes.length - off)) {
                throw new TdsProtocolException(1, ErrorMessages.unsupported("PLP CHUNK VARLEN: " + chunk));
            }

            byte[] b = in.readBytes((int) chunk);
            if (byteBuffer != null) {
                byteBuffer.write(b);
            } else {
                // Chunks fill the array in arrival order starting at off; if they end before the
                // declared total, the remaining bytes stay zero.
                System.arraycopy(b, 0, bytes, off, b.length);
            }
            off += b.length;
        }

        if (byteBuffer != null) {
            bytes = byteBuffer.toByteArray();
        }

        return bytes;
    }


    public static int readInt2(TdsReader in) throws IOException {
        // Returns 0 to 65535.
        return in.readUnsignedShort();
    }


    public static int readInt4(TdsReader in) throws IOException {
        // Returns the signed four-byte value from readInt as is.
        return in.readInt();
    }


    public static long readLong4(TdsReader in) throws IOException {
        // Widens the signed int with sign extension, so -1 stays -1.
        return in.readInt();
    }


    public static long readUIntBE(TdsReader in) throws IOException {
        // Masking with 0xFFFFFFFFL turns a legacy int of -1 into 4294967295.
        return in.readLegacyInt() & 0xFFFFFFFFL;
    }


    public static long readUnsignedInt(TdsReader in) throws IOException {
        // Applies the same mask to readInt, so chunk lengths in readPlpBytes are never negative.
        return in.readInt() & 0xFFFFFFFFL;
    }


    public static long readLong8(TdsReader in) throws IOException {
        return in.readLong();
    }


    public static long readPlpLength(TdsReader in) throws IOException {
        // Returned signed, which is why readPlpBytes compares against the -1 and -2 sentinels.
        return in.readLong();
    }


    public static long readInt4Long(TdsReader in) throws IOException {
        // Sign-extends the four-byte value, as readLong4 does.
        return in.readInt();
    }


    public static int readByteLength(TdsReader in) throws IOException {
        // Returns 0 to 255.
        return in.readUnsignedByte();
    }


    public static String readBVarUnicode(TdsReader in) throws Exception {
        // The one-byte prefix is doubled before being passed to readString, so a prefix of 5
        // passes 10.
        return in.readString((readByteLength(in) * 2), Charsets.UNICODE);
    }


    public static String readUnicodeString(TdsReader in) throws Exception {
        // The two-byte prefix is doubled before being passed to readString, so 65535 passes
        // 131070.
        return in.readString((readInt2(in) * 2), Charsets.UNICODE);
    }


    public static byte[] readByteVarBytes(TdsReader in) throws Exception {
        // Reads a one-byte prefix, then up to 255 raw bytes.
        return in.readBytes(readByteLength(in));
    }


    public static byte[] readIntVarBytes(TdsReader in) throws Exception {
        // Reads a two-byte unsigned prefix through readInt2, then up to 65535 raw bytes.
        return in.readBytes(readInt2(in));
    }
}
