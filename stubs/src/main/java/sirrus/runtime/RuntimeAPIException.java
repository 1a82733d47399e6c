// Plain stand-in for the runtime exception of the sign-in product API in package sirrus.runtime, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package sirrus.runtime;

public class RuntimeAPIException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RuntimeAPIException(String message) { super(message); }
}
