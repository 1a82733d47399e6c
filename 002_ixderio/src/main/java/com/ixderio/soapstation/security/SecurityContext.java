/*
 * Carries the security state of one call through an intermediary. At the access point it parses
 * the request's WS-Security headers, checks the policy and collects, authenticates and authorizes
 * credentials; toward the managed service it determines credentials, provisions tokens and secures
 * the outgoing request. It also checks the reply that comes back and secures the reply sent to the
 * client. Most state is kept in fields that later steps read: the request's WSSecurityInProcessor
 * feeds collection and reply protection, and signature values and encrypted keys from the outgoing
 * request are checked against the incoming reply. Failures pass through handleAPExceptions or
 * handleMSExceptions, which may mask the details.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.HttpConstants;
import com.ixderio.Log;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;
import com.ixderio.db.Xmlns;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.HttpReply;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.message.MessageKind;
import com.ixderio.message.MessageUtils;
import com.ixderio.security.misc.OutOfBandElementsResolver;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizationToken;
import com.ixderio.security.plugin.IAuthorizationToken2;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.IKey;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IProtectingTokenReference;
import com.ixderio.security.plugin.IReadOnlyMessage;
import com.ixderio.security.plugin.IRole;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.plugin.ITransport;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.plugin.ProtectionType;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.ws.IWsAccessPointSecurityContract;
import com.ixderio.security.ws.IWsApplicationSecurityContract;
import com.ixderio.security.wsc.SecurityContextToken;
import com.ixderio.security.wsc.WscConstants;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.IApplicationSecurityContract;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.PartnerCertificateEntry;
import com.ixderio.soapstation.db.SSTPolicy;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.digsig.Signature;
import com.ixderio.soapstation.security.digsig.SignatureConfirmation;
import com.ixderio.soapstation.security.enc.EncryptedKey;
import com.ixderio.soapstation.security.enc.EncryptedKeyInfo;
import com.ixderio.soapstation.security.plugin.AuthenticatorAuthenticateContext;
import com.ixderio.soapstation.security.plugin.AuthorizerAuthorizeContext;
import com.ixderio.soapstation.security.plugin.ClientCallContext;
import com.ixderio.soapstation.security.plugin.CollectorCollectCredentialsContext;
import com.ixderio.soapstation.security.plugin.CredentialCollectorProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.DeterminatorDetermineCredentialContext;
import com.ixderio.soapstation.security.plugin.ProvisionerProvisionTokenContext;
import com.ixderio.soapstation.security.plugin.ReadOnlyMessage;
import com.ixderio.soapstation.security.plugin.ServiceCallContext;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.plugin.Transport;
import com.ixderio.soapstation.security.wssec.EncryptedKeyXmlEncodable;
import com.ixderio.soapstation.security.wssec.Namespaces;
import com.ixderio.soapstation.security.wssec.SecretKeyTokenReference;
import com.ixderio.soapstation.security.wssec.SecurityContextTokenTokenReference;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.ixderio.soapstation.security.wssec.WSSecurityInProcessor;
import com.ixderio.soapstation.security.wssec.WSSecurityInputHeader;
import com.ixderio.soapstation.security.wssec.WSSecurityOutProcessor;
import com.ixderio.soapstation.security.wssec.X509CertificateTokenReference;
import com.ixderio.util.PrioritySemaphore;
import com.ixderio.ws.SoapUtils;
import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.XmlInfosetEncoding;

import java.io.Serializable;
import java.security.Key;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Only the node, contract and application references and the two outgoing-request result fields
 * are serialized. Every other instance field is transient and comes back null, zero or false after
 * deserialization. The validator cache is static, so it is never serialized.
 */
public class SecurityContext implements Serializable
{
    /**
     * Because itsBusCtx is transient, it is null after deserialization. This setter and the second
     * constructor are the only places that assign it, and nearly every processing method
     * dereferences it.
     */
    public void setInvocation(BusCtx busCtx) {
	itsBusCtx = busCtx;
    }

    /**
     * Returns the policy of whichever message was handled most recently. Step 2 of the incoming
     * request, credential determination, reply processing and outgoing reply protection each
     * overwrite the same field.
     */
    public SecurityPolicy getCurrentMessageSecurityPolicy() {
	return itsCurrentMessagePolicy;
    }

    /**
     * Null until collectCredentials has run, and it stays null when the access point has no
     * credential collectors.
     */
    public List<ICredential> getRequestCredentials()
    {
        return itsRequestCredentials;
    }

    /**
     * When useAllAuthenticators kept several results, only the token of the first successful
     * authenticator is returned.
     */
    public IAuthenticationToken getAuthenticationToken()
    {
        if (BaseUtil.isBlank(itsTokenInfos))
            return null;
        return itsTokenInfos.get(0).getAuthenticationToken();
    }

    public List<SecurityTokenInfo> getTokenInfos()
    {
        return itsTokenInfos;
    }

    public WSSecurityInProcessor getRequestSecurityContext()
    {
        return itsRequestSecurityContext;
    }

    /**
     * Builds the role list once and caches it in itsRoles, so authorization tokens added after the
     * first call are not reflected. Any token that is not an IAuthorizationToken is treated as an
     * IAuthorizationToken2. For example, a first token with role R1 and a second token with roles
     * [R2, R3] give [R1, R2, R3]. A single role that is null is skipped.
     */
    public List<IRole> getAuthorizedRoles()
    {
        if (itsRoles != null)
            return itsRoles;

        if (BaseUtil.isBlank(itsTokenInfos))
        {
            itsRoles = Collections.emptyList();
            return itsRoles;
        }

        // only the first token info is used
        SecurityTokenInfo info = itsTokenInfos.get(0);
        if (BaseUtil.isBlank(info.getAuthorizationTokens()))
        {
            itsRoles = Collections.emptyList();
            return itsRoles;
        }

        itsRoles = new ArrayList<IRole>();
        for (Object authzToken : info.getAuthorizationTokens())
        {
            if (authzToken instanceof IAuthorizationToken)
            {
                IRole role = ((IAuthorizationToken)authzToken).getRole();
                if (role != null)
                    itsRoles.add(role);
            }
            else
            {
                List<IRole> roles = ((IAuthorizationToken2)authzToken).getRoles();
                if (!BaseUtil.isBlank(roles))
                    itsRoles.addAll(roles);
            }
        }
        return itsRoles;
    }

    /**
     * Leaves every field at its default. The access point steps then return at their null-contract
     * checks, while methods that read itsBusCtx need setInvocation first.
     */
    public SecurityContext()
    {}

    /**
     * Checks, in this order, the listener transport, the access point's security behavior and the
     * contract's validity, and throws before any state is used. It also wraps the request in the
     * Transport and ReadOnlyMessage views that are handed to authenticator and authorizer plugins.
     * A null contract is accepted, and the processing steps then do nothing.
     */
    public SecurityContext(BusCtx busCtx, IAccessPointSecurityContract contract)
            throws APIException
    {
        itsBusCtx = busCtx;
        itsAccessPointNode = itsBusCtx.getAccessPointNode();
        verifyTransport(busCtx.getListenerClass(), itsAccessPointNode.getTransport());
        // Throws if the node has no AccessPointSecurityBehavior, so itsAPSecurityBehavior is never
        // null after construction.
        itsAPSecurityBehavior = getAPSecurityBehavior(itsAccessPointNode);
        if (!BaseData.booleanValue(itsAPSecurityBehavior.getIsValid()))
            throw new APIException(SecurityMessages.RT_AP_INVALID_CONFIGURATION);
        itsAPContract = contract;
        if (itsAPContract != null)
            itsWsAPContract = itsAPContract.findInstanceOf(IWsAccessPointSecurityContract.class);
        if (itsAPContract != null && !itsAPContract.fetchIsValid())
            throw new APIException(SecurityMessages.RT_AP_INVALID_CONFIGURATION);
        itsTransport = new Transport(busCtx.getRequest());
        itsReadOnlyMessage = new ReadOnlyMessage(busCtx.getRequest().getMessage());
    }

    /**
     * Requires a non-null itsAPContract. The policy depends on the operation that the bus context
     * currently names.
     */
    public PoliciesBinder getAccessPointRequestPolicies() throws APIException
    {
        return itsAPContract.fetchMessagePolicy(MessageDirectionAndType.IncomingRequest,
                itsBusCtx.getAccessPointOperation());
    }

    /**
     * Unlike the first check, which raises a plain APIException, a listener mismatch becomes a
     * client fault. The comparison is on exact class identity, so a subclass of the configured
     * listener does not match.
     */
    private void verifyTransport(Class<?> listenerCls, com.ixderio.soapstation.db.Transport transport)
            throws APIException
    {
        if (!BaseData.booleanValue(transport.getUsableForRuntime()))
        {
            Log.log(SecurityMessages.RT_NON_RUNTIME_TRANSPORT);
            throw new APIException(SecurityMessages.RT_TRANSPORT_VIOLATION);
        }
        if (listenerCls != transport.fetchListener().getClass())
        {
            Log.log(SecurityMessages.RT_MISMATCH_TRANSPORT);
            throw new APIFaultException(FaultCodeType.CLIENT,
                    SecurityMessages.RT_TRANSPORT_VIOLATION);
        }
    }

    /**
     * Parses and verifies the request's WS-Security headers with a processor configured from the
     * WS access point contract, and keeps that processor for credential collection and protection
     * checks in step 2. The message must be SOAP and must fit in memory. The DOM is changed in
     * place and written back to the infoset at the end.
     */
    public void processIncomingRequestStep1() throws APIException
    {
        // nothing to do without a WS access point contract
        if (itsWsAPContract == null)
            return;
        try
        {
            IMessage msg = itsBusCtx.getRequest().getMessage();
            if (!MessageKind.isSoap(msg.getKind()))
                throw new APIClientException(SecurityMessages.RT_REQUIRES_SOAP_DOCUMENT);

            checkMessageSize(msg);
            
            IXmlInfoset xmlInfoset = MessageUtils.getUnsharedXmlInfoset(msg);
            Document doc = xmlInfoset.getDOM(true);
            // The null argument is the list of encrypted key infos. An incoming request has none,
            // because no outgoing message of this call has been secured yet.
            WSSecurityInConfiguration inConfiguration = new WSSecurityInConfiguration(
                    itsWsAPContract.requestConfiguredKeyServices(), itsWsAPContract.protectionOrder(),
                    itsWsAPContract.requestActor(), itsWsAPContract.passProcessedHeaders(),
                    itsWsAPContract.validateRequestsAgainstSchema(), null, itsAPContract.debugOptions());
            // Encrypted parts of the request are decrypted with the service certificate configured
            // on the access point.
            inConfiguration.setDecryptionKeyContainer(itsWsAPContract.serviceCertificate());

            itsRequestSecurityContext = new WSSecurityInProcessor();
            itsRequestSecurityContext.processSecurityHeaders(inConfiguration, doc, new 
                    	OutOfBandElementsResolver(msg));

            // Runs only when the security header itself held no timestamp. A timestamp placed
            // directly under the SOAP header is then validated and removed, and if
            // requiresTimestamp is set but none exists, a client fault is thrown.
            if (itsRequestSecurityContext.getTimestamp() == null
                    && itsWsAPContract.timestampMightBeUnderSoapHeader())
            {
            	findAndValidateSoapHeaderTimestamp(doc, itsWsAPContract.requiresTimestamp());
            }

            // Removal is delayed, not done here, when processed headers must not be passed on, or
            // when unprocessed ones must not be passed and at least one exists. Schema validation
            // in step 2 therefore still sees the document with its headers.
            if (!itsWsAPContract.passProcessedHeaders() ||
                    (!itsWsAPContract.passUnprocessedHeaders() &&
                        !itsRequestSecurityContext.getUnprocessedSecurityHeaders().isEmpty()))
            {
                // the headers are removed later in updateDocumentContext
                itsDelaySecurityHeadersRemoval = true;
            }

            // Writes the modified DOM, with decryption and timestamp removal applied, back into
            // the message.
            xmlInfoset.reset(doc);
        }
        catch (Exception ex)
        {
            // Every failure, including plugin and parsing errors, is turned into the APIException
            // that the access point returns.
            throw handleAPExceptions(ex);
        }
    }

    /**
     * Runs the policy stage: it checks protection against the request policy, prepares the
     * outgoing reply token, then collects credentials, authenticates and authorizes. Schema
     * validation comes last. Authentication and authorization run only when collectors are
     * configured, and a configured collector set that yields no credential at all is a policy
     * violation.
     */
    public void processIncomingRequestStep2() throws APIException
    {
        if (itsAPContract == null)
            return;
        try
        {
            itsCurrentMessagePolicy = getAccessPointRequestPolicies().getSecurityPolicy();
            validateProtectionRequirements(true);
            itsCredentialCollectors = itsAPContract.fetchCredentialCollectors();
            itsAuthenticators = itsAPContract.fetchAuthenticators();
            itsAuthorizationAuthorities = itsAPContract.fetchAuthorizersMap();
            itsAuthorizationPolicy = itsAPSecurityBehavior.getPermissions();

            // Must run after step 1, because it picks the reply's encryption token from the
            // request's security header, such as the sender's certificate or encrypted key.
            validateOutgoingReplyRequirements();
            if (!BaseUtil.isBlank(itsCredentialCollectors))
            {
                collectCredentials();
                // throwPolicyViolationException always throws, so authenticate never runs with an
                // empty credential list.
                if (BaseUtil.isBlank(itsRequestCredentials))
                    throwPolicyViolationException();// no credentials collected
                authenticate();
                authorize();
            }

            if (itsAPContract.validateRequestsAgainstSchema())
            {
                IMessage msg = itsBusCtx.getRequest().getMessage();
                if (MessageKind.isXml(msg.getKind()))
                {
                    IXmlInfoset xmlInfoset = MessageUtils.getUnsharedXmlInfoset(msg);
                    Document doc = xmlInfoset.getDOMWithBinaryData(true);
                    // The third argument is true here and false for the reply in
                    // processIncomingReply, so it tells the validator which direction the document
                    // comes from.
                    documentValidator().validate(itsBusCtx, doc, true);
                    xmlInfoset.reset(doc);
                    if (itsRequestSecurityContext != null && itsWsAPContract != null)
                    {
                        // When processed headers are passed on, attributes that header processing
                        // removed from elements are put back, so the forwarded document keeps
                        // them.
                        if (itsWsAPContract.passProcessedHeaders())
                            getConfiguration(itsRequestSecurityContext.getSecurityHeaders());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            throw handleAPExceptions(ex);
        }
    }

    /**
     * Returns true only when a timestamp was found, validated and removed from the DOM, which
     * tells the caller the document changed. If none is found, the result is false, or a client
     * fault when requiresTimestamp is set. Timestamp.validate may throw before anything is
     * removed.
     */
    private boolean findAndValidateSoapHeaderTimestamp(Document doc, final boolean requiresTimestamp)
	throws APIException 
    {
	Timestamp timestamp = null;
	
    	Element soapHeader = SOAPUtil.findSoapHeader(doc, false);
        if (soapHeader != null)
            timestamp = SOAPUtil.findTimeStamp(soapHeader);
        if (timestamp == null)
        {
    	    if (requiresTimestamp)
                throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_REQUIRED_TIMESTAMP);
            return false;
        }
        else
    	{
    	    timestamp.validate();
    	    timestamp.getElement().getParentNode().removeChild(timestamp.getElement());
    	    return true;
    	}
    }

    /**
     * For each authenticated token, runs the authorizers mapped to the authenticator that produced
     * it, all sharing one context per token. Tokens whose authenticator has no mapped authorizers
     * are silently left without authorization tokens. The roles of the configured permission
     * policy, or null when there is none, are given to every authorizer.
     */
    private void authorize() throws APIException
    {
        if (BaseUtil.isBlank(itsTokenInfos))
            return;

        List<IRole> policyReferencedRoles = null;

        if (itsAuthorizationPolicy != null)
        {
            policyReferencedRoles = SSTRole.toIRoles(itsAuthorizationPolicy.getRoles());
        }

        for (int i = 0; i < itsTokenInfos.size(); i++)
        {
            SecurityTokenInfo tokenInfo = itsTokenInfos.get(i);
            
            List<IAuthorizer> authzAuthorityList = itsAuthorizationAuthorities.get(tokenInfo.getAuthenticator());
            if (authzAuthorityList != null)
            {
                AuthorizerAuthorizeContext context =
                        new AuthorizerAuthorizeContext(getClientCallContext(), itsTransport, itsReadOnlyMessage,
                                                        tokenInfo.getAuthenticationToken(), policyReferencedRoles);
                for (int j = 0; j < authzAuthorityList.size(); j++)
                {
                    IAuthorizer authz = authzAuthorityList.get(j);

                    // The priority semaphore is given up while plugin code runs and is taken back
                    // in finally. The caller's hold is therefore restored whether the authorizer
                    // returns or throws.
                    PrioritySemaphore.releaseSemaphore();
                    try
                    {
                        authz.authorize(context);
                    }
                    catch (APIException ex)
                    {
                        // APIExceptions keep their own message and type for handleAPExceptions.
                        // Any other exception is wrapped with the authorizer's message as the
                        // argument.
                        throw ex;
                    }
                    catch (Exception ex)
                    {
                        throw new APIException(ex, SecurityMessages.RT_AUTHZ_EX,
                                new Object[]{GeneralUtil.getMessage(ex)});
                    }
                    finally
                    {
                        PrioritySemaphore.acquireSemaphore();
                    }

                    // If an authorizer set both kinds of output, only the IAuthorizationToken is
                    // kept. Clearing the context afterwards keeps a token from being credited to
                    // the next authorizer, which may set nothing.
                    if (context.getAuthorizationToken() != null)
                    {
                        tokenInfo.addAuthorizationToken(context.getAuthorizationToken());
                    }
                    else if (context.getAuthorizationToken2() != null)
                    {
                        tokenInfo.addAuthorizationToken(context.getAuthorizationToken2());
                    }

                    // the context is reused for the next authorizer
                    context.clearOutput();
                }
            }
        }
    }

    /**
     * Always throws. It first lets each collector describe its token. A transport-header token on
     * an HTTP reply turns the response into a 401 with a Basic challenge, and log suppression
     * follows the global 401 logging setting. If any collector expects a WS-Security token, the
     * violation is flagged as a security-policy one, which handleAPExceptions maps to an
     * InvalidSecurity fault in the WS-Security namespace.
     */
    private void throwPolicyViolationException() throws APIException
    {
        boolean logError = true;
        boolean isWsSecurityFault = false;
        for (ICredentialCollector credentialCollector : itsCredentialCollectors)
        {
            CredentialCollectorProvideMetadataContext context =
                    new CredentialCollectorProvideMetadataContext();
            credentialCollector.provideMetadata(context);

            ITokenDescription tokenDescription = context.getTokenDescription();
            if ("TRANSPORT_HEADER".equals(tokenDescription.getTokenFormat()))
            {
                if (itsBusCtx.getReply() instanceof HttpReply)
                {
                    itsBusCtx.setTransportStatusCode(401);
                    itsBusCtx.getReply().getMessage().setTransportHeader("WWW-Authenticate",
                            "Basic realm=\"\"");
                    if (!BaseData.booleanValue(SecurityGlobalSettings.getInstance().getLogHttp401Exceptions()))
                    {
                        logError = false;
                        itsBusCtx.setDisableExceptionLogging(true);
                    }
                }
            }
            if (TokenDescription.isWSSecurityToken(tokenDescription))
                isWsSecurityFault = true;
        }

        PolicyViolationException e =
                new PolicyViolationException(SecurityMessages.RT_MISSING_SUPPORTING_TOKENS,
                    isWsSecurityFault);
        e.setShouldBeLogged(logError);
        throw e;
    }

    /**
     * Re-sets each removed attribute on its element with the original namespace, qualified name
     * and value. A null header list has size 0, so nothing happens.
     */
    private void getConfiguration(List<WSSecurityInputHeader> hdrs)
    {
        int size = BaseUtil.size(hdrs);
        for (int i = 0; i < size; i++)
        {
            WSSecurityInputHeader hdr = hdrs.get(i);
            Map<Element, Attr> removedAttributes = hdr.getConfiguration().getRemovedAttributes();
            if (!BaseUtil.isBlank(removedAttributes))
            {
                for (Map.Entry<Element, Attr> entry : removedAttributes.entrySet())
                {
                    Element e = entry.getKey();
                    Attr a = entry.getValue();
                    e.setAttributeNS(a.getNamespaceURI(), a.getName(), a.getValue());
                }
            }
        }
    }

    /**
     * Prepares the call to the managed service. It drops client authorization headers, loads the
     * application's contract and outgoing request policy, and, when the application may need
     * credentials, determines credentials and provisions tokens. Without a security contract it
     * returns after the header cleanup, and the later outgoing and reply steps also return early.
     */
    public void determineCredentialsAndProvisionTokens() throws APIException
    {
        IMessage msg = itsBusCtx.getRequest().getMessage();

        // prevent the outgoing request to have any of those raw headers
        msg.setTransportHeader("Authorization", null);
        // Both the mixed-case name and its lower-case constant are cleared, so a header stored
        // under either spelling is dropped. The same holds for the Act-Authorization pair.
        msg.setTransportHeader(HttpConstants.AUTHORIZATION_LC, null);
        msg.setTransportHeader("Act-Authorization", null);
        msg.setTransportHeader(SecurityConstants.ACT_AUTHORIZATION_HEADER_LC, null);

        itsApplication = itsBusCtx.getManagedServiceNode().getApplication();
        itsAppContract = (IApplicationSecurityContract)itsApplication.getSecurityContract();
        if (BaseUtil.isBlank(itsAppContract))
            return;

        if (itsApplication.getIsValid() != true)
            throw new APIException(SecurityMessages.RT_APPLICATION_INVALID_CONFIG);

        itsWsAppContract = itsAppContract.findInstanceOf(IWsApplicationSecurityContract.class);

        // Replaces the request policy kept by step 2. From here on,
        // getCurrentMessageSecurityPolicy describes the outgoing request.
        itsCurrentMessagePolicy = itsAppContract.fetchMessagePolicy(
                MessageDirectionAndType.OutgoingRequest,
                itsBusCtx.getManagedServiceOperation()).getSecurityPolicy();
        if (itsApplication.mayRequireCredentials())
        {
            try
            {
                determineCredentials();
                provisionTokens();
            }
            catch (Exception ex)
            {
                throw handleMSExceptions(ex);
            }
        }
    }

    /**
     * Runs every credential determinator against one shared context that holds the access point's
     * credentials and authentication token, then freezes the results into itsDeterminedCredentials
     * for provisioning and reply decryption. With no determinators, it returns leaving
     * itsDeterminedCredentials null. Missing credentials, and credentials ranked above what the
     * client presented, are rejected at the end.
     */
    private void determineCredentials() throws APIException
    {
    	itsDeterminedCredentials = null;
    	
        List<ICredentialDeterminator> credentialDeterminators = itsApplication.credentialDeterminators();
        if (BaseUtil.isBlank(credentialDeterminators))
            return;

        DeterminatorDetermineCredentialContext context =
                new DeterminatorDetermineCredentialContext(itsBusCtx, itsTransport,
                        itsCurrentMessagePolicy.getBindingType(), itsRequestCredentials,
                        getAuthenticationToken(), getClientCallContext(), new ServiceCallContext(itsBusCtx));

        if (itsAppContract.debugOptions() != null &&
                itsAppContract.debugOptions().getReportTokensUsage())
            context.setDebugOn(true);

        for (int i = 0, len = BaseUtil.size(credentialDeterminators); i < len; i++)
        {
            ICredentialDeterminator credentialDeterminator = credentialDeterminators.get(i);

            try
            {
                credentialDeterminator.determineCredentials(context);
            }
            catch (APIException e)
            {
                throw e; // APIExceptions are forwarded unchanged
            }
            catch (Exception e)
            {
                SecurityPluginLC plugin = SecurityPluginMgr.getInstance().getPluginLC(credentialDeterminator);
                // The wrapped message names the plugin whose determinator failed, looked up
                // through the plugin manager.
                throw new APIException(e, SecurityMessages.RT_CRED_COLLECTOR_EX,
                        new Object[]{ plugin.getKeyName(), GeneralUtil.getMessage(e) });
            }
        }

        // has any implementation registered any listeners?
        itsFaultListeners = context.getFaultListeners();

        //
        // If no fixed CredentialDeterminator is registered, we support the "Fixed Certificate"
        // security behavior.
        //
        if (!itsApplication.hasFixCredentialDeterminator() &&
                itsApplication.getFixedCertificate() != null)
        {
            //
            // If an X509 certificate primary token is expected, we should produce
            // one.
            //
            ITokenAssertion[] tokenAssertions = itsCurrentMessagePolicy.getTokenAssertions();
            // Only the first primary assertion whose credential type is an X509 v3 certificate
            // gets the fixed certificate, as a signing credential for the request. For example,
            // with assertions [supporting username token, primary X509], one value is added for
            // the second.
            for (int i = 0 ; i < tokenAssertions.length; i++)
            {
                ITokenAssertion tokenAssertion = tokenAssertions[i];
                if ((tokenAssertion.getTokenType() == TokenType.Primary) &&
                        ("X509V3_CERTIFICATE".equals(
                                tokenAssertion.getTokenDescription().getCredentialType())))
                {


                    SSTCertificateEntryCredential credential =
                            new SSTCertificateEntryCredential(itsApplication.getFixedCertificate());

                    context.addValue(
                            new CredentialDeterminationValue(
                                        credential, TokenType.Primary, MessageType.Request,
                                        new ProtectionType[] { ProtectionType.Signature }));
                    break;
                }
            }
        }

        // Copied into an array sized from the context's list, so later additions to the context do
        // not affect it.
        itsDeterminedCredentials = new CredentialDeterminationValue
        		[context.getCredentialDeterminationValues().size()];
        context.getCredentialDeterminationValues().toArray(itsDeterminedCredentials);

        // Missing credentials are fatal only if all four conditions hold: none was determined for
        // the request, the contract does not allow continuing, policy adaptation is off and the
        // policy demands supporting tokens.
        if (!context.hasRequestCredential() &&
                !itsAppContract.continueOnMissingCredentials() &&
                (itsWsAppContract == null || !itsWsAppContract.supportsWsPolicyAdaptation()) &&
                itsCurrentMessagePolicy.hasSupportingTokens())
        {
            if (Log.debugOn())
            {
                StringBuilder buf = new StringBuilder(256);
                buf.append("\nToken assertions:");
                if (itsCurrentMessagePolicy.getTokenAssertions() != null)
                {
                    for (ITokenAssertion ta : itsCurrentMessagePolicy.getTokenAssertions())
                    {
                        buf.append("\n").append(ta);
                    }
                }

                Log.debug(SecurityMessages.CATALOG,
                    new Object[] {
                        SecurityMessages.RT_COULD_NOT_DETERMINE_CREDENTIALS.text(), buf
                        });
            }

            throw new APIFaultException(FaultCodeType.CLIENT,
                    SecurityMessages.RT_COULD_NOT_DETERMINE_CREDENTIALS);
        }
        // Every collected access point credential must have a priority at least as high as every
        // determined credential. For example, a request credential of priority 2 against
        // determined priorities [1, 3] fails on 3, while priority 3 passes both. When credentials
        // were determined but none was collected, the check fails at once.
        if (itsAppContract.validateCredentialsLevel()
        		&& !BaseUtil.isBlank(itsDeterminedCredentials))
        {
        	if (BaseUtil.isBlank(itsRequestCredentials))
        		throw new APIException(
        				SecurityMessages.RT_APPL_CREDENTIAL_LEVEL_FAILED, 
        				new Object[]{"Access Point doesn't contain any credential"});

        	for (int i=0, len = itsRequestCredentials.size(); i<len; i++)
        	{
        		ICredential icredential = itsRequestCredentials.get(i);
        		
            	for (int j=0, jlen = itsDeterminedCredentials.length; j< 
            			jlen; j++)
            	{
            		ICredential idetermeredCredential = 
            			itsDeterminedCredentials[j].getCredential();
            		if(icredential.getPriority() < idetermeredCredential.getPriority())
            			throw new APIException(
            					SecurityMessages.RT_APPL_CREDENTIAL_LEVEL_FAILED,
            					new Object[]{"Application requires higher credential level than Access Point credential"});
            	}
        	}
        }
    }

    /**
     * Hands the determined credentials to each provisioner of the outgoing policy, in order,
     * through one shared context. The resulting token references are kept for
     * applyOutgoingRequestSoapSecurity. A policy without provisioners returns early and leaves
     * itsOutgoingRequestTokenReferences unchanged.
     */
    private void provisionTokens() throws Exception
    {
        if (itsApplication.mayRequireCredentials())
        {
            List<ITokenProvisioner> tokenProvisioners = itsCurrentMessagePolicy.getProvisioners();
            int size = BaseUtil.size(tokenProvisioners);
            if (size == 0)
                return;

            ProvisionerProvisionTokenContext context =
                    new ProvisionerProvisionTokenContext(itsBusCtx, itsDeterminedCredentials);

            for (int i = 0; i < size; i++)
            {
                ITokenProvisioner provisioner = tokenProvisioners.get(i);
                provisioner.provisionTokens(context);
            }

            //
            // There must be at least one token provisioned when the policy has token assertions,
            // unless adaptation is supported or missing credentials are allowed.
            //
            if (!context.hasBeenProvisioned() &&
                    (itsWsAppContract == null || !itsWsAppContract.supportsWsPolicyAdaptation()) &&
                    !itsAppContract.continueOnMissingCredentials() &&
                    !BaseUtil.isBlank(itsCurrentMessagePolicy.getTokenAssertions()))
            {
                // A server fault is raised, not a client fault, because producing the outgoing
                // tokens is the intermediary's own task.
                throw new APIFaultException(FaultCodeType.SERVER,
                        SecurityMessages.RT_TOKEN_PROVISIONING_FAILURE);
            }

            itsOutgoingRequestTokenReferences = context.getTokenReferences();
        }
    }

    /**
     * Secures the request sent to the managed service when its policy is standard WS-Security. It
     * builds the namespaces, collects the provisioned tokens plus the partner certificate, and
     * runs the out processor. The encrypted key infos and signature values it produces are kept so
     * processIncomingReply can decrypt the reply and check signature confirmations. On a replay,
     * it first restores the unsecured bytes saved on the first pass.
     */
    public void applyOutgoingRequestSoapSecurity() throws APIException
    {
        if (itsAppContract == null)
            return;
        try
        {
            IMessage msg = itsBusCtx.getRequest().getMessage();
            if (itsCurrentMessagePolicy == null || !itsCurrentMessagePolicy.isStandardWsSecurityPolicy())
            {
                // For a non-WS-Security policy the message is never secured, but a replay still
                // needs the original request restored.
                if (itsAdaptedToPolicyChangeCount != 0 &&
                    itsOriginalOutgoingRequestBytes != null)
                {
                    // restore the original outgoing request for the replay
                    IXmlInfoset xmlInfoset = MessageUtils.getXmlInfoset(msg);
                    xmlInfoset.reset(itsOriginalOutgoingRequestBytes, itsOriginalOutgoingRequestBytesXmlEncoding);
                }
                return;
            }
            if (!MessageKind.isSoap(msg.getKind()))
                throw new APIClientException(SecurityMessages.RT_REQUIRES_SOAP_DOCUMENT);

            // A count of 0 means first transmission. The unsecured bytes are saved only if a
            // replay may later be needed, so a replay applies security to the plain message and
            // not to the secured one.
            if (itsAdaptedToPolicyChangeCount == 0)
            {
                if (replayOnPolicyErrors())
                {
                    // need the original outgoing message for retransmission
                    IXmlInfoset xmlInfoset = MessageUtils.getXmlInfoset(msg);
                    itsOriginalOutgoingRequestBytes = xmlInfoset.getBytesOfCurrentEncoding(true, true);
                    itsOriginalOutgoingRequestBytesXmlEncoding = xmlInfoset.getInfosetEncoding();
                }
            }
            else
            {
                if (itsOriginalOutgoingRequestBytes != null)
                {
                    IXmlInfoset xmlInfoset = MessageUtils.getXmlInfoset(msg);
                    xmlInfoset.reset(itsOriginalOutgoingRequestBytes, itsOriginalOutgoingRequestBytesXmlEncoding);
                }
            }

            IXmlInfoset xmlInfoset = MessageUtils.getUnsharedXmlInfoset(msg);
            Document doc = xmlInfoset.getDOM(true);
            Element docElem = doc.getDocumentElement();

            Namespaces namespaces =
                    new Namespaces(itsWsAppContract.requestSecurityNamespaceType());
            // The security header uses the same prefix and namespace as the envelope's document
            // element.
            namespaces.setSoapXmlns(new Xmlns(docElem.getPrefix(), docElem.getNamespaceURI()));
            WscConstants wsc = itsCurrentMessagePolicy.getSecurityPolicyVersion().getDefaultWscConstants();
            if (wsc != null)
                namespaces.setWscXmlns(wsc.getNamespace());

            // A raw list because it mixes provisioned ITokenReferences with the partner
            // certificate's protecting reference.
            List tokenRefs = new ArrayList();
            if (itsOutgoingRequestTokenReferences != null)
                tokenRefs.addAll(itsOutgoingRequestTokenReferences);

            // add the partner certificate for encryption
            PartnerCertificateEntry certEntry = itsApplication.getPartnerCertificate();
            if (certEntry != null)
            {
                // The partner certificate is added as a primary token used only to encrypt the
                // request.
                IKeyContainer cont = SSTCertificateService.getKeyEntry(certEntry.getKeyID());
                IProtectingTokenReference x509Ref = new X509CertificateTokenReference(cont, TokenType.Primary,
                        MessageType.Request, new ProtectionType[] { ProtectionType.Encryption } );
                tokenRefs.add(x509Ref);
            }
            WSSecurityOutProcessor sec = new WSSecurityOutProcessor(itsCurrentMessagePolicy,
                    namespaces, tokenRefs, SOAPUtil.findSoapHeader(doc, true), new OutOfBandElementsResolver(msg));
            sec.setSoapActor(itsWsAppContract.requestActor());
            sec.setMustUnderstand(itsWsAppContract.requestMustUnderstand());
            sec.setTimestampDuractionSec(itsWsAppContract.requestTimestamspDuractionSec());
            sec.setCompatibilityMode(itsApplication.getApplicationHost());
            sec.applySecurity();
            // These two results are read later by processIncomingReply and
            // validateSignatureConfirmation. Both are overwritten on every pass, including a
            // replay.
            itsEncryptedKeyInfos = sec.getEncryptedKeyInfos();
            itsSignatureValues = sec.getSignatureValues();
            xmlInfoset.reset(doc);
        }
        catch (Exception e)
        {
            throw handleMSExceptions(e);
        }
    }

    /**
     * Secures the reply returned to the client under the access point's outgoing-reply policy. The
     * argument supplies only the operation, and the reply message itself comes from itsBusCtx. It
     * returns without changes when there is no WS contract, no operation, or no standard
     * WS-Security policy.
     */
    public void applyOutgoingReplySoapSecurity(BusCtx busCtx) throws APIException
    {
        if (itsWsAPContract == null)
            return;
        SvcOperation svcOperation = busCtx.getAccessPointOperation();
        if (svcOperation == null)
            return;

        try
        {
            itsCurrentMessagePolicy = itsAPContract.fetchMessagePolicy(
                    MessageDirectionAndType.OutgoingReply, svcOperation).getSecurityPolicy();

            if (itsCurrentMessagePolicy == null || !itsCurrentMessagePolicy.isStandardWsSecurityPolicy())
                return;

            IMessage msg = itsBusCtx.getReply().getMessage();
            if (!MessageKind.isSoap(msg.getKind()))
                throw new APIClientException(SecurityMessages.RT_REQUIRES_SOAP_DOCUMENT);
            checkMessageSize(msg);

            // Without a request security header, fresh namespaces of the configured reply type are
            // used. Otherwise the reply reuses the request's namespaces, so both speak the same
            // WS-Security versions.
            WSSecurityInputHeader secHeader = itsRequestSecurityContext == null ? null :
                    itsRequestSecurityContext.getSecurityHeader();

            // reuse the namespaces of the request security header if there was one
            Namespaces namespaces;
            if (secHeader == null)
            {
                namespaces = new Namespaces(itsWsAPContract.replySecurityNamespaceType());
                WscConstants wsc = itsCurrentMessagePolicy.getSecurityPolicyVersion().getDefaultWscConstants();
                if (wsc != null)
                    namespaces.setWscXmlns(wsc.getNamespace());
            }
            else
            {
                namespaces = itsRequestSecurityContext.getSecurityHeader().getNamespaces();
            }

            // prepare list of token references
            List<ITokenReference> tokenRefs = new ArrayList<ITokenReference>();
            // The encryption token chosen in validateOutgoingReplyRequirements comes first, then
            // the service certificate as the reply's signing token.
            if (itsOutgoingReplyTokenRef != null)
                tokenRefs.add(itsOutgoingReplyTokenRef);
            if (!BaseUtil.isBlank(itsWsAPContract.serviceCertificate()))
            {
                IKeyContainer cntr = itsWsAPContract.serviceCertificate();
                IProtectingTokenReference tr = new X509CertificateTokenReference(
                                                    cntr,
                                                    TokenType.Primary,
                                                    MessageType.Reply,
                                                    new ProtectionType[] { ProtectionType.Signature } );

                tokenRefs.add(tr);
            }

            IXmlInfoset xmlInfoset = MessageUtils.getUnsharedXmlInfoset(msg);
            Document doc = xmlInfoset.getDOM(true);

            String [] confirmations = null;
            boolean canSignatureConfirmationBeEncrypted = false;
            // Every request signature gets one confirmation value, in order. Confirmations may be
            // encrypted only if at least one signature element was itself encrypted in the
            // request. For example, two signatures where the second was encrypted give [v1, v2]
            // with the flag true.
            if (itsCurrentMessagePolicy.getSignatureConfirmation())
            {
                List<Signature> signatures = null;
                if (secHeader != null)
                    signatures = secHeader.getSignatures();
                if (!BaseUtil.isBlank(signatures))
                {
                    int size = BaseUtil.size(signatures);
                    confirmations = new String[size];
                    List<Element> encryptedElements = secHeader.getDecryptedElements();
                    for (int i = 0; i < size; i++)
                    {
                        Signature sig = signatures.get(i);
                        confirmations[i] = sig.getSignatureValue();
                        if (encryptedElements.contains(sig.getSignatureElement()))
                        {
                            canSignatureConfirmationBeEncrypted = true;
                        }
                    }
                }
            }

            WSSecurityOutProcessor sec = new WSSecurityOutProcessor(itsCurrentMessagePolicy,
                        namespaces,
                        tokenRefs,
                        SOAPUtil.findSoapHeader(doc, true), new OutOfBandElementsResolver(msg));
            sec.setSoapActor(itsWsAPContract.replyActor());
            sec.setMustUnderstand(itsWsAPContract.replyMustUnderstand());
            sec.setTimestampDuractionSec(itsWsAPContract.replyTimestamspDuractionSec());
            sec.setSignatureConfirmationValues(confirmations);
            sec.setCanEncryptSignatureConfirmations(canSignatureConfirmationBeEncrypted);
            sec.setCompatibilityMode(itsAccessPointNode.getClientHost());
            sec.applySecurity();
            xmlInfoset.reset(doc);
        }
        catch (Exception e)
        {
            throw handleAPExceptions(e);
        }
    }

    /**
     * Checks the managed service's reply. It decrypts and verifies WS-Security headers when the
     * reply policy needs protection or a timestamp, or when adaptation is on. It then checks
     * protection and signature confirmations, removes headers as configured and optionally
     * validates the schema. With no application contract it does nothing.
     */
    public void processIncomingReply() throws APIException
    {
        if (itsAppContract == null)
            return;
        // While strict is false, an APIException from the protection check bypasses
        // handleMSExceptions and is rethrown unmasked. Other exception types are still mapped.
        boolean strict = true;

        try
        {
            IMessage msg = itsBusCtx.getReply().getMessage();
            if (itsWsAppContract != null)
            {
                if (!MessageKind.isSoap(msg.getKind()))
                    throw new APIClientException(SecurityMessages.RT_REQUIRES_SOAP_DOCUMENT);

                itsCurrentMessagePolicy = itsAppContract.fetchMessagePolicy(
                        MessageDirectionAndType.IncomingReply,
                        itsBusCtx.getManagedServiceOperation()).getSecurityPolicy();

                if (itsCurrentMessagePolicy.requiresEncryption() ||
                        itsCurrentMessagePolicy.requiresSignature() ||
                        itsCurrentMessagePolicy.getRequiresTimestamp() ||
                        itsWsAppContract.supportsWsPolicyAdaptation())
                {
                    checkMessageSize(msg);

                    IXmlInfoset infoset = msg.getInstanceOf(IMessageXmlExt.class).getUnsharedXmlInfoset();
                    Document replyDoc = infoset.getDOM(true);

                    WSSecurityInConfiguration inConfiguration = new WSSecurityInConfiguration(
                            itsWsAppContract.replyKeyServices(),
                            itsCurrentMessagePolicy.getProtectionOrder(),
                            itsWsAppContract.replyActor(),
                            itsWsAppContract.passUnprocessedHeaders(),
                            itsWsAppContract.validateReplyAgainstSchema(),
                            itsEncryptedKeyInfos,
                            itsAppContract.debugOptions());

                    // The decryption key is the first determined value for the reply that is
                    // marked for encryption and holds either an IKey credential or a raw Key in
                    // its additional data. A matching value with neither is skipped.
                    if (itsCurrentMessagePolicy.requiresEncryption() &&
                            itsDeterminedCredentials != null)
                    {
                        // find a key for decryption

                        for (int i = 0 ; i < itsDeterminedCredentials.length; i++)
                        {
                            CredentialDeterminationValue determinatedValue = itsDeterminedCredentials[i];
                            if ((determinatedValue.getMessageType() == MessageType.Reply) &&
                                    BaseUtil.contains(determinatedValue.getProtectionTypes(),
                                            ProtectionType.Encryption))
                            {
                                if (determinatedValue.getCredential() instanceof IKey)
                                {
                                    IKey key = (IKey)determinatedValue.getCredential();

                                    inConfiguration.setDecryptionKeyContainer(key.getKeyContainer());
                                    break;
                                }
                                if (determinatedValue.getAdditionalData() instanceof Key)
                                {
                                    Key key = (Key)determinatedValue.getAdditionalData();
                                    inConfiguration.setDecryptionKeyContainer(new KeyContainer(key));
                                    break;
                                }
                            }
                        }
                    }

                    itsReplySecurityContext = new WSSecurityInProcessor();
                    itsReplySecurityContext.processSecurityHeaders(inConfiguration, replyDoc, new
                             OutOfBandElementsResolver(msg));

                    // Becomes true when a timestamp under the SOAP header was removed, so the DOM
                    // must be written back even if no security header is removed.
                    boolean documentModified = false;
                    if (itsReplySecurityContext.getTimestamp() == null
                            && itsWsAppContract.timestampMightBeUnderSoapHeader())
                    {
                	    documentModified = findAndValidateSoapHeaderTimestamp(replyDoc, 
                		    itsCurrentMessagePolicy.getRequiresTimestamp());
            	    }

                    strict = false; // protection violations are passed on unchanged
                    validateProtectionRequirements(false);
                    strict = true;
                    validateSignatureConfirmation();

                    // The infoset is reset only when the DOM actually changed, either through
                    // removed headers or a removed timestamp.
                    if (removeSecurityHeaders(itsReplySecurityContext,
                			    			  itsWsAppContract.passProcessedHeaders(),
                			    			  itsWsAppContract.passUnprocessedHeaders()) ||
                			    documentModified)
                	{
                	    infoset.reset(replyDoc);
                	}
                }
            }

            // Runs even without a WS contract, for any XML reply, once the security headers are
            // handled.
            if ((itsAppContract.validateReplyAgainstSchema()) &&
            		(MessageKind.isXml(msg.getKind())))
            {
                checkMessageSize(msg);

                IXmlInfoset infoset = msg.getInstanceOf(IMessageXmlExt.class).getUnsharedXmlInfoset();
                Document replyDoc = infoset.getDOMWithBinaryData(true);
                Document doc = replyDoc;
                documentValidator().validate(itsBusCtx, doc, false);

                infoset.reset(replyDoc);
            }
        }
        catch (APIException ex)
        {
            if (strict)
                throw handleMSExceptions(ex);
            else
                throw ex;
        }
        catch (Exception ex)
        {
            throw handleMSExceptions(ex);
        }
    }

    /**
     * A message that does not fit in memory is rejected as a client error, wrapping the runtime's
     * memory-limit text.
     */
    private void checkMessageSize(IMessage msg) throws APIException
    {
        // WS-Security handling requires the entire document to be available in memory
        if (!msg.fitsInMemory())
            throw new APIClientException(SecurityMessages.SECURITY_WITH_MSG_EX, 
        	    RuntimeMessages.DOCUMENT_EXCEEDS_MEMORY_LIMIT.textWithId());
    }

    /**
     * Prefers the authenticated credential's detail, falls back to the first collected credential,
     * and returns an empty string when neither exists.
     */
    public String getDetailedAuthenticatedCredential()
    {
        IAuthenticationToken aToken = getAuthenticationToken();
        if (aToken != null && aToken.getCredential() != null)
            return aToken.getCredential().getDetailedInfo();
        if (BaseUtil.isBlank(itsRequestCredentials))
            return "";
        return itsRequestCredentials.get(0).getDetailedInfo();
    }

    /**
     * Builds the multi-line diagnostic text appended to security log entries. It lists the access
     * point section only when a node is known, and the managed service section only when the bus
     * context has one. Each determined credential is indented beneath its index.
     */
    private String getDetails() throws APIException
    {
        StringBuilder sb = new StringBuilder(256);
        if (itsAccessPointNode != null)
        {
            sb.append("Access Point:");
            sb.append("\n    Node Name : ").append(itsAccessPointNode.getKeyName());
            sb.append("\n    Node ID : ").append(itsAccessPointNode.getKeyID());

            if (!BaseUtil.isBlank(itsRequestCredentials))
            {
                sb.append("\n    Collected Request credentials :");
                for (int i = 0; i < itsRequestCredentials.size(); i++)
                {
                    ICredential c = itsRequestCredentials.get(i);
                    sb.append("\n        Credential (").append(i).append("): ").
                            append(c.getDetailedInfo());
                }
            }

            if (itsTokenInfos != null)
            {
                for (SecurityTokenInfo tokenInfo : itsTokenInfos)
                {
                    sb.append("\n    Authenticated Identity : ").append(tokenInfo.getAuthenticationToken().
                            getPrincipal().getName());
                }
            }
        }
        ManagedServiceNode mNode = itsBusCtx.getManagedServiceNode();
        if (mNode != null)
        {
            sb.append("\nManaged Service:");
            sb.append("\n    Node Name : ").append(mNode.getKeyName());
            sb.append("\n    Node ID : ").append(mNode.getKeyID());
            if(!BaseUtil.isBlank(itsDeterminedCredentials))
            {
                sb.append("\n    Determined Credentials: ");
                
                for (int i =0, len=itsDeterminedCredentials.length; i<len; i++) 
                	sb.append("\n        Credential (").append(i)
                    	.append("):\n").append(BaseUtil.indent(
                    			itsDeterminedCredentials[i], "          "));
            }
        }

        return sb.toString();
    }

    /**
     * All collectors write into one context, which receives the request's security header, or null
     * when step 1 did not process one. The credentials are read only after every collector has
     * run. The first failing collector stops the loop.
     */
    private void collectCredentials() throws APIException
    {
        CollectorCollectCredentialsContext context =
                new CollectorCollectCredentialsContext(itsBusCtx,
                    itsRequestSecurityContext == null ? null : itsRequestSecurityContext.getSecurityHeader());
        int nbCredCollectors = itsCredentialCollectors.size();
        for (int i = 0; i < nbCredCollectors; i++)
        {
            try
            {
                itsCredentialCollectors.get(i).collectCredentials(context);
            }
            catch (APIException e)
            {
                // APIException and its subclasses thrown by collectors are passed on unchanged
                throw e;
            }
            catch (Exception e)
            {
                // other exceptions are wrapped
                throw new APIException(e, SecurityMessages.RT_CREDENTIAL_COLLECTION_FAILURE);
            }
        }
        itsRequestCredentials = context.getCredentials();
    }

    /**
     * In the default mode the first authenticator that returns a result wins, and a failure is
     * fatal only if no later authenticator succeeds. For example, [throws, no result] rethrows the
     * first failure, while [throws, succeeds] succeeds. With useAllAuthenticators, every result is
     * kept and any exception aborts at once. If no authenticator returned a result and none threw,
     * a client AuthenticationException is raised.
     */
    private void authenticate() throws APIException
    {
        int nbAuthenticators = itsAuthenticators.size();
        if (nbAuthenticators == 0)
            return;

        //
        // First authenticator that works wins, unless all authenticators are to be used.
        //

        Exception finalException = null;
        AuthenticatorAuthenticateContext context =
                new AuthenticatorAuthenticateContext(itsTransport, getClientCallContext(),
                        itsReadOnlyMessage, itsRequestCredentials);

        for (int i = 0; i < nbAuthenticators; i++)
        {
            // The semaphore is given up around plugin code, as in authorize, and reacquired in
            // finally.
            PrioritySemaphore.releaseSemaphore();
            try
            {
                IAuthenticator authenticator = itsAuthenticators.get(i);
                authenticator.authenticate(context);
                if (context.getAuthenticationResult() != null)
                {
                    if (itsTokenInfos == null)
                        itsTokenInfos = new ArrayList<SecurityTokenInfo>();
                    itsTokenInfos.add(new SecurityTokenInfo(context.getAuthenticationResult(),
                            authenticator));
                    if (!itsAPContract.useAllAuthenticators())
                    {
                        finalException = null;
                        break;
                    }
                }
            }
            catch (Exception ex)
            {
                if (itsAPContract.useAllAuthenticators())
                {
                    throw ensureAPIExceptionForAuthN(ex);
                }
                finalException = ex;
            }
            finally
            {
                PrioritySemaphore.acquireSemaphore();
            }
            // Clears the previous authenticator's result so the next one starts clean. This is
            // skipped only on the winning break, where no further authenticator runs.
            context.clearOutput();
        }

        if (finalException != null)
        {
            throw ensureAPIExceptionForAuthN(finalException);
        }

        if (BaseUtil.isBlank(itsTokenInfos))
        {
            //
            // No IAuthenticationToken returned.
            //
            throw new AuthenticationException(FaultCodeType.CLIENT,
                    SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        }
    }

    /**
     * Wraps non-API exceptions with the authentication failure message and keeps APIExceptions as
     * they are.
     */
    private APIException ensureAPIExceptionForAuthN(Exception ex)
    {
        return (ex instanceof APIException)
                ? (APIException)ex
                : new APIException(ex, SecurityMessages.RT_AUTHN_EX,
                        new Object[]{ GeneralUtil.getMessage(ex) });
    }

    /**
     * Runs only once per context, because the flag is cleared before any work. It collects the
     * security headers again from the current DOM, so the removed nodes belong to the document
     * that is written back. Nothing is written when no header was removed.
     */
    public void updateDocumentContext() throws Exception
    {
        if (!itsDelaySecurityHeadersRemoval)
            return;
        itsDelaySecurityHeadersRemoval = false;
        IXmlInfoset xmlInfoset = MessageUtils.getUnsharedXmlInfoset(itsBusCtx.getRequest().getMessage());
        WSSecurityInConfiguration inConfiguration = new WSSecurityInConfiguration(
                itsWsAPContract.requestConfiguredKeyServices(),
                itsWsAPContract.protectionOrder(),
                itsWsAPContract.requestActor(),
                itsWsAPContract.passProcessedHeaders(),
                itsWsAPContract.validateRequestsAgainstSchema(),
                null,
                itsAPContract.debugOptions());
        
        WSSecurityInProcessor it = new WSSecurityInProcessor();
        Document doc = xmlInfoset.getDOM(true);
        it.collectSecurityHeaderList(inConfiguration, doc, null, true);
        if (removeSecurityHeaders(it,
                itsWsAPContract.passProcessedHeaders(),
                itsWsAPContract.passUnprocessedHeaders()))
        {
            xmlInfoset.reset(doc);
        }
    }

    /**
     * Returns true if any header node was detached. For example, passProcessedHeaders false with
     * one processed header and passUnprocessedHeaders true removes that one header and returns
     * true.
     */
    private boolean removeSecurityHeaders(WSSecurityInProcessor it, 
                			      final boolean passProcessedHeaders, 
        			     final boolean passUnprocessedHeaders)
    	throws APIException
    {
        boolean changed = false;
        List<Node> candidates = new ArrayList<Node>();
        if (!passProcessedHeaders)           
            candidates.addAll(it.getProcessedSecurityHeaders());
        if (!passUnprocessedHeaders)
        	candidates.addAll(it.getUnprocessedSecurityHeaders());
        if (!candidates.isEmpty())
        {
            changed = true;
            for(int i=0; i<candidates.size(); i++)
            {
                Node node = candidates.get(i);
                node.getParentNode().removeChild(node);
            }
        }
        return changed;

    }

    /**
     * Takes the first AccessPointSecurityBehavior among the node's behaviors. A missing behavior
     * list and a list without one both count as an invalid configuration.
     */
    private AccessPointSecurityBehavior getAPSecurityBehavior(AccessPointNode apNode)
            throws APIException
    {
        NodeBehavior.VectorOf bs = apNode.getBehaviors();
        
        AccessPointSecurityBehavior b = null;
        
        if (bs == null)
            throw new APIException(SecurityMessages.RT_AP_INVALID_CONFIGURATION);
      
        for(int i=0; i<bs.size(); i++)
        {
            if(bs.typedGet(i) instanceof AccessPointSecurityBehavior)
            {
                b = (AccessPointSecurityBehavior) bs.typedGet(i);
                break;
            }
        }
        if (b == null)
            throw new APIException(SecurityMessages.RT_AP_INVALID_CONFIGURATION);  
        return b;
    }

    /**
     * Chooses how the reply to the client will be protected from what the request carried. With an
     * asymmetric binding and encryption steps, the reply is encrypted to the first X509
     * certificate in the request, which must exist. With a symmetric binding, the request's first
     * encrypted key is reused, and a security context token, if present, replaces it because it is
     * assigned later. Other bindings set nothing.
     */
    private void validateOutgoingReplyRequirements() throws Exception
    {
        SecurityPolicy msp = itsAPContract.fetchMessagePolicy(
                MessageDirectionAndType.OutgoingReply,
                itsBusCtx.getAccessPointOperation()).getSecurityPolicy();

        if (msp.getBindingType() == SecurityBindingType.AsymmetricBinding)
        {
            if (BaseUtil.isBlank(msp.getEncryptionSteps()))
                return;
            // the first X509 certificate of the request is the one to encrypt against
            List<IKey> keys = null;
            if (itsRequestSecurityContext != null)
                keys = (List) itsRequestSecurityContext.findTokens(SecurityConstants.WSS_X509_TD);
            if (keys == null || keys.isEmpty())
                throw new PolicyViolationException(SecurityMessages.RT_MISSING_ENC_CERTIFICATE, true);

            IKeyContainer cert = keys.get(0).getKeyContainer();
            assert cert.hasCertificate();
            IProtectingTokenReference x509Ref = new X509CertificateTokenReference(cert, TokenType.Primary,
                        MessageType.Reply,
                        new ProtectionType[] { ProtectionType.Encryption } );
            itsOutgoingReplyTokenRef = x509Ref;
        }
        else if (msp.getBindingType() == SecurityBindingType.SymmetricBinding)
        {
            if (itsRequestSecurityContext.getSecurityHeader() == null)
                return;

            List<EncryptedKey> ekeys = itsRequestSecurityContext.getSecurityHeader().getEncryptedKeys();
            if (ekeys != null && !ekeys.isEmpty())
            {
                EncryptedKey key = ekeys.get(0);
                itsOutgoingReplyTokenRef =
                        new SecretKeyTokenReference(key.getDecodedKey(),
                                        new EncryptedKeyXmlEncodable(key.getCipherData().getCipherDataValue()),
                                        "X509V3_CERTIFICATE", null);
            }
            List<SecurityContextToken> scTokens = itsRequestSecurityContext.getSecurityHeader().getSecurityContextTokens();
            if (scTokens != null && !scTokens.isEmpty())
            {
                SecurityContextToken t = scTokens.get(0);
                itsOutgoingReplyTokenRef = new SecurityContextTokenTokenReference(t, false);
            }
        }
    }

    /*
     * Throws an exception if there's a signature confirmation error.
     */
    private void validateSignatureConfirmation() throws APIException
    {
        // When no signature was sent, exactly one confirmation with no value is required, so zero
        // or two confirmations fail. Otherwise the counts must match and each sent signature value
        // must equal some confirmation, in any order. For example, sent [A, B] accepts
        // confirmations [B, A].
        if (!itsCurrentMessagePolicy.getSignatureConfirmation())
            return;

        List<SignatureConfirmation> sigConfs =
                itsReplySecurityContext.getSecurityHeader().getSignatureConfirmations();
        int nb = BaseUtil.size(sigConfs);
	int nbSig = BaseUtil.size(itsSignatureValues);

        if (nbSig == 0)
        {
            if (nb == 1)
            {
                // test for empty signature confirmation
                if (sigConfs.get(0).getSignatureValue() != null)
                {
                    throw new APIException(SecurityMessages.DS_SIGNATURE_CONFIRMATION_ERROR);
                }
            }
            else
            {
                // exactly one empty signature confirmation is expected when no signature was sent
                throw new APIException(SecurityMessages.DS_SIGNATURE_CONFIRMATION_ERROR);
            }
            return;
        }

        if (nbSig != nb)
        {
            throw new APIException(SecurityMessages.DS_SIGNATURE_CONFIRMATION_ERROR);
        }

        for (int i = 0; i < nbSig; i++)
        {
            byte[] sigValue = itsSignatureValues.get(i);

            // go through the list of sig confs to see if we find a match.
            boolean found = false;
            for (int j = 0, len = sigConfs.size(); j < len; j++)
            {
                SignatureConfirmation sigConfAHeader = sigConfs.get(j);

                // Matched confirmations are removed, so one confirmation cannot satisfy two equal
                // signature values.
                if (Arrays.equals(sigValue, sigConfAHeader.getSignatureValue()))
                {
                    found = true;
                    // remove the found header
                    sigConfs.remove(j);
                    break;
                }
            }

            if (!found)
            {
                throw new APIException(SecurityMessages.DS_SIGNATURE_CONFIRMATION_ERROR);
            }
        }

        if (sigConfs.size() != 0)
        {
            throw new APIException(SecurityMessages.DS_SIGNATURE_CONFIRMATION_ERROR);
        }
    }

    /*
     * Verifies that the incoming message satisfies the sig&enc requirements of the current security policy.
     */
    private void validateProtectionRequirements(boolean isRequest) throws APIException
    {
        if (itsCurrentMessagePolicy.requiresSignature() || itsCurrentMessagePolicy.requiresEncryption())
        {
            if ((isRequest && !MessageKind.isSoap(itsBusCtx.getRequest().getMessage().getKind())) ||
                (!isRequest && !MessageKind.isSoap(itsBusCtx.getReply().getMessage().getKind())))
                throw new APIClientException(SecurityMessages.RT_REQUIRES_SOAP_DOCUMENT);

            if (isRequest)
            {
                itsRequestSecurityContext.validateProtectionRequirements(itsCurrentMessagePolicy);
            }
            else
            {
                itsReplySecurityContext.validateProtectionRequirements(itsCurrentMessagePolicy);
            }
        }
    }

    /**
     * Uses the authenticated principal's name, otherwise the first collected credential's
     * username, and returns null when neither exists.
     */
    public String getUserName()
    {
        IAuthenticationToken aToken = getAuthenticationToken();
        if (aToken != null && aToken.getPrincipal() != null)
            return aToken.getPrincipal().getName();
        if (BaseUtil.isBlank(itsRequestCredentials))
            return null;
        return itsRequestCredentials.get(0).getUsername();
    }

    /**
     * Without token infos it returns an empty list that is not cached. Otherwise the names of
     * getAuthorizedRoles are built once and cached.
     */
    public List<String> getAuthorizedRolesName()
    {
        if (BaseUtil.isBlank(itsTokenInfos))
            return Collections.emptyList();

        if (itsRolesName == null)
        {
            itsRolesName = new ArrayList<String>();
            List<IRole> roles = getAuthorizedRoles();
            for (IRole role : roles)
            {
                itsRolesName.add(role.getName());
            }
        }
        return itsRolesName;
    }

    /**
     * Merges the attribute maps of the first token info's authorization tokens into one cached
     * map. Later tokens override earlier keys: {a:1} followed by {a:2, b:3} gives {a:2, b:3}.
     */
    public synchronized Map<Object, Object> getAuthorizationAttributes()
    {
        if (itsAuthorizationAttributes != null)
            return itsAuthorizationAttributes;

        if (BaseUtil.isBlank(itsTokenInfos))
        {
            itsAuthorizationAttributes = Collections.emptyMap();
            return itsAuthorizationAttributes;
        }

        // only the first token info is used
        SecurityTokenInfo info = itsTokenInfos.get(0);
        if (BaseUtil.isBlank(info.getAuthorizationTokens()))
        {
            itsAuthorizationAttributes = Collections.emptyMap();
            return itsAuthorizationAttributes;
        }

        itsAuthorizationAttributes = new HashMap<Object, Object>();

        for (Object authzToken : info.getAuthorizationTokens())
        {
            Map<Object, Object> map = null;

            if (authzToken instanceof IAuthorizationToken)
                map = ((IAuthorizationToken)authzToken).getAttributes();
            else
                map = ((IAuthorizationToken2)authzToken).getAttributes();

            if (!BaseUtil.isBlank(map))
                itsAuthorizationAttributes.putAll(map);
        }
        return itsAuthorizationAttributes;
    }

    /**
     * Finds the key that signed the element with the given id. A signature matches if one of its
     * reference URIs equals the id, or if a reference names a SecurityTokenReference that in turn
     * points to the id. The first matching signature wins, and null means no request processor, no
     * security header or no match.
     */
    public IKeyContainer getSigningKeyContainer(String id) throws Exception
    {
        if (itsRequestSecurityContext == null)
            return null;

        WSSecurityInputHeader secHdr = itsRequestSecurityContext.getSecurityHeader();
        if (secHdr == null)
            return null;
        List<Signature> signatures = secHdr.getSignatures();
        int nbSigs = BaseUtil.size(signatures);
        for (int i = 0 ; i < nbSigs; i++)
        {
            Signature sig = signatures.get(i);
            List<String> refs = sig.getReferencesURI();
            int nbRefs = BaseUtil.size(refs);
            for (int k = 0; k < nbRefs; k++)
            {
                String ref = refs.get(k);
                if (ref.equals(id))
                    return sig.getKeyInfo().resolveKeyContainer(1);
                else
                {
                    Object tokenRef = secHdr.lookupTokenById(ref);
                    if (tokenRef instanceof SecurityTokenReference)
                    {
                        SecurityTokenReference str = (SecurityTokenReference)tokenRef;
                        if (str.isReference() && id.equals(str.getReference().getURI()))
                            return sig.getKeyInfo().resolveKeyContainer(1);
                    }
                }
            }
        }
        return null;
    }

    // created once and reused
    private IClientCallContext getClientCallContext() throws APIException
    {

        // Requires an access point node and operation. Every plugin context then shares this one
        // instance.
        if (itsClientCallContext == null)
        {
            itsClientCallContext = new ClientCallContext(itsBusCtx.getServiceGroup().getKeyName(),
                                                         itsAccessPointNode.getKeyName(),
                                                         itsAccessPointNode.getUniqueKey(),
                                                         itsAccessPointNode.baseUrl(),
                                                         itsBusCtx.getAccessPointOperation().getKeyName());
        }
        return itsClientCallContext;
    }

    /**
     * Turns an access point failure into the exception returned to the client. The instanceof
     * tests run in order, so a type matching an earlier branch never reaches a later one. When
     * masking is on, the fault type is kept but the message becomes a generic security message.
     * WS-Security fault codes are used only when the request carried a security namespace.
     */
    private APIException handleAPExceptions(Exception e) throws APIException
    {
        boolean maskException = getMaskExceptions();
        boolean shouldLoglError = true;
        String wsseNS = itsRequestSecurityContext == null ? null : itsRequestSecurityContext.getSecurityNamespaceURI();
        if (e instanceof SSTIdentityException)
        {
	        if (shouldLoglError)
                Log.log(SecurityMessages.RT_DETAIL_CRED_COLLECTION_EXCEPTION,
                    new Object[] { itsBusCtx.getAccessPointNode().getKeyName(), e, getDetails() });

            if (maskException)
                return new APIFaultException(((SSTIdentityException) e).getType(),
                        SecurityMessages.RT_AP_SECURITY_EXCEPTION);
            return (APIException) e;
        }
        else if (e instanceof AuthenticationException)
        {
            AuthenticationException ex = (AuthenticationException) e;
            SecurityGlobalSettings sgs = SecurityGlobalSettings.getInstance();
            // Only the first collector with a transport-header token triggers the 401 challenge.
            // The global setting can disable this, in which case the fault is returned without a
            // challenge.
            if (itsBusCtx.getReply() instanceof HttpReply &&
                    !BaseData.booleanValue(sgs.getDisable401OnAuthenticationExceptions()))
            {
                for (ICredentialCollector credentialCollector : itsCredentialCollectors)
                {
                    CredentialCollectorProvideMetadataContext context =
                            new CredentialCollectorProvideMetadataContext();
                    credentialCollector.provideMetadata(context);
                    String tokenFormat = context.getTokenDescription().getTokenFormat();
                    if ("TRANSPORT_HEADER".equals(tokenFormat))
                    {
                        itsBusCtx.setTransportStatusCode(401);
                        itsBusCtx.getReply().getMessage().setTransportHeader("WWW-Authenticate",
                                "Basic realm=\"\"");
                        if (!BaseData.booleanValue(sgs.getLogHttp401Exceptions()))
                        {
                            shouldLoglError = false;
                            itsBusCtx.setDisableExceptionLogging(true);
                        }
                        break;
                    }
                }
            }
            if (shouldLoglError)
                Log.log(SecurityMessages.RT_DETAIL_AUTHENTICATION_EXCEPTION,
                    new Object[] { itsBusCtx.getAccessPointNode().getKeyName(), ex.getMessage(), getDetails() });

            // A FailedAuthentication fault in the request's security namespace is produced only
            // under a standard WS-Security policy. Otherwise the exception's own fault type is
            // kept.
            if (itsCurrentMessagePolicy != null && itsCurrentMessagePolicy.isStandardWsSecurityPolicy() && wsseNS != null)
            {
                FaultCodeType faultCodeType = 
                	SSTSecurityUtil.createFaultCodeType(
                		itsBusCtx.getRequest().getMessage().getKind(),
                		"FailedAuthentication",
                		wsseNS);    
                if (maskException)
                    return new APIFaultException(faultCodeType,
                            SecurityMessages.RT_AP_SECURITY_EXCEPTION);
                return new APIFaultException(faultCodeType,
                        ex.message(), ex.messageArgs(), ex);
            }

            if (maskException)
                return new APIFaultException(ex.getType(),
                        SecurityMessages.RT_AP_SECURITY_EXCEPTION);
            return new APIFaultException(ex.getType(),
                    ex.message(), ex.messageArgs(), ex);

        }
        else if (e instanceof AuthorizationException)
        {
            if (shouldLoglError)
                Log.log(SecurityMessages.RT_DETAIL_AUTHORIZATION_EXCEPTION,
                    new Object[] { itsBusCtx.getAccessPointNode().getKeyName(), e, getDetails() });

            AuthorizationException ex = (AuthorizationException) e;
            // For authorization failures, the WS-Security fault code depends on the authenticated
            // credential's token format, not on the policy.
            String tokenFormat = getAuthenticationToken().getCredential().getTokenFormat();
            if(tokenFormat != null 
                    && tokenFormat.startsWith("WS_SECURITY_")
                    && wsseNS != null)
            {
                FaultCodeType faultCodeType = SSTSecurityUtil.createFaultCodeType(
                            itsBusCtx.getRequest().getMessage().getKind(), 
                            "FailedAuthentication", 
                            wsseNS);
                if (maskException)
                    return new APIFaultException(faultCodeType,
                            SecurityMessages.RT_AP_SECURITY_EXCEPTION);
                return new APIFaultException(faultCodeType,
                        ex.message(), ex.messageArgs(), e);

            }
            if (maskException)
                return new APIFaultException(((AuthorizationException) e).getType(),
                        SecurityMessages.RT_AP_SECURITY_EXCEPTION);
            return new APIFaultException(((AuthorizationException) e).getType(),
                    ex.message(), ex.messageArgs(), e);
        }
        else if (e instanceof PolicyViolationException)
        {
            PolicyViolationException ex = (PolicyViolationException) e;
            if (ex.getShouldBeLogged())
            {
                Log.log(SecurityMessages.RT_DETAIL_AP_SECURITY_EXCEPTION,
                        new Object[] { itsBusCtx.getAccessPointNode().getKeyName(), e, getDetails() });
            }
            Message messageKey;
            FaultCodeType faultCodeType;
            // Security policy violations get an InvalidSecurity code in the request's WS-Security
            // namespace, or the WS-Security 1.0 extension namespace when the request had none.
            // Other violations use a code outside the WS-Security namespace and a different
            // message.
            if (ex.getIsSecurityPolicyViolation())
            {
                String wsseNSURI = wsseNS != null ? wsseNS :
                        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
                faultCodeType = SSTSecurityUtil.createFaultCodeType
                                (itsBusCtx.getRequest().getMessage().getKind(),
                                "InvalidSecurity",
                                wsseNSURI);
                messageKey = SecurityMessages.RT_INVALID_SECURITY_FAULT_STRING;

            }
            else
            {
                faultCodeType = SSTSecurityUtil.createFaultCodeType
                        (itsBusCtx.getRequest().getMessage().getKind(),
                            "InvalidSecurity",
                            "http://www.vendor.example");
                messageKey = SecurityMessages.RT_SECURITY_VIOLATION_FAULT_STRING;
            }
            // Marks the bus context so later handling knows an InvalidSecurity fault was produced.
            itsBusCtx.isWsseInvalidSecurityFault = true;
            if (maskException)
                return new APIFaultException(faultCodeType, messageKey);
            return new APIFaultException(faultCodeType, messageKey, e);
        }
        else if (e instanceof APIFaultException)
        {
            if (shouldLoglError)
                Log.log(SecurityMessages.RT_DETAIL_AP_SECURITY_EXCEPTION,
                        new Object[] { itsBusCtx.getAccessPointNode().getKeyName(), e, getDetails() });

            if (maskException)
                return new APIFaultException(((APIFaultException) e).getType(),
                        SecurityMessages.RT_AP_SECURITY_EXCEPTION);
            return (APIException) e;
        }
        else
        {
            if (shouldLoglError)
                Log.log(SecurityMessages.RT_DETAIL_AP_SECURITY_EXCEPTION,
                        new Object[] { itsBusCtx.getAccessPointNode().getKeyName(), e, getDetails() });
            if (maskException)
                return new APIException(SecurityMessages.RT_AP_SECURITY_EXCEPTION);

            return (e instanceof APIException) ?
                    (APIException)e : new APIException(e, SecurityMessages.RT_AP_SECURITY_EXCEPTION);
        }
    }

    /**
     * Maps managed-service failures. The details are logged only when masking hides them from the
     * client. Unmasked APIExceptions are returned unchanged, and other exceptions are wrapped.
     */
    private APIException handleMSExceptions(Exception e) throws APIException
    {
        boolean maskException = getMaskExceptions();
        String msNodeName = "";
        if (itsBusCtx.getManagedServiceNode() != null)
            msNodeName = itsBusCtx.getManagedServiceNode().getKeyName();

        if (e instanceof APIFaultException)
        {
            if (maskException)
            {
                Log.log(SecurityMessages.RT_DETAIL_MS_SECURITY_EXCEPTION,
                        new Object[] { msNodeName, e, getDetails() });
                return new APIFaultException(((APIFaultException) e).getType(),
                        SecurityMessages.RT_MS_SECURITY_EXCEPTION);
            }
            return (APIException) e;
        }
        else
        {
            if (maskException)
            {
                Log.log(SecurityMessages.RT_DETAIL_MS_SECURITY_EXCEPTION,
                        new Object[]{msNodeName, e, getDetails()});
                return new APIException(SecurityMessages.RT_MS_SECURITY_EXCEPTION);
            }

            return e instanceof APIException ?
                    (APIException) e :
                    new APIException(e, SecurityMessages.RT_MS_SECURITY_EXCEPTION);
        }
    }

    /**
     * The validator is static and shared by every instance. It is loaded by class name through the
     * endorsed class loader the first time it is needed, with a second null check inside the lock
     * so concurrent first calls create one instance.
     */
    private IDocumentValidator documentValidator() throws Exception
    {
        if (itsDocValidator == null)
        {
            synchronized (this)
            {
                // loaded through the endorsed class loader
                if (itsDocValidator == null)
                {
                    Class<?> cls = DynamicClassLoader.getEndorsed().loadClass("com.ixderio.soapstation.security.DocumentValidator");
                    itsDocValidator = (IDocumentValidator)cls.newInstance();
                }
            }
        }
        return itsDocValidator;
    }

    /**
     * Any failure reading the global settings means exceptions are not masked.
     */
    private boolean getMaskExceptions()
    {
        try
        {
            return BaseData.booleanValue(SecurityGlobalSettings.getInstance().getMaskSecurityExceptions());
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Replay is possible only toward a WS application contract that either adapts to policy
     * changes or has fault listeners. The fault listeners exist only after determineCredentials
     * has run.
     */
    public boolean replayOnPolicyErrors() throws APIException
    {
        return itsWsAppContract != null
                && (itsWsAppContract.supportsWsPolicyAdaptation() ||
                    !BaseUtil.isBlank(itsFaultListeners));
    }

    /**
     * Allows at most one retransmission, counted in itsAdaptedToPolicyChangeCount. A reply without
     * a fault is replayed whenever replay is possible. A faulted reply is replayed if its fault
     * code matches a configured policy-mismatch code or any fault listener asks for it. For
     * example, a configured code X and fault X give true and a count of 1, and the next call
     * returns false at once.
     */
    public boolean shouldReplayMessage(boolean faulted) throws Exception
    {
        if (!replayOnPolicyErrors())
            return false;
        if (itsAdaptedToPolicyChangeCount > 0)
            return false;// only one retransmission
        if (!faulted)
        {
            itsAdaptedToPolicyChangeCount++;
            return true;
        }
        // check for fault handling with fault listeners or predefined fault code

        QName policyMismatchFaultCode = null;
        boolean retransmit = false;
        QName qn = SoapUtils.getFaultCode(
                        itsBusCtx.getReply().getMessage().getInstanceOf(IMessageXmlExt.class).getXmlInfoset().getDOM(false));
        // A faulted reply whose fault code cannot be read is never replayed.
        if (qn == null)
            return false;

        QName.VectorOf policyMismatchFaultCodes =
                SecurityGlobalSettings.getInstance().getPolicyMismatchFaultCodes();
        int nb = BaseUtil.size(policyMismatchFaultCodes);
        for(int i = 0; i < nb; i++)
        {
            policyMismatchFaultCode = policyMismatchFaultCodes.typedGet(i);
            if (qn.equals(policyMismatchFaultCode))
            {
                retransmit = true;
                break;
            }
        }

        if (!BaseUtil.isBlank(itsFaultListeners))
        {
            // Converted to the standard QName type that the listener interface takes. Every
            // listener is called even after a match, so each one sees the fault.
            javax.xml.namespace.QName faultcode = new javax.xml.namespace.QName(qn.getXmlNs(), qn.getLocalName());
            for (int i = 0, nbFl = itsFaultListeners.size(); i < nbFl; i++)
            {
                DeterminatorDetermineCredentialContext.FaultListenerEntry e = itsFaultListeners.get(i);
                if (e.listener.onFault(e.context, faultcode))
                    retransmit = true;
            }
        }
        if (retransmit)
            itsAdaptedToPolicyChangeCount++;
        return retransmit;
    }

    private transient BusCtx itsBusCtx;
    private transient List<ICredentialCollector> itsCredentialCollectors;
    private transient List<IAuthenticator> itsAuthenticators;
    /**
     * Keyed by the authenticator instance, so authorize looks up authorizers with the
     * authenticator stored in each SecurityTokenInfo.
     */
    private transient Map<IAuthenticator, List<IAuthorizer>> itsAuthorizationAuthorities;
    /**
     * The permission policy whose roles are handed to each authorizer. It may be null.
     */
    private transient SSTPolicy itsAuthorizationPolicy;
    private transient AccessPointSecurityBehavior itsAPSecurityBehavior;
    private AccessPointNode itsAccessPointNode;
    private IAccessPointSecurityContract itsAPContract;
    private IWsAccessPointSecurityContract itsWsAPContract;

    private Application itsApplication;
    private IApplicationSecurityContract itsAppContract;
    private IWsApplicationSecurityContract itsWsAppContract;
    private transient WSSecurityInProcessor itsRequestSecurityContext;
    private transient List<ICredential> itsRequestCredentials;
    /**
     * Null until determineCredentials runs, and also when no determinators exist. It feeds token
     * provisioning, the credential-level check and the choice of the reply decryption key.
     */
    private transient CredentialDeterminationValue[] itsDeterminedCredentials;

    private transient WSSecurityInProcessor itsReplySecurityContext;// available when a response has arrived for the outgoing request

    /**
     * The token that encrypts the reply to the client, chosen from the request in
     * validateOutgoingReplyRequirements.
     */
    private transient IProtectingTokenReference itsOutgoingReplyTokenRef;
    private transient List<ITokenReference> itsOutgoingRequestTokenReferences;
    private transient List<SecurityTokenInfo> itsTokenInfos;
    private transient Map<Object, Object> itsAuthorizationAttributes;
    private transient List<IRole> itsRoles;
    private transient List<String> itsRolesName;

    private static IDocumentValidator itsDocValidator;
    /**
     * Set in step 1 and consumed by updateDocumentContext, which clears it so header removal
     * happens only once.
     */
    private transient boolean itsDelaySecurityHeadersRemoval;
    private transient ITransport itsTransport;
    private transient IReadOnlyMessage itsReadOnlyMessage;
    private transient IClientCallContext itsClientCallContext; // to have the same context instance over whole ctx
    private transient int itsAdaptedToPolicyChangeCount;// 0 or 1
    /**
     * The unsecured outgoing request, saved with its encoding on the first pass, so a replay can
     * start again from it.
     */
    private transient byte [] itsOriginalOutgoingRequestBytes;
    private transient XmlInfosetEncoding itsOriginalOutgoingRequestBytesXmlEncoding;
    private transient SecurityPolicy itsCurrentMessagePolicy;

    // set while determining credentials for the outgoing request
    private transient List<DeterminatorDetermineCredentialContext.FaultListenerEntry> itsFaultListeners;

    /**
     * Written by applyOutgoingRequestSoapSecurity and passed to the reply's in configuration, so
     * keys encrypted for the request can be matched in the reply.
     */
    Collection<EncryptedKeyInfo> itsEncryptedKeyInfos;
    /**
     * The signature values of the last outgoing request, which validateSignatureConfirmation
     * compares with the reply's confirmations.
     */
    List<byte[]> itsSignatureValues;
}
