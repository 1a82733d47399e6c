/*
 * Runs a custom UI plugin for one servlet request. invoke obtains the initialized plugin instance
 * and packs the request, response and relative URI into an InvokeContextImpl. It then calls the
 * plugin with the plugin's class loader installed as current, restoring the previous loader
 * afterwards.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.soapstation.plugin.inproc.ICustomUI;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
  * Defines an instance of a {@link ICustomUI} plugin.
  */


public class CustomUILC
    extends JavaPluginLC
{

    public static class VectorOf
        extends TypedVector<CustomUILC>
    {

        public VectorOf()
        {

        }

        public VectorOf(
            int initSize)
        {
            super(initSize);

        }

        public VectorOf(
            Collection<? extends CustomUILC> initValue)
        {
            super((Collection) initValue);
        }


        public CustomUILC typedGet(
            int index) {
            return get(index);
        }

    }


    /**
     * Plain holder handed to the plugin; invoke fills its package-private fields directly, and the
     * getters return them unchanged.
     */
    protected static class InvokeContextImpl
        implements ICustomUI.IInvokeContext
    {

        HttpServletRequest itsRequest;
        
        HttpServletResponse itsResponse;
        
        String itsRelativeURI;
        
        public InvokeContextImpl()
        {

        }

        public String getRelativeURI()
            throws Exception
        {
            return itsRelativeURI;
        }

        public HttpServletRequest getServletRequest()
        {
            return itsRequest;
        }

        public HttpServletResponse getServletResponse()
        {
            return itsResponse;
        }

    } // class InvokeContextImpl


    public void invoke(
        HttpServletRequest request,
        HttpServletResponse response,
        String relativeURI)
        throws APIException
    {
        ICustomUI customUI;

        // The plugin instance is fetched before the class loader switch, so a failure here leaves
        // the current loader untouched.
        customUI = (ICustomUI) initializedPluginInstance();

        // This begins a try-finally block
        ClassLoader currentClassLoader =
            DynamicClassLoader.setAsCurrent(itsClassLoader);

        try
        {
            InvokeContextImpl ctx = new InvokeContextImpl();

            ctx.itsRequest = request;
            ctx.itsResponse = response;
            ctx.itsRelativeURI = relativeURI;

            try
            {
                // Any exception from the plugin is wrapped with the plugin's class name, so the
                // error identifies which implementation failed.
                customUI.invoke(ctx);
            }
            catch (Exception e)
            {
                throw new APIException(e,
                        PluginMessages.INTERCEPTOR_THREW_EXCEPTION
                        , new Object[] {
                            customUI.getClass().getName()
                        });
            }
        } // try-finally
        finally
        {
            // Restoring in finally puts the previous loader back after success and after the
            // wrapped exception alike.
            DynamicClassLoader.restoreClassLoader(currentClassLoader);
        }
    } // invoke()


} // class CustomUILC
