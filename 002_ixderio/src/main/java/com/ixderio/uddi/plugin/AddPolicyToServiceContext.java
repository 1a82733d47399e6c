package com.ixderio.uddi.plugin;

/**
 * Holds the inputs for adding a policy to a service. Both fields start as null and nothing here
 * checks them.
 */
public class AddPolicyToServiceContext implements IPublisher.IAddPolicyToServiceContext {

	private IBusinessService itsBusinessService;

	private String itsPolicyLocation;

	/**
	 * Get the IBusinessService that will have the policy info added to it.
	 */
	public IBusinessService getService() {
		// Returns the same object that was stored, not a copy.
		return itsBusinessService;
	}

	/**
	 * Set the IBusinessService that will have the policy info added to it.
	 */
	public void setService(IBusinessService service) {
		itsBusinessService = service;
	}

	/**
	 * Get the policy location.
	 */
	public String getPolicyLocation() {
		return itsPolicyLocation;
	}

	/**
	 * Set the policy location.
	 */
	public void setPolicyLocation(String policyLocation) {
		itsPolicyLocation = policyLocation;
	}
}
