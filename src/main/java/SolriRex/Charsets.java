/*
 * Fixed character sets for TDS text: UTF-16LE for Unicode text, and windows-1252 as both ANSI and
 * default.
 */
package SolriRex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character sets of TDS text.
 */
public class Charsets {
	public static final Charset UNICODE = StandardCharsets.UTF_16LE;
	public static final Charset ANSI = Charset.forName("windows-1252");
	public static final Charset DEFAULT = ANSI;
}
