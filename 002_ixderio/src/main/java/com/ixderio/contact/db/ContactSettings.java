package com.ixderio.contact.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.AuthenticatorLC;

/**
 * Settings of the contacts taken from one user directory.
 */
public class ContactSettings extends BaseData {

    protected AuthenticatorLC itsUserDirectory;

    public AuthenticatorLC getUserDirectory() throws APIException { get(); return itsUserDirectory; }
    public void setUserDirectory(AuthenticatorLC theValue) throws APIException { preSet(); itsUserDirectory = theValue; postSet(); }
}
