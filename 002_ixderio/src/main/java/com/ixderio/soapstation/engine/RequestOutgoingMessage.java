package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.ParamInstance;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.io.ByteArrayInputStream;
import com.ixderio.io.HexadecimalOutput;
import com.ixderio.io.IOUtil;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.interceptor.sst.LGExitInterceptor;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.MessageKind;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.ProxyConfig;
import com.ixderio.soapstation.db.RestOperation;
import com.ixderio.soapstation.db.RestParam;
import com.ixderio.soapstation.db.RestParamStyle;
import com.ixderio.soapstation.db.RestUrlFragmentOrParam;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.task.TransportsTask;
import com.ixderio.util.B64Code;
import com.ixderio.util.ITransportPropertyFilter;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.TransportPropertyFilterFactory;
import com.ixderio.ws.SoapUtils;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsa.WsaValues;
import com.ixderio.wsrm.Sequence;
import com.ixderio.wsrm.SequenceHeader;
import com.ixderio.wsrm.WsrmManager;
import com.ixderio.wsrm.WsrmStore;
import com.ixderio.wsrm.WsrmUtil;
import com.ixderio.xml.FastInfoset;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestOutgoingMessage implements IOutgoingMessage {
    private static final String ACCEPT_HEADER_SOAP11 = "application/dime, multipart/related, text/xml";
    private static final String ACCEPT_HEADER_SOAP12 = "application/dime, multipart/related, text/xml, application/soap+xml";

    private static final Property ACCEPT_ENCODING_GZIP_PROPERTY = new Property("Accept-Encoding", "gzip");

    private final SvcOperation itsSvcOperation;
    private final String itsForcedEndpointLocation;
    private String itsEndpointLocation;
    private SequenceHeader itsSequenceHeader;
    private IMsgFieldsInternal itsMsgFields;
    private final BusCtx itsBusCtx;
    private Integer itsSize;
    private Map<String, Object> itsHeaderParams;

    private String itsBaseUrl;
    private String itsOperationPath;
    private String itsQueryString;

    public RequestOutgoingMessage(BusCtx busCtx, String fwdToURL, String queryString) throws APIException {
        itsBusCtx = busCtx;
        itsSvcOperation = itsBusCtx.getCurrentServiceOperation();
        itsForcedEndpointLocation = fwdToURL;
        itsQueryString = queryString;
        // REST parameters are resolved only when no forwarding URL is given. With a forced URL,
        // the base URL and operation path stay null and the query string passed in is kept as is.
        if (BaseUtil.isBlank(fwdToURL))
            processRestParameters();

        itsSize = null;
        // Will peek at the LG collection, in order to be able to share its data: 
        if (BaseData.booleanValue(itsSvcOperation.getIsOneWay())) {
            final IMessage message = itsBusCtx.getRequest().getMessage();
            itsMsgFields = message.getMsgFieldsInternal();
            if (itsMsgFields != null) {
                itsMsgFields.acquire();
                message.setMsgFieldsInternal(null);
            }
        }
    }

    private void processRestParameters() throws APIException {
        // Initialize base url:
        itsBaseUrl = ((ManagedServiceNode) itsSvcOperation._getSvcNode()).getEndpoint().fetchEndpointLocation();
        final RestOperation operation = itsSvcOperation.getRestOperation();
        if (operation == null) {
            itsOperationPath = itsSvcOperation.getHttpLocation();
            return;
        }

        // A REST operation rebuilds the query string from its QUERY parameters alone, so any query
        // string passed to the constructor is dropped. It stays null when no query parameter
        // resolved to a non-blank value.
        itsQueryString = null;
        final ProcessRestParametersCtx ctx = new ProcessRestParametersCtx();
        processRestParameters(operation.getUrlFragmentOrParams(), ctx);
        if (ctx.itsQueryString != null) {
            itsQueryString = ctx.itsQueryString.toString();
        }
        itsOperationPath = ctx.itsPath.toString();
    }

    private static class ProcessRestParametersCtx {
        public StringBuilder getPath() {
            return itsPath;
        }

        public StringBuilder getQueryString() {
            return itsQueryString;
        }

        public void setQueryString(StringBuilder queryString) {
            itsQueryString = queryString;
        }

        private final StringBuilder itsPath = new StringBuilder(64);
        private StringBuilder itsQueryString;
    }

    /**
     * Walks the fragments in order. Constants and TEMPLATE values are appended to the path as they
     * come, MATRIX parameters add ";key" or ";key=value", QUERY parameters build the query string,
     * and HEADER parameters go into itsHeaderParams. Any other style raises an internal error.
     */
    private void processRestParameters(List<RestUrlFragmentOrParam> fragmentsAndParameters, ProcessRestParametersCtx ctx) throws APIException {
        final int len = fragmentsAndParameters.size();
        for (int i = 0 ; i < len ; i++) {
            final RestUrlFragmentOrParam fragmentOrParam = fragmentsAndParameters.get(i);
            if (fragmentOrParam.getConstant() != null) {
                ctx.getPath().append(fragmentOrParam.getConstant());
                continue;
            }
            final RestParam p = fragmentOrParam.getParam();
            if (p.getStyle() == RestParamStyle.TEMPLATE) {
                // A TEMPLATE parameter is always required, so an unresolved one throws instead of
                // leaving a gap in the path.
                ctx.getPath().append(findParamValue(p, true));

            } else if (p.getStyle() == RestParamStyle.MATRIX) {
                final String val = findParamValue(p, p.getIsRequired());
                if (BaseUtil.isBlank(val))
                    continue; // In case of a Matrix parameter, just ignore the whole thing if we did not find it (invalid client request)
                // A boolean matrix parameter shows up as ";key" only when its value parses as
                // true; a false value adds nothing.
                if (p.fetchTypeIsBoolean()) {
                    if (Boolean.parseBoolean(val))
                        ctx.getPath().append(';').append(p.getKeyName());
                } else {
                    ctx.getPath().append(';').append(p.getKeyName()).append('=').append(val);
                }

            } else if (p.getStyle() == RestParamStyle.QUERY) {
                ctx.setQueryString(computeQueryParam(p, ctx.getQueryString()));

            } else if (p.getStyle() == RestParamStyle.HEADER) {
                final String val = findParamValue(p, p.getIsRequired());
                if (BaseUtil.isBlank(val))
                    continue; // In case of a Header parameter, just ignore the whole thing if we did not find it (invalid client request)
                if (itsHeaderParams == null)
                    itsHeaderParams = new HashMap<>();
                String valToStore = val;
                // Cookie header values take the form "$Version=1;<path>=<value>", with the
                // parameter's path as the cookie name. Example: path "sid", value "42" gives
                // "$Version=1;sid=42".
                if ("Cookie".equals(p.getKeyName())) {
                    valToStore = "$Version=1;" + p.getPath() + '=' + val;
                }
                // Repeated header parameters with the same key are joined with commas in
                // declaration order, for example "a" then "b" gives "a,b".
                Object prev = itsHeaderParams.get(p.getKeyName());
                if (prev == null)
                    itsHeaderParams.put(p.getKeyName(), valToStore);
                else
                    itsHeaderParams.put(p.getKeyName(), prev.toString() + ',' + valToStore);

            } else
                throw new APIException(ApplicationMessages.INTERNAL_ERROR, new Object[] { "Unexpected parameter style. parameter name=" + p.getKeyName() + ". style=" + p.getStyle() });
        }
    }

    /**
     * Resolution order: a non-blank fixed value wins, then a binding read from the request message
     * fields, then the first unused request parameter instance with a matching name, compared
     * case-insensitively. A missing value throws only when required; otherwise it returns null.
     */
    private String findParamValue(RestParam p, boolean required) throws APIException {
        if (!BaseUtil.isBlank(p.getFixed()))
            return p.getFixed();
        if (p.getBinding() != null) {
            try {
                return itsBusCtx.getRequest().getMessage().getMsgFields().getValueAsString(p.getBinding().getKeyName());
            } catch (APIException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new APIException(ex, ApplicationMessages.EXCEPTION);
            }
        }
        
        final List paramInstances = itsBusCtx.getRequest().getParamInstances();
        // Cookie parameters are looked up by their path, which is the cookie name, rather than by
        // their key name "Cookie".
        final String name = "Cookie".equals(p.getKeyName()) ? p.getPath() : p.getKeyName();
        
        final int length = BaseUtil.size(paramInstances);
        for (int i = 0; i < length; i++) {
            final ParamInstance pi = (ParamInstance) paramInstances.get(i);
            // Flag 1 marks a parameter instance that has already been used
            if (name.equalsIgnoreCase(pi.getName()) && !pi.hasFlag(1)) {
                // Marking the instance as used lets repeated parameters with the same name resolve
                // to successive instances across calls, instead of all taking the first.
                pi.setFlag(1);
                return pi.getValue();
            }
        }
        if (required)
            throw new APIException(RuntimeMessages.FAILED_TO_RESOLVE_PARAMETER, new Object[] { p.getKeyName(), p.getStyle() });
        return null;
    }

    /**
     * Returns the builder passed in, or a new one created on the first non-blank value, so the
     * caller keeps null while nothing was added. Only the value is URL-encoded; the key goes in as
     * is. Example: key "q" and value "a b" give "q=a+b".
     */
    private StringBuilder computeQueryParam(RestParam param, StringBuilder sb) throws APIException {
        final String val = findParamValue(param, param.getIsRequired());
        if (!BaseUtil.isBlank(val)) {
            if (sb == null)
                sb = new StringBuilder(64);
            else
                sb.append('&');

            sb.append(param.getKeyName());
            sb.append('=');
            try {
                sb.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new APIException(ex, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
            }
        }
        return sb;
    }

    public String getSequenceID() throws APIException {
        return itsSequenceHeader == null ? null : itsSequenceHeader.getSequence().getIdentifier();
    }

    public long getMessageNumber() {
        return itsSequenceHeader == null ? 0 : itsSequenceHeader.getMessageNumber();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getMessageID()
     */
    public MessageID getMessageID() {
        return itsBusCtx.wsa().getRequestMessageID();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#setMessageID(MessageID)
     */
    public void setMessageID(MessageID messageID) {
        final WsaValues wsaValues = itsBusCtx.wsa();
        if (wsaValues.getRequestMessageID() == null)
            wsaValues.setRequestMessageID(messageID);
        else
            throw new IllegalStateException("Message ID already defined");
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getForcedEndpointLocation()
     */
    public String getForcedEndpointLocation() {
        return itsForcedEndpointLocation;
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getMessageKind()
     */
    public IMessageKind getMessageKind() {
        return itsBusCtx.getRequest().getMessage().getKind();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getAccessPointNode()
     */
    public AccessPointNode getAccessPointNode() throws APIException {
        return itsBusCtx.getAccessPointNode();
    }

    /**
     * Obtain the lock to use when sending to the given endpoint: the WSRM outbound sequence if the managed
     * service uses WSRM, otherwise a new object.
     *
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getSendLock(String)
     */
    public Object getSendLock(String endpointLocation) throws APIException {
        // Keep location so that URL fixes apply:
        itsEndpointLocation = endpointLocation;
        itsBusCtx.setManagedServiceEndpointLocation(endpointLocation);

        if (BaseData.booleanValue(itsBusCtx.getManagedServiceNode().getUsesWSRM())) {
            final boolean trace = BaseData.booleanValue(itsBusCtx.getAccessPointNode().getSvcGroup().getLogWSProtocolsMessages());

            final Sequence sequence = WsrmManager.lookupOutboundSequence(
                    getMessageDeliveryDurationSec(),
                    SoapUtils.toSoapVersion(getMessageKind()),
                    getAccessPointNode().getTransport(),
                    new EndpointReference(itsBusCtx.wsa().getVersion(), endpointLocation),
                    false, trace);
            itsSequenceHeader = new SequenceHeader();
            itsSequenceHeader.setSequence(sequence);
            return sequence;
        } else {
            // Without WSRM, each call returns a distinct object, so sends never contend for a
            // shared lock.
            return new Object(); // Something non-null to allow the engine to continue
        }
    }

    @Override
    public long getBaseRetransmissionIntervalMs() throws APIException {
        return WsrmUtil.baseRestransIntervalMs(itsBusCtx.getManagedServiceNode());
    }

    /**
     * Obtain the exponential backoff flag to use for this connection. Flag is only defined for RM
     */
    @Override
    public boolean getExponentialBackoff() throws APIException {
        return WsrmUtil.exponentialBackoff(itsBusCtx.getManagedServiceNode());
    }

    /**
     * Obtain the message delivery duration for this endpoint. Makes sense only if the endpoint is WSRM-enabled.
     *
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getMessageDeliveryDurationSec()
     */
    public long getMessageDeliveryDurationSec() throws APIException {
        return WsrmUtil.messageDeliveryDurationSec(itsBusCtx.getManagedServiceNode());
    }

    /**
     * Instruct that this object is ready to be sent.
     *
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#prepareForSend()
     */
    public void prepareForSend() throws APIException {
        // Must be set before invoking HeadersUtil.fixOutgoingRequestHeaders() because
        // URL fixes take the location into account:
        ConversationManager.setEndpointLocation(itsBusCtx);

        // Now the full set of headers is obtained; let's make sure that the Web *Service* security kick in
        final WsaValues wsaValues = itsBusCtx.wsa();

        // The number is assigned only once, when it is still 0, so a repeated prepareForSend keeps
        // the same WSRM message number and store entry.
        if (itsSequenceHeader != null && itsSequenceHeader.getMessageNumber() == 0) {
            itsSequenceHeader.computeMessageNumber();
            WsrmStore.getInstance().assignMessageToSequence(wsaValues.getRequestMessageID(), itsSequenceHeader.getSequence().getIdentifier(), itsSequenceHeader.getMessageNumber(),
                    itsEndpointLocation);
        }

        LGExitInterceptor.writeHeaders(itsBusCtx, itsEndpointLocation);

        // When connection failures are reported to LG, the request is reported here before
        // sending. Otherwise it is reported in onSendComplete. Either way it is reported exactly
        // once.
        if (reportsConnectionFailureToLG()) {
            LGExitInterceptor.reportRequest(itsBusCtx);
        }

        // If message is the incoming request to a Weblogic Servbice, report the callback loop-back URL
        // as the Reply-To address. Note that the actual logic is dooen in the Weblogic proxy,
        // working with the incoming message ID:
        if (itsBusCtx.conv().getCallbackLocation() == null) {
            // Phase-2 header fixes run when the incoming request carried WSA headers and the
            // access point does not implement WSRM, or when the managed service itself uses WSA.
            if (wsaValues.getRequestHasWsaHeaders() && !itsBusCtx.getAccessPointNode().implementsWSRM()) {
                HeadersUtil.fixOutgoingRequestHeadersPhase2(
                        itsBusCtx.getRequest().getMessage(),
                        wsaValues.getRequestMessageID().getNamespaceURI(),
                        itsEndpointLocation,
                        itsSequenceHeader, itsBusCtx);
            } else if (itsBusCtx.getManagedServiceNode().usesWSA()) {
                HeadersUtil.fixOutgoingRequestHeadersPhase2(
                        itsBusCtx.getRequest().getMessage(),
                        wsaValues.getRequestMessageID().getNamespaceURI(),
                        itsEndpointLocation,
                        itsSequenceHeader, itsBusCtx);
            }

        } else {
            // The callback location is Base64-encoded into a "cbl" query parameter on the access
            // point's base URL.
            final String url = itsBusCtx.getAccessPointNode().baseUrl() + "?cbl=" + B64Code.encode(itsBusCtx.conv().getCallbackLocation());
            HeadersUtil.prepareWeblogicOutgoingRequest(itsBusCtx, url);
        }

        itsBusCtx.getSecurityContext().applyOutgoingRequestSoapSecurity();

        // This method may throw exceptions, as it may involve cryptography:
        itsSize = null;
        itsBusCtx.getRequest().getMessage().prepareForSend(this);
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getSvcOperation()
     */
    public SvcOperation getSvcOperation() {
        return itsSvcOperation;
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getApplication()
     */
    public Application getApplication() throws APIException {
        return itsBusCtx.getManagedServiceNode().getApplication();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getSender()
     */
    public BaseData getSender() throws APIException {
        return (BaseData) itsBusCtx.getManagedServiceNode().getEndpoint().getTransport().fetchSender();
    }

    public Iterator<Map.Entry<String, Object>> propertyIterator() throws APIException {
        return new MyIterator();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getSize()
     */
    public int getSize() throws APIException {
        // The content length is read once and cached until prepareForSend clears it.
        if (itsSize == null) {
            itsSize = new Integer(itsBusCtx.getRequest().getMessage().getContentLength());
        }
        return itsSize.intValue();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getContentType()
     */
    public String getContentType() throws APIException {
        return itsBusCtx.getRequest().getMessage().getContentType();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#fitsInMemory()
     */
    public boolean fitsInMemory() {
        return itsBusCtx.getRequest().getMessage().fitsInMemory();
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#getProxyConfig()
     */
    public ProxyConfig getProxyConfig() throws APIException {
        return ((HttpSender) getSender()).getProxyConfig();
    }

    public String getBaseUrl() throws APIException {
        return itsBaseUrl;
    }

    public String getOperationPath() throws APIException {
        return itsOperationPath;
    }

    public String getQueryString() {
        return itsQueryString;
    }

    public String getUsername() {
        return (String) itsBusCtx.getScratchPad().get("ai-username");
    }

    public String getPassword() {
        return (String) itsBusCtx.getScratchPad().get("ai-password");
    }

    public CertificateEntry getCertificateEntry() {
        return (CertificateEntry) itsBusCtx.getScratchPad().get("ai-certificate-entry");
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#writeToStream(OutputStream)
     */
    public void writeToStream(OutputStream ostream) throws APIException {
        itsBusCtx.getRequest().getMessage().writeContentToStream(ostream);
    }

    /**
     * Variant of {@link #writeToStream(OutputStream)} that first lets the LG interceptor update the given HTTP
     * transport headers, unless connection failures are reported to LG.
     */
    public void writeToStream(OutputStream ostream, Map<String, Object> transportHeaders) throws APIException {
	// This update is skipped when failures are reported to LG, in step with the request reporting,
	// which then happens in prepareForSend instead.
	if (!reportsConnectionFailureToLG()) {
	    LGExitInterceptor.updateHttpTransportHeaders(itsBusCtx, transportHeaders);
	}
        itsBusCtx.getRequest().getMessage().writeContentToStream(ostream);
    }

    /**
     * Yields the computed properties first (Accept, SOAPAction, Content-Type, Cookie and header
     * parameters, gzip), then the message's transport headers that pass the filter, excluding
     * SOAPAction and Accept. Removal is unsupported.
     */
    private class MyIterator implements Iterator<Map.Entry<String, Object>> {
        private final List<Map.Entry<String, Object>> itsProperties;
        private int itsPropertiesIndex;
        private Iterator<Map.Entry<String, Object>> itsTransportHeadersIterator;
        private Map.Entry<String, Object> itsNextHeaderEntry;
        private final ITransportPropertyFilter itsPropertyFilter;

        public MyIterator() throws APIException {
            final TransportPropertyFilterFactory.IProtocol protocol = itsSvcOperation.fetchIsRest()
                    ? TransportPropertyFilterFactory.REST_PROTOCOL : TransportPropertyFilterFactory.NON_REST_PROTOCOL;

            final Transport transport = itsBusCtx.getManagedServiceNode().getEndpoint ().getTransport();

            // This filter decides which of the message's transport headers get forwarded after the
            // computed properties.
            itsPropertyFilter = TransportPropertyFilterFactory.getFilter(transport.getClass(), protocol, true);

            final IMessage message = itsBusCtx.getRequest().getMessage();
            final Map transportHeaders = message.getTransportHeaders();
            if (transportHeaders == null)
                itsTransportHeadersIterator = null;
            else {
                itsTransportHeadersIterator = transportHeaders.entrySet().iterator();
                fetchNextTransportHeadersEntry();
            }

            itsProperties = new ArrayList<Map.Entry<String, Object>>();
            Property acceptEncodingProp = null;
            if (itsSvcOperation.getRestOperation() == null) {
                String contentType;
                // An operation with an HTTP location sends form-encoded data; otherwise the
                // message's own content type is used.
                if (BaseUtil.isBlank(itsSvcOperation.getHttpLocation()))
                    contentType = message.getContentType();
                else
                    contentType = "application/x-www-form-urlencoded";

                final String soapAction = itsSvcOperation._getActualSoapAction();

                // For SOAP 1.2 the action moves into the Content-Type: any existing action=
                // parameter is cut out, then the operation's action is appended. Example:
                // "application/soap+xml; action=x; charset=utf-8" with action "y" becomes
                // "application/soap+xml; charset=utf-8; action=y".
                if (MessageKind.isSoap12(message.getKind())) {
                    // Accept:
                    acceptEncodingProp = new Property("Accept", ACCEPT_HEADER_SOAP12);
                    itsProperties.add(acceptEncodingProp);
                    // Content-Type:
                    if (contentType != null) {
                        // We need to remove the action="foo" property:
                        final int indexAction = contentType.indexOf("action=");
                        // A match at index 0 is left alone; only an action parameter after the
                        // media type is removed.
                        if (indexAction > 0) {
                            String tmp = contentType.substring(0, indexAction).trim();
                            if (tmp.endsWith(";"))
                                tmp = tmp.substring(0, tmp.length() - 1);
                            final int iend = contentType.indexOf(";", indexAction);
                            if (iend > 0)
                                contentType = tmp + contentType.substring(iend);
                            else
                                contentType = tmp;
                        }
                    }
                    if (soapAction == null) {
                        // A null SOAP action still yields an empty "; action=" unless the
                        // operation is flagged as having a null SOAP action.
                        if (!BaseData.booleanValue(itsSvcOperation.getSoapActionNull()))
                            contentType += "; action=";
                    } else {
                        contentType += ("; action=" + soapAction);
                    }

                } else if (!BaseUtil.isBlank(soapAction) || MessageKind.isSoap11(message.getKind())) {
                    // Accept:
                    acceptEncodingProp = new Property("Accept", ACCEPT_HEADER_SOAP11);
                    itsProperties.add(acceptEncodingProp);
                    // SOAPAction:
                    itsProperties.add(new Property("SOAPAction", soapAction));
                }

                itsProperties.add(new Property("Content-Type", contentType));

            } else {
                final String contentType = message.getContentType();
                if (!BaseUtil.isBlank(contentType))
                    itsProperties.add(new Property("Content-Type", contentType));

                // in case of RESTful invocation, the 'Accept' header should already
                // be included within the message (propagated as is in case of
                // RESTful pass through the SST).

                Object acceptHeader = message.getTransportHeader("Accept");
                if (acceptHeader != null ) {
                    String acceptType;
                    if (acceptHeader instanceof Collection) {
                        acceptType = BaseUtil.concatWithDelimiter(
                                (Collection) acceptHeader,
                                ",");
                    } else
                        acceptType = acceptHeader.toString();
                    acceptEncodingProp = new Property("Accept", acceptType);
                    itsProperties.add(acceptEncodingProp);
                }
            }

            // Incoming cookies are forwarded as they are when no header parameters exist;
            // otherwise they are appended after a Cookie header parameter. Without such a
            // parameter they are not added.
            final Object cookies = transportHeaders == null ? null : transportHeaders.get("Cookie");
            if (itsHeaderParams == null) {
                if (cookies != null)
                    itsProperties.add(new Property("Cookie", cookies));
            } else {
                for (Map.Entry e : itsHeaderParams.entrySet()) {
                    if ("Cookie".equals(e.getKey())) {
                        Object val = e.getValue();
                        if (cookies != null) {
                            if (cookies instanceof Collection)
                                val = val + "," + BaseUtil.concatWithDelimiter((Collection) cookies, ",");
                            else
                                val += ("," + cookies);
                        }
                        itsProperties.add(new Property("Cookie", val));
                    } else {
                        itsProperties.add(new Property((String) e.getKey(), e.getValue()));
                    }
                }
            }

            // If we are in 'FI' mode, let's update the Accept header with our FI content type so that the
            // Web service is willing to speak FI. If it does not, then either a new header will be transmitted or
            // we will keep on receiving XML. All this logic of course assumes that the Web service will obey
            // 'HTTP Accept:' which is not true in general....

            if (FastInfoset.enabled() && acceptEncodingProp != null
                    && acceptEncodingProp.getValue().toString().contains("xml")) {
                acceptEncodingProp.setValue(acceptEncodingProp.getValue() + ",application/fastinfoset");
            }

            // See whether the request can advertise its capability to be gzip'ed by the server.
            // We will only send this header when running an HTTP or HTTPS transport, in
            // order to avoid breaking other transports working in binary mode.
            if (IntermediarySettings.ADVERTIZE_GZIP.isTrue() && TransportsTask.isHttpOrHttps(transport.fetchTransportName())) {
                itsProperties.add(ACCEPT_ENCODING_GZIP_PROPERTY);
            }
        }

        public Map.Entry<String, Object> next() {
            if (!hasNext())
                throw new IllegalStateException(
                        "Passed the end of the iterator");
            // The computed properties are exhausted here, so the entry pre-fetched from the
            // transport headers is returned and the next matching one is fetched.
            if (itsPropertiesIndex == itsProperties.size()) {
                final Map.Entry<String, Object> ret = itsNextHeaderEntry;
                fetchNextTransportHeadersEntry();
                return ret;
            } else {
                return itsProperties.get(itsPropertiesIndex++);
            }
        }

        public boolean hasNext() {
            if (itsPropertiesIndex == itsProperties.size()) {
                if (itsNextHeaderEntry == null)
                    return false;
                else
                    return true;
            } else
                return true;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Advances to the next acceptable transport header, leaving itsNextHeaderEntry null when
         * none remain, which ends iteration.
         */
        private void fetchNextTransportHeadersEntry() {
            itsNextHeaderEntry = null;
            while (itsTransportHeadersIterator.hasNext()) {
                final Map.Entry<String, Object> e = itsTransportHeadersIterator.next();
                final String headerName = e.getKey();
                if (itsPropertyFilter.accept(headerName)
                        // SOAPAction was already added:
                        && !"SOAPAction".equalsIgnoreCase(headerName)
                        // Accept was already added:
                        && !"Accept".equalsIgnoreCase(headerName)) {

                    itsNextHeaderEntry = e;
                    break;
                }
            }
        }
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#onConnectionError(Throwable)
     */
    public void onConnectionError(Throwable ex) {
        if (reportsConnectionFailureToLG()) {
            LGExitInterceptor.reportReply(itsBusCtx, BusCtx.failureReason(ex));
        }
    }

    /**
     * @see com.ixderio.soapstation.engine.IOutgoingMessage#onSendComplete(APIException, boolean)
     */
    public void onSendComplete(APIException apiException, boolean rethrowOnError) throws APIException {
        // This is the counterpart of the reporting in prepareForSend, used when failures are not
        // reported to LG.
        if (!reportsConnectionFailureToLG() ) {
            LGExitInterceptor.reportRequest(itsBusCtx);
        }

        // Release the message collection, as the network transmission has completed:
        if (itsMsgFields != null)
            itsMsgFields.release();

        // In case of WSRM, inform the outbound sequence that message 'n' is now waiting for ACK
        if (BaseData.booleanValue(itsBusCtx.getManagedServiceNode().getUsesWSRM()))
            WsrmManager.setWaitingForAck(this);

        if (apiException == null) {
            itsBusCtx.setRequestSentSuccessfully(true);

            // With rethrowOnError set, a successful send returns without resuming; the caller
            // drives the flow. On error it throws before setError and resume.
            if (rethrowOnError)
                return;

            // Resume, as reply will be waited for:
            SoapCallEngine.resume(itsBusCtx, false);
        } else {
            if (rethrowOnError)
                throw apiException;

            // For one-way operations the error is only logged, since there is no reply to carry
            // it.
            setError(apiException);

            // Resume:
            SoapCallEngine.resume(itsBusCtx, false);
        }

    }

    /**
     * Handle the reply received on the given connection.
     *
     * @param httpConn
     *            the connection on which the reply was received
     * @return the connection if it still has to be handled by the caller, or null when it was handed over to the reply message.
     */
    public HttpUrlConnection handleReply(HttpUrlConnection httpConn) throws APIException {
        try {
            return _handleReply(httpConn);
        } catch (IOException ex) {
            throw new APIIOException(ex);
        }
    }

    private HttpUrlConnection _handleReply(HttpUrlConnection httpConn) throws APIException, IOException {
        final int responseCode = httpConn.getResponseCode();
        final Reply reply = itsBusCtx.getReply();

        itsBusCtx.setTransportStatusCode(responseCode);

        // Note: for one-way operations, or when the reply is not received on the request
        // channel, the reply content is only consumed.

        if (!BaseData.booleanValue(itsSvcOperation.getIsOneWay()) && itsBusCtx.getMsReplyOnRequestChannel()) { // if "not one-way" and "reply received on the request channel" then receive reply msg
            final String[] passthroughHeaders;
            if (itsSvcOperation.getRestOperation() != null)
                passthroughHeaders = itsSvcOperation.getRestOperation().responseHeaders(httpConn.getContentType());
            else
                passthroughHeaders = null;

            final Map<String, Object> giveHeaders = new HashMap<>();
            for (Map.Entry e : httpConn.getHeaderFields().entrySet()) {
                final String header = (String) e.getKey();
                // A response header is kept if it is in the global passthrough list or, for REST,
                // in the operation's response-header list for this content type.
                if (!canReturnBackHeader(header)) // SoapStation's declared list of headers
                    if (passthroughHeaders == null || !headerIn(passthroughHeaders, header)) // Plus the headers marked for RESTful passthrough
                        continue;

                final String key;
                // Content-Type and Content-Length values are filed under their canonical keys,
                // whatever the case of the header name received.
                if (header.equalsIgnoreCase("Content-Type"))
                    key = "Content-Type";
                else if (header.equalsIgnoreCase("Content-Length")) // Content-Length values are filed under Content-Length
                    key = "Content-Length";
                else
                    key = header;

                final List values = (List) e.getValue();
                for (int i = 0, size = values.size(); i < size; i++)
                    BaseUtil.addValue(key, values.get(i), giveHeaders);
            }

            // A 401 reaches the client as status 500. An empty body becomes a missing-credentials
            // fault; otherwise the body is parsed as the reply.
            if (responseCode == 401) { // Unauthorized
                itsBusCtx.setTransportStatusCode(500);
                final byte[] b = IOUtil.readContent(httpConn);
                if (BaseUtil.isBlank(b))
                    reply.setError(FaultCodeType.SERVER, SecurityMessages.RT_MISSING_MS_CREDENTIALS.text(), SecurityMessages.RT_MISSING_MS_CREDENTIALS.details(),
                            1);
                else
                    reply.getMessage().populateMessage(new ByteArrayInputStream(b), giveHeaders, itsBusCtx.getMaxInMemoryMessageSize());
            } else if (itsSvcOperation.getRestOperation() == null && responseCode >= 300 && responseCode < 500) { // Multiple Choices, not Bad Request
                // Special case: In case of a 3XX or 4XX code, we must generate an error to the client.
                //
                // Note: for RESTful pass through, just return whatever the WS returned, even if not in the
                // 2XX range.
                final StringBuilder sb = new StringBuilder(256);
                sb.append(httpConn.getResponseCode()).append(' ');
                sb.append(httpConn.getResponseMessage()).append('\n');
                final String description = sb.toString();
                // Header field indices start at 1 here, and the loop stops at the first null key.
                int hdCount = 1;
                while (true) {
                    final String key = httpConn.getHeaderFieldKey(hdCount);
                    if (key == null)
                        break;
                    sb.append(key).append(": ").append(httpConn.getHeaderField(hdCount)).append('\n');
                    hdCount++;
                }
                // Now the body:
                sb.append('\n');
                final byte[] b = IOUtil.readContent(httpConn);
                if (!BaseUtil.isBlank(b)) {
                    // Must figure out enconding:
                    final String contentType = (String) giveHeaders.get("Content-Type");
                    String enc = MessageContentTypes.getCharset(contentType);
                    if (enc == null)
                        enc = MessageContentTypes.defaultCharset(contentType);
                    if (enc == null)
                        enc = "ASCII";
                    try {
                        sb.append(new String(b, enc));
                    } catch (Exception e) { // catch 'native to Unicode encoding exception'
                        sb.append(e).append('\n');
                        HexadecimalOutput out = new HexadecimalOutput();
                        out.write(b);
                        sb.append(out);
                    }
                }
                reply.setError(FaultCodeType.SERVER, description, sb.toString(), 2);

                // Let the connection close:
                return httpConn;

            } else { // Otherwise the reply message takes over the connection
                reply.getMessage().populateMessage(httpConn, giveHeaders, itsBusCtx.getMaxInMemoryMessageSize());
                // Null tells the caller that the reply message now owns the connection and the
                // caller must not close it.
                return null;
            }
        } else
            // Always attempt to consume the input stream, so that the HTTP socket may be returned
            // to the cache (connection reuse supported only in HTTP/1.1):
            IOUtil.readContent(httpConn);

        return httpConn;
    }

    /**
     * Any failure reading the setting is logged and treated as false.
     */
    private boolean reportsConnectionFailureToLG() {
        try {
            return BaseData.booleanValue(SoapStationSettings.instance().getReportConnectionsFailuresToLG());
        } catch (Exception ex) {
            Log.log(ApplicationMessages.EXCEPTION, ex);
        }
        return false;
    }

    private void setError(Throwable ex) {
        try {
            if (BaseData.booleanValue(getSvcOperation().getIsOneWay()))
                Log.log(ApplicationMessages.EXCEPTION, ex);
            else
                itsBusCtx.getReply().setError(ex);
        } catch (APIException ex2) {
            Log.log(ex2);
        } catch (Exception ex2) {
            Log.log(ApplicationMessages.EXCEPTION, ex2);
        }
    }

    private boolean canReturnBackHeader(String h) throws APIException {
        String[] passthroughHeaders = SoapStationSettings.instance()._getReplyPassthroughHeaders();
        return headerIn(passthroughHeaders, h);
    }

    /**
     * The comparison is case-insensitive. The array must not be null.
     */
    private boolean headerIn(String[] headers, String h) {
        for (String ph : headers)
            if (h.equalsIgnoreCase(ph))
                return true;
        return false;
    }

    @Override
    public String toString() {
        return "RequestOutgoingMessage#" + getMessageID();
    }

}
