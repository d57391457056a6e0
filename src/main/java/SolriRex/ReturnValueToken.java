/*
 * Carries one RETURNVALUE token's decoded fields as final public fields. The constructor stores
 * each of its eight arguments in the field of the same name and does no checking, so every value,
 * null included, is kept exactly as given.
 */
package SolriRex;

/**
 * The RETURNVALUE token: an output parameter with its type and value.
 */
public class ReturnValueToken implements Token {
	public final String name;
	public final int ordinal;
	public final byte status;
	public final long userType;
	public final short flags;
	public final TypeInfo typeInfo;
	public final CryptoMetadata cryptoMetadata;
	public final Object value;

	public ReturnValueToken(String name, int ordinal, byte status, long userType, short flags, TypeInfo typeInfo, CryptoMetadata cryptoMetadata, Object value) {
		this.name = name;
		this.ordinal = ordinal;
		this.status = status;
		this.userType = userType;
		this.flags = flags;
		this.typeInfo = typeInfo;
		this.cryptoMetadata = cryptoMetadata;
		this.value = value;
	}
}
