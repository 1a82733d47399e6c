// Stand-in for the JMS WSDL extension constants of Apache WSIF (org.apache.wsif.wsdl.extensions.jms),
// which no registry serves: the qualified names of the extension elements.
package org.apache.wsif.wsdl.extensions.jms;

import javax.xml.namespace.QName;

public interface JMSConstants {
    String NS_URI_JMS = "http://schemas.xmlsoap.org/wsdl/jms/";

    QName Q_ELEM_JMS_BINDING = new QName(NS_URI_JMS, "binding");
    QName Q_ELEM_JMS_ADDRESS = new QName(NS_URI_JMS, "address");
    QName Q_ELEM_JMS_OPERATION = new QName(NS_URI_JMS, "operation");
    QName Q_ELEM_JMS_INPUT = new QName(NS_URI_JMS, "input");
    QName Q_ELEM_JMS_OUTPUT = new QName(NS_URI_JMS, "output");
    QName Q_ELEM_JMS_PROPERTY = new QName(NS_URI_JMS, "property");
    QName Q_ELEM_JMS_PROPERTY_VALUE = new QName(NS_URI_JMS, "propertyValue");
}
