/*
 * Answers a WS Metadata Exchange GetMetadata request on an access point with a SOAP envelope whose
 * body holds one mex:Metadata element. doHandleRequest reads the request DOM from the bus context
 * and checks that the first child of the Body is mex:GetMetadata. It then reads an optional
 * Dialect and Identifier to choose WSDL, policy or schema sections. The sections are built with
 * WsmxUtil, AccessPointTask and WsdlTask against the access point found from the bus context's
 * key, and the finished document becomes the reply content. A malformed Dialect or Identifier
 * child produces a client fault on the reply instead of an exception.
 */
package com.ixderio.wsmx;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.ReplyMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.message.XmlMessage;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.task.AccessPointTask;
import com.ixderio.soapstation.task.WsdlTask;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.db.WsResource;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles requests for WS Metadata Exchange metadata.
 */
public class WsmxGetMetadataBehavior
    extends NodeBehavior
{
    @Override
    protected IDestination doHandleRequest(IExecutionCtx inRootCtx) throws APIException {
        
        // The bus context carries the request, the reply and the access point node that are used
        // throughout this method.
        BusCtx busCtx = inRootCtx.getInstanceOf(BusCtx.class);
        Document documentDom;
        
        // An APIException passes through unchanged; any other failure while getting the DOM is
        // wrapped, so callers only ever see APIException.
        try {
            // The original GetMetadata Document
            documentDom = busCtx.getRequest().getMessage().getInstanceOf(IMessageXmlExt.class).getXmlInfoset().getDOM(false);
        }
        catch (APIException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new APIException (ex, RuntimeMessages.DOCUMENT_PROCESSOR_EX);
        }
        
        // Body or header
        Element requestBodyOrHeader = DomUtil.getFirstChildElement(documentDom.getDocumentElement());
        // The envelope's first element may be a Header. Only one such element is skipped, so
        // whatever follows it must be the Body.
        if ("Header".equals(requestBodyOrHeader.getLocalName())) {
            requestBodyOrHeader = DomUtil.getNextElement(requestBodyOrHeader);
        }
        
        // An envelope whose first element after an optional Header is not named Body is rejected.
        // The error reports the envelope namespace and the expected name.
        if (!"Body".equals(requestBodyOrHeader.getLocalName())) {
            throw new APIException (WebservicesMessages.EXPECTING_ELEMENT,
                                    new Object[] {
                                        documentDom.getDocumentElement().getNamespaceURI(),
                                        "Body" });
        }

        // GetMetadata Element
        Element getMetadataElement = DomUtil.getFirstChildElement(requestBodyOrHeader);
        // Both the namespace and the local name must match mex:GetMetadata. For example, a
        // GetMetadata element in another namespace is refused as an unsupported operation.
        if (!WsmxConstants.NS_200409.equals(getMetadataElement.getNamespaceURI()) ||
            !WsmxConstants.GET_METADATA.equals(getMetadataElement.getLocalName())) {
            throw new APIException(RuntimeMessages.UNSUPPORTED_OPERATION,
                                   new Object[] { getMetadataElement.getNamespaceURI(), getMetadataElement.getLocalName() });
        }
        
        // Exactly one of these flags is true by the time the reply is built. A single Dialect
        // value picks one branch below, and an absent or unknown dialect falls back to WSDL.
        boolean includeWSDL = false;
        boolean includePolicy = false;
        boolean includeSchema = false;
        // Optional schema namespace to filter on
        String identifier = null;

        // Look for a Dialect
        Element elem = DomUtil.getFirstChildElement(getMetadataElement);
        // An empty GetMetadata element means the caller gets the default WSDL metadata.
        if (elem == null) {
            // No dialect requested, so return the WSDL
            includeWSDL = true;
        }
        else {
            String nsURI = elem.getNamespaceURI();
            String localName = elem.getLocalName();
            
            // Only the first child is inspected as the Dialect. Any element other than mex:Dialect
            // in that position leads to the fault in the else branch.
            if (WsmxConstants.NS_200409.equals(nsURI) &&
                WsmxConstants.DIALECT.equals(localName)) {
                String dialectValue = DomUtil.getContentValue(elem);
                if ("http://schemas.xmlsoap.org/wsdl/".equals (dialectValue)) {
                    includeWSDL = true;
                }
                else if ("http://schemas.xmlsoap.org/ws/2004/09/policy".equals(dialectValue)) {
                    includePolicy = true;
                }
                else if ("http://www.w3.org/2001/XMLSchema".equals(dialectValue)) {
                    includeSchema = true;
                }

                // Worked case: a Dialect of urn:example sets neither policy nor schema, so this
                // line makes the reply carry WSDL, the same as an explicit WSDL dialect.
                if (!includePolicy && !includeSchema) {
                    // If there was a dialect stated, but it's something I'm not familiar with,
                    // just return back the WSDL
                    includeWSDL = true;
                }
                
                // Now, look for an Identifier element
                elem = DomUtil.getNextElement(elem);
                // The element after Dialect may only be mex:Identifier; nothing after the
                // Identifier is examined.
                if (elem != null) {
                    if (!WsmxConstants.NS_200409.equals(elem.getNamespaceURI()) ||
                        !WsmxConstants.IDENTIFIER.equals(elem.getLocalName())) {
                        // Fault, unexpected element in request
                        try {
                            // The fault is written onto the existing reply rather than thrown, and
                            // the method then returns normally with that reply.
                            busCtx.getReply().setError(FaultCodeType.CLIENT,
                                                       RuntimeMessages.INVALID_SOAP_REQUEST_ELEMENT.formatTextWithId(
                                                           new Object[] { DomUtil.toString(elem) }),
                                                       null, 2);
                        } 
                        catch (IOException ex) {
                            throw new APIIOException(ex);
                        }
                        
                        return IDestination.DESTINATION_RETURN;
                    }
                    
                    // The identifier is used only in the schema case, where it filters resources
                    // by namespace. With a WSDL or policy dialect it has no effect.
                    identifier = DomUtil.getContentValue(elem);
                }
            }
            else {
                // Fault, unexpected element in request
                try {
                    // A first child that is not mex:Dialect gets the same client fault, quoting
                    // the offending element's markup.
                    busCtx.getReply().setError(FaultCodeType.CLIENT,
                                               RuntimeMessages.INVALID_SOAP_REQUEST_ELEMENT.formatTextWithId(
                                                   new Object[] { DomUtil.toString(elem) }),
                                               null, 2);
                }
                catch (IOException ex) {
                    throw new APIIOException(ex);
                }
                
                return IDestination.DESTINATION_RETURN;
            }
        }

        // Build the return document
        SoapDocumentParts parts = SoapUtils.createSoapDocument(
            SoapUtils.toSoapVersion(busCtx.getRequest().getMessage().getKind()));
        
        // Declaring the mex prefix on the envelope lets the elements below use the mex-qualified
        // names from WsmxConstants.
        DomUtilInternal.declareNS(parts.getEnvelope(), WsmxConstants.NS_200409, WsmxConstants.MEX_ALIAS);

        // Start with a metadata Element
        Element metadataElem = parts.getDocument().createElementNS(WsmxConstants.NS_200409,
                                                                   WsmxConstants.QUALIFIED_METADATA);
        parts.getBody().appendChild(metadataElem);

        // The access point is looked up again from the key of the bus context's node, and every
        // section builder below takes this looked-up node.
        AccessPointNode accessPoint =
            WsmxUtil.findActualAccessPoint(busCtx.getAccessPointNode().getKeyID());
        
        if (includeWSDL) {
            // Reference the service description by location when one is available
            String location = AccessPointTask.serviceDescriptionLanguageUrl(accessPoint);
            // With no URL for the service description, the description is embedded as metadata
            // sections. Otherwise a single WSDL section carries only a mex Location that holds
            // that URL.
            if (location == null) {
                
                // create the metadata sections
                WsmxUtil.createMetadataSections(accessPoint, metadataElem);
                
            }
            else {
                // Add a location element as well
                Element metadataSect =
                    WsmxUtil.createMetadataSection("http://schemas.xmlsoap.org/wsdl/",
                                                   null,    // no id
                                                   metadataElem);
                WsmxUtil.createLocation(metadataSect,
                                        location);
            }
        }
        
        // The policy document is generated for the access point on each request and placed whole
        // inside one policy-dialect section.
        if (includePolicy) {
            Document policyDoc =
                AccessPointTask.generatePolicy(accessPoint);
            
            Element metaDataElem =
                WsmxUtil.createMetadataSection("http://schemas.xmlsoap.org/ws/2004/09/policy",
                                               null,    // no id...
                                               metadataElem);
            
            // The policy root is imported into the reply document before it is appended.
            metaDataElem.appendChild(
                metaDataElem.getOwnerDocument().importNode(policyDoc.getDocumentElement(), true));
            
        }
        
        if (includeSchema) {
            // Resources are first narrowed to the XML Schema ones, and each kept resource becomes
            // its own section.
            WsResource[] resources =
                WsdlTask.getFilteredResources(accessPoint.getWsdlBinding().getMetadata().getResources(),
                                              "http://www.w3.org/2001/XMLSchema");
            
            // Example: with identifier urn:a and schemas for urn:a and urn:b, only the urn:a
            // schema is added. With no identifier every schema is added, and if none match, the
            // Metadata element stays empty.
            for (int i = 0; i < resources.length; i++) {
                // Only schemas matching the requested identifier, if any
                if (identifier == null ||
                    identifier.equals(resources[i].getNamespace())) {
                    WsmxUtil.createMetadataSection(resources[i],
                                                   metadataElem);
                }
            }
        }
        
        // Return the parts
        ReplyMessage returnMessage =
            new ReplyMessage(new XmlMessage(busCtx,
                                            1),
                             busCtx);

        // The reply message is attached to the reply before its content is set. The content type
        // follows the SOAP version of the built document, with utf-8 encoding.
        busCtx.getReply().setMessage(returnMessage);
        
        returnMessage.setContent(parts.getDocument(),
                                 SoapUtils.contentType(parts.getSoapVersion(), "utf-8"));
        
        // Every path that does not throw, including the two fault paths, ends with
        // DESTINATION_RETURN.
        return IDestination.DESTINATION_RETURN;
    }
    
    // Non functional for this behavior
    @Override
    protected IDestination doHandleReply(IExecutionCtx inRootCtx) throws APIException {
        return null;
    }
    
}
