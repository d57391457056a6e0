/*
 * Holds three display switches for rows, columns and footer, all on by default.
 */
package SolriRex;

class DisplayFlags
{
    public boolean showRows    = true;
    public boolean showColumns = true;
    public boolean showFooter  = true;
}
