package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;

import java.io.ByteArrayInputStream;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

/**
 * Makes the pools of transformers of XSL stylesheets: the stylesheet is compiled once (by the
 * transformer factory the settings name), each pooled resource is a transformer of it.
 */
public class TformPoolEventHandler implements IResourcePoolEvents<TformResource>
{
    /**
     * Idle time of each pool: 5 × 60 × 1000 = 300000 ms.
     */
    private static final long kIdleTimeMs = 5 * 60 * 1000L;

    /**
     * Volatile because it is set from the settings and read by create on any thread.
     */
    private static volatile String itsFactoryClass;

    private final Templates itsTemplates;
    private ResourcePool<TformResource> itsPool;

    private TformPoolEventHandler(Templates _templates)
    {
        itsTemplates = _templates;
    }

    /** The class of the TransformerFactory to use; blank for the platform's default. */
    public static void setTransformFactory(String _className)
    {
        // Null or blank means the platform default; otherwise the name is used trimmed.
        itsFactoryClass = _className == null || _className.trim().length() == 0 ? null : _className.trim();
    }

    private static TransformerFactory factory()
    {
        String cls = itsFactoryClass;
        if (cls != null) {
            try {
                // The class is looked up through this class's loader, so a factory that ships with
                // the application is found.
                return TransformerFactory.newInstance(cls, TformPoolEventHandler.class.getClassLoader());
            }
            catch (javax.xml.transform.TransformerFactoryConfigurationError e) {
                // A factory class that cannot be loaded is logged, and the platform default is
                // used instead, so stylesheets still compile.
                com.ixderio.Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
        return TransformerFactory.newInstance();
    }

    /**
     * A pool of transformers of the stylesheet.
     * @throws APIException when the stylesheet does not compile
     */
    public static ResourcePool<TformResource> create(byte[] _xsl) throws APIException
    {
        Templates templates;
        try {
            // The stylesheet is compiled once; every transformer of the pool is made from these
            // Templates.
            templates = factory().newTemplates(new StreamSource(new ByteArrayInputStream(_xsl)));
        }
        catch (TransformerConfigurationException e) {
            throw new APIException(e, ApplicationMessages.TRANSFORMER_EX);
        }
        TformPoolEventHandler handler = new TformPoolEventHandler(templates);
        // The handler keeps the pool because each transformer it makes is bound to that pool.
        handler.itsPool = new ResourcePool<TformResource>(handler, kIdleTimeMs);
        return handler.itsPool;
    }

    public TformResource create() throws APIException
    {
        try {
            return new TformResource(itsPool, itsTemplates);
        }
        catch (javax.xml.transform.TransformerException e) {
            throw new APIException(e, ApplicationMessages.TRANSFORMER_EX);
        }
    }

    /**
     * Nothing to do: the handler holds only the compiled stylesheet.
     */
    public void allResourcesAreUnused()
    {
    }

    public void allResourcesAreClosed()
    {
    }
}
