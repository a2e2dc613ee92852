/*
 * Static helpers that edit a DataExchangeConfiguration in place. They pick free ids for new stores
 * and sets, create mappings between two stores, move a mapping onto a different store, drop empty
 * sets and orphan stores, find mappings that touch a store or match a given mapped data, and write
 * a log header. Several of them pass around a mapping branch, a list that walks down the tree as
 * configuration, set, mapping set, mapping and mapped data; changeDataStore reads and rewrites
 * entries of such a list by position. XML errors are logged at SEVERE and become either a null
 * result or a skipped item rather than being thrown.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeDeleteException;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;

import rma.util.RMAIO;

public class DataExchangeConfigurationUtil
{
	
	/**
	 * Tries the bare name first, then appends 1, 2, ... until containsDataStore reports the id is
	 * free: asking for "gauge" when "gauge" and "gauge1" exist yields a store with id "gauge2".
	 * Returns null if either configuration call throws.
	 */
	public static DataStore createNewDataStore(DataExchangeConfiguration dataExchangeConfiguration, String dataStoreType, String dataStoreName)
	{
		DataStore dataStore = null;
		int count = 0;
		String dataStoreId = dataStoreName;
		
		try 
		{
			while (dataExchangeConfiguration.containsDataStore(dataStoreId))
			{
				count++;			
				dataStoreId = dataStoreName + Integer.toString(count);
			}
		
			dataStore = dataExchangeConfiguration.newDataStore(dataStoreType, dataStoreId);
		} 
		catch (DataExchangeXmlException ex) 
		{
			Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, "Could not create datastore.(DataExchangeConfigurationUtil.createNewDataStore)", ex);
			Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
		}
		
		return dataStore;
	}
	
	/**
	 * Deletes every data exchange set whose mapping set is empty, then every store in the orphan
	 * map; both passes leave alone any item found in deleteList. A failed delete is logged and the
	 * loop moves on to the next item, and a failure to build the orphan map skips the second pass
	 * entirely.
	 */
	public static void cleanUp(DataExchangeConfiguration dataExchangeConfiguration, List<XmlSerializable> deleteList)
	{
		for (DataExchangeSet dataExchangeSet : dataExchangeConfiguration.getDataExchangeSetList())
		{
			if (!deleteList.contains(dataExchangeSet))
			{
				if (0 == dataExchangeSet.getMappingSet().size())
				{
					try
					{
						dataExchangeConfiguration.deleteDataExchangeSet(dataExchangeSet.getOfficeId(), dataExchangeSet.getId());
					}
					catch (DataExchangeDeleteException ex)
					{
						Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
		}
		
		// The orphan map is fetched only after the set pass has made its deletions.
		try 
		{
			for (DataStore dataStore : dataExchangeConfiguration.getOrphanDataStoreMap().values())
			{
				if (!deleteList.contains(dataStore))
				{
					try 
					{
						dataExchangeConfiguration.deleteDataStore(dataStore.getId());
					} 
					catch (DataExchangeDeleteException ex) 
					{
						Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
		} 
		catch (DataExchangeXmlException ex)
		{
			Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Requires index 0 of mappingBranch to be the configuration, index 1 the owning set, index
	 * size - 2 the Mapping and the last entry a MappedData. That MappedData is pointed at a store
	 * equal to sourceDataStore apart from its id; if none matches, sourceDataStore is added under
	 * a free id. The mapping is then moved into a set that links its A and B stores. Results
	 * arrive through the mutated branch, sets and configuration, and the return value is null on
	 * both paths.
	 */
	public static DataStore changeDataStore(List mappingBranch, DataStore sourceDataStore)
	{
		DataExchangeConfiguration dataExchangeConfiguration = (DataExchangeConfiguration)mappingBranch.get(0);
		DataExchangeSet dataExchangeSet;
		DataStore targetDataStore;
		
		try 
		{
			boolean found = false;
			int count = 0;
			Map<String, DataStore> dataStoreMap = dataExchangeConfiguration.getDataStoreMap();
			
			// The first equal store in the map's iteration order wins.
			for (Map.Entry<String, DataStore> targetEntry: dataStoreMap.entrySet())
			{
				DataStore targetStore = targetEntry.getValue();			
			
				if (matchesStore(targetStore, sourceDataStore))
				{
					MappedData mappedData;
					
					found = true;
					mappedData = (MappedData)mappingBranch.get(mappingBranch.size() - 1);
					
					mappedData.setDataStoreId(targetStore.getId());
					
					targetDataStore = targetStore;
					break;
				}
			}
			
			if (!found)
			{
				String dataStoreId, dataStoreName;
				
				dataStoreId = sourceDataStore.getId();
				dataStoreName = dataStoreId;
				
				// The source id is tried first, then id_0, id_1, ...: with "gauge" and "gauge_0"
				// taken, the store becomes "gauge_1". Here count is used before it is incremented,
				// unlike in createNewDataStore, so suffixes start at 0.
				while (dataStoreMap.get(dataStoreName) != null)
				{
					dataStoreName = sourceDataStore.getId() + "_" + Integer.toString(count);
					count++;					
				}					
				
				// The id is set before the put so the map key and the store's own id are the same,
				// and the whole map is then written back to the configuration.
				sourceDataStore.setId(dataStoreName);
				dataStoreMap.put(dataStoreName, sourceDataStore);
				dataExchangeConfiguration.setDataStoreMap(dataStoreMap);
				MappedData mappedData = (MappedData)mappingBranch.get(mappingBranch.size() - 1);
				mappedData.setDataStoreId(sourceDataStore.getId());
			}
			
			DataExchangeSet oldDataExchangeSet = null;			
			Mapping mapping = (Mapping)mappingBranch.get(mappingBranch.size() - 2);			
			dataExchangeSet = null;
			
			String aId = mapping.getMappedDataA().getDataStoreId();
			String bId = mapping.getMappedDataB().getDataStoreId();
			
			// Look for an existing set that links both data stores, in either order
			for (DataExchangeSet checkBoth: dataExchangeConfiguration.getDataExchangeSetList())
			{
				DataStoreRef dataStoreRefA = checkBoth.getDataStoreRefA();
			
				// Matching stops at the first set found in either order.
				if (dataStoreRefA.getId().equals(aId))
				{
					DataStoreRef dataStoreRefB = checkBoth.getDataStoreRefB();
					if (dataStoreRefB.getId().equals(bId))
					{
						dataExchangeSet = checkBoth;
						break;
					}					
				}
				else if (dataStoreRefA.getId().equals(bId))
				{
					DataStoreRef dataStoreRefB = checkBoth.getDataStoreRefB();
					if (dataStoreRefB.getId().equals(aId))
					{
						dataExchangeSet = checkBoth;
						break;
					}
				}
			}
			
			// No set links the two stores yet, so a new one is made. It takes the old set's id,
			// with _0, _1, ... appended until the id is free, and the old set's element name, so
			// it keeps the same set type.
			if (dataExchangeSet == null)
			{
				oldDataExchangeSet = (DataExchangeSet)mappingBranch.get(1);
				String id = oldDataExchangeSet.getId();
				int setIdCount = 0;
				String newDataExchangeSetId = id;
				
				while (dataExchangeConfiguration.containsDataExchangeSet(null, newDataExchangeSetId))
				{
					newDataExchangeSetId = id + "_" + Integer.toString(setIdCount);
					setIdCount++;
				}
				
				dataExchangeSet = dataExchangeConfiguration.newDataExchangeSet(null, newDataExchangeSetId, oldDataExchangeSet.getElementName());
				
				// Both mapped-data store ids must be keys of this refetched map; a missing one
				// leaves dataStoreA or dataStoreB null before getDataStoreRef is called.
				dataStoreMap = dataExchangeConfiguration.getDataStoreMap();
				DataStore dataStoreA = dataStoreMap.get(mapping.getMappedDataA().getDataStoreId());
				DataStore dataStoreB = dataStoreMap.get(mapping.getMappedDataB().getDataStoreId());
				dataExchangeSet.setDataStoreRefA(dataStoreMap, dataStoreA.getDataStoreRef());
				dataExchangeSet.setDataStoreRefB(dataStoreMap, dataStoreB.getDataStoreRef());
			}			
						
			if (dataExchangeSet != null)
			{
				// Move the mapping from the old set into the matching set
				oldDataExchangeSet = (DataExchangeSet)mappingBranch.get(1);
				// The mapping is added to the target set first and removed from the old set
				// afterwards, matched by identity (==) rather than equals, so only that exact
				// object leaves the old set. Index 1 of the branch is switched to the target set
				// so it names the mapping's new owner.
				MappingSet mappingSet = dataExchangeSet.getMappingSet();
				mappingSet.add(mapping);
				mappingBranch.set(1, dataExchangeSet);				
				
				for (int i = 0; i < oldDataExchangeSet.getMappingSet().size(); i++)
				{
					if (mapping == oldDataExchangeSet.getMappingSet().get(i)) 
					{
						oldDataExchangeSet.getMappingSet().remove(i);
						break;
					}
				}
			}
		} 
		catch (DataExchangeXmlException ex)
		{
			Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
		
		return null;
	}
	
	/**
	 * Finds a set that already links the two stores, checking both A/B orders, or else creates a
	 * time-series set with the lowest free numeric id ("0", then "1", ...). It then adds a new
	 * mapping whose A side comes from dataStore1 and whose B side comes from dataStore2. The
	 * returned branch holds only set, mapping set and mapping, with no configuration at index 0,
	 * unlike the branches getMappedData builds. Returns null if building the set or filling in the
	 * mapping fails.
	 */
	public static List<XmlSerializable> createMapping(DataExchangeConfiguration dataExchangeConfiguration, DataStore dataStore1, DataStore dataStore2)
	{
		List<XmlSerializable> mappingBranch = new ArrayList<XmlSerializable>();		
		DataExchangeSet dataExchangeSet = null;
		
		for (DataExchangeSet checkBoth: dataExchangeConfiguration.getDataExchangeSetList())
		{
			DataStoreRef dataStoreRef1 = checkBoth.getDataStoreRefA();
			DataStoreRef dataStoreRef2 = checkBoth.getDataStoreRefB();
			
			if (dataStoreRef1.getId().equals(dataStore1.getId()))
			{
				if (dataStoreRef2.getId().equals(dataStore2.getId()))
				{
					dataExchangeSet = checkBoth;
					break;
				}					
			}
			else if (dataStoreRef2.getId().equals(dataStore1.getId()))
			{
				if (dataStoreRef1.getId().equals(dataStore2.getId()))
				{
					dataExchangeSet = checkBoth;
					break;
				}
			}
		}
		
		if (dataExchangeSet == null)
		{
			int count = 0;
			String newDataExchangeSetId = Integer.toString(count);
			
			while (dataExchangeConfiguration.containsDataExchangeSet(null, newDataExchangeSetId))
			{
				count++;
				newDataExchangeSetId = Integer.toString(count);
			}
			
			try 
			{
				dataExchangeSet = dataExchangeConfiguration.newDataExchangeSet(null, newDataExchangeSetId, DataExchangeSet.TS_DATAEXCHANGE_SET);
				dataExchangeSet.setDataStoreRefA(dataExchangeConfiguration.getDataStoreMap(), dataStore1.getDataStoreRef());
				dataExchangeSet.setDataStoreRefB(dataExchangeConfiguration.getDataStoreMap(), dataStore2.getDataStoreRef());
			}
			catch (DataExchangeXmlException ex) 
			{
				Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
				return null;
			}
		}
		
		mappingBranch.add(dataExchangeSet);
		MappingSet mappingSet = dataExchangeSet.getMappingSet();
		mappingBranch.add(mappingSet);
		
		Mapping mapping = mappingSet.newMapping();
		mappingBranch.add(mapping);
		
		MappedData mappedData1 = dataStore1.newMappedData(mapping.getElementName());
		MappedData mappedData2 = dataStore2.newMappedData(mapping.getElementName());
		try 
		{
			mapping.setMappedDataA(mappedData1);
			mapping.setMappedDataB(mappedData2);
		}
		catch (DataExchangeXmlException ex)
		{
			Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
		
		return mappingBranch;
	}
	
	/**
	 * Uses the same find-or-create set lookup as createMapping but returns only the new mapping.
	 * Null means the set or the mapping could not be filled in.
	 */
	public static Mapping createNewMapping(DataExchangeConfiguration dataExchangeConfiguration, DataStore dataStore1, DataStore dataStore2)
	{
		DataExchangeSet dataExchangeSet = null;
		
		for (DataExchangeSet checkBoth: dataExchangeConfiguration.getDataExchangeSetList())
		{
			DataStoreRef dataStoreRef1 = checkBoth.getDataStoreRefA();
			DataStoreRef dataStoreRef2 = checkBoth.getDataStoreRefB();
			
			if (dataStoreRef1.getId().equals(dataStore1.getId()))
			{
				if (dataStoreRef2.getId().equals(dataStore2.getId()))
				{
					dataExchangeSet = checkBoth;
					break;
				}					
			}
			else if (dataStoreRef2.getId().equals(dataStore1.getId()))
			{
				if (dataStoreRef1.getId().equals(dataStore2.getId()))
				{
					dataExchangeSet = checkBoth;
					break;
				}
			}
		}
		
		if (dataExchangeSet == null)
		{
			int count = 0;
			String newDataExchangeSetId = Integer.toString(count);
			
			while (dataExchangeConfiguration.containsDataExchangeSet(null, newDataExchangeSetId))
			{
				count++;
				newDataExchangeSetId = Integer.toString(count);
			}
			
			try 
			{
				dataExchangeSet = dataExchangeConfiguration.newDataExchangeSet(null, newDataExchangeSetId, DataExchangeSet.TS_DATAEXCHANGE_SET);
				dataExchangeSet.setDataStoreRefA(dataExchangeConfiguration.getDataStoreMap(), dataStore1.getDataStoreRef());
				dataExchangeSet.setDataStoreRefB(dataExchangeConfiguration.getDataStoreMap(), dataStore2.getDataStoreRef());
			}
			catch (DataExchangeXmlException ex) 
			{
				Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
				return null;
			}
		}
		
		Mapping  mapping = dataExchangeSet.getMappingSet().newMapping();
		
		MappedData mappedData1 = dataStore1.newMappedData(mapping.getElementName());
		MappedData mappedData2 = dataStore2.newMappedData(mapping.getElementName());
		try 
		{
			mapping.setMappedDataA(mappedData1);
			mapping.setMappedDataB(mappedData2);
		}
		catch (DataExchangeXmlException ex)
		{
			Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
		
		return mapping;
	}
	
	/**
	 * Each result branch is the configuration, set, mapping set, mapping and then the mapped data
	 * on the other side from the given store. If both sides use the store, only side B is
	 * returned. Mappings missing either side are skipped.
	 */
	public static List<List<XmlSerializable>> getMappedData(DataExchangeConfiguration dataExchangeConfiguration, DataStore dataStore)
	{
		List<List<XmlSerializable>> mappedDataList = new ArrayList<List<XmlSerializable>>();
		
		for (DataExchangeSet dataExchangeSet: dataExchangeConfiguration.getDataExchangeSetList())
		{
			MappingSet mappingSet = dataExchangeSet.getMappingSet();
			for (int i = 0; i < mappingSet.size(); i++)
			{
				Mapping mapping = mappingSet.get(i);
				
				try 
				{
					MappedData mappedDataA = mapping.getMappedDataA();
					MappedData mappedDataB = mapping.getMappedDataB();
					
					if ((mappedDataA == null) || (mappedDataB == null)) continue;
									
					if (mappedDataA.getDataStoreId().equals(dataStore.getId()))
					{
						List<XmlSerializable> mappedDataBranch = new ArrayList<XmlSerializable>();
						mappedDataBranch.add(dataExchangeConfiguration);
						mappedDataBranch.add(dataExchangeSet);
						mappedDataBranch.add(mappingSet);
						mappedDataBranch.add(mapping);
						mappedDataBranch.add(mappedDataB);
						
						mappedDataList.add(mappedDataBranch);
					}
					else if (mappedDataB.getDataStoreId().equals(dataStore.getId()))
					{
						List<XmlSerializable> mappedDataBranch = new ArrayList<XmlSerializable>();
						mappedDataBranch.add(dataExchangeConfiguration);
						mappedDataBranch.add(dataExchangeSet);
						mappedDataBranch.add(mappingSet);
						mappedDataBranch.add(mapping);
						mappedDataBranch.add(mappedDataA);
						
						mappedDataList.add(mappedDataBranch);
					}	
				} 
				catch (DataExchangeXmlException ex) 
				{
					// Only the mapping whose sides could not be read is skipped; the scan goes on
					// with the next one.
					Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		
		return mappedDataList;
	}
	
	/**
	 * Works like getMappedData, but a side matches when matchesMappedData finds it equal in class
	 * and attributes to sMappedData, not when its store id matches; each branch ends with the
	 * opposite side. The attribute test runs from the mapping's side, so sMappedData may carry
	 * extra attributes. A with {a=1} matches s with {a=1, b=2}, but A with {a=1, b=2} does not
	 * match s with {a=1}.
	 */
	public static Collection<List<XmlSerializable>> getMatchedMappedData(DataExchangeConfiguration dataExchangeConfiguration, MappedData sMappedData)
	{
		List<List<XmlSerializable>> mappedDataList = new ArrayList<List<XmlSerializable>>();
		
		for (DataExchangeSet dataExchangeSet: dataExchangeConfiguration.getDataExchangeSetList())
		{
			MappingSet mappingSet = dataExchangeSet.getMappingSet();
			for (int i = 0; i < mappingSet.size(); i++)
			{
				Mapping mapping = mappingSet.get(i);
				
				try 
				{
					MappedData mappedDataA = mapping.getMappedDataA();
					MappedData mappedDataB = mapping.getMappedDataB();
					
					if ((mappedDataA == null) || (mappedDataB == null)) continue;
				
					// As in getMappedData, side A is tested first, so when both sides match the
					// branch carries side B.
					if (matchesMappedData(mappedDataA, sMappedData))
					{
						List<XmlSerializable> mappedDataBranch = new ArrayList<XmlSerializable>();
						mappedDataBranch.add(dataExchangeConfiguration);
						mappedDataBranch.add(dataExchangeSet);
						mappedDataBranch.add(mappingSet);
						mappedDataBranch.add(mapping);
						mappedDataBranch.add(mappedDataB);
						
						mappedDataList.add(mappedDataBranch);
					}
					else if (matchesMappedData(mappedDataB, sMappedData))
					{
						List<XmlSerializable> mappedDataBranch = new ArrayList<XmlSerializable>();
						mappedDataBranch.add(dataExchangeConfiguration);
						mappedDataBranch.add(dataExchangeSet);
						mappedDataBranch.add(mappingSet);
						mappedDataBranch.add(mapping);
						mappedDataBranch.add(mappedDataA);
						
						mappedDataList.add(mappedDataBranch);
					}	
				} 
				catch (DataExchangeXmlException ex) 
				{
					Logger.getLogger(DataExchangeConfigurationUtil.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		
		return mappedDataList;
	}
	
	// Compares two data stores while ignoring their ids
	private static boolean matchesStore(DataStore dataStore, DataStore sourceDataStore)
	{
		String id = dataStore.getId();
		String sourceId = sourceDataStore.getId();
		// Borrows the target's id for the equals call and puts the original id back on both return
		// paths, so the caller sees sourceDataStore unchanged afterwards.
		sourceDataStore.setId(id);
		
		if (dataStore.equals(sourceDataStore))
		{
			sourceDataStore.setId(sourceId);
			return true;
		}
		sourceDataStore.setId(sourceId);
		
		return false;
	}

	// True when both are of the same class and every attribute of the first has an equal value in the second
	private static boolean matchesMappedData(MappedData mappedData, MappedData sourceMappedData)
	{
		// Compared by class name, so the two must be exactly the same class, not merely related
		// types.
		if (!mappedData.getClass().getName().equals(sourceMappedData.getClass().getName()))
		{
			return false;
		}
		List<Attribute> attributes = mappedData.getElement().getAttributes();
		Element sourceElement = sourceMappedData.getElement();
		
		// A mapped data with no attributes matches any source of the same class.
		for (Attribute attribute: attributes)
		{
			Attribute sourceAttribute = sourceElement.getAttribute(attribute.getName());
			if ((sourceAttribute == null) || (!sourceAttribute.getValue().equals(attribute.getValue())))
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Writes three lines: the label with the current date and time in the JVM's default zone, then
	 * the time window start and end formatted as ddMMMyyyy HHmm z in tz, then a dashed rule. A
	 * null writer makes this a no-op, and nothing is flushed here.
	 */
	public static void writeConfigurationHeaderToStream(BufferedWriter bufferedWriter, 
			String serviceLabel, long startTime, long endTime, TimeZone tz)
			throws IOException
	{
		if (bufferedWriter == null) return;
		
		java.util.Date today = new java.util.Date();
		String logHeader = serviceLabel + " performed on: " + today.toString();
		
		bufferedWriter.write(logHeader);
		bufferedWriter.newLine();	
		
		bufferedWriter.write("Time Window: ");
		bufferedWriter.write(RMAIO.formatDate(startTime, "ddMMMyyyy HHmm z", tz));
		bufferedWriter.write("  ");
		bufferedWriter.write(RMAIO.formatDate(endTime, "ddMMMyyyy HHmm z", tz));
					
		bufferedWriter.newLine();	
		bufferedWriter.write("------------------------------------------------------");
		bufferedWriter.newLine();	
	}
}
