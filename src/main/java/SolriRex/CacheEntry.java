/*
 * Declares CacheEntry as a public subclass that adds nothing to CacheBase.
 */
package SolriRex;

public class CacheEntry extends CacheBase {}
