package com.ixderio.jsonpath;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.db.MsgFieldJsonPathAssignment;
import com.ixderio.lg.engine.MsgFieldsCache;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.xml.IXmlInfoset;

/**
 * Extracts JSON paths from the message content to be used as dynamic variables during policy evaluation.
 */
public class MsgFieldsJsonPath extends MsgFieldsCache
{

    private MsgFieldAssignment[] itsAssignments = null;
    
    public MsgFieldsJsonPath(MsgFieldAssignment[] theAssignments)
    {
        // Values come from JSON paths rather than XPath, so the base class gets no XML context and
        // getXmlInfoset returns null.
        super(null, null);
        itsAssignments = theAssignments;
    }

    @Override
    public IXmlInfoset getXmlInfoset()
    {
        return null;
    }

    /** 
     * Gets the first path value that matches the requested policy variable name.
     * 
     * @param theExecCtx the execution context being evaluated
     * @param theExpression name of the policy variable to get
     * @return the corresponding value, or {@code null} if not a JSON message content or if not using the requested field name
     */
    @Override
    protected IXpathResult doGetValue(IExecutionCtx theExecCtx, String theExpression) throws Exception 
    {
        if(theExpression == null) 
            return null; 

        // Only the first JsonPath assignment whose field key name matches is evaluated; later
        // matches are ignored.
        for (MsgFieldAssignment field : itsAssignments)
        {            
            // Find expression by name
            if (field instanceof MsgFieldJsonPathAssignment)
            {
                MsgFieldJsonPathAssignment jsonPathField = (MsgFieldJsonPathAssignment)field;
                
                if (theExpression.equals(jsonPathField.getMsgField().getKeyName()))
                {
                    JsonPathEvaluator eval = getEvaluator(jsonPathField);
                    // A fresh evaluation context per call, so its value holds only this field's
                    // result.
                    MsgFieldEvaluator.EvalContextImpl ctx = new MsgFieldEvaluator.EvalContextImpl("", theExecCtx, null);
                    eval.eval(ctx);
                    return ctx.getValue();
                }
            }
        }
        
        return null;
    }
    
    private JsonPathEvaluator getEvaluator(MsgFieldJsonPathAssignment theField) throws APIException
    {
        // The compiled evaluator is kept on the assignment, so the script is compiled once per
        // field.
        JsonPathEvaluator eval = theField.fetchEvaluator();
        if (eval != null)
            return eval;
        
        byte[] sourceCode = null;
        MsgFieldEvaluator fieldEval = (MsgFieldEvaluator)theField.getMsgField().getDefaultEvaluator();
        if (fieldEval != null) 
        {
            // Uploaded script source overrides the bundled script; without it the null source
            // selects the default resource.
            PluginProperty scsProp = PluginProperty.findPair(fieldEval.fetchMergedSettings(), JsonPathEvaluator.JSONPATH_SOURCE_CODE_SETTING);
            if (scsProp != null)
            {
                sourceCode = (byte[])scsProp.getValue();
            }
        }
        
        try
        {
            JsonPathEvaluator newEval = new JsonPathEvaluator(theField.getJsonPath(), sourceCode);
            theField.updateEvaluator(newEval);
            return newEval;
        }
        catch (APIException ae)
        {
            throw ae;
        }
        catch (Exception ex)
        {
            throw new APIException(ApplicationMessages.EXCEPTION, new Object[] { ex });
        }
    }
    
    @Override
    public String doGetValueAsString(IExecutionCtx theExecCtx, String theExpression) throws Exception
    {
        IXpathResult jsonResult = getValue(theExecCtx, theExpression);
        // A null result means no matching field or non-JSON content; otherwise only the first
        // value is returned.
        if (jsonResult == null)
            return null;
        
        return jsonResult.getFirstAsString();
    }

}
