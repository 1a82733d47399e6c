/*
 * Exposes schema parsing through an implementation that is loaded once, in the static initializer,
 * from a dynamic class loader over the endorsed XSD directory, so the implementation's classes
 * come from that loader. parseSchemas forwards to it.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.ws.db.WsResource;

import java.util.List;

/**
 * Front-end providing access to parsed contents of an untyped xml schema.
 *
 */
public class XmlSchemaTask
{
    /* Public Types */

    public interface Interface
    {
        List<IWsdlTask.XsdSchema> parseSchemas(WsResource[] resources)
            throws APIException;
    }

    /* Private Constants */

    private static final Interface IMPL;

    /* Static Initializer */

    static
    {
        Interface instance = null;

        try
        {
            DynamicClassLoader classLoader = DynamicClassLoader.createEndorsed("/WEB-INF/endorsed.xsd/");
            Class<?> impClass = classLoader.loadClass("com.ixderio.soapstation.task.XmlSchemaTaskImpl");

            // Any failure, including a missing class or a Throwable from its constructor, is only
            // logged and leaves IMPL null, so class initialization itself never fails.
            instance = (Interface)impClass.newInstance();
        }
        catch (Throwable ex)
        {
            Log.log(ApplicationMessages.EXCEPTION, ex);
        }
        IMPL = instance;
    }

    /* Public Static Methods */

    public static
    List<IWsdlTask.XsdSchema>
    parseSchemas( WsResource[] itsResources)
        throws APIException
    {
        return IMPL.parseSchemas(itsResources);
    }
}
