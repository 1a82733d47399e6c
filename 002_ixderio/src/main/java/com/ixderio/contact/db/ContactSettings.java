/*
 * Links one user directory to the names of its user attributes that supply contact details. The
 * four attribute fields hold attribute names, not values. ContactSettingsTask stores one such
 * object per directory and converts it to and from ContactSettingsTO. As in Contact, each getter
 * calls get() first and each setter surrounds the assignment with preSet() and postSet().
 */
package com.ixderio.contact.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.AuthenticatorLC;

/**
 * Settings of the contacts taken from one user directory: the attributes of its users that hold a
 * contact's first and last name, e-mail address and phone number.
 */
public class ContactSettings extends BaseData {

    /**
     * On add, ContactSettingsTask replaces the caller's directory object with the one the config
     * manager holds under the same key ID.
     */
    protected AuthenticatorLC itsUserDirectory;
    protected String itsFirstNameAttr;
    protected String itsLastNameAttr;
    protected String itsEmailAttr;
    protected String itsPhoneNumberAttr;

    public AuthenticatorLC getUserDirectory() throws APIException { get(); return itsUserDirectory; }
    public void setUserDirectory(AuthenticatorLC theValue) throws APIException { preSet(); itsUserDirectory = theValue; postSet(); }

    public String getFirstNameAttr() throws APIException { get(); return itsFirstNameAttr; }
    public void setFirstNameAttr(String theValue) throws APIException { preSet(); itsFirstNameAttr = theValue; postSet(); }

    public String getLastNameAttr() throws APIException { get(); return itsLastNameAttr; }
    public void setLastNameAttr(String theValue) throws APIException { preSet(); itsLastNameAttr = theValue; postSet(); }

    public String getEmailAttr() throws APIException { get(); return itsEmailAttr; }
    public void setEmailAttr(String theValue) throws APIException { preSet(); itsEmailAttr = theValue; postSet(); }

    public String getPhoneNumberAttr() throws APIException { get(); return itsPhoneNumberAttr; }
    public void setPhoneNumberAttr(String theValue) throws APIException { preSet(); itsPhoneNumberAttr = theValue; postSet(); }
}
