/*
 * Holds one WADL doc element as read, handing back the DOM element unchanged.
 */
package com.ixderio.ws.rest.wadl;

import org.w3c.dom.Element;

/**
 * A WADL doc element.
 */
public class Doc
{
    private final Element itsElement;

    public Doc(Element element)
    {
        itsElement = element;
    }

    public Element getElement()
    {
        return itsElement;
    }
}
