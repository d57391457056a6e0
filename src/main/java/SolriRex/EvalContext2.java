package SolriRex;

/**
 * The declared type (java.sql.Types) and size a value is evaluated for.
 */
interface EvalContext2
{
	int getDataType();

	int getColumnSize();
}
