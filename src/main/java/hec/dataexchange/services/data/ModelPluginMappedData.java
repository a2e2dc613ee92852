/*
 * Mapped data served by a model plugin, identified by run, plugin, alternative, location and
 * parameter ids plus a pathname, and carrying a set of data locations.
 */
package hec.dataexchange.services.data;

import java.util.List;

public interface ModelPluginMappedData extends MappedData {
	
	public void setRunId(String runId);
	public String getRunId();
	
	public void setModelPluginId(String modelPluginId);
	public String getModelPluginId();
	
	public void setModelAlternativeId(String modelAlternativeId);
	public String getModelAlternativeId();
	
	public void setLocationId(String locationId);
	public String getLocationId();
	
	public void setParameterId(String parameterId);
	public String getParameterId();
	
	public void setPathname(String pathname);
	public String getPathname();
	
	/**
	 * Locations go in as four parallel arrays and come back out by filling four caller-supplied
	 * lists; getDatalocactionCount reports how many there are.
	 */
	public void getDataLocations(List<String> gridWKTs, List<String> longitudeValues,	List<String> latitudeValues, List<String> tagValues);
	public void setDataLocations(String[] gridWKTs, String[] longitudeValues,	String[] latitudeValues, String[] tagValues);
	public int getDatalocactionCount();
	
}
