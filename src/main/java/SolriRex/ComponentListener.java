package SolriRex;

/**
 * An application's receiver of the engine callbacks that CallbackForwarder passes on.
 */
public interface ComponentListener extends ComponentEvents
{
}
