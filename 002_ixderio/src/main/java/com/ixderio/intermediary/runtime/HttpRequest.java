package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.message.IHttpRequestMessageExt;
import com.ixderio.message.IMessage;
import com.ixderio.message.IParameterMessageExt;
import com.ixderio.message.MessageUtils;
import com.ixderio.servlet.CapturingHttpServletRequest;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.RestOperation;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.UrlParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class represents an HTTP request
 */
public class HttpRequest implements IRequest, IHttpRequestMessageExt, IParameterMessageExt {

    /** ServletRequest */
    protected HttpServletRequest itsServletRequest;

    /**
     * Query params built from the query string
     */
    private UrlParams itsQueryParams;

    /**
     * For an AccessPoint, original request URL is the URL that was received
     */
    protected StringBuffer itsOrigRequestURL;

    /**
     * The request message
     */
    private RequestMessage itsMessage;

    /** Back pointer */
    private final BusCtx itsBusCtx;

    /**
     * Parameter instances we were originally given.
     */
    private List<ParamInstance> itsParamInstances;

    /** Do we have the params from our query string? */
    private boolean itHasProcessedQueryParams;

    /** Parameter cache */
    private Map<String, List<Object>> itsParameters;

    /**
     * Get a reference to the ServletRequest associated with this.
     *
     * @return ServletRequest associated with this HttpRequest
     */
    public HttpServletRequest getServletRequest() {
        return itsServletRequest;
    }

    /** Constructor */
    public HttpRequest(final BusCtx cxt, final HttpServletRequest theServletRequest) {
        itsBusCtx = cxt;
        itsServletRequest = theServletRequest;
    }

    /**
     * Populate the message from the HTTP request stream.
     */
    public void init() throws APIException {

        // Headers are read before the body so the REST operation's header parameters and the
        // Content-Type are available when the message is created.
        final Map headers = HttpBusCtx.canonicalHeaders(itsServletRequest);
        // Headers declared as request headers of the REST operation become parameter instances.
        if (itsBusCtx.getAccessPointOperation() != null) {
            final RestOperation restOp = itsBusCtx.getAccessPointOperation().getRestOperation();
            if (restOp != null) {
                // The current parameter list is passed in, so a list given earlier through
                // setParamInstances goes to fromHeaders together with the headers.
                itsParamInstances = ParamInstance.fromHeaders(headers, restOp.requestHeaders(), itsParamInstances);
            }
        }

        IMessage temp = MessageUtils.createMessage(itsBusCtx,
            0, (String)headers.get("Content-Type"), itsBusCtx.getDefaultRequestMessageClass());

        itsMessage = new RequestMessage(temp, itsBusCtx);
        itsMessage.setCaseInsensitiveHeaderSearch(true);
        // Registers this request with the message, so code holding only the message can reach the
        // HTTP-request and parameter extensions this class implements.
        itsMessage.addInterfaceImpl(this);
        try {
            // The body is read from the servlet input stream only here. Form data in a POST
            // therefore comes from the populated message further down, not from the servlet's own
            // parameter parsing, which cannot see a body that was already read.
            temp.populateMessage(itsServletRequest.getInputStream(), headers, itsBusCtx.getMaxInMemoryMessageSize());
        } catch (final IOException e) {
            throw new APIIOException(e);
        }
        itsOrigRequestURL = itsServletRequest.getRequestURL();

        // A query string may be given as the post data of a web form
        final String hContentType = (String)headers.get("Content-Type");
        // The charset from Content-Type is handed to UrlParams for every branch below, including
        // plain GET query strings.
        final String encoding = MessageContentTypes.getCharset(hContentType);
        if ("POST".equals(itsServletRequest.getMethod())) {
            // A POST that is not a URL-encoded form keeps only the URL query string; its body
            // stays as message content.
            if (hContentType == null || !hContentType.startsWith("application/x-www-form-urlencoded")) {
                final String queryStr = itsServletRequest.getQueryString();
                setQueryString(queryStr, encoding);
            } else {
                final String queryStr = itsServletRequest.getQueryString(); // Take URL and form data as query string
                final byte[] postData = getMessage().getBytes(true);
                if (! BaseUtil.isBlank(postData)) {
                    try {
                        // URL-encoded form data is plain ASCII; any percent escapes are left for
                        // UrlParams to decode with the charset.
                        final String formStr = new String(postData, "ASCII");
                        // URL parameters come first. For example, URL query "a=1" and body "b=2"
                        // give "a=1&b=2", and a blank URL query gives just "b=2".
                        setQueryString(BaseUtil.isBlank(queryStr) ? formStr : queryStr + "&" + formStr, encoding);
                    } catch (UnsupportedEncodingException e) {
                        throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
                    }
                } else {
                    setQueryString(queryStr, encoding);
                }
            }
        } else {
            final String queryStr = itsServletRequest.getQueryString();
            setQueryString(queryStr, encoding);
        }

        // The bus context must be an HttpBusCtx here, or this cast throws.
        HttpBusCtx hCxt = (HttpBusCtx)itsBusCtx;
        CapturingHttpServletRequest capt = hCxt.getCapturingRequest();
        if (capt != null) {
            Log.forceDebug(RuntimeMessages.CATALOG, "=== Snooped Access Point request ===\n", capt);
        }
    }

    public String getOriginAddress() {
        // A configured header, if present, overrides the remote address.
        String header = IntermediarySettings.LG_TEST_HEADER._getValue();
        if (header != null) {
            String originIP = (String)itsMessage.getTransportHeader(header);
            // A blank value in the configured header falls back to the remote address as well.
            if (! BaseUtil.isBlank(originIP)) {
                return originIP;
            }
        }
        return itsServletRequest.getRemoteAddr();
    }

    public void setParamInstances(final List<ParamInstance> instances) {
        itsParamInstances = instances;
        // Any cache we have is now invalid
        itsParameters = null;
    }

    public List<ParamInstance> getParamInstances() throws APIException {
        // Query parameters are appended on the first call that finds a parsed query string. A
        // query string set after that call is not added to the list.
        if (! itHasProcessedQueryParams && itsQueryParams != null) { // Only do once
            itHasProcessedQueryParams = true;
            final Collection<String> params = itsQueryParams.getParameterNames();
            if (params != null) {
                for (final String name : params) {
                    final String[] vals = itsQueryParams.getParameterValues(name);
                    // Each value of a repeated name becomes its own instance, so "a=1&a=2" adds
                    // two instances named a.
                    for (final String val : vals) {
                        final ParamInstance pInst = new ParamInstance(name, val);
                        if (itsParamInstances == null) { // Have to make it
                            itsParamInstances = new ArrayList<ParamInstance>();
                        }
                        itsParameters = null; // Cache invalid
                        // If this is tricky, we could build the parameter list in here, but I prefer to keep concerns separate
                        itsParamInstances.add(pInst);
                    }
                }
            }
        }
        return itsParamInstances;
    }

    public RequestMessage getMessage() {
        return itsMessage;
    }

    /** @return Query portion of the URL */
    public String getQueryString() throws APIException {
        // There are no parsed params when the query string was blank, so the servlet's own query
        // string is returned.
        if (itsQueryParams == null) {
            return itsServletRequest.getQueryString();
        } else {
            return itsQueryParams.getQueryString();
        }
    }

    public void setQueryString(final String queryStr, final String encoding) {
        // Clearing the parsed params makes the query getters below fall back to the servlet
        // request.
        if (BaseUtil.isBlank(queryStr)) {
            itsQueryParams = null;
        } else {
            itsQueryParams = new UrlParams(queryStr, encoding);
        }
    }

    public String getQueryParamValue(final String paramName) throws APIException {
        if (itsQueryParams == null) {
            return itsServletRequest.getParameter(paramName);
        } else {
            return itsQueryParams.getParameter(paramName);
        }
    }

    public String[] getQueryParamValues(final String paramName) throws APIException {
        if (itsQueryParams == null) {
            return itsServletRequest.getParameterValues(paramName);
        } else {
            return itsQueryParams.getParameterValues(paramName);
        }
    }

    @SuppressWarnings("unchecked")
    public Collection<String> getParameterNames() throws APIException {
        if (itsQueryParams == null) {
            // The servlet API returns a raw Enumeration, hence the unchecked conversion.
            return Collections.list(itsServletRequest.getParameterNames());
        } else {
            return itsQueryParams.getParameterNames();
        }
    }

    /** @return Request URL that the http client sent us, null if none */
    public String getOrigRequestURL() {
        if (itsOrigRequestURL == null) {
            return null;
        } else {
            return itsOrigRequestURL.toString();
        }
    }

    /**
     * @return Request URL that the http client sent us, with any clutter removed (e.g., query string, path info),
     * null if none. If we have a node and we support key info, encode the keyname as path info.
     */
    public String getCleanRequestURL() throws APIException {

        if (itsBusCtx.getAccessPointNode() != null) {
            String path = itsBusCtx.getAccessPointNode().runtimePath();
            // If key info is supported
            if (itsBusCtx.getAccessPointOperation() != null &&
                itsBusCtx.getAccessPointNode().getXmlProcessor() != null &&
                itsBusCtx.getAccessPointNode().getXmlProcessor()._getSupportsUniqueKeyInfo()) {

                // For example, runtime path "/svc/ap" with key name "k" gives "/svc/ap/k".
                path += "/" + itsBusCtx.getAccessPointOperation().getKeyName();

                // else there is no key information
            }

            return path;
        } else {
            // For external ones (non AP) this is the best we can do.
            return getOrigRequestURL();
        }
    }

    /** @return parameter values grouped by name, in order of first appearance */
    public Map<String, List<Object>> getParameters() throws APIException {
        if (itsParameters == null) {
            final Map<String, List<Object>> newMap = new LinkedHashMap<String, List<Object>>(); // Need defined order
            // This call may first merge the query string parameters into the instance list.
            final List<ParamInstance> params = getParamInstances();
            for (int j = 0, cnt = BaseUtil.size(params); j < cnt; j++) {
                final ParamInstance inst = params.get(j);
                List<Object> vals = newMap.get(inst.getName());
                if (vals == null) {
                    vals = new ArrayList<Object>();
                    newMap.put(inst.getName(), vals);
                }
                // Values are grouped by name in order of first appearance: instances a=1, b=2, a=3
                // give {a=[1, 3], b=[2]}.
                vals.add(inst.getValue());
            }
            itsParameters = newMap;
        }
        return itsParameters;
    }

    public void setParameters(final Map<String, List<Object>> params) {
        // The given map becomes the cache as it is, and the instance list is rebuilt from it. A
        // null or empty map leaves no instances at all.
        itsParameters = params; // staleness
        if (params == null || params.size() == 0) {
            itsParamInstances = null;
            return;
        }
        itsParamInstances = new ArrayList<ParamInstance>();
        for (final Iterator iterVals = params.entrySet().iterator(); iterVals.hasNext();) {
            final Map.Entry pval = (Map.Entry)iterVals.next();
            final List val = (List)pval.getValue();
            // A name with a blank value list keeps its key in the cache but adds no instances.
            if ( ! BaseUtil.isBlank(val)) {
                for (int valCnt = 0, len = val.size(); valCnt < len; valCnt++) {
                    final Object value = val.get(valCnt);
                    // Values are stored as their toString form; a null value stays null.
                    final ParamInstance pInst = new ParamInstance((String)pval.getKey(), value == null ? null : value.toString());
                    itsParamInstances.add(pInst);
                }
            }
        }
    }


}
