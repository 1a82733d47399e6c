// Plain stand-in for a permission of the sign-in product API in package com.tivoli.mts, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.tivoli.mts;

import java.security.BasicPermission;

public class PDPermission extends BasicPermission
{
    private static final long serialVersionUID = 1L;

    public PDPermission(String resource, String actions) { super(resource, actions); }
}
