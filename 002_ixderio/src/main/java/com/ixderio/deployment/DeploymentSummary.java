/*
 * Stores an export result's key ID together with a hash value as a BaseData record. Each getter
 * calls get() first, and each setter brackets its assignment with preSet() and postSet(). Nothing
 * in this class links the two fields; callers set them independently.
 */
package com.ixderio.deployment;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

public class DeploymentSummary extends BaseData
{

	///////////////////////////////////////////////////////////////////////////

	private String itsExportResultKeyID;
	private String itsHashValue;

	///////////////////////////////////////////////////////////////////////////

	public String getExportResultKeyID() throws APIException
	{
		get();
		return itsExportResultKeyID;
	}

	public void setExportResultKeyID(String theExportResultKeyID)
		throws APIException
	{
		preSet();
		itsExportResultKeyID = theExportResultKeyID;
		postSet();
	}

	public String getHashValue() throws APIException
	{
		get();
		return itsHashValue;
	}

	public void setHashValue(String theHashValue) throws APIException
	{
		preSet();
		itsHashValue = theHashValue;
		postSet();
	}

	///////////////////////////////////////////////////////////////////////////

}
