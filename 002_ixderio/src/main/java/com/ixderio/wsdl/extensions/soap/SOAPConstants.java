package com.ixderio.wsdl.extensions.soap;

import javax.xml.namespace.QName;

/**
 * The qualified names of the WSDL SOAP 1.1 and SOAP 1.2 binding extension elements.
 */
public interface SOAPConstants
{
    /**
     * Elements of these two namespaces name the same things, binding and address, for SOAP 1.1 and
     * SOAP 1.2.
     */
    String NS_URI_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
    String NS_URI_SOAP12 = "http://schemas.xmlsoap.org/wsdl/soap12/";

    QName Q_ELEM_SOAP_BINDING = new QName(NS_URI_SOAP, "binding");
    QName Q_ELEM_SOAP_ADDRESS = new QName(NS_URI_SOAP, "address");
    QName Q_ELEM_SOAP12_BINDING = new QName(NS_URI_SOAP12, "binding");
    QName Q_ELEM_SOAP12_ADDRESS = new QName(NS_URI_SOAP12, "address");
}
