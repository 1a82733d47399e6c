// Stand-in for Apache WSIF's JMSPropertyValue (org.apache.wsif.wsdl.extensions.jms), which no
// registry serves: a jms:propertyValue element, a JMS property with a fixed value.
package org.apache.wsif.wsdl.extensions.jms;

import javax.xml.namespace.QName;

public class JMSPropertyValue extends JMSExtensibilityElement {
    private static final long serialVersionUID = 1L;

    private String itsName;
    private QName itsType;
    private String itsValue;

    public JMSPropertyValue() {
        setElementType(JMSConstants.Q_ELEM_JMS_PROPERTY_VALUE);
    }

    public String getName() { return itsName; }
    public void setName(String name) { itsName = name; }
    public QName getType() { return itsType; }
    public void setType(QName type) { itsType = type; }
    public String getValue() { return itsValue; }
    public void setValue(String value) { itsValue = value; }
}
