/*
 * Deprecated holder that pairs a logical ID with an unsorted list of condition entries;
 * MultiValueConditionConfig maps its obsolete "entries" property to this type and, during
 * conversion, marks each listed entry as published.
 */
package com.ixderio.mvcondition.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;

@Deprecated
public class MultiValueConditionEntries extends BaseData{
    
    public String getLogicalID () throws APIException {
        get();
        return itsLogicalID;
    }

    public void setLogicalID (String pLogicalID) throws APIException {
        preSet();
        itsLogicalID = pLogicalID;
        postSet();
    }

    private String itsLogicalID;

    /**
     * Unlike the logical ID getter, this one calls get(true) before returning the list.
     */
    public MultiValueConditionEntry.UnsortedVectorOf getValues () throws APIException {
        get(true);
        return itsValues;
    }

    public void setValues (MultiValueConditionEntry.UnsortedVectorOf pValues) throws APIException {
        preSet();
        itsValues = pValues;
        postSet();
    }

    private MultiValueConditionEntry.UnsortedVectorOf itsValues;

    /**
     * Entries are cascade-deleted with this holder.
     */
    static final FieldInfo itsValuesInfo =
        new FieldInfo(128, (String) null).addDeleteFlag(FieldInfo.kDeleteCascade).addGraphFlag(1);

    static final FieldInfo itsLogicalIDInfo = new FieldInfo(true, true);

}
