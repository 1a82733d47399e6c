/*
 * Models an X509Extension policy assertion made of a MatchType QName, an OID string, a Critical
 * flag and the element's text value, each optional. The Deserializer reads the three attributes by
 * unqualified name and then reads the text content. serialize writes back only the fields that are
 * non-null, setting the attributes first and then adding the value as one text node.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.db.QName;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspReaderUtil;
import com.ixderio.policy.wsp.WspSerializerUtil;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10X509Extension extends Sp10Base implements IWspSerializable {
    /**
     * Null means no MatchType attribute is written.
     */
    private QName itsMatchTypeAttr;

    public Sp10X509Extension() {
        super("X509Extension");
    }

    public void setMatchTypeAttr(QName matchTypeAttr) {
        itsMatchTypeAttr = matchTypeAttr;
    }

    public QName getMatchTypeAttr() {
        return itsMatchTypeAttr;
    }

    private String itsOIDAttr;

    public void setOIDAttr(String OIDAttr) {
        itsOIDAttr = OIDAttr;
    }

    public String getOIDAttr() {
        return itsOIDAttr;
    }

    /**
     * Boolean rather than boolean gives three states: null leaves the attribute off, while TRUE or
     * FALSE writes it.
     */
    private Boolean itsCriticalAttr;

    public void setCriticalAttr(Boolean criticalAttr) {
        itsCriticalAttr = criticalAttr;
    }

    public Boolean getCriticalAttr() {
        return itsCriticalAttr;
    }

    private String itsValue;

    public void setValue(String value) {
        itsValue = value;
    }

    public String getValue() {
        return itsValue;
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);

        if (itsMatchTypeAttr != null) {
            // format converts the QName to attribute text using elem.
            String matchTypleValue = WspSerializerUtil.format(elem, itsMatchTypeAttr);
            elem.setAttribute("MatchType", matchTypleValue);
        }

        if (itsOIDAttr != null) {
            elem.setAttribute("OID", itsOIDAttr);
        }

        if (itsCriticalAttr != null) {
            // Boolean.toString yields true or false; for example, Boolean.FALSE writes
            // Critical="false".
            elem.setAttribute("Critical", itsCriticalAttr.toString());
        }

        if (itsValue != null) {
            // The text node comes from elem's owner document so that appendChild accepts it.
            Node valueElem = elem.getOwnerDocument().createTextNode(itsValue);
            elem.appendChild(valueElem);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("X509Extension").append(":\n");
        sb.append("  MatchTypeAttr: ").append(itsMatchTypeAttr).append('\n');
        // The fields print in this order, which differs from the order in which serialize writes
        // them.
        sb.append("  CriticalAttr: ").append(itsCriticalAttr).append('\n');
        sb.append("  OIDAttr: ").append(itsOIDAttr).append('\n');
        sb.append("  Value: ").append(itsValue);

        return sb.toString();
    }

    //
    // Class: Sp10X509Extension.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {
            Sp10X509Extension x509Ext = new Sp10X509Extension();

            x509Ext.setMatchTypeAttr(WspReaderUtil.parseQNameAttr(elem, "MatchType"));
            // OID is read as a plain string with no parsing and is written back unchanged.
            x509Ext.setOIDAttr(DomUtilInternal.getAttribute(elem, "OID"));
            // parseBoolAttr supplies the Boolean directly, so its result alone decides whether
            // Critical is written later.
            x509Ext.setCriticalAttr(WspReaderUtil.parseBoolAttr(elem, "Critical"));
            x509Ext.setValue(DomUtilInternal.getContentValue(elem));

            return x509Ext;
        }
    }
}
