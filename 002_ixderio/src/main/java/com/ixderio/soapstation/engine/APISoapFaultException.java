package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Document;

/**
 * An exception that carries a SOAP fault document.
 */
public class APISoapFaultException extends APIException {
    
    private int itsFaultKind;
    private Document itsDocument;
    
    /** Returns the kind of fault code in this fault document.
     * @return int */
    public int getFaultKind() {return itsFaultKind;}
    
    /** Returns the fault document
     */
    public org.w3c.dom.Document  getDocument() {return itsDocument;}
    
    /**
     * When withMessage is set, the serialized document is placed into the message text; a
     * serialization failure leaves it as the empty string instead of failing construction.
     */
    public APISoapFaultException(org.w3c.dom.Document  document, int faultKind, boolean withMessage) {
        String l_contents = "";
        if (withMessage) {
            try {
                l_contents = com.ixderio.util.DomUtilInternal.toStringAPIEx(document,false);                
            } catch(APIException e) {
                // ignore
            }
            // Init is called with a null cause, so this exception never wraps another one.
            init(null,RuntimeMessages.SOAP_FAULT_WITH_MESSAGE,new Object[] {l_contents}); 
        } else {
            init(null,RuntimeMessages.SOAP_FAULT,new Object[0]);
        }
        itsFaultKind = faultKind;
        itsDocument = document;
    }

}
