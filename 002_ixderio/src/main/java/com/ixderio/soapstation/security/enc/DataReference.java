/*
 * Reads the URI attribute of a DataReference element and splits off a leading '#'. For URI
 * "#body-1" the reference is marked local and getUri returns "body-1"; any other value is kept
 * whole and marked non-local.
 */
package com.ixderio.soapstation.security.enc;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.security.SOAPUtil;

import org.w3c.dom.Element;

/**
 * 
 * Representation of Data Reference for Encrypted Data. 
 *
 */
public class DataReference {
    protected String itsUri;
    protected boolean itRefLocal;

    public String getUri() {
        return itsUri;
    }

    public boolean isReferenceLocal() {
        return itRefLocal;
    }

    public DataReference(Element elem) throws APIException {
        itsUri = elem.getAttribute("URI");
        if (itsUri == null) {
            throw new APIException(SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR, new Object[]{"Missing attribute URI on " + SOAPUtil.computeNodePath(elem, false)});
        }
        // The stripped form is what ReferenceList matches against EncryptedData Id attributes.
        if (itsUri.startsWith("#")) {
            itRefLocal = true;
            itsUri = itsUri.substring(1);
        } else {
            itRefLocal = false;
        }
    }

	public String toString() {
		return "[DataReference: URI=" + itsUri + "]";
	}
}
