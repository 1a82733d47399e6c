/*
 * Identifies a cached JMS session by the equivalence keys of its JNDI context and connection
 * factory plus the destination type. The constructor captures these keys and the key IDs and
 * computes the hash once. equals compares keys and type, while getJndi and getConnectionFactory
 * look the configuration objects up again by ID on each call.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.util.Shared;

/**
 * JmsSessionKey. A cache key for JmsSessions.
 *
 */

public class JmsSessionKey
{
    protected        int                           itsHashCode;
    protected        JmsConnectionFactory.EquivalenceKey itsConnectionFactoryKey;
    protected        Jndi.EquivalenceKey                 itsJndiKey;
    private          String                      itsJndiKeyID;
    private          String                      itsConnectionFactoryKeyID;
    private          JmsDestinationType          itsType;

    public Jndi getJndi() throws APIException
    {
        // Fetched from the runtime configuration manager on every call, so the result is whatever
        // is stored under the captured key ID at that moment.
        return (Jndi) Shared.runtimeConfigMgr(1).get(itsJndiKeyID);
    }

    public JmsConnectionFactory getConnectionFactory() throws APIException
    {
        return (JmsConnectionFactory) Shared.runtimeConfigMgr(1).get(itsConnectionFactoryKeyID);
    }

    public JmsDestinationType getType()
    {
        return itsType;
    }

    public JmsSessionKey(Jndi jndi, JmsConnectionFactory connectionFactory, JmsDestinationType type) throws APIException
    {
        itsJndiKeyID = jndi.getKeyID();
        itsJndiKey = jndi.fetchEquivalenceKey();

        itsConnectionFactoryKeyID = connectionFactory.getKeyID();
        itsConnectionFactoryKey = connectionFactory._getEquivalenceKey();

        itsType = type;

        // The hash is the sum of the JNDI equivalence key hash, the connection factory's JNDI name
        // hash and, when present, the type hash; int addition wraps on overflow.
        itsHashCode = itsJndiKey.hashCode();
        itsHashCode += connectionFactory.getJndiName().hashCode();
        if (type != null)
        {
            itsHashCode += type.hashCode();
        }
    }

    public int hashCode()
    {
        return itsHashCode;
    }

    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (!(other instanceof JmsSessionKey))
        {
            return false;
        }

        // Delegates to the typed overload, where the destination type is compared by identity.
        return this.equals( (JmsSessionKey)other);
    }

    public boolean equals(JmsSessionKey other)
    {
        if (other == this)
        {
            return true;
        }

        // other must not be null here, as its fields are read directly; the Object overload
        // screens null out through instanceof.
        return itsJndiKey.equals(other.itsJndiKey)
                && itsConnectionFactoryKey.equals(other.itsConnectionFactoryKey)
                && itsType == other.itsType;
    }

    public String toString()
    {
        // The destination type is left out of this text.
        return "[JmsSessionKey: jndiKey=" + itsJndiKey + " connectionFactoryKey=" + itsConnectionFactoryKey + "]";
    }
}
