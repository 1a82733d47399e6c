package com.ixderio.contact.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.plugin.IContact;
import com.ixderio.soapstation.db.LDAPUser;

import java.io.Serializable;

/**
 * The contacts of call sites: the users of a user directory to contact about them.
 */
public interface IContactTask extends ITask {

    /**
     * The contact found for a call site.
     */
    class FindContactOutput implements Serializable {
        /**
         * Serializing this works only if the contact object it holds is Serializable.
         */
        private IContact itsContact;

        /**
         * Leaves the contact null until setContact.
         */
        public FindContactOutput() {
        }

        public FindContactOutput(IContact theContact) {
            itsContact = theContact;
        }

        public IContact getContact() {
            return itsContact;
        }

        public void setContact(IContact theContact) {
            itsContact = theContact;
        }
    }

    /**
     * Returns the contact of the call site with that key ID; null when the site is not found.
     */
    FindContactOutput findContact(String theSiteKeyID) throws APIException;

    /**
     * Makes the user the contact of each call site of these key IDs; the contact settings of the
     * user's directory name the attributes its details are read from.
     */
    void changeContact(String[] theSiteKeyIDs, LDAPUser theUser) throws APIException;
}
