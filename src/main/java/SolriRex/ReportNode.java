/*
 * A BaseNode subclass that declares no members of its own.
 */
package SolriRex;

class ReportNode extends BaseNode
{
}
