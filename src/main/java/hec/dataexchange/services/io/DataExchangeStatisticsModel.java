/*
 * Collects the MappedDataOperation entries of one data exchange run and writes them as a text
 * report with three parts: a header with the run description and summary counts, a body with one
 * line per entry, and a list of error lines. Callers add entries with add or addAll, and set the
 * times, source, destination and read or write error strings, before writing. writeHeaderToStream
 * counts the written exchange entries and the error entries in the list, and counts the mappings
 * flagged for exchange in the data exchange set. It then calls writeHeaderToStream0 for the
 * description lines and writes the counts after them. getHeaderString renders the same header into
 * a string.
 */
package hec.dataexchange.services.io;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.util.RMAIO;

/**
 * DataExchangeStatisticsModel contains the details of a data exchange operation.
 * The details of each mapping are stored in a MappedDataExchange.
 * Error messages are stored in MappedDataError.
 * The model can be written as a header, body and error report.
 */
public class DataExchangeStatisticsModel implements Serializable
{

	/**
	 * Used only by getHeaderString, which logs an IOException at FINE and does not rethrow it.
	 */
	private static final Logger LOGGER = Logger.getLogger(DataExchangeStatisticsModel.class.getName());
	private static final long serialVersionUID = -9086830392319902477L;

	/**
	 * UNDEFINED_LONG and UNDEFINED_TIME share Long.MIN_VALUE, so an unset time equals
	 * UNDEFINED_LONG too.
	 */
	public static final long UNDEFINED_LONG = Long.MIN_VALUE;
	public static final long UNDEFINED_TIME = Long.MIN_VALUE;
	public static final String DATE_FORMAT = "ddMMMyyyy HHmm z";

	/**
	 * Static and mutable, so a call to setOperation changes the label in the header of every
	 * instance written afterward.
	 */
	private static String OPERATION = "Data Exchange";

	/**
	 * Entries are kept in insertion order, and the body and error report print them in that order.
	 */
	protected List<MappedDataOperation> _statList = new ArrayList<MappedDataOperation>();
	protected String _name = null;
	protected long _startTime = UNDEFINED_TIME;
	protected long _endTime = UNDEFINED_TIME;
	/**
	 * The configured times are only compared with the run times, to decide whether the header
	 * prints a time window.
	 */
	protected long _startConfigTime = UNDEFINED_TIME;
	protected long _endConfigTime = UNDEFINED_TIME;
	protected TimeZone _tz = null;
	private DataExchangeSet _dataExchangeSet;
	private DataExchangeConfiguration _dataExchangeConfiguration;
	private String _dataWriteError;
	private String _dataReadError;
	private String _strSource;
	private String _strDestination;

	/**
	 * When true, the header reads "Running Selection List", and the whole header is skipped if no
	 * mapping is flagged for exchange.
	 */
	private boolean _reportOnlySelected = false;
	/**
	 * When false, writeHeaderToStream0 writes nothing, but writeHeaderToStream still writes the
	 * error or count lines that follow it.
	 */
	private boolean _reportHeader = true; // allows suppression of the header

	/**
	 * dataExchangeSet must be non-null, because getId is called on it here.
	 */
	public DataExchangeStatisticsModel(DataExchangeSet dataExchangeSet)
	{
		_dataExchangeSet = dataExchangeSet;

		this.setName(dataExchangeSet.getId());
	}

	public static void setOperation(String operation)
	{
		OPERATION = operation;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public void setStartConfigTime(long startTime)
	{
		_startConfigTime = startTime;
	}

	public long getStartTime()
	{
		return _startTime;
	}

	public void setStartTime(long startTime)
	{
		_startTime = startTime;
	}

	public void setEndConfigTime(long endTime)
	{
		_endConfigTime = endTime;
	}

	public long getEndTime()
	{
		return _endTime;
	}

	public void setEndTime(long endTime)
	{
		_endTime = endTime;
	}

	public void reportSelected(boolean reportSelectedOnly)
	{
		_reportOnlySelected = reportSelectedOnly;
	}

	public TimeZone getTimeZone()
	{
		return _tz;
	}

	public void setTimeZone(TimeZone tz)
	{
		_tz = tz;
	}

	/**
	 * A row out of range returns null instead of throwing.
	 */
	public MappedDataOperation get(int row)
	{
		MappedDataOperation result = null;
		if (row >= 0 && row < _statList.size())
			result = _statList.get(row);
		return result;
	}

	/**
	 * This method only replaces an existing row; an out-of-range row leaves the list unchanged and
	 * returns false, so it cannot append.
	 */
	public boolean set(int row, MappedDataOperation element)
	{
		boolean result = false;
		if (row >= 0 && row < _statList.size())
		{
			_statList.set(row, element);
			result = true;
		}
		return result;
	}

	public void clear()
	{
		if (_statList != null)
			_statList.clear();
	}

	/**
	 * The iterator works on the live list, so removals or sets made through it change this model.
	 */
	public ListIterator<MappedDataOperation> listIterator()
	{
		return _statList.listIterator();
	}

	public int size()
	{
		int count = 0;
		if (_statList != null)
			count = _statList.size();
		return count;
	}

	/**
	 * The result is a read-only view that still reflects entries added later.
	 */
	public List<MappedDataOperation> getStatisticsList()
	{
		return Collections.unmodifiableList(_statList);
	}

	public boolean addAll(Collection<MappedDataOperation> collection)
	{
		boolean result = false;
		if (_statList != null)
		{
			result = _statList.addAll(collection);
		}
		return result;
	}

	public void add(MappedDataOperation element)
	{
		if (_statList != null)
		{
			_statList.add(element);
		}
	}

	public void setReportHeader(boolean reportHeader)
	{
		_reportHeader = reportHeader;
	}

	/**
	 * generates the run description, source, destination and time window lines
	 * @param bw a buffered writer
	 * @throws IOException 
	 */
	public void writeHeaderToStream0(BufferedWriter bw) throws IOException
	{
		// A null writer or a suppressed header produces no output, not even the trailing newline.
		if (bw == null || !_reportHeader)
		{
			return;
		}

		if (_reportOnlySelected)
			bw.write("Running Selection List ");
		else
			bw.write("Running Full ");

		bw.write(OPERATION);
		bw.newLine();
		if (_strSource != null)
		{
			bw.write(" from ");
			bw.write(_strSource);
			bw.newLine();
		}
		if (_strDestination != null)
		{
			bw.write(" to ");
			bw.write(_strDestination);
			bw.newLine();
		}
		// The window is printed when both times are set and either differs from the configured
		// time.
		if (_startTime != UNDEFINED_TIME && _endTime != UNDEFINED_TIME && 
				(_startTime != _startConfigTime || _endTime != _endConfigTime)
		)
		{
			// If setStartConfigTime was never called, _startConfigTime stays UNDEFINED_TIME and
			// differs from any set start time, so the window is printed. If both run times equal
			// the configured times, the window is not printed.
			bw.write("Time Window: ");
			bw.write(RMAIO.formatDate(_startTime, DATE_FORMAT, _tz));
			bw.write("  ");
			bw.write(RMAIO.formatDate(_endTime, DATE_FORMAT, _tz));
		}
		// This ends the window line, or writes a blank line when no window was printed.
		bw.newLine();
	}

	/**
	 * Writes the body to a stream.
	 * @param bw buffered writer.
	 * @throws IOException
	 */
	public void writeBodyToStream(BufferedWriter bw)
	throws IOException
	{
		// Every entry is printed through toString, error entries included; the dashed separator is
		// written even when the list is empty.
		for (MappedDataOperation model : _statList)
		{
			bw.write(model.toString());
			bw.newLine();
		}
		bw.write("------------------------------------------------------");
		bw.newLine();
	}

	/**
	 * Writes the error lines to a stream. 
	 * @param bw buffered writer.
	 * @throws IOException
	 */
	public void writeErrorsToStream(BufferedWriter bw)
	throws IOException
	{
		for (MappedDataOperation model : _statList)
		{
			// Only MappedDataError entries are printed; entries of other types are skipped.
			if (model instanceof MappedDataError)
			{
				bw.write(model.toString());
				bw.newLine();
			}
		}
	}

	/**
	 * generates the Statistics Model Header for writing to a file
	 * @return a string
	 */
	public String getHeaderString()
	{
		// The result stays null if writing fails, so callers must handle a null header.
		String result = null;
		try
		{
			StringWriter sw = new StringWriter();
			BufferedWriter bw = new BufferedWriter(sw);
			writeHeaderToStream(bw);
			// Closing flushes the BufferedWriter into sw; without this, buffered text would be
			// missing from the returned string.
			bw.close();
			sw.close();
			result = sw.toString();
		}
		catch (IOException ioe) {
			LOGGER.log(Level.FINE, "Error generating extract header", ioe);
		}
		return result;
	}
	
	public DataExchangeSet getDataExchangeSet()
	{
		return _dataExchangeSet;
	}

	public DataExchangeConfiguration getDataExchangeConfiguration()
	{
		return _dataExchangeConfiguration;
	}
	
	public void setDataExchangeConfiguration(DataExchangeConfiguration dataExchangeConfiguration)
	{
		_dataExchangeConfiguration = dataExchangeConfiguration;
	}
	
	public void setDataWriteError(String dataWriteError)
	{
		_dataWriteError = dataWriteError;
	}
	
	public void setDataReadError(String dataReadError)
	{
		_dataReadError = dataReadError;
	}

	/**
	 * Writes the header to a stream.
	 * @param bw buffered writer.
	 * @throws IOException
	 */
	public void writeHeaderToStream(BufferedWriter bw)
			throws IOException
	{
		if (bw == null)
		{
			return;
		}
		int count_values_retrieved = 0;
		int count_values_written = 0;
		int count_grids_retrieved = 0;
		int count_grids_written = 0;
		int count_syntax_errors = 0;
		int count_runtime_errors = 0;

		for (MappedDataOperation model : _statList)
		{
			if (model instanceof MappedDataExchange)
			{
				MappedDataExchange exchange = (MappedDataExchange)model;
				// An entry whose source element name equals DSS_GRIDS counts as a grid, and
				// continue keeps it out of the time series counts.
				if (
						exchange.getSourceTimeSeries().getElementName().equals(MappedData.DSS_GRIDS)
				)
				{
					if (exchange.isDataRetrieved())
						count_grids_retrieved++;
					if (exchange.isDataWritten())
						count_grids_written++;
					continue;
				}
				if (exchange.isDataRetrieved())
					count_values_retrieved++;
				if (exchange.isDataWritten())
					count_values_written++;
			}
			else if (model instanceof MappedDataError)
			{
				count_runtime_errors++;
			}
		}
		// The total defaults to the number of entries and is replaced by the mapping set size when
		// one exists. It is used as the "out of" figure in the selection lines.
		int count = _statList.size();
		int selection_count_time_series_mapped = 0;
		int selection_count_grids_mapped = 0;

		if (_dataExchangeSet != null && _dataExchangeSet.getMappingSet() != null)
		{
			count = _dataExchangeSet.getMappingSet().size();
			MappingSet mappingSet = _dataExchangeSet.getMappingSet();
			for (int i = 0; i < mappingSet.size(); i++)
			{
				Mapping mapping = mappingSet.get(i);
				// A mapping counts as a grid when its element name equals GRID_MAPPING, and only
				// mappings with isExchangeData set are counted.
				if (mapping.getElementName().equals(Mapping.GRID_MAPPING))
				{
					if (mapping.isExchangeData())
					{
						selection_count_grids_mapped++;
					}
					continue;
				}
				if (mapping.isExchangeData())
				{
					selection_count_time_series_mapped++;
				}
			}
		}
		// In full mode the description is always written; in selection mode it is written only
		// when at least one mapping is flagged.
		if (selection_count_time_series_mapped != 0 
			|| selection_count_grids_mapped != 0 
			|| !_reportOnlySelected
		)
		{
			writeHeaderToStream0(bw);
			// A read error is reported before a write error, and either one ends the header before
			// any counts are written.
			if (_dataReadError != null)
			{
				bw.write("Error occurred during read, ");
				bw.write(_dataReadError);
				bw.newLine();
				return;
			}
			if (_dataWriteError != null)
			{
				bw.write("Error occurred during write, ");
				bw.write(_dataWriteError);
				bw.newLine();
				return;
			}
			if (_reportOnlySelected)
			{
				if (selection_count_time_series_mapped > 0)
				{
					bw.write( " " + RMAIO.toTable(selection_count_time_series_mapped));
					bw.write(" time series out of ");
					bw.write(RMAIO.toTable(count));
					bw.write(" in Selection List.");
					bw.newLine();
				}
				if (selection_count_grids_mapped > 0)
				{
					bw.write( " " + RMAIO.toTable(selection_count_grids_mapped));
					if (selection_count_grids_mapped == 1)
						bw.write(" grid out of ");
					else
						bw.write(" grids out of ");
					bw.write(RMAIO.toTable(count));
					bw.write(" in Selection List.");
					bw.newLine();
				}
			}
			// For example, with 3 time series mappings flagged and 2 exchange entries written,
			// this writes " 2 time series out of 3 were exchanged." with the numbers formatted by
			// RMAIO.toTable. The singular or plural grid wording depends on the flagged grid
			// count, not on the written count.
			if (selection_count_time_series_mapped !=0 
				|| selection_count_grids_mapped != 0
			)
			{
				if (selection_count_time_series_mapped >0)
				{
					bw.write( " " + RMAIO.toTable(count_values_written));
					bw.write(" time series out of ");
					bw.write(RMAIO.toTable(selection_count_time_series_mapped));
					bw.write(" were exchanged.\n");
				}
				if (selection_count_grids_mapped > 0)
				{
					bw.write( " " + RMAIO.toTable(count_grids_written));
					if (selection_count_grids_mapped == 1)
					{
						bw.write(" grid out of ");
						bw.write(RMAIO.toTable(selection_count_grids_mapped));
						bw.write(" was exchanged.\n");
					}
					else
					{
						bw.write(" grids out of ");
						bw.write(RMAIO.toTable(selection_count_grids_mapped));
						bw.write(" were exchanged.\n");
					}
				}
				if (count_syntax_errors >0)
				{
					bw.newLine();
					bw.write( " " + RMAIO.toTable(count_syntax_errors));
					bw.write(" syntax errors occurred.");
				}
				if (count_runtime_errors >0)
				{
					bw.newLine();
					bw.write( " " + RMAIO.toTable(count_runtime_errors));
					bw.write(" run time errors occured.");
				}
				// The two newlines end the last count line and leave a blank line before the body.
				bw.newLine();
				bw.newLine();
			}
		}
	}

	public void setSource(String strSource)
	{
		_strSource = strSource;
	}

	public void setDestination(String strDestination)
	{
		_strDestination = strDestination;
	}

}
