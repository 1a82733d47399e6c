package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.List;

/**
 * The request of a WADL method: its params and the representations it may carry.
 */
public class Request
{
    /**
     * Both lists keep document order. WadlReader fills them from the request's param and
     * representation children.
     */
    private final List<Param> itsParams = new ArrayList<Param>();
    private final List<Representation> itsRepresentations = new ArrayList<Representation>();

    public List<Param> getParams()
    {
        return itsParams;
    }

    public List<Representation> getRepresentations()
    {
        return itsRepresentations;
    }
}
