/*
 * A BaseExpression subclass that declares no members and inherits all behaviour.
 */
package SolriRex;

public class PlainFunction
    extends BaseExpression
{
}
