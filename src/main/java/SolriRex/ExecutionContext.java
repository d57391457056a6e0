package SolriRex;

/**
 * The context a statement is executed in.
 */
class ExecutionContext
{
}
