/*
 * Holds configuration for an application security contract whose credentials come from a list of
 * token provisioners. Stored fields use the get / preSet / postSet pattern. The
 * IWsApplicationSecurityContract methods turn those values, plus the output and input configs from
 * the superclass, into flat answers. Token descriptions and credential-type checks resolve each
 * provisioner's plugin through SecurityPluginMgr and ask it for metadata. A contract counts as
 * WS-Security when the superclass says so or it has WS-Security tokens.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.ws.IWsApplicationSecurityContract;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.CredentialDeterminatorProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.TokenProvisionerProvideMetadataContext;
import com.ixderio.soapstation.security.wssec.IKeyServices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ApplicationSecurityContract
	extends SecurityContract
	implements IWsApplicationSecurityContract {


	/**
	 * Ordered provisioner configs; when blank, credentials are required only if the contract is
	 * WS-Policy based.
	 */
	private TokenProvisionerLC.VectorOf    itsCredentialProvisioningProviders;
	private Boolean itsValidatesCredentialLevel;
	private Boolean itsContinueOnMissingCredentials;
	/**
	 * Cache filled by fetchTokenDescriptions; being transient, it is left out of Java
	 * serialization and built again on demand.
	 */
	protected transient List<ITokenDescription> itsTokenDescriptions;

	public static class VectorOf
		extends TypedVector<ApplicationSecurityContract> {
		public VectorOf () {
			super();
		}

		public VectorOf (int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf (Collection<? extends ApplicationSecurityContract> c) {
			super(c);
		}

		public ApplicationSecurityContract typedGet (int index) {
			return get(index);
		}
	}

	public ApplicationSecurityContract () {
		super();

		// New instances start out published.
		_setIsPublished(true);
	}

	public TokenProvisionerLC.VectorOf getCredentialProvisioningProviders ()
		throws APIException {
		get ();
		return itsCredentialProvisioningProviders;
	}

	public void setCredentialProvisioningProviders (
		TokenProvisionerLC.VectorOf value)
		throws APIException {
		preSet ();
		itsCredentialProvisioningProviders = value;
		postSet ();
	}

	public Boolean getValidatesCredentialLevel ()
		throws APIException {
		get ();
		return itsValidatesCredentialLevel;
	}

	public void setValidatesCredentialLevel (Boolean value)
		throws APIException {
		preSet ();
		itsValidatesCredentialLevel = value;
		postSet ();
	}

	public void _setValidatesCredentialLevel (boolean v) throws APIException {
		// Boxes a primitive flag and routes it through the checked setter.
		setValidatesCredentialLevel (v ? Boolean.TRUE : Boolean.FALSE);
	}

	public Boolean getContinueOnMissingCredentials ()
		throws APIException {
		get ();
		return itsContinueOnMissingCredentials;
	}

	public void setContinueOnMissingCredentials (Boolean value)
		throws APIException {
		preSet ();
		itsContinueOnMissingCredentials = value;
		postSet ();
	}

	@Override
	protected boolean validatesSignatureConfiguration()
		throws APIException {
		return true;
	}

	@Override
	protected boolean  _validatesEncryptionConfiguration()
		throws APIException {
		return true;
	}

	@Override
	public boolean fetchIsWSSecurityContract ()
		throws APIException {
		return super.fetchIsWSSecurityContract() || _hasWSSecurityTokens ();
	}

	@Override
	public boolean _isOutboundWSSecurityContract ()
		throws APIException {
		return super._isOutboundWSSecurityContract() || _hasWSSecurityTokens ();
	}

	@SuppressWarnings("null")
	@Override
	public List<ITokenDescription> fetchTokenDescriptions ()
		throws APIException {

		// Double-checked: the unlocked read returns an already built list at once, and the second
		// check under the lock stops two threads from both building it.
		if (itsTokenDescriptions != null) {
			return itsTokenDescriptions;
		}

		synchronized (this) {
			if (itsTokenDescriptions != null) {
				return itsTokenDescriptions;
			}

			final TokenProvisionerLC.VectorOf trs = getCredentialProvisioningProviders();

			List<ITokenDescription> tds =
				new ArrayList<ITokenDescription>();
			final SecurityPluginMgr mgr = SecurityPluginMgr.getInstance();

			// One description per provisioner, in list order, each from a fresh metadata context
			// filled by that provisioner's plugin.
			for (int i = 0, numTrs = Util.size(trs); i < numTrs; i++) {
				final TokenProvisionerLC tr = trs.get(i);
				final ITokenProvisioner p =
					(ITokenProvisioner)mgr.getPlugin(tr);
				final TokenProvisionerProvideMetadataContext ctx =
					new TokenProvisionerProvideMetadataContext ();
				p.provideMetadata(ctx);
				final ITokenDescription td = ctx.getTokenDescription();
				tds.add(td);
			}
			// Assigned only after the loop completes, so the unlocked fast path never sees a
			// partly filled list.
			itsTokenDescriptions = tds;
		}

		return itsTokenDescriptions;
	}

	public boolean hasProvisionerForCredentialType (CredentialDeterminatorLC det/*@ non_null @*/
		)
		throws APIException {

		final TokenProvisionerLC.VectorOf trs = getCredentialProvisioningProviders();

		// Without provisioners the answer depends only on whether the contract is WS-Policy based.
		if (BaseUtil.size(trs) == 0) {
			return _isWsPolicyBased();
		}

		final SecurityPluginMgr mgr = SecurityPluginMgr.getInstance();

		final ICredentialDeterminator cd = (ICredentialDeterminator)mgr.getPlugin(
			det
			);

		final CredentialDeterminatorProvideMetadataContext ctx =
			new CredentialDeterminatorProvideMetadataContext ();

		cd.provideMetadata(ctx);

		// The credential types the determinator handles; "*" acts as a wildcard in the match
		// below.
		final String[] credentialTypes = ctx.getCredentialTypes();

		for (int i = 0, numTrs = trs.size(); i < numTrs; i++) {
      final TokenProvisionerLC trig = trs.typedGet(i);
      final ITokenProvisioner tpi = (ITokenProvisioner)mgr.getPlugin(trig);
      final TokenProvisionerProvideMetadataContext tpctx = new TokenProvisionerProvideMetadataContext();
      tpi.provideMetadata(tpctx);
      final ITokenDescription tdpi = tpctx.getTokenDescription();
      final String provisionerCredentialType = tdpi.getCredentialType();

      // Returns true at the first match, e.g. determinator types [X, Y] with provisioners of types
      // Z then Y match on the second provisioner, while [*] matches the first.
      for (int j = 0; j < credentialTypes.length; j++) {
        if ("*".equals(credentialTypes[j]) ||
            provisionerCredentialType.equals(credentialTypes[j])) {
          return true;
        }
      }
		}

		return false;
	}

	@Override
	public Class<?> obsoleteFieldType (String fieldName)
		throws Exception {

		// The field name credentialDeterminationProviders is typed as a determinator vector; any
		// other name is left to the superclass.
		if ("credentialDeterminationProviders".equals (fieldName)) {
			return CredentialDeterminatorLC.VectorOf.class;
		}

		return super.obsoleteFieldType (fieldName);
	}

	//IWSApplicationSecurityContract

	public boolean _requiresCredentials ()
		throws APIException {
		// Credentials are required when at least one provisioner is configured or the contract is
		// WS-Policy based.
		return !BaseUtil.isBlank(getCredentialProvisioningProviders()) ||
			_isWsPolicyBased ();
	}

	public boolean timestampMightBeUnderSoapHeader()
		throws APIException {
		return true;
	}

	public String requestActor ()
		throws APIException {
		// Request-side settings come from the output config and reply-side settings from the input
		// config.
		return fetchOutputConfig().getActor();
	}

	public String replyActor ()
		throws APIException {
		return fetchInputConfig().getActor();
	}

	public boolean requestMustUnderstand()
		throws APIException {
		return booleanValue (fetchOutputConfig().getMustUnderstandFlag());
	}

	public SecurityNamespaceType requestSecurityNamespaceType ()
		throws APIException {
		SecurityNamespaceType ret = fetchOutputConfig().getSecurityNamespaceType();
		// An unset namespace type defaults to WSS_JUL_2002.
		if (ret == null) {
			ret = SecurityNamespaceType.WSS_JUL_2002;
		}

		return ret;
	}

	public IKeyServices replyKeyServices ()
		throws APIException {
		return fetchInputConfig ();
	}

	public int requestTimestamspDuractionSec ()
		throws APIException {
		int value = intValue (fetchOutputConfig().getTimestampValiditySec());
		// A zero duration falls back to the global default from SecurityGlobalSettings.
		if (value == 0)
			value = SecurityGlobalSettings.getInstance ()
			.defaultTimestamspDuractionSec();
		return value;
	}

	public boolean supportsWsPolicyAdaptation()
		throws APIException {
		return booleanValue (getSupportsWsPolicyAdaptation());
	}

	public boolean continueOnMissingCredentials()
		throws APIException {
		return booleanValue (getContinueOnMissingCredentials());
	}

	public boolean validateReplyAgainstSchema()
		throws APIException {
		return booleanValue (getValidatesSchema());
	}

	public boolean validateCredentialsLevel()
		throws APIException {
		return booleanValue (getValidatesCredentialLevel());
	}

	public List<TokenProvisionerLC> configuredTokenProvisioners()
		throws APIException {
		return getCredentialProvisioningProviders();
	}

	@Override
	public <T> T findInstanceOf (Class<T> c) throws APIException {
		// Returns this only for that interface and only while the contract is WS-Security; any
		// other case gives null.
		if (c == IWsApplicationSecurityContract.class 
			&& fetchIsWSSecurityContract()) {
			return c.cast (this);
		}

		return null;
	}
}
