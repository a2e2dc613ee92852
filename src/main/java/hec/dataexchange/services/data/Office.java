/*
 * Office record with an id, a name and a description, serializable as XML.
 */
package hec.dataexchange.services.data;

public interface Office extends XmlSerializable {

	final static String OFFICE = "office";

	public String getName();
	public void setName(String value);
	
	public String getDescription();
	public void setDescription(String value);
	
	public String getId();
	public void setId(String id);
}
