/*
 * DSS time-series mapped data with units, adding pathname, time zone, type and time-zone usage as
 * plain strings; the three constants name the last three.
 */
package hec.dataexchange.services.data;

public interface Idss_timeseries extends MappedData, UnitsSupport {
	
	static final String TYPE = "type";
	static final String TIMEZONE = "timezone";
	static final String TZ_USAGE = "tz-usage";
	
	public String getPathname();
	public void setPathname(String value);
	
	public String getTimeZone();
	public void setTimeZone(String value);
	
	public String getType();
	public void setType(String value);
	
	public String getTzUsage();
	public void setTzUsage(String value);

}
