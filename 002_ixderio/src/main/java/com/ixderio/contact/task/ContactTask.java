/*
 * Looks up a call site in the design configuration and hands back its contact, and builds one
 * contact from a directory user and sets it on several call sites, which are stored together with
 * one putMany. The contact's first and last names are the user's own unless the ContactSettings
 * whose directory has the user's directory key ID name attributes to read them from. E-mail and
 * phone number come only from attributes those settings name.
 */
package com.ixderio.contact.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.contact.db.Contact;
import com.ixderio.contact.db.ContactSettings;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.util.Shared;

import java.util.List;

/**
 * Finds and changes the contacts of call sites in the configuration.
 */
public class ContactTask implements IContactTask {

    public FindContactOutput findContact(String theSiteKeyID) throws APIException {
        BaseData aSite = Shared.designConfigMgr().findByKey(theSiteKeyID);
        // A key that finds nothing gives null here too, since instanceof is false for null, as
        // does a key naming an object of another type.
        if (!(aSite instanceof LGCallSite)) {
            return null;
        }
        return new FindContactOutput(((LGCallSite) aSite).getContact());
    }

    public void changeContact(String[] theSiteKeyIDs, LDAPUser theUser) throws APIException {
        IConfigMgr cm = Shared.designConfigMgr();
        // One Contact instance is built once and set on every site of the call.
        Contact contact = newContact(cm, theUser);
        BaseData.VectorOf sites = new BaseData.VectorOf();
        // A null array counts as no sites, so putMany gets an empty vector.
        for (int i = 0; theSiteKeyIDs != null && i < theSiteKeyIDs.length; i++) {
            BaseData site = cm.get(theSiteKeyIDs[i]);
            if (!(site instanceof LGCallSite)) {
                // Throwing here stops the loop before putMany, so none of the sites gathered so
                // far is put.
                throw new APIInvalidParamException("contactKeys", theSiteKeyIDs[i]);
            }
            ((LGCallSite) site).setContact(contact);
            sites.add(site);
        }
        cm.putMany(sites);
    }

    /**
     * The contact of the user: its names as the directory gave them, unless the contact settings of
     * its directory name other attributes, and its e-mail and phone number from the attributes
     * those settings name.
     */
    private static Contact newContact(IConfigMgr theConfigMgr, LDAPUser theUser) throws APIException {
        ContactSettings settings = null;
        if (theUser.getUserDirectory() != null) {
            BaseData.VectorOf all = theConfigMgr.findInstancesOf(ContactSettings.class);
            // The loop stops at the first settings whose directory key ID matches the user's;
            // later matches are ignored.
            for (int i = 0; i < BaseUtil.size(all) && settings == null; i++) {
                ContactSettings s = (ContactSettings) all.typedGet(i);
                if (s.getUserDirectory() != null
                    && BaseUtil.equals(s.getUserDirectory().getKeyID(), theUser.getUserDirectory().getKeyID())) {
                    settings = s;
                    // The user's directory is replaced by the settings' directory object, which
                    // has the same key ID.
                    theUser.setUserDirectory(s.getUserDirectory());
                }
            }
        }
        Contact contact = new Contact();
        contact.setUserUniqueID(theUser.getUserUniqueID());
        // Without settings, or with a blank attribute name, the name the directory gave is kept.
        contact.setFirstName(attribute(theUser, settings == null ? null : settings.getFirstNameAttr(), theUser.getFirstName()));
        contact.setLastName(attribute(theUser, settings == null ? null : settings.getLastNameAttr(), theUser.getLastName()));
        // No default: without a named attribute, or with no value for it, the e-mail stays null.
        contact.setEmail(attribute(theUser, settings == null ? null : settings.getEmailAttr(), null));
        contact.setPhoneNumber(attribute(theUser, settings == null ? null : settings.getPhoneNumberAttr(), null));
        return contact;
    }

    /** The (first) value of the user's attribute, or the default without one. */
    private static String attribute(LDAPUser theUser, String theAttr, String theDefault) throws APIException {
        if (BaseUtil.isBlank(theAttr)) {
            return theDefault;
        }
        Object value = theUser.fetchAttribute(theAttr);
        if (value instanceof List) {
            // A multi-valued attribute gives its first value, so ["a@x", "b@x"] gives "a@x"; an
            // empty list falls back to the default.
            value = ((List<?>) value).isEmpty() ? null : ((List<?>) value).get(0);
        }
        return value == null ? theDefault : value.toString();
    }
}
