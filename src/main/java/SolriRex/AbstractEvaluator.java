/*
 * Supplies do-nothing defaults for Evaluator: nothing can be translated, every row test is false,
 * and translate and evaluate return null unless overridden.
 */
package SolriRex;

abstract class AbstractEvaluator implements Evaluator
{
    @Override
    public boolean canTranslate(EvalContext context)
    {
        return false;
    }

    @Override
    public EvalResult translate(EvalContext context) throws Exception
    {
        return null;
    }

    public boolean isTrue(EvalContext context, Row row)
    {
        return false;
    }

    public EvalResult evaluate(EvalContext context, Row row) throws Exception
    {
        return null;
    }
}
