// Stand-in support for Apache WSIF's JMS WSDL extensions (org.apache.wsif.wsdl.extensions.jms),
// which no registry serves: the element type and required flag every JMS extension element has.
package org.apache.wsif.wsdl.extensions.jms;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

public abstract class JMSExtensibilityElement implements ExtensibilityElement, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private QName itsElementType;
    private Boolean itsRequired;

    public void setElementType(QName elementType) { itsElementType = elementType; }
    public QName getElementType() { return itsElementType; }
    public void setRequired(Boolean required) { itsRequired = required; }
    public Boolean getRequired() { return itsRequired; }
}
