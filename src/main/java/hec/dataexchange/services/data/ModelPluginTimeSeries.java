/*
 * Time-series flavour of model-plugin mapped data; it declares only string constants and takes
 * every accessor from ModelPluginMappedData.
 */
package hec.dataexchange.services.data;

public interface ModelPluginTimeSeries extends ModelPluginMappedData {
	
	public static final String ENSEMBLE = "ensemble";
	public static final String RUN_ID	= "run-id";
	public static final String MODEL_PLUGIN_ID	= "model-plugin-id";
	public static final String MODEL_ALTERNATIVE_ID	= "model-alternative-id";
	public static final String LOCATION_ID	= "location-id";
	/**
	 * This is the one constant whose value differs from ModelPluginGrids.
	 */
	public static final String TIME_SERIES_DATA_TYPE	= "time-series";
	public static final String PARAMETER_ID = "parameter-id";

	
}
