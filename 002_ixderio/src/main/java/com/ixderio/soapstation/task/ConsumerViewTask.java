/*
 * Serves a consumer's read-only view of Access Points and Service Groups, filtered by what that
 * consumer may reach. The constructor sets the consumer's identity once: with no user name, or a
 * console without a user directory, it only marks the task anonymous; otherwise it authenticates
 * and keeps the returned token. Listing queries the design configuration for Access Points, drops
 * disabled ones and those without an active group revision, then keeps each node that allows
 * public access or that the authorizer accepts for this token. The static HTML formatter and the
 * public-key lookup read an Access Point's security contract and use no consumer state.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APICredential;
import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.ws.IWsAccessPointSecurityContract;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.AuthenticationSchema;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.security.SOAPstationAuthorizer;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.AuthorizerAuthorizeContext;
import com.ixderio.util.Shared;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server-side ConsumerView Task.
 */
public class ConsumerViewTask extends RMIUnicastRemoteObject implements IConsumerViewTask {

	/**
	 * Set only when the selected console has a user directory; it is the token handed to the
	 * authorizer plugin in isAuthorized and stays null for anonymous consumers.
	 */
	private IAuthenticationToken itsAuthenticationToken;

	/**
	 * Left null when the credential has no user name, because the constructor returns before a
	 * console is looked up.
	 */
	private AuthenticatorLC itsUserDirectory;

    /**
     * True when the credential has no user name or the selected console has no user directory;
     * such consumers see only Access Points that allow public access.
     */
    private boolean isAnonymous;

    public ConsumerViewTask(APICredential aCred) throws APIException {
    	try {
	        String loginName = aCred.getUser();
	        if (loginName == null) {
	            isAnonymous = true;
	            return;
	        }
	        
	        // A login name of the form "console\\user" selects the consumer console
	        String consoleName = null;
	        int backSlashPos = loginName.indexOf('\\');
	        if (backSlashPos == -1) {
	            consoleName = null;
	        } else {
	            // For "sales\\bob" the backslash is at index 5, so the console is "sales" and the
	            // user is "bob"; without a backslash the console name stays null and is passed to
	            // getConsumerConsole as is.
	            consoleName = loginName.substring(0, backSlashPos);
	            loginName = loginName.substring(backSlashPos + 1);
	        }
	
	        ConsumerConsole cc = SSTSecurityUtil.getConsumerConsole(consoleName);
	        itsUserDirectory = cc.getUserDirectory();
	        if (itsUserDirectory == null) {
	            isAnonymous = true;
	        } else {
	            itsAuthenticationToken = SSTSecurityUtil.authenticateConsumerConsole(loginName, aCred.getPassword(), cc);
	        }
    	}catch (APIException ex) {
    		// Only the authentication-failure message is flagged as already logged before
    		// rethrowing; every other APIException propagates unchanged.
    		if(SecurityMessages.CV_AUTHENTICATION_ERROR.equals(ex.message()))
     			ex.wasLogged(true);
    		throw ex;
    	}
    }
    
    /**
     * Returns a list of {@link com.ixderio.soapstation.db.SvcGroup} objects that contain at least one Access Point accessible to this consumer.
     *
     * @return a list of {@link com.ixderio.soapstation.db.SvcGroup} objects
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public SvcGroup.VectorOf getAllServiceGroups() throws APIException {
    	// Keyed by the group's key ID, so several Access Points in one group yield that group
    	// once: three nodes spread over two groups give two entries, in HashMap order rather than
    	// query order.
    	Map mappedList = new HashMap();
        // A null group ID asks for accessible Access Points in every Service Group.
        AccessPointNode.VectorOf allAPList = getAllAccessibleAP(null);
        SvcGroup group;
        for (AccessPointNode apNode : (Iterable<AccessPointNode>) allAPList) {
        	group = apNode.getSvcGroup();
        	mappedList.put(group.getKeyID(), group);
        }
        return new SvcGroup.VectorOf(mappedList.values());
    }
    
    /**
     * Returns a list of {@link com.ixderio.soapstation.db.AccessPointNode} objects in the specified Service Group that are
     * accessible to this consumer.
     *
     * @param saSvcGroupID
     *            unique ID of the service group to return the Access Points for
     * @return a list of {@link com.ixderio.soapstation.db.AccessPointNode} objects
     */
    public AccessPointNode.VectorOf getAllAccessPointsInServiceGroup(String saSvcGroupID) throws APIException {
    	// A blank ID is rejected here because getAllAccessibleAP treats a blank ID as "all groups"
    	// rather than as an error.
    	if (Util.isBlank(saSvcGroupID)) {
    		throw new APIInvalidParamException("svcGroupID", "<<blank>>");
        }

        return getAllAccessibleAP(saSvcGroupID);
    }

    public Blob getAccessPointPublicKey(AccessPointNode aAccessPointNode)
					    		    	throws APIException {

	    AccessPointSecurityBehavior secBehavior = getAPSecBehavior(aAccessPointNode);
	    // Null comes back in four cases: no security behavior, a contract of another type, no
	    // WS-specific contract, or a WS contract without a service certificate.
	    if (secBehavior == null || !(secBehavior.getSecurityContract() instanceof IAccessPointSecurityContract))
	    	return null;
        IAccessPointSecurityContract sc = (IAccessPointSecurityContract)secBehavior.getSecurityContract();
	    IWsAccessPointSecurityContract scWS = sc.findInstanceOf(IWsAccessPointSecurityContract.class);
		if (scWS == null || scWS.serviceCertificate() == null)
			return null;
		return SSTSecurityUtil.getEncodedPublicKeyBlob(scWS.serviceCertificate());
	}

    protected AccessPointNode.VectorOf getAllAccessibleAP(String aSvcGroupID)
							    						  throws APIException {

	    // The group in the query template gets a key only when an ID is given, so a blank ID
	    // leaves the group unrestricted in the find.
	    SvcGroup svcGrp = new SvcGroup();
        if (!Util.isBlank(aSvcGroupID))
            svcGrp.setKeyID(aSvcGroupID);
        AccessPointNode apData = new AccessPointNode();
        apData.setSvcGroup(svcGrp);
        SvcGroupRevisions svgRev = new SvcGroupRevisions();
        svcGrp.setActiveRevision(svgRev);

        AccessPointNode.VectorOf queryResult = new AccessPointNode.VectorOf();
        // find fills queryResult with the Access Points that match the apData template.
        Shared.designConfigMgr().find(apData, queryResult);

        if (Util.isBlank(queryResult))
            return queryResult;

        AccessPointNode.VectorOf filteredAPList = filterAPNodes(queryResult);

        AccessPointNode.VectorOf result = new AccessPointNode.VectorOf();
        AccessPointNode anAPNode;
        AccessPointSecurityBehavior secBehavior;
        for (int i = 0; i < filteredAPList.size(); i++) {
        	anAPNode = filteredAPList.get(i);
			secBehavior = getAPSecBehavior(anAPNode);
            // Public access is checked first, so anonymous consumers still see public nodes; for a
            // null behavior isPublicAllowed returns true, so secBehavior is never null when
            // isAuthorized is reached.
            if (isPublicAllowed(secBehavior)) {
                result.add(anAPNode);
            } else if (!isAnonymous && isAuthorized(secBehavior)) {
                result.add(anAPNode);
			}
        }

        return result;
    }

    public static String getNonWsSecurityPolicyRequites(
				    AccessPointNode	anAPNode
				    )
				    throws APIException {

    	// Returns "None" when there is no contract; otherwise an HTML list whose items follow a
    	// fixed order: schema validation, WS header handling and actors, authentication schemas,
    	// then the service key.
    	IAccessPointSecurityContract sc = anAPNode.fetchSecurityContract();
        if (sc == null)
            return "None";

        StringBuilder sb = new StringBuilder(1024);
        sb.append("<ul class='ulmargin'>");

        if (sc.validateRequestsAgainstSchema())
            sb.append("<li>Validates Schema</li>");

        IWsAccessPointSecurityContract wsc = sc.findInstanceOf(IWsAccessPointSecurityContract.class);
        if (wsc != null) {
	        if (!wsc.passUnprocessedHeaders())
	            sb.append("<li>Non-processed WS-Security Headers will be removed</li>");
	        if (!BaseUtil.isBlank(wsc.requestActor()))
	            sb.append("<li>Request SOAP Actor: ")
	            	.append(wsc.requestActor())
	              .append("</li>");
	        if (!BaseUtil.isBlank(wsc.replyActor()))
	            sb.append("<li>Reply SOAP Actor: ")
	            	.append(wsc.replyActor())
	              .append("</li>");
        }

        List authSchemas = sc.fetchAuthenticationSchemas();
        // All schemas share one list item: two schemas A and B produce "<li>A<br>\nB</li>".
        if (!BaseUtil.isBlank(authSchemas)) {
			sb.append("<li>");
			int size = BaseUtil.size(authSchemas);
			for (int i = 0; i < size; i++) {
				if (i > 0) {
					sb.append("<br>\n");
				}
				sb.append(((AuthenticationSchema) authSchemas.get(i)).detailedDescription());
			}
			sb.append("</li>");
        }

        if (wsc != null) {
	        IKeyContainer serviceCert = wsc.serviceCertificate();
	        if (serviceCert != null) {
	        	String formattedKey = SSTSecurityUtil.getEncodedPublicKey(serviceCert);
	        	// The encoded key's line breaks become <br> so it keeps its lines inside the HTML
	        	// code element.
	        	formattedKey = formattedKey.replaceAll("\n","<br>");
	            sb.append("<li>Service public key:<br><code>")
	            	.append(formattedKey)
	              .append("</code></li>");
	        }
        }
        sb.append("</ul>");

        return sb.toString();
    }

    /**
     * Keeps a node only if it is not disabled and has a Service Group with an active revision;
     * order of the remaining nodes is preserved.
     */
    private AccessPointNode.VectorOf filterAPNodes(List<AccessPointNode> queryResult) throws APIException {
    	AccessPointNode.VectorOf filteredAPList = new AccessPointNode.VectorOf();
    	if (Util.isBlank(queryResult))
    		return filteredAPList;
    	
        AccessPointNode anAPNode;
        for (int i=0; i<queryResult.size(); i++) {
        	anAPNode = queryResult.get(i);
			if (BaseData.booleanValue(anAPNode.getIsDisabled()))
				continue;
			if (Util.isBlank(anAPNode.getSvcGroup())
			||	Util.isBlank(anAPNode.getSvcGroup().getActiveRevision()))
				continue;
			filteredAPList.add(anAPNode);
        }
        return filteredAPList;
    }
    
    private boolean isAuthorized(AccessPointSecurityBehavior aSecurityBehavior)
										throws APIException {
		// An Access Point whose authentication schemas name no SOAPstationAuthorizer gets no
		// authorization step, so any authenticated consumer may see it.
		if (!isProtectedbyIntermediaryAuthorizer(aSecurityBehavior))
			return true;

	    AuthorizerLC authorizer = (AuthorizerLC) Shared.designConfigMgr().get(SOAPstationAuthorizer.KEY_ID);
		IAuthorizer authorizerPlugin = (IAuthorizer) SecurityPluginMgr.getInstance().getPlugin(authorizer);
		
		try {
			// Stays null when the behavior has no permissions, so the authorizer is asked without
			// any requested roles.
			List rolesRequested = null;
			if (aSecurityBehavior.getPermissions() != null)
				rolesRequested = SSTRole.toIRoles(aSecurityBehavior.getPermissions().getRoles());
			// Only the consumer's authentication token and requested roles are filled in; the
			// first three context arguments are null.
			AuthorizerAuthorizeContext authzContext = new AuthorizerAuthorizeContext(null, null, null, itsAuthenticationToken, rolesRequested);
			authorizerPlugin.authorize(authzContext);
			// Either authorization token being set counts as granted.
			return (authzContext.getAuthorizationToken() != null
				||  authzContext.getAuthorizationToken2() != null);
		}catch (Exception ex) {
			// any authorization failure means no access
		}
		return false;
    }

    private boolean isProtectedbyIntermediaryAuthorizer(
						AccessPointSecurityBehavior aSecurityBehavior)
									throws APIException {

    	AbstractSecurityContract contract = aSecurityBehavior.getSecurityContract();
    	// A contract of any other type is treated as not protected by the intermediary authorizer.
    	IAccessPointSecurityContract secContract = (contract instanceof IAccessPointSecurityContract) ? (IAccessPointSecurityContract)contract : null;
	    if (secContract == null)
	    	return false;

	    AuthenticationSchema authnSchema;
	    List authnSchemas = secContract.fetchAuthenticationSchemas();
	    int authnSchSize = BaseUtil.size(authnSchemas);
	    
	    AuthorizerLC.VectorOf authorizerList;
	    // Scans every authentication schema's authorization providers and stops at the first whose
	    // class name equals SOAPstationAuthorizer.
	    for (int i=0; i<authnSchSize; i++) {
	    	authnSchema = (AuthenticationSchema) authnSchemas.get(i);
	    	authorizerList = authnSchema.getAuthorizationProviders();
	    	int indexSize = BaseUtil.size(authorizerList);
	    	for (int j=0; j<indexSize; j++) {
		    	if (authorizerList.typedGet(j).getClassName().equals(SOAPstationAuthorizer.class.getName()))
		    		return true;
	    	}
    	}
	    return false;
    }


    private static AccessPointSecurityBehavior getAPSecBehavior(
						AccessPointNode	anAPNode
					) 	throws APIException {

        // Returns the first AccessPointSecurityBehavior in the node's behavior list, or null when
        // the list holds none.
        List behaviorList = anAPNode.getBehaviors();
        for (int i=0; i<behaviorList.size(); i++){
			if (behaviorList.get(i) instanceof AccessPointSecurityBehavior) {
		    	return (AccessPointSecurityBehavior)behaviorList.get(i);
			}
        }

        return null;
    }
    
    private boolean isPublicAllowed(
    							AccessPointSecurityBehavior aAPSecBehavior
    						) 	throws APIException {
    	// No security behavior, or a behavior without a contract, counts as public access.
    	if (aAPSecBehavior == null)
    		return true;

		AbstractSecurityContract securityContract = aAPSecBehavior.getSecurityContract();
		if (securityContract == null)
			return true;
	
		// A contract that is not an Access Point contract cannot be checked for credentials, so
		// such nodes are not public.
		if (!(securityContract instanceof IAccessPointSecurityContract))
			return false;
	
		IAccessPointSecurityContract apSecurityContract = (IAccessPointSecurityContract)securityContract;
		return !apSecurityContract.requiresUserCredentials();
    }
}
