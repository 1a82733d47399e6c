/*
 * Sends WSDL to the remote wsdlTask for parsing and turns parsed bindings and ports into pairs and
 * endpoint records. Both parseWsdl overloads ask for metadata but not XML types, one passing a
 * location and the other raw bytes. expandPortsFromBindings flattens bindings into binding and
 * port pairs, and buildEndpoint converts a single port into an Endpoint or JmsEndpoint. SdlTask
 * extends this class.
 */
package com.ixderio.soapapi.soapstation;

import com.ixderio.config.Blob;
import com.ixderio.soapapi.Util;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.task.ParseOptions;
import com.ixderio.soapstation.task.WsdlBindingDef;
import com.ixderio.soapstation.task.WsdlContentDef;
import com.ixderio.soapstation.task.WsdlHttpPortDef;
import com.ixderio.soapstation.task.WsdlJmsPortDef;
import com.ixderio.soapstation.task.WsdlPortDef;
import com.ixderio.soapstation.task.WsifJmsAddress;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import java.util.ArrayList;
import java.util.List;

public class WsdlTask extends SSTTask {
    /**
     * Parses the WSDL pointed to by the passed URL and returns the metada and parsed wsdl.
     */
    public WsdlContentDef parseWsdl(String url) throws Exception {
        // The URL is carried as the metadata location, and the server is asked for metadata but
        // not XML types.
        ParseOptions parseWsdlInput = new ParseOptions();
        parseWsdlInput.setMetadata(new WsMetadata());
        parseWsdlInput.getMetadata().setLocation(url);
        parseWsdlInput.setReturnMetadata(true);
        parseWsdlInput.setReturnXmlTypes(false);
        return config().wsdlTask.parse(parseWsdlInput);
    }

    /**
     * Parses the WSDL contained in the byte array <code>content</code> and returns the metadata and
     * parsed wsdl.
     *
     */
    public WsdlContentDef parseWsdl(byte[] content) throws Exception {
        // The bytes are wrapped in a Blob inside a single WsResource, so the metadata carries
        // content instead of a location.
        Blob blob = new Blob();
        blob.setBytes(content);
        WsResource resource = new WsResource();
        resource.setContent(blob);
        WsMetadata md = new WsMetadata();
        md.setResources(new WsResource[1]);
        md.getResources()[0] = resource;
        ParseOptions parseWsdlInput = new ParseOptions();
        parseWsdlInput.setMetadata(md);
        parseWsdlInput.setReturnMetadata(true);
        parseWsdlInput.setReturnXmlTypes(false);
        return config().wsdlTask.parse(parseWsdlInput);
    }

    /**
     * Keeps each port together with the binding it came from, so the flattened list still shows
     * which binding owns each port.
     */
    public static class WsdlBindingPortDef {
        public WsdlBindingPortDef(WsdlBindingDef newBinding, WsdlPortDef newPort) {
            binding = newBinding;
            port = newPort;
        }

        public WsdlBindingDef binding;
        public WsdlPortDef port;
    }

    /**
     * Returns null, not an empty list, when there are no bindings; a binding without ports adds
     * nothing. Bindings A with ports p1 and p2 and B with port p3 give (A,p1), (A,p2), (B,p3), in
     * array order.
     */
    public List expandPortsFromBindings(WsdlBindingDef[] bindings) throws Exception {
        int bindingCount = Util.length(bindings);
        if (bindingCount == 0) return null;
        List ports = new ArrayList();
        for (int n = 0; n < bindingCount; n++) {
            WsdlBindingDef wsdlBinding = bindings[n];
            WsdlPortDef[] wsdlPorts = wsdlBinding.getPorts();
            int portCount = Util.length(wsdlPorts);
            for (int i = 0; i < portCount; i++) {
                WsdlPortDef wsdlPort = wsdlPorts[i];
                ports.add(new WsdlBindingPortDef(wsdlBinding, wsdlPort));
            }
        }
        return ports;
    }

    public Endpoint buildEndpoint(WsdlPortDef port) throws Exception {
        // An HTTP port becomes a plain Endpoint whose address is the port's location.
        if (port instanceof WsdlHttpPortDef) {
            Endpoint endPoint = new com.ixderio.soapstation.db.Endpoint();
            endPoint.setAddress(((WsdlHttpPortDef) port).getLocation());
            return endPoint;
        }

        // A JMS port produces an endpoint only when it carries a WSIF address, whose connection
        // settings and properties are copied field by field into a JmsEndpoint.
        if (port instanceof WsdlJmsPortDef) {
            WsdlJmsPortDef jmsPort = (WsdlJmsPortDef) port;
            com.ixderio.soapstation.db.JmsEndpoint jmsEndPoint;
            if (jmsPort.getWsifAddress() != null) {
                WsifJmsAddress address = jmsPort.getWsifAddress();
                jmsEndPoint = new com.ixderio.soapstation.db.JmsEndpoint();
                jmsEndPoint.setInitCxtFact(address.getInitCxtFact());
                jmsEndPoint.setJndiProvURL(address.getJndiProvURL());
                jmsEndPoint.setDestStyle(address.getDestStyle());
                jmsEndPoint.setJndiConnFactName(address.getJndiConnFactName());
                jmsEndPoint.setJndiDestName(address.getJndiDestName());
                jmsEndPoint.setProperties(address.getProperties());
                return jmsEndPoint;
            }
        }
        // Reached by any other port type, by a JMS port without a WSIF address, and by a null
        // port, since instanceof is false for null; the message includes the port.
        throw new Exception("Failed to build endpoint: " + port);
    }
}
