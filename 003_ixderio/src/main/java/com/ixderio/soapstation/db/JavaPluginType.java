/*
 * Models a closed set of plugin kinds as shared instances keyed by their string value, so a kind
 * read from a message or a stream resolves to the same object as the constant. Each constructor
 * call registers its instance in the static _table_, fromValue and fromString look it up, and
 * readResolve routes deserialization through that lookup, which is what lets equals compare by
 * identity.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's JavaPluginType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class JavaPluginType implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay declared before the constants: static fields initialize in source order and each
     * constant's constructor writes into this map, so moving it below them would leave it null at
     * that point.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _CUSTOM_CONDITION = "CUSTOM_CONDITION";
    public static final JavaPluginType CUSTOM_CONDITION = new JavaPluginType(_CUSTOM_CONDITION);
    public static final String _CUSTOM_INTERCEPTOR = "CUSTOM_INTERCEPTOR";
    public static final JavaPluginType CUSTOM_INTERCEPTOR = new JavaPluginType(_CUSTOM_INTERCEPTOR);
    public static final String _HEADER_PROCESSOR = "HEADER_PROCESSOR";
    public static final JavaPluginType HEADER_PROCESSOR = new JavaPluginType(_HEADER_PROCESSOR);
    public static final String _XML_PROCESSOR = "XML_PROCESSOR";
    public static final JavaPluginType XML_PROCESSOR = new JavaPluginType(_XML_PROCESSOR);
    public static final String _LGALERT_PLUGIN = "LGALERT_PLUGIN";
    public static final JavaPluginType LGALERT_PLUGIN = new JavaPluginType(_LGALERT_PLUGIN);
    public static final String _WATCHDOG_PLUGIN = "WATCHDOG_PLUGIN";
    public static final JavaPluginType WATCHDOG_PLUGIN = new JavaPluginType(_WATCHDOG_PLUGIN);
    public static final String _MSGFIELD_PLUGIN = "MSGFIELD_PLUGIN";
    public static final JavaPluginType MSGFIELD_PLUGIN = new JavaPluginType(_MSGFIELD_PLUGIN);
    public static final String _CUSTOMUI_PLUGIN = "CUSTOMUI_PLUGIN";
    public static final JavaPluginType CUSTOMUI_PLUGIN = new JavaPluginType(_CUSTOMUI_PLUGIN);
    public static final String _DATE_CALCULATOR_PLUGIN = "DATE_CALCULATOR_PLUGIN";
    public static final JavaPluginType DATE_CALCULATOR_PLUGIN = new JavaPluginType(_DATE_CALCULATOR_PLUGIN);
    public static final String _MSG_FILTER_PLUGIN = "MSG_FILTER_PLUGIN";
    public static final JavaPluginType MSG_FILTER_PLUGIN = new JavaPluginType(_MSG_FILTER_PLUGIN);
    public static final String _CREDENTIAL_COLLECTOR_PLUGIN = "CREDENTIAL_COLLECTOR_PLUGIN";
    public static final JavaPluginType CREDENTIAL_COLLECTOR_PLUGIN = new JavaPluginType(_CREDENTIAL_COLLECTOR_PLUGIN);
    public static final String _AUTHENTICATION_PLUGIN = "AUTHENTICATION_PLUGIN";
    public static final JavaPluginType AUTHENTICATION_PLUGIN = new JavaPluginType(_AUTHENTICATION_PLUGIN);
    public static final String _AUTHORIZATION_PLUGIN = "AUTHORIZATION_PLUGIN";
    public static final JavaPluginType AUTHORIZATION_PLUGIN = new JavaPluginType(_AUTHORIZATION_PLUGIN);
    public static final String _CREDENTIAL_DETERMINATOR_PLUGIN = "CREDENTIAL_DETERMINATOR_PLUGIN";
    public static final JavaPluginType CREDENTIAL_DETERMINATOR_PLUGIN = new JavaPluginType(_CREDENTIAL_DETERMINATOR_PLUGIN);
    public static final String _TOKEN_PROVISIONER_PLUGIN = "TOKEN_PROVISIONER_PLUGIN";
    public static final JavaPluginType TOKEN_PROVISIONER_PLUGIN = new JavaPluginType(_TOKEN_PROVISIONER_PLUGIN);
    public static final String _KEY_SERVICE_PLUGIN = "KEY_SERVICE_PLUGIN";
    public static final JavaPluginType KEY_SERVICE_PLUGIN = new JavaPluginType(_KEY_SERVICE_PLUGIN);
    public static final String _TRUST_SERVICE_PLUGIN = "TRUST_SERVICE_PLUGIN";
    public static final JavaPluginType TRUST_SERVICE_PLUGIN = new JavaPluginType(_TRUST_SERVICE_PLUGIN);
    public static final String _WSSEC_TOKEN_DECODER_PLUGIN = "WSSEC_TOKEN_DECODER_PLUGIN";
    public static final JavaPluginType WSSEC_TOKEN_DECODER_PLUGIN = new JavaPluginType(_WSSEC_TOKEN_DECODER_PLUGIN);
    public static final String _UDDI_PLUGIN = "UDDI_PLUGIN";
    public static final JavaPluginType UDDI_PLUGIN = new JavaPluginType(_UDDI_PLUGIN);
    public static final String _GOVERNANCE_PLUGIN = "GOVERNANCE_PLUGIN";
    public static final JavaPluginType GOVERNANCE_PLUGIN = new JavaPluginType(_GOVERNANCE_PLUGIN);
    public static final String _METRICS_PROVIDER_PLUGIN = "METRICS_PROVIDER_PLUGIN";
    public static final JavaPluginType METRICS_PROVIDER_PLUGIN = new JavaPluginType(_METRICS_PROVIDER_PLUGIN);
    protected JavaPluginType(String value) {
        _value_ = value;
        // Registers the new instance under its value; a second instance with the same value, say
        // from a subclass, would replace the first in the map.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static JavaPluginType fromValue(String value)
          throws IllegalStateException {
        JavaPluginType enum1 = (JavaPluginType)
            _table_.get(value);
        // Lookup is exact and case-sensitive: "XML_PROCESSOR" returns the constant, while
        // "xml_processor", an unknown value or null all throw IllegalStateException.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static JavaPluginType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison is enough because each value has one shared instance, kept so across
     * deserialization by readResolve.
     */
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashes the value string, so an instance's hash equals the hash of its string value.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a freshly deserialized copy for the registered instance of the same value; a value
     * missing from the table makes deserialization fail with IllegalStateException.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
