package com.ixderio.soapstation.http;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.HttpMessages;
import com.ixderio.io.IOUtil;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.ProxyConfig;
import com.ixderio.util.B64Code;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * Utility functions for performing HTTP operations.
 */
public class HttpUtil {

    public static final int CR = 13;
    public static final int LF = 10;
    public static final byte[] CRLF = new byte[] { CR, LF };
    private static final String ISO8859_1 = "ISO-8859-1";

    private static MessageDigest itsMD = null;


    public interface IPostCallback {
        public void write(HttpURLConnection connection) throws APIException, IOException;
    }


    /**
     * Writes a SOAP request body. SOAP 1.1 and a null version send the action in a SOAPAction
     * header; other versions put it in the Content-Type action parameter.
     */
    public static class PostSoapCallback implements IPostCallback {
        private final SoapVersion itsSoapVersion;
        private final String itsSoapAction;
        private final String itsDocument;


        private PostSoapCallback(SoapVersion version, String soapAction, String document) {
            itsSoapVersion = version;
            itsSoapAction = soapAction;
            itsDocument = document;
        }


        public void write(HttpURLConnection connection) throws APIException, IOException {
            String cType;
            String toAccept;
            String actionValue;

            // Output must be enabled before getOutputStream is called; it also makes a later
            // digest header use POST.
            connection.setDoOutput(true);

            // A null action sends an empty header value, an empty action sends two quote
            // characters, an already quoted action is kept, and anything else is wrapped in
            // quotes, so urn:op becomes "urn:op".
            if (itsSoapAction == null)
                actionValue = "";
            else if (itsSoapAction.length() == 0)
                actionValue = "\"\"";
            else if (itsSoapAction.startsWith("\""))
                actionValue = itsSoapAction;
            else
                actionValue = "\"" + itsSoapAction + "\"";

            if ((itsSoapVersion == null) || (itsSoapVersion == SoapVersion.SOAP11)) {
                cType = "text/xml; charset=utf-8";
                toAccept = "text/xml";
            }
            else {
                // actionValue is never null here; an empty value, from a null action, leaves the
                // action parameter out of the content type.
                if (actionValue == null || actionValue.length() == 0)
                    cType = "application/soap+xml";
                else
                    cType = "application/soap+xml; action=" + actionValue;

                toAccept = "application/soap+xml";
            }

            //
            // SOAP 1.1 carries the action in the SOAPAction header
            //
            if ((itsSoapVersion == null) || (itsSoapVersion == SoapVersion.SOAP11))
                connection.setRequestProperty("SOAPAction", actionValue);

            // Request properties must be set before getOutputStream, because an HttpURLConnection
            // rejects them once it is connected.
            byte[] body = itsDocument.getBytes("UTF-8");
            connection.setRequestProperty("Accept", toAccept);
            connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            connection.setRequestProperty("Content-Type", cType);

            OutputStream os = connection.getOutputStream();
            os.write(body);
            os.flush();
        }
    }


    public static class Response {
        /** If connected to redirected server, this is the actual URL (string form). */
        public String urlStr;

        public int responseCode;

        public String responseMessage;

        public Map<String, List<String>> headers;

        public byte[] data;


        public String toString() {
            StringBuilder sb = new StringBuilder(512);
            String key;
            List<String> entries;

            sb.append("Actual URL: ").append(urlStr).append('\n');
            sb.append("HTTP Response Code: ").append(responseCode).append('\n');
            sb.append("HTTP Reponse Message: ").append(responseMessage).append('\n');

            if (BaseUtil.isBlank(headers))
                sb.append("--- No Headers:\n");
            else {
                sb.append("--- Headers:\n");

                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    entries = entry.getValue();
                    sb.append(entry.getKey()).append(": ");

                    for (int i = 0, cpos = entries.size(); i < cpos; i++) {
                        if (i > 0)
                            sb.append(", ");
                        sb.append(entries.get(i));
                    }
                    sb.append('\n');
                }
            }

            // Data that cannot be converted is shown as the exception text, so toString never
            // throws because of the body.
            if (data == null || data.length == 0)
                sb.append("--- No Data:\n");
            else {
                sb.append("--- Data:\n");

                try {
                    sb.append(Util.getAsString(data));
                }
                catch (Exception e) {
                    sb.append(e);
                }
            }

            return sb.toString();
        }

    }


    public static class GetParams {
        private String itsUrl;
        private CertificateEntry itsCertificate;
        private Credentials itsCredentials;
        private ProxyConfig itsProxyConfig;
        private int itsConnectTimeoutSec;
        private int itsReplyTimeoutSec;
        private boolean itsIgnoreHttpErrors;
        private boolean itsDebug;


        /**
         * Gets the URL.
         */
        public final String getUrl() { return itsUrl; }

        /**
         * Sets the URL.
         * @param url  URL
         */
        public final void setUrl(String url) { itsUrl = url; }

        /**
         * Gets the certificate.
         */
        public final CertificateEntry getCertificate() { return itsCertificate; }

        /**
         * Sets the certificate.
         * @param certificate  certificate
         */
        public final void setCertificate(CertificateEntry certificate) {
            itsCertificate = certificate;
        }

        /**
         * Gets the credentials.
         */
        public final Credentials getCredentials() { return itsCredentials; }

        /**
         * Sets the credentials.
         * @param credentials  credentials
         */
        public final void setCredentials(Credentials credentials) {
            itsCredentials = credentials;
        }

        /**
         * Gets the proxy configuration.
         */
        public final ProxyConfig getProxyConfig() { return itsProxyConfig; }

        /**
         * Sets the proxy configuration.
         * @param pc  proxy configuration
         */
        public final void setProxyConfig(ProxyConfig pc) {
            itsProxyConfig = pc;
        }

        /**
         * Gets the connection timeout (in seconds).  If 0, the default connection timeout is
         * used.
         */
        public final int getConnectTimeoutSec() { return itsConnectTimeoutSec; }

        /**
         * Sets the connection timeout (in seconds).  If 0, the default connection timeout is
         * used.
         * @param timeout  connection timeout (in seconds)
         */
        public final void setConnectTimeoutSec(int timeout) {
            itsConnectTimeoutSec = timeout;
        }

        /**
         * Gets the reply timeout (in seconds).  If 0, the default reply timeout is used.
         */
        public final int getReplyTimeoutSec() { return itsReplyTimeoutSec; }

        /**
         * Sets the reply timeout (in seconds).  If 0, the default reply timeout is used.
         * @param timeout  reply timeout (in seconds)
         */
        public final void setReplyTimeoutSec(int timeout) {
            itsReplyTimeoutSec = timeout;
        }

        public boolean getIgnoreHttpErrors() { return itsIgnoreHttpErrors; }
        public void setIgnoreHttpErrors(boolean v) { itsIgnoreHttpErrors = v; }

        public boolean getDebug() { return itsDebug; }
        public void setDebug(boolean v) { itsDebug = v; }
    }


    public static class SendSoapDocumentParams extends GetParams {
        private String itsDocument;
        private String itsSoapAction;
        private SoapVersion itsSoapVersion;

        /**
         * Gets the SOAP document to send.
         */
        public final String getDocument() { return itsDocument; }

        /**
         * Sets the SOAP document to send.
         * @param document  SOAP document
         */
        public final void setDocument(String document) {
            itsDocument = document;
        }

        /**
         * Gets the SOAP action (SOAPAction header for SOAP 1.1, action parameter of the
         * content type otherwise)
         */
        public final String getSoapAction() { return itsSoapAction; }

        /**
         * Sets the SOAP action (SOAPAction header for SOAP 1.1, action parameter of the
         * content type otherwise)
         * @param action  SOAP action
         */
        public final void setSoapAction(String action) {
            itsSoapAction = action;
        }

        /**
         * Gets the SOAP version (null is treated as SOAP 1.1)
         */
        public final SoapVersion getSoapVersion() { return itsSoapVersion; }

        /**
         * Sets the SOAP version
         * @param version  SOAP version
         */
        public final void setSoapVersion(SoapVersion version) {
            itsSoapVersion = version;
        }
    }


    public static class CallParams extends GetParams {
        private IPostCallback itsCallback;

        /**
         * Gets the callback for writing the request content.
         */
        public final IPostCallback getCallback() { return itsCallback; }

        /**
         * Sets the callback for writing the request content.
         * @param callback  callback for writing the request content
         */
        public final void setCallback(IPostCallback callback) {
            itsCallback = callback;
        }
    }


    /**
     * Creates a connection to a URL for sending a SOAP request and returns the response.  If the
     * server redirects the client to a new URL, an exception is thrown.
     * @param params  call parameters
     * @return HTTP response
     */
    public static Response sendSoapDocument(SendSoapDocumentParams params)
        throws APIException {
        // The callback is never null here, so a redirect from the server always ends in an
        // exception.
        IPostCallback callback = 
            new PostSoapCallback(params.getSoapVersion(), params.getSoapAction(),
                                 params.getDocument());
        return doCall(callback, params);
    }


    /**
     * Creates an HTTP connection to a URL for retrieving content.  If the server redirects the
     * client to a new URL, the method automatically makes one redirect but throws an exception on
     * subsequent re-directs.
     * @param params  call parameters
     * @return HTTP response
     */
    public static Response get(GetParams params)
        throws APIException {
        return doCall(null, params);
    }


    /**
     * Creates a connection to a URL for sending an HTTP request and returns the response.  If the
     * server redirects the client to a new URL, the method makes one redirect when no callback
     * is set; otherwise the redirect results in an exception.
     *
     * @param params  call parameters
     * @return HTTP response
     */
    public static Response call(CallParams params)
        throws APIException {
        return doCall(params.getCallback(), params);
    }


    /**
     * Sends an HTTP request and returns the response.  Without a callback, one redirect is
     * followed; with a callback, a redirect results in an exception.  A 401 response is retried
     * once with an authorization header built from the credentials.
     * @param cb  callback for writing content to server (if any)
     * @param params  call parameters
     * @return HTTP response
     */
    private static Response doCall(IPostCallback cb, GetParams params) throws APIException {
        boolean ok;
        Response response;
        HttpUrlConnection connection;
        String urlStr = params.getUrl();
        String authHeader = null;

        response = new Response();
        response.urlStr = urlStr;

        // Two attempts in total are shared by the authentication retry and the redirect, so a
        // redirect followed by a 401 ends in INVALID_CREDENTIALS without ever sending credentials,
        // and a 401 followed by a redirect throws ERROR_ON_RESOURCE.
        for (int attempt = 0; attempt < 2; attempt++) {
            ok = true;
            connection = null;

            try {
                // The response fields are cleared on every attempt, so a response carried by an
                // exception holds only the data of the attempt that failed.
                response.responseCode = 0;
                response.responseMessage = null;
                response.headers = null;
                response.data = null;

                connection = new HttpUrlConnection(new URL(urlStr));

                if (params.getDebug()) {
                    connection.setSnoops(true);
                    connection.setGroupsInOut(true);
                }

                if (params.getConnectTimeoutSec() != 0)
                    connection.setConnectTimeout(params.getConnectTimeoutSec() * 1000);

                if (params.getReplyTimeoutSec() != 0)
                    connection.setSoTimeout(params.getReplyTimeoutSec() * 1000);

                if (authHeader != null)
                    connection.setRequestProperty("Authorization", authHeader);

                connection.setCertificate(params.getCertificate());
                setProxyInfo(connection, params.getProxyConfig());

                // Without a callback no body is sent, which allows one redirect to be followed.
                if (cb == null)
                    connection.setDoOutput(false);
                else
                    cb.write(connection);

                response.responseCode = connection.getResponseCode();
                response.responseMessage = connection.getResponseMessage();
                response.headers = connection.getHeaderFields();
                // The body is read before the status is examined, so 401 and redirect bodies are
                // consumed and end up in the response passed with an exception.
                response.data = IOUtil.readContent(connection.getInputStream(), connection.getContentLength());

                // The 401 and redirect branches come before the getIgnoreHttpErrors check, so
                // ignoring HTTP errors never suppresses the credential retry or the redirect
                // handling.
                if (response.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    if (params.getCredentials() == null)
                        throw new APIException(HttpMessages.CREDENTIALS_REQUIRED, new Object[] { urlStr });

                    if (attempt == 1)
                        throw new APIException(HttpMessages.INVALID_CREDENTIALS, new Object[] { urlStr });

                    // A null result, from an unsupported Digest algorithm or qop, leaves
                    // authHeader null, so the second attempt goes out without Authorization and
                    // its 401 then reports INVALID_CREDENTIALS.
                    authHeader = getAuthHeaderValue(connection, params.getCredentials().getName(), params.getCredentials()._getClearPassword());
                }
                else if (response.responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                         response.responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {

                    //
                    // A redirect is only followed for requests without content and only on the
                    // first attempt.  Otherwise, it results in an exception.
                    //
                    if (cb != null || attempt == 1)
                        throw new APIException(HttpMessages.ERROR_ON_RESOURCE,
                                               new Object[] { urlStr, new Integer(response.responseCode), response });
                    // The new location is used for the second attempt and reported as the actual
                    // URL; any Authorization header gathered so far is still sent.
                    urlStr = connection.getHeaderField("Location");
                    response.urlStr = urlStr;
                }
                else if (response.responseCode >= 400 && !params.getIgnoreHttpErrors())
                    throw new APIException(HttpMessages.ERROR_ON_RESOURCE,
                                           new Object[] { urlStr, new Integer(response.responseCode), response });
                else
                    return response;
            }
            catch (IOException e) {
                // Failures clear the flag so the finally block closes the connection through
                // closeConnection instead of disconnect.
                ok = false;
                throw new APIException(e, HttpMessages.HTTP_ERROR, new Object[]{urlStr});
            }
            catch (APIException e) {
                ok = false;
                throw e;
            }
            finally {
                if (connection != null) {
                    if (ok)
                        connection.disconnect();
                    else
                        connection.closeConnection();
                }
            }
        }

        return null;
    }


    /**
     * Sets the proxy info on a connection, which also involves setting some request properties.
     * @param con  HTTP connection
     * @param pc  proxy configuration
     */
    public static void setProxyInfo(HttpURLConnection con, ProxyConfig pc)
        throws APIException {
        String scheme;

        if (pc == null)
            return;

        // set proxy info
        con.setRequestProperty("proxyHost", pc.getHost());
        con.setRequestProperty("proxyPort", String.valueOf(pc.getPort()));

        Credentials credentials = pc.getCredentials();

        // Proxy credentials are applied only when both the name and the password are non-blank;
        // otherwise only host and port are set.
        if (credentials == null || BaseUtil.isBlank(credentials.getName()) || BaseUtil.isBlank(credentials.getPassword()))
            return;

        // If we're talking ssl to the target, the credentials belong in proxyUser/proxyPassword
        // properties.  If we're not talking ssl to the target, the credentials belong in the
        // Proxy-Authorization header.
        scheme = con.getURL().getProtocol();

        // The scheme is that of the target URL: https targets get proxyUser and proxyPassword
        // properties, while plain http targets get a Basic Proxy-Authorization header.
        if ("https".equals(scheme) == true) {
            // https request - set proxyUser/proxyPassword
            con.setRequestProperty("proxyUser", credentials.getName());
            con.setRequestProperty("proxyPassword", credentials._getClearPassword());
        }
        else {
            // http request - set Proxy-Authorization header
            con.setRequestProperty("Proxy-Authorization", basicSchemeEnc(credentials.getName(), credentials._getClearPassword()));
        }
    }


    /**
     * Gets the basic scheme encoding.
     * @param user  user
     * @param password  password
     * @return scheme encoding string
     */
    public static String basicSchemeEnc(String user, String password) throws APIException {
        // Null parts are sent as empty strings, so user "bob" with a null password encodes "bob:".
        if (user == null)
            user = "";
        if (password == null)
            password = "";

        return "Basic " + B64Code.encode(user + ":" + password);
    }


    /**
     * Gets the authorization header value from a connection.
     * This follows RFC 2617.
     */
    public static String getAuthHeaderValue(HttpURLConnection con, String usernameStr, String passwordStr) throws IOException {

        String digestChallenge = null;

        // Only the first WWW-Authenticate value starting with "Digest" is kept; when none is found
        // the method falls back to Basic at the end.
        for (Map.Entry<String, List<String>> entry : con.getHeaderFields().entrySet()) {
            if (entry.getKey().equalsIgnoreCase("WWW-Authenticate")) {
                List<String> values = entry.getValue();

                for (int i = 0, cpos = values.size(); i < cpos; i++) {
                    String headerStr = values.get(i);

                    if (headerStr.startsWith("Digest")) {
                        digestChallenge = headerStr;
                        break;
                    }
                }
            }
        }

        if (digestChallenge != null) {
            String opaque, realm, nonce1, algorithm, qop;

            // A Digest challenge without an algorithm field gives an empty string here and is
            // treated as MD5, the default algorithm.
            algorithm = getValueField(digestChallenge, "algorithm=");
            if (algorithm.length() == 0)
                algorithm = "MD5";
            if (algorithm.equalsIgnoreCase("md5-sess") || algorithm.equalsIgnoreCase("md5")) {
                qop = getValueField(digestChallenge, "qop=").toLowerCase();

                if (qop.length() != 0) {
                    // Only a qop of exactly "auth" is accepted; a list such as "auth,auth-int" or
                    // any other value yields null instead of a header.
                    if (qop.equals("auth") == false || qop.equals("auth-int") == true)
                        return null;
                }

                nonce1 = getValueField(digestChallenge, "nonce=");
                opaque = getValueField(digestChallenge, "opaque=");
                realm = getValueField(digestChallenge, "realm=");
                URL url = con.getURL();
                byte[] digest;

                //
                // Calculate and return an appropriate digest value
                //

                String cnonce = "IxderioIntermediary";
                // The count is always 1; each call builds one header for one retry, so it is never
                // incremented.
                String nonceCount = "00000001";
                cnonce = Util.bytesToHexString(cnonce.getBytes(ISO8859_1));

                // The digest object is shared by all threads and created lazily once, so every
                // reset, update and digest sequence must stay inside this lock.
                synchronized (HttpUtil.class) {
                    if (itsMD == null) {
                        try {
                            itsMD = MessageDigest.getInstance("MD5");
                        }
                        catch (Exception e) {
                            throw new IOException(e.toString());
                        }
                    }

                    //
                    // Generate A1 and A2 using MD5
                    //

                    itsMD.reset();
                    itsMD.update(usernameStr.getBytes(ISO8859_1));
                    itsMD.update((byte) ':');
                    itsMD.update(realm.getBytes(ISO8859_1));
                    itsMD.update((byte) ':');
                    itsMD.update(passwordStr.getBytes(ISO8859_1));
                    digest = itsMD.digest();

                    // For md5-sess the raw bytes of the first hash, not its hex form, are hashed
                    // again with the nonce and cnonce.
                    if (algorithm.equalsIgnoreCase("md5-sess")) {
                        itsMD.reset();
                        itsMD.update(digest);
                        itsMD.update((byte) ':');
                        itsMD.update(nonce1.getBytes(ISO8859_1));
                        itsMD.update((byte) ':');
                        itsMD.update(cnonce.getBytes(ISO8859_1));

                        digest = itsMD.digest();
                    }

                    String A1_digest = Util.bytesToHexString(digest);
                    String A2_digest;

                    itsMD.reset();
                    String method;

                    // The method name is taken from getDoOutput, so callers must set it before
                    // asking for a header; PostSoapCallback sets it to true, and doCall sets it to
                    // false when there is no callback, so the digest matches the request that gets
                    // resent.
                    if (con.getDoOutput())
                        method = "POST";
                    else
                        method = "GET";

                    itsMD.update(method.getBytes(ISO8859_1));
                    itsMD.update((byte) ':');

                    // use url.getFile() because it incorporates the query parameters
                    String uri = url.getFile();
                    itsMD.update(uri.getBytes(ISO8859_1));

                    digest = itsMD.digest();
                    A2_digest = Util.bytesToHexString(digest);

                    //
                    // Generate resulting digest
                    //

                    itsMD.reset();
                    itsMD.update(A1_digest.getBytes(ISO8859_1));
                    itsMD.update((byte) ':');
                    itsMD.update(nonce1.getBytes(ISO8859_1));
                    itsMD.update((byte) ':');

                    // The nc, cnonce and qop parts enter the hash only when the challenge named a
                    // qop, and the header fields below follow the same rule so both sides agree.
                    if (qop.length() != 0) {
                        itsMD.update(nonceCount.getBytes(ISO8859_1));
                        itsMD.update((byte) ':');
                        itsMD.update(cnonce.getBytes(ISO8859_1));
                        itsMD.update((byte) ':');
                        itsMD.update(qop.getBytes(ISO8859_1));
                        itsMD.update((byte) ':');
                    }

                    itsMD.update(A2_digest.getBytes(ISO8859_1));
                    digest = itsMD.digest();
                }

                StringBuffer result = new StringBuffer();

                result.append("username=\"").append(usernameStr).append("\", ");
                result.append("realm=\"").append(realm).append("\", ");
                result.append("nonce=\"").append(nonce1).append("\", ");
                result.append("uri=\"").append(url.getFile()).append("\", ");
                result.append("algorithm=\"").append(algorithm).append("\", ");
                if (qop.length() != 0) {
                    result.append("qop=\"").append(qop).append("\", ");
                    result.append("cnonce=\"").append(cnonce).append("\", ");
                    result.append("nc=\"").append(nonceCount).append("\", ");
                }
                result.append("response=\"").append(Util.bytesToHexString(digest)).append("\"");

                if (opaque.length() > 0)
                    result.append(", opaque=\"").append(opaque).append("\"");

                return "Digest " + result.toString();
            }

            //
            // Unsupported digest algorithm
            //

            return null;
        }

        return "Basic " + B64Code.encode(usernameStr + ":" + passwordStr);
    }


    /**
     * Gets the string value of a field that follows a name in a string.  If the name is not
     * found, an empty string is returned.
     *
     * @param src  string to search
     * @param searchStr  name in the string to locate
     * @return string value following name
     */
    private static String getValueField(String src, String searchStr) {
        int in = src.indexOf(searchStr);

        if (in < 0)
            return "";

        int len = 0;
        // The value starts right after the first occurrence of the name; quoted values end before
        // the closing quote and unquoted ones at a space, a comma or the end of the string. In
        // `realm="a b", nonce=xyz` "realm=" gives `a b` and "nonce=" gives `xyz`.
        char quotedCh = src.charAt(in + searchStr.length());

        if (quotedCh == '"') {
            for (len = 1;
                 (in + searchStr.length() + len) < src.length();
                 len++) {
                if (src.charAt(in + searchStr.length() + len) == '"')
                    break;
            }
            return src.substring(in + searchStr.length() + 1, in + searchStr.length() + len);
        }

        for (len = 1; (in + searchStr.length() + len) < src.length(); len++) {
            char ch = src.charAt(in + searchStr.length() + len);

            if (ch == ' ' || ch == ',')
                break;
        }
        return src.substring(in + searchStr.length(), in + searchStr.length() + len);
    }


    /**
     * Reads a line of content, terminating on CRLF.  Appends the line to the input string buffer
     * (after clearing it) without the CRLF characters and returns true if the line contains data.
     *
     * @param in  input stream
     * @param line  input-output string buffer
     * @return true if non-blank line
     * @throws IOException if an I/O-related error occurs
     */
    public static boolean readLine(InputStream in, StringBuilder line) throws IOException {
        boolean ok = false;
        line.setLength(0);
        // Reads one byte at a time so that nothing after the CRLF is taken from the stream; the
        // caller can keep reading the rest of the reply.
        byte[] bytes = new byte[1];

        for (;;) {
            // End of data before a CRLF always raises EOFException, even when part of a line has
            // been read.
            if (in.read(bytes) <= 0)
                throw new EOFException(HttpMessages.UNEXPECTED_EOD_IN_REPLY.text());

            if (bytes[0] == CR) {
                if (in.read(bytes) <= 0)
                    throw new EOFException(HttpMessages.UNEXPECTED_EOD_IN_REPLY.text());
                if (bytes[0] == LF) {
                    // A bare CRLF clears the buffer and returns false, which callers can use to
                    // detect the blank line that ends a header block.
                    ok = line.length() > 0;
                    break;
                }
            }

            line.append((char) bytes[0]);
        }

        return ok;
    }
}
