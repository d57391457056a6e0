package SolriRex;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed SQL statement: the object it names and, for a query, its select list and clauses.
 */
abstract class SqlStatement
{
	private ProviderServices services;
	protected String name;
	protected String fullName;
	private List<ExprNode> selectList = new ArrayList<ExprNode>();
	/**
	 * The EnumMap keeps the clauses in ClauseType order.
	 */
	private final Map<ClauseType, List<ExprNode>> clauses = new EnumMap<ClauseType, List<ExprNode>>(ClauseType.class);

	protected SqlStatement(ProviderServices services)
	{
		this.services = services;
	}

	public abstract void execute(ExecutionContext context) throws Exception;

	public ProviderServices getServices()
	{
		return services;
	}

	public String getName()
	{
		return name;
	}

	public String getFullName()
	{
		return fullName;
	}

	/** The select items; an item's alias is the name it has in the result. */
	public List<ExprNode> getSelectList()
	{
		return selectList;
	}

	/** The expressions of a clause, in order; HAVING holds its one condition. */
	public List<ExprNode> getClause(ClauseType type)
	{
		// The empty list is stored on first request, so callers can add to it directly.
		return clauses.computeIfAbsent(type, t -> new ArrayList<ExprNode>());
	}

	/**
	 * Copies the lists, not the nodes. Later adds or removals on either statement leave the
	 * other's lists alone, but both still share the ExprNode objects.
	 */
	protected void copyFrom(SqlStatement src)
	{
		services = src.services;
		name = src.name;
		fullName = src.fullName;
		selectList = new ArrayList<ExprNode>(src.selectList);
		// clauses is final, so it is emptied and refilled rather than replaced.
		clauses.clear();
		src.clauses.forEach((type, list) -> clauses.put(type, new ArrayList<ExprNode>(list)));
	}
}
