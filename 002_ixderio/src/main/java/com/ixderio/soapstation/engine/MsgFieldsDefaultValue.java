/*
 * Supplies message field values to the MsgFieldsCache base by running each field's default
 * evaluator. Both getters go through eval, which looks the field up by name. They return null when
 * the field is unknown or has no default evaluator, and no XML infoset is offered.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.engine.MsgFieldsCache;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.xml.IXmlInfoset;

import java.util.Map;

/**
 * Evaluates message fields using their default evaluators.
 */
public class MsgFieldsDefaultValue 
    extends MsgFieldsCache
{
    public MsgFieldsDefaultValue(IConfigMgr configMgr, Map<Object, Object> inputParams)
    {
        super(configMgr, inputParams);
    }

    /**
     * @see com.ixderio.lg.engine.MsgFieldsCache#doGetValue(com.ixderio.runtime.IExecutionCtx, java.lang.String)
     */
    public IXpathResult doGetValue(IExecutionCtx ctx, String fieldName) throws Exception
    {
        // A null result means the field is unknown or has no default evaluator, so there is
        // nothing to unwrap.
        MsgFieldEvaluator.IEvalResults evalResult = eval(ctx, fieldName);
        if (evalResult == null)
        {
            return null;
        }
        return evalResult.getValue();
    }

    /**
     * @see com.ixderio.lg.engine.MsgFieldsCache#doGetValueAsString(com.ixderio.runtime.IExecutionCtx, java.lang.String)
     */
    public String doGetValueAsString(IExecutionCtx ctx, String fieldName) throws Exception
    {
        MsgFieldEvaluator.IEvalResults evalResult = eval(ctx, fieldName);
        if (evalResult == null)
        {
            return null;
        }
        return evalResult.getStringValue();
    }

    private MsgFieldEvaluator.IEvalResults eval(final IExecutionCtx ctx, final String fieldName) throws Exception
    {
        final MsgField msgField = getMsgField(fieldName);
        if (msgField != null)
        {
            // The cast requires every default evaluator to be a MsgFieldEvaluator; any other type
            // throws ClassCastException.
            final MsgFieldEvaluator msgFieldEvaluator =
                (MsgFieldEvaluator)msgField.getDefaultEvaluator();
            if (msgFieldEvaluator != null)
            {
                return msgFieldEvaluator._eval(ctx);
            }
        }
        return null;
    }
    
    /**
     * @see com.ixderio.lg.engine.MsgFieldsCache#getXmlInfoset()
     */
    public IXmlInfoset getXmlInfoset()
    {
        // These values come from evaluators, not from an XML document, so there is no infoset to
        // return.
        return null;
    }

}
