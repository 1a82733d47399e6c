// Plain stand-in for the access exception of the sign-in product API in package com.oblix.access, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.oblix.access;

public class ObAccessException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ObAccessException(String message) { super(message); }
}
