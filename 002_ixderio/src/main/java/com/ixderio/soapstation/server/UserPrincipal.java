/*
 * Holds a console user's name and admin flag and answers role checks from them. "admin" follows
 * the flag, "consumer" holds for every user, and any other role name, including null, is denied.
 */
package com.ixderio.soapstation.server;

import java.io.Serializable;

/**
 * Represents a user of the console and its roles.
 */
public class UserPrincipal implements Serializable {

	// built-in roles
	public static final String ADMIN_ROLE = "admin"; 
	public static final String CONSUMER_ROLE = "consumer";

	private String	itsUsername;
	private boolean itIsAdmin;

	public UserPrincipal(String username, boolean isAdmin)
	{
		itsUsername = username;
		itIsAdmin = isAdmin;
	}

	public boolean isUserInRole(String role) 
	{
		if (ADMIN_ROLE.equals(role)) {
			return itIsAdmin;
		}
		else if (CONSUMER_ROLE.equals(role)) {
			return true;
		}
		
		return false;
	}

	public boolean equals(Object obj) 
	{
		if (obj == null) {
			return false;
		}
		try {
			UserPrincipal other = (UserPrincipal)obj;
			// Equality needs both name and flag to match, while hashCode uses only the name; this
			// still gives equal objects equal hashes.
			return (itsUsername.equals(other.itsUsername) && itIsAdmin == other.itIsAdmin);
		}
		catch (java.lang.ClassCastException e) {
			// obj is not a UserPrincipal, so they're not equal
		}
		return false;
	}

	public int hashCode()
	{
		return itsUsername.hashCode();
	}

	public String getUsername()
	{
		return itsUsername;
	}
}
