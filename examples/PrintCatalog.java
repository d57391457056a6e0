import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/** Connects through DriverManager to the SQL Server stand-in on 127.0.0.1 and prints the catalog. */
public class PrintCatalog
{
	public static void main(String[] args) throws Exception
	{
		Properties info = new Properties();
		info.setProperty("User", "sa");
		info.setProperty("Password", "secret");
		// args[0] is the port; run without an argument, this throws
		// ArrayIndexOutOfBoundsException. The connection closes when the block ends.
		try (Connection c = DriverManager.getConnection("jdbc:sql:Server=127.0.0.1;Port=" + args[0] + ";ConnectOnOpen=True", info))
		{
			System.out.println(c.getCatalog());
		}
	}
}
