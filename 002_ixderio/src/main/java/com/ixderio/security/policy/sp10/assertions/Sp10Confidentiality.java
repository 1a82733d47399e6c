/*
 * Models an SP 1.0 Confidentiality assertion: an optional Actor URI, a list of Algorithm children,
 * an optional KeyInfo and a list of message-part XPath statements, plus the inherited Usage and
 * Preference. serialize writes the attributes first, then the children in the fixed order
 * Algorithms, KeyInfo, MessageParts, each child writing itself under the new element. The nested
 * Deserializer reads the same attributes and children back. It leaves a list field null when no
 * children of that kind are found, and toString then reports that list as "none".
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspReaderUtil;
import com.ixderio.policy.wsp.WspSerializerUtil;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A Confidentiality assertion describes message confidentiality; it
 * contains the key information that must be used to define and implement
 * message confidentiality (e.g., encryption), and identifies the parts of
 * the message to which to apply confidentiality protection.
 * <Confidentiality Usage Preference Actor>
 * <Algorithm Type? URI Preference?/> *
 * <KeyInfo>..</KeyInfo>?  <MessageParts>.</MessageParts>?
 * </Confidentiality>
 */
public class Sp10Confidentiality extends Sp10Base implements IWspSerializable {
    private String itsActorAttr;
    private List<Sp10Algorithm> itsAlgorithms;
    private Sp10KeyInfo itsKeyInfo;
    private List<Sp10XPathSoap> itsMessageParts;

    public Sp10Confidentiality() {
        super("Confidentiality");
    }

    public void setActorAttr(
            final String actorAttr) {
        itsActorAttr = actorAttr;
    }

    public String getActorAttr() {
        return itsActorAttr;
    }

    public void setAlgorithms(
            final List<Sp10Algorithm> algorithms) {
        itsAlgorithms = algorithms;
    }

    public List<Sp10Algorithm> getAlgorithms() {
        return itsAlgorithms;
    }

    public void setKeyInfo(
            final Sp10KeyInfo keyInfo) {
        itsKeyInfo = keyInfo;
    }

    public Sp10KeyInfo getKeyInfo() {
        return itsKeyInfo;
    }

    public void setMessageParts(
            final List<Sp10XPathSoap> messageParts) {
        itsMessageParts = messageParts;
    }

    public List<Sp10XPathSoap> getMessageParts() {
        return itsMessageParts;
    }

    public void serialize(
            final IWspSerializable.ISerializeContext context,
            final Node parent)
            throws APIException {
        Element me = createElement(context, parent);

        int size;
        final IXmlns wspVersion = context.getPolicyVersion().getXmlns();
        // Usage and Preference are written only for the 2002/12 policy version; under another
        // version both are dropped even when set.
        if (isPolicy200212(wspVersion)) {
            final QName usageAttr = usageAttr();
            if (usageAttr != null) {
                // The attribute's namespace comes from the QName itself and its prefix from the
                // policy version's alias. Its value is the QName formatted against this element.
                me.setAttributeNS(usageAttr.getXmlNs(), wspVersion.getAlias() + ":Usage", WspSerializerUtil.format(me, usageAttr));
            }

            if (preferenceAttr() != null) {
                me.setAttributeNS(wspVersion.getUri(), wspVersion.getAlias() + ":Preference", preferenceAttr().toString());
            }
        }

        // Actor is written unqualified, whatever the policy version.
        if (itsActorAttr != null) {
            me.setAttribute("Actor", itsActorAttr.toString());
        }

        //if algorithm exist, serialize the algorithm
        size = BaseUtil.size(itsAlgorithms);
        // Algorithms are serialized in list order, so the output keeps the order in which they
        // were read or set.
        for (int i = 0; i < size; i++) {
            itsAlgorithms.get(i).serialize(context, me);
        }

        //if keyInfo exist, serialize the keyInfo
        if (itsKeyInfo != null) {
            itsKeyInfo.serialize(context, me);
        }

        //if messageParts exist, serialize the messageParts
        size = BaseUtil.size(itsMessageParts);
        // Message parts come last, after KeyInfo, each entry writing itself in list order.
        for (int i = 0; i < size; i++) {
            itsMessageParts.get(i).serialize(context, me);
        }
    }

    /**
     * Return debugging text for this assertion.
     */
    public String toString() {
        final StringBuilder buf = new StringBuilder(80);

        buf.append("Confidentiality:");
        buf.append("\n  UsageAttr: ").append(usageAttr());
        buf.append("\n  PreferenceAttr: ").append(preferenceAttr());

        buf.append("\n  ActorAttr: ").append(itsActorAttr);

        int size;
        // A blank list prints "none"; otherwise each entry goes on its own line, indented four
        // spaces under the heading.
        if (BaseUtil.isBlank(itsAlgorithms)) {
            buf.append("\n  Algorithms: none");
        } else {
            buf.append("\n  Algorithms:");
            size = BaseUtil.size(itsAlgorithms);
            for (int i = 0; i < size; i++) {
                buf.append('\n');
                buf.append(BaseUtil.indent(itsAlgorithms.get(i).toString(), "    "));
            }
        }

        if (itsKeyInfo == null) {
            buf.append("\n  itsKeyInfo: null");
        } else {
            buf.append('\n').append(BaseUtil.indent(itsKeyInfo.toString(), "  "));
        }

        if (BaseUtil.isBlank(itsMessageParts)) {
            buf.append("\n  MessageParts: none");
        } else {
            buf.append("\n  MessageParts:");
            size = BaseUtil.size(itsMessageParts);
            for (int i = 0; i < size; i++) {
                buf.append('\n');
                buf.append(BaseUtil.indent(itsMessageParts.get(i).toString(), "    "));
            }
        }

        return buf.toString();
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public Deserializer() {
        }

        public IWspExpression deserialize(
                final IWspReader reader,
                final Element element)
                throws APIException {
            final Sp10Confidentiality expr = new Sp10Confidentiality();

            // Preference and Usage are read only from the 2002/12 policy namespace, and Actor is
            // read as an unqualified URI attribute.
            expr.preferenceAttr(WspReaderUtil.parseIntAttr(element, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference"));
            expr.usageAttr(WspReaderUtil.parseQNameAttr(element, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage"));
            expr.setActorAttr(WspReaderUtil.parseURIAttr(element, "Actor"));

            // Algorithm children are looked up in the element's own namespace, and serialize later
            // uses each match as an Sp10Algorithm.
            List expressions = reader.getExpressions(element, element.getNamespaceURI(), "Algorithm");
            if (!BaseUtil.isBlank(expressions)) {
                // Only a non-blank result is stored, by passing the matches through
                // BaseUtil.addAll with a new ArrayList presized to their count. With no matches
                // the field stays null.
                expr.setAlgorithms(BaseUtil.addAll(expressions, new ArrayList(expressions.size())));
            }

            // KeyInfo is a single optional child, cast to Sp10KeyInfo.
            expr.setKeyInfo((Sp10KeyInfo) reader.getExpression(element, element.getNamespaceURI(), "KeyInfo"));

            // The same variable is reused for MessageParts children, which are stored under the
            // same non-blank rule and later used as Sp10XPathSoap entries.
            expressions = reader.getExpressions(element, element.getNamespaceURI(), "MessageParts");
            if (!BaseUtil.isBlank(expressions)) {
                expr.setMessageParts(BaseUtil.addAll(expressions, new ArrayList(expressions.size())));
            }

            return expr;
        }
    }
}
