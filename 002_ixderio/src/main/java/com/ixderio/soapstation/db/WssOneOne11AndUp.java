/*
 * Holds one setting, whether signature confirmation is required, as a nullable Boolean; the getter
 * calls get() first and the setter brackets the assignment with preSet and postSet.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

/**
 * Security information for WS-Security 1.1 and above.
 */
public class WssOneOne11AndUp
extends BaseData
{
	private Boolean itsRequireSignatureConfirmation;
	///////////////////////////////////////////////////////////////////////////

	// Accessors ------------------------------------------------------------

	public Boolean getRequireSignatureConfirmation()
			throws APIException
	{
		get();
		return itsRequireSignatureConfirmation;
	}

	public void setRequireSignatureConfirmation(Boolean aRequireSignatureConfirmation)
			throws APIException
	{
		preSet();
		itsRequireSignatureConfirmation = aRequireSignatureConfirmation;
		postSet();
	}
}
