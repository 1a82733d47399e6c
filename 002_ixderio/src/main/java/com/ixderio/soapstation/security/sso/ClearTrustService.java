/*
 * Wraps one ClearTrust runtime connection, opened by initialize from the configured dispatcher
 * host, port and transport mode, and uses it to check identities and access. The three
 * authenticate overloads take a session token, a user name and password, or a client certificate,
 * and each returns a ClearTrustInfo holding the connection, the identity type and value, the SSO
 * token and an attribute map. authorize then uses that ClearTrustInfo's connection and call
 * context to check first that the resource is protected and then that the user may reach it.
 * initialize must run before any login or authenticate call, because the connection field stays
 * null until then. Every failure is raised as an APIException, an APIFaultException, an
 * AuthenticationException or an authorization exception.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.ClearTrustConfig;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.AuthenticationException;

import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import sirrus.runtime.APIFactory;
import sirrus.runtime.RuntimeAPI;
import sirrus.runtime.RuntimeAPIException;
import sirrus.runtime.ServerDescriptor;

/**
 * This class is a shared SSO service class to provide authentication and
 * authorization behavior for the RSA ClearTrust soap interception behavior
 * 
 */
public class ClearTrustService {

	protected static final int INIT_CALL = 0;

	protected static final int IS_PROTECTED_CALL = 1;

	protected static final int CREATE_TOKEN_CALL = 2;

	protected static final int DECODE_TOKEN_CALL = 3;

	protected static final int LOGIN_CALL = 4;

	protected static final int LOGOUT_CALL = 5;

	protected static final int AUTHORIZE_CALL = 6;

	public static final String CLEAR_TRUST_ACTION = "Post";

	/**
	 * ClearTrustUPCachedEntity compares a cache key's resource with this value to choose a login,
	 * which caches a token, over an authentication, which caches a ClearTrustInfo.
	 */
	public static final String CLEAR_TRUST_LOGIN_RESOURCE = "ClearTrustLogin";

	/**
	 * Null before initialize and after unInitialize. Each ClearTrustInfo built here gets this same
	 * instance, and authorize later reaches it through getRuntimeAPI.
	 */
	private RuntimeAPI itsRuntimeApi;

	/**
	 * Used as the first message argument in every failure this class raises.
	 */
	public static String getName() {
		return "ClearTrust";
	}

	/**
	 * Prepare the calls to RSA ClearTrust
	 * 
	 * @throws APIException
	 */
	public ClearTrustService() throws APIException {
	}

	/*
	 * Initialize SSO service
	 */
	public void initialize(ClearTrustConfig ctconfig) throws APIException {

		// A null transport setting selects mode 1, because equalsIgnoreCase returns false for
		// null.
		try {
			// transport mode: 0 for "clear", 1 otherwise
			ServerDescriptor descriptor = new ServerDescriptor(ctconfig
					.getServerDispatcherHost(),
					ctconfig.getServerDispatcherPort(), "clear"
							.equalsIgnoreCase(ctconfig
									.getTransportSecurity()) ? 0
							: 1);

			/*
			 * set configuration parameters for ClearTrust
			 */
			HashMap initparams = new HashMap();
			// These flag names match the result keys that _authenticate and login read later:
			// CT_USER_GROUPS, SC_TOKEN and SC_USER_PROPERTIES.
			initparams.put("CT_USER_GROUPS_ENABLED", "true");
			initparams.put("SC_TOKENS_ENABLED", "true");
			initparams.put("SC_USER_PROPERTIES_ENABLED", "true");

			/*
			 * open up the call to ClearTrust
			 */
			Log.log(SecurityMessages.SSO_CLEARTRUST_INITIALIZE, new Object[] {
					ctconfig.getServerDispatcherHost(),
					ctconfig.getServerDispatcherPort() });
			// Assigned only when the factory call succeeds; on failure the field keeps whatever
			// value it had before.
			itsRuntimeApi = APIFactory.createFromServerDispatcher(initparams,
					descriptor);

		} catch (RuntimeAPIException api_ex) {
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE,
					new Object[] { getName(), api_ex.toString() });
		} catch (NoClassDefFoundError no_class) {
			// NoClassDefFoundError is an Error, so the Exception clause below would not catch it;
			// it gets its own message naming the required jars.
			throw new APIException(
					SecurityMessages.SSO_SERVICE_INIT_FAILURE,
					new Object[] {
							getName(),
							"RSA ClearTrust libraries- asn1.jar, certj.jar, ct_runtime_api.jar, jsafe.jar, rsajsse.jar, sslj.jar not found in the CLASSPATH environment" });
		} catch (Exception ex) {
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE,
					new Object[] { getName(), ex.toString() });
		} catch (Throwable a_thrw) {
			// Catches the remaining Errors, so every initialization failure comes out as
			// SSO_SERVICE_INIT_FAILURE.
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE,
					new Object[] { getName(), a_thrw.toString() });
		}
	}

	/*
	 * close the connection to ClearTrust
	 */
	public void unInitialize() {
		// The early return lets unInitialize be called twice, or before initialize, with no
		// effect.
		if (itsRuntimeApi == null) {
			return;
		}
		Log.log(SecurityMessages.SSO_CLEARTRUST_UNINITIALIZE,
				new Object[] { itsRuntimeApi.toString() });
		itsRuntimeApi.close();
		// Clearing the field lets a later initialize open a new connection.
		itsRuntimeApi = null;
	}

	/*
	 * Session logout is not supported for RSA ClearTrust; always fails.
	 */
	public void logout(String sessionToken, String ipaddr) throws APIException {
		throw new APIException(SecurityMessages.SSO_SERVICE_LOGOUT_FAILURE,
				new Object[] { getName(),
						"Session Logout RSA ClearTrust not supported" });
	}

	/**
	 * Authenticate the supplied token
	 * 
	 * @param sessionToken
	 * @param ipaddr
	 * @return ClearTrustInfo
	 * @throws APIException
	 */
	public ClearTrustInfo authenticate(String sessionToken, String ipaddr,
			IClientCallContext accesscontext) throws APIException {

		// The token path always identifies the user by SC_USER_ID. ClearTrustInfo stores this type
		// so that authorize can send it back.
		String idType = "SC_USER_ID";
		try {
			// The value returned by validateToken, not the input string, becomes the stored SSO
			// token.
			String token = itsRuntimeApi.validateToken(sessionToken);

			// get the user identity values from the decoded token
			HashMap tokenvalues = (HashMap) itsRuntimeApi
					.getTokenValues(sessionToken);
			// If the token values lack SC_USER_ID, the identity is null and is passed on as null.
			String identity = (String) tokenvalues.get(idType);

			// Get the user properties identified by the identity(SC_USER_ID)
			HashMap inparams = new HashMap();
			inparams.put(idType, identity);

			HashMap authNProps = (HashMap) itsRuntimeApi
					.getUserProperties(inparams);

			ClearTrustInfo ctinfo = new ClearTrustInfo(ipaddr, itsRuntimeApi,
					idType, identity, accesscontext);
			ctinfo.itsSSOToken = token;
			ctinfo.itsAuthNAttributes = authNProps;
			return ctinfo;
		} catch (Exception rta_ex) {
			// Any failure here, including a bad cast or a call made before initialize, becomes a
			// CLIENT fault with the token-decoding message.
			throw new APIFaultException(FaultCodeType.CLIENT,
					SecurityMessages.SSO_SERVICE_TOKEN_DECODING_FAILURE,
					new Object[] { getName(), rta_ex.toString() });
		}
	}

	/**
	 * Authenticates the user name and password.
	 * 
	 * @param userid
	 * @param password
	 * @param ipaddr
	 * @return the ClearTrust authentication info
	 * @throws APIException
	 */
	public ClearTrustInfo authenticate(String userid, String password,
			String ipaddr, IClientCallContext accessContext)
			throws APIException {
		// _authenticate adds SC_USER_ID with the user id to this map.
		HashMap inparams = new HashMap();
		inparams.put("AUTHENTICATION_TYPE", "SC_BASIC");
		inparams.put("CREDENTIALS", password);
		return _authenticate(inparams, "SC_USER_ID", userid, ipaddr,
				accessContext);

	}

	/**
	 * Authenticates the certificate by its subject DN.
	 * 
	 * @param clientcert
	 * @param ipaddr
	 * @return the ClearTrust authentication info
	 * @throws APIException
	 */
	public ClearTrustInfo authenticate(X509Certificate clientcert,
			String ipaddr, IClientCallContext accessContext)
			throws APIException {
		HashMap inparams = new HashMap();
		// The certificate is asserted only by its subject DN string; nothing else from the
		// certificate is sent.
		inparams.put("AUTHENTICATION_TYPE", "SC_ASSERT_CERT_DN");
		Object credentialObj = null;
		String idValue = clientcert.getSubjectX500Principal().toString();
		return _authenticate(inparams, "SC_USER_DN", idValue, ipaddr,
				accessContext);

	}

	/**
	 * Shared by the user/password and certificate overloads. It writes idType into the caller's
	 * map, and it succeeds only when AUTHENTICATION_RESULT is exactly "VALID_USER".
	 */
	protected ClearTrustInfo _authenticate(Map inparams, String idType,
			String idValue, String ipaddr, IClientCallContext accessContext)
			throws APIException {
		try {
			inparams.put(idType, idValue);

			Map authnInfo = itsRuntimeApi.authenticate(inparams);

			String authnResult = (String) authnInfo.get("AUTHENTICATION_RESULT");
			// The return code is kept only for the failure message when the user is not valid.
			String returnCode = (String) authnInfo.get("RETURN_CODE");
			if ("VALID_USER".equals(authnResult)) {
				// parse the user properties, a comma separated list of
				// alternating keys and values
				Object userProps = authnInfo.get("SC_USER_PROPERTIES");
				HashMap propmap = new HashMap();
				if (userProps != null) {
					boolean isKeySet = true;
					Object userPropObj = null;
					String keyName = null;
					// Tokens alternate between key and value. For example, "dept,sales,role,admin"
					// gives {dept=sales, role=admin}. A trailing key with no value, as in "a,1,b",
					// is dropped. StringTokenizer skips empty fields, so "a,,1" gives a=1. A
					// repeated key keeps its last value.
					StringTokenizer tokens = new StringTokenizer(userProps
							.toString(), ",");
					while (tokens.hasMoreTokens()) {
						String thisToken = tokens.nextToken();
						if (isKeySet) {
							keyName = thisToken;
							userPropObj = null;
						} else {
							userPropObj = thisToken;
							propmap.put(keyName, userPropObj);
							keyName = null;
						}
						isKeySet = !isKeySet;
					}
				}

				if (authnInfo.containsKey("CT_USER_GROUPS")) {
					// This is put after parsing, so it replaces any user property that has the
					// same name.
					propmap.put("CT_USER_GROUPS", authnInfo
							.get("CT_USER_GROUPS"));
				}

				ClearTrustInfo ctinfo = new ClearTrustInfo(ipaddr, itsRuntimeApi,
						idType, idValue, accessContext);
				// This is null if the result has no SC_TOKEN entry.
				ctinfo.itsSSOToken = (String) authnInfo.get("SC_TOKEN");
				ctinfo.itsAuthNAttributes = propmap;
				return ctinfo;
			}

			throw new AuthenticationException(FaultCodeType.CLIENT,
					SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE,
					getName(), returnCode);

		} catch (APIException api_ex) {
			// Rethrown unchanged so that the generic clause below does not wrap it a second time.
			throw api_ex;
		} catch (Exception a_ex) {
			// Other failures, such as a null result map or a bad cast, become
			// SSO_SERVICE_AUTHENTICATION_FAILURE with the exception text.
			throw new APIException(
					SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE,
					new Object[] { getName(), a_ex.toString() });
		}
	}

	/**
	 * Authorize, based the config identified parameters
	 * 
	 * @param sessInfo
	 * @throws Exception
	 */
	public void authorize(ClearTrustInfo sessInfo) throws Exception {

		URL url = null;

		try {

			// A null or malformed access point address ends the call with an authorization
			// exception before ClearTrust is contacted.
			url = new URL(sessInfo.getClientCallContext()
					.getAccessPointAddress());
		} catch (Exception url_ex) {
			throw SecurityExceptionFactory
					.createAuthorizationException(
							true,
							SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE,
							new Object[] { getName(), url_ex });
		}

		HashMap authProps = new HashMap();
		authProps.put("TYPE", "WEB_RESOURCE");
		authProps.put("WEB_SERVER_NAME", url.getHost());

		// The web resource uri property is the URL path followed by
		// '#' and the operation name.

		StringBuffer uriProp = new StringBuffer();
		uriProp.append(url.getPath());
		uriProp.append('#');
		uriProp.append(sessInfo.getClientCallContext().getOperationName());
		authProps.put("URI", uriProp.toString());

		Log.log(SecurityMessages.SSO_CLEARTRUST_RESOURCE_STATUS, new Object[] {
				authProps.get("WEB_SERVER_NAME"), authProps.get("URI") });
		try {
			Map statusinfo = sessInfo.getRuntimeAPI().checkResourceStatus(
					authProps);

			String statusMessage = (String) statusinfo.get("RETURN_CODE");
			// Any status other than PROTECTED_RESOURCE is refused, so unprotected resources are
			// denied as well.
			if (!"PROTECTED_RESOURCE".equals(statusMessage)) {
				throw SecurityExceptionFactory
						.createAuthorizationException(
								true,
								SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE,
								new Object[] { getName(), statusMessage });
			}

			// Authorize
			HashMap inProps = new HashMap();
			// The user is identified by the type recorded at authentication, SC_USER_ID or
			// SC_USER_DN, with its value.
			inProps.put(sessInfo.itsUserIdType, sessInfo.itsUserId);
			Map authInfo = sessInfo.getRuntimeAPI().authorize(inProps,
					authProps);

			String authMsg = (String) authInfo.get("RETURN_CODE");

			if (!"ACCESS_ALLOWED".equals(authMsg)) {
				throw SecurityExceptionFactory
						.createAuthorizationException(
								true,
								SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE,
								new Object[] { getName(), authMsg });
			}
		} catch (APIException api_ex) {
			throw api_ex;
		} catch (RuntimeAPIException r_ex) {
			// RuntimeAPIException is wrapped as an authorization failure. Other unchecked
			// exceptions pass through the declared throws Exception.
			throw SecurityExceptionFactory
					.createAuthorizationException(
							true,
							SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE,
							new Object[] { getName(), r_ex.toString() });
		}
	}

	/**
	 * Login via certificate is not supported for RSA ClearTrust; always fails.
	 * 
	 * @param certid
	 * @param ipaddr
	 * @return never returns normally
	 * @throws APIException
	 */
	public String login(X509Certificate certid, String ipaddr)
			throws APIException {
		throw new APIException(
				SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE,
				new Object[] { getName(),
						"Login via certificate for RSA ClearTrust not supported" });
	}

	/**
	 * Login, with name and password
	 * 
	 * @param user
	 * @param password
	 * @param ipaddr
	 * @return the SSO token
	 * @throws APIException
	 */
	public String login(String user, String password, String ipaddr)
			throws APIException {
		// This is the same request shape as the user/password authenticate, but it returns only
		// the token rather than building a ClearTrustInfo.
		HashMap userInfo = new HashMap();
		userInfo.put("SC_USER_ID", user);
		userInfo.put("AUTHENTICATION_TYPE", "SC_BASIC");
		userInfo.put("CREDENTIALS", password);

		Map userInfo_ret = null;
		try {
			// Verify the credential; on success ClearTrust returns the
			// session token.
			userInfo_ret = itsRuntimeApi.authenticate(userInfo);
		} catch (Exception auth_ex) {
			throw new APIException(
					SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE,
					new Object[] { getName(), auth_ex.toString() });
		}

		String status = (String) userInfo_ret.get("AUTHENTICATION_RESULT");
		// Any result other than VALID_USER fails, and its status text goes into the message.
		if (!"VALID_USER".equals(status)) {
			throw new APIException(
					SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE,
					new Object[] { getName(),
							"Login failure. Reason: " + status });
		}
		// This is null if the result has no SC_TOKEN entry.
		return (String) userInfo_ret.get("SC_TOKEN");
	}

}
