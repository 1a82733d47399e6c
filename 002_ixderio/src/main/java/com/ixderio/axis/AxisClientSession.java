/*
 * Sends each method call on a proxied task interface to a remote server as one SOAP call through
 * Apache Axis. All sessions share one lazily built client configuration with the HTTP and JMS
 * senders and the API's type mappings, while every call gets its own Service and Call. The
 * constructor fixes the target form once: a JMS transport, or an HTTP endpoint built from the base
 * URL and the interface name. Results are converted to the method's return type, and failures come
 * back as APIException.
 */
package com.ixderio.axis;

import com.ixderio.APICredential;
import com.ixderio.APIException;
import com.ixderio.APISession;
import com.ixderio.APISessionHandler;
import com.ixderio.APISessionHandlerFactory;
import com.ixderio.jms.JmsAxisSender;

import java.lang.reflect.Method;
import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.SimpleTargetedChain;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Transport;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.TypeMappingRegistryImpl;
import org.apache.axis.transport.http.HTTPSender;
import org.apache.axis.utils.JavaUtils;

/**
 * A session with the SOAP API of another server: each call of a task's interface is sent as an
 * RPC/encoded SOAP call to <code>&lt;url&gt;/&lt;Interface&gt;.aapi</code>, with the session's
 * user name and password. A URL that ends in <code>@@@</code> is a JMS session's: its calls go
 * through {@link JmsAxisSender}.
 */
public class AxisClientSession implements APISessionHandlerFactory
{
    private static final String kJmsMark = "@@@";
    private static final String kJmsTransport = "jms";

    private static SimpleProvider itsConfig;

    private final String itsUrl;
    private final APICredential itsCredential;
    private final boolean itIsJms;

    public AxisClientSession(String aURL, APICredential aCredential)
    {
        itIsJms = aURL.endsWith(kJmsMark);
        String url = itIsJms ? aURL.substring(0, aURL.length() - kJmsMark.length()) : aURL;
        // Every trailing slash goes, so the join with "/" below yields exactly one separator.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        itsUrl = url;
        itsCredential = aCredential;
    }

    /** The client engine's deployment: HTTP and JMS senders, and the API's types. */
    private static synchronized SimpleProvider getConfig()
    {
        // Built once under the class lock and shared by every session; the SOAP 1.1 encoding types
        // are registered only here.
        if (itsConfig == null) {
            TypeMappingRegistryImpl registry = new TypeMappingRegistryImpl();
            SimpleProvider config = new SimpleProvider(registry);
            config.deployTransport("http", new SimpleTargetedChain(new HTTPSender()));
            config.deployTransport(kJmsTransport, new SimpleTargetedChain(new JmsAxisSender()));
            TypeMappings.registerAll(registry.getOrMakeTypeMapping(Constants.URI_SOAP11_ENC));
            itsConfig = config;
        }
        return itsConfig;
    }

    /** The handler of the calls made on the interface. */
    public Object create(APISession aSession, final Class<?> aClass)
        throws APIException
    {
        return new APISessionHandler() {
            public Object invoke(Context aContext) throws Throwable
            {
                return call(aClass, aContext);
            }
        };
    }

    /**
     * Nothing to free, since each call makes and drops its own Call.
     */
    public void close()
    {
    }

    private Object call(Class<?> aClass, APISessionHandler.Context aContext) throws APIException
    {
        Method method = aContext.getMethod();
        try {
            // A fresh Call per invocation keeps options such as the credentials from leaking
            // between calls.
            Call call = (Call) new Service(getConfig()).createCall();
            if (itIsJms) {
                // No endpoint address is set; the transport name "jms" picks the JmsAxisSender
                // deployed in getConfig.
                Transport transport = new Transport();
                transport.setTransportName(kJmsTransport);
                call.setTransport(transport);
            }
            else {
                call.setTargetEndpointAddress(new URL(itsUrl + "/" + aClass.getSimpleName() + AxisServlet.kServiceSuffix));
            }
            if (itsCredential != null) {
                call.setUsername(itsCredential.getUser());
                call.setPassword(itsCredential.getPassword());
            }
            call.setOperationStyle(Style.RPC);
            call.setOperationUse(Use.ENCODED);
            call.setEncodingStyle(Constants.URI_SOAP11_ENC);
            // The namespace must match the default namespace AxisServlet.deploy gives the service,
            // both taken from TypeMappings.operationNamespace of the same interface.
            call.setOperationName(new QName(TypeMappings.operationNamespace(aClass), method.getName()));
            Object result = call.invoke(aContext.getArgs());
            Class<?> type = method.getReturnType();
            if (type == Void.TYPE || result == null) {
                return null;
            }
            // Adapts the deserialized value, such as an array, to the declared return type.
            return JavaUtils.convert(result, type);
        }
        catch (AxisFault e) {
            // A SOAP fault keeps only its fault string; any other failure is prefixed with
            // method@class.
            throw new APIException(e.getFaultString(), e);
        }
        catch (Exception e) {
            throw new APIException(method.getName() + "@" + aClass.getName() + ": " + e, e);
        }
    }
}
