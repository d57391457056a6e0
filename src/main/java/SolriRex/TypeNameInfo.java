package SolriRex;

import java.sql.JDBCType;
import java.sql.Types;

/**
 * The name of a table or type: catalog, schema and name, where catalog and schema may be null.
 */
class TypeNameInfo
{
	private final String catalog;
	private final String schema;
	private final String name;

	TypeNameInfo(String catalog, String schema, String name)
	{
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	static TypeNameInfo qualify(String catalog, String schema, String name)
	{
		return new TypeNameInfo(catalog, schema, name);
	}

	static TypeNameInfo forName(String name)
	{
		return new TypeNameInfo(null, null, name);
	}

	String getCatalog()
	{
		return catalog;
	}

	String getSchema()
	{
		return schema;
	}

	String getName()
	{
		return name;
	}

	/** The java.sql.Types code of a type of this name, or OTHER for a name JDBC does not know. */
	int getType()
	{
		try
		{
			// Upper-casing lets "varchar" find VARCHAR. Only the unknown-name exception is caught,
			// so name must not be null here.
			return JDBCType.valueOf(name.toUpperCase()).getVendorTypeNumber();
		}
		catch (IllegalArgumentException e)
		{
			return Types.OTHER;
		}
	}

	/** The parts that are given, joined by dots; a part that is not a plain identifier is double-quoted. */
	String toQualifiedString()
	{
		StringBuilder sb = new StringBuilder();
		// Null parts are left out along with their dot: (null, "dbo", "Order Lines") gives
		// dbo."Order Lines", and a quote inside a part is doubled.
		for (String part : new String[] { catalog, schema, name })
			if (part != null)
				sb.append(sb.length() > 0 ? "." : "")
					.append(part.matches("[A-Za-z_][A-Za-z0-9_]*") ? part : '"' + part.replace("\"", "\"\"") + '"');
		return sb.toString();
	}
}
