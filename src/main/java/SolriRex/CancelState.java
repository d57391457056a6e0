package SolriRex;

/**
 * The cancel state of a connection attempt, handed to DriverConfig.connect.
 */
public class CancelState
{
}
