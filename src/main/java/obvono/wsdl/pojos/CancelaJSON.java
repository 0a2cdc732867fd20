/*
 * Serializable holder for two strings, cer and key, each read and written only through its own
 * getter and setter.
 */
package obvono.wsdl.pojos;

import java.io.Serializable;

public class CancelaJSON implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String cer;
	private String key;
	
	public String getCer() {
		return cer;
	}
	public void setCer(String cer) {
		this.cer = cer;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
}
