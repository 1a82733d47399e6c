package com.ixderio.uddi.plugin;

/**
 * Carries a single business service key. It is null until it is set.
 */
public class ContainsBusinessServiceContext implements IInquiry.IContainsBusinessServiceContext {

	/**
	 * Get the key of the business service to inquire about from the UDDI
	 * handlers.
	 */
	public String getBusinessServiceKey() {
		// Returns null if no key has been set.
		return itsBusinessServiceKey;
	}

	/**
	 * Set the key of the business service to inquire about from the UDDI
	 * handlers.
	 */
	public void setBusinessServiceKey(String businessServiceKey) {
		itsBusinessServiceKey = businessServiceKey;
	}

	/**
	 * Member variables
	 */
	private String itsBusinessServiceKey;
}
