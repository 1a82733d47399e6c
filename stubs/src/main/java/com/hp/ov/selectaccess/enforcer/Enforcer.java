// Plain stand-in for the enforcer of the sign-in product API in package com.hp.ov.selectaccess.enforcer, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.hp.ov.selectaccess.enforcer;

import com.hp.ov.selectaccess.util.XmlElement;

public class Enforcer
{
    private static final String NO_VALIDATOR = "no validator behind this stand-in";

    public Enforcer(String configFile, String enforcerConfigFile, String loggingName, String typeName,
            boolean initLogging, int debugLevel)
    {
    }

    /** Never configured: there is no validator to send queries to. */
    public boolean isConfigured() { return false; }

    public String getLastError() { return NO_VALIDATOR; }

    public boolean isEnableCookies() { return false; }

    public static XmlElement XmlQueryInit(String service, String resource)
    {
        XmlElement query = new XmlElement("query");
        query.appendPropertyValue("service", service);
        query.appendPropertyValue("resource", resource);
        return query;
    }

    public ValidatorResponse XmlQuerySend(XmlElement query)
    {
        XmlElement answer = new XmlElement("response");
        answer.appendPropertyValue("authfail_reason", NO_VALIDATOR);
        return new ValidatorResponse(ValidatorResponse.DENIED, answer);
    }
}
