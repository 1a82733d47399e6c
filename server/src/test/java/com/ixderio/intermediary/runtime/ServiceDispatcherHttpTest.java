package com.ixderio.intermediary.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.AccessControlState;
import com.ixderio.TypedVector;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.engine.SoapCallEngine;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Processor;
import com.ixderio.soapstation.task.ApplicationTask;
import com.ixderio.soapstation.task.IWsdlTask;
import com.ixderio.soapstation.task.ServiceDescriptionLanguageTask;
import com.ixderio.soapstation.task.ServiceTask;
import com.ixderio.soapstation.task.TransportsTask;
import com.ixderio.util.Shared;
import com.ixderio.ws.db.WsMetadata;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * A service group made from a backend's WSDL, with the backend's endpoint among its hints as
 * SSTClient makes it, sends to that endpoint. A SOAP request to its access point is located by
 * the service dispatcher (as the intermediary's servlet does it) and runs through HttpBusCtx,
 * HttpRequest and HttpReply into the call engine. With no licence the engine refuses the call: the
 * client gets the licence fault and the backend is never called.
 */
public class ServiceDispatcherHttpTest {

    private static final String WSDL =
        "<definitions targetNamespace='urn:echo' xmlns='http://schemas.xmlsoap.org/wsdl/'"
        + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:echo' xmlns:xsd='http://www.w3.org/2001/XMLSchema'>"
        + "<types><xsd:schema targetNamespace='urn:echo' elementFormDefault='qualified'>"
        + "<xsd:element name='echo' type='xsd:string'/><xsd:element name='echoResponse' type='xsd:string'/></xsd:schema></types>"
        + "<message name='in'><part name='p' element='tns:echo'/></message>"
        + "<message name='out'><part name='p' element='tns:echoResponse'/></message>"
        + "<portType name='EchoPT'><operation name='echo'><input message='tns:in'/><output message='tns:out'/></operation></portType>"
        + "<binding name='EchoBinding' type='tns:EchoPT'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
        + "<operation name='echo'><soap:operation soapAction='urn:echo#echo'/><input><soap:body use='literal'/></input>"
        + "<output><soap:body use='literal'/></output></operation></binding>"
        + "<service name='EchoService'><port name='EchoPort' binding='tns:EchoBinding'><soap:address location='ADDRESS'/></port></service>"
        + "</definitions>";

    /** What the intermediary's servlet does with a request to an access point. */
    static class DispatchServlet extends HttpServlet {
        private static final long serialVersionUID = 1L;

        protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
            try {
                ServiceDispatcher.LocateServiceExtraResults extra = new ServiceDispatcher.LocateServiceExtraResults();
                ServiceDispatcher.LocateServiceResult result = ServiceDispatcher.locateService(new ServiceDispatcher.LocateServiceParams(
                    request, ServiceDispatcher.getPathInfo(request.getRequestURI()), null, false, extra));
                if (result.getStatus() != ServiceDispatcher.LocateServiceStatus.SUCCESS) {
                    response.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
                }
                result.getServiceInfo().getHandler().handle(request, response, result.getServiceInfo(), false, extra);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    @Test
    public void requestToAccessPointReachesTheCallEngine() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("sst").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();

        final AtomicInteger backendCalls = new AtomicInteger();
        final HttpServer backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String address = "http://127.0.0.1:" + backend.getAddress().getPort() + "/echo";
        backend.createContext("/echo", ex -> {
            byte[] body = WSDL.replace("ADDRESS", address).getBytes("UTF-8");
            if (!"wsdl".equals(ex.getRequestURI().getQuery()))
                backendCalls.incrementAndGet();
            ex.getResponseHeaders().set("Content-Type", "text/xml");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        backend.start();
        Server jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
        try {
            // the configuration an installation starts from: the transports and the SOAP processor
            Transports transports = new Transports();
            transports.setKeyID(Transports.KEY_ID);
            Shared.designConfigMgr().put(transports);
            XmlProcessorLC soap = new XmlProcessorLC();
            soap.setKeyID(XmlProcessorLC.DEFAULT_XML_PROCESSOR_KEY_ID);
            soap.setKeyName("SOAP");
            soap.setClassName(Soap11Processor.class.getName());
            Shared.designConfigMgr().put(soap);
            HttpTransport http = new HttpTransport();
            http.setKeyName("http");
            http.setUsableForRuntime(Boolean.TRUE);
            http.setListener(new HTTPListener());
            http.setSender(new HttpSender());
            new TransportsTask().createTransport(http);

            // a pass-through service group on the backend's WSDL, as SSTClient makes it
            WsMetadata metadata = new WsMetadata();
            metadata.setLocation(address + "?wsdl");
            IWsdlTask.WsdlContentDef parsed = ServiceDescriptionLanguageTask.parseMetadata(metadata, true, false);
            IWsdlTask.WsdlBindingDef bindingDef = parsed.getBindings().get(0);
            WsdlBinding binding = new WsdlBinding();
            binding.setQName(bindingDef.getQName());
            binding.setMetadata(parsed.getMetadata());
            IWsdlTask.WsdlHttpPortDef port = new IWsdlTask.WsdlHttpPortDef();
            port.setName("EchoPort");
            // the port's own address is not the backend: the endpoint among the hints is
            port.setLocation("http://127.0.0.1:1/echo");
            Application app = new Application();
            app.setKeyName("Default");
            app = (Application) Shared.designConfigMgr().get(new ApplicationTask().createApplication(app));
            SvcGroup group = new SvcGroup();
            group.setKeyName("Echo");
            AccessPointNode ap = new AccessPointNode();
            ap.setTransport(http);
            ap.setUniqueKey("echo");
            TypedVector<Object> hints = new TypedVector<Object>();
            hints.add(group);
            hints.add(ap);
            hints.add(app);
            hints.add(http);
            Endpoint endpoint = new Endpoint();
            endpoint.setAddress(address);
            hints.add(endpoint);
            ServiceTask services = new ServiceTask();
            String key = services.addSimpleServiceGroup(binding, port, hints);
            services.activateServiceGroupRevision(key);
            SvcGroup read = (SvcGroup) Shared.designConfigMgr().get(key);
            assertEquals(address, read._getManagedServices().get(0).getEndpoint().getAddress());

            SoapCallEngine.start(2);
            ServiceDispatcher.start();
            ServletContextHandler sst = new ServletContextHandler();
            sst.setContextPath("/sst");
            sst.addServlet(new ServletHolder(new DispatchServlet()), "/*");
            jetty.setHandler(sst);
            jetty.start();
            String base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/sst/";

            assertEquals(404, post(base + "runtime.asvc/nothing").getResponseCode());
            HttpURLConnection c = post(base + "runtime.asvc/echo");
            assertEquals(500, c.getResponseCode());
            String reply = read(c.getErrorStream());
            assertTrue(reply, reply.contains("Fault") && reply.contains("LICENSE-0005"));
            assertEquals(0, backendCalls.get());
        } finally {
            jetty.stop();
            ServiceDispatcher.stop();
            SoapCallEngine.stop();
            backend.stop(0);
            AccessControlState.endImpersonate();
        }
    }

    private static HttpURLConnection post(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        c.setRequestProperty("SOAPAction", "\"urn:echo#echo\"");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body>"
                + "<e:echo xmlns:e='urn:echo'>ping</e:echo></s:Body></s:Envelope>").getBytes("UTF-8"));
        }
        return c;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            return new String(i.readAllBytes(), "UTF-8");
        }
    }

    /** A reply given a content type of another message class carries that type, not the old one. */
    @Test
    public void newContentTypeOfTheReplyReplacesTheOld() throws Exception {
        HttpBusCtx ctx = new HttpBusCtx() {
            private final Reply itsReply = new HttpReply(this, null);
            public Reply getReply() { return itsReply; }
        };
        ctx.getReply().getMessage().setTransportHeaders(new HashMap<String, Object>(Collections.singletonMap("Content-Type", "application/octet-stream")));
        new CallInfo(ctx, "interceptor").setMessageType("text/xml", false);
        assertEquals("text/xml", ctx.getReply().getMessage().getTransportHeaders().get("Content-Type"));
    }
}
