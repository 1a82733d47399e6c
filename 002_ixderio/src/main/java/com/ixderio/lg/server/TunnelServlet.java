/*
 * Proxies each request to the destination described by a TunnelInfo, whose class is named by the
 * info.class init parameter. init resolves that class's constructor taking an HttpServletRequest,
 * and service builds a fresh TunnelInfo from it for every request, so the constructor is the only
 * state shared between requests. For super-user or admin roles, service opens an HttpUrlConnection
 * to getFullDestPath, sends headers, cookies and body down, copies status, headers, cookies and
 * body back up, and disconnects in finally. On the way down the client's Authorization is replaced
 * with getAccess. On the way up, Location and Set-Cookie values are rewritten onto the source
 * prefix.
 */
package com.ixderio.lg.server;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.HttpConstants;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.LgserverMessages;
import com.ixderio.io.IOUtil;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.tieredadmin.TieredAdminHelper;
import com.ixderio.util.UrlParams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Proxy servlet for tunneling request from Ixderio UI to an administration web
 * utility described by a {@link TunnelInfo} implementation (set with the
 * <tt>info.class</tt> init parameter).
 */
public class TunnelServlet extends HttpServlet implements HttpConstants {

    /**
     * Cookie attribute names that passUpcookies recognises, compared without regard to case;
     * attributes not listed here are dropped from forwarded Set-Cookie headers.
     */
    private static final String DOMAIN = "domain";
    private static final String PATH = "path";
    private static final String SECURE = "secure";
    private static final String DISCARD = "Discard";
    private static final String COMMENT = "comment";
    private static final String EXPIRES = "expires";
    private static final String VERSION = "version";

    /**
     * Name of a request header that carries the source prefix to the destination; a response
     * header with the same name is not passed back to the client.
     */
    private static final String SOURCE_PREFIX_PATH = "source.prefix.path";
    /**
     * Set once in init and only read afterwards. Each request calls it to build its own
     * TunnelInfo.
     */
    private Constructor<TunnelInfo> itsTunnelInfoCtor;

    public void init(ServletConfig config) throws ServletException {
        final String className = config.getInitParameter("info.class");
        try {
            final Class<?> clazz = Class.forName(className);
            // The named class must have a public constructor that takes exactly one
            // HttpServletRequest. If it does not, or the class cannot be found, init fails with a
            // ServletException, so the servlet never takes requests.
            itsTunnelInfoCtor = (Constructor<TunnelInfo>) clazz.getConstructor(HttpServletRequest.class);
        } catch (ClassNotFoundException e) {
            throw new ServletException(e);
        } catch (NoSuchMethodException e) {
            throw new ServletException(e);
        }

        super.init(config);
    }

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        // The role check runs before any TunnelInfo or connection is created. service handles
        // every HTTP method, so a user without the role receives 403 for all of them.
        if (!TieredAdminHelper.isSuperUserOrAdminRole(AccessControlState.getUserRoleName())) {
            try {
                // Send an HTTP 403 -Forbidden
                response.sendError(HttpServletResponse.SC_FORBIDDEN, "");
                return;
            } catch (IOException e) {
                throw new ServletException(e);
            }
        }
        // Declared outside the try so that finally can disconnect even when a later step throws.
        HttpUrlConnection huc = null;
        try {
            // Built per request because implementations such as SOSTunnelInfo derive the
            // destination URL and credentials from the incoming request.
            final TunnelInfo info = createTunnelInfo(request);

            final URL url = new URL(info.getFullDestPath());
            huc = new HttpUrlConnection(url);
            huc.setRequestMethod(request.getMethod());
            huc.setUseCaches(false);

            // Headers are set before passDownData writes the body, and the body is sent before
            // getResponseCode reads the reply.
            passDownHeaders(request, info, huc);
            passDownData(request, huc);
            
            try {
                // The status is set before any header or body is copied, because a servlet
                // response can no longer change its status once output is committed.
                response.setStatus(huc.getResponseCode());
                passUpHeaders(huc, info, response);
                passUpData(response, huc);
            }
            catch (SocketException e) {
                throw new APIException(LgserverMessages.AGENT_NOT_AVAILABLE);
            }

        } catch (Throwable e) {
            // APIExceptions are logged through their own message, and any other Throwable under
            // RUNTIME_EX. Both are then wrapped in a ServletException, so the container reports
            // the error to the client.
            if (e instanceof APIException) {
                Log.log((APIException) e);
            } else {
            	Log.log(ApplicationMessages.RUNTIME_EX, e);
            }
            throw new ServletException(e);
        } finally {
            if (huc != null) {
                huc.disconnect();
            }
        }
    }

    /**
     * Unwraps InvocationTargetException so the constructor's own exception reaches service. For
     * example, an APIException from SOSTunnelInfo when the Team Server is not configured is logged
     * as an APIException rather than as a reflection failure.
     */
    protected TunnelInfo createTunnelInfo(HttpServletRequest request) throws Exception {
        try {
            return itsTunnelInfoCtor.newInstance(request);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    private void passDownHeaders(HttpServletRequest request, TunnelInfo info, HttpUrlConnection huc) {
        // Host is dropped because it names the source side, and the client's Authorization is
        // dropped because it is replaced by the tunnel credential below.
        for (final Enumeration enm = request.getHeaderNames(); enm.hasMoreElements();) {
            final String name = (String) enm.nextElement();
            // Skip blank, host and authorization headers
            if (BaseUtil.isBlank(name) ||
                    "Host".equalsIgnoreCase(name) ||
                    "Authorization".equalsIgnoreCase(name)) {
                continue; // for
            }
            // Cookies are rebuilt by passDownCookies()
            else if ("Cookie".equalsIgnoreCase(name)) {
                // Cookies are rebuilt from request.getCookies rather than copied as raw header
                // text, so only non-blank name=value pairs are forwarded.
                passDownCookies(request, huc);
            } else {
                // getHeader returns only the first value of a header, so extra values of a
                // repeated header are not forwarded.
                huc.setRequestProperty(name, request.getHeader(name));
            }
        }

        // Authenticate to the destination with the tunnel's credentials
        huc.setRequestProperty("Authorization", info.getAccess());

        // Lets the destination know the path prefix under which the client reaches it.
        huc.setRequestProperty(SOURCE_PREFIX_PATH, info.getSrcPrefixPath());
    }

    private void passDownData(HttpServletRequest request, HttpUrlConnection huc) throws Exception {
        InputStream is = null;
        int len = -1;

        final String contentType = request.getContentType();
        // Form-encoded bodies are rebuilt from the parameter map
        if ("application/x-www-form-urlencoded".equals(contentType)) {
            // Used only when the content type is exactly this string; a value with a charset
            // suffix takes the else branch. The body is re-encoded from the parameter map, and
            // Content-Length is set to the new byte count, since reading parameters can consume
            // the original body.
            final byte[] bytes = UrlParams.buildQueryString(request.getParameterMap(), "ISO-8859-1").getBytes();
            is = new ByteArrayInputStream(bytes);
            len = bytes.length;

            huc.setRequestProperty("Content-Length", String.valueOf(len));
        } else {
            is = request.getInputStream();
            // The servlet API returns -1 here when the length is unknown, and in that case no body
            // is sent below.
            len = request.getContentLength();
        }

        if (len != -1) {
            IOUtil.copy(is, len, huc.getOutputStream());
        }
    }

    /**
     * A body is copied back only when the destination sent a Content-Length or a chunked
     * Transfer-Encoding. A reply with neither gives the client an empty body.
     */
    private void passUpData(HttpServletResponse http, HttpUrlConnection huc) throws Exception {
        boolean data = false;

        if (!BaseUtil.isBlank(huc.getHeaderField("Content-Length"))) {
            data = true;
        } else {
            final String transferEnc = huc.getHeaderField("Transfer-Encoding");
            data = (!BaseUtil.isBlank(transferEnc) && transferEnc.indexOf("chunked") != -1)
                    ? true
                    : false;
        }

        if (data) {
            IOUtil.copy(huc.getInputStream(), huc.getContentLength(), http.getOutputStream());
        }
    }

    /**
     * Pass response headers from backend via helper HttpUrlConnection to proxied-through
     * (Ixderio) frontend.
     *
     * @param huc HttpUrlConnection holding response information from target server
     * @param info
     * @param http
     */
    private void passUpHeaders(HttpUrlConnection huc, TunnelInfo info, HttpServletResponse http) throws Exception {
        // Walks header keys by index until the first blank key, which ends the loop.
        for (int aa = 1; aa > 0; aa++) {
            final String key = huc.getHeaderFieldKey(aa);
            if (BaseUtil.isBlank(key)) {
                break; // for
            }

            // Skip host, source prefix path and authorization headers
            if ("Host".equalsIgnoreCase(key) ||
                    SOURCE_PREFIX_PATH.equalsIgnoreCase(key) ||
                    "Authorization".equalsIgnoreCase(key)) {
                continue; // for
            }

            // Set-Cookie headers (their names in any case) are rewritten so path and domain fit
            // the source side.
            if (key.toLowerCase().indexOf("set-cookie") != -1) { // Handle differently
                // Each Set-Cookie header is handled on its own; the key test also matches names
                // such as Set-Cookie2.
                passUpcookies(http, huc.getHeaderField(aa), info);
            } else if (key.equals("Transfer-Encoding")) {
                final String transferEnc = huc.getHeaderField(aa);
                if (!BaseUtil.isBlank(transferEnc) && transferEnc.indexOf("chunked") != -1) {
                    continue;
                }
                http.setHeader(key, huc.getHeaderField(aa));
            } else if ("Location".equalsIgnoreCase(key)) {
                final String locationValue = huc.getHeaderField(aa);
                if (!BaseUtil.isBlank(locationValue)) {
                    String path = null;
                    int index = locationValue.indexOf(info.getSrcPrefixPath());
                    if (index != -1) {
                        path = locationValue.substring(index);
                    }
                    if (locationValue.startsWith(info.getDestPrefixPath())) {
                        path = info.getSrcPrefixPath() + locationValue.substring(info.getDestPrefixPath().length());
                    }

                    if (!BaseUtil.isBlank(path)) {
                        http.setHeader(key, path);
                    } else {
                        http.setHeader(key, huc.getHeaderField(aa));
                    }
                }
            } else {
                http.setHeader(key, huc.getHeaderField(aa));
            }
        }
    }

    /**
     * Joins cookies as "name=value" pairs separated by "; ", skipping null cookies and those with
     * a blank name or value. For example, A=1, B="" and C=3 give "A=1; C=3". No Cookie header is
     * set when nothing remains.
     */
    private void passDownCookies(HttpServletRequest request, HttpUrlConnection huc) {
        final StringBuffer buffer = new StringBuffer(1024);
        synchronized (buffer) {
            final Cookie[] cookies = request.getCookies();
            for (int aa = 0; aa < cookies.length; aa++) {
                final Cookie cookie = cookies[aa];
                if (cookie == null || BaseUtil.isBlank(cookie.getName()) || BaseUtil.isBlank(cookie.getValue())) {
                    continue; // for
                }
                if (buffer.length() != 0) {
                    buffer.append("; ");
                }
                buffer.append(cookie.getName()).append('=').append(cookie.getValue());
            }

            final String cookieValue = buffer.toString();
            if (!BaseUtil.isBlank(cookieValue)) {
                huc.setRequestProperty("Cookie", cookieValue);
            }
        }
    }

    /**
     * Process cookies coming through tunnel (from destination server).
     */
    private void passUpcookies(HttpServletResponse http, String setCookie, TunnelInfo info) throws Exception {
        // Trace: "SID=abc; Path=/app; Domain=ts; HttpOnly; Secure" with destination prefix "/app"
        // and source cookie path "/ctx/sos" becomes "SID=abc;Path=/ctx/sos;Secure". Domain and
        // HttpOnly are dropped.
        if (BaseUtil.isBlank(setCookie)) {
            return;
        }

        final String[] attributes = setCookie.split(";\\s*");
        if (BaseUtil.isBlank(attributes[0]) || attributes[0].indexOf('=') == -1) {
            return; // not a name=value pair
        }

        // The name runs up to the first '=' and the value is everything after it, so a value that
        // itself contains '=' is kept whole.
        final String name = attributes[0].substring(0, attributes[0].indexOf('='));
        final String value = attributes[0].substring((name.length() + 1), attributes[0].length());
        if (BaseUtil.isBlank(name) || BaseUtil.isBlank(value)) {
            return; // name or value missing
        }
        
        final StringBuffer buffer = new StringBuffer(setCookie.length() * 2);
        synchronized (buffer) {
            buffer.append(attributes[0]);

            // Apart from Secure and Discard, only Path, Version, Expires and Comment are kept.
            // Max-Age and any other attribute are dropped, and Path is remapped with
            // getMappedPath.
            for (int aa = 1; aa < attributes.length; aa++) {

                // if only value, ignore everything except secure and discard           	
                if (SECURE.equalsIgnoreCase(attributes[aa]) || DISCARD.equalsIgnoreCase(attributes[aa])) {                	
                    buffer.append(';').append(attributes[aa]);
                    continue;
                }

                if (attributes[aa].indexOf('=') <= 0) {
                    continue; // ignore unknown attributes.
                }
                final String[] tokens = attributes[aa].split("=");

                if (PATH.equalsIgnoreCase(tokens[0])) {
                    buffer.append(';').append(tokens[0]).append('=');
                    buffer.append(getMappedPath(tokens[1], info));
                } else if (DOMAIN.equalsIgnoreCase(tokens[0])) {
                    // domain is dropped
                } else if (VERSION.equalsIgnoreCase(tokens[0]) ||
                        EXPIRES.equalsIgnoreCase(tokens[0]) ||
                        COMMENT.equalsIgnoreCase(tokens[0])) {
                    buffer.append(';').append(tokens[0]).append('=').append(tokens[1]);
                }
            } // for

            // check valid cookie
            final String attribute = buffer.toString();
            if (!BaseUtil.isBlank(attribute)) {
                // each Set-Cookie of the destination reaches the client
                http.addHeader("Set-Cookie", attribute);
            }
        }
    }

    /**
     * A cookie path of "/" maps to the source cookie path as a whole. A blank path yields null.
     */
    private String getMappedPath(String cookiePath, TunnelInfo info) {
        if (BaseUtil.isBlank(cookiePath)) {
            return null;
        } else if (cookiePath.equals("/")) {
            return info.getSrcPrefixCookiePath();
        } else {
            // Skip the leading part of the cookie path whose prefixes all occur in the
            // destination prefix path, and append the rest to the source cookie path.
            int index = 1;
            // The loop stops at the shorter of the destination prefix and the cookie path. If no
            // mismatch is found, index ends at that shorter length.
            final int destLen = info.getDestPrefixPath().length();
            final int cookieLen = cookiePath.length();

            // Grows the cookie-path prefix while it still occurs somewhere in the destination
            // prefix. With dest "/app" (or "http://host/app") and cookie "/app/x", index stops at 4
            // and the result is the source path plus "/x".
            for (; index < destLen && index < cookieLen; index++) {
                final String key = cookiePath.substring(0, index);
                if (info.getDestPrefixPath().indexOf(key) == -1) {
                    index--; // the last character of key is not part of the prefix
                    break;
                }
            }
            return info.getSrcPrefixCookiePath() + cookiePath.substring(index);
        }
    }
}
