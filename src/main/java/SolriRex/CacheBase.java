package SolriRex;

/**
 * Base of cache entries.
 */
public abstract class CacheBase
{
}
