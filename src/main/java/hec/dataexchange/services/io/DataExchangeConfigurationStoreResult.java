/*
 * Mutable tally from storing a configuration: counts of sets inserted and updated and of mappings
 * inserted, updated and deleted. The constructor sets all five at once and each setter changes
 * one. The fields are plain ints with no range checks, so negative values or overflowed sums pass
 * through unchanged.
 */
package hec.dataexchange.services.io;

public class DataExchangeConfigurationStoreResult {
	private int setsInserted;
	private int setsUpdated;
	private int mappingsInserted;
	private int mappingsUpdated;
	private int mappingsDeleted;
	/**
	 * Argument order is sets inserted, sets updated, then mappings inserted, updated and deleted;
	 * all five are ints, so swapped arguments still compile.
	 */
	public DataExchangeConfigurationStoreResult(int setsInserted,
			  									int setsUpdated,
			  									int mappingsInserted,
			  									int mappingsUpdated,
			  									int mappingsDeleted) {
		this.setsInserted = setsInserted;
		this.setsUpdated = setsUpdated;
		this.mappingsInserted = mappingsInserted;
		this.mappingsUpdated = mappingsUpdated;
		this.mappingsDeleted = mappingsDeleted;
	}
	public int getMappingsDeleted() {
		return mappingsDeleted;
	}
	public void setMappingsDeleted(int mappingsDeleted) {
		this.mappingsDeleted = mappingsDeleted;
	}
	public int getMappingsInserted() {
		return mappingsInserted;
	}
	public void setMappingsInserted(int mappingsInserted) {
		this.mappingsInserted = mappingsInserted;
	}
	public int getMappingsUpdated() {
		return mappingsUpdated;
	}
	public void setMappingsUpdated(int mappingsUpdated) {
		this.mappingsUpdated = mappingsUpdated;
	}
	public int getSetsInserted() {
		return setsInserted;
	}
	public void setSetsInserted(int setsInserted) {
		this.setsInserted = setsInserted;
	}
	public int getSetsUpdated() {
		return setsUpdated;
	}
	public void setSetsUpdated(int setsUpdated) {
		this.setsUpdated = setsUpdated;
	}
}
