/*
 * Principal that wraps a registered SSTUser, answers role checks through it and uses the user's
 * key name as its name. Serialization writes only the user's key ID and, when read back, looks the
 * user up again in the runtime configuration. A deserialized principal therefore reflects the
 * current stored user rather than a saved copy.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.IPrincipalInRole;
import com.ixderio.security.plugin.IRole;
import com.ixderio.soapstation.db.SSTUser;
import com.ixderio.soapstation.db.UserEntity;
import com.ixderio.util.Shared;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SOAPstationUser implements IPrincipal, IPrincipalInRole, Externalizable
{
	private SSTUser itsUser;

	/**
	 * Externalizable needs this public no-argument constructor; the user stays null until
	 * readExternal fills it.
	 */
	public SOAPstationUser()
	{
	}

	public SOAPstationUser(SSTUser user)
	{
		itsUser = user;
	}

	public SSTUser getUser()
	{
		return itsUser;
	}

	public String getName()
	{
		try
		{
			return itsUser.getKeyName();
		}
		catch (Exception e)
		{
			// Any exception, including the NullPointerException when no user is set yet, yields an
			// empty name.
			return "";
		}
	}

	public boolean isInRole(IRole role) throws Exception
	{
		return itsUser.isInRole(role);
	}

	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}

		// Only a UserEntity is compared, through the wrapped user. Another SOAPstationUser counts
		// as equal only when it is this same instance.
		if (other instanceof UserEntity)
		{
			return itsUser.equals(other);
		}

		return false;
	}

	public int hashCode()
	{
		return getName().hashCode();
	}

	public String toString()
	{
		return getName();
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		String keyID = (String)in.readObject();
		try
		{
			itsUser = (SSTUser)Shared.runtimeConfigMgr().get(keyID);
		}
		catch (APIException e)
		{
			// The lookup failure is rethrown as IOException, because readExternal may only throw
			// I/O or class errors.
			throw new IOException(e._getFormattedMessage());
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeObject(itsUser.getKeyID());
	}

}
