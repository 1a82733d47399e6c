package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 
  * Defines an instance of a {@link CredentialDeterminator} plugin.
  */


public class CredentialDeterminatorLC
    extends SecurityPluginLC
{

    public static class VectorOf
        extends TypedVector<CredentialDeterminatorLC>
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
            Collection<? extends CredentialDeterminatorLC> initValue)
        {
            super((Collection) initValue);
        }


        public CredentialDeterminatorLC typedGet(
            int index) {
            return get(index);
        }

    }



    /*
     * For CredDetType there is the following additional business rules.
     * - One or more application references the CredDetType Exception - One or
     * more SecurityPluginInstance is contained in the CredDetType OK - One with
     * one or more application unireferencing the contained SPI Exception - If
     * one or more SPI contained in the CredDetType is unireferenced by an app
     * Exception Therefore we obtain all the app references and SPIs if we
     * obtain any SPIs we obtain the unirefed apps we find if size 0, we make
     * sure we don't include anything otherwise we raise an exception.
     */
    @Override
    protected void doCanDelete()
        throws APIException
    {
        super.doCanDelete();

        // The list is copied into an ArrayList so applications found through contained plugin
        // instances can be appended to it.
        List<Application> apps =
            new ArrayList<Application>(
            _findUnirefUsers(Application.class));

        List<SecurityPluginInstance> spis =
            _findUnirefUsers(SecurityPluginInstance.class);

        // Each contained plugin instance is checked for an application that refers to it, since
        // such a reference also blocks deletion.
        for (SecurityPluginInstance spi:spis)
        {
            // get bidirectional attribute to find unireferencing
            // applications.
            Application app = (Application) ((BaseData) spi)
                .inUseBy(Application.class);
            if (app != null)
            {
                apps.add(app);
            }
        }

        // Deletion is allowed only when no application refers to this determinator directly or
        // through a contained instance.
        if (apps.isEmpty() == false)
        {
            StringBuilder appNames = new StringBuilder();
            // Names are joined with ", " so the error lists every blocking application, for
            // example "AppA, AppB".
            for (int i = 0; i < apps.size(); i++)
            {
                if (i > 0)
                {
                    appNames.append(", ");
                }

                appNames.append(apps.get(i).getKeyName());
            }

            throw new APIException(
                SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST
                , new Object[] {
                    getKeyName()
                    , appNames
                });

        }

    } // doCanDelete()



} // class CredentialDeterminatorLC
