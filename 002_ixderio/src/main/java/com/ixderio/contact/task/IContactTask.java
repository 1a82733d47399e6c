package com.ixderio.contact.task;

import com.ixderio.APIException;
import com.ixderio.lg.plugin.IContact;

import java.io.Serializable;

/**
 * Finds the contacts of call sites.
 */
public interface IContactTask {

    /**
     * The contact found for a call site.
     */
    class FindContactOutput implements Serializable {
        private IContact itsContact;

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
}
