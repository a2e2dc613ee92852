package hec.dataexchange.services.io;

import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.io.Serializable;

/**
 * MappedDataExchange holds a mapping and the data definitions for the source and destination,
 * together with the retrieved data and the result of storing it, for statistical reporting.
 */
public class MappedDataExchange implements MappedDataOperation
{
	protected boolean _active = true;
	/**
	 * This holds the mapping as an XML string.
	 */
	protected String _param = null;

	// The source time series definition.
	private MappedData sourceTimeSeries;
	// The destination time series definition.
	private MappedData destinationTimeSeries;
	// The data for the source time series.
	private Serializable data;
	// The mapping between the source and the destination.
	private Mapping mapping;
	// indicates if data was written.
	private boolean dataWritten;
	// analysis details
	private int valueCount;
	// error messages
	private String dataWriteError;
	private int missedCount;

	/**
	 * Sets the param for the statistics file column.
	 * @param param the string representing the MappedDataExchange.
	 */
	private MappedDataExchange(String param)
	{
		this._param = param;
	}

	/**
	 * Generates an exchange.
	 * The param is the mapping as an xml string.
	 * @param mapping the mapping between the source and the destination.
	 * @param sourceTimeSeries the source time series definition.
	 * @param destinationTimeSeries the destination time series definition.
	 * @throws DataExchangeXmlException 
	 */
	public MappedDataExchange(Mapping mapping,
		MappedData sourceTimeSeries,
		MappedData destinationTimeSeries
	)
	throws DataExchangeXmlException
	{
		// The mapping must be non-null. If its XML conversion fails, construction fails.
		this(mapping.toXmlString());
		this.mapping = mapping;
		this.sourceTimeSeries = sourceTimeSeries;
		this.destinationTimeSeries = destinationTimeSeries;
	}
	
	/**
	 * Sets whether the source is active.
	 * @param b the active state to be set.
	 */
	public void setActive(boolean b)
	{
		_active = b;
	}
	

	/**
	 * @return the sourceTimeSeries
	 */
	public MappedData getSourceTimeSeries()
	{
		return sourceTimeSeries;
	}

	/**
	 * @param sourceTimeSeries the sourceTimeSeries to set
	 */
	public void setSourceTimeSeries(MappedData sourceTimeSeries)
	{
		this.sourceTimeSeries = sourceTimeSeries;
	}

	/**
	 * @return the destinationTimeSeries
	 */
	public MappedData getDestinationTimeSeries()
	{
		return destinationTimeSeries;
	}

	/**
	 * @param destinationTimeSeries the destinationTimeSeries to set
	 */
	public void setDestinationTimeSeries(MappedData destinationTimeSeries)
	{
		this.destinationTimeSeries = destinationTimeSeries;
	}

	/**
	 * @return the data
	 */
	public Serializable getData()
	{
		return data;
	}

	/**
	 * @param data the data to set
	 * The source data
	 */
	public void setData(Serializable data)
	{
		this.data = data;
	}

	/**
	 * @return the mapping
	 */
	public Mapping getMapping()
	{
		return mapping;
	}

	/**
	 * @param mapping the mapping to set
	 * The mapping between the source and the destination
	 */
	public void setMapping(Mapping mapping)
	{
		this.mapping = mapping;
	}

	/**
	 * This is the string that goes into the statistics file.
	 */
	@Override
	public String toString()
	{
		// The source definition must be set. The destination is read only when data was written.
		String parameter = sourceTimeSeries.getDataId();
		String unit = "values";
		// The same "dss-grids" name makes the statistics model count this entry as a grid.
		if (sourceTimeSeries.getElementName().equals(MappedData.DSS_GRIDS))
			unit = "records";
		
		// For example, 96 retrieved and 4 missed, then written, gives "X:96 values retrieved.",
		// "X:4 values missing for time window.", "Stored to: Y". The last line has no trailing
		// newline.
		StringBuffer sb = new StringBuffer();
		sb.append(parameter);
		sb.append(":");
		sb.append(valueCount);
		if (valueCount==0)
		{
			sb.append(" " + unit + " retrieved. No data for the time window\n");
		}
		else
		{
			sb.append( " " + unit + " retrieved.\n");
		}
		if (missedCount>0)
		{
			sb.append(parameter);
			sb.append(":");
			sb.append(missedCount);
			// The wording of the missed line depends on whether anything was retrieved.
			if (valueCount==0)
			{
				sb.append(" " + unit + " missed.\n");
			}
			else
			{
				sb.append(" " + unit + " missing for time window.\n");
			}
		}
		if (isDataWritten())
		{
			String destinationDataId = destinationTimeSeries.getDataId();
			if (valueCount>0)
			{
				sb.append("Stored to: ");
				sb.append(destinationDataId);
			}
			else
			{
				sb.append("No data stored for: ");
				sb.append(destinationDataId);
			}
		}
		else
		{
			// A write error is shown only when the data did not count as written.
			if (dataWriteError != null)
				sb.append(dataWriteError);
		}
		return sb.toString();
	}

	/**
	 * @return the dataWriteError
	 */
	public String getDataWriteError()
	{
		return dataWriteError;
	}

	/**
	 * @param dataWriteError the dataWriteError to set
	 */
	public void setDataWriteError(String dataWriteError)
	{
		this.dataWriteError = dataWriteError;
	}
	
	
	public boolean isDataRetrieved()
	{
		// Retrieval means only that data is non-null, whatever the value count.
		return (data != null);
	}

	public boolean isDataWritten()
	{
		// A write error overrides the written flag.
		return (dataWritten && dataWriteError == null);
	}

	/**
	 * @param b true if written
	 * @see #setValueMissed(int)
	 * @see #setValueCount(int)
	 */
	public void setDataWritten(boolean b)
	{
		this.dataWritten = b;
	}
	
	public void setValueMissed(int count)
	{
		this.missedCount = count;
	}

	public int getValueCount()
	{
		return valueCount;
	}

	public void setValueCount(int count)
	{
		this.valueCount = count;
	}

	public int getMissedCount()
	{
		return missedCount;
	}

}
