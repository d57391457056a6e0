/*
 * Holds the type and encryption settings of one encrypted value in final fields, set once by the
 * constructor; the class only carries them and computes nothing.
 */
package SolriRex;

/**
 * The encryption metadata of an Always Encrypted value.
 */
public class CryptoMetadata {
	public final long userType;
	public final TypeInfo baseTypeInfo;
	public final byte algorithm;
	public final String algorithmName;
	public final byte encryptionType;
	public final byte normalizationVersion;

	/**
	 * Stores each argument as given, with no checks.
	 */
	public CryptoMetadata(long userType, TypeInfo baseTypeInfo, byte algorithm, String algorithmName, byte encryptionType, byte normalizationVersion) {
		this.userType = userType;
		this.baseTypeInfo = baseTypeInfo;
		this.algorithm = algorithm;
		this.algorithmName = algorithmName;
		this.encryptionType = encryptionType;
		this.normalizationVersion = normalizationVersion;
	}
}
