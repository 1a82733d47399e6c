package com.ixderio.contact.task;

import com.ixderio.APIException;
import com.ixderio.ITask;

/**
 * The contact settings of the user directories.
 */
public interface IContactSettingsTask extends ITask {

    /** Every contact settings, with the name of its directory. */
    ContactSettingsTO.VectorOf enumContactSettings() throws APIException;

    /** Stores new settings (without a key) and returns the key they get. */
    String addContactSettings(ContactSettingsTO theSettings) throws APIException;

    /**
     * theKeyID is a key that addContactSettings returned or enumContactSettings lists.
     */
    void deleteContactSettings(String theKeyID) throws APIException;
}
