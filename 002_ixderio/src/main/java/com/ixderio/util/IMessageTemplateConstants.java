/*
 * Pairs numeric type codes, consecutive from 1026 to 1038, with the string names that identify the
 * same variable parts of a message template. Names ending with a dot are prefixes followed by a
 * sub-key. DefaultDependenciesCreator accepts either the type code or the prefix, so a part typed
 * MSGFIELD_TYPE and a part whose value starts with MSGFIELD_PREFIX both become message-field
 * dependencies.
 */
package com.ixderio.util;

/** This interface defines the recognized variable part types of a {@link MessageTemplate}. */
public interface IMessageTemplateConstants
{
    /** 
     * Constants for variable part kinds.
     */
    public static final int MSGFIELD_TYPE            = 1026;
    public static final int SERVICE_GROUP_NAME_TYPE  = 1027;
    public static final int SERVICE_NAME_TYPE        = 1028;
    public static final int SERVICE_ID_TYPE          = 1029;
    public static final int SERVICE_ENDPOINT_TYPE    = 1030;
    public static final int OPERATION_NAME_TYPE      = 1031;
    public static final int TRANSPORT_PROP_TYPE      = 1032;
    public static final int AUTHN_ATTRIBUTES_TYPE    = 1033;
    public static final int PRINCIPAL_ROLE_TYPE      = 1034;
    public static final int ORIGIN_ADDRESS_TYPE      = 1035;
    public static final int NODE_NAME_TYPE           = 1036;
    public static final int GROUP_NAME_TYPE          = 1037;
    /**
     * This code and MSGFIELD_TYPE are the type codes that DefaultDependenciesCreator maps to
     * dependencies.
     */
    public static final int DIMENSION_TYPE           = 1038;

    /**
     * The prefix is cut off to get the sub-key: "field.total" gives the field name "total", and
     * "dimension.region" likewise gives "region".
     */
    public static final String MSGFIELD_PREFIX           = "field.";
    public static final String SERVICE_GROUP_NAME        = "service_group_name";
    public static final String SERVICE_NAME              = "service_name";
    public static final String SERVICE_ID                = "service_id";
    public static final String SERVICE_ENDPOINT          = "service_endpoint";
    public static final String OPERATION_NAME            = "operation_name";
    public static final String TRANSPORT_PROP_PREFIX     = "trsp.prop.";
    public static final String AUTHN_ATTRIBUTES_PREFIX   = "auth.attributes.";
    public static final String PRINCIPAL_ROLE            = "principal_role";
    public static final String ORIGIN_ADDRESS            = "origin_address";
    public static final String NODE_NAME                 = "node_name";
    public static final String GROUP_NAME                = "group_name";
    public static final String DIMENSION_PREFIX          = "dimension.";
}
