/*
 * Adds a SOAP Header element as the first child of the envelope held in an XML infoset, lets a
 * subclass fill it through addHeaders, then hands the edited DOM back to the infoset with reset.
 * Subclasses supply only the header contents; run does the fetch, insert, fill and write-back in
 * that order.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlInfoset;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AddSoapHeaderHelper {
    protected IXmlInfoset itsXmlInfoset;

    /**
     * Constructor for AddSoapHeaderHelper.
     */
    public AddSoapHeaderHelper(IXmlInfoset xmlInfoset) {
        super();
        itsXmlInfoset = xmlInfoset;
    }

    public void run() throws APIException {
        Document document;
        
        try {
            document = itsXmlInfoset.getDOM(true);
        } catch (APIException apie1) {
            throw apie1;
        } catch (Exception e) {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
         Element env = DomUtil.getFirstChildElement(document);
        
        // Get the Envelope's prefix, if there is one
        String prefix = env.getPrefix();

        Element header;
        
        // The Header reuses the envelope's namespace and prefix, so an envelope prefixed soapenv
        // gets soapenv:Header and an unprefixed envelope gets a plain Header.
        if (BaseUtil.isBlank(prefix)) {
            header = document.createElementNS(env.getNamespaceURI(), "Header");
        } else {
            header = document.createElementNS(env.getNamespaceURI(), prefix + ":Header");
        }
        
        // Insert the <Header> as the first child of <Envelope>
        env.insertBefore(header, env.getFirstChild());
        
        addHeaders(header);

        // Hands the modified document back to the infoset only after addHeaders has filled the new
        // Header.
        itsXmlInfoset.reset(document);
    }
    
    protected abstract void addHeaders(Element header) throws APIException;

}
