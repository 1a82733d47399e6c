/*
 * Refuses to delete this trust-service plugin record while a WS-Security input configuration
 * references it, but only after the inherited delete checks succeed. VectorOf gives a list typed
 * to this class.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Util;

import java.util.Collection;

public class TrustServiceLC extends SecurityPluginLC
{
    public static class VectorOf extends TypedVector<TrustServiceLC>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int a_capacity)
        {
            super(a_capacity);
        }

        public VectorOf(Collection<? extends TrustServiceLC> a_collection)
        {
            super(a_collection);
        }

        public TrustServiceLC typedGet(int a_index)
        {
            return get(a_index);
        }
    }

    @Override
    protected void doCanDelete() throws APIException
    {
        // Inherited checks run before the WS-Security reference check.
        super.doCanDelete();

        //See if any WS-Security input configuration uses this plugin.

        WSSecurityInputConfig wssInput = (WSSecurityInputConfig) inUseBy(WSSecurityInputConfig.class);

        // The message receives this plugin's key name and an empty string as its second argument;
        // the referencing configuration's name is not passed.
        if (!Util.isBlank(wssInput))
            throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST, new Object[] { getKeyName(), "" });

    }

}
