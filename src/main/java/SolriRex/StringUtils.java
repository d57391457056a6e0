package SolriRex;

import java.security.SecureRandom;

/**
 * Small string helpers shared by the library's parts.
 */
public final class StringUtils
{
	private static final SecureRandom RANDOM = new SecureRandom();

	private StringUtils()
	{
	}

	/** Parses a decimal integer, or gives the default for null or blank text. */
	public static int parseInt(String s, int defaultValue)
	{
		if (s == null || s.trim().isEmpty())
			return defaultValue;
		return Integer.parseInt(s.trim());
	}

	/** A random integer from 0 up to, not including, bound. */
	public static int randomInt(int bound)
	{
		return RANDOM.nextInt(bound);
	}

	/** Whether two strings are equal, where two nulls are equal. */
	public static boolean isEqual(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}
}
