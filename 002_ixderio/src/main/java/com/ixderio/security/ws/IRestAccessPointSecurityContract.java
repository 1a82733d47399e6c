package com.ixderio.security.ws;

import com.ixderio.soapstation.db.IAccessPointSecurityContract;

/**
 * Interface for access to ReST specific access point contract information.
 */
public interface IRestAccessPointSecurityContract extends IAccessPointSecurityContract
{

}
