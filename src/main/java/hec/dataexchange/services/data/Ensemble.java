/*
 * Wraps a single string of ensemble data with a getter and setter.
 */
package hec.dataexchange.services.data;

public interface Ensemble {
	static final String ENSEMBLE = "ensemble";
	
	public String getData();
	public void setData(String data);
	
}
