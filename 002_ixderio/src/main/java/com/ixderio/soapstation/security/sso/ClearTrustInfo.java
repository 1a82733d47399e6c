/*
 * Holds the result of a ClearTrust authentication. It keeps the client address, the user id and
 * its type, the SSO token, a runtime API handle and the client call context, plus an attribute map
 * created on first use.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.IClientCallContext;

import java.util.HashMap;
import java.util.Map;

import sirrus.runtime.RuntimeAPI;

public class ClearTrustInfo
{
	public String itsClientIP;
	private final RuntimeAPI itsRuntimeApi;
	public String itsUserIdType;
	public String itsUserId;
	public String itsSSOToken;
	public Map<Object,Object> itsAuthNAttributes;
	private final IClientCallContext itsClientCallContext;
	
	public IClientCallContext getClientCallContext() { return itsClientCallContext; }

	public ClearTrustInfo(String inIP, RuntimeAPI inRuntimeAPI, String inUserIdType, String inUserId, IClientCallContext inClientCallContext )
	{
		itsClientIP = inIP;
		itsRuntimeApi = inRuntimeAPI;
		itsUserIdType = inUserIdType;
		itsUserId = inUserId;
		// The SSO token starts as an empty string rather than null.
		itsSSOToken = "";
		itsClientCallContext = inClientCallContext;
	}

	synchronized public RuntimeAPI getRuntimeAPI() {
		return itsRuntimeApi;
	}
	public Map<Object,Object> getAttributes()
	{
		// The map is created on first access, so all later callers share the same modifiable map.
		if (itsAuthNAttributes == null) {
			itsAuthNAttributes = new HashMap<Object,Object>();
		}
		return itsAuthNAttributes;
	}

	@Override
	public String toString()
	{
		return "";
	}
}
