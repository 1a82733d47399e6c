/*
 * Serializable snapshot of what was published to a UDDI server: key name, WSDL URL, description
 * and SOAP endpoint. UDDIPublication.uddiPublishStatus compares these fields one by one with the
 * current access point.
 */
package com.ixderio.soapstation.db;

import java.io.Serializable;

/** Holds the information for a UDDI server */
public class UDDIServerData implements Serializable, Cloneable {
	public String getKeyName() {
		return itsKeyName;
	}

	public void setKeyName( String name ) {
		itsKeyName = name;
	}

	public String getWsdlURL() {
		return itsWsdlURL;
	}

	public void setWsdlURL( String url ) {
		itsWsdlURL = url;
	}

	public String getDescription() {
		return itsDescription;
	}

	public void setDescription( String itsDescription ) {
		this.itsDescription = itsDescription;
	}

	public String getSoapEndpoint() {
		return itsSoapEndpoint;
	}

	public void setSoapEndpoint( String soapEndpoint ) {
		itsSoapEndpoint = soapEndpoint;
	}

	/**
	 * Fields start as empty strings rather than null, so a new instance returns null from a getter
	 * only after a setter has stored null.
	 */
	private String itsKeyName = "";
	private String itsWsdlURL = "";
	private String itsDescription = "";
	private String itsSoapEndpoint = "";
}
