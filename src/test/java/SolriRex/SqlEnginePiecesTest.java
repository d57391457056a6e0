/*
 * Unit tests for single pieces of the SQL engine: parsing CREATE statements, rewriting select
 * aliases into GROUP BY, ORDER BY and HAVING, and translating TRIM calls. They also cover
 * evaluating simple and searched CASE expressions and the NodeTable node. Each piece is built
 * directly from its constructor with minimal inputs instead of through a full query.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.sql.Types;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class SqlEnginePiecesTest
{
	private static final ProviderServices ANSI = new ProviderServices('"', '"');
	/**
	 * A SECONDARY-strength Collator treats letters that differ only in case as equal but still
	 * tells accents apart, so CASE matching below ignores case.
	 */
	private static final ExpressionScope SCOPE = new ExpressionScope(new CompareContext(caseBlind()));

	private static Collator caseBlind()
	{
		Collator collator = Collator.getInstance(Locale.ENGLISH);
		collator.setStrength(Collator.SECONDARY);
		return collator;
	}

	private static CreateTableStatement create(String sql, ProviderServices services) throws Exception
	{
		return new CreateTableStatement(new SqlTokenizer(sql, services), services);
	}

	@Test
	void createParsesEachFormAndClones() throws Exception
	{
		// The object type comes back upper-cased, and a LOCAL or DERIVED qualifier is joined to
		// VIEW. getName removes quoting and collapses a doubled quote, so "a""b" becomes a"b.
		// getFullName keeps the quoted text, but bracket quoting is rewritten with double quotes.
		CreateTableStatement stmt = create("create table t", ANSI);
		assertEquals("TABLE", stmt.getObjectType());
		assertFalse(stmt.isIfExists());
		assertEquals("t", stmt.getFullName());

		stmt = create("CREATE LOCAL VIEW IF EXISTS \"my db\".dbo.\"a\"\"b\"", ANSI);
		assertEquals("LOCAL VIEW", stmt.getObjectType());
		assertTrue(stmt.isIfExists());
		assertEquals("a\"b", stmt.getName());
		assertEquals("\"my db\".dbo.\"a\"\"b\"", stmt.getFullName());

		stmt = create("CREATE Derived VIEW [s t].v", new ProviderServices('[', ']'));
		assertEquals("DERIVED VIEW", stmt.getObjectType());
		assertEquals("\"s t\".v", stmt.getFullName());

		// The clone must keep the object type, the IF EXISTS flag and both names.
		CreateTableStatement copy = (CreateTableStatement) create("CREATE VIEW IF EXISTS s.v", ANSI).clone();
		assertEquals("VIEW", copy.getObjectType());
		assertTrue(copy.isIfExists());
		assertEquals("v", copy.getName());
		assertEquals("s.v", copy.getFullName());
	}

	@Test
	void createReportsTheTokenizersErrors()
	{
		// Each pair is a statement and the start of the expected message. startsWith is used
		// because the message may carry more text after it.
		for (String[] c : new String[][] {
			{ "CREATE TABLE IF EXISTS", "Expected table name but statement ended prematurely." },
			{ "CREATE TABLE", "Expected table name but statement ended prematurely." },
			{ "CREATE LOCAL TABLE t", "Expected VIEW but found \"TABLE\"." },
			{ "CREATE INDEX i", "Expected VIEW but found \"INDEX\"." },
			{ "CREATE TABLE IF NOT EXISTS t", "Expected EXISTS but found \"NOT\"." },
			{ "CREATE TABLE (x)", "Expected a table name." } })
		{
			Exception e = assertThrows(SQLException.class, () -> create(c[0], ANSI), c[0]);
			assertTrue(e.getMessage().startsWith(c[1]), e.getMessage());
		}
	}

	private static ExprNode aliased(ExprNode node, String alias)
	{
		node.setAlias(alias);
		return node;
	}

	/**
	 * Selects a AS x and b AS y. GROUP BY refers to X in upper case, so alias matching must ignore
	 * case. ORDER BY has y and c, and c is not an alias, so it must stay. HAVING wraps x in an
	 * ExpressionList, so replacement must reach nested children. execute is empty because only the
	 * clause lists are used.
	 */
	private static SqlStatement query()
	{
		SqlStatement stmt = new SqlStatement(null)
		{
			@Override
			public void execute(ExecutionContext context)
			{
			}
		};
		stmt.getSelectList().add(aliased(new ColumnRef("a", Types.INTEGER, 0), "x"));
		stmt.getSelectList().add(aliased(new ColumnRef("b", Types.INTEGER, 0), "y"));
		stmt.getClause(ClauseType.GROUPBY).add(new ColumnRef("X", Types.INTEGER, 0));
		stmt.getClause(ClauseType.ORDERBY).add(new ColumnRef("y", Types.INTEGER, 0));
		stmt.getClause(ClauseType.ORDERBY).add(new ColumnRef("c", Types.INTEGER, 0));
		stmt.getClause(ClauseType.HAVING).add(new ExpressionList(List.of(new ColumnRef("x", Types.INTEGER, 0))));
		return stmt;
	}

	@Test
	void aliasesAreReplacedInTheClauseTheTypePicks()
	{
		// Every rewrite type is enabled, so each rewriter's own type alone decides which clause it
		// changes. The checks use == so that a replaced reference must be the very select-list
		// node. All other clauses must keep their original nodes.
		RewriteOptions options = new RewriteOptions(RewriteType.values());
		List<Exception> exceptions = new ArrayList<Exception>();
		for (RewriteType type : RewriteType.values())
		{
			SqlStatement stmt = query();
			List<ExprNode> select = stmt.getSelectList();
			ReplaceAliasRewriter rewriter = new ReplaceAliasRewriter(options, exceptions, type);
			assertTrue(rewriter.matches(stmt));
			rewriter.rewrite(stmt, new RewriteContext());

			boolean group = type == RewriteType.ReplaceAliasInGroupBy;
			boolean order = type == RewriteType.ReplaceAliasInOrderBy;
			boolean having = type == RewriteType.ReplaceAliasInHaving;
			assertEquals(group, stmt.getClause(ClauseType.GROUPBY).get(0) == select.get(0), type.name());
			assertEquals(order, stmt.getClause(ClauseType.ORDERBY).get(0) == select.get(1), type.name());
			assertEquals("c", ((ColumnRef) stmt.getClause(ClauseType.ORDERBY).get(1)).getName());
			assertEquals(having, stmt.getClause(ClauseType.HAVING).get(0).getChildren().get(0) == select.get(0), type.name());
		}
		assertTrue(exceptions.isEmpty());
	}

	@Test
	void aliasRewriteCollectsAmbiguityAndNeedsOptionAndSelectList()
	{
		SqlStatement stmt = query();
		// Adding c AS x makes the alias x ambiguous. The rewriter then leaves GROUP BY X unchanged
		// and adds an exception to the shared list instead of throwing.
		stmt.getSelectList().add(aliased(new ColumnRef("c", Types.INTEGER, 0), "x"));
		List<Exception> exceptions = new ArrayList<Exception>();
		ReplaceAliasRewriter rewriter = new ReplaceAliasRewriter(new RewriteOptions(RewriteType.ReplaceAliasInGroupBy), exceptions, RewriteType.ReplaceAliasInGroupBy);
		rewriter.rewrite(stmt, new RewriteContext());
		assertEquals("X", ((ColumnRef) stmt.getClause(ClauseType.GROUPBY).get(0)).getName());
		assertEquals("The alias X names more than one select item.", exceptions.get(0).getMessage());

		// matches is false when the rewrite type is not enabled in the options, and also when the
		// select list is empty.
		assertFalse(new ReplaceAliasRewriter(new RewriteOptions(), exceptions, RewriteType.ReplaceAliasInGroupBy).matches(query()));
		stmt.getSelectList().clear();
		assertFalse(rewriter.matches(stmt));
	}

	/**
	 * Each argument's text is the value itself, and the call is always placed at location 5.
	 */
	private static EvalResult trim(Object... args) throws Exception
	{
		ArgList<EvalResult> list = new ArgList<EvalResult>();
		for (Object arg : args)
			list.add(new Argument((String) arg, arg));
		return new TrimFunction().translate(new ExpressionContext("TRIM", 5, list));
	}

	/**
	 * Renders a translated call as name@location followed by each argument's text after a bar, for
	 * example "LTRIM@5| x".
	 */
	private static String call(EvalResult result)
	{
		ExpressionContext call = (ExpressionContext) result;
		StringBuilder sb = new StringBuilder(call.getName() + "@" + call.getLocation());
		for (Object arg : call.getArguments())
			sb.append("|").append(((Argument) arg).getText());
		return sb.toString();
	}

	@Test
	void trimBecomesTrimLtrimOrRtrim() throws Exception
	{
		// The first argument is the trim kind, matched without regard to case. LEADING with a
		// space becomes LTRIM and drops the space argument. BOTH with "*" stays TRIM with both
		// arguments. TRAILING with "*" and a bare BOTH give null, meaning the call cannot be
		// translated. An unknown kind throws.
		assertEquals("TRIM@5| x ", call(trim("both", " x ")));
		assertEquals("LTRIM@5| x", call(trim("LEADING", " ", " x")));
		assertEquals("RTRIM@5|x ", call(trim("Trailing", "x ")));
		assertEquals("TRIM@5|*|*x*", call(trim("BOTH", "*", "*x*")));
		assertNull(trim("TRAILING", "*", "x*"));
		assertNull(trim("BOTH"));
		Exception e = assertThrows(SQLException.class, () -> trim("MIDDLE", "x"));
		assertEquals("Unsupported trim type: MIDDLE.", e.getMessage());
	}

	private static ResultValue value(Object value)
	{
		return new ResultValue(value, Types.VARCHAR, null);
	}

	/**
	 * Puts one column value into a fresh row and evaluates the expression with the given column as
	 * its result type.
	 */
	private static Object evaluate(CaseExpression expr, ColumnRef type, String column, Object value) throws Exception
	{
		Row row = new Row();
		row.put(column, value);
		return expr.evaluate(new RowContext(row), type, false).getValue();
	}

	@Test
	void simpleAndSearchedCase() throws Exception
	{
		ColumnRef color = new ColumnRef("color", Types.VARCHAR, 10);
		ColumnRef out = new ColumnRef("out", Types.VARCHAR, 3);
		// The first operand is the input expression, followed by WHEN/THEN pairs. After the append
		// below, a sixth, unpaired operand serves as the ELSE value.
		List<ExprNode> operands = new ArrayList<ExprNode>(List.of(color, value("r"), value("red"), value("g"), value("green")));
		CaseExpression noElse = new CaseExpression(new ExpressionContext("CASE", null), out, new ExpressionList(operands), SCOPE);
		operands.add(value("other"));
		CaseExpression withElse = new CaseExpression(new ExpressionContext("CASE", null), out, new ExpressionList(operands), SCOPE);
		// Results are cut to out's length of 3, so "green" gives "gre" and "other" gives "oth".
		// "G" matches "g" through SCOPE's collator.
		assertEquals("red", evaluate(withElse, out, "color", "r"));
		assertEquals("gre", evaluate(withElse, out, "color", "G"));
		assertEquals("oth", evaluate(withElse, out, "color", "b"));
		assertNull(evaluate(noElse, out, "color", "b"));
		Row row = new Row();
		// With no match and no ELSE, the result is null but still typed VARCHAR.
		assertEquals(Types.VARCHAR, ((ResultValue) noElse.evaluate(new RowContext(row), out, false)).getDataType());

		ColumnRef flag = new ColumnRef("flag", Types.INTEGER, 0);
		ColumnRef number = new ColumnRef("n", Types.INTEGER, 0);
		// A leading NullValue.INSTANCE means there is no input expression, so each WHEN is tested
		// for truth. The THEN texts are converted to the INTEGER type of number, so "10" gives 10.
		CaseExpression searched = new CaseExpression(new ExpressionContext("CASE", null), number,
			new ExpressionList(List.of(NullValue.INSTANCE, flag, value("10"), value("20"))), SCOPE);
		assertEquals(10, evaluate(searched, number, "flag", 1));
		assertEquals(20, evaluate(searched, number, "flag", 0));
		// 0, null and false all count as not true, so each falls through to the ELSE value 20.
		assertEquals(20, evaluate(searched, number, "flag", null));
		assertEquals(20, evaluate(searched, number, "flag", false));
		CaseExpression whenNull = new CaseExpression(new ExpressionContext("CASE", null), out,
			new ExpressionList(List.of(color, value(null), value("was"), value("other"))), SCOPE);
		// A null input does not match a null WHEN, so the ELSE branch is taken.
		assertEquals("oth", evaluate(whenNull, out, "color", null));
	}

	private static Row row(int ok)
	{
		Row row = new Row();
		row.put("ok", ok);
		return row;
	}

	@Test
	void tableNodeOverItems() throws Exception
	{
		// Building the table makes it take the item's place in the owner list and become the
		// item's parent.
		NodeItem item = new NodeItem(new ColumnRef("ok", Types.INTEGER, 0));
		ExpressionList owner = new ExpressionList(List.of(item));
		SourceHandle source = new SourceHandle(List.of(row(1), row(0)));
		NodeTable table = new NodeTable(List.of(item), new NodeContext(source), "t", null, false, new NodeFlags(), null);
		assertSame(table, owner.getChildren().get(0));
		assertSame(table, item.getParent());
		assertEquals(List.of(item), table.getChildren());

		assertEquals(1, table.evaluateRow(new RowContext(row(1))).getValue());
		assertEquals(0, table.evaluateRow(new RowContext(row(0))).getValue());

		// Sources compare by handle identity, whether passed directly or wrapped in a ResultValue.
		// A cloned handle does not match, and null does not either.
		assertTrue(table.isSameSource(new SourceContext(source)));
		assertTrue(table.isSameSource(new ResultValue(source, Types.OTHER, null)));
		assertFalse(table.isSameSource(new SourceContext((SourceHandle) source.clone())));
		assertFalse(table.isSameSource(null));

		// Before prepare, the result carries the node list and the unchanged source. After
		// prepare, the node list is gone and only rows whose ok value is truthy remain (row(1)).
		// The original source still holds both rows.
		RenderResult result = table.createResult(source, null);
		assertSame(source, result.getSource());
		assertNotNull(result.getNodeList());
		table.prepare(new CompareContext(null));
		result = table.createResult(source, null);
		assertNull(result.getNodeList());
		assertEquals(List.of(row(1)), result.getSource().getRows());
		assertEquals(2, source.getRows().size());

		// Copying moves the parent link of the shared item to the copy.
		NodeTable copy = (NodeTable) table.copy();
		assertSame(copy, item.getParent());
		assertEquals(List.of(item), copy.getChildren());
	}

	@Test
	void tableNodeWithoutItemsHasTheDummyCall() throws Exception
	{
		// With no items, the table holds a CallNode placeholder that evaluates to 1 for any row.
		NodeTable table = new NodeTable(List.of(), new NodeContext(null), "t", null, false, new NodeFlags(), null);
		ExprNode dummy = table.getChildren().get(0);
		assertTrue(dummy instanceof CallNode);
		assertEquals(1, table.evaluateRow(new RowContext(new Row())).getValue());

		// A literal value is not taken as a replacement, so the placeholder stays; a column
		// reference replaces it.
		table.replaceChild(dummy, value("x"));
		assertSame(dummy, table.getChildren().get(0));
		ColumnRef column = new ColumnRef("c", Types.INTEGER, 0);
		table.replaceChild(dummy, column);
		assertEquals(List.of(column), table.getChildren());
	}

	@Test
	void evaluatorDefaultsAndDefaultName() throws Exception
	{
		// These are the evaluator defaults used when a function does not override them:
		// canTranslate and isTrue give false, and evaluate and translate give null.
		TrimFunction trim = new TrimFunction();
		assertFalse(trim.canTranslate(null));
		assertFalse(trim.isTrue(null, new Row()));
		assertNull(trim.evaluate(null, new Row()));
		assertNull(new DefaultNamedFunction().translate(null));
		assertEquals(NamedFunction.defaultName, new DefaultNamedFunction().getName());
	}
}
