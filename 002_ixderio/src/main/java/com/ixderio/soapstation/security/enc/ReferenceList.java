/*
 * Parses a ReferenceList element into DataReference entries and resolves them to EncryptedData
 * elements. The constructor keeps DataReference children, skips KeyReference ones and rejects
 * anything else. getReferencedElements indexes every EncryptedData in the owning document by Id,
 * after out-of-band resolution, and looks up each reference's URI. It fails with one error naming
 * all missing URIs, and caches the result only when every URI resolves.
 */
package com.ixderio.soapstation.security.enc;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.util.DomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Representation of Reference List for Encrypted Data. 
 */ 
public class ReferenceList {
    private final WSSecurityProcessingContext itsContext;
    private final Element itsElement;
    private final List<DataReference> itsDataReferences;
    /**
     * Null until getReferencedElements succeeds; a failed lookup leaves it null, so the next call
     * searches again.
     */
    private List<Element> itsReferencedNodes;

    public List<DataReference> getDataReferences() {
        return itsDataReferences;
    }

    public Node getElement() {
        return itsElement;
    }

    public ReferenceList(WSSecurityProcessingContext context, Element ref) throws APIException {
        itsContext = context;
        itsElement = ref;

        itsDataReferences = new ArrayList<DataReference>();

        Element encKeyChild = DomUtil.getFirstChildElement(itsElement);
        while (encKeyChild != null) {
            if (encKeyChild.getLocalName().equals("DataReference")) {
                DataReference dataRef = new DataReference(encKeyChild);
                itsDataReferences.add(dataRef);
            } else if (!encKeyChild.getLocalName().equals("KeyReference")) {
                throw new APIException(SecurityMessages.ENC_UNKNOWN_ELEMENT);
            }
            encKeyChild = DomUtil.getNextElement(encKeyChild);
        }
    }

    public List<Element> getReferencedElements() throws APIException {
        if (itsReferencedNodes != null) {
            return itsReferencedNodes;
        }
        // The search covers the entire document, not only this list's subtree, and matches by
        // namespace and local name, so any prefix works.
        NodeList existingNodes = itsElement.getOwnerDocument().getElementsByTagNameNS("http://www.w3.org/2001/04/xmlenc#", "EncryptedData");

        Map<String, Element> idMap = new HashMap<String, Element>();
        if (existingNodes != null) {
            for (int i = 0; i < existingNodes.getLength(); i++) {

                Element existNode = (Element) existingNodes.item(i);
                if (itsContext.getOutOfBandElementsResolver() != null) {
                    existNode = itsContext.getOutOfBandElementsResolver().resolve(existNode);
                }
                String id = existNode.getAttribute("Id");
                // If two EncryptedData elements share an Id, the later one in document order wins.
                idMap.put(id, existNode);
            }
        }

        List<Element> resolvedReferences = new ArrayList<Element>();
        List<String> missingReferences = null;
        int numReferences = itsDataReferences.size();
        for (int i = 0; i < numReferences; ++i) {
            DataReference ref = itsDataReferences.get(i);
            // Non-local URIs are looked up as written, so they match only an element whose Id
            // equals the whole URI.
            Element existingElement = idMap.get(ref.getUri());

            if (existingElement == null) {
                // Missing URIs are collected rather than thrown on the first one, so one error
                // lists them all. Example: references "a" and "b" with only "a" present give an
                // error listing "b".
                if (missingReferences == null) {
                    missingReferences = new ArrayList<String>();
                }
                missingReferences.add(ref.getUri());
            } else {
                resolvedReferences.add(existingElement);
            }
        }

        if (missingReferences != null) {
            throw new APIException(SecurityMessages.FAILED_TO_RESOLVE_REFERENCES, new Object[]{BaseUtil.concatWithDelimiter(missingReferences, ",")});
        }

        itsReferencedNodes = resolvedReferences;
        return itsReferencedNodes;
    }

    /**
     * True only for an element named ReferenceList in the XML Encryption namespace.
     */
    public static boolean isNode(Node node) {
        return "ReferenceList".equals(node.getLocalName()) && node.getNamespaceURI().equals("http://www.w3.org/2001/04/xmlenc#");
    }


}
