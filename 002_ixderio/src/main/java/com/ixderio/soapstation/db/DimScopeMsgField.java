/*
 * Implements a scope expression that, once the provider/consumer role matches, evaluates the
 * configured message field in the context and returns its string value. It returns null when the
 * role differs or no field is set, and wraps any evaluation failure in an APIException. Validation
 * also rejects a blank field.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IDimScopeExprCtx;
import com.ixderio.lg.db.MsgField;

import java.util.Collection;
import java.util.List;

/**
 * Message bucketing expression based off a message field.
 */
public class DimScopeMsgField
    extends DimScopeExprSC
{
    public static class VectorOf
        extends TypedVector<DimScopeMsgField>
    {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends DimScopeMsgField> cs) { super(cs); }
        public DimScopeMsgField typedGet(int inIndex) { return get(inIndex); }
    }

    /**
     * Read directly in eval, which is why eval loads the record first.
     */
    protected MsgField itsMsgField;

    //------------------------------------------------------------------------
    // FieldInfo

    static final FieldInfo itsMsgFieldInfo =
        new FieldInfo(128);

    //------------------------------------------------------------------------
 
    @Override
    public Object eval(IDimScopeExprCtx inContext)
        throws APIException
    {
        // Loads the record so that the direct read of itsMsgField below sees stored data.
        load(); //eager

        if ( !consumerMatches(inContext) )
            return null; //==> didn't match provider/consumer

        MsgField mf = itsMsgField;
        if ( mf == null )
            return null; // weird config error

        // Evaluate the message field.

        try
        {
            // Only the field's key name is passed to the context, which does the actual lookup.
            return inContext.evalMsgFieldAsString(mf.getKeyName());
        }
        catch ( Exception innerEx )
        {
            // Any exception, checked or unchecked, comes back as an APIException with the original
            // as its cause.
            throw new APIException
            (
                innerEx,
                RuntimeMessages.MESSAGE_FIELD_EVALUATION_EX
            );
        }
    }
 
    //------------------------------------------------------------------------
    // Data

    public MsgField getMsgField()
        throws APIException
    {
        get();
        return itsMsgField;
    }
    public void setMsgField(MsgField pVal)
        throws APIException
    {
        preSet();
        itsMsgField = pVal;
        postSet();
    }

    //------------------------------------------------------------------------
    // BaseData

    @Override
    protected void subValidate(List<APIException> inErrors)
        throws APIException
    {
        super.subValidate(inErrors);

        // A missing message field is reported in inErrors rather than thrown.
        Util.validateNotIsBlank
        (
            inErrors,
            this,
            "msgField",
             itsMsgField,
             false
        );
    }

    @Override
    protected void lightValidate(List<APIException> inErrors)
        throws APIException
    {
        super.lightValidate(inErrors);
    }
}
