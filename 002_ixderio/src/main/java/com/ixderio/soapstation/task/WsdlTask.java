/*
 * Reads WSDL 1.1 documents with a JWSDL reader whose extension registry adds JMS,
 * conversation-transition and WS-Addressing endpoint-reference extensions, and maps the result
 * into content definitions. These hold port types, bindings typed SOAP, SOAP 1.2, JMS or HTTP,
 * their operations with body and header elements, and ports with HTTP or JMS addresses, and
 * WS-Policy policies are gathered level by level from definition down to message. Problems found
 * while mapping become ParsingMessage entries instead of exceptions. The same helpers serve the
 * writing side: trimming a WSDL for one access point with filtered policies and a rewritten
 * address, and composing several bindings into one new definition. Walks over imported definitions
 * share one identity map per walk, so each definition is visited once.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.LogLevel;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.ApiMessages;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.config.Blob;
import com.ixderio.config.IConfigMgr;
import com.ixderio.db.NamespaceDeclGatherer;
import com.ixderio.db.Xmlns;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.jms.JmsUtil;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.policy.BasePolicyDestination;
import com.ixderio.policy.IWsPolicyDestination;
import com.ixderio.policy.IWsPolicyWriter;
import com.ixderio.policy.WSNamespacesSet;
import com.ixderio.policy.WsPolicyWriterFactory;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspAppliesTo;
import com.ixderio.policy.wsp.WspExtPolicyAttachment;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyMerger;
import com.ixderio.policy.wsp.WspPolicyReference;
import com.ixderio.policy.wsp.WspReaderFactory;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.SecurityPolicyFactory;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.CompoundWsdlSettings;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestination;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.JmsSvcOperation;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.TransitionPhase;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;
import com.ixderio.ws.WsConstants;
import com.ixderio.ws.WsMetadataLocator;
import com.ixderio.ws.WsUtil;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaUtil;
import com.ixderio.wsa.WsaVersion;
import javax.wsdl.extensions.AttributeExtensible;
import com.ibm.wsdl.extensions.PopulatedExtensionRegistry;
import com.ibm.wsdl.extensions.http.HTTPBindingImpl;
import com.ibm.wsdl.extensions.soap.SOAPBindingImpl;
import com.ixderio.wsdl.extensions.soap.SOAPConstants;
import com.ibm.wsdl.factory.WSDLFactoryImpl;
import com.ibm.wsdl.util.xml.DOMUtils;
import com.ixderio.xml.IXmlns;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.jms.Topic;
import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Import;
import javax.wsdl.Input;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.http.HTTPOperation;
import javax.wsdl.extensions.mime.MIMEMultipartRelated;
import javax.wsdl.extensions.mime.MIMEPart;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.apache.wsif.wsdl.extensions.jms.JMSAddress;
import org.apache.wsif.wsdl.extensions.jms.JMSAddressSerializer;
import org.apache.wsif.wsdl.extensions.jms.JMSBinding;
import org.apache.wsif.wsdl.extensions.jms.JMSBindingSerializer;
import org.apache.wsif.wsdl.extensions.jms.JMSInputSerializer;
import org.apache.wsif.wsdl.extensions.jms.JMSOperationSerializer;
import org.apache.wsif.wsdl.extensions.jms.JMSOutputSerializer;
import org.apache.wsif.wsdl.extensions.jms.JMSPropertySerializer;
import org.apache.wsif.wsdl.extensions.jms.JMSPropertyValue;
import org.apache.wsif.wsdl.extensions.jms.JMSPropertyValueSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instance methods only delegate to static helpers, and the class has no instance fields besides
 * inherited ones; all parsing state lives in locals and parameters, so the static helpers can be
 * called directly by other code without an instance.
 */
public class WsdlTask extends RMIUnicastRemoteObject implements IWsdlTask, WsConstants {
    /**
     * Transport URIs compared against a SOAP binding's transport attribute in parseWsdl; the third
     * one is a second spelling that is also accepted as JMS.
     */
    public static final String HTTP_TRANSPORT_URI = "http://schemas.xmlsoap.org/soap/http";
    public static final String JMS_TRANSPORT_URI = "http://schemas.xmlsoap.org/soap/jms";
    public static final String BEA_JMS_TRANSPORT_URI = "http://www.openuri.org/2002/04/soap/jms/";
    /**
     * Namespaces of the WSDL binding extensions and SOAP encodings; compose declares them under
     * fixed prefixes and isStandardNamespace treats them as standard.
     */
    public static final String NS_HTTP = "http://schemas.xmlsoap.org/wsdl/http/";
    public static final String NS_JMS = "http://schemas.xmlsoap.org/wsdl/jms/";
    public static final String NS_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
    public static final String NS_SOAP12 = "http://schemas.xmlsoap.org/wsdl/soap12/";
    public static final String NS_SOAPENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String NS_SOAPENC12 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XMLNS_XMLNS = "http://www.w3.org/XML/1998/namespace";

    public WsdlTask() throws APIException {}
    
    /**
     * Design-time configuration manager; _suggestXmlProcessor looks up the default XML processors
     * in it by fixed keys.
     */
    protected static IConfigMgr getConfigMgr() {
        return Shared.designConfigMgr();
    }

    /**
     * Parses the WSDL of the options' metadata. The locator is created outside the try so that, if
     * reading fails with a nested WSDLException, the last exception the locator cached while
     * fetching resources can be reported as the real cause, with the WSDL error's text folded into
     * the message.
     */
    public WsdlContentDef parse(ParseOptions opts) throws APIException {
    	final WsdlLocator locator = new WsdlLocator(opts.getMetadata());
    	try {
    		// The timeout is set before parsing because the locator fetches resources during
    		// parseWsdl.
    		locator.setConnectTimeoutSec(opts.getConnectTimeoutSec());
    		return parseWsdl(locator, opts.getReturnMetadata(), opts.getReturnXmlTypes());
    	} catch (APIException e) {
    		// Only failures wrapping a WSDLException are rewritten; any other APIException,
    		// including one from a later mapping step, propagates unchanged.
    		if (! (e._getNested() instanceof WSDLException))
    			throw e;
    		
    		// Happens if the locator cannot fetch external resources and the definition
    		// cannot be created. To denote the eventual cause of the problem, we 
    		// report the last cached exception that happened while fetching resources.
    		final Throwable getResourceException = locator.getGetResourceException();
    		// Without a recorded fetch failure there is nothing better to report, so the original
    		// exception is rethrown.
    		if (getResourceException == null)
    			throw e;
    		
    		// Message layout: the original message, then the WSDL exception's target stack trace
    		// when present, then a header line announcing the actual parsing exception, which is
    		// attached as the new exception's cause.
    		final StringBuffer tmp = new StringBuffer(128);
    		tmp.append(Util.getMessage(e));
    		final WSDLException we = (WSDLException) e._getNested();
    		if (we.getTargetException() != null)
    			tmp.append('\n').append(TextMessages.NESTED_EXCEPTION.text()).append('\n').
    				append(Util.stackTraceAsString(we.getTargetException()));
    		tmp.append("\n").append(WebservicesMessages.ACTUAL_WSDL_PARSING_EXCEPTION.text()).append('\n');
    		throw new APIException(getResourceException,
    				WebservicesMessages.WSDL_EX, new Object[]{tmp});
    	}    	
    }


    /**
     * Loads the resources of the specified WS metadata if it has none yet.
     * @param metadata A WS metadata object that must contain the metadata's WSDL document.
     */
    public static void loadMetadata(WsMetadata metadata) throws APIException {
    	// Nonblank resources are left as they are, so repeated calls fetch nothing; only metadata
    	// without resources gets them from a standard metadata locator for the WSDL dialect.
    	if (BaseUtil.isBlank(metadata.getResources())) {
            WsMetadataLocator locator = WsUtil.createStdMetadataLocator(metadata, WSDL_DIALECT);
            metadata.setResources(locator.getResources());
        }
    }

    /**
     * Parses the WSDL document found through the specified locator.
     * 
     * @param returnMetadata Whether the metadata of the locator is returned in the result.
     * @param returnXmlTypes Whether the schemas of the resources are returned in the result.
     * @return null if the WSDL definition could not be created.
     */
    public static WsdlContentDef parseWsdl(WsdlLocator locator, boolean returnMetadata, boolean returnXmlTypes) throws APIException {
        // The reader follows imports, so the collectors used below (getPortTypes, getBindings,
        // findPoliciesElements) can reach items declared in imported documents.
        Definition def = getWsdlDefinition(locator);
        
        //Did the WSDL parsing fail?
        if (def == null)
        	return null;
        
        WsdlContentDef retval = new WsdlContentDef();

        WsdlPortTypeDef.VectorOf portTypeDefs = new WsdlPortTypeDef.VectorOf();
        WsdlBindingDef.VectorOf bindingDefs = new WsdlBindingDef.VectorOf();

        // Shared by every stage of the parse and attached to the result at the end; skipped
        // bindings, ports, operations and unreadable policies are reported here rather than
        // aborting the whole parse.
        List<ParsingMessage> parsingMessages = new ArrayList<ParsingMessage>();
        
        {
	        // Top-level policies of the definition and all its imports are parsed first, with no
	        // known policies, and stored on the result; every later level passes
	        // retval.fetchPolicies() as known policies so references to these top-level policies
	        // can be resolved.
	        List<WspPolicy> policies = findPolicies(null, findPoliciesElements(def), null, parsingMessages);
	        retval.updatePolicies(policies);
        }

        //parse PORT TYPES
        for (PortType elt: getPortTypes(def)) {
            WsdlPortTypeDef tpDef = new WsdlPortTypeDef();
            tpDef.setContentDef(retval);
            tpDef.setQName(new com.ixderio.db.QName(elt.getQName()));
            tpDef.setOperations(parseOperations(elt));
            
            portTypeDefs.addElement(tpDef);
        }

        //parse BINDINGS
        for (Binding javaxBinding : getBindings(def)) {
            WsdlBindingDef bindingDef = null;
            
            {
	            HTTPBinding httpBinding = getHttpBinding(javaxBinding);
	            SOAPBinding soapBinding = getSoapBinding(javaxBinding);
	            SOAPBinding soap12Binding = getSoap12Binding(javaxBinding);
	            JMSBinding jmsBinding = getJmsBinding(javaxBinding);
	
	            // Remains null only when a SOAP or SOAP 1.2 binding has no transport attribute;
	            // that case maps to NOT_SPECIFIED below.
	            String transport = null;
	            if (soapBinding != null) {
	                transport = soapBinding.getTransportURI();
	                bindingDef = new WsdlBindingDef();
	                bindingDef.setType(BindingType.SOAP);
	            } else if (soap12Binding != null) {
	                transport = soap12Binding.getTransportURI();
	                bindingDef = new WsdlBindingDef();
	                bindingDef.setType(BindingType.SOAP12);
	            } else if (jmsBinding != null) {
	                // 10 is a bytes message, 50 a text message
	                if (jmsBinding.getJmsMessageType() == 10) {
	                    transport = JMS_TRANSPORT_URI;
	                    bindingDef = new WsdlBindingDef();
	                    bindingDef.setType(BindingType.JMS);
	                } else if (jmsBinding.getJmsMessageType() == 50) {
	                    transport = JMS_TRANSPORT_URI;
	                    bindingDef = new WsdlBindingDef();
	                    bindingDef.setType(BindingType.JMS);
	                } else {
	                    String message = WebservicesMessages.UNSUPPORTED_JMS_MSG_TYPE.formatTextWithId(new Object[] { 
	                            JMSBinding.JmsMessageTypeAsString(jmsBinding.getJmsMessageType()), javaxBinding.getQName() });
	
	                    ParsingMessage parsingMessage = new ParsingMessage();
	                    parsingMessage.setLogLevel(LogLevel.WARNING);
	                    parsingMessage.setMessage(message);
	                    parsingMessages.add(parsingMessage);
	                    // Skips the whole binding; since no def is added, ports referring to it
	                    // are later dropped because findBinding does not find it.
	                    continue;        
	                }
	            } else if (httpBinding != null){
	                //HTTP binding found, if no soap binding was found as well
	                transport = HTTP_TRANSPORT_URI;
	                bindingDef = new WsdlBindingDef();
	                bindingDef.setType(BindingType.HTTP);
	            }
	            else {
	                //no binding found
	                String message = IntegrityMessages.UNSUPPORTED_BINDING_TYPE.formatTextWithId(new Object[] { javaxBinding.getQName() });
	
	                ParsingMessage parsingMessage = new ParsingMessage();
	                parsingMessage.setLogLevel(LogLevel.WARNING);
	                parsingMessage.setMessage(message);
	                parsingMessages.add(parsingMessage);
	                continue;
	            }
	            
	            bindingDef.setContentDef(retval);
	
                // Binding-level policies combine the port type's PolicyURIs attributes with the
                // binding's own policy elements and attributes, in that order.
                List<WspPolicy> policies = new ArrayList<WspPolicy>();
                
                // findPortType returns null when the binding's port type is not among the defined
                // ones; then only the binding's own policies are collected.
                PortType portType = findPortType(def, javaxBinding.getPortType().getQName());
                if (portType != null) {
                    policies.addAll(findPolicies(
                    		retval.fetchPolicies(),
                    		null, 
                    		(AttributeExtensible) portType, 
                    		parsingMessages));
                }
                
                policies.addAll(findPolicies(
                		retval.fetchPolicies(), 
                		getPolicyElements(javaxBinding.getExtensibilityElements()), 
                		(AttributeExtensible) javaxBinding, 
                		parsingMessages));
                
                bindingDef.updatePolicies(policies);
	            
	            // HTTP transport URIs, including the SOAP 1.2 HTTP one, are tested first;
	            // otherwise a JMS binding extension or either JMS URI gives JMS. Any other URI
	            // drops the binding with a warning even though its def and policies were already
	            // built.
	            if (transport == null)
	                bindingDef.setTransport(BindingTransport.NOT_SPECIFIED);
	            else if (transport.equals(HTTP_TRANSPORT_URI) || transport.equals("http://schemas.xmlsoap.org/soap12/http"))
	                bindingDef.setTransport(BindingTransport.HTTP);
	            else if (jmsBinding != null || transport.equals(JMS_TRANSPORT_URI) || transport.equals(BEA_JMS_TRANSPORT_URI))
	                bindingDef.setTransport(BindingTransport.JMS);
	            else { 
	                //unsupported transport type
	                String message = WebservicesMessages.UNSUPPORTED_TRANSPORT.formatTextWithId
	                (new Object[] { javaxBinding.getQName(),
	                        HTTP_TRANSPORT_URI,
	                        JMS_TRANSPORT_URI
	                });
	
	                ParsingMessage parsingMessage = new ParsingMessage();
	                parsingMessage.setLogLevel(LogLevel.WARNING);
	                parsingMessage.setMessage(message);
	                parsingMessages.add(parsingMessage);
	
	                continue;
	            }
            }

            // QNames are copied into the db QName type; the port type QName comes from the
            // binding's reference even if that port type is undefined.
            bindingDef.setQName(new com.ixderio.db.QName(javaxBinding.getQName()));
            bindingDef.setPortTypeQName(new com.ixderio.db.QName(javaxBinding.getPortType().getQName()));
            // No javax operation list is requested (null) because only the defs are needed here;
            // generateAccessPointWsdl and compose pass a list to pair defs with the javax
            // operations.
            bindingDef.setOperations(parseBindingOperations(
            		retval,
            		def, 
            		bindingDef, 
            		javaxBinding, 
            		null, 
            		parsingMessages));
            // Starts empty; the service loop below appends the ports that refer to this binding.
            bindingDef.setPorts(new WsdlPortDef.VectorOf());

            bindingDefs.addElement(bindingDef);
        }
        
        // Parse the ports of all the services; a service may contain several ports.
        // A port whose binding was not parsed above is ignored.
        for (Iterator iterService = getEntriesIterator(def.getServices());
        iterService.hasNext();) {
            // getEntriesIterator returns an empty iterator for a null map, so definitions without
            // services or services without ports simply add no ports.
            Service service = ((Map.Entry<String, Service>) iterService.next()).getValue();
            for (Iterator iterPort = getEntriesIterator(service.getPorts());
            iterPort.hasNext();) {
                Port port = ((Map.Entry<String, Port>) iterPort.next()).getValue();
                // findBinding scans from the end, so if two parsed bindings share a QName the
                // later one receives the port.
                WsdlBindingDef bindingDef = findBinding(bindingDefs, port.getBinding().getQName());
                if (bindingDef == null)
                    continue;
        
	            WsdlPortDef portDef = null;
	        
	            // An HTTP port may carry several address kinds; they are applied in the order SOAP
	            // address, HTTP address, WS-Addressing EPR, so each later one replaces the
	            // location set by an earlier one.
	            if (BindingTransport.HTTP.equals(bindingDef.getTransport())) {
	                portDef = new WsdlHttpPortDef();
	                
	                //WSDL 1.1 SOAP Address
	                SOAPAddress address = (SOAPAddress) getExtensibilityElement(port.getExtensibilityElements(), SOAPAddress.class);
	                // A relative SOAP location is resolved against the locator's base URI; for
	                // example base 'dir/a.wsdl' and location 'ep' give 'dir/ep', while an absolute
	                // location is kept as is.
	                if (address != null) {
	                	((WsdlHttpPortDef) portDef).setLocation(resolveURI(
	    	                	locator.getBaseURI(),
	    	                	address.getLocationURI()));
	                }
	                
	                //WSDL 1.1 HTTP Binding Address
	                HTTPAddress httpAddress = (HTTPAddress) getExtensibilityElement(port.getExtensibilityElements(), HTTPAddress.class);
	                // The HTTP address location is stored without resolving it against the base
	                // URI.
	                if (httpAddress != null) {
	                	((WsdlHttpPortDef) portDef).setLocation(httpAddress.getLocationURI());
	                }
	                
	                //WSDL 1.1 WSA Endpoint Reference
	                WsaEndpointReference wsaEpr = (WsaEndpointReference) getExtensibilityElement(port.getExtensibilityElements(), WsaEndpointReference.class);
	                if (wsaEpr != null) {
	                	// Serialized before validation so the warning below can quote the EPR text
	                	// when validation fails.
	                	String s = DomUtilInternal.toStringAPIEx(wsaEpr.getEndpointReferenceEl());
	                	// EndpointReference.fromElement is called only so that an invalid EPR
	                	// throws; its result is discarded.
	                	try {
	                    	// don't process it but validate it
	                		EndpointReference.fromElement(wsaEpr.getEndpointReferenceEl());

	                		// Remove the identity elements from the EPR.
	                		{
	                			// Identity elements are removed from the DOM element held by the
	                			// port's extension, so the parsed definition itself is changed,
	                			// not a copy.
	                			NodeList elements = wsaEpr.getEndpointReferenceEl().getElementsByTagNameNS(
	                					"http://schemas.xmlsoap.org/ws/2006/02/addressingidentity", "Identity");
	                			if (elements != null)
	                				for (int i = 0; i < elements.getLength(); i++) {
										Node item = elements.item(i);
										item.getParentNode().removeChild(item);
									}
	                		}
	                		
	                		// For an EPR port the stored location is the EPR's serialized XML, not
	                		// a URL; getTransportType therefore finds neither an http nor an https
	                		// prefix for it.
	                		s = DomUtilInternal.toStringAPIEx(wsaEpr.getEndpointReferenceEl()); 
	                		((WsdlHttpPortDef) portDef).setLocation(s);
	                	} catch (APIException e) {		            
	        	            // A failed EPR keeps whatever location an earlier SOAP or HTTP address
	        	            // set, and only records a warning with the EPR text.
	        	            String message = WebservicesMessages.INVALID_WSA_EPR.formatTextWithId(
	        	            		new Object[] { s });
	        	        	
	        	            ParsingMessage parsingMessage = new ParsingMessage();
	        	            parsingMessage.setLogLevel(LogLevel.WARNING);
	        	            parsingMessage.setMessage(message);
	        	            parsingMessages.add(parsingMessage);
	                	}
	                }
	            }
	            else if (BindingTransport.JMS.equals(bindingDef.getTransport())) {
	                // We will give preference to JMS addresses
	                JMSAddress address = (JMSAddress)getExtensibilityElement(port.getExtensibilityElements(), JMSAddress.class);
	                WsifJmsAddress jmsAddress = null;
	                // Without a JMS address the SOAP address is parsed from its location; null
	                // means it was missing or malformed, and convertSoapAddress has already
	                // recorded why.
	                if (address == null) {
	                    jmsAddress = convertSoapAddress(
	                    		(SOAPAddress)getExtensibilityElement(port.getExtensibilityElements(), SOAPAddress.class),
	                    		parsingMessages, port);
	                } else {
	                    jmsAddress = convertJmsAddress(address);
	                }
	
	                // A JMS port without a usable address gets no port def, so it is not added to
	                // its binding.
	                if (jmsAddress != null) {
	                    WsdlJmsPortDef jmsPortDef = new WsdlJmsPortDef();
	                    jmsPortDef.setWsifAddress(jmsAddress);
	                    portDef = jmsPortDef;
	                }
	            }
	            else {
		            // Reached only for bindings whose transport is NOT_SPECIFIED, since HTTP and
		            // JMS are handled above and bindings with other transports were dropped
		            // earlier.
		            String message = WebservicesMessages.UNSUPPORTED_BINDING_FOR_PORT.formatTextWithId(
		            		new Object[] { port.getName() });
		        	
		            ParsingMessage parsingMessage = new ParsingMessage();
		            parsingMessage.setLogLevel(LogLevel.WARNING);
		            parsingMessage.setMessage(message);
		            parsingMessages.add(parsingMessage);
	            }
	            
                if (portDef != null) {
                    // Port policies are the enclosing service's policies followed by the port's
                    // own; the service's policies are parsed again for each of its ports.
                    List<WspPolicy> policies = new ArrayList<WspPolicy>();
                    
                    policies.addAll(findPolicies(
                    		retval.fetchPolicies(), 
                    		getPolicyElements(service.getExtensibilityElements()), 
                    		(AttributeExtensible) service, 
                    		parsingMessages));
                    
                    policies.addAll(findPolicies(
                    		retval.fetchPolicies(), 
                    		getPolicyElements(port.getExtensibilityElements()), 
                    		(AttributeExtensible) port, 
                    		parsingMessages));
                    
                    portDef.updatePolicies(policies);
    	            
    	            portDef.setName(port.getName());
    	            portDef.setServiceQName(new com.ixderio.db.QName(service.getQName()));
    	            
    	            // A binding referred to by ports of several services collects all of them.
    	            bindingDef.getPorts().addElement(portDef);
                }
            }
            /* Finished parsing ports and their attributes */
        }
        
        retval.setPortTypes(portTypeDefs);
        retval.setBindings(bindingDefs);
        
        // Metadata and schemas are optional parts of the result, controlled by the caller's flags.
        if (returnMetadata)
            retval.setMetadata(locator.getMetadata());
        
        if (returnXmlTypes)
            setSchemas(locator.getResources(), retval);
        
        // Converted to an array only after every stage has run, so messages keep the order in
        // which problems were found.
        retval.setParsingMessages(parsingMessages.toArray(new ParsingMessage[parsingMessages.size()]));
        
        return retval;
    }
    
    /**
     * Extracts schema resources (standalone XSD resources and non-trivial schemas inside WSDL
     * types), parses them with XmlSchemaTask, stores them on the content def and links each schema
     * back to it.
     */
    public static void setSchemas(List<WsResource> resources, WsdlContentDef def) throws APIException {
        List<XsdSchema> schemas = XmlSchemaTask.parseSchemas(getSchemas(resources));
        XsdSchema[] tmp = new XsdSchema[schemas.size()];
        schemas.toArray(tmp);
        def.setSchemas(tmp);
        
		// Back-links are set after the array is stored on the def, so each schema points to the
		// def that holds it.
		for (int i=0; i<tmp.length; i++) {
			tmp[i].setContentDef(def);
		}
    }
    
    /**
     * Returns uri unchanged when base is blank or uri is absolute; otherwise resolves it with
     * java.net.URI rules, e.g. base 'dir/a.wsdl' and 'ep' give 'dir/ep'. A syntax error in either
     * string becomes an APIException.
     */
    private static String resolveURI(String base, String uri) throws APIException {
        String retval = null;
        
        if (BaseUtil.isBlank(base))
        	retval = uri;
        else
        //make sure the uri we submit will resolve logical local paths		    			    				            
            try {
    			if (new URI(uri).isAbsolute())
    				retval = uri;
    		    else
    		        retval = new URI(base).resolve(uri).toString();										
    		} catch (URISyntaxException e) {
                throw new APIException(e, ApplicationMessages.URI_SYNTAX_EX);
    		}										

        return retval;
    }
    /**
     * Converts a WSDL soap address to a WS IF JMS address. Fragile method.
     * @return null if the specified address is missing or is not a valid JMS location (jms://...)
     */
    private static WsifJmsAddress convertSoapAddress(SOAPAddress address, 
            List<ParsingMessage> parsingMessages, Port port) throws APIException {
    	if(address == null) {
    		addParsingMessage(WebservicesMessages.MISSING_SOAP_LOCATION_FOR_PORT, 
    				new Object[] {port.getName()},
    				parsingMessages);
    		return null;
    	}

        // location stays intact for error messages, while value is consumed from the left as each
        // segment is parsed.
        final String location = address.getLocationURI();
        String value = location;

        if (!value.startsWith("jms://")) {
            // must have "jms://"
            createInvalidLocationMessage(port, location, parsingMessages);
            return null;
        }

        WsifJmsAddress jmsAddress = new WsifJmsAddress();
        jmsAddress.setInitCxtFact("weblogic.jndi.WLInitialContextFactory");
        jmsAddress.setDestStyle("queue");        

        value = value.substring(6);
        int index = value.indexOf('/');
        if ( index == -1) {
            // there should have been a forward slash. Didn't find it.
            createInvalidLocationMessage(port, location, parsingMessages);
            return null;
        }
        // The first segment, 'h:1' in the example, becomes the JNDI provider URL behind a fixed
        // scheme prefix.
        jmsAddress.setJndiProvURL("t3://" + value.substring(0, index ));
        value = value.substring(index +1);

        index = value.indexOf('/');
        if ( index == -1) {
            // there should have been a forward slash. Didn't find it.
            createInvalidLocationMessage(port, location, parsingMessages);
            return null;
        }
        // The second segment, 'CF' in the example, is the connection factory JNDI name; an empty
        // segment is accepted here.
        jmsAddress.setJndiConnFactName(value.substring(0, index ));
        value = value.substring(index +1);

        if (value.length() == 0) {
            // there should have been some value for JNDI destination
            createInvalidLocationMessage(port, location, parsingMessages);
            return null;
        }
         index = value.indexOf('?');
        if ( index == -1) {
            // there should have been a question mark. Didn't find it.
            createInvalidLocationMessage(port, location, parsingMessages);
            return null;
        }
        // 'Dest' in the example; what remains, 'a=b', is the property list.
        jmsAddress.setJndiDestName(value.substring(0, index ));
        value = value.substring(index +1);

        // value should now contain the JMS Properties. Let us read them in our list.
        JmsProperty.VectorOf v = new JmsProperty.VectorOf();
        // Splits the rest on '&' into key=value pairs. A pair without '=' rejects the whole
        // address, which includes the empty pair produced by '&&'; a single trailing '&' just ends
        // the loop.
        while (value.length() > 0) {
            String propVal;
            index = value.indexOf('&');
            if (index == -1) {
                propVal = value;
                value = "";
            } else {
                propVal = value.substring(0, index);
                value = value.substring(index +1);
            }
            index = propVal.indexOf('=');
            if (index == -1) {
                // there should have been a equals sign. Didn't find it.
                createInvalidLocationMessage(port, location, parsingMessages);
                return null;
            }
            // The value is everything after the first '=', so 'k=x=y' gives key 'k' and value
            // 'x=y'. Keys that are not writable JMS properties are dropped silently, and each kept
            // property is typed as a string in the older XML Schema namespace.
            String key = propVal.substring(0, index);
            if (JmsProperty.isWritableJMSProperty(key)) {
                JmsProperty prop = new JmsProperty();
                prop.setKeyName(key);
                prop.setType(new com.ixderio.db.QName("string", "http://www.w3.org/1999/XMLSchema"));
                prop.setValue(propVal.substring(index+1));
                v.add(prop);
            }

        }
        jmsAddress.setProperties(v);
        return jmsAddress;
    }

    /**
     * The level follows the catalog message's severity, so it need not be WARNING like the
     * messages built inline in parseWsdl.
     */
    private static void createInvalidLocationMessage(Port port, String location, 
            List<ParsingMessage> parsingMessages) {
        Message msg = WebservicesMessages.INVALID_SOAP_LOCATION_FOR_PORT;

        ParsingMessage pmsg = new ParsingMessage();
        pmsg.setLogLevel(LogLevel.fromSeverity(msg.getSeverity()));
        pmsg.setMessage(msg.formatTextWithId(new Object[] { location, port.getName() } ));
        parsingMessages.add(pmsg);
    }

    /**
     * Copies the JMS address field by field. Properties are kept only when writable and keep their
     * declared type; without property values the result's properties stay unset rather than empty.
     */
    private static WsifJmsAddress convertJmsAddress(JMSAddress address) throws APIException {

        WsifJmsAddress jmsAddress = new WsifJmsAddress();
        jmsAddress.setInitCxtFact(address.getInitCxtFact());
        jmsAddress.setJndiProvURL(address.getJndiProvURL());
        jmsAddress.setJndiConnFactName(address.getJndiConnFactName());
        jmsAddress.setJndiDestName(address.getJndiDestName());
        jmsAddress.setDestStyle(address.getDestStyle());

        if (address.getJMSPropertyValues() != null) {
            JmsProperty.VectorOf v = new JmsProperty.VectorOf();
            for (JMSPropertyValue value : (List<JMSPropertyValue>) address.getJMSPropertyValues()) {
                // trim off the invalid property names
                if (JmsProperty.isWritableJMSProperty(value.getName())) {
                    JmsProperty prop = new JmsProperty();
                    prop.setKeyName(value.getName());
                    prop.setType(new com.ixderio.db.QName(value.getType()));
                    prop.setValue(value.getValue());
                    v.add(prop);
                }

            }
            jmsAddress.setProperties(v);
        }
        return jmsAddress;
    }

    /**
     * Matches on local name only, ignoring the namespace, and returns the first such element or
     * null.
     */
    public static Element getUsingPolicyElement(List<Element> elements) {

        for (Element elt : elements) {
            if ("UsingPolicy".equals(elt.getLocalName()))
                return elt;
        }
        return null;
    }

    /**
     * Keeps only unknown extensibility elements whose namespace is a WS-Policy version; typed
     * extensions, such as SOAP or JMS bindings, never qualify.
     */
    public static List<Element> getPolicyElements(List<?> elements) {
        List<Element> retval = new ArrayList<Element>();
        
        for (Object object : elements) {
            if (object instanceof UnknownExtensibilityElement) {
                Element element =((UnknownExtensibilityElement) object).getElement(); 
                if(PolicyVersion.isValidNamespaceURI(element.getNamespaceURI()))
                    retval.add(element);
            }
        }
        
        return retval;
    }
    
    /**
     * Returns the list of all WS-Policy elements within the specified WSDL definition, including
     * those reachable through the use of imports. Those policy elements are returned as DOM element nodes.
     * The imports are searched depth-first, recursively, resulting in an aggregated list of the 
     * policy elements encountered.
     * @param def A WSDL definition.
     */
    private static List<Element> findPoliciesElements(Definition def) {
    	return findPoliciesElements(def, new IdentityHashMap<Definition, Boolean>());
    }
    /**
     * @param processedDefinitions Definitions that were already processed. 
     * Since this method is called by itself recursively, to process imported WSDLs, it must be careful not
     * to process more than once the same definition. This map contains the definition that were already processed.
     * For each such definition, there is necessarily a Boolean.TRUE value associated with it in the map.
     */
    private static List<Element> findPoliciesElements(Definition def, Map<Definition, Boolean> processedDefinitions) {
    	// def is null for an import whose document was not loaded; a definition already visited
    	// through cyclic or repeated imports contributes nothing, which also ends the recursion.
    	if (def == null || processedDefinitions.containsKey(def))
    		return Collections.emptyList();
    	
    	// Marked before recursing, so an import cycle leading back here stops at the check above.
    	processedDefinitions.put(def, Boolean.TRUE);
    	
    	List<Element> retval = new ArrayList<Element>();
        
        retval.addAll(getPolicyElements(def.getExtensibilityElements()));

        // Imports are a map from namespace to a list, since one namespace may be imported from
        // several locations.
        for (Iterator i = getValuesIterator(def.getImports()); i.hasNext();) {
            final List importsList = (List) i.next();
        
            for (int j = 0, s = BaseUtil.size(importsList); j<s;j++)
            	retval.addAll(findPoliciesElements(
                		((Import) importsList.get(j)).getDefinition(),
                		processedDefinitions));
        }
        
        return retval;
    }
    
    /**
     * @param parsingMessages When a policy element cannot be read, an error describing it
     *		is added to this list.
     * @throws APIException Usually only if APIs can't be used.
     */
    private static List<WspPolicy> findPolicies(
    		List<WspPolicy> knownPolicies,
    		List<Element> policyElements, 
    		AttributeExtensible attributeExtensible, 
    		List<ParsingMessage> parsingMessages) throws APIException {
    	// Work on a copy of the known policies so that the caller's list is not modified.
    	List<WspPolicy> mutableKnownPolicies = knownPolicies == null 
			? new ArrayList<WspPolicy>()
			: new ArrayList<WspPolicy>(knownPolicies);
		// Combines two sources: policy elements (Policy parsed inline, PolicyReference resolved
		// against the known policies) and the PolicyURIs extension attribute of the WSDL item.
		List<WspPolicy> retval = new ArrayList<WspPolicy>();
		
        if (policyElements != null)
            for (Element currentElement : policyElements) {
            	
            	try {
	                String localName = currentElement.getLocalName();
	                
            		WspPolicy policy = null;
            		
	                if ("Policy".equals(localName)) {
	                    // The reader is chosen by the element's namespace; when the factory has
	                    // none, the element is skipped without a message.
	                    IWspReader reader = getWspReader(currentElement.getNamespaceURI(), mutableKnownPolicies);
	                    if (reader != null) {
	                        policy = reader.parsePolicy(currentElement);
	                    }
	                } else if ("PolicyReference".equals(localName)) {
	                    IWspReader reader = getWspReader(currentElement.getNamespaceURI(), mutableKnownPolicies);
	                    if (reader != null) {
	                        policy = reader.resolvePolicyRef(currentElement);
	                    }
	                }
	                
	            	if (policy != null) {
	            	    retval.add(policy);
	            	    // Added to the working pool so a later PolicyReference in the same list
	            	    // can resolve to this policy.
	            	    mutableKnownPolicies.add(policy);
	            	}
            	} catch (APIException e) {
            		// An unreadable element is recorded as an ERROR message containing the full
            		// stack trace and skipped; the remaining elements are still processed.
            		ParsingMessage pm = new ParsingMessage();
            		pm.setLogLevel(LogLevel.ERROR);
            		
            		// Format a detailed description about the error capable of causing skipping 
            		// a policy. Report it as an error.
            		StringWriter sw = new StringWriter();					
            		PrintWriter pw = new PrintWriter(sw);					
            		e.printStackTrace(pw);												
            		pw.close();

            		pm.setMessage(sw.toString());
            		parsingMessages.add(pm);
            	}
            }

        // Callers without a WSDL item to inspect, such as the top-level call in parseWsdl, stop
        // after the elements.
        if (attributeExtensible == null)
            return retval;

        // Exceptions while parsing attribute URIs are not caught here, unlike element failures, so
        // they propagate to the caller.
        for (Iterator iter = getEntriesIterator(attributeExtensible.getExtensionAttributes()); iter.hasNext();) {
            Map.Entry<?, ?> entry = (Map.Entry ) iter.next();
            
            QName qName = (QName) entry.getKey();
            if ("PolicyURIs".equals(qName.getLocalPart()) && PolicyVersion.isValidNamespaceURI(qName.getNamespaceURI())) {
	            IWspReader reader = getWspReader(qName.getNamespaceURI(), mutableKnownPolicies);
	            if (reader != null) {
	                WspPolicyMerger policyMerger = new WspPolicyMerger();
	                
	                String value = (String) entry.getValue();
	                // Each whitespace-separated URI is parsed and the results are merged, so an
	                // attribute 'A B' contributes one merged policy rather than two.
	                for(StringTokenizer st = new StringTokenizer(value); st.hasMoreTokens();) {
	                    WspPolicy policy = reader.parsePolicy(st.nextToken());
	                    if(policy != null) {
	                        policyMerger.add(policy);
	                    }
	                }
	                
	                WspPolicy policy = policyMerger.mergePolicies();
	                if(policy != null) {
	                    retval.add(policy);
	                }
	            }
            }
        }
        
        return retval;
    }

    /**
     * Returns the factory's reader for the namespace, or null; the known policies are handed to a
     * found reader as its pool.
     */
    private static IWspReader getWspReader(String nsURI, List<WspPolicy> knownPolicies) throws APIException {
        IWspReader reader = WspReaderFactory.getReader(nsURI);

        if (reader != null)
            reader.setPoliciesPool(knownPolicies);

        return reader;
    }

    /**
     * Searches from the last element, so when two defs share a QName the later one is returned;
     * null when nothing matches or the list is empty.
     */
    protected static WsdlBindingDef findBinding(List<WsdlBindingDef> bindings, QName qn) {
        for (int i = BaseUtil.size(bindings); --i >= 0;) {
            WsdlBindingDef bindingDef = bindings.get(i);
            
            if (bindingDef.getQName().equals(qn))
                return bindingDef;
        }
        
        return null;
    }
    
    /**
     * Looks only at defined port types of the root and imported definitions, walking the imports
     * again on each call.
     */
    protected static PortType findPortType(Definition definition, QName qn) {
        for (PortType pt : getPortTypes(definition)) {   		
            if (qn.equals(pt.getQName()))
                return pt;
        }    
        
        return null;
    }
    
    /**
     * One def per port type operation, holding its name; one-way is derived solely from a missing
     * output.
     */
    protected static WsdlOperationDef.VectorOf parseOperations(PortType pt) throws APIException {
        List<?> ops = pt.getOperations();
        
        WsdlOperationDef.VectorOf retval = new WsdlOperationDef.VectorOf(BaseUtil.size(ops));
        
        for (int i=0,s= BaseUtil.size(ops); i<s && ops != null; i++) {
            Operation op = (Operation) ops.get(i);
            
            WsdlOperationDef wsdlOper = new WsdlOperationDef();
            
            wsdlOper.setName(op.getName());
            wsdlOper.setOneWay(new Boolean(op.getOutput() == null));
            
            retval.addElement(wsdlOper);
        }
        
        return retval;
    }
    
    private static WsdlBindingOperationDef.VectorOf parseBindingOperations(
    		WsdlContentDef contentDef,
    		Definition def,
    		WsdlBindingDef bindingDef,
    	    Binding Binding, 
    	    List<BindingOperation> bindingOperations,
    	    List<ParsingMessage> parsingMessages) throws APIException {
        // Builds one def per binding operation that has an input. When bindingOperations is
        // non-null, the javax operation of each kept def is appended there, so callers can pair
        // them by index. Policies are collected only when contentDef is given, and a null
        // parsingMessages list sends messages to the log.
        List<?> ops = Binding.getBindingOperations();
        
        // Unlike parseWsdl, several flags may be true at once; the SOAP branch below is tried
        // before JMS and HTTP.
        boolean isHttpBinding = getHttpBinding(Binding) != null;
        boolean isSoapBinding = getSoapBinding(Binding) != null;
        boolean isSoap12Binding = getSoap12Binding(Binding) != null;
        JMSBinding jmsBinding = getJmsBinding(Binding);
        
        // 10 is a bytes message, 50 a text message
        if ( jmsBinding != null &&
             jmsBinding.getJmsMessageType() != 10 &&
             jmsBinding.getJmsMessageType() != 50) {

            // An unsupported JMS message type gives an empty list, not null, after recording the
            // problem.
            addParsingMessage(WebservicesMessages.UNSUPPORTED_JMS_MSG_TYPE,
                    new Object[] { JMSBinding.JmsMessageTypeAsString(jmsBinding.getJmsMessageType()),
                                           Binding.getQName() },
                           parsingMessages);
            
            return new WsdlBindingOperationDef.VectorOf();
        }
        
        // Capacity hint only; skipped operations make the result shorter than ops.
        WsdlBindingOperationDef.VectorOf retval = new WsdlBindingOperationDef.VectorOf(BaseUtil.size(ops));
        
        for (int i=0,s=BaseUtil.size(ops); i<s; i++) {
        	BindingOperation bindingOper = (BindingOperation) ops.get(i);

        	WsdlBindingOperationDef wsdlOp = null;
        	
            // JMS bindings use the JMS operation subtype carrying the message type; only the two
            // supported values can remain after the check above.
            if (jmsBinding != null) {
                WsdlJmsOperationDef jmsOp = new WsdlJmsOperationDef();
                if (jmsBinding.getJmsMessageType() == 10) {
                    jmsOp.setJmsMessageType(JmsMessageType.BYTEMESSAGE);
                    
                } else if (jmsBinding.getJmsMessageType() == 50) {
                    jmsOp.setJmsMessageType(JmsMessageType.TEXTMESSAGE);
                }
                wsdlOp = jmsOp;
            }
            
            if (wsdlOp == null)
            	wsdlOp = new WsdlBindingOperationDef();
            
            wsdlOp.setBindingDef(bindingDef);

            wsdlOp.setName(bindingOper.getName());
            
            // One-way here depends on the binding's output, whereas parseOperations looks at the
            // port type operation.
            boolean isOneWay = bindingOper.getBindingOutput() == null;
            
            wsdlOp.setOneWay(new Boolean(isOneWay));

        	BindingInput bindingInput = bindingOper.getBindingInput();
        	
            // Operations without a binding input are skipped entirely: no def and no entry in
            // bindingOperations.
            if (bindingInput != null) {
            	String soapActionURI = null;
                boolean isjms = false;
            	String style = null;
            	XsdElement[] headerParts = null;
            	XsdElement[] bodyParts = null;
            	
        		// Resolves the port type operation, searching imported port types when the
        		// binding's reference is undefined; getOperation may store the resolved operation
        		// back on bindingOper.
        		Operation pt = getOperation(def, Binding, bindingOper);
		        	
            	// The style is the SOAP operation's, else the binding's, else document, taken from
            	// whichever SOAP version the binding uses.
            	if (isSoapBinding || isSoap12Binding) { // SOAPBinding
                	if(isSoapBinding) 
                    	style = getSoapOperationStyle(getSoapBinding(Binding), 
                    			getSoapOperation(bindingOper));
                	else 
                    	style = getSoapOperationStyle(getSoap12Binding(Binding), 
                    			getSoapOperation(bindingOper));
                	
                	headerParts = getHeaderXsdElements(def, bindingInput.getExtensibilityElements());
                	// Input body elements: rpc yields one wrapper element named after the
                	// operation, document yields one element per message part.
                	bodyParts = getBodyXsdElements(Binding, bindingOper, style, true, parsingMessages);
                    // A conversation transition extension on the binding operation, if any, sets
                    // the operation's transition phase.
                    ConversationTransition transition = (ConversationTransition) getExtensibilityElement(
                            bindingOper.getExtensibilityElements(), ConversationTransition.class);
                    if (transition != null) {
                        wsdlOp.setTransitionPhase(transition.getPhase());
                    }
                    
                    // Set for SOAP bindings as well as JMS ones, so the soap action check below
                    // applies to both.
                    isjms = true;
            	} else if (jmsBinding != null) { // Process always JMS Binding as if it was SOAPBinding
                    // A JMS binding without SOAP gets a single body element named after the
                    // binding input's name, in the binding's namespace.
                    bodyParts = new XsdElement[1];
                    bodyParts[0] = createXsdElement(new com.ixderio.db.QName(bindingInput.getName(),
                            	Binding.getQName().getNamespaceURI()));
                    isjms = true;
            	} else if(isHttpBinding) { // HTTPBinding
            		// HTTP operations record the HTTP operation location instead of a soap action.
            		wsdlOp.setHttpLocation(getBindingOperationHttpLocation(bindingOper));
            		isjms = false;
            	} else continue;
            	
            	if (isjms) {
                    // An operation with neither body elements nor a non-blank soap action cannot
                    // be identified, so it is reported as invalid and skipped.
                    soapActionURI = getBindingOperationSoapAction(bindingOper);
                    if ((bodyParts == null || bodyParts.length == 0) && BaseUtil.isBlank(soapActionURI)) {
                        addParsingMessage(WebservicesMessages.INVALID_OPERATION,
                                new Object[] { bindingOper.getName() },
                                parsingMessages);

                        continue;
                    }

                    wsdlOp.setSoapAction(soapActionURI);
	            }
            	
            	// Appended only after every skip check has passed; nothing below skips, so this
            	// entry and the def added to retval share one index.
            	if (bindingOperations != null)
                	bindingOperations.add(bindingOper);
            	
            	// Policies are collected only when parsing into a content def;
            	// generateAccessPointWsdl and compose pass null and skip them.
            	if (contentDef != null) {
            		List<WspPolicy> policies = new ArrayList<WspPolicy>();
            		
            		policies.addAll(findPolicies(
            				contentDef.fetchPolicies(), 
            				null,
            				(AttributeExtensible) pt,
            				parsingMessages));
            		
                	policies.addAll(findPolicies(
                			contentDef.fetchPolicies(), 
                			getPolicyElements(bindingOper.getExtensibilityElements()),
            				(AttributeExtensible) bindingOper,
            				parsingMessages));
                	wsdlOp.updatePolicies(policies);
            	}
            	
            	// False for document style, for the null style of HTTP and JMS-only bindings, and
            	// for any other style string.
            	wsdlOp.setRpcStyle(isRpcStyle(style));

            	{
					WsdlSoapMessageDef inputDef = new WsdlSoapMessageDef();
		        	
		        	// Bracketed placeholder names tell the input and output message defs apart;
		        	// fault defs use their real fault names.
		        	inputDef.setName("[input]");
		        	inputDef.setBodyParts(bodyParts);
		        	// Header parts are stored only when some were found, since
		        	// getHeaderXsdElements returns null rather than an empty array.
		        	if (!BaseUtil.isBlank(headerParts)) inputDef.setHeaderParts(headerParts);
		        	
	            	if (contentDef != null) {
	            		List<WspPolicy> policies = new ArrayList<WspPolicy>();
	            		
	            		Input input = pt.getInput();
	            		
	            		if (input == null)
	                        addParsingMessage(WebservicesMessages.DID_NOT_FIND_WSDL_INPUT_MESSAGE,
	                        		new Object[] { Binding.getPortType().getQName(), pt.getName() },
	                            	parsingMessages);
	            		else
	            			policies.addAll(findPolicies(
	            					contentDef.fetchPolicies(), 
	            					null, 
	            					(AttributeExtensible) input, 
	            					parsingMessages));
	            		
	            		BindingInput pe = bindingInput;
	            		policies.addAll(findPolicies(
	            				contentDef.fetchPolicies(), 
	            				getPolicyElements(pe.getExtensibilityElements()), 
	            				(AttributeExtensible) pe, 
	            				parsingMessages));
	            		inputDef.updatePolicies(policies);
	            	}
	            	
		        	if (pt.getInput() == null)
		            	addParsingMessage(WebservicesMessages.DID_NOT_FIND_WSDL_INPUT_MESSAGE,
		                		new Object[] { Binding.getPortType().getQName(), pt.getName() },
		                	parsingMessages);
		        	else {
		        		// The wsa action defaults to the port type input's name, or the binding
		        		// operation name when that is blank; e.g. port type 'PT' in namespace 'ns'
		        		// with input 'GetQuote' gives 'ns/PT/GetQuote'.
		        		String opName = pt.getInput().getName();
		        		if (BaseUtil.isBlank(opName)) 
		        			opName = bindingOper.getName();
		        		inputDef.setWsaAction(getAction(Binding.getPortType().getQName(), 
		        				opName, (AttributeExtensible) pt.getInput()));
		        	}
	
		        	wsdlOp.setInputMessage(inputDef);
            	}
            	        	
                // Output handling mirrors the input, except that the default action name gets the
                // 'Response' suffix.
                if (isOneWay == false) {
                	BindingOutput bOutput = bindingOper.getBindingOutput();
                	
                	bodyParts = getBodyXsdElements(Binding, 
                 			bindingOper, 
                 			style, 
                			false, parsingMessages);
                	// bOutput is non-null here because isOneWay was computed from its absence.
                	headerParts = getHeaderXsdElements(def, bOutput.getExtensibilityElements());
                	
                	{
						WsdlSoapMessageDef outputDef = new WsdlSoapMessageDef();
			        	
			        	outputDef.setName("[output]");
			        	outputDef.setBodyParts(bodyParts);
			        	if (!BaseUtil.isBlank(headerParts)) outputDef.setHeaderParts(headerParts);
		            	
		            	if (contentDef != null) {
		            		List<WspPolicy> policies = new ArrayList<WspPolicy>();
		            		
							Output output = pt.getOutput();
		            		if (output != null) {
			            		policies.addAll(findPolicies(
			            				contentDef.fetchPolicies(), 
			            				null, 
			            				(AttributeExtensible) output,
			            				parsingMessages));
		            		}

			            	policies.addAll(findPolicies(
			            			contentDef.fetchPolicies(), 
			            			getPolicyElements(bOutput.getExtensibilityElements()), 
			            			(AttributeExtensible) bOutput,
			            			parsingMessages));
			            	outputDef.updatePolicies(policies);
		            	}
		            	
			        	if (pt.getOutput() == null)
		                	addParsingMessage(WebservicesMessages.DID_NOT_FIND_WSDL_OUTPUT_MESSAGE,
		                    		new Object[] { Binding.getPortType().getQName(), pt.getName() },
		                        parsingMessages);
			        	else {
			        		String opName = pt.getOutput().getName();
	
			        		// Example: operation 'Get' with an unnamed port type output and port
			        		// type 'PT' in namespace 'ns' gives 'ns/PT/GetResponse'.
			        		if (BaseUtil.isBlank(opName))
			        			opName = bindingOper.getName() + "Response";
			        		outputDef.setWsaAction(getAction(Binding.getPortType().getQName(), 
			        				opName, (AttributeExtensible) pt.getOutput()));
			        	}
			        	
			        	wsdlOp.setOutputMessage(outputDef);
                	}
                }
                
            	// Each binding fault becomes a message def named after it; policies come from the
            	// port type fault of the same name, if any, then from the binding fault.
            	Map<?, ?> bindingFaults = bindingOper.getBindingFaults();
            	
                Iterator<?> iter = getValuesIterator(bindingFaults);
                if (iter.hasNext()) {
                    // Sized from the binding's fault map, so each value iterated fills exactly one
                    // slot.
                    WsdlSoapMessageDef[] faults = new WsdlSoapMessageDef[BaseUtil.size(bindingFaults.values())];
        			
                    int idx = 0;
                    
                    Map<?, ?> pFaults = pt.getFaults();
                    
    				while (iter.hasNext()) {
    					BindingFault bFault = (BindingFault) iter.next();
    					
    					WsdlSoapMessageDef fault = new WsdlSoapMessageDef();
    					
    					fault.setName(bFault.getName());
    		        	
    	            	if (contentDef != null) {
    	            		List<WspPolicy> policies = new ArrayList<WspPolicy>();
    	            		
    	            		if (!BaseUtil.isBlank(pFaults)) {
    		            		Fault pFault = (Fault) pFaults.get(bFault.getName());
    		            		if (pFault != null)
    			            		policies.addAll(findPolicies(
    			            				contentDef.fetchPolicies(), 
    			            				null, 
    			            				(AttributeExtensible) pFault,
    			            				parsingMessages));
    	            		}
		            		
		            		policies.addAll(findPolicies(
		            				contentDef.fetchPolicies(), 
		            				getPolicyElements(bFault.getExtensibilityElements()), 
		            				(AttributeExtensible) bFault,
		            				parsingMessages));
		            		
		            		fault.updatePolicies(policies);
    	            	}

    					faults[idx++] = fault;
    				}
                    
                    wsdlOp.setFaultMessages(faults);
                }
                
                // Parse and add any jms binding properties
                if (jmsBinding != null) {
                    // JMS property values are read from the binding input's extensions, which
                    // exists since operations without an input were skipped; only writable
                    // properties are kept, and an empty result leaves the operation's properties
                    // unset.
                    JmsProperty.VectorOf v = new JmsProperty.VectorOf();
                    List<?> extensibilityEls = bindingOper.getBindingInput().getExtensibilityElements();
                    for (int j=0,n=BaseUtil.size(extensibilityEls); j<n; j++) {
                        ExtensibilityElement e = (ExtensibilityElement) extensibilityEls.get(j);
                        if (e instanceof JMSPropertyValue) {
                            // trim off the invalid property names
                            JMSPropertyValue value = (JMSPropertyValue) e;
                            if (JmsProperty.isWritableJMSProperty(value.getName())) {
                                JmsProperty prop = new JmsProperty();
                                prop.setKeyName(value.getName());
                                prop.setType(new com.ixderio.db.QName(value.getType()));
                                prop.setValue(value.getValue());
                                v.add(prop);
                            }
                        }
                    }
                    if (v.size() > 0) {
                        // The cast holds because wsdlOp was created as the JMS subtype whenever
                        // jmsBinding is non-null.
                        WsdlJmsOperationDef jmsDef = (WsdlJmsOperationDef)wsdlOp;
                        jmsDef.setPropertyValues(v);
                    }
                }
        		
            	retval.addElement(wsdlOp);
            	
		        // Each def carries a SvcOperation mirror built from the same fields;
		        // createSvcOperations copies these mirrors, and generateAccessPointWsdl matches
		        // access point operations against the defs.
		        SvcOperation svcOp;
		        
		        if (wsdlOp instanceof WsdlJmsOperationDef) {
		        	JmsSvcOperation jmsSvcOp = new JmsSvcOperation();
		        	jmsSvcOp.setJmsMessageType(((WsdlJmsOperationDef)wsdlOp).getJmsMessageType());
		        	svcOp = jmsSvcOp;
		        }
		        else svcOp = new SvcOperation();
		        
		        wsdlOp.setSvcOperation(svcOp);
		        
				svcOp.setKeyName(wsdlOp.getName());
				svcOp.setSoapAction(wsdlOp.getSoapAction());
				// Records explicitly whether the soap action was absent, as distinct from present
				// but empty.
				svcOp.setSoapActionNull(new Boolean(wsdlOp.getSoapAction() == null));
				svcOp.setIsOneWay(wsdlOp.getOneWay());
				svcOp.setHttpLocation(wsdlOp.getHttpLocation());
				svcOp.setTransitionPhase(wsdlOp.getTransitionPhase());
		        
		        if (svcOp instanceof JmsSvcOperation) {
		        	((JmsSvcOperation) svcOp).setProperties(((WsdlJmsOperationDef) wsdlOp).getProperties());
		        }
		        
		        // Every kept operation has an input message def, so the input's action is copied
		        // unconditionally; the output is null for one-way operations and its action is
		        // copied only when present.
		        svcOp.setInputMessage(createWsdlMessage(wsdlOp.getInputMessage()));
		        svcOp.getInputMessage().setWsaAction(wsdlOp.getInputMessage().getWsaAction());
		        svcOp.setOutputMessage(createWsdlMessage(wsdlOp.getOutputMessage()));
		        if(svcOp.getOutputMessage() != null)
		        	svcOp.getOutputMessage().setWsaAction(wsdlOp.getOutputMessage().getWsaAction());
		        WsdlSoapMessageDef[] faultMessages = wsdlOp.getFaultMessages();
		        int faultCount = faultMessages == null ? 0 : faultMessages.length;
		        // Fault messages mirror the def's faults in order; zero faults give an empty
		        // vector rather than null.
		        WsdlMessage.VectorOf vof = new WsdlMessage.VectorOf(faultCount);
		        for (int j=0; j< faultCount; j++)
		        	vof.add(createWsdlMessage(faultMessages[j]));
		        svcOp.setFaultMessages(vof);
            }
        }
        
        return retval;    	
    }
    /**
     * Creates an instance of a WSDL message given a message definition. Null is accepted.
     */
    private static WsdlMessage createWsdlMessage(WsdlSoapMessageDef msg) throws APIException {
    	// Only the name and the header and body part QNames are carried over; callers set the wsa
    	// actions and policies separately.
    	if (msg == null)
    		return null;
    	
        WsdlMessage m = new WsdlMessage();
        m.setKeyName(msg.getName());
        m.setHeaderPartsQNames(getQNames(msg.getHeaderParts()));
        m.setBodyPartsQNames(getQNames(msg.getBodyParts()));
        return m;
    }

    /**
     * An explicit Action attribute wins, checked per namespace in WSA_WSDL_NAMESPACES order.
     * Otherwise the action is namespace, '/', port type local name, '/', message name, adding the
     * first slash only if the namespace does not already end with one; e.g. 'ns', 'PT', 'In' give
     * 'ns/PT/In'.
     */
    private static String getAction(QName qn, String msg, AttributeExtensible attrs) {
    	for (int i=0; i<WSA_WSDL_NAMESPACES.length; i++) {
    		String retval = (String) attrs.getExtensionAttribute(new QName(WSA_WSDL_NAMESPACES[i], "Action"));
    		if (retval != null)
    			return retval;
    	}
    	
    	// The action is not specified explicitly in the WSDL file.  Fake it from
    	// the portType target name and message name.
        StringBuffer tmp = new StringBuffer(64);
        String ns = qn.getNamespaceURI();
        tmp.append(ns);
        if (! ns.endsWith("/"))
        	tmp.append("/");
        tmp.append(qn.getLocalPart());
        tmp.append("/").append(msg);
        return tmp.toString();
    }
    
    protected static String getBindingOperationHttpLocation(BindingOperation bindingOperation) {
    	HTTPOperation httpOp = (HTTPOperation) getExtensibilityElement(bindingOperation.getExtensibilityElements(), HTTPOperation.class);
    	if (httpOp == null)
    		return null;
    	
    	return httpOp.getLocationURI();
    }
    
    /**
     * Null when the binding operation has no SOAP operation extension; parseBindingOperations
     * treats that like a blank action.
     */
    protected static String getBindingOperationSoapAction(BindingOperation bindingOperation) {
        SOAPOperation soapOp = (SOAPOperation) getExtensibilityElement(bindingOperation.getExtensibilityElements(), SOAPOperation.class);
        if (soapOp == null)
            return null;

        return soapOp.getSoapActionURI();
    }

    /**
     * Exact, case-sensitive comparison, so 'RPC' is neither rpc nor document and falls into the
     * unsupported-style branch of getBodyXsdElements.
     */
    private static boolean isRpcStyle(String style) {
        return "rpc".equals(style);
    }
    private static boolean isDocumentStyle(String style) {
    	return "document".equals(style);
    }

    /**
     * The operation's style wins. The binding's style is used only when the operation gives none,
     * and "document" when neither does (WSDL 1.1, 3.3).
     */
    private static String getSoapOperationStyle(SOAPBinding soapBinding, SOAPOperation soapOperation) {
    	String style = null;
    	
    	if (soapOperation != null)
    		style = soapOperation.getStyle();
    	if (style == null)
    		style = soapBinding.getStyle();
    	
    	return style == null ? "document" : style;
    }
    
    private static SOAPOperation getSoapOperation(BindingOperation bindingOperation) {
    	return (SOAPOperation) getExtensibilityElement(bindingOperation.getExtensibilityElements(), SOAPOperation.class);
    }
    
    /**
     * Collects element QNames of SOAP header parts whose message and part are found through the
     * definition; unknown messages or parts and type-based parts are skipped silently. Returns
     * null rather than an empty array when none qualify.
     */
    private static XsdElement[] getHeaderXsdElements(Definition def, List<?> extensibilityElements) {
    	List<XsdElement> retval = null;
        for (int i=0,s= BaseUtil.size(extensibilityElements); i<s; i++) {
            Object o = extensibilityElements.get(i);
            if (o instanceof SOAPHeader) {
              SOAPHeader sh = (SOAPHeader) o;
              javax.wsdl.Message msg = def.getMessage(sh.getMessage());
              if (msg != null) {
                	Part p = msg.getPart(sh.getPart());
                	if (p != null && p.getElementName() != null) {
                      if (retval == null) retval = new ArrayList<XsdElement>();
                      retval.add(createXsdElement(new com.ixderio.db.QName(p.getElementName())));
                }
              }
           }
        }
        
        if (retval == null) 
        	return null;
        
        return retval.toArray(new XsdElement[retval.size()]);
    }
    
    /**
     * Finds the SOAP body of the requested direction, directly or inside a MIME multipart, and
     * turns it into element QNames according to the style. Returns null when the direction is
     * absent, no SOAP body exists, or no element could be produced.
     */
    private static XsdElement[] getBodyXsdElements(Binding binding, BindingOperation bindingOperation,
    		String style, boolean isInputMsg, List<ParsingMessage> parsingMessages) {
        List<?> bindingOpExtElems = null;
        if (isInputMsg) {
        	if (bindingOperation.getBindingInput() != null)
        		bindingOpExtElems = bindingOperation.getBindingInput().getExtensibilityElements();
        } else {
        	if (bindingOperation.getBindingOutput() != null)
        		bindingOpExtElems = bindingOperation.getBindingOutput().getExtensibilityElements();
        }
        
    	if (bindingOpExtElems == null)
    		return null;
    	
    	SOAPBody soapBody = (SOAPBody) getExtensibilityElement(bindingOpExtElems, SOAPBody.class);
    	if (soapBody == null) {
            MIMEMultipartRelated multi = (MIMEMultipartRelated) getExtensibilityElement(bindingOpExtElems, MIMEMultipartRelated.class);
            if (multi != null) {
                List<?> mimeParts = multi.getMIMEParts();
                if (mimeParts == null)
                    return null;

                // Stops at the first MIME part carrying a SOAP body; later parts are not
                // inspected.
                for (int i=0; soapBody == null && i<mimeParts.size(); i++) {
                    List<?> mimePartExtElems = ((MIMEPart) mimeParts.get(i)).getExtensibilityElements();
                    soapBody = (SOAPBody) getExtensibilityElement(mimePartExtElems, SOAPBody.class);
                }

                if (soapBody == null)
                    return null;
            } else {
                return null;
            }
        }
    	
    	List<XsdElement> retval = new ArrayList<XsdElement>();
    	
    	// rpc: a single wrapper element named after the binding operation, in the SOAP body's
    	// namespace or, when that is unset, the binding's namespace.
    	if (isRpcStyle(style)) {
        	String ns = soapBody.getNamespaceURI();
        	if (ns == null) 
        		ns = binding.getQName().getNamespaceURI();
    		
        	retval.add(createXsdElement(new com.ixderio.db.QName(bindingOperation.getName(), ns)));
    	}
    	else if(isDocumentStyle(style)) {
            // The port type message parts serve both as the default part list and to resolve part
            // names listed on the SOAP body.
            final Collection<?> pMessageParts;
            if (isInputMsg) {
            	
            	Input opType = null;
            	if (bindingOperation.getOperation() != null)
            		opType = bindingOperation.getOperation().getInput();
            	
            	// A missing port type input is reported; a missing output below is not.
            	if (opType == null) {
                    addParsingMessage(WebservicesMessages.MISSING_OPERATION_INPUT,
                    		new Object[] { bindingOperation.getName() },
                        parsingMessages);
                    pMessageParts = null;
            	} else {
                	final javax.wsdl.Message pMessage = opType.getMessage();
                	// Parts are taken from the message's map of parts by name, using its values.
                	pMessageParts = (pMessage.getParts() == null ? null : pMessage.getParts().values());
            	}
            } else {
            	
            	Output opType = null;
            	if (bindingOperation.getOperation() != null)
            		opType = bindingOperation.getOperation().getOutput();
            	
            	if (opType == null || opType.getMessage() == null)
            		pMessageParts = null;
            	else {
                	final javax.wsdl.Message pMessage = opType.getMessage();
                	pMessageParts = (pMessage.getParts() == null ? null : pMessage.getParts().values());
            	}
            }

            {
                Collection<?> parts = soapBody.getParts();
                // A SOAP body without a parts list stands for all parts of the message, per WSDL
                // 1.1.
                if (BaseUtil.size(parts) == 0) parts = pMessageParts;
                
                for (Iterator<?> iter = BaseUtil.iterator(parts); iter.hasNext();) {
                    Object soapBodyPartObj = iter.next();
                    
                    Part pPart = null;
                    // An entry is either a Part or a part name; names are matched against the
                    // message's parts, and an unmatched name is reported and skipped.
                    if (soapBodyPartObj instanceof Part)
                        pPart = (Part) soapBodyPartObj;
                    else if (soapBodyPartObj instanceof String) {
                        for (Iterator<?> j = BaseUtil.iterator(pMessageParts); j.hasNext();) {
                            Object pPartObj = j.next();
                            
                            if (pPartObj instanceof Part) {
                                pPart = (Part) pPartObj;
                                if (soapBodyPartObj.equals(pPart.getName()))
                                    break;
                                pPart = null;
                            }
                            else
                                Log.log(WebservicesMessages.INVALID_TYPE_OF_OBJECT_IN_PORTTYPE,
                                        new Object[] { soapBodyPartObj.getClass().getName() });
                        }
                        
                        if (pPart == null) {
                        	addParsingMessage(WebservicesMessages.CANNOT_FIND_OPERATION_PART,
                            		new Object[] { soapBodyPartObj, bindingOperation.getName() },
                            				parsingMessages);
                        	continue;
                        }
                    }
                    else {
                        Log.log(WebservicesMessages.INVALID_TYPE_OF_OBJECT_IN_SOAPBODY,
                                new Object[] { soapBodyPartObj.getClass().getName() });
                        
                        continue;
                    }
                    
                    // Only element-based parts yield XSD elements; a type-based part and a part
                    // with neither get different messages.
                    if (pPart.getElementName() != null)
                    	retval.add(createXsdElement(new com.ixderio.db.QName(pPart.getElementName())));
                    else {
                    	if (pPart.getTypeName() == null)
                        	addParsingMessage(WebservicesMessages.OPERATION_PART_MUST_HAVE_ELEMENT, 
                        			new Object[] { bindingOperation.getName() },
                        			parsingMessages);
                    	else
                        	addParsingMessage(WebservicesMessages.OPERATION_PART_MUST_BE_ELEMENT_NOT_SET, 
                        			new Object[] { bindingOperation.getName() },
                        			parsingMessages);
                    }
                }
            }
    	} else {
    		addParsingMessage(WebservicesMessages.UNSUPPORTYED_STYLE, 
    				new Object[] { style },
    				parsingMessages);
    	}
    	
    	// An empty result becomes null, which parseBindingOperations counts as having no body
    	// parts.
    	if (retval.size() == 0)
    		return null;
    	
    	return retval.toArray(new XsdElement[retval.size()]);
    }
    
    /**
     * With a null list the message is logged instead; generateAccessPointWsdl relies on this by
     * passing null.
     */
    private static void addParsingMessage(Message msg, Object[] values, 
                                                  List<ParsingMessage> parsingMessages) {
        if (parsingMessages == null)
            Log.log(msg, values);
        else {
            ParsingMessage pmsg = new ParsingMessage();
            pmsg.setLogLevel(LogLevel.fromSeverity(msg.getSeverity()));
            pmsg.setMessage(msg.formatTextWithId(values));
            parsingMessages.add(pmsg);
        }
    }

    /**
     * Operation message elements are always created with exactly one occurrence.
     */
    public static XsdElement createXsdElement(com.ixderio.db.QName qName) {
        XsdElement e = new XsdElement();
        e.setMinOccurs(1);
        e.setMaxOccurs(1);
        e.setQName(qName);
        return e;
    }
    
    /**
     * Unlike parseWsdl, JMS is not accepted, and SOAP is preferred over HTTP; compose rejects any
     * binding that reaches the exception.
     */
    private static BindingType getBindingType(Binding binding) throws APIException {
    	if (getSoapBinding(binding) != null)
    		return BindingType.SOAP;
    	if (getSoap12Binding(binding) != null)
    		return BindingType.SOAP12;
    	if (getHttpBinding(binding) != null)
    		return BindingType.HTTP;
    	
    	throw new APIException(WebservicesMessages.BINDING_OF_UNSUPPORTED_TYPE, new Object[] {binding.getQName()});
	}
    
    /**
     * Returns the first SOAPBinding extension whatever its SOAP version; getSoapBinding and
     * getSoap12Binding tell the versions apart by element type.
     */
    protected static SOAPBinding getAnySoapBinding(Binding b) {
    	if (b == null)
    		return null;
    	
    	return (SOAPBinding) getExtensibilityElement(b.getExtensibilityElements(), SOAPBinding.class);
    }
    
	/**
	 * Only the first SOAPBinding extension is examined, so if it is a SOAP 1.2 binding this
	 * returns null even if a SOAP 1.1 one follows.
	 */
	protected static SOAPBinding getSoapBinding(Binding b) {
		SOAPBinding retval = getAnySoapBinding(b);
        if (retval != null && SOAPConstants.Q_ELEM_SOAP_BINDING.equals(retval.getElementType()))
            return retval;
        
        return null;
    }

    protected static SOAPBinding getSoap12Binding(Binding b) {
        SOAPBinding retval = getAnySoapBinding(b);
        if (retval != null && SOAPConstants.Q_ELEM_SOAP12_BINDING.equals(retval.getElementType()))
            return retval;
        
        return null;
    }

    protected static JMSBinding getJmsBinding(Binding b) {
    	if (b == null)
    		return null;
    	
    	return (JMSBinding) getExtensibilityElement(b.getExtensibilityElements(), JMSBinding.class);
    }
	
    protected static HTTPBinding getHttpBinding(Binding b) {
    	if (b == null)
    		return null;
    	
    	return (HTTPBinding) getExtensibilityElement(b.getExtensibilityElements(), HTTPBinding.class);
    }
    	
	/**
	 * Returns the first element that is an instance of clazz, or null for no match or a null list;
	 * the cast to T is unchecked.
	 */
	protected static <T> T getExtensibilityElement(List<?> extensibilityEls, Class<?> clazz) {
    	for (int i=0,s= BaseUtil.size(extensibilityEls); i<s; i++) {
    		Object o = extensibilityEls.get(i);
    		if (clazz.isInstance(o)) 
    			return (T) o;
    	}
    	
    	return null;
	}
	
	public WsdlBindingDef getWsdlBinding(WsdlBinding binding) throws APIException {
		return findWsdlBindingDef(binding);
	}
	
	/**
	 * Returns the WSDL binding definition that is equivalent to the specified WS binding.
	 * Equivalent means that only one property of the binding is used to match the two bindings. 
	 * The property is the qualified name of the binding, or in other words, the namespace
	 * URI and the binding name. If not found, an exception is thrown. 
	 */
	public static WsdlBindingDef findWsdlBindingDef(WsdlBinding binding) throws APIException {
		// Re-parses the binding's metadata on each call, without returning metadata or schemas,
		// then looks the binding up by QName.
		if (binding == null)
			throw new APIInvalidParamException("wsdlBinding", "null");
		
		WsdlContentDef def = ServiceDescriptionLanguageTask.parseMetadata(binding.getMetadata(), false, false);
		return findWsdlBinding(def, binding);
	}
	
	/**
	 * Scans the specified WSDL definition and returns the WSDL binding definition
	 * that matches the specified WS binding. 
	 */
	public static WsdlBindingDef findWsdlBinding(WsdlContentDef wsdlDef, WsdlBinding wsBinding) 
		throws APIException {
		
		com.ixderio.db.QName bindingQName = wsBinding.getQName();
		
		// Scans from the end, like findBinding; a missing binding is reported as an invalid
		// parameter carrying its QName.
		for (int i = BaseUtil.size(wsdlDef.getBindings()); --i>=0;) {
			WsdlBindingDef retval = wsdlDef.itsBindings.get(i);
			if (retval.getQName().equals(bindingQName))
				return retval;
		}
		
		throw new APIInvalidParamException("wsdlBinding", wsBinding.getQName());
	}

	public static SvcOperation.VectorOf createSvcOperations(WsdlBinding wsdlBinding) throws APIException {
		// a binding that came as a leaf (the access point of an API call) is the stored one
		if (wsdlBinding != null && wsdlBinding._getIsLeaf() && wsdlBinding.getKeyID() != null
				&& Shared.designConfigMgr().findByKey(wsdlBinding.getKeyID()) instanceof WsdlBinding)
			wsdlBinding = (WsdlBinding) Shared.designConfigMgr().findByKey(wsdlBinding.getKeyID());
		// A null binding makes findWsdlBindingDef throw an invalid-parameter exception.
		WsdlBindingDef def = findWsdlBindingDef(wsdlBinding); 
		return createSvcOperations(def);
	}
	
	/**
	 * Creates and returns a vector of SvcOperation objects that are exact copies of those
	 * found within the WSDL binding def. Returns null if the specified binding is null.
	 */
	public static SvcOperation.VectorOf createSvcOperations(WsdlBindingDef bindingDef) throws APIException {
		if (bindingDef == null)
			return null;
		
		return createSvcOperations(bindingDef.getOperations());		
	}
	/**
	 * Creates and returns a vector of SvcOperation objects that are exact copies of those
	 * found in the specified WsdlBindingOperationDef vector. Returns null if the specified vector is blank.
	 */
	public static SvcOperation.VectorOf createSvcOperations(WsdlBindingOperationDef.VectorOf operations) 
		throws APIException {
		// Each element is produced by SvcOperation.copy of the mirror held by the parsed def.
		if (BaseUtil.isBlank(operations))
			return null;
		
		SvcOperation.VectorOf retval = new SvcOperation.VectorOf();
				
        for (WsdlBindingOperationDef wsdl: (Iterable<WsdlBindingOperationDef>) operations) {
        	retval.add(SvcOperation.copy(wsdl.getSvcOperation()));
        }
        
        return retval;
	}
	public SvcOperation.VectorOf createSvcOperationsForBinding(WsdlBinding wsdlBinding) throws APIException {
		WsdlBindingDef def = findWsdlBindingDef(wsdlBinding); 
		return createSvcOperations(def);
	}
	
	/**
	 * Result of computePolicies: the merged binding-level policy and the SvcOperations whose
	 * message policies were updated.
	 */
	public static class ComputePoliciesResult {		
		private WspPolicy itsBindingPolicy;
		private List<SvcOperation> itsOperations;
		
		public WspPolicy getBindingPolicy() {
			return itsBindingPolicy;
		}

		public void setBindingPolicy(WspPolicy bindingPolicy) {
			itsBindingPolicy = bindingPolicy;
		}

		public List<SvcOperation> getOperations() {
			return itsOperations;
		}

		public void setOperations(List<SvcOperation> operations) {
			itsOperations = operations;
		}		
	}
	/**
	 * Computes and returns the policies of every WSDL entity.
	 * Note that the method can only fill in the input, output and fault messages of the web service operations.
	 * @param binding A non-null binding.
	 * @return Returns the binding policy and a vector of operations that contain the individual
	 * 		operations with their input, output and fault web services policies filled in.
	 * 		
	 */
	public static ComputePoliciesResult computePolicies(WsdlBindingDef binding, String preferredPortName) throws APIException {
		// Identity map used as a set of policy objects; its values are unused, and identical
		// policy objects are counted once.
		IdentityHashMap<WspPolicy, Object> globalPolicies = new IdentityHashMap<WspPolicy, Object> ();
		WspPolicyMerger merger = new WspPolicyMerger();
		
		// Binding-level policies join the set inherited by every message and, when they have
		// operands, the merger for the binding policy.
		for(Iterator<?> iter = BaseUtil.iterator(binding.fetchPolicies()); iter.hasNext();) {
			WspPolicy p = (WspPolicy) iter.next();
			globalPolicies.put(p, null);
			if(p.hasOperands()) {
				merger.add(p);
			}
		}
		
		// With a preferred port, that port's policies join the binding-level set; only the first
		// port with that name counts.
		if (preferredPortName != null) {
			// also collect the policies of the port with the preferred name
			WsdlPortDef.VectorOf portsDef = binding.getPorts();
			int s = BaseUtil.size(portsDef);
			for(int i=0; i<s; i++) {
				WsdlPortDef portDef = portsDef.typedGet(i);
				if (preferredPortName.equals(portDef.getName())) {					
					for(Iterator<?> iter = BaseUtil.iterator(portDef.fetchPolicies()); iter.hasNext();) {
						WspPolicy p = (WspPolicy) iter.next();
						globalPolicies.put(p, null);			
						if(p.hasOperands()) {
							merger.add(p);
						}
					}			
					break;
				}
			}
		}
		
		List<SvcOperation> operations = new ArrayList<SvcOperation>();
		List<SvcOperation> svcOperationList = new ArrayList<SvcOperation>();

		// collects operations policies
		WsdlBindingOperationDef.VectorOf operationDefs = binding.getOperations();
		for (int i = 0, s = BaseUtil.size(operationDefs); i < s; i++) {
			WsdlBindingOperationDef operationDef = operationDefs.get(i);
			// Each operation starts from a copy of the global set, so one operation's policies do
			// not reach another operation.
			IdentityHashMap<WspPolicy, Object> operationPolicies = new IdentityHashMap<WspPolicy, Object>(globalPolicies);
			
			for(Iterator<?> iter = BaseUtil.iterator(operationDef.fetchPolicies()); iter.hasNext();)
				operationPolicies.put((WspPolicy) iter.next(), null);			

			// The SvcOperation held by the def itself is updated and returned, not a copy.
			SvcOperation operation = operationDef.getSvcOperation();
			svcOperationList.add(operation);
			
			// A SvcOperation with an input message while its def has none means the two are out of
			// step, which is reported as an internal error; outputs and fault counts are checked
			// the same way.
			if (!BaseUtil.isBlank(operation.getInputMessage())) {
				if (operationDef.getInputMessage() == null)
					throw new InternalErrorException("Mismatch regarding the input message for operation " + operation.getKeyName());
				operation.getInputMessage().updateWebServicePolicy(computeMessagePolicies(operationPolicies, operationDef.getInputMessage()));
			}
			if (!BaseUtil.isBlank(operation.getOutputMessage())) {
				if (operationDef.getOutputMessage() == null)
					throw new InternalErrorException("Mismatch regarding the output message for operation " + operation.getKeyName());
				operation.getOutputMessage().updateWebServicePolicy(computeMessagePolicies(operationPolicies, operationDef.getOutputMessage()));
			}
			// Fault policies are paired by index, so both fault lists must have the same length.
			if (BaseUtil.size(operationDef.getFaultMessages()) != BaseUtil.size(operation.getFaultMessages()))
				throw new InternalErrorException("Mismatch regarding the fauls messages for operation " + operation.getKeyName());
			WsdlSoapMessageDef[] faultMessagesDef = operationDef.getFaultMessages();
			for (int j = 0, t = BaseUtil.size(faultMessagesDef); j < t; j++) {
				operation.getFaultMessages().get(j).updateWebServicePolicy(computeMessagePolicies(operationPolicies, faultMessagesDef[j]));
			}

			operations.add(operation);
		}
		
		ComputePoliciesResult retval = new ComputePoliciesResult();
		
		retval.setBindingPolicy(merger.mergePolicies());
		retval.setOperations(operations);
		
		return retval;
	}
	/**
	 * Computes the policies that apply to the specified message, and returns the resulting WspPolicy tree.
	 * @param parentPolicies The policies that were identified at a higher level for a given message. 
	 * 		Those policies will merged within the obtained result. Must not be null.	
	 * @param msgDef The message definition of interest. Passing null is valid, accepted and nothing happens.
	 * @return The merged WspPolicy tree of the parent policies and of the message policies; 
	 * 		null if the message definition is null. 
	 */
	private static Object computeMessagePolicies(IdentityHashMap<WspPolicy, Object> parentPolicies, WsdlSoapMessageDef msgDef) throws APIException {
		if(msgDef == null)
			return null;
		
		// Collect the policies into the resulting map first; the merging of the policies
		// is done afterwards.
		IdentityHashMap<WspPolicy, Object> currentPolicies = new IdentityHashMap<WspPolicy, Object>(parentPolicies);
		
		
		// Message policies are added on top of the inherited ones; the identity map keeps a policy
		// object shared by several levels only once.
		for(int i=0, size=BaseUtil.size(msgDef.fetchPolicies()); i<size; i++) {
			WspPolicy p = msgDef.fetchPolicies().get(i);
			currentPolicies.put(p, null);
		}

		if (currentPolicies.keySet() == null)
			return null;
		
		Iterator<WspPolicy> iter = currentPolicies.keySet().iterator();
		
		if(iter == null)
			return null;

		// Only policies with operands take part in the merge.
		WspPolicyMerger merger = new WspPolicyMerger();
		while(iter.hasNext()) {
			WspPolicy p = iter.next();
			if(p.hasOperands()) {
				merger.add(p);
			}			
		}
		return merger.mergePolicies();
	}
	
	/**
	 * Null for null or empty input, so createWsdlMessage leaves part lists unset rather than
	 * empty.
	 */
	private static com.ixderio.db.QName.VectorOf getQNames(XsdElement[] parts) {
		if (parts == null || parts.length <= 0)
			return null;
		
		com.ixderio.db.QName.VectorOf retval = new com.ixderio.db.QName.VectorOf(parts.length);
		for (int i = 0; i < parts.length; i++)
			retval.add(parts[i].getQName());
		
		return retval;
	}

	/**
	 * Logic to compare an existing {@linkplain SvcOperation} to a {@linkplain WsdlBindingOperationDef}.
	 */
	private static boolean matches(SvcOperation existingOp, WsdlBindingOperationDef newOp) 
		throws APIException {
		// Two operations match when name, soap action and input body element QNames agree;
		// outputs, faults and headers are not compared.
		if (existingOp == null)
			return newOp == null;
		if (newOp == null)
			return existingOp == null;

		return BaseUtil.equals(existingOp.getKeyName(), newOp.getName()) &&   // should be unique among SvcOperations
			BaseUtil.equals(existingOp.getSoapAction(), newOp.getSoapAction()) &&  // should also be unique
			matches(existingOp.getInputMessage(), newOp.getInputMessage());
	}

	/**
	 * Logic to compare an existing {@linkplain WsdlMessage} to a {@linkplain WsdlSoapMessageDef}.
	 */
	private static boolean matches(WsdlMessage existingMsg, WsdlSoapMessageDef newMsg) 
		throws APIException {
		if (existingMsg == null)
			return newMsg == null;
		if (newMsg == null)
			return existingMsg == null;

		// Body element QNames are compared in order, so [a, b] and [b, a] do not match; a blank
		// list matches only a blank list.
		List<?> existingBodyParts = existingMsg.getBodyPartsQNames();
		XsdElement[] newBodyParts = newMsg.getBodyParts();
		// Verify that each part type equals.
		if (BaseUtil.isBlank(existingBodyParts))
			return BaseUtil.isBlank(newBodyParts);
		if (BaseUtil.isBlank(newBodyParts))
			return BaseUtil.isBlank(existingBodyParts);

		if (existingBodyParts.size() != newBodyParts.length)
			return false;
		for (int i = 0; i < newBodyParts.length; i++) {
			if (!newBodyParts[i].getQName().equals(existingBodyParts.get(i)))
				return false;
		}

		return true; // all Parts equal
	}

	/**
	 *  Add our own jms serializer for properties info in the wsdl
	 */
	private static ExtensionRegistry getExtensionRegistry() {

		// Starts from the populated default registry and adds the WSIF JMS serializers, the
		// conversation transition for binding operations, and EndpointReference under ports for
		// two WS-Addressing versions.
		ExtensionRegistry registry = new PopulatedExtensionRegistry();
		JMSAddressSerializer jmsAddrSerializer = new JMSAddressSerializer();
		jmsAddrSerializer.registerSerializer(registry);

		JMSBindingSerializer jmsBindingSerializer = new JMSBindingSerializer();
		jmsBindingSerializer.registerSerializer(registry);

		JMSOperationSerializer jmsOperSerializer = new JMSOperationSerializer();
		jmsOperSerializer.registerSerializer(registry);
		JMSInputSerializer jmsInSerializer = new JMSInputSerializer();
		jmsInSerializer.registerSerializer(registry);
		JMSOutputSerializer jmsOutSerializer = new JMSOutputSerializer();
		jmsOutSerializer.registerSerializer(registry);
		JMSPropertySerializer jmsPropSerializer = new JMSPropertySerializer();
		jmsPropSerializer.registerSerializer(registry);
		JMSPropertyValueSerializer jmsPropValSerializer = new JMSPropertyValueSerializer();
		jmsPropValSerializer.registerSerializer(registry);
		ConversationTransitionSerializer transitionSerializer = new ConversationTransitionSerializer();
		// Registered as serializer, deserializer and type mapping, so createExtension in
		// unmarshall yields a ConversationTransition.
		registry.registerSerializer(BindingOperation.class, Q_ELEM_CONVERSATION_TRANSTION, transitionSerializer);
		registry.registerDeserializer(BindingOperation.class, Q_ELEM_CONVERSATION_TRANSTION, transitionSerializer);
		registry.mapExtensionTypes(BindingOperation.class, Q_ELEM_CONVERSATION_TRANSTION, ConversationTransition.class);
		
		// One deserializer instance handles both addressing namespaces; only deserializers and
		// type mappings are registered for endpoint references here.
		WsaEndpointReferenceDeserializer deserializer = new WsaEndpointReferenceDeserializer();
		QName eprQName = new QName(WsaVersion.WEB_SERVICES_ADDRESSING_1_0.getNamespaceURI(), "EndpointReference");
		registry.registerDeserializer(Port.class, eprQName, deserializer);
		registry.mapExtensionTypes(Port.class, eprQName, WsaEndpointReference.class);
		
		eprQName = new QName(WsaVersion.WSA_2004_08.getNamespaceURI(), "EndpointReference");
		registry.registerDeserializer(Port.class, eprQName, deserializer);
		registry.mapExtensionTypes(Port.class, eprQName, WsaEndpointReference.class);
		
		return registry;
	}
	
    private static final String CONVERSATION_NS = "http://www.openuri.org/2002/04/wsdl/conversation/";
    private static final QName Q_ELEM_CONVERSATION_TRANSTION = new QName(CONVERSATION_NS, "transition");

    /**
     * Binding-operation extension holding only the phase read from the transition element; the
     * required flag is ignored and reported as false.
     */
    public static class ConversationTransition implements ExtensibilityElement, Serializable {
    	
    	public static final long serialVersionUID = 1l;
    	
        private QName itsElementType;
        private TransitionPhase itsPhase;        

        public TransitionPhase getPhase() {
			return itsPhase;
		}

		public void setPhase(TransitionPhase phase) {
			itsPhase = phase;
		}

		public void setElementType(QName qname) {
            itsElementType = qname;
        }

        public QName getElementType() {
            return itsElementType;
        }

        public void setRequired(Boolean required) {
            // ignore
        }

        public Boolean getRequired() {
            return Boolean.FALSE;
        }
    }
    public static class ConversationTransitionSerializer 
    	implements ExtensionSerializer, ExtensionDeserializer, Serializable {  
    	
    	public static final long serialVersionUID = 1l;
    	
        public void marshall(Class parentType,
                QName elementType,
                ExtensibilityElement ext,
                PrintWriter pw,
                Definition def,
                ExtensionRegistry extReg) throws WSDLException {
        	
        	// Nothing is written for a missing extension.
        	if(ext == null)
        		return;
        	
            ConversationTransition transition = (ConversationTransition) ext;
            // The prefix comes from the definition's declared prefix for the conversation
            // namespace.
            String tag = DOMUtils.getQualifiedValue(
                    CONVERSATION_NS, "transition", def);
            pw.print("      <"+tag);
            DOMUtils.printAttribute("phase",transition.getPhase().toString(), pw);
            pw.println("/>");
        }

        public ExtensibilityElement unmarshall(Class parentType,
                QName elementType,
                Element el,
                Definition def,
                ExtensionRegistry extReg) throws WSDLException {
            // createExtension relies on the type mapping registered in getExtensionRegistry to
            // return a ConversationTransition.
            ConversationTransition transition = (ConversationTransition)extReg.createExtension(parentType, elementType);
            transition.setElementType(elementType);
            
            // The phase attribute's text is converted by TransitionPhase.fromString.
            transition.setPhase(TransitionPhase.fromString(DOMUtils.getAttribute(el, "phase")));
            return transition;
        }
    }
    
    private final static String WSAW_NS = "http://www.w3.org/2006/05/addressing/wsdl";
    
    /**
     * getAction checks these in order; the first namespace that carries an Action attribute
     * decides.
     */
    private final static String[] WSA_WSDL_NAMESPACES = new String[] { WSAW_NS,
    		"http://www.w3.org/2005/08/addressing", "http://schemas.xmlsoap.org/ws/2004/08/addressing" };

	/**
	 * {@link Port} extension that represents the WSA endpoint reference.
	 */
	public static class WsaEndpointReference implements ExtensibilityElement, Serializable {
		private QName itsElementType;
		/**
		 * The DOM element of the EPR; parseWsdl validates it, removes its identity elements and
		 * serializes it as the port location.
		 */
		private Element itsEndpointReferenceEl;
		public Element getEndpointReferenceEl() {
			return itsEndpointReferenceEl;
		}

		public void setEndpointReferenceEl(Element itsEndpointElement) {
			this.itsEndpointReferenceEl = itsEndpointElement;
		}

		public void setElementType(QName qname) {
			itsElementType = qname;
		}

		public QName getElementType() {
			return itsElementType;
		}

		public void setRequired(Boolean required) {
			// ignore
		}

		public Boolean getRequired() {
			return Boolean.FALSE;
		}
	}

	public static class WsaEndpointReferenceDeserializer 
		implements ExtensionDeserializer, Serializable {

		public ExtensibilityElement unmarshall(Class parentType,
				QName elementType, Element el, Definition def,
				ExtensionRegistry extReg) throws WSDLException {
			
			WsaEndpointReference retval = (WsaEndpointReference)extReg.createExtension(parentType, elementType);
			retval.setElementType(elementType);
            
			// Run on the element before it is stored, so the element later serialized by parseWsdl
			// carries the namespace declarations it uses.
			DomUtilInternal.declareElementOrDescendantsNamespaces(el);
			
			retval.setEndpointReferenceEl(el);
			
			return retval;
		}
	}
	
	/**
	 * Policy destination that collects policies and external PolicyAttachment objects, each with
	 * an AppliesTo holding a WS-Addressing action built from the target namespace, the port type
	 * and the binding, operation message or port. setNamespaces, setDefinition and setPortType
	 * must be called before any reference is added, since building an attachment reads all three.
	 */
	public static class ExtPolicyAttachmentDest extends BasePolicyDestination implements IWsPolicyDestination {
		
        private Definition itsDefinition;

        private PortType itsPortType;

        private List<WspPolicy> itsPolicies;


        private List<WspExtPolicyAttachment> itsReferences;

        private WSNamespacesSet itsNamespaces;
		
        private Document itsDocument;
		
		public ExtPolicyAttachmentDest() {
		}

		public void setNamespaces(WSNamespacesSet namespaces) {
			this.itsNamespaces = namespaces;
		}
		
		public WSNamespacesSet getNamespaces() {
			return itsNamespaces;
		}

		public void setDefinition(Definition definition) {
			this.itsDefinition = definition;
		}
		
		public Definition getDefinition() {
			return itsDefinition;
		}
		
		public void setPortType(PortType portType) {
			this.itsPortType = portType;
		}
		
		public PortType getPortType() {
			return itsPortType;
		}
		public List<WspPolicy> getPolicies() {
			return itsPolicies;
		}
		public List<WspExtPolicyAttachment> getReferences() {
			return itsReferences;
		}
		/**
		 * Created lazily, so getPolicies returns null until a policy is added.
		 */
		public void addPolicy(WspPolicy policy) throws APIException {
			if (itsPolicies == null)
				itsPolicies = new ArrayList<WspPolicy>();
			itsPolicies.add(policy);
		}
		public void addPolicyReference(WspPolicyReference pRef, BindingOperation bindingOperation, boolean isInput) throws APIException {
			List<WspPolicyReference> list = new ArrayList<WspPolicyReference>();
			list.add(pRef);
			createPolicyAttachment(list, bindingOperation, isInput);
		}
		public void addPolicyReference(WspPolicyReference pRef, Binding binding) throws APIException {
			List<WspPolicyReference> list = new ArrayList<WspPolicyReference>();
			list.add(pRef);
			createPolicyAttachment(list, binding);
		}
		public void addPolicyExpression(IWspExpression pExp, Binding binding) throws APIException {
		}
		public void addPolicyReference(WspPolicyReference pRef, Port port) throws APIException {
			List<WspPolicyReference> list = new ArrayList<WspPolicyReference>();
			list.add(pRef);
			createPolicyAttachment(list, port);
		}
		public void finish() throws APIException {
		}
		
		/**
		 * A blank reference list adds nothing; for a binding, the action's last segment is the
		 * binding's local name.
		 */
		private void createPolicyAttachment(List<WspPolicyReference> pRefs, Binding binding) throws APIException {
			if(BaseUtil.isBlank(pRefs))
				return;
			IXmlns xmlns = itsNamespaces.getPolicyVersion().getXmlns();
            WspAppliesTo appliesTo = new WspAppliesTo(xmlns);
            appliesTo.addChild(WsaUtil.createAction(getDocument(), itsNamespaces.getWsaNamespaceURI(), buildAction(binding)));
            WspExtPolicyAttachment policyAttachment = new WspExtPolicyAttachment(xmlns);
            policyAttachment.setAppliesTo(appliesTo);
            policyAttachment.setPolicyReferences(pRefs);
            if (itsReferences == null)
                itsReferences = new ArrayList<WspExtPolicyAttachment>();
            itsReferences.add(policyAttachment);			
		}
		
		private void createPolicyAttachment(List<WspPolicyReference> pRefs, BindingOperation bindingOperation, boolean isInput) throws APIException {
			if(BaseUtil.isBlank(pRefs))
				return;
			IXmlns xmlns = itsNamespaces.getPolicyVersion().getXmlns();
            WspAppliesTo appliesTo = new WspAppliesTo(xmlns);
            appliesTo.addChild(WsaUtil.createAction(getDocument(), itsNamespaces.getWsaNamespaceURI(), buildAction(bindingOperation, isInput)));
            WspExtPolicyAttachment policyAttachment = new WspExtPolicyAttachment(xmlns);
            policyAttachment.setAppliesTo(appliesTo);
            policyAttachment.setPolicyReferences(pRefs);
            if (itsReferences == null)
                itsReferences = new ArrayList<WspExtPolicyAttachment>();
            itsReferences.add(policyAttachment);			
		}
		
		private void createPolicyAttachment(List<WspPolicyReference> pRefs, Port port) throws APIException {
			if(BaseUtil.isBlank(pRefs))
				return;
	        IXmlns xmlns = itsNamespaces.getPolicyVersion().getXmlns();
	        WspExtPolicyAttachment policyAttachment = new WspExtPolicyAttachment(xmlns);
	        WspAppliesTo appliesTo = new WspAppliesTo(xmlns);
	        // The port action is the binding action plus '/' and the port name; e.g. namespace
	        // 'ns', port type 'PT', binding 'B', port 'P' give 'ns/PT/B/P'.
	        appliesTo.addChild(WsaUtil.createAction(getDocument(), itsNamespaces.getWsaNamespaceURI(), buildAction(port.getBinding()) + "/" + port.getName()));
	        policyAttachment.setAppliesTo(appliesTo);
	        policyAttachment.setPolicyReferences(pRefs);
	        if (itsReferences == null)
	            itsReferences = new ArrayList<WspExtPolicyAttachment>();
	        itsReferences.add(policyAttachment);
		}
		
        private String buildAction(Binding binding) {
            final String targetNamespace = itsDefinition.getTargetNamespace();
            final String portTypeName = itsPortType.getQName().getLocalPart();
            final String preBuiltBndgName = binding.getQName().getLocalPart();
            StringBuilder actionBuffer = new StringBuilder();
            actionBuffer.append(targetNamespace);
            if (!targetNamespace.endsWith("/"))
                actionBuffer.append("/");
            actionBuffer.append(portTypeName).append("/").append(preBuiltBndgName);

            return actionBuffer.toString();
        }
        
        /**
         * The message name defaults to the operation name plus 'Request' or 'Response'; e.g.
         * operation 'Get' with an unnamed input gives 'ns/PT/GetRequest'.
         */
        private String buildAction(BindingOperation bindingOperation, boolean isInput) {
            // build action from WSDL <targetNamespace>/<portTypeName>/<operationOrMessageName>
            final String targetNamespace = itsDefinition.getTargetNamespace();
            final String portTypeName = itsPortType.getQName().getLocalPart();
            final String bindingOperationName = bindingOperation.getName();
            String message = null;

            if (isInput)
                message = bindingOperation.getBindingInput().getName();
            else
                message = bindingOperation.getBindingOutput().getName();

            // If the binding message name is not specified, e.g. input name or output
            // name, then the name defaults to the operation name.  Then the
            // default message tag name is derived.
            if (message == null) 
                message = isInput ? bindingOperationName + "Request" : bindingOperationName + "Response";   

            StringBuffer actionBuffer = new StringBuffer();
            actionBuffer.append(targetNamespace);
            if (!targetNamespace.endsWith("/"))
                actionBuffer.append("/");
            actionBuffer.append(portTypeName).append("/").append(message);

            return actionBuffer.toString();
        }
		
        /**
         * One DOM document is created on first use and reused as owner of every Action element
         * this destination creates.
         */
        private Document getDocument() throws APIException {
			if (itsDocument == null)
				itsDocument = DomUtilInternal.createDocument();
			return itsDocument;
		}

	}
	
	/**
	 * Builds the WSDL published for one access point by trimming a newly read copy: policies
	 * filtered; services, other bindings and other port types removed; operations the access point
	 * does not offer removed with their messages; then one service with a single port whose
	 * address matches the transport. With a destination, operation, binding and endpoint policies
	 * are written along the way; output may be null.
	 */
	public static void generateAccessPointWsdl(AccessPointNode accessPoint, OutputStream output, IWsPolicyDestination wsPoliciesDest) throws APIException {
		// A new Definition is read on each call, so the trimming below works on a private copy.
		Definition masterDefinition = getWsdlDefinition(accessPointWsdlLocator(accessPoint));
		com.ixderio.db.QName bindingQName = accessPoint.getWsdlBinding().getQName();
		
		// getBinding falls back to imported definitions when the root has no defined binding of
		// that name.
		Binding masterBinding = getBinding(masterDefinition, bindingQName.convertToJavax());
		PortType masterPortType = getPortType(masterDefinition, masterBinding);
		
		// Policies are filtered before anything is removed, so the walk sees every binding and
		// operation of the full definition.
		filterPolicies(masterDefinition);
		
		// Find the first port that uses the binding of interest; its service and port names
		// are reused for the generated service. All the existing services are removed.
		QName serviceQName = null;		
		String portName = null;
		List<QName> namesToRemove = new ArrayList<QName>();
		// Every service is removed; the first port bound to this binding, in map order, supplies
		// the service QName and port name reused for the new service.
		for(Iterator<?> serviceIterator = getEntriesIterator(masterDefinition.getServices()); serviceIterator.hasNext();) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) serviceIterator.next();
			Service service = (Service) entry.getValue();
			if(serviceQName == null) {
				for(Iterator<?> portIterator = getEntriesIterator(service.getPorts()); portIterator.hasNext();) {
					Map.Entry<?, ?> portEntry = (Map.Entry<?, ?>) portIterator.next();
					Port port = (Port) portEntry.getValue();

					if(bindingQName.equals(port.getBinding().getQName())) {
						serviceQName = service.getQName();
						portName = port.getName();
						break;
					}
				}
			}
			// Names are collected first and removed after the loop, so the services map is not
			// changed while it is iterated.
			namesToRemove.add(service.getQName());
		}
		for (Iterator<QName> i = namesToRemove.iterator(); i.hasNext();) {
			QName serviceQNameToRemove = i.next();
			masterDefinition.removeService(serviceQNameToRemove);
		}
		
		// Remove all the bindings that are not of interest
		namesToRemove.clear();
		// Every binding except the one of interest is removed by QName through the root
		// definition.
		List<Binding> allBindings = getBindings(masterDefinition);
		for (Binding definitionBinding : allBindings) 
			if(!definitionBinding.equals(masterBinding)) {
				namesToRemove.add(definitionBinding.getQName());
			}
		for (Iterator<QName> i = namesToRemove.iterator(); i.hasNext();) {
			QName bindingQNameToRemove = i.next();
			masterDefinition.removeBinding(bindingQNameToRemove);
		}
		
		IWsPolicyWriter policyWriter = null;
		if(wsPoliciesDest != null) {
			wsPoliciesDest.setDefinition(masterDefinition);
			wsPoliciesDest.setPortType(masterPortType);
			// The writer exists only with a destination, which first receives the trimmed
			// definition and the binding's port type.
			policyWriter = WsPolicyWriterFactory.createWriter(accessPoint, wsPoliciesDest);
		}
		
		SvcOperation.VectorOf serviceOperations = accessPoint.getSvcOps();
		final int operationCount = BaseUtil.size(serviceOperations);
		
		// Search all operations within the service bindings and remove the ones that are not available in
		// the access point.
		List<BindingOperation> bindingOperationsOut = new ArrayList<BindingOperation>();
		// Parsed without a content def or message list, so messages are logged;
		// bindingOperationsOut receives the javax operation of each parsed def at the same index.
		WsdlBindingOperationDef.VectorOf parsedBindingOperations = WsdlTask.parseBindingOperations(
				null, 
				masterDefinition,
				null,
				masterBinding,
				bindingOperationsOut,
				null);
		List<QName> messagesNameToKeep = new ArrayList<QName>();
		List<QName> messagesName = new ArrayList<QName>();
		// Walk backwards so that removing a binding operation does not shift the ones still to check.
		for(int i=BaseUtil.size(bindingOperationsOut) - 1; i>=0; i--) {
			BindingOperation currentBindingOperation = bindingOperationsOut.get(i);
			WsdlBindingOperationDef currentBindingOperationDef = parsedBindingOperations.typedGet(i);
			boolean unmatched = true;
			SvcOperation currentOperation = null;
			// An operation is kept when any access point operation matches its name, soap action
			// and input body elements; the loop stops at the first match, which is the operation
			// passed to the policy writer.
			for(int j = 0; j < operationCount && unmatched; j++) {
				currentOperation = serviceOperations.typedGet(j);
				if(WsdlTask.matches(currentOperation, currentBindingOperationDef)) 
					unmatched = false;
			}
			if (unmatched) {
				final Operation currentOperationDefinition = currentBindingOperation.getOperation();
				// Messages of removed operations are removal candidates; those also used by a kept
				// operation are spared below.
				messagesName.addAll(getMessagesQNames(currentOperationDefinition));
				masterPortType.getOperations().remove(currentOperationDefinition);
				masterBinding.getBindingOperations().remove(masterBinding.getBindingOperations().indexOf(currentBindingOperation));
			} else {
				// Add the messages to keep only for the operations that are associated with the access point.
				messagesNameToKeep.addAll(getMessagesQNames(currentBindingOperation.getOperation()));
				// Write the binding operation policy while we know the correspondence
				// between the binding operation and the access point's operation.
				if (policyWriter != null)
					policyWriter.writeOperationPolicy(currentOperation, currentBindingOperation);
			}			
		}
		// The binding policy is written after the operations have been trimmed.
		if(policyWriter != null)			
			policyWriter.writeBindingPolicy(masterBinding);
		// Remove the messages that don't apply to our access point
		for (Iterator<QName> i = messagesName.iterator(); i.hasNext();) {
			QName messageQName = i.next();
			// Example: if a removed operation used M1 and M2 and a kept one uses M2, only M1 is
			// removed.
			if(!messagesNameToKeep.contains(messageQName)) {
				masterDefinition.removeMessage(messageQName);
			}
		}

		
		// Remove all the port types that are not of interest
		namesToRemove.clear();
		// Only the port type of the chosen binding stays.
		List<PortType> allPortTypes = getPortTypes(masterDefinition);
		for (PortType definitionPortType : allPortTypes) 
			if(!definitionPortType.equals(masterPortType))
				namesToRemove.add(definitionPortType.getQName());
		for (Iterator<QName> i = namesToRemove.iterator(); i.hasNext();) {
			QName portTypeQNameToRemove = i.next();
			masterDefinition.removePortType(portTypeQNameToRemove);
		}
		
		Transport accessPointTransport = accessPoint.getTransport();
		
		HTTPBinding httpBinding = getHttpBinding(masterBinding);
		SOAPBinding soapBinding = getSoapBinding(masterBinding);
		SOAPBinding soap12Binding = getSoap12Binding(masterBinding);
		JMSBinding jmsBinding = getJmsBinding(masterBinding);							
		
		String accessPointEndpoint = null;
		
		ExtensionRegistry registry = masterDefinition.getExtensionRegistry();
		
		// A new port is filled by the transport branch below and gets its name and binding
		// afterwards.
		Port masterWsdlPort = masterDefinition.createPort();
		
		
		// WSDL 1.1
		if(accessPointTransport instanceof HttpTransport || accessPointTransport instanceof HttpsTransport) {
			ExtensibilityElement addressElement;
			try {
				// The endpoint is the access point's base URL; the SOAP binding's transport is set
				// to the SOAP HTTP transport URI for both HTTP and HTTPS.
				accessPointEndpoint = accessPoint.baseUrl();
				
				if(soapBinding != null) { // SOAP 1.1 Case
					addressElement = registry.createExtension(
							Port.class, new QName("http://schemas.xmlsoap.org/wsdl/soap/", "address"));
					((SOAPAddress)addressElement).setLocationURI(accessPointEndpoint);
					// The element type is set explicitly so the address carries the same SOAP
					// version as the binding.
					addressElement.setElementType(SOAPConstants.Q_ELEM_SOAP_ADDRESS);
					
					soapBinding.setTransportURI("http://schemas.xmlsoap.org/soap/http");
				} else if(soap12Binding != null) { // SOAP 1.2 Case

                    addressElement = registry.createExtension(
							Port.class, new QName("http://schemas.xmlsoap.org/wsdl/soap12/", "address"));
					((SOAPAddress)addressElement).setLocationURI(accessPointEndpoint);
					addressElement.setElementType(SOAPConstants.Q_ELEM_SOAP12_ADDRESS);
					
					soap12Binding.setTransportURI("http://schemas.xmlsoap.org/soap/http");
                } else if (httpBinding != null) { // HTTP Post Case

					addressElement = registry.createExtension(
							Port.class, new QName("http://schemas.xmlsoap.org/wsdl/http/", "address"));
					((HTTPAddress)addressElement).setLocationURI(accessPointEndpoint);
				} else {
					// A binding with only a JMS extension cannot be exposed over HTTP.
					throw new IllegalStateException("Unsupported binding for HTTP transport.");
				}
			} catch (WSDLException exception) {
				throw new APIException(exception, ApplicationMessages.WSDL_EX);
			}
			masterWsdlPort.addExtensibilityElement(addressElement);
		} else if(accessPointTransport instanceof JmsTransport) {
            // insert the JMS address contents to the endpoint
            if(soapBinding != null) { // SOAP 1.1 Case
                // SOAP bindings over JMS get the JMS transport URI; a plain JMS binding is kept as
                // is and any other binding is rejected.
                soapBinding.setTransportURI(JMS_TRANSPORT_URI);
            } else if (soap12Binding != null) { // SOAP 1.2 Case
                soap12Binding.setTransportURI(JMS_TRANSPORT_URI);
            } else if (jmsBinding == null) {
                throw new IllegalStateException("Unsupported binding for JMS transport.");
            }
            // Makes sure prefixes exist for the JMS namespace and the older XML Schema namespace
            // used by the property types; the returned prefixes are not needed.
            getXmlnsPrefix(masterDefinition, NS_JMS, "jms");
            getXmlnsPrefix(masterDefinition, "http://www.w3.org/1999/XMLSchema", "xsd");

            JMSAddress addr;
            try {
                addr = (JMSAddress)registry.createExtension(Port.class, new QName(NS_JMS, "address"));
            } catch (WSDLException e) {
                throw new APIException(e, ApplicationMessages.WSDL_EX);
            }
            JmsTransport jmsTransport = (JmsTransport) accessPointTransport;
            JmsConsumer jmsConsumer = jmsTransport.getConsumer();
            // The consumer supplies the destination, JNDI settings and connection factory of the
            // address, so a missing or disabled one makes the address impossible to build.
            if (jmsConsumer == null || jmsConsumer._isDisabled())
                 throw new APIException(RuntimeMessages.LISTENER_NULL_OR_DISABLED, new Object[] {jmsTransport.getKeyName()});

            JmsDestination dest = jmsConsumer.getDestination();

            Jndi jndi = jmsConsumer.getJndi();

            // set up the properties and values required for access point to be route to correct location.
            JMSPropertyValue propValue = new JMSPropertyValue();
            // Two routing properties are added: AccessPointID with the access point's unique key,
            // and a second one holding '/' group key '/' access point key, e.g. group 'G' and
            // access point 'A' give '/G/A'.
            propValue.setName("AccessPointID");
            propValue.setValue(accessPoint.getUniqueKey());
            propValue.setType(new QName("http://www.w3.org/1999/XMLSchema", "string"));
            addr.addJMSPropertyValue(propValue);

            propValue = new JMSPropertyValue();
            propValue.setName("LookingGlassUrl");
            propValue.setValue("/" + accessPoint.getSvcGroup().getKeyName() +
                                        "/" + accessPoint.getKeyName());
            propValue.setType(new QName("http://www.w3.org/1999/XMLSchema", "string"));
            addr.addJMSPropertyValue(propValue);

            // set up JMSReplyTo, if the we know we have a replyTo specified.
            JmsProducer producer = jmsTransport.getProducer();
            // JMSReplyTo is advertised only when the transport has an enabled producer, using its
            // destination's JNDI name.
            if (producer != null && producer._isEnabled()) {
                // the reply is to this transport's queue
                propValue = new JMSPropertyValue();
                propValue.setName("JMSReplyTo");
                propValue.setType(new QName("http://www.w3.org/1999/XMLSchema", "string"));
                propValue.setValue(producer.getDestination().getJndiName());
                addr.addJMSPropertyValue(propValue);
            }

            addr.setJndiDestName(dest.getJndiName());

            // The style follows the configured type; for auto-detection the destination is looked
            // up through JNDI and called a topic only when it is a JMS Topic, else a queue.
            if (dest.getType() == JmsDestinationType.QUEUE) {
                addr.setDestStyle("queue");
            } else if (dest.getType() == JmsDestinationType.TOPIC) {
                addr.setDestStyle("topic");
            } else {
                // JmsDestinationType.AUTO_DETECT
                assert(dest.getType() == JmsDestinationType.AUTO_DETECT);

                try {
                    Object destination = JmsUtil.getDestination(jmsConsumer.getJndi(), jmsConsumer.getDestination().getJndiName());
                    if(destination instanceof Topic) {
                        addr.setDestStyle("topic");
                    } else {
                        addr.setDestStyle("queue");
                    }
                } catch (Exception e) {
                    throw new APIException(e, WebservicesMessages.COULD_NOT_DETERMINE_JMS_DEST_TYPE);
                }
            }

            // Connection factory, initial context factory and provider URL all come from the
            // consumer's configuration.
            addr.setJndiConnFactName(jmsConsumer.getConnectionFactory().getJndiName());
            addr.setInitCxtFact(jndi.getInitialContextFactory());
            addr.setJndiProvURL(jndi.getProviderURL());
            masterWsdlPort.addExtensibilityElement(addr);

        }
        else
			throw BaseUtil.createUnexpectedClassException(accessPointTransport);
		
		// When no original port used the binding, the service is named after the access point in
		// the target namespace and the port gets a 'Port' suffix, e.g. 'A' gives service A and
		// port APort.
		if(serviceQName == null) {
			serviceQName = new QName(masterDefinition.getTargetNamespace(), accessPoint.getKeyName());
			portName = accessPoint.getKeyName() + "Port";
		}
		
		masterWsdlPort.setName(portName);
		masterWsdlPort.setBinding(masterBinding);
		
		// The endpoint policy is written once the port has its name and binding, and the
		// destination is finished afterwards.
		if(policyWriter != null) {
			policyWriter.writeEndpointPolicy(masterWsdlPort);
			wsPoliciesDest.finish();
		}
		
		Service service = masterDefinition.createService();
		service.addPort(masterWsdlPort);
		service.setQName(serviceQName);
		masterDefinition.addService(service);

		// With a null output the definition is still fully trimmed and policies are still written.
		if (output != null)
			WsdlTask.serialize(masterDefinition, output);
	}
	/**
	 * Loads the entire WsMetadata for the specified access point and replaces the root context
	 * placeholder of its base resource with the access point's imported resources context.
	 */
	private static WsdlLocator accessPointWsdlLocator(AccessPointNode accessPoint) throws APIException {
		// The metadata is read from the design config manager, not from the access point, and its
		// base resource bytes are replaced in place on that object; metadata stored with its
		// binding (without a key of its own) is the access point's.
		WsMetadata held = accessPoint.getWsdlBinding().getMetadata();
		final WsMetadata metadata = held.getKeyID() == null ? held : (WsMetadata) Shared.designConfigMgr().get(held.getKeyID());
		final WsdlLocator locator = new WsdlLocator(metadata);
		WsResource baseResource = locator.getBaseResource();
		byte[] content = baseResource.getContent().getBytes();
		content = WsMetadataLocator.replaceRootCtxPlaceHolder(content, accessPoint.importedResourcesContext());
		baseResource.getContent().setBytes(content);
		
		return locator;
	}
	/**
	 * Collects the QNames of an operation's input and output messages, when present, and of the
	 * message of each fault; a message shared by several of them appears more than once.
	 */
	private static List<QName> getMessagesQNames(Operation operation) {
		List<QName> retval = new ArrayList<QName>();

		javax.wsdl.Message message;
		if(operation.getInput() != null) {
			message = operation.getInput().getMessage();
			if(message != null)
				retval.add(message.getQName());
		}
		if(operation.getOutput() != null) {
			message = operation.getOutput().getMessage();
			if(message != null)
				retval.add(message.getQName());
		}
		for(Iterator<?> faultIterator = getValuesIterator(operation.getFaults()); faultIterator.hasNext();) {
			Fault currentFault = (Fault)faultIterator.next();
			final javax.wsdl.Message faultMessage = currentFault.getMessage();
			retval.add(faultMessage.getQName());
		}
		return retval;
	}
	/**
	 * Removes the unwanted policy assertions from the policies of a WSDL definition,
	 * and the policies and policy references that end up empty.
	 */
	private static void filterPolicies(Definition def) {
		// Policies identified so far, by their id.
		HashMap<String, org.w3c.dom.Element> wsPolicies = new HashMap<String, org.w3c.dom.Element>();
		
		// At top/root level we allow policy <Policy> and <PolicyReference> elements
		filterPolicies(wsPolicies, def.getExtensibilityElements(), null);		
		
		// Covers every binding of the root and imported definitions, with its port type,
		// operations, inputs, outputs and faults; top-level policies were filtered first, so their
		// IDs are registered before bindings refer to them.
		for(Iterator<Binding> bindingsIterator = getBindings(def).iterator(); bindingsIterator.hasNext();) {
			Binding binding = bindingsIterator.next();
			filterPolicies(wsPolicies, binding.getExtensibilityElements(), (AttributeExtensible)binding);
			
			PortType portType = findPortType(def, binding.getPortType().getQName());
			if (portType != null)
				filterPolicies(wsPolicies, null, (AttributeExtensible) portType);
			
			for(Iterator<?> bindingOperationIterator = binding.getBindingOperations().iterator(); bindingOperationIterator.hasNext();) {
				BindingOperation bindingOperation = (BindingOperation)bindingOperationIterator.next();
				filterPolicies(wsPolicies, bindingOperation.getExtensibilityElements(), (AttributeExtensible)bindingOperation);
				
				// getOperation may resolve the operation through imported port types and store it
				// on the binding operation.
				Operation operation = getOperation(def, binding, bindingOperation);
				
				filterPolicies(wsPolicies, null, (AttributeExtensible)operation);
				
				BindingInput bindingInput = bindingOperation.getBindingInput();
				
				if(bindingInput != null) {
					filterPolicies(wsPolicies, bindingInput.getExtensibilityElements(), (AttributeExtensible)bindingInput);
					// Port type input and output policies are filtered only when the binding has
					// the matching input or output.
					filterPolicies(wsPolicies, null, (AttributeExtensible)operation.getInput());
				}
				
				BindingOutput bindingOutput = bindingOperation.getBindingOutput();
				if(bindingOutput != null) {
					filterPolicies(wsPolicies, bindingOutput.getExtensibilityElements(), (AttributeExtensible)bindingOutput);
					filterPolicies(wsPolicies, null, (AttributeExtensible)operation.getOutput());
				}
				
				Map<?, ?> faults = operation.getFaults();
				for(Iterator<?> bindingFaultsIterator = getValuesIterator(bindingOperation.getBindingFaults()); bindingFaultsIterator.hasNext();) {
					BindingFault bindingFault = (BindingFault)bindingFaultsIterator.next();
					filterPolicies(wsPolicies, bindingFault.getExtensibilityElements(), (AttributeExtensible)bindingFault);

					if (!BaseUtil.isBlank(faults)) {
						Fault fault = (Fault)faults.get(bindingFault.getName());
						
						if (fault != null)
							filterPolicies(wsPolicies, null, (AttributeExtensible)fault);
					}
				}
			}
		}
	}	

	/**
	 * Filters the policies of the specified extensibility elements and the policy URIs 
	 * found in the attributes of the specified object.
	 * Side effects
	 * <ul><li>Policy elements that must disappear are removed from the list of extensibility elements.</li>
	 * <li>Policy URIs that refer to known policies left without child elements, or to unknown policies,
	 * are removed; the attribute is removed when no URI is left.</li></ul>
	 * @param wsPolicies Existing map of the identified policies, by their id.
	 * @param extensibilityElements May be null.
	 * @param attributeExtensible May be null.
	 */
	private static void filterPolicies(Map<String, org.w3c.dom.Element> wsPolicies, List<?> extensibilityElements, AttributeExtensible attributeExtensible) {
		// Walks backwards so removing an element does not shift the ones still to visit.
		for(int i = (BaseUtil.size(extensibilityElements)) - 1; i>=0; i--) {
			final Object extObject = extensibilityElements.get(i);
			if(! (extObject instanceof UnknownExtensibilityElement))
				// Forget extensibility elements that cannot contain policies
				continue;
			
			if(filterPolicies(wsPolicies, ((UnknownExtensibilityElement)extObject).getElement()))
				extensibilityElements.remove(i);
		}
		
		if(attributeExtensible == null)
			return;
		
		for(Iterator<?> entryIterator = getEntriesIterator(attributeExtensible.getExtensionAttributes()); entryIterator.hasNext();) {
			final Map.Entry entry = (Map.Entry) entryIterator.next();
			final QName qName = (QName) entry.getKey();
			// WS-Policy URIs can be attached to WSDL definitions with the PolicyURIs attribute.
			if ("PolicyURIs".equals(qName.getLocalPart()) &&
					PolicyVersion.isValidNamespaceURI(qName.getNamespaceURI())) {
				final StringBuffer validUris = new StringBuffer();
				// Rebuilds the attribute from URIs whose policy, looked up by ID, still has child
				// elements after filtering; e.g. 'A B' with B unknown becomes 'A'.
				final StringTokenizer collectionTokenizer = new StringTokenizer((String)entry.getValue());
				final int maxCollectionTokenizerTokensCount = collectionTokenizer.countTokens();
				for(int j = 0; j < maxCollectionTokenizerTokensCount; j++) {
					final String uri = collectionTokenizer.nextToken();
					final org.w3c.dom.Element wsPolicyElement = wsPolicies.get(uri);
					if(wsPolicyElement != null) {
						removedUnwantedPolicyAssertions(wsPolicies, wsPolicyElement);
						if(hasChildElements(wsPolicyElement)) {
							if(validUris.length() > 0) validUris.append(' ');
							validUris.append(uri);
						}
					}
				}
				if(validUris.length() == 0) {
					// Removal goes through the entry iterator, so the attribute map stays
					// consistent during iteration; the attribute disappears when no URI is left.
					entryIterator.remove();
				} else entry.setValue(validUris.toString());
			}
		}
	}
	
	/**
	 * Removes from the specified policy element its unwanted policy assertions
	 * and registers it under its id when it is a policy.
	 * @return True if the element should be removed as well (an unresolvable or empty 
	 * PolicyReference, an empty policy element, or a PolicyAttachment without a PolicyReference),
	 * false otherwise.
	 */
	public static boolean filterPolicies(Map<String, org.w3c.dom.Element> wsPolicies, org.w3c.dom.Element icsWs) {		
		// Elements outside the WS-Policy namespaces are never removed.
		if (! PolicyVersion.isValidNamespaceURI(icsWs.getNamespaceURI()))
			return false;
	
		final String localName = icsWs.getLocalName();
		if ("PolicyReference".equals(localName))
		{
			// A reference is dropped when its target cannot be found or is left without children;
			// the target itself is filtered in place.
			final org.w3c.dom.Element resolvedWsPolicy = resolvePolicyReference(wsPolicies, icsWs);
			if (resolvedWsPolicy == null)
				return true;
			removedUnwantedPolicyAssertions(wsPolicies, resolvedWsPolicy);
			return (hasChildElements(resolvedWsPolicy) == false);
		}

		org.w3c.dom.Element wsPolicy = icsWs;
		
		// Is the policy empty once its unwanted assertions are removed?
		removedUnwantedPolicyAssertions(wsPolicies, wsPolicy);
		
		// Emptiness is checked after filtering, so a policy holding only security or addressing
		// assertions is removed.
		if(! hasChildElements(wsPolicy))
			return true;
		
		if("Policy".equals(localName))
		{
			// Only non-empty Policy elements with an ID are registered, making them reachable from
			// later references and PolicyURIs attributes.
			final String guid = getPolicyId(icsWs);
			if(guid.length() > 0)
			{
				wsPolicies.put(guid, icsWs);
			}
		}
		else if("PolicyAttachment".equals(localName))
		{
			// A PolicyAttachment survives only if it still has a direct PolicyReference child
			// after filtering.
			boolean stillHasPolicyReference = false;
			for(org.w3c.dom.Element element = DomUtil.getFirstChildElement(icsWs); element != null; element = DomUtil.getNextElement(element))
			{
				if(PolicyVersion.isValidNamespaceURI(element.getNamespaceURI()) == false)
					continue;
				if(! "PolicyReference".equals(element.getLocalName()))
					continue;
				stillHasPolicyReference = true;
				break;
			}
			return !stillHasPolicyReference;
		}
		// Other non-empty policy elements, such as operators, are kept.
		return false;
	}
	
	/**
	 * Remove from the specified policy element its child elements that are 
	 * <ul><li>WS-Security policies.</li>
	 * <li>WS-Addressing WSDL (<code>wsaw</code>) elements.</li>
	 * <li>policy elements that must disappear according to filterPolicies.</li></ul>
	 * @param resolvedWspPolicies The policies identified so far, by their id.
	 * @param wspPolicy The policy element to filter.
	 */
	private static void removedUnwantedPolicyAssertions(Map<String, org.w3c.dom.Element> resolvedWspPolicies, org.w3c.dom.Element wspPolicy)
	{		
		// The next sibling is fetched before the current element may be removed, so removals do
		// not break the walk.
		for(org.w3c.dom.Element element = DomUtil.getFirstChildElement(wspPolicy); element != null;)
		{
			org.w3c.dom.Element nextElement = DomUtil.getNextElement(element);
			
			// Children in any WS-SecurityPolicy namespace are dropped.
			if(SecurityPolicyVersion.isValidNamespaceURI(element.getNamespaceURI()))
				wspPolicy.removeChild(element);
			else if(WSAW_NS.equals(element.getNamespaceURI()))
				// Remove wsaw:UsingAddressing elements, if any.
				wspPolicy.removeChild(element);
			else if(PolicyVersion.isValidNamespaceURI(element.getNamespaceURI())) {
				// Recursively filter the policy elements and remove those that must disappear.
				if(filterPolicies(resolvedWspPolicies, element) == true)
					wspPolicy.removeChild(element);
			}
			element = nextElement;
		}	
	}

	/**
	 * Finds and returns the PolicyReference's target policy element. Looks first within
	 * the resolved policies. If it cannot find it, then it tries to load it from an external location.
	 * The policy of the loaded document is registered within the specified map. 
	 */
	private static org.w3c.dom.Element resolvePolicyReference(Map<String, org.w3c.dom.Element> resolvedWspPolicies, org.w3c.dom.Element icsWs) 
	{
		final String policyReferenceSearchedUri = icsWs.getAttribute("URI");
		if (policyReferenceSearchedUri == null)
			return null;
		// A URI starting with '#' is a local reference looked up by its bare ID; nothing is loaded
		// for it.
		final int fragmentIdentifierPos = policyReferenceSearchedUri.indexOf("#");
		if (fragmentIdentifierPos == 0) { // internal local link
			return resolvedWspPolicies.get(policyReferenceSearchedUri.substring(1)); 
		}

		// Check if the policy was already resolved.
		org.w3c.dom.Element policyDoc = resolvedWspPolicies.get(policyReferenceSearchedUri);

		if (policyDoc != null)
			return policyDoc;

		Document policyDomDoc;
		try 
		{
			// The part before '#' names the document to load; a URI without '#' makes this
			// substring call throw, which the catch reports as unresolvable.
			final String documentUri = policyReferenceSearchedUri.substring(0, fragmentIdentifierPos);
			policyDomDoc = DomUtilInternal.createDocument(TaskUtil.getResource(new TaskUtil.ResourceInfo(documentUri)).getBytes());
		} catch (Exception e)
		{
			// Load failures are logged only at debug level and the reference counts as
			// unresolvable.
			Log.debug(ApiMessages.CATALOG, new Object[] {"WsdlTask.resolvePolicyReference(): ", 
					policyReferenceSearchedUri, " is not resolvable"});
			return null;
		}
		policyDoc = policyDomDoc.getDocumentElement();

		// Register the loaded policy under its id for future use. 
		if(policyDoc != null)
		{
			// Only the loaded document's root is registered, under its ID; the result is the entry
			// for the fragment, so 'p.xml#P1' returns the root only when its ID is P1.
			final String guid = getPolicyId(policyDoc); 
			if(guid.length() > 0)
			{
				resolvedWspPolicies.put(guid, policyDoc);
			}
		}
		return resolvedWspPolicies.get(policyReferenceSearchedUri.substring(fragmentIdentifierPos + 1));
	}
	
	private static String getPolicyId(org.w3c.dom.Element element)
	{
		// The ID is read in the 2004/09 policy namespace first, then in the 2002/12 one; callers
		// register nothing when neither is present.
		String guid = element.getAttributeNS(PolicyVersion.Policy200409.getXmlns().getUri(), "Id");
		if ("".equals(guid))
			guid = element.getAttributeNS(PolicyVersion.Policy200212.getXmlns().getUri(), "Id");
		return guid;
	}
	
	private static boolean hasChildElements(org.w3c.dom.Element element)
	{
		return (DomUtil.getFirstChildElement(element) != null); 
	}

	/**
	 * A null map or values collection gives an empty iterator, so callers can loop over optional
	 * javax.wsdl maps directly.
	 */
	public static <K, V> Iterator<V> getValuesIterator(Map<K, V> m) {
		if (m == null)
			return Collections.<V>emptyList().iterator();
		Collection<V> coll = m.values();
		if (coll == null)
			return Collections.<V>emptyList().iterator();
		
		return coll.iterator();
	}

	/**
	 * Same null-safety as getValuesIterator, for map entries.
	 */
	public static <K, V> Iterator<Map.Entry<K, V>> getEntriesIterator(Map<K, V> m) {
		if (m == null)
			return Collections.<Map.Entry<K,V>>emptySet().iterator();
		Collection<Map.Entry<K,V>> coll = m.entrySet();
		if (coll == null)
			coll = Collections.emptySet();
		
		return coll.iterator();
	}
    
    private static List<javax.wsdl.Message> getMessages(Definition def) {
    	return getMessages(def, new IdentityHashMap<Definition, Boolean>());
    }
    
    /**
     * Same visited-set walk as the other collectors; undefined messages, those referenced but not
     * defined, are left out.
     */
    private static List<javax.wsdl.Message> getMessages(Definition def, Map<Definition, Boolean> processedDefinitions) {
    	if (def == null || processedDefinitions.containsKey(def))
    		return Collections.emptyList();
    	
    	processedDefinitions.put(def, Boolean.TRUE);
    	
        List<javax.wsdl.Message> retval = new ArrayList<javax.wsdl.Message>();
        
        for (Iterator<?> i = getValuesIterator(def.getMessages()); i.hasNext();) {
            Object item = i.next();
            javax.wsdl.Message message = (javax.wsdl.Message) item;
            if (message.isUndefined() == false) {
            	retval.add(message);
            }
        }
        // imported definitions
        for (Iterator<?> i = getValuesIterator(def.getImports()); i.hasNext();) {
            final List<?> importsList = (List<?>) i.next();
        
            for (int j = 0, s = BaseUtil.size(importsList); j<s;j++)
            	retval.addAll(getMessages(
                		((Import) importsList.get(j)).getDefinition(),
                		processedDefinitions));
        }

        return retval;
    }

	private static List<PortType> getPortTypes(Definition def) {
		return getPortTypes(def, new IdentityHashMap<Definition, Boolean>());
	}
    
	/**
	 * Visited-set walk over the root and its imports, keeping only defined port types.
	 */
	private static List<PortType> getPortTypes(Definition def, Map<Definition, Boolean> processedDefinitions) {
    	if (def == null || processedDefinitions.containsKey(def))
    		return Collections.emptyList();
    	
    	processedDefinitions.put(def, Boolean.TRUE);
    	
		List<PortType> retval = new ArrayList<PortType>();
		
		for (Iterator<?> i = getValuesIterator(def.getPortTypes()); i.hasNext();) {
			PortType pt = (PortType) i.next();
            if (! pt.isUndefined()) {
            	retval.add(pt);
            }
        }
        // imported definitions
        for (Iterator<?> i = getValuesIterator(def.getImports()); i.hasNext();) {
        	List<?> tmp = (List<?>) i.next();
        
        	for (int j = 0, s= BaseUtil.size(tmp); j<s;j++)
        		retval.addAll(getPortTypes(((Import) tmp.get(j)).getDefinition(), processedDefinitions));
        }

		
		return retval;
	}

	private static List<Binding> getBindings(Definition def) {
		return getBindings(def, new IdentityHashMap<Definition, Boolean>());
	}
	
	/**
	 * Visited-set walk over the root and its imports, keeping only defined bindings.
	 */
	private static List<Binding> getBindings(Definition def, Map<Definition, Boolean> processedDefinitions) {
    	if (def == null || processedDefinitions.containsKey(def))
    		return Collections.emptyList();
    	
    	processedDefinitions.put(def, Boolean.TRUE);
    	
        final List<Binding> retval = new ArrayList<Binding>();
        
        for (Iterator<?> i = getValuesIterator(def.getBindings()); i.hasNext();) {
            final Binding b = (Binding) i.next();
            if (! b.isUndefined()) {
            	retval.add(b);
            }
        }
        // imported definitions
        for (Iterator<?> i = getValuesIterator(def.getImports()); i.hasNext();) {
            final List<?> importsList = (List<?>) i.next();
        
            for (int j = 0, s = BaseUtil.size(importsList); j<s;j++)
            	retval.addAll(getBindings(((Import) importsList.get(j)).getDefinition(), processedDefinitions));
        }
        
        return retval;	
    }
	
	/**
	 * Prefers the root definition's binding; a missing or undefined one is replaced by the first
	 * defined binding of that name in the import tree, else the root's result, possibly null, is
	 * returned.
	 */
	private static Binding getBinding(Definition def, QName bindingName) {	
		final Binding retval = def.getBinding(bindingName);
		if (retval != null && ! retval.isUndefined())
			return retval;
		
		// fall back to the bindings of the imported definitions
		for (Binding binding : getBindings(def))
			if (! binding.isUndefined() && binding.getQName().equals(bindingName))
				return binding;
		
		return retval;
	}

	/**
	 * An undefined port type reference is replaced by a defined port type of that name if one
	 * exists; otherwise the reference itself is returned.
	 */
	private static PortType getPortType(Definition def, Binding binding) {
		final PortType pt = binding.getPortType();
		if (pt.isUndefined()) {
			final PortType retval = getPortType(def, pt.getQName());
			if (retval == null)
				return pt;
			return retval;
	    }
		return pt;
	}

	private static PortType getPortType(Definition def, QName ptName) {	
		final PortType retval = def.getPortType(ptName);
		if (retval != null && ! retval.isUndefined())
			return retval;
		
		// fall back to the port types of the imported definitions
		for (PortType pt : getPortTypes(def))
			if (! pt.isUndefined() && pt.getQName().equals(ptName))
				return pt;
		
		return retval;
	}
	
	/**
	 * For an undefined operation, searches defined port types named like the binding's port type
	 * for an operation matching name, input and output names, and stores the match on the binding
	 * operation so later calls find it directly. Without a match the undefined operation is
	 * returned.
	 */
	private static Operation getOperation(Definition def, Binding binding, BindingOperation bindingOper) {
        Operation pt = bindingOper.getOperation();
        
        if(pt.isUndefined()) {
        	QName ptName = binding.getPortType().getQName();
        	String inputName = null;
        	if (bindingOper.getBindingInput() != null)
        		inputName = bindingOper.getBindingInput().getName();
        	String outputName = null;
        	if (bindingOper.getBindingOutput() != null)
        		outputName = bindingOper.getBindingOutput().getName();
        	for (PortType p : getPortTypes(def)) {
        		if (p.isUndefined() == false && p.getQName().equals(ptName)) {
        			Operation o = p.getOperation(pt.getName(), inputName, outputName);
        			if (o != null && o.isUndefined() == false) {
        				pt = o;
        				bindingOper.setOperation(o);
        				break;
        			}
        		}
        	}
        }
        
        return pt;		
	}

    /**
     * Returns the namespace's existing prefix, or declares rootStr, then rootStr1, rootStr2 and so
     * on until one is unused; e.g. 'jms' already taken gives 'jms1'. A null rootStr means 'tns'.
     */
    static String getXmlnsPrefix(Definition def, String namespaceUri, String rootStr) {
    	String pfx = def.getPrefix(namespaceUri);
    	
    	if (pfx != null)
    		return pfx;
    	
    	if (rootStr == null)
    		rootStr = "tns";
    	
    	pfx = rootStr;
        int cnt = 1;
        
        for (;;) {
            Object tmp = def.getNamespace(pfx);
            
            if (tmp == null)
                break;
            
            pfx = rootStr+(cnt++);
        }
        
        def.addNamespace(pfx, namespaceUri);

        return pfx;
    }
	/** Convenient method. */
    public static Definition getWsdlDefinition(ParseOptions options) throws APIException
    {
    	return getWsdlDefinition(options.getMetadata());
    }

	private static Definition getWsdlDefinition(WsMetadata metadata) throws APIException {
		return getWsdlDefinition(new WsdlLocator(metadata));
	}

	private static Definition getWsdlDefinition(WsdlLocator locator) throws APIException {
        Definition def;
        
        try {
            // A new factory and reader per call, using the custom registry so JMS, conversation
            // and EPR extensions become typed objects; imports are followed, and verbose output is
            // enabled only with debug logging.
            WSDLReader reader = newWSDLFactoryInstance().newWSDLReader();
            reader.setExtensionRegistry(getExtensionRegistry());
            reader.setFeature("javax.wsdl.importDocuments", true);
            if (Log.debugOn())
                reader.setFeature("javax.wsdl.verbose", true);
            
            def = reader.readWSDL(locator);
        } catch (IllegalArgumentException exception) {
            throw new APIException(exception, ApplicationMessages.ILLEGAL_ARGUMENT_EX);
        }
        catch (WSDLException exception) {
            throw new APIException(exception, ApplicationMessages.WSDL_EX);
        }

        return def;
    }
    
    private static final String WSDL_DIALECT = "http://schemas.xmlsoap.org/wsdl/";
    
	/**
	 * Returns all the namespace declarations that are explicitly declared within the WSDL document
	 * of the specified WS metadata. Will never return null, would throw exception instead.
	 */
	public Xmlns.VectorOf getNamespaceDecls(WsMetadata metadata) throws APIException {
		// Null metadata, a base resource without content and empty bytes all raise the same
		// exception; declarations are gathered from the base document's raw bytes only.
		if (metadata == null)
			throw new APIException(WebservicesMessages.WSDL_MISSING_OR_EMPTY_BINDING_OR_FILE);

		WsMetadataLocator metadataLocator = WsUtil.createStdMetadataLocator(metadata, WSDL_DIALECT);
		Blob resourceContent = metadataLocator.getBaseResource().getContent();
		if (resourceContent == null)
			throw new APIException(WebservicesMessages.WSDL_MISSING_OR_EMPTY_BINDING_OR_FILE);
		byte[] representativeBytes = resourceContent.getBytes();
		if (representativeBytes == null || representativeBytes.length == 0)
			throw new APIException(WebservicesMessages.WSDL_MISSING_OR_EMPTY_BINDING_OR_FILE);
		NamespaceDeclGatherer gatherer = new NamespaceDeclGatherer();
		Xmlns.VectorOf retval = gatherer.getNamespaceDecls(representativeBytes);

		return retval;
	}
    
    /**
     * Writes into an in-memory chunked stream and wraps the bytes in a Blob, which compose stores
     * as the new WSDL resource.
     */
    private static Blob serialize(Definition d) throws APIException {
    	ChunkByteArrayOutputStream output = new ChunkByteArrayOutputStream();
    	WsdlTask.serialize(d,output);
    	return new Blob(output.toByteArray());
    }

    /**
     * Declares the first unused prefix among ns0 to ns99 for a namespace without one; if all
     * hundred are taken, nothing is declared.
     */
    private static void defineNamespaceIfNeeded(Definition d, String namepsaceURI) {
    	if(BaseUtil.isBlank(d.getPrefix(namepsaceURI))) {		
			for (int i = 0; i < 100; i++) {
				String prefix = "ns" + i;
				Object nsss = d.getNamespace(prefix);
				if(nsss == null) {
					d.addNamespace(prefix, namepsaceURI);
					break;
				}
			}
    	}
    }

    /**
     * Before writing, makes sure prefixes are declared for the binding extension and addressing
     * namespaces, for the namespaces of message part elements and types, and for SOAP body
     * namespaces of every binding operation.
     */
    private static void serialize(Definition d, OutputStream output) throws APIException {
        try {
        	// add useful namespaces to generated wsdl 
        	defineNamespaceIfNeeded(d,"http://schemas.xmlsoap.org/wsdl/soap/");
        	defineNamespaceIfNeeded(d,"http://schemas.xmlsoap.org/wsdl/soap12/");
        	defineNamespaceIfNeeded(d,"http://schemas.xmlsoap.org/wsdl/http/");
        	defineNamespaceIfNeeded(d,"http://schemas.xmlsoap.org/wsdl/jms/");        	
        	defineNamespaceIfNeeded(d,"http://www.w3.org/2006/05/addressing/wsdl");        	
        	
        	// prepare/cleanup namespaces of defined messages
        	{
	        	List<javax.wsdl.Message> msgslist = getMessages(d);
	        	for (javax.wsdl.Message msg: msgslist) {
	        		List<?> parts = msg.getOrderedParts(null);        		
	        		if(parts == null)
	        			continue;
	        		for (Object o: parts) {
						Part part = (Part) o;
						// Prefixes created here use the default root, giving tns, tns1, tns2 and
						// so on.
						if(part.getElementName() != null)
							getXmlnsPrefix(d, part.getElementName().getNamespaceURI(), null);
						if (part.getTypeName() != null)
							getXmlnsPrefix(d, part.getTypeName().getNamespaceURI(), null);
	        		}        		
	        	}
        	}
        	
        	// prepare/cleanup namespaces of defined bindings
        	{
	        	List<Binding> bindings = getBindings(d);
	        	for (Binding b: bindings) {        		
	        		Iterator<?> it;
	        		for(it = BaseUtil.iterator(b.getBindingOperations()); it.hasNext();) {
	        			BindingOperation bo = (BindingOperation) it.next();
	        			SOAPBody ssInputBody;
	        			if (bo.getBindingInput() != null)
	        				ssInputBody = (SOAPBody) getExtensibilityElement(bo.getBindingInput().getExtensibilityElements(), SOAPBody.class);
	        			else
	        				ssInputBody = null;
	        			
	        			if (ssInputBody != null)
	        				getXmlnsPrefix(d, ssInputBody.getNamespaceURI(), null);
	        			SOAPBody ssOutputBody;
	        			if (bo.getBindingOutput() != null)
	        				ssOutputBody = (SOAPBody) getExtensibilityElement(bo.getBindingOutput().getExtensibilityElements(), SOAPBody.class);
	        			else
	        				ssOutputBody = null;
	        			if (ssOutputBody != null)
	        				getXmlnsPrefix(d, ssOutputBody.getNamespaceURI(), null);
	        		}
	        	}
        	}
            newWSDLFactoryInstance().newWSDLWriter().writeWSDL(d, output);
        } catch (WSDLException exception) {
        	throw new APIException(exception,ApplicationMessages.WSDL_EX);
		}
    }
    

	/**
	 * Exact dialect match; a blank list gives an empty array, never null.
	 */
	public static WsResource[] getFilteredResources(List<WsResource> resources, String ns) throws APIException {
		if (BaseUtil.isBlank(resources))
			return new WsResource[0];
		
		List<WsResource> retval = new ArrayList<WsResource>();
		for (WsResource r: resources) {
			if (BaseUtil.equals(r.getDialect(), ns))
				retval.add(r);
		}
		
		return retval.toArray(new WsResource[retval.size()]);
	}
    
	/**
	 * Produces one resource per standalone XSD and one per non-trivial schema embedded in a WSDL
	 * types section, with schemaLocation attributes stripped from imports and includes; other
	 * dialects are ignored.
	 */
	public static WsResource[] getSchemas(List<WsResource> resources) throws APIException {
		List<WsResource> retval = new ArrayList<WsResource>();
		int size = BaseUtil.size(resources);
		for(int i=0;i<size;i++) {
			WsResource resource = resources.get(i);
			if(BaseUtil.equals(resource.getDialect(), "http://www.w3.org/2001/XMLSchema")) {
	    		// For a standalone XSD only the root's direct import and include children are
	    		// stripped, and the whole root becomes one resource.
	    		Document doc = DomUtilInternal.createDocument(resource.getContent().getBytes());
	    		Element outerEl = doc.getDocumentElement();
	    		for(Element currentEl = DomUtil.getFirstChildElement(outerEl); currentEl != null; currentEl = DomUtil.getNextElement(currentEl)) {
	    			String localName = currentEl.getLocalName();
    				if(("import".equals(localName) || "include".equals(localName)) 
    						&& NS_XSD_LIST.contains(currentEl.getNamespaceURI())) {
    					currentEl.removeAttribute("schemaLocation");
	    			}
	    		}
	    		retval.add(buildSchemaResource(outerEl));
			} else if (BaseUtil.equals(resource.getDialect(), WSDL_DIALECT)) {
	    		Document doc = DomUtilInternal.createDocument(resource.getContent().getBytes());
	    		Element outerEl = doc.getDocumentElement();
	    		// Only a WSDL 1.1 definitions root is searched, and only its first types element
	    		// in that namespace.
	    		if (WSDL_DIALECT.equals(outerEl.getNamespaceURI()) && "definitions".equals(outerEl.getLocalName())) {
		    		for(Element currentEl = DomUtil.getFirstChildElement(outerEl); currentEl != null; currentEl = DomUtil.getNextElement(currentEl)) {
		    			if ("types".equals(currentEl.getLocalName()) && outerEl.getNamespaceURI().equals(currentEl.getNamespaceURI())) {
		    				getSchemas(currentEl, outerEl.getAttributes(), retval);
		    				break;
		    			}
		    		}
	    		}
			}
		}
		
		return retval.toArray(new WsResource[retval.size()]);
	}
	
	/**
	 * Handles each schema element under the types element; its imports and includes lose
	 * schemaLocation even when the schema itself is then discarded.
	 */
	private static void getSchemas(Element wsdlTypes, NamedNodeMap wsdlAttributes, List<WsResource> retval) throws APIException {
		for(Element currentEl = DomUtil.getFirstChildElement(wsdlTypes); currentEl != null; currentEl = DomUtil.getNextElement(currentEl)) {
			if("schema".equals(currentEl.getLocalName()) && NS_XSD_LIST.contains(currentEl.getNamespaceURI())) {
				// Generate a new schema per embedded schema element.
				Element schemaEl = currentEl;
				/*
				 * verify if we have to create a new schema from it
				 * by testing if it contains at least one element which is not an import or include.
				 */
				boolean hasAtLeastOneRealElement = false;
				Element nextEl;
				for(Element childEl = DomUtil.getFirstChildElement(schemaEl); childEl != null; childEl = nextEl) {
					nextEl = DomUtil.getNextElement(childEl);
					String localName = childEl.getLocalName();
					if(("import".equals(localName) || "include".equals(localName)) 
							&& NS_XSD_LIST.contains(childEl.getNamespaceURI())) {
						childEl.removeAttribute("schemaLocation");
					} else {
						hasAtLeastOneRealElement = true;
					}
				}
				// Schemas made only of imports and includes are dropped; kept ones receive the
				// namespace declarations of the WSDL root and the types element, so prefixes
				// declared there still resolve once the schema stands alone.
				if(hasAtLeastOneRealElement) {
					// Copy the namespace declarations found at the WSDL root element and at the types element.
					DomUtilInternal.copyNamespacesDef(wsdlAttributes, schemaEl);
					DomUtilInternal.copyNamespacesDef(wsdlTypes.getAttributes(), schemaEl);
					retval.add(buildSchemaResource(schemaEl));
				}
			}
		}
	}

	/**
	 * Serializes the element to bytes and records its targetNamespace attribute under the XML
	 * Schema dialect.
	 */
	private static WsResource buildSchemaResource(Element schemaEl) throws APIException {
		String schemaContent;
		try {
			schemaContent = DomUtil.toString(schemaEl);
		} catch(IOException ioex) {
			throw new APIIOException(ioex);
		}
		Blob schemaBlob = new Blob(Util.xmlStringToBytes(schemaContent));
		WsResource schema = new WsResource();
		schema.setDialect("http://www.w3.org/2001/XMLSchema"); 
		schema.setNamespace(schemaEl.getAttribute("targetNamespace"));
		schema.setContent(schemaBlob);
		return schema;
	}
    
	/**
	 * Builds one definition whose single port type and binding gather the operations of several
	 * bindings, each read from its own metadata. All bindings must share one type (SOAP, SOAP 1.2
	 * or HTTP), and operation names must not repeat across bindings. Messages move to the target
	 * namespace, schemas are merged into one types section, non-WSDL resources are kept, and the
	 * serialized result becomes the new metadata's base WSDL.
	 */
	public static WsdlBinding compose(CompoundWsdlSettings compoundWsdlSettings, WsdlBinding.VectorOf wsdlBindings) throws APIException {
		try { 
	        Definition target = newWSDLFactoryInstance().newDefinition();
	
	        target.setTargetNamespace(compoundWsdlSettings.getTargetNameSpace());
	        // Fixed prefixes; the empty prefix makes the WSDL namespace the default one.
	        target.addNamespace("wsns", compoundWsdlSettings.getTargetNameSpace());
	        target.addNamespace("", "http://schemas.xmlsoap.org/wsdl/");
	        target.addNamespace("soapenc", NS_SOAPENC);
	        target.addNamespace("wsdlhttp", NS_HTTP);
	        target.addNamespace("wsdlsoap", NS_SOAP);
	        target.addNamespace("soapenc12", NS_SOAPENC12);
	        target.addNamespace("wsdlsoap12", NS_SOAP12);
	        target.addNamespace("xsd", XMLConstants.W3C_XML_SCHEMA_NS_URI);
	        
	        Types types = target.createTypes();
	        target.setTypes(types);
	        
	        PortType ptNew = target.createPortType();
	        ptNew.setUndefined(false);
	        ptNew.setQName(new QName(compoundWsdlSettings.getTargetNameSpace(), compoundWsdlSettings.getPortTypeName()));
	
	        BindingType bindingType = null;
	
	        Binding bindingNew = target.createBinding();
	        bindingNew.setUndefined(false);
	        bindingNew.setQName(new QName(compoundWsdlSettings.getTargetNameSpace(), compoundWsdlSettings.getBindingName()));
	        bindingNew.setPortType(ptNew);
	
	        WsMetadata md = new WsMetadata();
	        md.setResources(new WsResource.VectorOf());
	        
	        // Operation names already composed, used to reject a name coming from a second
	        // binding.
	        Map<String, Boolean> ops = new HashMap<String, Boolean>();
	        
	        int j = 0; for (int s = BaseUtil.size(wsdlBindings); j<s; j++) {
	        	WsdlBinding wsdlBinding = wsdlBindings.typedGet(j);
	        	
	        	// A locator on the stored metadata supplies the metadata that a second locator
	        	// then reads the definition and resources from.
	        	WsdlLocator fetchMetadata = new WsdlLocator(wsdlBinding.getMetadata());
	        	WsdlLocator locator = new WsdlLocator(fetchMetadata.getMetadata());
	        	
	            Definition fetchDef = getWsdlDefinition(locator);
	            
	            // Source prefixes are carried over; a namespace already declared keeps its prefix,
	            // and a prefix taken by another namespace gets a numbered variant, e.g. 'tns'
	            // becomes 'tns1'.
	            for (Iterator<?> i = getEntriesIterator(fetchDef.getNamespaces()); i.hasNext();) {
	                Map.Entry<?, ?> temp = (Map.Entry<?, ?>) i.next(); 
	                String prefix = (String) temp.getKey();
	                
	                if(prefix.length() > 0) {
	                	String namespace = (String) temp.getValue();
	                	getXmlnsPrefix(target, namespace, prefix);
	                }
	            }
	            
	            // Looked up in the root definition only; a binding not found there contributes
	            // nothing to the composite.
	            Binding bindingOrig = fetchDef.getBinding(wsdlBinding.getQName().convertToJavax());
	            
	            if (bindingOrig != null) {
		            BindingType newBindingType = getBindingType(bindingOrig);
		            
		            // The first binding fixes the type and has its SOAP or HTTP extension copied
		            // onto the new binding; later bindings must have the same type.
		            if (bindingType == null) {
		            	bindingType = newBindingType;
		            	
		                if (bindingType == BindingType.SOAP || bindingType == BindingType.SOAP12) {
		        			SOAPBinding origSoapBinding = getAnySoapBinding(bindingOrig);
		
		        			SOAPBinding soapBinding = new SOAPBindingImpl();
		        			soapBinding.setElementType(origSoapBinding.getElementType());
		        			soapBinding.setTransportURI(origSoapBinding.getTransportURI());
		        			soapBinding.setRequired(origSoapBinding.getRequired());
		        			
		        			bindingNew.addExtensibilityElement(soapBinding);
		        			
		                } else if(bindingType == BindingType.HTTP) {
			        			HTTPBinding origHttpBinding = getHttpBinding(bindingOrig);
			
			        			HTTPBinding httpBinding = new HTTPBindingImpl();
			        			httpBinding.setElementType(origHttpBinding.getElementType());
			        			httpBinding.setVerb(origHttpBinding.getVerb());
			        			httpBinding.setRequired(origHttpBinding.getRequired());

			        			bindingNew.addExtensibilityElement(httpBinding);
		        		} else {
		        			throw new APIException(WebservicesMessages.UNSUPPORTED_BINDING_TYPE, new Object[] { bindingType });
		        		}
		            }
		            else if(bindingType != newBindingType)
		            	// Do not allow creating compound services with different binding types. 
		            	throw new APIException(WebservicesMessages.MISMATCH_BINDING_TYPES_IN_WSDLS, new Object[] { newBindingType, bindingType });
		            
		            List<BindingOperation> operations = new ArrayList<BindingOperation>();
	        		// Parsed with a discarded message list; only operations kept by the parser are
	        		// composed, and they are paired with the parsed defs by index.
	        		WsdlBindingOperationDef.VectorOf parsedBinding = WsdlTask.parseBindingOperations(null, fetchDef, null, bindingOrig, operations, new ArrayList<ParsingMessage>());
		            
					int n = BaseUtil.size(operations);
					for(int idx = 0; idx < n; idx++) {
						BindingOperation operation = operations.get(idx);
						if(ops.get(operation.getName()) != null)
							throw new APIException(IntegrityMessages.OPERATION_EXISTS_IN_SEVERAL_WSDL, new Object[] {operation.getName()});
					}
		        	int parsedCount = BaseUtil.size(parsedBinding);		        	
	        		for (int i=0; i<parsedCount; i++) {
	        			BindingOperation operation = operations.get(i);
	        			ops.put(operation.getName(), Boolean.TRUE);
    	                
    	                if (bindingType == BindingType.SOAP || bindingType == BindingType.SOAP12) {
    	        			SOAPBinding origSoapBinding = getAnySoapBinding(bindingOrig);
    	                	SOAPOperation soapOp = getSoapOperation(operation);
    	                	// The style is resolved once and written onto the operation, so each
    	                	// composed operation states it explicitly instead of depending on the
    	                	// binding it came from.
    	                	String style = getSoapOperationStyle(origSoapBinding, soapOp);
    	                	
    	                	// Some SOAP body elements lack a namespace; use the binding's one.
    	                	if ("rpc".equals(style)) {
	    	                	SOAPBody input = null;
	    	                	if (operation.getBindingInput() != null)
	    	                		input = (SOAPBody) getExtensibilityElement(operation.getBindingInput().getExtensibilityElements(), SOAPBody.class);
	    	                	if (input != null && input.getNamespaceURI() == null)
	    	                		input.setNamespaceURI(bindingOrig.getQName().getNamespaceURI());
	    	                	
	    	                	SOAPBody output = null;
	    	                	if (operation.getBindingOutput() != null)
	    	                		output = (SOAPBody) getExtensibilityElement(operation.getBindingOutput().getExtensibilityElements(), SOAPBody.class);
	    	                	if (output != null && output.getNamespaceURI() == null)
	    	                		output.setNamespaceURI(bindingOrig.getQName().getNamespaceURI());
    	                	}
    	                	
    	                	soapOp.setStyle(style);
    	                }
    	                
    	                
    	                bindingNew.addBindingOperation(operation);
    	                
    	                Operation opNew = operation.getOperation();

    	                ptNew.addOperation(opNew);
    	                
    	                if (opNew.getInput() != null) {
    	                	final javax.wsdl.Message msg = opNew.getInput().getMessage();
    	                    if (msg != null) {
    	                    	QName name = msg.getQName();
    	                    	// The message keeps its local part but moves to the target
    	                    	// namespace, e.g. 'GetIn' from any source becomes 'GetIn' in the
    	                    	// target namespace.
    	                    	name = new QName(compoundWsdlSettings.getTargetNameSpace(), name.getLocalPart());
    	                    	msg.setQName(name);
    	                		target.addMessage(msg);
    	                    }
    	                }
    	                if (opNew.getOutput() != null) {
    	                	final javax.wsdl.Message msg = opNew.getOutput().getMessage();
    	                    if (msg != null) {
    	                    	QName name = msg.getQName();
    	                    	name = new QName(compoundWsdlSettings.getTargetNameSpace(), name.getLocalPart());
    	                    	msg.setQName(name);
    	                		target.addMessage(msg);
    	                    }
    	                }
    	                for (Iterator<?> k = getValuesIterator(opNew.getFaults()); k.hasNext();) {
    	                	final Fault fault = (Fault) k.next();
    	                	final javax.wsdl.Message msg = fault.getMessage();
    	                	QName name = msg.getQName();
    	                	name = new QName(compoundWsdlSettings.getTargetNameSpace(), name.getLocalPart());
    	                	msg.setQName(name);
    	            		target.addMessage(msg);
    	                }
	                }

	                // Collect the resources except the original service description documents
	                WsResource.VectorOf vec = locator.getResources();
	                // WSDL documents are left out, since the composed WSDL takes their place;
	                // schemas and other resources are kept.
	                for (int i=0, si=BaseUtil.size(vec); i<si;i++) {
	                	WsResource wr = vec.typedGet(i);
	                	if (wr.getDialect().equals(WSDL_DIALECT) == false)
	                		md.getResources().add(wr);
	                }
	                
	                // Schemas of this source's types section are appended to the shared types
	                // section.
	                addTypes(fetchDef, types);        
	            }
	        }
	        
	        // Added after every source is processed, once the port type and binding hold all
	        // operations.
	        target.addPortType(ptNew);
	        target.addBinding(bindingNew);
	        
	        WsResource wsResource = new WsResource();
	        wsResource.setContent(serialize(target));
	        wsResource.setDialect(WSDL_DIALECT);
	        md.getResources().add(wsResource);
	        // The serialized composite is both one of the resources and the metadata's base WSDL.
	        md.setBaseWSDL(wsResource);
	        WsdlBinding wsdlBinding = new WsdlBinding();
	        com.ixderio.db.QName wsdlBindingQName = new com.ixderio.db.QName();
	        wsdlBindingQName.setLocalName(compoundWsdlSettings.getBindingName());
	        wsdlBindingQName.setXmlNs(compoundWsdlSettings.getTargetNameSpace());
	        wsdlBinding.setQName(wsdlBindingQName);
	        wsdlBinding.setMetadata(md);
	        
	        return wsdlBinding;
		} catch (WSDLException ex) {
			throw new APIException(ex, ApplicationMessages.WSDL_EX);
		}
	}
	
	/**
	 * Copies each schema element, in either XML Schema namespace, from the source types section,
	 * first declaring on it every non-standard prefix of the source definition it does not declare
	 * itself, so prefixed references still resolve in the composite.
	 */
	private static void addTypes(Definition fetchDef, Types types) {
		if (fetchDef.getTypes() == null)
			return;
		
		List<?> elements = fetchDef.getTypes().getExtensibilityElements();
		for (int j=0, n=BaseUtil.size(elements); j<n;j++) {
		    Object o = elements.get(j);
		    if(o instanceof UnknownExtensibilityElement) {
		    	final org.w3c.dom.Element element = ((UnknownExtensibilityElement)o).getElement();
	    		if("schema".equals(element.getLocalName()) && 
	    				("http://www.w3.org/1999/XMLSchema".equals(element.getNamespaceURI()) || XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(element.getNamespaceURI()))) {
	            	for (Iterator<?> k = getEntriesIterator(fetchDef.getNamespaces()); k.hasNext();) {
	                    Map.Entry<?, ?> en = (Map.Entry<?, ?>) k.next();
	            		String nsPrefix = (String) en.getKey();
	                    String uri = (String) en.getValue();

	                    if (nsPrefix.length() > 0 && ! isStandardNamespace(uri)) {
		            		final String attributeName = "xmlns:" + nsPrefix;
		            		if (element.hasAttribute(attributeName) == false)
		            			element.setAttributeNS("http://www.w3.org/2000/xmlns/", attributeName, uri);
	                    }
	            	}
	            	
            		// The schema element is wrapped in a new extensibility element; the DOM
            		// element passed in is the one from the source definition.
            		UnknownExtensibilityElement unknownee = new UnknownExtensibilityElement();
            		unknownee.setElement(element);
            		
            		types.addExtensibilityElement(unknownee);
            	}
            }
		}
	}
	
	/**
	 * True for the WSDL, SOAP and SOAP 1.2 binding, HTTP binding, SOAP encoding and XML Schema
	 * namespaces, which compose declares itself; addTypes skips these.
	 */
	public static boolean isStandardNamespace(String uri) {
		if (!uri.equals(WSDL_DIALECT) && !uri.equals(NS_SOAPENC) && !uri.equals(NS_HTTP) 
				&& !uri.equals(NS_SOAP) && !uri.equals(NS_SOAPENC12) &&
				!uri.equals(NS_SOAP12) &&
				!uri.equals(XMLConstants.W3C_XML_SCHEMA_NS_URI)) {	
			return false;
		}
		
		return true;					
	}
	
	/**
	 * Finds and returns the WSDL access URL of a service name.
	 */	
	public static String getWsdlURL(String serviceName) throws APIException {
		// Null for a blank name or a service whose binding has no metadata; otherwise the base
		// WSDL's URL under the current application root context.
		if(! BaseUtil.isBlank(serviceName))
		{
			final WsdlBinding wsdlBinding = new ServiceTask().getWsdlBinding(serviceName);
			if(wsdlBinding != null && wsdlBinding.getMetadata() != null)
			{
				final WsMetadata metadata = wsdlBinding.getMetadata();
				return WsMetadataLocator.getResourceURL(
					AppCtxBroker.getCurrentCtx().getRootCtx(),
					metadata.getBaseWSDL());
			}
		}
		return null;
	}
	

	/**
	 * Picked from the location prefix, compared in lower case; https is tested before http because
	 * 'https' also starts with 'http'. Locations with other forms, such as EPR XML, give null.
	 */
	public Transport getTransportType(WsdlPortDef portDef) throws APIException {
		Transport retval = null;
		if (portDef instanceof WsdlHttpPortDef) {
			String location = ((WsdlHttpPortDef)portDef).getLocation();
			location = location.toLowerCase();
			if(location.startsWith("https"))
				retval = new HttpsTransport();
			else if (location.startsWith("http"))
				retval = new HttpTransport();
		} else if (portDef instanceof WsdlJmsPortDef)
			retval = new JmsTransport();
		return retval;
	}

	public XmlProcessorLC suggestXmlProcessor(WsdlBindingDef binding) throws APIException {
		return _suggestXmlProcessor(binding);
	}

	/**
	 * HTTP bindings are compatible with HTTP, HTTPS and JMS transports; JMS bindings only with
	 * JMS; any other binding transport with none.
	 */
	public static boolean transportsCompatible(BindingTransport bindingTransport,
	        Transport jrouteTransport) {
	    if (bindingTransport == BindingTransport.HTTP)
            return (jrouteTransport instanceof HttpTransport || 
                jrouteTransport instanceof HttpsTransport ||
                jrouteTransport instanceof JmsTransport);
        else if (bindingTransport == BindingTransport.JMS)
            return (jrouteTransport instanceof JmsTransport);
        else
            return false;
	}

	/**
	 * Maps the binding type to a configured processor key, with JMS using the SOAP processor; an
	 * HTTP binding whose first operation is a REST operation gets no processor, so that first
	 * operation decides for the whole binding.
	 */
	protected static XmlProcessorLC _suggestXmlProcessor(WsdlBindingDef binding) throws APIException {
		if(BaseUtil.isBlank(binding))
			throw new APIInvalidParamException("binding");
		BindingType type = binding.getType();
		if (BaseUtil.isBlank(type))
			throw new APIInvalidParamException("binding.type");
		
		if (type == BindingType.SOAP)
			return (XmlProcessorLC) WsdlTask.getConfigMgr().findByKey("Config.SoapXmlProcesor");
		else if (type == BindingType.SOAP12)
			return (XmlProcessorLC) WsdlTask.getConfigMgr().findByKey("Config.Soap12XmlProcesor");
		else if (type == BindingType.HTTP)
		{
			if (!BaseUtil.isBlank(binding.getOperations()) &&
                    !BaseUtil.isBlank(binding.getOperations().typedGet(0).getSvcOperation()) &&
                    !BaseUtil.isBlank(binding.getOperations().typedGet(0).getSvcOperation().getRestOperation()))
            {
                /* No XML processor is suggested for REST operations */
                return null;
            }
			else
				return (XmlProcessorLC) WsdlTask.getConfigMgr().findByKey("Config.HttpXmlProcesor");
		}
		else if (type == BindingType.JMS)
			return (XmlProcessorLC) WsdlTask.getConfigMgr().findByKey("Config.SoapXmlProcesor");
		else
			throw new APIException(WebservicesMessages.UNSUPPORTED_BINDING_TYPE, new Object[] { type });
	}
	
	/**
	 * Creates the JWSDL implementation class directly rather than through the factory lookup.
	 */
	private static WSDLFactory newWSDLFactoryInstance() throws WSDLException {
		WSDLFactory retval = new WSDLFactoryImpl();
		
		return retval;
	}	
	
	/**
	 * Per-operation result of getOperationsPolicies: the soap and wsa actions and the request and
	 * reply policies with their security policy views.
	 */
	public static class OperationInfo {
		private String itsSoapAction;
		private String itsWsaAction;
		private PoliciesBinder itsRequestPolicies;
		private PoliciesBinder itsReplyPolicies;
		
		public String getSoapAction() {
			return itsSoapAction;
		}
		public void setSoapAction(String soapAction) {
			itsSoapAction = soapAction;
		}
		public String getWsaAction() {
			return itsWsaAction;
		}
		public void setWsaAction(String wsaAction) {
			itsWsaAction = wsaAction;
		}
		public PoliciesBinder getRequestPolicies() {
			return itsRequestPolicies;
		}
		public void setRequestPolicies(PoliciesBinder requestPolicies) {
			itsRequestPolicies = requestPolicies;
		}
		public PoliciesBinder getReplyPolicies() {
			return itsReplyPolicies;
		}
		public void setReplyPolicies(PoliciesBinder replyPolicies) {
			itsReplyPolicies = replyPolicies;
		}
	}
	
	/**
	 * Per-binding result of getOperationsPolicies; the map is final and filled in place, keyed by
	 * soap action, else wsa action.
	 */
	public static class GetOperationsPoliciesOutput {
		private SoapVersion itsSoapVersion;
		
		private final Map<String, OperationInfo> itsOperationsPolicies = new HashMap<String, OperationInfo>();

		public SoapVersion getSoapVersion() {
			return itsSoapVersion;
		}

		public void setSoapVersion(SoapVersion soapVersion) {
			itsSoapVersion = soapVersion;
		}

		public Map<String, OperationInfo> getOperationsPolicies() {
			return itsOperationsPolicies;
		}
	}
	/**
	 * Returns information about the policies that apply to the operations of every binding
	 * of the specified metadata. Only SOAP bindings get their operations policies filled in.
	 * 
	 * @param metadata Service definition's metadata.
	 * @return One output per binding, in the order of the bindings.
	 */
	public static GetOperationsPoliciesOutput[] getOperationsPolicies(WsMetadata metadata) throws APIException {
		ParseOptions popt = new ParseOptions();
		popt.setMetadata(metadata);
		
		// Parsed through a task instance so failures while fetching resources are reported as in
		// parse.
		final WsdlContentDef content = new WsdlTask().parse(popt);
		
		final List<GetOperationsPoliciesOutput> output = new ArrayList<GetOperationsPoliciesOutput>();

		for (Iterator<?> bindIter = BaseUtil.iterator(content.getBindings()); bindIter.hasNext();) {
			final WsdlBindingDef bindDef = (WsdlBindingDef) bindIter.next();
			
			final GetOperationsPoliciesOutput bindOutput = new GetOperationsPoliciesOutput();
			// Each binding gets an entry, so the array follows the bindings' order; non-SOAP
			// bindings keep a null SOAP version and an empty map.
			output.add(bindOutput);
			
			if (bindDef.getType() == BindingType.SOAP)
				bindOutput.setSoapVersion(SoapVersion.SOAP11);
			else if (bindDef.getType() == BindingType.SOAP12)
				bindOutput.setSoapVersion(SoapVersion.SOAP12);
			
			if (bindOutput.getSoapVersion() == null) // Only SOAP bindings are handled
				continue;
			
			// No preferred port, so only binding, operation and message level policies apply.
			final List<SvcOperation> operations = computePolicies(bindDef, null).getOperations();

			for(SvcOperation operation : operations) {
				final OperationInfo operationInfo = new OperationInfo();
				operationInfo.setSoapAction(operation.getSoapAction());
				operationInfo.setWsaAction(operation.getInputMessage().getWsaAction());
						
				// Compute the request polices
				final PoliciesBinder requestPolicies = new PoliciesBinder();
				operationInfo.setRequestPolicies(requestPolicies);
				// The request policy is the input message's computed policy, and its security view
				// is built for an outgoing request.
				requestPolicies.setPolicy((WspPolicy) operation.getInputMessage().fetchWebServicePolicy());
				
				requestPolicies.setSecurityPolicy(
						SecurityPolicyFactory.create(requestPolicies.getPolicy(), MessageDirectionAndType.OutgoingRequest));
				
				// Compute the reply polices
				final PoliciesBinder replyPolicies = new PoliciesBinder();
				operationInfo.setReplyPolicies(replyPolicies);
				// One-way operations have no output message and keep an empty reply binder.
				if(operation.getOutputMessage() != null) {
					replyPolicies.setPolicy((WspPolicy) operation.getOutputMessage().fetchWebServicePolicy());
					replyPolicies.setSecurityPolicy(
						SecurityPolicyFactory.create(replyPolicies.getPolicy(), MessageDirectionAndType.IncomingReply));
				}
				
				// Add to the map, the soapAction takes precedence, otherwise the wsa:Action
				if (operationInfo.getSoapAction() != null)
					bindOutput.getOperationsPolicies().put(operationInfo.getSoapAction(), operationInfo);
				else // it has a wsa:Action 
					bindOutput.getOperationsPolicies().put(operationInfo.getWsaAction(), operationInfo);
			}
		}
		
		final GetOperationsPoliciesOutput[] retval = new GetOperationsPoliciesOutput[output.size()];
		output.toArray(retval);

		return retval;
	}
}
