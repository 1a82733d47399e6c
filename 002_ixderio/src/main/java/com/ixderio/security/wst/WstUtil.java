package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.config.Blob;
import com.ixderio.db.QName;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.soapstation.db.JavaInterceptorBehavior;
import com.ixderio.soapstation.db.JavaInterceptorLC;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupType;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.task.IServiceTask;
import com.ixderio.soapstation.task.IWsdlTask;
import com.ixderio.soapstation.task.ServiceTask;
import com.ixderio.soapstation.task.TaskUtil;
import com.ixderio.soapstation.task.WsdlTask;
import com.ixderio.util.Shared;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;
import com.ixderio.wsmx.WsmxUtil;

import org.w3c.dom.Element;

/**
 * Utility methods for WS Trust use.
 */
public class WstUtil
{
    /**
     * Based on the provided WST version, the Security Token Service SvcGroup may or may not be
     * present in the Container.  This will return the ID.
     *
     * @param wstVersion cannot be null.
     * @return a non-null string.
     */
    public static String getSecurityTokenServiceSvcGroupID(WsTrustVersion wstVersion) {
        // Example: a version whose toString() is "WSTRUST" gives "wstrust-servicegroup"; the same
        // ID is used to find, create and delete the group.
        return wstVersion.toString().toLowerCase() + "-servicegroup";
    }

    /**
     * Create service group (if missing) and access points for the WST Service.
     *
     * @param wstVersion the WS Trust version whose service is created.
     * @param inSecurityContract security contract applied to each created access point.
     * @param transport pre-existing transport that is associated with the access point.
     * @param name optional prefix for the access point names and IDs; may be null.
     */
    public static void createSecurityTokenServiceAccessPoints(final WsTrustVersion wstVersion, final AbstractSecurityContract inSecurityContract, final Transport transport, final String name) throws APIException {
        // Creates the group at revision 1 and activates it only when it is missing; an existing
        // group is reused unchanged.
        final String svcGroupID = getSecurityTokenServiceSvcGroupID(wstVersion);

        final SvcGroup svcGroup = (SvcGroup)Shared.designConfigMgr().findByKey(svcGroupID);
        if(svcGroup == null) {
            SvcGroup sg = new SvcGroup();
            sg.setKeyID(svcGroupID);
            sg.setKeyName("Security Token Service (" + wstVersion.getDisplayName() + ")");
            sg.setDescription("Provides Security Token Services implementing " + wstVersion.getDisplayName());
            sg.setType(SvcGroupType.CLIENT_SERVER_IN);
            sg.setRevisionNumber(new Integer(1));
            IServiceTask task = new ServiceTask();
            task.addServiceGroup(sg);
            task.activateServiceGroupRevision(svcGroupID);
        }

        // Runs whether or not the group already existed, so calling this twice adds access points
        // a second time.
        createAccessPoints(wstVersion, transport, inSecurityContract, name);
    }

    /**
     * Create new WST Access Points, one for each WSDL binding compatible with the transport.
     *
     * @throws APIException
     */
    private static void createAccessPoints(WsTrustVersion wsTrustVersion, Transport transport, AbstractSecurityContract inSecurityContract, String name) throws APIException {
        String svcGroupID = getSecurityTokenServiceSvcGroupID(wsTrustVersion);

        // The service WSDL is loaded from the version's resource path, and its bindings decide how
        // many access points are created.
        TaskUtil.Resource resource = TaskUtil.getResource(new TaskUtil.ResourceInfo(wsTrustVersion.getWsdlResourcePath()));

        WsResource baseWsResource = new WsResource();
        baseWsResource.setDialect("http://schemas.xmlsoap.org/wsdl/");
        baseWsResource.setContent(new Blob(resource.getBytes()));
        
        WsMetadata wsMetadata  = new WsMetadata();
        WsResource.VectorOf resources = new WsResource.VectorOf();
        resources.add(baseWsResource);
        wsMetadata.setResources(resources);
        wsMetadata.setBaseWSDL(baseWsResource);

        // Retrieve the bindings defined in the WSDL.
        IWsdlTask.ParseOptions parseOptions = new IWsdlTask.ParseOptions();
        parseOptions.setMetadata(wsMetadata);
        parseOptions.setReturnMetadata(true);
        
        // With no bindings, or none that fit the transport, no access point is created and no
        // error is raised.
        IWsdlTask.WsdlBindingDef.VectorOf wsdlBindings = new WsdlTask().parse(parseOptions).getBindings();
        int bindingCount = BaseUtil.size(wsdlBindings);
        for(int i = 0; i < bindingCount; i++) {
            // Bindings not compatible with the transport get no access point.
            IWsdlTask.WsdlBindingDef wsdlBinding = wsdlBindings.typedGet(i);
            if (WsdlTask.transportsCompatible(wsdlBinding.getTransport(), transport)) {
                QName qname = wsdlBinding.getQName();

                WsdlBinding wsBinding = new WsdlBinding();
                wsBinding.setQName(qname);
                wsBinding.setMetadata(wsMetadata);

                AccessPointSecurityBehavior accessPointSecBehavior = new AccessPointSecurityBehavior();
                accessPointSecBehavior.setSecurityContract(inSecurityContract);

                // Example: a name prefix "x-" joined with "V1", "HTTP" and "SOAP11" gives
                // "x-V1-HTTP-SOAP11"; uniqueKey is its lowercase form.
                String keyName = wsTrustVersion.toString() + '-' + transport.fetchTransportName() + '-' + wsdlBinding.getType();
                if(name != null)
                    keyName = name + keyName;
                String description = "Provides an implementation of " + wsTrustVersion.getDisplayName();
                String uniqueKey = keyName.toLowerCase();
                // The name prefix keeps access points with the same binding local name but a
                // different name apart; two calls with the same name and QName produce the same
                // keyID.
                String keyID; // must be unique if hosting multiple APs with same QName
                if(name == null)
                    keyID = svcGroupID + "-" + qname.getLocalName() + "-ap";
                else
                    keyID = svcGroupID + "-" + name + qname.getLocalName() + "-ap";

                JavaInterceptorBehavior jib = new JavaInterceptorBehavior();
                jib.setInterceptors(new JavaInterceptorLC.VectorOf());
                JavaCustomInterceptorLC jci = new JavaCustomInterceptorLC();
                // The access point runs the custom interceptor with key ID "WsTrustInterceptor"
                // after the security behavior, in the order the behaviors are added.
                jci.setKeyID("WsTrustInterceptor");
                jib.getInterceptors().add(jci);

                AccessPointNode accessPointNode = new AccessPointNode();
                accessPointNode.setKeyID(keyID);
                accessPointNode.setKeyName(keyName);
                accessPointNode.setDescription(description);
                accessPointNode.setUniqueKey(uniqueKey);
                accessPointNode.setVersion(1);
                accessPointNode.setPriority(new Integer(1));
                accessPointNode.setTransport(transport);
                accessPointNode.setBehaviors(new NodeBehavior.VectorOf());
                accessPointNode.getBehaviors().add(accessPointSecBehavior);
                accessPointNode.getBehaviors().add(jib);

                accessPointNode.setWsdlBinding(wsBinding);
                
                IServiceTask serviceTask = new ServiceTask();
                String returnedKeyID = serviceTask.addAccessPoint(svcGroupID, accessPointNode);
                // This compares references, not string contents, so with assertions on it holds
                // only if addAccessPoint returns the same String instance.
                assert returnedKeyID == keyID;
                // Each access point is also registered in the runtime under the same keyID once it
                // is stored.
                WsmxUtil.createAccessPoint(keyID, transport, null, null);
            }
        }
    }

    /**
     * Deletes the Security Token Service group of the given WST version.
     * 
     * @throws APIException
     */
    public static void deleteSecurityTokenService(WsTrustVersion wstVersion) throws APIException {
        String svcGroupID = getSecurityTokenServiceSvcGroupID(wstVersion);

        IServiceTask task = new ServiceTask();
        // Deletes the whole service group of that version, including the access points created
        // above.
        task.deleteServiceGroup(svcGroupID);
    }
     
    /**
     * Returns the exception rather than throwing it, so callers write "throw
     * unexpectedElementEx(e)".
     */
    public static APIException unexpectedElementEx(Element element) {
        return(new APIException(WebservicesMessages.NOT_EXPECTING_ELEMENT,
                new Object[] { element.getNamespaceURI(), element.getLocalName() }));
    }
}
