/*
 * Models a SubjectName policy assertion holding an optional MatchType QName and the element's text
 * content. The Deserializer fills both fields from a DOM element. serialize writes each non-null
 * field back, with MatchType as an unqualified attribute and the value as a single text node under
 * the element from createElement.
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

public class Sp10SubjectName extends Sp10Base implements IWspSerializable {
    /**
     * Null means no MatchType attribute is written.
     */
    private QName itsMatchTypeAttr;
    private String itsValue;

    public void setMatchTypeAttr(QName matchTypeAttr) {
        itsMatchTypeAttr = matchTypeAttr;
    }

    public QName getMatchTypeAttr() {
        return itsMatchTypeAttr;
    }

    public void setValue(String value) {
        itsValue = value;
    }

    public String getValue() {
        return itsValue;
    }

    public Sp10SubjectName() {
        super("SubjectName");
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);

        if (itsMatchTypeAttr != null) {
            // WspSerializerUtil.format turns the QName into attribute text using elem, so it runs
            // only after the element exists.
            String matchTypeValue = WspSerializerUtil.format(elem, itsMatchTypeAttr);
            elem.setAttribute("MatchType", matchTypeValue);
        }

        if (itsValue != null) {
            // The text node is created from the element's own owner document, because DOM refuses
            // to append a node that belongs to another document.
            Node valueElem = elem.getOwnerDocument().createTextNode(itsValue);
            elem.appendChild(valueElem);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("SubjectName").append(":\n");
        sb.append("  MatchTypeAttr: ").append(itsMatchTypeAttr).append('\n');
        // Unlike the line above, no trailing newline follows the value.
        sb.append("  Value: ").append(itsValue);

        return sb.toString();
    }

    //
    // Class: Sp10SubjectName.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {
            Sp10SubjectName subName = new Sp10SubjectName();
            subName.setMatchTypeAttr(WspReaderUtil.parseQNameAttr(elem, "MatchType"));
            // The value is the element's content as returned by getContentValue, stored unchanged.
            subName.setValue(DomUtilInternal.getContentValue(elem));

            return subName;
        }
    }
}
