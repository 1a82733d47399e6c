package com.ixderio.lg.server.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * A portal: a named view of the network that shows its members (LG nodes and other call sites).
 * One portal may be the default portal, the one shown to a user who has none of his own.
 */
public class Portal extends BaseData
{
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other VectorOf classes here, this one has no typedGet.
     */
    public static class VectorOf extends TypedVector<Portal>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends Portal> _c)
        {
            super(_c);
        }
    }

    protected IDObject.VectorOf itsMembers;
    /** Set on the default portal only; kept by the server and not sent (no getter shows it). */
    protected Boolean itIsDefaultPortal;

    public IDObject.VectorOf getMembers() throws APIException
    {
        get();
        return itsMembers;
    }

    public void setMembers(IDObject.VectorOf _members) throws APIException
    {
        preSet();
        itsMembers = _members;
        postSet();
    }

    public boolean fetchIsDefaultPortal() throws APIException
    {
        get();
        return booleanValue(itIsDefaultPortal);
    }

    public void updateIsDefaultPortal(boolean _default) throws APIException
    {
        preSet();
        // Clearing the flag stores null rather than FALSE, so a portal that is not the default
        // holds no value. fetchIsDefaultPortal reads it through booleanValue.
        itIsDefaultPortal = _default ? Boolean.TRUE : null;
        postSet();
    }

    protected void subValidate(List<APIException> _errors) throws APIException
    {
        super.subValidate(_errors);
        // The base checks run first. A blank key name adds an error to _errors instead of
        // throwing.
        Util.validateNotIsBlank(_errors, this, "keyName", itsKeyName, false);
    }
}
