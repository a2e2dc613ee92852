/*
 * Plain mutable holder for the interpolation type and value, stored without checks; both stay null
 * until set.
 */
package hec.dataexchange.services.data;

public class MaxInterpolateImpl implements MaxInterpolate {
	
	private InterpolateType type;
	private Integer value;

	public InterpolateType getType() {
		return type;
	}

	public void setType(InterpolateType type) {
		this.type = type;
		
	}

	public Integer getValue() {
		return this.value;
	}

	public void setValue(Integer value) {
		this.value = value;
		
	}

}
