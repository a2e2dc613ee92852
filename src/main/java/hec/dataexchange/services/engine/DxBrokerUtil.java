/*
 * Finds brokers and DAOs through path-based lookups keyed on a data store's element name, plus the
 * mapping set's type for DAOs. Each candidate is initialized with the caller's map, and the first
 * that reports valid is returned, or null if none does.
 */
package hec.dataexchange.services.engine;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.io.BaseDataExchangeDao;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.util.lookup.Lookups;

public class DxBrokerUtil
{
    public static DxBroker findDxBroker(Map<Object, Object> initializer, DataStore dataStore)
    {
        return findDxBroker(initializer, dataStore.getElementName());
    }

    public static DxBroker findDxBroker(Map<Object, Object> initializer, String dataStoreTypeKey)
    {
        DxBroker dxBroker = null;
        String lookupPath = DxBroker.LOOKUP_PATH + dataStoreTypeKey;

        Logger logger = Logger.getLogger(DxBrokerUtil.class.getName());
        logger.log(Level.FINE, "Looking for Broker at: " + lookupPath);
        // For a store whose element name is "dss" the path is dataexchange/dao/dss. Candidates are
        // tried in the order the lookup returns them.
        Collection<? extends DxBroker> dxBrokers = Lookups.forPath(lookupPath).lookupAll(DxBroker.class);
        logger.log(Level.FINE, Integer.toString(dxBrokers.size()) + " Brokers found");

        for (DxBroker broker : dxBrokers)
        {
            // Every candidate tried is initialized, including those then rejected as invalid.
            broker.initialize(initializer);
            if (broker.isValid())
            {
                logger.log(Level.FINE, "Valid Broker found: " + broker.getClass().getName());
                dxBroker = broker;
                break;
            }
            else
            {
                logger.log(Level.FINE, broker.getClass().getName() + " is not a valid Broker");
            }
        }
        if (dxBroker == null)
        {
            logger.log(Level.FINE, "No Valid Broker found!");
        }
        return dxBroker;
    }

    public static BaseDataExchangeDao findDataExchangeDao(Map<Object, Object> initializer, DataStore dataStore, MappingSet mappingSet)
    {
        BaseDataExchangeDao dataExchangeDao = null;
        // The DAO path adds a segment for the mapping type below the store's element name. Unlike
        // the broker search, nothing is logged, and a null result is left for the caller to
        // handle.
        Collection<? extends BaseDataExchangeDao> daos =
            Lookups.forPath(DxBroker.LOOKUP_PATH + dataStore.getElementName() + "/" + mappingSet.getMappingType())
                .lookupAll(BaseDataExchangeDao.class);
        for (BaseDataExchangeDao dao : daos)
        {
            dao.initialize(initializer);
            if (dao.isValid())
            {
                dataExchangeDao = dao;
                break;
            }
        }
        return dataExchangeDao;
    }
}
