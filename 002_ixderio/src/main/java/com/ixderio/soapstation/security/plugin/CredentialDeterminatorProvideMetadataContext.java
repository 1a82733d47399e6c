package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.ICredentialDeterminator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the output parameters
 * for the provideMetadata method of the security credential determinator.
 *
 * @see com.ixderio.security.plugin.ICredentialDeterminator.IProvideMetadataContext
 **/
public class CredentialDeterminatorProvideMetadataContext
    implements ICredentialDeterminator.IProvideMetadataContext
{
    private String[] itsCredentialTypes;
    /**
     * Created eagerly, so getProperties never returns null even when no property was added.
     */
    private Map<String, List<Object>> itsProperties = new HashMap<String, List<Object>>();

    /**
     * Get the credential types.
     *
     * @return the credential types
     * @see com.ixderio.security.plugin.ICredentialDeterminator.IProvideMetadataContext#getCredentialTypes()
     */
    public String[] getCredentialTypes()
    {
        return itsCredentialTypes;
    }

    /**
     * Get the properties.
     *
     * @return the properties (Map<key, List<values>>)
     * @see com.ixderio.security.plugin.ICredentialDeterminator.IProvideMetadataContext#getProperties()
     */
    public Map getProperties()
    {
        return itsProperties;
    }
    
    /**
     * Set the credential types.
     *
     * @param credentialTypes the credential types to set.
     * @see com.ixderio.security.plugin.ICredentialDeterminator.IProvideMetadataContext#setCredentialTypes(java.lang.String[])
     */
    public void setCredentialTypes( String[] credentialTypes )
    {
        itsCredentialTypes = credentialTypes;
    }

    /**
     * Add a property.
     *
     * @param key the property's key.
     * @param value the property value.
     * @see com.ixderio.security.plugin.ICredentialDeterminator.IProvideMetadataContext#addProperty(java.lang.String, java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    public void addProperty( String key, Object value )
    {
        // Values are grouped per key; the list for a key is created on the first add for that key.
        List values = itsProperties.get(key);
        if (values == null)
        {
            values = new ArrayList();
            itsProperties.put(key, values);
        }
        // Values equal to one already stored are skipped, so each key's list holds distinct values
        // in first-added order.
        if (!values.contains(value))
        {
            values.add(value);
        }
    }

}
