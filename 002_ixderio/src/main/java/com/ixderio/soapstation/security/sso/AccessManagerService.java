/*
 * Talks to the access SDK for the SSO interceptors. initialize loads the SDK and checks the
 * resource URL prefix. login turns a user id and password, or a certificate, into a session token.
 * authenticate builds or rebuilds a session for a resource named from the agent and service.
 * authorize checks that session against its resource and gathers the returned action attributes,
 * and logout ends a session. Every session-producing path goes through internalLogin, which wraps
 * the session, request, protection flag and user DN in an AccessManagerInfo.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.util.B64Code;
import com.oblix.access.ObAccessException;
import com.oblix.access.ObConfig;
import com.oblix.access.ObResourceRequest;
import com.oblix.access.ObUserSession;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The service class to perform the role of access services.
 */
public class AccessManagerService
{
	/**
	 * Must be set by initialize before login or authenticate is called, because getResourceURI
	 * reads its resource URL prefix.
	 */
	AccessManagerAccessGateConfig itsConfig = null;

	// AccessManager specific constants (resource name, action)
	public static final String ACCESS_MANAGER_ACTION = "Post";
	public static final String ACCESS_MANAGER_LOGIN_RESOURCE = "AccessManagerLogin";

	/**
	 * Returns the name of the service.
	 */
	public static String getName()
	{
		return "AccessManager";
	}

	/**
	 * Constructor.
	 */
	public AccessManagerService() throws APIException
	{
	}

	public void initialize(AccessManagerAccessGateConfig aConfig) throws APIException
	{
		itsConfig = aConfig;
		String loc = null;

		try {
			// When the SDK classes are missing from the class path, the failure appears as
			// NoClassDefFoundError, which is an Error rather than an Exception; hence the separate
			// catch.
			ObConfig.initialize(itsConfig.getSDKInstallationDir());
		}
		catch (NoClassDefFoundError ex) {
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[] { getName(), "jobaccess.jar is not found in the CLASSPATH environment" });
		}
		catch (Exception ex) {
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[] { getName(), ex.toString() });
		}

		// The prefix is checked here because getResourceURI puts it in front of every resource
		// name.
		loc = itsConfig.getResourceURLPrefix();
		if (loc == null || loc.length() == 0)
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[] { getName(), "Resource URL prefix is not provided" });

	}

	public void unInitialize()
	{
		// Shuts down the SDK set up by initialize.
		ObConfig.shutdown();
	}

	public String getUserDN(ObUserSession aSession)
	{
		// Only status 1 yields a DN; any other status returns null, which then becomes the userDN
		// stored in AccessManagerInfo.
		if (aSession.getStatus() != 1)
			return null;

		String DN = aSession.getUserIdentity();

		// A blank identity is returned as is; a non-blank one is trimmed.
		if (!BaseUtil.isBlank(DN))
			DN = DN.trim();

		return DN;
	}

	/**
	 * A token rebuilds an existing session instead of creating a new one; a null token is refused
	 * before the SDK is called.
	 */
	private ObUserSession recreateSession(String aToken) throws ObAccessException, APIException
	{
		if (aToken == null)
			throw new APIException(SecurityMessages.SSO_SERVICE_CONSTRUCT_FROM_TOKEN_FAILURE, new Object[] { getName(), "Token cannot be null" });

		return new ObUserSession(aToken);
	}

	public void logout(String aToken) throws APIException
	{
		ObUserSession session = null;

		// The APIException for a null token passes through unchanged; any other failure while
		// rebuilding the session is wrapped as a logout failure.
		try {
			session = recreateSession(aToken);
		}
		catch (APIException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new APIException(ex, SecurityMessages.SSO_SERVICE_LOGOUT_FAILURE, new Object[] { getName(), "Unable to log user out of session" });
		}

		// After logoff the session must report status 2; any other status is treated as a failed
		// logout.
		session.logoff();
		if (session.getStatus() != 2)
			throw new APIException(SecurityMessages.SSO_SERVICE_LOGOUT_FAILURE, new Object[] { getName(), "Unable to log user out of session" });
	}

	/**
	 * Same logoff and status 2 check as the token variant, applied to a session the caller already
	 * holds.
	 */
	public void logout(ObUserSession aSession) throws APIException
	{
		aSession.logoff();
		if (aSession.getStatus() != 2)
			throw new APIException(SecurityMessages.SSO_SERVICE_LOGOUT_FAILURE, new Object[] { getName(), "Unable to log user out of session" });
	}

	/**
	 * Passing the rebuilt session makes internalLogin reuse it rather than open a new one; the
	 * session status is then checked after the SDK call.
	 */
	public AccessManagerInfo authenticate(String aToken, String anAgentName, String aServiceName) throws APIException
	{
		AccessManagerInfo result = null;
		ObUserSession session = null;
		int sessionStatus;
		try {
			session = recreateSession(aToken);

			result = internalLogin(null, null, session, new ObResourceRequest("http", getResourceURI(anAgentName, aServiceName), ACCESS_MANAGER_ACTION));

			sessionStatus = result.getSession().getStatus();

		}
		catch (APIException aex) {
			throw aex;
		}
		catch (ObAccessException ex) {
			// SDK errors become client-fault authentication errors carrying the SDK message.
			throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.SSO_ACCESS_MANAGED_EX, new Object[] { ex.getMessage() }, ex);
		}

		// Status 4 gets its own "expired token" message; every other status except 1 is reported
		// as a failed login.
		if (sessionStatus == 4) {
			throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(), "expired token");
		}

		if (sessionStatus != 1) {
			throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, getName(), "login failed");
		}

		return result;
	}

	/**
	 * Credential-based variant: passing a null session makes internalLogin open a new session from
	 * the credentials, auth level and resource request.
	 */
	private AccessManagerInfo authenticate(Hashtable aCredentials, String anAuthLevel, String anAgentName, String aServiceName) throws APIException
	{
		AccessManagerInfo result = null;
		try {
			result = internalLogin(aCredentials, anAuthLevel, null, new ObResourceRequest("http", getResourceURI(anAgentName, aServiceName), ACCESS_MANAGER_ACTION));

			int sessionStatus = result.getSession().getStatus();

			// Any status other than a valid session is reported as a login failure
			if (sessionStatus != 1) {
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, getName(), "login failed");
			}

		}
		catch (APIException apiEx) {
			throw apiEx;
		}
		catch (ObAccessException ex) {
			throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.SSO_ACCESS_MANAGED_EX, new Object[] { ex.getMessage() }, ex);
		}

		return result;
	}

	public AccessManagerInfo authenticate(String aUserId, String aPassword, String anAuthLevel, String anAgentName, String aServiceName)
			throws APIException
	{
		Hashtable cred = new Hashtable();
		cred.put("userid", aUserId);
		// The password entry is added only when it is non-blank, so a blank password sends the
		// user id alone.
		if (!BaseUtil.isBlank(aPassword))
			cred.put("password", aPassword);

		return authenticate(cred, anAuthLevel, anAgentName, aServiceName);
	}

	public AccessManagerInfo authenticate(X509Certificate aCertificate, String anAuthLevel, String anAgentName, String aServiceName)
			throws APIException
	{
		try {
			Hashtable cred = new Hashtable();
			// The certificate's DER encoding is Base64-encoded and sent as the "certificate"
			// credential entry.
			cred.put("certificate", new String(B64Code.encode(aCertificate.getEncoded())));
			return authenticate(cred, anAuthLevel, anAgentName, aServiceName);
		}
		catch (CertificateEncodingException ex) {
			throw new APIException(ex, ApplicationMessages.CERTIFICATE_ENCODING_EX);
		}
	}

	public void authorize(AccessManagerInfo aSSOInfo) throws Exception
	{
		// Unprotected resources skip the check entirely and leave the stored authorization
		// attributes as they were.
		if (aSSOInfo.getIsProtected() == false)
			return;

		try {
			// Locks the info object, the same monitor its synchronized getSession,
			// getResourceRequest and toString use, so the session and request are read and used
			// together.
			synchronized (aSSOInfo) {

				Map attrs = new HashMap(); // For the attributes set by the
											// resource

				ObUserSession session = aSSOInfo.getSession();
				ObResourceRequest resourceReq = aSSOInfo.getResourceRequest();
				if (!session.isAuthorized(resourceReq))
					throw SecurityExceptionFactory.createAuthorizationException(true, SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE, new Object[] {
							getName(), session.getErrorMessage() });

				// The actions of each type are merged into one map; where two types return the
				// same key, the later type's value wins. The merged map is then stored on the info
				// object.
				String[] actionTypes = session.getActionTypes();
				if (!BaseUtil.isBlank(actionTypes)) {
					for (int i = 0; i < actionTypes.length; i++) {

						attrs.putAll(session.getActions(actionTypes[i]));
					}
				}
				aSSOInfo.setAuthorizationAttributes(attrs);

			} // end synchronized

		}
		catch (ObAccessException ex) {
			throw new APIException(ex, SecurityMessages.SSO_ACCESS_MANAGED_EX, new Object[] { ex.getMessage() });
		}
	}

	private String getResourceURI(String anAgentName, String aServiceName) throws APIException
	{
		String prefixURI = itsConfig.getResourceURLPrefix();
		if (anAgentName.startsWith("/") || prefixURI.endsWith("/"))
			return prefixURI + anAgentName + "/" + aServiceName;
		else
			return prefixURI + '/' + anAgentName + "/" + aServiceName;

	}

	/**
	 * Logs in against the resource named "login" under the agent and returns the session token
	 * string, not an AccessManagerInfo.
	 */
	private String createToken(Hashtable aCredentials, String anAuthLevel, String anAgentName) throws APIException
	{
		String token = new String();
		ObUserSession session = null;
		int sessionStatus;

		try {
			session = internalLogin(aCredentials, anAuthLevel, null, new ObResourceRequest("http", getResourceURI(anAgentName, "login"),
					ACCESS_MANAGER_ACTION)).getSession();

			token = session.getSessionToken();

			sessionStatus = session.getStatus();

		}
		catch (ObAccessException ex) {
			throw new APIException(ex, SecurityMessages.SSO_ACCESS_MANAGED_EX, new Object[] { ex.getMessage() });
		}

		// Status 3 is reported as "login failed"; any other status except 1 is reported as a
		// createToken failure.
		if (sessionStatus == 3) {
			throw new APIException(SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, new Object[] { getName(), "login failed" });
		}

		if (sessionStatus != 1) {
			throw new APIException(SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, new Object[] { getName(), "createToken() call failure" });
		}

		return token.toString();
	}

	/**
	 * Does not check the session status itself; its callers do. The protection flag comes from the
	 * resource request, and the user DN is null unless the session has status 1.
	 */
	private AccessManagerInfo internalLogin(Hashtable aCredentials, String anAuthLevel, ObUserSession aSession, ObResourceRequest aResourceRequest)
			throws ObAccessException
	{
		String userDN = null;
		ObUserSession session = null;

		if (aSession == null) {
			session = new ObUserSession(aResourceRequest, aCredentials, anAuthLevel);
		}
		else
			session = aSession;

		userDN = getUserDN(session);

		return new AccessManagerInfo(aResourceRequest, session, aResourceRequest.isProtected(), userDN);
	}

	/**
	 * The password entry is added only when it is non-blank; the result is the raw token from
	 * createToken.
	 */
	public String login(String aUserId, String aPassword, String anAuthLevel, String anAgentName) throws APIException
	{
		Hashtable cred = new Hashtable();

		cred.put("userid", aUserId);
		if (!BaseUtil.isBlank(aPassword))
			cred.put("password", aPassword);

		return createToken(cred, anAuthLevel, anAgentName);
	}

	/**
	 * Certificate variant; here an encoding failure is reported as SSO_ACCESS_MANAGED_EX instead
	 * of the certificate-encoding message that authenticate uses.
	 */
	public String login(X509Certificate aCertificate, String anAuthLevel, String anAgentName) throws APIException
	{
		try {
			Hashtable cred = new Hashtable();
			cred.put("certificate", new String(B64Code.encode(aCertificate.getEncoded())));
			return createToken(cred, anAuthLevel, anAgentName);
		}
		catch (CertificateEncodingException ex) {
			throw new APIException(ex, SecurityMessages.SSO_ACCESS_MANAGED_EX);
		}
	}
}
