/*
 * Builds a WspPolicy for a 2006/07 policy element as this reader's createPolicy step, setting just
 * Name and an identifier; usage, preference and target namespace are not read here.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.util.DomUtilInternal;

import javax.xml.XMLConstants;

import org.w3c.dom.Element;

/**
 * WS Policy 2006/07 parser.
 */
public class WspReader200607 extends WspReader {
    public WspReader200607(PolicyVersion policyVersion) {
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
        // Prefer the wsu:Id attribute, falling back to xml:id
        String id = DomUtilInternal.getAttributeNS(policyElement,
                getPolicyVersion().getWsuXmlns().getUri(), "Id");
        // If wsu:Id is blank, xml:id is read instead; when both are blank, the blank value is
        // stored.
        if (BaseUtil.isBlank(id)) {
            id = DomUtilInternal.getAttributeNS(policyElement, XMLConstants.XML_NS_URI,
                    "id");
        }
        result.setIdAttr(id);
        return result;
    }
}
