package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

/**
 * This class define a set of utility functions provided surrounding the use of Content-Type Headers.
 */
public class MessageContentTypes
{
    public static final String TEXT_XML              = "text/xml";
    public static final String TEXT_PLAIN            = "text/plain";
    public static final String TEXT_HTML             = "text/html";
    public static final String APPLICATION_SOAPXML   = "application/soap+xml";
    public static final String APPLICATION_JSON      = "application/json";
    public static final String APPLICATION_ATOM_XML  = "application/atom+xml";
    public static final String APPLICATION_SVG_XML   = "application/svg+xml";
    public static final String APPLICATION_XHTML_XML = "application/xhtml+xml";
    public static final String APPLICATION_XML       = "application/xml";
    public static final String XOP                   = "application/xop+xml";

    /**
     * @return the given contentType is formated like XOP. 
     */
    public static boolean isXop(String contentType)
    {
        // Compared in lower case, so "Application/XOP+XML" matches too.
        return contentType != null && contentType.toLowerCase().startsWith(XOP);
    }

    /**
     * Returns true if the content type denotes printable content
     * (XML, text, JSON or form data).
     */
    public static boolean isPrintable(String contentType)
    {
        if (contentType == null)
        {
            return false;
        }

        contentType = contentType.toLowerCase();
        return 
            doIsTextXml(contentType) ||
            contentType.startsWith("text") ||
            contentType.startsWith("application/json") ||
            contentType.startsWith("application/x-www-form-urlencoded");
    }

    /**
     * Returns true if the content type denotes textual XML or FastInfoset.
     */
    public static boolean isXml(String contentType)
    {
        return isTextXml(contentType) || isFastInfoset(contentType);
    }

    /**
     * Returns true if the content type denotes textual XML.
     */
    public static boolean isTextXml(String contentType)
    {
        if (contentType == null)
        {
            return false;
        }

        contentType = contentType.toLowerCase();
        return doIsTextXml(contentType);
    }

    /**
     * Expects text already in lower case.
     */
    private static boolean doIsTextXml(String contentType)
    {
        return
            contentType.startsWith(TEXT_XML) ||
            contentType.startsWith(APPLICATION_SOAPXML) ||
            contentType.startsWith(APPLICATION_XML) ||
            contentType.contains("+xml");
    }

    /**
     * Returns true if the content type denotes JSON.
     */
    public static boolean isJson(String contentType)
    {
        return contentType != null && contentType.toLowerCase().startsWith(APPLICATION_JSON);
    }

    /**
     * Returns true if the content type denotes FastInfoset.
     */
    public static boolean isFastInfoset(String contentType)
    {
        // Case-sensitive and unlike the checks above, so "application/FastInfoset" is not matched.
        return contentType != null && contentType.contains("fastinfoset");
    }

    /**
     * Transform a FastInfoset content type into a XML Content-Type.
     * 
     * @param str the contron types
     * @return the transformed representation in XML infoset encoding
     */
    public static String fastInfosetToXml(String str)
    {
        if (str != null) {
            // Case-sensitive; only the lower-case forms are rewritten.
            str = str.replace("application/fastinfoset", MessageContentTypes.TEXT_XML);
            str = str.replace("application/soap+fastinfoset", MessageContentTypes.APPLICATION_SOAPXML);
        }

        return str;
    }

    /**
     * 
     * @param str the xml content type
     * @return the transformed representation in FastInfoset encoding.
     */
    public static String xmlToFastInfoset(String str)
    {
        // A null str throws here, unlike fastInfosetToXml.
        str = str.replace("text/xml", "application/fastinfoset");
        str = str.replace("application/soap+xml", "application/soap+fastinfoset");
        return str;
    }

    /**
     * Utility method to extract the charset from a Content-Type String.
     * Returns null if the Content-Type has no charset.
     */
    public static String getCharset(String contentType)
        throws APIException
    {
        if (contentType == null)
        {
            return null;
        }

        ContentType type;
        try
        {
            // Invalid Content-Type text is reported as an APIException, not treated as having no
            // charset.
            type = new ContentType(contentType);
        }
        catch (ParseException e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
            
        return type.getParameter("charset");
    }


    /**
     * Utility method to add if needed or replace a charset in a Content-Type.
     */
    public static String addOrReplaceCharset(String contentType, String charset)
        throws APIException
    {
        if (contentType == null)
        {
            return null;
        }

        ContentType type;
        try
        {
            type = new ContentType(contentType);
        }
        catch (ParseException e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
        
        String rc = type.getParameter("charset");
        if (rc == null)
        {
            // When there is no charset the input is appended to unchanged, as in "text/xml" giving
            // "text/xml;charset=UTF-8".
            return contentType + ";charset=" + charset;
        }
        else
        {
            type.setParameter("charset", charset);
            // The header is rebuilt, so spacing and parameter layout may differ from the input.
            return type.toString();
        }
    }


    /**
     * Returns the default charset of a contentType, or null if there is none.
     */
    public static String defaultCharset(String contentType)
    {
        // Case-sensitive and throws on null; "text/" is tested first, so text/xml gives
        // ISO-8859-1.
        if (contentType.startsWith("text/"))
        {
            return "ISO-8859-1";
        }
        else if (contentType.contains("xml"))
        {
            return "UTF-8";
        }
        else if (contentType.startsWith("application/json"))
        {
            return "UTF-8";
        }
        else
        {
            return null;
        }
    }
}
