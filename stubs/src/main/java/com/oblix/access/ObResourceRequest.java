// Plain stand-in for a resource request of the sign-in product API in package com.oblix.access, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.oblix.access;

public class ObResourceRequest
{
    private final String itsType;
    private final String itsResource;
    private final String itsOperation;

    public ObResourceRequest(String type, String resource, String operation) throws ObAccessException
    {
        itsType = type;
        itsResource = resource;
        itsOperation = operation;
    }

    public String getResourceType() { return itsType; }

    public String getResource() { return itsResource; }

    public String getOperation() { return itsOperation; }

    /** Without an access server nothing can be checked, so every resource counts as protected. */
    public boolean isProtected() throws ObAccessException { return true; }
}
