package SolriRex;

/**
 * A token of a TDS server response.
 */
public interface Token {
}
