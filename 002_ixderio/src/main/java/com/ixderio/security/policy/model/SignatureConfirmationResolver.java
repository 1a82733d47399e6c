/*
 * Resolves the message's signature confirmation elements by reading the list the resolve context
 * holds for them; it is never skipped during validation.
 */
package com.ixderio.security.policy.model;

import com.ixderio.APIException;

import java.util.List;

public class SignatureConfirmationResolver implements IMessagePartResolver
{
    public List<?> resolve(IResolveContext ctx) throws APIException
    {
        return (List<?>)ctx.get(IResolveContext.ValueType.SIGNATURE_CONF_ELS);
    }

    public boolean ignoreDuringValidation()
    {
        return false;
    }

    public String toString()
    {
        return "SignatureConfirmationResolver:";
    }
}
