/*
 * Wraps the CipherData element of an encrypted item. The constructor accepts it only when its
 * first child element is CipherValue. getCipherDataValue then reads that element's content, first
 * passing it through the context's out-of-band resolver when one is set, and keeps the text for
 * later calls.
 */
package com.ixderio.soapstation.security.enc;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.util.DomUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Representation of the CipherData of an encrypted item. Caches the cipher value.
 */
public class CipherData {
    
    private final WSSecurityProcessingContext itsContext;
    private String itsCipherValue;
    private Element itsCipherElement;
    
    public String getCipherDataValue() throws APIException { 
        if (itsCipherValue == null) {
            if (itsContext.getOutOfBandElementsResolver() != null) {
                itsCipherElement = itsContext.getOutOfBandElementsResolver().resolve(itsCipherElement); 
            }
            // Later calls return this cached text without resolving again, as long as it is not
            // null.
            itsCipherValue = DomUtil.getContentValue(itsCipherElement); 
        }
        return itsCipherValue; 
    }
    
    public CipherData(WSSecurityProcessingContext context, Node cipherData) throws APIException {
        itsContext = context; 
        itsCipherElement = DomUtil.getFirstChildElement(cipherData);
        if (!itsCipherElement.getLocalName().equals("CipherValue" )) {
            throw new APIException(SecurityMessages.ENC_UNKNOWN_ELEMENT, new Object[]{itsCipherElement.getLocalName()}); 
        }
    }

}
