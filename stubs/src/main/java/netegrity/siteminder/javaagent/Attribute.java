// Plain stand-in for an attribute of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

public class Attribute
{
    public int id;
    public byte[] value;

    public Attribute(int id, byte[] value)
    {
        this.id = id;
        this.value = value;
    }
}
