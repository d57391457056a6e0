package SolriRex;

import java.util.LinkedHashMap;

/**
 * Message header lines (name to value, in order) written before signed output.
 */
public class MessageHeaders extends LinkedHashMap<String, String>
{
}
