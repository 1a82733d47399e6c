package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.HttpRequest;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.XmlProcessorCallContext;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;

import org.w3c.dom.Element;

/** 
 * The class implements the XmlProcessor for DCM nodes with mapping
 * for HTTP Routing (nodes protocol).
 * @hide
 **/

public class HttpProcessor extends GenericXmlProcessor
{

    /**
     * Key and method constants; method comparisons below ignore case.
     */
    public static final String DEFAULT_KEY_ID = "Config.HttpXmlProcesor";
    public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";
	    
	@Override
	public void getPluginInfo(IPluginInfoContext aContext) throws Exception
    {
        super.getPluginInfo(aContext);				
        
       	// Suppress "Unique Message Info" as there is none for an HTTP request
        aContext.setFeature("SupportsUniqueKeyInfo", Boolean.FALSE);
    }
	
// parseRequest:
// For incoming http requests return the operation name and namespace
// corresponding to the accesspoint.

    @Override
	public IXmlProcessor.ParseRequestReturn parseRequest(IXmlProcessor.ICallContext aContext) throws Exception
    {
        // Return operation name and namespace for this access point via transport headers

		BusCtx busCtx = ((XmlProcessorCallContext)aContext).getBusCtx();
		HttpRequest req = (HttpRequest)busCtx.getRequest();
		// GET is accepted as is; POST must be exactly form-urlencoded (case-insensitive), so a
		// content type with parameters such as a charset is rejected.
		String method = req.getServletRequest().getMethod().toUpperCase();

		if(HTTP_POST.equalsIgnoreCase(method)) {
				String contentType = (String)req.getMessage().getTransportHeader("Content-Type");
      			if(contentType == null ||
					!"application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
					throw new APIException("Unexpected ContentType for POST method: " + contentType);
				}
		}
		else if(!HTTP_GET.equalsIgnoreCase(method)) {
				throw new APIException("Unsupported HTTP method: " + method);
		}

	    com.ixderio.soapstation.db.SvcOperation accessPointOp = busCtx.getAccessPointOperation();
		
		ParseRequestReturn prr = new IXmlProcessor.ParseRequestReturn();
		
		// Without an access point operation or method wrapper, the name and namespace remain null
		// and no status is set.
		if( accessPointOp != null  &&  accessPointOp.fetchMethodWrapper() != null ) {
			prr.methodName = accessPointOp.fetchMethodWrapper().getLocalName();
			prr.methodNamespace = accessPointOp.fetchMethodWrapper().getXmlNs();
		}
		
		Log.debug(RuntimeMessages.CATALOG, 
						new Object[] { "HttpProcessor - operation: ", prr.methodName,
						", namespace: ", prr.methodNamespace });
		
		return prr;
	}

    // HTTP requests carry no SOAP header
    @Override
	public Element getHeaderElement(IXmlProcessor.ICallContext aContext, DOMType headerDomType) throws Exception
    {
  		return null;   
    }
    
    
}
