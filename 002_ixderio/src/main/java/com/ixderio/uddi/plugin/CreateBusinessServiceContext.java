package com.ixderio.uddi.plugin;

import java.util.List;

/**
 * All fields start as null. The policy URL list is raw, so its element type is not checked.
 */
public class CreateBusinessServiceContext implements IPublisher.ICreateBusinessServiceContext {

	/**
	 * Get the URL that points to the WSDL document that describes the service.
	 */
	public String getWsdlLocation() {
		return itsWsdlLocation;
	}

	/**
	 * Set the URL that points to the WSDL document that describes the service.
	 */
	public void setWsdlLocation(String wsdlLocation) {
		itsWsdlLocation = wsdlLocation;
	}

	/**
	 * Get the URLs for all the policies associated with the service
	 */
	public List getPolicyURLs() {
		// Returns the stored list itself, or null if none was set.
		return itsPolicyURLs;
	}

	/**
	 * Set the URLs for all the policies associated with the service
	 */
	public void setPolicyURLs(List policyURLs) {
		// Keeps the caller's list without copying it, and accepts any element type.
		itsPolicyURLs = policyURLs;
	}

	/**
	 * Get the Endpoint for the service
	 */
	public String getEndpointLocation() {
		return itsEndpointLocation;
	}

	/**
	 * Set the Endpoint for the service
	 */
	public void setEndpointLocation(String endpointLocation) {
		itsEndpointLocation = endpointLocation;
	}

	/**
	 * Get the service name.
	 */
	public String getServiceName() {
		return itsServiceName;
	}

	/**
	 * Set the service name.
	 */
	public void setServiceName(String serviceName) {
		itsServiceName = serviceName;
	}

	/**
	 * Member variables
	 */
	private String itsWsdlLocation;
	private List itsPolicyURLs;
	private String itsEndpointLocation;
	private String itsServiceName;
}
