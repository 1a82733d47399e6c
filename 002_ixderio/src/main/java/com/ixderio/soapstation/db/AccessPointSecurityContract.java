/*
 * Holds an access point's security settings as config fields (credential collector providers,
 * authentication schemas, and the authenticate-all and no-policies-in-WSDL flags) and serves them
 * to the web-service security layer through IWsAccessPointSecurityContract. Each getter calls
 * get() before reading, and each setter wraps the assignment in preSet() and postSet(). Runtime
 * plugin objects (collectors, authenticators, the authenticator-to-authorizers map and token
 * descriptions) are built on first request, through SecurityPluginMgr or
 * AuthenticationSchema.convertForRuntime, and kept in transient fields filled under a lock on
 * this. On load, finishConversion turns the obsolete authenticationProviders and
 * authorizationProviders fields into one AuthenticationSchema.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.ws.IWsAccessPointSecurityContract;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.CredentialCollectorProvideMetadataContext;
import com.ixderio.soapstation.security.wssec.IKeyServices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccessPointSecurityContract extends SecurityContract implements IWsAccessPointSecurityContract {
	/**
	 * Read through useAllAuthenticators(), which reduces it to a primitive boolean with
	 * booleanValue.
	 */
	protected Boolean itIsAuthenticateAll;
	protected CredentialCollectorLC.VectorOf itsCredColProviders;
	protected AuthenticationSchema.VectorOf itsAuthenticationSchemas;
	private Boolean itsNoPoliciesInWsdl;
	
	/**
	 * The transient fields hold runtime objects derived from the persisted fields above; they are
	 * built on first request rather than stored.
	 */
	private transient List<ICredentialCollector> itsCredentialCollectors;
	/**
	 * Volatile, because fetchAuthenticators and fetchAuthorizersMap read this field and the map
	 * below without holding the lock that convertAuthenticationSchemas writes them under.
	 */
	private transient volatile List<IAuthenticator> itsAuthenticators;
	private transient volatile Map<IAuthenticator,List<IAuthorizer>> itsAuthorizersMap; 
	private transient List<ITokenDescription> itsTokenDescriptions;
	
	
	///////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	///////////////////////////////////////////////////////////////////////
	public AccessPointSecurityContract() {
		super();
		
		// published by default
		_setIsPublished(true);
	}
	
	
	///////////////////////////////////////////////////////////////////
	// FIELD ACCESSORS
	///////////////////////////////////////////////////////////////////
	public Boolean getIsAuthenticateAll() throws APIException {
		get();
		return itIsAuthenticateAll;
	}
	public void setIsAuthenticateAll(Boolean anArg) throws APIException {
		preSet();
		itIsAuthenticateAll = anArg;
		postSet();
	}
	public CredentialCollectorLC.VectorOf getCredColProviders() throws APIException {
		get();
		return itsCredColProviders;
	}
	public void setCredColProviders(CredentialCollectorLC.VectorOf aVal) throws APIException {
		preSet();
		itsCredColProviders = aVal;
		postSet();
	}
	public AuthenticationSchema.VectorOf getAuthenticationSchemas() throws APIException {
		get();
		return itsAuthenticationSchemas;
	}
	public void setAuthenticationSchemas(AuthenticationSchema.VectorOf val) throws APIException {
		preSet();
		itsAuthenticationSchemas = val;
		postSet();
	}
	public Boolean getNoPoliciesInWsdl() throws APIException {
		get();
		return itsNoPoliciesInWsdl;
	}
	public void setNoPoliciesInWsdl(Boolean val) throws APIException {
		preSet();
		itsNoPoliciesInWsdl = val;
		postSet();
	}
	
	
	//////////////////////////////////////////////////////////////////////////////
	// Related entities
	//////////////////////////////////////////////////////////////////////////////
	public List<ICredentialCollector> fetchCredentialCollectors() throws APIException {
		// The first check returns the cached list without locking. The second check, inside the
		// lock, stops two racing threads from both building the list. One plugin is looked up per
		// configured provider, in the providers' order; when BaseUtil.size reports 0, an empty
		// list is cached.
		if (itsCredentialCollectors != null)
			return itsCredentialCollectors;
		
		synchronized(this) {
			if (itsCredentialCollectors != null)
				return itsCredentialCollectors;
			
			List<ICredentialCollector> aLst = new ArrayList<ICredentialCollector>();
			CredentialCollectorLC.VectorOf cols = getCredColProviders();
			int aLen = BaseUtil.size(cols);
			for (int i = 0; i < aLen; i++)
				aLst.add((ICredentialCollector)SecurityPluginMgr.getInstance().getPlugin(cols.typedGet(i)));
			
			itsCredentialCollectors = aLst;
		}
		
		return itsCredentialCollectors;
	}
	
	public List<IAuthenticator> fetchAuthenticators() throws APIException {
		if (itsAuthenticators != null)
			return itsAuthenticators;
		
		// Builds the authenticator list and the authorizer map in one pass, so a call here also
		// fills the cache that fetchAuthorizersMap reads, and the reverse.
		convertAuthenticationSchemas();
		
		return itsAuthenticators;
	}
	
	public Map<IAuthenticator,List<IAuthorizer>> fetchAuthorizersMap() throws APIException {
		if (itsAuthorizersMap != null)
			return itsAuthorizersMap;
		
		convertAuthenticationSchemas();
		
		return itsAuthorizersMap;
	}

	public List<AuthenticationSchema> fetchAuthenticationSchemas() throws APIException {
		return getAuthenticationSchemas();
	}
	
	private synchronized void convertAuthenticationSchemas() throws APIException {
		// Rebuilds only when at least one of the two caches is still unset; a second thread that
		// waited for the lock returns here.
		if ((itsAuthorizersMap != null) && (itsAuthenticators != null))
			return;
		
		// Both collections are filled before either field is assigned, so an unsynchronized reader
		// in fetchAuthenticators or fetchAuthorizersMap sees either null or a complete collection.
		List<IAuthenticator> aAuthenticators = new ArrayList<IAuthenticator>();
		Map<IAuthenticator,List<IAuthorizer>> aAuthorizersMap = new HashMap<IAuthenticator,List<IAuthorizer>>();
		AuthenticationSchema.convertForRuntime(getAuthenticationSchemas(), aAuthenticators, aAuthorizersMap);	
		itsAuthorizersMap = aAuthorizersMap;
		itsAuthenticators = aAuthenticators;
		
	}
	
	public boolean useAllAuthenticators() throws APIException {
		return booleanValue(getIsAuthenticateAll());
	}
	
	public boolean validateRequestsAgainstSchema() throws APIException {
		return booleanValue(getValidatesSchema());
	}
	
	public boolean requiresUserCredentials() throws APIException {
		// True as soon as at least one credential collector provider is configured.
		return !BaseUtil.isBlank(getCredColProviders());
	}

	public boolean noPoliciesInWsdl() throws APIException {
		return booleanValue(getNoPoliciesInWsdl());
	}
	
	
	public IKeyContainer serviceCertificate() throws APIException {
		// The service key entry is looked up by the input config's encryption key alias; a blank
		// alias means no certificate, so null is returned.
		WSSecurityInputConfig inputConfig = fetchInputConfig();
		String encryptStoreId = inputConfig.getEncryptionKeyAlias();
		if (BaseUtil.isBlank(encryptStoreId))
			return null;
		
		return SSTCertificateService.getKeyEntry(encryptStoreId);
	}
	
	@Override
	public boolean prepareForSave() throws APIException {
		try {
			// A failed superclass check is returned as is, without this class changing the valid
			// flag.
			if (!super.prepareForSave())
				return false;
		
			// Saving is allowed when no authentication schemas exist, or when at least one
			// credential collector supplies the credentials they need. Example: schemas [S1] with
			// no providers marks the contract invalid and returns false.
			if (BaseUtil.isBlank(getAuthenticationSchemas()) || (!BaseUtil.isBlank(getCredColProviders())))
				return true;
			
			setIsValid(Boolean.FALSE);
			return false;
		} catch (Exception exc) {
			setIsValid(Boolean.FALSE);
			return false;			
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// VALIDATION
	////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected boolean validatesSignatureConfiguration() throws APIException {
		// Only checked when an outbound signature is configured.
		if (!_hasOutboundSignature())
			return true;

		WSSecurityOutputConfig.VectorOf outputCfgs = getOutputConfig();
		for (int i = 0; i < outputCfgs.size(); i++) {
			WSSecurityOutputConfig cfg = outputCfgs.typedGet(i);
			// Null entries are skipped. Each output config that requires a signature needs both a
			// key service and a non-blank key alias, or the whole check fails.
			if ((cfg != null) && cfg._requiresSignature() && ((cfg.getSignatureKeyService() == null) || BaseUtil.isBlank(cfg.getSignatureKeyAlias())))
				return false;
		}
		
		return true;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////
	// Validation of encryption configuration
	///////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected boolean _validatesEncryptionConfiguration() throws APIException {
		// Mirrors the signature check above: it only runs when inbound encryption is configured.
		if (! _hasInboundEncryption())
			return true;
		
		WSSecurityInputConfig.VectorOf inputCfgs = getInputConfig();
		for (int i = 0; i < inputCfgs.size(); i++) {
			WSSecurityInputConfig cfg = inputCfgs.get(i);
			// Each non-null input config that requires encryption needs both an encryption key
			// service and a non-blank key alias.
			if ((cfg != null) && cfg._requiresEncryption() && ((cfg.getEncryptionKeyService() == null) || BaseUtil.isBlank(cfg.getEncryptionKeyAlias())))
				return false;
		}
		
		return true;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////
	// IWsAccessPointSecurityContract
	/////////////////////////////////////////////////////////////////////////////////
	public boolean requiresIxderioRoles() throws APIException {
		AuthenticationSchema.VectorOf schemas = getAuthenticationSchemas();
		return AuthenticationSchema.requiresIxderioRoles(schemas);
	}
	
	public boolean timestampMightBeUnderSoapHeader() throws APIException {
		// These four methods return fixed values for every access point, whatever the
		// configuration holds.
		return true;
	}
	
	public ProtectionOrder protectionOrder() throws APIException {
		return ProtectionOrder.SignBeforeEncrypting;
	}
	
	public SecurityBindingType bindingType() throws APIException {
		return SecurityBindingType.AsymmetricBinding;
	}

	public String requestActor() throws APIException {
		return fetchInputConfig().getActor();
	}

	public IKeyServices requestConfiguredKeyServices() throws APIException {
		return fetchInputConfig();
	}
	
	public String replyActor() throws APIException {
		return fetchOutputConfig().getActor();
	}

	public boolean replyMustUnderstand() throws APIException {
		return BaseData.booleanValue(fetchOutputConfig().getMustUnderstandFlag());	
	}

	public int replyTimestamspDuractionSec() throws APIException {
		// A timestamp validity of 0 falls back to the global default. Example: a configured 300
		// returns 300, and 0 returns defaultTimestamspDuractionSec().
		int aSec = BaseData.intValue(fetchOutputConfig().getTimestampValiditySec());
		return (aSec == 0) ? SecurityGlobalSettings.getInstance().defaultTimestamspDuractionSec() : aSec;
	}
	
	public SecurityNamespaceType replySecurityNamespaceType() throws APIException {
		return fetchOutputConfig().getSecurityNamespaceType();
	}

	@Override
	public boolean fetchIsWSSecurityContract() throws APIException {
		// A contract also counts as WS-Security when it has WS-Security tokens, even if the
		// superclass says it does not; the inbound check below follows the same rule.
		return super.fetchIsWSSecurityContract() || _hasWSSecurityTokens();
	}
	
	
	public SecureConversationInfo secureConversationInfo() throws APIException {
		// Secure conversation is not offered here: this always returns null.
		return null;
	}
	
	@Override
	public boolean _isInboundWSSecurityContract() throws APIException {
		if (super._isInboundWSSecurityContract())
			return true;
		else
			return _hasWSSecurityTokens();
	}
	
	
	@Override
	public List<ITokenDescription> fetchTokenDescriptions() throws APIException {
		// Same double-checked pattern as fetchCredentialCollectors: the unlocked read is a fast
		// path, and the locked re-check prevents building the list twice.
		if ( itsTokenDescriptions != null)
			return  itsTokenDescriptions;
		
		
		synchronized(this) {
			// check again if data set by another thread
			if ( itsTokenDescriptions != null)
				return  itsTokenDescriptions;
		
		
			CredentialCollectorLC.VectorOf aProviders = getCredColProviders();
			List<ITokenDescription> tds = new ArrayList<ITokenDescription>();
			SecurityPluginMgr plSet = SecurityPluginMgr.getInstance();
			int collectorsCount = BaseUtil.size(aProviders);
			for (int i =0; i < collectorsCount ;i++) {
				
				CredentialCollectorLC collector = aProviders.get(i);		
				// Each collector plugin fills a fresh metadata context, and the context's token
				// description is taken, so the list has one entry per provider, in provider order.
				ICredentialCollector  collectorPlugin = (ICredentialCollector) plSet.getPlugin(collector);
				CredentialCollectorProvideMetadataContext ctx = new CredentialCollectorProvideMetadataContext();
				collectorPlugin.provideMetadata(ctx);
				tds.add(ctx.getTokenDescription());
			}
			itsTokenDescriptions = tds;
		}
		
		return  itsTokenDescriptions;
	}
	
	@Override
	public <T> T findInstanceOf(Class<T> aCls) throws APIException {
		// Only an exact request for IWsAccessPointSecurityContract on a WS-Security contract
		// returns this object; any other class, or a contract that is not WS-Security, gets null.
		if ((aCls == IWsAccessPointSecurityContract.class) && fetchIsWSSecurityContract())
			return (T) this;
		
		return null;
	}	
	
	
	//////////////////////////////////////////////////////////////////////////////////////
	// Field info and conversion of obsolete fields
	//////////////////////////////////////////////////////////////////////////////////////
	static final FieldInfo itsAuthenticationSchemasInfo =
		new FieldInfo(8, FieldInfo.kDeleteCascade);
	
	
	@Override
	public Class<?> obsoleteFieldType(String fldPath) throws Exception
	{
		// types of the obsolete provider fields, still needed to read old data
		if ("authenticationProviders".equals(fldPath)) {
			return AuthenticatorLC.VectorOf.class;
		}
		if ("authorizationProviders".equals(fldPath)) {
			return AuthorizerLC.VectorOf.class;
		}		
	
		return super.obsoleteFieldType(fldPath);
	}

	
	@Override
	public void finishConversion(ConfigReader aReader, Map<String,Object> aMap) throws APIException {
		
		// Schemas without an authentication provider are dropped first. This cleanup runs even
		// when no obsolete values were read.
		for (Iterator<?> itr = BaseUtil.iterator(itsAuthenticationSchemas); itr.hasNext();) {
			AuthenticationSchema schema = (AuthenticationSchema)itr.next();
			if (BaseUtil.isBlank(schema.getAuthenticationProvider()))
				itr.remove();
		}
		
		if (aMap == null)
			return;
		
		AuthenticatorLC.VectorOf authenticators = null;
		AuthorizerLC.VectorOf authorizers = null;
		// Reads the obsolete values collected during reading; a value of any other type is treated
		// as absent.
		Object aVal = aMap.get("authenticationProviders");
		if (aVal instanceof AuthenticatorLC.VectorOf)
			authenticators = (AuthenticatorLC.VectorOf)aVal;
		
		// With no obsolete authenticators there is nothing to migrate, so any old authorizers
		// alone are dropped.
		if (BaseUtil.isBlank(authenticators)) 
			return;
		
		aVal = aMap.get("authorizationProviders");
		if (aVal instanceof AuthorizerLC.VectorOf)
			authorizers = (AuthorizerLC.VectorOf)aVal;
		
		AuthenticationSchema s = new AuthenticationSchema();
		// Only the first old authenticator is kept. Example: old authenticators [A1, A2] with
		// authorizers [Z1] give one schema with A1 and [Z1].
		s.setAuthenticationProvider(authenticators.typedGet(0));
		if (!BaseUtil.isBlank(authorizers))
			s.setAuthorizationProviders(authorizers);
		
		// The schema list is created when it is blank, so the migrated schema is appended after
		// any existing schemas.
		if (BaseUtil.isBlank(itsAuthenticationSchemas))
			itsAuthenticationSchemas = new AuthenticationSchema.VectorOf();
		itsAuthenticationSchemas.add(s);
		// The new schema did not come from the data being read, so it is also handed to the
		// reader's extra list.
		aReader.getExtraBDs().add(s); 
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////////
	// TYPED VECTOR 
	///////////////////////////////////////////////////////////////////////////////
	public static class VectorOf extends TypedVector<AccessPointSecurityContract> {
		public VectorOf() {
		}
		public VectorOf(int aLen) {
			super(aLen);
		}
		public VectorOf(Collection<? extends AccessPointSecurityContract> aLst) {
			super(aLst);
		}
		
		public AccessPointSecurityContract typedGet(int i) {
			return get(i);
		}
	}
}
