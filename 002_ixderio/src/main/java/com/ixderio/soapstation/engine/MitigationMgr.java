/*
 * Adapts a static IMitigationEngine to the IMitigationMgr plugin interface and treats every
 * variable as a Boolean. setMitigationEngine must run before any get or set call, since each one
 * delegates to the engine. The Ex variants ignore the execution context and call the plain
 * methods.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.plugin.inproc.IMitigationMgr;

public class MitigationMgr 
    implements IMitigationMgr 
{
    private static MitigationMgr itsInstance = new MitigationMgr();

    /**
     * Shared by all callers; null until setMitigationEngine is called.
     */
    private static IMitigationEngine itsMitigationEngine = null;

    public static void setMitigationEngine(final IMitigationEngine me)
    {
        itsMitigationEngine = me;
    }

    public static IMitigationEngine getMitigationEngine()
    {
        return itsMitigationEngine;
    }

    public static MitigationMgr instance()
    {
        return itsInstance;
    }

    /**
     * @see com.ixderio.soapstation.plugin.inproc.IMitigationMgr#getVariableValue(java.lang.String)
     */
    public Object getVariableValue(String varName)              
        throws Exception
    {
        // The engine is called with null for its two extra arguments, and its Boolean result is
        // passed through BaseUtil.BooleanValue.
        Boolean value = itsMitigationEngine.getVariableValue(varName, null, null);
        return BaseUtil.BooleanValue(value);
    }

    /**
     * @see com.ixderio.soapstation.plugin.inproc.IMitigationMgr#getVariableValueEx(java.lang.String, java.lang.Object)
     */
    public Object getVariableValueEx(String varName, Object execCtx) throws Exception
    {
        return getVariableValue(varName);
    }

    /**
     * @see com.ixderio.soapstation.plugin.inproc.IMitigationMgr#setVariableValue(java.lang.String, java.lang.Object)
     */
    public boolean setVariableValue(String varName, Object value)       
        throws Exception
    {
        // The value must be a Boolean, otherwise the cast throws ClassCastException; it is unboxed
        // through BaseData.booleanValue before reaching the engine.
        boolean b = BaseData.booleanValue((Boolean)value);
        return itsMitigationEngine.setVariableValue(varName, b, null, null);
    }

    /**
     * @see com.ixderio.soapstation.plugin.inproc.IMitigationMgr#setVariableValueEx(java.lang.String, java.lang.Object, java.lang.Object)
     */
    public boolean setVariableValueEx(String varName, Object value, Object execCtx) throws Exception
    {
        return setVariableValue(varName, value);
    }
}
