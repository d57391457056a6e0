package SolriRex;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * The key store opened once while the column encryption keys of one COLMETADATA are decrypted.
 */
public class CekContext {
	private KeyStore keyStore;

	public KeyStore keyStore(String type, String path, String secret) throws Exception {
		// Loaded on the first call only; later calls return it whatever arguments they pass.
		if (keyStore == null) {
			keyStore = KeyStore.getInstance(type);
			try (InputStream in = new FileInputStream(path)) {
				keyStore.load(in, secret.toCharArray());
			}
		}
		return keyStore;
	}
}
