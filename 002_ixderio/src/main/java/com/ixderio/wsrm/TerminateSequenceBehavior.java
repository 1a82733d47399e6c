/*
 * Handles an incoming WS-RM TerminateSequence request. It takes the request DOM from the bus
 * context, steps past an optional Header to the Body, and requires the Body's first child to be
 * TerminateSequence. It then finds the first WS-RM Identifier and asks WsrmManager to terminate
 * that access-point sequence. Malformed requests are logged and end with DESTINATION_RETURN, the
 * same result as success, and doHandleReply supplies no reply.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.DomUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The SQL based implementation of the TerminateSequence behavior.
 */
public class TerminateSequenceBehavior
	extends NodeBehavior
{
	static final long serialVersionUID = 1L;
	
	protected IDestination doHandleRequest( IExecutionCtx ectx )
	throws APIException
	{
		Document request;
		try
		{
			// APIException from this chain is rethrown as is; any other exception is wrapped with
			// the generic EXCEPTION message.
			request =
				ectx.getInstanceOf(BusCtx.class)
				   .getRequest()
				   .getMessage()
				   .getInstanceOf(IMessageXmlExt.class)
				   .getXmlInfoset()
				   .getDOM(false);
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION);
		}

		// Make sure we have a SOAP body with a child element
		Element soapBody = DomUtil.getFirstChildElement(request.getDocumentElement());
		// Header and Body are recognised by local name only, whatever their namespace.
		if ( "Header".equals(soapBody.getLocalName()) )
			soapBody = DomUtil.getNextElement(soapBody);
		if ( ! "Body".equals(soapBody.getLocalName()) )
		{
			Log.log(WebservicesMessages.EXPECTING_ELEMENT,
							  new Object[] { request.getDocumentElement()
													.getNamespaceURI(),
											 "Body" });
			return IDestination.DESTINATION_RETURN;
		}
		Element seq = DomUtil.getFirstChildElement(soapBody);
		// Only the first child of the Body is examined.
		if ( ! "TerminateSequence".equals(seq.getLocalName()) )
		{
			Log.log(WebservicesMessages.EXPECTING_ELEMENT,
					new Object[] { "wsrm",
								   "TerminateSequence" });
			return IDestination.DESTINATION_RETURN;
		}

		// Now look for Identifier
		String sequenceID = null;
		// Unlike the checks above, Identifier must also be in a WS-RM namespace; the first match
		// wins and the rest are ignored.
		for ( Element e = DomUtil.getFirstChildElement(seq);
			  e != null;
			  e = DomUtil.getNextElement(e) )
		{
			if ( "Identifier".equals(e.getLocalName()) &&
				 WsrmUtil.isWsrmNamespaceURI(e.getNamespaceURI()) )
			{
				sequenceID = DomUtil.getContentValue(e);
				break;
			}
		}
		if ( sequenceID == null )
		{
			Log.log(WebservicesMessages.EXPECTING_ELEMENT,
					new Object[] { "wsrm",
								   "Identifier" });
			return IDestination.DESTINATION_RETURN;
		}

		// Now, terminate the APSequence
		WsrmManager.terminateAPSequence(sequenceID);

		return IDestination.DESTINATION_RETURN;
	}
	
	protected IDestination doHandleReply( IExecutionCtx ectx )
	throws APIException
	{
		// No reply is supplied
		return null;
	}
}
