package com.ixderio.soapstation.security.sso;

import com.ixderio.catalog.SecurityMessages;
import com.ixderio.exception.ExceptionFactory;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.BaseCredentialCollector;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This is a credential collector plugin to collect SiteMinder SSO cookie. It collects the SMSESSION cookie
 * from "Transport header". If the cookie is not present then it returns without collecting token.
 * Please note that the value is opaque for SOAPstation and it is directly put into the SiteMinder credential.
 */
public class SiteMinderCookieCollector extends BaseCredentialCollector
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SiteMinderCookieCollector.class);

    public SiteMinderCookieCollector()
    {
        itsTransportTypes = new String[] {"*"};
        itsTokenDescription = new TokenDescription("SITE_MINDER_CREDENTIAL", "TRANSPORT_HEADER");
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception
    {
        context.setKey(KEY_ID);
    }

    /**
     * Collect SiteMinder Token. It looks only for the SMSESSION cookie in the transport header.
     *
     * If the cookie is not present in the transport header it does not collect SiteMinder token.
     */
    public void collectCredentials(ICredentialCollector.ICollectCredentialsContext context) throws Exception
    {
        // Get value of cookie from transport
        Object objCookies = context.getTransport().getTransportHeader("cookie");
        // Header lookup is tried with the lower-case name first and then the capitalised one, so a
        // transport that keys headers case-sensitively still finds the cookie either way.
        if (objCookies == null)
        {
            objCookies = context.getTransport().getTransportHeader("Cookie");
        }
        if (objCookies == null)
        {
            // With no cookie header at all, nothing is collected and no error is raised; a later
            // step decides whether a missing credential matters.
            return;
        }

        // Parse all cookies into a name/value map
        Map mapCookies = new HashMap();
        // A header may arrive as a collection when the client sent several Cookie lines; each
        // entry is parsed into the same map.
        if (objCookies instanceof Collection)
        {
            for (Iterator it = ((Collection)objCookies).iterator(); it.hasNext();)
            {
                addCookie(it.next().toString(), mapCookies);
            }
        }
        else
        {
            addCookie(objCookies.toString(), mapCookies);
        }

        // If SMSESSION appears more than once, the last occurrence parsed wins because the map put
        // overwrites earlier values.
        String value = (String) mapCookies.get("SMSESSION");
        if (value != null)
        {
            // The cookie value is passed through unchanged as the binary token content; no
            // decoding or validation happens here.
            WSSECBinaryToken token = new WSSECBinaryToken(value, "SiteMinderSSOSecurityToken", "http://sso.ixderio.com", null);
            context.addCredential(new SiteMinderCredential(token, "TRANSPORT_HEADER"));
        }
    }

    /**
     * Splits one cookie header into name/value pairs and adds them to the map; a fragment without
     * '=' fails the whole collection.
     */
    private void addCookie(String cookie, Map cookies) throws Exception
    {
        // some clients might use ; as a seperator and some a , so allow both
        StringTokenizer st = new StringTokenizer(cookie, ";,");
        while (st.hasMoreTokens())
        {
            // Trimming drops the space that normally follows each separator, so " SMSESSION=abc"
            // is stored under "SMSESSION".
            String nvPair = st.nextToken().trim();

            int pos = nvPair.indexOf("=");
            if (pos == -1)
            {
                throw ExceptionFactory.create(true, SecurityMessages.SSO_SITEMINDER_FAILED_TO_PARSE_COOKIE);
            }

            // Only the first '=' splits name from value, so "SMSESSION=a=b" stores "a=b" as the
            // value.
            cookies.put(nvPair.substring(0, pos), nvPair.substring(pos+1));
        }
    }
}
