package com.ixderio.message;

import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.XmlInfosetEncoding;

/**
 * This interface is to be implemented if a message implementation can offer access
 * to the XML representation of the message. A reference to the IMessageXmlExt needs to be added as
 * interface implementation on the message implementation.
 */
public interface IMessageXmlExt {

    /**
     * The unshared variant lets a caller modify the infoset without affecting other holders.
     */
    public IXmlInfoset getXmlInfoset();
    public IXmlInfoset getUnsharedXmlInfoset();
    public void setXmlInfoset(IXmlInfoset xmlInfoset);
    public void setOutputXmlInfosetEncoding(XmlInfosetEncoding encoding);
    public XmlInfosetEncoding getOutputXmlInfosetEncoding();

}
