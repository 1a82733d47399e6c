package com.ixderio.contact.task;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.contact.db.ContactSettings;

import java.util.Collection;

/**
 * The contact settings of a user directory as the API hands them over, with the name of the
 * directory.
 */
public class ContactSettingsTO extends ContactSettings {

    public static class VectorOf extends TypedVector<ContactSettingsTO> {
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends ContactSettingsTO> c) { super(c); }

        public ContactSettingsTO typedGet(int index) { return get(index); }
    }

    /**
     * Filled from the settings' key name, which is the directory's key name; addContactSettings
     * does not read it.
     */
    protected String itsName;

    public String getName() throws APIException { get(); return itsName; }
    public void setName(String theValue) throws APIException { preSet(); itsName = theValue; postSet(); }
}
