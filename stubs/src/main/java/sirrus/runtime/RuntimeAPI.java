// Plain stand-in for the runtime API of the sign-in product API in package sirrus.runtime, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package sirrus.runtime;

import java.util.Map;

public interface RuntimeAPI
{
    String validateToken(String token) throws RuntimeAPIException;

    Map getTokenValues(String token) throws RuntimeAPIException;

    Map getUserProperties(Map user) throws RuntimeAPIException;

    Map authenticate(Map user) throws RuntimeAPIException;

    Map checkResourceStatus(Map resource) throws RuntimeAPIException;

    Map authorize(Map user, Map resource) throws RuntimeAPIException;

    void close();
}
