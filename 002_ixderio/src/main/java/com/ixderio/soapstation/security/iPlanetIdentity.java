package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.directoryservice.LDAPDirectoryService;

import java.util.Map;

/**
 * The Identity for the iPlanet directory service. This is a subclass of
 * the generic LdapUserImpl class.
 */
public class iPlanetIdentity extends LdapUserImpl {

    /**
     * Create an iPlanetIdentity object.
     * @param theDirectoryService The directory service.
     * @param theDN the DN to be used.
     * @param theAttributes A Map of attributes; the login name is read from "uid".
     */
	public iPlanetIdentity(LDAPDirectoryService theDirectoryService, String theDN, Map<String, Object> theAttributes, String theClassName) throws APIException {
        super(theDirectoryService, theDN, theAttributes, theClassName);

        // The login name comes from the "uid" attribute and is null if that attribute is absent;
        // it is set after the superclass constructor has run.
        itsLoginName = (String) theAttributes.get("uid");

        // Group membership is computed only after the login name is set.
        computeUserEntitiesMembership();
    }

}
