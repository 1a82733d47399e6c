/*
 * Models a UsePassword policy assertion with two optional QName attributes, Usage and Type. The
 * Deserializer always looks for Usage in the 2002/12 policy namespace and for Type as a plain
 * attribute. serialize writes Type whenever it is set, but writes Usage only when the context's
 * policy version uses the 2002/12 namespace. A Usage read from input is therefore dropped when the
 * object is written under another version.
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
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10UsePassword extends Sp10Base implements IWspSerializable {
    /**
     * Usage value; null means the attribute is not written.
     */
    private QName itsUsageAttr;
    private QName itsTypeAttr;

    public Sp10UsePassword() {
        super("UsePassword");
    }

    public void setUsageAttr(QName usageAttr) {
        itsUsageAttr = usageAttr;
    }

    public QName getUsageAttr() {
        return itsUsageAttr;
    }

    public void setTypeAttr(QName typeAttr) {
        itsTypeAttr = typeAttr;
    }

    public QName getTypeAttr() {
        return itsTypeAttr;
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);
        // The target namespace comes from the serialize context, so the same object can be written
        // under different policy versions.
        IXmlns targetXmlns = context.getPolicyVersion().getXmlns();

        // usage
        // The Usage attribute is only written for the 200212 policy namespace
        if (isPolicy200212(targetXmlns) && (itsUsageAttr != null)) {
            String attrValue = WspSerializerUtil.format(elem, itsUsageAttr);
            // Usage is qualified with the target namespace's URI and alias; for example, an alias
            // of wsp gives wsp:Usage.
            elem.setAttributeNS(targetXmlns.getUri(), targetXmlns.getAlias() + ":" + "Usage", attrValue);
        }

        // Type
        if (itsTypeAttr != null) {
            String attrValue = WspSerializerUtil.format(elem, itsTypeAttr);
            // Type is written without a namespace, which matches the unqualified read in the
            // Deserializer.
            elem.setAttribute("Type", attrValue);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("UsePassword").append(":\n");
        sb.append("  UsageAttr: ").append(itsUsageAttr).append('\n');
        sb.append("  TypeAttr: ").append(itsTypeAttr);

        return sb.toString();
    }

    //
    // Class: Sp10UsePassword.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {
            Sp10UsePassword usePwd = new Sp10UsePassword();

            String attributeNS = "http://schemas.xmlsoap.org/ws/2002/12/policy";
            // This namespace is fixed here and does not depend on any policy version.
            QName usageAttrValue = WspReaderUtil.parseQNameAttr(elem, attributeNS, "Usage");
            usePwd.setUsageAttr(usageAttrValue);

            QName typeAttrValue = WspReaderUtil.parseQNameAttr(elem, "Type");
            usePwd.setTypeAttr(typeAttrValue);

            return usePwd;
        }
    }
}
