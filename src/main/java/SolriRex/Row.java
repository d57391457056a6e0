package SolriRex;

import java.util.HashMap;

/**
 * A row of values by column name.
 */
class Row extends HashMap<String, Object>
{
}
