package SolriRex;

/**
 * The multi-part name of a table of a TABNAME token.
 */
public class TableName extends ObjectName {
}
