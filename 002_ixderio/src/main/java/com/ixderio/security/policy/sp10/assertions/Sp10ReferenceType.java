/*
 * Holds a reference URI string and a QName reference type as BaseData. Each setter wraps its
 * assignment in preSet and postSet, and each getter calls get before returning the field.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;

public class Sp10ReferenceType extends BaseData  {
    public void setUri(String inUri) throws APIException {
        preSet();
        itsUri = inUri;
        postSet();
    }
    public String getUri() throws APIException {
        get();
        return itsUri;
    }

    public void setRefType(QName inRefType) throws APIException {
        preSet();
        itsRefType = inRefType;
        postSet();
    }
    public QName getRefType() throws APIException {
        get();
        return itsRefType;
    }
    
    private String itsUri;
    private QName itsRefType;
}
