/*
 * Checks the TDS wire code at byte level. Bytes assembles token and value streams by hand, and
 * TdsReader reads them back into parsed tokens and Java values. Login packets are written through
 * TdsOutputStream and taken apart by offset. Column metadata, values and a done token are written
 * with TdsProtocol and read back in the same order, so writer and parser are tested against each
 * other. Error paths check the exact messages for unknown, unsupported, truncated and wrongly
 * sized input.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class TdsProtocolTest {
	static final long V72 = 33556850L;
	static final long V74 = 67108980L;
	/**
	 * Five collation bytes, reused as column collations and passed to parseCollation.
	 */
	static final byte[] LATIN1 = { 0x09, 0x04, (byte) 0xD0, 0x00, 0x34 };

	/** Builds TDS bytes, little-endian. */
	static class Bytes extends TdsDataOutput {
		Bytes() {
			super(new ByteArrayOutputStream());
		}

		Bytes b(int... values) throws IOException {
			for (int v : values) {
				write(v);
			}
			return this;
		}

		Bytes s(int v) throws IOException {
			writeShort(v);
			return this;
		}

		Bytes i(int v) throws IOException {
			writeInt(v);
			return this;
		}

		Bytes l(long v) throws IOException {
			writeLong(v);
			return this;
		}

		Bytes raw(byte[] data) throws IOException {
			writeBytes(data);
			return this;
		}

		/**
		 * bv writes a one-byte character count and us a two-byte one, each followed by UTF-16LE
		 * text. Counts are in characters, so "id" is written as 2 followed by four bytes.
		 */
		Bytes bv(String text) throws IOException {
			return b(text.length()).raw(text.getBytes(StandardCharsets.UTF_16LE));
		}

		Bytes us(String text) throws IOException {
			return s(text.length()).raw(text.getBytes(StandardCharsets.UTF_16LE));
		}

		/**
		 * out is the ByteArrayOutputStream given to the super constructor.
		 */
		byte[] get() {
			return ((ByteArrayOutputStream) out).toByteArray();
		}

		TdsReader in() {
			return new TdsReader(get());
		}
	}

	/**
	 * The login packet's table of variable fields starts at byte 36, with four bytes per field: a
	 * two-byte offset and a two-byte length in characters. The length is doubled for UTF-16LE.
	 * Field 2, for example, is read from bytes 44 and 46.
	 */
	static String field(byte[] p, int index) {
		ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
		int offset = b.getShort(36 + index * 4) & 0xffff;
		return new String(p, offset, (b.getShort(38 + index * 4) & 0xffff) * 2, StandardCharsets.UTF_16LE);
	}

	/**
	 * Checks the 8-byte packet header: the type byte, status byte 1, and a big-endian length at
	 * bytes 2 and 3 equal to the whole buffer. So the message must fit in one packet. Returns the
	 * payload after the header.
	 */
	static byte[] message(ByteArrayOutputStream packets, int type) {
		byte[] all = packets.toByteArray();
		assertEquals(type, all[0]);
		assertEquals(1, all[1]);
		assertEquals(all.length, (all[2] & 0xff) << 8 | all[3] & 0xff);
		return Arrays.copyOfRange(all, 8, all.length);
	}

	@Test
	void login7PacketHasEveryFieldAtItsOffset() throws Exception {
		ByteArrayOutputStream packets = new ByteArrayOutputStream();
		TdsOutputStream out = new TdsOutputStream(packets, 0x10);
		byte[] featureExt = { 4, 1, 0, 0, 0, 1, (byte) 0xFF };
		byte[] mac = { 1, 2, 3, 4, 5, 6 };
		TdsProtocol.writeLogin7Packet(out, V74, 4096, 7, 99, 0, (byte) 0xE0, (byte) 3, (byte) 0, featureExt, -60,
				new byte[] { 9, 4, 0, 0 }, "host", "sa", "Pa55w\u00f6rd", "app", "srv", "lib", "us_english", "db",
				mac, null);
		out.flush();
		byte[] p = message(packets, 0x10);
		ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
		// The first int is the whole login length. V74 is 0x04000074, and it appears at bytes 4 to
		// 7 with its most significant byte first, unlike the little-endian fields around it.
		assertEquals(p.length, b.getInt(0));
		assertArrayEquals(new byte[] { 4, 0, 0, 0x74 }, Arrays.copyOfRange(p, 4, 8));
		assertEquals(4096, b.getInt(8));
		assertEquals(99, b.getInt(16));
		assertEquals(0x10, p[27]);
		assertEquals(-60, b.getInt(28));
		assertEquals(0x0409, b.getInt(32));
		// The host name, first in the data area, begins at byte 94.
		assertEquals(94, b.getShort(36));
		// Field 2 is the password and is checked separately below, because it is stored scrambled.
		assertEquals(Arrays.asList("host", "sa", "app", "srv", "lib", "us_english", "db"),
				Arrays.asList(field(p, 0), field(p, 1), field(p, 3), field(p, 4), field(p, 6), field(p, 7), field(p, 8)));
		// Undoes the scrambling byte by byte: XOR with 0xA5, then swap the two nibbles. The result
		// must be the original password text.
		byte[] scrambled = field(p, 2).getBytes(StandardCharsets.UTF_16LE);
		for (int i = 0; i < scrambled.length; i++) {
			int x = scrambled[i] ^ 0xA5;
			scrambled[i] = (byte) ((x & 0x0F) << 4 | (x & 0xF0) >> 4);
		}
		assertEquals("Pa55w\u00f6rd", new String(scrambled, StandardCharsets.UTF_16LE));
		assertArrayEquals(mac, Arrays.copyOfRange(p, 72, 78));
		// The length slot at 58 holds 4 because the field at offset 56 is a four-byte pointer.
		// That pointer gives the start of the feature extension, which here runs to the end of the
		// packet.
		assertEquals(4, b.getShort(58));
		int extension = b.getInt(b.getShort(56));
		assertArrayEquals(featureExt, Arrays.copyOfRange(p, extension, p.length));

		packets.reset();
		byte[] sspi = { 0x4E, 0x54, 0x4C, 0x4D };
		// With SSPI data, the user and password are written empty even though values are passed. A
		// null extension gives a length of 0, and the SSPI bytes are found through the offset at
		// 78 and the length at 80.
		TdsProtocol.writeLogin7Packet(out, V74, 4096, 7, 99, 0, (byte) 0, (byte) 0x83, (byte) 0, null, 0,
				new byte[4], "host", "ignored", "ignored", "app", "srv", "lib", "", "db", mac, sspi);
		out.flush();
		p = message(packets, 0x10);
		b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("", field(p, 1));
		assertEquals("", field(p, 2));
		assertEquals(0, b.getShort(58));
		assertEquals(4, b.getShort(80));
		assertArrayEquals(sspi, Arrays.copyOfRange(p, b.getShort(78), b.getShort(78) + 4));
		assertEquals("db", field(p, 8));

		packets.reset();
		TdsProtocol.writeLogin7ExtPacket(out, V74, 4096, 7, (byte) 0, (byte) 0, (byte) 0, (byte) 0x10, "host", "app",
				"srv", "lib", "db", mac, featureExt);
		out.flush();
		p = message(packets, 0x10);
		b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(p.length, b.getInt(0));
		assertEquals("db", field(p, 8));
		extension = b.getInt(b.getShort(56));
		// Here the extension block is checked only for its own length, not up to the end of the
		// packet.
		assertArrayEquals(featureExt, Arrays.copyOfRange(p, extension, extension + featureExt.length));

		packets.reset();
		TdsProtocol.writeHeaderFields(out, 18, 2, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		out.flush();
		// The writer puts the four-byte value 18 and the two-byte value 2 little-endian, followed
		// by the raw bytes.
		assertArrayEquals(new byte[] { 18, 0, 0, 0, 2, 0, 1, 2, 3, 4, 5, 6, 7, 8 }, message(packets, 0x10));
	}

	@Test
	void loginResponseIsReadFromPacketsOfAStream() throws Exception {
		Bytes tokens = new Bytes();
		// The token length 50 is 1 (interface) + 4 (version) + 41 (one-byte count plus 20
		// characters) + 4 (program version).
		tokens.b(0xAD).s(50).b(1, 0x74, 0, 0, 4).bv("Microsoft SQL Server").b(16, 0, 3, 232);
		// 27 is the type byte plus two values, each 1 + 2 × 6 bytes: 1 + 13 + 13.
		tokens.b(0xE3).s(27).b(1).bv("tempdb").bv("master");
		tokens.b(0xE3).s(19).b(4).bv("8000").bv("4096");
		String text = "Changed database context to 'tempdb'.";
		// The length is 4 (number) + 1 + 1 (state and class) + 2 + 2 × the text length + 4 ("srv")
		// + 1 (empty name) + 4 (line number), which is 2 × the length + 20.
		tokens.b(0xAB).s(2 * text.length() + 20).i(5701).b(2, 0).us(text).bv("srv").bv("").i(1);
		tokens.b(0xFD).s(0).s(0).l(0);
		byte[] data = tokens.get();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The stream is split into packets. The first is 28 bytes, an 8-byte header plus 20 bytes,
		// ending partway through the first token's name. The second carries status 1 and the rest.
		// A third, 9-byte packet follows. The reader must join packets in the middle of a token
		// and stop at the status-1 packet. The 9 unread bytes show that it does not touch the next
		// message.
		stream.write(new byte[] { 4, 0, 0, 28, 0, 0, 1, 0 });
		stream.write(data, 0, 20);
		int rest = data.length - 20 + 8;
		stream.write(new byte[] { 4, 1, (byte) (rest >> 8), (byte) rest, 0, 0, 2, 0 });
		stream.write(data, 20, data.length - 20);
		stream.write(new byte[] { 4, 1, 0, 9, 0, 0, 1, 0, (byte) 0xFD });

		ByteArrayInputStream socket = new ByteArrayInputStream(stream.toByteArray());
		LoginResponse response = TdsProtocol.parseLoginResponse(new TdsReader(socket), V74);
		assertEquals(1, response.loginAck.interfaceType);
		// The four version bytes 0x74, 0, 0, 4 are read with the most significant byte first.
		assertEquals(0x74000004L, response.loginAck.tdsVersion);
		assertEquals("Microsoft SQL Server", response.loginAck.progName);
		assertArrayEquals(new int[] { 16, 0, 3, 232 }, response.loginAck.progVersion);
		// getDatabase takes the new value of the database change. envChanges index 1 is the second
		// change, so it holds "8000".
		assertEquals("tempdb", response.getDatabase());
		assertEquals("8000", response.envChanges.get(1).newValue);
		assertTrue(response.errors.isEmpty());
		assertEquals(9, socket.available());
	}

	@Test
	void loginErrorIsInTheResponse() throws Exception {
		String text = "Login failed for user 'sa'.";
		Bytes tokens = new Bytes();
		tokens.b(0xAA).s(2 * text.length() + 20).i(18456).b(1, 14).us(text).bv("srv").bv("").i(1);
		tokens.b(0xFD).s(2).s(0).l(0);
		LoginResponse response = TdsProtocol.parseLoginResponse(tokens.in(), V74);
		// Without an acknowledgement token, loginAck stays null and the failure is only in errors.
		assertNull(response.loginAck);
		ErrorToken error = response.errors.get(0);
		assertEquals(18456, error.number);
		assertEquals(1, error.state);
		assertEquals(14, error.severity);
		assertEquals(text, error.message);
		assertEquals("srv", error.serverName);
		assertEquals(1, error.lineNumber);
	}

	@Test
	void eachTokenParserReadsItsToken() throws Exception {
		String sts = "https://sts/";
		String spn = "MSSQLSvc/x";
		Bytes t = new Bytes();
		t.b(0x79).i(5);
		t.b(0xFE).s(0x10).s(0xE0).l(3);
		t.b(0xFF).s(0x11).s(0xC1).l(7);
		t.b(0xA9).s(4).s(1).s(3);
		t.b(0x22).i(0).s(1).s(2);
		// 13 is the part count byte plus "dbo" and "t", each with a two-byte count: 1 + 8 + 4.
		t.b(0xA4).s(13).b(2).us("dbo").us("t");
		// 15 is two three-byte column entries, plus a one-byte count and the 4 characters of
		// "base": 3 + 3 + 1 + 8. Only the second column, with status 0x20, is followed by a name.
		t.b(0xA5).s(15).b(1, 1, 0).b(2, 1, 0x20).bv("base");
		t.b(0xED).s(3).b(1, 2, 3);
		// Feature 4 with 2 data bytes, followed by 0xFF, which ends the list.
		t.b(0xAE).b(4).i(2).b(9, 9).b(0xFF);
		// Option data starts after the four-byte count and two nine-byte entries (id byte, length
		// int, offset int), so the first string sits at 22. The token length adds both strings'
		// UTF-16LE bytes to that.
		int stsOffset = 4 + 18;
		t.b(0xEE).i(stsOffset + 2 * (sts.length() + spn.length())).i(2);
		t.b(1).i(2 * sts.length()).i(stsOffset).b(2).i(2 * spn.length()).i(stsOffset + 2 * sts.length());
		t.raw(sts.getBytes(StandardCharsets.UTF_16LE)).raw(spn.getBytes(StandardCharsets.UTF_16LE));
		t.b(0xE3).s(19).b(20).s(13).b(0).s(1433).us("host2").s(0);
		t.b(0xE2).s(1).b(1, 2, 7, 7).b(2, 1, 5);
		t.b(0x65).b(1, 2).s(300);
		t.b(0xAC).s(1).bv("@out").b(1).i(0).s(0).b(0x26, 4).b(4).i(42);
		List<Token> tokens = new ArrayList<>();
		TdsProtocol.parseTokens(t.in(), tokens, V74);
		assertEquals(14, tokens.size());
		assertEquals(5, ((ReturnStatusToken) tokens.get(0)).status);
		DoneToken doneProc = (DoneProcToken) tokens.get(1);
		assertEquals(0x10, doneProc.status);
		assertEquals(0xE0, doneProc.curCmd);
		assertEquals(3, doneProc.rowCount);
		assertEquals(7, ((DoneInProcToken) tokens.get(2)).rowCount);
		assertArrayEquals(new int[] { 1, 3 }, ((OrderToken) tokens.get(3)).columns);
		assertArrayEquals(new int[] { 2 }, ((OrderToken) tokens.get(4)).columns);
		assertArrayEquals(new String[] { "dbo", "t" }, ((TableNameToken) tokens.get(5)).tableNames[0].parts);
		ColumnInfo[] infos = ((ColumnInfoToken) tokens.get(6)).columns;
		assertEquals(2, infos.length);
		assertNull(infos[0].baseColumnName);
		assertEquals("base", infos[1].baseColumnName);
		assertArrayEquals(new byte[] { 1, 2, 3 }, ((SspiToken) tokens.get(7)).data);
		assertArrayEquals(new byte[] { 9, 9 }, ((FeatureExtAckToken) tokens.get(8)).features.get(4));
		FedAuthInfoToken fedAuth = (FedAuthInfoToken) tokens.get(9);
		assertEquals(sts, fedAuth.stsUrl);
		assertEquals(spn, fedAuth.spn);
		RoutingInfo routing = (RoutingInfo) ((EnvChangeToken) tokens.get(10)).newValue;
		assertEquals(1433, routing.port);
		assertEquals("host2", routing.server);
		CapabilityToken capability = (CapabilityToken) tokens.get(11);
		assertArrayEquals(new byte[] { 7, 7 }, capability.capabilities.get(0).data);
		assertEquals(2, capability.capabilities.get(1).id);
		assertEquals(300, ((MessageToken) tokens.get(12)).third);
		ReturnValueToken value = (ReturnValueToken) tokens.get(13);
		assertEquals("@out", value.name);
		assertEquals(42, value.value);

		// The return value is flagged with 0x800 and carries crypto metadata. The user type -1 is
		// read unsigned as 0xFFFFFFFF. The value stays as raw bytes instead of being decoded as
		// the base int type.
		Bytes encrypted = new Bytes().s(2).bv("@e").b(1).i(-1).s(0x800).b(0xA5).s(8000);
		encrypted.i(0).b(0x26, 4).b(2).bv("AEAD").b(1, 1).s(3).b(7, 8, 9);
		value = (ReturnValueToken) TdsProtocol.parseReturnValue(encrypted.in(), V74 + 1);
		assertEquals(0xFFFFFFFFL, value.userType);
		assertEquals(0x26, value.cryptoMetadata.baseTypeInfo.type);
		assertEquals("AEAD", value.cryptoMetadata.algorithmName);
		assertArrayEquals(new byte[] { 7, 8, 9 }, (byte[]) value.value);
	}

	@Test
	void unknownUnsupportedAndCutTokensFail() throws Exception {
		List<Token> tokens = new ArrayList<>();
		ProtocolException unknown = assertThrows(ProtocolException.class,
				() -> TdsProtocol.parseTokens(new Bytes().b(0x99).in(), tokens, V74));
		assertTrue(unknown.getMessage().contains("The token type 153 is not supported."), unknown.getMessage());
		ProtocolException row = assertThrows(ProtocolException.class,
				() -> TdsProtocol.parseTokens(new Bytes().b(0xD1).in(), tokens, V74));
		assertTrue(row.getMessage().contains("The token type 209 is not supported."), row.getMessage());
		ProtocolException cut = assertThrows(ProtocolException.class,
				() -> TdsProtocol.parseLoginResponse(new Bytes().b(0xAA).s(40).i(1).b(1, 14).s(30).b(65).in(), V74));
		assertTrue(cut.getMessage().contains("Failed to parse token ERROR"), cut.getMessage());
	}

	static long days(LocalDate from, LocalDate to) {
		return ChronoUnit.DAYS.between(from, to);
	}

	@Test
	void colMetadataAndRowValuesOfManyTypes() throws Exception {
		LocalDate day = LocalDate.of(2024, 2, 29);
		// 15 columns follow. Each has a four-byte user type, two flag bytes, its type info and a
		// one-byte-counted name.
		Bytes m = new Bytes().s(15);
		m.i(0).s(9).b(0x26, 4).bv("id");
		m.i(0).s(9).b(0xE7).s(100).raw(LATIN1).bv("name");
		m.i(0).s(9).b(0xA7).s(50).b(0x19, 0x04, 0xD0, 0, 0).bv("ru");
		m.i(0).s(9).b(0x6F, 8).bv("at");
		m.i(0).s(9).b(0x24, 16).bv("guid");
		// Type info length 17, precision 10, scale 2.
		m.i(0).s(9).b(0x6A, 17, 10, 2).bv("amount");
		m.i(0).s(9).b(0x6E, 8).bv("price");
		m.i(0).s(9).b(0x28).bv("day");
		m.i(0).s(9).b(0x68, 1).bv("flag");
		m.i(0).s(9).b(0x6D, 8).bv("ratio");
		// Maximum length 0xFFFF marks a value sent in chunks. In the row, it is the eight-byte -2
		// followed by counted chunks and a zero chunk.
		m.i(0).s(9).b(0xE7).s(0xFFFF).raw(LATIN1).bv("memo");
		m.i(0).s(9).b(0x29, 3).bv("time");
		m.i(0).s(9).b(0x2A, 7).bv("stamp");
		// This type also carries a table name, here one part "t", which ends up in tableName.
		m.i(0).s(9).b(0x63).i(0x7FFFFFFE).raw(LATIN1).b(1).us("t").bv("notes");
		m.i(0).s(9).b(0x62).i(8009).bv("any");
		ColMetadataToken token = (ColMetadataToken) TdsProtocol.parseColMetadata(m.in(), V74, -1, null, false, null,
				null, null, null);
		ColumnMetadata[] columns = token.columns;
		assertEquals("notes", columns[13].columnName);
		assertArrayEquals(new String[] { "t" }, columns[13].tableName);
		assertEquals(4, columns[11].typeInfo.maxLength);
		assertEquals("windows-1251", columns[2].typeInfo.collation.getCharset().name());

		// Time of day is counted in 1/300 seconds. 12:34:56 is 45296 s × 300 = 13588800 ticks, and
		// the added 150 ticks are half a second, giving the .5 s checked for "at".
		int ticks = (12 * 3600 + 34 * 60 + 56) * 300 + 150;
		Bytes row = new Bytes().b(4).i(-7);
		row.s(10).raw("Gr\u00fc\u00dfe".getBytes(StandardCharsets.UTF_16LE)).s(6).raw("\u041f\u0440\u0438\u0432\u0435\u0442".getBytes("windows-1251"));
		row.b(8).i((int) days(LocalDate.of(1900, 1, 1), day)).i(ticks);
		row.b(16).b(0xFF, 0x19, 0x96, 0x6F, 0x86, 0x8B, 0x11, 0xD0, 0xB4, 0x2D, 0x00, 0xC0, 0x4F, 0xC9, 0x64, 0xFF);
		// Decimal: length 5, sign byte 0 for a negative value, then 12345 at scale 2, giving
		// -123.45. Money: high int 0, then low int 12345678, divided by 10^4, giving 1234.5678.
		row.b(5, 0).i(12345).b(8).i(0).i(12345678);
		// The date is three bytes counting days from 0001-01-01.
		row.b(3).raw(Utils.toBytes(days(LocalDate.of(1, 1, 1), day), 3)).b(1, 1).b(8).l(Double.doubleToLongBits(2.5));
		row.l(-2).i(4).raw("ab".getBytes(StandardCharsets.UTF_16LE)).i(2).raw("c".getBytes(StandardCharsets.UTF_16LE)).i(0);
		// At scale 3 the time is 3723456 thousandths of a second, which is 3723.456 s or
		// 01:02:03.456.
		row.b(4).i(3723456);
		// Five bytes of 100 ns units: 37230000001 × 100 ns is 3723.0000001 s, or 01:02:03 plus 100
		// ns. Three bytes of days follow. The expected value below has a nanosecond part of 0.
		row.b(8).raw(Utils.toBytes(37230000001L, 5)).raw(Utils.toBytes(days(LocalDate.of(1, 1, 1), day), 3));
		row.i(4).raw("hi".getBytes(StandardCharsets.UTF_16LE));
		// Variant: four-byte length, base type 0x38, zero property bytes, then the int 77.
		row.i(6).b(0x38, 0).i(77);
		// A length byte of 0 reads as null for the first column's type, and it is the last byte of
		// the stream.
		row.b(0);
		TdsReader in = row.in();
		List<Object> values = new ArrayList<>();
		for (ColumnMetadata column : columns) {
			values.add(TdsProtocol.readValue(in, V74, column.typeInfo));
		}
		assertEquals(-7, values.get(0));
		assertEquals("Gr\u00fc\u00dfe", values.get(1));
		assertEquals("\u041f\u0440\u0438\u0432\u0435\u0442", values.get(2));
		assertEquals(day.atTime(12, 34, 56, 500000000), ((Timestamp) values.get(3)).toLocalDateTime());
		assertEquals(UUID.fromString("6F9619FF-8B86-D011-B42D-00C04FC964FF"), values.get(4));
		assertEquals(new BigDecimal("-123.45"), values.get(5));
		assertEquals(new BigDecimal("1234.5678"), values.get(6));
		assertEquals(day, ((java.sql.Date) values.get(7)).toLocalDate());
		assertEquals(Boolean.TRUE, values.get(8));
		assertEquals(2.5, values.get(9));
		assertEquals("abc", values.get(10));
		assertEquals(LocalDateTime.of(1970, 1, 1, 1, 2, 3, 456000000),
				new Timestamp(((java.sql.Time) values.get(11)).getTime()).toLocalDateTime());
		assertEquals(day.atTime(1, 2, 3, 0), ((Timestamp) values.get(12)).toLocalDateTime());
		assertEquals("hi", values.get(13));
		assertEquals(77, values.get(14));
		assertNull(TdsProtocol.readValue(in, V74, columns[0].typeInfo));
		assertFalse(in.hasMore());
		assertEquals(258, TdsProtocol.readValue(new Bytes().b(0, 0, 1, 2).in(), 100L, type(0x38, 4, 0, 0, null)));
	}

	@Test
	void varcharMaxNullReadsAsNull() throws Exception {
		Collation latin = TdsProtocol.parseCollation(new TdsReader(LATIN1), V74);
		// For a chunked type, a total length of -1 reads as null.
		assertNull(TdsProtocol.readValue(new Bytes().l(-1).in(), V74, type(0xA7, 0xFFFF, 0, 0, latin)));
	}

	@Test
	void chunkedVarLenValueReadsEveryChunk() throws Exception {
		// The total length is 5, followed by chunks of 2 and 3 bytes and the 0 terminator. Reading
		// stops there, so the 9 is left for the next read.
		TdsReader in = new Bytes().l(5).i(2).b(1, 2).i(3).b(3, 4, 5).i(0).b(9).in();
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, (byte[]) TdsValueReader.readVarLenValue(in, V74, 0xFFFF));
		assertEquals(9, in.readUnsignedByte());
	}

	static TypeInfo type(int type, int maxLength, int precision, int scale, Collation collation) {
		TypeInfo info = new TypeInfo();
		info.type = type;
		info.maxLength = maxLength;
		info.precision = (short) precision;
		info.scale = (short) scale;
		info.collation = collation;
		return info;
	}

	@Test
	void valuesWrittenWithTheirMetadataReadBack() throws Exception {
		Collation latin = TdsProtocol.parseCollation(new TdsReader(LATIN1), V74);
		Timestamp at = Timestamp.valueOf("2024-02-29 12:34:56.5");
		Timestamp minute = Timestamp.valueOf("2024-02-29 12:34:00");
		UUID guid = UUID.randomUUID();
		byte[] blob = new byte[9000];
		Arrays.fill(blob, (byte) 7);
		// Each case is a type info and a value, including nulls, a 9000-byte blob at maximum
		// length and three variant values. All metadata is written first, then all values, then a
		// done token, and they are read back in that order.
		Object[][] cases = { { type(0x26, 1, 0, 0, null), (short) 5 }, { type(0x26, 8, 0, 0, null), 1L << 40 },
				{ type(0x26, 4, 0, 0, null), null }, { type(0x30, 1, 0, 0, null), (short) 200 },
				{ type(0x32, 1, 0, 0, null), true }, { type(0x34, 2, 0, 0, null), (short) -2 },
				{ type(0x38, 4, 0, 0, null), 123456 }, { type(0x7F, 8, 0, 0, null), -5L },
				{ type(0x3B, 4, 0, 0, null), 1.5f }, { type(0x3E, 8, 0, 0, null), 0.1 },
				{ type(0x6D, 4, 0, 0, null), 2.25f }, { type(0x3C, 8, 0, 0, null), new BigDecimal("-12.3456") },
				{ type(0x7A, 4, 0, 0, null), new BigDecimal("1.5000") },
				{ type(0x6E, 8, 0, 0, null), new BigDecimal("99.9900") },
				{ type(0x6A, 17, 20, 3, null), new BigDecimal("-12345678901234.567") },
				{ type(0x6C, 5, 5, 1, null), new BigDecimal("9.5") }, { type(0x24, 16, 0, 0, null), guid },
				{ type(0x68, 1, 0, 0, null), false }, { type(0x3A, 4, 0, 0, null), minute },
				{ type(0x3D, 8, 0, 0, null), at }, { type(0x6F, 4, 0, 0, null), minute },
				{ type(0x6F, 8, 0, 0, null), at }, { type(0x28, 3, 0, 0, null), java.sql.Date.valueOf("2024-02-29") },
				{ type(0x29, 5, 0, 7, null), java.sql.Time.valueOf("23:59:58") },
				{ type(0x2A, 7, 0, 3, null), at },
				{ type(0xA5, 100, 0, 0, null), new byte[] { 1, 2 } }, { type(0xA5, 0xFFFF, 0, 0, null), blob },
				{ type(0xAD, 4, 0, 0, null), new byte[] { 1, 2, 0, 0 } },
				{ type(0xA7, 50, 0, 0, latin), "caf\u00e9" }, { type(0xAF, 3, 0, 0, latin), "abc" },
				{ type(0xE7, 100, 0, 0, latin), "\u00fcn\u00ef" }, { type(0xE7, 0xFFFF, 0, 0, latin), null },
				{ type(0xE7, 0xFFFF, 0, 0, latin), "long text" }, { type(0xEF, 4, 0, 0, latin), "ab" },
				{ type(0x23, 0, 0, 0, latin), "caf\u00e9" }, { type(0x63, 0, 0, 0, latin), "\u00e9t\u00e9" },
				{ type(0x62, 0, 0, 0, null), "h\u00e9llo" }, { type(0x62, 0, 0, 0, null), new BigDecimal("-3.14") },
				{ type(0x62, 0, 0, 0, null), guid } };
		Bytes out = new Bytes().s(cases.length);
		for (int i = 0; i < cases.length; i++) {
			TdsProtocol.writeColumnMetadata(out, V74, new String[] { "dbo", "t" }, "c" + i, 0, (TypeInfo) cases[i][0],
					(short) 9);
		}
		for (Object[] c : cases) {
			TdsProtocol.writeValue(out, V74, (TypeInfo) c[0], c[1]);
		}
		TdsProtocol.writeDoneToken(out, V74, (short) 0x10, (short) 0xC1, 39L);
		TdsReader in = out.in();
		ColumnMetadata[] columns = ((ColMetadataToken) TdsProtocol.parseColMetadata(in, V74, -1, null, false, null,
				null, null, null)).columns;
		for (int i = 0; i < cases.length; i++) {
			assertEquals("c" + i, columns[i].columnName);
			Object value = TdsProtocol.readValue(in, V74, columns[i].typeInfo);
			Object expected = cases[i][1];
			// Arrays compare by content. Dates compare by milliseconds because the value read back
			// may be of another java.util.Date subclass.
			if (expected instanceof byte[]) {
				assertArrayEquals((byte[]) expected, (byte[]) value, "column " + i);
			} else if (expected instanceof java.util.Date) {
				assertEquals(((java.util.Date) expected).getTime(), ((java.util.Date) value).getTime(), "column " + i);
			} else {
				assertEquals(expected, value, "column " + i);
			}
		}
		assertEquals(0xFD, in.readUnsignedByte());
		DoneToken done = TdsProtocol.parseDone(in, V74);
		assertEquals(0xC1, done.curCmd);
		assertEquals(39L, done.rowCount);
		assertFalse(in.hasMore());

		// A type with length 10 and scale 7 is written and read on its own. A length byte of 0
		// reads as null.
		TypeInfo offset = type(0x2B, 10, 0, 7, null);
		Bytes value = new Bytes();
		TdsProtocol.writeValue(value, V74, offset, at);
		assertEquals(at.getTime(), ((Timestamp) TdsProtocol.readValue(value.in(), V74, offset)).getTime());
		assertNull(TdsProtocol.readValue(new Bytes().b(0).in(), V74, offset));
	}

	@Test
	void unknownUnsupportedAndBadLengthTypesFail() throws Exception {
		// 0x99 is reported as 153. The writer refuses type 0x22 by name, and values with the wrong
		// length for their type are rejected when read.
		TdsException unknown = assertThrows(TdsException.class,
				() -> TdsProtocol.parseTypeInfo(new Bytes().b(0x99).in(), V74));
		assertEquals("Unknown data type 153.", unknown.getMessage());
		TdsException image = assertThrows(TdsException.class,
				() -> TdsProtocol.writeTypeInfo(new Bytes(), V74, type(0x22, 0, 0, 0, null)));
		assertEquals("The data type IMAGETYPE is not supported.", image.getMessage());
		TdsProtocolException guid = assertThrows(TdsProtocolException.class,
				() -> TdsProtocol.readValue(new Bytes().b(5, 1, 2, 3, 4, 5).in(), V74, type(0x24, 16, 0, 0, null)));
		assertEquals("Invalid length 5 of GUIDTYPE.", guid.getMessage());
		assertThrows(TdsProtocolException.class,
				() -> TdsProtocol.readValue(new Bytes().b(3, 1, 2, 3).in(), V74, type(0x26, 4, 0, 0, null)));
		assertThrows(TdsProtocolException.class,
				() -> TdsProtocol.readValue(new Bytes().b(1, 1).in(), V74, type(0x25, 1, 0, 0, null)));
		// Scale 9 is out of range for these types. Type 43 at scale 7 takes 10 bytes.
		TdsException scale = assertThrows(TdsException.class, () -> TdsProtocol.getTemporalLength(41, (byte) 9));
		assertEquals("Invalid data type TIMENTYPE/DATETIME2NTYPE/DATETIMEOFFSETNTYPE.", scale.getMessage());
		assertEquals(10, TdsProtocol.getTemporalLength(43, (byte) 7));
	}

	@Test
	void dataClassificationAndLookups() throws Exception {
		// One label (name, id), one information type, rank 10 and two columns. The first column
		// points both indexes at 0 with rank 20. The second uses 0xFFFF for both indexes, which
		// leaves its label null.
		Bytes b = new Bytes().s(1).bv("Confidential").bv("L1").s(1).bv("Financial").bv("T1").i(10).s(2);
		b.s(1).s(0).s(0).i(20).s(1).s(0xFFFF).s(0xFFFF).i(-1);
		DataClassificationToken token = (DataClassificationToken) TdsProtocol.parseDataClassification(b.in(), V74, 2);
		assertEquals(10, token.rank);
		SensitivityProperty first = token.columns[0].properties[0];
		assertEquals("L1", first.label.id);
		assertEquals("Financial", first.informationType.name);
		assertEquals(20, first.rank);
		assertNull(token.columns[1].properties[0].label);
		List<NamedEntry> labels = Arrays.asList(token.labels);
		// findByName ignores case and gives null when no entry matches.
		assertSame(token.labels[0], TdsProtocol.findByName(labels, "confidential"));
		assertNull(TdsProtocol.findByName(labels, "Public"));
		ProtocolException bad = assertThrows(ProtocolException.class, () -> TdsProtocol
				.parseDataClassification(new Bytes().s(0).s(0).s(1).s(1).s(5).in(), V74, 1));
		assertEquals("Failed to parse DataClassification response, invalid index '5' at SensitivityLabel",
				bad.getMessage());
	}

	@Test
	void encryptedColumnGetsItsDecryptedKey() throws Exception {
		// The temp file is deleted so that keytool can create a new PKCS12 store at that path
		// holding an RSA key pair under "cmk".
		java.io.File store = java.io.File.createTempFile("cek", ".p12");
		store.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "cmk", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=cmk", "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(0, keytool.waitFor());
		java.security.KeyStore keyStore = new CekContext().keyStore("PKCS12", store.getPath(), "secret");
		byte[] plain = new byte[32];
		// Seed 1 makes the 32 plain bytes repeatable. They are encrypted with the key's public
		// half using RSA OAEP with SHA-1, so the parser must decrypt them with the private key.
		new java.util.Random(1).nextBytes(plain);
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keyStore.getCertificate("cmk").getPublicKey());
		byte[] cipherText = cipher.doFinal(plain);
		byte[] path = "cmk".getBytes(StandardCharsets.UTF_16LE);
		// The encrypted key value is a leading byte 1, the path and ciphertext lengths, the
		// UTF-16LE path and the ciphertext, then 256 zero bytes.
		byte[] encryptedKey = new Bytes().b(1).s(path.length).s(cipherText.length).raw(path).raw(cipherText)
				.raw(new byte[256]).get();

		// A table of one key entry, followed by the provider name, the key path and the algorithm
		// name.
		Bytes m = new Bytes().s(1).s(1).i(5).i(1).i(1).l(7).b(1).s(encryptedKey.length).raw(encryptedKey);
		m.bv("MSSQL_JAVA_KEYSTORE").us("cmk").bv("RSA_OAEP");
		// The column has flags 0x809 and carries crypto metadata whose base type is int (0x26).
		// After parsing, the column reports that base type, not 0xA5.
		m.i(0).s(0x809).b(0xA5).s(8000).s(0).i(0).b(0x26, 4).b(2, 1, 1).bv("ssn");
		List<CekEntry> entries = new ArrayList<>();
		// The key count 1, the list to fill, the flag true, the store type, the password and the
		// store path let the parser open the store and decrypt the key.
		ColumnMetadata column = ((ColMetadataToken) TdsProtocol.parseColMetadata(m.in(), V74, 1, entries, true,
				"PKCS12", null, "secret", store.getPath())).columns[0];
		store.delete();
		assertTrue(column.encrypted);
		assertEquals(0x26, column.typeInfo.type);
		assertArrayEquals(plain, column.encryptionKey);
		// findCekEntry looks entries up by index and gives null for -1.
		assertSame(entries.get(0), TdsProtocol.findCekEntry(entries, 0));
		assertNull(TdsProtocol.findCekEntry(entries, -1));
	}
}
