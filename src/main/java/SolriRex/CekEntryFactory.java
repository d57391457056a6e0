package SolriRex;

import java.security.Key;
import javax.crypto.Cipher;

/**
 * Decrypts a column encryption key with the RSA key its key path names in a Java key store.
 */
public class CekEntryFactory {
	public static CekEntry create(CekContext context, int databaseId, int cekId, int cekVersion, byte[] metadataVersion,
			byte[] encryptedKey, String keyPath, String keyStoreType, String keyStoreUser, String keyStoreSecret,
			String keyStorePath) throws Exception {
		// The same secret opens the store and the key entry. An unknown alias gives null.
		Key key = context.keyStore(keyStoreType, keyStorePath, keyStoreSecret).getKey(keyPath,
				keyStoreSecret.toCharArray());
		if (key == null) {
			throw new TdsException(1, Messages.format("No key {0} in the key store {1}.", keyPath, keyStorePath));
		}
		// version byte, key path length, ciphertext length, key path, ciphertext, signature
		int pathLength = (encryptedKey[1] & 0xff) | (encryptedKey[2] & 0xff) << 8;
		// Both lengths are little-endian: bytes 01 0A 00 00 01 give path length 10 and ciphertext
		// length 256.
		int cipherLength = (encryptedKey[3] & 0xff) | (encryptedKey[4] & 0xff) << 8;
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The ciphertext starts after the five header bytes and the key path, at 15 in that
		// example.
		return new CekEntry(cipher.doFinal(encryptedKey, 5 + pathLength, cipherLength));
	}
}
