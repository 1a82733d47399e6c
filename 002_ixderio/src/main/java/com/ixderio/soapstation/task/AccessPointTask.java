/*
 * Builds views and generated documents for an access point node held in the design configuration.
 * decomposeNode splits a node into an AccessPointDef holding its security and interceptor
 * behaviors plus one operation wrapper per service operation. The URL methods choose the transport
 * a client would reach and ask the node to build the WSDL or WS-Policy URL for it. They prefer a
 * published UDDI consumer console, then the node's own HTTP or HTTPS transport, then the first
 * consumer console found. The generate methods produce WSDL and WS-Policy content through WsdlTask
 * and return it wrapped in Blob-backed definitions.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.Blob;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.policy.WsdlPolicyDestination;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.JavaInterceptorBehavior;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.UDDIPublication;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.ws.db.WsResource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Access point management task implementation.
 */
public class AccessPointTask extends RMIUnicastRemoteObject implements IAccessPointTask {
	
	public AccessPointDef decomposeNode(AccessPointNode apNode) throws APIException {
		if (apNode == null) {
			throw new APIInvalidParamException("apNode", "null");
		}
		
		AccessPointDef accessPointDef = new AccessPointDef();
		accessPointDef.setNode(apNode);
		
		NodeBehavior.VectorOf nodeBehaviors = apNode.getBehaviors();
		if (!BaseUtil.isBlank(nodeBehaviors)) {
			// When several behaviors share a type, each later one overwrites the earlier, so only
			// the last security behavior and the last interceptor behavior stay on the definition.
			for (NodeBehavior nodeBehavior: (Iterable<NodeBehavior>)nodeBehaviors) {
				if (nodeBehavior instanceof AccessPointSecurityBehavior) {
					accessPointDef.setSecurity((AccessPointSecurityBehavior)nodeBehavior); 
				} else if (nodeBehavior instanceof JavaInterceptorBehavior) {
					accessPointDef.setInterceptors((JavaInterceptorBehavior)nodeBehavior);
				}
			}
		}
		
		SvcOperation.VectorOf operations = apNode.getSvcOps();
		// Operations are set only when the node has some, and each becomes its own
		// AccessPointOperationDef, in the node's order.
		if (!BaseUtil.isBlank(operations)) {				
			AccessPointOperationDef.VectorOf accessPointOps = new AccessPointOperationDef.VectorOf(operations.size()); 
			for (SvcOperation operation: (Iterable<SvcOperation>)operations) {
				AccessPointOperationDef apOpDef = new AccessPointOperationDef();
				apOpDef.setOperation(operation);
				
				accessPointOps.add(apOpDef);
			}
			accessPointDef.setOperations(accessPointOps);
		}
		
		return accessPointDef;
	}
	
	public String getWsdlFileUrl(String apKey) throws APIException {
		// The key must name an AccessPointNode; any other stored type fails this cast with
		// ClassCastException.
		AccessPointNode apNode = (AccessPointNode)Shared.designConfigMgr().get(apKey);
		return serviceDescriptionLanguageUrl(apNode);
	}
	
	public static String serviceDescriptionLanguageUrl(AccessPointNode apNode) throws APIException {
		Transport exposedPort = _getTransportForUrl(apNode);
		return apNode.serviceDescriptionLanguageUrl(exposedPort, false);
	}

	public String getWsPolicyUrl(String apKey) throws APIException {
		AccessPointNode apNode = (AccessPointNode)Shared.designConfigMgr().get(apKey);
		return _getWsPolicyUrl(apNode);
	}

	public static String _getWsPolicyUrl(AccessPointNode apNode) throws APIException {
		Transport exposedPort = _getTransportForUrl(apNode);
		return apNode.buildWsPolicyURL(exposedPort, false);
	}
	
	private static Transport _getTransportForUrl(AccessPointNode apNode) throws APIException {
		Transport exposedPort = null;
		UDDIPublication pub = apNode.getUddiPublication();
		// status code 1: published
		if (pub != null && pub.getPublishLocation() != null && pub.getStatus() != null &&
				pub.getStatus().getCode() == 1) {
			// The publish location is read again from the node rather than from pub, which was
			// checked above.
			ConsumerConsole consoleDest = apNode.getUddiPublication().getPublishLocation().getConsumerConsole();
			if (consoleDest != null) {
				exposedPort = consoleDest.getListener();
			}
		}
		
		// Reached when the node is unpublished, has no publish location, or its location has no
		// console.
		if (exposedPort == null) {
			exposedPort = apNode.getTransport();
			if (exposedPort instanceof HttpTransport || exposedPort instanceof HttpsTransport) {
                // use the current AccessPointNode as it is HTTP or HTTPS port already
			} else {
                // otherwise, find a ConsumerConsole node as the current exposure point
                List consoleDests = new ArrayList();
                Shared.designConfigMgr().find(new ConsumerConsole(), consoleDests);
                // If no console exists, the node's own non-HTTP transport stays as the result. If
                // there is no transport and no console, null is returned.
                if (consoleDests.size() > 0) {
                    exposedPort = ((ConsumerConsole)consoleDests.get(0)).getListener();
                }
			}
		}
		
		return exposedPort;
	}
	
	
	public String getSoapEndpointUrl(String key) throws APIException {
		AccessPointNode ap = (AccessPointNode)Shared.designConfigMgr().get(key);
		return ap.baseUrl();
	}
	
	public static Document generatePolicy(AccessPointNode ap) throws APIException {
        //generate intermediate structure
        WsdlTask.ExtPolicyAttachmentDest dest = new WsdlTask.ExtPolicyAttachmentDest();
        // A null output stream is passed, so WSDL generation runs only to fill dest with policy
        // expressions and references.
        WsdlTask.generateAccessPointWsdl(ap, null, dest);
        
        //generate policy and references
        PolicyVersion pv = ap.getPolicyVersion();
        if(pv == null) {
            // A node without its own policy version falls back to the default version.
            pv = PolicyVersion.getDefault();
        }
        WspPolicy policy = new WspPolicy(pv);

        List policies = dest.getPolicies();
        int sz = BaseUtil.size(policies);
        // Policies are added before references, which fixes their order in the serialized
        // document.
        for (int i=0; i<sz; i++) {
        	policy.addOperand((IWspExpression)policies.get(i));
        }
        
        List refs = dest.getReferences();
        sz = BaseUtil.size(refs);
        for (int i=0; i<sz; i++) {
        	policy.addOperand((IWspExpression)refs.get(i));
        }
        
        //serialize
        Document doc = policy.serialize().getOwnerDocument();
        
        //add custom policy resource, just filter the wsp:Policy elements that are under root
        WsResource[] wsrs = WsdlTask.getFilteredResources(ap.getWsdlBinding().getMetadata().getResources(), "http://schemas.xmlsoap.org/ws/2004/09/policy");
        for(int i = 0; i < wsrs.length; i++) {
	        Document wsPlcyDoc = DomUtilInternal.createDocument(wsrs[i].getContent().getBytes()); 
            // Each resource is parsed into its own document and filtered with a fresh map, so no
            // state carries over from one resource to the next.
            WsdlTask.filterPolicies(new HashMap(), wsPlcyDoc.getDocumentElement());
            
            //now if there is still sub elements under the wsp:Policy then add it.
            if(DomUtil.getFirstChildElement(wsPlcyDoc.getDocumentElement()) != null) {
            	// A deep importNode is needed because the element belongs to another Document and
            	// cannot be appended to doc directly.
            	doc.getDocumentElement().appendChild(doc.importNode(wsPlcyDoc.getDocumentElement(), true));
            }
        }
        
        return doc;
    }
	
    public static void generatePolicy(AccessPointNode ap, OutputStream destOut) throws APIException {
        Document doc = generatePolicy(ap);
        
        try {
            DomUtil.serialize(doc, new OutputStreamWriter(destOut));
        }
        catch (IOException e) {
            // An IOException from writing is logged and not rethrown, so callers see only
            // APIException from generation.
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }
    
	public GeneratedWsdlContentDef generateWSDL(String apKey) throws APIException {
		AccessPointNode ap = (AccessPointNode)Shared.designConfigMgr().get(apKey);
	    // Generated bytes are gathered in memory and then copied into a Blob for the returned
	    // definition.
	    ChunkByteArrayOutputStream arrayOut = new ChunkByteArrayOutputStream(8196);
	    
	    WsdlTask.generateAccessPointWsdl(ap, arrayOut, new WsdlPolicyDestination());
		Blob blob = new Blob(arrayOut.toByteArray());
		
		GeneratedWsdlContentDef wsdlCD = new GeneratedWsdlContentDef();
		wsdlCD.setContent(blob);
		
		return wsdlCD;
	}

	public GeneratedWsPolicyContentDef generateWsPolicy(String apKey) throws APIException {
		GeneratedWsPolicyContentDef wsPlcyCD = new GeneratedWsPolicyContentDef();
        
		AccessPointNode ap = (AccessPointNode)Shared.designConfigMgr().get(apKey);
        ChunkByteArrayOutputStream destOut = null;

        destOut = new ChunkByteArrayOutputStream(8196);
        // Goes through the stream overload, so a write error there is only logged and the blob
        // holds whatever bytes reached destOut.
        AccessPointTask.generatePolicy(ap, destOut);
        
        Blob blob = new Blob(destOut.toByteArray());
        wsPlcyCD.setContent(blob);
        
        return wsPlcyCD;
	}
}
