package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A WADL resource: its path template, params, methods and child resources.
 */
public class Resource
{
    private final Element itsElement;
    private final List<Param> itsParams = new ArrayList<Param>();
    private final List<Method> itsMethods = new ArrayList<Method>();
    /**
     * Created on the first child, so a resource without children returns null, not an empty list.
     */
    private List<Resource> itsResources;

    public Resource(Element element)
    {
        itsElement = element;
    }

    public Element getElement()
    {
        return itsElement;
    }

    public String getPath()
    {
        // The path as written; it is not joined here with the base or the parents' paths.
        return WadlReader.attr(itsElement, "path");
    }

    /** The resource types it names, or null. */
    public String getTypes()
    {
        return WadlReader.attr(itsElement, "type");
    }

    public List<Param> getParams()
    {
        return itsParams;
    }

    public List<Method> getMethods()
    {
        return itsMethods;
    }

    /** The child resources, or null for a resource that has none. */
    public List<Resource> getResources()
    {
        return itsResources;
    }

    void addResource(Resource resource)
    {
        if (itsResources == null)
            itsResources = new ArrayList<Resource>();
        itsResources.add(resource);
    }
}
