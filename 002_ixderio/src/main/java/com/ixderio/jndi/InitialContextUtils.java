/*
 * Turns a Jndi definition into JNDI environment Properties, and creates InitialContext instances
 * from such properties, optionally under a given context class loader. JndiEnv only pairs the
 * properties with that loader, which may be null. InitialContextValuesCache passes the output of
 * createProps into a JndiEnv with a null loader when it needs a fresh context.
 */
package com.ixderio.jndi;

import com.ixderio.APIException;
import com.ixderio.NVPair;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.db.Jndi;

import java.util.Iterator;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Methods to generate properties needed to create {@link InitialContext} instances.
 */
public class InitialContextUtils
{
    
    /**
     * Container class for the data used to create an {@link InitialContext}.
     */
    public static class JndiEnv
    {
        private Properties itsProperties = null;
        /**
         * May be null, in which case createInitialContext leaves the thread's context class loader
         * unchanged.
         */
        private ClassLoader itsClassLoader = null;
        
        public JndiEnv(Properties theProperties, ClassLoader theClassLoader)
        {
            itsProperties = theProperties;
            itsClassLoader = theClassLoader;
        }
        
        public Properties getProperties()
        {
            return itsProperties;
        }
        
        public ClassLoader getClassLoader()
        {
            return itsClassLoader;
        }
    }

    /**
     * Properties rejects null values, so the provider URL, the factory and every environment value
     * must be non-null, or put throws NullPointerException.
     */
    public static Properties createProps(Jndi jndi) throws APIException
    {
        Properties props = new Properties();

        props.put("java.naming.provider.url", jndi.getProviderURL());
        props.put("java.naming.factory.initial", jndi.getInitialContextFactory());

        if (jndi.getEnvironment() != null)
        {
            // Environment pairs are added after the URL and factory, so a pair with the same key
            // replaces those two values.
            for (Iterator i = jndi.getEnvironment().iterator(); i.hasNext();)
            {
                NVPair a = (NVPair) i.next();
                props.put(a.getName(), a.getValue());
            }
        }

        if (jndi.getCredentials() != null)
        {
            String principal = jndi.getCredentials().getName();
            // A null or empty principal or password is left out entirely rather than stored as an
            // empty property.
            if ((principal != null) && (principal.length() > 0))
                props.put("java.naming.security.principal", principal);

            String pass = jndi.getCredentials()._getClearPassword();
            if ((pass != null) && (pass.length() > 0))
                props.put("java.naming.security.credentials", pass);
        }

        return props;
    }
    
    /**
     * Swaps in the JndiEnv class loader only when one is given, so that JNDI resolves the factory
     * class through it. The finally block restores the previous loader even when construction
     * fails. A NamingException is rethrown wrapped in an APIException.
     */
    public static InitialContext createInitialContext(JndiEnv theJndiEnv) throws APIException
    {
        ClassLoader previousClassLoader = null;
        
        if (theJndiEnv.getClassLoader() != null)
        {
            previousClassLoader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(theJndiEnv.getClassLoader());
        }
        
        try
        {                
            return new InitialContext(theJndiEnv.getProperties());        
        }
        catch (NamingException e)
        {
            throw new APIException(e, ApplicationMessages.NAMING_EX);
        }
        finally
        {
            if (previousClassLoader != null)
                Thread.currentThread().setContextClassLoader(previousClassLoader);
        }
    }
}
