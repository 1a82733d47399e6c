/*
 * Holds a REST application's security settings: the token provisioners and a reply
 * schema-validation flag. Its main runtime work is fetchMessagePolicy. For outgoing requests only,
 * it builds once a transport-binding SecurityPolicy holding one provisioner and one token
 * assertion per configured TokenProvisionerLC, and caches it in a transient field. Other
 * directions get ReadOnlyPoliciesBinder.NULL, and the credential checks are fixed to false.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.lg.db.MsgField;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.ReadOnlyPoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.model.UsernameTokenAssertion;
import com.ixderio.security.policy.model.X509TokenAssertion;
import com.ixderio.security.ws.IRestApplicationSecurityContract;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.TokenProvisionerProvideMetadataContext;

import java.util.Collections;
import java.util.List;

/**
 * This is the value object for the SecurityContract on the RestApplication.
 *
 */
public class RestApplicationSecurityContract extends AbstractSecurityContract implements
		IRestApplicationSecurityContract
{
	private TokenProvisionerLC.VectorOf itsTokenProvisioners;
	private Boolean itsValidateAgainstSchema;

	transient private PoliciesBinder itsOutgoingRequestMessagePolicies;

	public TokenProvisionerLC.VectorOf getTokenProvisioners() throws APIException
	{
		get();
		return itsTokenProvisioners;
	}

	public void setTokenProvisioners(TokenProvisionerLC.VectorOf aValue) throws APIException
	{
		preSet();
		itsTokenProvisioners = aValue;
		postSet();
	}

	public Boolean getValidateAgainstSchema() throws APIException
	{
		get();
		return itsValidateAgainstSchema;
	}

	public void setValidateAgainstSchema(Boolean aValue) throws APIException
	{
		preSet();
		itsValidateAgainstSchema = aValue;
		postSet();
	}

	public boolean validateReplyAgainstSchema() throws APIException
	{
		return booleanValue(getValidateAgainstSchema());
	}

	/**
	 * Missing credentials always stop processing for this contract.
	 */
	public boolean continueOnMissingCredentials() throws APIException
	{
		return false;
	}

	public boolean validateCredentialsLevel() throws APIException
	{
		return false;
	}

	public boolean prepareForSave() throws APIException
	{
		return true;
	}


	public SecurityPolicyVersion version()
	{
		return SecurityPolicyVersion.SecurityPolicyRest;
	}

	/**
	 * The configured provisioners are returned as stored, with no plugin lookup.
	 */
	@Override
	public List<TokenProvisionerLC> configuredTokenProvisioners() throws APIException
	{
		return getTokenProvisioners();
	}

	@Override
	public PoliciesBinder fetchMessagePolicy(MessageDirectionAndType messageDirectionAndType, SvcOperation aSvcOp) throws APIException
	{
		if ( messageDirectionAndType != MessageDirectionAndType.OutgoingRequest)
		{
			return ReadOnlyPoliciesBinder.NULL;
		}
		
		// Built once under the object lock. A contract with no provisioners caches the NULL
		// binder, so the emptiness check is not repeated. The cached binder is always built for
		// OutgoingRequest, since other directions return earlier.
		if (itsOutgoingRequestMessagePolicies == null)
		{
			synchronized (this)
			{
				if (itsOutgoingRequestMessagePolicies == null)
				{
					if (BaseUtil.isBlank(getTokenProvisioners()))
					{
						itsOutgoingRequestMessagePolicies = ReadOnlyPoliciesBinder.NULL;
					}
					else
					{
						SecurityPolicy securityPolicy = 
							new SecurityPolicy(messageDirectionAndType, 
									SecurityPolicyVersion.SecurityPolicyRest);
						securityPolicy.setBindingType(SecurityBindingType.TransportBinding);
						ITokenProvisioner tokenProvisioner;
						TokenProvisionerProvideMetadataContext tknProvisionerCtx;
						// For each provisioner: resolve the plugin, add it to the policy, then ask
						// it for metadata in a fresh context. The token description it reports
						// decides which assertion is added.
						for (TokenProvisionerLC lc : getTokenProvisioners())
						{
							tokenProvisioner = (ITokenProvisioner)
								SecurityPluginMgr.getInstance().getPlugin(lc);
							securityPolicy.getProvisioners().add(tokenProvisioner);
							tknProvisionerCtx = new TokenProvisionerProvideMetadataContext();
							tokenProvisioner.provideMetadata(tknProvisionerCtx);
							securityPolicy.addTokenAssertion(getTokenAssertion(tknProvisionerCtx.getTokenDescription()));
						}
						// The cache is assigned only after the loop finishes. An exception in the
						// loop leaves it null, so the next call tries again.
						itsOutgoingRequestMessagePolicies = new ReadOnlyPoliciesBinder(null,
								securityPolicy);
					}
				}
			}
		}
		return itsOutgoingRequestMessagePolicies;
	}
	
	/**
	 * Maps a credential type to an assertion. USERNAME_PASSWORD gives a primary username token,
	 * and X509V3_CERTIFICATE a supporting X.509 token; both are always included. Any other type
	 * throws InternalErrorException naming the description.
	 */
	private ITokenAssertion getTokenAssertion(ITokenDescription iTokenDescription) throws APIException
	{
		if ("USERNAME_PASSWORD".equals(iTokenDescription.getCredentialType()))
		{
			return new UsernameTokenAssertion(TokenType.Primary, iTokenDescription, TokenInclusion.Always);
		}
		else if ("X509V3_CERTIFICATE".equals(iTokenDescription.getCredentialType()))
		{
			return new X509TokenAssertion(TokenType.Supporting, iTokenDescription, TokenInclusion.Always);
		}
		throw new InternalErrorException("TokenDescription="+iTokenDescription); 
	}

	@Override
	public List<MsgField> fetchReferencedMessageFields() throws APIException
	{
		return Collections.emptyList();
	}

	/**
	 * Answers for both the REST-specific and the general application contract interfaces; every
	 * other type gets null.
	 */
	public <T> T findInstanceOf(Class<T> aWantedType) throws APIException
	{
		if (aWantedType == IRestApplicationSecurityContract.class
				|| aWantedType == IApplicationSecurityContract.class)
			//noinspection unchecked
			return (T)this;
		return null;
	}
}
