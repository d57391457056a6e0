package SolriRex;

import java.util.List;

/**
 * The CAPABILITY token: a version and its capabilities.
 */
public class CapabilityToken implements Token {
	public final int version;
	/**
	 * Held as given, not copied; readers see any later changes to it.
	 */
	public final List<Capability> capabilities;

	public CapabilityToken(int version, List<Capability> capabilities) {
		this.version = version;
		this.capabilities = capabilities;
	}
}
