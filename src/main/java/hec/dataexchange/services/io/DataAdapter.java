/*
 * Single-method contract mapping a Serializable object to a String id;
 * BaseDataExchangeDao.writeData receives one.
 */
package hec.dataexchange.services.io;

import java.io.Serializable;

public interface DataAdapter{
	public String getId(Serializable timeSeries);
}
