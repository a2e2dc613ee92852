/*
 * Describes an email exchange action: sender, to, cc and bcc recipient lists, subject, body,
 * attachments and the mail server host, port, user and password. Because it extends
 * ExchangeAction, it fits the ExchangeAction lists that PostExchange returns, and it is
 * XML-serializable through that parent.
 */
package hec.dataexchange.services.data;

import java.util.List;

public interface Email extends ExchangeAction {

	static final String EMAIL = "email";
	static final String DESCRIPTION = "description";
	static final String FROM = "from";
	static final String TO = "to";
	static final String CC = "cc";
	static final String BCC = "bcc";
	static final String SUBJECT = "subject";
	static final String BODY = "body";
	static final String ATTACHMENT = "attachment";
	static final String HOST = "host";
	static final String PORT = "port";
	static final String USER = "user";
	static final String PASS = "pass";
	
	public String getDescription();
	public void setDescription(String value);
	
	public String getHost();
	public void setHost(String value);
	
	/**
	 * The port is a String here, unlike the int port of DataStoreNetwork, so this type itself
	 * imposes no numeric range.
	 */
	public String getPort();
	public void setPort(String value);
	
	public String getUser();
	public void setUser(String value);
	
	public String getPassword();
	public void setPassword(String value);
	
	public String getFrom();
	public void setFrom(String value);
	
	public List<String> getTo();
	public void setTo(List<String> value);
	
	public List<String> getCC();
	public void setCC(List<String> value);
	
	public List<String> getBCC();
	public void setBCC(List<String> value);
	
	public String getSubject();
	public void setSubject(String value);
	
	public String getBody();
	public void setBody(String value);
	
	public List<String> getAttachment();
	public void setAttachment(List<String> value);
	
	
}
