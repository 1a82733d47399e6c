package com.ixderio.soapapi.anttask;

/**
Returns the location of a BaseData entry in the SOAP Station db.
 */
public interface IBaseDataKeyID
{
	/**
	If there is a single local instance of this task, then return the keyid for the
	database item that was worked on.
	 */
	public String getKeyID();
}
