// Stand-in for Apache WSIF's JMSAddressSerializer (org.apache.wsif.wsdl.extensions.jms), which no
// registry serves: reads and writes <jms:address .../> on a port, with its jms:propertyValue
// children.
package org.apache.wsif.wsdl.extensions.jms;

import java.io.PrintWriter;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.xml.namespace.QName;

import com.ibm.wsdl.util.xml.DOMUtils;

import org.w3c.dom.Element;

public class JMSAddressSerializer extends JMSSerializerSupport {
    private static final long serialVersionUID = 1L;

    public void registerSerializer(ExtensionRegistry registry) {
        register(registry, Port.class, JMSConstants.Q_ELEM_JMS_ADDRESS, JMSAddress.class);
    }

    public void marshall(Class parentType, QName elementType, ExtensibilityElement extension,
                         PrintWriter pw, Definition def, ExtensionRegistry extReg) throws WSDLException {
        JMSAddress address = (JMSAddress) extension;
        pw.print("      <" + prefix(def, elementType));
        DOMUtils.printAttribute("destinationStyle", address.getDestStyle(), pw);
        DOMUtils.printAttribute("jndiDestinationName", address.getJndiDestName(), pw);
        DOMUtils.printAttribute("jndiConnectionFactoryName", address.getJndiConnFactName(), pw);
        DOMUtils.printAttribute("initialContextFactory", address.getInitCxtFact(), pw);
        DOMUtils.printAttribute("jndiProviderURL", address.getJndiProvURL(), pw);
        printRequired(address, pw);
        List values = address.getJMSPropertyValues();
        if (values == null || values.isEmpty()) {
            pw.println("/>");
            return;
        }
        pw.println(">");
        for (Object value : values)
            printPropertyValue((JMSPropertyValue) value, def, pw, "        ");
        pw.println("      </" + prefix(def, elementType) + ">");
    }

    public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el,
                                           Definition def, ExtensionRegistry extReg) throws WSDLException {
        JMSAddress address = (JMSAddress) extReg.createExtension(parentType, elementType);
        address.setDestStyle(DOMUtils.getAttribute(el, "destinationStyle"));
        address.setJndiDestName(DOMUtils.getAttribute(el, "jndiDestinationName"));
        address.setJndiConnFactName(DOMUtils.getAttribute(el, "jndiConnectionFactoryName"));
        address.setInitCxtFact(DOMUtils.getAttribute(el, "initialContextFactory"));
        address.setJndiProvURL(DOMUtils.getAttribute(el, "jndiProviderURL"));
        readRequired(address, el);
        for (Element child : childElements(el)) {
            if (JMSConstants.NS_URI_JMS.equals(child.getNamespaceURI())
                    && JMSConstants.Q_ELEM_JMS_PROPERTY_VALUE.getLocalPart().equals(child.getLocalName()))
                address.addJMSPropertyValue(readPropertyValue(child, def));
        }
        return address;
    }
}
