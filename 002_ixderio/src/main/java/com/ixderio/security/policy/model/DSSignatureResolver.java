package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <code>DSSignatureResolver</code> resolves message parts which should be signed based on tokens which we already found while parsing the soap header.
 *
 */
public class DSSignatureResolver implements IMessagePartResolver
{
    private TokenType itsTokenType;
    private boolean itsIgnoreDuringValidation;

    /**
     * A null type is reported by toString as All signatures. The validation flag is fixed for the
     * life of the instance.
     */
    public DSSignatureResolver(TokenType type, boolean ignoreDuringValidation)
    {
        itsTokenType = type;
        itsIgnoreDuringValidation = ignoreDuringValidation;
    }
    
    /**
     * Resolve the signature element in context.
     * 
     * @param context the context
     * @return a List of Elements found in context
     * @throws APIException in case of system problem
     */
    @SuppressWarnings("unchecked")
    public List<?> resolve(IResolveContext context) throws APIException
    {
        // Returns a fresh copy, so callers may change it without touching the context's list; null
        // or empty gives an immutable empty list.
        List sigEls = context.getSignatureElements(itsTokenType);
        if (sigEls == null || sigEls.isEmpty())
            return Collections.emptyList();
        List<Object> els = new ArrayList<Object>();
        els.addAll(sigEls);
        return els;
    }

    /* (non-Javadoc)
     * @see com.ixderio.security.policy.model.IMessagePartResolver#ignoreDuringValidation()
     */
    public boolean ignoreDuringValidation()
    {
        // Set per instance, unlike the other resolvers here, which always answer false.
        return itsIgnoreDuringValidation;
    }
    
    public String toString()
    {
        StringBuilder builder = new StringBuilder(64);
        builder.append("DSSignatureResolver[");
        if (itsTokenType == null)
            builder.append("All signatures");
        else if (itsTokenType == TokenType.Primary)
            builder.append("Primary Signature");
        else if (itsTokenType == TokenType.Primary)
            builder.append("Signature Confirmation");
        builder.append("]");
        return builder.toString();
    }
}
