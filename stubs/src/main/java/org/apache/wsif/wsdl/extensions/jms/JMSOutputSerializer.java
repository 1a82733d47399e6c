// Stand-in for Apache WSIF's JMSOutputSerializer (org.apache.wsif.wsdl.extensions.jms), which no
// registry serves: reads jms:output in a binding's output, keeping the element as it is, and writes it back.
package org.apache.wsif.wsdl.extensions.jms;

import java.io.PrintWriter;

import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class JMSOutputSerializer extends JMSSerializerSupport {
    private static final long serialVersionUID = 1L;

    public void registerSerializer(ExtensionRegistry registry) {
        register(registry, BindingOutput.class, JMSConstants.Q_ELEM_JMS_OUTPUT, UnknownExtensibilityElement.class);
    }

    public void marshall(Class parentType, QName elementType, ExtensibilityElement extension,
                         PrintWriter pw, Definition def, ExtensionRegistry extReg) throws WSDLException {
        printUnknown(extension, def, pw);
    }

    public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el,
                                           Definition def, ExtensionRegistry extReg) throws WSDLException {
        return readUnknown(elementType, el);
    }
}
