package com.ixderio.soapstation.db;

public class Constants {
	/**
	 * String such as ".jsp" to append when forwarding to surrogate servlets
	 * in the root context.
	 */
	public static final String FILE_EXTENSION= ".jsp";

	/**
	 * Used by DeployPortalConfig to hold the path of the debug installation directory
	 * containing the portal source files.
	 */
	public static final String SOURCE_PREFIX_PATH="source.prefix.path";
	
	
	/** String to identify console folders */
	public static final String CONSOLE_DIR= "console";
	
	/** String to identify consoles folders */
	public static final String CONSOLES_DIR= "consoles";

	/** File extension of the runtime servlets. */
	public static final String RUNTIME_FILE_EXTENSION= ".asvc";

	/** String used for '/' path separator */
	public static final String URL_PATH_SEPARATOR= "/";
	
	/** String to identify the runtime directory */
	public static final String RUNTIME_DIR= "runtime";

	/** String to identify the consumer directory */
	public static final String CONSUMER_DIR= "consumer";
	
	/** String to identify wsdl servlet */
	public static final String WSDLFILE_SERVLET= "wsdlfile.asvc";
	
	/** The Ixderio Namespace */
	public static final String IXDERIO_NS = "http://www.ixderio.com";
	public static final String IXDERIO_NS_ALIAS = "act";

	public static final String ADMIN_DIR = "admin";
	public static final String INITIAL_DIR = "initial";
	public static final String IMAGE_DIR = "images";
    
    /** Standard paths to servlets **/
    public static final String INTERNALERROR = "/internalerror";
    public static final String INDEX = "/index";
    public static final String ACCESSDENIED = "/accessdenied";
    public static final String API = "/api";

	/** DOCS directory **/
	public static final String DOCS_DIR = "docs";
    
    
	/** HTTP header field name for original URL **/
	public static final String REFERER = "referer";
    
	/** SOAPstation Consumer Console Session variable **/
	public static final String USERNAME_PARAM = "soapstation_username";
	public static final String PASSWORD_PARAM = "soapstation_password"; 
	public static final String CONSUMER_CONSOLES_SESSION = "soapstation_consoles";
    public static final String CONSOLE_PARAM = "console";
    public static final String REV_PARAM = "rev";
    
    public static final String DEFAULT_APP_NAME = "Default";

	/** Query Value Constants */
	public static final String kVSucceeded = "SUCCEEDED";
	public static final String kVFailed = "FAILED";
	public static final String kVCancelled = "CANCELLED";

	/** Global Stats Constants */
	public static final String GLOBAL_STATS_CONTEXT = "All Operations";
    
	/**
	 * SOAPStation Failure Messages
	 */

	/** Back-end Failure Messages */
	public static final String AUTHENTICATION_FAILURE= "Authentication failed";
	public static final String AUTHORIZATION_FAILURE= "Authorization failed";
	public static final String INCORRECT_PROTOCOL= "Incorrect Protocol";
	public static final String NO_LOGIN_CREDENTIAL="No Login Credential assigned";
	public static final String TARGET_NOTAVAIL_FAILURE= "Back-end non operational";
	public static final String INVALID_TARGET_FAILURE= "Target is invalid";
	public static final String INVALID_REQUEST_DATA_FAILURE= "Invalid request data";
	public static final String INVALID_REPLY_DATA_FAILURE= "Invalid reply data";
	public static final String BAD_CREDENTIAL_FAILURE= "Bad back-end credentials";
	public static final String REQUEST_CANCELLED_FAILURE= "Request cancelled";
	public static final String SERVICE_DISABLED_FAILURE= "Web Service disabled";
	public static final String METHOD_DISABLED_FAILURE= "Web Service method disabled";
	public static final String SOAP_FAILURE= "SOAP Fault received";
	public static final String HTTP_FAILURE= "HTTP Error Code";
	public static final String APPLICATION_FAILURE= "Application error";
	public static final String OTHER_FAILURE= "Miscellaneous";

	/** Front-end Failure Messages */
	public static final String TRYIT_BAD_ROLE_FAILURE= "Bad or missing role for an Admin/try it request";
	public static final String ACCESS_DENIED_FAILURE= "Access Denied";
	public static final String NO_ROUTE_SELECTED_FAILURE= "No route selected";
	public static final String ROUTING_RULES_FAILED_FAILURE= "All routing rules failed";

	/** Names of the internal access control and access point rules and policies.
	 */
	public static final String ACCESS_CONTROL_RULESET_KEYNAME= "Access Control Default Rule";
	public static final String ACCESS_CONTROL_RULESET_DESCRIP= "Internal Access Control rule to determine default behavior";
	public static final String ACCESS_CONTROL_POLICY_KEYNAME = "Internal Access Control Default Policy";

	public static final String ACCESS_POINT_RULESET_KEYNAME= "Access Point Rules";
	public static final String ACCESS_POINT_RULESET_DESCRIP= "Internal Access Point rules for monitoring";
	public static final String ACCESS_POINT_POLICY_KEYNAME = "Internal Monitoring Policy";
	

	/**
	 * Used as the priority given to internal policies; keep it at the bottom of the range other
	 * policies use.
	 */
	public static final int 	POLICY_LOWEST_PRIORITY = 30;


	/** This is the key of the instance of AgentConfig that contains LookingGlass.
	 */
	public static final String LG_AGENT_CONFIG_KEY= "Config.AgentConfig.LookingGlassAgent";
	public static final String SOAPSTATION_AGENT_CONFIG_KEY= "Config.AgentConfig.SOAPstation";

	/** This is the key of the instance of CertificateEntry used for the default SSL config.
	 */
	public static final String CERTIFICATE_ENTRY_KEY= "Config.CertificateEntry";

	
	/** Keys of the default listener, sender and transport instances.
	 */
	public static final String HTTPS_LISTENER_KEY= "Config.DefaultHttpsListener";
	public static final String HTTP_LISTENER_KEY= "Config.DefaultHttpListener";
	public static final String HTTP_TRANSPORT_KEY= "Config.DefaultHttpTransport";
	public static final String HTTP_SENDER_KEY= "Config.DefaultHttpSender";
	public static final String HTTPS_SENDER_KEY= "Config.DefaultHttpsSender";
	public static final String HTTPS_TRANSPORT_KEY= "Config.DefaultHttpsTransport";
	public static final String INTERCEPTOR_CONFIG_KEY= "Config.InterceptorConfig";
	/** These are the keys of instances of XML Interceptors added by default.
	 */
	public static final String LG_PHASE_1_INTERCEPTOR_KEY= "Config.LGEntryPhase1";
	

	/** This is the key of the instance of PolicyGroupRevsMgr used by all the
	 * consumer consoles by default.
	 */
	public static final String SHARED_PGRM_KEY= "Config.PolicyGroupRevsMgr.SHARED";


	/** This is the key of the SndBundle instance that holds the back-end connection
	 * credentials for the SOAPstation organizations database.
	 */
	public static final String ORGS_DB_KEY= "Config.SSTOrgAttribsDB";
    public static final String IAGENT_INITIAL_CONFIG_KEY = "Config.IAgent.InitialConfig";
	
	
	/** Options for LookingGlass headers.
	 */
	public static final String ADD_LG_HEADERS= "LG_Add_Headers";
	
	/**
	 * Used to put a null placeholder in maps for null values.
	 */
	public static final Object NULL_VALUE= new Object();
	
	/** Option to determine if faults should be included in MF Ruleset evaluations.
	 */	
	public static final boolean INCLUDE_FAULTS_IN_MSGFIELD_DEF_OPTION= false;

	/** Path and name to be used when starting tunneling from
	 * the URL command line.
	 */
	public static final String TUNNEL_SERVLET_NAME = "tunnel.asvc";
	/**
	 * Built from the servlet name, so both change together; the result is "/admin/tunnel.asvc".
	 */
	public static final String URL_TUNNEL_PATH = "/admin/"+TUNNEL_SERVLET_NAME;
	public static final String JSESSIONID = "JSESSIONID";

	/**
	 * AccessPointID property name
	 */
	
	public static final String ACCESS_POINT_ID_PROPERTY_NAME = "AccessPointID";
	
	/**
	 * Customer MessageField definitions
	 */
	public static final String MSGFIELDXPATHEVALUATOR_KEY = "Plugin.MsgFieldXpathEvaluator";
	public static final String MSGFIELDXPATHEVALUATOR_EXPR = "expr";
	public static final String MSGFIELDXPATHEVALUATOR_XMLNS = "xmlns";
	public static final String MSGFIELDSOAPHEADERXPATHEVALUATOR_KEY = "Plugin.MsgFieldSoapHeaderXpathEvaluator";
	public static final String MSGFIELDTRANSPORTEVALUATOR_KEY = "Plugin.MsgFieldTransportEvaluator";

	/** Customer SNMP Metric definitions */
	public static final String SNMPMETRICSPROVIDERPLUGIN_KEY = "Plugin.SnmpMetricProvider";

	/** Customer Credential Determinator definitions */
	public static final String FIXCREDENTIALDETERMINATOR_KEY= "FixCredentialDeterminator";
	public static final String RBCREDENTIALDETERMINATOR_KEY= "RBCredentialDeterminator";

	/**
	 * Placeholder that will be replaced with the actual context root for the product.
	 */
	public static final byte [] ROOT_CONTEXT_PLACEHOLER_BYTES = "${PRODUCT_ROOT_CONTEXT}".getBytes();
	/**
	 * Must stay the same text as the byte form above; they are used to find the same placeholder.
	 */
	public static final String ROOT_CONTEXT_PLACEHOLER = "${PRODUCT_ROOT_CONTEXT}";
}
