/*
 * Picks the parts of a message to protect: the SOAP body when asked, and header elements matched
 * by namespace and an optional local name. The SePartsType constructor groups the configured
 * headers into one NamespaceEntry per namespace. resolve then walks the children of the Security
 * header's parent and collects every match. The entries are fixed after construction.
 */
package com.ixderio.security.policy.sp11andup;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.sp11andup.assertions.HeaderType;
import com.ixderio.security.policy.sp11andup.assertions.SePartsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MessagePartsResolver implements IMessagePartResolver {
    private boolean itsResolveBody;
    private NamespaceEntry[] itsNamespaceEntries;

    public static class NamespaceEntry {
        private String itsNamespaceURI;
        private String[] itsLocalNames;

        public NamespaceEntry(String namespaceURI, String[] localNames) {
            itsNamespaceURI = namespaceURI;
            itsLocalNames = localNames;
        }
    }

    public MessagePartsResolver(boolean resolveBody, NamespaceEntry[] entries) {
        itsResolveBody = resolveBody;
        itsNamespaceEntries = entries;
    }

    public MessagePartsResolver(SePartsType spt) throws APIException {
        itsResolveBody = spt.getBody() != null;

        // Headers are grouped by namespace. A blank name adds nothing to the set, but it still
        // creates the set for that namespace. For example, (A, X) plus (A, blank) gives A -> {X},
        // which matches only X. A lone (A, blank) gives A -> {}, which matches every element in A.
        // Duplicate names collapse into one.
        Map<String,Set<String>> namespaces = new HashMap();
        for (int i = 0, count = BaseUtil.size(spt.getHeaders()); i < count; i++) {
            HeaderType header = spt.getHeaders()[i];
            Set<String> localNames = namespaces.get(header.getNamespaceAttr());
            if (localNames == null) {
                localNames = new HashSet();
                namespaces.put(header.getNamespaceAttr(), localNames);
            }
            if (!BaseUtil.isBlank(header.getNameAttr()))
                localNames.add(header.getNameAttr());
        }
        List<NamespaceEntry> entries = new ArrayList();
        // HashMap order is not fixed, so the order of the entries and the toString output can vary
        // between runs. Matching does not depend on that order.
        for (Map.Entry<String,Set<String>> entry: namespaces.entrySet()) {
            String namespaceURI = entry.getKey();
            Set<String> localSet = entry.getValue();
            String[] localArray = new String[localSet.size()];
            localSet.toArray(localArray);
            entries.add(new NamespaceEntry(namespaceURI, localArray));
        }
        itsNamespaceEntries = new NamespaceEntry[entries.size()];
        entries.toArray(itsNamespaceEntries);
    }

    public List<?> resolve(IResolveContext context) throws APIException {
        List<Object> parts = new ArrayList();

        if (itsResolveBody)
            parts.add(context.get(IResolveContext.ValueType.SOAP_BODY));

        Element security = (Element)context.get(IResolveContext.ValueType.SECURITY_HEADER);
        // The walk starts at the Security header's parent, where the other header blocks sit. The
        // security namespace is passed along so that the Security element itself can be skipped.
        resolve(context.getNamespaces().getSecurityXmlns().getUri(), security.getParentNode(), parts);

        return parts;
    }

    public boolean ignoreDuringValidation() { return false; }

    private void resolve(String securityNS, Node node, List<Object> parts) {
        // With no entries there is nothing to match, so the result holds only the body, if it was
        // asked for.
        if (itsNamespaceEntries == null || itsNamespaceEntries.length == 0)
            return;

        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;

            String namespaceURI = child.getNamespaceURI();
            // An element without a namespace can never match an entry, so it is skipped along with
            // everything under it.
            if (BaseUtil.isBlank(namespaceURI))
                continue;

            String localName = child.getLocalName();
            // The Security element in the security namespace is skipped with its whole subtree. A
            // Security element in any other namespace is handled like any other header.
            if (!"Security".equals(localName) || !securityNS.equals(namespaceURI)) {
                for (int i = 0; i < itsNamespaceEntries.length; i++) {
                    NamespaceEntry entry = itsNamespaceEntries[i];
                    if (entry.itsNamespaceURI.equals(namespaceURI)) {
                        if (entry.itsLocalNames.length == 0 || BaseUtil.contains(entry.itsLocalNames, localName)) {
                            parts.add(child);
                            // The loop stops at the first matching entry, so an element is added
                            // only once.
                            break;
                        }
                    }
                }
                // The recursion runs whether or not the child matched, so both a matching element
                // and any matching descendants are added.
                resolve(securityNS, child, parts);
            }
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("MessagePartsResolver:");

        if (itsResolveBody)
            sb.append("\n  Body");

        for (int i = 0; i < itsNamespaceEntries.length; i++) {
            NamespaceEntry entry = itsNamespaceEntries[i];
            sb.append("\n  Namespace: ").append(entry.itsNamespaceURI);
            sb.append("\n    Local names: ");
            for (int j = 0; j < entry.itsLocalNames.length; j++) {
                if (j > 0)
                    sb.append(' ');
                sb.append(entry.itsLocalNames[j]);
            }
        }
        return sb.toString();
    }
}
