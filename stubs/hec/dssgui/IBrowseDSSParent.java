package hec.dssgui;

/**
 * Stand-in for the file browser program's parent interface; this library calls none of its members.
 */
public interface IBrowseDSSParent
{
}
