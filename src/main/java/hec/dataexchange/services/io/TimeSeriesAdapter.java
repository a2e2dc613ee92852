package hec.dataexchange.services.io;

import java.io.Serializable;

/**
 * Represents a regular time series input or output data set.
 */
public interface TimeSeriesAdapter extends DataAdapter
{
	/**
	 * Returns an array of times for each value.
	 * @return an array of times for each value.
	 */
	public long[] getLongTimes(Serializable data);

	/**
	 * Returns the values.
	 * @return the values.
	 */
	public double[] getValues(Serializable data);

	/**
	 * Returns the quality codes for each value.
	 * @return the quality codes for each value.
	 */
	public int[] getQuality(Serializable data);

	/**
	 * Returns the units of the values.
	 * @return the units of the values.
	 */
	public String getUnits(Serializable data);

	/**
	 * Returns the parameter of the values.
	 * @return the parameter of the values.
	 */
	public String getParameter(Serializable data);

	/**
	 * Returns the DSS time series type for the values.
	 * For example, INST-VAL.
	 * @return the DSS time series type for the values.
	 */
	public String getDssType(Serializable data);

	/**
	 * Returns the interval in minutes.
	 * @return the interval in minutes.
	 */
	public int getIntervalMinutes(Serializable data);

	/**
	 * Gets the vertical datum container.
	 * @return the container, null by default.
	 */
	default public Serializable getVerticalDatumContainer(Serializable data)
	{
		// Implementations without vertical datum support inherit this default and need not
		// override it. Callers must accept null for any data set, and the argument is ignored
		// here.
		return null;
	}
}
