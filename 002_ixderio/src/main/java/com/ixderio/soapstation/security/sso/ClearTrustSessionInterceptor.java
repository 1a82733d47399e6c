package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.ClearTrustConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugin implementation for an in-proc interceptor.
 * 
 * In this implementation, the {@link ClearTrustSessionInterceptor}object will be
 * connected to the RSA ClearTrust and the actual web service interaction will be
 * performed in the {@link ClearTrustService} class
 * 
 */

public class ClearTrustSessionInterceptor implements ISessionInterceptor {

	/*
	 * Shared service object
	 */
	private ClearTrustService itsService;

	/**
	 * call ClearTrust with the supplied configuration parameters
	 */
	public void init(ClearTrustConfig config) throws Exception {

		if (config == null) {
			throw new APIException(SecurityMessages.SSO_INVALID_CONFIGURATION,
					new Object[] { "invalid configuration" });
		}

		try {
			itsService = new ClearTrustService();
			itsService.initialize(config);
		} catch (NoClassDefFoundError no_class) {
			throw new APIException(
					SecurityMessages.SSO_SERVICE_INIT_FAILURE,
					new Object[] {
							"ClearTrust",
							"RSA ClearTrust libraries- asn1.jar, certj.jar, ct_runtime_api.jar, jsafe.jar, rsajsse.jar, sslj.jar not found in the CLASSPATH environment" });
		}
	}

	/**
	 * Nothing to release.
	 */
	public void destroy() {
	}

	/*
	 * Process Login Request
	 */
	public void processLoginRequest(IProcessLoginRequestContext context)
			throws APIException {

		/*
		 * If using username and Password
		 */
		IUsernamePasswordCredential upCredential = (IUsernamePasswordCredential) Util
				.find(context.getCredentials(),
						IUsernamePasswordCredential.class);

		String loginToken = null;
		OpaqueTokenCredential opTokenCred = null;
		if (upCredential != null) {
			// The "*" prefix is put before the origin address in every call to the service.
			loginToken = itsService.login(upCredential.getUsername(),
					upCredential.getPassword(), "*"
							+ context.getOriginAddress());
		}
		// if using certificate
		else {
			ICertificateCredential certCredential = (ICertificateCredential) Util
					.find(context.getCredentials(),
							ICertificateCredential.class);

			// Username/password is tried first; a certificate is used only when no such credential
			// exists.
			if (certCredential == null) {

				throw new APIException(
						SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
			}

			// The service rejects certificate login, so this branch always ends in an
			// APIException.
			loginToken = itsService.login(certCredential.getClientCertificate(),
					"*" + context.getOriginAddress());

		}
		/**
		 * add opaque credential as session data to properly perform logout call
		 * later.
		 */
		List sessionData = new ArrayList();

		// This name matches the token description used by the ClearTrust collector and
		// provisioner.
		String credential_name = "CLEAR_TRUST_CREDENTIAL";
		opTokenCred = new OpaqueTokenCredential(loginToken, credential_name,
				null);
		// The token is stored as session data so that a later logout request can present it.
		sessionData.add(opTokenCred);
		context.setSessionData(sessionData);
	}

	/*
	 * Process Logout Request
	 */

	public void processLogoutRequest(IProcessLogoutRequestContext context)
			throws APIException {

		/*
		 * get credential in the processed context
		 */
		IOpaqueCredential opCred = null;
		opCred = (IOpaqueCredential) Util.find(context.getCredentials(),
				IOpaqueCredential.class);

		if (opCred == null) {
			throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
		}

		// Logout is unsupported by the service, so after the credential check this always throws.
		itsService.logout(opCred.getValue().toString().trim(), "*"
				+ context.getOriginAddress());

	}

}
