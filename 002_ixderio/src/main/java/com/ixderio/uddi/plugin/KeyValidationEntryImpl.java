package com.ixderio.uddi.plugin;

/**
 * This TModel key validation entry indicates that a particular TModel key
 * should be validated.
 */
public class KeyValidationEntryImpl implements IPublisher.IKeyValidationEntry {

	/**
	 * These are the only two reference types that the checks below recognize. Any other value,
	 * including null, makes both checks return false.
	 */
	static final public String TMODEL = "TModel";
	static final public String BUSINESS_SERVICE = "BusinessService";

	/**
	 * Constructor
	 */
	public KeyValidationEntryImpl(String tmodelKey, String refType) {
		itsTModelKey = tmodelKey;
		itsRefType = refType;
	}

	/**
	 * Get the TModel key that specifies which TModel should be checked for
	 * validity.
	 */
	public String getTModelKey() {
		return itsTModelKey;
	}

	/**
	 * Is this TModel key a reference to a TModel.
	 */
	public boolean isReferenceToTModel() {
		// The constant is on the left of equals, so a null reference type returns false instead of
		// throwing.
		return (TMODEL.equals(itsRefType));
	}

	/**
	 * Is this TModel key a reference to a BusinessService.
	 */
	public boolean isReferenceToBusinessService() {
		return (BUSINESS_SERVICE.equals(itsRefType));
	}

	/**
	 * Member variables
	 */
	private String itsTModelKey;
	private String itsRefType;
}
