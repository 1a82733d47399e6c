package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.soapstation.security.SOAPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

/**
 * <code>BaseTokenResolver</code> is the base class for security policy token resolvers. This
 * class has functionality in common with most of the token types.
 * 
 */
public class BaseTokenResolver implements IMessagePartResolver
{
    private TokenType itsTokenType;
    private String itsCredentialType;

    /**
     * credentialType must be non-null, because resolve calls equals on it for every reference
     * whose token type matches.
     */
    public BaseTokenResolver(TokenType type, String credentialType)
    {
        itsTokenType = type;
        itsCredentialType = credentialType;
    }
    
    @SuppressWarnings("unchecked")
    public List<?> resolve(IResolveContext context) throws APIException
    {
        // Walk through the list of token refs in the context.
        // We may have more than one token with our token and credential type, but we are only
        // interested in the first one.
        List<ITokenReference> tokenRefs = (List<ITokenReference>)context.get(IResolveContext.ValueType.TOKEN_REFS);
        // No references yields an immutable empty list. Otherwise the result is a new list holding
        // at most one entry.
        if (tokenRefs == null || tokenRefs.isEmpty())
            return Collections.emptyList();
        int i = 0, size = tokenRefs.size();
        List<Object> els = new ArrayList<Object>();
        while (i < size)
        {
            ITokenReference tokenRef = tokenRefs.get(i);
            // Token type is compared by identity, credential type by value; both must match.
            if (tokenRef.getTokenType() == itsTokenType && itsCredentialType.equals(tokenRef.getCredentialType()))
            {
                // The token ref may have an xml node id to match...
                String id = (String)tokenRef.getProperty("enc_xml_id");
                if (id != null)
                {
                    // Find the element with the matching xml id value in the security header.
                    Element securityHdr = (Element)context.get(IResolveContext.ValueType.SECURITY_HEADER);
                    Element tokenEl = SOAPUtil.findElement(id, "Id", null, securityHdr);
                    if (tokenEl != null)
                    {
                        els.add(tokenEl);
                        break; // We found it.
                    }
                }
                // We found a token based on credential type, but no element matching
                // its node id. In this case we use the token reference itself.
                els.add(tokenRef);
                // Reached when there is no enc_xml_id, or no element carries it. Either way, only
                // the first matching reference is used.
                break;
            }
            ++i;
        }
        return els;
    }

    /* (non-Javadoc)
     * @see com.ixderio.security.policy.model.IMessagePartResolver#ignoreDuringValidation()
     */
    public boolean ignoreDuringValidation()
    {
        return false;
    }
}
