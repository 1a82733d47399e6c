/*
 * Bundles a required principal, an optional credential and an optional attribute map into an
 * authentication token whose references are fixed at construction; toString renders all three for
 * logging.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IPrincipal;

import java.io.Serializable;
import java.util.Map;

/**
 * Implementation of the Authentication Token
 *
 * @see  com.ixderio.security.plugin.IAuthenticationToken
 **/
public class AuthenticationToken
	implements IAuthenticationToken, Serializable
{
	private final IPrincipal itsPrincipal;
	private final ICredential itsCredential;
	private final Map<? extends Object, ? extends Object> itsAttributes;

	public AuthenticationToken(
		IPrincipal principal,
		ICredential credential,
		Map<? extends Object, Object> attributes)
		throws APIException
	{
		// Only the principal is checked; a null credential or attribute map is stored as given and
		// later returned as null.
		if (principal == null)
		{ // make sure principal isn't null
			throw new APIInvalidParamException("principal", "null");
		}
		itsPrincipal = principal;
		itsCredential = credential;
		itsAttributes = attributes;
	}

	public IPrincipal getPrincipal()
	{
		return itsPrincipal;
	}

	public ICredential getCredential()
	{
		return itsCredential;
	}

	public Map<? extends Object, ? extends Object> getAttributes()
	{
		return itsAttributes;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder(64);
		buf.append("[AuthenticationToken:");
		buf.append(" principal=");
		buf.append(itsPrincipal);
		buf.append(" credential=");
		buf.append(itsCredential);
		// A null or empty map is left out, so such a token prints as just principal and
		// credential, for example "[AuthenticationToken: principal=p credential=null]".
		if ( (itsAttributes != null) && (!itsAttributes.isEmpty()))
		{
			buf.append(" attributes=");
			buf.append(itsAttributes);
		}
		buf.append(']');
		return buf.toString();
	}
}
