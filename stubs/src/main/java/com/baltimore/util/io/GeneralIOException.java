// Stand-in for the class com.baltimore.util.io.GeneralIOException of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Plain helpers for the XML signature and encryption stand-in.
package com.baltimore.util.io;

import java.io.IOException;

public class GeneralIOException extends IOException
{
    private static final long serialVersionUID = 1L;

    public GeneralIOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
