/*
 * Tests random string generation and in-memory SQL sessions. Session.execute returns the
 * statement's result as text and also reports it to a SessionListener. The tests check the text,
 * the listener's callbacks and what a database error carries.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SessionTest
{
	/**
	 * Keeps one string per callback in call order, so a test can check which notification came
	 * when. It also keeps the field array from the latest table callback.
	 */
	static class Recorder implements SessionListener
	{
		final List<String> seen = new ArrayList<>();
		String[] fields;

		public void notifyStatus(int err, String msg) { seen.add("status " + err); }
		public void notifyTable(String columns, String data, String filter, String[] field)
		{
			seen.add("table " + columns + "|" + data);
			fields = field;
		}
		public void notifyMessage(String msg) { seen.add("message " + msg); }
	}

	@Test
	void randomStringHasRequestedLengthAndCharacterClasses() throws Exception
	{
		String s = new RandomStringFunction().generate("ids", new String[] { "12" });
		assertEquals(12, s.length());
		// Positions follow a fixed pattern: even positions are digits, other positions divisible
		// by three are upper case, and the rest are lower case. For length 12, positions 3 and 9
		// are upper case and 1, 5, 7 and 11 are lower case.
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (i % 2 == 0)
				assertTrue(Character.isDigit(c), s);
			else if (i % 3 == 0)
				assertTrue(Character.isUpperCase(c), s);
			else
				assertTrue(Character.isLowerCase(c), s);
		}
	}

	@Test
	void randomStringFallsBackToEightAndIsEmptyForZero() throws Exception
	{
		RandomStringFunction f = new RandomStringFunction();
		// A non-numeric argument and a second argument both give the default length of 8, while
		// "0" gives an empty string.
		assertEquals(8, f.generate("ids", new String[] { "many" }).length());
		assertEquals(8, f.generate("ids", new String[] { "3", "4" }).length());
		assertEquals("", f.generate("ids", new String[] { "0" }));
	}

	@Test
	void sessionRunsStatementsAndReportsRows()
	{
		Recorder r = new Recorder();
		Session session = new Session(r);
		// Statements that return no rows give their update count as text. A query gives a header
		// line of upper-cased column names, then one tab-separated line per row.
		assertEquals("0", session.execute("CREATE TABLE t(id INT, name VARCHAR(20))"));
		assertEquals("2", session.execute("INSERT INTO t VALUES (1, 'a'), (2, 'b')"));
		assertEquals("ID\tNAME\n1\ta\n2\tb\n", session.execute("SELECT id, name FROM t ORDER BY id"));
		// The two earlier statements leave two entries ahead of the table notification.
		assertEquals("table ID\tNAME|1\ta\n2\tb\n", r.seen.get(2));
		assertArrayEquals(new String[] { "ID", "NAME" }, r.fields);
		// each session has its own database
		assertThrows(CmsRuntimeException.class, () -> new Session().execute("SELECT * FROM t"));
	}

	@Test
	void rejectedStatementCarriesTheDatabaseError()
	{
		Recorder r = new Recorder();
		CmsRuntimeException ex = assertThrows(CmsRuntimeException.class,
			() -> new Session(r).execute("SELECT * FROM missing"));
		// The wrapped CmsException keeps the database's error code, and the message names the
		// table in upper case. The listener hears the failure as a status with that code.
		CmsException cause = (CmsException) ex.getCause();
		assertEquals(42104, cause.getCode());
		assertTrue(ex.getMessage().contains("MISSING"), ex.getMessage());
		assertEquals("status 42104", r.seen.get(0));
	}
}
