/*
 * Builds a WspPolicy for a 2002/12 policy element from that element's attributes, as this reader's
 * createPolicy step, using the policy version given to the constructor.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;

/**
 * WS Policy namespace 2002/12 parser
 */
public class WspReader200212 extends WspReader {
    public WspReader200212(PolicyVersion policyVersion) {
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
        result.setTargetNamespaceAttr(DomUtilInternal.getAttribute(policyElement, "TargetNamespace"));
        result
                .setIdAttr(DomUtilInternal.getAttributeNS(policyElement, getPolicyVersion().getWsuXmlns().getUri(),
                        "Id"));
        // Usage and Preference are read in the policy element's own namespace, while Name and
        // TargetNamespace are read unqualified and Id comes from the version's wsu namespace.
        QName u = WspReaderUtil.parseQNameAttr(policyElement, policyElement.getNamespaceURI(), "Usage");
        result.usageAttr(u);

        String p = DomUtilInternal.getAttributeNS(policyElement, policyElement.getNamespaceURI(), "Preference");
        // A blank Preference leaves the preference unset; text such as "5" becomes 5, while
        // non-numeric text makes Integer.valueOf throw NumberFormatException.
        if (!BaseUtil.isBlank(p)) {
            result.preferenceAttr(Integer.valueOf(p));
        }
        return result;
    }

}
