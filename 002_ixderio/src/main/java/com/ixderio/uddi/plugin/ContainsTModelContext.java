package com.ixderio.uddi.plugin;

/**
 * Holds a tModel key and a compatibility string. Both are null until set.
 */
public class ContainsTModelContext implements IInquiry.IContainsTModelContext {

	/**
	 * Get the key of the TModel to inquire about from the UDDI handlers.
	 */
	public String getTModelKey() {
		return itsTModelKey;
	}

	/**
	 * Set the key of the TModel to inquire about from the UDDI handlers.
	 */
	public void setTModelKey(String tModelKey) {
		itsTModelKey = tModelKey;
	}

	/**
	 * Get the compatibility of the TModel.
	 */
	public String getCompatibility() {
		return itsCompatibility;
	}

	/**
	 * Set the compatibility of the TModel.
	 */
	public void setCompatibility(String compatibility) {
		itsCompatibility = compatibility;
	}

	/**
	 * Member variables
	 */
	private String itsTModelKey;
	private String itsCompatibility;
}
