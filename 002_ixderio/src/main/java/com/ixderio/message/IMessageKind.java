/*
 * Names a message's content kind; the constants give the predefined kind names.
 */
package com.ixderio.message;

public interface IMessageKind
{
    public static final String TEXT	  = "TEXT";
    public static final String XML_PLAIN  = "XML.PLAIN";
    public static final String XML_SOAP11 = "XML.SOAP11";
    public static final String XML_SOAP12 = "XML.SOAP12";
    public static final String JSON       = "JSON";
    public static final String UNKNOWN	  = "UNKNOWN";
    
    public String getName();
}
