/*
 * Message template that passes its node ID and five fixed numeric codes to the validating template
 * base class.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.util.ValidatingMessageTemplate;

public class SiteMinderResourceTemplate extends ValidatingMessageTemplate
{

    public SiteMinderResourceTemplate(String nodeID) throws APIException
    {
        super(nodeID, 1027, 1028, 1029, 1031, 1026);
    }
}
