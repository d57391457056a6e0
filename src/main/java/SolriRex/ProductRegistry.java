package SolriRex;

import java.sql.DriverPropertyInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The products the driver knows and their property definitions.
 */
public class ProductRegistry
{
	/** Entry 0 is the driver's own definitions; later entries are products named as URL prefixes. */
	public static final String[] productNames = { "jdbc" };
	private static List<String[]> jdbcRows;

	/**
	 * The definitions of a product, or null when it has none. The driver's own are the properties
	 * its getPropertyInfo lists, with their names trimmed.
	 */
	public static synchronized PropertyDefinitions getDefinitions(String product)
	{
		// Only the name at entry 0 has definitions. Any other name, null included, gives null.
		if (!productNames[0].equals(product))
			return null;
		// The rows are built once and then reused. synchronized keeps two first callers from
		// building them twice.
		if (jdbcRows == null)
		{
			try
			{
				List<String[]> rows = new ArrayList<>();
				// Columns 1 and 2 are always empty, and missing choices become an empty string.
				for (DriverPropertyInfo p : new SqlServerDriver().getPropertyInfo("jdbc:sql:", new Properties()))
					rows.add(new String[] { p.name.trim(), "", "", p.value, p.choices == null ? "" : String.join(",", p.choices), p.description, String.valueOf(p.required) });
				jdbcRows = rows;
			}
			catch (java.sql.SQLException e)
			{
				throw new RuntimeException(e);
			}
		}
		// Each call gets its own cursor over the shared rows.
		return new PropertyDefinitions(jdbcRows);
	}

	/** The definitions of a product named in any case. */
	public static PropertyDefinitions lookup(String product)
	{
		return product == null ? null : getDefinitions(product.toLowerCase());
	}
}
