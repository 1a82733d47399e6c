package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.ICredentialDeterminator;

import java.util.List;

/**
 * This class represents the output parameters
 * for the validateConfiguration method of the security credential determinator.
 * 
 * @see com.ixderio.security.plugin.ICredentialDeterminator.IValidateConfigurationContext
 */
public class DeterminatorValidateConfigurationContext
    implements ICredentialDeterminator.IValidateConfigurationContext
{
    /**
     * The list is returned by reference, so callers see and share the same list.
     */
    private final List<String> itsCredentials;

    /**
     * Constructor.
     *
     * @param credentials the credentials
     */
    public DeterminatorValidateConfigurationContext(List<String> credentials)
    {
        itsCredentials = credentials;
    }

    /**
     * Get the credential types
     *
     * @return the credential types
     * @see com.ixderio.security.plugin.ICredentialDeterminator.IValidateConfigurationContext#getCredentialTypes()
     */
    public List<String> getCredentialTypes()
    {
        return itsCredentials;
    }

}
