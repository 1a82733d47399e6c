/*
 * Configured plugin that turns a start time into an absolute timeout. eval obtains the initialized
 * IDateCalculator, passes it a ComputeContext holding the execution context and start time, and
 * returns whatever the plugin stored through setTimeout. Validation additionally requires the
 * linked plugin definition, when present, to be a DateCalculatorLC.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.runtime.CallInfoFactory;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IDateCalculator;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Collection;
import java.util.List;

/** 
  * Represents an instance of a DateCalculator.
  * 
  * A DeferredPolicy uses a DateCalculator to calculate the time in which the action should be delivered.
  * 
  */


public class DateCalculator
    extends JavaPluginInstance
{

    public static class VectorOf
        extends TypedVector<DateCalculator>
    {

        public VectorOf()
        {

        }

        public VectorOf(
            int initSize)
        {
            super(initSize);

        }

        public VectorOf(
            Collection<? extends DateCalculator> initValue)
        {
            super((Collection) initValue);
        }


        public DateCalculator typedGet(
            int index) {
            return get(index);
        }

    }


    /* # Lifecycle Methods #
     ***/



    @Override
    public void subValidate(
        List<APIException> errors)
        throws APIException
    {
        super.subValidate(errors);

        // A null plugin definition is not flagged here; only a definition of another kind adds the
        // WRONG_PLUGIN_TYPE error naming DateCalculatorLC.
        if (itsJavaPluginLC != null && (itsJavaPluginLC instanceof DateCalculatorLC) == false)
        {
            errors.add(new APIFieldValidateException(this
                , "javaPluginLC"
                , IntegrityMessages.WRONG_PLUGIN_TYPE
                , new Object[] {
                    DateCalculatorLC.class.getName()
                }));
        }
    }


    /**
     * Inner class, so it reads the plugin class name from the enclosing DateCalculator; the plugin
     * writes its result into itsTimeout through setTimeout.
     */
    class ComputeContext
        implements IDateCalculator.IComputeContext
    {
        long itsStart;
        
        long itsTimeout;
        
        IExecutionCtx itsContext;
        
        ICallInfo itsCallInfo;
        
        ComputeContext(IExecutionCtx context, long startingFrom)
        {
            itsStart = startingFrom;
            itsContext = context;
        }
        
        public ICallInfo getCallInfo()
        {
            // The call info is built on the first request and cached, so it is only created when a
            // plugin asks for it, and only once.
            if (itsCallInfo == null)
            {
                String className = null;
                try
                {
                    className = getJavaPluginLC().getClassName();
                }
                catch (APIException e1)
                {
                    // If the class name cannot be read, the error is logged and a placeholder name
                    // is used so the call info can still be created.
                    className = "<<unknown>>";
                    Log.log(//
                        ApplicationMessages.EXCEPTION //
                        , e1);
                }
                try
                {
                    itsCallInfo = //
                    CallInfoFactory.createReadOnlyCallInfo(//
                        itsContext, //
                        className);
                }
                catch (APIException e)
                {
                    // The interface method cannot throw APIException, so the failure is wrapped in
                    // an unchecked exception; eval later wraps it again as an APIException.
                    throw new UndeclaredThrowableException(e);
                }
            }
            return itsCallInfo; 
        }
        
        public long getStartingFrom()
        {
            return itsStart;
        }
    
        public void setTimeout(long absoluteTimeoutTime)
        {
            itsTimeout = absoluteTimeoutTime;
        }
    }
    
    
    /** Returns the absolute timeout time, from 1970, measured in milliseconds
     *  given a start date.
     */
    public long eval(IExecutionCtx executionCtx, long startDate)
        throws APIException
    {
        
        IDateCalculator dc = (IDateCalculator) initializedPluginInstance();

        // The start date is handed over unchanged, and the plugin reads it back through
        // getStartingFrom.
        ComputeContext cc = new ComputeContext(executionCtx, startDate);
        
        try {
            dc.compute(cc);
        } catch (Exception e) {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
            
        // If the plugin never calls setTimeout, the field keeps its default and eval returns 0.
        return cc.itsTimeout;
    }


} // class DateCalculator
