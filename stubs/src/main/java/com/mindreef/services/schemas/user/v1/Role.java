// Stand-in for com.mindreef.services.schemas.user.v1.Role of the Mindreef SOAPscope Server integration API, which no
// registry serves: the role of a user, an enumeration written as its string value.
package com.mindreef.services.schemas.user.v1;

public class Role implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final String itsValue;

    public static final Role admin = new Role("admin");

    protected Role(String value) { itsValue = value; }

    public String getValue() { return itsValue; }

    /** The role of that value; a value this stand-in does not name still compares by value. */
    public static Role fromValue(String value) {
        if (admin.itsValue.equals(value)) return admin;
        return new Role(value);
    }

    public static Role fromString(String value) { return fromValue(value); }

    public boolean equals(Object o) { return o instanceof Role && itsValue.equals(((Role) o).itsValue); }

    public int hashCode() { return itsValue.hashCode(); }

    public String toString() { return itsValue; }
}
