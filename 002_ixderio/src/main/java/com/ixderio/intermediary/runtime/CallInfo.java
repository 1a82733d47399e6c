/*
 * Gives one interceptor call a view of a bus context. Identity, security, transport and message
 * data are read from the BusCtx, and the interceptor's changes to headers, content, type and
 * parameters are written back to the request or reply message. Whether "the current message" is
 * the request or the reply is decided by getMsgType, which treats any positive forced-request
 * count as a request. Many getters catch exceptions and return null or false, calling reportError
 * only inside an assert. After an interceptor runs, its exception goes to applyException and its
 * return status to applyCallInfo; each turns the outcome into a destination and may set a server
 * fault on the reply.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageWrapper;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.message.IParameterMessageExt;
import com.ixderio.message.MessageUtils;
import com.ixderio.runtime.ICallInfoInternal;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.soapstation.db.BaseCallInfo;
import com.ixderio.soapstation.db.CustomInterceptorUtil;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.engine.MitigationMgr;
import com.ixderio.soapstation.engine.XmlProcessorCallContext;
import com.ixderio.soapstation.engine.xmlprocessor.XmlProcessorResource;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.FaultException;
import com.ixderio.soapstation.plugin.inproc.IMitigationMgr;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.xml.IXmlInfoset;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 * Call information handed to interceptors, backed by a bus context.
 */
public class CallInfo extends BaseCallInfo implements ICallInfoInternal {
	
	/**
	 * Source of every per-call value read or written here; this class keeps no copy of messages or
	 * security data, so each read reflects the bus context's current request and reply.
	 */
	private final BusCtx itsBusCtx;
	/**
	 * Name put into the fault texts and exceptions built by applyException and applyCallInfo, so a
	 * failure can be traced to one interceptor.
	 */
	private final String itsInterceptorName;
	
	protected static String SCRATCHPAD_FORCE_REQUEST_MSG_TYPE_KEY = "SST_CallInfo_ForceRequestMsgType";

	
    
    /**
     * creates a new call info for the given bus context and interceptor
     */
    public CallInfo(BusCtx busCtx, String interceptorName) {
    	super();
        itsBusCtx = busCtx;
        itsInterceptorName = interceptorName;
    }
    
    public BusCtx getBusCtx() {
    	return itsBusCtx;
    }
    
    /**
     * This object already implements ICallInfoInternal, so it serves as its own implementation.
     */
    public ICallInfoInternal getImpl() {
    	return this;
    }
    
     
    @Override
    public Map<Object,Object> getScratchPad() {
        return itsBusCtx.getScratchPad();
    }

    
    @Override
    public Map<Object,Object> getRoundTripScratchPad() {
        return itsBusCtx.getRoundTripScratchPad();
    }


    @Override
    public String getSvcGroupID() {
        // Only APIException is caught here, unlike the sibling getters that catch Exception, so
        // runtime exceptions from the service group lookup reach the caller.
        String svcGroupID = null;
        try {
            svcGroupID = itsBusCtx.getServiceGroup().getRevisions().getKeyID();
        } catch (APIException ex) {
            // reportError is evaluated only when assertions are enabled; either way the method
            // falls through and returns null.
            assert reportError(ex);
        }
        return svcGroupID;
    }
    
    
    @Override
    public String getSvcGroupName() {
        String svcGrpName = null;
        try {
            svcGrpName = itsBusCtx.getServiceGroup().getKeyName();
        } catch (Exception ex) {
            assert reportError(ex);
        }
        return svcGrpName;
    }

    
    @Override
    public String getAccessPointName() {
        String apName = null;
        try {
            apName = itsBusCtx.getAccessPointNode().getKeyName();
        } catch (Exception ex) {
            assert reportError(ex);
        }
        return apName;
    }

    
    @Override
    public String getAccessPointID() {
        String apID = null;
        try {
            apID = itsBusCtx.getAccessPointNode().getUniqueKey();
        } catch (Exception ex) {
            assert reportError(ex);
        }
        return apID;
    }
    

    @Override
    public String getOperationName() {
        String opName = null;
        try {
            opName = itsBusCtx.getOpName();
        } catch (Exception ex) {
            assert reportError(ex);
        }
        return opName;

    }

    
    @Override
    public Long getRequestID() {
        // A null native ID yields null instead of being passed on to Long.valueOf.
        if (itsBusCtx.getNativeID() == null)
            return null;
        return Long.valueOf(itsBusCtx.getNativeID());
    }

    
    @Override
    public Object getSecurityContext() {
        return itsBusCtx.getSecurityContext();
    }
    
    
    @Override
    public MessageType getMessageType() {
        try {
            // Request wins whenever getMsgType reports 0. Otherwise the reply's flags decide:
            // external fault is checked before internal, so a reply with both flags is
            // FAULT_EXTERNAL. A missing reply or reply message still counts as REPLY, and any
            // exception yields null.
            if (getMsgType() == 0)
                return MessageType.REQUEST;
            Reply reply = itsBusCtx.getReply();
            if (reply == null)
                return MessageType.REPLY;
            IMessage msg = reply.getMessage();
            if (msg == null)
                return MessageType.REPLY;
            if (msg.hasAnyFlag(IMessage.FLAG_FAULT_EXTERNAL))
                return MessageType.FAULT_EXTERNAL;
            if (msg.hasAnyFlag(IMessage.FLAG_FAULT_INTERNAL))
                return MessageType.FAULT_INTERNAL;
            return MessageType.REPLY;
        }
        catch (Exception e) {
            assert reportError(e);
        }
        return null;
    }
    
    
    private int getMsgType() {
   		// Any positive forced-request count overrides the bus context's own type. For example, a
   		// count of 1 during the reply phase still gives 0, so getMessage and getMessageType then
   		// act on the request.
   		return (itsBusCtx.getForcedRequestMsgTypeCount() > 0 ? 0 : itsBusCtx.getMsgType());
	}


	/**
	 * Returns the chosen message's bytes, or null when there is no message or reading it throws.
	 */
	private byte[] getMessageContent(boolean req) {
        try {
            IMessage msg = getMessage(req);
            if (msg == null)
                return null;
            return msg.getBytes(false);
        } catch (Exception ex) {
            assert reportError(ex);
        }
        return null;
    }


    /**
     * @return the headers
     */
    @Override
    public Map<String,Object> getTransportProperties() {
        // Headers of the message picked by getMsgType, so in the reply phase with no forced
        // request these are the reply's headers; null when there is no message or on error.
        Map<String,Object> ret = null;
        try {
        	IMessage msg = getMessage();
            if (msg == null)
                return null;
            return msg.getTransportHeaders();
        } catch (Exception ex) {
            assert reportError(ex);
        }
        return ret;
    }
    

    @Override
    public void setTransportProperties(Map<String,Object> props, boolean req) {
    	// A null map is ignored rather than clearing headers; a non-null map is set as the headers
    	// of the request or reply selected by req.
    	if (props == null)
    		return;
    	IMessage msg = getMessage(req);
    	if (msg != null)
    		msg.setTransportHeaders(props);
    }
    
    
    @Override
    public boolean getOperationIsOneWay() {
        // Falls back to false, that is two-way, when the operation or its flag cannot be read.
        boolean oneWay = false;
        try {
            SvcOperation op = itsBusCtx.getAccessPointOperation();
            oneWay = BaseData.booleanValue(op.getIsOneWay());
        }
        catch (Exception e) {
            assert reportError(e);
        }
        return oneWay;
    }


    @Override
    public String getAccessPointEndpoint() {
        String inEndPointStr = null;
        try {
            inEndPointStr = itsBusCtx.getAccessPointNode().runtimePath();
        }
        catch (Exception e) {
            assert reportError(e);
        }
        return inEndPointStr;
    }

    /**
     * @see com.ixderio.runtime.ICallInfo#getOriginAddress()
     */
    @Override
    public String getOriginAddress() {
        String inEndPointStr = null;
        try {
            inEndPointStr = itsBusCtx.getRequest().getOriginAddress();
        }
        catch (Exception e) {
            assert reportError(e);
        }
        return inEndPointStr;
    }

    @Override
	public String getTargetAddress() {
    	// With assertions enabled this fails unless the product check passes; the value returned
    	// is null in every case.
    	assert ProductInfo.isIxderioIntermediary() : "Not expected to be called in this product";
    	return null;
    }


    
    @Override
    public String getFailureMessage() {
        try {
            return itsBusCtx.getFailureReason();
        } catch (Exception ex) {
            assert reportError(ex);
        }
        return null;
    }
    
    
    @Override
    public String getRoleName() {
        String name = null;
        // Several authorized roles collapse to the first in list order; no security context or an
        // empty list gives null.
        List<String> roles = getAuthorizedRolesName();
        if (roles != null && !roles.isEmpty()) {
            // Use the first available role.
            name = roles.get(0);
        }
        return name;
    }

    
    @Override
    public List<String> getAuthorizedRolesName() {
        if (itsBusCtx.getSecurityContext() == null) return null;
        return itsBusCtx.getSecurityContext().getAuthorizedRolesName();
    }
    
    
    @Override
    public String getSecurityID() {
        String userName = null;
        if (itsBusCtx.getSecurityContext() != null)
            userName = itsBusCtx.getSecurityContext().getUserName();
        return userName;
    }

    
    @Override
    public String getFullSecurityID() {
        // Prefers the detailed credential and falls back to the plain user name, so the result is
        // null only when both are null.
        String credential = null;
        if (itsBusCtx.getSecurityContext() != null)
            credential = itsBusCtx.getSecurityContext().getDetailedAuthenticatedCredential();
        if (credential == null)
            credential = getSecurityID();
        return credential;
    }

    
    @Override
    public Map<? extends Object, ? extends Object> getAuthenticationAttributes() {
        if (itsBusCtx.getSecurityContext() != null) {
            IAuthenticationToken token = itsBusCtx.getSecurityContext().getAuthenticationToken();
            if (token != null)
                return token.getAttributes();
        }
        return null;
    }
    
    
    @Override
    public Map<Object,Object> getAuthorizationAttributes() {
        if (itsBusCtx.getSecurityContext() != null)
            return itsBusCtx.getSecurityContext().getAuthorizationAttributes();
        return null;
    }


    @Override
    public Object getAuthenticationToken() {
        if (itsBusCtx.getSecurityContext() != null)
            return itsBusCtx.getSecurityContext().getAuthenticationToken();
        return null;
    }


    @Override
    public List<?> getRequestCredentials() {
        if (itsBusCtx.getSecurityContext() != null)
            return itsBusCtx.getSecurityContext().getRequestCredentials();
        return null;
    }


    @Override
    public IMitigationMgr getMitigationMgr() {
        return MitigationMgr.instance();
    }


    @Override
    public IMsgFields getMsgFields() {
        IMessage msg = getMessage();
        try {
            if (msg == null)
                return null;
            return msg.getMsgFields();
        } catch (Exception e) {
            assert reportError(e);
        }
        return null;
    }


	@Override
	public Element getMessageHeaders(DOMType domType) {
		IMessage msg = getMessage();
		// Only messages that expose the XML extension have headers; for any other message the
		// result is null without touching the XML processor.
		IMessageXmlExt xmlMsg = msg.findInstanceOf(IMessageXmlExt.class);
		if (xmlMsg == null)
			return null;
        try {
            XmlProcessorLC ctxXmlProcessorLC = itsBusCtx.peekXmlProcessorLC();
            XmlProcessorResource xmlProcResource = ctxXmlProcessorLC.acquire();
            // The processor resource acquired above is released in the finally block, even when
            // getHeaderElement throws or a null element is returned.
            try {
                IXmlProcessor xmlProc = xmlProcResource.processor();
                XmlProcessorCallContext xmlProcCallCtx = new XmlProcessorCallContext(itsBusCtx, msg);
                Element headerElem;
                try {
                	// Processor failures are wrapped with the processor's key name, then caught by
                	// the outer handler, which makes the method return null.
                	headerElem = xmlProc.getHeaderElement(xmlProcCallCtx, domType);
                } catch (Exception x) {
                    throw new APIException(x, RuntimeMessages.DOCUMENT_NAMED_PROCESSOR_EX,
                            new Object[]{ctxXmlProcessorLC.getKeyName()});
                }
            	if (headerElem == null) 
            		return null;
                // For every DOM type except the read-only one, the message's unshared infoset is
                // reset to the document that owns the returned element, so the message is based on
                // the same document the caller receives.
                if (domType != DOMType.MESSAGE_HEADERS_READ_ONLY)
                	xmlMsg.getUnsharedXmlInfoset().reset(headerElem.getOwnerDocument());
                return headerElem;
            }
            finally {
                if (xmlProcResource != null)
                    xmlProcResource.release();
            }
        }
        catch (Exception x) {
        	// Any failure, including the wrapped processor error, ends in null rather than an
        	// exception.
        	assert reportError(x);
        }
        return null;
	}

	
	@Override
    protected IMessage getMessage() {
    	// Current message follows getMsgType: 0 selects the request, any other value the reply.
    	return getMessage(getMsgType() == 0);
    }


	@Override
	public IMessageWrapper getMessage(boolean forRequest) {
		// forRequest true takes the wrapper from the bus context's request, false from its reply.
		IMessageWrapper msgWrapper = null;
        if (forRequest)
        	msgWrapper = itsBusCtx.getRequest().getMessage();
        else
            msgWrapper = itsBusCtx.getReply().getMessage();
        return msgWrapper;
    }

    
    @Override
    public void setMessageContent(byte[] bytes, boolean req) {
        // Null content becomes an empty array, so the message is emptied rather than given null;
        // hasMessage then reports it as having no message.
        if (bytes == null)
        	bytes = new byte[0];
        IMessageWrapper msgWrapper = getMessage(req);
    	msgWrapper.setContent(bytes, null);
    }
    
    
    @Override
    public void setMessageContent(Document doc, boolean req) {
        IMessage msg = getMessage(req);
        try {
        	// A failure to set the document is logged and not rethrown, so the caller gets no
        	// signal that the content was left unchanged.
        	msg.setContent(doc, null);
        } catch (Exception x) {
            Log.log(ApplicationMessages.EXCEPTION, x);
        }
    }

    
    @Override
    public void setMessageType(String cmt, boolean req) {
        IMessageWrapper msgWrapper = getMessage(req);
        Map<String,Object> inHdrs = msgWrapper.getTransportHeaders();
        // Content type decides the message class; if it matches the current delegate's class only
        // the header changes, otherwise the delegate is replaced.
        Class msgCls = MessageUtils.getMessageClass(cmt);
        if (msgCls == msgWrapper.getDelegate().getClass()) {
            // A wrapper with no headers gets a new map, so setting Content-Type never fails on
            // null headers.
            if (inHdrs == null) {
                inHdrs = new HashMap<String,Object>();
                msgWrapper.setTransportHeaders(inHdrs);
            }
            inHdrs.put("Content-Type", cmt);
        }
        else {
        	// replace the delegate with a message of the class matching the new content type
        	int msgType = (req?IMessage.MSG_TYPE_REQUEST:IMessage.MSG_TYPE_REPLY);
	        // Existing headers are copied into the new delegate with Content-Type overwritten. For
	        // example, headers {Content-Type: text/xml, X-A: 1} and a cmt mapping to another class
	        // give the new message {Content-Type: cmt, X-A: 1}.
	        Map<String,Object> hdrs = new HashMap<String,Object>();
	        if (inHdrs!= null)
	        	hdrs.putAll(inHdrs);
	        hdrs.put("Content-Type", cmt);
        	IMessage newMsg = MessageUtils.createMessage(itsBusCtx, msgType, msgCls);
        	newMsg.setTransportHeaders(hdrs);
        	msgWrapper.setDelegate(newMsg);
        }
    }

    
	@Override
	public void setTransportStatusCode(int code) {
		itsBusCtx.setTransportStatusCode(code);
	}


	@Override
	public int getTransportStatusCode() {
		return itsBusCtx.getTransportStatusCode();
	}

	
	@Override
	public void setXmlDocument(IXmlDocument xmlDoc, boolean isReq) {
		// A null document means no change, not clearing the message's XML.
		if (xmlDoc == null) 
			// No change, so just return
			return;
		IMessage msg = getMessage(isReq);
		if (msg == null)
			throw new IllegalStateException("msg=null");
		IMessageXmlExt xmlMsg = msg.findInstanceOf(IMessageXmlExt.class);
		if (xmlMsg==null)
			throw new IllegalStateException("Message not an IXmlMessage");
		// The document must also implement IXmlInfoset; any other IXmlDocument fails here with a
		// ClassCastException.
		xmlMsg.setXmlInfoset((IXmlInfoset)xmlDoc);
	}
    
    
    @Override
    public IDestination applyException(Throwable thr) throws APIException {
        // Exceptions thrown through reflection are unwrapped so the interceptor's own exception is
        // classified below.
        if (thr instanceof InvocationTargetException) {
        	InvocationTargetException ite = (InvocationTargetException)thr;
        	thr = ite.getTargetException();
        }
        if (thr instanceof FaultException) {
        	FaultException fexc = (FaultException)thr;
        	// Interceptor faults become APIFaultException, keeping type, message and arguments and
        	// the original as cause, so the following instanceof check can rethrow them.
        	thr = new APIFaultException(fexc.getType(), fexc.message(),
        				fexc.getMessageArgs(), thr);
		}
        // Any APIException is rethrown unchanged; the reply is not touched and no destination is
        // returned.
        if (thr instanceof APIException) {
        	throw (APIException)thr;
        }
        // All other throwables are logged, then turned into an internal server fault on the reply
        // naming the interceptor, and the call ends with DESTINATION_RETURN.
        itsBusCtx.logException(thr);
        
        itsBusCtx.getReply().setError(FaultCodeType.SERVER,
        		PluginMessages.INTERCEPTOR_THREW_EXCEPTION.formatTextWithId(
        				new Object[]{itsInterceptorName}),
                CustomInterceptorUtil.getExceptionDetails(thr, 2),
                IMessage.FLAG_FAULT_INTERNAL);
        // Exceptions are returned
        return IDestination.DESTINATION_RETURN;
    }
    
    
    @Override
    public IDestination applyCallInfo(ReturnStatusType retStatus) throws APIException {
        // Null status is handled as CONTINUE before the switch on its numeric value.
        if (retStatus == null) {
            // A missing status means continue
            retStatus = ReturnStatusType.CONTINUE;
        }
        switch (retStatus.getValue()) {
        // Value 0 leaves the reply untouched and continues to the default destination.
        case 0:
            return IDestination.DESTINATION_DEFAULT;
            
        case 1:
            // Value 1 marks the reply as an internal fault. With no reply content a server fault
            // naming the interceptor is set; with content but a blank failure reason, a reason
            // naming the interceptor is filled in. Either way processing returns.
            itsBusCtx.getReply().getMessage().addFlag(IMessage.FLAG_FAULT_INTERNAL);
            if (!hasMessage(false))
                itsBusCtx.getReply().setError(FaultCodeType.SERVER,
                        PluginMessages.INTERCEPTOR_ERROR_NO_REPLY.formatTextWithId(
                            new Object[]{itsInterceptorName}),
                        null, IMessage.FLAG_FAULT_INTERNAL);
            else
            if (BaseUtil.isBlank(itsBusCtx.getFailureReason()))
                itsBusCtx.setFailureReason(PluginMessages.INTERCEPTOR_ERROR_NO_FAILURE_REASON.formatText(
                        new Object[]{itsInterceptorName}));
            return IDestination.DESTINATION_RETURN;
            
        case 2:
            // Value 2 checks a request and a reply differently before returning.
            if (getMessageType() == MessageType.REQUEST) {
                // A non-REST two-way operation needs a reply message
                SvcOperation op = itsBusCtx.getAccessPointOperation();
                // Throws only when all three hold: the operation is not REST, it is not one-way,
                // and the reply has no content. For example, a two-way non-REST operation whose
                // interceptor left the reply empty fails here.
                if (!op.fetchIsRest() &&
                    (!BaseData.booleanValue(op.getIsOneWay()) && !hasMessage(false)))
                    throw new APIException(PluginMessages.INTERCEPTOR_NO_REPLY, new Object[]{itsInterceptorName});
            }
            else {
                // Changing a fault into a reply is reported as an error
                IMessage reply = itsBusCtx.getReply().getMessage();
                // Either an internal or an external fault being turned into a reply raises an
                // error.
                if (reply.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT)) {
                    // A reply still flagged as an internal or external fault is replaced by an
                    // internal server fault naming the interceptor.
                    itsBusCtx.getReply().setError(FaultCodeType.SERVER,
                            PluginMessages.INTERCEPTOR_CHANGED_FAULT_TO_REPLY.formatTextWithId(
                                new Object[]{itsInterceptorName}),
                            null, IMessage.FLAG_FAULT_INTERNAL);
                }
            }
            return IDestination.DESTINATION_RETURN;
            
        case 3:
            // Value 3 returns without any check or change to the reply.
            return IDestination.DESTINATION_RETURN;
            
        default:
            // Any other value is rejected, naming the interceptor and the status it returned.
            throw new APIException(PluginMessages.INTERCEPTOR_INVALID_STATUS, new Object[]{itsInterceptorName, retStatus});
        }
    }

    // ----------------------------------------------------------------------------

    @Override
    public void setParameters(Map<String,List<Object>> parameters) throws Exception {
    	// Parameters can only be set while the current message is the request; otherwise
    	// IllegalStateException is thrown.
    	if (getMessageType() != MessageType.REQUEST)
    		throw new IllegalStateException();
    	IMessage msg = getMessage();
    	if (msg == null)
    		return;
    	// Messages without the parameter extension are left unchanged without an error.
    	IParameterMessageExt ext = msg.findInstanceOf(IParameterMessageExt.class);
    	if (ext == null)
    		return;
		ext.setParameters(parameters);
		String contentType = msg.getContentType();
		// Only a form-encoded body is rebuilt from the parameters; for other content types just
		// the extension's parameters change.
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			// rebuild the form body from the parameters
			String charset = msg.getCharset();
			// A blank charset defaults to utf-8 for both encoding the values and producing the
			// body bytes.
			if (BaseUtil.isBlank(charset))
				charset = "utf-8";
			StringBuilder sb = new StringBuilder(64);
			for (Map.Entry<String,List<Object>> e : parameters.entrySet()) {
				if (e.getValue() != null) {
					// Each non-null value becomes its own pair and null lists or values are
					// skipped. For example, {a: [1, "x y"], b: null} gives "a=1&a=x+y", in the
					// map's iteration order.
					for (Object value : e.getValue()) {
						if (value != null) {
							if (sb.length() > 0)
								sb.append('&');
							// Keys are appended as given; only values pass through URLEncoder.
							sb.append(e.getKey()).append('=');
							sb.append(URLEncoder.encode(value.toString(), charset));
						}
					}
				}
			}
			// The body is written in the same charset and keeps the original content type string.
			msg.setContent(sb.toString().getBytes(charset), contentType);
		}
    }

    
    private boolean hasMessage(boolean req) {
        // True only for non-empty content; a missing message, a read failure and an empty body all
        // count as no message.
        byte[] bytes = getMessageContent(req);
        return bytes != null && bytes.length > 0;
    }
        
}
//class CallInfo
