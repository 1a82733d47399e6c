/*
 * Carries the WS-Security input header alongside an XML signature verification context, so code
 * handed the context can reach the header through getInputHeader.
 */
package com.ixderio.soapstation.security.wssec;

import com.baltimore.xml.dsig.context.XMLDSIGVerifyContext;

public class WSSecDSIGVerifierContext extends XMLDSIGVerifyContext
{
    protected WSSecurityInputHeader itsInputHeader;

    public WSSecDSIGVerifierContext(WSSecurityInputHeader inputHeader)
    {
        itsInputHeader = inputHeader;
    }

    public WSSecurityInputHeader getInputHeader()
    {
        return itsInputHeader;
    }
}
