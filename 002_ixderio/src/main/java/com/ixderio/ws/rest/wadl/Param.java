package com.ixderio.ws.rest.wadl;

import org.w3c.dom.Element;

/**
 * A WADL param: a value a request or a representation carries, by style (template, query,
 * header, matrix or plain). A param may instead refer to one defined elsewhere by its href.
 */
public class Param
{
    private final Element itsElement;
    /**
     * Set only at the end of parseApplication, for a param that has an href; null otherwise.
     */
    private Param itsReferenced;

    public Param(Element element)
    {
        itsElement = element;
    }

    void setReferenced(Param referenced)
    {
        itsReferenced = referenced;
    }

    /** The param this one refers to, or this one. */
    public Param resolve()
    {
        Param p = this;
        // Follows chained references, so a param whose target also has an href ends at the last
        // one. A param that refers to itself stops the walk.
        while (p.itsReferenced != null && p.itsReferenced != p)
            p = p.itsReferenced;
        return p;
    }

    public Element getElement()
    {
        return itsElement;
    }

    public String getHref()
    {
        return WadlReader.attr(itsElement, "href");
    }

    public String getId()
    {
        return WadlReader.attr(itsElement, "id");
    }

    /**
     * Null for a param given by href; read the name through resolve().
     */
    public String getName()
    {
        return WadlReader.attr(itsElement, "name");
    }

    public String getStyle()
    {
        return WadlReader.attr(itsElement, "style");
    }

    public String getType()
    {
        return WadlReader.attr(itsElement, "type");
    }

    public String getDefault()
    {
        return WadlReader.attr(itsElement, "default");
    }

    public String getPath()
    {
        return WadlReader.attr(itsElement, "path");
    }

    public String getFixed()
    {
        return WadlReader.attr(itsElement, "fixed");
    }

    /** False unless the required attribute says true. */
    public boolean getIsRequired()
    {
        // Exact match: "TRUE" or "1" reads as false.
        return "true".equals(WadlReader.attr(itsElement, "required"));
    }

    /** False unless the repeating attribute says true. */
    public boolean getIsRepeating()
    {
        return "true".equals(WadlReader.attr(itsElement, "repeating"));
    }
}
