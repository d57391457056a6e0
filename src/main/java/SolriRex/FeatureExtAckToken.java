package SolriRex;

import java.util.Map;

/**
 * The FEATUREEXTACK token: the data of each acknowledged feature by id.
 */
public class FeatureExtAckToken implements Token {
	public final Map<Integer, byte[]> features;

	/**
	 * The map and its byte arrays are kept, not copied.
	 */
	public FeatureExtAckToken(Map<Integer, byte[]> features) {
		this.features = features;
	}
}
