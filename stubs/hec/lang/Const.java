package hec.lang;

/**
 * Stand-in for the host program's constants: the store rule names offered for Oracle storage.
 */
public class Const
{
    public static final String[] RULES = {
        "REPLACE ALL", "DO NOT REPLACE", "REPLACE MISSING VALUES ONLY", "REPLACE WITH NON MISSING", "DELETE INSERT"
    };
}
