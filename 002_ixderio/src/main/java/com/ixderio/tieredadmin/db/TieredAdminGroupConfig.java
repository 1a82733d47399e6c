/*
 * Persistent record of which directory attribute lists a user's groups and which authentication
 * provider to query for it. Each getter calls the base class get() before reading its field, and
 * each setter wraps its assignment in preSet and postSet. subValidate accepts the record only
 * under KEY_ID.
 */
package com.ixderio.tieredadmin.db;

import com.ixderio.APIException;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.AuthenticatorLC;

import java.util.List;

public class TieredAdminGroupConfig extends BaseData
{
    public static String                KEY_ID = "Config.TieredAdminGroupConfig";

    //Persistent Attribute
    private String                      itsGroupAttribute;
    private AuthenticatorLC itsAuthenticationProvider;

    /**
     * Sets the keyID. If the given keyID is the old configuration key
     * (Config.SSTTieredAdminConfig), KEY_ID is used instead.
     */
    public void setKeyID(String keyID)
    {
        // A record still carrying the older key is re-keyed to KEY_ID here, so it passes the key
        // check in subValidate.
        if("Config.SSTTieredAdminConfig".equals(keyID))
        {
            keyID = KEY_ID;
        }
        itsKeyID = keyID;
    }

    ////////////////////////////////////////// Public Methods //////////////////////////////////////////

    public String getGroupAttribute() throws APIException
    {
        get();
        return itsGroupAttribute;
    }

    public void setGroupAttribute(String atts) throws APIException
    {
        preSet();
        itsGroupAttribute = atts;
        postSet();
    }

    public AuthenticatorLC getAuthenticationProvider() throws APIException
    {
        get();
        return itsAuthenticationProvider;
    }

    public void setAuthenticationProvider(AuthenticatorLC authenticationProvider) throws APIException
    {
        preSet();
        itsAuthenticationProvider = authenticationProvider;
        postSet();
   }

    public TieredAdminGroupConfig()
    {
        super();
        // allow this config data to be audited
        _setIsPublished(true);
    }

    protected void subValidate(List<APIException> errors) throws APIException
    {
        super.subValidate(errors);

        // A wrong key throws at once instead of being added to errors.
        if(!KEY_ID.equals(getKeyID()))
        {
            throw new APIException(IntegrityMessages.INVALID_VALUE, new Object[]{getKeyID(), "keyID", getClass().getName()});
        }
        // The group attribute is required only once a provider is set; without one the record is
        // valid and GroupsProvider treats it as unconfigured.
        if (itsAuthenticationProvider != null)
        {
            Util.validateContainsText(errors, this, "groupAttribute", itsGroupAttribute, false);
        }
    }

}
