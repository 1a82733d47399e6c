/*
 * Token assertion for an issued token. Beyond the fields common to BaseTokenAssertion, it carries
 * an issuer endpoint, an issuer metadata endpoint, a WS-Trust token type, request security token
 * elements and trust constants. All of these are set after construction and rendered by
 * doToString.
 */
package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.wst.WstConstants;
import com.ixderio.wsa.EndpointReference;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <code>IssuedTokenAssertion</code> contains information about a policy token
 * assertion for an <code>IssuedToken</code> security policy token.
 * 
 * 
 */
public class IssuedTokenAssertion extends BaseTokenAssertion
{

    private EndpointReference itsIssuer;
    private EndpointReference itsIssuerMetadataAddress;
    private String itsWstTokenType; // WS-Trust token type
    private List<Element> itsRequestSecurityTokenElements;
    private WstConstants itsTrustConstants;

    public IssuedTokenAssertion(TokenType type, TokenInclusion inclusion) throws APIException 
    {
        // No description and no part resolver are given, so getMessagePartResolver returns null
        // unless setMessagePartResolver is called later.
        super(type, null, inclusion, null);
    }

    public EndpointReference getIssuer()
    {
        return itsIssuer;
    }

    public void setIssuer(EndpointReference ref)
    {
        itsIssuer = ref;
    }

    public EndpointReference getIssuerMetadataAddress()
    {
        return itsIssuerMetadataAddress;
    }

    public void setIssuerMetadataAddress(EndpointReference ref)
    {
        itsIssuerMetadataAddress = ref;
    }

    public String getWstTokenType()
    {
        return itsWstTokenType;
    }

    public void setWstTokenType(String tokenType)
    {
        itsWstTokenType = tokenType;
    }

    public List<Element> getRequestSecurityTokenElements()
    {
        return itsRequestSecurityTokenElements;
    }

    public void setRequestSecurityTokenElements(List<Element> list)
    {
        itsRequestSecurityTokenElements = list;
    }

    public WstConstants getTrustConstants()
    {
        return itsTrustConstants;
    }
    
    public void setTrustConstants(WstConstants value)
    {
        itsTrustConstants = value;
    }
    
    /**
     * Runs at most once per instance, because BaseTokenAssertion.toString caches its result;
     * setters called after the first toString are not reflected.
     */
    protected String doToString()
    {
        StringBuilder s = new StringBuilder(128);
        s.append("IssuedToken Assertion:");
        // The shared inclusion, type, description and derived-key lines follow the header, before
        // the issuer fields.
        toString(s);
        if (itsIssuer != null) {
            s.append("\n  Issuer address: ").append(itsIssuer.getAddress());
        }
        if (itsIssuerMetadataAddress != null) {
            s.append("\n  Issuer metadata address: ").append(itsIssuerMetadataAddress.getAddress());
        }
        if (itsWstTokenType != null) {
            s.append("\n  WS-Trust token type: ").append(itsWstTokenType);
        }
        // Unlike the optional fields above, itsTrustConstants is not null-checked, so
        // setTrustConstants must be called before the first toString.
        s.append("\n  Trust Version: ").append(itsTrustConstants.getName());
        return s.toString();
    }
}
