package com.ixderio.security.ws;

import com.ixderio.soapstation.db.IApplicationSecurityContract;

/**
 * Interface for access to ReST specific application contract information.
 */
public interface IRestApplicationSecurityContract extends IApplicationSecurityContract
{

}
