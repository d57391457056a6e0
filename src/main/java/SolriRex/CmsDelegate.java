/*
 * Keeps string options in a map seeded from DEFAULTS, which config and applyOption set or query,
 * and passes any other option name on to CmsBase.processOption. The setters store signing settings
 * in fields. sign reads those fields together with the certificate settings and the options, and
 * turns inputData into outputData. A caller sets the input and settings, calls sign, then reads
 * getOutputData. Checked failures reach callers wrapped in CmsRuntimeException.
 */
package SolriRex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSCompressedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSTypedData;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.ZlibCompressor;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Does the CMS work behind CmsSettings: keeps the signing options and signs data as CMS SignedData
 * with the key and certificate of its certificate settings.
 */
class CmsDelegate extends CmsBase
{
	/** The options this class answers, with their values before any set. */
	private static final Map<String, String> DEFAULTS = Map.of("UsePSS", "false", "UseOAEP", "false",
			"RequirePSS", "false", "RequireOAEP", "false", "SMIMECapabilities", "",
			"OAEPRSAHashAlgorithm", "SHA256", "OAEPMGF1HashAlgorithm", "SHA256", "OAEPParams", "",
			"IncludeHeaders", "true", "IncludeInternalHeaders", "true");

	/**
	 * A mutable copy of the immutable DEFAULTS. Keys keep their DEFAULTS spelling even when an
	 * option is set in other case, so sign can look them up by exact name.
	 */
	private final Map<String, String> values = new HashMap<>(DEFAULTS);
	private boolean enabled = true;
	private String algorithm = "SHA256";
	private String provider = "";
	private boolean compressed;
	private boolean includeCertificates = true;
	private boolean detached = true;
	private MessageHeaders headers = new MessageHeaders();
	private byte[] inputData = {};
	private byte[] outputData = {};

	public CmsDelegate(Object settings, Object certAttributeSettings)
	{
		super(settings, certAttributeSettings);
	}

	/**
	 * Matches the option name against each DEFAULTS key, ignoring case. A query returns the stored
	 * text. A set stores the value under the DEFAULTS key. For example, "usepss=TRUE" stores
	 * "true" under "UsePSS", while "UsePSS=yes" throws code 112. Names not in DEFAULTS go to
	 * processOption, which handles the security API options or throws code 111.
	 */
	public String applyOption(CmsOptions cmsOptions)
		throws CmsException
	{
		for (String name : DEFAULTS.keySet())
		{
			if (!cmsOptions.hasName(name))
				continue;

			if (cmsOptions.isQuery())
				return values.get(name);

			// Options whose default is true or false take only those values.
			boolean flag = DEFAULTS.get(name).equals("true") || DEFAULTS.get(name).equals("false");

			// getBooleanValue turns flag values into canonical text, so "TRUE" is stored as "true"
			// and parseBoolean in sign reads it. Other options are stored as given.
			values.put(name, flag ? "" + cmsOptions.getBooleanValue() : cmsOptions.getValue());
			return "";
		}

		return processOption(cmsOptions);
	}

	public String config(String configuration)
	{
		try
		{
			// Wraps the checked CmsException so config can be called without a throws clause.
			return applyOption(new CmsOptions(configuration));
		}
		catch (CmsException e)
		{
			throw new CmsRuntimeException(e);
		}
	}

	/** When disabled, sign passes the input through unsigned. */
	public void setEnabled(boolean use)
	{
		enabled = use;
	}

	/** The digest algorithm of the signature, such as SHA256. */
	public void setAlgorithm(String algorithm)
	{
		// Hyphens are dropped, so "SHA-256" becomes "SHA256" and the signer name becomes, for
		// example, "SHA256withRSA".
		this.algorithm = algorithm.replace("-", "");
	}

	/** The JCA provider to sign with by name; empty chooses by the security API option. */
	public void setProvider(String provider)
	{
		this.provider = provider;
	}

	/** Compresses the content (CMS CompressedData, zlib) before it is signed. */
	public void setCompressed(boolean compressed)
	{
		this.compressed = compressed;
	}

	public void setIncludeCertificates(boolean includeCertificates)
	{
		this.includeCertificates = includeCertificates;
	}

	public void setDetached(boolean detached)
	{
		this.detached = detached;
	}

	public void setHeaders(MessageHeaders headers)
	{
		this.headers = headers;
	}

	public void setInputData(byte[] inputData)
	{
		this.inputData = inputData;
	}

	public byte[] getOutputData()
	{
		return outputData;
	}

	/**
	 * Signs the input data into the output data: DER SignedData, after the header lines that the
	 * IncludeInternalHeaders and IncludeHeaders options let through.
	 */
	public void sign()
	{
		// A disabled delegate copies the input unchanged and writes no header lines.
		if (!enabled)
		{
			outputData = inputData.clone();
			return;
		}

		// Signing needs a KeyStore.PrivateKeyEntry; anything else, including null, fails with code
		// 201.
		if (!(certSettings instanceof KeyStore.PrivateKeyEntry))
			throw new CmsRuntimeException(new CmsException(201, "No signing key and certificate are set"));

		KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) certSettings;
		PrivateKey key = entry.getPrivateKey();
		// EC keys are named "ECDSA", giving "SHA256withECDSA"; other key algorithms are used as
		// the key reports them.
		String keyAlgorithm = key.getAlgorithm().equals("EC") ? "ECDSA" : key.getAlgorithm();

		try
		{
			X509Certificate certificate = (X509Certificate) entry.getCertificate();
			// With UsePSS true the key algorithm is replaced, giving for example
			// "SHA256withRSAandMGF1".
			JcaContentSignerBuilder signer = new JcaContentSignerBuilder(algorithm + "with"
					+ (Boolean.parseBoolean(values.get("UsePSS")) ? "RSAandMGF1" : keyAlgorithm));

			// A named provider wins. Otherwise BouncyCastle is used unless the security API option
			// chose the platform providers, in which case the JCA default lookup applies.
			if (provider.length() > 0)
				signer.setProvider(provider);
			else if (!cryptoApi)
				signer.setProvider(new BouncyCastleProvider());

			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();

			generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
					new JcaDigestCalculatorProviderBuilder().build()).build(signer.build(key), certificate));

			if (includeCertificates)
				generator.addCertificate(new JcaX509CertificateHolder(certificate));

			CMSTypedData content = new CMSProcessableByteArray(inputData);

			// With compression on, the signed content becomes the DER of the CompressedData
			// content, typed as compressedData so the signature names that content type.
			if (compressed)
				content = new CMSProcessableByteArray(CMSObjectIdentifiers.compressedData,
						new CMSCompressedDataGenerator().generate(content, new ZlibCompressor())
								.toASN1Structure().getContent().toASN1Primitive().getEncoded("DER"));

			// A detached signature leaves the content out of the SignedData (encapsulate is
			// !detached).
			byte[] signed = generator.generate(content, !detached).getEncoded("DER");
			StringBuilder text = new StringBuilder();

			// Header lines come first. A blank line ends them only when at least one line was
			// written, so with both options false the output is the bare DER.
			if (Boolean.parseBoolean(values.get("IncludeInternalHeaders")))
				text.append("Content-Type: application/pkcs7-mime; smime-type=signed-data\r\n"
						+ "Content-Transfer-Encoding: binary\r\n");

			if (Boolean.parseBoolean(values.get("IncludeHeaders")))
				headers.forEach((name, value) -> text.append(name).append(": ").append(value).append("\r\n"));

			if (text.length() > 0)
				text.append("\r\n");

			// US-ASCII encoding turns characters outside ASCII in header names or values into '?'.
			byte[] lines = text.toString().getBytes(StandardCharsets.US_ASCII);

			outputData = new byte[lines.length + signed.length];
			System.arraycopy(lines, 0, outputData, 0, lines.length);
			System.arraycopy(signed, 0, outputData, lines.length, signed.length);
		}
		catch (GeneralSecurityException | OperatorCreationException | CMSException | IOException e)
		{
			// Every checked failure of signing becomes code 200, keeping only the cause's message.
			throw new CmsRuntimeException(new CmsException(200, "Signing failed: " + e.getMessage()));
		}
	}
}
