package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQL dialects registered with the provider.
 */
public class DialectRegistry
{
	static final List<Object> dialects = new ArrayList<>();

	/**
	 * Appends in call order; registering the same dialect twice lists it twice.
	 */
	public static void register(Object dialect)
	{
		dialects.add(dialect);
	}
}

/** SQL Server's dialect, registered by DriverConfig. */
class ServerDialect {}
