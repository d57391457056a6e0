/*
 * Reports the table types TABLE and SYNONYM and the view type VIEW, in new arrays on each call.
 */
package SolriRex;

class TableTypes extends TableTypeBase {

  @Override
  public String[] getTableTypes() {
    return new String[] {"TABLE", "SYNONYM"};
  }

  @Override
  public String[] getViewTypes() {
    return new String[] {"VIEW"};
  }
}
