/*
 * Integration tests of the JDBC driver registered for "jdbc:sql:", reached only through
 * DriverManager. Most tests use a login server run as a separate Java process, which is started
 * once for the class and shared by every test. Settings are semicolon-separated Key=Value pairs in
 * the URL, merged with the Properties passed in. One test instead answers the login itself on a
 * local socket, to check how the driver handles a reply that has no acknowledgement in it.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SqlServerDriverTest
{
	/**
	 * Shared by all tests: started in startStandIn and destroyed in stopStandIn.
	 */
	static Process server;
	static String url;

	@BeforeAll
	static void startStandIn() throws Exception
	{
		// The server process is run from its source file with the current JVM's java launcher. The
		// arguments are 0 for the port, then user, password and database. The real port is taken
		// from the first line the process prints.
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/TdsStandIn.java", "0", "sa", "secret", "shop").start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		// The URL ends with a semicolon, so tests can append more settings directly.
		url = "jdbc:sql:Server=127.0.0.1;Port=" + line.substring("listening on ".length()) + ";User=sa;";
	}

	@AfterAll
	static void stopStandIn()
	{
		server.destroy();
	}

	static Properties password(String password)
	{
		Properties info = new Properties();
		info.setProperty("Password", password);
		return info;
	}

	@Test
	void connectOnOpenLogsInThroughDriverManager() throws Exception
	{
		// The password comes from Properties and the rest from the URL. ConnectOnOpen makes
		// getConnection log in at once, so the catalog is already known.
		Connection c = DriverManager.getConnection(url + "ConnectOnOpen=True", password("secret"));
		assertEquals("shop", c.getCatalog());
		assertTrue(c.isValid(1));
		c.close();
		assertTrue(c.isClosed());
		assertFalse(c.isValid(1));
	}

	@Test
	void wrongPasswordFailsWithTheServersMessage() throws Exception
	{
		// With ConnectOnOpen, a wrong password fails inside getConnection with the server's text.
		// Without it, getConnection succeeds, isValid gives false, and the first real call throws.
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "ConnectOnOpen=True;Database=shop", password("wrong")));
		assertTrue(e.getMessage().contains("Login failed for user 'sa'."), e.getMessage());
		Connection lazy = DriverManager.getConnection(url + "Password=wrong", new Properties());
		assertFalse(lazy.isValid(1));
		assertThrows(SQLException.class, lazy::getCatalog);
		// With no user in the URL or in Properties, the driver reports its own message instead of
		// the server's.
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url.replace("User=sa;", "") + "ConnectOnOpen=True", new Properties()));
		assertEquals("The Username is missing.", e.getMessage());
	}

	@Test
	void eachConnectOfARepeatedUrlLogsInWithItsOwnProperties() throws Exception
	{
		// The same URL string is reused, so the test shows that each connection uses its own
		// Properties and none from an earlier connect.
		String same = url.replace("User=sa;", "") + "ConnectOnOpen=True;Timeout=22";
		Properties sa = password("secret");
		sa.setProperty("User", "sa");
		DriverManager.getConnection(same, sa).close();
		Properties nobody = password("nothing");
		nobody.setProperty("User", "nobody");
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(same, nobody));
		assertTrue(e.getMessage().contains("Login failed for user 'nobody'."), e.getMessage());
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection(same, new Properties()));
		assertEquals("The Username is missing.", e.getMessage());
	}

	@Test
	void loginAnswerWithoutLoginAckFails() throws Exception
	{
		// Listens on loopback with a backlog of 1. The thread reads each of two client messages to
		// its end. It answers the first with the single byte 0xFF and the second with only a done
		// token, never a login acknowledgement. The read of one more byte holds the socket open
		// until the client is done. Exceptions are ignored because the client may drop the
		// connection first.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			Thread answer = new Thread(() -> {
				try (Socket socket = listener.accept())
				{
					for (int message = 0; message < 2; message++)
					{
						TdsReader in = new TdsReader(socket.getInputStream());
						while (in.hasMore())
							in.readBytes(1);
						TdsOutputStream out = new TdsOutputStream(socket.getOutputStream(), 4);
						if (message == 0)
							out.writeByte(0xFF);
						else
							TdsProtocol.writeDoneToken(out, MsrRequestComposer.TDS_VERSION, (short) 2, (short) 0, 0L);
						out.flush();
					}
					socket.getInputStream().read();
				}
				catch (IOException | TdsException e)
				{
				}
			});
			answer.start();
			SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:sql:Server=127.0.0.1;Port="
					+ listener.getLocalPort() + ";User=sa;Password=secret;ConnectOnOpen=True", new Properties()));
			assertEquals("The server 127.0.0.1 did not acknowledge the login.", e.getMessage());
			// Joining after the assertion lets the answering thread finish before the listener
			// closes.
			answer.join();
		}
	}

	@Test
	void unknownPropertyNamesFailUnlessNoValidation() throws Exception
	{
		// Unknown names are reported in lower case, whether they come from the URL or from
		// Properties. The "novalidation:" prefix turns the check off, so the same Colour=red
		// setting then connects.
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "Colour=red", new Properties()));
		assertTrue(e.getMessage().contains("colour"), e.getMessage());
		Properties info = password("secret");
		info.setProperty("Shade", "dark");
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "ConnectOnOpen=True;Timeout=9", info));
		assertTrue(e.getMessage().contains("shade"), e.getMessage());
		Connection c = DriverManager.getConnection(url.replace("jdbc:sql:", "jdbc:sql:novalidation:") + "ConnectOnOpen=True;Colour=red", info);
		assertEquals("shop", c.getCatalog());
		c.close();
	}

	@Test
	void malformedSettingsTextFails()
	{
		// A key without a value, and a quote that is never closed, are both rejected.
		assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "Port", new Properties()));
		assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "Database='shop", new Properties()));
	}

	@Test
	void multiSubnetFailoverResolvesTheServerAndTriesItsAddresses() throws Exception
	{
		Connection c = DriverManager.getConnection(url.replace("127.0.0.1", "localhost") + "MultiSubnetFailover=True;ConnectOnOpen=True", password("secret"));
		assertEquals("shop", c.getCatalog());
		c.close();
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url.replace("127.0.0.1", "ag.example")
				+ "DNSServer=127.0.0.1:9;Timeout=2;MultiSubnetFailover=True;ConnectOnOpen=True", password("secret")));
		assertTrue(e.getMessage().startsWith("Failed to get DNS seed list, please check the address 'ag.example'."), e.getMessage());
	}

	@Test
	void propertyInfoTakesUrlSettingsAndDefinitionsFollowIt() throws Exception
	{
		// Entries 1 to 3 hold Server, Port and Database taken from the URL. A quoted value keeps
		// its semicolon, and the prefix is matched without regard to case.
		DriverPropertyInfo[] infos = DriverManager.getDriver("jdbc:sql:").getPropertyInfo("jdbc:sql:Server=db1;Port=1500;Database='a;b'", new Properties());
		assertEquals("Server", infos[1].name);
		assertEquals("db1", infos[1].value);
		assertEquals("1500", infos[2].value);
		assertEquals("a;b", infos[3].value);
		assertEquals("db3", DriverManager.getDriver("jdbc:sql:").getPropertyInfo("JDBC:SQL:Server=db3", new Properties())[1].value);
		Properties info = password("x");
		info.setProperty("Server", "db2");
		info.setProperty("User", "sa");
		// When the URL sets nothing, values come from Properties. Entry 4's name carries a
		// trailing space, while the definitions row at that index is named "User". The definitions
		// table has exactly one row per returned entry.
		infos = DriverManager.getDriver("jdbc:sql:").getPropertyInfo("jdbc:sql:", info);
		assertEquals("db2", infos[1].value);
		assertEquals("sa", infos[4].value);
		assertEquals("User ", infos[4].name);
		assertArrayEquals(new String[] { "True", "False", "Strict" }, infos[8].choices);
		PropertyDefinitions defs = ProductInfo.lookupEntity("JDBC");
		int rows = 0;
		while (defs.next())
			if (rows++ == 4)
				assertEquals("User", defs.getColumn(0));
		assertEquals(infos.length, rows);
	}
}
