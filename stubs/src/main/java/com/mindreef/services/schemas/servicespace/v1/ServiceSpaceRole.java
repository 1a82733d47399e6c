// Stand-in for com.mindreef.services.schemas.servicespace.v1.ServiceSpaceRole of the Mindreef SOAPscope Server integration API, which no
// registry serves: the role of a user in a service space, an enumeration written as its string value.
package com.mindreef.services.schemas.servicespace.v1;

public class ServiceSpaceRole implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final String itsValue;

    public static final ServiceSpaceRole serviceSpaceAdmin = new ServiceSpaceRole("serviceSpaceAdmin");

    protected ServiceSpaceRole(String value) { itsValue = value; }

    public String getValue() { return itsValue; }

    /** The role of that value; a value this stand-in does not name still compares by value. */
    public static ServiceSpaceRole fromValue(String value) {
        if (serviceSpaceAdmin.itsValue.equals(value)) return serviceSpaceAdmin;
        return new ServiceSpaceRole(value);
    }

    public static ServiceSpaceRole fromString(String value) { return fromValue(value); }

    public boolean equals(Object o) { return o instanceof ServiceSpaceRole && itsValue.equals(((ServiceSpaceRole) o).itsValue); }

    public int hashCode() { return itsValue.hashCode(); }

    public String toString() { return itsValue; }
}
