// Stand-in support for the serializers of Apache WSIF's JMS WSDL extensions
// (org.apache.wsif.wsdl.extensions.jms), which no registry serves: reading and writing the
// attributes and property values the elements share.
package org.apache.wsif.wsdl.extensions.jms;

import java.io.PrintWriter;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.xml.namespace.QName;

import com.ibm.wsdl.util.xml.DOMUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

abstract class JMSSerializerSupport implements ExtensionSerializer, ExtensionDeserializer, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    static final String WSDL_REQUIRED = "required";
    static final QName WSDL_REQUIRED_Q = new QName("http://schemas.xmlsoap.org/wsdl/", WSDL_REQUIRED);

    /** Registers this serializer for an element of a parent type. */
    void register(ExtensionRegistry registry, Class parentType, QName elementType, Class extensionType) {
        registry.registerSerializer(parentType, elementType, this);
        registry.registerDeserializer(parentType, elementType, this);
        registry.mapExtensionTypes(parentType, elementType, extensionType);
    }

    static String prefix(Definition def, QName elementType) throws WSDLException {
        return DOMUtils.getQualifiedValue(elementType.getNamespaceURI(), elementType.getLocalPart(), def);
    }

    static void printRequired(JMSExtensibilityElement el, PrintWriter pw) {
        if (el.getRequired() != null)
            pw.print(" wsdl:required=\"" + el.getRequired() + "\"");
    }

    static void readRequired(JMSExtensibilityElement el, Element e) {
        String required = DOMUtils.getAttributeNS(e, WSDL_REQUIRED_Q.getNamespaceURI(), WSDL_REQUIRED);
        if (required != null)
            el.setRequired(Boolean.valueOf(required));
    }

    static JMSPropertyValue readPropertyValue(Element e, Definition def) throws WSDLException {
        JMSPropertyValue value = new JMSPropertyValue();
        value.setName(DOMUtils.getAttribute(e, "name"));
        value.setValue(DOMUtils.getAttribute(e, "value"));
        String type = DOMUtils.getAttribute(e, "type");
        if (type != null)
            value.setType(DOMUtils.getQName(type, e, def));
        return value;
    }

    static void printPropertyValue(JMSPropertyValue value, Definition def, PrintWriter pw, String indent) throws WSDLException {
        pw.print(indent + "<" + prefix(def, JMSConstants.Q_ELEM_JMS_PROPERTY_VALUE));
        DOMUtils.printAttribute("name", value.getName(), pw);
        if (value.getType() != null)
            DOMUtils.printQualifiedAttribute("type", value.getType(), def, pw);
        DOMUtils.printAttribute("value", value.getValue(), pw);
        pw.println("/>");
    }

    /** Reads an element this stand-in keeps as it is. */
    static ExtensibilityElement readUnknown(QName elementType, Element e) {
        UnknownExtensibilityElement unknown = new UnknownExtensibilityElement();
        unknown.setElementType(elementType);
        unknown.setElement(e);
        String required = DOMUtils.getAttributeNS(e, WSDL_REQUIRED_Q.getNamespaceURI(), WSDL_REQUIRED);
        if (required != null)
            unknown.setRequired(Boolean.valueOf(required));
        return unknown;
    }

    /** Writes an element read by readUnknown, or an empty one of its type. */
    static void printUnknown(ExtensibilityElement ext, Definition def, PrintWriter pw) throws WSDLException {
        if (ext instanceof UnknownExtensibilityElement && ((UnknownExtensibilityElement) ext).getElement() != null) {
            pw.println("      " + com.ibm.wsdl.util.xml.DOM2Writer.nodeToString(((UnknownExtensibilityElement) ext).getElement()));
            return;
        }
        pw.println("      <" + prefix(def, ext.getElementType()) + "/>");
    }

    static List<Element> childElements(Element e) {
        List<Element> result = new java.util.ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE)
                result.add((Element) n);
        }
        return result;
    }
}
