package com.ixderio.ws.rest.wadl;

/**
 * Names of the WADL vocabulary.
 */
public interface IWadlConstants
{
    /** The namespace of WADL, 2009/02. */
    String WADL_NS = "http://wadl.dev.java.net/2009/02";
    /** The namespace of the earlier WADL draft. */
    String WADL_NS_2006_10 = "http://research.sun.com/wadl/2006/10";
    /** Every WADL namespace that is read. */
    String[] WADL_NAMESPACES = { WADL_NS, WADL_NS_2006_10 };

    /**
     * Local names only. WadlReader matches them in any namespace of WADL_NAMESPACES, so both
     * drafts read alike.
     */
    String WADL_APPLICATION = "application";
    String WADL_DOC = "doc";
    String WADL_RESOURCES = "resources";
    String WADL_RESOURCE = "resource";
    String WADL_METHOD = "method";
    String WADL_REQUEST = "request";
    String WADL_RESPONSE = "response";
    String WADL_REPRESENTATION = "representation";
    /**
     * A param must have a name unless it has an href.
     */
    String WADL_PARAM = "param";

    /** The styles a param may have. */
    String[] WADL_PARAM_STYLES = { "plain", "query", "matrix", "header", "template" };
}
