package com.ixderio.soapstation.plugin.inproc;

import org.w3c.dom.Node;

/**
 * The nodes an XPath expression selected.
 */
public interface IXpathResult
{
    Node getFirstMatch() throws Exception;

    /** Every node selected, in document order. */
    java.util.List<? extends Node> getAllMatch() throws Exception;

    /**
     * The text of the first node selected, where getFirstMatch gives the node itself.
     */
    String getFirstAsString() throws Exception;

    /** The object to lock on while the nodes are read. */
    Object getMonitor();
}
