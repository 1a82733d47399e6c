package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.RflowMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.soapstation.task.MsgFieldTask;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The key ID has the form "<svcOperKeyID>-cc-association<suffix>", and the parent operation is
 * recovered from the part before the prefix.
 */
public abstract class CCAssociation extends BaseData {

    public static String KEY_ID_PREFIX = "-cc-association" ;

    public static class VectorOf extends TypedVector<CCAssociation> {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity);}
        public VectorOf(Collection<? extends CCAssociation> a) { super(a);}
        public CCAssociation typedGet(int index) {
            return get(index);
        }
    }

    public static final Class[] DEPENDENCIES = {
      CCAssociationInbound.class,
      CCAssociationOutbound.class
    };

    protected transient SvcOperation itsSvcOperation;

    protected CorrelationConfig itsCorrelationConfig ;
    static final FieldInfo itsCorrelationConfigInfo = new FieldInfo(1);

    public CorrelationConfig getCorrelationConfig() throws APIException {
        get();
        return itsCorrelationConfig ;
    }
    public void setCorrelationConfig(CorrelationConfig corrConfig) throws APIException {
        preSet();
        this.itsCorrelationConfig = corrConfig ;
        postSet();
    }
    public void _setKeyID(String keyID) throws APIException {
        // The operation is looked up by the raw key passed in, before the subclass rewrites this
        // object's own key from it.
        itsSvcOperation = (SvcOperation)_getConfigMgr().get(keyID);
        _setKeyIDSub(keyID);
    }
    protected abstract void _setKeyIDSub(String keyID) throws APIException ;

    private transient Vector itsInvalidObjects;

    /** return vector which contains the invalid associations
     */
    public Vector _getInvalidObjects() {
        if (itsInvalidObjects == null)
            itsInvalidObjects = new Vector();
        return itsInvalidObjects;
    }


    /**
     * Validate the CC Association - the following rules apply:
     * - The CC Association is associated with a SvcOperation
     * - The CC Association has a non-null CorrelationConfig
     * - All the non-null MsgField names are actually defined for the SvcOperation.
     *
     * @param useWSDL Should the method check if the MsgFields for the association are actually defined on the
     * WSDL.  This can make calls to this method very expensive for conversations with Web Services that have
     * large WSDL files.
     *
     * This method calls the abstract validateCCAssociationMFDefs method - which must be implemented by subclasses.
     */

    private transient Boolean itsValidateCCAssociationCalled;
    public Vector validateCCAssociation(boolean useWSDL) throws APIException {

        // return if the associations has already been validated
        if (!BaseData.booleanValue(itsValidateCCAssociationCalled) && BaseUtil.size(_getInvalidObjects()) == 0) {
            // Both checks throw rather than record, and the flag is set only once they pass, so a
            // retry throws again.
            if (BaseUtil.isBlank(_getSvcOperation()))
                throw new APIException("CCAssociation not associated with a SvcOperation");

            if (getCorrelationConfig() == null)
                throw new APIException("CCAssociation has no CorrelationConfig");
            itsValidateCCAssociationCalled = Boolean.TRUE;

            // validate the specialized association data
            if (BaseUtil.size(_getInvalidObjects()) == 0 && useWSDL) {
                validateCCAssociationMFDefs();
            }
        }
        return _getInvalidObjects();
    }

    public boolean _isValid(boolean useWSDL) throws APIException {
        return BaseUtil.size(validateCCAssociation(useWSDL)) == 0;
    }

    public abstract void validateCCAssociationMFDefs() throws APIException;


    // Note that this function will throw an APIException if the key ID for the
    // CCAssociation is incorrect.

    public SvcOperation _getSvcOperation() throws APIException {

        // For the key "op1-cc-association-inbound" the name resolved is "op1". A key without the
        // prefix throws.
        if (itsSvcOperation == null) {

            // get the name of the parent svc oper
            if (getKeyID() == null ||
                itsKeyID.indexOf(KEY_ID_PREFIX) == -1) {
                throw new APIException("invalid key ID for CCAssociation");
            }

            // The first occurrence of the prefix is used, so an operation name that itself
            // contains "-cc-association" would be cut short.
            String name = itsKeyID.substring(0, itsKeyID.indexOf(KEY_ID_PREFIX));

            itsSvcOperation = (SvcOperation)_getConfigMgr().get(name);
        }

        return itsSvcOperation;
    }

    protected void validateCCAssociationMsgFieldName(String fieldName) throws APIException{
        if (!_isMsgFieldDefined(fieldName)) {
            _getInvalidObjects().add(fieldName);
        }
    }

    /**
     *  return true if the given field jname is a defined input field for this CC Association
     */
    private transient Map<String, Boolean> itsMsgFieldDefinedMap;
    private Map<String, Boolean> _getMsgFieldDefinedMap() {
        if (itsMsgFieldDefinedMap == null) {
            itsMsgFieldDefinedMap = new HashMap<String, Boolean>(10);
        }
        return itsMsgFieldDefinedMap;
    }
    /**
     * Lookups are cached per field name, including negative results; the lock on this guards the
     * lazily created map.
     */
    protected boolean _isMsgFieldDefined(String msgFieldName) throws APIException {
        boolean isMsgFieldDefined = true;
        synchronized (this) {
            Boolean cachedMFExistentialStatus = _getMsgFieldDefinedMap().get(msgFieldName);

            if (null != cachedMFExistentialStatus) {
                isMsgFieldDefined = booleanValue(cachedMFExistentialStatus);

            } else {
                // try to locate the message field in the WSDL
                WsdlMessage req = _getSvcOperation().getInputMessage();
                // The WSDL input message is checked first, and the message field library is
                // consulted only as a fallback.
                isMsgFieldDefined = req != null &&
                    MsgFieldAssignment.fetchAssignment(req, msgFieldName) != null;

                // try looking up in the MsgFieldLibrary
                if (!isMsgFieldDefined) {
                    // The field is assumed to be found by the library; only its default evaluator
                    // is tested for blankness.
                    isMsgFieldDefined = !BaseUtil.isBlank(MsgFieldTask._findMsgField(msgFieldName).getDefaultEvaluator());
                }

                // cache status of the field
                _getMsgFieldDefinedMap().put(msgFieldName, isMsgFieldDefined ? Boolean.TRUE : Boolean.FALSE);
            }
        }
        return isMsgFieldDefined;
    }

    /** Log that this CC Association is invalid.
     */
    private transient Boolean itHasBeenLogged;
    /**
     * Logs at most once per instance, and only when invalid objects exist.
     */
    public void logIsInvalid() {
        // log this problem only once
        if ((BaseUtil.size(_getInvalidObjects()) > 0) && !booleanValue(itHasBeenLogged)) {
            itHasBeenLogged = Boolean.TRUE;
            Log.log(RflowMessages.INVALID_ASSOCIATION,
                new Object[] { getKeyID() });
        }
    }

    protected void subValidate(List<APIException> exceptions) throws APIException{
        Util.validateNotIsBlank(exceptions, this, "correlationConfig", itsCorrelationConfig, false);
    }

}
