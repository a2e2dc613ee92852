package hec.data;

/**
 * Stand-in for the host program's checked exception that time windows and exchange sets declare.
 */
public class l extends Exception
{
}
