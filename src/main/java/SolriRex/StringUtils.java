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
		// Surrounding spaces are ignored. Other non-numeric text throws NumberFormatException.
		return Integer.parseInt(s.trim());
	}

	/** A random integer from 0 up to, not including, bound. */
	public static int randomInt(int bound)
	{
		// bound must be positive, or SecureRandom throws IllegalArgumentException.
		return RANDOM.nextInt(bound);
	}

	/** A system property, or the default when it is not set. */
	public static String getSystemProperty(String name, String defaultValue)
	{
		return System.getProperty(name, defaultValue);
	}

	/** A system property, or the default when it is not set. */
	public static String getProperty(String name, String defaultValue)
	{
		return getSystemProperty(name, defaultValue);
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		// Two nulls are equal, but null and non-null text never are.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	/** Whether the list holds the value, compared ignoring case when asked. */
	public static boolean contains(String[] list, String value, boolean ignoreCase)
	{
		for (String s : list)
			if (ignoreCase ? equalsIgnoreCase(s, value) : s.equals(value))
				return true;
		return false;
	}

	/** "true" or "false" in any case; the default for null or empty text; anything else is invalid. */
	public static boolean parseBoolean(String s, boolean defaultValue) throws InvalidValueException
	{
		if (isNullOrEmpty(s))
			return defaultValue;
		// The text is not trimmed, so " true" is invalid and throws.
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
			return s.equalsIgnoreCase("true");
		throw new InvalidValueException(MessageFormatter.format("The value '{0}' is not a boolean.", s));
	}

	/** Like parseBoolean, but gives the default for text that is no boolean. */
	public static boolean toBoolean(String s, boolean defaultValue)
	{
		try
		{
			return parseBoolean(s, defaultValue);
		}
		catch (InvalidValueException ex)
		{
			// Invalid text gives the default; null and empty text already get it from
			// parseBoolean.
			return defaultValue;
		}
	}

	/** Whether two strings are equal, where two nulls are equal. */
	public static boolean isEqual(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}
}
