/*
 * Authenticates callers against registered users in the runtime configuration and also acts as a
 * directory service over users in the design configuration. The authenticate(context) entry point
 * passes each supplied credential through the private authenticate(ICredential), which turns a
 * username/password or X.509 certificate credential into the matching enabled SSTUser or throws.
 * All credentials must resolve to the same user, and the token is built from that user. getUser
 * reuses getUsers through a wrapped context, and dsAuthenticate reuses the same credential check
 * without building a token. init must run before provideMetadata, because the type arrays are only
 * filled there.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IEntity;
import com.ixderio.security.plugin.IPrincipalInRole;
import com.ixderio.security.plugin.IUserEntity;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.SSTUser;
import com.ixderio.soapstation.db.UserCertificateEntry;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.soapstation.security.plugin.DirectoryServiceGetUsersContext;
import com.ixderio.util.Shared;

import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class SOAPstationAuthenticator implements IAuthenticator, IDirectoryService
{
	/**
	 * Stays null until init runs, so provideMetadata called earlier would report null credential
	 * and principal types.
	 */
	private String[] itsCredentialTypes;
	private String[] itsPrincipalTypes;

	/**
	 * Computed once when the class loads and reported as the plugin key by getPluginInfo.
	 */
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SOAPstationAuthenticator.class);

	public void init(IInit.IInitContext context) throws Exception
	{
		// The certificate string matches what the certificate credential classes return from
		// getCredentialType.
		itsCredentialTypes = new String[]{"USERNAME_PASSWORD", "X509V3_CERTIFICATE"};
		itsPrincipalTypes = new String[]{IPrincipalInRole.class.getName()};
	}

	public void destroy(IInit.IDestroyContext context) throws Exception
	{
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception
	{
		context.setKey(KEY_ID);
	}

	public void provideMetadata(IAuthenticator.IProvideMetadataContext context)
	{
		context.setCredentialTypes(itsCredentialTypes);
		context.setPrincipalTypes(itsPrincipalTypes);
	}

	public void authenticate(IAuthenticator.IAuthenticateContext context) throws Exception
	{
		List credentials = context.getCredentials();
		// The first credential fixes the identity, so the list must hold at least one element.
		SSTUser firstIdentity = authenticate((ICredential) credentials.get(0));
		int count = BaseUtil.size(credentials);
		for (int i=1; i<count; i++)
		{
			// Each further credential is resolved on its own and compared with SSTUser.equals. For
			// example, a password for user A plus a certificate registered to user B fails here,
			// even though both would pass alone.
			if (!firstIdentity.equals(authenticate((ICredential)credentials.get(i))))
			{
				throw SecurityExceptionFactory.createAuthenticationException(true, SecurityMessages.RT_AUTHENTICATED_IDENTITIES_NOT_MATCHED);
			}
		}
		// The token keeps only the first credential, although every credential has been checked.
		context.setAuthenticationToken(new AuthenticationToken(new SOAPstationUser(firstIdentity), (ICredential)credentials.get(0), null));
	}

	// returns registered Intermediary User (not some anonymous Username or /CN= of X.509 cert)
	private SSTUser authenticate(ICredential credential) throws Exception
	{
		SSTUser u;
		if (credential instanceof IUsernamePasswordCredential)
		{
			IUsernamePasswordCredential upcredential = (IUsernamePasswordCredential)credential;

			// A null username is reported as a missing account rather than reaching the lookup
			// with an empty key.
			if (upcredential.getUsername() == null)
			{
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
			}

			SSTUser user = new SSTUser();
			user.setKeyName(upcredential.getUsername());

			List list = new ArrayList();
			// The lookup uses the runtime configuration and matches on key name, and only the
			// first match is used.
			Shared.runtimeConfigMgr().find(user, list);

			if (list == null || list.isEmpty())
			{
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
			}
			u = (SSTUser)list.get(0);
	
			// The enabled check comes before the password check, so a disabled account is reported
			// as disabled whether or not the password is right.
			if (!BaseData.booleanValue(u.getIsEnabled()))
			{
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_DISABLE_USER_ACCOUNT, u.getKeyName());
			}
	
			// The stored password must be in the digest form that SSTCryptoService.digest
			// produces, because only the digests are compared, never the plain text.
			String digest = SSTCryptoService.digest(upcredential.getPassword());
	
			if (!MessageDigest.isEqual(u.getPassword().getBytes(), digest.getBytes()))
			{
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_USER_PASSWORD_DOES_NOT_MATCH, u.getKeyName());
			}
		}
		else if (credential instanceof ICertificateCredential)
		{
			X509Certificate cert = ((ICertificateCredential)credential).getClientCertificate();

			// The search key only finds a candidate entry; the full stored certificate is compared
			// further down.
			String searchKey = SSTCertificateService.buildCertificateSearchKey(cert);
			UserCertificateEntry ce = new UserCertificateEntry();
			ce.setKeyName(searchKey);

			List list = new ArrayList();
			Shared.runtimeConfigMgr().find(ce, list);

			if (list == null || list.isEmpty())
			{
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_UNKNOWN_USER_CERTIFICATE);
			}
			ce = (UserCertificateEntry)list.get(0);
			// The user is the one the certificate entry refers to, not anyone named in the
			// certificate subject.
			u = ce._getRefUser();

			if (!BaseData.booleanValue(u.getIsEnabled()))
			{
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_DISABLE_USER_ACCOUNT, u.getKeyName());
			}

			// A stored certificate that decodes to nothing is treated as a configuration error
			// (APIException), not as a client authentication failure.
			Certificate[] certs = SSTCertificateService.decodeCertificate(ce.getCertificate());
			if (certs == null || certs.length == 0)
			{
				throw new APIException(SecurityMessages.CS_INVALID_CERTIFICATE);
			}

			// Only the first decoded certificate is compared with the presented one. A different
			// certificate that happens to give the same search key fails here.
			if (!certs[0].equals(cert))
			{
				throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_CERTIFICATE_NOT_MATCHED, u.getKeyName());
			}
		}
		else
		{
			// Any credential type other than the two advertised in init is rejected.
			throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_UNKNOWN_IDENTITY_TYPE);
		}

		return u;
	}

	public void getUsers(IDirectoryService.IGetUsersContext context) throws Exception
	{
		// Only filter type 3 is handled; any other type returns without setting users on the
		// context.
		if (context.getFilterType() != 3)
			return; // only one filter type is supported

		String filterStr = context.getFilter();

		SSTUser user = new SSTUser();

		// A blank filter or a lone "*" leaves the key name unset, which lists every user.
		// Otherwise "*" turns into ".*" under a case-insensitive flag; for example "ad*" becomes
		// "~(?i)ad.*".
		if (!Util.isBlank(filterStr) && !filterStr.equals("*"))
		{
			user.setKeyName("~(?i)" + filterStr.replaceAll("\\*", ".*"));
		}

		List list = new ArrayList();
		// Unlike authentication, the directory lookups read the design configuration.
		Shared.designConfigMgr().find(user, list);

		List users = new ArrayList();
		for (int i=0, size=BaseUtil.size(list); i < size; i++)
		{
			users.add(((SSTUser)list.get(i)).toIUserEntity());
		}

		context.setUsers(users);
	}

	public void getGroups(IDirectoryService.IGetGroupsContext context) throws APIException
	{
		// not supported at this level
	}

	public void validateEntity(IDirectoryService.IValidateEntityContext context) throws Exception
	{
		// The context object itself must also be an IUserEntity, and its name is the key looked
		// up.
		if (!(context instanceof IUserEntity))
		{
			throw new APIException(SecurityMessages.DS_INVALID_USER_ENTITY_TYPE);
		}

		SSTUser user = new SSTUser();
		user.setKeyName(((IUserEntity)context).getName());
		ArrayList list = new ArrayList();
		Shared.designConfigMgr().find(user, list);

		// The entity counts as valid once at least one user with that key name is found.
		if (Util.isBlank(list))
		{
			throw new APIException(SecurityMessages.DS_ENTITY_DOES_NOT_EXIST);
		}
	}

	public void getUser(IDirectoryService.IGetUserContext context) throws Exception
	{
		// The user name is passed as a type-3 filter, so a "*" in the name still acts as a
		// wildcard here.
		DirectoryServiceGetUsersContext wrappedContext = new DirectoryServiceGetUsersContext(context.getUserName(), 3);
		getUsers(wrappedContext);
		List result = wrappedContext.getUsers();
		if (!BaseUtil.isBlank(result))
		{
			// Only the first match is returned; with no match the context's user is left unset.
			context.setUser((IEntity)result.get(0));
		}
	}

	public void dsAuthenticate(IDirectoryService.IDSAuthenticateContext context) throws Exception
	{
		// The same credential check as authenticate, but for a single credential and returning
		// only the principal.
		context.setPrincipal(new SOAPstationUser(authenticate(context.getCredential())));
	}
}
