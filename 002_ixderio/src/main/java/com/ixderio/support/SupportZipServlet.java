/*
 * Serves the support zip on GET behind HTTP Basic authentication. A request whose credentials are
 * missing or rejected gets a 401 challenge, and a request without generate=true gets a page with a
 * link. A request with generate=true has the zip built as the signed-in user, and the zip's bytes
 * are streamed back as an attachment. The user is set in AccessControlState only around generation
 * and cleared in finally, even when generation fails.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.Log;
import com.ixderio.lg.APIAuthenticatorImpl;
import com.ixderio.util.B64Code;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The support page of the management server (<code>admin/deployment/support.jsp</code>): with
 * <code>generate=true</code> it answers the support zip that {@link ProductSupport} makes, the
 * agents' event files deleted with <code>deleventfiles=true</code>. The caller signs in with HTTP
 * Basic authentication, as a user of the API.
 */
public class SupportZipServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String user = signedInUser(request);
        // A null user means the credentials were missing or rejected; the WWW-Authenticate header
        // asks the client to send them.
        if (user == null) {
            response.setHeader("WWW-Authenticate", "Basic realm=\"Support\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        if (!"true".equals(request.getParameter("generate"))) {
            response.setContentType("text/html");
            response.getWriter().println("<html><body><a href=\"support.jsp?generate=true\">Support.zip</a></body></html>");
            return;
        }

        IProductSupport.SupportZipReturn zip;
        // Generation runs as the signed-in user, and the finally below clears that state whether
        // generation returns or throws.
        AccessControlState.set(user, null, null);
        try {
            IProductSupport.SupportZipInput input = new IProductSupport.SupportZipInput();
            input.setDeleteAgentEventFiles("true".equals(request.getParameter("deleventfiles")));
            zip = new ProductSupport().generateSupportZip(input);
        }
        catch (APIException e) {
            Log.log(e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
            return;
        }
        finally {
            AccessControlState.clear();
        }
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment; filename=Support.zip");
        // The content length is taken from the byte array, which is then written whole in one
        // call.
        response.setContentLength(zip.getZipFileContent().length);
        response.getOutputStream().write(zip.getZipFileContent());
    }

    /** The user that the Basic credentials of the request sign in, or null. */
    public static String signedInUser(HttpServletRequest request)
    {
        String user = null;
        String password = null;
        String header = request.getHeader("Authorization");
        // The scheme match ignores case, so "basic " also passes; the text after the sixth
        // character is the Base64 of user:password.
        if (header != null && header.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair = B64Code.decode(header.substring(6).trim());
            int colon = pair.indexOf(':');
            // Only the first colon splits the pair, so "a:b:c" gives user "a" and password "b:c".
            // Without a colon the whole text is the user and the password stays null.
            user = colon < 0 ? pair : pair.substring(0, colon);
            password = colon < 0 ? null : pair.substring(colon + 1);
        }
        try {
            // Without a header, the null user and password are still passed to the authenticator.
            // An accepted null user becomes "", so any success gives a non-null result.
            return new APIAuthenticatorImpl().authenticateAPI(user, password) ? (user == null ? "" : user) : null;
        }
        catch (APIException e) {
            Log.log(e);
            return null;
        }
    }
}
