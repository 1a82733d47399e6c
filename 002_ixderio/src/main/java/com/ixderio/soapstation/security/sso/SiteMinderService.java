/*
 * Wraps a SiteMinder Java agent for one agent configuration. The constructor starts the agent
 * against every configured policy server, checks that the realm resource is protected, and keeps
 * the resulting realm, which every later login and authorize call reuses. Authentication by
 * username/password or by certificate goes through internalLogin and then mints a new token with
 * createToken. Authentication by an existing SSO token decodes the token, rebuilds its session
 * from the token's attributes and logs in against that session. Optional authentication and
 * authorization caches sit in front of these paths when their timeouts are positive, and terminate
 * tears down the caches and the agent.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.db.SiteMinderPolicyServerConfig;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.util.Cache;
import com.ixderio.util.RefCounted;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.List;

import netegrity.siteminder.javaagent.AgentAPI;
import netegrity.siteminder.javaagent.Attribute;
import netegrity.siteminder.javaagent.AttributeList;
import netegrity.siteminder.javaagent.InitDef;
import netegrity.siteminder.javaagent.RealmDef;
import netegrity.siteminder.javaagent.ResourceContextDef;
import netegrity.siteminder.javaagent.ServerDef;
import netegrity.siteminder.javaagent.SessionDef;
import netegrity.siteminder.javaagent.TokenDescriptor;
import netegrity.siteminder.javaagent.UserCredentials;

public class SiteMinderService
    extends RefCounted
{
	/**
	 * Assigned only after init returns 0 or 1, so a constructor that fails there leaves this field
	 * unset.
	 */
	private AgentAPI itsAgent;
	/**
	 * Filled by isProtected in the constructor, then passed unchanged to every login and authorize
	 * call.
	 */
	private RealmDef itsRealm;
	private SiteMinderAgentConfig itsConfig;
	
	/**
	 * Null when the configuration has no resource template; authorize then uses the access point
	 * ID as the requested resource.
	 */
	private SiteMinderResourceTemplate itsResourceTemplate;

	/**
	 * Null when the configured cache interval is zero or less, so every authenticateFrom* call
	 * takes its NoCache path.
	 */
	private SiteMinderAuthenticationInfoCache     itsAuthenticationCache;
	/**
	 * Exists only when the authentication cache does and the authorization timeout is positive;
	 * entries live for the shorter of the two timeouts.
	 */
	private Cache<SiteMinderAuthorizationInfoCacheContext, SiteMinderAuthorizationInfo> itsAuthorizationCache;
	
	public static final String SITE_MINDER_LOGIN_RESOURCE = "SiteMinderLogin";

	/**
	 * Tell getErrorString which agent call failed, because the same code means different things
	 * per call; for example 2 is an unprotected realm for isProtected but a denial for login.
	 */
	protected static final int INIT_CALL            = 0;
	protected static final int IS_PROTECTED_CALL    = 1;
	protected static final int CREATE_TOKEN_CALL    = 2;
	protected static final int DECODE_TOKEN_CALL    = 3;
	protected static final int LOGIN_CALL           = 4;
	protected static final int LOGOUT_CALL          = 5;
	protected static final int AUTHORIZE_CALL       = 6;
	
	public
	SiteMinderService(SiteMinderAgentConfig aConfig)
		throws APIException
	{
		try
		{
			itsConfig = aConfig;
		
			AgentAPI agent = new AgentAPI();

			// Retrieve caching parameters
			int cacheTimeout = BaseData.intValue(itsConfig.getCacheInterval()) * 60 * 1000; // conversion from minutes to milliseconds
			// Example: a cache interval of 10 gives 600000 ms, while 0 skips both caches, since
			// the authorization cache is built only inside this branch.
			if (cacheTimeout > 0)
			{
				itsAuthenticationCache = new SiteMinderAuthenticationInfoCache(this, cacheTimeout);
   				int authorizationCacheTimeout = itsConfig.getAuthorizationCacheTimeoutMin().intValue() * 60 * 1000; // conversion from minutes to milliseconds
				
				if (authorizationCacheTimeout > 0)
				{
					// Example: cacheTimeout 600000 and an authorization timeout of 5 minutes
					// (300000 ms) give entries a time to live of 300000 ms.
					itsAuthorizationCache = new Cache(new SiteMinderAuthorizationInfoCacheImpl(this), 
                                                      Math.min(cacheTimeout, authorizationCacheTimeout) );
					itsAuthorizationCache.setTimeoutType(Cache.TimeoutType.TIME_TO_LIVE);
				}
			}

			ServerDef serverDef  = null;
			InitDef   initDef    = null;
			List      serversConfig;
			int       numServers;

			serversConfig = itsConfig.getPolicyServersConfig();
			Boolean failOver = itsConfig.getFailOver();

			// Size will be 0 if array is null
			numServers = (!BaseUtil.isBlank(serversConfig))
					? serversConfig.size()
				    : 0;
			// An empty or missing policy server list is rejected before any agent call is made.
			if (numServers < 1)
				throw new APIException(SecurityMessages.SSO_INVALID_CONFIGURATION, new Object[]{getName()});

			for (int nServerIndex = 0; nServerIndex < numServers; nServerIndex++)
			{
				SiteMinderPolicyServerConfig serverConfig = (SiteMinderPolicyServerConfig)serversConfig.get(nServerIndex);

				serverDef = new ServerDef();
				serverDef.serverIpAddress  = serverConfig.getHost();
				serverDef.connectionMin    = serverConfig._getConnectionMin();
				serverDef.connectionMax    = serverConfig._getConnectionMax();
				serverDef.connectionStep   = serverConfig._getConnectionStep();
				serverDef.timeout          = serverConfig._getConnectionTimeout();
				serverDef.authorizationPort= serverConfig._getAuthorizationPort();
				serverDef.authenticationPort= serverConfig._getAuthenticationPort();
				serverDef.accountingPort   = serverConfig._getAccountingPort();
				
				// The first server goes into the InitDef constructor together with the agent name,
				// the clear-text secret and the failover flag; each later server is added with
				// addServerDef.
				if (initDef == null)
				{
					// Construct a agent initialization object
					initDef = new InitDef(itsConfig.getAgentName(),
                                          itsConfig.getAgentSecret()._getClearValue(),
					                      failOver,
					                      serverDef);
				}
				else
					initDef.addServerDef(serverDef);
			}
			
			// Start up the Siteminder agent (0 = success, 1 = already initialized)
			int status = agent.init( initDef );
			// Any other status, such as -2 (timeout) or -3 (unreachable server), aborts
			// construction with a message from getErrorString.
			if ( status != 0 && status != 1 )
				throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[]{getName(), getErrorString(status, INIT_CALL) });

			itsAgent = agent;

			// Make sure the realm is being protected
			String agentRealmResource = itsConfig.getAgentRealmResource();
			// The realm resource is required because it is also the base of every login resource
			// and every authorization resource.
			if (agentRealmResource == null || agentRealmResource.length() == 0)
			    throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[]{getName(), "Realm resource setting is null or empty" });

			// Empty auth scheme and agent name with action "Post"; login and authorize build their
			// resource contexts the same way.
			ResourceContextDef resourceContext = new ResourceContextDef("" /* authScheme */, "" /* ResourceAgentName */, agentRealmResource, "Post");

			// Fall back to an empty address if the local host address can't be obtained
			String clientIpAddress;
			try	{clientIpAddress = GeneralUtil.getHostAddress();}
			catch(Exception e) {clientIpAddress = "";}

			itsRealm = new RealmDef();

			// Only 1 is accepted; 2 produces the "not being protected" message, and negative codes
			// produce the connection messages.
			status = agent.isProtected(clientIpAddress, resourceContext, itsRealm);
			if (status != 1)
				throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[]{getName(), getErrorString(status, IS_PROTECTED_CALL) });

			// The template is parsed once here and evaluated again on each authorize call.
			if (itsConfig.getResourceTemplate() != null)
				itsResourceTemplate = new SiteMinderResourceTemplate(itsConfig.getResourceTemplate());
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{
			// A missing native library or agent jar surfaces as these errors on first use of
			// AgentAPI, so they are turned into configuration messages.
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[]{ getName(), "Cannot find smjavaagentapi shared library"});
		}
		catch (java.lang.NoClassDefFoundError e)
		{
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[]{ getName(), "smjavaagentapi.jar is not found in the CLASSPATH environment"});
		}
		catch (APIException e)
		{
			// Rethrown as is, so the specific messages built above are not wrapped a second time
			// by the Throwable branch.
			throw e;
		}
		catch (Throwable e)
		{
			// Everything else, including runtime exceptions from the configuration getters, is
			// wrapped with the init failure message.
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[]{ getName(), e });
		}

		Log.debug(SecurityMessages.CATALOG, new Object[]{"Creating instance @", System.identityHashCode(this), " of SiteMinderService"});
	}
	
	public SiteMinderAgentConfig getConfig() {return itsConfig;}
	
	/**
	 * First releases the cached login for this token, address and realm resource, then decodes the
	 * token, rebuilds its session and ends that session at the policy server.
	 */
	public void
	logout(String aToken, String aClientAddress)
		throws APIException
	{
		// Remove any cached authenticated information
		if (itsAuthenticationCache != null)
		{
			SiteMinderAuthenticationInfoCacheContext cacheContext;
		
			cacheContext = new SiteMinderAuthenticationInfoCacheContext(aToken, aClientAddress, itsConfig.getAgentRealmResource());
			itsAuthenticationCache.release(cacheContext);
		}
		
		logout(aClientAddress, recreateSession(decode(aToken)));
	}
	
	/**
	 * Decodes the token into a fresh attribute list. An expired token is not rejected here: its
	 * attributes are still returned, and the later login or logout call decides. Other codes
	 * become faults of type FaultCodeType.CLIENT.
	 */
	private AttributeList decode(String aToken)
		throws APIException
	{
		AttributeList tokenAttributeList = new AttributeList();

		// 0 = success, 1 = expired token
		int result = decodeToken(aToken, tokenAttributeList);
		if (result != 0 && result != 1)
			throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.SSO_SERVICE_TOKEN_DECODING_FAILURE, new Object[] { getName(), getErrorString(result, DECODE_TOKEN_CALL) });	

		return tokenAttributeList;
	}
	
	/**
	 * With the cache enabled, the result comes from a lookup keyed by token, client address and
	 * requested resource; without the cache, the requested resource is not used.
	 */
	public SiteMinderAuthenticationInfo
    authenticateFromToken(String aToken, String aClientAddress, String aRequestedResource)
		throws APIException
    {
	if (itsAuthenticationCache == null)
	    return authenticateFromTokenNoCache(aToken, aClientAddress);
	else
	{
	    SiteMinderAuthenticationInfoCacheContext context = new SiteMinderAuthenticationInfoCacheContext(aToken,
                                                                                                        aClientAddress,
                                                                                                        aRequestedResource);
	    return itsAuthenticationCache.lookup(context);
	}
    }

	/**
	 * Continues the caller's existing session instead of starting one: the token's attributes
	 * rebuild the SessionDef, login runs with empty credentials, and the original token is kept
	 * rather than a new one being created.
	 */
	public SiteMinderAuthenticationInfo
	authenticateFromTokenNoCache(String aToken, String aClientAddress)
		throws APIException
	{
		SiteMinderAuthenticationInfo authenticationInfo;
		SessionDef                   session = recreateSession(decode(aToken));
		
		authenticationInfo = internalLogin(new UserCredentials(), aClientAddress, session);
		authenticationInfo.setToken(aToken);

		return authenticationInfo;
	}
	
	/**
	 * Uses the same cache choice as authenticateFromToken, keyed by username, password, address
	 * and requested resource.
	 */
	public SiteMinderAuthenticationInfo
	authenticateFromUsername(String aUsername, String aPassword, String aClientAddress, String aRequestedResource)
	    throws APIException
	{
	    if (itsAuthenticationCache == null)
		    return authenticateFromUsernameNoCache(aUsername, aPassword, aClientAddress);
	    else
	    {
		    SiteMinderAuthenticationInfoCacheContext cacheContext;
		
	   	    cacheContext = new SiteMinderAuthenticationInfoCacheContext(aUsername, aPassword, aClientAddress, aRequestedResource);
	        return itsAuthenticationCache.lookup(cacheContext);
	    }
	}

	public SiteMinderAuthenticationInfo
	authenticateFromUsernameNoCache(String aUsername, String aPassword, String aClientAddress)
	    throws APIException
	{
		// This path always yields a new session and a new SSO token through authenticate.
		UserCredentials credentials = new UserCredentials(aUsername, aPassword);

		return authenticate(credentials, aClientAddress);
	}
	
	protected SiteMinderAuthenticationInfo
	authenticateFromCertificate(X509Certificate aCertificate, String aClientAddress, String aRequestedResource)
	    throws APIException
	{
	    if (itsAuthenticationCache == null)
		    return authenticateFromCertificateNoCache(aCertificate, aClientAddress);
	    else
	    {
		    SiteMinderAuthenticationInfoCacheContext cacheContext;
		
	   	    cacheContext = new SiteMinderAuthenticationInfoCacheContext(aCertificate, aClientAddress, aRequestedResource);
	        return itsAuthenticationCache.lookup(cacheContext);
	    }
	}
	
	protected SiteMinderAuthenticationInfo
	authenticateFromCertificateNoCache(X509Certificate aCertificate, String aClientAddress)
	    throws APIException
	{
		try
		{
			UserCredentials credentials = new UserCredentials();
			// The agent receives the certificate's DER encoding as binary credentials; an encoding
			// failure becomes a certificate encoding error.
			credentials.certBinary = aCertificate.getEncoded();
			return authenticate(credentials, aClientAddress);
		}
		catch(CertificateEncodingException ce)
		{
			throw new APIException(ce,ApplicationMessages.CERTIFICATE_ENCODING_EX);
		}	  
	}  
	
	private SiteMinderAuthenticationInfo
	authenticate(UserCredentials credentials, String aClientAddress)
		throws APIException
	{
		// A fresh SessionDef is filled by the login call and then, together with the login
		// attributes, used to create the token.
		SessionDef session = new SessionDef();

		SiteMinderAuthenticationInfo authenticationInfo = internalLogin(credentials, aClientAddress, session);
		StringBuffer sso = new StringBuffer();

		int result = createToken(authenticationInfo.getSession(), authenticationInfo.getAttributeList(), sso);
		// Only 0 counts as success, and the buffer is read only in that case.
		if (result == 0)
		{
			// convert the sso token to a string
			String ssoString = sso.toString();
			authenticationInfo.setToken(ssoString);

			return authenticationInfo;
		}
		else
			throw new APIException(SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, new Object[]{getName(), getErrorString(result, CREATE_TOKEN_CALL) });
	}
	
	public SiteMinderAuthorizationInfo
	authorize(SiteMinderAuthenticationInfo aAuthenticationInfo, IAuthorizer.IAuthorizeContext aAuthzContext)
		throws Exception
	{
		String                       resourceURI;
		SiteMinderAuthorizationInfo  authzInfo;
		
		// Example: with no template, an access point ID "Orders" under realm resource "/ws" gives
		// "/ws/Orders".
		if (itsResourceTemplate == null)
			resourceURI = getResourceURI(aAuthzContext.getClientCallContext().getAccessPointID());
		else
		{
			// evaluate the resource template against the current call
			SiteMinderVariableEvaluator evaluator = new SiteMinderVariableEvaluator(
                                                                                    aAuthzContext.getClientCallContext(),
                                                                                    aAuthzContext.getMessage().getMessageFields());
			resourceURI = getResourceURI(itsResourceTemplate.evaluate(evaluator));
		}
			
		// The direct call runs when the authorization timeout is 0 or no authorization cache was
		// built, for instance because the cache interval is 0.
		if (BaseData.intValue(itsConfig.getAuthorizationCacheTimeoutMin()) == 0 || itsAuthorizationCache == null)
		{
			AttributeList attributeList = new AttributeList();
			int           result;
			
			result = doAuthorize(aAuthenticationInfo.getClientIpAddress(), resourceURI, aAuthenticationInfo.getSession(), attributeList);
			// Only 1 means authorized; the failure message prefers the policy server's reason
			// attribute from attributeList.
			if (result != 1)
				throw SecurityExceptionFactory.createAuthorizationException(true, SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE, new Object[]{getName(), getErrorString(result, AUTHORIZE_CALL, attributeList)});

			authzInfo = new SiteMinderAuthorizationInfo(aAuthenticationInfo, resourceURI, result, attributeList);
		}
		else
		{
			// A cached entry can hold a failing result, so the result is checked again and a
			// denial is raised on every lookup of that entry.
			authzInfo = itsAuthorizationCache.lookup(new SiteMinderAuthorizationInfoCacheContext(aAuthenticationInfo, resourceURI));
			if (authzInfo.getAuthorizationResult() != 1)
				throw SecurityExceptionFactory.createAuthorizationException(true, SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE, new Object[]{getName(), getErrorString(authzInfo.getAuthorizationResult(), AUTHORIZE_CALL, authzInfo.getAttributeList())});
		}
        
        return authzInfo;
	}
	
	protected int
	doAuthorize(String aClientIpAddress, String aFullName, SessionDef aSessionDef, AttributeList aAttributeList)
        throws APIException
	{
		ResourceContextDef resourceContext = new ResourceContextDef("" /* authScheme */, "" /* ResourceAgentName */, aFullName, "Post");
		
		// Transaction id passed to SiteMinder for tracking the request
		String transactionId = "T" + SoapStationSettings.instance().getInstanceID() + "_" + Log.getRequestId();
        
        return itsAgent.authorize(aClientIpAddress, transactionId, resourceContext, itsRealm, aSessionDef, aAttributeList);
	}
	
	public static String
	getName()
	{  
		return "SiteMinder";
	}

    /**
     * Short form for callers without an attribute list; the list is read only for LOGIN_CALL and
     * AUTHORIZE_CALL.
     */
    protected String
    getErrorString(final int aErrorCode, final int aCall)
    	throws APIException
    {
    	return getErrorString(aErrorCode, aCall, null);
    }
    
    protected String
    getErrorString(final int aErrorCode, final int aCall, AttributeList aAttributeList)
    	throws APIException
    {
        String errorString = null;
        
        // Codes -2 and -3 get the same message whatever the call; every other code is interpreted
        // per call below.
        switch (aErrorCode)
        {
            case -2: // timeout
            {
                errorString = "Timeout occurs while contacting SiteMinder Policy Server";
                break;
            }
            case -3: // policy server not reachable
            {
                errorString = "SiteMinder policy server cannot be contacted";
                break;
            }
            default:
            {
                // -1 is the generic call failure code
                if (aCall == INIT_CALL)
                    errorString = "Invalid Agent name or secret";
                else if (aCall == IS_PROTECTED_CALL)
                {
                    if (aErrorCode == -1)
                        errorString = "isProtected() call failure. Make sure the correct version of the Policy Server is specified, the connection information is valid, and the appropriate smjavaagentapi.jar and smjavaagentapi shared library are supplied.";
                    else if (aErrorCode == 2)
                        errorString = "SiteMinder resource realm (" + itsConfig.getAgentRealmResource() + ") is not being protected";
                }
                else if (aCall == CREATE_TOKEN_CALL)
                {
                    if (aErrorCode == -1)
                        errorString = "createSSOToken() call failure";
                }
                else if (aCall == DECODE_TOKEN_CALL)
                {
                    if (aErrorCode == -1)
                        errorString = "decodeSSOToken() call failure";
                }
                else if ( aCall == LOGIN_CALL )
                {
                    switch (aErrorCode) 
                    {
                        case -1:
                            errorString = "login() call failure";
                            break;
                        case 3: // challenge
                            errorString = "Challenge mode is not supported";
                            break;
                        // A login denial uses the policy server's reason text when present;
                        // example: code 2 with no reason attribute gives "login failed".
                        case 2: // login failure
                        {
                            // 158 is the response reason attribute
                            errorString = getAttributeValueByID( aAttributeList, 158 );
                            
                            if ( !BaseUtil.isBlank( errorString ) )
                                break;
                            
                            errorString = "login failed";
                            break;
                        }
                    }
                }
                else if ( aCall == LOGOUT_CALL )
                {
                    switch (aErrorCode)
                    {
                    	case -1:
                    		errorString = "logout() call failure";
                    		break;
                    	case 2:
                    		errorString = "Unable to log the user out";
                    		break;
                    }
                }
                else if ( aCall == AUTHORIZE_CALL )
                {
					// 158 is the response reason attribute
					errorString = getAttributeValueByID( aAttributeList, 158 );

					// The reason attribute takes precedence over the generic texts; resetting an
					// empty value to null lets unmatched codes fall through to "Unknown error".
					if (errorString == null || errorString.equals(""))
					{
						errorString = null;

						switch (aErrorCode)
						{
						case -1:
							errorString = "authorize() call failure";
							break;
						case 2:
							errorString = "The user is not authorized to access the resource";
							break;
						}
					}
				}

				// Catches codes that no branch matched, for example CREATE_TOKEN_CALL with code 5.
				if (errorString == null)
					errorString = "Unknown error";
			}
		}
		
		return errorString;
	}	

	/**
	 * Scans the list in order and returns the first attribute with the given ID, decoded with the
	 * platform default charset; returns null when none matches.
	 */
	private static String
	getAttributeValueByID(final AttributeList aAttributeList, final int aID)
	{
		Enumeration enumeration = aAttributeList.attributes();

		while(enumeration.hasMoreElements())
		{
			final Attribute attribute = (Attribute) enumeration.nextElement();

			if(attribute.id == aID)
				return new String(attribute.value);
		}
		
		return null;
	}

	/**
	 * Returns null when the list holds no user DN attribute.
	 */
	public String
	getUserDN( AttributeList aAttributeList )
	{
		// 218 is the user DN attribute
		return getAttributeValueByID( aAttributeList, 218 );
	}
	
	/**
	 * Rebuilds an agent session from a decoded token's attributes. IDs other than the six handled
	 * are ignored, and a missing ID leaves that field as new SessionDef() set it. A non-numeric
	 * time or timeout value makes Integer.parseInt throw NumberFormatException.
	 */
	private SessionDef	
	recreateSession(AttributeList aAttributes)
		throws APIException
	{
		SessionDef session = new SessionDef();
		Enumeration enumeration = aAttributes.attributes();

		while (enumeration.hasMoreElements())
		{
			final Attribute attribute = (Attribute)enumeration.nextElement();
			final byte[]    value     = attribute.value;

			if(attribute.id == 205) // session id
				session.id = new String(value).trim();
			else if(attribute.id == 209) // session spec
				session.spec = new String(value).trim();
			else if(attribute.id == 154) // session start time
				session.sessionStartTime = Integer.parseInt(new String(value).toString().trim());
			else if(attribute.id == 155) // session last time
				session.sessionLastTime = Integer.parseInt(new String(value).trim());
			else if(attribute.id == 226) // session max timeout
			{
				final int maxTimeout = Integer.parseInt(new String(value).trim());
				session.maxTimeout = maxTimeout;
			}
			else if(attribute.id == 225) // session idle timeout
			{
				final int idleTimeout = Integer.parseInt(new String(value).trim());
				session.idleTimeout = idleTimeout;
			}
		}
		
		return session;
	}
	
	private String
	getResourceURI(String aRequestedResource)
		throws APIException
	{
		String agentRealmResource = itsConfig.getAgentRealmResource();
		
		// Construct a full resource path based on the realm and requested resource.
		// A slash is inserted only if neither side already provides one
		String fullResource = (!aRequestedResource.startsWith("/") && !agentRealmResource.endsWith("/"))
			? agentRealmResource + '/' + aRequestedResource
			: agentRealmResource + aRequestedResource;

		return fullResource;
	}

	/**
	 * Logs in against the realm resource itself, using a session that is empty for new logins and
	 * rebuilt for token logins. Returns that session together with the login attributes and the
	 * trimmed user DN.
	 */
	private SiteMinderAuthenticationInfo
	internalLogin(final UserCredentials aUserCredential, final String aClientIpAddress, SessionDef aSession)
		throws APIException
	{
		ResourceContextDef resourceContext = new ResourceContextDef("" /* authScheme */, "" /* ResourceAgentName */, itsConfig.getAgentRealmResource(), "Post");
		AttributeList      attributeList    = new AttributeList();

		// 1 = login success, 0 = no action
		int result = itsAgent.login(aClientIpAddress, resourceContext, itsRealm, aUserCredential, aSession, attributeList);
		if (result != 1 && result != 0)
			throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(), getErrorString(result, LOGIN_CALL, attributeList));
		
		final String userDN = getUserDN(attributeList).trim();
		
		return new SiteMinderAuthenticationInfo(this, aClientIpAddress, aSession, attributeList, userDN);
	}
	
	protected void
	logout(final String aClientIpAddress, SessionDef aSession)
		throws APIException
	{
		// Only 1 is success; the failure messages are fixed here rather than taken from
		// getErrorString.
		int result = itsAgent.logout(aClientIpAddress, aSession);
		
		if ( result != 1 )
		{
			String errorString;
			
			if (result == 2)
				errorString = "Unable to log the user out";
			else
				errorString = "logout() call failure";
			
			throw new APIException(SecurityMessages.SSO_SERVICE_LOGOUT_FAILURE, new Object[]{ getName(), errorString });
		}
	}
	
	/**
	 * Returns the agent status; authenticate treats 0 as success and only then reads the token
	 * from the buffer.
	 */
	protected int
	createToken(SessionDef aSession, AttributeList aAttributes, StringBuffer aTokenStringBuffer)
	{
		// Create token
		return itsAgent.createSSOToken(aSession, aAttributes, aTokenStringBuffer);
	}
	
	protected int
	decodeToken(String aToken, AttributeList aTokenAttributeList)
	{
		// Neither the token descriptor nor the extra StringBuffer is read after the call; only the
		// return code and the attribute list are used.
		TokenDescriptor   tokenDescriptor = new TokenDescriptor(0, false);
		
		// Decode token
		return itsAgent.decodeSSOToken(aToken, tokenDescriptor, aTokenAttributeList, false, new StringBuffer());
	}

    /**
     * Delegates to RefCounted; SiteMinderSessionInterceptor gives back its shared reference
     * through release.
     */
    public void
    acquire()
    {
        super.acquire();
    }

    public void
    release()
    {
        super.release();
    }
    
    /**
     * Logs, runs the base teardown, terminates each cache that was built, uninitializes the agent
     * if it was stored, and clears the fields.
     */
    protected void
    terminate()
    {
		Log.debug(SecurityMessages.CATALOG, new Object[]{"Terminating instance @", System.identityHashCode(this), " of SiteMinderService"});

        super.terminate();
        
        if (itsAuthenticationCache != null)
            itsAuthenticationCache.terminate();
        
        if (itsAuthorizationCache != null)
            itsAuthorizationCache.terminate();

        if (itsAgent != null)
            itsAgent.unInit();
        
        itsAgent  = null;
        itsConfig = null;
        itsAuthenticationCache = null;
        itsAuthorizationCache = null;
    }
}
