/*
 * Evaluates a condition that looks up one named field in the current message and tests its value
 * against a range, optionally negated. doEval finds the field set, falling back to the request's
 * fields when a reply has none, reads the value, applies the range and traces the outcome when
 * tracing is on. expr renders the same test as text, and subValidate reports a missing field or
 * range.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;

import java.util.Collection;
import java.util.List;

public class MsgFieldCondition
    extends Condition
{
    /**
     * Typed vector of conditions whose typedGet returns an element already typed as
     * MsgFieldCondition.
     */
    public static class VectorOf
        extends TypedVector<MsgFieldCondition>
    {
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf() { }
        public VectorOf(Collection<? extends MsgFieldCondition> c) { super(c); }
        public MsgFieldCondition typedGet(int index) { return get(index); }
    }

    protected MsgField itsMsgField;
    protected Range  itsRange;

    static final FieldInfo itsMsgFieldInfo = new FieldInfo(128);

    /**
     * Accessors run get() before reading, and setters wrap the assignment between the base class's
     * preSet and postSet calls.
     */
    public final MsgField getMsgField() throws APIException
    { get(); return itsMsgField; }

    public final void setMsgField( MsgField itsMsgField ) throws APIException
    { preSet(); this.itsMsgField = itsMsgField; postSet(); }

    /**
     * Field metadata for the range reference, carrying the delete-cascade flag that the message
     * field reference does not have.
     */
    static final FieldInfo itsRangeInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

    public Range getRange() throws APIException
    { get(); return itsRange; }

    public void setRange(Range itsRange) throws APIException
    { preSet(); this.itsRange = itsRange; postSet(); }

    protected boolean doEval( IExecutionCtx ctx ) throws APIException
    {
        ICommonCtx common = ctx.getInstanceOf(ICommonCtx.class);
        IMessage message = common.getMessage();

        IMsgFields fields = message.getMsgFields();
        // message type 1 without own fields: use the fields of the request
        if (fields == null && message.getType() == IMessage.MSG_TYPE_REPLY)
        {
            // An analyzer call context, when one exists, supplies the request message; otherwise
            // the request held by the bus context is used.
            IAnalyzerCallInstancePolicyCtx analyzerCtx = ctx.findInstanceOf(IAnalyzerCallInstancePolicyCtx.class);
            if (analyzerCtx != null)
            {
                fields = analyzerCtx.getRequestMsg().getMsgFields();
            }
            else
            {
                BusCtx busCtx = ctx.getInstanceOf(BusCtx.class);
                fields = busCtx.getRequest().getMessage().getMsgFields();
            }            
        }
        
        // With no fields at all the method returns false before negation is applied, so a negated
        // condition also fails in this case.
        if (fields == null)
            return false;

        MsgField msgField = getMsgField();
        String key = msgField.getKeyName();

        Object v = null;
        try
        {
            // The typed value is tried first, and its string form is used only when the typed
            // lookup gives null.
            v = fields.getValue(key);
            if (v == null)
                v = fields.getValueAsString(key);
        }
        catch (APIException e)
        {
            // An APIException passes through unchanged, and any other failure is wrapped so
            // callers see only APIException.
            throw e;
        }
        catch (Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }

        boolean pass = false;

        // A missing value never reaches the range: pass stays false, though negation below can
        // still turn it into true.
        if ( v != null )
        {
            pass = itsRange.compare( v );
        }

        // Tracing is optional; it prints the key, the value or [null], and the range expression
        // used.
        Trace trace = Trace.get();
        if (trace != null)
        {
            trace.print("Message field ");
            trace.printStr(key);
            trace.print(" evaluated to ");
            if (v == null)
                trace.print("[null]");
            else
                trace.print(v.toString());
            trace.println();
            trace.println("Condition is: ", itsRange.expr());
        }

        // For example, a value inside the range gives pass true, and with the negated flag set the
        // method then returns false.
        boolean isNegated = booleanValue(getIsNegated());

        if (isNegated)
            pass = !pass;

        return pass;
    }

    /**
     * Builds text such as "NOT key rangeExpr", and returns an empty string when the field's key
     * name is null.
     */
    public String expr() throws APIException
    {
        String ret = "";
        String field = getMsgField().getKeyName();
        boolean not = booleanValue(getIsNegated());
        String notStr = not ? "NOT " : "";
        if (field != null)
            ret = notStr + field + " " + itsRange.expr();
        return ret;
    }

    protected void subValidate(List<APIException> errors) throws APIException
    {
        super.subValidate(errors);

        // Reports a missing message field or range into errors, using the field names "msgField"
        // and "range".
        Util.validateNotIsBlank( errors, this, "msgField", itsMsgField, false);
        Util.validateNotIsBlank( errors, this, "range",    itsRange,    false);
    }

    protected void lightValidate(List<APIException> errors) throws APIException
    {
        super.lightValidate(errors);
    }
}
