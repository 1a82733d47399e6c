/*
 * Creates, updates, deletes, reads and filters security contracts held by the design configuration
 * manager, and builds a standard symmetric-binding access point contract from a small set of
 * inputs. The core work lives in package-level static do* helpers so that SecurityContractTask can
 * reuse them; the instance methods here only delegate. Before each save the contract runs
 * prepareForSave and is marked published. An update also saves again every access point behavior
 * or application that references the contract. Each mutating helper brackets its work with an
 * audit push and a finally block that pops it.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpReply;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpRequest;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.IApplicationSecurityContract;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.Protection11AndUp;
import com.ixderio.soapstation.db.SecureConversation11AndUp;
import com.ixderio.soapstation.db.SecurityParts11AndUp;
import com.ixderio.soapstation.db.SecurityPluginInstance;
import com.ixderio.soapstation.db.SupportingToken11AndUp;
import com.ixderio.soapstation.db.SupportingToken11Type;
import com.ixderio.soapstation.db.SupportingToken12Type;
import com.ixderio.soapstation.db.SymmetricBinding11AndUp;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WssOneOne11AndUp;
import com.ixderio.soapstation.security.SSTCertificateKeyService;
import com.ixderio.soapstation.security.plugin.CredentialCollectorProvideMetadataContext;
import com.ixderio.util.Shared;

import java.util.Iterator;
import java.util.List;

public class SecurityContract2Task implements ISecurityContract2Task
{

	public SecurityContract2Task() throws APIException
	{
	}

	@Override
	public String createContract(AbstractSecurityContract sc) throws APIException
	{
		return doCreateContract(sc);
	}

	static String doCreateContract(AbstractSecurityContract sc) throws APIException
	{
		if (sc == null)
			throw new APIException(SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "contract" });

		AuditChanges.pushMsg(new Object[] { "Creating Security Contract: ", sc.getKeyName() });
		try
		{
			// prepareForSave runs before the published flag is set and before put, so the object
			// is stored in its prepared state. The identifier returned by put is what the caller
			// receives.
			sc.prepareForSave();
			sc._setIsPublished(true);
			String newObjID = Shared.designConfigMgr().put(sc);

			return newObjID;
		}
		finally
		{
			AuditChanges.popMsg();
		}
	}

	@Override
	public void updateContract(AbstractSecurityContract sc) throws APIException
	{
		doUpdateContract(sc);
	}

	static void doUpdateContract(AbstractSecurityContract sc) throws APIException
	{
		if (sc == null)
			throw new APIException(SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "contract" });

		AuditChanges.pushMsg(new Object[] { "Creating Security Contract: ", sc.getKeyName() });
		try
		{
			sc.prepareForSave();
			sc._setIsPublished(true);

			// The contract and the objects that depend on it are gathered into one vector, with
			// the contract first, and written in a single putMany call.
			BaseData.VectorOf objsToUpdate = new BaseData.VectorOf();
			objsToUpdate.add(sc);

			if (sc instanceof IAccessPointSecurityContract)
			{
				// Behaviors that reference this contract are pointed at the instance being saved
				// and prepared again, so they are stored consistent with it.
				List<AccessPointSecurityBehavior> sbList = sc
						._findUnirefUsers(AccessPointSecurityBehavior.class);
				for (AccessPointSecurityBehavior sb : sbList)
				{
					sb.setSecurityContract(sc);
					sb.prepareForSave();
					objsToUpdate.add(sb);
				}
			}
			else if (sc instanceof IApplicationSecurityContract)
			{
				// Each application that references an application contract is validated against
				// the new contract. A validation exception stops the update before anything is
				// written.
				List<Application> apps = sc._findUnirefUsers(Application.class);
				for (Application app : apps)
				{
					app.setSecurityContract(sc);
					app.validatesConfiguration();
					objsToUpdate.add(app);
				}
			}

			Shared.designConfigMgr().putMany((TypedVector) objsToUpdate);
		}
		finally
		{
			AuditChanges.popMsg();
		}

	}

	@Override
	public void deleteContract(String contractID) throws APIException
	{
		doDeleteContract(contractID);
	}

	static void doDeleteContract(String contractID) throws APIException
	{
		if (contractID == null)
			throw new APIException(SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "contractID" });

		AbstractSecurityContract sc = (AbstractSecurityContract) Shared.designConfigMgr().get(contractID);

		AuditChanges.pushMsg(new Object[] { "Deleting Security Contract: ", sc.getKeyName() });
		try
		{
			// canDelete is checked first, so a contract that may not be removed stays stored.
			sc.canDelete();
			Shared.designConfigMgr().delete(contractID);
		}
		finally
		{
			AuditChanges.popMsg();
		}
	}

	/**
	 * Returns the SecurityContract with the specified KeyID
	 * 
	 * @param contractID
	 * @return
	 * @throws APIException
	 */
	@Override
	public AbstractSecurityContract getContract(String contractID) throws APIException
	{
		return doGetContract(contractID);
	}

	static AbstractSecurityContract doGetContract(String contractID) throws APIException
	{
		if (contractID == null)
			throw new APIException(SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "contractID" });

		// The stored object is returned cast to a contract, with no filtering on the published
		// flag.
		AbstractSecurityContract sc = (AbstractSecurityContract) Shared.designConfigMgr().get(contractID);

		return sc;
	}

	/**
	 * Returns a list of all access point Security Contracts
	 * 
	 * @return
	 * @throws APIException
	 */
	@Override
	public AbstractSecurityContract.VectorOf getAccessPointContracts() throws APIException
	{
		return doGetAccessPointContracts();
	}

	static AbstractSecurityContract.VectorOf doGetAccessPointContracts() throws APIException
	{
		// An empty AbstractSecurityContract template matches all contracts. Only those
		// implementing the access point interface are kept, and the vector is sized for the full
		// count.
		List contracts = Shared.designConfigMgr().find(new AbstractSecurityContract());
		int sz = BaseUtil.size(contracts);
		AbstractSecurityContract.VectorOf apSCs = new AbstractSecurityContract.VectorOf(sz);
		for (int i = 0; i < sz; i++)
		{
			Object obj = contracts.get(i);
			if (obj instanceof IAccessPointSecurityContract)
				apSCs.add((AbstractSecurityContract) obj);
		}

		return apSCs;
	}

	@Override
	public AbstractSecurityContract.VectorOf getCompatibleAccessPointContracts(Transport transport)
			throws APIException
	{
		// Turns on SOAP compatibility and supplies the transport. This admits transport-binding
		// contracts when the transport is named https, and the same transport later drives the
		// credential collector check.
		ISecurityContract2Task.AccessPointSecurityContractFilter filter = new ISecurityContract2Task.AccessPointSecurityContractFilter();
		filter.setCompatibleWithSoap(true);
		filter.setCompatibleWithTransport(transport);
		return doGetAccessPointContracts(filter);
	}

	@Override
	public AbstractSecurityContract.VectorOf getAccessPointContracts2(
			ISecurityContract2Task.AccessPointSecurityContractFilter filter) throws APIException
	{
		return doGetAccessPointContracts(filter);
	}

	static AbstractSecurityContract.VectorOf doGetAccessPointContracts(
			AccessPointSecurityContractFilter filter) throws APIException
	{
		// A given access point ID overrides the caller's REST and SOAP flags: a REST service turns
		// REST on and SOAP off, and any other node does the reverse. The filter passed in is
		// changed in place.
		if (!BaseUtil.isBlank(filter.getCompatibleWithAccessPointOfID()))
		{
			AccessPointNode node = (AccessPointNode) Shared.designConfigMgr().get(
					filter.getCompatibleWithAccessPointOfID());

			if (node.fetchIsRestService())
			{
				filter.setCompatibleWithRest(true);
				filter.setCompatibleWithSoap(false);
			}
			else
			{
				filter.setCompatibleWithRest(false);
				filter.setCompatibleWithSoap(true);
			}
		}

		AbstractSecurityContract.VectorOf apSCsAll = doGetAccessPointContracts();
		AbstractSecurityContract.VectorOf results = new AbstractSecurityContract.VectorOf();
		for (AbstractSecurityContract contract : (Iterable<AbstractSecurityContract>) apSCsAll)
		{
			IAccessPointSecurityContract apContract = (IAccessPointSecurityContract) contract;

			// A contract is kept only if at least one of the filter conditions applies
			boolean isMatch = false;
			// The three tests below are combined with OR, so a contract passes if any one of them
			// holds. For example, with SOAP on, REST off and no transport, every non-REST contract
			// passes and every REST contract fails.
			Transport tp = filter.getCompatibleWithTransport();
			if (tp != null && apContract.bindingType() == SecurityBindingType.TransportBinding)
			{
				if ("https".equals(tp.fetchTransportName()))
					isMatch = true;
			}

			if (filter.getCompatibleWithRest())
			{
				if (contract.version() == SecurityPolicyVersion.SecurityPolicyRest)
					isMatch = true;
			}

			if (filter.getCompatibleWithSoap())
			{
				if (contract.version() != SecurityPolicyVersion.SecurityPolicyRest)
					isMatch = true;
			}

			if (!isMatch)
				continue;

			// Filter out Access Point Security Contracts that have a Credential Collector that does
			// not deliver a supported TransportType via provideMetadata
			List<ICredentialCollector> collectors = apContract.fetchCredentialCollectors();
			// A contract with no credential collectors is kept without any transport check.
			if (BaseUtil.isBlank(collectors))
			{
				results.add(contract);
				continue;
			}

			// Each collector reports its transport types. The contract is kept at the first
			// collector that lists the wildcard "*" or the filter transport's type, and break
			// stops it from being added twice. If the filter has no transport and no collector
			// lists the wildcard, the contract is dropped.
			for (ICredentialCollector collector : collectors)
			{
				CredentialCollectorProvideMetadataContext metadata = new CredentialCollectorProvideMetadataContext();
				collector.provideMetadata(metadata);
				String[] supportedTransports = metadata.getTransportTypes();
				if (BaseUtil.contains(supportedTransports, "*"))
				{
					// WildCard = match
					results.add(contract);
					break;
				}

				String tptp = tp != null ? tp.fetchTransportType() : null;
				if (tptp != null && BaseUtil.contains(supportedTransports, tptp))
				{
					// Find a match
					results.add(contract);
					break;
				}
			}
		}

		return results;
	}

	/**
	 * Returns a list of all Application Security Contracts
	 * 
	 * @throws APIException
	 * 
	 */
	@Override
	public AbstractSecurityContract.VectorOf getApplicationContracts() throws APIException
	{
		// Uses the same scan as doGetAccessPointContracts but keeps application contracts instead.
		List scs = Shared.designConfigMgr().find(new AbstractSecurityContract());
		int sz = BaseUtil.size(scs);
		AbstractSecurityContract.VectorOf aSCs = new AbstractSecurityContract.VectorOf(sz);
		for (int i = 0; i < sz; i++)
		{
			Object obj = scs.get(i);
			if (obj instanceof IApplicationSecurityContract)
				aSCs.add((AbstractSecurityContract) obj);
		}

		return aSCs;
	}

	@Override
	public String createStandardContract(CreateStandardContractInput inputs) throws APIException
	{
		// Only policy versions 1.1 and 1.2 are accepted. Any other value, null included, is
		// reported as a missing required parameter.
		if (inputs.getSecurityPolicyVersion() != SecurityPolicyVersion.SecurityPolicy11
				&& inputs.getSecurityPolicyVersion() != SecurityPolicyVersion.SecurityPolicy12)
		{
			throw new APIException(SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "CreateStandardContractInput.securityPolicyVersion" });
		}

		SupportingToken11AndUp authTokenConfig = null;
		// A supporting token is built only when an authentication token is supplied and protection
		// is not secure conversation. With secure conversation, the authentication token is left
		// out.
		if (inputs.getAuthenticationToken() != null
				&& !(inputs.getProtectionToken() instanceof SecureConversation11AndUp))
		{
			// Determine which type of tokens is default
			SecurityPluginInstance authToken = inputs.getAuthenticationToken();
			ICredentialCollector tokenTypeProvider = (ICredentialCollector) authToken
					.initializedPluginInstance();
			CredentialCollectorProvideMetadataContext tokenInfo = new CredentialCollectorProvideMetadataContext();
			tokenTypeProvider.provideMetadata(tokenInfo);
			Object authType;
			Iterator types;

			// Version 1.1 uses the 1.1 token types and version 1.2 the 1.2 types; SupportingTokens
			// is the fallback when no default type name matches.
			if (inputs.getSecurityPolicyVersion() == SecurityPolicyVersion.SecurityPolicy11)
			{
				authType = SupportingToken11Type.SupportingTokens;
				types = SupportingToken11Type.getValues(SupportingToken11Type.class).iterator();
			}
			else
			{
				authType = SupportingToken12Type.SupportingTokens;
				types = SupportingToken12Type.getValues(SupportingToken12Type.class).iterator();
			}

			// The collector's default type name is compared, ignoring case, with the names of the
			// chosen version's token types, and the first match wins. SupportingTokens stays when
			// nothing matches or when no default is given.
			if (tokenInfo.getDefaultSupportingTokenType() != null)
				while (types.hasNext())
				{
					Object type = types.next();
					if (type.toString().equalsIgnoreCase(tokenInfo.getDefaultSupportingTokenType()))
					{
						authType = type;
						break;
					}
				}

			authTokenConfig = new SupportingToken11AndUp();
			authTokenConfig.setType(authType);
			SecurityPluginInstance.VectorOf tokens = new SecurityPluginInstance.VectorOf();
			tokens.add(inputs.getAuthenticationToken());
			authTokenConfig.setTokens(tokens);

		}

		SymmetricBinding11AndUp symBinding = new SymmetricBinding11AndUp();
		symBinding.setIncludeTimestamp(Boolean.TRUE);
		symBinding.setCryptographicAlgorithms(CryptographicAlgorithms.Basic128);
		symBinding.setEntireHeaderAndBodySignatures(Boolean.TRUE);
		symBinding.setProtectionOrder(ProtectionOrder.SignBeforeEncrypting);
		symBinding.setSignatureProtection(Boolean.TRUE);
		// The protection token decides how the binding is keyed. Any token other than a secure
		// conversation or a certificate entry is rejected here, after the supporting token is
		// built but before anything is stored.
		if (inputs.getProtectionToken() instanceof SecureConversation11AndUp)
		{
			symBinding
					.setSecureConversationProtectionToken((SecureConversation11AndUp) inputs
							.getProtectionToken());
		}
		else if (inputs.getProtectionToken() instanceof CertificateEntry)
		{
			symBinding.setCertificateProtectionToken((CertificateEntry) inputs.getProtectionToken());
		}
		else
		{
			throw new IllegalArgumentException("protectionToken");
		}

		if (authTokenConfig != null)
		{
			SupportingToken11AndUp.VectorOf tokens = new SupportingToken11AndUp.VectorOf();
			tokens.add(authTokenConfig);
			symBinding.setSupportingTokens(tokens);
		}

		// Without a supplied key a fresh GUID is used, so the contract is always created as new.
		String keyID = inputs.getContractKeyID();
		if (keyID == null)
			keyID = BaseUtil.newGUID();

		AccessPointSecurityContract11AndUp scCfg = new AccessPointSecurityContract11AndUp();
		scCfg.setSecurityPolicyVersion(inputs.getSecurityPolicyVersion());
		scCfg._setExplicitNull(true);
		scCfg.setBinding(symBinding);
		scCfg.setRequest(getStandardRequestCfg());
		scCfg.setReply(getStandardReplyCfg());
		scCfg.setKeyName(inputs.getContractName());
		scCfg.setDescription(inputs.getContractDescription());
		scCfg.setKeyID(keyID);
		scCfg.setPassUnprocessedSecurityHeader(Boolean.TRUE);
		addSignatureConfirmation(scCfg);
		scCfg.setAuthenticationSchemas(inputs.getAuthenticationAuthorizationInfo());

		// When an object already exists under the key it is updated instead, so the same standard
		// contract can be rebuilt in place. Both paths go through the audited helpers.
		if (Shared.designConfigMgr().findByKey(keyID) == null)
			createContract(scCfg);
		else
			updateContract(scCfg);

		return keyID;

	}

	/**
	 * Every call builds new request objects but gives them the same literal key IDs, so the
	 * request, reply, protection and parts of each standard contract carry identical keys.
	 */
	private AccessPointSecurityContract11AndUpRequest getStandardRequestCfg() throws APIException
	{
		AccessPointSecurityContract11AndUpRequest scReqCfg = new AccessPointSecurityContract11AndUpRequest();
		scReqCfg.setKeyID("standardRequestCfg.keyid");
		// Request and reply each get their own Protection11AndUp from a separate call; it encrypts
		// only the body and signs the body plus the WS-Addressing headers.
		scReqCfg.setProtection(getStandardProtection());
		// Signature and encryption both point at the certificate key service through KeyServiceLC
		// objects that hold only its key ID.
		scReqCfg.setSignatureKeyService(getSignatureKeyService());
		scReqCfg.setEncryptionKeyService(getEncryptionKeyService());

		return scReqCfg;
	}

	private AccessPointSecurityContract11AndUpReply getStandardReplyCfg() throws APIException
	{
		AccessPointSecurityContract11AndUpReply scReplyCfg = new AccessPointSecurityContract11AndUpReply();
		scReplyCfg.setKeyID("standardReplyCfg.keyid");
		scReplyCfg.setProtection(getStandardProtection());
		// Defaults
		scReplyCfg.setTimestampDurationSec(new Integer(5));
		return scReplyCfg;
	}

	private Protection11AndUp getStandardProtection() throws APIException
	{
		Protection11AndUp protectionCfg = new Protection11AndUp();
		protectionCfg.setKeyID("StandardProtection.keyid");
		protectionCfg.setEncryptedParts(getBodyPart());
		protectionCfg.setSignedParts(getBodyAndHeadersParts());

		return protectionCfg;
	}

	private SecurityParts11AndUp getBodyPart() throws APIException
	{
		SecurityParts11AndUp bodyOnly = new SecurityParts11AndUp();
		bodyOnly.setKeyID("BodyPart11.keyid");
		bodyOnly.setBody(Boolean.TRUE);

		return bodyOnly;
	}

	private SecurityParts11AndUp getBodyAndHeadersParts() throws APIException
	{
		SecurityParts11AndUp partsListCfg = new SecurityParts11AndUp();
		partsListCfg.setKeyID("BodyAndHeadersParts11.keyid");
		partsListCfg._setExplicitNull(true);
		partsListCfg.setBody(Boolean.TRUE);
		partsListCfg.setWsAddressingHeaders(Boolean.TRUE);

		return partsListCfg;
	}

	private KeyServiceLC getSignatureKeyService()
	{
		KeyServiceLC keyServiceLC = new KeyServiceLC();
		keyServiceLC.setKeyID(SSTCertificateKeyService.KEY_ID);

		return keyServiceLC;
	}

	private KeyServiceLC getEncryptionKeyService()
	{
		KeyServiceLC keyServiceLC = new KeyServiceLC();
		keyServiceLC.setKeyID(SSTCertificateKeyService.KEY_ID);

		return keyServiceLC;
	}

	/**
	 * Requires signature confirmation through a fresh WssOneOne11AndUp, which replaces any earlier
	 * one, and sets pass-unprocessed-header on the contract.
	 */
	private void addSignatureConfirmation(final AccessPointSecurityContract11AndUp sc)
			throws APIException
	{
		sc.setPassUnprocessedSecurityHeader(Boolean.TRUE);
		WssOneOne11AndUp wss11 = new WssOneOne11AndUp();
		wss11.setRequireSignatureConfirmation(Boolean.TRUE);
		sc.setWssOneOne(wss11);
	}

}
