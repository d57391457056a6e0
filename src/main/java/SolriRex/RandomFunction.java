package SolriRex;

/**
 * A generator of random values for a collection.
 */
public interface RandomFunction
{
	/**
	 * RandomException is the only checked exception an implementation may throw.
	 */
	String generate(String collectionId, String args[]) throws RandomException;
}
