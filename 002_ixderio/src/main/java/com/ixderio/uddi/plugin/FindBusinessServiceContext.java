package com.ixderio.uddi.plugin;

import java.util.List;

/**
 * Holds the search criteria for a business service lookup. Fields that are never set stay null, or
 * 0 and false for the primitives.
 */
public class FindBusinessServiceContext implements IInquiry.IFindBusinessServiceContext {

	/**
	 * Get the name of the business service to inquire about from the UDDI
	 * handlers.
	 */
	public String getServiceName() {
		return itsServiceName;
	}

	/**
	 * Set the name of the business service to inquire about from the UDDI
	 * handlers.
	 */
	public void setServiceName(String serviceName) {
		this.itsServiceName = serviceName;
	}

	/**
	 * Get the WSDL URL to inquire about from the UDDI handlers.
	 */
	public String getWsdlURL() {
		return itsWsdlURL;
	}

	/**
	 * Set the WSDL URL to inquire about from the UDDI handlers.
	 */
	public void setWsdlURL(String wsdlUrl) {
		this.itsWsdlURL = wsdlUrl;
	}

	/**
	 * Set the AccessPoint URL to inquire about from the UDDI handlers.
	 */
	public void setEndpointUri(String endpointUri) {
		this.itsEndpointUri = endpointUri;
	}

	/**
	 * Get the AccessPoint URL to inquire about from the UDDI handlers.
	 */
	public String getEndpointUri() {
		return itsEndpointUri;
	}

	/**
	 * Set the Policy URL to inquire about from the UDDI handlers.
	 */
	public void setPolicyUrl(String policyUrl) {
		this.itsPolicyUrl = policyUrl;
	}

	/**
	 * Get the Policy URL to inquire about from the UDDI handlers.
	 */
	public String getPolicyUrl() {
		return itsPolicyUrl;
	}

	/**
	 * Set the local name associated with BindingTemplate.
	 */
	public void setBindingLocalName(String localName) {
		this.itsBindingLocalName = localName;
	}

	/**
	 * Get the local name associated with BindingTemplate
	 */
	public String getBindingLocalName() {
		return itsBindingLocalName;
	}

	/**
	 * Set the XML namespace value for the BindingTemplate.
	 */
	public void setBindingXmlNs(String xmlNs) {
		itsBindingXmlNs = xmlNs;
	}

	/**
	 * Get the XML namespace value for the BindingTemplate.
	 */
	public String getBindingXmlNs() {
		return itsBindingXmlNs;
	}

	/**
	 * Get the maximum number of results the UDDI handler should return.
	 */
	public int getMaxResults() {
		// The value is 0 when never set. This class does not say what 0 means for the handler.
		return itsMaxResults;
	}

	/**
	 * Set the maximum number of results the UDDI handler should return.
	 */
	public void setMaxResults(int max) {
		// Any int is accepted, including negative values. No range check is made here.
		itsMaxResults = max;
	}

	/**
	 * Get the key of the business entity to associate with the inquiry.
	 */
	public String getBusinessEntityKey() {
		return itsBusinessEntityKey;
	}

	/**
	 * Set the key of the business entity to associate with the inquiry.
	 */
	public void setBusinessEntityKey(String businessEntityKey) {
		itsBusinessEntityKey = businessEntityKey;
	}

	/**
	 * Get the list of URL's from the WSDL.
	 */
	public List<String> getURLs() {
		// Returns the stored list itself, or null if none was set.
		return itsURLs;
	}

	/**
	 * Set the list of URL's from the WSDL.
	 */
	public void setURLs(List<String> urls) {
		// Keeps the caller's list without copying it.
		itsURLs = urls;
	}

	/**
	 * Get whether the search should be approximate.
	 */
	public boolean getIsApproximateSearch() {
		// Defaults to false, meaning approximate search is off unless it is set.
		return itIsApproximateSearch;
	}

	/**
	 * Set whether the search should be approximate.
	 */
	public void setIsApproximateSearch(boolean isApproximateSearch) {
		itIsApproximateSearch = isApproximateSearch;
	}

	/**
	 * Member variables
	 */
	private String itsServiceName;
	private String itsWsdlURL;
	private String itsEndpointUri;
	private String itsPolicyUrl;
	private String itsBindingLocalName;
	private String itsBindingXmlNs;
	private int itsMaxResults;
	private String itsBusinessEntityKey;
	private List<String> itsURLs;
	private boolean itIsApproximateSearch;
}
