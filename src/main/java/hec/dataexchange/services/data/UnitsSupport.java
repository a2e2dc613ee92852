/*
 * Adds a settable units string; both time-series interfaces in this package extend it.
 */
package hec.dataexchange.services.data;

public interface UnitsSupport {
    final String UNITS = "units";
    public String getUnits();
    public void setUnits(String units);

}
