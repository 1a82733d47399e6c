/*
 * Makes one Axis SOAP call per plugin invocation and keeps no state between calls. call creates a
 * fresh Call and points it at the address. It then maps the five bean classes, the two enum
 * classes and the header array to types in NAMESPACE, declares one IN parameter "context" and the
 * return type, and invokes it with the InputContext. The locator subclasses' anonymous ports call
 * it and cast the result.
 */
package com.ixderio.soapstation.plugin.soap;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;

/**
 * The Axis service behind the SOAP plugin locators: it maps the call context types of this
 * package to their XML types and makes one call of an operation with one "context" argument.
 */
class PluginServiceLocator extends Service
{
    private static final long serialVersionUID = 1L;

    /** The namespace of the plugin services and of their types. */
    static final String NAMESPACE = "http://soap.plugin.soapstation.ixderio.com";

    /**
     * Each class maps to a QName in NAMESPACE named by its simple class name, for example
     * InputContext.class to {NAMESPACE}InputContext.
     */
    private static final Class<?>[] BEANS = {
        InputContext.class, OutputContext.class, SoapDocument.class, TransportHeader.class, TransportHeaderArray.class
    };
    /**
     * The unqualified ReturnStatusType resolves to this package's class, not to the inproc enum of
     * the same name.
     */
    private static final Class<?>[] ENUMS = { MessageType.class, ReturnStatusType.class };

    protected Object call(URL address, String operation, InputContext context, Class<?> returnClass) throws RemoteException
    {
        try {
            // A new Call for every invocation, so the mappings below are registered again each
            // time.
            Call call = (Call) createCall();
            call.setTargetEndpointAddress(address);
            call.setOperationName(new QName(NAMESPACE, operation));
            for (Class<?> c : BEANS) {
                QName q = new QName(NAMESPACE, shortName(c));
                call.registerTypeMapping(c, q, new BeanSerializerFactory(c, q), new BeanDeserializerFactory(c, q));
            }
            for (Class<?> c : ENUMS) {
                QName q = new QName(NAMESPACE, shortName(c));
                call.registerTypeMapping(c, q, new EnumSerializerFactory(c, q), new EnumDeserializerFactory(c, q));
            }
            // TransportHeader[] is written as ArrayOfTransportHeader with items of type
            // TransportHeader. This is how the array field of TransportHeaderArray travels.
            QName headers = new QName(NAMESPACE, "ArrayOfTransportHeader");
            call.registerTypeMapping(TransportHeader[].class, headers,
                    new ArraySerializerFactory(TransportHeader.class, new QName(NAMESPACE, "TransportHeader")),
                    new ArrayDeserializerFactory());
            QName contextType = new QName(NAMESPACE, shortName(InputContext.class));
            call.addParameter("context", contextType, InputContext.class, ParameterMode.IN);
            // Boolean, asked for by the condition locator, maps to xsd:boolean. Any other class,
            // for example OutputContext, maps to {NAMESPACE}OutputContext.
            QName returnType = returnClass == Boolean.class
                ? org.apache.axis.Constants.XSD_BOOLEAN
                : new QName(NAMESPACE, shortName(returnClass));
            call.setReturnType(returnType, returnClass);
            return call.invoke(new Object[] { context });
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * "com.ixderio.soapstation.plugin.soap.InputContext" gives "InputContext". A name with no dot
     * gives lastIndexOf -1, so the substring starts at 0 and returns the whole name.
     */
    private static String shortName(Class<?> c)
    {
        String n = c.getName();
        return n.substring(n.lastIndexOf('.') + 1);
    }
}
