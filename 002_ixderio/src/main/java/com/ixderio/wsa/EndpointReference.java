/*
 * Models a WS-Addressing endpoint reference. It holds an address string, plus optional reference
 * properties, reference parameters, metadata and foreign-namespace extension elements, all kept as
 * DOM elements. fromElement and fromString parse XML, or a bare address, into these fields.
 * serialize writes them back under a given parent in a fixed order, deep-importing each stored
 * element into the target document. bindForSoap and wrap instead emit the address as an element
 * with a caller-chosen name, followed by the properties and parameters. The WS-Addressing version
 * set at construction or parse time decides the namespace of everything written, so it must be
 * non-null before any output method runs.
 */
package com.ixderio.wsa;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.wsrm.WsrmUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class EndpointReference implements IEndpointReference {
    /**
     * Namespace source for every element written. When parsing, it is taken from the Address
     * child's namespace.
     */
    private WsaVersion itsWsaVersion;
    private String itsAddress;
    private Element itsAddressEl;
    /**
     * Null until addProperty or a parsed ReferenceProperties child creates it. A parsed
     * ReferenceProperties child replaces the whole list.
     */
    private List<Element> itsProperties;
    private List<Element> itsParameters;
    private Metadata itsMetadata;
    /**
     * Children of the parsed element whose namespace is not a WS-Addressing one, in document
     * order.
     */
    private List<Element> itsExtensibilityElements;

    public WsaVersion getWsaVersion() {
        return itsWsaVersion;
    }

    public void setWsaVersion(WsaVersion wsaVersion) {
        itsWsaVersion = wsaVersion;
    }

    public void setAddress(String address) {
        itsAddress = address;
    }

    public String getAddress() {
        return itsAddress;
    }

    public List<Element> getProperties() { return itsProperties; }

    public List<Element> getParameters() { return itsParameters; }

    public Metadata getMetadata() {
        return itsMetadata;
    }

    public void setMetadata(Metadata metadata) {
        itsMetadata = metadata;
    }

    public List<Element> getExtensibilityElements() {
        return itsExtensibilityElements;
    }

    public void setExtensibilityElements(List<Element> extensibilityElements) {
        itsExtensibilityElements = extensibilityElements;
    }

    /**
     * Creates the list on first use, so getProperties returns null until a property is added or
     * parsed.
     */
    public void addProperty(Element el) {
        if (itsProperties == null)
            itsProperties = new ArrayList<Element>();
        itsProperties.add(el);
    }

    public void addParameter(Element el) {
        if (itsParameters == null)
            itsParameters = new ArrayList<Element>();
        itsParameters.add(el);
    }

    public static EndpointReference create() {
        return new EndpointReference();
    }

    /**
     * The address stays null, so it must be set before the EPR is written out.
     */
    private EndpointReference() {
        // Force the default version when building the EPR from scratch
        itsWsaVersion = WsaVersion.getDefault();
    }

    /**
     * Neither argument is checked. A null version makes serialize, bindForSoap and wrap fail when
     * they read its namespace.
     */
    public EndpointReference(WsaVersion wsaVersion, String address) {
        itsWsaVersion = wsaVersion;
        itsAddress = address;
    }

    //----------------------------------------------------------------------------------------------

    public static boolean isElement(Element el) {
        // Accepts the element in any WS-Addressing namespace; el must be non-null.
        return "EndpointReference".equals(el.getLocalName()) && WsaVersion.isWsaNamespaceURI(el.getNamespaceURI());
    }

    public static EndpointReference fromElement(Element el) throws APIException {
        // The fresh instance starts with the default version. This overload therefore throws only
        // when no usable Address child is found; an Address in another WSA namespace replaces that
        // version.
        return fromElement(el, new EndpointReference());
    }

    /**
     * The parsed fields are written into epr, so a caller can fill in an existing instance.
     * Fields that the element lacks keep whatever epr already held. Child elements in a
     * WS-Addressing namespace with an unknown local name are silently ignored.
     */
    public static EndpointReference fromElement(Element el, EndpointReference epr) throws APIException {
        // Children are handled in order, so a repeated child overrides an earlier one. For
        // example, two ReferenceParameters children leave only the second one's elements. Each
        // WSA-namespace child is matched on its own namespace, so the children need not share one
        // version.
        for (Element child = DomUtilInternal.getFirstChildElement(el); child != null; child = DomUtilInternal.getNextElement(child))
        {
            String ns = child.getNamespaceURI();
            if (WsaVersion.isWsaNamespaceURI(ns))
            {
                String name = child.getLocalName();
                if (WsaConstants.ADDRESS.equals(name))
                {
                    // Only the Address child sets the version. An element without Address keeps
                    // whatever version epr already had.
                    epr.itsWsaVersion = WsaVersion.fromNamespaceURI(child.getNamespaceURI());

                    epr.itsAddressEl = child;
                    // Surrounding whitespace is trimmed. A null content value overwrites any
                    // address epr held and leads to the exception below.
                    epr.itsAddress = DomUtilInternal.getContentValue(epr.itsAddressEl);
                    if (epr.itsAddress != null)
                        epr.itsAddress = epr.itsAddress.trim();
                }
                else if (WsaConstants.REFERENCE_PROPERTIES.equals(name))
                {
                    epr.itsProperties = new ArrayList<Element>();
                    getChildren(child, epr.itsProperties);
                }
                else if (WsaConstants.REFERENCE_PARAMETERS.equals(name))
                {
                    epr.itsParameters = new ArrayList<Element>();
                    getChildren(child, epr.itsParameters);
                }
                else if (WsaConstants.METADATA.equals(name))
                {
                    epr.itsMetadata = Metadata.fromElement(child);
                }
            }
            else
            {
                // Unlike properties and parameters, extension elements are appended to any list
                // epr already holds rather than replacing it.
                if (epr.itsExtensibilityElements == null)
                    epr.itsExtensibilityElements = new ArrayList<Element>();
                epr.itsExtensibilityElements.add(child);
            }
        }

        // The error text carries the serialized element. If serialization itself fails, the
        // IOException's message is used in its place.
        if ((epr.itsWsaVersion == null) || (epr.itsAddress == null))
        {
            String xml;
            try {
                xml = DomUtilInternal.toString(el);
            } catch (IOException e) {
                xml = BaseUtil.getMessage(e);
            }
            throw new APIException(RuntimeMessages.INVALID_SOAP_REQUEST_ELEMENT, new Object[] {xml});
        }
        return epr;
    }

    // Convenience method to create an EPR from an EPR serialized as XML or simply given as an address string
    public static EndpointReference fromString(String str) throws APIException
    {
        if (str == null)
            return null;
        // Only a string whose first character is '<' is parsed as XML. " <wsa:EndpointReference/>"
        // with a leading space becomes a bare address. A bare address always gets WS-Addressing
        // 1.0, not the default version.
        if (!str.startsWith("<"))
            return new EndpointReference(WsaVersion.WEB_SERVICES_ADDRESSING_1_0, str);
        try
        {
            // The string is encoded as UTF-8 and parsed. The document element is used as the EPR
            // without checking its name.
            Document doc = DomUtilInternal.createDocument(str.getBytes("UTF-8"));
            return fromElement(doc.getDocumentElement());
        }
        catch (UnsupportedEncodingException e)
        {
            throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
        }
    }

    /**
     * Each child element of the wrapper gets copies of the namespace declarations in scope at the
     * wrapper, so its prefixes still resolve after it is imported elsewhere. The wrapper is
     * visited first, then each ancestor outward. Because copyNamespacesDef skips prefixes the
     * child already declares, the nearest declaration wins. The children in the source DOM are
     * modified in place.
     */
    private static void getChildren(Element el, List<Element> children)
    {
        for (Element child = DomUtilInternal.getFirstChildElement(el); child != null; child = DomUtilInternal.getNextElement(child))
        {
            // Copy all the namespace definitions from the reference element and its parents
            copyNamespacesDef(el.getAttributes(), child);
            // Starts at the wrapper's parent, since the wrapper's own declarations were copied
            // just above.
            Node node = (Element) el.getParentNode();
            while(node != null) {
                if (node.getNodeType() == Node.ELEMENT_NODE)
                    copyNamespacesDef(node.getAttributes(), child);
                node = node.getParentNode();
            }
            children.add(child);
        }
    }

    /**
     * Copies only xmlns attributes. It skips a prefix already declared on the target, and any
     * declaration binding a WS-Addressing or WS-RM namespace. For example, xmlns:p on the wrapper
     * with no xmlns:p on the child adds xmlns:p to the child. A default xmlns declaration is
     * handled the same way under its local name "xmlns".
     */
    private static void copyNamespacesDef(NamedNodeMap attrs, Element to)
    {
        if (attrs == null)
            return;
        int ss = attrs.getLength();
        for (int i=0; i<ss; i++) {
            Node attr = attrs.item(i);
            String value = attr.getNodeValue();
            if (! ("http://www.w3.org/2000/xmlns/".equals(attr.getNamespaceURI())))
                continue;
            if (to.hasAttributeNS("http://www.w3.org/2000/xmlns/", attr.getLocalName()))
                continue;
            if (WsaVersion.isWsaNamespaceURI(value) || WsrmUtil.isWsrmNamespaceURI(value))
                continue;
            to.setAttributeNS(attr.getNamespaceURI(), attr.getNodeName(), value);
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Serializes this EndpointReference under the parent Element.
     * @param parent The Element under which to append the "Address" Element.
     * @param parentLocalName The local name of the parent element to create.
     *  If null, the Address Element and its sub Elements will be appended directly into the parent Element.
     */
    public void serialize(Element parent, String parentLocalName) {
        // The wrapper, if any, is created in this EPR's own WSA namespace with the wsa prefix.
        serialize(parentLocalName, itsWsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS, parent);
    }

    /**
     * Serializes this EndpointReference under the parent Element.
     * @param parent The Element under which to append the "Address" Element.
     * @param parentLocalName The local name of the parent element to create.
     *  If null, the Address Element and its sub Elements will be appended directly into the parent Element.
     */
    public void serialize(String parentLocalName, String parentNS, String tagPrefix, Element parent) {
        Document doc = parent.getOwnerDocument();
        Element out;
        // A null name writes Address and the rest directly into parent. Otherwise a new wrapper
        // element is created, appended to parent, and declares parentNS.
        if (parentLocalName == null)
            out = parent;
        else {
            out = doc.createElementNS(parentNS, tagPrefix+':'+parentLocalName);
            parent.appendChild(out);
            WsaUtil.declareNS(out, parentNS);
        }

        String ns = itsWsaVersion.getNamespaceURI();
        if (! ns.equals(parentNS)) // Always declare the wsa namespace at this level at least
            WsaUtil.declareNS(out, ns);

        // Output order is fixed: Address, ReferenceProperties, ReferenceParameters, Metadata, then
        // extension elements.
        Element el = doc.createElementNS(ns, WsaConstants.WSA_ALIAS + ':'+ WsaConstants.ADDRESS);
        el.appendChild(doc.createTextNode(itsAddress));
        out.appendChild(el);

        int ss = BaseUtil.size(itsProperties);
        // A wrapper element is written only when there is at least one entry, so an empty list
        // produces no ReferenceProperties element.
        if (ss > 0) {
            el = doc.createElementNS(ns, WsaConstants.WSA_ALIAS + ':' + WsaConstants.REFERENCE_PROPERTIES);
            out.appendChild(el);
            for (int i=0; i<ss; i++) {
                // importNode deep-copies into the target document, so the stored elements are left
                // untouched and the EPR can be serialized repeatedly.
                Element imported = (Element)doc.importNode(itsProperties.get(i), true);
                el.appendChild(imported);
            }
        }

        ss = BaseUtil.size(itsParameters);
        if (ss > 0) {
            el = doc.createElementNS(ns, WsaConstants.WSA_ALIAS +':'+ WsaConstants.REFERENCE_PARAMETERS);
            out.appendChild(el);
            for (int i=0; i<ss; i++) {
                Element imported = (Element)doc.importNode(itsParameters.get(i), true);
                el.appendChild(imported);
            }
        }

        // Metadata decides for itself whether to add a wsa:Metadata wrapper, based on its own
        // version.
        if (itsMetadata != null)
            itsMetadata.serialize(out);

        if (itsExtensibilityElements != null)
        {
            for (Element extensibilityElement : itsExtensibilityElements)
            {
                Element importedEl = (Element) doc.importNode(extensibilityElement, true);
                out.appendChild(importedEl);
            }

        }
    }

    /**
     * ns is passed on as the wrapper's local name, not as a namespace, and only the holder's first
     * child is returned. toString("EndpointReference") returns the whole wsa:EndpointReference
     * element. toString(null) returns only the wsa:Address element.
     */
    public String toString(String ns) throws APIException {
        Document doc = DomUtilInternal.createDocument();
        Element el = doc.createElement("EndpointReference"); // just need a temporary node around which to serialize
        serialize(el, ns);
        try {
            return DomUtilInternal.toString(el.getFirstChild());
        } catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    /**
     * Adds the address as a wsa-prefixed element named localName. Properties and parameters follow
     * as unwrapped siblings in parent, each declaring wsa itself.
     */
    public void bindForSoap(Element parent, String localName) {
        append(parent, localName, false);
    }

    private void append(Element parent, String localName, boolean asReferenceParameter) {
        Document doc = parent.getOwnerDocument();
        Element out = doc.createElementNS(itsWsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + localName);
        // The Address element is appended before the references, so it stays in place even if
        // adding them fails.
        out.appendChild(doc.createTextNode(itsAddress));
        parent.appendChild(out);
        DomUtilInternal.declareNS(out);

        // Any failure while adding properties or parameters is logged and not rethrown. The caller
        // sees only the address element, plus whatever was appended before the failure.
        try {
            appendProperties(parent,asReferenceParameter);
            appendParameters(parent,asReferenceParameter);
        } catch (Throwable t) {
            Log.log(ApplicationMessages.EXCEPTION,t);
        }
    }

    public void appendParameters(Element target,boolean asReferenceParameter) {
        appendReferences(target,itsParameters,"wsa:ReferenceParameters",asReferenceParameter);
    }

    public void appendProperties(Element target,boolean asReferenceParameter) {
        appendReferences(target,itsProperties,"wsa:ReferenceProperties",asReferenceParameter);
    }

    /**
     * With asReferenceParameter and a non-empty list, the entries go into a new wrapper element
     * named wsWrapper, which declares wsa. Otherwise each imported entry goes straight into target
     * and declares wsa on itself.
     */
    private void appendReferences(Element target, List<Element> references, String wsWrapper, boolean asReferenceParameter) {
        int ss;
        Document doc = target.getOwnerDocument();
        String ns = itsWsaVersion.getNamespaceURI();
        ss = BaseUtil.size(references);

        // Create the enclosing tag for ReferenceParameters elements.
        if (asReferenceParameter && ss > 0) {
            // Create the wrapper and modify the current target/parent
            Element el = doc.createElementNS(ns, wsWrapper);
            DomUtilInternal.declareNS(el, ns, "wsa");
            target.appendChild(el);
            target = el;
        }

        // Only tag the reference parameter with the [Addressing 1.0] attribute
        // if the Reference is in a wrapping ReferenceParameters element.
        // Also, do this only if we are using [Addressing 1.0].
        boolean tagReferenceParameters = false;
        // Tagging depends only on the wrapper name and the version, not on asReferenceParameter.
        // Under Addressing 1.0, each parameter gets wsa:IsReferenceParameter="true", wrapped or
        // not. Properties are never tagged, because "wsa:ReferenceProperties" does not end with
        // ReferenceParameters.
        if (wsWrapper.endsWith(WsaConstants.REFERENCE_PARAMETERS) && itsWsaVersion == WsaVersion.WEB_SERVICES_ADDRESSING_1_0)
            tagReferenceParameters = true;
        for (int i=0; i<ss; i++) {
            Element imported = (Element)doc.importNode(references.get(i), true);
            if (! asReferenceParameter)
                DomUtilInternal.declareNS(imported, ns, "wsa");
            if (tagReferenceParameters)
                imported.setAttributeNS(ns, "wsa:IsReferenceParameter", "true");
            target.appendChild(imported);
        }
    }

    /**
     * Builds an element named localName in the instance namespace, prefixed nsInstance and
     * declared explicitly on the element. Inside it go a wsa:Address child and then wrapped
     * ReferenceProperties and ReferenceParameters elements.
     */
    public Element wrap(Document doc, String localName) throws APIException {
        // add Xml Instance namespace
        String instNS = HeadersUtil.getInstanceNS();
        String instNSPrefix = "nsInstance";

        Element result = doc.createElementNS(instNS, instNSPrefix + ':' + localName);
        result.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + instNSPrefix, instNS);
        String localName2;
        localName2 = WsaConstants.ADDRESS;
        append(result, localName2, true);
        return result;
    }
}
