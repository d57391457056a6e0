package SolriRex;

/**
 * The result of translating or evaluating: a value or a new call.
 */
interface EvalResult
{
}
