package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.IUsernamePasswordCredential;

import java.io.Serializable;

/**
 * This class holds the username/password credential for the ws-security security token.
 */
public class SSTUserPassCredential implements IUsernamePasswordCredential, Serializable {

	private static final long serialVersionUID = 1L;
	
    protected String itsFullName;
    protected String itsUsername;
    protected String itsPassword;
    protected String itsDomain;
    private String itsTokenFormat;

    /**
     * The password and token format are stored as given and may be null; only the username is
     * checked.
     */
    public SSTUserPassCredential(String username, String password, String tokenFormat) {
        parseUsername(username);
        itsPassword = password;
        itsTokenFormat = tokenFormat;
    }

    /**
     * Returns the username part of the credential. May be preceded by a prefix
     * that specified the domain of the username.
     */
    public String getQualifiedUsername() {
        return itsFullName;
    }

    /**
     * Returns the domain specified in the username string, or null if there was
     * no domain specifier.
     */
    public String getDomainName() {
        return itsDomain;
    }

    /**
     * Obtains the actual username, never prepended with the domain name.
     */
    public String getUsername() {
        return itsUsername;
    }

    /**
     * Gets the password for the credential.
     */
    public String getPassword() {
        return itsPassword;
    }

    /**
     * This get method returns the priority of the credential.
     */
    public int getPriority() {
        return 5;
    }

    /**
     * This get method returns the string type of the credential.
     */
    public String getCredentialType() {
        return "USERNAME_PASSWORD";
    }

    /**
     * Returns the token format to be verified. May be null
     * if no particular token format is required.
     */
    public String getTokenFormat() {
        return itsTokenFormat;
    }

    /**
     * Return readable identifier of the credential.
     */
    @Override
    public String toString() {
        // The password is left out of the text form.
        return "Username = " + getQualifiedUsername();
    }

    /**
     * Two of these objects are considered equal if their qualified usernames
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof SSTUserPassCredential)
            return itsFullName.equals(((SSTUserPassCredential) obj).itsFullName);
        return false;
    }

    /**
     * Get the hash code for the credential object.
     */
    @Override
    public int hashCode() {
        return itsFullName.hashCode();
    }

    /**
     * Returns a more detailed identifier of this credential. Will not be
     * <code>null</code>.
     */
    public String getDetailedInfo() {
        return getQualifiedUsername();
    }

    /**
     * Parse the username in to its pieces.
     * 
     * @param userName
     *            is the username to be parsed.
     */
    protected void parseUsername(String userName) {
        // A null name is rejected here, so equals and hashCode can use itsFullName without a null
        // check.
        if (userName == null)
            throw new IllegalArgumentException("username");
        else {
            itsFullName = userName;

            // Only the first backslash splits the name, so "A\B\c" gives domain "A" and username
            // "B\c"; with no backslash the domain stays null.
            int domainEnd = userName.indexOf("\\");
            if (domainEnd != -1) {
                itsUsername = userName.substring(domainEnd + 1);
                itsDomain = userName.substring(0, domainEnd);
            } else {
                itsUsername = userName;
            }
        }
    }
}
