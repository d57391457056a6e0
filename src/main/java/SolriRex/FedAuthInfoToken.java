package SolriRex;

/**
 * The FEDAUTHINFO token: the SPN and STS URL of federated authentication.
 */
public class FedAuthInfoToken implements Token {
	public final String spn;
	public final String stsUrl;

	public FedAuthInfoToken(String spn, String stsUrl) {
		this.spn = spn;
		this.stsUrl = stsUrl;
	}
}
