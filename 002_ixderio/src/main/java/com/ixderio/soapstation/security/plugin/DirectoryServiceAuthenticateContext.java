package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IPrincipal;

/**
 * This class represents the input and output parameters
 * for the Directory Service authenticate method.
 *
 * @see com.ixderio.security.plugin.IDirectoryService.IDSAuthenticateContext
 **/
public class DirectoryServiceAuthenticateContext
    implements IDirectoryService.IDSAuthenticateContext
{
    private ICredential itsCredential;
    private IPrincipal itsPrincipal;

    /**
     * Constructor.
     *
     * @param credential the credential
     **/
    public DirectoryServiceAuthenticateContext(
        ICredential credential
    )
    {
        // The principal stays null until setPrincipal is called, so a null principal means none
        // was set.
        itsCredential = credential;
    }

    /**
     * Get principal.
     *
     * @return the principal.
     * @see com.ixderio.security.plugin.IDirectoryService.IDSAuthenticateContext#getPrincipal()
     **/
    public IPrincipal getPrincipal()
    {
        return itsPrincipal;
    }

    /**
     * Get credential.
     *
     * @return the credential.
     * @see com.ixderio.security.plugin.IDirectoryService.IDSAuthenticateContext#getCredential()
     **/
    public ICredential getCredential()
    {
        return itsCredential;
    }

    /**
     * Set the principal.
     *
     * @param aPrincipal the principal.
     * @see com.ixderio.security.plugin.IDirectoryService.IDSAuthenticateContext#setPrincipal(com.ixderio.security.plugin.IPrincipal)
     **/
    public void setPrincipal(IPrincipal aPrincipal)
    {
        // A later call replaces any principal set before.
        itsPrincipal = aPrincipal;
    }

}
