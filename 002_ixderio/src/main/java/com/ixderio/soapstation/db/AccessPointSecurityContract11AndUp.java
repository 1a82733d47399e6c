/*
 * Holds the stored settings of a WS-SecurityPolicy 1.1-or-later security contract for a web
 * service access point, and derives from them the runtime view that IWsAccessPointSecurityContract
 * asks for. Each property reads through get() and writes between preSet() and postSet(). The
 * runtime methods turn the binding, the authentication schemas and the request and reply settings
 * into a protection order, credential collectors, authenticators, a service certificate and secure
 * conversation data. Those derived objects live in transient fields that are filled on first use,
 * some behind sentinel values that mean "computed, none", and the setters shown never touch those
 * fields. finishConversion and obsoleteFieldType adapt configurations older than 8.1000 when they
 * are loaded.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.ws.IWsAccessPointSecurityContract;
import com.ixderio.soapstation.security.HttpsCertificateCollector;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.UsernamePasswordTransportCollector;
import com.ixderio.soapstation.security.wssec.IKeyServices;
import com.ixderio.soapstation.task.JavaPlugInTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WS-SecurityPolicy 1.1 and later security contract of a web service access point.
 */
public class AccessPointSecurityContract11AndUp
        extends
        AbstractSecurityContract
        implements
        IWsAccessPointSecurityContract
    {
    /**
     * The WS-SecurityPolicy version of the contract.
     */
    public SecurityPolicyVersion getSecurityPolicyVersion() throws APIException
        {
        get();
        return itsSecurityPolicyVersion;
        }
    public void setSecurityPolicyVersion(SecurityPolicyVersion p) throws APIException
        {
        preSet();
        itsSecurityPolicyVersion = p;
        postSet();
        }
    private SecurityPolicyVersion itsSecurityPolicyVersion;

    /**
     * The authentication schemas used to authenticate and authorize requests.
     */
    public AuthenticationSchema.VectorOf getAuthenticationSchemas() throws APIException
        {
        get();
        return itsAuthenticationSchemas;
        }
    public void setAuthenticationSchemas(AuthenticationSchema.VectorOf p) throws APIException
        {
        preSet();
        itsAuthenticationSchemas = p;
        postSet();
        }
    private AuthenticationSchema.VectorOf itsAuthenticationSchemas;

    /**
     * Whether all authenticators are used.
     */
    public Boolean getUseAllAuthenticators() throws APIException
        {
        get();
        return itsUseAllAuthenticators;
        }
    public void setUseAllAuthenticators(Boolean p) throws APIException
        {
        preSet();
        itsUseAllAuthenticators = p;
        postSet();
        }
    private Boolean itsUseAllAuthenticators;

    /**
     * The security binding: symmetric, asymmetric or transport.
     */
    public SecurityBinding11AndUp getBinding() throws APIException
        {
        get();
        return itsBinding;
        }
    public void setBinding(SecurityBinding11AndUp p) throws APIException
        {
        preSet();
        itsBinding = p;
        postSet();
        }
    private SecurityBinding11AndUp itsBinding;

    /**
     * The security configuration for requests.
     * @see AccessPointSecurityContract11AndUpRequest
     */
    public AccessPointSecurityContract11AndUpRequest getRequest() throws APIException
        {
        get();
        return itsRequest;
        }
    public void setRequest(AccessPointSecurityContract11AndUpRequest p) throws APIException
        {
        preSet();
        itsRequest = p;
        postSet();
        }
    private AccessPointSecurityContract11AndUpRequest itsRequest;

    /**
     * The security configuration for replies; may be absent.
     * @see AccessPointSecurityContract11AndUpReply
     */
    public AccessPointSecurityContract11AndUpReply getReply() throws APIException
        {
        get();
        return itsReply;
        }
    public void setReply(AccessPointSecurityContract11AndUpReply p) throws APIException
        {
        preSet();
        itsReply = p;
        postSet();
        }
    private AccessPointSecurityContract11AndUpReply itsReply;

    /**
     * Whether processed security headers are passed on.
     */
    public Boolean getPassProcessedSecurityHeader() throws APIException
        {
        get();
        return itPassProcessedSecurityHeader;
        }
    public void setPassProcessedSecurityHeader(Boolean p) throws APIException
        {
        preSet();
        itPassProcessedSecurityHeader = p;
        postSet();
        }
    protected Boolean itPassProcessedSecurityHeader;

    /**
     * Whether unprocessed security headers are passed on.
     */
    public Boolean getPassUnprocessedSecurityHeader() throws APIException
        {
        get();
        return itPassUnprocessedSecurityHeader;
        }
    public void setPassUnprocessedSecurityHeader(Boolean p) throws APIException
        {
        preSet();
        itPassUnprocessedSecurityHeader = p;
        postSet();
        }
    protected Boolean itPassUnprocessedSecurityHeader;

    /**
     * Whether request messages are validated against the schema. Defaults to 'false'.
     */
    public Boolean getValidateAgainstSchema() throws APIException
        {
        get();
        return itsValidateAgainstSchema;
        }
    public void setValidateAgainstSchema(Boolean p) throws APIException
        {
        preSet();
        itsValidateAgainstSchema = p;
        postSet();
        }
    private Boolean itsValidateAgainstSchema;

    /**
     * The WS-Security 1.1 assertion settings.
     */
    public WssOneOne11AndUp getWssOneOne() throws APIException
        {
        get();
        return itsWssOneOne;
        }
    public void setWssOneOne(WssOneOne11AndUp p) throws APIException
        {
        preSet();
        itsWssOneOne = p;
        postSet();
        }
    private WssOneOne11AndUp itsWssOneOne;

    /**
     * The WS-Trust assertion settings.
     */
    public TrustOneX11AndUp getTrustAssertion() throws APIException
        {
        get();
        return itsTrustAssertion;
        }
    public void setTrustAssertion(TrustOneX11AndUp p) throws APIException
        {
        preSet();
        itsTrustAssertion = p;
        postSet();
        }
    private TrustOneX11AndUp itsTrustAssertion;

    /**
     * Whether the policies of this contract are left out of the WSDL.
     */
    public Boolean getNoPoliciesInWsdl() throws APIException
        {
        get();
        return itsNoPoliciesInWsdl;
        }
    public void setNoPoliciesInWsdl(Boolean p) throws APIException
        {
        preSet();
        itsNoPoliciesInWsdl = p;
        postSet();
        }
    private Boolean itsNoPoliciesInWsdl;
    @Override
    protected void subValidate(List<APIException> errl) throws APIException
        {
        // Parent checks run first, and a blank binding or policy version is added to errl rather
        // than thrown. Many methods below dereference getBinding() without a null check, so a
        // missing binding shows up only through this validation or as a NullPointerException at
        // runtime.
        super.subValidate(errl);
        Util.validateNotIsBlank(errl, this, "binding", itsBinding, false);
        Util.validateNotIsBlank(errl, this, "securityPolicyVersion", itsSecurityPolicyVersion, false);
        }

    /**
     * Metadata entries named after the child-object fields above; the Boolean fields and the
     * policy version field have none.
     */
    static final FieldInfo itsAuthenticationSchemasInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsBindingInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsRequestInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsReplyInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsWssOneOneInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsTrustAssertionInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * No field of this name exists in this class; "serviceCertificate" is the obsolete field that
     * obsoleteFieldType and finishConversion handle.
     */
    static final FieldInfo itsServiceCertificateInfo = new FieldInfo(1, FieldInfo.kDeleteSelfAbort);

    /**
     * Fixed answers for this contract kind: it always reports itself as a WS-Security contract and
     * never looks for a timestamp directly under the SOAP header.
     */
    public boolean fetchIsWSSecurityContract() throws APIException { return true; }
    public boolean useAllAuthenticators() throws APIException { return booleanValue(getUseAllAuthenticators()); }
    public boolean timestampMightBeUnderSoapHeader() throws APIException { return false; }
    public ProtectionOrder protectionOrder() throws APIException
        {
        // A transport binding always yields SignBeforeEncrypting. The else branch casts, so any
        // other binding must be an AsymmetricSymmetricBinding11AndUp, or a ClassCastException is
        // thrown.
        if (getBinding().type() == SecurityBindingType.TransportBinding)
            {
            return ProtectionOrder.SignBeforeEncrypting;
            }
        else
            {
            AsymmetricSymmetricBinding11AndUp b = (AsymmetricSymmetricBinding11AndUp) getBinding();
            // Unspecified assumes default behaviour.
            ProtectionOrder pro = b.getProtectionOrder();
            if (pro == null)
                pro = ProtectionOrder.getDefault();
            return pro;
            }
        }
    public boolean validateRequestsAgainstSchema() throws APIException { return booleanValue(getValidateAgainstSchema()); }
    public boolean requiresUserCredentials() throws APIException
        {
        // Without secure conversation, user credentials are needed exactly when the binding lists
        // supporting tokens. With secure conversation, the bootstrap policy decides, and a
        // conversation without a bootstrap policy needs none.
        SecureConversationInfo sc = secureConversationInfo();
        if (sc == null)
            return !BaseUtil.isBlank(getBinding().getSupportingTokens());
        else
            {
            if (sc.bootstrapPolicy == null)
                return false;
            else return sc.bootstrapPolicy.requiresUserCredentials();
            }
        }
    public boolean noPoliciesInWsdl() throws APIException { return booleanValue(getNoPoliciesInWsdl()); }
    public boolean passProcessedHeaders() throws APIException { return booleanValue(getPassProcessedSecurityHeader()); }
    public boolean passUnprocessedHeaders() throws APIException { return booleanValue(getPassUnprocessedSecurityHeader()); }
    @Override
    public List<MsgField> fetchReferencedMessageFields() throws APIException
        {
        // Request fields are gathered before reply fields into one fresh list. A missing request,
        // reply or protection adds nothing, so the result may be empty but is never null.
        List<MsgField> fields = new ArrayList<MsgField>();
        if (getRequest() != null)
            {
            Protection11AndUp p = getRequest().getProtection();
            if (p != null)
                p.fetchReferencedMessageFields(fields);
            }
        if (getReply() != null)
            {
            Protection11AndUp p = getReply().getProtection();
            if (p != null)
                p.fetchReferencedMessageFields(fields);
            }
        return fields;
        }
    @Override
    public SecurityPolicyVersion version() throws APIException { return getSecurityPolicyVersion(); }
    /**
     * Marks the contract valid and computes the dependencies of every supporting token plugin.
     */
    @Override
    public boolean prepareForSave() throws APIException
        {
        // The valid flag is set before dependencies are computed, so if doComputeDependencies
        // throws, the flag is already TRUE. Only supporting-token plugin instances are processed,
        // and blank token or plugin lists are skipped.
        setIsValid(Boolean.TRUE);
        List<SupportingToken11AndUp> sts = getBinding().getSupportingTokens();
        if (!BaseUtil.isBlank(sts))
            {
            for (SupportingToken11AndUp st: sts)
                {
                List<SecurityPluginInstance> plis = st.getTokens();
                if (!BaseUtil.isBlank(plis))
                    for (SecurityPluginInstance pli: plis)
                        JavaPlugInTask.doComputeDependencies(pli);
                }
            }
        return true;
        }
    public SecurityBindingType bindingType() throws APIException
        {
        return getBinding().type();
        }
    public List<AuthenticationSchema> fetchAuthenticationSchemas() throws APIException
        {
        return getAuthenticationSchemas();
        }
    public List<IAuthenticator> fetchAuthenticators() throws APIException
        {
        // Converts the schemas on the first call; convertAuthenticationSchemas handles the
        // locking.
        if (itsAuthenticators == null)
            convertAuthenticationSchemas();
        return itsAuthenticators;
        }
    public Map<IAuthenticator, List<IAuthorizer>> fetchAuthorizersMap() throws APIException
        {
        // This fast path takes no lock; the volatile field makes a map that was fully built before
        // assignment visible.
        if (itsAuthorizersMap != null)
            return itsAuthorizersMap;
        convertAuthenticationSchemas();
        return itsAuthorizersMap;
        }
    /**
     * Synchronized and re-checked, so concurrent first callers convert the schemas only once; both
     * collections are assigned only after conversion fills them.
     */
    private synchronized void convertAuthenticationSchemas() throws APIException
        {
        // Re-checks under the lock, so a caller that lost the race returns here without
        // rebuilding.
        if (itsAuthorizersMap != null && itsAuthenticators != null)
            return;
        List<IAuthenticator> auths = new ArrayList<IAuthenticator>();
        Map<IAuthenticator, List<IAuthorizer>> authzMap = new HashMap<IAuthenticator, List<IAuthorizer>>();
        AuthenticationSchema.convertForRuntime(getAuthenticationSchemas(), auths, authzMap);
        // The map is published before the list. Once fetchAuthenticators sees a non-null list, the
        // map is therefore set as well.
        itsAuthorizersMap = authzMap;
        itsAuthenticators = auths;
        }
    public List<ICredentialCollector> fetchCredentialCollectors() throws APIException
        {
        if (itsCredentialCollectors != null)
            return itsCredentialCollectors;
        synchronized (this)
            {
            // Re-checks after taking the lock, so only the first caller builds the list.
            if (itsCredentialCollectors != null)
                return itsCredentialCollectors;
            // Without secure conversation, the list gets one collector per supporting-token plugin
            // instance, in token order, then possibly one HTTPS collector. With secure
            // conversation, it gets only the collector registered as
            // SecureConversationCredentialCollector. Example: two tokens with 1 and 2 plugin
            // instances, under a 1.2 transport binding using HTTP basic authentication, give 4
            // collectors, and the last comes from UsernamePasswordTransportCollector.KEY_ID.
            List<ICredentialCollector> colls = new ArrayList<ICredentialCollector>();

            SecureConversationInfo sc = secureConversationInfo();
            if (sc == null)
                {
                List<SupportingToken11AndUp> sts = getBinding().getSupportingTokens();
                // k and szToks are declared in the outer loop header and reset for each token.
                // Every plugin must implement ICredentialCollector, or the cast throws
                // ClassCastException.
                for (int j = 0, k = 0, szSts = BaseUtil.size(sts), szToks; j < szSts; j++)
                    {
                    SupportingToken11AndUp st = sts.get(j);
                    List<SecurityPluginInstance> plis = st.getTokens();
                    for (k = 0, szToks = BaseUtil.size(plis); k < szToks; k++)
                        {
                        SecurityPluginInstance pli = plis.get(k);
                        colls.add((ICredentialCollector)
                                SecurityPluginMgr.getInstance().getPlugin(pli));
                        }
                    }
                // Only WS-SecurityPolicy 1.2 transport bindings add a collector here; version 1.1
                // and the other authentication methods add none.
                if (getSecurityPolicyVersion() == SecurityPolicyVersion.SecurityPolicy12 &&
                    getBinding().type() == SecurityBindingType.TransportBinding)
                    {
                    TransportBinding11AndUp t = (TransportBinding11AndUp) getBinding();
                    if (t.getAuthenticationMethod() == HttpsAuthenticationMethod11AndUp.HttpBasicAuthentication)
                        {
                        // The collector's plugin configuration is looked up by key in the config
                        // manager, then resolved to its runtime plugin.
                        SecurityPluginLC pli = (SecurityPluginLC)_getConfigMgr().get(UsernamePasswordTransportCollector.KEY_ID);
                        colls.add((ICredentialCollector) SecurityPluginMgr.getInstance().getPlugin(pli));
                        }
                    else if (t.getAuthenticationMethod() == HttpsAuthenticationMethod11AndUp.RequireClientCertificate)
                        {
                        SecurityPluginLC pli = (SecurityPluginLC)_getConfigMgr().get(HttpsCertificateCollector.KEY_ID);
                        colls.add((ICredentialCollector) SecurityPluginMgr.getInstance().getPlugin(pli));
                        }
                    }
                }
            else
                {
                SecurityPluginLC pli = (SecurityPluginLC)
                    _getConfigMgr().get("SecureConversationCredentialCollector");
                colls.add((ICredentialCollector) SecurityPluginMgr.getInstance().getPlugin(pli));
                }
            // The list is assigned only after it is fully built, so the unlocked check above never
            // returns a partial list.
            itsCredentialCollectors = colls;
            return itsCredentialCollectors;
            }
        }
    /**
     * <ul>
     * <li> Actor URI
     * <li> Must Understand
     * <li> SOAP Version Specific Security Namespace
     * <li> Timestamp Info
     * </ul>
     */
    public String replyActor() throws APIException { return fetchReplyCfg().getActor(); }
    /**
     * Reply security headers always carry mustUnderstand and the OASIS January 2004 namespace;
     * neither value is configurable here.
     */
    public boolean replyMustUnderstand() throws APIException { return true; }
    public SecurityNamespaceType replySecurityNamespaceType() throws APIException { return SecurityNamespaceType.OASIS_JAN_2004; }
    public int replyTimestamspDuractionSec() throws APIException
        {
        // Example: a configured 300 stays 300, while 0 is replaced by the global default from
        // SecurityGlobalSettings. A missing reply configuration throws IllegalStateException from
        // fetchReplyCfg.
        int sec = intValue(fetchReplyCfg().getTimestampDurationSec());
        if (sec == 0)
            sec = SecurityGlobalSettings.getInstance().defaultTimestamspDuractionSec();
        return sec;
        }
    /**
     * Throws IllegalStateException when no request configuration is set.
     */
    public String requestActor() throws APIException { return fetchRequestCfg().getActor(); }
    /**
     * The request configuration itself serves as the key services, because it implements
     * IKeyServices.
     */
    public IKeyServices requestConfiguredKeyServices() throws APIException { return fetchRequestCfg(); }
    public boolean requiresIxderioRoles() throws APIException { return AuthenticationSchema.
            requiresIxderioRoles(fetchAuthenticationSchemas()); }
    public boolean requiresTimestamp() throws APIException
        {
        // Reads the binding's includeTimestamp flag and needs a binding to be set.
        return booleanValue(getBinding().getIncludeTimestamp());
        }

    public IKeyContainer serviceCertificate() throws APIException
        {
        // KeyContainer.NULL means "looked up, no certificate", so the lookup runs only once even
        // when there is none, and callers get null for that case.
        if (itsServiceCertificate == null)
            initServiceCertificate();
        if (itsServiceCertificate == KeyContainer.NULL)
            return null;
        return itsServiceCertificate;
        }
    private synchronized void initServiceCertificate() throws APIException
        {
        if (itsServiceCertificate != null)
            return;
        // Bindings other than AsymmetricSymmetricBinding11AndUp, such as a transport binding, have
        // no service certificate.
        if (!(getBinding() instanceof AsymmetricSymmetricBinding11AndUp))
            {
            itsServiceCertificate = KeyContainer.NULL;
            return;
            }
        CertificateEntry cert = ((AsymmetricSymmetricBinding11AndUp)getBinding()).getCertificateProtectionToken();
        // A blank protection token means no certificate; otherwise the key entry is resolved by
        // its key ID through SSTCertificateService.
        if (BaseUtil.isBlank(cert))
            itsServiceCertificate = KeyContainer.NULL;
        else itsServiceCertificate = SSTCertificateService.getKeyEntry(cert.getKeyID());
        }
    public IWsAccessPointSecurityContract.SecureConversationInfo secureConversationInfo() throws APIException
        {
        // This method is not synchronized, so concurrent first callers may each build an info
        // object. Each one is built from the same binding and version, and the volatile field
        // publishes whichever is written last.
        if (itsSecureConversationInfo == null)
            {
            // Only a symmetric binding with a non-blank secure conversation protection token
            // yields info. Every other case caches NULL_SECURE_CONVERSATION_INFO, which the return
            // statement turns into null.
            if (getBinding() instanceof SymmetricBinding11AndUp)
                {
                SymmetricBinding11AndUp sb = (SymmetricBinding11AndUp) getBinding();
                SecureConversation11AndUp sct = sb.getSecureConversationProtectionToken();
                if (!BaseUtil.isBlank(sct))
                    {
                    IWsAccessPointSecurityContract.SecureConversationInfo info = new IWsAccessPointSecurityContract.SecureConversationInfo();
                    info.bootstrapPolicy = sct.getBootstrapPolicy();
                    info.securityPolicyVersion = getSecurityPolicyVersion();
                    itsSecureConversationInfo = info;
                    }
                else itsSecureConversationInfo = NULL_SECURE_CONVERSATION_INFO;
                }
            else itsSecureConversationInfo = NULL_SECURE_CONVERSATION_INFO;
            }
        return itsSecureConversationInfo == NULL_SECURE_CONVERSATION_INFO ?
            null : itsSecureConversationInfo;
        }
    /**
     * A missing part is signalled by an unchecked IllegalStateException rather than APIException.
     * The request and reply accessors above (actor, key services, timestamp duration) go through
     * these two methods.
     */
    private AccessPointSecurityContract11AndUpRequest fetchRequestCfg() throws APIException
        {
        AccessPointSecurityContract11AndUpRequest cr = getRequest();
        if (cr == null)
            throw new IllegalStateException("Security for requests has not been configured");
        return cr;
        }
    private AccessPointSecurityContract11AndUpReply fetchReplyCfg() throws APIException
        {
        AccessPointSecurityContract11AndUpReply cr = getReply();
        if (cr == null)
            throw new IllegalStateException("Security for replies has not been configured");
        return cr;
        }
    /**
     * Runtime caches, excluded from Java serialization by transient and filled lazily by the fetch
     * methods, secureConversationInfo and serviceCertificate.
     */
    private transient List<ICredentialCollector> itsCredentialCollectors;

    private transient volatile List<IAuthenticator> itsAuthenticators;
    private transient volatile Map<IAuthenticator, List<IAuthorizer>> itsAuthorizersMap;
    private transient volatile IWsAccessPointSecurityContract.SecureConversationInfo itsSecureConversationInfo;
    private transient IKeyContainer itsServiceCertificate;
    @Override
    public PoliciesBinder fetchMessagePolicy(MessageDirectionAndType dnT, SvcOperation op) throws APIException
        {
        // Delegates to SSTSecurityUtil with this contract's debug options; none of the contract's
        // other settings are passed.
        return SSTSecurityUtil.getMessagePolicy(dnT, op, getDebugOptions());
        }

    @Override
    public <T> T findInstanceOf(Class<T> t) throws APIException
        {
        // Matches only the exact IWsAccessPointSecurityContract class object, not its subtypes or
        // supertypes. The unchecked cast holds because this class implements that interface.
        if (t == IWsAccessPointSecurityContract.class)
            return (T) this;
        return null;
        }

    @Override
    public void finishConversion(ConfigReader reader, Map<String, Object> missingValues) throws APIException
        {
        // Configurations whose reader version compares at or above 8.1000 need no migration.
        if (reader.compareVersion("8.1000") >= 0)
            return;
        // Configurations older than 8.1000 default to WS-SecurityPolicy 1.1 and may carry
        // the service certificate in the obsolete "serviceCertificate" field.
        if (itsSecurityPolicyVersion == null)
            itsSecurityPolicyVersion = SecurityPolicyVersion.SecurityPolicy11;
        // The policy-version default above is applied even when there are no missing values.
        if (missingValues == null)
            return;
        if (getBinding() instanceof AsymmetricSymmetricBinding11AndUp)
            {
            // A value from the obsolete serviceCertificate field moves into the binding's
            // certificate protection token, which initServiceCertificate later reads. A transport
            // binding drops the value.
            CertificateEntry cert = (CertificateEntry) missingValues.get("serviceCertificate");
            if (cert != null)
                ((AsymmetricSymmetricBinding11AndUp)getBinding()).setCertificateProtectionToken(cert);
            }
        }

    @Override
    public Class<?> obsoleteFieldType(String name) throws Exception
        {
        // Declares the obsolete field's type, matching the CertificateEntry cast in
        // finishConversion; other names are left to the parent.
        if ("serviceCertificate".equals(name))
            return CertificateEntry.class;
        return super.obsoleteFieldType(name);
        }
}
