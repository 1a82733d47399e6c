/*
 * Carries a set of settings values as a JavaBean that Apache Axis can write to and read from XML.
 * Each of the 34 data fields is reached through a getter and setter pair that store and return the
 * value as given, with null standing for unset. equals and hashCode fold the superclass result
 * together with every data field, handling the five array fields element by element. Both methods
 * use a per-instance guard field so that a call re-entering the same object stops instead of
 * recursing. The static block builds one TypeDesc that maps each Java field to an XML element name
 * and XML type, and getSerializer and getDeserializer give that shared description to the Axis
 * bean serializer and deserializer.
 */
package com.ixderio.soapstation.db;

import com.ixderio.lg.db.DBConfig;

/**
 * Every data field is a boxed or reference type, so each setting is either a value or null, and
 * equals and hashCode treat null as a state of its own. Because the class is Serializable, every
 * non-transient field declared here is part of the serialized form, including the two guard fields
 * used by equals and hashCode.
 */
public class SoapStationSettings  extends com.ixderio.ProductSettings  implements java.io.Serializable {
    /**
     * The field has the same name as its type. Inside this class the bare word DBConfig means the
     * imported class where a type is expected and this field where a value is expected. The
     * declaration spells the type out in full, while the getter and setter rely on the import.
     */
    private com.ixderio.lg.db.DBConfig DBConfig;
    /**
     * Uses Boolean rather than boolean, so null means unset. It is compared with Boolean.equals
     * and, when set, adds Boolean.hashCode to the hash: 1231 for true and 1237 for false.
     */
    private java.lang.Boolean WSECompatibilityMode;
    private com.ixderio.wsrm.db.WsrmGlobalSettings WSRMSettings;
    private java.lang.Boolean advertiseGzip;
    private java.lang.String auditFaultStr;
    private java.lang.Boolean compressCallContexts;
    /**
     * Uses Integer rather than int, so null and 0 are different settings. equals calls
     * Integer.equals, and Integer.valueOf(0).equals(null) is false. When set, the hash
     * contribution is the int value itself.
     */
    private java.lang.Integer correlationDefaultExpiryPeriod;
    /**
     * This is a nested project type, compared through its own equals and added to the hash through
     * its own hashCode only when non-null.
     */
    private com.ixderio.soapstation.db.CorsAllowableOrigin corsAllowableOrigin;
    private com.ixderio.soapstation.db.RestMethodNamingScheme defaultRestMethodNamingScheme;
    private java.lang.Boolean disableFastInfoset;
    private java.lang.Boolean enableSvcGroupRevCalling;
    private java.lang.Integer gzipThreshold;
    private java.lang.Boolean initiatesReconnectingFlowsMaintenance;
    private java.lang.Boolean isSynchAudit;
    private java.lang.Boolean jmsSenderOverridesReplyDestination;
    private java.lang.Integer maxReplyRegistrationTimeMs;
    /**
     * The String array is held by reference. equals compares it with Arrays.equals, which requires
     * the same length and equal elements at each index, with a null element matching only null.
     * hashCode sums the element hashes, so element order affects equals but not the hash.
     */
    private java.lang.String[] replyExcludeHeaders;
    private java.lang.String[] replyIncludeHeaders;
    private java.lang.Boolean reportConnectionsFailuresToLG;
    private java.lang.Boolean reportServiceNameAsServiceID;
    /**
     * The pairs are compared one by one through NVPair.equals, so whether two mappings count as
     * equal depends on how that class defines equality. The order of the pairs matters to equals.
     */
    private com.ixderio.NVPair[] restErrorsMapping;
    private com.ixderio.soapstation.db.CertificateEntry soapApiClientCertificate;
    private java.lang.Boolean soapApiIsDisabled;
    private java.lang.Integer soapCallParallelism;
    private java.lang.Integer sonicEsbApiRequestTimeoutSec;
    private java.lang.Integer sonicEsbInteractorCacheTimeoutSec;
    /**
     * Uses Long, which is mapped to the SOAP-encoded long type in the static block. When set, its
     * hash is (int)(value ^ (value >>> 32)); for example, 5000 has no high bits set and hashes to
     * 5000.
     */
    private java.lang.Long synchAuditTimeout;
    private java.lang.String transformerFactory;
    private java.lang.Boolean validateMethodWrapper;
    private java.lang.Boolean validateSoapAction;
    private java.lang.String webServiceIdPrefix;
    /**
     * Compared with Arrays.equals through WebVerb.equals on each element, and hashed by summing
     * the element hashes.
     */
    private com.ixderio.soapstation.db.WebVerb[] webVerbs;
    private java.lang.String applicationServerUrl;
    /**
     * Compared with Arrays.equals like the other arrays, but hashCode folds it with
     * Arrays.hashCode, so its element order does affect the hash.
     */
    private java.lang.String[] replyPassthroughHeaders;

    /**
     * Leaves every field null. A public no-argument constructor is what lets the Axis bean
     * deserializer create an empty instance before filling it through the setters.
     */
    public SoapStationSettings() {
    }

    /**
     * The return type here resolves to the imported class, and the returned name resolves to the
     * field.
     */
    public DBConfig getDBConfig() {
        return DBConfig;
    }

    public void setDBConfig(DBConfig DBConfig) {
        this.DBConfig = DBConfig;
    }

    public java.lang.Boolean getWSECompatibilityMode() {
        return WSECompatibilityMode;
    }

    public void setWSECompatibilityMode(java.lang.Boolean WSECompatibilityMode) {
        this.WSECompatibilityMode = WSECompatibilityMode;
    }

    public com.ixderio.wsrm.db.WsrmGlobalSettings getWSRMSettings() {
        return WSRMSettings;
    }

    public void setWSRMSettings(com.ixderio.wsrm.db.WsrmGlobalSettings WSRMSettings) {
        this.WSRMSettings = WSRMSettings;
    }

    public java.lang.Boolean getAdvertiseGzip() {
        return advertiseGzip;
    }

    public void setAdvertiseGzip(java.lang.Boolean advertiseGzip) {
        this.advertiseGzip = advertiseGzip;
    }

    public java.lang.String getAuditFaultStr() {
        return auditFaultStr;
    }

    public void setAuditFaultStr(java.lang.String auditFaultStr) {
        this.auditFaultStr = auditFaultStr;
    }

    public java.lang.Boolean getCompressCallContexts() {
        return compressCallContexts;
    }

    public void setCompressCallContexts(java.lang.Boolean compressCallContexts) {
        this.compressCallContexts = compressCallContexts;
    }

    public java.lang.Integer getCorrelationDefaultExpiryPeriod() {
        return correlationDefaultExpiryPeriod;
    }

    public void setCorrelationDefaultExpiryPeriod(java.lang.Integer correlationDefaultExpiryPeriod) {
        this.correlationDefaultExpiryPeriod = correlationDefaultExpiryPeriod;
    }

    public CorsAllowableOrigin getCorsAllowableOrigin() {
        return corsAllowableOrigin;
    }

    public void setCorsAllowableOrigin(CorsAllowableOrigin corsAllowableOrigin) {
        this.corsAllowableOrigin = corsAllowableOrigin;
    }

    public RestMethodNamingScheme getDefaultRestMethodNamingScheme() {
        return defaultRestMethodNamingScheme;
    }

    public void setDefaultRestMethodNamingScheme(RestMethodNamingScheme defaultRestMethodNamingScheme) {
        this.defaultRestMethodNamingScheme = defaultRestMethodNamingScheme;
    }

    public java.lang.Boolean getDisableFastInfoset() {
        return disableFastInfoset;
    }

    public void setDisableFastInfoset(java.lang.Boolean disableFastInfoset) {
        this.disableFastInfoset = disableFastInfoset;
    }

    public java.lang.Boolean getEnableSvcGroupRevCalling() {
        return enableSvcGroupRevCalling;
    }

    public void setEnableSvcGroupRevCalling(java.lang.Boolean enableSvcGroupRevCalling) {
        this.enableSvcGroupRevCalling = enableSvcGroupRevCalling;
    }

    public java.lang.Integer getGzipThreshold() {
        return gzipThreshold;
    }

    public void setGzipThreshold(java.lang.Integer gzipThreshold) {
        this.gzipThreshold = gzipThreshold;
    }

    public java.lang.Boolean getInitiatesReconnectingFlowsMaintenance() {
        return initiatesReconnectingFlowsMaintenance;
    }

    public void setInitiatesReconnectingFlowsMaintenance(java.lang.Boolean initiatesReconnectingFlowsMaintenance) {
        this.initiatesReconnectingFlowsMaintenance = initiatesReconnectingFlowsMaintenance;
    }

    /**
     * The getter is named getIsSynchAudit, so the JavaBeans property is isSynchAudit, which
     * matches the field name registered in the static block.
     */
    public java.lang.Boolean getIsSynchAudit() {
        return isSynchAudit;
    }

    public void setIsSynchAudit(java.lang.Boolean isSynchAudit) {
        this.isSynchAudit = isSynchAudit;
    }

    public java.lang.Boolean getJmsSenderOverridesReplyDestination() {
        return jmsSenderOverridesReplyDestination;
    }

    public void setJmsSenderOverridesReplyDestination(java.lang.Boolean jmsSenderOverridesReplyDestination) {
        this.jmsSenderOverridesReplyDestination = jmsSenderOverridesReplyDestination;
    }

    public java.lang.Integer getMaxReplyRegistrationTimeMs() {
        return maxReplyRegistrationTimeMs;
    }

    public void setMaxReplyRegistrationTimeMs(java.lang.Integer maxReplyRegistrationTimeMs) {
        this.maxReplyRegistrationTimeMs = maxReplyRegistrationTimeMs;
    }

    /**
     * Returns the stored array itself. A caller that writes into it changes this object's setting
     * and what equals and hashCode report.
     */
    public java.lang.String[] getReplyExcludeHeaders() {
        return replyExcludeHeaders;
    }

    /**
     * Keeps the reference that was passed in, so later writes to the caller's array show through
     * here as well.
     */
    public void setReplyExcludeHeaders(java.lang.String[] replyExcludeHeaders) {
        this.replyExcludeHeaders = replyExcludeHeaders;
    }

    public java.lang.String[] getReplyIncludeHeaders() {
        return replyIncludeHeaders;
    }

    public void setReplyIncludeHeaders(java.lang.String[] replyIncludeHeaders) {
        this.replyIncludeHeaders = replyIncludeHeaders;
    }

    public java.lang.Boolean getReportConnectionsFailuresToLG() {
        return reportConnectionsFailuresToLG;
    }

    public void setReportConnectionsFailuresToLG(java.lang.Boolean reportConnectionsFailuresToLG) {
        this.reportConnectionsFailuresToLG = reportConnectionsFailuresToLG;
    }

    public java.lang.Boolean getReportServiceNameAsServiceID() {
        return reportServiceNameAsServiceID;
    }

    public void setReportServiceNameAsServiceID(java.lang.Boolean reportServiceNameAsServiceID) {
        this.reportServiceNameAsServiceID = reportServiceNameAsServiceID;
    }

    public com.ixderio.NVPair[] getRestErrorsMapping() {
        return restErrorsMapping;
    }

    /**
     * null and a zero-length array are different values. equals treats null as equal only to null,
     * while Arrays.equals on two empty arrays is true, and both add nothing to the hash.
     */
    public void setRestErrorsMapping(com.ixderio.NVPair[] restErrorsMapping) {
        this.restErrorsMapping = restErrorsMapping;
    }

    public CertificateEntry getSoapApiClientCertificate() {
        return soapApiClientCertificate;
    }

    public void setSoapApiClientCertificate(CertificateEntry soapApiClientCertificate) {
        this.soapApiClientCertificate = soapApiClientCertificate;
    }

    public java.lang.Boolean getSoapApiIsDisabled() {
        return soapApiIsDisabled;
    }

    public void setSoapApiIsDisabled(java.lang.Boolean soapApiIsDisabled) {
        this.soapApiIsDisabled = soapApiIsDisabled;
    }

    public java.lang.Integer getSoapCallParallelism() {
        return soapCallParallelism;
    }

    public void setSoapCallParallelism(java.lang.Integer soapCallParallelism) {
        this.soapCallParallelism = soapCallParallelism;
    }

    public java.lang.Integer getSonicEsbApiRequestTimeoutSec() {
        return sonicEsbApiRequestTimeoutSec;
    }

    public void setSonicEsbApiRequestTimeoutSec(java.lang.Integer sonicEsbApiRequestTimeoutSec) {
        this.sonicEsbApiRequestTimeoutSec = sonicEsbApiRequestTimeoutSec;
    }

    public java.lang.Integer getSonicEsbInteractorCacheTimeoutSec() {
        return sonicEsbInteractorCacheTimeoutSec;
    }

    public void setSonicEsbInteractorCacheTimeoutSec(java.lang.Integer sonicEsbInteractorCacheTimeoutSec) {
        this.sonicEsbInteractorCacheTimeoutSec = sonicEsbInteractorCacheTimeoutSec;
    }

    public java.lang.Long getSynchAuditTimeout() {
        return synchAuditTimeout;
    }

    public void setSynchAuditTimeout(java.lang.Long synchAuditTimeout) {
        this.synchAuditTimeout = synchAuditTimeout;
    }

    public java.lang.String getTransformerFactory() {
        return transformerFactory;
    }

    public void setTransformerFactory(java.lang.String transformerFactory) {
        this.transformerFactory = transformerFactory;
    }

    public java.lang.Boolean getValidateMethodWrapper() {
        return validateMethodWrapper;
    }

    public void setValidateMethodWrapper(java.lang.Boolean validateMethodWrapper) {
        this.validateMethodWrapper = validateMethodWrapper;
    }

    public java.lang.Boolean getValidateSoapAction() {
        return validateSoapAction;
    }

    public void setValidateSoapAction(java.lang.Boolean validateSoapAction) {
        this.validateSoapAction = validateSoapAction;
    }

    public java.lang.String getWebServiceIdPrefix() {
        return webServiceIdPrefix;
    }

    public void setWebServiceIdPrefix(java.lang.String webServiceIdPrefix) {
        this.webServiceIdPrefix = webServiceIdPrefix;
    }

    public com.ixderio.soapstation.db.WebVerb[] getWebVerbs() {
        return webVerbs;
    }

    public void setWebVerbs(com.ixderio.soapstation.db.WebVerb[] webVerbs) {
        this.webVerbs = webVerbs;
    }

    public java.lang.String getApplicationServerUrl() {
        return applicationServerUrl;
    }

    public void setApplicationServerUrl(java.lang.String applicationServerUrl) {
        this.applicationServerUrl = applicationServerUrl;
    }

    public java.lang.String[] getReplyPassthroughHeaders() {
        return replyPassthroughHeaders;
    }

    /**
     * This is the last array field declared; it is registered last in the type description as
     * well.
     */
    public void setReplyPassthroughHeaders(java.lang.String[] replyPassthroughHeaders) {
        this.replyPassthroughHeaders = replyPassthroughHeaders;
    }

    /**
     * Re-entrancy guard for equals. It holds the object being compared against while a comparison
     * is running on this instance, and null at all other times.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Declared synchronized on this instance only, so two threads calling equals on the same
     * object take turns using __equalsCalc.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here. Instances of
        // subclasses pass this check.
        if (!(obj instanceof SoapStationSettings)) return false;
        // The cast cannot fail after the instanceof test. All reads from the other side go through
        // its getters, so a subclass that overrides a getter changes what is compared.
        SoapStationSettings other = (SoapStationSettings) obj;
        if (obj == null) return false;
        // Identity shortcut: an object equals itself without walking its fields.
        if (this == obj) return true;
        // A non-null guard means this call has re-entered equals on the same instance while an
        // outer comparison is still running, for example through a field that refers back to this
        // object. Answering by identity with the outer argument ends the cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marked before any field is read, so a nested call on this instance reaches the guard
        // above.
        __equalsCalc = obj;
        boolean _equals;
        // Short-circuit chain: superclass equality first, then each field in declaration order. A
        // field matches when both sides are null, or when this side is non-null and equal to the
        // other side. Example: this.gzipThreshold = 0 against a null on the other side gives
        // false, while null against null gives true. The first mismatch stops the remaining
        // comparisons.
        _equals = super.equals(obj) && 
            ((this.DBConfig==null && other.getDBConfig()==null) || 
             (this.DBConfig!=null &&
              this.DBConfig.equals(other.getDBConfig()))) &&
            ((this.WSECompatibilityMode==null && other.getWSECompatibilityMode()==null) || 
             (this.WSECompatibilityMode!=null &&
              this.WSECompatibilityMode.equals(other.getWSECompatibilityMode()))) &&
            ((this.WSRMSettings==null && other.getWSRMSettings()==null) || 
             (this.WSRMSettings!=null &&
              this.WSRMSettings.equals(other.getWSRMSettings()))) &&
            ((this.advertiseGzip==null && other.getAdvertiseGzip()==null) || 
             (this.advertiseGzip!=null &&
              this.advertiseGzip.equals(other.getAdvertiseGzip()))) &&
            ((this.auditFaultStr==null && other.getAuditFaultStr()==null) || 
             (this.auditFaultStr!=null &&
              this.auditFaultStr.equals(other.getAuditFaultStr()))) &&
            ((this.compressCallContexts==null && other.getCompressCallContexts()==null) || 
             (this.compressCallContexts!=null &&
              this.compressCallContexts.equals(other.getCompressCallContexts()))) &&
            ((this.correlationDefaultExpiryPeriod==null && other.getCorrelationDefaultExpiryPeriod()==null) || 
             (this.correlationDefaultExpiryPeriod!=null &&
              this.correlationDefaultExpiryPeriod.equals(other.getCorrelationDefaultExpiryPeriod()))) &&
            ((this.corsAllowableOrigin==null && other.getCorsAllowableOrigin()==null) || 
             (this.corsAllowableOrigin!=null &&
              this.corsAllowableOrigin.equals(other.getCorsAllowableOrigin()))) &&
            ((this.defaultRestMethodNamingScheme==null && other.getDefaultRestMethodNamingScheme()==null) || 
             (this.defaultRestMethodNamingScheme!=null &&
              this.defaultRestMethodNamingScheme.equals(other.getDefaultRestMethodNamingScheme()))) &&
            ((this.disableFastInfoset==null && other.getDisableFastInfoset()==null) || 
             (this.disableFastInfoset!=null &&
              this.disableFastInfoset.equals(other.getDisableFastInfoset()))) &&
            ((this.enableSvcGroupRevCalling==null && other.getEnableSvcGroupRevCalling()==null) || 
             (this.enableSvcGroupRevCalling!=null &&
              this.enableSvcGroupRevCalling.equals(other.getEnableSvcGroupRevCalling()))) &&
            ((this.gzipThreshold==null && other.getGzipThreshold()==null) || 
             (this.gzipThreshold!=null &&
              this.gzipThreshold.equals(other.getGzipThreshold()))) &&
            ((this.initiatesReconnectingFlowsMaintenance==null && other.getInitiatesReconnectingFlowsMaintenance()==null) || 
             (this.initiatesReconnectingFlowsMaintenance!=null &&
              this.initiatesReconnectingFlowsMaintenance.equals(other.getInitiatesReconnectingFlowsMaintenance()))) &&
            ((this.isSynchAudit==null && other.getIsSynchAudit()==null) || 
             (this.isSynchAudit!=null &&
              this.isSynchAudit.equals(other.getIsSynchAudit()))) &&
            ((this.jmsSenderOverridesReplyDestination==null && other.getJmsSenderOverridesReplyDestination()==null) || 
             (this.jmsSenderOverridesReplyDestination!=null &&
              this.jmsSenderOverridesReplyDestination.equals(other.getJmsSenderOverridesReplyDestination()))) &&
            ((this.maxReplyRegistrationTimeMs==null && other.getMaxReplyRegistrationTimeMs()==null) || 
             (this.maxReplyRegistrationTimeMs!=null &&
              this.maxReplyRegistrationTimeMs.equals(other.getMaxReplyRegistrationTimeMs()))) &&
            ((this.replyExcludeHeaders==null && other.getReplyExcludeHeaders()==null) || 
             (this.replyExcludeHeaders!=null &&
              java.util.Arrays.equals(this.replyExcludeHeaders, other.getReplyExcludeHeaders()))) &&
            ((this.replyIncludeHeaders==null && other.getReplyIncludeHeaders()==null) || 
             (this.replyIncludeHeaders!=null &&
              java.util.Arrays.equals(this.replyIncludeHeaders, other.getReplyIncludeHeaders()))) &&
            ((this.reportConnectionsFailuresToLG==null && other.getReportConnectionsFailuresToLG()==null) || 
             (this.reportConnectionsFailuresToLG!=null &&
              this.reportConnectionsFailuresToLG.equals(other.getReportConnectionsFailuresToLG()))) &&
            ((this.reportServiceNameAsServiceID==null && other.getReportServiceNameAsServiceID()==null) || 
             (this.reportServiceNameAsServiceID!=null &&
              this.reportServiceNameAsServiceID.equals(other.getReportServiceNameAsServiceID()))) &&
            ((this.restErrorsMapping==null && other.getRestErrorsMapping()==null) || 
             (this.restErrorsMapping!=null &&
              java.util.Arrays.equals(this.restErrorsMapping, other.getRestErrorsMapping()))) &&
            ((this.soapApiClientCertificate==null && other.getSoapApiClientCertificate()==null) || 
             (this.soapApiClientCertificate!=null &&
              this.soapApiClientCertificate.equals(other.getSoapApiClientCertificate()))) &&
            ((this.soapApiIsDisabled==null && other.getSoapApiIsDisabled()==null) || 
             (this.soapApiIsDisabled!=null &&
              this.soapApiIsDisabled.equals(other.getSoapApiIsDisabled()))) &&
            ((this.soapCallParallelism==null && other.getSoapCallParallelism()==null) || 
             (this.soapCallParallelism!=null &&
              this.soapCallParallelism.equals(other.getSoapCallParallelism()))) &&
            ((this.sonicEsbApiRequestTimeoutSec==null && other.getSonicEsbApiRequestTimeoutSec()==null) || 
             (this.sonicEsbApiRequestTimeoutSec!=null &&
              this.sonicEsbApiRequestTimeoutSec.equals(other.getSonicEsbApiRequestTimeoutSec()))) &&
            ((this.sonicEsbInteractorCacheTimeoutSec==null && other.getSonicEsbInteractorCacheTimeoutSec()==null) || 
             (this.sonicEsbInteractorCacheTimeoutSec!=null &&
              this.sonicEsbInteractorCacheTimeoutSec.equals(other.getSonicEsbInteractorCacheTimeoutSec()))) &&
            ((this.synchAuditTimeout==null && other.getSynchAuditTimeout()==null) || 
             (this.synchAuditTimeout!=null &&
              this.synchAuditTimeout.equals(other.getSynchAuditTimeout()))) &&
            ((this.transformerFactory==null && other.getTransformerFactory()==null) || 
             (this.transformerFactory!=null &&
              this.transformerFactory.equals(other.getTransformerFactory()))) &&
            ((this.validateMethodWrapper==null && other.getValidateMethodWrapper()==null) || 
             (this.validateMethodWrapper!=null &&
              this.validateMethodWrapper.equals(other.getValidateMethodWrapper()))) &&
            ((this.validateSoapAction==null && other.getValidateSoapAction()==null) || 
             (this.validateSoapAction!=null &&
              this.validateSoapAction.equals(other.getValidateSoapAction()))) &&
            ((this.webServiceIdPrefix==null && other.getWebServiceIdPrefix()==null) || 
             (this.webServiceIdPrefix!=null &&
              this.webServiceIdPrefix.equals(other.getWebServiceIdPrefix()))) &&
            ((this.webVerbs==null && other.getWebVerbs()==null) || 
             (this.webVerbs!=null &&
              java.util.Arrays.equals(this.webVerbs, other.getWebVerbs())));
        // Continues the same chain with &&, so this and the next comparison run only while
        // everything before has matched.
        _equals = _equals && ((this.applicationServerUrl==null && other.getApplicationServerUrl()==null) || (this.applicationServerUrl!=null && this.applicationServerUrl.equals(other.getApplicationServerUrl())));
        // This array is compared with Arrays.equals like the others, even though its hash is
        // computed differently below.
        _equals = _equals && ((this.replyPassthroughHeaders==null && other.getReplyPassthroughHeaders()==null) || (this.replyPassthroughHeaders!=null && java.util.Arrays.equals(this.replyPassthroughHeaders, other.getReplyPassthroughHeaders())));
        // Clears the guard so the next top-level call compares fields again instead of falling
        // back to identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entrancy guard for hashCode, true only while a hash is being built on this instance.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Declared synchronized on this instance so concurrent calls do not share the guard flag. If
     * the superclass and the element and field classes keep equals and hashCode consistent, two
     * objects equal by equals get the same result here, because each field's contribution depends
     * only on its value.
     */
    public synchronized int hashCode() {
        // A nested call on the same instance while its hash is being built contributes 0 instead
        // of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        // Set before any field is read, so a cycle back to this object reaches the early return.
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds the hash of each set field. int addition wraps
        // on overflow as Java defines it, so large sums still give a valid int. Unset fields add
        // nothing, so a field holding 0 hashes the same as an unset one, while equals still tells
        // the two apart.
        int _hashCode = super.hashCode();
        // Reads this object's own values through its getters, so a subclass that overrides a
        // getter changes the hash as well.
        if (getDBConfig() != null) {
            _hashCode += getDBConfig().hashCode();
        }
        if (getWSECompatibilityMode() != null) {
            _hashCode += getWSECompatibilityMode().hashCode();
        }
        if (getWSRMSettings() != null) {
            _hashCode += getWSRMSettings().hashCode();
        }
        // Example: with advertiseGzip = true and every other field null, the result is
        // super.hashCode() + 1231.
        if (getAdvertiseGzip() != null) {
            _hashCode += getAdvertiseGzip().hashCode();
        }
        if (getAuditFaultStr() != null) {
            _hashCode += getAuditFaultStr().hashCode();
        }
        if (getCompressCallContexts() != null) {
            _hashCode += getCompressCallContexts().hashCode();
        }
        if (getCorrelationDefaultExpiryPeriod() != null) {
            _hashCode += getCorrelationDefaultExpiryPeriod().hashCode();
        }
        if (getCorsAllowableOrigin() != null) {
            _hashCode += getCorsAllowableOrigin().hashCode();
        }
        if (getDefaultRestMethodNamingScheme() != null) {
            _hashCode += getDefaultRestMethodNamingScheme().hashCode();
        }
        if (getDisableFastInfoset() != null) {
            _hashCode += getDisableFastInfoset().hashCode();
        }
        if (getEnableSvcGroupRevCalling() != null) {
            _hashCode += getEnableSvcGroupRevCalling().hashCode();
        }
        if (getGzipThreshold() != null) {
            _hashCode += getGzipThreshold().hashCode();
        }
        if (getInitiatesReconnectingFlowsMaintenance() != null) {
            _hashCode += getInitiatesReconnectingFlowsMaintenance().hashCode();
        }
        if (getIsSynchAudit() != null) {
            _hashCode += getIsSynchAudit().hashCode();
        }
        if (getJmsSenderOverridesReplyDestination() != null) {
            _hashCode += getJmsSenderOverridesReplyDestination().hashCode();
        }
        if (getMaxReplyRegistrationTimeMs() != null) {
            _hashCode += getMaxReplyRegistrationTimeMs().hashCode();
        }
        // Summed array hash: each non-null element's hashCode is added. ["a","b"] and ["b","a"]
        // both give 97 + 98 = 195, and a null element adds nothing. Arrays that equals tells apart
        // only by order therefore share a hash, which the hashCode contract allows.
        if (getReplyExcludeHeaders() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getReplyExcludeHeaders());
                 i++) {
                // Array.get reads the element reflectively and returns it as Object. The getter is
                // called again on each pass of the loop.
                java.lang.Object obj = java.lang.reflect.Array.get(getReplyExcludeHeaders(), i);
                // Null elements are skipped. An element that is itself an array would also be
                // skipped rather than hashed.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getReplyIncludeHeaders() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getReplyIncludeHeaders());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getReplyIncludeHeaders(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getReportConnectionsFailuresToLG() != null) {
            _hashCode += getReportConnectionsFailuresToLG().hashCode();
        }
        if (getReportServiceNameAsServiceID() != null) {
            _hashCode += getReportServiceNameAsServiceID().hashCode();
        }
        // Each NVPair adds its own hashCode, so this sum agrees with the Arrays.equals comparison
        // only as far as NVPair's hashCode agrees with NVPair.equals.
        if (getRestErrorsMapping() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRestErrorsMapping());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRestErrorsMapping(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getSoapApiClientCertificate() != null) {
            _hashCode += getSoapApiClientCertificate().hashCode();
        }
        if (getSoapApiIsDisabled() != null) {
            _hashCode += getSoapApiIsDisabled().hashCode();
        }
        if (getSoapCallParallelism() != null) {
            _hashCode += getSoapCallParallelism().hashCode();
        }
        if (getSonicEsbApiRequestTimeoutSec() != null) {
            _hashCode += getSonicEsbApiRequestTimeoutSec().hashCode();
        }
        if (getSonicEsbInteractorCacheTimeoutSec() != null) {
            _hashCode += getSonicEsbInteractorCacheTimeoutSec().hashCode();
        }
        if (getSynchAuditTimeout() != null) {
            _hashCode += getSynchAuditTimeout().hashCode();
        }
        if (getTransformerFactory() != null) {
            _hashCode += getTransformerFactory().hashCode();
        }
        if (getValidateMethodWrapper() != null) {
            _hashCode += getValidateMethodWrapper().hashCode();
        }
        if (getValidateSoapAction() != null) {
            _hashCode += getValidateSoapAction().hashCode();
        }
        if (getWebServiceIdPrefix() != null) {
            _hashCode += getWebServiceIdPrefix().hashCode();
        }
        if (getWebVerbs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWebVerbs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWebVerbs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getApplicationServerUrl() != null) {
            _hashCode += getApplicationServerUrl().hashCode();
        }
        // Unlike the four arrays above, this one uses Arrays.hashCode, which starts at 1, folds
        // each element as 31 * h + elementHash and counts null as 0, so order matters. For
        // example, ["a","b"] gives (31 + 97) * 31 + 98 = 4066, while ["b","a"] gives (31 + 98) *
        // 31 + 97 = 4096.
        if (getReplyPassthroughHeaders() != null) {
            _hashCode += java.util.Arrays.hashCode(getReplyPassthroughHeaders());
        }
        // Cleared before returning so that later calls compute a fresh hash rather than returning
        // 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SoapStationSettings.class);

    static {
        // A single FieldDesc variable is reused. Each block creates a new ElementDesc, fills it in
        // and registers it with addFieldDesc before the variable is reassigned.
        org.apache.axis.description.FieldDesc field;
        // ElementDesc makes the field an XML child element of the bean rather than an attribute.
        field = new org.apache.axis.description.ElementDesc();
        // Field names match the JavaBeans property names of the accessors.
        // Introspector.decapitalize leaves "DBConfig" unchanged because its first two letters are
        // capitals, while "AdvertiseGzip" from getAdvertiseGzip becomes "advertiseGzip".
        field.setFieldName("DBConfig");
        // The empty namespace URI means the element is written unqualified, with the same local
        // name as the Java field.
        field.setXmlName(new javax.xml.namespace.QName("", "DBConfig"));
        // A nested project type lives in its own namespace, and its content is handled through
        // whatever type mapping is registered for this QName.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The property derived from getWSECompatibilityMode keeps its leading capitals, so this
        // name matches it exactly.
        field.setFieldName("WSECompatibilityMode");
        field.setXmlName(new javax.xml.namespace.QName("", "WSECompatibilityMode"));
        // Boolean settings use the boolean type from the SOAP encoding namespace, not the one from
        // XML Schema.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("WSRMSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "WSRMSettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.wsrm.ixderio.com", "WsrmGlobalSettings"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("advertiseGzip");
        field.setXmlName(new javax.xml.namespace.QName("", "advertiseGzip"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("auditFaultStr");
        field.setXmlName(new javax.xml.namespace.QName("", "auditFaultStr"));
        // String settings use the string type from the XML Schema namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("compressCallContexts");
        field.setXmlName(new javax.xml.namespace.QName("", "compressCallContexts"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("correlationDefaultExpiryPeriod");
        field.setXmlName(new javax.xml.namespace.QName("", "correlationDefaultExpiryPeriod"));
        // Integer settings use the SOAP-encoded int type, which can carry null on the wire, unlike
        // a plain primitive.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("corsAllowableOrigin");
        field.setXmlName(new javax.xml.namespace.QName("", "corsAllowableOrigin"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CorsAllowableOrigin"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("defaultRestMethodNamingScheme");
        field.setXmlName(new javax.xml.namespace.QName("", "defaultRestMethodNamingScheme"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestMethodNamingScheme"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("disableFastInfoset");
        field.setXmlName(new javax.xml.namespace.QName("", "disableFastInfoset"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("enableSvcGroupRevCalling");
        field.setXmlName(new javax.xml.namespace.QName("", "enableSvcGroupRevCalling"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("gzipThreshold");
        field.setXmlName(new javax.xml.namespace.QName("", "gzipThreshold"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("initiatesReconnectingFlowsMaintenance");
        field.setXmlName(new javax.xml.namespace.QName("", "initiatesReconnectingFlowsMaintenance"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isSynchAudit");
        field.setXmlName(new javax.xml.namespace.QName("", "isSynchAudit"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jmsSenderOverridesReplyDestination");
        field.setXmlName(new javax.xml.namespace.QName("", "jmsSenderOverridesReplyDestination"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxReplyRegistrationTimeMs");
        field.setXmlName(new javax.xml.namespace.QName("", "maxReplyRegistrationTimeMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replyExcludeHeaders");
        field.setXmlName(new javax.xml.namespace.QName("", "replyExcludeHeaders"));
        // Array-valued settings are typed as named vector types in a separate namespace. The
        // String arrays share one vector type, and the pair and verb arrays each have their own.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replyIncludeHeaders");
        field.setXmlName(new javax.xml.namespace.QName("", "replyIncludeHeaders"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("reportConnectionsFailuresToLG");
        field.setXmlName(new javax.xml.namespace.QName("", "reportConnectionsFailuresToLG"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("reportServiceNameAsServiceID");
        field.setXmlName(new javax.xml.namespace.QName("", "reportServiceNameAsServiceID"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("restErrorsMapping");
        field.setXmlName(new javax.xml.namespace.QName("", "restErrorsMapping"));
        // The pair array uses its own vector type from the same namespace as the String vectors.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfNVPair"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapApiClientCertificate");
        field.setXmlName(new javax.xml.namespace.QName("", "soapApiClientCertificate"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateEntry"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapApiIsDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "soapApiIsDisabled"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapCallParallelism");
        field.setXmlName(new javax.xml.namespace.QName("", "soapCallParallelism"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sonicEsbApiRequestTimeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "sonicEsbApiRequestTimeoutSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sonicEsbInteractorCacheTimeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "sonicEsbInteractorCacheTimeoutSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("synchAuditTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "synchAuditTimeout"));
        // Matches the Long field with the SOAP-encoded long type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transformerFactory");
        field.setXmlName(new javax.xml.namespace.QName("", "transformerFactory"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validateMethodWrapper");
        field.setXmlName(new javax.xml.namespace.QName("", "validateMethodWrapper"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validateSoapAction");
        field.setXmlName(new javax.xml.namespace.QName("", "validateSoapAction"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("webServiceIdPrefix");
        field.setXmlName(new javax.xml.namespace.QName("", "webServiceIdPrefix"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("webVerbs");
        field.setXmlName(new javax.xml.namespace.QName("", "webVerbs"));
        // The verb vector type sits in this package's namespace, unlike the String and pair
        // vectors.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfWebVerb"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("applicationServerUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "applicationServerUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replyPassthroughHeaders");
        field.setXmlName(new javax.xml.namespace.QName("", "replyPassthroughHeaders"));
        // Registered last, after applicationServerUrl, following the same order in which the
        // fields and accessors are declared in this class.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(field);
        // a setting left empty (as getSettings reads it) is sent as nil
        for (org.apache.axis.description.FieldDesc f : typeDesc.getFields())
            ((org.apache.axis.description.ElementDesc) f).setNillable(true);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description shared by every serializer and deserializer this
        // class creates, so any change to it affects all of them.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. Each call builds a new BeanSerializer for the given Java and XML
        // types, bound to the shared typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Counterpart of getSerializer. The bean deserializer creates an instance through the
        // public no-argument constructor and fills it through the properties that typeDesc
        // describes.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
