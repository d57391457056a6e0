package SolriRex;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import javax.naming.Context;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * The addresses a host name resolves to, asked of a given DNS server or, with none, of the
 * system resolver.
 */
public class DnsSeedList
{
	public static final int DEFAULT_OPTIONS = 0;
	private final String dnsServer;
	private final int timeout;
	/**
	 * Addresses from every resolve call build up here, duplicates included.
	 */
	private final List<String> addresses = new ArrayList<>();

	private DnsSeedList(String dnsServer, int timeout)
	{
		this.dnsServer = dnsServer;
		this.timeout = timeout;
	}

	/** A list that resolves through the DNS server (host or host:port), waiting up to timeout seconds. */
	public static DnsSeedList create(Object context, String dnsServer, int timeout, int options)
	{
		return new DnsSeedList(dnsServer, timeout);
	}

	/** Adds the host's IPv4 and IPv6 addresses. */
	public void resolve(String host, Object recordTypes, Object callback) throws Exception
	{
		// With no server given, the system resolver answers, and an unknown host throws
		// UnknownHostException.
		if (StringUtils.isNullOrEmpty(dnsServer))
		{
			for (InetAddress a : InetAddress.getAllByName(host))
				addresses.add(a.getHostAddress());
			return;
		}
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.dns.DnsContextFactory");
		env.put(Context.PROVIDER_URL, "dns://" + dnsServer);
		// Seconds to the provider's milliseconds: 5 becomes 5000, with one retry after that.
		env.put("com.sun.jndi.dns.timeout.initial", String.valueOf(timeout * 1000));
		env.put("com.sun.jndi.dns.timeout.retries", "1");
		DirContext dns = new InitialDirContext(env);
		try
		{
			// A records are asked first, so IPv4 addresses come before IPv6; a type with no
			// records adds nothing.
			for (String type : new String[] { "A", "AAAA" })
			{
				Attribute records = dns.getAttributes(host, new String[] { type }).get(type);
				for (int i = 0; records != null && i < records.size(); i++)
					addresses.add(records.get(i).toString());
			}
		}
		finally
		{
			dns.close();
		}
	}

	public int size()
	{
		return addresses.size();
	}

	public String get(int i)
	{
		return addresses.get(i);
	}
}
