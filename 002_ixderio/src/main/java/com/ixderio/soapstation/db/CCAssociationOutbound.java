package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/** This class holds data for a CC Association Outbound.
 *  It is associated with a <i>SvcOperation</i>.
 *  The KeyID of this object is set by the parent <i>SvcOperation</i>
 *
 */
public class CCAssociationOutbound extends CCAssociation {

    public static class VectorOf extends TypedVector<CCAssociationOutbound> {
        //Do not mark as default constructor {}.
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity);}
        public VectorOf(Collection<? extends CCAssociationOutbound> c) { super(c);}
        public CCAssociationOutbound typedGet(int index) {
            return get(index);
        }
    }

    public static String KEY_ID_SUFFIX = "-outbound" ;


    /** fields as defined in the DB */

    protected Long itsRetentionTime ;

    // Get and Set methods for the itsRetentionTime member
    public Long getRetentionTime() throws APIException {
        get();
        return itsRetentionTime ;
    }
    public void setRetentionTime(Long time) throws APIException {
        preSet();
        this.itsRetentionTime = time ;
        postSet();
    }

    public static String _getCCAssocOutboundKeyID(String svcOperKeyID) throws APIException {
        return svcOperKeyID + KEY_ID_PREFIX + KEY_ID_SUFFIX;
    }

    /* Implement the function which sets the KeyID */
    public void _setKeyIDSub(String svcOperKeyID) throws APIException {
        setKeyID(_getCCAssocOutboundKeyID(svcOperKeyID));
    }

    /**
     * Implement the specialized validation logic for Outbound CC Association.
     */
    public void validateCCAssociationMFDefs() throws APIException{
        // We can assume exising of MsgFieldNames in CorrelationConfig as this has
        // been validated via the super.validate.
        VectorOfString msgFieldNames = getCorrelationConfig()._getMsgFieldNames();

        for (int i = 0; i < Util.size(msgFieldNames); i++) {
            validateCCAssociationMsgFieldName(msgFieldNames.typedGet(i));
        }
    }

    protected void subValidate(List<APIException> exceptions) throws APIException{
        Util.validateEndsWith(exceptions, this, "keyID", itsKeyID, KEY_ID_SUFFIX, false);
    }
}
