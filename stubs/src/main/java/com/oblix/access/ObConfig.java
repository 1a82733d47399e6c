// Plain stand-in for the SDK configuration of the sign-in product API in package com.oblix.access, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.oblix.access;

public class ObConfig
{
    public static void initialize(String installDir) throws ObAccessException
    {
        throw new ObAccessException("no access server behind this stand-in");
    }

    public static void shutdown() {}
}
