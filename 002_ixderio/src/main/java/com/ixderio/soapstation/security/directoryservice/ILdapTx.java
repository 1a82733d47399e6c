/*
 * Describes one unit of work run against an open LDAP connection.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;

import javax.naming.NamingException;

public interface ILdapTx {

    public void execute(LDAPConnection ldapConnection) throws NamingException, APIException;
}
