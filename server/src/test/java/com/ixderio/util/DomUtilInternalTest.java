/*
 * Checks declareElementOrDescendantsNamespaces on two trees. In the first, the declarations sit on
 * the root of a parsed document. The element taken from it gets xmlns:a for its own prefix, and
 * each child that uses prefix b gets its own xmlns:b. In the second, elements made with
 * createElementNS carry no xmlns attributes until the call adds them.
 */
package com.ixderio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The namespace helpers of the DOM: an element taken out of its document keeps the prefixes that
 * only its ancestors declared.
 */
public class DomUtilInternalTest
{
    @Test
    public void everyChildDeclaresThePrefixesItUses() throws Exception
    {
        String xml = "<a:root xmlns:a='urn:a' xmlns:b='urn:b'><a:epr><b:x/><b:y/></a:epr></a:root>";
        Document doc = DomUtilInternal.createDocument(xml.getBytes("UTF-8"));
        Element epr = DomUtil.getFirstChildElement(doc.getDocumentElement());

        DomUtilInternal.declareElementOrDescendantsNamespaces(epr);

        Element x = DomUtil.getFirstChildElement(epr);
        Element y = DomUtil.getNextElement(x);
        assertEquals("urn:a", epr.getAttribute("xmlns:a"));
        // Both siblings are checked, so a declaration added to the first child alone would not
        // pass.
        assertEquals("urn:b", x.getAttribute("xmlns:b"));
        assertEquals("urn:b", y.getAttribute("xmlns:b"));
    }

    @Test
    public void aNewPrefixedElementDeclaresItsOwnNamespace() throws Exception
    {
        Document doc = DomUtilInternal.createDocument();
        Element epr = doc.createElementNS("urn:a", "a:epr");
        Element x = (Element) epr.appendChild(doc.createElementNS("urn:b", "b:x"));

        DomUtilInternal.declareElementOrDescendantsNamespaces(epr);

        assertEquals("urn:a", epr.getAttribute("xmlns:a"));
        assertEquals("urn:b", x.getAttribute("xmlns:b"));
    }
}
