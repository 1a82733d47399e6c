/*
 * A stored purge rule made of a type, an enabled flag and a retention threshold, with boxed
 * getters and setters plus primitive wrappers. DBMaintenanceConfig reads the type, flag and
 * threshold to pick the rules and write their "flag=threshold" purge arguments.
 */
package com.ixderio.dbmaintenance.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

public class DBMaintenanceRule
    extends BaseData
{
    /**
     * A null value here is turned into a primitive by BaseData.booleanValue through _getIsEnabled.
     */
    protected Boolean itIsEnabled;
    protected DBMaintenanceRuleType itsType;
    /**
     * The threshold is counted in the unit set by the type's display units, for example days for
     * auditing and hours for RF.
     */
    protected Integer itsThreshold;

    public static class VectorOf extends TypedVector<DBMaintenanceRule>
    {
        public VectorOf() { super(); }
        public VectorOf(int vSize) { super(vSize); }
        public VectorOf(Collection<? extends DBMaintenanceRule> c) { super(c); }

        public DBMaintenanceRule typedGet(int index) { return get(index); }
    }

    public Boolean getIsEnabled() throws APIException {
        get();
        return itIsEnabled;
    }
    public void    setIsEnabled(Boolean aIsEnabled) throws APIException {
        preSet();
        itIsEnabled = aIsEnabled;
        postSet();
    }

    public DBMaintenanceRuleType getType() throws APIException {
        get();
        return itsType;
    }
    public void setType(DBMaintenanceRuleType aType) throws APIException {
        preSet();
        itsType = aType;
        postSet();
    }

    public Integer getThreshold() throws APIException {
        get();
        return itsThreshold;
    }
    public void setThreshold(Integer aThreshold) throws APIException {
        preSet();
        itsThreshold = aThreshold;
        postSet();
    }

    public boolean _getIsEnabled() throws APIException {
        return booleanValue(getIsEnabled());
    }
    public void    _setIsEnabled(boolean aIsEnabled) throws APIException {
        // Stores the shared Boolean constants rather than new instances.
        if (aIsEnabled) {
            setIsEnabled(Boolean.TRUE);
        } else {
            setIsEnabled(Boolean.FALSE);
        }
    }

    public int _getThreshold() throws APIException {
        // Callers building purge arguments use this primitive form, so a null threshold is
        // resolved by BaseData.intValue.
        return intValue(getThreshold());
    }
    public void _setThreshold(int aThreshold) throws APIException {
        setThreshold(new Integer(aThreshold));
    }

    //
    // Validation
    //

    @Override
	protected void subValidate(List<APIException> exceptions)
        throws APIException
    {
        super.subValidate(exceptions);

        // A rule without a type fails validation.
        Util.validateNotIsBlank(exceptions, this, "type", itsType, false);
    }

    public String _getKeyID() throws APIException
    {
        // The key id is derived from the type's string form plus ".KeyID". getType throws if the
        // type cannot be read, and a null type would fail on toString.
        return getType().toString()+".KeyID";
    }
}
