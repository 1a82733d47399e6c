// Stand-in for Apache WSIF's JMSBindingSerializer (org.apache.wsif.wsdl.extensions.jms), which no
// registry serves: reads and writes <jms:binding type="TextMessage"/> on a binding.
package org.apache.wsif.wsdl.extensions.jms;

import java.io.PrintWriter;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.xml.namespace.QName;

import com.ibm.wsdl.util.xml.DOMUtils;

import org.w3c.dom.Element;

public class JMSBindingSerializer extends JMSSerializerSupport {
    private static final long serialVersionUID = 1L;

    public void registerSerializer(ExtensionRegistry registry) {
        register(registry, Binding.class, JMSConstants.Q_ELEM_JMS_BINDING, JMSBinding.class);
    }

    public void marshall(Class parentType, QName elementType, ExtensibilityElement extension,
                         PrintWriter pw, Definition def, ExtensionRegistry extReg) throws WSDLException {
        JMSBinding binding = (JMSBinding) extension;
        pw.print("    <" + prefix(def, elementType));
        if (binding.getJmsMessageType() != JMSBinding.MESSAGE_TYPE_NOTSET)
            DOMUtils.printAttribute("type", JMSBinding.JmsMessageTypeAsString(binding.getJmsMessageType()), pw);
        printRequired(binding, pw);
        pw.println("/>");
    }

    public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el,
                                           Definition def, ExtensionRegistry extReg) throws WSDLException {
        JMSBinding binding = (JMSBinding) extReg.createExtension(parentType, elementType);
        binding.setJmsMessageType(JMSBinding.JmsMessageTypeFromString(DOMUtils.getAttribute(el, "type")));
        readRequired(binding, el);
        return binding;
    }
}
