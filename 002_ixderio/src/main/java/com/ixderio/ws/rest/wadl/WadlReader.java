/*
 * Builds an Application model from a parsed WADL DOM in one pass over the root's children,
 * descending through resources, methods, requests, responses, representations and params. Each
 * method, representation or param with an id is registered in the application so that hrefs can
 * find it. Method hrefs are resolved at once, reading a later top-level method early if needed;
 * param hrefs are collected and resolved after the pass. Faults come from the overridable
 * create...Exception methods.
 */
package com.ixderio.ws.rest.wadl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a WADL document (either WADL namespace) into its object model. Elements of other
 * namespaces are skipped. A method or param given by href is linked to the one of that id once
 * the whole document is read. The faults found are made by the create...Exception methods, which
 * a subclass overrides to give its own exceptions.
 */
public class WadlReader
    implements IWadlConstants
{
    /**
     * The application being built; the read methods register artifacts into it, so it must be set
     * before any child is read.
     */
    private Application itsApplication;
    /**
     * Params with an href, waiting to be linked once every id in the document is known.
     */
    private final List<Param> itsParamRefs = new ArrayList<Param>();

    public Application parseApplication(Document doc) throws Exception
    {
        Element root = doc.getDocumentElement();
        // An empty document, or a root other than a WADL application in either namespace, fails
        // here.
        if (root == null || !isWadl(root, WADL_APPLICATION))
            throw createExpectingElementException(WADL_APPLICATION, null, root);
        itsApplication = new Application(root);
        // Cleared so references left by an earlier document are not resolved against this one.
        itsParamRefs.clear();
        // Top-level methods, representations and params are read only to register their ids; other
        // WADL children are ignored.
        for (Element e : children(root)) {
            String name = e.getLocalName();
            if (WADL_DOC.equals(name))
                itsApplication.getDocs().add(new Doc(e));
            else if (WADL_RESOURCES.equals(name))
                itsApplication.getResources().add(readResources(e));
            else if (WADL_METHOD.equals(name))
                readMethod(e);
            else if (WADL_REPRESENTATION.equals(name))
                readRepresentation(e);
            else if (WADL_PARAM.equals(name))
                readParam(e);
        }
        for (Param p : itsParamRefs) {
            Object target = itsApplication.getArtifact(p.getHref());
            // A missing id gives null and an id naming a method or representation gives a
            // non-Param, and both fail.
            if (!(target instanceof Param))
                throw createInvalidAttributeValueException("href", p.getHref(), p.getElement());
            p.setReferenced((Param) target);
        }
        return itsApplication;
    }

    /**
     * The defaults build IllegalArgumentExceptions from names and values; a subclass overrides
     * these to return its own exception types.
     */
    protected Exception createExpectingElementException(String elementName, String parentName, Element node)
    {
        return new IllegalArgumentException("Expecting element " + elementName + (parentName == null ? "" : " in " + parentName));
    }

    protected Exception createExpectingAttributeException(String attrName, Element node)
    {
        return new IllegalArgumentException("Expecting attribute " + attrName + " on " + (node == null ? null : node.getNodeName()));
    }

    protected Exception createInvalidAttributeValueException(String attrName, String attrValue, Element node)
    {
        return new IllegalArgumentException("Invalid value " + attrValue + " of attribute " + attrName);
    }

    private Resources readResources(Element el) throws Exception
    {
        Resources resources = new Resources(el);
        for (Element e : children(el)) {
            if (WADL_RESOURCE.equals(e.getLocalName()))
                resources.getResources().add(readResource(e));
        }
        return resources;
    }

    private Resource readResource(Element el) throws Exception
    {
        Resource resource = new Resource(el);
        for (Element e : children(el)) {
            String name = e.getLocalName();
            if (WADL_PARAM.equals(name))
                resource.getParams().add(readParam(e));
            else if (WADL_METHOD.equals(name))
                resource.getMethods().add(readMethod(e));
            else if (WADL_RESOURCE.equals(name))
                resource.addResource(readResource(e));
        }
        return resource;
    }

    private Method readMethod(Element el) throws Exception
    {
        // A method given by href is shared, not copied: the resource gets the same Method object
        // that the id names.
        String href = attr(el, "href");
        if (href != null) {
            Object target = itsApplication.getArtifact(href);
            // Not yet registered means the target comes later in the document, so it is read ahead
            // from the top-level children.
            if (target == null)
                target = readReferenced(href, WADL_METHOD);
            if (!(target instanceof Method))
                throw createInvalidAttributeValueException("href", href, el);
            return (Method) target;
        }
        if (attr(el, "name") == null)
            throw createExpectingAttributeException("name", el);
        Method method = new Method(el);
        // Registered before its children are read; an id already in use is overwritten.
        itsApplication.addArtifact(attr(el, "id"), method);
        for (Element e : children(el)) {
            String name = e.getLocalName();
            if (WADL_REQUEST.equals(name)) {
                Request request = new Request();
                for (Element c : children(e)) {
                    if (WADL_PARAM.equals(c.getLocalName()))
                        request.getParams().add(readParam(c));
                    else if (WADL_REPRESENTATION.equals(c.getLocalName()))
                        request.getRepresentations().add(readRepresentation(c));
                }
                // Each request child replaces the previous one, so the last one wins.
                method.setRequest(request);
            } else if (WADL_RESPONSE.equals(name)) {
                Response response = new Response(e);
                for (Element c : children(e)) {
                    if (WADL_PARAM.equals(c.getLocalName()))
                        response.getParams().add(readParam(c));
                    else if (WADL_REPRESENTATION.equals(c.getLocalName()))
                        response.getRepresentations().add(readRepresentation(c));
                }
                method.getResponses().add(response);
            }
        }
        return method;
    }

    /** Reads a top level element defined after the one that refers to it. */
    private Object readReferenced(String href, String elementName) throws Exception
    {
        String id = href.startsWith("#") ? href.substring(1) : href;
        for (Element e : children(itsApplication.getElement())) {
            // Matches on local name and id only, and only a method target is read, so any other
            // element name gives null and the caller rejects the href.
            if (elementName.equals(e.getLocalName()) && id.equals(attr(e, "id"))) {
                if (WADL_METHOD.equals(elementName))
                    return readMethod(e);
            }
        }
        return null;
    }

    private Representation readRepresentation(Element el) throws Exception
    {
        Representation rep = new Representation(el);
        itsApplication.addArtifact(rep.getId(), rep);
        for (Element c : children(el)) {
            if (WADL_PARAM.equals(c.getLocalName()))
                rep.getParams().add(readParam(c));
        }
        return rep;
    }

    private Param readParam(Element el) throws Exception
    {
        Param param = new Param(el);
        // A referencing param is returned bare, with no name or style check; its target is linked
        // at the end of parseApplication.
        if (param.getHref() != null) {
            itsParamRefs.add(param);
            return param;
        }
        if (param.getName() == null)
            throw createExpectingAttributeException("name", el);
        String style = param.getStyle();
        if (style != null) {
            boolean known = false;
            // Example: style "query" sets known, while "form" leaves it false and fails; a missing
            // style is allowed.
            for (String s : WADL_PARAM_STYLES)
                known |= s.equals(style);
            if (!known)
                throw createInvalidAttributeValueException("style", style, el);
        }
        // Only params without an href are registered, so one href param cannot be the target of
        // another.
        itsApplication.addArtifact(param.getId(), param);
        return param;
    }

    private static boolean isWadl(Element e, String localName)
    {
        // Both the local name and the namespace must match, so a WADL-named element in another
        // namespace is skipped.
        if (!localName.equals(e.getLocalName()))
            return false;
        for (String ns : WADL_NAMESPACES) {
            if (ns.equals(e.getNamespaceURI()))
                return true;
        }
        return false;
    }

    /** The WADL child elements. */
    private static List<Element> children(Element el)
    {
        List<Element> result = new ArrayList<Element>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Any WADL-namespace element passes, whatever its name; a DOM built without namespace
            // awareness has null local names and yields none.
            if (n.getNodeType() == Node.ELEMENT_NODE && isWadl((Element) n, n.getLocalName() == null ? "" : n.getLocalName()))
                result.add((Element) n);
        }
        return result;
    }

    /** The value of an attribute, or null when it is absent. */
    static String attr(Element el, String name)
    {
        // hasAttribute is checked because DOM getAttribute returns an empty string for an absent
        // attribute, which would hide the difference.
        if (el == null || !el.hasAttribute(name))
            return null;
        return el.getAttribute(name);
    }
}
