package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ICredentialTypeDescription;
import com.ixderio.security.plugin.ISecurityPolicyWriter;
import com.ixderio.security.plugin.ITokenDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the provideMetadata method parameters
 * for the security adapter credential collector.
 *
 * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext
 **/
public class CredentialCollectorProvideMetadataContext
    implements ICredentialCollector.IProvideMetadataContext
{
    private String[] itsTransports;
    private ITokenDescription itsTokenDescription;
    private ICredentialTypeDescription itsCredentialTypeDescription;
    private List<ISecurityPolicyWriter> itsPolicyWriters;
    private String itsDefaultSupportingTokenType;
    /**
     * The properties map is created up front, so getProperties never returns null, unlike the
     * other outputs here.
     */
    private Map<String, List<Object>> itsProperties = new HashMap<String, List<Object>>();

    /**
     * Get credential type description.
     *
     * @return the credential type description
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#getCredentialTypeDescription()
     */
    public ICredentialTypeDescription getCredentialTypeDescription()
    {
        return itsCredentialTypeDescription;
    }

    /**
     * Get policy writers.
     *
     * @return the policy writers
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#getPolicyWriters()
     */
    public List<ISecurityPolicyWriter> getPolicyWriters()
    {
        return itsPolicyWriters;
    }

    /**
     * Get the default supporting token type.
     *
     * @return the default supporting token type.
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#getDefaultSupportingTokenType()
     */
    public String getDefaultSupportingTokenType()
    {
        return itsDefaultSupportingTokenType;
    }

    /**
     * Get the properties.
     *
     * @return the properties (Map<key, List<values>>)
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#getProperties()
     */
    public Map<String, List<Object>> getProperties()
    {
        return itsProperties;
    }
    
    /**
     * Get the transports.
     *
     * @return the transports
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#getTransportTypes()
     **/
    public String[] getTransportTypes()
    {
        return itsTransports;
    }

    /**
     * Set the transports.
     *
     * @param astrs the transports
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#setTransportTypes(java.lang.String[])
     **/
    public void setTransportTypes(String[] astrs)
    {
        itsTransports = astrs;
    }

    /**
     * Get the token description.
     *
     * @return the token description.
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#getTokenDescription()
     **/
    public ITokenDescription getTokenDescription()
    {
        return itsTokenDescription;
    }

    /**
     * Set the token description.
     *
     * @param tokenDescription the token description.
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#setTokenDescription(com.ixderio.security.plugin.ITokenDescription)
     **/
    public void setTokenDescription(ITokenDescription tokenDescription)
    {
        itsTokenDescription = tokenDescription;
    }

    /**
     * Set credential type description.
     *
     * @param credentialTypeDescription the credential type description
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#setCredentialTypeDescription(com.ixderio.security.plugin.ICredentialTypeDescription)
     */
    public void setCredentialTypeDescription(ICredentialTypeDescription credentialTypeDescription)
    {
        itsCredentialTypeDescription = credentialTypeDescription;
    }

    /**
     * Add policy writer.
     *
     * @param writer the policy writer.
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#addPolicyWriter(com.ixderio.security.plugin.ISecurityPolicyWriter)
     */
    public void addPolicyWriter(ISecurityPolicyWriter writer)
    {
        // The policy writer list is created lazily; getPolicyWriters returns null until a writer
        // is added, and duplicates are kept.
        if (itsPolicyWriters == null)
        {
            itsPolicyWriters = new ArrayList<ISecurityPolicyWriter>();
        }
        itsPolicyWriters.add(writer);
    }

    /**
     * Set default supporting token type.
     *
     * @param defaultSupportingTokenType the default supporting token type.
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#setDefaultSupportingTokenType(java.lang.String)
     */
    public void setDefaultSupportingTokenType(String defaultSupportingTokenType)
    {
        itsDefaultSupportingTokenType = defaultSupportingTokenType;
    }

    /**
     * Add a property.
     *
     * @param key the property's key.
     * @param value the property value.
     * @see com.ixderio.security.plugin.ICredentialCollector.IProvideMetadataContext#addProperty(java.lang.String, java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    public void addProperty(String key, Object value)
    {
        // Each key maps to a list of distinct values. For example, adding ("a",1), ("a",1),
        // ("a",2) leaves a -> [1, 2].
        List values = itsProperties.get(key);
        if (values == null)
        {
            values = new ArrayList();
            itsProperties.put(key, values);
        }
        // Duplicates are detected with equals through contains, so repeated adds of an equal value
        // are ignored and insertion order is kept.
        if (!values.contains(value))
        {
            values.add(value);
        }
    }
}
