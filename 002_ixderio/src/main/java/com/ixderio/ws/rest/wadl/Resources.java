package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A WADL resources element: the base URI of its resources, and the top resources.
 */
public class Resources
{
    private final Element itsElement;
    private final List<Resource> itsResources = new ArrayList<Resource>();

    public Resources(Element element)
    {
        itsElement = element;
    }

    public Element getElement()
    {
        return itsElement;
    }

    public String getBase()
    {
        // The base attribute as written, or null. The paths of the resources are relative to it
        // and are not joined here.
        return WadlReader.attr(itsElement, "base");
    }

    public List<Resource> getResources()
    {
        return itsResources;
    }
}
