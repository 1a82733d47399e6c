// Stand-in for Apache WSIF's JMSPropertyValueSerializer (org.apache.wsif.wsdl.extensions.jms),
// which no registry serves: reads and writes <jms:propertyValue name type value/> in a binding's
// input.
package org.apache.wsif.wsdl.extensions.jms;

import java.io.PrintWriter;

import javax.wsdl.BindingInput;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class JMSPropertyValueSerializer extends JMSSerializerSupport {
    private static final long serialVersionUID = 1L;

    public void registerSerializer(ExtensionRegistry registry) {
        register(registry, BindingInput.class, JMSConstants.Q_ELEM_JMS_PROPERTY_VALUE, JMSPropertyValue.class);
    }

    public void marshall(Class parentType, QName elementType, ExtensibilityElement extension,
                         PrintWriter pw, Definition def, ExtensionRegistry extReg) throws WSDLException {
        printPropertyValue((JMSPropertyValue) extension, def, pw, "        ");
    }

    public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el,
                                           Definition def, ExtensionRegistry extReg) throws WSDLException {
        JMSPropertyValue value = readPropertyValue(el, def);
        readRequired(value, el);
        return value;
    }
}
