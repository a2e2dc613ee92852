package rma.util.lookup;

/**
 * Stand-in for the host program's named lookups: hands on to the NetBeans lookup library, which
 * serves the registrations under META-INF/namedservices/&lt;path&gt;/.
 */
public class Lookups
{
    public static Lookup forPath(String path)
    {
        return new Lookup(org.openide.util.lookup.Lookups.forPath(path));
    }
}
