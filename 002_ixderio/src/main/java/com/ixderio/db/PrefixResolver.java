package com.ixderio.db;

import com.ixderio.xml.IXmlns;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Resolves the prefixes of an XPath expression to the namespaces that a list of declarations
 * gives them.
 */
public abstract class PrefixResolver implements org.apache.xml.utils.PrefixResolver
{
    /** Resolves no prefix. */
    public static final PrefixResolver NO_OP = new PrefixResolver() {
        public String getNamespaceForPrefix(String _prefix)
        {
            return null;
        }
    };

    /** A resolver of the declarations; the first declaration of a prefix wins. */
    public static PrefixResolver create(List<? extends IXmlns> _declarations)
    {
        // Null or empty declarations share NO_OP.
        if (_declarations == null || _declarations.isEmpty()) {
            return NO_OP;
        }
        final Map<String, String> map = new HashMap<String, String>();
        for (IXmlns ns : _declarations) {
            // Null entries and null aliases are skipped; a later declaration of a prefix never
            // replaces the first.
            if (ns != null && ns.getAlias() != null && !map.containsKey(ns.getAlias())) {
                map.put(ns.getAlias(), ns.getUri());
            }
        }
        return new PrefixResolver() {
            public String getNamespaceForPrefix(String _prefix)
            {
                // A prefix not declared gives null.
                return map.get(_prefix);
            }
        };
    }

    public String getNamespaceForPrefix(String _prefix, Node _context)
    {
        // The context node is not looked at; only the declarations count.
        return getNamespaceForPrefix(_prefix);
    }

    public String getBaseIdentifier()
    {
        return null;
    }

    public boolean handlesNullPrefixes()
    {
        return false;
    }
}
