/*
 * Tests the ASN.1 bag codecs against DER that Bouncy Castle builds: each case decodes, checks the
 * parsed parts and the consumed length, and where decoding succeeds encodes again to compare byte
 * for byte. It also covers refusal of other bag and certificate types, the short and long length
 * forms of TaggedAsnCodec and its failures, option parsing through CallbackForwarder, and
 * RSASSA-PSS signing through CmsSettings. A codec failure shows either as a CmsRuntimeException
 * whose cause is a CmsException with a numeric code, or as a false decoded flag.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyStore;

import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.CertBag;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SafeBag;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSSignedData;
import org.junit.jupiter.api.Test;

class CmsCodecTest
{
	/**
	 * A fresh AsnWriter per call means the bytes hold only this codec's encoding.
	 */
	private static byte[] encode(AsnCodec codec) throws CmsException
	{
		AsnWriter writer = new AsnWriter();
		codec.encode(writer);
		return writer.toByteArray();
	}

	@Test
	void certificateBagWithAttributesDecodesAndEncodesBack() throws Exception
	{
		// The certificate comes from the signing entry VirtualFileHeaderTest provides, so the bag
		// holds a real DER certificate.
		byte[] cert = VirtualFileHeaderTest.signingEntry().getCertificate().getEncoded();
		byte[] bag = new SafeBag(PKCSObjectIdentifiers.certBag, new CertBag(PKCSObjectIdentifiers.x509Certificate, new DEROctetString(cert)),
				new DERSet(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERSet(new DERUTF8String("me"))))).getEncoded("DER");

		ContentInfoParser parser = new ContentInfoParser();
		// decode returns the offset after the bag; a result equal to its length means every byte
		// was consumed.
		assertEquals(bag.length, parser.decode(bag, 0));
		assertTrue(parser.decoded);
		assertEquals("1.2.840.113549.1.12.10.1.3", parser.header.oid);
		EncryptedContentInfo certBag = (EncryptedContentInfo) parser.taggedContent.value;
		assertEquals("1.2.840.113549.1.9.22.1", certBag.contentInfo.oid);
		assertArrayEquals(cert, certBag.encryptedContent.value.content);
		assertTrue(parser.macHandler.isPresent());
		// Re-encoding must reproduce the input exactly, attribute set included.
		assertArrayEquals(bag, encode(parser));
	}

	@Test
	void keyBagWithoutSetDecodesAndEncodesBack() throws Exception
	{
		// A shrouded key bag with no attribute set, whose encrypted key is 300 zero bytes.
		byte[] bag = new SafeBag(PKCSObjectIdentifiers.pkcs8ShroudedKeyBag, new EncryptedPrivateKeyInfo(
				new AlgorithmIdentifier(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC), new byte[300])).getEncoded("DER");

		ContentInfoParser parser = new ContentInfoParser();
		assertEquals(bag.length, parser.decode(bag, 0));
		assertTrue(parser.decoded);
		assertTrue(parser.taggedContent.value instanceof KeyBagCodec);
		// With no attribute set, macHandler is empty, and encoding must not add one.
		assertFalse(parser.macHandler.isPresent());
		assertArrayEquals(bag, encode(parser));
	}

	@Test
	void otherCertificateOrBagTypeIsRefused() throws Exception
	{
		byte[] bag = new CertBag(PKCSObjectIdentifiers.sdsiCertificate, new DERIA5String("sdsi")).getEncoded("DER");
		// An SDSI certificate type fails with code 224 in the wrapped CmsException.
		CmsRuntimeException e = assertThrows(CmsRuntimeException.class, () -> new EncryptedContentInfo().decode(bag, 0));
		assertEquals(224, ((CmsException) e.getCause()).getCode());

		byte[] crlBag = new SafeBag(PKCSObjectIdentifiers.crlBag, new DERIA5String("crl")).getEncoded("DER");
		// A CRL bag is refused at the bag level as well.
		assertThrows(CmsRuntimeException.class, () -> new ContentInfoParser().decode(crlBag, 0));
	}

	@Test
	void taggedCodecReadsShortAndLongLengthsAndRefusesBadInput() throws Exception
	{
		// 0x81 says one length byte follows, here 200, so a 3-byte header plus 200 content bytes
		// gives 203.
		byte[] longForm = new byte[203];
		longForm[0] = (byte) 0xa1;
		longForm[1] = (byte) 0x81;
		longForm[2] = (byte) 200;
		TaggedAsnCodec codec = new TaggedAsnCodec();
		assertEquals(203, codec.decode(longForm, 0));
		assertEquals(200, codec.content.length);
		assertArrayEquals(longForm, encode(codec));
		// Short form: length 2 after the two header bytes gives 4 consumed, and the trailing 9 is
		// left unread.
		assertEquals(4, codec.decode(new byte[] { (byte) 0xa1, 2, 5, 5, 9 }, 0));
		assertTrue(codec.decoded);

		// A wrong tag, a length past the end of the input, and a two-byte length with only one
		// byte present each leave decoded false without throwing.
		codec.decode(new byte[] { (byte) 0xa0, 0 }, 0);
		assertFalse(codec.decoded);
		codec.decode(new byte[] { (byte) 0xa1, 5, 1, 2 }, 0);
		assertFalse(codec.decoded);
		codec.decode(new byte[] { (byte) 0xa1, (byte) 0x82, 1 }, 0);
		assertFalse(codec.decoded);

		// A bag value of the wrong tag fails the whole bag.
		ContentInfoParser parser = new ContentInfoParser();
		parser.decode(new byte[] { 0x30, 17, 6, 11, 42, (byte) 0x86, 72, (byte) 0x86, (byte) 0xf7, 13, 1, 12, 10, 1, 2, (byte) 0xa0, 2, 4, 0 }, 0);
		// The header OID is read before the value fails, so it stays set while decoded is false.
		assertEquals("1.2.840.113549.1.12.10.1.2", parser.header.oid);
		assertFalse(parser.decoded);
	}

	@Test
	void optionsAreSetAndQueriedThroughTheForwarder()
	{
		CallbackForwarder forwarder = new CallbackForwarder();
		// A bare name reads the option, and Name=value sets it and returns an empty string; names
		// match in any case, as usepss shows.
		assertEquals("false", forwarder.decodeString("UsePSS"));
		assertEquals("", forwarder.decodeString("UsePSS=true"));
		assertEquals("true", forwarder.decodeString("usepss"));
		assertEquals("", forwarder.decodeString("OAEPParams=0102"));
		assertEquals("0102", forwarder.decodeString("OAEPParams"));
		assertEquals("", forwarder.decodeString("UseTempFile=true"));
		assertEquals("true", forwarder.decodeString("UseTempFile"));
		assertEquals("", forwarder.decodeString("UseCryptoAPI=true"));
		// Setting UseCryptoAPI leaves UseInternalSecurityAPI false.
		assertEquals("false", forwarder.decodeString("UseInternalSecurityAPI"));

		// An unknown option fails with code 111, and a non-boolean value for a boolean option also
		// throws.
		CmsRuntimeException e = assertThrows(CmsRuntimeException.class, () -> forwarder.decodeString("NoSuchOption=1"));
		assertEquals(111, ((CmsException) e.getCause()).getCode());
		assertThrows(CmsRuntimeException.class, () -> forwarder.decodeString("UsePSS=maybe"));
	}

	@Test
	void signingFollowsThePssOption() throws Exception
	{
		KeyStore.PrivateKeyEntry entry = VirtualFileHeaderTest.signingEntry();
		// UsePSS goes through processOption; the delegate is then set for an attached signature
		// with no certificates and no internal headers.
		CmsSettings settings = new CmsSettings(null, entry);
		settings.processOption(new CmsOptions("UsePSS=true"));
		settings.delegate.config("IncludeInternalHeaders=false");
		settings.delegate.setIncludeCertificates(false);
		settings.delegate.setDetached(false);
		settings.delegate.setInputData(ByteUtils.toBytes("payload"));
		settings.delegate.sign();

		byte[] signed = settings.delegate.getOutputData();
		// The signature verifies against the entry's certificate and gives back the payload, and
		// the signer's algorithm is RSASSA-PSS, as UsePSS asked.
		assertEquals("payload", ByteUtils.toText(VirtualFileHeaderTest.verify(signed, entry.getCertificate())));
		assertEquals(PKCSObjectIdentifiers.id_RSASSA_PSS.getId(),
				new CMSSignedData(signed).getSignerInfos().getSigners().iterator().next().getEncryptionAlgOID());
	}
}
