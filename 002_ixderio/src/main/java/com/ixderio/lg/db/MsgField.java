/*
 * Defines a named message field, which is published from construction and can have a default
 * evaluator. The key ID is the class-name prefix plus the raw key name, set together with the name
 * by _setName and checked by subValidate. doCanDelete blocks deletion while a JavaPluginInstance
 * or Dimension still refers to the field. The static FieldInfo gives the evaluator field
 * cascade-delete behaviour.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.MsgFieldEvaluator;

import java.util.List;

public class MsgField extends BaseData {
    
    public static class VectorOf extends TypedVector<MsgField> {
        public VectorOf() {} 
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends MsgField> collection) { super(collection); }
        public MsgField typedGet(int index) { return get(index); }
    };
    
    public MsgField() {
        _setIsPublished(true);
    }
        
    public static final String KEYID_PREFIX = MsgField.class.getName() + '.';

    private String itsDescription;
    /**
     * Typed as BaseData but must be a MsgFieldEvaluator when set. subValidate reports any other
     * type.
     */
    private BaseData itsDefaultEvaluator;
    
    private Boolean itIsFlowField;
    
    /**
     * Ties the default evaluator to kDeleteCascade handling.
     */
    static final FieldInfo itsDefaultEvaluatorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    
    public final String getDescription() throws APIException {
        get();
        return itsDescription;
    }

    public final void setDescription(String description) throws APIException {
        preSet();
        itsDescription = description;
        postSet();
    }

    public final BaseData getDefaultEvaluator() throws APIException {
        get();
        return itsDefaultEvaluator;
    }

    public final void setDefaultEvaluator(BaseData defaultEvaluator) throws APIException {
        preSet();
        itsDefaultEvaluator = defaultEvaluator;
        postSet();
    }

    public final Boolean getIsFlowField() throws APIException {
        get();
        return itIsFlowField;
    }
    public final void setIsFlowField(Boolean flowField) throws APIException {
        preSet();
        itIsFlowField = flowField;
        postSet();
    }
    
    public void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        Util.validateContainsText(exceptions, this, "keyName", itsKeyName, false);
        // Example: key name "orderId" must have key ID "com.ixderio.lg.db.MsgField.orderId", or an
        // integrity error is added.
        if (itsKeyName != null && !_computeKeyID(itsKeyName).equals(itsKeyID)) {
            exceptions.add(new APIException(IntegrityMessages.MSG_VAR_INVALID_KEYID, 
                new Object[] { KEYID_PREFIX, itsKeyName, itsKeyID }));    
        }
        final String locProp = "defaultEvaluator";
        // A null evaluator is allowed. Only a non-null value of the wrong type is reported.
        if (itsDefaultEvaluator != null && !(itsDefaultEvaluator instanceof MsgFieldEvaluator)) {
            exceptions.add(new APIFieldValidateException(this, locProp,
                IntegrityMessages.WRONG_EVALUATOR_TYPE, new Object[]  {MsgFieldEvaluator.class.getName()}));        
        }
    }

    protected void doCanDelete() throws APIException {
        // The plugin check runs first, so when both a plugin and a dimension use the field, the
        // plugin message is the one thrown. The message names the plugin's LC key.
        BaseData e = inUseBy(JavaPluginInstance.class);
        if (e != null) {
            JavaPluginInstance plugin = (JavaPluginInstance)e;
            throw new APIException(IntegrityMessages.CANT_DELETE_PLUGIN_MF, 
                new Object[] { getKeyID(), plugin.getJavaPluginLC().getKeyName() });        
        }
        e = inUseBy(Dimension.class);
        if (e != null) {
            throw new APIException(IntegrityMessages.CANT_DELETE_DIMENSION_MF, 
                new Object[] { getKeyID() });
        }
        // The superclass checks run only when neither of these users is found.
        super.doCanDelete();
    }

    /**
     * Unlike LGSubnode, the key name is appended unfiltered.
     */
    public final static String _computeKeyID(String keyName) {
        return KEYID_PREFIX + keyName;
    }

    public final void _setName(String keyName) throws APIException {
        String keyID = _computeKeyID(keyName);
        setKeyName(keyName);
        setKeyID(keyID);
    }
}
