/*
 * Carries one health reading as a mutable pair of a StatusCode and a free-text description; both
 * stay null until their setters are called.
 */
package com.ixderio.soapstation.plugin.soap;

import java.io.Serializable;

public class HeartbeatStatus
    implements  Serializable, Cloneable
{
    private StatusCode  itsStatusCode;
    private String      itsDescription;

    public StatusCode   getStatusCode  ()                      {   return itsStatusCode;  }
    public void         setStatusCode  (StatusCode statusCode) {   itsStatusCode = statusCode;  }
    public String       getDescription ()                      {   return itsDescription;  }
    public void         setDescription (String description)    {   itsDescription = description;  }
}
