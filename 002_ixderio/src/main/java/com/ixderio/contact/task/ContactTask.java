package com.ixderio.contact.task;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.util.Shared;

/**
 * Finds the contact of a call site in the configuration.
 */
public class ContactTask implements IContactTask {

    public FindContactOutput findContact(String theSiteKeyID) throws APIException {
        BaseData aSite = Shared.designConfigMgr().findByKey(theSiteKeyID);
        if (!(aSite instanceof LGCallSite)) {
            return null;
        }
        return new FindContactOutput(((LGCallSite) aSite).getContact());
    }
}
