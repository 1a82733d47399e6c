package com.ixderio.deployment;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

import java.util.Date;

/**
 * Records the outcome of an export profile's uploads as BaseData. It keeps the dates of the last
 * attempt and last success, a message, a detail message and the last uploaded hash. Getters call
 * get() and setters bracket their assignment with preSet() and postSet(). An override reports that
 * the record never affects provisioning.
 */
public class ExportProfileStatus extends BaseData
{

	///////////////////////////////////////////////////////////////////////////

	private Date itsLastSuccess;
	/**
	 * Kept apart from itsLastSuccess, so the two dates can differ when the latest attempt did not
	 * succeed.
	 */
	private Date itsLastAttempt;
	private String itsMessage;
	private String itsDetailMessage;
	/**
	 * Updated only through setLastUploadedHash; nothing in this class compares it with another
	 * hash.
	 */
	private String itsLastUploadedHash;

	///////////////////////////////////////////////////////////////////////////

	public void setLastSuccess(Date theLastSuccess) throws APIException
	{
		preSet();
		itsLastSuccess = theLastSuccess;
		postSet();
	}

	public Date getLastSuccess() throws APIException
	{
            get();
            return itsLastSuccess;
	}

	public void setLastAttempt(Date theLastAttempt) throws APIException
	{
            preSet();
            itsLastAttempt = theLastAttempt;
            postSet();
	}

	public Date getLastAttempt() throws APIException
	{
            get();
            return itsLastAttempt;
	}

	public void setMessage(String theMessage) throws APIException
	{
            preSet();
            itsMessage = theMessage;
            postSet();
	}

	public String getMessage() throws APIException
	{
            get();
            return itsMessage;
	}

	public void setDetailMessage(String theDetailMessage) throws APIException
	{
            preSet();
            itsDetailMessage = theDetailMessage;
            postSet();
	}

	public String getDetailMessage() throws APIException
	{
            get();
            return itsDetailMessage;
	}

	public String getLastUploadedHash() throws APIException
	{
            get();
            return itsLastUploadedHash;
	}

	public void setLastUploadedHash(String theHash) throws APIException
	{
            preSet();
            itsLastUploadedHash = theHash;
            postSet();
	}

	/**
	 * Overrides the BaseData answer so this record always reports that it does not affect
	 * provisioning, whatever its fields hold.
	 */
	@Override
	public boolean affectsProvisioning() throws APIException
	{
            return false;
	}

	///////////////////////////////////////////////////////////////////////////

}
