/*
 * Contract for a browser service that creates or opens a browser from a map of named parameters,
 * closes it or brings it to the front, sets an interval, takes window listeners, tells whether a
 * given object is one of its browsers, and returns the records of a DataStore as a list of
 * strings.
 */
package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.DataStore;

import java.awt.event.WindowListener;
import java.util.List;
import java.util.Map;

public interface IBrowserFactory {
	public static final String PARENT="parent";
	public static final String TITLE="title";
	public static final String NETWORKED="networked";
	public static final String FILENAME="filename";
	public static final String TYPE="type";
	public static final String DATASTORE="datastore";
	public static final String MULTIPLE_SELECTION="multipleselection";
	Object newInstance(Map<String,Object> params);
	void openBrowser(Map<String,Object> params);
	void closeBrowser();
	void setInterval(int interval);
	String getTitle(String name);
	void addWindowListener(WindowListener wl);
	boolean isBrowser(Object o);
	public List<String> getAllRecords(DataStore dataStore);
	void toFront();
}
