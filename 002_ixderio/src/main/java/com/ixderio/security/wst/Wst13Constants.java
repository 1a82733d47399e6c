/*
 * Singleton constants for WS-Trust 1.3, where every URI is the 1.3 namespace URI with a suffix
 * appended, such as /Issue. WsTrustProcessor compares RST values against these and builds reply
 * actions from NAMESPACE.
 */
package com.ixderio.security.wst;

import com.ixderio.db.Xmlns;
import com.ixderio.xml.IXmlns;

public class Wst13Constants extends WstConstants
{
	/**
	 * The only instance, since the constructor is private.
	 */
	public static final Wst13Constants INSTANCE = new Wst13Constants();
	
	private static final String NAMESPACE_URI = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	public static final IXmlns NAMESPACE = new Xmlns(NAMESPACE_ALIAS, NAMESPACE_URI);

	private static final String BINARY_SECRET_NONCE = NAMESPACE_URI + "/Nonce";

	private static final String ISSUE_REQUEST_TYPE = NAMESPACE_URI + "/Issue";
	private static final String CANCEL_TYPE = NAMESPACE_URI + "/Cancel";

	private static final String SYMMETRIC_KEY_TYPE = NAMESPACE_URI + "/SymmetricKey";
	private static final String PUBLIC_KEY_TYPE = NAMESPACE_URI + "/PublicKey";
	/**
	 * The bearer key type has no abstract counterpart in WstConstants, so it is reachable only
	 * through this class.
	 */
	private static final String BEARER_KEY_TYPE = NAMESPACE_URI + "/Bearer";

	/**
	 * Request actions use the /RST/ path, unlike the /RSTR/ and /RSTRC/ reply actions that
	 * WsTrustProcessor builds.
	 */
	private static final String ISSUE_WSA_ACTION = NAMESPACE_URI + "/RST/Issue";
	private static final String CANCEL_WSA_ACTION = NAMESPACE_URI + "/RST/Cancel";
	
	private Wst13Constants()
	{
	}
	
	public String getName()
	{
		return "WS-Trust 1.3";
	}

	public IXmlns getNamespace()
	{
		return NAMESPACE;
	}

	public String getBinarySecretNonce() 
	{
		return BINARY_SECRET_NONCE;
	}

	public String getIssueRequestType()
	{
		return ISSUE_REQUEST_TYPE;
	}

	public String getCancelType()
	{
		return CANCEL_TYPE;
	}

	public String getSymmetricKeyType()
	{
		return SYMMETRIC_KEY_TYPE;
	}

	public String getPublicKeyType()
	{
		return PUBLIC_KEY_TYPE;
	}

	public String getBearerKeyType()
	{
		return BEARER_KEY_TYPE;
	}

	public String getCancelAction()
	{
		return CANCEL_WSA_ACTION;
	}

	public String getIssueAction()
	{
		return ISSUE_WSA_ACTION;
	}
}
