package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.List;

/**
 * One response of a WADL method: its params and the representations it may carry.
 */
public class Response
{
    /**
     * Kept so the status can be read on demand.
     */
    private final org.w3c.dom.Element itsElement;
    /**
     * Both lists keep document order. WadlReader fills them from the response's param and
     * representation children.
     */
    private final List<Param> itsParams = new ArrayList<Param>();
    private final List<Representation> itsRepresentations = new ArrayList<Representation>();

    public Response(org.w3c.dom.Element element)
    {
        itsElement = element;
    }

    /** The HTTP status codes of this response, as written, or null. */
    public String getStatus()
    {
        return WadlReader.attr(itsElement, "status");
    }

    public List<Param> getParams()
    {
        return itsParams;
    }

    public List<Representation> getRepresentations()
    {
        return itsRepresentations;
    }
}
