/*
 * Holds the URL and credential of an interceptor on a remote system reached over HTTP, and decides
 * whether a given URL points at that same host. Each accessor wraps its field access in the base
 * class's get, or preSet and postSet, calls. _matches reduces both its argument and the configured
 * URL to canonical host names through _getCanonicalHost and GeneralUtil, then compares them
 * ignoring case. subValidate adds a URL check to the base validation, and VectorOf is a typed list
 * of these configs.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.GeneralUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * A remote interceptor config holds configuration related to configuring an interceptor on a remote system accessible
 * by means of HTTP.
 */
public class RemoteInterceptorConfig extends BaseData
{
    /**
     * The URL of the remote system.
     */
    protected String itsURL;
    
    /**
     * Credential used for secure communication to the Agent and to login.
     */
    protected Credential itsCredential;

    public String getURL() throws APIException
    {
        get();
        return itsURL;
    }
    
    public void setURL(String inValue) throws APIException
    {
        // Setters assign between preSet and postSet; keep that order when adding a property here.
        preSet();
        itsURL = inValue;
        postSet();
    }
    
    public Credential getCredential() throws APIException
    {
    	get();
    	return itsCredential;
    }
    
    public void setCredential(Credential inValue) throws APIException
    {
    	preSet();
    	itsCredential = inValue;
    	postSet();
    }
    
	/**
	 * Returns null when the configured URL yields a blank host; any exception, including an
	 * APIException from getURL, is rewrapped as a new APIException carrying the generic EXCEPTION
	 * message.
	 */
	public String _getCanonicalHost() throws APIException
    {
        final String aURL;
        try
        {
            aURL = getURL();
            final String host = GeneralUtil.getHostFromURL(aURL);
            if (Util.isBlank(host)) return null;
            return GeneralUtil.getCanonicalHostName(host);
        }
        catch (Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }
    
    public boolean _matches(final String inURL) throws APIException
    {
        if (Util.isBlank(inURL)) return false;
        
        // Called outside the try, so its APIException reaches the caller unwrapped; a config whose
        // URL has no host matches no URL at all.
        final String aRemoteInterceptorCanonicalHost = _getCanonicalHost();
        if (Util.isBlank(aRemoteInterceptorCanonicalHost)) return false;
        
        try
        {
            // The host is extracted from the incoming URL before canonicalisation, as on the
            // configured side; a URL with no host never matches.
            final String host = GeneralUtil.getHostFromURL(inURL);
            if (Util.isBlank(host)) return false;
            final String canonicalHost = GeneralUtil.getCanonicalHostName(host);
            
            // Case is ignored, so canonical names NodeA and nodea match.
            return (canonicalHost.equalsIgnoreCase(aRemoteInterceptorCanonicalHost));
        }
        catch (Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }
    
    @Override
    protected void subValidate(List<APIException> ioExceptions) throws APIException
    {
        super.subValidate(ioExceptions);
        // Runs after the base checks and reports into the same ioExceptions list.
        Util.validateHttpUrl(ioExceptions, this, "URL", itsURL, false);
    }

    public static class VectorOf extends TypedVector<RemoteInterceptorConfig>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(final int inSize)
        {
            super(inSize);
        }

        public VectorOf(final Collection<? extends RemoteInterceptorConfig> inCollection)
        {
            super(inCollection);
        }
        
        public RemoteInterceptorConfig typedGet(final int inPos)
        {
            return get(inPos);
        }
    }
}
