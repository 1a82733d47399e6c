/*
 * One transport header, held as a key with an array of values so a repeated header keeps every
 * value under one key. PluginServiceLocator maps it as a bean to {namespace}TransportHeader.
 */
package com.ixderio.soapstation.plugin.soap;

import java.io.Serializable;

/**
 * One transport header of the message, with all its values.
 */
public class TransportHeader
    implements  Serializable
{
    private String      itsKey;
    private String[]    itsValue;

    public String       getKey   ()                  {   return itsKey;  }
    public void         setKey   (String key)        {   itsKey = key;  }
    public String[]     getValue ()                  {   return itsValue;  }
    public void         setValue (String[] value)    {   itsValue = value;  }
}
