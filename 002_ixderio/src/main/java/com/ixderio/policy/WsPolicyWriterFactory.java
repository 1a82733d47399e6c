/*
 * Assembles the policy writer for one access point and sets the destination's namespaces to match
 * its security contract. The result is always a composite writer. A SecurityPolicy 1.0 contract
 * adds an Sp10Writer; a 1.1 or 1.2 contract adds an Sp11AndUpWriter, and if that writer uses
 * addressing, WS-Addressing and, when implemented, WS-ReliableMessaging writers follow.
 */
package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.sp10.Sp10Writer;
import com.ixderio.security.policy.sp11andup.Sp11AndUpWriter;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.wsa.WsaPolicyWriter;
import com.ixderio.xml.IXmlns;

public class WsPolicyWriterFactory {
    public static IWsPolicyWriter createWriter(AccessPointNode accessPointNode, IWsPolicyDestination destination)
	    throws APIException {
    	CompositeWsPolicyWriter compositeWriter = new CompositeWsPolicyWriter();
    	PolicyVersion wsPolicyVersion = accessPointNode.getPolicyVersion();
    	if (wsPolicyVersion == null) {
    		wsPolicyVersion = PolicyVersion.getDefault();
    	}
        // This first namespace set has no security-policy namespace; it stays in force when there
        // is no contract, when the contract keeps policies out of the WSDL, or when its version is
        // neither 1.0, 1.1 nor 1.2.
        destination.setNamespaces(createNamespacesSet(wsPolicyVersion, null));
        boolean usingWsA = false;
    	IAccessPointSecurityContract securityContract = accessPointNode.fetchSecurityContract(); 
    	if ((securityContract != null) && !securityContract.noPoliciesInWsdl()) {
    		if (securityContract.version() == SecurityPolicyVersion.SecurityPolicy10) {
                destination.setNamespaces(createNamespacesSet(wsPolicyVersion, SecurityPolicyVersion.SecurityPolicy10.getNamespace()));    			
    			compositeWriter.addWriter(new Sp10Writer(accessPointNode, wsPolicyVersion, destination));
    		} else if ((securityContract.version() == SecurityPolicyVersion.SecurityPolicy11) ||
    				(securityContract.version() == SecurityPolicyVersion.SecurityPolicy12)) {
                destination.setNamespaces(createNamespacesSet(wsPolicyVersion, securityContract.version().getNamespace()));
    			// The cast relies on a 1.1 or 1.2 contract being an
    			// AccessPointSecurityContract11AndUp.
    			Sp11AndUpWriter sp11Writer = 
    				new Sp11AndUpWriter(
    						accessPointNode, 
    						(AccessPointSecurityContract11AndUp)accessPointNode.fetchSecurityContract(),
    						destination);
    			if (sp11Writer.usingAddressing()) {
    				// this is also used to determine whether or not to write WSRM policy assertions out.
    				usingWsA = true;
    			}
    			compositeWriter.addWriter(sp11Writer);
    		}
    	}
    	// if WS-Addressing, then write those policy assertions also.
    	if (usingWsA) {
    		compositeWriter.addWriter(new WsaPolicyWriter(accessPointNode, wsPolicyVersion, destination));
    		if (accessPointNode.implementsWSRM()) {
    			compositeWriter.addWriter(new WsrmPolicyWriter(accessPointNode, wsPolicyVersion, destination));
    		}
    	}
    	return compositeWriter;
    }

    /**
     * Starts from a copy of the shared default so the default itself is not changed. The
     * security-policy namespace is always replaced, so passing null clears the default's value.
     */
    private static WSNamespacesSet createNamespacesSet(PolicyVersion wsPolicyVersion, IXmlns wsspNamespace) throws APIException {
    	WSNamespacesSet defaultNSSet = WSNamespacesSet.getDefaultNSSet();
    	WSNamespacesSet nsSet = defaultNSSet.copy();
    	if (wsPolicyVersion != null) {
    		nsSet.setPolicyVersion(wsPolicyVersion);
    	}
    	nsSet.setWsspXmlns(wsspNamespace);
    	return nsSet;
    } 
}
