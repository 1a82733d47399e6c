/*
 * Shared, stateless resolver that returns the message timestamp from the resolve context as a
 * one-element list, failing when none is present.
 */
package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.InternalErrorException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

import java.util.Arrays;
import java.util.List;

public class TimestampResolver implements IMessagePartResolver
{
    private static TimestampResolver itsClassInstance = new TimestampResolver();

    public static TimestampResolver getInstance()
    {
        return itsClassInstance;
    }

    private TimestampResolver()
    {
    }

    /**
     * A missing timestamp has two outcomes. When the context is validating, it throws a client
     * fault saying a timestamp is required; otherwise it throws an internal error, since the
     * timestamp should already have been created.
     */
    public List<?> resolve(IResolveContext ctx) throws APIException
    {
        Object timestamp = ctx.get(IResolveContext.ValueType.TIMESTAMP);

        if (timestamp == null)
        {
            if (ctx.validating())
            {
                throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_REQUIRED_TIMESTAMP);
            }
            else
            {
                throw new InternalErrorException("Timestamp not created");
            }
        }
        return Arrays.asList(timestamp);
    }

    public boolean ignoreDuringValidation()
    {
        return false; // require it
    }

    public String toString()
    {
        return "TimestampResolver";
    }
}
