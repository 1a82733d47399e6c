/*
 * Configures a node behavior that sends each request and reply it handles to a remote SOAP
 * interceptor service at a configured URL and acts on the status that service returns. Both
 * handlers load the stored settings, lazily build and cache the service port, fill an InputContext
 * from the common context, and call the port with the priority semaphore released. The returned
 * CONTINUE, REPLY or ERROR status decides whether processing goes on to the default destination or
 * returns. When a BusCtx is present, it also decides what content, headers or fault is written
 * into the bus reply. Validation checks the URL, and deployment copies carry only the key ID and
 * URL.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.soap.CustomInterceptorPort;
import com.ixderio.soapstation.plugin.soap.CustomInterceptorServiceLocator;
import com.ixderio.soapstation.plugin.soap.InputContext;
import com.ixderio.soapstation.plugin.soap.OutputContext;
import com.ixderio.soapstation.plugin.soap.ReturnStatusType;
import com.ixderio.util.PrioritySemaphore;

import java.net.URL;
import java.util.Collection;
import java.util.List;

public class SoapCustomInterceptorBehavior extends NodeBehavior implements IPolicyFiltering
{
    //{super NodeBehavior}

    // These variables are for internal use only.  You must access this information via the
    // correspondingly-named public get and set methods.
    protected Boolean       itPassesSoapDoc;
    /**
     * Address of the remote interceptor service. _fetchCustomInterceptorImpl turns it into a URL,
     * so a malformed value surfaces as an APIException on the first request or reply handled.
     */
    protected String         itsURL;
    /**
     * Transient, so neither the locator nor the port survives serialization. Both start null and
     * are built on first use, and the locator is kept and reused if the port must be fetched
     * again.
     */
    protected transient CustomInterceptorServiceLocator itsServiceLocator;
    protected transient CustomInterceptorPort           itsImpl;


    static public class VectorOf extends TypedVector<SoapCustomInterceptorBehavior>
    {
      public VectorOf() {super();}
      public VectorOf(int theSize) {super(theSize);}
      public VectorOf(Collection<? extends SoapCustomInterceptorBehavior> c) { super(c); }
      /**
       * Typed accessor for the element at theIndex, so callers get a SoapCustomInterceptorBehavior
       * without a cast.
       */
      public SoapCustomInterceptorBehavior typedGet(int theIndex) {return get(theIndex);}
    }


    /**
    Returns true if the instance uses the SOAP and/or HTTP properties of the message contexts.
    */
    public boolean usesPayload() throws APIException
    {
      // Loads the stored settings first so the flag read below reflects persisted configuration
      // rather than an unloaded field.
      load();
      if (booleanValue(itPassesSoapDoc)) return true;
      return false;
    }

    //{case itsURL}

    /**Specifies the URL used to invoke the interceptor.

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
    /**Specifies whether to pass the SOAP message, including the headers, to the interceptor.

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

    protected void _fetchCustomInterceptorImpl() throws APIException
    {
        // Any failure here, including a malformed URL or a locator error, is wrapped in an
        // APIException, which both handlers rethrow as is instead of turning it into a fault.
        try
        {
            if (itsServiceLocator == null) itsServiceLocator = new CustomInterceptorServiceLocator();
            itsImpl = itsServiceLocator.getCustomInterceptorPort(new URL(itsURL));
        }
        catch (Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }

    protected IDestination doHandleRequest(IExecutionCtx theExecutionCtx) throws APIException
    {
        IDestination result;
        load();
        // Both contexts are looked up with findInstanceOf, and busCtx is null-checked below.
        // Without a BusCtx the status is still evaluated and a destination still chosen, but
        // nothing is written into a reply.
        ICommonCtx commonCtx = theExecutionCtx.findInstanceOf(ICommonCtx.class);
        BusCtx busCtx        = theExecutionCtx.findInstanceOf(BusCtx.class);

        try
        {
            if (itsImpl == null) _fetchCustomInterceptorImpl();

            // A fresh InputContext is built for every call, and the passesSoapDoc flag is handed
            // to setContext along with the common context.
            InputContext inCtx = new InputContext();
            CustomInterceptorUtil.setContext(commonCtx, inCtx, BaseData.booleanValue(itPassesSoapDoc));

            // temporarily give up the semaphore.
            PrioritySemaphore.releaseSemaphore();
            OutputContext outCtx;

            // The finally reacquires the semaphore even if invoke throws, so the thread holds it
            // again before any status branch or exception handler below runs. It is released only
            // for the duration of the remote call.
            try
            {
                outCtx = itsImpl.invoke(inCtx);
            }
            finally
            {
                // reacquire the semaphore.
                PrioritySemaphore.acquireSemaphore();
            }
            // A null reply is reported as an APIException, which the catch below rethrows rather
            // than converting it into a SERVER fault.
            if(outCtx == null)
                throw new APIException(PluginMessages.FAILED_TO_PARSE_WS_INTERCEPTOR_REPLY, new Object[] {itsURL});

            ReturnStatusType status = outCtx.getReturnStatus();
            String s = status.toString();

            // Statuses are matched by their string form. CONTINUE copies the returned content and
            // headers into the bus and sends processing to the default destination; this is the
            // only copy in this class that passes true as the last argument.
            if(s.equals(ReturnStatusType.CONTINUE.toString()))
            {
               if(busCtx != null) CustomInterceptorUtil.setContentAndHeaders(busCtx, outCtx, true);
               result = IDestination.DESTINATION_DEFAULT;
            }
            else if(s.equals(ReturnStatusType.REPLY.toString()))
            {
               // A REPLY without a SOAP message is thrown only when a bus reply exists. With no
               // BusCtx it is just logged, and the method still returns DESTINATION_RETURN.
               if(outCtx.getSoapDocument() == null || outCtx.getSoapDocument().getSoapMessage() == null)
               {
                   APIException except =
                       new APIException(PluginMessages.INTERCEPTOR_NO_REPLY, new Object[] {itsURL});
                   if(busCtx != null) throw except;
                   Log.log(except);
               }

               if(busCtx != null) CustomInterceptorUtil.setContentAndHeaders(busCtx, outCtx, false);
               result = IDestination.DESTINATION_RETURN;
            }
            else if(s.equals(ReturnStatusType.ERROR.toString()))
            {
              if(busCtx != null)
              {
                  // The reply is flagged as an internal fault in both cases below, whether the
                  // interceptor supplied a body or a SERVER fault naming the URL is set instead.
                  busCtx.getReply().getMessage().addFlag(IMessage.FLAG_FAULT_INTERNAL);
                  // A returned Error creates a fault only if no reply is specified.
                  // If the interceptor specifies a reply body, then we use it, rather than
                  // creating a fault for the client.
                  if(outCtx.getSoapDocument() != null && outCtx.getSoapDocument().getSoapMessage() != null)
                  {
                      CustomInterceptorUtil.setContentAndHeaders(busCtx, outCtx, false);
                  }
                  else
                  {
                      busCtx.getReply().setError(FaultCodeType.SERVER,
                                     PluginMessages.INTERCEPTOR_ERROR_NO_REPLY.formatTextWithId(new Object[] {itsURL}),
                                     (String)null, 1);
                  }

              }
              result = IDestination.DESTINATION_RETURN;
            }
            else throw new APIException(PluginMessages.INTERCEPTOR_BAD_STATUS, new Object[] {itsURL, status.toString()});
        }
        catch(APIException ex)
        {
          // Rethrown as is so that the APIExceptions raised above reach the caller instead of
          // being caught by the generic handler below. These are a failed port lookup, a null
          // reply, a missing reply message with a BusCtx, or an unknown status.
          throw ex;
        }
        catch(Exception ex)
        {
          // Any other exception from building the context or calling the port becomes a SERVER
          // fault carrying the exception details, and the request returns instead of continuing.
          // With no BusCtx nothing is recorded and only DESTINATION_RETURN remains.
          if(busCtx != null)
             busCtx.getReply().setError(FaultCodeType.SERVER,
                            PluginMessages.INTERCEPTOR_THREW_EXCEPTION.formatTextWithId(new Object[] {itsURL}),
                            CustomInterceptorUtil.getExceptionDetails(ex, 2),
                            1);
          result = IDestination.DESTINATION_RETURN;
        }

        return result;
    }

    protected IDestination doHandleReply(IExecutionCtx theExecutionCtx) throws APIException
    {
        // Defaults to DESTINATION_RETURN, and only a CONTINUE status changes it. REPLY, ERROR,
        // unknown statuses and caught non-API exceptions all end with a return.
        IDestination result = IDestination.DESTINATION_RETURN;

        load();
        BusCtx busCtx = theExecutionCtx.findInstanceOf(BusCtx.class);

        try
        {
            if (itsImpl == null) _fetchCustomInterceptorImpl();

            InputContext inCtx = new InputContext();
            CustomInterceptorUtil.setContext(theExecutionCtx.getInstanceOf(ICommonCtx.class), inCtx, BaseData.booleanValue(itPassesSoapDoc));

            // temporarily give up the semaphore.
            PrioritySemaphore.releaseSemaphore();
            OutputContext outCtx;

            try
            {
                outCtx = itsImpl.invoke(inCtx);
            }
            finally
            {
                // reacquire the semaphore.
                PrioritySemaphore.acquireSemaphore();
            }
            ReturnStatusType status = outCtx.getReturnStatus();
            String s = status.toString();

            if(s.equals(ReturnStatusType.CONTINUE.toString()))
            {
                if(busCtx != null) CustomInterceptorUtil.setContentAndHeaders(busCtx, outCtx, false);
                result = IDestination.DESTINATION_DEFAULT;
            }
            else if(s.equals(ReturnStatusType.REPLY.toString()))
            {
                if(busCtx != null)
                {
                    // An interceptor cannot turn an existing fault into a normal reply. If the
                    // reply already carries an internal or external fault flag, a SERVER fault is
                    // set instead of copying the returned content.
                    if(busCtx.getReply().getMessage().hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
                    {
                         busCtx.getReply().setError(FaultCodeType.SERVER,
                                        PluginMessages.INTERCEPTOR_CHANGED_FAULT_TO_REPLY.formatTextWithId(new Object[] {itsURL}),
                                        (String)null, 1);
                    }
                    else
                    {
                        CustomInterceptorUtil.setContentAndHeaders(busCtx, outCtx, false);
                    }
                }
            }
            else if(s.equals(ReturnStatusType.ERROR.toString()))
            {
                if(busCtx != null)
                {
                  busCtx.getReply().getMessage().addFlag(IMessage.FLAG_FAULT_INTERNAL);
                  // A returned Error creates a fault only if no reply is specified.
                  // If the interceptor specifies a reply body, then we use it, rather than
                  // creating a fault for the client.
                  if(outCtx.getSoapDocument() != null && outCtx.getSoapDocument().getSoapMessage() != null)
                  {
                      CustomInterceptorUtil.setContentAndHeaders(busCtx, outCtx, false);
                  }
                  else
                  {
                     busCtx.getReply().setError(FaultCodeType.SERVER,
                                     PluginMessages.INTERCEPTOR_ERROR_NO_REPLY.formatTextWithId(new Object[] {itsURL}),
                                     (String)null, 1);
                  }

                }
            }
            else
            {
              // An unknown status is handled by context. Without a BusCtx it is only logged; on a
              // reply that is already a fault it replaces the fault text; on a normal reply it is
              // thrown as an APIException.
              if(busCtx == null)
                Log.log(new APIException(PluginMessages.INTERCEPTOR_BAD_STATUS, new Object[] {itsURL, status}));
              else if(busCtx.getReply().getMessage().hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
                busCtx.getReply().setError(FaultCodeType.SERVER,
                                     PluginMessages.INTERCEPTOR_BAD_STATUS.formatTextWithId(new Object[] {itsURL, status}),
                                     (String)null, 1);
              else
                 throw new APIException(PluginMessages.INTERCEPTOR_BAD_STATUS, new Object[] {itsURL, status});
            }
        }
        catch(APIException ex)
        {
          throw ex;
        }
        catch(Exception ex)
        {
          // Unlike the request path, result is left at its default here, so the reply still
          // returns after the fault is recorded.
          if(busCtx != null)
             busCtx.getReply().setError(FaultCodeType.SERVER,
                            PluginMessages.INTERCEPTOR_THREW_EXCEPTION.formatTextWithId(new Object[] {itsURL}),
                            CustomInterceptorUtil.getExceptionDetails(ex, 2),
                            1);
        }

        return result;
    }

    public void subValidate(List<APIException> theExcps) throws APIException
    {
      super.subValidate(theExcps);
      // Both validators run the same check on itsURL under the "URL" property name. Full
      // validation passes false as the last argument where lightValidate passes true.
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
        // The deployment copy is a new instance with only the key ID and URL set. passesSoapDoc
        // and the cached port are not carried over, and the returned vector holds exactly this one
        // element.
        SoapCustomInterceptorBehavior myCopy = new SoapCustomInterceptorBehavior();
        myCopy.setKeyID(itsKeyID);
        myCopy.itsURL = itsURL;
        result.add(myCopy);
        return result;
    }

}
