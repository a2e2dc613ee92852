/*
 * Declares a factory that creates and controls a browser window from a string-keyed map of
 * component data. It also registers window listeners, derives titles from an outline title and
 * brings the window to the front.
 */
package hec.dataexchange.services.b;

import hec.dataexchange.services.data.DataStore;

import java.awt.event.WindowListener;
import java.util.List;
import java.util.Map;

public interface IBrowserFactory {
	public static final String PARENT = "parent";
	public static final String TITLE = "title";
	public static final String NETWORKED = "networked";
	public static final String FILENAME = "filename";
	public static final String TYPE = "type";
	public static final String DATASTORE = "datastore";
	
	public Object newInstance(Map<String, Object> componentData);

	public void openBrowser(Map<String, Object> componentData);

	public void closeBrowser();

	/**
	 * The interval is a plain int whose unit the implementation decides.
	 */
	public void setInterval(int interval);

	public String getTitle(String outlineTitle);

	public void addWindowListener(WindowListener list);

	public boolean isBrowser(Object source);

	/**
	 * Returns the data store's records as a list of strings.
	 */
	public List<String> getAllRecords(DataStore dataStore);
	
	public void toFront();
}
