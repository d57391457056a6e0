package SolriRex;

/**
 * What the engine calls back with its results; a Session forwards each call to its listener.
 */
public interface SessionCallback extends SessionListener
{
}
