package SolriRex;

/**
 * What an evaluator is asked to translate or evaluate, with its position in the SQL text.
 */
interface EvalContext
{
	/**
	 * -1 when the position is unknown, as ExpressionContext's short constructor gives.
	 */
	int getLocation();
}
