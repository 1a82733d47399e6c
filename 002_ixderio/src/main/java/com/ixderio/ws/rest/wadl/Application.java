package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A parsed WADL application: its docs, its resources elements, and the methods, representations
 * and params it defines at its top level, which others refer to by "#id".
 */
public class Application
{
    private final Element itsElement;
    private final List<Doc> itsDocs = new ArrayList<Doc>();
    private final List<Resources> itsResources = new ArrayList<Resources>();
    /**
     * Keyed by id without the "#". A later artifact with the same id replaces the earlier one,
     * whatever its kind.
     */
    private final Map<String, Object> itsArtifacts = new HashMap<String, Object>();

    public Application(Element element)
    {
        itsElement = element;
    }

    public Element getElement()
    {
        return itsElement;
    }

    /** The namespace of the application element. */
    public String getNamespaceURI()
    {
        return itsElement.getNamespaceURI();
    }

    public List<Doc> getDocs()
    {
        return itsDocs;
    }

    public List<Resources> getResources()
    {
        return itsResources;
    }

    /** The method, representation or param that an href such as "#id" names, or null. */
    public Object getArtifact(String href)
    {
        if (href == null)
            return null;
        // A leading "#" is dropped, so "#m1" and "m1" find the same artifact.
        return itsArtifacts.get(href.startsWith("#") ? href.substring(1) : href);
    }

    void addArtifact(String id, Object artifact)
    {
        // An artifact with no id cannot be referred to, so it is not kept.
        if (id != null)
            itsArtifacts.put(id, artifact);
    }
}
