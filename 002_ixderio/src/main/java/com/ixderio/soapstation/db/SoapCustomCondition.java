package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.soap.CustomConditionPort;
import com.ixderio.soapstation.plugin.soap.CustomConditionServiceLocator;
import com.ixderio.soapstation.plugin.soap.InputContext;
import com.ixderio.util.PrioritySemaphore;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * Condition whose value comes from a remote SOAP service at itsURL, optionally negated.
 */
public class SoapCustomCondition extends Condition implements IPolicyFiltering
{
    //{super Condition}

    // These variables are for internal use only.  You must access this information via the
    // correspondingly-named public get and set methods.
    protected Boolean       itPassesSoapDoc;
    protected String         itsURL;
    protected transient CustomConditionServiceLocator itsServiceLocator;
    protected transient CustomConditionPort           itsImpl;


    static public class VectorOf extends TypedVector<SoapCustomCondition>
    {
      public VectorOf() {}
      public VectorOf(int theSize) {super(theSize);}
      public VectorOf(Collection<? extends SoapCustomCondition> c) { super(c); }
      public SoapCustomCondition typedGet(int theIndex) {return get(theIndex);}
    }


    /**
    Returns true if the instance uses the SOAP and/or HTTP properties of the message contexts.
    */
    public boolean usesPayload() throws APIException
    {
      // Reports payload use only when the SOAP document is passed; a null flag counts as false.
      load();
      if (booleanValue(itPassesSoapDoc)) return true;
      return false;
    }

    //{case itsURL}

    /**Specifies the URL used to invoke the condition.

    @see String
    @see BoolYes
    */
    public String getURL() throws APIException
    {
      get();
      return itsURL;
    }
    public void setURL(String theValue) throws APIException
    {
      preSet();
      itsURL = theValue;
      postSet();
    }
    //{endcase}

    //{case itPassesSoapDoc }
    /**Specifies whether to pass the SOAP message, including the headers, to the condition.

    @see Boolean
    @see BoolYes
    */
    public Boolean getPassesSoapDoc () throws APIException
    {
      get();
      return itPassesSoapDoc ;
    }
    public void setPassesSoapDoc (Boolean theValue) throws APIException
    {
      preSet();
      itPassesSoapDoc = theValue;
      postSet();
    }
    //{endcase}

    protected void _fetchCustomConditionImpl() throws APIException
    {
        try
        {
            // The locator is created once and reused; only the port is rebuilt, and a malformed
            // URL is wrapped in an APIException.
            if (itsServiceLocator == null) itsServiceLocator = new CustomConditionServiceLocator();
            itsImpl = itsServiceLocator.getCustomConditionPort(new URL(itsURL));
        }
        catch (Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }

    protected boolean doEval(IExecutionCtx theExecutionCtx) throws APIException
    {
        // load runs before the lazy port lookup so itsURL is populated; the port is then
        // cached in a transient field and rebuilt after deserialization.
        load();
        boolean result;

        try
        {
            if (itsImpl == null) _fetchCustomConditionImpl();

            ICommonCtx commonCtx = theExecutionCtx.getInstanceOf(ICommonCtx.class);
            InputContext inCtx = new InputContext();
    
            CustomInterceptorUtil.setContext(commonCtx, inCtx, BaseData.booleanValue(itPassesSoapDoc));

            // temporarily give up the semaphore.
            PrioritySemaphore.releaseSemaphore();
            try
            {
                result = itsImpl.eval(inCtx);
            }
            finally
            {
                // reacquire the semaphore.
                PrioritySemaphore.acquireSemaphore();
            }

            if(Log.debugOn())
                Log.log(PluginMessages.CONDITION_DEBUG_RETURN, new Object[] {itsURL, new Boolean(result) });

            // The negation is applied only after a successful call; any exception, including a
            // null URL or an unreachable endpoint, surfaces as SOAP_CONDITION_EXECUTION_ERROR
            // rather than as a false result.
            if(!BaseData.booleanValue(getIsNegated())) return result;
        }
        catch(Exception ex)
        {
            throw new APIException(ex, PluginMessages.SOAP_CONDITION_EXECUTION_ERROR, new Object[] {itsURL});
        }

        // Reached only when getIsNegated is true, so a remote true becomes false.
        return ! result;
    }

    /**
    Returns the expression be parsed into the in-memory represenatation.
    */
    public String expr() throws APIException
    {
        // The key name wins when present; a blank key name falls back to the URL, so two unnamed
        // conditions with the same URL yield the same expression.
        return BaseUtil.isBlank(getKeyName()) ? getURL() : getKeyName();
    }
    public void subValidate(List<APIException> theExcps) throws APIException
    {
      super.subValidate(theExcps);
      Util.validateHttpUrl(theExcps, this, "URL", itsURL, false);
    }

    protected void lightValidate(List<APIException> theExcps) throws APIException
    {
      super.lightValidate(theExcps);
      Util.validateHttpUrl(theExcps, this, "URL", itsURL, true);
    }

    public BaseData.VectorOf _getDeployCustInstances()throws APIException
    {
        BaseData.VectorOf result = new BaseData.VectorOf();
        // The deploy copy carries only the key ID and URL; itPassesSoapDoc is not copied, so the
        // copy passes no SOAP document until it is set again.
        SoapCustomCondition myCopy = new SoapCustomCondition();
        myCopy.setKeyID(itsKeyID);
        myCopy.itsURL = itsURL;
        result.add(myCopy);
        return result;
    }

}
