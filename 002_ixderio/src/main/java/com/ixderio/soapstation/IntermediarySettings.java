package com.ixderio.soapstation;

import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.ProductInfo;
import com.ixderio.settings.BooleanSetting;
import com.ixderio.settings.EnumSetting;
import com.ixderio.settings.Group;
import com.ixderio.settings.IntegerSetting;
import com.ixderio.settings.StringSetting;
import com.ixderio.soapstation.db.RestMethodNamingScheme;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.wsrm.db.WsrmGlobalSettings;

/**
 * A list of settings that are interpreted by Intermediaries.
 * <nodoc>
 */
public interface IntermediarySettings extends AnalyzerCommonSettings
{
  //
  // ================================================================
  // General settings
  // ------------------------------------------------
  //
  // The General group:
  //

  // Miscellaneous settings not categorized into any specific settings group.
  public static final Group GENERAL_GROUP = new Group(ProductInfo.PRODUCT_NAME_SST_DISPLAY + " - General");

  // The HTTP header name which may be set to override the source IP address of the calling agent.
  public static final StringSetting LG_TEST_HEADER =
    new StringSetting(GENERAL_GROUP, "Extract caller address from an alternate transport header when available")
      .PersistentProperty("com.ixderio.lg.interceptor.sst.IPtestHttpHeader");

  // Whether the consumer console views should be enumerated or if all defined views should be displayed.
  public static final BooleanSetting ENUM_CONSUMER_CONSOLES =
    new BooleanSetting(GENERAL_GROUP, "Enumerate the consumer views")
      .PersistentProperty("com.ixderio.enumerateConsoles");

  // True if plugins debug settings should be shown.
  public static final BooleanSetting SHOW_PLUGINS_DEBUG_SETTINGS =
    new BooleanSetting(GENERAL_GROUP, "True if plugins debug settings should be shown.")
      .PersistentProperty("com.ixderio.showPluginsDebugSettings");

  //
  // ================================================================
  //


  //
  // ================================================================
  // HTTP Settings
  // ------------------------------------------------
  //
  // The HTTP groups:
  //
  public static final Group HTTP_GROUP = new Group(ProductInfo.PRODUCT_NAME_SST_DISPLAY + " - HTTP/S");

  //
  // Whether to sent HTTP credentials without waiting for a unauthorized challenge.
  public static final BooleanSetting DO_NOT_WAIT_FOR_HTTP_CHALLENGE =
    new BooleanSetting(HTTP_GROUP,
                       "Send HTTP credentials without waiting for the unauthorized challenge. This option, can improve performance by saving one round trip. All providers must be using basic authentication, since this feature does not support digest authentication.")
      .PersistentProperty("com.ixderio.doNotWaitForHTTPChallenge");

  // Gzip comression threshold. Messages size threshold which if exceeded and the size unknown will be compressed using gzip for clients that advertise support for gzip.
  public static final IntegerSetting GZIP_THRESHOLD =
    new IntegerSetting(HTTP_GROUP,
                       "Gzip threshold. Messages which size is unkown or which size is greater than this value will be compressed using gzip for clients that advertise support for this encoding. Enter zero or a negative value to disable this feature. This feature only applies to HTTP and HTTPS.")
      .Unit("bytes")
      .PersistentProperty(SoapStationSettings.class,
                          "gzipThreshold",
                          "com.ixderio.ProductSettings.KEYID",
                          new Integer(0));

  // Whether Intermediaries should advertise support for gzip compression.
  public static final BooleanSetting ADVERTIZE_GZIP =
    new BooleanSetting(HTTP_GROUP,
                       "Whether to advertise support for gzip on Managed Services." +
                         "This feature only applies to HTTP and HTTPS.")
      .PersistentProperty(SoapStationSettings.class,
                          "advertiseGzip",
                          "com.ixderio.ProductSettings.KEYID",
                          Boolean.FALSE);

  //
  // ================================================================
  //

  //
  // ================================================================
  // Load Balancers HTTP headers settings
  // ------------------------------------------------
  //

  // The HTTP headers set by the load balancer.
  public static final StringSetting LB_HEADERS =
     new StringSetting(LB_GROUP,
                       "Specifies the HTTP headers set by the load balancers. If it is set to blank, then the actual remote address of the process on the other side of the conection will be reported.")
        .PersistentProperty("com.ixderio.loadbalancer.headers",
            "X-Client-IP,WL-Proxy-Client-IP,HTTP_X-Forwarded-For,X-Forwarded-For");

  // The address of the load balancer.
  public static final StringSetting TRUSTED_LBS =
     new StringSetting(LB_GROUP,
                       "Specifies the address of the load balancer. If it is not set, then it is assumes that the HTTP headers cannot be spoofed with one of the load balancer HTTP header.")
        .PersistentProperty("com.ixderio.loadbalancer.trusted");

  //
  // ================================================================
  //

  //
  // ================================================================
  // WS-RM settings
  // ------------------------------------------------
  //
  // The WS-RM groups:
  //
  public static final Group WSRM_GROUP = new Group(ProductInfo.PRODUCT_NAME_SST_DISPLAY + " - WS-RM");

  //
  // Whether WS-RM debug messages should displayed.
  public static final BooleanSetting DEBUG_WSRM =
    new BooleanSetting(WSRM_GROUP,
                       "Whether to display WS-RM debug messages")
      .PersistentProperty("com.ixderio.wsrm.debug");

  //
  // Period of time during which the same sequence can be used to send outbound requests.
  public static final IntegerSetting WSRM_SEQUENCE_PERIOD_OF_REUSE_SEC =
    new IntegerSetting(WSRM_GROUP,
                       "Period of time during which the same sequence can be used to send outbound requests")
      .Unit("sec")
      .PersistentProperty(WsrmGlobalSettings.class,
                          "sequencePreriodOfReuseSec",
                          "WsrmGlobalSettings.KEYID",
                          new Integer(60));

  //
  // Time allocated to the RM-Destination to acknowledge the wsrm:LastMessage messages.
  public static final IntegerSetting WSRM_LAST_MESSAGE_ACK_PERIOD_SEC =
    new IntegerSetting(WSRM_GROUP,
                       "Time allocated to the RM-Destination to acknowledge the wsrm:LastMessage messages")
      .Unit("sec")
      .PersistentProperty(WsrmGlobalSettings.class,
                          "lastMessageAckPeriodSec",
                          "WsrmGlobalSettings.KEYID",
                          new Integer(15));
  //
  // ================================================================
  //

  //
  // False to disable Edit buttons on the Active objects (services, policy groups, ...).
  public static final BooleanSetting ACTIVE_OBJECT_EDITING =
    new BooleanSetting(GENERAL_GROUP, "True if active service groups and policy groups should be editable.")
      .PersistentProperty("com.ixderio.enableActiveObjectEditing");


  //
  // ================================================================
  // WS-Policy settings
  // ------------------------------------------------
  //
  // The WS-Policy group:
  //
  public static final Group WS_POLICY_GROUP = new Group(ProductInfo.PRODUCT_NAME_SST_DISPLAY + " - WS-Policy");

  //
  // Specifies the time after which unaccessed cache entries can be discarded.
  public static final IntegerSetting WS_POLICY_CACHE_ENTRIES_IDLE_TIMEOUT_SEC =
    new IntegerSetting(WS_POLICY_GROUP,
                       "Specifies the time after which unaccessed WS-Policy cache  entries can be discarded.")
      .Unit("sec")
      .PersistentProperty("com.ixderio.wspolicy.cacheIdleTimeoutSec", 5 * 60);

  //
  // Whether WS-Policy cache debug messages are to be displayed.
  public static final BooleanSetting DEBUG_WS_POLICY_CACHE =
    new BooleanSetting(WS_POLICY_GROUP,
                       "Enable or disable detailed WS-Policy cache debug messages.")
      .PersistentProperty("com.ixderio.wspolicy.debugCache", false);

  //
  // Whether WS-Policy STS caching debug messages are to be displayed.
  public static final BooleanSetting DEBUG_STS_POLICIES_CACHING =
    new BooleanSetting(WS_POLICY_GROUP,
                       "Controls STS WS-Policy caching debug messages.")
      .PersistentProperty("com.ixderio.wspolicy.debugStsPoliciesCaching", false);


  //
  // ================================================================
  //

  //
  // ================================================================
  // WS-Security settings
  // ------------------------------------------------
  //
  // The WS-Security group:
  //
  public static final Group WS_SECURITY_GROUP = new Group(ProductInfo.PRODUCT_NAME_SST_DISPLAY + " - WS-Security");

  //
  // Secure Conversation tokens' duration.
  public static final IntegerSetting SECURE_CONVERSATION_DURATION_SEC =
    new IntegerSetting(WS_SECURITY_GROUP, "Secure Conversation tokens' duration.")
      .Unit("sec")
      .PersistentProperty(SecurityGlobalSettings.class,
                          "secureConversationDuractionSec",
                          "SecurityGlobalSettings_KEY_ID",
                          new Integer(5 * 60));

  //
  // Security Token Service (STS) Metadata cache lifetime.
  public static final IntegerSetting STS_METADATA_CACHE_LIFETIME_SEC =
    new IntegerSetting(WS_SECURITY_GROUP, "Security Token Service (STS) Metadata cache lifetime." +
                                          " Changing the value of this setting takes effect immediately")
      .Unit("sec")
      .PersistentProperty(SecurityGlobalSettings.class,
                          "stsMedataCacheLifetimeSec",
                          "SecurityGlobalSettings_KEY_ID",
                          new Integer(60));
  //
  // Enable or disable Security Plug-in management debug message.
  public static final BooleanSetting DEBUG_PLUGIN_MANAGEMENT =
    new BooleanSetting(WS_SECURITY_GROUP,
                       "Enable or disable security plug-ins management debug messages.")
      .PersistentProperty("com.ixderio.security.debugPluginManagement", false);

  //
  // ================================================================
  //


  //
  // ================================================================
  // REST settings
  // ------------------------------------------------
  //
  // The REST group:
  //
  public static final Group REST_GROUP = new Group(ProductInfo.PRODUCT_NAME_SST_DISPLAY + " - REST");

  //
  // Default REST method naming scheme.
  public static final EnumSetting<RestMethodNamingScheme> REST_METHOD_NAMING_SCHEME =
    new EnumSetting<RestMethodNamingScheme>(REST_GROUP,
                                            "Defines how the name of the methods of RESTful services are generated.",
                                            RestMethodNamingScheme.FLAT)
      .PersistentProperty(SoapStationSettings.class,
                          "defaultRestMethodNamingScheme",
                          "com.ixderio.ProductSettings.KEYID",
                          RestMethodNamingScheme.FLAT);
  //
  // ================================================================
  //

}
