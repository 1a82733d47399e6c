/*
 * Plugin definition for date calculators whose deletion is refused while a DateCalculator still
 * uses it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.Util;

import java.util.Collection;

/** 
  * Defines an instance of a {@link DateCalculator} plugin.
  */


public class DateCalculatorLC
    extends JavaPluginLC
{

    public static class VectorOf
        extends TypedVector<DateCalculatorLC>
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
            Collection<? extends DateCalculatorLC> initValue)
        {
            super((Collection) initValue);
        }


        public DateCalculatorLC typedGet(
            int index) {
            return get(index);
        }

    }


    @Override 
    protected void doCanDelete()
        throws APIException 
    {
        // This usage check runs before the inherited checks, so an in-use definition fails with
        // this message first; the message receives the key name and a fixed description of the
        // referrer.
        DateCalculator dc = (DateCalculator) inUseBy(DateCalculator.class);

        if (!Util.isBlank(dc)) 
        {
            throw new APIException(IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_IN_USE,
                new Object[] { getKeyName(), 
                               "one or more deferred policy."});
        }

        // Reached only when no DateCalculator references this definition.
        super.doCanDelete();

    } // doCanDelete()

} // class DateCalculatorLC
