/*
 * Holds the signing and encryption settings of a security protection record: an encryption type,
 * the signed and encrypted parts, and the signed and encrypted message fields. Each getter calls
 * the inherited get() before reading its field, and each setter wraps the assignment between
 * preSet() and postSet(), so any new field should follow the same pattern.
 * fetchReferencedMessageFields collects the message fields that both element lists point to.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.MsgField;

import java.util.List;

public class Protection11AndUp extends BaseData {

    /**
     * Names SupportingToken11AndUp as the one class this type declares as a dependency.
     */
    public static final Class<?>[] DEPENDENCIES = {SupportingToken11AndUp.class};

    private EncryptionType itsEncryptionType;
    private SecurityParts11AndUp itsSignedParts;
    private MsgField.VectorOf itsSignedElements;
    private SecurityParts11AndUp itsEncryptedParts;
    private MsgField.VectorOf itsEncryptedElements;


    /**
     * The signed and encrypted parts use identical field settings, so a change to one should be
     * weighed against the other.
     */
    static final FieldInfo itsSignedPartsInfo = new FieldInfo(1, FieldInfo.kDeleteSelfAbort);
    static final FieldInfo itsEncryptedPartsInfo = new FieldInfo(1, FieldInfo.kDeleteSelfAbort);

    public EncryptionType getEncryptionType() throws APIException {
        get();
        return itsEncryptionType;
    }
    public void setEncryptionType( EncryptionType itsEncryptionType ) throws APIException {
        preSet();
        this.itsEncryptionType = itsEncryptionType;
        postSet();
    }

    public SecurityParts11AndUp getSignedParts() throws APIException {
        get();
        return itsSignedParts;
    }
    public void setSignedParts( SecurityParts11AndUp itsSignedParts ) throws APIException {
        preSet();
        this.itsSignedParts = itsSignedParts;
        postSet();
    }

    public MsgField.VectorOf getSignedElements() throws APIException {
        get();
        return itsSignedElements;
    }
    public void setSignedElements( MsgField.VectorOf itsSignedElements ) throws APIException {
        preSet();
        this.itsSignedElements = itsSignedElements;
        postSet();
    }

    public SecurityParts11AndUp getEncryptedParts() throws APIException {
        get();
        return itsEncryptedParts;
    }
    public void setEncryptedParts( SecurityParts11AndUp itsEncryptedParts ) throws APIException {
        preSet();
        this.itsEncryptedParts = itsEncryptedParts;
        postSet();
    }

    public MsgField.VectorOf getEncryptedElements() throws APIException {
        get();
        return itsEncryptedElements;
    }
    public void setEncryptedElements( MsgField.VectorOf itsEncryptedElements ) throws APIException {
        preSet();
        this.itsEncryptedElements = itsEncryptedElements;
        postSet();
    }

    /**
     * Appends the signed elements first, then the encrypted ones, to the caller's list, which must
     * be non-null and modifiable. A null element list is skipped, and a field present in both
     * lists is added twice. Each getter runs twice per list, so get() is invoked on every call.
     */
    public void fetchReferencedMessageFields(List<MsgField> fields) throws APIException {
        if (getSignedElements() != null) {
            fields.addAll(getSignedElements());
        }

        if (getEncryptedElements() != null) {
            fields.addAll(getEncryptedElements());
        }
    }


}
