package com.ixderio.uddi.plugin;

/**
 * Holds two URLs, both null until set. Nothing here checks their format.
 */
public class GetBusinessServiceCategoriesContext implements IPublisher.IGetBusinessServiceCategoriesContext {

	/**
	 * Get the endpoint URL of the SOAP service.
	 */
	public String getEndpointURL() {
		return itsEndpointURL;
	}

	/**
	 * Set the endpoint URL of the SOAP service.
	 */
	public void setEndpointURL(String endpointURL) {
		itsEndpointURL = endpointURL;
	}

	/**
	 * Get the WSDL URL of the SOAP service.
	 */
	public String getWsdlURL() {
		return itsWsdlURL;
	}

	/**
	 * Set the WSDL URL of the SOAP service.
	 */
	public void setWsdlURL(String wsdlURL) {
		itsWsdlURL = wsdlURL;
	}

	/**
	 * member variables
	 */
	private String itsEndpointURL;
	private String itsWsdlURL;
}
