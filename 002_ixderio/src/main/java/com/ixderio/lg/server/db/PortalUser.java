package com.ixderio.lg.server.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.DimMember;

import java.util.List;

/**
 * A user of the portals (his key name is his user name): the portal he sees and, optionally, the
 * dimension member that filters what it shows him.
 */
public class PortalUser extends BaseData
{
    private static final long serialVersionUID = 1L;

    protected Portal itsPortal;
    protected DimMember itsFilter;

    public Portal getPortal() throws APIException
    {
        get();
        return itsPortal;
    }

    public void setPortal(Portal _portal) throws APIException
    {
        preSet();
        itsPortal = _portal;
        postSet();
    }

    public DimMember getFilter() throws APIException
    {
        get();
        return itsFilter;
    }

    public void setFilter(DimMember _filter) throws APIException
    {
        preSet();
        itsFilter = _filter;
        postSet();
    }

    protected void subValidate(List<APIException> _errors) throws APIException
    {
        // The base checks run first, and each failure is added to _errors.
        super.subValidate(_errors);
        Util.validateNotIsBlank(_errors, this, "keyName", itsKeyName, false);
        // A user needs a key name and a portal. The filter is optional.
        Util.validateNotIsBlank(_errors, this, "portal", itsPortal, false);
    }
}
