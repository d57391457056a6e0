/*
 * Contract for a target that takes a slice of a byte array and reports a size as a long.
 */
package SolriRex;

interface ByteChunkSource
{
	void write(byte buf[], int start, int length);
	long getSize();
}
