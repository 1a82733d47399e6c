// Plain stand-in for the API factory of the sign-in product API in package sirrus.runtime, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package sirrus.runtime;

import java.util.Map;

public class APIFactory
{
    /** There is no dispatcher behind this stand-in, so no connection can be made. */
    public static RuntimeAPI createFromServerDispatcher(Map parameters, ServerDescriptor dispatcher) throws RuntimeAPIException
    {
        throw new RuntimeAPIException("no dispatcher behind this stand-in: " + dispatcher);
    }
}
