// Stand-in for the class com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyName of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.keyinfo;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** ds:KeyName. */
public class XMLDSIGKeyName extends XMLDSIGKeyInfo.Impl
{
    private final String itsName;

    public XMLDSIGKeyName(String name)
    {
        super(KEY_NAME);
        itsName = name;
    }

    public String getName()
    {
        return itsName;
    }

    public void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
    {
        Element element = context.createElement(XMLContext.DSIG_NS, "KeyName", "ds");
        element.appendChild(context.getDocument().createTextNode(itsName));
        outerparent.insertBefore(element, insertbefore);
    }
}
