/*
 * Declares create, update, delete and lookup calls for SSTRole objects, plus two list calls.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.SSTRole;

public interface IRoleTask extends ITask {

    // Role

    public String createRole(SSTRole role) throws APIException;

    public void updateRole(SSTRole role) throws APIException;

    public void deleteRole(String roleID) throws APIException;

    public SSTRole retrieveRole(String roleID) throws APIException;

    public SSTRole.VectorOf getAllRoles() throws APIException;

    /**
     * Narrows the list to one authenticator id, whereas getAllRoles takes no filter.
     */
    public SSTRole.VectorOf getAuthenticatorRoles(String authenticatorID) throws APIException;

}
