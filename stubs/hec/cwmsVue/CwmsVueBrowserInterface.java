package hec.cwmsVue;

/**
 * Stand-in for the database browser program's interface; this library calls none of its members.
 */
public interface CwmsVueBrowserInterface
{
}
