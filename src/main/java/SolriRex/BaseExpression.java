package SolriRex;

/**
 * Base of expression types.
 */
public abstract class BaseExpression
{
}
