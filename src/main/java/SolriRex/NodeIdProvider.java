package SolriRex;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.TreeSet;

/**
 * Computes this machine's node id from its network hardware addresses and host name.
 */
public class NodeIdProvider
{
	/** Sixteen hex digits of a SHA-256 over the sorted hardware addresses and the host name. */
	public static String getNodeId()
	{
		// TreeSet sorts the parts and drops duplicates, so the order of the interfaces does not
		// change the id.
		TreeSet<String> parts = new TreeSet<>();
		try
		{
			for (NetworkInterface ni : java.util.Collections.list(NetworkInterface.getNetworkInterfaces()))
				if (ni.getHardwareAddress() != null)
					parts.add(HexFormat.of().formatHex(ni.getHardwareAddress()));
			parts.add(hostName());
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
			// Only the first 8 of the 32 digest bytes are kept, giving 16 uppercase hex digits.
			return HexFormat.of().withUpperCase().formatHex(digest, 0, 8);
		}
		catch (Exception e)
		{
			throw ExceptionFactory.create(MessageFormatter.formatWithCause(e, "Failed to compute the node id."));
		}
	}

	private static String hostName()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (java.net.UnknownHostException e)
		{
			return "";
		}
	}
}
