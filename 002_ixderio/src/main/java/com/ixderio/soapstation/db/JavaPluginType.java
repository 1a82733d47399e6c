/*
 * Catalogs the kinds of Java plug-in as a fixed set of enum-like constants, each binding a string
 * code to the record class that stores it, the interface the plug-in implements, a display name, a
 * long description message and flags for timeout and provisioning support. Lookup by code or name
 * and the full value set come from the base Enum class, while getValuesByDescription and three
 * per-product lists order the constants by display name with DESC_COMPARATOR. getPluginTypes picks
 * one of those lists for the running product. Static fields initialize in textual order, so the
 * constants and the comparator must stay above the lists and static blocks that use them.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.InternalErrorException;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.alert.plugin.IAlertNotifierCommon;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.TextMessages;
import com.ixderio.uddi.UDDIPluginLC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Enum for cataloging known Java plugins.
 */
public class JavaPluginType extends com.ixderio.Enum
{
    public static class VectorOf extends TypedVector<JavaPluginType>
    {
        public VectorOf()                                   { super();                  }
        public VectorOf( JavaPluginType type)               { super( 1); add( type);    }
        public VectorOf(int initialCapacity)                { super(initialCapacity);   }
        public VectorOf(Collection<? extends JavaPluginType> contents) { super(contents);  }
        public JavaPluginType typedGet(int index) { return get(index); }
    }

    /**
     * Loadable class assigned when a record class named by string cannot be found; it adds nothing
     * to JavaPluginLC, so the constant still gets a non-null class and class initialization does
     * not fail.
     */
    private static class ClassNotFoundPlaceholder extends JavaPluginLC
    {
    }

    /**
     * Codes each constant registers under through super(pluginType); these are the strings the
     * base Enum lookups resolve back to constants.
     */
    public final static String _CUSTOM_CONDITION 				= "CUSTOM_CONDITION";
    public final static String _CUSTOM_INTERCEPTOR 				= "CUSTOM_INTERCEPTOR";
    public final static String _HEADER_PROCESSOR 				= "HEADER_PROCESSOR";
    public final static String _XML_PROCESSOR 					= "XML_PROCESSOR";
    public final static String _LGALERT_PLUGIN 					= "LGALERT_PLUGIN";
    public final static String _WATCHDOG_PLUGIN 				= "WATCHDOG_PLUGIN";
    public final static String _MSGFIELD_PLUGIN 				= "MSGFIELD_PLUGIN";
    public final static String _CUSTOMUI_PLUGIN 				= "CUSTOMUI_PLUGIN";
    public final static String _DATE_CALCULATOR_PLUGIN          = "DATE_CALCULATOR_PLUGIN";
    public final static String _MSG_FILTER_PLUGIN		 		= "MSG_FILTER_PLUGIN";
    public final static String _CREDENTIAL_COLLECTOR_PLUGIN 	= "CREDENTIAL_COLLECTOR_PLUGIN";
    public final static String _AUTHENTICATION_PLUGIN 			= "AUTHENTICATION_PLUGIN";
    public final static String _AUTHORIZATION_PLUGIN 			= "AUTHORIZATION_PLUGIN";
    public final static String _CREDENTIAL_DETERMINATOR_PLUGIN  = "CREDENTIAL_DETERMINATOR_PLUGIN";
    public final static String _TOKEN_PROVISIONER_PLUGIN		= "TOKEN_PROVISIONER_PLUGIN";
    public final static String _KEY_SERVICE_PLUGIN		        = "KEY_SERVICE_PLUGIN";
    public final static String _TRUST_SERVICE_PLUGIN		    = "TRUST_SERVICE_PLUGIN";
    public final static String _WSSEC_TOKEN_DECODER_PLUGIN   	= "WSSEC_TOKEN_DECODER_PLUGIN";
    public final static String _UDDI_PLUGIN      				= "UDDI_PLUGIN";
    public final static String _GOVERNANCE_PLUGIN      			= "GOVERNANCE_PLUGIN";
    public final static String _METRICS_PROVIDER_PLUGIN      	= "METRICS_PROVIDER_PLUGIN";

    /**
     * Arguments in order: code, record class, plug-in interface, display name, long description,
     * timeout support, provisioning support. Only this type, CUSTOM_INTERCEPTOR and
     * MSGFIELD_PLUGIN pass TRUE for timeout support.
     */
    public final static JavaPluginType CUSTOM_CONDITION = new JavaPluginType
        (
        _CUSTOM_CONDITION, JavaCustomConditionLC.class, com.ixderio.soapstation.plugin.inproc.ICondition.class,
        "Custom Condition", TextMessages.CUSTOM_CONDITION_DESC, Boolean.TRUE, Boolean.TRUE
        );

    /**
     * The long description is chosen once, during class initialization, from the running product:
     * the intermediary gets CUSTOM_INTERCEPTOR_DESC, any other product CUSTOM_INTERCEPTOR_DESC_LG.
     */
    public final static JavaPluginType CUSTOM_INTERCEPTOR = new JavaPluginType
        (
        _CUSTOM_INTERCEPTOR, JavaCustomInterceptorLC.class, com.ixderio.soapstation.plugin.inproc.IInterceptor.class,
        "Interceptor", ProductInfo.isIxderioIntermediary() ? TextMessages.CUSTOM_INTERCEPTOR_DESC : TextMessages.CUSTOM_INTERCEPTOR_DESC_LG,
                Boolean.TRUE, Boolean.TRUE 
        );

    /**
     * Shares IInterceptor with CUSTOM_INTERCEPTOR, so the main interface alone does not identify a
     * type.
     */
    public final static JavaPluginType HEADER_PROCESSOR = new JavaPluginType
        (
        _HEADER_PROCESSOR, HeaderProcessorLC.class, com.ixderio.soapstation.plugin.inproc.IInterceptor.class,
        "Document Processor", TextMessages.HEADER_PROCESSOR_DESC, Boolean.FALSE, Boolean.FALSE
        );

    public final static JavaPluginType XML_PROCESSOR = new JavaPluginType
        (
        _XML_PROCESSOR, XmlProcessorLC.class, com.ixderio.soapstation.plugin.inproc.IXmlProcessor.class,
        "XML Processor", TextMessages.XML_PROCESSOR_DESC, Boolean.FALSE, Boolean.FALSE
        );

    public final static JavaPluginType LGALERT_PLUGIN = new JavaPluginType
        (
        _LGALERT_PLUGIN, AlertPluginConfigLC.class, IAlertNotifierCommon.class,
        "Alert Notifier", TextMessages.LGALERT_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
        );

    /**
     * Watchdog, timeout evaluator and information filter types support provisioning but not
     * timeouts.
     */
    public final static JavaPluginType WATCHDOG_PLUGIN = new JavaPluginType
        (
        _WATCHDOG_PLUGIN, WatchdogPluginJavaLC.class, com.ixderio.soapstation.plugin.inproc.IWatchdog.class,
        "Watchdog", TextMessages.WATCHDOG_PLUGIN_DESC, Boolean.FALSE, Boolean.TRUE
        );

    public final static JavaPluginType MSGFIELD_PLUGIN = new JavaPluginType
        (
        _MSGFIELD_PLUGIN, MsgFieldEvaluatorLC.class, com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator.class,
        "Message Field Evaluator", TextMessages.MSGFIELD_PLUGIN_DESC, Boolean.TRUE, Boolean.TRUE
        );

    public final static JavaPluginType CUSTOMUI_PLUGIN = new JavaPluginType
        (
        _CUSTOMUI_PLUGIN, CustomUILC.class, com.ixderio.soapstation.plugin.inproc.ICustomUI.class,
        "Custom UI", TextMessages.CUSTOMUI_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
        );

    public final static JavaPluginType DATE_CALCULATOR_PLUGIN = new JavaPluginType
        (
        _DATE_CALCULATOR_PLUGIN, DateCalculatorLC.class, com.ixderio.soapstation.plugin.inproc.IDateCalculator.class,
        "Timeout Evaluator", TextMessages.DATE_CALCULATOR_DESC, Boolean.FALSE, Boolean.TRUE
        );

    public final static JavaPluginType MSG_FILTER_PLUGIN = new JavaPluginType
        (
        _MSG_FILTER_PLUGIN, MsgFilterPluginLC.class, com.ixderio.soapstation.plugin.inproc.IMsgFilterPlugin.class,
        "Information Filter", TextMessages.MSGFILTER_PLUGIN_DESC, Boolean.FALSE, Boolean.TRUE
        );

    public final static JavaPluginType CREDENTIAL_COLLECTOR_PLUGIN = new JavaPluginType
        (
        _CREDENTIAL_COLLECTOR_PLUGIN, CredentialCollectorLC.class, com.ixderio.security.plugin.ICredentialCollector.class,
        "Security Credential Collector", TextMessages.CREDENTIAL_COLLECTOR_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
        );

    public final static JavaPluginType AUTHENTICATION_PLUGIN = new JavaPluginType
        (
        _AUTHENTICATION_PLUGIN, AuthenticatorLC.class, com.ixderio.security.plugin.IAuthenticator.class,
        "Security Authenticator", TextMessages.AUTHENTICATION_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
        );

    public final static JavaPluginType AUTHORIZATION_PLUGIN = new JavaPluginType
        (
        _AUTHORIZATION_PLUGIN, AuthorizerLC.class, com.ixderio.security.plugin.IAuthorizer.class,
        "Security Authorizer", TextMessages.AUTHORIZATION_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
        );

    public final static JavaPluginType CREDENTIAL_DETERMINATOR_PLUGIN = new JavaPluginType
        (
        _CREDENTIAL_DETERMINATOR_PLUGIN, CredentialDeterminatorLC.class, com.ixderio.security.plugin.ICredentialDeterminator.class,
        "Security Credential Determinator", TextMessages.CREDENTIAL_DETERMINATOR_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
        );

    public final static JavaPluginType TOKEN_PROVISIONER_PLUGIN = new JavaPluginType
        (
        _TOKEN_PROVISIONER_PLUGIN, TokenProvisionerLC.class, com.ixderio.security.plugin.ITokenProvisioner.class,
        "Security Token Provisioner", TextMessages.TOKEN_PROVISIONER_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
        );
    public final static JavaPluginType KEY_SERVICE_PLUGIN = new JavaPluginType
	    (
	    _KEY_SERVICE_PLUGIN, KeyServiceLC.class, com.ixderio.security.plugin.IKeyService.class,
	    "Key Service Plug-in", TextMessages.KEY_SERVICE_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
	    );
    public final static JavaPluginType TRUST_SERVICE_PLUGIN = new JavaPluginType
	    (
	    _TRUST_SERVICE_PLUGIN, TrustServiceLC.class, com.ixderio.security.plugin.ITrustService.class,
	    "Trust Service Plug-in", TextMessages.TRUST_SERVICE_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
	    );
    public final static JavaPluginType WSSEC_TOKEN_DECODER_PLUGIN = new JavaPluginType
	    (
	    _WSSEC_TOKEN_DECODER_PLUGIN, WSSecurityTokenDecoderLC.class, com.ixderio.security.plugin.IWSSecurityTokenDecoder.class,
	    "WS-Security Token Decoder", TextMessages.WSSSEC_TOKEN_DECODER_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
	    );
    
    public final static JavaPluginType UDDI_PLUGIN = new JavaPluginType
	    (
	    _UDDI_PLUGIN, UDDIPluginLC.class, 
	    com.ixderio.uddi.plugin.IUDDIPlugin.class,
	    "UDDI", TextMessages.UDDI_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
	    );
    
    
    /**
     * Named by a string instead of a class literal, so this class compiles and initializes without
     * that class present; if it is absent at run time the loadable class becomes
     * ClassNotFoundPlaceholder.
     */
    public final static JavaPluginType GOVERNANCE_PLUGIN = new JavaPluginType
	    (
	    _GOVERNANCE_PLUGIN,
	    "com.ixderio.governance.GovernancePluginLC",
	    com.ixderio.governance.plugin.IGovernancePlugin.class,
	    "Governance", TextMessages.GOVERNANCE_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
	    );

    /**
     * Loaded by name in the same way as GOVERNANCE_PLUGIN.
     */
    public final static JavaPluginType METRICS_PROVIDER_PLUGIN = new JavaPluginType
    	(
    	_METRICS_PROVIDER_PLUGIN,
    	"com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC",
    	com.ixderio.lg.plugin.IMetricProvider.class,
    	"Metric Provider", TextMessages.METRICS_PROVIDER_PLUGIN_DESC, Boolean.FALSE, Boolean.FALSE
    	);

    /**
     * Orders by display name with String.compareTo, which compares character codes and is
     * case-sensitive: "Information Filter" sorts before "Interceptor" because 'f' precedes 't',
     * and uppercase letters sort before lowercase ones.
     */
    public static final Comparator<JavaPluginType> DESC_COMPARATOR = new Comparator<JavaPluginType>()
    {
        public int compare(JavaPluginType o1, JavaPluginType o2)
        {
            return o1.getDescription().compareTo( o2.getDescription());
        }
    };

    protected Class<? extends JavaPluginLC> itsLoadableClass;
    protected Class<?> itsMainInterface;
    protected String itsDescription;
    protected Message itsLongDescription;
    /**
     * Nullable Boolean flags, though every constant in this file passes TRUE or FALSE.
     */
    protected Boolean itsSupportsTimeout;
    protected Boolean itsSupportsProvisioning;

    /**
     * Class-literal constructor: the record class must be loadable when this class is initialized.
     */
    private JavaPluginType( String pluginType, Class<? extends JavaPluginLC> loadableClass, Class<?> mainInterface,
                            String description, Message longDescription, Boolean supportsTimeout, Boolean supportsProvisioning)
    {
        super( pluginType);
        itsLoadableClass        = loadableClass;
        itsDescription          = description;
        itsMainInterface        = mainInterface;
    	itsLongDescription      = longDescription;
    	itsSupportsTimeout      = supportsTimeout;
    	itsSupportsProvisioning = supportsProvisioning;
    }

    private JavaPluginType( String pluginType, String loadableClassName, Class<?> mainInterface,
                            String description, Message longDescription, Boolean supportsTimeout, Boolean supportsProvisioning)
    {
        super( pluginType);

        try{
            // Because of generic erasure the cast is not checked at run time, so the loaded class
            // is stored as found.
            itsLoadableClass = (Class< ? extends JavaPluginLC>)Class.forName( loadableClassName);
        } catch( ClassNotFoundException e) {
            // Only ClassNotFoundException is caught; the constant keeps the empty placeholder
            // class so the remaining constants still initialize.
            itsLoadableClass = ClassNotFoundPlaceholder.class;
        }
        itsDescription          = description;
        itsMainInterface        = mainInterface;
    	itsLongDescription      = longDescription;
    	itsSupportsTimeout      = supportsTimeout;
    	itsSupportsProvisioning = supportsProvisioning;
    }

    public Class<? extends JavaPluginLC> getLoadableClass()
    {
        return itsLoadableClass;
    }

    public Class<?> getMainInterface()
    {
        return itsMainInterface;
    }

    public String getDescription()
    {
        return itsDescription;
    }
    public String getLongDescription(){
    	// Resolves the message text on each call instead of storing it.
    	return itsLongDescription.text();
    }
    public Boolean getSupportsTimeout()
    {
        return itsSupportsTimeout;
    }
    public Boolean getSupportsProvisioning()
    {
        return itsSupportsProvisioning;
    }

    /**
     * Returns the enum instance for the given value.
     */
    public static JavaPluginType fromValue(String value) throws IllegalStateException
    {
        return (JavaPluginType) fromValue(JavaPluginType.class, value);
    }

    /**
     * Returns the enum instance for the given name.
     */
    public static JavaPluginType fromString(String name) throws IllegalStateException
    {
        return (JavaPluginType) fromString(JavaPluginType.class, name);
    }

    /**
     * Returns a collection view of all known JavaPluginType variants.
     */
    public static Collection<JavaPluginType> getValues()
    {
        return getValues( JavaPluginType.class);
    }

    private static List<JavaPluginType> VALUES_BY_DESC;
    /**
     * Returns a list view of all known JavaPluginType variants, in alphabetical order according to
     * their displayed name.
     */
    public static List<JavaPluginType> getValuesByDescription()
    {
        // Built on the first call from getValues and sorted with DESC_COMPARATOR; later calls
        // return the same list object, so a caller that modifies it changes what every later
        // caller sees.
        if( VALUES_BY_DESC == null)
        {
            VALUES_BY_DESC = new ArrayList<JavaPluginType>( JavaPluginType.getValues());
            Collections.sort( VALUES_BY_DESC, DESC_COMPARATOR);
        }
        return VALUES_BY_DESC;
    }

    /**
     * Server list, the only one holding GOVERNANCE_PLUGIN and METRICS_PROVIDER_PLUGIN, whose
     * record classes are loaded by name. The static block below sorts it in place, giving Alert
     * Notifier, Custom Condition, Governance, Information Filter, Interceptor, Message Field
     * Evaluator, Metric Provider, Timeout Evaluator, UDDI, Watchdog.
     */
    private static final VectorOf IXDERIO_SERVER_PLUGINS = new VectorOf( Arrays.asList( new JavaPluginType[] {
            JavaPluginType.LGALERT_PLUGIN,
            JavaPluginType.CUSTOM_CONDITION,
            JavaPluginType.GOVERNANCE_PLUGIN,
            JavaPluginType.CUSTOM_INTERCEPTOR,
            JavaPluginType.MSGFIELD_PLUGIN,
            JavaPluginType.METRICS_PROVIDER_PLUGIN,
            JavaPluginType.DATE_CALCULATOR_PLUGIN,
            JavaPluginType.UDDI_PLUGIN,
            JavaPluginType.MSG_FILTER_PLUGIN,
            JavaPluginType.WATCHDOG_PLUGIN
    }));

    static { Collections.sort( IXDERIO_SERVER_PLUGINS, DESC_COMPARATOR); }

    /**
     * Agent list of five types, sorted in place by display name in the static block below.
     */
    private static final VectorOf IXDERIO_AGENT_PLUGINS = new VectorOf( Arrays.asList( new JavaPluginType[] {
            CUSTOM_CONDITION,
            CUSTOM_INTERCEPTOR,
            MSGFIELD_PLUGIN,
            DATE_CALCULATOR_PLUGIN,
            WATCHDOG_PLUGIN
    }));
    
    static { Collections.sort( IXDERIO_AGENT_PLUGINS, DESC_COMPARATOR); }
    
    /**
     * Intermediary list, the only one with the security, key and trust service, token decoder, XML
     * processor, document processor and custom UI types; unlike the other two lists it has no
     * watchdog.
     */
    private static final VectorOf IXDERIO_INTERMEDIARY_PLUGINS = new VectorOf( Arrays.asList( new JavaPluginType[] {
            LGALERT_PLUGIN,
            CUSTOM_CONDITION,
            CUSTOMUI_PLUGIN,
            CUSTOM_INTERCEPTOR,
            HEADER_PROCESSOR,
            MSGFIELD_PLUGIN,
            DATE_CALCULATOR_PLUGIN,
            UDDI_PLUGIN,
            XML_PROCESSOR,
            KEY_SERVICE_PLUGIN,
            MSG_FILTER_PLUGIN,
            AUTHENTICATION_PLUGIN,
            AUTHORIZATION_PLUGIN,
            CREDENTIAL_COLLECTOR_PLUGIN,
            CREDENTIAL_DETERMINATOR_PLUGIN,
            TOKEN_PROVISIONER_PLUGIN,
            TRUST_SERVICE_PLUGIN,
            WSSEC_TOKEN_DECODER_PLUGIN
    }));

    static { Collections.sort( IXDERIO_INTERMEDIARY_PLUGINS, DESC_COMPARATOR); }
    
    /**
     * Returns a list of plugins that are applicable to the product currently running; throws
     * if the current product is not recognized.
     */
    public static VectorOf getPluginTypes() throws APIException
    {
	// Checks agent first, then server, then intermediary, and the first test that holds wins. The
	// vector returned is the shared static list itself, so changes made by one caller persist for
	// all later calls.
	VectorOf dataVector = null;
    	if( ProductInfo.isIxderioAgent() )
    	{
    	    dataVector = IXDERIO_AGENT_PLUGINS;
    	}
    	else if( ProductInfo.isIxderioServer() )
    	{
    	    dataVector = IXDERIO_SERVER_PLUGINS;
    	}
    	else if( ProductInfo.isIxderioIntermediary() )
    	{
    		dataVector = IXDERIO_INTERMEDIARY_PLUGINS;
    	}
    	else
    	{
    	    throw new InternalErrorException("no list of plug-in types defined for current application");
    	}
        return dataVector;
    }
}//end class
