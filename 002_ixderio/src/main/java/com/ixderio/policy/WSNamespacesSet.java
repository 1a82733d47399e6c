/*
 * Groups the policy, security-policy, WS-Utility and WS-Addressing namespace choices used when
 * writing WS-Policy documents. The constructor is private, so instances come only from
 * getDefaultNSSet and copy.
 */
package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.xml.IXmlns;

public class WSNamespacesSet implements Cloneable {

    public PolicyVersion getPolicyVersion() 
    {
        return itsPolicyVersion;
    }
    
    public void setPolicyVersion(PolicyVersion policyVersion) 
    {
        itsPolicyVersion = policyVersion;
    }
    
    public IXmlns getWsspXmlns()
    {
        return itsWsspXmlns;
    }
    
    public void setWsspXmlns(IXmlns wsspXmlns)
    {
        itsWsspXmlns = wsspXmlns;
    }
    
    public IXmlns getWsuXmlns()
    {
        return itsWsuXmlns;
    }
    
    public void setWsuXmlns(IXmlns wsuXmlns)
    {
        itsWsuXmlns = wsuXmlns;
    }
    
    public String getWsaNamespaceURI()
    {
        return itsWsaNamespaceURI;
    }

    public void setWsaNamespaceURI(String wsaNamespaceURI)
    {
        itsWsaNamespaceURI = wsaNamespaceURI;
    }
    
	/**
	 * Builds the shared default lazily on the first call; synchronized so that concurrent first
	 * calls build it only once. The WS-Utility namespace is never set here and stays null. Because
	 * every caller gets this same object, callers change a copy rather than the default itself.
	 */
	public static synchronized WSNamespacesSet getDefaultNSSet() {
		if (itsDefaultNSSet != null) {
			return itsDefaultNSSet;
		}
		
		WSNamespacesSet nsSet = new WSNamespacesSet();
		nsSet.setPolicyVersion(PolicyVersion.getDefault());
		nsSet.setWsspXmlns(SecurityPolicyVersion.getDefault().getNamespace());
		nsSet.setWsaNamespaceURI(WsaVersion.getDefault().getNamespaceURI());
		itsDefaultNSSet = nsSet;
		return itsDefaultNSSet;
	}
	
	private WSNamespacesSet() {		
	}
	
	/**
	 * The class implements Cloneable, so Object.clone succeeds and makes a shallow copy sharing
	 * the same version and namespace objects. The catch only converts the checked exception to
	 * APIException.
	 */
	public WSNamespacesSet copy() throws APIException {
		try {
			return (WSNamespacesSet)this.clone();
		} catch (CloneNotSupportedException e) {
			throw new APIException(e, ApplicationMessages.CLONE_NOT_SUPPORTED_EX);	
		}
	}
    
    private PolicyVersion itsPolicyVersion;
    private IXmlns itsWsspXmlns;
    private IXmlns itsWsuXmlns;
    private String itsWsaNamespaceURI;
	private static WSNamespacesSet itsDefaultNSSet;	
}
