/*
 * Base for tasks that act on one existing config record, given either by a name attribute or by an
 * Ant refid. When a name is set it wins: a probe of _getRefType with that key name is searched in
 * the config, and itMustExists chooses findFirst or findFirstIfExists. Otherwise the refid is
 * resolved.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;

import org.apache.tools.ant.types.Reference;

public abstract class RefTaskBase extends SOAPstationTaskBase {
    protected BaseData itsFound;
    protected boolean itMustExists = true;
    protected Reference itsRefid;
    protected String itsName;

    public void setRefid(Reference aVal) {
        itsRefid = aVal;
    }

    public void setName(String aVal) {
        itsName = aVal;
    }

    /**
     * This returns null here, so a subclass used with the name attribute must override it, or
     * _getBDToFind fails.
     */
    protected Class _getRefType() {
        return null;
    }

    protected BaseData _getBDToFind() throws Exception {
        // newInstance needs the type to have an accessible no-argument constructor.
        BaseData lBD = (BaseData) _getRefType().newInstance();
        lBD.setKeyName(itsName);
        return lBD;
    }

    protected BaseData locateBaseData() throws Exception {
        return doFind();
    }
    protected String locateBaseDataID() throws Exception {
        BaseData lFound = doFind();
        // Returns null instead of failing when neither lookup finds a record.
        if (lFound == null)
            return null;
        return lFound.getKeyID();
    }

    protected BaseData doFind() throws Exception {
        if (itsName != null) {
            if (itMustExists)
                return _getConfig().findFirst(_getBDToFind());
            else
                return _getConfig().findFirstIfExists(_getBDToFind());
        } else
            return locateBaseData(itsRefid);
    }
}
