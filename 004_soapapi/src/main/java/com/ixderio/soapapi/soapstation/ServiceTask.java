/*
 * Builds and activates a pass-through service group from a WSDL URL. createPassThroughGroup parses
 * the WSDL through SdlTask and keeps its first binding and port, then settles the application,
 * listener and sender from the arguments or from defaults held by ApplicationTask and
 * TransportsTask, creating an application if none is found. The group, access point, managed
 * service node and endpoint built from these are sent in one addSimpleServiceGroup call, and the
 * returned group ID is activated before it is returned.
 */
package com.ixderio.soapapi.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.task.WsdlBindingDef;
import com.ixderio.soapstation.task.WsdlContentDef;
import com.ixderio.soapstation.task.WsdlPortDef;

import java.util.List;

public class ServiceTask extends SSTTask {
    /**
     * Holds the settings for one pass-through group; its public fields are read directly, and
     * ignoreProxy starts as true and is handed to SdlTask.parseSDL when the WSDL is fetched.
     */
    public static class GroupCreationInfo {
        public String groupName;
        public String category;
        public String uniqueKey;
        public String wsdlUrl;
        public String applicationName;
        public String listenerName;
        public String senderName;
        public List apOperations;
        private boolean ignoreProxy = true;

        /**
         * Whether the proxy settings are ignored when the SDL is fetched.
         * By default it's true.
         *
         * @param ignoreProxy
         */
        public void setIgnoreProxy(boolean ignoreProxy) {
            this.ignoreProxy = ignoreProxy;
        }

        public boolean getIgnoreProxy() {
            return this.ignoreProxy;
        }

    }

    /**
     * A Pass Through group creation is made easier by setting up a passThrough GroupCreationInfo and
     * calling the appropriate <code>createPassThroughGroup</code> method.
     *
     * @param groupInfo
     */
    public String createPassThroughGroup(GroupCreationInfo groupInfo) throws Exception {
        if (groupInfo == null) {
            return null;
        }
        // findFirst returns null for a blank name, so an unset name leaves that argument null and
        // the other overload then supplies the default.
        Application app = (Application) findFirst(Application.class, groupInfo.applicationName);
        Transport listener = (Transport) findFirst(Transport.class, groupInfo.listenerName);
        Transport sender = (Transport) findFirst(Transport.class, groupInfo.senderName);

        return createPassThroughGroup(groupInfo, app, listener, sender, null);
    }

    /**
     * A Pass Through group creation is made easier by setting up a passThrough GroupCreationInfo and
     * calling the appropriate <code>createPassThroughGroup</code> method.
     *
     * @param groupInfo
     * @param app
     * @param listener
     * @param sender
     */
    public String createPassThroughGroup(GroupCreationInfo groupInfo, Application app, Transport listener, Transport sender, XmlProcessorLC customProcessor) throws Exception {
        if (groupInfo == null) {
            return null;
        }
        String uniqueKey = groupInfo.uniqueKey;
        String wsdlUrl = groupInfo.wsdlUrl;

        // The WSDL is parsed before any default is looked up, so a WSDL that cannot be parsed
        // fails before an application is created on the server.
        WsdlBindingPortDef bindingAndPort = firstWsdlBinding(wsdlUrl, groupInfo);
        if (Util.isBlank(uniqueKey)) {
            uniqueKey = groupInfo.groupName;
        }

        // The application comes from the argument, else the ApplicationTask default, else a new
        // one named after groupName or, when that is blank, after the local name of the first
        // binding's QName.
        if (Util.isBlank(app)) {
            app = ((ApplicationTask) createTask(ApplicationTask.class)).getDefaultApplication();
        }
        if (Util.isBlank(app)) {
            app = new Application();
            String appName = groupInfo.groupName;
            if (Util.isBlank(appName)) {
                appName = bindingAndPort.binding.getQName().getLocalName();
            }
            app.setKeyName(appName);
            // The application is created on the server, and the result is converted by _getLeaf
            // before it is attached to the group.
            app = (Application) config()._getLeaf(config().appTask.createApplication(app));
        }

        // A missing listener or sender comes from TransportsTask, which returns its set default or
        // else looks up the transport named "http".
        if (Util.isBlank(listener)) {
            listener = ((TransportsTask) createTask(TransportsTask.class)).defaultListener();
        }
        if (Util.isBlank(sender)) {
            sender = ((TransportsTask) createTask(TransportsTask.class)).defaultSender();
        }

        SvcGroup svcGroup = new SvcGroup();
        svcGroup.setKeyName(groupInfo.groupName);
        svcGroup.setCategory(groupInfo.category);

        AccessPointNode accessPointNode = new AccessPointNode();
        accessPointNode.setTransport(listener);
        accessPointNode.setUniqueKey(uniqueKey);
        accessPointNode.setDescription("Initial description");

        Endpoint endpoint = new Endpoint();
        endpoint.setTransport(sender);
        // A JMS sender gets no address. For other senders, a URL ending in "svc?wsdl" gives an
        // address ending in "svc", and a URL without '?' is used unchanged.
        if (!(sender instanceof JmsTransport)) {
            // Strip the query string (e.g. "?wsdl") to get the endpoint address
            int endPointLoc = wsdlUrl.lastIndexOf('?');
            if (endPointLoc == -1) {
                endpoint.setAddress(wsdlUrl);
            } else {
                endpoint.setAddress(wsdlUrl.substring(0, endPointLoc));
            }
        }

        ManagedServiceNode msn = new ManagedServiceNode();
        msn.setEndpoint(endpoint);

        // The group parts go in one Object array; customProcessor is null when called from the
        // single-argument overload, and apOperations may be unset.
        String svcGroupId = config().serviceTask.addSimpleServiceGroup(bindingAndPort.binding,
                bindingAndPort.portDef,
                new Object[]{svcGroup, accessPointNode, msn, app, customProcessor, groupInfo.apOperations});
        // The new group is activated right away, and its ID from addSimpleServiceGroup is
        // returned.
        config().serviceTask.activateServiceGroupRevision(svcGroupId);
        return svcGroupId;
    }

    /**
     * Pairs the WsdlBinding record sent to the server with the chosen port; unlike
     * WsdlTask.WsdlBindingPortDef, it holds a built WsdlBinding rather than the parsed binding
     * definition.
     */
    protected static class WsdlBindingPortDef {
        WsdlBinding binding;
        WsdlPortDef portDef;
    }

    /**
     * Always takes the first binding and that binding's first port, and ignores any others; the
     * WsdlBinding gets the binding's QName and the metadata returned by the parse.
     */
    protected WsdlBindingPortDef firstWsdlBinding(String wsdlURL, GroupCreationInfo groupInfo) throws Exception {
        SdlTask sdlTask = (SdlTask) createTask(SdlTask.class);
        WsdlContentDef parsedSDL = sdlTask.parseSDL(wsdlURL, groupInfo.getIgnoreProxy());

        WsdlBindingDef binding = parsedSDL.getBindings()[0];
        WsdlPortDef port = binding.getPorts()[0];
        System.out.println("Selecting port: " + port.getName());

        WsdlBinding wsdlBinding = new WsdlBinding();
        wsdlBinding.setQName(binding.getQName());
        wsdlBinding.setMetadata(parsedSDL.getMetadata());
        WsdlBindingPortDef result = new WsdlBindingPortDef();
        result.binding = wsdlBinding;
        result.portDef = port;
        return result;
    }
}
