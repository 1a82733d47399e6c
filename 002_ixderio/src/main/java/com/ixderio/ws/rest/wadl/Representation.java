package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.List;

/**
 * A WADL representation: a media type, optionally the qualified name of its root element, and
 * its params; or a reference to one defined elsewhere by its href.
 */
public class Representation
{
    private final org.w3c.dom.Element itsElement;
    /**
     * Filled by WadlReader from the param children, in document order.
     */
    private final List<Param> itsParams = new ArrayList<Param>();

    public Representation(org.w3c.dom.Element element)
    {
        itsElement = element;
    }

    public String getId()
    {
        // The key under which it is recorded in the Application for "#id" references; null when
        // absent.
        return WadlReader.attr(itsElement, "id");
    }

    public String getHref()
    {
        return WadlReader.attr(itsElement, "href");
    }

    public String getMediaType()
    {
        return WadlReader.attr(itsElement, "mediaType");
    }

    /** The qualified name of the root element, in prefix:name form, or null. */
    public String getElement()
    {
        return WadlReader.attr(itsElement, "element");
    }

    public List<Param> getParams()
    {
        return itsParams;
    }
}
