/*
 * Encodes and decodes the binary token stream of a tabular data protocol. Static writers put login
 * records, done tokens, type descriptors, column entries and values into output streams or byte
 * arrays, and static parsers turn a reader into token objects. Parsing enters at parseTokens or
 * parseLoginResponse, which read a type byte and dispatch through parseToken to one parser per
 * token kind. Return values and column metadata call parseTypeInfo for a TypeInfo, then readValue
 * or readTypedValue to decode the value it describes; the writers mirror this through
 * writeTypeInfoFields and writeTypedValue. Every method is static, the only shared state is the
 * static final length tables, and most layouts depend on the tdsVersion argument compared against
 * 112, 113, 33556850 and 67108980.
 */
package SolriRex;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TdsProtocol {
	/**
	 * Null markers for length-prefixed values. encodeValue copies nullLength2 for a null of the
	 * short-length types, nullLength8 when the max form applies, and nullLength4 for a null of
	 * type 34.
	 */
	public static final byte[] nullLength2 = { (byte) 0xFF, (byte) 0xFF };
	public static final byte[] nullLength4 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
	public static final byte[] nullLength8 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
			(byte) 0xFF, (byte) 0xFF };
	public static final byte[] nullLengthMax2 = { (byte) 0xFF, (byte) 0xFF };

	/**
	 * Byte lengths of temporal values, indexed by scale 0 through 7 and read by getTemporalLength.
	 * Scale 7 gives 5 bytes for type 41, 8 for type 42 and 10 for type 43, while scale 3 gives 4,
	 * 7 and 9.
	 */
	public static final byte[] timeLengths = new byte[] { 3, 3, 3, 4, 4, 5, 5, 5 };
	public static final byte[] datetime2Lengths = new byte[] { 6, 6, 6, 7, 7, 8, 8, 8 };
	public static final byte[] datetimeOffsetLengths = new byte[] { 8, 8, 8, 9, 9, 10, 10, 10 };

	/**
	 * Writes type, status and the SPID bytes in that order. Any failure from the writer is
	 * rethrown through ExceptionFactory.wrap.
	 */
	public static void writeHeaderFields(TdsOutputStream out, long TYPE, int STATUS, byte[] SPID)
			throws ProtocolException {

		try {
			TdsWriter.writeLong(out, TYPE);
			TdsWriter.writeInt(out, STATUS);
			TdsWriter.writeBytes(out, SPID);
		} catch (Exception ex) {
			throw ExceptionFactory.wrap(ex);
		}

	}

	/**
	 * Builds the login record in two buffers. login receives the fixed fields and, for each
	 * variable field, an offset/length pair; options receives the variable data in the same order.
	 * Each offset must therefore advance by exactly the bytes appended to options. Length slots
	 * hold character counts from String.length(), while offsets move by encoded byte counts. At
	 * the end out receives the total length, then the login bytes, then featureExt.
	 */
	public static void writeLogin7Packet(TdsOutputStream out, long TDSVersion, long packetSize, long clientProgVer, long clientPID,
			long connectionID, byte OptionFlags1, byte OptionFlags2, byte TypeFlags, byte[] featureExt,
			long timeZone, byte[] clientSID, String clientHostName, String userName, String password,
			String appName, String serverName, String library, String localeID, String databaseName,
			byte[] clientMACAddr, byte[] sspi) throws ProtocolException {

		try {
			// headerLength is the length prefix written to out at the very end. It is counted in
			// every offset and in the total, so offsets are relative to the start of the whole
			// record.
			int headerLength = 0x04;
			int fixedFieldsLength = 32;
			PacketBuffer login;

			login = new PacketBuffer();

			// Non-header fields
			login.writeInt( (int) (0xFFFFFFFF & TDSVersion) );
			TdsWriter.writeLong(login, packetSize);
			TdsWriter.writeLong(login, clientProgVer);
			TdsWriter.writeLong(login, clientPID);
			TdsWriter.writeLong(login, connectionID);
			TdsWriter.writeByte(login, OptionFlags1);
			TdsWriter.writeByte(login, OptionFlags2);
			TdsWriter.writeByte(login, TypeFlags);
			// The fourth option byte is 0x10 only when a feature-extension block is supplied. The
			// block is then located through the 4-byte pointer placed among the variable data.
			TdsWriter.writeByte(login, featureExt == null ? (byte) 0 : (byte) 0x10);
			TdsWriter.writeLong(login, timeZone);
			TdsWriter.writeBytes(login, clientSID);
			byte[] bClientHostName = ByteUtils.toBytes(clientHostName, Charsets.UNICODE);
			byte[] bUserName = ByteUtils.toBytes(userName, Charsets.UNICODE);
			// With an SSPI blob the password is left out entirely. bPassword and encodedPassword
			// stay null, and every later use of them sits behind an sspi == null check.
			byte[] bPassword = null;
			String encodedPassword = null;
			if (sspi == null) {
				encodedPassword = encodePassword(password);
				bPassword = ByteUtils.toBytes(encodedPassword, Charsets.UNICODE);
			}
			byte[] bAppName = ByteUtils.toBytes(appName, Charsets.UNICODE);
			byte[] bServerName = ByteUtils.toBytes(serverName, Charsets.UNICODE);
			byte[] bLibrary = ByteUtils.toBytes(library, Charsets.UNICODE);
			byte[] bLocaleID = ByteUtils.toBytes(localeID, Charsets.UNICODE);
			byte[] bDatabaseName = ByteUtils.toBytes(databaseName, Charsets.UNICODE);

			// The first variable field starts at 4 + 32 + 58 = 94, just past the fixed part and
			// the slot area.
			int offset = headerLength + fixedFieldsLength + 0x3A; // 58
			// featureExtOffset is where featureExt lands, after all variable data including the
			// 4-byte pointer. out writes featureExt after the login bytes. With SSPI the sum
			// counts the SSPI blob instead of user name and password. Example: 94 plus host 10,
			// user 8, password 8, app 6, server 4, pointer 4, library 12, locale 0 and database 4
			// bytes gives 150.
			int featureExtOffset;
			if (sspi == null) {
				featureExtOffset = offset + (bClientHostName.length + bUserName.length + bPassword.length + bAppName.length
						+ bServerName.length + 0x04 + bLibrary.length + bLocaleID.length + bDatabaseName.length);
			}
			else {
				featureExtOffset = offset + (bClientHostName.length + bAppName.length + bServerName.length + 0x04
						+ bLibrary.length + bLocaleID.length + bDatabaseName.length + sspi.length);
			}
			PacketBuffer options = new PacketBuffer();
			options.writeBytes(bClientHostName);

			// The slot gets the current offset and the character count. Only afterwards is offset
			// moved by the encoded byte length, so it then points at the next field.
			TdsWriter.writeInt(login, offset);
			TdsWriter.writeInt(login, clientHostName.length());

			offset += bClientHostName.length;

			if (sspi == null) {
				options.writeBytes(bUserName);

				TdsWriter.writeInt(login, offset);
				TdsWriter.writeInt(login, userName.length());

				offset += bUserName.length;
			}
			else {
				// Under SSPI the user name slot keeps the current offset with length 0. No bytes
				// are appended, so offset does not move.
				TdsWriter.writeInt(login, offset);
				TdsWriter.writeInt(login, 0);
			}

			// The scrambled password is appended, and its slot records the scrambled string's
			// length. That equals the input's character count because encodePassword maps each
			// char to exactly one char, and null maps to an empty string.
			if (sspi == null) {
				options.writeBytes(bPassword);
				TdsWriter.writeInt(login, offset);
				TdsWriter.writeInt(login, encodedPassword.length());
				offset += bPassword.length;
			}
			else {
				// Same empty slot for the password under SSPI: current offset, length 0, nothing
				// appended.
				TdsWriter.writeInt(login, offset);
				TdsWriter.writeInt(login, 0);
			}

			options.writeBytes(bAppName);
			TdsWriter.writeInt(login, offset);
			TdsWriter.writeInt(login, appName.length());
			offset += bAppName.length;

			options.writeBytes(bServerName);
			TdsWriter.writeInt(login, offset);
			TdsWriter.writeInt(login, serverName.length());
			offset += bServerName.length;

			// Without featureExt the pointer slot is offset 0 and length 0, and no bytes are
			// reserved. With it, featureExtOffset is appended to options and the slot records
			// length 4, matching the 4 bytes offset then advances by.
			if (featureExt == null) {
				TdsWriter.writeInt(login, 0);
				TdsWriter.writeInt(login, 0);
			}
			else {
				TdsWriter.writeLong(options, featureExtOffset);
				TdsWriter.writeInt(login, offset);
				TdsWriter.writeInt(login, 4);
				offset += 0x04;
			}

			options.writeBytes(bLibrary);
			TdsWriter.writeInt(login, offset);
			TdsWriter.writeInt(login, library.length());
			offset += bLibrary.length;

			options.writeBytes(bLocaleID);
			TdsWriter.writeInt(login, offset);
			TdsWriter.writeInt(login, localeID.length());

			offset += bLocaleID.length;

			options.writeBytes(bDatabaseName);
			TdsWriter.writeInt(login, offset);
			TdsWriter.writeInt(login, databaseName.length());

			offset += bDatabaseName.length;

			// The MAC bytes go into the fixed area of login rather than into options, so offset is
			// not advanced for them.
			login.writeBytes(clientMACAddr);

			// SSPI data is the last variable field appended. Its slot records the blob's byte
			// length, not a character count.
			if (sspi != null) {
				TdsWriter.writeInt(login, offset);
				TdsWriter.writeInt(login, sspi.length);
				offset += sspi.length;
				options.writeBytes(sspi);
			}
			else {
				TdsWriter.writeInt(login, 0);
				TdsWriter.writeInt(login, 0);
			}

			// One more slot pointing at the current offset with length 0; no data is appended for
			// it.
			options.writeBytes(new byte[0]);
			TdsWriter.writeInt(login, offset);
			TdsWriter.writeInt(login, 0);
			offset += 0;

			// At versions 33556850 and above the record carries one more empty offset/length pair,
			// followed by a zero written with writeLong.
			if (TDSVersion >= 33556850L) {
				options.writeBytes(new byte[0]);
				TdsWriter.writeInt(login, offset);
				TdsWriter.writeInt(login, 0);
				offset += 0;
				TdsWriter.writeLong(login, 0L);
			}

			// The variable data is appended only after every slot has been written, so it starts
			// right after the fixed fields and slots.
			login.writeBytes(options.toByteArray());

			// The total is the login bytes plus the 4-byte length prefix itself plus featureExt.
			// This matches exactly what out receives next.
			int featureExtLength = ( featureExt == null ? 0 : featureExt.length);
			TdsWriter.writeLong(out, login.size() + headerLength + featureExtLength);
			out.writeBytes(login.toByteArray());
			if (featureExt != null)
				out.writeBytes(featureExt);
		} catch (Exception ex) {
			throw ExceptionFactory.wrap(ex);
		}

	}

	/**
	 * Writes a login record straight to out with no intermediate buffer, so lengths and offsets
	 * are computed before anything is written. featureExtOffset is the 94-byte fixed part plus the
	 * encoded host, app, server, library and database names plus the 4-byte pointer. totalLength
	 * then adds featureExt and one terminator byte; featureExt must be non-null because its length
	 * is read unconditionally. Example: host 10, app 8, server 6, library 12 and database 4 bytes
	 * with a 20-byte featureExt give featureExtOffset 138 and totalLength 159.
	 */
	public static void writeLogin7ExtPacket(TdsOutputStream out, long TDSVersion, long packetSize, long clientProgVer,
			byte OptionFlags1, byte OptionFlags2, byte TypeFlags, byte OptionFlags3, String clientHostName,
			String appName, String serverName, String library, String databaseName, byte[] clientMACAddr,
			byte[] featureExt) throws ProtocolException {

		try {
			int fixedHeaderLength = 0x5E; // 94

			byte[] bClientHostName = ByteUtils.toBytes(clientHostName, Charsets.UNICODE);
			byte[] bAppName = ByteUtils.toBytes(appName, Charsets.UNICODE);
			byte[] bServerName = ByteUtils.toBytes(serverName, Charsets.UNICODE);
			byte[] bLibrary = ByteUtils.toBytes(library, Charsets.UNICODE);
			byte[] bDatabaseName = ByteUtils.toBytes(databaseName, Charsets.UNICODE);
			int featureExtOffset = fixedHeaderLength + bClientHostName.length
					+ bAppName.length + bServerName.length + bLibrary.length
					+ bDatabaseName.length + 0x04;
			int totalLength = featureExtOffset + featureExt.length + 0x01;
			// dynamicOffset counts the variable bytes placed so far, and each slot's offset is 94
			// plus it. In the example above host sits at 94, app at 104, server at 112, the
			// pointer at 118, library at 122 and database at 134.
			int dynamicOffset = 0;

			TdsWriter.writeLong(out, totalLength);
			TdsWriter.writeLong(out, TDSVersion);
			TdsWriter.writeLong(out, packetSize);
			TdsWriter.writeLong(out, clientProgVer);
			// Two zero fields stand in the positions where writeLogin7Packet writes clientPID and
			// connectionID.
			TdsWriter.writeLong(out, 0L);
			TdsWriter.writeLong(out, 0L);
			TdsWriter.writeByte(out, OptionFlags1);
			TdsWriter.writeByte(out, OptionFlags2);
			TdsWriter.writeByte(out, TypeFlags);
			TdsWriter.writeByte(out, OptionFlags3);
			// Two zero fields follow the four option bytes.
			TdsWriter.writeLong(out, 0L);
			TdsWriter.writeLong(out, 0L);
			TdsWriter.writeInt(out, fixedHeaderLength + dynamicOffset);
			TdsWriter.writeInt(out, clientHostName.length());
			dynamicOffset += bClientHostName.length;
			// The next two slots, after the host name, are written with offset 0 and length 0; no
			// data is sent for them.
			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out, 0);

			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out,  fixedHeaderLength + dynamicOffset);
			TdsWriter.writeInt(out, appName.length());
			dynamicOffset += bAppName.length;

			TdsWriter.writeInt(out, fixedHeaderLength + dynamicOffset);
			TdsWriter.writeInt(out, serverName.length());
			dynamicOffset += bServerName.length;

			// Pointer slot with length 4. The 4 bytes at this offset are filled after the server
			// name with featureExtOffset.
			TdsWriter.writeInt(out,  fixedHeaderLength + dynamicOffset);
			TdsWriter.writeInt(out, 0x04);
			dynamicOffset += 0x04;

			TdsWriter.writeInt(out,  fixedHeaderLength + dynamicOffset);
			TdsWriter.writeInt(out, library.length());
			dynamicOffset += bLibrary.length;
			// An empty slot between the library and database slots.
			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out, 0);

			TdsWriter.writeInt(out, fixedHeaderLength + dynamicOffset);
			TdsWriter.writeInt(out, databaseName.length());
			dynamicOffset += bDatabaseName.length;

			// After the MAC bytes every remaining slot is zero, and a final zero writeLong closes
			// the fixed part.
			TdsWriter.writeBytes(out, clientMACAddr);
			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out, 0);

			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out, 0);
			TdsWriter.writeInt(out, 0);
			TdsWriter.writeLong(out, 0L);
			// Variable data follows in exactly the order the offsets assumed: host, app, server,
			// the 4-byte pointer, library, database, then featureExt and a 0xFF terminator. That
			// terminator is the extra byte counted in totalLength.
			TdsWriter.writeBytes(out, bClientHostName);
			TdsWriter.writeBytes(out, bAppName);
			TdsWriter.writeBytes(out, bServerName);

			TdsWriter.writeLong(out, featureExtOffset);
			TdsWriter.writeBytes(out, bLibrary);
			TdsWriter.writeBytes(out, bDatabaseName);
			TdsWriter.writeBytes(out, featureExt);
			TdsWriter.writeByte(out, (byte) -1);

		} catch (Exception ex) {
			throw ExceptionFactory.wrap(ex);
		}
	}

	/**
	 * Writes token byte 253, status, current command and row count. Any failure becomes
	 * TdsException code 0 carrying the cause's message.
	 */
	public static void writeDoneToken(TdsDataOutput out, long tdsVersion, short status, short curCmd, long rowCount)
			throws TdsException {
		try {
			out.writeByte(253);
			out.writeShort(status);
			out.writeShort(curCmd);
			// the row count is only sent when the count bit is set
			if ((status & 0x10) == 0) {
				rowCount = 0L;
			}
			// From version 33556850 the count goes out through writeLong; older versions get it
			// cast to int. Example: status 0x11 keeps a count of 5, while status 0x01 sends 0.
			if (tdsVersion >= 33556850L) {
				out.writeLong(rowCount);
			} else {
				out.writeInt((int) rowCount);
			}
		} catch (Exception ex) {
			throw new TdsException(0, Errors.messageOf(ex));
		}
	}

	/**
	 * Splits packed collation info: the low 8 bits become the trailing sort byte, and the bits
	 * above are written first as a DWord. Example: info 0x1234567890 goes out as DWord 0x12345678,
	 * then sort byte 0x90. parseCollation rebuilds the same value.
	 */
	public static void writeCollation(TdsDataOutput out, long tdsVersion, Collation collation) throws TdsException {
		try {
			long info = collation.getInfo();
			byte sortId = (byte) (info & 0xffL);
			out.writeDWord((int) (info >>> 8 & ~0L));
			out.writeByte(sortId);
		} catch (Exception ex) {
			throw new TdsException(0, Errors.messageOf(ex));
		}
	}

	/**
	 * Precision above 38 is clamped to 38 before writing, so 40 goes out as 38. Scale passes
	 * through unchanged.
	 */
	public static void writePrecisionScale(TdsDataOutput out, long tdsVersion, byte precision, byte scale)
			throws TdsException {
		if (precision > 38) {
			precision = 38;
		}
		try {
			out.writeByte(precision);
			out.writeByte(scale);
		} catch (Exception ex) {
			throw new TdsException(0, Errors.messageOf(ex));
		}
	}

	/**
	 * Narrows the TypeInfo fields to the writer's widths: maxLength to short, precision and scale
	 * to byte.
	 */
	public static void writeTypeInfo(TdsDataOutput out, long tdsVersion, TypeInfo typeInfo) throws TdsException {
		writeTypeInfoFields(out, tdsVersion, typeInfo.type, (short) typeInfo.maxLength, (byte) typeInfo.precision,
				(byte) typeInfo.scale, typeInfo.collation);
	}

	/**
	 * Always writes the type byte first, then a per-type tail. Fixed-size codes, 40 and 243 write
	 * nothing more. 36, 38, 104 and 109 to 111 add one length byte; 106 and 108 add a length byte
	 * plus precision and scale. 41 and 42 add a scale byte, and 37, 165, 167, 173, 175, 231 and
	 * 239 add a short length. 35, 98 and 99 add an int. Collation follows for 167 at any version,
	 * and for 35, 99, 175, 231 and 239 only above version 112. Every exception, including the
	 * not-supported ones, leaves as TdsException code 0.
	 */
	public static void writeTypeInfoFields(TdsDataOutput out, long tdsVersion, int type, short maxLength, byte precision,
			byte scale, Collation collation) throws TdsException {
		try {
			switch (type) {
				case 31:
				case 48:
				case 50:
				case 52:
				case 56:
				case 58:
				case 59:
				case 60:
				case 61:
				case 62:
				case 122:
				case 127:
					out.writeByte(type);
					break;
				case 34:
					throw new TdsException(0, TypeMessages.notSupported("IMAGETYPE"));
				case 35:
					out.writeByte(type);
					out.writeInt(Integer.MAX_VALUE);
					if (tdsVersion > 112L) {
						writeCollation(out, tdsVersion, collation);
					}
					break;
				case 36:
					out.writeByte(type);
					out.writeByte(maxLength);
					break;
				case 37:
					out.writeByte(type);
					out.writeShort(maxLength);
					break;
				case 38:
					out.writeByte(type);
					out.writeByte(maxLength);
					break;
				case 39:
					throw new TdsException(0, TypeMessages.notSupported("VARCHARTYPE"));
				case 40:
					out.writeByte(type);
					break;
				case 41:
					out.writeByte(type);
					out.writeByte(scale);
					break;
				case 42:
					out.writeByte(type);
					out.writeByte(scale);
					break;
				case 43:
					throw new TdsException(0, TypeMessages.notSupported("DATETIMEOFFSETNTYPE"));
				case 45:
					throw new TdsException(0, TypeMessages.notSupported("BINARYTYPE"));
				case 47:
					throw new TdsException(0, TypeMessages.notSupported("CHARTYPE"));
				case 55:
					throw new TdsException(0, TypeMessages.notSupported("DECIMALTYPE"));
				case 63:
					throw new TdsException(0, TypeMessages.notSupported("NUMERICTYPE"));
				case 98:
					out.writeByte(type);
					// Type 98 always announces the fixed length 8009, whatever maxLength says.
					out.writeInt(8009);
					break;
				case 99:
					out.writeByte(type);
					// Type 99 always announces 2147483646, and type 35 announces
					// Integer.MAX_VALUE; both ignore maxLength.
					out.writeInt(2147483646);
					if (tdsVersion > 112L) {
						writeCollation(out, tdsVersion, collation);
					}
					break;
				case 104:
					out.writeByte(type);
					out.writeByte(maxLength);
					break;
				case 106:
				case 108:
					out.writeByte(type);
					out.writeByte(maxLength);
					writePrecisionScale(out, tdsVersion, precision, scale);
					break;
				case 109:
					out.writeByte(type);
					out.writeByte(maxLength);
					break;
				case 110:
					out.writeByte(type);
					out.writeByte(maxLength);
					break;
				case 111:
					out.writeByte(type);
					out.writeByte(maxLength);
					break;
				case 165:
					out.writeByte(type);
					out.writeShort(maxLength);
					break;
				case 167:
					out.writeByte(type);
					out.writeShort(maxLength);
					writeCollation(out, tdsVersion, collation);
					break;
				case 173:
					out.writeByte(type);
					out.writeShort(maxLength);
					break;
				case 175:
					out.writeByte(type);
					out.writeShort(maxLength);
					if (tdsVersion > 112L) {
						writeCollation(out, tdsVersion, collation);
					}
					break;
				case 231:
					out.writeByte(type);
					out.writeShort(maxLength);
					if (tdsVersion > 112L) {
						writeCollation(out, tdsVersion, collation);
					}
					break;
				case 239:
					out.writeByte(type);
					out.writeShort(maxLength);
					if (tdsVersion > 112L) {
						writeCollation(out, tdsVersion, collation);
					}
					break;
				case 240:
					throw new TdsException(0, TypeMessages.notSupported("UDTTYPE"));
				case 241:
					throw new TdsException(0, TypeMessages.notSupported("XMLTYPE"));
				case 243:
					out.writeByte(type);
					break;
				default:
					throw new TdsException(0, TypeMessages.unknownType(type));
			}
		} catch (Exception ex) {
			throw new TdsException(0, Errors.messageOf(ex));
		}
	}

	/**
	 * Unpacks a TypeInfo into writeColumnMetadataFields with the same narrowing as writeTypeInfo.
	 */
	public static void writeColumnMetadata(TdsDataOutput out, long tdsVersion, String[] tableNameParts, String columnName,
			int userType, TypeInfo typeInfo, short flags) throws TdsException {
		writeColumnMetadataFields(out, tdsVersion, tableNameParts, columnName, userType, typeInfo.type,
				(short) typeInfo.maxLength, (byte) typeInfo.precision, (byte) typeInfo.scale, flags,
				typeInfo.collation);
	}

	/**
	 * Writes one column entry: user type, flags, the type descriptor, a table name only for codes
	 * 34, 35 and 99, and the column name last as a byte-length string. The user type is an int
	 * from version 33556850 and a short below.
	 */
	public static void writeColumnMetadataFields(TdsDataOutput out, long tdsVersion, String[] tableNameParts,
			String columnName, int userType, int type, short maxLength, byte precision, byte scale, short flags,
			Collation collation) throws TdsException {
		try {
			if (tdsVersion >= 33556850L) {
				out.writeInt(userType);
			} else {
				out.writeShort(userType);
			}
			out.writeShort(flags);
			writeTypeInfoFields(out, tdsVersion, type, maxLength, precision, scale, collation);
			switch (type) {
				case 34:
				case 35:
				case 99:
					{
						// Above version 112 the table name goes out as a part-count byte followed
						// by each part. A null array yields count 0 and no parts.
						if (tdsVersion > 112L) {
							int partCount = tableNameParts == null ? 0 : tableNameParts.length;
							out.writeByte(partCount);
							for (int i = 0; i < partCount; i++) {
								TdsWriter.writeUsVarChar(out, tableNameParts[i]);
							}
							break;
						}
						// At version 112 and below the parts are joined by NameParts.toName and
						// written as one string. If that returns null, nothing is written for the
						// table name.
						ObjectName tableName = NameParts.toName(tableNameParts);
						if (tableName != null) {
							TdsWriter.writeUsVarChar(out, tableName.toText());
						}
						break;
					}
				default:
					break;
			}
			TdsWriter.writeBVarChar(out, columnName);
		} catch (Exception ex) {
			throw new TdsException(0, Errors.messageOf(ex));
		}
	}

	/**
	 * Forwards with plpEncoding false; only direct callers of writeTypedValue can request it, and
	 * only type 231 receives it.
	 */
	public static void writeValue(TdsDataOutput out, long tdsVersion, TypeInfo typeInfo, Object value) throws TdsException {
		writeTypedValue(out, tdsVersion, typeInfo.type, typeInfo.collation, (int) typeInfo.maxLength, typeInfo.precision,
				typeInfo.scale, value, false);
	}

	/**
	 * Dispatches on the type code to one TdsWriter routine. tdsVersion is forwarded only for 165,
	 * 167 and 231, and collation only for 35, 167 and 175. A code with no case writes nothing and
	 * raises nothing. Any exception is rethrown as TdsException code 0 with its message.
	 */
	public static void writeTypedValue(TdsDataOutput out, long tdsVersion, int type, Collation collation, int maxLength,
			short precision, short scale, Object value, boolean plpEncoding) throws TdsException {
		try {
			switch (type) {
				case 31:
					TdsWriter.writeNull(out, value);
					break;
				case 34:
					TdsWriter.writeImage(out, maxLength, precision, scale, value);
					break;
				case 35:
					TdsWriter.writeText(out, collation, maxLength, precision, scale, value);
					break;
				case 36:
					TdsWriter.writeGuid(out, value);
					break;
				case 37:
					TdsWriter.writeVarBinary(out, maxLength, precision, scale, value);
					break;
				case 38:
					TdsWriter.writeIntN(out, maxLength, precision, scale, value);
					break;
				case 39:
					TdsWriter.writeVarChar(out, maxLength, precision, scale, value);
					break;
				case 40:
					TdsWriter.writeDate(out, value);
					break;
				case 41:
					TdsWriter.writeTime(out, maxLength, scale, value);
					break;
				case 42:
					TdsWriter.writeDateTime2(out, maxLength, scale, value);
					break;
				case 43:
					TdsWriter.writeDateTimeOffset(out, maxLength, precision, scale, value);
					break;
				case 45:
					TdsWriter.writeBinary(out, maxLength, precision, scale, value);
					break;
				case 47:
					TdsWriter.writeChar(out, maxLength, precision, scale, value);
					break;
				case 48:
					TdsWriter.writeInt1(out, value);
					break;
				case 50:
					TdsWriter.writeBit(out, value);
					break;
				case 52:
					TdsWriter.writeInt2(out, value);
					break;
				case 55:
				case 63:
					TdsWriter.writeDecimal(out, maxLength, precision, scale, value);
					break;
				case 56:
					TdsWriter.writeInt4(out, value);
					break;
				case 58:
					TdsWriter.writeSmallDateTime(out, value);
					break;
				case 59:
					TdsWriter.writeReal(out, value);
					break;
				case 60:
					TdsWriter.writeMoney(out, value);
					break;
				case 61:
					TdsWriter.writeDateTime(out, value);
					break;
				case 62:
					TdsWriter.writeFloat(out, value);
					break;
				case 98:
					TdsWriter.writeVariant(out, maxLength, precision, scale, value);
					break;
				case 99:
					TdsWriter.writeNText(out, maxLength, precision, scale, value);
					break;
				case 104:
					TdsWriter.writeBitN(out, maxLength, value);
					break;
				case 106:
				case 108:
					TdsWriter.writeDecimalN(out, maxLength, precision, scale, value);
					break;
				case 109:
					TdsWriter.writeFloatN(out, maxLength, precision, scale, value);
					break;
				case 110:
					TdsWriter.writeMoneyN(out, maxLength, precision, scale, value);
					break;
				case 111:
					TdsWriter.writeDateTimeN(out, maxLength, precision, scale, value);
					break;
				case 122:
					TdsWriter.writeMoney4(out, value);
					break;
				case 127:
					TdsWriter.writeInt8(out, value);
					break;
				case 165:
					TdsWriter.writeBigVarBinary(out, tdsVersion, maxLength, precision, scale, value);
					break;
				case 167:
					TdsWriter.writeBigVarChar(out, tdsVersion, collation, maxLength, precision, scale, value);
					break;
				case 173:
					TdsWriter.writeBigBinary(out, maxLength, precision, scale, value);
					break;
				case 175:
					TdsWriter.writeBigChar(out, collation, maxLength, precision, scale, value);
					break;
				case 231:
					TdsWriter.writeNVarChar(out, tdsVersion, maxLength, precision, scale, value, plpEncoding);
					break;
				case 239:
					TdsWriter.writeNChar(out, maxLength, precision, scale, value);
					break;
				case 240:
					TdsWriter.writeUdt(out, maxLength, precision, scale, value);
					break;
				case 241:
					TdsWriter.writeXml(out, maxLength, precision, scale, value);
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			throw new TdsException(0, Errors.messageOf(ex));
		}
	}

	/**
	 * Produces a value's payload bytes without a length prefix and without writing them anywhere.
	 * A null is usually a single zero byte. Type 34 instead yields the 4-byte marker and 98 four
	 * zero bytes; 165, 167, 173, 175, 231 and 239 yield the 2-byte marker, or for 165, 167 and 231
	 * the 8-byte one when the max form applies. Several types accept only null and throw
	 * otherwise, and unlisted codes return null. Whatever code a thrown TdsException had (1, 16 or
	 * 20), it leaves as code 0.
	 */
	public static byte[] encodeValue(long tdsVersion, int type, Collation collation, int maxLength, short precision,
			short scale, Object value) throws Exception {
		byte[] result = null;
		try {
			switch (type) {
				case 34:
					if (value == null) {
						result = new byte[nullLength4.length];
						System.arraycopy(nullLength4, 0, result, 0, nullLength4.length);
						break;
					}
					throw new TdsException(1, TypeMessages.notSupported("IMAGETYPE"));
				case 35:
					{
						if (value == null) {
							result = new byte[] { 0 };
							break;
						}
						// Text is encoded with the column collation when there is one, otherwise
						// with the ANSI charset.
						String text = ValueConverter.toText(value);
						byte[] encoded;
						if (collation != null) {
							encoded = collation.encode(text);
						} else {
							encoded = TdsDataOutput.encode(text, Charsets.ANSI);
						}
						result = encoded;
						break;
					}
				case 36:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					result = ValueConverter.toGuidBytes(value);
					break;
				case 37:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("VARBINARYTYPE"));
				case 38:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					// The buffer is sized by maxLength and the value is stored at that width,
					// returning at once. Example: maxLength 2 with value 70000 keeps only the low
					// 16 bits, 70000 & 0xffff = 4464. Any width other than 1, 2, 4 or 8 throws.
					result = new byte[maxLength];
					switch (maxLength) {
						case 1:
							result[0] = (byte) (ValueConverter.toInt(value) & 0xff);
							return result;
						case 2:
							ByteUtils.putShort(result, 0, ValueConverter.toInt(value) & 0xffff);
							return result;
						case 4:
							ByteUtils.putInt(result, 0, ValueConverter.toInt(value));
							return result;
						case 8:
							ByteUtils.putLong(result, 0, ValueConverter.toLong(value));
							return result;
						default:
							throw new TdsException(16, TypeMessages.notSupported("int(" + maxLength + ")"));
					}
				case 39:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("VARCHARTYPE"));
				case 40:
					{
						if (value == null) {
							result = new byte[] { 0 };
							break;
						}
						Date date = ValueConverter.toDate(value);
						// A date outside the range ValueConverter accepts encodes as a single zero
						// byte, the same as null.
						if (ValueConverter.isDateOutOfRange(date)) {
							result = new byte[] { 0 };
							break;
						}
						// Only the first 3 bytes of the converted date are kept.
						byte[] dateBytes = ValueConverter.toDateBytes(date);
						result = new byte[3];
						System.arraycopy(dateBytes, 0, result, 0, 3);
						break;
					}
				case 41:
					{
						if (value == null) {
							result = new byte[] { 0 };
							break;
						}
						// The time bytes are cut to maxLength, which parseTypeInfo derives from
						// the scale; scale 7 keeps 5 bytes.
						byte[] timeBytes = ValueConverter.toTimeBytes(ValueConverter.toDate(value), scale);
						result = new byte[maxLength];
						System.arraycopy(timeBytes, 0, result, 0, maxLength);
						break;
					}
				case 42:
					{
						if (value == null) {
							result = new byte[] { 0 };
							break;
						}
						Date date = ValueConverter.toDate(value);
						if (ValueConverter.isDateOutOfRange(date)) {
							result = new byte[] { 0 };
							break;
						}
						// Conversion uses the JVM's default time zone, so the same Date can encode
						// differently on hosts with different zone settings.
						result = ValueConverter.toDateTime2Bytes(date, scale, java.util.TimeZone.getDefault());
						break;
					}
				case 43:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("DATETIMEOFFSETNTYPE"));
				case 45:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("BINARYTYPE"));
				case 47:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("CHARTYPE"));
				case 48:
					// Only the low 8 bits survive the byte cast, so 300 becomes 44.
					result = new byte[] { (byte) ValueConverter.toInt(value) };
					break;
				case 50:
					result = new byte[] { (byte) (ValueConverter.toBoolean(value) ? 1 : 0) };
					break;
				case 52:
					result = new byte[2];
					ByteUtils.putShort(result, 0, ValueConverter.toInt(value));
					break;
				case 55:
				case 63:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("DECIMALTYPE and NUMERICTYPE"));
				case 56:
					result = new byte[4];
					ByteUtils.putInt(result, 0, ValueConverter.toInt(value));
					break;
				case 58:
					{
						Date date = ValueConverter.toDate(value);
						if (ValueConverter.isSmallDateTimeOutOfRange(date)) {
							result = new byte[] { 0 };
							break;
						}
						result = ValueConverter.toSmallDateTimeBytes(date);
						break;
					}
				case 59:
					result = ByteUtils.floatToBytes((float) ValueConverter.toDouble(value));
					break;
				case 60:
					throw new TdsException(20, TypeMessages.notSupported("MONEY"));
				case 61:
					{
						Date date = ValueConverter.toDate(value);
						if (ValueConverter.isDateTimeOutOfRange(date)) {
							result = new byte[] { 0 };
							break;
						}
						result = ValueConverter.toDateTimeBytes(date);
						break;
					}
				case 62:
					result = ByteUtils.doubleToBytes(ValueConverter.toDouble(value));
					break;
				case 98:
					if (value == null) {
						result = new byte[4];
						ByteUtils.putUInt(result, 0, 0);
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("SSVARIANTTYPE"));
				case 99:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					result = TdsDataOutput.encode(ValueConverter.toText(value), Charsets.UNICODE);
					break;
				case 104:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					result = new byte[1];
					result[0] = (byte) (ValueConverter.toBoolean(value) ? 1 : 0);
					break;
				case 106:
				case 108:
					{
						if (value == null) {
							result = new byte[] { 0 };
							break;
						}
						// length starts at 16, so a rounded precision outside 1 to 38 still gets
						// the widest payload.
						int length = 16;
						BigDecimal decimal;
						if (value instanceof Double) {
							decimal = BigDecimal.valueOf(((Double) value).doubleValue());
						} else {
							decimal = new BigDecimal(ValueConverter.toText(value));
						}
						// The value is rounded half-up to the column scale first, so the width
						// depends on the rounded digits. Double input goes through
						// BigDecimal.valueOf, which uses Double.toString.
						BigDecimal scaled = decimal.setScale(scale, RoundingMode.HALF_UP);
						int decimalPrecision = scaled.precision();
						boolean negative = scaled.signum() < 0;
						// Width follows the rounded precision: 1 to 9 digits take 4 bytes, 10 to
						// 19 take 8, 20 to 28 take 12, and 29 to 38 take 16. Example: 12.345 at
						// scale 2 rounds to 12.35, precision 4, so 4 bytes.
						if (decimalPrecision >= 1 && decimalPrecision <= 9) {
							length = 4;
						} else if (decimalPrecision >= 10 && decimalPrecision <= 19) {
							length = 8;
						} else if (decimalPrecision >= 20 && decimalPrecision <= 28) {
							length = 12;
						} else if (decimalPrecision >= 29 && decimalPrecision <= 38) {
							length = 16;
						}
						result = new byte[length + 1];
						// sign byte: 1 for positive, 0 for negative
						result[0] = (byte) (negative ? 0 : 1);
						byte[] magnitude = new byte[length];
						// The magnitude is the absolute unscaled integer, stored little-endian
						// after the sign byte. For 12.35 that is 1235, whose big-endian bytes 0x04
						// 0xD3 reverse to 0xD3 0x04 0x00 0x00, giving 1, 0xD3, 0x04, 0, 0. For
						// -1.5 at scale 1 the unscaled -15 is negated to 15 and the sign byte is
						// 0. A leading zero sign byte from toByteArray, as for 128, becomes a high
						// zero.
						BigInteger unscaled = scaled.unscaledValue();
						if (negative) {
							unscaled = unscaled.negate();
						}
						byte[] bigEndian = unscaled.toByteArray();
						// reverse into little-endian order
						int source = bigEndian.length - 1;
						int target = 0;
						while (source >= 0) {
							magnitude[target] = bigEndian[source];
							source--;
							target++;
						}
						System.arraycopy(magnitude, 0, result, 1, length);
						break;
					}
				case 109:
					{
						if (value == null) {
							result = new byte[] { 0 };
							break;
						}
						double number = ValueConverter.toDouble(value);
						// maxLength 4 selects single precision; any other width uses the 8-byte
						// double.
						if (maxLength == 4) {
							result = new byte[4];
							System.arraycopy(ByteUtils.floatToBytes((float) number), 0, result, 0, 4);
							break;
						}
						result = new byte[8];
						System.arraycopy(ByteUtils.doubleToBytes(number), 0, result, 0, 8);
						break;
					}
				case 110:
					if (value == null) {
						result = new byte[] { 0 };
						break;
					}
					throw new TdsException(20, TypeMessages.notSupported("MONEYNTYPE"));
				case 111:
					{
						if (value == null) {
							result = new byte[] { 0 };
							break;
						}
						Date date = ValueConverter.toDate(value);
						byte[] dateBytes;
						int length;
						// maxLength 4 selects the short date-time form with its narrower range;
						// any other width uses the 8-byte form. In both forms an out-of-range date
						// becomes a single zero byte.
						if (maxLength == 4) {
							if (ValueConverter.isSmallDateTimeOutOfRange(date)) {
								result = new byte[] { 0 };
								break;
							}
							dateBytes = ValueConverter.toSmallDateTimeBytes(date);
							length = 4;
						} else {
							if (ValueConverter.isDateTimeOutOfRange(date)) {
								result = new byte[] { 0 };
								break;
							}
							dateBytes = ValueConverter.toDateTimeBytes(date);
							length = 8;
						}
						result = new byte[length];
						System.arraycopy(dateBytes, 0, result, 0, length);
						break;
					}
				case 122:
					throw new TdsException(20, TypeMessages.notSupported("MONEY4"));
				case 127:
					result = new byte[8];
					ByteUtils.putLong(result, 0, ValueConverter.toLong(value));
					break;
				case 165:
					{
						// The max form applies only from version 33556850 with maxLength 65535. It
						// changes only which null marker is produced, not how a non-null value is
						// encoded.
						boolean isMax = tdsVersion >= 33556850L && maxLength == 65535;
						if (value == null) {
							if (isMax) {
								result = new byte[nullLength8.length];
								System.arraycopy(nullLength8, 0, result, 0, nullLength8.length);
								break;
							}
							result = new byte[nullLength2.length];
							System.arraycopy(nullLength2, 0, result, 0, nullLength2.length);
							break;
						}
						result = ValueConverter.toBinary(value);
						break;
					}
				case 167:
					{
						boolean isMax = tdsVersion >= 33556850L && maxLength == 65535;
						if (value == null) {
							if (isMax) {
								result = new byte[nullLength8.length];
								System.arraycopy(nullLength8, 0, result, 0, nullLength8.length);
								break;
							}
							result = new byte[nullLength2.length];
							System.arraycopy(nullLength2, 0, result, 0, nullLength2.length);
							break;
						}
						String text = ValueConverter.toText(value);
						byte[] encoded;
						if (collation != null) {
							encoded = collation.encode(text);
						} else {
							encoded = TdsDataOutput.encode(text, Charsets.ANSI);
						}
						result = encoded;
						break;
					}
				case 173:
					{
						if (value == null) {
							result = new byte[nullLength2.length];
							System.arraycopy(nullLength2, 0, result, 0, nullLength2.length);
							break;
						}
						// The binary is copied into a zero-filled buffer of exactly maxLength,
						// padding short input and cutting long input. 3 bytes into maxLength 5
						// give the 3 bytes and two zeros; 7 bytes into 5 keep the first 5.
						byte[] binary = ValueConverter.toBinary(value);
						byte[] padded = new byte[maxLength];
						for (int i = 0; i < binary.length && i < padded.length; i++) {
							padded[i] = binary[i];
						}
						result = new byte[maxLength];
						System.arraycopy(padded, 0, result, 0, maxLength);
						break;
					}
				case 175:
					{
						if (value == null) {
							result = new byte[nullLength2.length];
							System.arraycopy(nullLength2, 0, result, 0, nullLength2.length);
							break;
						}
						String text = ValueConverter.toText(value);
						byte[] encoded;
						if (collation != null) {
							encoded = collation.encode(text);
						} else {
							encoded = TdsDataOutput.encode(text, Charsets.ANSI);
						}
						result = encoded;
						break;
					}
				case 231:
					{
						boolean isMax = tdsVersion >= 33556850L && maxLength == 65535;
						if (value == null) {
							if (isMax) {
								result = new byte[nullLength8.length];
								System.arraycopy(nullLength8, 0, result, 0, nullLength8.length);
								break;
							}
							result = new byte[nullLength2.length];
							System.arraycopy(nullLength2, 0, result, 0, nullLength2.length);
							break;
						}
						result = TdsDataOutput.encode(ValueConverter.toText(value), Charsets.UNICODE);
						break;
					}
				case 239:
					if (value == null) {
						result = new byte[nullLength2.length];
						System.arraycopy(nullLength2, 0, result, 0, nullLength2.length);
						break;
					}
					result = TdsDataOutput.encode(ValueConverter.toText(value), Charsets.UNICODE);
					break;
				case 240:
					throw new TdsException(1, TypeMessages.notSupported("UDTTYPE"));
				case 241:
					throw new TdsException(1, TypeMessages.notSupported("XMLTYPE"));
				default:
					break;
			}
			// Every break lands here; the integer widths of type 38 return earlier from inside
			// their own switch.
			return result;
		} catch (Exception ex) {
			throw new TdsException(0, Errors.messageOf(ex));
		}
	}

	/**
	 * From version 112 the status is read with readInt, before that with readDWord. Read errors
	 * become TdsException code 1.
	 */
	public static Token parseReturnStatus(TdsReader in, long tdsVersion) throws TdsException {
		try {
			int status;
			if (tdsVersion >= 112L) {
				status = in.readInt();
			} else {
				status = in.readDWord();
			}
			return new ReturnStatusToken(status);
		} catch (Exception ex) {
			throw new TdsException(1, Errors.messageOf(ex));
		}
	}

	/**
	 * Fields are read in wire order, each read starting where the previous one stopped: ordinal,
	 * parameter name, status byte, user type, flags, type descriptor, crypto metadata, and finally
	 * the value. The user type is unsigned 4-byte from version 33556850 and 2-byte below, and
	 * crypto metadata is read only above version 67108980. The value is decoded by readValue using
	 * the descriptor just parsed.
	 */
	public static Token parseReturnValue(TdsReader in, long tdsVersion) throws TdsException {
		try {
			int ordinal = TdsValueReader.readInt2(in);
			String name = TdsValueReader.readBVarUnicode(in);
			int status = in.readUnsignedByte();
			long userType;
			if (tdsVersion >= 33556850L) {
				userType = TdsValueReader.readUnsignedInt(in);
			} else {
				userType = TdsValueReader.readInt2(in);
			}
			int flags = TdsValueReader.readInt2(in);
			TypeInfo typeInfo = parseTypeInfo(in, tdsVersion);
			CryptoMetadata cryptoMetadata = null;
			if (tdsVersion > 67108980L) {
				cryptoMetadata = parseCryptoMetadata(in);
			}
			Object value = readValue(in, tdsVersion, typeInfo);
			return new ReturnValueToken(name, ordinal, (byte) status, userType, (short) flags, typeInfo, cryptoMetadata,
					value);
		} catch (Exception ex) {
			throw new TdsException(1, Errors.messageOf(ex));
		}
	}

	/**
	 * Always parses the base type descriptor as if at version 67108980, whatever the connection's
	 * version. The three trailing single bytes are kept as algorithm, encryption type and
	 * normalization version.
	 */
	private static CryptoMetadata parseCryptoMetadata(TdsReader in) throws TdsException {
		try {
			long userType = TdsValueReader.readUnsignedInt(in);
			TypeInfo baseTypeInfo = parseTypeInfo(in, 67108980L);
			int algorithm = in.readUnsignedByte();
			String algorithmName = TdsValueReader.readBVarUnicode(in);
			int encryptionType = in.readUnsignedByte();
			int normalizationVersion = in.readUnsignedByte();
			return new CryptoMetadata(userType, baseTypeInfo, (byte) algorithm, algorithmName, (byte) encryptionType,
					(byte) normalizationVersion);
		} catch (Exception ex) {
			throw new TdsException(1, Errors.messageOf(ex));
		}
	}

	/**
	 * From version 112 the leading 2-byte field is a byte length, so halving it gives the number
	 * of 2-byte column ids; 6 means 3 columns. Before that it is a count of single-byte ids.
	 */
	public static Token parseOrder(TdsReader in, long tdsVersion) throws Exception {
		int[] columns;
		if (tdsVersion >= 112L) {
			int count = TdsValueReader.readInt2(in) / 2;
			columns = new int[count];
			for (int i = 0; i < count; i++) {
				columns[i] = TdsValueReader.readInt2(in);
			}
		} else {
			int count = in.readShort();
			columns = new int[count];
			for (int i = 0; i < count; i++) {
				columns[i] = in.readUnsignedByte();
			}
		}
		return new OrderToken(columns);
	}

	/**
	 * Skips a DWord, then reads a short count and that many short column numbers.
	 */
	public static Token parseLegacyOrder(TdsReader in) throws Exception {
		in.readDWord();
		int count = in.readShort();
		int[] columns = new int[count];
		for (int i = 0; i < count; i++) {
			columns[i] = in.readShort();
		}
		return new OrderToken(columns);
	}

	/**
	 * Reads token type bytes until the reader is exhausted, appending each parsed token to the
	 * caller's list and dropping null results such as token 120. On failure the tokens parsed so
	 * far stay in the list, and the error becomes a single exception describing the cause.
	 */
	public static void parseTokens(TdsReader in, List<Token> tokens, long tdsVersion) throws ProtocolException {
		try {
			while (in.hasMore()) {
				Token token = parseToken(in, in.readUnsignedByte(), tdsVersion);
				if (token != null) {
					tokens.add(token);
				}
			}
		} catch (Exception ex) {
			throw ExceptionFactory.create(
					Messages.build("Failed to parse token {0}, {1}.", "Tokens", Utils.describe(ex)).toText());
		}
	}

	/**
	 * Maps a token type byte, already consumed by the caller, to its parser. The listed
	 * unsupported types and every unknown type throw.
	 */
	public static Token parseToken(TdsReader in, int tokenType, long tdsVersion) throws Exception {
		Token token = null;
		switch (tokenType) {
			case 1:
			case 136:
			case 211:
			case 228:
				throw ExceptionFactory.create(
						Messages.build("The token type {0} is not supported.", Integer.valueOf(tokenType)).toText());
			case 34:
				token = parseLegacyOrder(in);
				break;
			case 101:
				token = parseMessage(in);
				break;
			// Token 120 consumes no further bytes, so the very next byte is read as another token
			// type, and null is returned.
			case 120:
				break;
			case 121:
				token = parseReturnStatus(in, tdsVersion);
				break;
			case 129:
			case 163:
			case 209:
			case 210:
				throw ExceptionFactory.create(
						Messages.build("The token type {0} is not supported.", Integer.valueOf(tokenType)).toText());
			case 164:
				token = parseTableName(in, tdsVersion);
				break;
			case 165:
				token = parseColumnInfo(in, tdsVersion);
				break;
			case 169:
				token = parseOrder(in, tdsVersion);
				break;
			case 170:
				token = parseError(in, tdsVersion);
				break;
			case 171:
				token = parseInfo(in, tdsVersion);
				break;
			case 172:
				token = parseReturnValue(in, tdsVersion);
				break;
			case 173:
				token = parseLoginAck(in, tdsVersion);
				break;
			case 174:
				token = parseFeatureExtAck(in, tdsVersion);
				break;
			case 226:
				token = parseCapability(in);
				break;
			case 227:
				token = parseEnvChange(in, tdsVersion);
				break;
			case 237:
				token = parseSspi(in);
				break;
			case 238:
				token = parseFedAuthInfo(in, tdsVersion);
				break;
			case 253:
				token = parseDone(in, tdsVersion);
				break;
			case 254:
				token = parseDoneProc(in, tdsVersion);
				break;
			case 255:
				token = parseDoneInProc(in, tdsVersion);
				break;
			default:
				throw ExceptionFactory.create(
						Messages.build("The token type {0} is not supported.", Integer.valueOf(tokenType)).toText());
		}
		return token;
	}

	/**
	 * From version 112 status and command use readInt2, and the row count uses readLong8 from
	 * 33556850 and readInt4 below. Older versions read two shorts and a DWord. Unlike parseDone,
	 * exceptions leave unwrapped.
	 */
	public static Token parseDoneInProc(TdsReader in, long tdsVersion) throws Exception {
		int status;
		int curCmd;
		long rowCount;
		if (tdsVersion >= 112L) {
			status = TdsValueReader.readInt2(in);
			curCmd = TdsValueReader.readInt2(in);
			if (tdsVersion >= 33556850L) {
				rowCount = TdsValueReader.readLong8(in);
			} else {
				rowCount = TdsValueReader.readInt4(in);
			}
		} else {
			status = in.readShort();
			curCmd = in.readShort();
			rowCount = in.readDWord();
		}
		return new DoneInProcToken(status, curCmd, rowCount);
	}

	/**
	 * The leading 2-byte value is a byte budget, and names are read until it reaches zero or
	 * below. From version 113 each name starts with a part-count byte costing 1, and every part
	 * costs 2 length bytes plus 2 per character. Example: one name with parts dbo and t costs 1 +
	 * 8 + 4 = 13, so a budget of 13 yields exactly one TableName. Below 113 each name is a single
	 * part.
	 */
	public static Token parseTableName(TdsReader in, long tdsVersion) throws Exception {
		int remaining = TdsValueReader.readInt2(in);
		List<TableName> tableNames = new ArrayList<>();
		while (remaining > 0) {
			String[] parts;
			if (tdsVersion >= 113L) {
				parts = new String[TdsValueReader.readByteLength(in)];
				remaining--;
			} else {
				parts = new String[1];
			}
			for (int i = 0; i < parts.length; i++) {
				parts[i] = TdsValueReader.readUnicodeString(in);
				remaining -= parts[i].length() * 2 + 2;
			}
			TableName tableName = new TableName();
			tableName.parts = parts;
			tableNames.add(tableName);
		}
		return new TableNameToken(tableNames.toArray(new TableName[0]));
	}

	/**
	 * Uses the same budget scheme. Each entry costs 3 bytes for column number, table number and
	 * status. When status bit 0x20 is set it also costs 1 length byte plus 2 per character of the
	 * base column name. Example: status 0x20 with base name id costs 3 + 5 = 8.
	 */
	public static Token parseColumnInfo(TdsReader in, long tdsVersion) throws Exception {
		List<ColumnInfo> columns = new ArrayList<>();
		int remaining = TdsValueReader.readInt2(in);
		while (remaining > 0) {
			ColumnInfo column = new ColumnInfo();
			column.columnNumber = TdsValueReader.readByteLength(in);
			remaining--;
			column.tableNumber = TdsValueReader.readByteLength(in);
			remaining--;
			column.status = TdsValueReader.readByteLength(in);
			remaining--;
			// the base column name is present only when the different-name bit is set
			if ((column.status & 0x20) == 32) {
				column.baseColumnName = TdsValueReader.readBVarUnicode(in);
				remaining -= column.baseColumnName.length() * 2 + 1;
			}
			columns.add(column);
		}
		return new ColumnInfoToken(columns.toArray(new ColumnInfo[0]));
	}

	/**
	 * Reads the same layout as parseDoneInProc and copies its three fields into a DoneProcToken.
	 */
	public static Token parseDoneProc(TdsReader in, long tdsVersion) throws Exception {
		DoneInProcToken done = (DoneInProcToken) parseDoneInProc(in, tdsVersion);
		return new DoneProcToken(done.status, done.curCmd, done.rowCount);
	}

	/**
	 * The payload is one length-prefixed byte block read by readIntVarBytes. Failures become
	 * TdsException code 1.
	 */
	public static Token parseSspi(TdsReader in) throws TdsException {
		try {
			byte[] data = TdsValueReader.readIntVarBytes(in);
			return new SspiToken(data);
		} catch (Exception ex) {
			throw new TdsException(1, Messages.format("Failed to parse token {0}, {1}.", "SSpi", Errors.messageOf(ex)));
		}
	}

	/**
	 * Reads two unsigned bytes and a short into a MessageToken.
	 */
	public static Token parseMessage(TdsReader in) throws TdsException {
		try {
			int first = in.readUnsignedByte();
			int second = in.readUnsignedByte();
			int third = in.readShort();
			return new MessageToken(first, second, third);
		} catch (Exception ex) {
			throw new TdsException(1, Messages.format("Failed to parse token {0}, {1}.", "Msg", Errors.messageOf(ex)));
		}
	}

	/**
	 * After a short version, exactly two capability entries are read, each an id byte, a length
	 * byte and that many data bytes.
	 */
	public static Token parseCapability(TdsReader in) throws TdsException {
		try {
			int version = in.readShort();
			List<Capability> capabilities = new ArrayList<>();
			for (int i = 0; i < 2; i++) {
				int id = in.readUnsignedByte();
				byte[] data = in.readBytes(in.readUnsignedByte());
				capabilities.add(new Capability(id, data));
			}
			return new CapabilityToken(version, capabilities);
		} catch (Exception ex) {
			throw new TdsException(1,
					Messages.format("Failed to parse token {0}, {1}.", "Capability", Errors.messageOf(ex)));
		}
	}

	/**
	 * Parses the whole stream first, then sorts the tokens. Every error and environment change is
	 * kept in arrival order. For the login acknowledgement and the feature-extension
	 * acknowledgement the last one seen wins. All other token kinds are discarded, and a null
	 * loginAck means none arrived.
	 */
	public static LoginResponse parseLoginResponse(TdsReader in, long tdsVersion) throws ProtocolException {
		List<Token> tokens = new ArrayList<>();
		try {
			parseTokens(in, tokens, tdsVersion);
			List<ErrorToken> errors = new ArrayList<>();
			List<EnvChangeToken> envChanges = new ArrayList<>();
			LoginAckToken loginAck = null;
			FeatureExtAckToken featureExtAck = null;
			for (Token token : tokens) {
				if (token instanceof ErrorToken) {
					errors.add((ErrorToken) token);
					continue;
				}
				if (token instanceof LoginAckToken) {
					loginAck = (LoginAckToken) token;
					continue;
				}
				if (token instanceof EnvChangeToken) {
					envChanges.add((EnvChangeToken) token);
					continue;
				}
				if (token instanceof FeatureExtAckToken) {
					featureExtAck = (FeatureExtAckToken) token;
				}
			}
			return new LoginResponse(loginAck, errors, envChanges, featureExtAck);
		} catch (Exception ex) {
			throw ExceptionFactory.wrap(ex);
		}
	}

	/**
	 * Same layout and version rules as parseDoneInProc, but read errors become TdsException code
	 * 1.
	 */
	public static DoneToken parseDone(TdsReader in, long tdsVersion) throws TdsException {
		try {
			int status;
			int curCmd;
			long rowCount;
			if (tdsVersion >= 112L) {
				status = TdsValueReader.readInt2(in);
				curCmd = TdsValueReader.readInt2(in);
				if (tdsVersion >= 33556850L) {
					rowCount = TdsValueReader.readLong8(in);
				} else {
					rowCount = TdsValueReader.readInt4(in);
				}
			} else {
				status = in.readShort();
				curCmd = in.readShort();
				rowCount = in.readDWord();
			}
			return new DoneToken(status, curCmd, rowCount);
		} catch (Exception ex) {
			throw new TdsException(1, Messages.format("Failed to parse token {0}, {1}.", "DONE", Errors.messageOf(ex)));
		}
	}

	/**
	 * Skips the 2-byte token length, then reads number, state and severity. Next come the message
	 * as a 2-byte-length string and the server and procedure names as byte-length strings. The
	 * line number uses readInt4 from version 33556850 and readInt2 below.
	 */
	public static ErrorToken parseError(TdsReader in, long tdsVersion) throws TdsException {
		try {
			TdsValueReader.readInt2(in);
			int number = TdsValueReader.readInt4(in);
			byte state = (byte) in.readUnsignedByte();
			byte severity = (byte) in.readUnsignedByte();
			String message = TdsValueReader.readUnicodeString(in);
			String serverName = TdsValueReader.readBVarUnicode(in);
			String procName = TdsValueReader.readBVarUnicode(in);
			int lineNumber;
			if (tdsVersion >= 33556850L) {
				lineNumber = TdsValueReader.readInt4(in);
			} else {
				lineNumber = TdsValueReader.readInt2(in);
			}
			return new ErrorToken(number, state, severity, message, serverName, procName, lineNumber);
		} catch (Exception ex) {
			throw new TdsException(1, Messages.format("Failed to parse token {0}, {1}.", "ERROR", Errors.messageOf(ex)));
		}
	}

	/**
	 * Same layout as parseError, except that the newer line number is read unsigned into a long,
	 * so values above Integer.MAX_VALUE stay positive.
	 */
	public static InfoToken parseInfo(TdsReader in, long tdsVersion) throws TdsException {
		try {
			TdsValueReader.readInt2(in);
			int number = TdsValueReader.readInt4(in);
			byte state = (byte) in.readUnsignedByte();
			byte severity = (byte) in.readUnsignedByte();
			String message = TdsValueReader.readUnicodeString(in);
			String serverName = TdsValueReader.readBVarUnicode(in);
			String procName = TdsValueReader.readBVarUnicode(in);
			long lineNumber;
			if (tdsVersion >= 33556850L) {
				lineNumber = TdsValueReader.readUnsignedInt(in);
			} else {
				lineNumber = TdsValueReader.readInt2(in);
			}
			return new InfoToken(number, state, severity, message, serverName, procName, lineNumber);
		} catch (Exception ex) {
			throw new TdsException(1, Messages.format("Failed to parse token {0}, {1}.", "INFO", Errors.messageOf(ex)));
		}
	}

	/**
	 * The declared length is stored in the token but never used to move the reader. Each change
	 * type must therefore consume exactly its own bytes here, and a type with no branch at the
	 * current version reads nothing past the type byte. Types 1, 3 and 4 are read at any version
	 * and 2, 5, 6 and 7 from version 112. Types 8 to 19 need 33556850, and type 20 needs 67108980.
	 */
	public static EnvChangeToken parseEnvChange(TdsReader in, long tdsVersion) throws TdsException {
		try {
			int length;
			if (tdsVersion >= 112L) {
				length = TdsValueReader.readInt2(in);
			} else {
				length = in.readShort();
			}
			int changeType = in.readUnsignedByte();
			Object newValue = null;
			Object oldValue = null;
			if (changeType == 1) {
				newValue = TdsValueReader.readBVarUnicode(in);
				oldValue = TdsValueReader.readBVarUnicode(in);
			} else if (changeType == 2) {
				if (tdsVersion >= 112L) {
					newValue = TdsValueReader.readBVarUnicode(in);
					oldValue = TdsValueReader.readBVarUnicode(in);
				}
			} else if (changeType == 3) {
				newValue = TdsValueReader.readBVarUnicode(in);
				// Type 3 pairs a string new value with a byte-block old value.
				oldValue = TdsValueReader.readByteVarBytes(in);
			} else if (changeType == 4) {
				newValue = TdsValueReader.readBVarUnicode(in);
				oldValue = TdsValueReader.readBVarUnicode(in);
			} else if (changeType == 5) {
				if (tdsVersion >= 112L) {
					newValue = TdsValueReader.readBVarUnicode(in);
					// For types 5 and 6 the trailing byte is read and discarded, leaving the old
					// value null.
					in.readUnsignedByte();
				}
			} else if (changeType == 6) {
				if (tdsVersion >= 112L) {
					newValue = TdsValueReader.readBVarUnicode(in);
					in.readUnsignedByte();
				}
			} else if (changeType == 7) {
				if (tdsVersion >= 112L) {
					newValue = TdsValueReader.readByteVarBytes(in);
					oldValue = TdsValueReader.readByteVarBytes(in);
				}
			}
			if (tdsVersion >= 112L) {
				if (tdsVersion >= 33556850L) {
					// Types 8, 12, 15 and 16 keep a byte block as the new value and skip the
					// trailing byte. Types 9, 10, 11 and 17 skip one byte and keep the following
					// block as the old value. Type 18 skips two bytes, and type 14 has no branch.
					if (changeType == 8) {
						newValue = TdsValueReader.readByteVarBytes(in);
						in.readUnsignedByte();
					} else if (changeType == 9) {
						in.readUnsignedByte();
						oldValue = TdsValueReader.readByteVarBytes(in);
					} else if (changeType == 10) {
						in.readUnsignedByte();
						oldValue = TdsValueReader.readByteVarBytes(in);
					} else if (changeType == 11) {
						in.readUnsignedByte();
						oldValue = TdsValueReader.readByteVarBytes(in);
					} else if (changeType == 12) {
						newValue = TdsValueReader.readByteVarBytes(in);
						in.readUnsignedByte();
					} else if (changeType == 13) {
						newValue = TdsValueReader.readBVarUnicode(in);
						in.readUnsignedByte();
					} else if (changeType == 15) {
						newValue = TdsValueReader.readByteVarBytes(in);
						in.readUnsignedByte();
					} else if (changeType == 16) {
						newValue = TdsValueReader.readByteVarBytes(in);
						in.readUnsignedByte();
					} else if (changeType == 17) {
						in.readUnsignedByte();
						oldValue = TdsValueReader.readByteVarBytes(in);
					} else if (changeType == 18) {
						in.readUnsignedByte();
						in.readUnsignedByte();
					} else if (changeType == 19) {
						newValue = TdsValueReader.readBVarUnicode(in);
						in.readUnsignedByte();
					}
				}
				// Routing change: a 2-byte field is skipped, then a protocol byte, a 2-byte port
				// and the server name build a RoutingInfo as the new value. Two trailing bytes are
				// skipped.
				if (tdsVersion >= 67108980L && changeType == 20) {
					TdsValueReader.readInt2(in);
					int protocol = in.readUnsignedByte();
					int port = TdsValueReader.readInt2(in);
					String server = TdsValueReader.readUnicodeString(in);
					newValue = new RoutingInfo((byte) protocol, port, server);
					in.readUnsignedByte();
					in.readUnsignedByte();
				}
			}
			return new EnvChangeToken(length, changeType, newValue, oldValue);
		} catch (Exception ex) {
			throw new TdsException(1,
					Messages.format("Failed to parse token {0}, {1}.", "ENVCHANGE", Errors.messageOf(ex)));
		}
	}

	/**
	 * Skips the 2-byte length, then reads the interface byte and the server's version with
	 * readUIntBE. The program name and four version bytes follow, kept in order.
	 */
	public static LoginAckToken parseLoginAck(TdsReader in, long tdsVersion) throws TdsException {
		try {
			int[] progVersion = new int[4];
			TdsValueReader.readInt2(in);
			int interfaceType = in.readUnsignedByte();
			long serverTdsVersion = TdsValueReader.readUIntBE(in);
			String progName = TdsValueReader.readBVarUnicode(in);
			progVersion[0] = in.readUnsignedByte();
			progVersion[1] = in.readUnsignedByte();
			progVersion[2] = in.readUnsignedByte();
			progVersion[3] = in.readUnsignedByte();
			return new LoginAckToken(interfaceType, serverTdsVersion, progName, progVersion);
		} catch (Exception ex) {
			throw new TdsException(1,
					Messages.format("Failed to parse token {0}, {1}.", "LOGINACK", Errors.messageOf(ex)));
		}
	}

	/**
	 * Reads a big-endian byte length and an option count. Only when the length exceeds 4 does it
	 * read a table of entries and then their data. Each entry's 4-byte offset is read and dropped,
	 * and the data strings are read back to back in table order. Id 1 fills stsUrl, id 2 fills
	 * spn, and other ids are discarded, so a missing entry leaves an empty string.
	 */
	public static FedAuthInfoToken parseFedAuthInfo(TdsReader in, long tdsVersion) throws Exception {
		try {
			long length = TdsValueReader.readUIntBE(in);
			int count = in.readInt();
			String spn = "";
			String stsUrl = "";
			if (length > 4L) {
				// each option entry takes 9 bytes: id, data length and data offset
				if (count < 0 || count * 9L > length - 4L) {
					throw new TdsException(1, Messages.format("Failed to parse token {0}, {1}.", "TDS_FEDINFO",
							"invalid option count " + count));
				}
				byte[] ids = new byte[count];
				int[] lengths = new int[count];
				for (int i = 0; i < count; i++) {
					ids[i] = (byte) in.readUnsignedByte();
					lengths[i] = in.readInt();
					in.readInt();
					// Each option length must lie between 0 and the token length. The thrown
					// exception is caught below and wrapped again, so its message appears nested.
					if (lengths[i] < 0 || lengths[i] > length) {
						throw new TdsException(1, Messages.format("Failed to parse token {0}, {1}.", "TDS_FEDINFO",
								"invalid option length " + lengths[i]));
					}
				}
				for (int i = 0; i < count; i++) {
					String data = in.readString(lengths[i], Charsets.UNICODE);
					switch (ids[i]) {
						case 1:
							stsUrl = data;
							break;
						case 2:
							spn = data;
							break;
						default:
							break;
					}
				}
			}
			return new FedAuthInfoToken(spn, stsUrl);
		} catch (Exception ex) {
			throw new TdsException(1,
					Messages.format("Failed to parse token {0}, {1}.", "TDS_FEDINFO", Errors.messageOf(ex)));
		}
	}

	/**
	 * Reads entries, each an id byte, a 4-byte length and that many bytes, until id 255. A
	 * repeated id overwrites the earlier entry in the map.
	 */
	public static FeatureExtAckToken parseFeatureExtAck(TdsReader in, long tdsVersion) throws Exception {
		try {
			HashMap<Integer, byte[]> features = new HashMap<>();
			int featureId;
			// the feature list ends with a 0xFF terminator
			while ((featureId = in.readUnsignedByte()) != 255) {
				features.put(featureId, in.readBytes(in.readInt()));
			}
			return new FeatureExtAckToken(features);
		} catch (Exception ex) {
			throw new TdsException(1,
					Messages.format("Failed to parse token {0}, {1}.", "TDS_FEDINFO", Errors.messageOf(ex)));
		}
	}

	/**
	 * Reads the column count first. Then, when encryptionMode is not -1, the key table is read and
	 * appended to cekEntries before any column, so columns can index it. Each column brings user
	 * type, flags, type descriptor, table-name parts for 34, 35 and 99, an encryption block when
	 * flag 0x800 is set, and the column name.
	 */
	public static Token parseColMetadata(TdsReader in, long tdsVersion, int encryptionMode, List<CekEntry> cekEntries,
			boolean columnEncryptionEnabled, String keyStoreType, String keyStoreUser, String keyStoreSecret,
			String keyStorePath) throws Exception {
		int count = TdsValueReader.readInt2(in);
		ColumnMetadata[] columns = new ColumnMetadata[count];
		if (encryptionMode != -1) {
			parseCekTable(in, cekEntries, tdsVersion, keyStoreType, keyStoreUser, keyStoreSecret, keyStorePath);
		}
		boolean longUserType = tdsVersion >= 33556850L;
		for (int i = 0; i < count; i++) {
			long userType;
			if (longUserType) {
				userType = TdsValueReader.readUnsignedInt(in);
			} else {
				userType = TdsValueReader.readInt2(in);
			}
			int flags = TdsValueReader.readInt2(in);
			TypeInfo typeInfo = parseTypeInfo(in, tdsVersion);
			int type = typeInfo.type;
			String[] tableName = null;
			if (type == 35 || type == 99 || type == 34) {
				int partCount = in.readUnsignedByte();
				tableName = new String[partCount];
				for (int part = 0; part < partCount; part++) {
					tableName[part] = TdsValueReader.readUnicodeString(in);
				}
			}
			boolean encrypted = (flags & 0x800) == 2048;
			int cekIndex = -1;
			// For an encrypted column the key index is read, then the user type and type
			// descriptor are read again, replacing the first pair, and three bytes are skipped.
			// The column keeps the second descriptor.
			if (encrypted) {
				cekIndex = TdsValueReader.readInt2(in);
				userType = TdsValueReader.readUnsignedInt(in);
				typeInfo = parseTypeInfo(in, tdsVersion);
				in.readUnsignedByte();
				in.readUnsignedByte();
				in.readUnsignedByte();
			}
			String columnName = TdsValueReader.readBVarUnicode(in);
			columns[i] = new ColumnMetadata(userType, flags, typeInfo, tableName, columnName);
			// encrypted stays false unless columnEncryptionEnabled is set, yet the key is still
			// looked up. A column can therefore carry a key while marked unencrypted.
			columns[i].encrypted = encrypted && columnEncryptionEnabled;
			// cekIndex stays -1 for unencrypted columns, which makes findCekEntry return null.
			CekEntry cekEntry = findCekEntry(cekEntries, cekIndex);
			if (cekEntry != null) {
				columns[i].encryptionKey = cekEntry.key;
			} else {
				columns[i].encryptionKey = null;
			}
		}
		return new ColMetadataToken(columns);
	}

	/**
	 * Reads the label table and the information-type table as name/id string pairs. A rank follows
	 * only when version is 2 or more. Each column then lists properties that refer to the two
	 * tables by index. Index 65535 means no entry, any other index past the table end throws, and
	 * absent ranks stay -1.
	 */
	public static Token parseDataClassification(TdsReader in, long tdsVersion, int version) throws Exception {
		int labelCount = TdsValueReader.readInt2(in);
		SensitivityLabel[] labels = new SensitivityLabel[labelCount];
		for (int i = 0; i < labelCount; i++) {
			String name = TdsValueReader.readBVarUnicode(in);
			String id = TdsValueReader.readBVarUnicode(in);
			labels[i] = new SensitivityLabel(name, id);
		}
		int typeCount = TdsValueReader.readInt2(in);
		InformationType[] informationTypes = new InformationType[typeCount];
		for (int i = 0; i < typeCount; i++) {
			String name = TdsValueReader.readBVarUnicode(in);
			String id = TdsValueReader.readBVarUnicode(in);
			informationTypes[i] = new InformationType(name, id);
		}
		boolean hasRank = version >= 2;
		int rank = -1;
		if (hasRank) {
			rank = (Integer) TdsValueReader.readInt(in, tdsVersion);
		}
		int columnCount = TdsValueReader.readInt2(in);
		ColumnSensitivity[] columns = new ColumnSensitivity[columnCount];
		for (int column = 0; column < columnCount; column++) {
			int propertyCount = TdsValueReader.readInt2(in);
			SensitivityProperty[] properties = new SensitivityProperty[propertyCount];
			for (int property = 0; property < propertyCount; property++) {
				int labelIndex = TdsValueReader.readInt2(in);
				SensitivityLabel label = null;
				if (labelIndex != 65535) {
					if (labelIndex >= labels.length) {
						throw Messages.error("Failed to parse DataClassification response, invalid index '{0}' at {1}",
								labelIndex, "SensitivityLabel");
					}
					label = labels[labelIndex];
				}
				int typeIndex = TdsValueReader.readInt2(in);
				InformationType informationType = null;
				if (typeIndex != 65535) {
					if (typeIndex >= informationTypes.length) {
						throw Messages.error("Failed to parse DataClassification response, invalid index '{0}' at {1}",
								typeIndex, "InformationType");
					}
					informationType = informationTypes[typeIndex];
				}
				int propertyRank = -1;
				if (hasRank) {
					propertyRank = (Integer) TdsValueReader.readInt(in, tdsVersion);
				}
				properties[property] = new SensitivityProperty(label, informationType, propertyRank);
			}
			columns[column] = new ColumnSensitivity(properties);
		}
		return new DataClassificationToken(labels, informationTypes, columns, rank);
	}

	/**
	 * A null list or negative index returns null; otherwise the element at index is returned,
	 * which may itself be null.
	 */
	public static CekEntry findCekEntry(List<CekEntry> cekEntries, int index) {
		if (cekEntries != null && index >= 0) {
			CekEntry cekEntry = cekEntries.get(index);
			if (cekEntry != null) {
				return cekEntry;
			}
		}
		return null;
	}

	/**
	 * Returns the first entry whose name matches according to Utils.textEquals. A null list or
	 * empty name returns null.
	 */
	public static NamedEntry findByName(List<NamedEntry> entries, String name) {
		if (entries != null && !Utils.isEmpty(name)) {
			for (NamedEntry entry : entries) {
				if (Utils.textEquals(entry.name, name)) {
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * Each table entry carries database id, key id, key version and an 8-byte metadata version,
	 * then a value count. Every value appends one CekEntry built by CekEntryFactory, all sharing
	 * one CekContext, so a single table entry can add several list elements.
	 */
	private static void parseCekTable(TdsReader in, List<CekEntry> cekEntries, long tdsVersion, String keyStoreType,
			String keyStoreUser, String keyStoreSecret, String keyStorePath) throws Exception {
		CekContext context = new CekContext();
		int count = TdsValueReader.readInt2(in);
		for (int i = 0; i < count; i++) {
			int databaseId = (int) TdsValueReader.readUnsignedInt(in);
			int cekId = (int) TdsValueReader.readUnsignedInt(in);
			int cekVersion = (int) TdsValueReader.readUnsignedInt(in);
			byte[] metadataVersion = Utils.toBytes(TdsValueReader.readLong8(in), 8);
			int valueCount = in.readUnsignedByte();
			for (int value = 0; value < valueCount; value++) {
				byte[] encryptedKey = (byte[]) TdsValueReader.readLongVarLen(in, tdsVersion);
				// String length prefixes are character counts shifted left by one to give bytes,
				// so a count of 5 reads 10 bytes. The first and third strings are read and
				// discarded. The second, with a 2-byte count, is kept as the key path.
				in.readString(in.readUnsignedByte() << 1, Charsets.UNICODE);
				String keyPath = in.readString(in.readUnsignedShort() << 1, Charsets.UNICODE);
				in.readString(in.readUnsignedByte() << 1, Charsets.UNICODE);
				cekEntries.add(CekEntryFactory.create(context, databaseId, cekId, cekVersion, metadataVersion, encryptedKey,
						keyPath, keyStoreType, keyStoreUser, keyStoreSecret, keyStorePath));
			}
		}
	}

	/**
	 * Reads the type byte, then as many descriptor bytes as that type carries. Fixed-size codes
	 * carry none; 34, 35, 98 and 99 a 4-byte length; 36, 38, 104 and 109 to 111 one byte. 106 and
	 * 108 add precision and scale after their length byte, and 165, 167, 173, 231 and 239 an
	 * unsigned short. A collation follows 35, 99, 167, 231 and 239. For 40 to 43 no length is
	 * read: 40 is fixed at 3, and the others derive it from a scale byte. Every exception leaves
	 * as TdsException code 1.
	 */
	public static TypeInfo parseTypeInfo(TdsReader in, long tdsVersion) throws TdsException {
		try {
			TypeInfo typeInfo = new TypeInfo();
			int type = in.readUnsignedByte();
			typeInfo.type = type;
			switch (type) {
				case 31:
				case 48:
				case 50:
				case 52:
				case 56:
				case 58:
				case 59:
				case 60:
				case 61:
				case 62:
				case 122:
				case 127:
					break;
				case 34:
					typeInfo.maxLength = in.readInt();
					break;
				case 35:
					typeInfo.maxLength = in.readInt();
					typeInfo.collation = parseCollation(in, tdsVersion);
					break;
				case 36:
					typeInfo.maxLength = in.readUnsignedByte();
					break;
				case 37:
					throw new TdsException(0, TypeMessages.notSupported("VARBINARYTYPE"));
				case 38:
					typeInfo.maxLength = in.readUnsignedByte();
					break;
				case 39:
					// Type 39 is read only below version 112, with a one-byte length.
					if (tdsVersion >= 112L) {
						throw new TdsException(0, TypeMessages.notSupported("VARCHARTYPE"));
					}
					typeInfo.maxLength = in.readUnsignedByte();
					break;
				case 40:
					typeInfo.maxLength = 3L;
					break;
				case 41:
					typeInfo.scale = (short) in.readUnsignedByte();
					typeInfo.maxLength = getTemporalLength(type, (byte) typeInfo.scale);
					break;
				case 42:
					typeInfo.scale = (short) in.readUnsignedByte();
					typeInfo.maxLength = getTemporalLength(type, (byte) typeInfo.scale);
					break;
				case 43:
					typeInfo.scale = (short) in.readUnsignedByte();
					typeInfo.maxLength = getTemporalLength(type, (byte) typeInfo.scale);
					break;
				case 45:
					throw new TdsException(0, TypeMessages.notSupported("BINARYTYPE"));
				case 47:
					throw new TdsException(0, TypeMessages.notSupported("CHARTYPE"));
				case 55:
					throw new TdsException(0, TypeMessages.notSupported("DECIMALTYPE"));
				case 63:
					throw new TdsException(0, TypeMessages.notSupported("NUMERICTYPE"));
				case 98:
					typeInfo.maxLength = in.readInt();
					break;
				case 99:
					typeInfo.maxLength = in.readInt();
					typeInfo.collation = parseCollation(in, tdsVersion);
					break;
				case 104:
					typeInfo.maxLength = in.readUnsignedByte();
					break;
				case 106:
					typeInfo.maxLength = in.readUnsignedByte();
					typeInfo.precision = (short) in.readUnsignedByte();
					typeInfo.scale = (short) in.readUnsignedByte();
					break;
				case 108:
					typeInfo.maxLength = in.readUnsignedByte();
					typeInfo.precision = (short) in.readUnsignedByte();
					typeInfo.scale = (short) in.readUnsignedByte();
					break;
				case 109:
					typeInfo.maxLength = in.readUnsignedByte();
					break;
				case 110:
					typeInfo.maxLength = in.readUnsignedByte();
					break;
				case 111:
					typeInfo.maxLength = in.readUnsignedByte();
					break;
				case 165:
					typeInfo.maxLength = in.readUnsignedShort();
					break;
				case 167:
					typeInfo.maxLength = in.readUnsignedShort();
					typeInfo.collation = parseCollation(in, tdsVersion);
					break;
				case 173:
					typeInfo.maxLength = in.readUnsignedShort();
					break;
				case 175:
					// From version 112 type 175 has a 2-byte length and a collation; earlier it
					// has a DWord length and no collation.
					if (tdsVersion >= 112L) {
						typeInfo.maxLength = in.readUnsignedShort();
						typeInfo.collation = parseCollation(in, tdsVersion);
						break;
					}
					typeInfo.maxLength = in.readDWord();
					break;
				case 225:
					typeInfo.maxLength = in.readDWord();
					break;
				case 231:
					typeInfo.maxLength = in.readUnsignedShort();
					typeInfo.collation = parseCollation(in, tdsVersion);
					break;
				case 239:
					typeInfo.maxLength = in.readUnsignedShort();
					typeInfo.collation = parseCollation(in, tdsVersion);
					break;
				case 240:
					// UDT and XML descriptors carry extra info only from version 33556850; earlier
					// the type byte is all there is.
					if (tdsVersion >= 33556850L) {
						typeInfo.udtInfo = parseUdtInfo(in, tdsVersion);
					}
					break;
				case 241:
					if (tdsVersion >= 33556850L) {
						typeInfo.xmlInfo = parseXmlInfo(in, tdsVersion);
					}
					break;
				default:
					throw new TdsException(0, TypeMessages.unknownType(type));
			}
			return typeInfo;
		} catch (Exception ex) {
			throw new TdsException(1, Errors.messageOf(ex));
		}
	}

	/**
	 * Narrows maxLength to int and forwards the other descriptor fields.
	 */
	public static Object readValue(TdsReader in, long tdsVersion, TypeInfo typeInfo) throws Exception {
		return readTypedValue(in, tdsVersion, typeInfo.type, typeInfo.collation, (int) typeInfo.maxLength,
				typeInfo.precision, typeInfo.scale);
	}

	/**
	 * Decodes one value by type code. Codes 165, 167 and 231 use readPlpBytes when maxLength is
	 * 65535 at version 33556850 or above; 240 and 241 use it at that version whatever the length.
	 * Type 167 then decodes through the collation, and 231 and 241 as UNICODE text. A null result
	 * from readPlpBytes stays null for 231 and 241. An unknown code returns null without reading.
	 */
	public static Object readTypedValue(TdsReader in, long tdsVersion, int type, Collation collation, int maxLength,
			short precision, short scale) throws Exception {
		Object value = null;
		switch (type) {
			case 31:
				return TdsValueReader.readNull(in, tdsVersion);
			case 34:
				return TdsValueReader.readLongVarBinary(in, tdsVersion);
			case 35:
				return TdsValueReader.readLongVarBinaryWithCodec(in, tdsVersion, collation);
			case 36:
				// Before version 112 type 36 is read as a DWord-length byte block.
				if (tdsVersion >= 112L) {
					return TdsValueReader.readUniqueIdentifier(in);
				}
				return in.readBytes(in.readDWord());
			case 37:
				return TdsValueReader.readVarBinary(in, tdsVersion);
			case 38:
				return TdsValueReader.readIntN(in, tdsVersion);
			case 39:
				return TdsValueReader.readVarChar(in, tdsVersion);
			case 40:
				return TdsValueReader.readDate(in);
			case 41:
				return TdsValueReader.readTimeN(in, scale);
			case 42:
				return TdsValueReader.readDateTime2(in, scale);
			case 43:
				return TdsValueReader.readDateTimeOffset(in, scale);
			case 45:
				return TdsValueReader.readBinary(in, tdsVersion);
			case 47:
				return TdsValueReader.readChar(in, tdsVersion);
			case 48:
				return TdsValueReader.readTinyInt(in, tdsVersion);
			case 50:
				return TdsValueReader.readBit(in, tdsVersion);
			case 52:
				return TdsValueReader.readSmallInt(in, tdsVersion);
			case 55:
			case 63:
				return TdsValueReader.readDecimal(in);
			case 56:
				return TdsValueReader.readInt(in, tdsVersion);
			case 58:
				return TdsValueReader.readSmallDateTime(in, tdsVersion);
			case 59:
				return TdsValueReader.readReal(in, tdsVersion);
			case 60:
				return TdsValueReader.readMoney8(in, tdsVersion);
			case 61:
				return TdsValueReader.readDateTime(in, tdsVersion);
			case 62:
				return TdsValueReader.readFloat(in, tdsVersion);
			case 64:
				return TdsValueReader.readTinyInt(in, tdsVersion);
			case 65:
				return TdsValueReader.readSmallInt(in, tdsVersion);
			case 66:
				return TdsValueReader.readInt(in, tdsVersion);
			case 67:
				return TdsValueReader.readBigInt(in, tdsVersion);
			case 68:
				return TdsValueReader.readIntN(in, tdsVersion);
			case 98:
				return TdsValueReader.readSsVariant(in, tdsVersion);
			case 99:
				return TdsValueReader.readUnicodeLongText(in);
			case 103:
				throw ExceptionFactory.wrap(new NotSupportedException(TypeMessages.notSupported("SENSITIVITY")));
			case 104:
				// Type 104 is readable only from version 112; earlier it throws.
				if (tdsVersion >= 112L) {
					return TdsValueReader.readBitN(in);
				}
				throw ExceptionFactory.wrap(new NotSupportedException(TypeMessages.notSupported("BOUNDARY")));
			case 106:
			case 108:
				return TdsValueReader.readDecimalN(in, tdsVersion, precision, scale);
			case 109:
				return TdsValueReader.readFloatN(in, tdsVersion);
			case 110:
				return TdsValueReader.readMoneyN(in, tdsVersion);
			case 111:
				return TdsValueReader.readDateTimeN(in, tdsVersion);
			case 122:
				return TdsValueReader.readMoney4(in, tdsVersion);
			case 127:
			case 191:
				return TdsValueReader.readBigInt(in, tdsVersion);
			case 165:
				if (maxLength == 65535 && tdsVersion >= 33556850L) {
					return TdsValueReader.readPlpBytes(in);
				}
				return TdsValueReader.readVarLenValue(in, tdsVersion, maxLength);
			case 167:
				if (maxLength == 65535 && tdsVersion >= 33556850L) {
					byte[] data = TdsValueReader.readPlpBytes(in);
					return collation.decode(data, 0, data != null ? data.length : 0);
				}
				return TdsValueReader.readVarCharWithCodec(in, collation);
			case 173:
			case 225:
				return TdsValueReader.readLongVarLen(in, tdsVersion);
			case 175:
				return TdsValueReader.readLongVarCharWithCodec(in, tdsVersion, collation);
			case 231:
				if (maxLength == 65535 && tdsVersion >= 33556850L) {
					byte[] data = TdsValueReader.readPlpBytes(in);
					if (data == null) {
						return null;
					}
					return TextCodec.decode(data, 0, data.length, Charsets.UNICODE);
				}
				return TdsValueReader.readNVarChar(in);
			case 239:
				return TdsValueReader.readNVarCharPlp(in);
			case 240:
				if (tdsVersion >= 33556850L) {
					return TdsValueReader.readPlpBytes(in);
				}
				return TdsValueReader.readUdt(in);
			case 241:
				if (tdsVersion >= 33556850L) {
					byte[] data = TdsValueReader.readPlpBytes(in);
					if (data == null) {
						return null;
					}
					return TextCodec.decode(data, 0, data.length, Charsets.UNICODE);
				}
				return TdsValueReader.readXml(in);
			default:
				return value;
		}
	}

	/**
	 * Rebuilds the packed info as DWord << 8 | sort byte, the inverse of writeCollation. DWord
	 * 0x12345678 with byte 0x90 gives 0x1234567890. The & binds before |, so only the byte is
	 * masked.
	 */
	public static Collation parseCollation(TdsReader in, long tdsVersion) throws TdsException {
		try {
			return CollationFactory.fromInfo((long) in.readDWord() << 8 | in.readUnsignedByte() & 0xffffffffL);
		} catch (Exception ex) {
			throw new TdsException(1, Errors.messageOf(ex));
		}
	}

	/**
	 * Reads max length, then database, schema and type names as byte-length strings, and the
	 * assembly name as a 2-byte-length string.
	 */
	public static UdtInfo parseUdtInfo(TdsReader in, long tdsVersion) throws TdsException {
		try {
			int maxLength = TdsValueReader.readInt2(in);
			String databaseName = TdsValueReader.readBVarUnicode(in);
			String schemaName = TdsValueReader.readBVarUnicode(in);
			String typeName = TdsValueReader.readBVarUnicode(in);
			String assemblyName = TdsValueReader.readUnicodeString(in);
			return new UdtInfo(maxLength, databaseName, schemaName, typeName, assemblyName);
		} catch (Exception ex) {
			throw new TdsException(1, Errors.messageOf(ex));
		}
	}

	/**
	 * Only a schema-present byte of exactly 1 is followed by database, owning-schema and
	 * collection names. Any other value yields an XmlInfo with null names, and nothing more is
	 * read.
	 */
	public static XmlInfo parseXmlInfo(TdsReader in, long tdsVersion) throws TdsException {
		try {
			int schemaPresent = in.readUnsignedByte();
			if (schemaPresent == 1) {
				String databaseName = TdsValueReader.readBVarUnicode(in);
				String owningSchema = TdsValueReader.readBVarUnicode(in);
				String schemaCollection = TdsValueReader.readUnicodeString(in);
				return new XmlInfo(schemaPresent, databaseName, owningSchema, schemaCollection);
			}
			return new XmlInfo(schemaPresent, null, null, null);
		} catch (Exception ex) {
			throw new TdsException(1, Errors.messageOf(ex));
		}
	}

	/**
	 * Looks the byte length up by scale in the table for type 41, 42 or 43; type 42 at scale 4
	 * gives 7. A scale outside 0 to 7 (including a negative one from the byte cast) and any other
	 * type both end in the same invalid-type TdsException, because the catch replaces every
	 * exception.
	 */
	public static byte getTemporalLength(int type, byte scale) throws TdsException {
		try {
			byte length;
			switch (type) {
				case 41:
					return TdsProtocol.timeLengths[scale];
				case 42:
					return datetime2Lengths[scale];
				case 43:
					length = datetimeOffsetLengths[scale];
					break;
				default:
					throw new TdsException(1, TypeMessages.unknownType(type));
			}
			return length;
		} catch (Exception ex) {
			throw new TdsException(1, TypeMessages.invalidType("TIMENTYPE/DATETIME2NTYPE/DATETIMEOFFSETNTYPE"));
		}
	}

	// Login7 password scrambling: each character is XORed and its nibbles swapped
	private static String encodePassword(String password) {
		// Null becomes the empty string. The shifts and masks swap the two nibbles inside each
		// byte of the masked char, so a masked 0x1234 becomes 0x2143. The output always has
		// exactly as many chars as the input.
		if (password == null) {
			return "";
		}
		int mask = 23130;
		int length = password.length();
		char[] encoded = new char[length];
		for (int i = 0; i < length; i++) {
			int masked = password.charAt(i) ^ mask;
			encoded[i] = (char) (masked >>> 4 & 0xf0f | masked << 4 & 0xf0f0);
		}
		return new String(encoded);
	}

}
