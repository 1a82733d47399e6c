/*
 * Holds the product-wide settings record for the SOAP station as a bean of nullable fields. Most
 * fields are read through a getter that calls get() first and written through a setter that wraps
 * the assignment in preSet() and postSet(). init() fills defaults for a fresh record, and
 * finishConversion() adjusts a record read by a ConfigReader. A static instance() caches the
 * record looked up from the design config manager; the nested Callback clears that cache and, on
 * change, calls apply(), which pushes selected values into engine-wide static components. Some
 * helpers derive values lazily and keep them in transient fields: reply headers, REST error
 * mappings and the effective database config.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.AccessControlSession;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.NVPair;
import com.ixderio.ProductSettings;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.ICallback;
import com.ixderio.config.Util;
import com.ixderio.license.License;
import com.ixderio.soapstation.engine.SSTAccessControlHandler;
import com.ixderio.soapstation.engine.SSTAxisSocketFactory;
import com.ixderio.soapstation.engine.SoapCallEngine;
import com.ixderio.sql.DBConfig;
import com.ixderio.util.Shared;
import com.ixderio.util.TformPoolEventHandler;
import com.ixderio.wsrm.db.WsrmGlobalSettings;
import com.ixderio.xml.FastInfoset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

 /**
  * Extends ProductSettings, which supplies get(), preSet(), postSet(), setKeyID, booleanValue and
  * intValue; the key set in init() and finishConversion() is the same literal that instance()
  * looks up.
  */
 public class SoapStationSettings extends ProductSettings {

     // Reply headers passed through when no explicit list is configured.
     public static final String[] DEFAULT_REPLY_HEADERS = {"Content-Type", "Set-Cookie", "Set-Cookie2"};
     /**
      * Default correlation expiry written by init(); this class attaches no unit to the number.
      */
     public static final int CORRELATION_DEFAULT_EXPIRY_PERIOD = 300;

     /**
      * Pairs a compiled regular expression with a status code; instances are built only by
      * fetchRestErrorMappings from the name/value pairs of the REST errors mapping.
      */
     public static class RestErrorMapping {
         public Pattern getPattern() {
             return itsPattern;
         }

         public void setPattern(Pattern itsPattern) {
             this.itsPattern = itsPattern;
         }

         public int getStatusCode() {
             return itsStatusCode;
         }

         public void setStatusCode(int itsStatusCode) {
             this.itsStatusCode = itsStatusCode;
         }

         private Pattern itsPattern;
         private int itsStatusCode;
     }

     static final FieldInfo itsSoapApiClientCertificateInfo = new FieldInfo(1, FieldInfo.kDeleteSelfAbort);

     /**
      * Boxed return type, so callers must allow for null when the record was not filled by init()
      * and the value was never written.
      */
     public Integer getCorrelationDefaultExpiryPeriod() throws APIException {
         get();    // Required.
         return itsCorrelationDefaultExpiryPeriod;
     }

     public void setCorrelationDefaultExpiryPeriod(Integer theValue) throws APIException {
         preSet();   // Required.
         itsCorrelationDefaultExpiryPeriod = theValue;
         postSet();  // Required.
     }

     public Boolean getInitiatesReconnectingFlowsMaintenance() throws APIException {
         get();
         return itsInitiatesReconnectingFlowsMaintenance;
     }

     public void setInitiatesReconnectingFlowsMaintenance(Boolean theValue) throws APIException {
         preSet();
         itsInitiatesReconnectingFlowsMaintenance = theValue;
         postSet();
     }

     public Boolean getIsSynchAudit() throws APIException {
         get();    // Required.
         return itIsSynchAudit;
     }

     public void setIsSynchAudit(Boolean theValue) throws APIException {
         preSet();   // Required.
         itIsSynchAudit = theValue;
         postSet();  // Required.
     }

     public String getAuditFaultStr() throws APIException {
         get();    // Required.
         return itsAuditFaultStr;
     }

     public void setAuditFaultStr(String theValue) throws APIException {
         preSet();   // Required.
         itsAuditFaultStr = theValue;
         postSet();  // Required.
     }

     public Long getSynchAuditTimeout() throws APIException {
         get();    // Required.
         return itsSynchAuditTimeout;
     }

     public void setSynchAuditTimeout(Long theValue) throws APIException {
         preSet();   // Required.
         itsSynchAuditTimeout = theValue;
         postSet();  // Required.
     }


     /**
      * Warning: This is only for backward compatibility, do not use.
      */
     @Deprecated
     public void setLicense(String theValue) throws APIException {
         // Stores the value only, without preSet() or postSet(); the field is transient, and
         // finishConversion() turns a non-null value into a License object.
         itsLicense = theValue;
     }

     /**
      * Read by apply(), which passes the flag to the access control handler.
      */
     public Boolean getSoapApiIsDisabled() throws APIException {
         get();    // Required.
         return itsSoapApiIsDisabled;
     }

     public void setSoapApiIsDisabled(Boolean theValue) throws APIException {
         preSet();   // Required.
         itsSoapApiIsDisabled = theValue;
         postSet();  // Required.
     }

     public String getWebServiceIdPrefix() throws APIException {
         get();    // Required.
         return itsWebServiceIdPrefix;
     }

     public void setWebServiceIdPrefix(String theValue) throws APIException {
         preSet();   // Required.
         itsWebServiceIdPrefix = theValue;
         postSet();  // Required.
     }

     public Boolean getEnableSvcGroupRevCalling() throws APIException {
         get();    // Required.
         return itsEnableSvcGroupRevCalling;
     }

     public void setEnableSvcGroupRevCalling(Boolean theValue) throws APIException {
         preSet();   // Required.
         itsEnableSvcGroupRevCalling = theValue;
         postSet();  // Required.
     }

     /**
      * Set by init() from the processor count and read by apply() for SoapCallEngine.
      */
     public Integer getSoapCallParallelism() throws APIException {
         get();    // Required.
         return itsSoapCallParallelism;
     }

     public void setSoapCallParallelism(Integer theValue) throws APIException {
         preSet();   // Required.
         itsSoapCallParallelism = theValue;
         postSet();  // Required.
     }

     public String getApplicationServerUrl() throws APIException {
         get();    // Required.
         return itsApplicationServerUrl;
     }

     public void setApplicationServerUrl(String theApplicationServerUrl) throws APIException {
         preSet();
         itsApplicationServerUrl = theApplicationServerUrl;
         postSet();
     }

     public void setTransformerFactory(String theFactory) throws APIException {
         preSet();
         itsTransformerFactory = theFactory;
         postSet();
     }

     /**
      * Read by apply() and passed to TformPoolEventHandler; init() stores an XSLTC transformer
      * factory class name here.
      */
     public String getTransformerFactory() throws APIException {
         get();
         return itsTransformerFactory;
     }

     public void setReportConnectionsFailuresToLG(Boolean reportConnectionsFailuresToLG) throws APIException {
         preSet();
         itsReportConnectionsFailuresToLG = reportConnectionsFailuresToLG;
         postSet();
     }

     public Boolean getReportConnectionsFailuresToLG() throws APIException {
         get();
         return itsReportConnectionsFailuresToLG;
     }

     public void setCompressCallContexts(Boolean theCompressCallContexts) throws APIException {
         preSet();
         itsCompressCallContexts = theCompressCallContexts;
         postSet();
     }

     public Boolean getCompressCallContexts() throws APIException {
         get();
         return itsCompressCallContexts;
     }

     public void setWSRMSettings(WsrmGlobalSettings theWsrmGlobalSettings) throws APIException {
         preSet();
         itsWSRMSettings = theWsrmGlobalSettings;
         postSet();
     }

     public WsrmGlobalSettings getWSRMSettings() throws APIException {
         get();
         return itsWSRMSettings;
     }

     //Getter-side property with default
     public boolean _compressCallContexts() throws APIException {
         Boolean isCompress = getCompressCallContexts();
         // Treats an unset flag as enabled: null gives true, while an explicit FALSE gives false.
         return isCompress == null ? true : isCompress;
     }

     public Integer getMaxReplyRegistrationTimeMs() throws APIException {
         get();
         return itsMaxReplyRegistrationTimeMs;
     }

     public void setMaxReplyRegistrationTimeMs(Integer theValue) throws APIException {
         preSet();
         itsMaxReplyRegistrationTimeMs = theValue;
         postSet();
     }

     //Getter-side property with default
     public int _maxReplyRegistrationTimeMs() throws APIException {
         Integer res = getMaxReplyRegistrationTimeMs();
         // Falls back to 1000 only when no value is set; a stored 250 is returned as 250, and a
         // stored 0 stays 0 rather than taking the default.
         return res == null ? 1000 : res;
     }

     /**
      * Returns only this record's own config; _getDBConfig adds the Audit fallback and the
      * disabled checks.
      */
     public DBConfig getDBConfig() throws APIException {
         get();
         return itsDBConfig;
     }

     public void setDBConfig(DBConfig theValue) throws APIException {
         preSet();
         itsDBConfig = theValue;
         postSet();
     }

     public Boolean getJmsSenderOverridesReplyDestination() throws APIException {
         get();
         return itsJmsSenderOverridesReplyDestination;
     }

     public boolean _getJmsSenderOverridesReplyDestination() throws APIException {
         // Converts the nullable flag through booleanValue from the base class, so callers get a
         // primitive even when the setting was never written.
         return booleanValue(getJmsSenderOverridesReplyDestination());
     }

     public void setJmsSenderOverridesReplyDestination(Boolean theValue) throws APIException {
         preSet();
         itsJmsSenderOverridesReplyDestination = theValue;
         postSet();
     }

     /**
      * @deprecated Use {@link #setJmsSenderOverridesReplyDestination(Boolean)} instead.
      */

     @Deprecated
     public void setJmsSenderOverridesReplyQueue(Boolean theValue) {
         // Writes the same field as setJmsSenderOverridesReplyDestination but assigns directly,
         // without preSet()/postSet() and without declaring APIException.
         itsJmsSenderOverridesReplyDestination = theValue;
     }

     public Boolean getValidateSoapAction() throws APIException {
         get();
         return itsValidateSoapAction;
     }

     public boolean _getValidateSoapAction() throws APIException {
         return booleanValue(getValidateSoapAction());
     }

     public void setValidateSoapAction(Boolean theValue) throws APIException {
         preSet();
         itsValidateSoapAction = theValue;
         postSet();
     }

     public Boolean getValidateMethodWrapper() throws APIException {
         get();
         return itValidateMethodWrapper;
     }

     public void setValidateMethodWrapper(Boolean theValue) throws APIException {
         preSet();
         itValidateMethodWrapper = theValue;
         postSet();
     }

     /**
      * Returns the raw configured list; _getReplyPassthroughHeaders turns it into an array and
      * supplies the default when it is null.
      */
     public VectorOfString getReplyPassthroughHeaders() throws APIException {
         get();
         return itsReplyPassthroughHeaders;
     }

     public void setReplyPassthroughHeaders(VectorOfString theReplyPassthroughHeaders) throws APIException {
         preSet();
         itsReplyPassthroughHeaders = theReplyPassthroughHeaders;
         postSet();
     }

     public String[] _getReplyPassthroughHeaders() throws APIException {
         // Fast path returns the built array without locking; the check is repeated inside the
         // lock so two first callers build it only once.
         if (itsReplyHeaders != null)
             return itsReplyHeaders;
         synchronized (this) {
             if (itsReplyHeaders != null)
                 return itsReplyHeaders;
             VectorOfString headers = getReplyPassthroughHeaders();
             // With no configured list the shared DEFAULT_REPLY_HEADERS array object itself is
             // returned, so writing into the result would change the constant; a configured list
             // of, say, Content-Type and X-Trace gives a new two-element array.
             if (headers == null)
                 itsReplyHeaders = SoapStationSettings.DEFAULT_REPLY_HEADERS;
             else
                 itsReplyHeaders = headers.toArray(new String[headers.size()]);
             // The result stays in the transient field, and this method does not recompute it on
             // later calls.
             return itsReplyHeaders;
         }
     }


     public Boolean getWSECompatibilityMode() throws APIException {
         get();
         return itsWSECompatibilityMode;
     }

     public void setWSECompatibilityMode(Boolean itsWSECompatibilityMode) throws APIException {
         preSet();
         this.itsWSECompatibilityMode = itsWSECompatibilityMode;
         postSet();
     }

     public RestMethodNamingScheme getDefaultRestMethodNamingScheme() throws APIException {
         get();
         return itsDefaultRestMethodNamingScheme;
     }

     public void setDefaultRestMethodNamingScheme(RestMethodNamingScheme itsDefaultRestMethodNamingScheme) throws APIException {
         preSet();
         this.itsDefaultRestMethodNamingScheme = itsDefaultRestMethodNamingScheme;
         postSet();
     }

     public Integer getGzipThreshold() throws APIException {
         get();
         return itsGzipThreshold;
     }

     public void setGzipThreshold(Integer itsGzipThreshold) throws APIException {
         preSet();
         this.itsGzipThreshold = itsGzipThreshold;
         postSet();
     }

     public Boolean getAdvertiseGzip() throws APIException {
         get();
         return itsAdvertiseGzip;
     }

     public void setAdvertiseGzip(Boolean itsAdvertiseGzip) throws APIException {
         preSet();
         this.itsAdvertiseGzip = itsAdvertiseGzip;
         postSet();
     }

     /**
      * Read by apply(), which enables FastInfoset unless this is true.
      */
     public Boolean getDisableFastInfoset() throws APIException {
         get();
         return itsDisableFastInfoset;
     }

     public void setDisableFastInfoset(Boolean itsDisableFastInfoset) throws APIException {
         preSet();
         this.itsDisableFastInfoset = itsDisableFastInfoset;
         postSet();
     }

     /**
      * Returns the raw name/value list; fetchRestErrorMappings compiles it into RestErrorMapping
      * objects.
      */
     public NVPair.VectorOf getRestErrorsMapping() throws APIException {
         get();
         return itsRestErrorsMapping;
     }

     public void setRestErrorsMapping(NVPair.VectorOf itsRestErrorsMapping) throws APIException {
         preSet();
         this.itsRestErrorsMapping = itsRestErrorsMapping;
         postSet();
     }

     public RestErrorMapping[] fetchRestErrorMappings() throws APIException {
         // Fast path without locking once the array exists; the repeated check inside the lock
         // keeps two first callers from both building it.
         if (itsRestErrorMappings != null) {
             return itsRestErrorMappings;
         }
         synchronized (this) {
             if (itsRestErrorMappings != null)
                 return itsRestErrorMappings;
             List<RestErrorMapping> mappings = new ArrayList<RestErrorMapping>();
             // A blank or absent list yields an empty array rather than null, and that empty array
             // is cached as well, so later calls return at the fast path.
             if (!BaseUtil.isBlank(getRestErrorsMapping())) {
                 for (Object item : getRestErrorsMapping()) {
                     // Each entry's name is compiled as a regular expression and its value parsed
                     // as a decimal integer, so the pair ("Timeout.*", "504") becomes a mapping
                     // with pattern Timeout.* and status 504.
                     NVPair mapping = (NVPair) item;
                     try {
                         RestErrorMapping mapItem = new RestErrorMapping();
                         mapItem.setPattern(Pattern.compile(mapping.getName()));
                         mapItem.setStatusCode(Integer.valueOf(mapping.getValue().toString()));
                         mappings.add(mapItem);
                     } catch (Exception e) {
                         // A bad entry, such as an invalid pattern like "[x" or a value like
                         // "abc", is logged and skipped so the rest still load; one good and one
                         // bad pair give a one-element array.
                         Log.log(ApplicationMessages.EXCEPTION, e);
                     }
                 }
             }
             // The array is stored only after the list is complete, while still holding the lock.
             itsRestErrorMappings = mappings.toArray(new RestErrorMapping[mappings.size()]);
         }
         // Returns the cached array even when the list was blank, so callers never receive null
         // from this method.
         return itsRestErrorMappings;
     }

     /**
      * Read by apply(), which hands the stored entry to SSTAxisSocketFactory as is.
      */
     public CertificateEntry getSoapApiClientCertificate() throws APIException {
         get();
         return itsSoapApiClientCertificate;
     }

     public void setSoapApiClientCertificate(CertificateEntry value) throws APIException {
         preSet();
         this.itsSoapApiClientCertificate = value;
         postSet();
     }

     @Override
     protected void subValidate(List<APIException> theCauses) throws APIException {
         // Runs the inherited checks first so this class's causes are appended to the same list.
         super.subValidate(theCauses);
         // Requires keyID to be the fixed product key and webServiceIdPrefix to pass the unique-ID
         // check; lightValidate makes the same two checks and differs only in passing true instead
         // of false as the fourth argument of validateOneOf.
         Util.validateOneOf(theCauses, this, "keyID", this.itsKeyID, false, new Object[]{"com.ixderio.ProductSettings.KEYID"});
         Util.validateUniqueID(theCauses, this, "webServiceIdPrefix", this.itsWebServiceIdPrefix, true);
     }

     @Override
     protected void lightValidate(List<APIException> theCauses) throws APIException {
         super.lightValidate(theCauses);
         Util.validateOneOf(theCauses, this, "keyID", this.itsKeyID, true, new Object[]{"com.ixderio.ProductSettings.KEYID"});
         Util.validateUniqueID(theCauses, this, "webServiceIdPrefix", this.itsWebServiceIdPrefix, true);
     }

     @Override
     public void init() throws APIException {
         // Inherited defaults come first, then this class's defaults, each written through its
         // setter and so through preSet()/postSet().
         super.init();
         setKeyID("com.ixderio.ProductSettings.KEYID");
         setEnableSvcGroupRevCalling(Boolean.FALSE);
         setWebServiceIdPrefix("com.ixderio.intermediary");
         setCorrelationDefaultExpiryPeriod(CORRELATION_DEFAULT_EXPIRY_PERIOD);
         setInitiatesReconnectingFlowsMaintenance(Boolean.FALSE);
         // Parallelism scales with the host: 8 logical processors give 32, 2 give 8.
         setSoapCallParallelism(new Integer(com.ixderio.util.Util.availableLogicalProcessors() * 4));
         setTransformerFactory("org.apache.xalan.xsltc.trax.SmartTransformerFactoryImpl");
         setCompressCallContexts(Boolean.TRUE);
         setValidateSoapAction(Boolean.TRUE);

         setDefaultRestMethodNamingScheme(RestMethodNamingScheme.SCOPED_UNIQUE);

         resetInstanceID();
         // A fresh VectorOfString is filled from the constant array, so the stored list is a
         // separate object from DEFAULT_REPLY_HEADERS.
         VectorOfString vec = new VectorOfString();
         for (String elem : DEFAULT_REPLY_HEADERS)
             vec.add(elem);
         setReplyPassthroughHeaders(vec);
         // Ends by storing the default REST error mappings, replacing any list set earlier.
         initDefaultRestMappingErrors();
     }

     @Override
     @SuppressWarnings("deprecation")
     public void finishConversion(ConfigReader theReader, Map<String, Object> theCache) throws APIException {
         // Runs the inherited conversion first, then sets the fixed key so the converted record
         // carries the key that instance() looks up.
         super.finishConversion(theReader, theCache);
         setKeyID("com.ixderio.ProductSettings.KEYID");

         //create License object if needed
         if (itsLicense != null) {
             License license = new License();
             license._setLicense(itsLicense);
             license.populateKeyID();
             theReader.getExtraBDs().add(license);
         }

         // When the reader reports a version below 8.2030, the default REST error mappings replace
         // whatever list was read; records at or above that version keep their own.
         if (theReader.compareVersion("8.2030") < 0)
             initDefaultRestMappingErrors();
     }


     public void initDefaultRestMappingErrors() throws APIException {
         // Builds a one-entry list that maps the text of the throttling interceptor error to
         // status 503.
         NVPair.VectorOf errorMappingDefaults = new NVPair.VectorOf();
         // Throttling interceptor errors
         errorMappingDefaults.add(new NVPair(mappingText(PluginMessages.THROTTLING_INTERCEPTOR_ERROR.textWithId()), "503"));
         setRestErrorsMapping(errorMappingDefaults);
     }

     private static String mappingText(String theMessage) {
         // Keeps only the text before the first '{', so "Limit {0} exceeded" becomes "Limit ",
         // while a message with no '{' is returned whole.
         int paramsBeginIdx = theMessage.indexOf('{');
         if (paramsBeginIdx == -1) return theMessage;
         return theMessage.substring(0, paramsBeginIdx);
     }

     /**
      * Returns the configuration information
      */
     public static synchronized SoapStationSettings instance() throws APIException {
         // Synchronized on the class, so concurrent first callers make a single lookup; a null
         // result is stored as null and the lookup runs again on the next call.
         if (itsInstance != null)
             return itsInstance;
         itsInstance = (SoapStationSettings) Shared.designConfigMgr().get("com.ixderio.ProductSettings.KEYID");
         return itsInstance;
     }

     // Called when the settings change, so the next instance() call reloads them.
     private static synchronized void resetInstance() {
         itsInstance = null;
     }

     public DBConfig _getDBConfig() throws APIException {
         // Resolved once: this record's DBConfig wins when present and not disabled, then the
         // Audit.DBConfig entry under the same test, otherwise null.
         if (!isActualDBConfigInitialized) {
             if (getDBConfig() != null && !BaseData.booleanValue(getDBConfig().getIsDisabled())) {
                 itsActualDBConfig = getDBConfig();
             } else {
                 DBConfig auditDBConfig = (DBConfig) _getConfigMgr().findByKey("Audit.DBConfig");
                 if (auditDBConfig != null && !BaseData.booleanValue(auditDBConfig.getIsDisabled())) {
                     itsActualDBConfig = auditDBConfig;
                 } else {
                     itsActualDBConfig = null;
                 }
             }
             // The flag is set even when the result is null, so a missing config is not looked up
             // again by this object.
             isActualDBConfigInitialized = true;
         }
         return itsActualDBConfig;
     }

     public static class Callback implements ICallback {
         /**
          * On change the cached instance is dropped, fetched again through instance() and applied
          * to the running engine components.
          */
         public void isChanged(Object theOld) throws APIException {
             resetInstance();
             SoapStationSettings.instance().apply();
         }

         public void isNew(Object theData) throws APIException {
             // A new record only clears the cache; this callback applies nothing.
             resetInstance();
         }

         /**
          * Deletion leaves the cached instance as it is.
          */
         public void isDeleted(String theKey, Class<? extends BaseData> theBaseData) throws APIException {
         }
     }

     /**
      * Sets all of the context parameters after settings are changed or on
      * startup.
      */
     public void apply() {
         // Each step has its own try block, so a failure is logged and the following steps still
         // run; the handler must be an SSTAccessControlHandler for the cast to succeed.
         try {
             ((SSTAccessControlHandler) AccessControlSession._getAccessControlHandler())._setIsForbidden(booleanValue(getSoapApiIsDisabled()));
         }
         catch (Throwable t) {
             Log.log(ApplicationMessages.EXCEPTION, t);
         }
         try {
             SoapCallEngine.setParallelism(intValue(getSoapCallParallelism()));
         }
         catch (Throwable t) {
             Log.log(ApplicationMessages.EXCEPTION, t);
         }
         try {
             TformPoolEventHandler.setTransformFactory(getTransformerFactory());
         }
         catch (Exception t) {
             Log.log(ApplicationMessages.EXCEPTION, t);
         }
         try {
             SoapCallEngine.setParallelism(intValue(getSoapCallParallelism()));
         }
         catch (Throwable t) {
             Log.log(ApplicationMessages.EXCEPTION, t);
         }
         try {
             // The disable flag goes through booleanValue from the base class before being
             // negated, so FastInfoset is enabled unless the flag is true.
             FastInfoset.enabled(!booleanValue(getDisableFastInfoset()));
         } catch (Exception e) {
             Log.log(ApplicationMessages.EXCEPTION, e);
         }
         try {
             // The stored certificate entry is passed through unchanged, including when it is
             // null.
             SSTAxisSocketFactory.setClientCertificate(getSoapApiClientCertificate());
         } catch (Exception e) {
             Log.log(ApplicationMessages.EXCEPTION, e);
         }
     }

     private Boolean itsSoapApiIsDisabled;
     private String itsWebServiceIdPrefix;
     private Boolean itsEnableSvcGroupRevCalling;
     private Integer itsSoapCallParallelism;
     private String itsApplicationServerUrl;
     private String itsTransformerFactory;
     private Integer itsCorrelationDefaultExpiryPeriod;
     private Boolean itsInitiatesReconnectingFlowsMaintenance;

     private Boolean itIsSynchAudit;
     private String itsAuditFaultStr;
     private Long itsSynchAuditTimeout;
     private Boolean itsReportConnectionsFailuresToLG;
     /**
      * Transient, so Java serialization skips it; in this class it is read only by
      * finishConversion.
      */
     private transient String itsLicense;
     private Boolean itsCompressCallContexts;
     private Integer itsMaxReplyRegistrationTimeMs;
     private DBConfig itsDBConfig;
     private WsrmGlobalSettings itsWSRMSettings;
     private Boolean itsJmsSenderOverridesReplyDestination;
     private Boolean itsValidateSoapAction;
     private Boolean itValidateMethodWrapper;
     private VectorOfString itsReplyPassthroughHeaders;
     /**
      * Cache behind _getReplyPassthroughHeaders, null until first built.
      */
     private transient String[] itsReplyHeaders;
     private Boolean itsWSECompatibilityMode;
     private RestMethodNamingScheme itsDefaultRestMethodNamingScheme;
     private Integer itsGzipThreshold;
     private Boolean itsAdvertiseGzip;
     /**
      * Cache behind fetchRestErrorMappings, built from itsRestErrorsMapping below.
      */
     private transient RestErrorMapping[] itsRestErrorMappings;

     private NVPair.VectorOf itsRestErrorsMapping;
     private Boolean itsDisableFastInfoset;
     private CertificateEntry itsSoapApiClientCertificate;

     // Settings of the API that this server keeps and returns but does not act on.
     private CorsAllowableOrigin itsCorsAllowableOrigin;
     private VectorOfString itsReplyExcludeHeaders;
     private VectorOfString itsReplyIncludeHeaders;
     private Boolean itsReportServiceNameAsServiceID;
     private Integer itsSonicEsbApiRequestTimeoutSec;
     private Integer itsSonicEsbInteractorCacheTimeoutSec;
     private WebVerb.VectorOf itsWebVerbs;

     public CorsAllowableOrigin getCorsAllowableOrigin() throws APIException {
         get();
         return itsCorsAllowableOrigin;
     }

     public void setCorsAllowableOrigin(CorsAllowableOrigin theValue) throws APIException {
         preSet();
         itsCorsAllowableOrigin = theValue;
         postSet();
     }

     public VectorOfString getReplyExcludeHeaders() throws APIException {
         get();
         return itsReplyExcludeHeaders;
     }

     public void setReplyExcludeHeaders(VectorOfString theValue) throws APIException {
         preSet();
         itsReplyExcludeHeaders = theValue;
         postSet();
     }

     public VectorOfString getReplyIncludeHeaders() throws APIException {
         get();
         return itsReplyIncludeHeaders;
     }

     public void setReplyIncludeHeaders(VectorOfString theValue) throws APIException {
         preSet();
         itsReplyIncludeHeaders = theValue;
         postSet();
     }

     public Boolean getReportServiceNameAsServiceID() throws APIException {
         get();
         return itsReportServiceNameAsServiceID;
     }

     public void setReportServiceNameAsServiceID(Boolean theValue) throws APIException {
         preSet();
         itsReportServiceNameAsServiceID = theValue;
         postSet();
     }

     public Integer getSonicEsbApiRequestTimeoutSec() throws APIException {
         get();
         return itsSonicEsbApiRequestTimeoutSec;
     }

     public void setSonicEsbApiRequestTimeoutSec(Integer theValue) throws APIException {
         preSet();
         itsSonicEsbApiRequestTimeoutSec = theValue;
         postSet();
     }

     public Integer getSonicEsbInteractorCacheTimeoutSec() throws APIException {
         get();
         return itsSonicEsbInteractorCacheTimeoutSec;
     }

     public void setSonicEsbInteractorCacheTimeoutSec(Integer theValue) throws APIException {
         preSet();
         itsSonicEsbInteractorCacheTimeoutSec = theValue;
         postSet();
     }

     public WebVerb.VectorOf getWebVerbs() throws APIException {
         get();
         return itsWebVerbs;
     }

     public void setWebVerbs(WebVerb.VectorOf theValue) throws APIException {
         preSet();
         itsWebVerbs = theValue;
         postSet();
     }

     /**
      * With itsActualDBConfig, holds the result of _getDBConfig; false until the first call.
      */
     private transient boolean isActualDBConfigInitialized;
     private transient DBConfig itsActualDBConfig; // Internal config, denormalize the default Audit DBConfig if not yet set
     /**
      * Cache for instance(), cleared by resetInstance() from the Callback.
      */
     private static SoapStationSettings itsInstance;

 }
