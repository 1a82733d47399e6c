package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.SelectAccessConfig;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.hp.ov.selectaccess.enforcer.Enforcer;
import com.hp.ov.selectaccess.enforcer.ValidatorResponse;
import com.hp.ov.selectaccess.util.XmlElement;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Wraps the Select Access Enforcer. initialize must succeed before any login, authenticate or
 * authorize call, because internalLogin uses the enforcer.
 */
public class SelectAccessService {
	/**
	 * Select Access Enforcer used for authentication
	 */
	Enforcer itsEnforcer = null;
	
	/**
	 * Configuration information for SelectAccess
	 */
	SelectAccessConfig itsConfig = null;
 
	/**
	 * The HTTP method reported to the Select Access Server
	 */
	public static final String ACCESS_SERVER_ACTION = "Post";
    
	public static final String ENFORCER_LOGGING_NAME = "SOAPstation";
	public static final String ENFORCER_TYPE_NAME = "SOAPstation";
	public static final int ENFORCER_DEBUG_LEVEL = 0;
	public static final boolean ENFORCER_INIT_LOGGING = true;
	
	/**
	 * Constructor. 
	 */
	public SelectAccessService() throws APIException {
	}

	/**
	 * Returns the name of this SSO service.
	 *
	 * @return the service name
	 */
	public static String getName() {
		return "SelectAccess";
	}

	/**
	 * Initializes the SelectAccess Service.
	 *
	 * @throws APIException
	 */
	public void initialize(SelectAccessConfig theConfig) throws APIException {
		itsConfig = theConfig;

		try {
			// Constructing the Enforcer can fail with a missing class when the Select Access
			// library is absent. That case, other exceptions and any other Throwable all come back
			// as SSO_SERVICE_INIT_FAILURE.
			itsEnforcer = new Enforcer(itsConfig.getSelectAccessCfgFile(),
										itsConfig.getEnforcerCfgFile(),
										ENFORCER_LOGGING_NAME,
										ENFORCER_TYPE_NAME,
										ENFORCER_INIT_LOGGING,
										ENFORCER_DEBUG_LEVEL);
			
			// A constructed but unconfigured enforcer is treated as an init failure. The
			// enforcer's own last error is used as the message when it has one.
			if (!itsEnforcer.isConfigured()) {
				String error = itsEnforcer.getLastError();
				if (error == null) {
					error = "Failed to configure Select Access";
				} else {
					error = "Enforcer plugin error: " + error;
				}
	            throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, getName(), error);
			}
		} catch (NoClassDefFoundError e) {
            throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, getName(), e);
        } catch (Exception e) {
            throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, getName(), e.toString());
        } catch (Throwable t) {
            throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, getName(), t.toString());
        }
	}

	/**
	 * Un-Initializes the SelectAccess Service.
	 *
	 * @throws APIException
	 */
	public void unInitialize()
	{
	}

	/**
	 * Logout from SelectAccess
	 *
	 * @param theToken SelectAccess session cookie (validator nonce)
	 *
	 * @throws APIException
	 */
	public void logout(String theToken) throws APIException
	{
	}

	/**
	 * Authenticate to SelectAccess with the SelectAccess session cookie (validator nonce)
	 *
	 * @param theToken SelectAccess session cookie (validator nonce)
	 *
	 * @param theResource Resource to authorize for access against SelectAccess's privilege server
	 *
	 * @return Info about session
	 *
	 * @throws APIException
	 */
	public SelectAccessInfo authenticate(String theToken, String theResource) throws APIException {
		
		// Validates the existing nonce against the root resource "/". theResource is only recorded
		// in the result for a later authorize call.
		ValidatorResponse resp = internalLogin(theToken, null, null, "/");

		String dn = resp.getXmlElement().getChildStringValue("authenticated_dn");
		if (dn == null) {
			String error = getAuthFailReason(resp);
	        throw new AuthenticationException(FaultCodeType.CLIENT, 
					SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(), error);
		}
		
		return new SelectAccessInfo(dn, theResource, theToken);
	}

	/**
	 * Authenticate to SelectAccess with the SelectAccess credentials.
	 * The credentials are either Basic authentication credentials or client-certificate.
	 *
	 * @param theAuth SelectAccess credential details
	 *
	 * @param theSrcIP source IP address of the caller
	 *
	 * @param theResource Resource to authorize for access against SelectAccess's privilege server
	 *
	 * @return Info about session
	 *
	 * @throws APIException
	 */
	private SelectAccessInfo authenticate(Map<String, Object> theAuth, String theSrcIP, String theResource) throws APIException {
		
		// Both the nonce and the authenticated DN must be present in the reply. A missing nonce is
		// reported as a token-creation failure, and a missing DN as an authentication failure.
		ValidatorResponse resp = internalLogin(null, theAuth, theSrcIP, "/");
		
		String token = resp.getXmlElement().getChildStringValue("nonce");
		if (token == null) {
			String error = getAuthFailReason(resp);
	        throw new AuthenticationException(FaultCodeType.CLIENT, 
				SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, getName(), error);
		}
		
		String dn = resp.getXmlElement().getChildStringValue("authenticated_dn");
		if (dn == null) {
			String error = getAuthFailReason(resp);
	        throw new AuthenticationException(FaultCodeType.CLIENT, 
					SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(), error);
		}
		
		return new SelectAccessInfo(dn, theResource, token);
	}

	public SelectAccessInfo authenticate(String theUserId, String thePassword, String theSrcIP, String theResource) throws APIException {
		// A blank password is left out of the map, so internalLogin sends a null password value.
		Map<String, Object> theAuth = new HashMap<String, Object>();
		
		theAuth.put("userid", theUserId);
		if (!BaseUtil.isBlank(thePassword)) {
			theAuth.put("password", thePassword);
		}
		
		return authenticate(theAuth, theSrcIP, theResource);
	}

	public SelectAccessInfo authenticate(X509Certificate theCert, String theSrcIP, String theResource) throws APIException {
		// A map with no "userid" entry makes internalLogin choose certificate authentication.
		Map<String, Object> theAuth = new Hashtable<String, Object>();
		
		byte[] buff = SSTCertificateService.encodeBase64(theCert);
		
		theAuth.put("certificate", new String(buff));
		
		return authenticate(theAuth, theSrcIP, theResource);
	}
	
	/**
	 * The special case where protected user want to invoke auththorize service to 
	 * check with the SelectAccess server for granting permission to access a particular URL/link.
	 * 
	 * The SelectAccess session cookie (validator nonce) must be valid.
	 * 
	 * @param theInfo 
	 * 
	 * @throws Exception
	 */
	public void authorize(SelectAccessInfo theInfo) throws Exception {

		// Checks access to theInfo.itsResource by presenting the stored nonce. Any return value
		// other than 1 raises an authorization exception.
		ValidatorResponse resp = internalLogin(theInfo.itsToken, null, null, theInfo.itsResource);
		
		// 3: configuration error, 2: denied, 1: allowed
		if (resp.getRetVal() == 3) {
	        throw SecurityExceptionFactory.createAuthorizationException(true, 
					SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE, getName(), "Error fetching config from Select Access Validator");
		}
		else if (resp.getRetVal() == 2) {
	        throw SecurityExceptionFactory.createAuthorizationException(true, 
					SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE, getName(), "Access denied by Select Access Validator");
		}
		else if (resp.getRetVal() != 1) {
	        throw SecurityExceptionFactory.createAuthorizationException(true, 
					SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE, getName(), "Access not allowed by Select Access Validator");
		}
	}
	
	/**
	 * Always returns a message. The validator's reason is used when it is present and not blank,
	 * otherwise a generic text.
	 */
	private String getAuthFailReason(ValidatorResponse theResp) {
		String fail = null;
		try {
			fail = theResp.getXmlElement().getChildStringValue("authfail_reason");
			if (BaseUtil.isBlank(fail)) {
				fail = "Select Access Validator failed to authenticate user";
			}
		} catch (Exception e) {
			fail = "Select Access Validator failed to authenticate user";
		}
		return fail;
	}
	
	/**
	 * Creates a Select Access session and returns the session cookie (validator nonce).
	 * 
	 * @param theAuth User credential details
	 * @param theSrcIP source IP address of the caller
	 * @return A Select Access session cookie (validator nonce).
	 * 
	 * @throws APIException
	 */
	private String createToken(Map<String, Object> theAuth, String theSrcIP) throws APIException {
		
		ValidatorResponse resp = internalLogin(null, theAuth, theSrcIP, "/");
		
		String token = resp.getXmlElement().getChildStringValue("nonce");
		if (token == null) {
			String error = getAuthFailReason(resp);
	        throw new APIException(SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, getName(), error);
		}
		
		return token.toString();
	}
	
	/**
	 * Credential choice, in order: a non-blank token is sent as a nonce. Otherwise a non-null
	 * "userid" selects password auth. Otherwise "certificate" is used. theAuth must be non-null
	 * whenever the token is blank.
	 */
	private ValidatorResponse internalLogin(String theToken, Map<String, Object> theAuth, String theSrcIP,
			String theResource) throws APIException
	{
		XmlElement xmlQuery;
		ValidatorResponse resp;
		
		if (! itsEnforcer.isConfigured()) {
			throw new APIException(SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, getName(), 
					"Enforcer not configured");
		}
		
		xmlQuery = Enforcer.XmlQueryInit(itsConfig.getSelectAccessService(), theResource);
		// native_nonce is requested only when the enforcer has cookies enabled, so nonce issuance
		// depends on the enforcer configuration.
		if (itsEnforcer.isEnableCookies()) {
			xmlQuery.appendPropertyValue("native_nonce", "enable");
		}
		xmlQuery.appendPropertyValue("protocol", "http");
		xmlQuery.appendPropertyValue("method", ACCESS_SERVER_ACTION);
		if (!BaseUtil.isBlank(theSrcIP)) {
			xmlQuery.appendPropertyValue("srcIP", theSrcIP);
		}
		if (!BaseUtil.isBlank(theToken)) {
			xmlQuery.appendPropertyValue("native_auth", "nonce");
			xmlQuery.appendPropertyValue("enable", "enable");
			xmlQuery.appendPropertyValue("nonce", theToken);
		} else if (((String)theAuth.get("userid")) != null) {
			xmlQuery.appendPropertyValue("native_auth", "password");
			xmlQuery.appendPropertyValue("user", (String)theAuth.get("userid"));
			xmlQuery.appendPropertyValue("password", (String)theAuth.get("password"));
		} else {
			xmlQuery.appendPropertyValue("native_auth", "certificate");
			xmlQuery.appendPropertyValue("cert", (String)theAuth.get("certificate"));
		}
		
		resp = itsEnforcer.XmlQuerySend(xmlQuery);

		return resp;
	}
	
	/**
	 * Create a Select Access Session with token based on username/password and
	 * return the session cookie (validator nonce).
	 * 
	 * @param theUserId username for Select Access Validator
	 * 
	 * @param thePassword password for Select Access Validator
	 * 
	 * @return Select Access Session token
	 * 
	 * @throws APIException
	 */
	public String login(String theUserId, String thePassword, String theSrcIP) throws APIException {
		Map<String, Object> theAuth = new HashMap<String, Object>();
		
		theAuth.put("userid", theUserId);
		if (!BaseUtil.isBlank(thePassword)) {
			theAuth.put("password", thePassword);
		}
		return createToken(theAuth, theSrcIP);
	}

	public String login(X509Certificate theCert, String theSrcIP) throws APIException {
		Map<String, Object> theAuth = new HashMap<String, Object>();
		
		byte[] buff = SSTCertificateService.encodeBase64(theCert);
		
		theAuth.put("certificate", new String(buff));
		
		return createToken(theAuth, theSrcIP);
	}
}
