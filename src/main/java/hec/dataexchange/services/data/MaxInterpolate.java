/*
 * A maximum interpolation limit: an Integer amount plus a type telling whether it counts minutes
 * or intervals.
 */
package hec.dataexchange.services.data;

public interface MaxInterpolate {
	
	static final String UNITS = "units";
	
	public InterpolateType getType();
	public void setType(InterpolateType type);
	
	public Integer getValue();
	public void setValue(Integer value);

	/**
	 * Defines the interpolation type.
	 * 
	 *
	 */
	public enum InterpolateType {
		minutes, intervals;
	}

}
