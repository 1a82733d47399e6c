/*
 * Defines a closed set of named export categories as shared singleton objects, each wrapping one
 * fixed string. Every instance registers itself in a static string-to-instance table when it is
 * constructed, and the public constants below are built during class initialization. fromValue and
 * fromString turn a string back into its registered instance, and they throw when nothing is
 * registered under that string. Equality is by identity, so readResolve maps any deserialized copy
 * back to the registered instance to keep that equality working across Java serialization.
 */
package com.ixderio.soapstation.task;

/**
 * Serializable is only workable alongside readResolve below: a plain deserialized object would be
 * a new instance and would never be equal to any constant under identity equality.
 */
public class ExportType implements java.io.Serializable {
    /**
     * The string this instance stands for; it is the lookup key in _table_ and the result of
     * getValue and toString, and it is the one field carried through serialization.
     */
    private String _value_;
    /**
     * Registry from value string to instance, shared by all instances and filled only by the
     * constructor. Its declaration must stay above the constant instances: static initializers run
     * top to bottom, and if the instances came first the constructor would call put on a
     * still-null map and class initialization would fail.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected ExportType(String value) {
        // No null check is made here; a null value would be stored as the map's null key, and
        // later hashCode and toString calls on that instance would fail or return null.
        _value_ = value;
        // Registration happens as a side effect of construction, so any instance made through this
        // protected constructor, including from a subclass, becomes visible to fromValue. If two
        // instances use the same string, put replaces the earlier mapping and fromValue returns
        // only the later one.
        _table_.put(_value_,this);
    }
   /**
    * The string constants hold the exact keys used by the registry. Because each is a static final
    * String set from a literal, they are compile-time constants and can serve as case labels in a
    * switch over getValue(), whereas the instances below cannot.
    */
   public static final String __null = "_null";
   public static final String _POLICY_GROUP= "POLICY_GROUP";
   public static final String _POLICY_GROUP_MGR= "POLICY_GROUP_MGR";
   public static final String _CONSUMER_CONSOLE= "CONSUMER_CONSOLE";
   public static final String _TRANSPORT= "TRANSPORT";
   public static final String _METRIC_PROVIDER= "METRIC_PROVIDER";
   public static final String _METRIC_PROVIDER_PLUGIN= "METRIC_PROVIDER_PLUGIN";
   public static final String _MSG_FIELD= "MSG_FIELD";
   public static final String _WSRM_GLOBAL_SETTINGS= "WSRM_GLOBAL_SETTINGS";
   public static final String _ALERT_PLUGIN= "ALERT_PLUGIN";
   public static final String _CONDITION_PLUGIN= "CONDITION_PLUGIN";
   public static final String _CUSTOM_UI_PLUGIN= "CUSTOM_UI_PLUGIN";
   public static final String _DOCUMENT_PLUGIN= "DOCUMENT_PLUGIN";
   public static final String _INTERCEPTOR_PLUGIN= "INTERCEPTOR_PLUGIN";
   public static final String _MSG_FIELD_EVALUATOR_PLUGIN= "MSG_FIELD_EVALUATOR_PLUGIN";
   public static final String _DATE_CALCULATOR_PLUGIN= "DATE_CALCULATOR_PLUGIN";
   public static final String _WATCHDOG_PLUGIN= "WATCHDOG_PLUGIN";
   public static final String _XML_PROCESSOR_PLUGIN= "XML_PROCESSOR_PLUGIN";
   public static final String _HEADER_PROCESSOR_PLUGIN= "HEADER_PROCESSOR_PLUGIN";
   public static final String _MSG_FILTER_PLUGIN= "MSG_FILTER_PLUGIN";
   public static final String _USER_DEFINED_SECURITY_PLUGINS= "USER_DEFINED_SECURITY_PLUGINS";
   public static final String _USER_DEFINED_AUTHENTICATOR= "USER_DEFINED_AUTHENTICATOR";
   public static final String _USER_DEFINED_AUTHORIZER= "USER_DEFINED_AUTHORIZER";
   public static final String _USER_DEFINED_CREDENTIAL_COLLECTOR= "USER_DEFINED_CREDENTIAL_COLLECTOR";
   public static final String _USER_DEFINED_CREDENTIAL_DETERMINATOR= "USER_DEFINED_CREDENTIAL_DETERMINATOR";
   public static final String _USER_DEFINED_KEY_SERVICE= "USER_DEFINED_KEY_SERVICE";
   public static final String _USER_DEFINED_TOKEN_PROVISIONER= "USER_DEFINED_TOKEN_PROVISIONER";
   public static final String _USER_DEFINED_TRUST_SERVICE= "USER_DEFINED_TRUST_SERVICE";
   public static final String _PLUGINS_SST= "PLUGINS_SST";
   public static final String _UDDI= "UDDI";
   public static final String _ALERT_NOTIFIER= "ALERT_NOTIFIER";
   public static final String _CONFIGURATION= "CONFIGURATION";
   public static final String _SST_DEFINED_SECURITY_PLUGINS= "SST_DEFINED_SECURITY_PLUGINS";
   public static final String _SST_DEFINED_AUTHENTICATOR= "SST_DEFINED_AUTHENTICATOR";
   public static final String _SST_DEFINED_AUTHORIZER= "SST_DEFINED_AUTHORIZER";
   public static final String _SST_DEFINED_CREDENTIAL_COLLECTOR= "SST_DEFINED_CREDENTIAL_COLLECTOR";
   public static final String _SST_DEFINED_CREDENTIAL_DETERMINATOR= "SST_DEFINED_CREDENTIAL_DETERMINATOR";
   public static final String _SST_DEFINED_KEY_SERVICE= "SST_DEFINED_KEY_SERVICE";
   public static final String _SST_DEFINED_TOKEN_PROVISIONER= "SST_DEFINED_TOKEN_PROVISIONER";
   public static final String _SST_DEFINED_TRUST_SERVICE= "SST_DEFINED_TRUST_SERVICE";
   public static final String _SST_USER= "SST_USER";
   public static final String _CERTIFICATE= "CERTIFICATE";
   public static final String _TRUSTED_CERTIFICATE= "TRUSTED_CERTIFICATE";
   public static final String _PARTNER_CERTIFICATE= "PARTNER_CERTIFICATE";
   public static final String _CERTIFICATES= "CERTIFICATES";
   public static final String _SSO_DEPLOYMENT= "SSO_DEPLOYMENT";
   public static final String _SECURITY_CONFIGURATION= "SECURITY_CONFIGURATION";
   public static final String _OAUTH_CONFIGURATION = "OAUTH_CONFIGURATION";
   public static final String _OAUTH10_SETTINGS = "OAUTH10_SETTINGS";
   public static final String _OAUTH10_APPLICATIONS = "OAUTH10_APPLICATIONS";
   public static final String _OAUTH10_CLIENTS = "OAUTH10_CLIENTS";
   public static final String _OAUTH20_CONFIGURATION = "OAUTH20_CONFIGURATION";
   public static final String _OAUTH20_SETTINGS = "OAUTH20_SETTINGS";
   public static final String _OAUTH20_JWT_SETTINGS = "OAUTH20_JWT_SETTINGS";
   public static final String _OAUTH20_APPLICATIONS = "OAUTH20_APPLICATIONS";
   public static final String _OAUTH20_CLIENTS = "OAUTH20_CLIENTS";
   public static final String _ACCESS_POINTS_CONTRACT= "ACCESS_POINTS_CONTRACT";
   public static final String _APPLICATION_SECURITY_CONTRACT= "APPLICATION_SECURITY_CONTRACT";
   public static final String _SECURITY_CONTRACTS= "SECURITY_CONTRACTS";
   public static final String _APPLICATION= "APPLICATION";
   public static final String _ROLES= "ROLES";
   public static final String _SERVICE_GROUP_MGR= "SERVICE_GROUP_MGR";
   public static final String _SERVICE_GROUP= "SERVICE_GROUP";
   public static final String _SOAP_STATION_EXPORT_TYPES= "SOAP_STATION_EXPORT_TYPES";
   public static final String _PLUGINS_LG= "PLUGINS_LG";
   public static final String _KBI= "KBI";
   public static final String _PLATFORM_COMPONENTS= "PLATFORM_COMPONENTS";
   public static final String _LG_PLATFORM= "LG_PLATFORM";
   public static final String _TIERED_ADMIN_ROLE= "TIERED_ADMIN_ROLE";
   public static final String _LG_PERMISSION= "LG_PERMISSION";
   public static final String _LG_DIMENSION= "LG_DIMENSION";
   public static final String _PORTAL= "PORTAL";
   public static final String _PORTAL_USER= "PORTAL_USER";
   public static final String _LG_PORTAL= "LG_PORTAL";
   public static final String _LG_PROVISIONING_PACKAGE= "LG_PROVISIONING_PACKAGE";
   public static final String _LG_BUSINESS_PROCESS= "LG_BUSINESS_PROCESS";
   public static final String _LG_SERVER_KBI_ASSIGNMENT= "LG_SERVER_KBI_ASSIGNMENT";
   public static final String _LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT= "LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT";
   public static final String _MSG_FIELD_ASSIGNMENT= "MSG_FIELD_ASSIGNMENT";
   public static final String _LG_NETWORK= "LG_NETWORK";
   public static final String _MULTI_VALUE_CONDITION= "MULTI_VALUE_CONDITION";
   public static final String _PROFILE= "PROFILE";
   public static final String _EXPORT_PROFILES= "EXPORT_PROFILES";
   public static final String _RESOURCE_FILTERS= "RESOURCE_FILTERS";
   public static final String _CONSUMER_FILTER_RULE= "CONSUMER_FILTER_RULE";
   public static final String _PROVIDER_FILTER_RULE= "PROVIDER_FILTER_RULE";
   public static final String _KAFKA_CONNECTION= "KAFKA_CONNECTION";
   public static final String _ELASTICSEARCH_CONNECTION= "ELASTICSEARCH_CONNECTION";
   public static final String _REST_SERVICE_CONFIGURATION= "REST_SERVICE_CONFIGURATION";
   public static final String _LOOKING_GLASS_EXPORT_TYPES= "LOOKING_GLASS_EXPORT_TYPES";
   /**
    * Each instance constant is created once during class initialization and registered under its
    * matching string constant, so for every pair fromValue(_X) returns X itself, for example
    * fromValue(_KBI) == KBI.
    */
   public static final ExportType _null = new ExportType(__null);
   public static final ExportType POLICY_GROUP = new ExportType(_POLICY_GROUP);
   public static final ExportType POLICY_GROUP_MGR = new ExportType(_POLICY_GROUP_MGR);
   public static final ExportType CONSUMER_CONSOLE = new ExportType(_CONSUMER_CONSOLE);
   public static final ExportType TRANSPORT = new ExportType(_TRANSPORT);
   public static final ExportType METRIC_PROVIDER = new ExportType(_METRIC_PROVIDER);
   public static final ExportType METRIC_PROVIDER_PLUGIN = new ExportType(_METRIC_PROVIDER_PLUGIN);
   public static final ExportType MSG_FIELD = new ExportType(_MSG_FIELD);
   public static final ExportType WSRM_GLOBAL_SETTINGS = new ExportType(_WSRM_GLOBAL_SETTINGS);
   public static final ExportType ALERT_PLUGIN = new ExportType(_ALERT_PLUGIN);
   public static final ExportType CONDITION_PLUGIN= new ExportType(_CONDITION_PLUGIN);
   public static final ExportType CUSTOM_UI_PLUGIN= new ExportType(_CUSTOM_UI_PLUGIN);
   public static final ExportType DOCUMENT_PLUGIN= new ExportType(_DOCUMENT_PLUGIN);
   public static final ExportType INTERCEPTOR_PLUGIN= new ExportType(_INTERCEPTOR_PLUGIN);
   public static final ExportType MSG_FIELD_EVALUATOR_PLUGIN= new ExportType(_MSG_FIELD_EVALUATOR_PLUGIN);
   public static final ExportType DATE_CALCULATOR_PLUGIN= new ExportType(_DATE_CALCULATOR_PLUGIN);
   public static final ExportType WATCHDOG_PLUGIN= new ExportType(_WATCHDOG_PLUGIN);
   public static final ExportType XML_PROCESSOR_PLUGIN= new ExportType(_XML_PROCESSOR_PLUGIN);
   public static final ExportType HEADER_PROCESSOR_PLUGIN= new ExportType(_HEADER_PROCESSOR_PLUGIN);
   public static final ExportType MSG_FILTER_PLUGIN= new ExportType(_MSG_FILTER_PLUGIN);
   public static final ExportType USER_DEFINED_SECURITY_PLUGINS= new ExportType(_USER_DEFINED_SECURITY_PLUGINS);
   public static final ExportType USER_DEFINED_AUTHENTICATOR= new ExportType(_USER_DEFINED_AUTHENTICATOR);
   public static final ExportType USER_DEFINED_AUTHORIZER= new ExportType(_USER_DEFINED_AUTHORIZER);
   public static final ExportType USER_DEFINED_CREDENTIAL_COLLECTOR= new ExportType(_USER_DEFINED_CREDENTIAL_COLLECTOR);
   public static final ExportType USER_DEFINED_CREDENTIAL_DETERMINATOR= new ExportType(_USER_DEFINED_CREDENTIAL_DETERMINATOR);
   public static final ExportType USER_DEFINED_KEY_SERVICE= new ExportType(_USER_DEFINED_KEY_SERVICE);
   public static final ExportType USER_DEFINED_TOKEN_PROVISIONER= new ExportType(_USER_DEFINED_TOKEN_PROVISIONER);
   public static final ExportType USER_DEFINED_TRUST_SERVICE= new ExportType(_USER_DEFINED_TRUST_SERVICE);
   public static final ExportType PLUGINS_SST= new ExportType(_PLUGINS_SST);
   public static final ExportType UDDI = new ExportType(_UDDI);
   public static final ExportType ALERT_NOTIFIER = new ExportType(_ALERT_NOTIFIER);
   public static final ExportType CONFIGURATION = new ExportType(_CONFIGURATION);
   public static final ExportType SST_DEFINED_SECURITY_PLUGINS= new ExportType(_SST_DEFINED_SECURITY_PLUGINS);
   public static final ExportType SST_DEFINED_AUTHENTICATOR= new ExportType(_SST_DEFINED_AUTHENTICATOR);
   public static final ExportType SST_DEFINED_AUTHORIZER= new ExportType(_SST_DEFINED_AUTHORIZER);
   public static final ExportType SST_DEFINED_CREDENTIAL_COLLECTOR= new ExportType(_SST_DEFINED_CREDENTIAL_COLLECTOR);
   public static final ExportType SST_DEFINED_CREDENTIAL_DETERMINATOR= new ExportType(_SST_DEFINED_CREDENTIAL_DETERMINATOR);
   public static final ExportType SST_DEFINED_KEY_SERVICE= new ExportType(_SST_DEFINED_KEY_SERVICE);
   public static final ExportType SST_DEFINED_TOKEN_PROVISIONER= new ExportType(_SST_DEFINED_TOKEN_PROVISIONER);
   public static final ExportType SST_DEFINED_TRUST_SERVICE= new ExportType(_SST_DEFINED_TRUST_SERVICE);
   public static final ExportType SST_USER= new ExportType(_SST_USER);
   public static final ExportType CERTIFICATE= new ExportType(_CERTIFICATE);
   public static final ExportType TRUSTED_CERTIFICATE= new ExportType(_TRUSTED_CERTIFICATE);
   public static final ExportType PARTNER_CERTIFICATE= new ExportType(_PARTNER_CERTIFICATE);
   public static final ExportType CERTIFICATES= new ExportType(_CERTIFICATES);
   public static final ExportType SSO_DEPLOYMENT = new ExportType(_SSO_DEPLOYMENT);
   public static final ExportType SECURITY_CONFIGURATION= new ExportType(_SECURITY_CONFIGURATION);
   public static final ExportType OAUTH_CONFIGURATION = new ExportType(_OAUTH_CONFIGURATION);
   public static final ExportType OAUTH10_SETTINGS = new ExportType(_OAUTH10_SETTINGS);
   public static final ExportType OAUTH10_APPLICATIONS = new ExportType(_OAUTH10_APPLICATIONS);
   public static final ExportType OAUTH10_CLIENTS = new ExportType(_OAUTH10_CLIENTS);
   public static final ExportType OAUTH20_CONFIGURATION = new ExportType(_OAUTH20_CONFIGURATION);
   public static final ExportType OAUTH20_SETTINGS = new ExportType(_OAUTH20_SETTINGS);
   public static final ExportType OAUTH20_JWT_SETTINGS = new ExportType(_OAUTH20_JWT_SETTINGS);
   public static final ExportType OAUTH20_APPLICATIONS = new ExportType(_OAUTH20_APPLICATIONS);
   public static final ExportType OAUTH20_CLIENTS = new ExportType(_OAUTH20_CLIENTS);
   public static final ExportType ACCESS_POINTS_CONTRACT= new ExportType(_ACCESS_POINTS_CONTRACT);
   public static final ExportType APPLICATION_SECURITY_CONTRACT= new ExportType(_APPLICATION_SECURITY_CONTRACT);
   public static final ExportType SECURITY_CONTRACTS= new ExportType(_SECURITY_CONTRACTS);
   public static final ExportType APPLICATION= new ExportType(_APPLICATION);
   public static final ExportType ROLES= new ExportType(_ROLES);
   public static final ExportType SERVICE_GROUP_MGR = new ExportType(_SERVICE_GROUP_MGR);
   public static final ExportType SERVICE_GROUP = new ExportType(_SERVICE_GROUP);
   public static final ExportType SOAP_STATION_EXPORT_TYPES= new ExportType(_SOAP_STATION_EXPORT_TYPES);
   public static final ExportType PLUGINS_LG= new ExportType(_PLUGINS_LG);
   public static final ExportType KBI= new ExportType(_KBI);
   public static final ExportType PLATFORM_COMPONENTS= new ExportType(_PLATFORM_COMPONENTS);
   public static final ExportType LG_PLATFORM= new ExportType(_LG_PLATFORM);
   public static final ExportType TIERED_ADMIN_ROLE= new ExportType(_TIERED_ADMIN_ROLE);
   public static final ExportType LG_PERMISSION= new ExportType(_LG_PERMISSION);
   public static final ExportType LG_DIMENSION= new ExportType(_LG_DIMENSION);
   public static final ExportType PORTAL= new ExportType(_PORTAL);
   public static final ExportType PORTAL_USER= new ExportType(_PORTAL_USER);
   public static final ExportType LG_PORTAL= new ExportType(_LG_PORTAL);
   public static final ExportType LG_PROVISIONING_PACKAGE= new ExportType(_LG_PROVISIONING_PACKAGE);
   public static final ExportType LG_BUSINESS_PROCESS= new ExportType(_LG_BUSINESS_PROCESS);
   public static final ExportType LG_SERVER_KBI_ASSIGNMENT= new ExportType(_LG_SERVER_KBI_ASSIGNMENT);
   public static final ExportType LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT= new ExportType(_LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT);
   public static final ExportType MSG_FIELD_ASSIGNMENT= new ExportType(_MSG_FIELD_ASSIGNMENT);
   public static final ExportType LG_NETWORK= new ExportType(_LG_NETWORK);
   public static final ExportType MULTI_VALUE_CONDITION= new ExportType(_MULTI_VALUE_CONDITION);
   public static final ExportType PROFILE= new ExportType(_PROFILE);
   public static final ExportType EXPORT_PROFILES= new ExportType(_EXPORT_PROFILES);
   public static final ExportType RESOURCE_FILTERS= new ExportType(_RESOURCE_FILTERS);
   public static final ExportType CONSUMER_FILTER_RULE= new ExportType(_CONSUMER_FILTER_RULE);
   public static final ExportType PROVIDER_FILTER_RULE= new ExportType(_PROVIDER_FILTER_RULE);
   public static final ExportType KAFKA_CONNECTION= new ExportType(_KAFKA_CONNECTION);
   public static final ExportType ELASTICSEARCH_CONNECTION= new ExportType(_ELASTICSEARCH_CONNECTION);
   public static final ExportType REST_SERVICE_CONFIGURATION= new ExportType(_REST_SERVICE_CONFIGURATION);
   public static final ExportType LOOKING_GLASS_EXPORT_TYPES= new ExportType(_LOOKING_GLASS_EXPORT_TYPES);
   
    
   /**
    * Returns the raw key string; feeding it back to fromValue yields this same registered
    * instance.
    */
   public String getValue() { return _value_;}
   /**
    * The lookup is an exact, case-sensitive HashMap get on the registry: fromValue("TRANSPORT")
    * returns TRANSPORT, while fromValue("transport") or fromValue("TRANSPORT ") finds nothing.
    */
   public static ExportType fromValue(String value)
          throws IllegalStateException {
	   // The cast cannot fail for entries made by the constructor, since it only ever stores
	   // ExportType instances.
	   ExportType enumeration = (ExportType)
            _table_.get(value);

        // An unknown string and a null argument end the same way: no constructor registers a null
        // key, so get returns null and an IllegalStateException without a message is thrown rather
        // than returning null to the caller.
        if (enumeration==null) throw new IllegalStateException();
        return enumeration;
    }
   /**
    * Delegates to fromValue unchanged, so it has the same exact-match rule and throws for unknown
    * or null input.
    */
   public static ExportType fromString(String value) 
       throws IllegalStateException {
       return fromValue(value);
    }
   /**
    * Identity comparison is sufficient because each value string is meant to map to one registered
    * object; it also means a copy produced without readResolve would equal nothing, not even an
    * instance with the same value.
    */
   public boolean equals(Object obj) {return (obj == this);}
   /**
    * During deserialization only _value_ is restored, and this hook swaps the new object for the
    * instance registered under that string. If the stream carries a value this class does not
    * register, fromValue throws IllegalStateException out of deserialization.
    */
   public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
   /**
    * Hashing by the value string keeps hashCode consistent with identity equals, since equal
    * objects are the same object and so share one value; two different instances with the same
    * string would hash alike but still be unequal.
    */
   public int hashCode() { return toString().hashCode();}
   /**
    * Returns the same string as getValue, which is why hashCode can go through toString.
    */
   public String toString() { return _value_;}
   
}
