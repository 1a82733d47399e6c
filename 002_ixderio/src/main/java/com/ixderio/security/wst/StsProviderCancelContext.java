/*
 * Holds the token to cancel and the response for an IStsProvider cancel call as plain mutable
 * fields that stay null until their setters run.
 */
package com.ixderio.security.wst;

/**
 * Context which is used when cancelling a token.
 */
public class StsProviderCancelContext implements IStsProvider.ICancelContext {

	private Object itsSecurityToken;
	private WstRequestSecurityTokenResponse itsRSTR;
	
	public Object getSecurityToken() {
		return itsSecurityToken;
	}
	public void setSecurityToken(Object securityToken) {
		itsSecurityToken = securityToken;
	}

	public WstRequestSecurityTokenResponse getRSTR() {
		return itsRSTR;
	}
	public void setRSTR(WstRequestSecurityTokenResponse rstr) {
		itsRSTR = rstr;
	}
}
