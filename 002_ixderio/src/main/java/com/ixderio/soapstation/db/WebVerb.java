package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

/**
 * The API's WebVerb of the SOAPstation settings, kept as the SDK sends it (it carries no
 * properties).
 */
public class WebVerb implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A typed vector of WebVerb, created empty through the public no-argument constructor.
     */
    public static class VectorOf extends TypedVector<WebVerb>
    {
        public VectorOf() {}
    }
}
