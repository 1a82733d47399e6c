/*
 * Routes incoming HTTP requests for access points to a request handler. A hash map keyed by
 * transport, path and optional revision covers SOAP, HTTP and metadata URLs, and an endpoint
 * matcher covers REST URLs; both are built together on first lookup. The static entry points work
 * on a single instance, which a configuration callback replaces with an empty one, so the next
 * lookup rebuilds both tables. A lookup tries the map first, then the REST matcher, which falls
 * back to a filtered WADL for OPTIONS and a body-less GET for HEAD. Each result holds an
 * IRequestHandler that either writes WSDL, policy or WADL, answers 403, or forwards the call
 * through SoapCallEngine.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.MediaType;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ICallback;
import com.ixderio.config.IConfigTask;
import com.ixderio.io.AdaptativeOutput;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.io.SnoopOutputStream;
import com.ixderio.policy.WsdlPolicyDestination;
import com.ixderio.servlet.NullServletOutputStream;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsListener;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.RestOperation;
import com.ixderio.soapstation.db.RestParam;
import com.ixderio.soapstation.db.RestParamStyle;
import com.ixderio.soapstation.db.RestRepresentation;
import com.ixderio.soapstation.db.RestRequest;
import com.ixderio.soapstation.db.RestResponse;
import com.ixderio.soapstation.db.RestUrlFragmentOrParam;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.SvcGroupSnoopSettings;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.soapstation.engine.SoapCallEngine;
import com.ixderio.soapstation.task.AccessPointTask;
import com.ixderio.soapstation.task.WadlTask;
import com.ixderio.soapstation.task.WsdlTask;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.ws.rest.matcher.EndpointMatcher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.w3c.dom.Document;

/**
 *    REST request dispatching:
 *      
 *        REST requests are matched with the matcher 'itsRestEndpointsMatcher', which is populated
 *        when the dispatch tables are built.
 *         
 *        REST Requests dispatching:
 *          (1) Use the generic Endpoint::match to check for an exact match
 *          (2) Then, if mismatch, OPTIONS requests return the filtered WADL of the access point
 *              and HEAD requests are handled through the matching GET operation
 *            
 */
public class ServiceDispatcher {
    
    /**
     * Read once at class load from a JVM system property; Boolean.getBoolean gives true only when
     * the property equals "true", ignoring case. When true, table building, REST matching and
     * OPTIONS filtering collect a trace in a StringBuilder and log it with Log.forceDebug.
     */
    private static boolean REST_DEBUG_DISPATCH = java.lang.Boolean.getBoolean("com.ixderio.rest.debugDispatch");

    /**
     * Handles known requests metadata (wadl, wsdl or service description)
     */
    private abstract class AbstractMetadataProvider {
        
        /**
         * @pre response!=null
         * @pre node!=null
         */
        public void getServiceDescriptionLanguage(
            HttpServletRequest request,
            HttpServletResponse response,
            AccessPointNode node)
            throws APIException, IOException {
            
            // This is a plain substring test: any User-Agent containing "IE" or "Firefox" gets
            // text/xml, and every other agent, or a missing header, gets text/plain.
            String userAgent = request.getHeader("User-Agent");
            if (userAgent != null && (userAgent.indexOf("IE") != -1 || userAgent.indexOf("Firefox") != -1))
                response.setContentType("text/xml");
            else
                response.setContentType("text/plain");
            
            OutputStream out = response.getOutputStream();

            // actualOut is typed Object because it is later appended to the log text as well as
            // written to; with snooping on it is a SnoopOutputStream that passes bytes on to the
            // response stream.
            Object actualOut = out;
            if (BaseData.booleanValue(node.getSvcGroup().getLogInOutMessages()) == true)
                actualOut = new SnoopOutputStream(out, new AdaptativeOutput());

            // Template step: the subclass writes the whole WSDL or WADL document to the stream it
            // is given.
            this.generateDescriptionLanguage(request, node, (OutputStream)actualOut);

            // The log entry is built only after generation, so it can include what was written
            // through the snoop stream.
            if (BaseData.booleanValue(node.getSvcGroup().getLogInOutMessages()) == true) {
                StringBuilder snoopInfo = new StringBuilder(512);

                snoopInfo.append("Returning Description Language of Access Point '")
                    .append(node.getKeyName()).append("'");
                    snoopInfo.append("\nMethod: ").append(request.getMethod());
                snoopInfo.append("\nRequest URL: ").append(request.getRequestURL());
                if (request.getContentType() != null)
                    snoopInfo.append("\nContent Type: ").append(request.getContentType());
                if (request.getQueryString() != null)
                    snoopInfo.append("\nQuery String: ").append(request.getQueryString());
                snoopInfo.append("\nRemote Host: ").append(request.getRemoteHost());

                // Each header name becomes one line, and several values of the same header are
                // joined with ", "; an Accept header sent twice with a and b is logged as "Accept:
                // a, b".
                Enumeration<?> httpHdrs = request.getHeaderNames();
                while (httpHdrs.hasMoreElements()) {
                    String name = (String)(httpHdrs.nextElement());
                    snoopInfo.append("\n").append(name).append(": ");
                    int count = 0;
                    for (Enumeration<?> vals = request.getHeaders(name); vals.hasMoreElements(); ) {
                        if (count++ > 0) snoopInfo.append(", ");
                        snoopInfo.append(vals.nextElement());
                    }
                }

                snoopInfo.append("\n\n");
                // Appends the snoop stream through its string form, after a blank line that
                // separates the request details from the returned document.
                snoopInfo.append(actualOut);

                Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {snoopInfo});
            }
        }
        
        /**
         * Implemented by WsdlOrPolicyProvider, which writes WSDL, and by WadlRequestHandler, which
         * writes WADL; it is called only from getServiceDescriptionLanguage.
         */
        protected abstract void generateDescriptionLanguage(HttpServletRequest request, AccessPointNode node, OutputStream out) throws APIException;
    }
    
    /** 
     * Basic handler of WSDL or policy
     */     
    private class WsdlOrPolicyProvider extends AbstractMetadataProvider {

        /** 
         * @return true if the operation was handled (ie recognized and supported)
         */     
        public boolean getMetadata(
            HttpServletRequest request, 
            HttpServletResponse response,
            ServiceInfo serviceInfo)
            throws APIException, IOException {
            
            boolean wsdl = false;
            boolean policy = false;
            
            // The query string is matched by a case-insensitive prefix: "wsdl", "WSDL=1" and
            // "wsdlx" all select WSDL, and "policy..." selects policy. WSDL is checked first, and
            // the HTTP method is not examined.
            String query = request.getQueryString();
            if (query != null) {
                if (query.toLowerCase().startsWith("wsdl"))
                    wsdl = true;
                else if (query.toLowerCase().startsWith("policy"))
                    policy = true;
            }
        
            if (wsdl) {
                getServiceDescriptionLanguage(request, response, serviceInfo.getAccessPointNode());
                return true;
            }
            
            if (policy) {
                doGetPolicy(request, response, serviceInfo.getAccessPointNode());
                return true;
            }
            
            // With a null or any other query nothing is written to the response, so the caller can
            // go on with normal handling.
            return false;
        }    
        
        /**
         * Policy information is left out only when the request parameter "policy" equals "false",
         * ignoring case. So "?wsdl&policy=false" gives the WSDL without policy, and a missing or
         * other value adds it through a WsdlPolicyDestination.
         */
        protected void generateDescriptionLanguage(HttpServletRequest request, AccessPointNode node, OutputStream out) throws APIException {
            boolean addPolicyInfo = true;
            String s = request.getParameter("policy");
            if (s != null && s.equalsIgnoreCase("false"))
                addPolicyInfo = false;

            if (addPolicyInfo == true) {
                WsdlPolicyDestination policyDest = new WsdlPolicyDestination();
                WsdlTask.generateAccessPointWsdl(node, out, policyDest);
            }
            else
                WsdlTask.generateAccessPointWsdl(node, out, null);
        }
        
        /**
         * Unlike getServiceDescriptionLanguage, only an agent containing "IE" gets text/xml here,
         * and no snoop logging is done.
         */
        private void doGetPolicy(
            HttpServletRequest request,
            HttpServletResponse response,
            AccessPointNode accessPointNode)
            throws APIException, IOException {
        
            String userAgent = request.getHeader("User-Agent");
            if (userAgent != null && userAgent.indexOf("IE") != -1)
                response.setContentType("text/xml");
            else
                response.setContentType("text/plain");

            OutputStream out = response.getOutputStream();
            AccessPointTask.generatePolicy(accessPointNode, out);
        }
    }
    
    /** 
     * Handled a known, valid service request 
     */     
    private class DefaultDispatchRequestHandler implements IRequestHandler {
        
        /**
         * When null, GET requests are never answered with WSDL or policy and all of them are
         * forwarded. openWsdlLoopHole can set it after the handler is already in the dispatch map.
         */
        private WsdlOrPolicyProvider itsMetadataProvider;
        
        public DefaultDispatchRequestHandler(WsdlOrPolicyProvider metadataProvider) {
            itsMetadataProvider = metadataProvider;
        }
        
        /**
         * Changes a handler that may already be shared by a ServiceInfo in the dispatch map, so it
         * affects every later request routed to that entry.
         */
        public void setMetadataProvider(WsdlOrPolicyProvider provider) {
            itsMetadataProvider = provider;
        }
        
        public void handle(HttpServletRequest request, 
                           HttpServletResponse response, 
                           ServiceInfo serviceInfo,
                           boolean shouldCheckForRev,
                           LocateServiceExtraResults extraResults)
                           throws APIException, IOException {
            // Only GET requests are checked for ?wsdl or ?policy. When the provider writes
            // metadata it returns true and the request is not forwarded.
            if ("GET".equals(request.getMethod()) && getMetadata(request, response, serviceInfo))
                return;
                
            // The listener class follows the request scheme: exactly "http" gives HTTPListener,
            // and any other scheme gives HttpsListener.
            Class<? extends HTTPListener> listenerClass;
            if ("http".equals(request.getScheme()))
                listenerClass = HTTPListener.class;
            else
                listenerClass = HttpsListener.class;

            SvcGroupSnoopSettings snoop = serviceInfo.getAccessPointNode().getSvcGroup().getSnoopSettings();
            boolean snoopAP = false;
            // Snooping of the access point is off when the service group has no snoop settings.
            if (snoop != null)
                snoopAP = BaseData.booleanValue(snoop.getSnoopAccessPoint()) || false;

            // The context carries the access point and operation; the operation is null for
            // entries registered at access-point level.
            HttpBusCtx ctx = new HttpBusCtx(request, response, listenerClass, snoopAP);
            ctx.setAccessPointNode(serviceInfo.getAccessPointNode());
            ctx.setAccessPointOperation(serviceInfo.getSvcOperation());
            // extraResults is dereferenced on the next line, so callers must pass a non-null
            // instance; its parameter instances are the REST template values captured by the
            // matcher.
            ctx.setShouldCheckForRev(shouldCheckForRev);
            ((HttpRequest) ctx.getRequest()).setParamInstances(extraResults.getParamInstances());

            // The forwarding itself is done by the engine with the context built above; this
            // method returns once the engine returns.
            SoapCallEngine.service(ctx);
        }

        /** 
         * Return true if wsdl or policy was returned.
         */     
        private boolean getMetadata(
            HttpServletRequest request, 
            HttpServletResponse response,
            ServiceInfo serviceInfo)
            throws APIException, IOException {
            
            // With no provider no metadata is served, and the caller forwards the request.
            if (itsMetadataProvider == null)
                return false;
            else
                return itsMetadataProvider.getMetadata(request, response, serviceInfo);
        }
        
        @Override
        public String toString() {
            // Keeps the text after the last '$' of the binary name, so
            // "ServiceDispatcher$DefaultDispatchRequestHandler" prints as
            // "DefaultDispatchRequestHandler" in ServiceInfo.toString.
            return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('$')+1);
        }
    }

    /** 
     * Requests wsdl or policy. Not forwarding the request.
     */     
    private class WsdlOrPolicyRequestHandler implements IRequestHandler {
        
        public void handle(HttpServletRequest request, 
                           HttpServletResponse response, 
                           ServiceInfo serviceInfo, 
                           boolean shouldCheckForRev,
                           LocateServiceExtraResults extraResults)
                           throws APIException, IOException {
            // A fresh provider is made per request, and the method is not checked: any request
            // with a wsdl or policy query gets the document.
            WsdlOrPolicyProvider provider = new WsdlOrPolicyProvider();
            if (provider.getMetadata(request, response, serviceInfo) == false) {
                // Any other request on this entry gets 403 with no body; such entries exist only
                // to serve metadata and never forward.
                response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            }
        }
        
        @Override
        public String toString() {
            return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('$')+1);
        }
    }
    
    /** 
     * Request not forwarded
     */     
    private class ForbiddenRequestHandler implements IRequestHandler {
        public void handle(HttpServletRequest request, 
                           HttpServletResponse response, 
                           ServiceInfo serviceInfo, 
                           boolean shouldCheckForRev,
                           LocateServiceExtraResults extraResults)
                           throws APIException, IOException {
            // Only the status is set, with no body. buildDispatchTables maps the base path of each
            // REST access point here, so those services are reached only through matcher URLs.
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        }
        
        @Override
        public String toString() {
            return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('$')+1);
        }
    }
    
    /**
     * REST application.wadl
     */
    private class WadlRequestHandler extends AbstractMetadataProvider implements IRequestHandler {

        public void handle(HttpServletRequest request, 
                           HttpServletResponse response, 
                           ServiceInfo serviceInfo, 
                           boolean shouldCheckForRev,
                           LocateServiceExtraResults extraResults)
                           throws APIException, IOException {
            // Goes through the shared template, which picks the content type and does the snoop
            // logging, while generateDescriptionLanguage writes the WADL.
            getServiceDescriptionLanguage(request, response, serviceInfo.getAccessPointNode());
        }
        
        protected void generateDescriptionLanguage(HttpServletRequest request, AccessPointNode node, OutputStream out) throws APIException {
            // Writes the full WADL of the access point, unfiltered; OPTIONS filtering is done
            // separately by RestOptionsRequestHandler.
            WadlTask.generateAccessPointWadl(node, out);
        }
        
        @Override
        public String toString() {
            return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('$')+1);
        }
    }
        
    /**
     * REST HEAD processing. We invoke the "GET" handler and then do not return any content to the user agent.
     */    
    private static class RestHeadRequestHandler implements IRequestHandler {

        /**
         * The ServiceInfo of the matching GET operation, found by doRestHead. handle ignores its
         * own serviceInfo argument, which is the wrapper with a null access point and operation,
         * and forwards this one.
         */
        private ServiceInfo itsServiceInfo;

        public RestHeadRequestHandler(ServiceInfo serviceInfo) {
            itsServiceInfo = serviceInfo;
        }

        public void handle(HttpServletRequest request, 
                           HttpServletResponse response, 
                           ServiceInfo serviceInfo, 
                           boolean shouldCheckForRev,
                           LocateServiceExtraResults extraResults)
            throws APIException, IOException {
            
            // Reports GET so the forwarded call runs the GET operation; every other request
            // property is delegated to the original request.
            class HeadRequest extends HttpServletRequestWrapper {
                
                public HeadRequest(HttpServletRequest request) {
                    super(request);
                }
                
                @Override
                public String getMethod() {
                    return "GET";
                }
            }
            
            // Status and headers still reach the real response, but the body goes to a
            // NullServletOutputStream and any declared length is replaced by 0.
            class HeadResponse extends HttpServletResponseWrapper {
                
                /**
                 * One discarding stream per response wrapper, returned on every getOutputStream
                 * call.
                 */
                private ServletOutputStream itsOutputStream = new NullServletOutputStream();
                
                public HeadResponse(HttpServletResponse response) {
                    super(response);
                }
                
                public void setContentLength(int value) {
                    super.setContentLength(0);
                }
                
                public ServletOutputStream getOutputStream() throws IOException {
                    return itsOutputStream;
                }
            }
            
            // Runs the GET handler with the wrapped request and response. For application.wadl
            // this is a WadlRequestHandler, whose document is written into the discarding stream.
            itsServiceInfo.getHandler().handle(
                new HeadRequest(request), 
                new HeadResponse(response), 
                itsServiceInfo, 
                shouldCheckForRev,
                extraResults);
        }
    }
    
    /**
     * REST OPTIONS processing
     */
    private static class RestOptionsRequestHandler implements IRequestHandler {

        public void handle(HttpServletRequest request, 
                           HttpServletResponse response, 
                           ServiceInfo serviceInfo, 
                           boolean shouldCheckForRev,
                           LocateServiceExtraResults extraResults)
            throws APIException, IOException {
            
            // The whole WADL is generated into an in-memory buffer with 5 KB chunks and parsed
            // into a DOM so it can be pruned for the requested path.
            ChunkByteArrayOutputStream bos = new ChunkByteArrayOutputStream(5 * 1024);
            WadlTask.generateAccessPointWadl(serviceInfo.getAccessPointNode(), bos);
            Document wadlDoc = DomUtilInternal.createDocument(bos.tranferContent());
            
            // For a path info of "/shop/items/3" and an access point path "shop" (length 4),
            // substring(5) gives "/items/3". The path info must be at least prefixLen + 1
            // characters long, or substring throws.
            String pathInfo = ServiceDispatcher.getPathInfo(request.getRequestURI());
            int prefixLen = serviceInfo.getAccessPointNode().relativeRuntimePath().length();
            String relPath = pathInfo.substring(prefixLen + 1);  // + 1 for the missing '/'

            StringBuilder debug = REST_DEBUG_DISPATCH ? new StringBuilder(1024) : null;
            
            try {
                // filterWadlForPath prunes the document to the resources for relPath and returns
                // false when none match, in which case the answer is 404 with no body.
                if (WadlTask.filterWadlForPath(wadlDoc, relPath, debug)) {
                    // The filtered document is serialised as UTF-8, and the content length is set
                    // from the byte count before the bytes are written.
                    byte[] result = DomUtil.toString(wadlDoc).getBytes("UTF-8");
                    response.setContentType("application/vnd.sun.wadl+xml; charset=utf-8");
                    response.setStatus(HttpServletResponse.SC_OK);
                    response.setContentLength(result.length);
                    response.getOutputStream().write(result);
                }
                else
                    response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            }
            catch(APIException e) {
                // APIExceptions pass through unchanged, while any other exception, from parsing,
                // filtering or encoding, is wrapped with the generic EXCEPTION message. The trace
                // is logged in finally, also on failure.
                throw e;
            }
            catch(Exception e) {
               throw new APIException(e, ApplicationMessages.EXCEPTION);
            }
            finally {
                if (debug != null)
                    Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {debug});
            }
        }
    }

    /**
     * Endpoint matcher creating the intermediary's exceptions and parameter instances.
     */    
    private static class IntermediaryEndpointMatcher extends EndpointMatcher<ServiceInfo, ParamInstance> {

        /**
         * Used when a URI matches more than one registered endpoint; the client error names both
         * the endpoint and the URI.
         */
        protected Exception createAmbiguousRestInvocationException(String endpoint, String uri) {
            return new APIClientException(RuntimeMessages.AMBIGUOUS_REST_INVOCATION, endpoint, uri);
        }
        
        @Override
        protected ParamInstance createParameter(String name, String value) {
            // Each captured template value becomes a ParamInstance, and the list comes back
            // through MatchResult.getParameters.
            return new ParamInstance(name, value);
        }
    }

    /**
     * Defines information about how to find a service
     */
    public static class ServiceInfo {
        
        /**
         * Null only in the wrapper ServiceInfo that doRestHead builds for HEAD requests.
         */
        private AccessPointNode itsAccessPointNode;
        /**
         * Null for access-point-level entries (metadata, forbidden, default dispatch) and for
         * OPTIONS results; set for per-operation entries.
         */
        private SvcOperation itsSvcOperation;
        /**
         * Mutable through setHandler; it decides what happens to the located request and whether
         * canHandleServiceInvocations returns true.
         */
        private IRequestHandler itsHandler;
        
        public ServiceInfo(
            AccessPointNode accessPointNode,
            SvcOperation svcOperation,
            IRequestHandler handler) {
            
            itsAccessPointNode = accessPointNode;
            itsSvcOperation = svcOperation;
            itsHandler = handler;
        }
        
        public AccessPointNode getAccessPointNode() {
            return itsAccessPointNode;
        }
        
        public SvcOperation getSvcOperation() {
            return itsSvcOperation;
        }
        
        public IRequestHandler getHandler() {
            return itsHandler;
        }
        
        public void setHandler(IRequestHandler handler) {
            itsHandler = handler;
        }
        
        /**
         * Returns null when there is no operation, no REST operation or no request element.
         * Otherwise it gives one media type per request representation, which can be an empty
         * array, unlike getOutputMediaTypes.
         */
        public MediaType[] getInputMediaTypes() throws APIException {
            
            RestOperation op = itsSvcOperation == null ? null : itsSvcOperation.getRestOperation();
            if (op == null)
                return null;
                
            RestRequest request = op.getRequest();
            if (request == null)
                return null;
            
            List<MediaType> tmp = new ArrayList<MediaType>();
            for(Iterator<?> iter=BaseUtil.iterator(request.getRepresentations()); iter.hasNext(); )
                tmp.add(((RestRepresentation) iter.next()).fetchMediaType());

            return tmp.toArray(new MediaType[tmp.size()]);
        }
        
        /**
         * Collects the representations of all responses in order, so two responses with one
         * representation each give two entries. It returns null instead of an empty array when
         * none are found, including when there is no operation or REST operation.
         */
        public MediaType[] getOutputMediaTypes() throws APIException {
            RestOperation op = itsSvcOperation == null ? null : itsSvcOperation.getRestOperation();
            if (op == null)
                return null;
                
            List<MediaType> tmp = new ArrayList<MediaType>();
            List<?> responses = op.getResponses();
            for(int i = 0, len = BaseUtil.size(responses); i < len; i++) {
                for(Iterator<?> iter=BaseUtil.iterator(((RestResponse) responses.get(i)).getRepresentations()); iter.hasNext(); ) {
                    RestRepresentation rep = (RestRepresentation) iter.next();
                    tmp.add(rep.fetchMediaType());
                }
            }
                
            if (tmp.isEmpty())
                return null;
            
            return tmp.toArray(new MediaType[tmp.size()]);
        }
        
        @Override
        public String toString() {
            // first tracks whether a ", " separator is needed before the next part. If reading the
            // operation key name, mangled name or key id throws, the exception text is appended,
            // the remaining parts are skipped, and the closing ']' is still added.
            int startSize = 128;
            StringBuilder b = new StringBuilder(startSize);
            b.append("ServiceInfo [");
            boolean first = true;

            try {

                if (itsAccessPointNode != null) {
                    b.append("AccessPoint=").append(itsAccessPointNode.getKeyName());
                    first = false;
                }
                if (itsSvcOperation != null) {
                    if (first == false)
                        b.append(", ");
                    b.append("operationName=").append(itsSvcOperation.getKeyName());
                    b.append(", operationMangledName=").append(itsSvcOperation.fetchMangledName());
                    b.append(", keyid=").append(itsSvcOperation.getKeyID());
                    first = false;
                }
                if (first == false)
                    b.append(", ");
                b.append("handler=").append(itsHandler);

            }
            catch (APIException e) {
                b.append(e);
            }

            b.append(']');
            return b.toString();
        }

    }
    
    /**
     * Extra information returns when locating a service. 
     */
    public static class LocateServiceExtraResults {
        
        /**
         * Filled by doLocateRestService from the matcher, even when the status is not SUCCESS; a
         * map lookup leaves it unchanged. DefaultDispatchRequestHandler passes it on to the
         * forwarded HttpRequest.
         */
        private List<ParamInstance> itsParamInstances;
        
        public List<ParamInstance> getParamInstances() {
            return itsParamInstances;
        }
        
        public void setParamInstances(List<ParamInstance> value) {
            itsParamInstances = value;
        }
        
        @Override
        public String toString() {
            StringBuilder b = new StringBuilder(128);
            b.append("[LocateServiceExtraResults:");
            b.append(" paramInstances=").append(itsParamInstances);
            b.append("]");
            return b.toString();
        }
    }
    
    /**
     * Locate service parameters. Note that the service can be located using a servlet request or specific parameters.
     */
    public static class LocateServiceParams {
        
        /**
         * Null when the params are built from a path alone; getMethod and getHeaders then return
         * null, and getTransportName falls back to the explicit name.
         */
        private HttpServletRequest itsServletRequest;
        private String itsTransportName;
        /**
         * When non-empty, doLocateNonRestService builds an AccessPointKeyExt that matches entries
         * on any of these transports, and the single transport name is ignored.
         */
        private String itsTransportNames[];
        /**
         * For the map lookup a leading '/' is stripped, while the REST matcher receives the path
         * as is, after the transport name and '_'.
         */
        private String itsPath;
        /**
         * Kept as text; it is parsed to an Integer when the key is built, and a blank or
         * non-numeric value counts as no revision.
         */
        private String itsRevision;
        /**
         * When false, the lookup key ignores revisions entirely during equals.
         */
        private boolean itsRevMustMatch; // defaults to false
        private LocateServiceExtraResults itsExtraResults;

        /**
         * Without a servlet request the method is null, so REST matching has no method to compare.
         */
        public LocateServiceParams(String path) {
            itsPath = path;
        }

        public LocateServiceParams(
               HttpServletRequest servletRequest,
               String path,
               String revision,
               boolean mustMatchRev,
               LocateServiceExtraResults extraResults) {
            
            itsServletRequest = servletRequest;
            itsPath = path;
            itsRevision = revision;
            itsRevMustMatch = mustMatchRev;
            itsExtraResults = extraResults;
        }
        
        public HttpServletRequest getServletRequest() {
            return itsServletRequest;
        }
        
        public void setServletRequest(HttpServletRequest servletRequest) {
            itsServletRequest = servletRequest;
        }
        
        public String getMethod() {
            if (itsServletRequest == null)
                return null;
            return itsServletRequest.getMethod();
        }
        
        /**
         * An explicit name wins over the request scheme: set to "https" on an "http" request, it
         * returns "https".
         */
        public String getTransportName() {
            if (itsTransportName != null)
                return itsTransportName;
            if (itsServletRequest == null)
                return null;
            return itsServletRequest.getScheme();
        }
        
        public void setTransportName(String value) {
            itsTransportName = value;
        }
        
        public String[] getTransportNames() {
            return itsTransportNames;
        }
        
        public void setTransportNames(String[] value) {
            itsTransportNames = value;
        }
        
        public String getPath() {
            return itsPath;
        }
        
        public void setPath(String value) {
            itsPath = value;
        }
        
        public String getRevision() {
            return itsRevision;
        }
        
        public void setRevision(String value) {
            itsRevision = value;
        }
        
        public boolean getRevMustMatch() {
            return itsRevMustMatch;
        }
        
        public void setRevMustMatch(boolean value) {
            itsRevMustMatch = value;
        }
        
        public LocateServiceExtraResults getExtraResults() {
            return itsExtraResults;
        }
        
        public void setExtraResults(LocateServiceExtraResults value) {
            itsExtraResults = value;
        }

        /**
         * Used for Content-Type and Accept when matching REST endpoints; null without a servlet
         * request.
         */
        public Enumeration<?> getHeaders(String name) {
            if (itsServletRequest == null)
                return null;
            return itsServletRequest.getHeaders(name);
        }
    }
    
    /**
     * Note: All non-successful result are an error, but the type of error can provide useful insight 
     * on the most probable cause.
     */
    public enum LocateServiceStatus { 
        /**
         * Service found 
         */
        SUCCESS, 
        /**
         * The URL is unknown. The path is wrong.
         */
        INVALID_URL, 
        /**
         * The method is wrong (eg POST for a GET)
         */
        INVALID_METHOD, 
        /**
         * The media type is wrong (eg JSON for a XML)
         */
        INVALID_MEDIA_TYPE, 
        /**
         * The accept header matches no outgoing values, and thus, the operation can't produce an acceptable response 
         */
        MEDIA_TYPE_NOT_ACCEPTABLE
    }
    
    /**
     * The locate service result.
     */
    public static class LocateServiceResult {

        /**
         * Both lookup paths set it; a service info can be present even when the status is not
         * SUCCESS, because the REST path stores the match context before checking the status.
         */
        private LocateServiceStatus itsStatus;
        private ServiceInfo itsServiceInfo;

        public LocateServiceStatus getStatus() {
            return itsStatus;
        }

        public void setStatus(LocateServiceStatus value) {
            itsStatus = value;
        }

        public ServiceInfo getServiceInfo() {
            return itsServiceInfo;
        }

        public void setServiceInfo(ServiceInfo value) {
            itsServiceInfo = value;
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder(32);
            b.append("LocateServiceResult [");
            b.append(" status=").append(itsStatus);
            if (itsServiceInfo != null)
                b.append(", serviceInfo=").append(itsServiceInfo);
            b.append("]");
            return b.toString();
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    // Static methods
    ///////////////////////////////////////////////////////////////////////////////////

    private static final MediaType WADL_MEDIA_TYPES[] = { new MediaType("application/vnd.sun.wadl+xml") };
    
    /**
     * Null before start and after stop. CallBack replaces it with a fresh instance that has no
     * tables, so the next lookup rebuilds them from the current configuration.
     */
    private static ServiceDispatcher itsInstance;
    
    /**
     * Kept so that stop can unregister the same callback object it registered.
     */
    private static CallBack itsCallBack;
    
    /**
     * Creates the ServiceDispatcher and registers for configuration changes.
     * The dispatch tables are built lazily, when needed.
     */
    public static void start() throws APIException {
        // The callback is registered before the instance exists; lookups made in between throw
        // IllegalStateException.
        itsCallBack = new CallBack();
        Shared.designConfigMgr().register(null, itsCallBack);
        itsInstance = new ServiceDispatcher();
    }
    
    public static void stop() {
        // Cleared first, so lookups fail with IllegalStateException from then on; a failure to
        // unregister is only logged.
        itsInstance = null;
        try {
            Shared.designConfigMgr().unregister(null, itsCallBack);
        }
        catch(APIException e) {
            Log.log(e);
        }
    }
    
    /**
     * General method doing multiple lookups.
     */
    public static LocateServiceResult locateService(LocateServiceParams params) throws APIException {
        // The field can be cleared by stop or replaced by CallBack at any moment; reading it once
        // means the null check and the call use the same instance.
        ServiceDispatcher x = itsInstance; // copy so that we do not get a null pointer exception
        if (x == null)
            throw new IllegalStateException("Service dispatcher not initialized");
        return x.doLocateService(params);
    }

    /**
     * SOAP, WSDL, http POST service, etc. 
     */
    public static LocateServiceResult locateNonRestService(LocateServiceParams params) throws APIException {
        ServiceDispatcher x = itsInstance; // copy so that we do not get a null pointer exception
        if (x == null)
            throw new IllegalStateException("Service dispatcher not initialized");
        return x.doLocateNonRestService(params);
    }

    /**
     * look up with item keys.
     */
    public static AccessPointNode locateAccessPoint(
            String transportName, 
            String accessPointUniqueKey,
            Integer accessPointRevision)
            throws APIException {

        ServiceDispatcher x = itsInstance; // copy so that we do not get a null pointer exception
        if (x == null)
            throw new IllegalStateException("Service dispatcher not initialized");
        return x.doLocateAccessPoint(transportName, accessPointUniqueKey, accessPointRevision);
    }
    
    /**
     * Whether we can call for specific rev. 
     */
    public static boolean canCallSpecificAPRevs() throws APIException {
        ServiceDispatcher x = itsInstance; // copy so that we do not get a null pointer exception
        if (x == null)
            throw new IllegalStateException("Service dispatcher not initialized");
        return x.doCanCallSpecificAPRevs();
    }

    /** 
     * Returns false if the service info is for wsdl, for example
     */ 
    public static boolean canHandleServiceInvocations(ServiceInfo sdi) {
        // Only DefaultDispatchRequestHandler forwards invocations. WSDL or policy, WADL,
        // forbidden, OPTIONS and HEAD entries return false, including the HEAD wrapper, even
        // though it forwards a GET.
        return sdi.getHandler() instanceof DefaultDispatchRequestHandler;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Non static methods
    ///////////////////////////////////////////////////////////////////////////////////

    protected Boolean itsCanCallSpecificAPRevs; // null until computed
    
    /**
     * Caches revision-less lookups under "transport$uniqueKey", for example "https$orders"; it
     * lives only as long as this instance, so a configuration change drops it along with the
     * instance.
     */
    private Map<String, AccessPointNode> itsAccessPointMap = new ConcurrentHashMap<String, AccessPointNode>();

    /**
     * Assigned only at the end of buildDispatchTables, after the matcher is complete, so a
     * non-null value means both tables are ready.
     */
    private Map<AccessPointKey, ServiceInfo> itsServiceInfoMap; // Null means it needs to be recomputed
    /**
     * Replaced at the start of each build and queried by doLocateRestService and doRestHead.
     */
    private IntermediaryEndpointMatcher itsRestEndpointsMatcher;
    
    /**
     * Instances are made only by start and CallBack; tables stay empty until the first lookup.
     */
    private ServiceDispatcher() {
    }

    /**
     * The main look up method
     */
    private LocateServiceResult doLocateService(LocateServiceParams params) throws APIException {
        // The REST matcher is consulted only when the map lookup fails. The base path of a REST
        // access point is in the map with a ForbiddenRequestHandler, so that exact path returns
        // SUCCESS with a 403 handler.
        LocateServiceResult result = doLocateNonRestService(params);
        if (result.getStatus() != LocateServiceStatus.SUCCESS)
            result = doLocateRestService(params);
        return result;
    }

    private LocateServiceResult doLocateNonRestService(LocateServiceParams params) throws APIException {
        // Lazy build. initDispatchTables is synchronized and buildDispatchTables checks again
        // under the lock, so concurrent first lookups build only once.
        if (itsServiceInfoMap == null)
            initDispatchTables();
                
        // A requested revision is honoured only when the product settings allow calling specific
        // revisions; otherwise the key has no revision and finds the active entry.
        String rev = canCallSpecificAPRevs() ? params.getRevision() : null;
            
        String path = params.getPath();
        // Map keys are stored without a leading slash, so "/shop" is looked up as "shop"; a blank
        // path is left unchanged.
        if (BaseUtil.isBlank(path) == false && path.charAt(0) == '/')
            path = path.substring(1);

        AccessPointKey key;
        // Lookup with AccessPointKeyExt works because HashMap calls equals on the lookup key, and
        // AccessPointKeyExt.equals hands the comparison to the stored plain key, which checks the
        // transport list.
        String transportsNames[] = params.getTransportNames();
        if (transportsNames == null || transportsNames.length == 0)
            key = new AccessPointKey(params.getTransportName(), path, rev);
        else
            key = new AccessPointKeyExt(transportsNames, path, rev);

        // Stored keys always require a revision match, so this flag on the lookup key alone
        // decides whether revisions are compared.
        key.setMustMatchRev(params.getRevMustMatch());
        
        // An active entry is stored with a null revision, so lookup ("http", "shop", null) finds
        // it; with revision "3" and revision calling enabled, only the entry keyed with revision
        // number 3 matches.
        ServiceInfo info = itsServiceInfoMap.get(key);
        LocateServiceResult result = new LocateServiceResult();
        result.setServiceInfo(info);
        result.setStatus(info == null ? LocateServiceStatus.INVALID_URL : LocateServiceStatus.SUCCESS);

        return result;
    }

    private LocateServiceResult doLocateRestService(LocateServiceParams params) throws APIException {
        if (itsServiceInfoMap == null)
            initDispatchTables();

        StringBuilder debug = REST_DEBUG_DISPATCH ? new StringBuilder(1024) : null;

        try {
            EndpointMatcher.MatchResult matchResult;

            // The matcher URI is the transport name, '_' and the path; for transport "https" and
            // path "/shop/items/3" it is "https_/shop/items/3", the same form used when
            // populating.
            matchResult = itsRestEndpointsMatcher.match(
                params.getMethod(),
                params.getTransportName() + "_" + params.getPath(),
                params.getHeaders("Content-Type"),
                params.getHeaders("Accept"),
                debug);
    
            // The captured parameters are stored whatever the status, so a caller that passed
            // extraResults always gets the list from this match.
            if (params.getExtraResults() != null)
                params.getExtraResults().setParamInstances(matchResult.getParameters());
    
            LocateServiceResult result = new LocateServiceResult();
    
            result.setServiceInfo((ServiceInfo) matchResult.getContext());
    
            switch(matchResult.getStatus()) {
                case SUCCESS:
                    result.setStatus(LocateServiceStatus.SUCCESS);
                    break;
                // For an unknown URL, OPTIONS still gets an answer through doRestOptions, a WADL
                // filtered for the path that may itself end in 404; any other method gets
                // INVALID_URL.
                case INVALID_URL:
                    if ("OPTIONS".equals(params.getMethod()))
                        doRestOptions(params, result);
                    else
                        result.setStatus(LocateServiceStatus.INVALID_URL);
                    break;
                case INVALID_METHOD:
                    // For a known URL with the wrong method, OPTIONS gets the filtered WADL and
                    // HEAD is retried as GET; any other method gets INVALID_METHOD.
                    if ("OPTIONS".equals(params.getMethod()))
                        doRestOptions(params, result);
                    else if ("HEAD".equals(params.getMethod()))
                        doRestHead(params, debug, result);
                    else
                        result.setStatus(LocateServiceStatus.INVALID_METHOD);
                    break;
                case INVALID_MEDIA_TYPE:
                    result.setStatus(LocateServiceStatus.INVALID_MEDIA_TYPE);
                    break;
                case MEDIA_TYPE_NOT_ACCEPTABLE:
                    result.setStatus(LocateServiceStatus.MEDIA_TYPE_NOT_ACCEPTABLE);
                    break;
                default:
                    // Covers any matcher status not mapped above.
                    throw new InternalErrorException("Unexpected status=" + matchResult.getStatus());
            }
            
            return result;
        }
        catch(APIException e) {
            // APIExceptions pass through unchanged, while others, including the
            // InternalErrorException from doRestOptions when it is not an APIException, are
            // wrapped with the generic EXCEPTION message.
            throw e;
        }
        catch(Exception e) {
           throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
        finally {
            // The trace is logged only when something was recorded, also when the lookup failed.
            if (debug != null && debug.length() > 0)
                Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {debug});
        }
    }

    /**
     * Picks the access point whose relative path is the longest plain prefix of the request path.
     * For "shop/items/3" with candidates "shop" and "shop/items" it picks "shop/items";
     * "shopping/x" would also match "shop".
     */
    private void doRestOptions(LocateServiceParams params, LocateServiceResult result) throws APIException {
        String restPath = params.getPath();
        if (restPath.startsWith("/"))
            restPath = restPath.substring(1);
        
        // Find the access point with the longest path matching this path

        List<AccessPointNode> accessPoints = new ArrayList<AccessPointNode>();
        // Lists access points with an empty AccessPointNode template, as buildDispatchTables does;
        // the disabled flag and REST type are not checked here.
        Shared.runtimeConfigMgr().find(new AccessPointNode(), accessPoints);

        AccessPointNode matchingNode = null;
        for(AccessPointNode node : accessPoints) {
            String path = node.relativeRuntimePath();
            if (restPath.startsWith(path)) { 
                if (matchingNode == null || path.length() > matchingNode.relativeRuntimePath().length())
                    matchingNode = node;
            }
        }
        
        // No prefix match is reported as an internal error rather than a client status.
        if (matchingNode == null)
            throw new InternalErrorException("Failed to find the Access Point that matches path " + restPath);

        // No operation is set; the OPTIONS handler works only from the access point and the
        // request path.
        ServiceInfo serviceInfo = new ServiceInfo(matchingNode, null, new RestOptionsRequestHandler());
        result.setServiceInfo(serviceInfo);
        result.setStatus(LocateServiceStatus.SUCCESS);
    }

    // For HEAD requests, we find the corresponding GET and we generate a result just like if we were performing a GET request.
    private void doRestHead(LocateServiceParams params, StringBuilder debug, LocateServiceResult result) throws Exception {
        // Matches the same URI and headers again with GET. Any failure status is passed straight
        // through, with no further OPTIONS or HEAD fallback.
        EndpointMatcher.MatchResult matchResult = itsRestEndpointsMatcher.match(
            "GET",
            params.getTransportName() + "_" + params.getPath(),
            params.getHeaders("Content-Type"),
            params.getHeaders("Accept"),
            debug);
        
        switch(matchResult.getStatus()) {
            case SUCCESS:
                // The wrapper has no access point or operation; the GET ServiceInfo is held inside
                // RestHeadRequestHandler and used when it handles the request.
                result.setServiceInfo(new ServiceInfo(null, null, new RestHeadRequestHandler((ServiceInfo) matchResult.getContext())));
                result.setStatus(LocateServiceStatus.SUCCESS);
                break;
            case INVALID_URL:
                result.setStatus(LocateServiceStatus.INVALID_URL);
                break;
            case INVALID_METHOD:
                result.setStatus(LocateServiceStatus.INVALID_METHOD);
                break;
            case INVALID_MEDIA_TYPE:
                result.setStatus(LocateServiceStatus.INVALID_MEDIA_TYPE);
                break;
            case MEDIA_TYPE_NOT_ACCEPTABLE:
                result.setStatus(LocateServiceStatus.MEDIA_TYPE_NOT_ACCEPTABLE);
                break;
            default:
                throw new InternalErrorException("Unexpected status=" + matchResult.getStatus());
        }
    }

    /**
     * Synchronized on the instance, like buildDispatchTables, which runs on the same thread and so
     * reenters the same lock; non-API exceptions are wrapped with the generic EXCEPTION message.
     */
    private synchronized void initDispatchTables() throws APIException {
        try {
            buildDispatchTables();
        }
        catch(APIException e) {
            throw e;
        }
        catch(Exception e) {
           throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }

    /**
     * Registers the application.wadl URL and the REST URL of each operation of the
     * access point in the REST matcher. Only done when the service group has an active revision.
     */
    private void populateRestUrlsMetadata(AccessPointNode node, StringBuilder debug) throws Exception {
        
        // Service groups without an active revision get no REST URLs at all, not even
        // application.wadl.
        if (BaseUtil.isBlank(node.getSvcGroup().getActiveRevision()))
            return;
        
        if (debug != null) {
            if (debug.length() > 0)
                debug.append("\n");
            debug.append("---> ").append(node.getKeyName());
        }
        
        {
            // The WADL URI is the transport name, "_/" and the access point path joined with
            // "application.wadl", in the same form doLocateRestService builds for lookups.
            String uri = node.getTransport().fetchTransportName() + "_/" + 
                Util.joinUrlParts(node.relativeRuntimePath(), "application.wadl");
            ServiceInfo info = new ServiceInfo(node, null, new WadlRequestHandler());
            // Registered for GET only, with no input media types, the WADL media type as the only
            // output type and no template defaults.
            itsRestEndpointsMatcher.populate("GET", uri, null, WADL_MEDIA_TYPES, info, null, debug);
        }
        
        // An access point without operations exposes only its application.wadl.
        if (node.getSvcOps() == null)
            return;
        
        for(SvcOperation svcOp : (Iterable<SvcOperation>) node.getSvcOps()) {

            RestOperation restOp = svcOp.getRestOperation();
            
            if (debug != null) {
                if (debug.length() > 0)
                    debug.append('\n');
                debug.append("---> ").append(node.getKeyName()).append(':').append(svcOp.getKeyName());
            }
            
            // Each operation gets its own ServiceInfo with a DefaultDispatchRequestHandler that
            // has no metadata provider, so ?wsdl and ?policy are never answered on REST URLs.
            populateRestUrlsMetadata(
                node,
                restOp, 
                new ServiceInfo(node, svcOp, new DefaultDispatchRequestHandler(null)),
                debug);
        }
    }

    private void populateRestUrlsMetadata(AccessPointNode node, RestOperation restOp, ServiceInfo serviceInfo, StringBuilder debug) throws Exception {
        StringBuilder path = new StringBuilder(64);

        List<String> defaults = new ArrayList<String>();
            
        // Constant fragments are appended as they are, and TEMPLATE parameters as "{" + name and
        // regex + "}". Parameters of other styles add nothing to the path, so a constant "items"
        // followed by a template parameter gives "items/{...}".
        for(RestUrlFragmentOrParam option : (Iterable<RestUrlFragmentOrParam>) restOp.getUrlFragmentOrParams()) {
            if (option.getConstant() != null) {
                Util.joinUrlParts(path, option.getConstant());
            } 
            else if (option.getParam().getStyle() == RestParamStyle.TEMPLATE) {
                RestParam param = option.getParam();
                Util.joinUrlParts(path, '{'+ param.getParamNameAndRegex()+'}');
                // One default per template placeholder, in path order and possibly null, handed to
                // the matcher alongside the URI.
                defaults.add(param.getDefault());
            }
        }
        
        // Prefixed like the WADL URI, with the transport name, "_/" and the access point path,
        // then joined with the template path.
        String uri = Util.joinUrlParts( 
            node.getTransport().fetchTransportName() + "_/" + node.relativeRuntimePath(), 
            path.toString());
        // The operation's own HTTP method and its request and response media types decide which
        // requests match; the ServiceInfo is returned as the match context.
        itsRestEndpointsMatcher.populate(restOp.getMethod(), uri, serviceInfo.getInputMediaTypes(), serviceInfo.getOutputMediaTypes(), serviceInfo, defaults, debug);
    }

    /**
     * populate the map with the specified key and details
     */
    private void populateServiceInfoMap(boolean overwrite, ServiceInfo info, String path, Map<AccessPointKey, ServiceInfo> dispatchMap) throws APIException {

        // An entry is stored under up to two keys: a revision-less key when the node is the active
        // revision, and a key with the group's revision number when revision calling is enabled.
        AccessPointNode node = info.getAccessPointNode();
        Transport transport = node.getTransport();

        // when looking for the active one, the key has no rev number.
        if (node.fetchIsActiveRevision()) {
            // The cast picks the Integer constructor, because a bare null would be ambiguous
            // between the Integer and String overloads.
            AccessPointKey key = new AccessPointKey(transport.fetchTransportName(), path, (Integer)null);
                
            // With overwrite false an existing entry is kept, so an operation entry never replaces
            // an access-point entry already registered at the same key.
            if (overwrite || dispatchMap.containsKey(key) == false)
                dispatchMap.put(key, info);
        }
            
        if (canCallSpecificAPRevs()) {
            // we can specifically call for revisions
            AccessPointKey key = new AccessPointKey(transport.fetchTransportName(), path, node.getSvcGroup().getRevisionNumber());
                
            if (overwrite || dispatchMap.containsKey(key) == false)
                dispatchMap.put(key, info);
        }
    }
    
    /**
     * Only used to populate for WSDL/service descriptions and operations (not for REST service URLs)
     */
    private void populateServiceInfoMap(AccessPointNode node, String path, Map<AccessPointKey, ServiceInfo> dispatchMap) throws APIException {
        
        // Check if the service definition has the same transport. If not, then create special dispatcher.
        
        WsdlOrPolicyProvider metaDataProvider = null;
        // The description URL's protocol is compared with the node's transport. If they match, the
        // main entry serves ?wsdl and ?policy itself; if they differ, a metadata-only entry is
        // keyed by the URL protocol.
        String endPoint = AccessPointTask.serviceDescriptionLanguageUrl(node);
        if (endPoint != null) {
            try {
                URL url = new URL(endPoint);
                if (node.getTransport().fetchTransportName().equals(url.getProtocol())) 
                    metaDataProvider = new WsdlOrPolicyProvider();
                else {
                    ServiceInfo info = new ServiceInfo(node, null, new WsdlOrPolicyRequestHandler());
                    AccessPointKey key = new AccessPointKey(url.getProtocol(), path, (Integer)null);
                    // Put without a revision and unconditionally, so for a node on https with an
                    // http description URL the key ("http", path, null) always gets the metadata
                    // entry.
                    dispatchMap.put(key, info);
                }
            }
            catch(MalformedURLException e) {
                // A malformed description URL is logged, and the access point is still registered
                // without a metadata provider.
                Log.log(new APIException(e, ApplicationMessages.MALFORMED_URL_EX));
            }                        
        }
        
        // Overwrite is true, so this access-point entry replaces whatever an earlier node stored
        // at the same keys.
        populateServiceInfoMap(true, new ServiceInfo(node, null, new DefaultDispatchRequestHandler(metaDataProvider)), path, dispatchMap);
        
        // Runs after the main entry is stored, so the loop hole can attach a metadata provider to
        // an existing DefaultDispatchRequestHandler instead of adding a new entry.
        openWsdlLoopHole(node, path, dispatchMap);

        // Each operation is also reachable at the access point path followed by its HTTP location,
        // without overwriting existing keys.
        if (node.getXmlProcessor()._getSupportsUniqueKeyInfo()) { 
            
            for(Iterator<?> keys=BaseUtil.iterator(node.getSvcOps()); keys.hasNext(); ) {
                SvcOperation svcOp = (SvcOperation) keys.next();
                populateServiceInfoMap(false, new ServiceInfo(node, svcOp, new DefaultDispatchRequestHandler(null)), path + svcOp.getHttpLocation(), dispatchMap);
            }
        }
    }
    
    /** 
     * Makes the wsdl or policy reachable on the other of http/https. Only done if there is only one active version.
     */
    private void openWsdlLoopHole(AccessPointNode node, String path, Map<AccessPointKey, ServiceInfo> dispatchMap) throws APIException {
    
        // Only the active revision is considered, and then only when exactly one active access
        // point shares this unique key; with two or more the loop returns early.
        if (node.fetchIsActiveRevision() == false)
            return;
        
        // Check if we have exactly one active AP with this unique key
        AccessPointNode tmp = new AccessPointNode();
        tmp.setUniqueKey(node.getUniqueKey());

        List<AccessPointNode> accessPoints = new ArrayList<AccessPointNode>();
        Shared.runtimeConfigMgr().find(tmp, accessPoints);

        int count = 0;
        for(Iterator<AccessPointNode> iter=accessPoints.iterator(); iter.hasNext();) {
            AccessPointNode currNode = iter.next();
        
            if (currNode.fetchIsActiveRevision())
                if (++count > 1)
                    return;
        }
    
        if (count != 1)
            return;

        String endPoint = AccessPointTask.serviceDescriptionLanguageUrl(node);
        if (endPoint == null)
            return;
        // The other transport is chosen from the URL text: a URL starting with "https" gives
        // "http", and any other URL, including a non-HTTP scheme, gives "https".
        String transport = endPoint.startsWith("https") ? "http" : "https";
        AccessPointKey key = new AccessPointKey(transport, path, (Integer)null);

        ServiceInfo value = dispatchMap.get(key);
        // With no entry on the other transport a metadata-only entry is added; otherwise the
        // existing handler gets a provider so its GET ?wsdl and ?policy requests are answered.
        if (value == null)
            dispatchMap.put(key, new ServiceInfo(node, null, new WsdlOrPolicyRequestHandler()));
        else {
            // The existing entry's handler is cast to DefaultDispatchRequestHandler, so an entry
            // at this key with any other handler type would raise ClassCastException.
            DefaultDispatchRequestHandler handler = (DefaultDispatchRequestHandler)(value.getHandler());
            handler.setMetadataProvider(new WsdlOrPolicyProvider());
        }
    }
    
    /**
     * Builds the dispatch map and the REST matcher from the runtime access points.
     */
    private synchronized void buildDispatchTables() throws Exception {
        // Checked again under the lock, because another thread may have finished a build while
        // this one waited in initDispatchTables.
        if (itsServiceInfoMap != null)
            return; // someone else did it already
            
        // A new matcher for this build; the map is built locally and published only at the end.
        itsRestEndpointsMatcher = new IntermediaryEndpointMatcher();
        
        Map<AccessPointKey, ServiceInfo> dispatchMap = new HashMap<AccessPointKey, ServiceInfo>();

        StringBuilder debug = REST_DEBUG_DISPATCH ? new StringBuilder(1024) : null;
        if (debug != null)
            debug.append("=== REST Dispatch table ===\n");

        List<AccessPointNode> nodes = new ArrayList<AccessPointNode>();
        // Nodes are processed in the order find returns them; where two nodes produce the same key
        // with an unconditional put, the later one wins.
        Shared.runtimeConfigMgr().find(new AccessPointNode(), nodes);

        for(AccessPointNode node : nodes) {

            // Disabled access points are left out entirely, so none of their paths appear in the
            // map or the matcher.
            if (BaseData.booleanValue(node.getIsDisabled()))
                continue;

            // REST access points get matcher URLs for their operations and application.wadl, and
            // their base path in the map answers 403.
            if (node.fetchIsRestService()) {
                populateRestUrlsMetadata(node, debug);
                
                // Forbid access (forwarding) via path. We permit access only via well defined REST dispatches (OPTIONS/wadl/...)
                // that are provided by itsRestEndpointsMatcher.
                ServiceInfo info = new ServiceInfo(node, null, new ForbiddenRequestHandler()); 
                
                AccessPointKey key = new AccessPointKey(node.getTransport().fetchTransportName(), node.relativeRuntimePath(), (Integer)null);
                dispatchMap.put(key, info);
            }
            else {
                Transport transport = node.getTransport();
                
                // HTTP and HTTPS access points are registered at their relative path and, unless
                // the unique key is served from the root, also under "runtime/" followed by the
                // unique key.
                if ((transport instanceof HttpTransport) || (transport instanceof HttpsTransport)) {
                    
                    // create all operations.
                    populateServiceInfoMap(node, node.relativeRuntimePath(), dispatchMap);
                    
                    // re-add with runtime/ if the configuration permit
                    if (BaseData.booleanValue(node.getUniqueKeyFromRoot()) == false)
                        populateServiceInfoMap(node, "runtime/" + node.getUniqueKey(), dispatchMap);
                }
                else {
                    // For other transports only active revisions are handled, and nothing is
                    // forwarded through this map; only WSDL or policy entries are added.
                    if (node.fetchIsActiveRevision() == false)
                        continue;

                    openWsdlLoopHole(node, node.relativeRuntimePath(), dispatchMap);
                    
                    // We always add the WSDL representation
                    String endPoint = AccessPointTask.serviceDescriptionLanguageUrl(node);
                    if (endPoint != null) {
                        try {
                            // A description URL whose scheme java.net.URL has no handler for, such
                            // as "jms:", throws MalformedURLException, which is logged only for
                            // non-jms URLs.
                            URL url = new URL(endPoint);
                            ServiceInfo info = new ServiceInfo(node, null, new WsdlOrPolicyRequestHandler());
                            AccessPointKey key = new AccessPointKey(url.getProtocol(), node.relativeRuntimePath(), (Integer)null);
                            dispatchMap.put(key, info);
                        }
                        catch(MalformedURLException e) {
                            // jms: service description URLs are not logged as malformed
                            if (endPoint.startsWith("jms:") == false) 
                                Log.log(new APIException(e, ApplicationMessages.MALFORMED_URL_EX));
                        }                        
                    }
                }
            }
        }
        // Must follow every populate call and come before the matcher is used for lookups.
        itsRestEndpointsMatcher.populateComplete();
        
        if (debug != null)
            Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {debug});
        
        // Published last, so doLocate* never sees a map whose matcher is incomplete.
        itsServiceInfoMap = dispatchMap;
    }

    /**
     * Lookups without revision are cached by transport name and unique key.
     */
    private AccessPointNode doLocateAccessPoint(
            String transportName, 
            String accessPointUniqueKey,
            Integer accessPointRevision)
            throws APIException {

        // Revision lookups bypass the cache and go straight to the configuration, and a blank
        // unique key is rejected before the cache is used.
        if (accessPointRevision != null)
            return findAccessPoint(transportName, accessPointUniqueKey, accessPointRevision, Shared.runtimeConfigMgr());
        else if (BaseUtil.isBlank(accessPointUniqueKey))
            throw new APIClientException(IntegrityMessages.MISSING_ACCESS_POINT_ID);

        // A null transport gives a key such as "null$orders", cached separately from any real
        // transport name.
        String key = transportName + '$' + accessPointUniqueKey;
        AccessPointNode value = itsAccessPointMap.get(key);
        if (value != null)
            return value;

        // findAccessPoint throws when nothing is found, so only non-null nodes are cached; they
        // stay cached until this instance is replaced.
        value = findAccessPoint(transportName, accessPointUniqueKey, accessPointRevision, Shared.runtimeConfigMgr());
        itsAccessPointMap.put(key, value);
        return value;
    }
    
    /**
     * Whether we can call for specific rev. 
     */
    private boolean doCanCallSpecificAPRevs() throws APIException {
        // Computed on first use and kept for the life of this instance, which CallBack replaces on
        // any configuration change.
        Boolean canCall = itsCanCallSpecificAPRevs;
        if (canCall == null) {
            canCall = canCallSpecificAPRevs(Shared.runtimeConfigMgr());
            itsCanCallSpecificAPRevs = canCall;
        }
        return canCall;
    }
    
    /**
     * Return everything, minus the hosted... prefix 
     */
    public static String getPathInfo(String path) {
        // Only the length of the root context is used, without checking the prefix: with root
        // "/hosted", "/hosted/shop" becomes "/shop". A path shorter than the root context makes
        // substring throw.
        String hostedURLPrefix = AppCtxBroker.getCurrentCtx().getRootCtx();
        return path.substring(hostedURLPrefix.length());
    }
    
    protected static Boolean canCallSpecificAPRevs(IConfigTask task) throws APIException {
        // Missing product settings or an unset flag both give FALSE, so revision calling is
        // disabled by default.
        SoapStationSettings ss = (SoapStationSettings) task.findByKey("com.ixderio.ProductSettings.KEYID");
        return ss == null || ss.getEnableSvcGroupRevCalling() == null ? Boolean.FALSE : ss.getEnableSvcGroupRevCalling();
    }


    /**
     * Search for the AccessPoint
     * 1. Look for the AccessPoints with that accessPointUniqueKey, in the given revision or the active one.
     * 2. If a transport is given, only looks for the transport channel, otherwise takes the first one
     * 3. A disabled AccessPoint is rejected
     */
    public static AccessPointNode findAccessPoint(
        String transportName,
        String accessPointUniqueKey,
        Integer accessPointVersion,
        IConfigTask configTask) throws APIException {

        if (BaseUtil.isBlank(accessPointUniqueKey))
            throw new APIClientException(IntegrityMessages.MISSING_ACCESS_POINT_ID);

        // The query template selects by revision number when a version is given, and otherwise
        // uses an empty SvcGroupRevisions as the active revision.
        SvcGroup svcGrp = new SvcGroup();
        if (accessPointVersion != null) {
            // Asking for a revision while revision calling is disabled is a client error, not a
            // fallback to the active revision.
            if (BaseData.booleanValue(canCallSpecificAPRevs(configTask)))
                svcGrp.setRevisionNumber(accessPointVersion);
            else {
                // We allow call only at the active rev.
                throw new APIClientException(RuntimeMessages.CALLING_OF_REV_DISABLED);
            }
        }
        else
            svcGrp.setActiveRevision(new SvcGroupRevisions());

        AccessPointNode tmp = new AccessPointNode();
        tmp.setUniqueKey(accessPointUniqueKey);
        tmp.setSvcGroup(svcGrp);

        AccessPointNode accessPointNode = null;

        List<?> accessPoints = configTask.find(tmp);
        if (BaseUtil.isBlank(accessPoints) == false) {
            // Without a transport name the first result is taken; otherwise the first result whose
            // transport name matches exactly.
            if (transportName == null)
                // no specified transport, just return the first one found
                accessPointNode = (AccessPointNode)(accessPoints.get(0));
            else {
                for(int i = 0, len = accessPoints.size(); i < len; i++) {
                    AccessPointNode node = (AccessPointNode) accessPoints.get(i);
                    // return the one matching the transport channel
                    if (transportName.equals(node.getTransport().fetchTransportName())) {
                        accessPointNode = node;
                        break;
                    }
                }
            }
        }

        // The not-found message depends on the lookup: an active lookup and a revision lookup use
        // different messages, and a null transport is shown as "?".
        if (accessPointNode == null) {
            // Throw an exception accordingly
            if (accessPointVersion == null)
                throw new APIClientException(RuntimeMessages.UNKNOWN_ACTIVE_ACCESS_POINTS_ID, transportName == null ? "?" : transportName, accessPointUniqueKey);
            throw new APIClientException(RuntimeMessages.UNKNOWN_ACCESS_POINT_ID_REV, transportName == null ? "?" : transportName, accessPointUniqueKey, accessPointVersion);
        }
        else if (BaseData.booleanValue(accessPointNode.getIsDisabled()))
            // Disabled
            throw new APIClientException(RuntimeMessages.UNKNOWN_ACTIVE_ACCESS_POINTS_ID, accessPointUniqueKey);

        // accessPointNode != null
        {
            // Reached only with a non-null, enabled access point.
            return accessPointNode;
        }
    }

    /**
     * Look for a conflicting access point: another access point with the same unique key
     * and the same transport name or the same service description URL.
     * 
     * @param checkSvcDesc
     *            when true, other revisions of the same service group are skipped
     * @return an attached conflicting AccessPointNode, if any, null when one
     *         cannot be found
     */
    public static AccessPointNode findConflictingAccessPoint(AccessPointNode detached, String transportName, String svcDescUrl, boolean checkSvcDesc, IConfigTask configTask)
        throws APIException {

        // Queries the same way as an active lookup in findAccessPoint: same unique key, with an
        // empty SvcGroupRevisions as the active revision.
        SvcGroup svcGrp = new SvcGroup();
        svcGrp.setActiveRevision(new SvcGroupRevisions());
        
        AccessPointNode tmp = new AccessPointNode();
        tmp.setUniqueKey(detached.getUniqueKey());
        tmp.setSvcGroup(svcGrp);

        for(Iterator<?> accessPoints = BaseUtil.iterator(configTask.find(tmp)); accessPoints.hasNext();) {
            AccessPointNode node = (AccessPointNode) accessPoints.next();
            
            // The detached node itself is recognised by key id and skipped.
            if (node.getKeyID().equals(detached.getKeyID()))
                continue;

            if (checkSvcDesc) {
                SvcGroup detachedGrp = detached.getSvcGroup();
                SvcGroup otherGrp = node.getSvcGroup();
                
                // Skip other revisions of the same service group
                boolean isSymmetric = BaseUtil.equals(otherGrp.getRevisions(), detachedGrp.getRevisions());
                if (isSymmetric && BaseUtil.equals(otherGrp.getRevisionNumber(), detachedGrp.getRevisionNumber()) == false)
                    continue;
            }
            
            // Same transport name or same service description URL is a conflict
            if (transportName.equals(node.getTransport().fetchTransportName()) == true)
                return node;
            
            // A null svcDescUrl disables the URL comparison, leaving only the transport check.
            if (svcDescUrl != null && svcDescUrl.equals(AccessPointTask.serviceDescriptionLanguageUrl(node)))
                return node;
        }
        
        return null;
    }
    
    private static class CallBack implements ICallback {

        /**
         * Every notification, whether change, delete or new, replaces the whole dispatcher and
         * drops its map, matcher, access-point cache and revision flag. Requests that already
         * copied the old instance finish with it.
         */
        public void isChanged(Object pSharedData) throws APIException {
            itsInstance = new ServiceDispatcher();
        }

        public void isDeleted(String pKeyName, Class<? extends BaseData> pClass) throws APIException {
            itsInstance = new ServiceDispatcher();
        }

        public void isNew(Object pSharedData) throws APIException {
            itsInstance = new ServiceDispatcher();
        }
    }

    /**
     * Key of the dispatch map. The mapped object is a ServiceInfo.
     */
    private static class AccessPointKey {
        /**
         * Exact name for plain keys; an AccessPointKeyExt carries its list of alternatives in its
         * own field.
         */
        private String itsTransportName;
        private String itsPath;
        /**
         * Null for active-revision entries and for lookups without a usable revision.
         */
        private Integer itsRev;
        /**
         * Built from the path alone (0 for a null path), so keys that differ only in transport or
         * revision share a bucket; this lets transport-list and revision-insensitive lookups find
         * stored entries.
         */
        private int itsHashCode;
        /**
         * Defaults to true; only lookup keys set it to false.
         */
        private boolean itMustMatchRev;

        public AccessPointKey(String transportName, String path, Integer rev) {
            init(transportName, path, rev);
        }

        /**
         * A blank or non-numeric revision such as "abc" becomes null, so the key looks up the
         * active revision instead of failing.
         */
        public AccessPointKey(String transportName, String path, String rev) {
            Integer tmpRev = null;
            if (BaseUtil.isBlank(rev) == false) {
                try {
                    tmpRev = new Integer(rev);
                }
                catch(NumberFormatException e) {
                    /* ignore */
                }
            }

            init(transportName, path, tmpRev);
        }

        private void init(String transportName, String path, Integer rev) {
            itsTransportName = transportName;
            itsPath = path;
            itsRev = rev;
            itMustMatchRev = true;

            if (itsPath != null)
                itsHashCode += itsPath.hashCode();
        }

        public void setMustMatchRev(boolean mustMatchRev) {
            itMustMatchRev = mustMatchRev;
        }

        @Override
        public int hashCode() {
            return itsHashCode;
        }

        @Override
        public boolean equals(Object x) {
            // The argument is cast without a type check, so comparing with anything other than an
            // AccessPointKey throws ClassCastException.
            AccessPointKey key = (AccessPointKey)x;

            if (itsHashCode != key.itsHashCode)
                return false;

            if (BaseUtil.equals(itsPath, key.itsPath) == false)
                return false;
                
            // handle the special AccessPointKeyExt case, it can't be done symmetrically because of subclass
                
            if (key instanceof AccessPointKeyExt) { 
                // An AccessPointKeyExt matches when this key's transport is one of its names, for
                // example "http" against {"http", "https"}.
                if (BaseUtil.contains(((AccessPointKeyExt) key).itsTransportNames, itsTransportName) == false)
                    return false;
            } 
            else { 
                if (BaseUtil.equals(itsTransportName, key.itsTransportName) == false)
                    return false;
            }
            
            // Revisions are compared only when both keys require it: stored ("http", "shop", null)
            // equals lookup ("http", "shop", 3) once the lookup's flag is false.
            if (itMustMatchRev && key.itMustMatchRev)
                return BaseUtil.equals(itsRev, key.itsRev);

            return true;
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder(64);
            b.append("AccessPointKey:");
            b.append("\ntransportName=").append(itsTransportName);
            b.append("\n  path=").append(itsPath);
            b.append("\n  rev=").append(itsRev);
            b.append("\n  mustMatchRev=").append(itMustMatchRev);
            return b.toString();
        }
    }

    private static class AccessPointKeyExt extends AccessPointKey {
        private String itsTransportNames[];

        public AccessPointKeyExt(String transportNames[], String path, String rev) {
            // The first name becomes the inherited single name, so transportNames must be
            // non-empty; doLocateNonRestService checks this before building one.
            super(transportNames[0], path, rev);
            itsTransportNames = transportNames;
        }
        
        /**
         * Symmetric equality: a.equals(b) => b.equals(a).
         */ 
        @Override
        public boolean equals(Object x) {
            // Two Ext keys are equal only when they are the same object; against a plain key the
            // test is delegated to the plain key's equals, which handles the transport list.
            if (x instanceof AccessPointKeyExt)
                return x == this;
            return x.equals(this);
        }
    }

    /**
     * Handlers receive the located ServiceInfo together with the revision-check flag and the
     * matcher's extra results; DefaultDispatchRequestHandler and RestHeadRequestHandler pass these
     * on, while the metadata and forbidden handlers ignore them.
     */
    public interface IRequestHandler {
        /**
         * Handles the request for the located service.
         */        
        void handle(HttpServletRequest request, 
                    HttpServletResponse response, 
                    ServiceInfo serviceInfo, 
                    boolean shouldCheckForRev,
                    LocateServiceExtraResults extraResults)
                    throws APIException, IOException;
    }
}
