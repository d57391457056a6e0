package SolriRex;

/**
 * The common base of the random value generators.
 */
public abstract class RandomBase
{
}
