package rma.util.lookup;

import java.util.Collection;

/**
 * Stand-in for the host program's lookup: hands on to the NetBeans lookup library, whose default
 * lookup serves the META-INF/services registrations of the class path.
 */
public class Lookup
{
    private final org.openide.util.Lookup delegate;

    Lookup(org.openide.util.Lookup delegate)
    {
        this.delegate = delegate;
    }

    public static Lookup getDefault()
    {
        return new Lookup(org.openide.util.Lookup.getDefault());
    }

    public <T> T lookup(Class<T> clazz)
    {
        return delegate.lookup(clazz);
    }

    public <T> Collection<? extends T> lookupAll(Class<T> clazz)
    {
        return delegate.lookupAll(clazz);
    }
}
