/*
 * Holds the list of SSTRole objects that belong to a policy; the list is read through get() and
 * replaced whole through setRoles, and the validation override adds no checks.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

import java.util.List;

public class SSTPolicy extends BaseData
{

    ///////////////////////////////////////////////////////////////////////
    //
    //  Fields
    //
    ///////////////////////////////////////////////////////////////////////

    private SSTRole.VectorOf itsRoles;

    ///////////////////////////////////////////////////////////////////////
    //
    //  Accessors
    //
    ///////////////////////////////////////////////////////////////////////

    public SSTRole.VectorOf getRoles() throws APIException
    {
        get();
        return itsRoles;
    }

    public void setRoles(SSTRole.VectorOf roles) throws APIException
    {
        preSet();
        // The caller's list object itself is stored, so later changes the caller makes to that
        // list are seen through getRoles.
        itsRoles = roles;
        postSet();
    }

    ///////////////////////////////////////////////////////////////////////
    //
    //  Overrides
    //
    ///////////////////////////////////////////////////////////////////////

    protected void subValidate(List<APIException> errors) throws APIException
    {
    }

}
