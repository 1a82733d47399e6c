/*
 * Serves values from a WS-Security header to message part resolvers. get maps each ValueType to
 * the header, its envelope, the namespace set, the stored timestamp, or a SOAP Body that is found
 * on first request and then cached. An XPath engine is taken from XpathEnginePool on first use and
 * prepared on the header's owner document. resetXpathEngine or release hands it back, so callers
 * should call release when done.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SoapMessages;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.util.XpathEngine;
import com.ixderio.util.XpathEnginePool;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class BaseMessagePartResolverResolveContext
implements IMessagePartResolver.IResolveContext
{
    protected BaseMessagePartResolverResolveContext(Element el,INamespaces nsmgr)
    {
	itsSecurityHeader = el;
	itsNamespaces = nsmgr;
    }
    public XpathEngine getXpathEngine()
    {
	if(itsXpathEngine == null) {
	    itsXpathEngine = XpathEnginePool.getEngine();
	    itsXpathEngine.prepare(itsSecurityHeader.getOwnerDocument());
	}
	return itsXpathEngine;
    }
    public void resetXpathEngine()
    {
	if(itsXpathEngine != null) {
	    itsXpathEngine.release();
	    itsXpathEngine = null;
	}
    }
    public INamespaces getNamespaces()
    {
	return itsNamespaces;
    }
    public Object get(ValueType vt)throws APIException
    {
	switch(vt) {
	case SECURITY_HEADER:return itsSecurityHeader;
	// Assumes the header's grandparent is the envelope, that is, Security inside Header inside
	// Envelope.
	case SOAP_ENVELOPE:return itsSecurityHeader.getParentNode().getParentNode();
	case SIGNATURE_CONF_ELS:return itsNamespaces;
	case TIMESTAMP:return itsTimestampElement;
	case SOAP_BODY: {
	    if(itsSoapBody != null) {
		return itsSoapBody;
	    }
	    Node envElement = (Node)get(ValueType.SOAP_ENVELOPE);
	    for(Node nd = envElement.getFirstChild(); nd != null; nd = nd.getNextSibling()) {
		if("Body".equals(nd.getLocalName())) {
		    // Only a Body in the SOAP namespace from getNamespaces matches, and a Body in another
		    // namespace is skipped. If no child matches, MISSING_SOAP_BODY is thrown and nothing
		    // is cached.
		    if(BaseUtil.equals(nd.getNamespaceURI(),itsNamespaces.getSoapXmlns().getUri())) {
			itsSoapBody = (Element)nd;
			return itsSoapBody;
		    }
		}
	    }
	    throw new APIException(SoapMessages.MISSING_SOAP_BODY);
	}
	// Other value types yield null here, and subclasses such as MessagePartResolverResolveContext
	// override get to supply them.
	default:return null;
	}
    }

    public void setTimestampElement(Element timestampElement)
    {
	itsTimestampElement = timestampElement;
    }
    public void release()
    {
	resetXpathEngine();
    }

    private XpathEngine itsXpathEngine;
    private Element itsSecurityHeader;
    private INamespaces itsNamespaces;
    private Element itsTimestampElement;
    private Element itsSoapBody;
}
