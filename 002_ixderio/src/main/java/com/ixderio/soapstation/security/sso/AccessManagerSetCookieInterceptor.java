package com.ixderio.soapstation.security.sso;

import com.ixderio.config.Util;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.MessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * In-Line SOAP Interceptor which retrieves a cookie from the IAuthenticationToken attached to the ICallInfo and sets the cookie in the response of a SOAP service.
 */
public class AccessManagerSetCookieInterceptor implements IInit, IPluginInfo, IInterceptor
{
	public static final String KEY_ID = "Config.AccessManagerSetCookieInterceptor";

	private AccessManagerAccessGateConfig itsAccessGateConfig;

	/**
	 * Initialize the Interceptor using the Configuration from the initialization context.
	 */
	public void init(IInit.IInitContext anInitContext) throws Exception
	{
		itsAccessGateConfig = AccessManagerAccessGateConfig.instanceFromString((String) anInitContext.getSettings().getSetting("SETTINGS"));
	}

	/**
	 * Empty method - no destroy action is needed.
	 */
	public void destroy (IInit.IDestroyContext aDestroyContext) throws Exception
	{
	}

	/**
	 * Retrieves the cookie string from the IAuthenticationToken and sets it in
	 * the reply may have over write existing cookies and header properties if
	 * any.
	 */
	@SuppressWarnings("unchecked")
    public void invoke(IInterceptor.IInvokeContext anInvokeContext) throws Exception
	{
		ICallInfo myCallInfo = anInvokeContext.getCallInfo();

		// Only replies get the cookie; requests and other message types pass through unchanged.
		if (myCallInfo.getMessageType() != MessageType.REPLY)
			return;

		String cookie = null;

		IAuthenticationToken myToken = (IAuthenticationToken) myCallInfo.getAuthenticationToken();
		// Assumes every call reaching this interceptor carries an authentication token; a null
		// token throws here.
		IPrincipal myPrincipal = myToken.getPrincipal();

		if (myPrincipal instanceof AccessManagerPrincipal) {
			cookie = ((AccessManagerPrincipal) myPrincipal).getAuthNAccessManagerInfo().getSessionToken();
		}

		if (!Util.isBlank(cookie)) {

			// The cookie is passed on through the transport properties of the call

			StringBuffer cookieBuffer = new StringBuffer(256);
			// For example, token "abc" with domain "d.com" gives "ObSSOCookie=abc; path=/;
			// domain=d.com".
			cookieBuffer.append("ObSSOCookie=").append(cookie).append("; ");
			cookieBuffer.append("path=/");

			String domain = itsAccessGateConfig.getCookieDomain();
			if (!Util.isBlank(domain)) {
				cookieBuffer.append("; domain=" + domain);
			}

			Map props = myCallInfo.getTransportProperties();
			if (props == null) {
				props = new HashMap();
			}

			// Replaces any Set-Cookie value that is already present in the transport properties.
			props.put("Set-Cookie", cookieBuffer.toString());
			// A fresh map is created when none exists, so the properties must be set back on the
			// call.
			myCallInfo.setTransportProperties(props, false);

		}
	}
	
	public void getPluginInfo(IPluginInfoContext aContext) throws Exception
	{
		aContext.setKey(KEY_ID);
	}
	
}
