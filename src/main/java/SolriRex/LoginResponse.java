package SolriRex;

import java.util.List;

/**
 * The server's answer to a LOGIN7: its LOGINACK, errors, environment changes and feature acknowledgement.
 */
public class LoginResponse {
	public final LoginAckToken loginAck;
	public final List<ErrorToken> errors;
	public final List<EnvChangeToken> envChanges;
	public final FeatureExtAckToken featureExtAck;

	public LoginResponse(LoginAckToken loginAck, List<ErrorToken> errors, List<EnvChangeToken> envChanges,
			FeatureExtAckToken featureExtAck) {
		this.loginAck = loginAck;
		this.errors = errors;
		this.envChanges = envChanges;
		this.featureExtAck = featureExtAck;
	}

	/** The database the server switched to, from the last database ENVCHANGE, or null. */
	public String getDatabase() {
		String database = null;
		// The last database change wins: changes to a then b give b; envChanges must not be null.
		for (EnvChangeToken change : envChanges) {
			if (change.changeType == 1) {
				// Cast to String; another value type throws ClassCastException.
				database = (String) change.newValue;
			}
		}
		return database;
	}
}
