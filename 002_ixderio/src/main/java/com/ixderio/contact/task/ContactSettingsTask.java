/*
 * Lists, adds and deletes ContactSettings through BaseTask's config manager, converting between
 * the stored ContactSettings and the ContactSettingsTO the API uses. copy moves the directory and
 * the attribute names between the two, and each caller sets the keys itself.
 */
package com.ixderio.contact.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.contact.db.ContactSettings;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.task.BaseTask;

/**
 * Stores the contact settings of the user directories in the configuration; the settings of a
 * directory are named after it.
 */
public class ContactSettingsTask extends BaseTask implements IContactSettingsTask {

    public ContactSettingsTask() throws APIException {
        super(true);
    }

    public ContactSettingsTO.VectorOf enumContactSettings() throws APIException {
        // Each stored object becomes a new TO whose name repeats its key name, which
        // addContactSettings sets to the directory's key name.
        BaseData.VectorOf found = getConfigMgr().findInstancesOf(ContactSettings.class);
        ContactSettingsTO.VectorOf result = new ContactSettingsTO.VectorOf();
        for (int i = 0; i < BaseUtil.size(found); i++) {
            ContactSettings settings = (ContactSettings) found.typedGet(i);
            ContactSettingsTO to = new ContactSettingsTO();
            to.setKeyID(settings.getKeyID());
            to.setKeyName(settings.getKeyName());
            to.setName(settings.getKeyName());
            copy(settings, to);
            result.add(to);
        }
        return result;
    }

    public String addContactSettings(ContactSettingsTO theSettings) throws APIException {
        validateAddParam(theSettings, "contactSettingsTO");
        validateParam(theSettings.getUserDirectory(), "contactSettingsTO.getUserDirectory()");
        // Only the key ID of the passed directory is used, and the stored directory is fetched by
        // it.
        AuthenticatorLC directory = (AuthenticatorLC) getConfigMgr().get(theSettings.getUserDirectory().getKeyID());
        ContactSettings settings = new ContactSettings();
        copy(theSettings, settings);
        // Set after copy so that the fetched directory, not the caller's object, is the one
        // stored.
        settings.setUserDirectory(directory);
        // The key name comes from the directory, and the name in the TO is not used.
        settings.setKeyName(directory.getKeyName());
        settings.generateKey("ContactSettings.");
        return add(settings, "contactSettingsTO", false);
    }

    public void deleteContactSettings(String theKeyID) throws APIException {
        delete(theKeyID, "id");
    }

    /**
     * Copies the directory and the four attribute names. The key ID, the key name and the TO's
     * name are left to the callers.
     */
    private static void copy(ContactSettings theFrom, ContactSettings theTo) throws APIException {
        theTo.setUserDirectory(theFrom.getUserDirectory());
        theTo.setFirstNameAttr(theFrom.getFirstNameAttr());
        theTo.setLastNameAttr(theFrom.getLastNameAttr());
        theTo.setEmailAttr(theFrom.getEmailAttr());
        theTo.setPhoneNumberAttr(theFrom.getPhoneNumberAttr());
    }

    protected String getAuditType() {
        return "ContactSettings";
    }
}
