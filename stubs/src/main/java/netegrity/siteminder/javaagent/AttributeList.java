// Plain stand-in for an attribute list of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

import java.util.Enumeration;
import java.util.Vector;

public class AttributeList
{
    private final Vector<Attribute> itsAttributes = new Vector<Attribute>();

    public void addAttribute(int id, byte[] value) { itsAttributes.add(new Attribute(id, value)); }

    public Enumeration<Attribute> attributes() { return itsAttributes.elements(); }
}
