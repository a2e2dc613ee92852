/*
 * Time-series mapped data identified by a CWMS id, with settable units.
 */
package hec.dataexchange.services.data;

public interface Icwms_timeseries extends MappedData, UnitsSupport {

	public String getCwmsTimeSeriesId();

	public void setCwmsTimeSeriesId(String cwmsTimeSeriesId);
}
