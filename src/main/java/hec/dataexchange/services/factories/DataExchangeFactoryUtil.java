package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.XmlSerializable;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

import rma.util.lookup.Lookup;
import rma.util.lookup.Lookups;

/**
 * Utility class for finding factories through the {@link Lookup} service.
 * 
 * @param <F> parameter for the concrete type of the {@link GenericDataExchangeFactory}
 * @param <T> the concrete instance type produced by the factory
 * 
 */
@SuppressWarnings("unchecked")
public class DataExchangeFactoryUtil<T extends XmlSerializable, F extends GenericDataExchangeFactory<T>>
{
	private final Class<T> valueClass;
	private final Class<F> factoryClass;
	
	
	/**
	 * Creates a new instance for deriving the underlying type parameters
	 * 
	 * @param valueClass the class of the concrete type produced
	 * @param factoryClass the factory class for looking up the concrete factories
	 */
	public DataExchangeFactoryUtil(Class<T> valueClass, Class<F> factoryClass)
	{
		this.valueClass = valueClass;
		this.factoryClass = factoryClass;
	}
	
	
	/**
	 * Search for the first matching {@link GenericDataExchangeFactory<T>} in the given path
	 * 
	 * @param path the path to search
	 * @param en the element to parse
	 * @return an instance of type T, derived from the element, {@code null} if none can be found
	 */
	public T buildInstanceByPath(String path, Element en)
	{
		// The raw collection is used so each element can be cast to the factory type below.
		Collection all = Lookups.forPath(path).lookupAll(factoryClass);
		
		T instance = null;
		
		// An empty lookup is only logged, not treated as an error; the loop then does nothing and
		// null is returned.
		if (all == null || all.isEmpty()){
			Logger.getLogger(DataExchangeFactoryUtil.class.getName()).log(Level.SEVERE,
					"Error finding XML parsing service for data exchange.");
		}
		
		// If lookupAll did return null, this loop would throw even though the warning above was
		// logged.
		for(Object o : all)
		{
			// Null entries are skipped rather than failing the whole search.
			GenericDataExchangeFactory<T> fact = (GenericDataExchangeFactory<T>)o;
			
			if(fact == null)
				continue;
			
			instance = fact.buildInstance(en);
			// The first factory that returns a non-null instance wins, so lookup order decides
			// which factory builds the element.
			if(instance != null)
				break;
		}
		
		return instance;
	}
	

	/**
	 * Search for the first matching {@link GenericDataExchangeFactory<T>} using the main global lookup
	 * 
	 * @param en the element to parse
	 * @return an instance of type T, derived from the element, {@code null} if none can be found
	 */
	public T buildInstance(Element en)
	{
		// Unlike the path variants, the global lookup is searched and null entries are not
		// skipped.
		Collection<? extends GenericDataExchangeFactory> all = Lookup.getDefault().lookupAll(factoryClass);
		
		T instance = null;
		
		for(GenericDataExchangeFactory<T> fact : all)
		{
			instance = fact.buildInstance(en);
			if(instance != null)
				break;
		}
		
		return instance;
	}
	
	
	/**
	 * Search for the first matching {@link GenericDataExchangeFactory<T>} in the given path
	 * 
	 * @param path the path to search
	 * @param name of the new instance, may be {@code null}
	 * @return a new instance of type T, {@code null} if none can be found
	 */
	public T newInstanceByPath(String path, String name)
	{
		Collection all = Lookups.forPath(path).lookupAll(factoryClass);
		T instance = null;
		
		// Factories are tried in lookup order until one produces a non-null instance.
		for(Object o : all)
		{
			GenericDataExchangeFactory<T> fact = (GenericDataExchangeFactory<T>)o;
			
			if(fact == null)
				continue;
			
			instance = fact.newInstance(name);
			if(instance != null)
				break;
		}
		
		return instance;
		
	}
	
	
	/**
	 * Search for the first matching {@link GenericDataExchangeFactory<T>} in the given path
	 * 
	 * @param path the path to search
	 * @return a new instance of type T, {@code null} if none can be found
	 */
	public T newInstanceByPath(String path) 
	{
		Collection all = Lookups.forPath(path).lookupAll(factoryClass);
		T instance = null;
		
		// Same first-non-null search as above, but using the no-argument constructor of each
		// factory.
		for(Object o : all)
		{
			GenericDataExchangeFactory<T> fact = (GenericDataExchangeFactory<T>)o;
			
			if(fact == null)
				continue;
			
			instance = fact.newInstance();
			if(instance != null)
				break;
		}
		
		return instance;
	}
	

	/**
	 * Search for the first matching {@link GenericDataExchangeFactory<T>} in the given path
	 * 
	 * @param path the path to search
	 * @param el a {@link XmlSerializable} instance of the same type to copy
	 * @return a copy as an instance of type T, {@code null} if none can be found
	 */
	public T copyInstanceByPath(String path, T el)
	{
		Collection all = Lookups.forPath(path).lookupAll(factoryClass);
		T instance = null;
		
		// Each factory may decline to copy by returning null, in which case the next one is tried.
		for(Object o : all)
		{
			GenericDataExchangeFactory<T> fact = (GenericDataExchangeFactory<T>)o;
			
			if(fact == null)
				continue;
			
			instance = fact.copyInstance(el);
			if(instance != null)
				break;	
		}
		
		return instance;
	}
	
	
	/**
	 * Returns every factory registered under the path, with no filtering.
	 */
	public Collection<? extends F> getFactories(String path)
	{
		return Lookups.forPath(path).lookupAll(factoryClass);
	}
	
	/**
	 * Returns every factory in the global lookup.
	 */
	public Collection<? extends F> getFactories()
	{
		return Lookup.getDefault().lookupAll(factoryClass);
	}

	Logger logger = Logger.getLogger(DataExchangeFactoryUtil.class.getName());
	
}
