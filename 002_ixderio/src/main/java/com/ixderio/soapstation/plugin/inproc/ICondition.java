package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that tells whether a call meets a condition.
 */
public interface ICondition
{
    public interface IEvalContext
    {
        ICallInfo getCallInfo();

        void setResult(boolean result);
    }

    /**
     * The answer goes back through setResult, not as a return value.
     */
    void eval(IEvalContext context) throws Exception;
}
