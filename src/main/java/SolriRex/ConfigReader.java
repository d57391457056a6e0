/*
 * Walks the text one setting at a time, using '=' and ';' to split names from values, and returns
 * the names mapped to their values. Malformed text throws InvalidValueException, quoting the rest
 * of the text or the setting's name.
 */
package SolriRex;

import java.util.Hashtable;

/**
 * Reads a settings text "Name=Value;Name2=Value2;...", where a value in single or double quotes
 * may hold ';'.
 */
public class ConfigReader
{
	public static Hashtable<String, String> parse(String text) throws InvalidValueException
	{
		Hashtable<String, String> settings = new Hashtable<>();
		int i = 0;
		while (i < text.length())
		{
			int eq = text.indexOf('=', i);
			int semi = text.indexOf(';', i);
			// Empty or blank segments, as in ";;" or a trailing ';', are skipped.
			if (text.substring(i, semi < 0 ? text.length() : semi).trim().isEmpty())
			{
				i = semi < 0 ? text.length() : semi + 1;
				continue;
			}
			// A segment needs an '=' before its ';' and a nonblank name; "a;b=1" fails at "a;b=1".
			if (eq < 0 || (semi >= 0 && semi < eq) || text.substring(i, eq).trim().isEmpty())
				throw new InvalidValueException(MessageFormatter.format("Malformed settings text at '{0}'.", text.substring(i)));
			String name = text.substring(i, eq).trim();
			int start = eq + 1;
			// Only spaces before the value are skipped; an unquoted value keeps any trailing
			// spaces.
			while (start < text.length() && text.charAt(start) == ' ')
				start++;
			String value;
			if (start < text.length() && (text.charAt(start) == '"' || text.charAt(start) == '\''))
			{
				// The closing quote must be the same character, so "a='x;y';b=2" maps "a" to
				// "x;y".
				int close = text.indexOf(text.charAt(start), start + 1);
				if (close < 0)
					throw new InvalidValueException(MessageFormatter.format("Unclosed quote in the value of '{0}'.", name));
				value = text.substring(start + 1, close);
				// Only whitespace may follow the closing quote before the next ';'.
				semi = text.indexOf(';', close);
				if (!text.substring(close + 1, semi < 0 ? text.length() : semi).trim().isEmpty())
					throw new InvalidValueException(MessageFormatter.format("Text after the quoted value of '{0}'.", name));
			}
			else
				value = text.substring(start, semi < 0 ? text.length() : semi);
			// Names are case-sensitive keys, and a repeated name keeps its last value.
			settings.put(name, value);
			i = semi < 0 ? text.length() : semi + 1;
		}
		return settings;
	}
}
