/*
 * Models a SecurityHeader assertion with a Usage QName and two optional Boolean flags, MustPrepend
 * and MustManifestEncryption. It keeps its own Usage field, set through setUsageAttr rather than
 * the inherited usageAttr, and has no Preference handling. serialize writes Usage in the policy
 * namespace only for the 2002/12 policy, and writes the two flags as unqualified attributes. The
 * nested Deserializer reads Usage from the fixed 2002/12 namespace URI and the flags by local
 * name.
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

public class Sp10SecurityHeader extends Sp10Base
    implements
        IWspSerializable {
    
    public Sp10SecurityHeader() {
        super("SecurityHeader");
    }

    // Methods ---------------------------------------------------------

    public void setUsageAttr(QName inUsage) {
        itsUsageAttr = inUsage;
    }

    public QName getUsageAttr() {
        return itsUsageAttr;
    }

    public void setMustPrependAttr(Boolean inMustPrepend) {
        itsMustPrependAttr = inMustPrepend;
    }

    public Boolean getMustPrependAttr() {
        return itsMustPrependAttr;
    }

    public void setMustManifestEncryptionAttr(Boolean inMustManifestEncryption) {
        itsMustManifestEncryptionAttr = inMustManifestEncryption;
    }

    public Boolean getMustManifestEncryptionAttr() {
        return itsMustManifestEncryptionAttr;
    }

    // Custom XML serialization ----------------------------------------

    public void serialize(ISerializeContext inContext
            , Node inParentNode
            ) throws APIException {
        Element anElem = createElement(inContext, inParentNode);
        
        IXmlns anXmlns = inContext.getPolicyVersion().getXmlns();

        // Both conditions must hold, so a set Usage is dropped when the context's policy is not
        // 2002/12.
        if (itsUsageAttr != null && isPolicy200212(anXmlns)) {
            anElem.setAttributeNS(anXmlns.getUri(), anXmlns.getAlias() + ":Usage"
                    , WspSerializerUtil.format(anElem, itsUsageAttr));
        }
        if (itsMustPrependAttr != null) {
            // Flags are written with Boolean.toString, giving the strings true or false. A null
            // flag means the attribute is omitted.
            anElem.setAttribute("MustPrepend", itsMustPrependAttr.toString());
        }
        if (itsMustManifestEncryptionAttr != null) {
            anElem.setAttribute("MustManifestEncryption", itsMustManifestEncryptionAttr.toString());
        }
    }

    public String toString() {
        StringBuffer aBuf = new StringBuffer(80);
        aBuf.append("SecurityHeader:\n");
        // Unset values print as null.
        aBuf.append("  UsageAttr: ").append(itsUsageAttr).append("\n");
        aBuf.append("  MustPrependAttr: ").append(itsMustPrependAttr).append("\n");
        aBuf.append("  MustManifestEncryptionAttr: ").append(itsMustManifestEncryptionAttr);
        return aBuf.toString();
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader inReader
                , Element inElement
                ) throws APIException {
            Sp10SecurityHeader aThis = new Sp10SecurityHeader();
            // Usage is stored through this class's own setter, not the inherited usageAttr, so it
            // is read back through getUsageAttr.
            aThis.setUsageAttr(
                    WspReaderUtil.parseQNameAttr(inElement
                            , "http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage"));
            aThis.setMustPrependAttr(
                    WspReaderUtil.parseBoolAttr(inElement, "MustPrepend"));
            aThis.setMustManifestEncryptionAttr(
                    WspReaderUtil.parseBoolAttr(inElement, "MustManifestEncryption"));
            return aThis;
        }
    }
    
    private QName itsUsageAttr;
    /**
     * Both flags are boxed Booleans so that null can stand for an absent attribute.
     */
    private Boolean itsMustPrependAttr;
    private Boolean itsMustManifestEncryptionAttr;
}
