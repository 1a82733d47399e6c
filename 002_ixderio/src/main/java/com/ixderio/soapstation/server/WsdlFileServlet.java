/*
 * Serves WSDL, XSD and XML text over HTTP GET from one of two sources, chosen by query parameter:
 * a file on the servlet's class path, or a WsResource stored in the design configuration and
 * looked up by key. Before writing, both paths replace a root-context placeholder inside the
 * bytes. Class-path files get the current application root context, and stored resources get ".".
 * When debug logging is on, each request's headers and details are logged, with credential headers
 * masked.
 */
package com.ixderio.soapstation.server;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.io.IOUtil;
import com.ixderio.soapstation.db.Constants;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.ws.WsMetadataLocator;
import com.ixderio.ws.db.WsResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet responsible for streaming the wsdl file.
 */
public class WsdlFileServlet extends HttpServlet {
    /**
     * Streams a class path resource (parameter "res") or a stored
     * WsResource (parameter "keyid"); answers 404 if neither is given.
     *
     * @param req   HttpServletRequest that encapsulates the request to the wsdl
     *              servlet
     *
     * @param resp  HttpServletResponse that encapsulates the response from the
     *              wsdl servlet
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
              throws ServletException, IOException {
            
	    // Runs before dispatch, so requests that later end in an error are traced too.
	    traceRequest(req);
	    
        String res = req.getParameter("res");

        // "res" wins when both parameters are present; keyid is read only when res is blank.
        if (!BaseUtil.isBlank(res)) {
            getResource(res, req, resp);

            return;
        } else {
            String strKeyId = req.getParameter("keyid");
            
            if (!BaseUtil.isBlank(strKeyId)) {
                getWsResource(strKeyId, req, resp);
            } else {
	            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            }
        }
    }

    public void getWsResource(String strKeyId, HttpServletRequest request,
		HttpServletResponse response)  throws ServletException, IOException
    {
        try {
	        BaseData obj = Shared.designConfigMgr().findByKey(strKeyId);
	        // Also covers a null lookup result, since instanceof is false for null; such a key
	        // gets 400 rather than 404.
	        if (!(obj instanceof WsResource)) {
	            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
	            return;
	        }
	        
	        String agent = request.getHeader("User-Agent");
	        
	        // Any agent string containing "IE" gets text/xml; every other agent, including a
	        // missing header, gets text/plain.
	        if (agent != null && agent.indexOf("IE") != -1) {
	            response.setContentType("text/xml");
	        }
	        else {
	            response.setContentType("text/plain");
	        }

	        WsResource res = (WsResource)obj; 
	        Blob content = res.getContent(); 
	        // A missing or zero-length blob ends the request with no body and the status left at
	        // its default.
	        if (content == null || content.getBytes() == null || content.getBytes().length == 0) {
		        return;
	        }
	        
	        byte[] bytes = WsMetadataLocator.replaceRootCtxPlaceHolder(res.getContent().getBytes(), ".");
	        response.getOutputStream().write(bytes);
        }
        catch (Exception e) {
	        // Any failure from lookup, placeholder replacement or writing is reported to the
	        // client as 404.
	        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }

    public void getResource(String res, HttpServletRequest req,
		HttpServletResponse resp)  throws ServletException, IOException
    {
        // Only these three suffixes are served; for example "a/b.properties" gets 404 without
        // touching the class loader.
        if (!(res.endsWith(".wsdl") || res.endsWith(".xsd") || res.endsWith(".xml"))) {
            resp.setStatus(HttpServletResponse.SC_NOT_FOUND);

            return;
        }

        ClassLoader classLoader = getClass().getClassLoader();
        // Resolved through the servlet class's own class loader, so the name is looked up relative
        // to the class-path root.
        InputStream res_is = classLoader.getResourceAsStream(res);

        if(res_is == null) {
           resp.setStatus(HttpServletResponse.SC_NOT_FOUND);

           return;
       } else {
	       resp.setStatus(HttpServletResponse.SC_OK);
       }

        // .wsdl files get no content type set here.
        if(res.endsWith(".xsd") || res.endsWith(".xml")) {
            resp.setContentType("text/xml");
        }

        try {
            byte[] content = IOUtil.readContent(res_is, -1);
            
            if (content == null) {
	            resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
	        }
	        else {
				content = Util.replace(content, Constants.ROOT_CONTEXT_PLACEHOLER_BYTES,
			        AppCtxBroker.getCurrentCtx().getRootCtx().getBytes());

	            // The length is set after replacement, because the root context bytes may differ
	            // in length from the placeholder.
	            resp.setContentLength(content.length);
	            resp.getOutputStream().write(content);
	        }
        } catch (APIIOException apiError) {
            // The nested cause is cast to IOException and rethrown, so the container sees the
            // underlying I/O error.
            throw (IOException)apiError._getNested();
        } catch(APIException error) {
            // Other API errors are wrapped in a new IOException that keeps the message and, when
            // there is one, the nested cause.
            IOException ioError = new IOException(error.getMessage());
            
            if(error._getNested() != null) {
                ioError.initCause(error._getNested());
            }

            throw ioError;
        }
     } 
     
    private void traceRequest(HttpServletRequest request) throws IOException {
	    if(!Log.debugOn()) {
	        return;
	    }
	    StringBuilder buff = new StringBuilder(512); 
	    for (Enumeration e = request.getHeaderNames(); e.hasMoreElements() ;) {
	        String headerName = (String) e.nextElement();
	        buff.append("\n").append(headerName).append(": ");
	        
	        int i = 0;
	        for (Enumeration e1 = request.getHeaders(headerName); e1.hasMoreElements() ;) {
	            // Values of a repeated header are joined with ", "; for example, two Accept values
	            // a and b produce "Accept: a, b".
	            if (i++ > 0) {
	                buff.append(", ");
	            }
	            Object value = e1.nextElement();
	            // credentials are not written to the log
	            buff.append(isSensitiveHeader(headerName) ? "****" : value);
	        }
	    }   

	    buff.append("\nMethod: ").append(request.getMethod());
	    buff.append("\nRequest URI: ").append(request.getRequestURI());
	    buff.append("\nRequest URL: ").append(request.getRequestURL());
	    buff.append("\nContent Type: ").append(request.getContentType());
	    if (request.getQueryString() != null) {
	        buff.append("\nQuery String: ").append(request.getQueryString());
	    }
	    buff.append("\nRemote Host: ").append(request.getRemoteHost());
	    
	    Log.debug(WebservicesMessages.CATALOG, new Object[] {"WsdlFile Servlet Request parameters:\n", buff});
	}

    private static boolean isSensitiveHeader(String headerName) {
        // The match ignores case, and each value of these headers is logged as "****".
        return "Authorization".equalsIgnoreCase(headerName)
                || "Proxy-Authorization".equalsIgnoreCase(headerName)
                || "Cookie".equalsIgnoreCase(headerName);
    }
}
