package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** This class holds data for a CC Association Inbound selectivity element.
 *  It is associated with a <i>SvcOperation</i>.
 *  The KeyID of this object is set by the parent <i>SvcOperation</i>
 *
 */
public class CCAssociationInbound extends CCAssociation {

    public static class VectorOf extends TypedVector<CCAssociationInbound> {
        //Do not mark as default constructor {}.
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity);}
        public VectorOf(Collection<? extends CCAssociationInbound> c) { super(c);}
        public CCAssociationInbound typedGet(int index) {
            return get(index);
        }
    }

    public static String KEY_ID_SUFFIX = "-inbound" ;

    /** fields as defined in the DB */

    protected VectorOfString itsSelectedMsgFieldNames;
    protected Boolean itIgnoresMessageLGHeaders ;
    protected Boolean itDeletesOnlyOnExpiration ;

    /** transient members */
    protected transient Set<String> itsSelectedMsgFieldSet;


    // Get and Set methods for the itsSelectedMsgFieldNames member
    public VectorOfString getSelectedMsgFieldNames() throws APIException {
        get();
        return itsSelectedMsgFieldNames ;
    }
    public void setSelectedMsgFieldNames(VectorOfString msgFieldNames) throws APIException {
        preSet();
        this.itsSelectedMsgFieldNames = msgFieldNames ;
        postSet();
    }

    // Get and Set methods for the itIgnoresMessageLGHeaders member
    public Boolean getIgnoresMessageLGHeaders() throws APIException {
        get();
        return itIgnoresMessageLGHeaders ;
    }
    public void setIgnoresMessageLGHeaders(Boolean ignores) throws APIException {
        preSet();
        this.itIgnoresMessageLGHeaders = ignores ;
        postSet();
    }

    // Get and Set methods for the itDeletesOnlyOnExpiration member
    public Boolean getDeletesOnlyOnExpiration() throws APIException {
        get();
        return itDeletesOnlyOnExpiration ;
    }
    public void setDeletesOnlyOnExpiration(Boolean onlyOnExp) throws APIException {
        preSet();
        this.itDeletesOnlyOnExpiration = onlyOnExp ;
        postSet();
    }


    public static String _getCCAssocInboundKeyID(String svcOperKeyID) throws APIException {
        return svcOperKeyID + KEY_ID_PREFIX + KEY_ID_SUFFIX;
    }

    /**
     * @return false if the given messageFieldName is not a defined Selectivity Inbound MsgField
     */
    public boolean _isSelectedMsgFieldName(String fieldName) throws APIException {
        // Built lazily and never refreshed, so setSelectedMsgFieldNames after the first lookup
        // does not update it.
        if (itsSelectedMsgFieldSet == null)
            buildSelectedMsgFieldCache();
        return itsSelectedMsgFieldSet.contains(fieldName);
    }

    // a helper function for _isSelectedMsgFieldName
    private void buildSelectedMsgFieldCache() throws APIException {
        itsSelectedMsgFieldSet = new HashSet<String>(10);
        VectorOfString msgFields = getSelectedMsgFieldNames();
        // Util.size treats a null list as empty, which leaves an empty set in which nothing is
        // selected.
        for (int i = 0; i < Util.size(msgFields); i++)
            itsSelectedMsgFieldSet.add(msgFields.typedGet(i));
    }

    public void _setKeyIDSub(String svcOperKeyID) throws APIException {
        setKeyID(_getCCAssocInboundKeyID(svcOperKeyID));
    }

    /**
     * Implement the specialized validation logic for Inbound CC Association.
     */
    public void validateCCAssociationMFDefs() throws APIException {

        // validate all the MsgFields in the selectivity element
        VectorOfString msgFields = getSelectedMsgFieldNames();
        for (int i = 0; i < Util.size(msgFields); i++) {
            validateCCAssociationMsgFieldName(msgFields.typedGet(i));
        }
    }

    /**
     * Validate that the passed field jname is within the valid range of Selected MsgFields,
     * and that it is defined for the service operation
     */
    protected void validateCCAssociationMsgFieldName(String msgFieldName) throws APIException {
        // first check that the field name exists in the selected fields
        VectorOfString fields = getCorrelationConfig()._getMsgFieldNames();
        if (fields == null || !fields.contains(msgFieldName)) {
            _getInvalidObjects().add(msgFieldName);
            return;
        }

        // then check if the field name is actually defined for the service operation
        super.validateCCAssociationMsgFieldName(msgFieldName);
    }

    protected String _getKeyIDSuffix() {
        return KEY_ID_SUFFIX;
    }

    protected void subValidate(List<APIException> exceptions) throws APIException{
        // The key must end in "-inbound". When a list of selected fields is present it must hold
        // from 1 to 10 names, but an empty or null list is allowed.
        Util.validateEndsWith(exceptions, this, "keyID", itsKeyID, KEY_ID_SUFFIX, false);
        if (!Util.isBlank(itsSelectedMsgFieldNames))
            Util.validateInRange(exceptions, this, "messageFieldNames", new Long(itsSelectedMsgFieldNames.size()), false,
                                new Long(1), new Long(10));
    }
}
