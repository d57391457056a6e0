package SolriRex;

/**
 * Translates calls into other calls the engine runs.
 */
interface Evaluator
{
	boolean canTranslate(EvalContext context);

	/**
	 * ExpressionContext is itself an EvalResult, so a translation can yield a new call.
	 */
	EvalResult translate(EvalContext context) throws Exception;
}
