// Plain stand-in for a validator response of the sign-in product API in package com.hp.ov.selectaccess.enforcer, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.hp.ov.selectaccess.enforcer;

import com.hp.ov.selectaccess.util.XmlElement;

public class ValidatorResponse
{
    /** Return value of a refused request. */
    public static final int DENIED = 0;

    private final int itsRetVal;
    private final XmlElement itsElement;

    public ValidatorResponse(int retVal, XmlElement element)
    {
        itsRetVal = retVal;
        itsElement = element;
    }

    public int getRetVal() { return itsRetVal; }

    public XmlElement getXmlElement() { return itsElement; }
}
