/*
 * A NamedFunction that uses NamedFunction.defaultName unless a subclass passes its own name.
 */
package SolriRex;

class DefaultNamedFunction extends NamedFunction
{
    public DefaultNamedFunction()
    {
        super(NamedFunction.defaultName);
    }

    protected DefaultNamedFunction(String name)
    {
        super(name);
    }
}
