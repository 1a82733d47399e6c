package com.ixderio.soapstation.plugin.inproc;

/**
 * The code of a SOAP fault: a local name in a namespace, with the prefix it is written under.
 * The standard codes use the envelope's own namespace, which the processor of each SOAP version
 * puts in place of {@link #ENVELOPE_URI_PLACEHOLDER}. A copy made by {@link #newClientFault()}
 * can carry a subcode, extra namespace declarations, header elements and an XML detail.
 */
public class FaultCodeType
{
    /** Stands for the namespace of the message's envelope, whatever its SOAP version. */
    public static final String ENVELOPE_URI_PLACEHOLDER = "##envelope";

    /**
     * These are shared by every caller, so setting a subcode or headers on them would change them
     * for all. newClientFault gives a copy to change instead.
     */
    public static final FaultCodeType CLIENT = new FaultCodeType("Client", "soap", ENVELOPE_URI_PLACEHOLDER, 1);
    public static final FaultCodeType SERVER = new FaultCodeType("Server", "soap", ENVELOPE_URI_PLACEHOLDER, 2);
    public static final FaultCodeType VERSION_MISMATCH = new FaultCodeType("VersionMismatch", "soap", ENVELOPE_URI_PLACEHOLDER, 3);

    private final String itsName;
    private final String itsDefaultAlias;
    private final String itsUri;
    private final int itsValue;
    /**
     * Optional parts, null or false until set.
     */
    private String itsFaultSubcode;
    private String itsNamespacesDecl;
    private String itsHeaderElements;
    private boolean itsDetailsIsXml;

    /** A code of its own, written as alias:name with alias bound to uri. */
    public FaultCodeType(String name, String defaultAlias, String uri)
    {
        // Value 0 marks a code that is none of the three standard ones.
        this(name, defaultAlias, uri, 0);
    }

    /**
     * Protected, so only this class and subclasses can give a code a value from 1 to 3.
     */
    protected FaultCodeType(String name, String defaultAlias, String uri, int value)
    {
        itsName = name;
        itsDefaultAlias = defaultAlias;
        itsUri = uri;
        itsValue = value;
    }

    /** A client fault that the caller may add a subcode, namespaces and headers to. */
    public static FaultCodeType newClientFault()
    {
        // A new object each time, so its settable fields start null and false whatever was set on
        // earlier copies. It matches CLIENT in every value but is a different object, so compare
        // codes with getValue rather than ==.
        return new FaultCodeType(CLIENT.itsName, CLIENT.itsDefaultAlias, CLIENT.itsUri, CLIENT.itsValue);
    }

    public String getName()
    {
        return itsName;
    }

    public String getDefaultAlias()
    {
        return itsDefaultAlias;
    }

    public String getUri()
    {
        return itsUri;
    }

    /** 1 for a client fault, 2 for a server fault, 3 for a version mismatch, 0 for others. */
    public int getValue()
    {
        return itsValue;
    }

    /** The qualified code, alias:name. */
    public String getFaultCode()
    {
        // With no alias the bare name is written, e.g. "Client"; with alias soap, "soap:Client".
        return itsDefaultAlias == null || itsDefaultAlias.length() == 0 ? itsName : itsDefaultAlias + ":" + itsName;
    }

    /** The declaration of the code's own prefix. */
    public String getNamespaceDecl()
    {
        // No alias makes the uri the default namespace. For the standard codes the uri is still
        // the placeholder, e.g. "xmlns:soap='##envelope'".
        if (itsDefaultAlias == null || itsDefaultAlias.length() == 0)
            return "xmlns='" + itsUri + "'";
        return "xmlns:" + itsDefaultAlias + "='" + itsUri + "'";
    }

    public String getFaultSubcode()
    {
        return itsFaultSubcode;
    }

    public void setFaultSubcode(String subcode)
    {
        itsFaultSubcode = subcode;
    }

    /** Further namespace declarations, written on the envelope. */
    public String getNamespacesDecl()
    {
        return itsNamespacesDecl;
    }

    public void setNamespacesDecl(String decl)
    {
        itsNamespacesDecl = decl;
    }

    /** Elements written into the fault's header. */
    public String getHeaderElements()
    {
        return itsHeaderElements;
    }

    public void setHeaderElements(String elements)
    {
        itsHeaderElements = elements;
    }

    /** True when the detail is XML to be written as is, not text to be escaped. */
    public boolean getDetailsIsXml()
    {
        return itsDetailsIsXml;
    }

    public void setDetailsIsXml(boolean isXml)
    {
        itsDetailsIsXml = isXml;
    }

    public String toString()
    {
        return getFaultCode();
    }
}
