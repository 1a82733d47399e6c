package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.runtime.CallInfoFactory;
import com.ixderio.runtime.ICallInfoInternal;
import com.ixderio.soapstation.engine.xmlprocessor.XmlProcessorResource;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;

/**
 * Wraps the call to IXmlProcessor.generateFault in order to prevent errors
 * raised while generating a fault from causing an infinite loop of recursive
 * exception handling; subclasses supply the fallback fault.
 */
public abstract class BaseXmlErrorHandler {

    /**
     * Set before any fault is produced, so it stays true even if the fault is finally built by the
     * fallback path.
     */
    private boolean IsSoapErrorSent;
    private BusCtx itsBusCtx;

    /**
     * indicate whether a SOAP error is sent in the reply holding
     */
    public boolean getIsSoapErrorSent() { return IsSoapErrorSent;}   
    
    
    /** 
     * construct the XML error handler for a bus context
     */
    public BaseXmlErrorHandler(BusCtx busCtx) {
        itsBusCtx = busCtx;
    }

    /** 
     * Sets a fault as the server response. If called again while a fault is
     * already being generated, or if generating the fault fails, a fallback
     * fault is generated instead.
     * 
     * @param code SOAP type code
     * @param faultString message
     * @param faultDetail detail info
     * @param msgKind fault kind; must be 0, 1 or 2
     */
    public void setError(FaultCodeType code, final String faultString, final String faultDetail, final int msgKind) {

        // Any kind other than 0, 1 or 2 is logged and dropped; nothing is recorded as sent.
        if (!checkFaultKind(msgKind)) {
            return;
        }
        IsSoapErrorSent = true;

        // A second call while the first is still generating goes straight to the fallback, so an
        // error raised inside fault generation cannot recurse back into the processor.
        if (itIsInSetError) {
            generateFallbackFault(faultString, faultDetail);
            return;
        }
        
        itIsInSetError = true;
        try {
            // The processor is acquired from the bus context and must be released in the finally
            // below, even when generateFault throws.
            XmlProcessorResource processorResource = itsBusCtx.getXmlProcessorLC().acquire();
            IXmlProcessor processor = processorResource.processor();
            ICallInfoInternal iCallInfo = CallInfoFactory.createCallInfo(
                    itsBusCtx, processor.getClass().getName());
            try  {
                processor.generateFault(code, faultString, faultDetail, iCallInfo);
            } catch (Exception e) {
                // A processor exception is handed to the call info instead of escaping, so the
                // resource release and status handling still run.
                iCallInfo.applyException(e);
            } finally {
                processorResource.release();
            }
            iCallInfo.applyCallInfo(null);
        } catch (Exception e) {
        	// Failures outside generateFault, such as acquiring the processor, produce a fallback
        	// fault built from the exception text and stack dump.
        	generateFallbackFault(e.toString(), APIException.stackDump(e));
        }
        // Only reached on normal exit or a caught Exception; an Error thrown above would leave the
        // flag set and send later calls to the fallback.
        itIsInSetError = false;
    }
    
    
    /** 
     * Generate a fallback fault because we were not able to use the interceptor custom code
     * @param faultString message
     * @param faultDetail detail info
     */
    protected abstract void generateFallbackFault(final String faultString,
    		final String faultDetail);
    
    private boolean itIsInSetError;
    
    private boolean checkFaultKind(int tt) {
        boolean b = true;

        if (tt != 0 
            && tt != 1
            && tt != 2)
        {
            Log.log(RuntimeMessages.BAD_FAULT_KIND, new Object[]{ new Integer(tt) });
            b = false;
        }
        return b;
    }
}
