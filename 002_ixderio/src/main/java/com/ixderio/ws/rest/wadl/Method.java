/*
 * Wraps a WADL method element whose name and id are read from its attributes on each call.
 * WadlReader fills in the request and the responses as it walks the element's children.
 */
package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A WADL method: the HTTP method name, an optional id, its request and its responses.
 */
public class Method
{
    private final Element itsElement;
    private Request itsRequest;
    private final List<Response> itsResponses = new ArrayList<Response>();

    public Method(Element element)
    {
        itsElement = element;
    }

    public Element getElement()
    {
        return itsElement;
    }

    public String getName()
    {
        return WadlReader.attr(itsElement, "name");
    }

    public String getId()
    {
        return WadlReader.attr(itsElement, "id");
    }

    public Request getRequest()
    {
        return itsRequest;
    }

    /**
     * Null until WadlReader meets a request child, so a method without one keeps null.
     */
    void setRequest(Request request)
    {
        itsRequest = request;
    }

    public List<Response> getResponses()
    {
        return itsResponses;
    }
}
