/*
 * A start and end time that can be read and written as long values, Dates or strings, with a
 * validity check and clearTimes.
 */
package hec.dataexchange.services.data;

import hec.data.l;

import java.util.Date;

public interface TimeWindow extends XmlSerializable {

	String TIMEWINDOW 	= "timewindow";
	String STARTTIME 	= "starttime";
	String ENDTIME 		= "endtime";
	
	/**
	 * The long and Date getters declare exception type l; the string accessors and all of the
	 * setters declare none.
	 */
	public long getStartTime() throws l;
	public void setStartTime(long time);

	public long getEndTime() throws l;
	public void setEndTime(long time);
	
	public Date getStartDate() throws l;
	public void setStartDate(Date time);

	public Date getEndDate() throws l;
	public void setEndDate(Date time);
	
	public String getStart();
	public void setStart(String time);
	
	public String getEnd();
	public void setEnd(String time);
	
	public boolean isValid();
	public void clearTimes();
}
