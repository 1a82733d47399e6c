/*
 * Holds one contact's name, e-mail and phone number plus the ID of the directory user behind it,
 * as a BaseData. Each getter calls get() before reading its field, and each setter surrounds the
 * assignment with preSet() and postSet(), the same protocol Property and ContactSettings follow,
 * so fields should change only through their setters.
 */
package com.ixderio.contact.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.lg.plugin.IContact;

/**
 * The person to contact about a call site (LGCallSite.getContact), taken from a user of a user
 * directory.
 */
public class Contact extends BaseData implements IContact {

    /**
     * Identifies the directory user the contact was taken from.
     */
    protected String itsUserUniqueID;
    protected String itsFirstName;
    protected String itsLastName;
    protected String itsEmail;
    protected String itsPhoneNumber;

    public String getUserUniqueID() throws APIException { get(); return itsUserUniqueID; }
    public void setUserUniqueID(String theValue) throws APIException { preSet(); itsUserUniqueID = theValue; postSet(); }

    public String getFirstName() throws APIException { get(); return itsFirstName; }
    public void setFirstName(String theValue) throws APIException { preSet(); itsFirstName = theValue; postSet(); }

    public String getLastName() throws APIException { get(); return itsLastName; }
    public void setLastName(String theValue) throws APIException { preSet(); itsLastName = theValue; postSet(); }

    public String getEmail() throws APIException { get(); return itsEmail; }
    public void setEmail(String theValue) throws APIException { preSet(); itsEmail = theValue; postSet(); }

    public String getPhoneNumber() throws APIException { get(); return itsPhoneNumber; }
    public void setPhoneNumber(String theValue) throws APIException { preSet(); itsPhoneNumber = theValue; postSet(); }
}
