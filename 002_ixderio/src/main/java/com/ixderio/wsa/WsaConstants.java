/*
 * Shared names for building WS-Addressing XML. They cover element local names, their forms with
 * the fixed "wsa" prefix, and the prefix and namespace of the addressing WSDL binding vocabulary.
 */
package com.ixderio.wsa;

public interface WsaConstants {
    String WSA_ALIAS = "wsa";
    /**
     * Attribute name that declares the wsa prefix, i.e. "xmlns:wsa".
     */
    String WSA_ALIAS_DECL = "xmlns:" + WSA_ALIAS;

    String ACTION = "Action";
    String ADDRESS = "Address";
    String FAULT_TO = "FaultTo";
    String FROM = "From";
    String MESSAGE_ID = "MessageID";
    String REFERENCE_PARAMETERS = "ReferenceParameters";
    String REFERENCE_PROPERTIES = "ReferenceProperties";
    String RELATES_TO = "RelatesTo";
    String REPLY_TO = "ReplyTo";
    String TO = "To";
    String METADATA = "Metadata";
    String IS_REFERENCE_PARAMETER = "IsReferenceParameter";

    /**
     * Each qualified form is the local name with "wsa:" in front, e.g. "wsa:Action". It resolves
     * only where the wsa prefix is declared on the element or an ancestor.
     */
    String QUALIFIED_ACTION = WSA_ALIAS + ':' + ACTION;
    String QUALIFIED_ADDRESS = WSA_ALIAS + ':' + ADDRESS;
    String QUALIFIED_REPLY_TO = WSA_ALIAS + ':' + REPLY_TO;
    String QUALIFIED_FROM = WSA_ALIAS + ':' + FROM;
    String QUALIFIED_MESSAGE_ID = WSA_ALIAS + ':' + MESSAGE_ID;
    String QUALIFIED_REFERENCE_PARAMETERS = WSA_ALIAS + ':' + REFERENCE_PARAMETERS;
    String QUALIFIED_REFERENCE_PROPERTIES = WSA_ALIAS + ':' + REFERENCE_PROPERTIES;
    String QUALIFIED_TO = WSA_ALIAS + ':' + TO;
    String QUALIFIED_METADATA = WSA_ALIAS + ':' + METADATA;
    String QUALIFIED_IS_REFERENCE_PARAMETER = WSA_ALIAS + ':' + IS_REFERENCE_PARAMETER;

    // Support for Metadata in the Binding
    String WSAW_ALIAS = "wsaw";
    String WSAW_NS = "http://www.w3.org/2006/05/addressing/wsdl";
}
