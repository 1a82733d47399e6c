package com.ixderio.soapstation.security;

import com.ixderio.catalog.SecurityMessages;
import com.ixderio.exception.ExceptionFactory;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.util.B64Code;

/**
 * Collector for the login token which is sent in an HTTP Authorization header of the form 
 *
 * Authorization: Basic base64(username:password)
 */
public class UsernamePasswordTransportCollector extends BaseCredentialCollector {
	
	/**
	 * The plugin key. To generate this, we just compute from the class name.
	 */
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(UsernamePasswordTransportCollector.class);
	
	/**
	 * Create the UsernamePassword transport collector.
	 */
	public UsernamePasswordTransportCollector() {
		// The "*" entry lets this collector apply to any transport type.
		itsTransportTypes = new String[] { "*" };
		itsTokenDescription = new TokenDescription("USERNAME_PASSWORD", "TRANSPORT_HEADER");
	}
	
	/**
	 * Provide the plugin info - sets the plugin key.
	 * @param theContext the context
	 * @throws Exception
	 */
	@Override
	public void getPluginInfo(IPluginInfo.IPluginInfoContext theContext) throws Exception {
		theContext.setKey(KEY_ID);
	}

	@Override
	public void provideMetadata(ICredentialCollector.IProvideMetadataContext theContext) {
		super.provideMetadata(theContext);
		// Only the 1.0 and REST policy versions are listed for this collector.
		theContext.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
		theContext.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicyRest.toString());
	}	
	
	/**
	 * Collect the credentials
	 * @param theContext the context
	 */
	public void collectCredentials(ICredentialCollector.ICollectCredentialsContext theContext) throws Exception {
		
		// Get the Authorization header which should be of the form
		// Authorization: Basic <base64 encoded string>
		String lHeader = (String) theContext.getTransport().getTransportHeader("Authorization");

		// If this is null, then user has not used 'transport username/password' at all - so no more to do
		if (lHeader == null) {
			// A missing header is not an error; other collectors may still supply credentials.
			return;
		}
		
		// Get the parts of the header
		String lAuth[] = lHeader.split(" ");
		if (lAuth.length < 2) {
			// Bad format 
			throw ExceptionFactory.create(true, SecurityMessages.RT_INVALID_AUTHORIZATION_HEADER, new Object[] { "HTTP" });
		}
		
		// Only do something if this is a Basic transport header
		if (!"basic".equalsIgnoreCase(lAuth[0])) {
			// Other schemes such as Bearer are left for other collectors, and the comparison
			// ignores case.
			return;
		}
		
		// Decode the second part to get the credentials
		String lDecodedB64 = B64Code.decode(lAuth[1]);
		
		// Get the username and password	
		int lSepIdx = lDecodedB64.indexOf(':');
		// A separator at index 0 means an empty username, which is rejected just like a missing
		// colon.
		if (lSepIdx <= 0) {
			// Could not parse the username and password
			throw ExceptionFactory.create(true, SecurityMessages.RT_INVALID_AUTHORIZATION_HEADER, new Object[] { "HTTP" });
		}
				
		String lUsername = lDecodedB64.substring(0, lSepIdx);
		// Splitting at the first colon keeps any later colons in the password, e.g. "bob:a:b"
		// gives user "bob" and password "a:b".
		String lPassword = lDecodedB64.substring(lSepIdx + 1, lDecodedB64.length());
		
		// Create the credential and give it to the callback
		theContext.addCredential(theContext.getCredentialsFactory().createUserPassword(lUsername, lPassword, "TRANSPORT_HEADER"));
	}
}
