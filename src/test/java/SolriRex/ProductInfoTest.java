/*
 * Checks what ProductInfo reports for each driver info name, and that enabling FIPS mode leaves
 * the expected shared static state in DriverConfig and ExtensionRegistry.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ProductInfoTest
{
	@Test
	void driverInfoAnswersEachNameItKnows()
	{
		assertEquals("26.0.9770.0", ProductInfo.getDriverInfo("version"));
		assertEquals("SQL Server", ProductInfo.getDriverInfo("Datasource"));
		// NodeId is 16 upper-case hex digits and equals NodeIdProvider's value, so both report the
		// same identifier.
		assertTrue(ProductInfo.getDriverInfo("NodeId").matches("[0-9A-F]{16}"));
		assertEquals(ProductInfo.getDriverInfo("NodeId"), NodeIdProvider.getNodeId());
		assertTrue(ProductInfo.getDriverInfo("License").startsWith("No licence"));
		assertTrue(ProductInfo.getDriverInfo("Location").endsWith("/"));
		assertEquals(System.getProperty("java.version"), ProductInfo.getDriverInfo("Environment"));
		// Names it does not answer, such as SNO and Colour, give null.
		assertNull(ProductInfo.getDriverInfo("SNO"));
		assertNull(ProductInfo.getDriverInfo("Colour"));
		assertNull(ProductInfo.getSession());
	}

	@Test
	void fipsModeIsKeptWhereEveryDriverConfigSeesIt() throws Exception
	{
		ProductInfo.enableFipsMode();
		assertEquals("true", DriverConfig.settings.get(SettingKey.UseFIPSCompliantAPI));
		assertEquals(OAuthTokenProcedure.class, DriverConfig.proceduresByName.get("RSSBUS.SQLADOOPS.SQLREFRESHOAUTHTOKEN"));
		assertEquals(35, ExtensionRegistry.extensions.size());
		// The configured table type extension is stored as a Class and is created by reflection
		// through its no-argument constructor.
		TableTypeBase types = (TableTypeBase) ((Class<?>) DriverConfig.settings.get(SettingKey.CustomizedTableTypeExtension)).getDeclaredConstructor().newInstance();
		assertArrayEquals(new String[] { "TABLE", "SYNONYM" }, types.getTableTypes());
		assertArrayEquals(new String[] { "VIEW" }, types.getViewTypes());
	}
}
