package com.ixderio.soapstation.plugin.inproc;

/**
 * The mitigation variables, as a plugin reads and sets them.
 */
public interface IMitigationMgr
{
    Object getVariableValue(String varName) throws Exception;

    /**
     * The Ex forms also take the execution context to read or set the variable in.
     */
    Object getVariableValueEx(String varName, Object execCtx) throws Exception;

    boolean setVariableValue(String varName, Object value) throws Exception;

    boolean setVariableValueEx(String varName, Object value, Object execCtx) throws Exception;
}
