/*
 * Holds a single Usage QName as BaseData. setUsage brackets the assignment with preSet and
 * postSet, and getUsage calls get before returning the field.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;

public class Sp10SecurityHeaderPolType extends BaseData {

    public Sp10SecurityHeaderPolType() {
    }

    // Methods ----------------------------------------------------------------

    public void setUsage(QName inUsage) throws APIException {
        preSet();
        itsUsage = inUsage;
        postSet();
    }
    public QName getUsage() throws APIException {
        get();
        return itsUsage;
    }

    private QName itsUsage;
}
