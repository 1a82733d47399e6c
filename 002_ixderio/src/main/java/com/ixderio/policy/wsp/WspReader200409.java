/*
 * Builds the policy object for a Policy element in the 2004/09 namespace, copying its Name,
 * xml:base, TargetNamespace and Id attributes into a new WspPolicy.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;

/**
 * WS Policy namespace 2004/09 parser
 */
public class WspReader200409 extends WspReader {
    public WspReader200409(PolicyVersion policyVersion) {
        super(policyVersion);
    }

    /**
     * 
     * @param policyElement
     * @return Returns the policy.
     * @throws APIException
     */
    protected WspPolicy createPolicy(Element policyElement) throws APIException {
        WspPolicy result = new WspPolicy(getPolicyVersion());
        result.setNameAttr(DomUtilInternal.getAttribute(policyElement, "Name"));
        String base = DomUtilInternal.getAttributeNS(policyElement,
                javax.xml.XMLConstants.XML_NS_URI, "base");
        result.setBaseAttr(base);
        result.setTargetNamespaceAttr(DomUtilInternal.getAttribute(policyElement, "TargetNamespace"));
        // The Id is read in the WS-Security utility namespace that the policy version gives, not
        // without a namespace.
        result
                .setIdAttr(DomUtilInternal.getAttributeNS(policyElement, getPolicyVersion().getWsuXmlns().getUri(),
                        "Id"));
        return result;
    }

}
