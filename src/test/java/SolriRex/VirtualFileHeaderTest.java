/*
 * Round-trips entry and reason records through VirtualFileHeader and RecordWriter for file types 1
 * to 3. Each test builds a header with the header helper, writes a record, parses it with a fresh
 * VirtualFileHeader and compares the fields. The signing test makes a throwaway RSA key with a
 * self-signed certificate, then checks the secondary header block as CMS SignedData through
 * verify. The last test expects exceptions for a short buffer, a changed byte and oversized
 * fields.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

class VirtualFileHeaderTest
{
	/** A fresh RSA key with its self-signed certificate, as the certificate settings. */
	static KeyStore.PrivateKeyEntry signingEntry() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		X500Name name = new X500Name("CN=OFTP Test");
		// Issuer and subject are the same name, so the certificate is self-signed, with serial 1
		// and valid from now for 86400000 ms, one day.
		X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
				BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
		return new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] { cert });
	}

	/** The signer of a SignedData verifies against the certificate; gives the signed content. */
	static byte[] verify(byte[] signedData, Certificate cert) throws Exception
	{
		CMSSignedData signed = new CMSSignedData(signedData);
		// Only the first signer is checked; with no signer, next throws before any assertion runs.
		SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
		assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(new BouncyCastleProvider()).build((X509Certificate) cert)));
		// getMatches(null) yields every embedded certificate, so an empty set means the SignedData
		// carries none and verification rests on the certificate passed in.
		assertTrue(signed.getCertificates().getMatches(null).isEmpty());
		return (byte[]) signed.getSignedContent().getContent();
	}

	private static VirtualFileHeader header(int fileType)
	{
		VirtualFileHeader header = new VirtualFileHeader();
		// Type 1 gets a six-digit date and time; types 2 and 3 get an eight-digit date and a
		// ten-digit time whose last four digits parse back as a fraction, 1345012500 giving
		// 13:45:01.2500.
		header.copyFrom(new VirtualFileInfo("INVOICE.TXT", fileType < 2 ? "240315" : "20240315",
				fileType < 2 ? "134501" : "1345012500", "", "DEST01", "ORIG01", ByteUtils.toBytes("HASH")));
		return header;
	}

	@Test
	void entryRecordOfEachTypeParsesBack()
	{
		for (int type = 1; type <= 3; type++)
		{
			RecordWriter cb = new RecordWriter(false);
			header(type).writeEntry(cb, type, null, null, true);
			byte[] record = cb.toByteArray();
			assertEquals('E', record[0]);
			// The type 3 record is 8 bytes longer than the 106-byte records of types 1 and 2.
			assertEquals(type == 3 ? 114 : 106, record.length);

			VirtualFileHeader parsed = new VirtualFileHeader();
			parsed.parseFileHeader(record, 0, type);
			assertEquals("INVOICE.TXT", parsed.getVirtualFileName());
			assertEquals("DEST01", parsed.getDestination());
			assertEquals("ORIG01", parsed.getOriginator());
			// Only type 3 carries the primary header bytes back; types 1 and 2 parse them as
			// empty.
			assertEquals(type == 3 ? "HASH" : "", parsed.getHeadersPrimaryString());
			assertEquals(type < 2 ? "2024-03-15 13:45:01" : "13:45:01.2500", parsed.toTimestamp(type < 2 ? "" : "HH:mm:ss.SSSS"));
		}
	}

	@Test
	void reasonRecordOfEachTypeParsesBack()
	{
		for (int type = 1; type <= 3; type++)
		{
			VirtualFileHeader header = header(type);
			header.setReasonCode(3);
			header.setReasonText("Disk full");
			RecordWriter cb = new RecordWriter(false);
			header.writeReason(cb, type, null, null, true);
			byte[] record = cb.toByteArray();

			VirtualFileHeader parsed = new VirtualFileHeader();
			parsed.parseReasonRecord(record, 0, type);
			assertEquals("INVOICE.TXT", parsed.getVirtualFileName());
			assertEquals("ORIG01", parsed.getCreator());
			assertEquals(3, parsed.getReasonCode());
			assertEquals("Disk full", parsed.getReasonText());
			// The same short date and time pattern is expected for every type, including type 3,
			// which was given the long forms.
			assertEquals("240315 134501", parsed.toTimestamp("yyMMdd HHmmss"));
			assertEquals(type == 3 ? "HASH" : "", parsed.getHeadersPrimaryString());
		}
	}

	@Test
	void signedHeaderBlockVerifiesAgainstTheCertificate() throws Exception
	{
		KeyStore.PrivateKeyEntry entry = signingEntry();
		VirtualFileHeader header = header(3);
		RecordWriter cb = new RecordWriter(false);
		header.writeEntry(cb, 3, new MessageHeaders(), entry, false);

		VirtualFileHeader parsed = new VirtualFileHeader();
		parsed.parseFileHeader(cb.toByteArray(), 0, 3);
		assertArrayEquals(header.getHeadersSecondary(), parsed.getHeadersSecondary());
		// The content inside the signed block must equal what buildHeader(3) produces for the same
		// header.
		assertArrayEquals(header.buildHeader(3), verify(parsed.getHeadersSecondary(), entry.getCertificate()));

		// Without headers to sign, both blocks are written empty and cleared.
		cb = new RecordWriter(false);
		header.writeEntry(cb, 3, null, entry, false);
		// With null headers the record is 110 bytes, 4 fewer than the unsigned type 3 record.
		assertEquals(110, cb.size());
		assertEquals(0, header.getHeadersPrimary().length + header.getHeadersSecondary().length);
	}

	@Test
	void shortRecordsAndLongFieldsAreRefused()
	{
		RecordWriter cb = new RecordWriter(false);
		header(3).writeEntry(cb, 3, null, null, true);
		byte[] record = cb.toByteArray();
		VirtualFileHeader parsed = new VirtualFileHeader();

		// An 80-byte buffer is shorter than the 106-byte type 1 record, so parsing reads past its
		// end.
		assertThrows(IndexOutOfBoundsException.class, () -> parsed.parseFileHeader(new byte[80], 0, 1));
		record[107] = 40;
		assertThrows(IllegalArgumentException.class, () -> parsed.parseFileHeader(record, 0, 3));

		VirtualFileHeader header = header(2);
		header.setReasonText("x".repeat(1000));
		// A 1000-character reason text is rejected at write time, with a message naming the reason
		// text length.
		Exception e = assertThrows(IllegalArgumentException.class, () -> header.writeReason(new RecordWriter(false), 2, null, null, true));
		assertTrue(e.getMessage().startsWith("Reason text length"));
		// Seven characters do not fit a field six wide; the message begins with the field name
		// passed in.
		e = assertThrows(IllegalArgumentException.class, () -> new RecordWriter(false).writeField("ABCDEFG", 6, "Virtual File Date"));
		assertTrue(e.getMessage().startsWith("Virtual File Date"));
	}
}
