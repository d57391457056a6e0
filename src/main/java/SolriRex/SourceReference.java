package SolriRex;

/**
 * Something that refers to a data source.
 */
interface SourceReference
{
	/**
	 * The implementations here return the held handle itself, not a clone.
	 */
	SourceHandle getSource();
}
