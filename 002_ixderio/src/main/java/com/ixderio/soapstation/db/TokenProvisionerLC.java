/*
 * Blocks deletion of this token-provisioner plugin record while an Application still references
 * it, but only after the inherited delete checks pass. The nested VectorOf gives a list typed to
 * this class.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Util;

import java.util.Collection;

public class TokenProvisionerLC extends SecurityPluginLC
{
    /**
     * Typed list whose typedGet returns elements as TokenProvisionerLC, so callers need no cast.
     */
    public static class VectorOf extends TypedVector<TokenProvisionerLC>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int a_capacity)
        {
            super(a_capacity);
        }

        public VectorOf(Collection<? extends TokenProvisionerLC> a_collection)
        {
            super(a_collection);
        }

        public TokenProvisionerLC typedGet(int a_index)
        {
            return get(a_index);
        }
    }

    @Override
    protected void doCanDelete() throws APIException
    {
        // Parent checks run first, so their failures are reported before the application reference
        // check.
        super.doCanDelete();

        //See if any application uses this service ID.

        Application app = (Application) inUseBy(Application.class);

        if (!Util.isBlank(app))
        {
            // The error message gets two arguments: this plugin's key name and the key name of the
            // application that references it.
            throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST, new Object[]
                {
                        getKeyName(), app.getKeyName()
                });
        }
    }
}
