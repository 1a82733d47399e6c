/*
 * An item with a key ID and a revision number that can reach both its own revision manager and the
 * active one.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public interface IRevisionable {
    
	String getKeyID();
	IRevisionMgr fetchRevisionMgr() throws APIException;
	IRevisionMgr fetchActiveRevisionMgr() throws APIException;
	void setRevisionNumber(Integer revisionNumber) throws APIException;
	Integer getRevisionNumber() throws APIException;

}
