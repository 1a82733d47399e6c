/*
 * Gives a credential collector what it needs during collection: the bus context's request,
 * WS-Security tokens from an input header, the shared credentials factory and signing key
 * containers. Collected credentials accumulate in a list the caller reads back afterwards. The
 * transport and read-only message wrappers are built from the bus request only when first asked
 * for, then reused.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ICredentialFactory;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IReadOnlyMessage;
import com.ixderio.security.plugin.IToken;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITransport;
import com.ixderio.soapstation.security.wssec.WSSecurityInputHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Context class for the collectCredentials method of the credential collector
 *
 */
public class CollectorCollectCredentialsContext implements ICredentialCollector.ICollectCredentialsContext
{
    /**
     * Stays null until the first addCredential call, so getCredentials returns null when no
     * credential was collected.
     */
    private List<ICredential> itsCredentials;
    private IReadOnlyMessage itsReadOnlyMessage;
    private ITransport itsTransport;
    private final BusCtx itsBusCtx;
    private final WSSecurityInputHeader itsInputHeader;

    public BusCtx getBusCtx()
    {
        return itsBusCtx;
    }

    public List<ICredential> getCredentials()
    {
        return itsCredentials;
    }

    public CollectorCollectCredentialsContext(BusCtx aBusCtx, WSSecurityInputHeader anInputHeader)
    {
        itsBusCtx = aBusCtx;
        itsInputHeader = anInputHeader;
    }

    // IMessageContext methods
    public ITransport getTransport()
    {
        // The wrapper is built once from the bus request and cached; later calls return the same
        // instance.
        if (itsTransport == null) // lazy instantiation
        {                   
            itsTransport = new Transport(itsBusCtx.getRequest());
        }
        return itsTransport;
    }

    public IReadOnlyMessage getMessage()
    {
        // Same lazy pattern as getTransport, wrapping the request message on first use.
        if (itsReadOnlyMessage == null) // lazy instantiation
        {
            itsReadOnlyMessage = new ReadOnlyMessage(itsBusCtx.getRequest().getMessage());
        }
        return itsReadOnlyMessage;
    }

    // ICollectCredentialsContext methods
    /**
     * Get specific WS Security tokens from the current message information.
     *
     * @param tokenDescription description of the token to get.
     * @return the matching tokens.
     */
    public List<IToken> getWSSecurityTokens(ITokenDescription tokenDescription)
    {
        // Without an input header no token lookup is possible, so callers must handle a null
        // result as well as whatever list the header returns.
        if (itsInputHeader == null)
        {
            return null;
        }

        return itsInputHeader.getTokens(tokenDescription);
    }

    /**
     * Get the credential factory.
     *
     * @return the credential factory.
     * @see com.ixderio.security.plugin.ICredentialCollector.ICollectCredentialsContext#getCredentialsFactory()
     */
    public ICredentialFactory getCredentialsFactory()
    {
        // Every call returns the same process-wide factory instance rather than one per context.
        return CredentialsFactory.getInstance();
    }

    /**
     * Add the credential.
     *
     * @param credential the credential.
     * @see com.ixderio.security.plugin.ICredentialCollector.ICollectCredentialsContext#addCredential(com.ixderio.security.plugin.ICredential)
     */
    public void addCredential(ICredential credential)
    {
        // The list is created on demand; duplicates and nulls are added as given, in call order.
        if (itsCredentials == null)
        {
            itsCredentials = new ArrayList<ICredential>();
        }
        itsCredentials.add(credential);
    }

	public IKeyContainer getSigningKeyContainer(String keyContainerId)
		throws Exception
	{
		// Delegates to the bus context's security context, so the bus context must be non-null and
		// any failure there propagates as an exception.
		return itsBusCtx.getSecurityContext().getSigningKeyContainer(keyContainerId);
	}
}
