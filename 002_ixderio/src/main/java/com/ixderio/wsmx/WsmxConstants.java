/*
 * Collects the namespace, element names, prefixed names and action URIs used to read and build WS
 * Metadata Exchange messages under the 2004/09 mex namespace. The prefixed forms join MEX_ALIAS, a
 * colon and a local name. They only match documents that bind the mex prefix to NS_200409, as the
 * GetMetadata reply builder does on its envelope.
 */
package com.ixderio.wsmx;

import com.ixderio.db.QName;

@SuppressWarnings("deprecation")
public interface WsmxConstants
{
    public static final String NS_200409 =
        "http://schemas.xmlsoap.org/ws/2004/09/mex";
    
    // mex:GetMetadata
    public static final QName Q_GET_METADATA =
        new QName ("GetMetadata", NS_200409);

    
    public static final String MEX_ALIAS = "mex";
    public static final String LOCATION = "Location";

    // Element names
    public static final String METADATA = "Metadata";
    public static final String METADATA_SECTION = "MetadataSection";
    public static final String GET_METADATA = "GetMetadata";
    public static final String DIALECT = "Dialect";
    public static final String IDENTIFIER = "Identifier";
    
    // Fully qualified names
    public static final String QUALIFIED_DIALECT = MEX_ALIAS + ":" + DIALECT;
    public static final String QUALIFIED_GET_METADATA = MEX_ALIAS + ":" + GET_METADATA;

    public static final String GET_METADATA_REQUEST_ACTION_SUFFIX = "/" + GET_METADATA + "/Request";
    
    /**
     * The full request action is the namespace followed by the suffix, that is the namespace plus
     * /GetMetadata/Request.
     */
    public static final String GET_METADATA_REQUEST_ACTION =
        NS_200409 + GET_METADATA_REQUEST_ACTION_SUFFIX;

    public static final String GET_METADATA_RESPONSE_ACTION_SUFFIX =
        "/" + GET_METADATA + "/Response";

    public static final String QUALIFIED_METADATA = MEX_ALIAS + ":" + METADATA;
    public static final String QUALIFIED_METADATA_SECTION = MEX_ALIAS + ":" + METADATA_SECTION;
    public static final String QUALIFIED_LOCATION = MEX_ALIAS + ":" + LOCATION;

}
