/*
 * Holds the settings of one application entry as a SOAP bean, on top of the state it inherits.
 * These cover host, contact details, credential and certificate settings, retry settings, endpoint
 * prefixes, heartbeat and security contract. Values live in plain fields behind getters and
 * setters. equals compares the inherited state and then every property with null-aware or
 * array-aware checks, and hashCode adds each property's hash onto the inherited one; both keep
 * per-instance re-entry guards so a cyclic object graph terminates. A static TypeDesc, built once
 * when the class loads, lists each property's XML element and type, and both serializer factories
 * share it.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Application type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class Application  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * For string properties, equals treats two nulls as equal and hashCode skips nulls.
     */
    private java.lang.String applicationHost;
    private java.lang.String contactEmail;
    private java.lang.String contactInfo;
    /**
     * Array properties hold exactly the arrays passed to their setters, and equals compares them
     * element by element in order.
     */
    private com.ixderio.soapstation.db.CredentialDeterminatorLC[] credentialDeterminationProviders;
    private java.lang.String description;
    private com.ixderio.soapstation.db.EndpointPrefix[] endpointPrefixes;
    /**
     * Single nested beans like this one are compared with their own equals and hashed with their
     * own hashCode, so those definitions decide how this bean matches.
     */
    private com.ixderio.soapstation.db.CertificateEntry fixedCertificate;
    private com.ixderio.soapstation.db.Credentials fixedCredential;
    private com.ixderio.soapstation.db.HeartBeat heartBeat;
    /**
     * This is a primitive int[]: equals uses the int[] overload of Arrays.equals, while hashCode
     * boxes each element through reflection.
     */
    private int[] httpFailureCodes;
    /**
     * Boxed Boolean so an unset value can be null; its accessors are getIsValid and setIsValid,
     * which give the bean property name isValid used in the TypeDesc.
     */
    private java.lang.Boolean isValid;
    /**
     * Boxed Integer, like maxRetry and retryDelayMs, so each can be left unset as null instead of
     * defaulting to 0.
     */
    private java.lang.Integer loadBalancingStatsResetInterval;
    private java.lang.String location;
    private java.lang.Integer maxRetry;
    private java.lang.Boolean operationsAreIdempotent;
    private com.ixderio.soapstation.db.PartnerCertificateEntry partnerCertificate;
    private java.lang.Integer retryDelayMs;
    private com.ixderio.soapstation.db.AbstractSecurityContract securityContract;
    private java.lang.Boolean writesLGSoapHeaders;
    /**
     * The last three fields are compared by separate && steps in equals. The two arrays among them
     * are hashed with Arrays.hashCode, which is order-sensitive, unlike the summed loops.
     */
    private com.ixderio.soapstation.db.CredentialMappings[] credentialMappings;
    /**
     * Compared with its own equals and hashed with its own hashCode; null on both sides counts as
     * equal.
     */
    private com.ixderio.soapstation.db.SendingAlgType sendingAlg;
    private com.ixderio.soapstation.db.SecurityPluginInstance[] credentialDeterminators;

    /**
     * The bean deserializer needs this no-argument constructor to create an empty instance before
     * filling it through the setters; every property starts null.
     */
    public Application() {
    }

    /**
     * Getters return the stored references directly; equals reads the other bean's values through
     * these getters, not through its fields.
     */
    public java.lang.String getApplicationHost() {
        return applicationHost;
    }

    public void setApplicationHost(java.lang.String applicationHost) {
        this.applicationHost = applicationHost;
    }

    public java.lang.String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(java.lang.String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public java.lang.String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(java.lang.String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public com.ixderio.soapstation.db.CredentialDeterminatorLC[] getCredentialDeterminationProviders() {
        return credentialDeterminationProviders;
    }

    public void setCredentialDeterminationProviders(com.ixderio.soapstation.db.CredentialDeterminatorLC[] credentialDeterminationProviders) {
        // Stores the caller's array itself, so later changes to its elements change this bean's
        // equals and hashCode results.
        this.credentialDeterminationProviders = credentialDeterminationProviders;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.soapstation.db.EndpointPrefix[] getEndpointPrefixes() {
        return endpointPrefixes;
    }

    public void setEndpointPrefixes(com.ixderio.soapstation.db.EndpointPrefix[] endpointPrefixes) {
        this.endpointPrefixes = endpointPrefixes;
    }

    public com.ixderio.soapstation.db.CertificateEntry getFixedCertificate() {
        return fixedCertificate;
    }

    public void setFixedCertificate(com.ixderio.soapstation.db.CertificateEntry fixedCertificate) {
        this.fixedCertificate = fixedCertificate;
    }

    public com.ixderio.soapstation.db.Credentials getFixedCredential() {
        return fixedCredential;
    }

    public void setFixedCredential(com.ixderio.soapstation.db.Credentials fixedCredential) {
        this.fixedCredential = fixedCredential;
    }

    public com.ixderio.soapstation.db.HeartBeat getHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(com.ixderio.soapstation.db.HeartBeat heartBeat) {
        this.heartBeat = heartBeat;
    }

    /**
     * Returns the stored int[] itself, so a caller writing into it changes this bean's equality
     * and hash.
     */
    public int[] getHttpFailureCodes() {
        return httpFailureCodes;
    }

    public void setHttpFailureCodes(int[] httpFailureCodes) {
        // The int[] is also kept by reference; setting it to null makes equals require null on the
        // other side.
        this.httpFailureCodes = httpFailureCodes;
    }

    public java.lang.Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(java.lang.Boolean isValid) {
        this.isValid = isValid;
    }

    public java.lang.Integer getLoadBalancingStatsResetInterval() {
        return loadBalancingStatsResetInterval;
    }

    public void setLoadBalancingStatsResetInterval(java.lang.Integer loadBalancingStatsResetInterval) {
        this.loadBalancingStatsResetInterval = loadBalancingStatsResetInterval;
    }

    public java.lang.String getLocation() {
        return location;
    }

    public void setLocation(java.lang.String location) {
        this.location = location;
    }

    public java.lang.Integer getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(java.lang.Integer maxRetry) {
        this.maxRetry = maxRetry;
    }

    public java.lang.Boolean getOperationsAreIdempotent() {
        return operationsAreIdempotent;
    }

    public void setOperationsAreIdempotent(java.lang.Boolean operationsAreIdempotent) {
        this.operationsAreIdempotent = operationsAreIdempotent;
    }

    public com.ixderio.soapstation.db.PartnerCertificateEntry getPartnerCertificate() {
        return partnerCertificate;
    }

    public void setPartnerCertificate(com.ixderio.soapstation.db.PartnerCertificateEntry partnerCertificate) {
        this.partnerCertificate = partnerCertificate;
    }

    public java.lang.Integer getRetryDelayMs() {
        return retryDelayMs;
    }

    public void setRetryDelayMs(java.lang.Integer retryDelayMs) {
        this.retryDelayMs = retryDelayMs;
    }

    public com.ixderio.soapstation.db.AbstractSecurityContract getSecurityContract() {
        return securityContract;
    }

    public void setSecurityContract(com.ixderio.soapstation.db.AbstractSecurityContract securityContract) {
        this.securityContract = securityContract;
    }

    public java.lang.Boolean getWritesLGSoapHeaders() {
        return writesLGSoapHeaders;
    }

    public void setWritesLGSoapHeaders(java.lang.Boolean writesLGSoapHeaders) {
        this.writesLGSoapHeaders = writesLGSoapHeaders;
    }

    public com.ixderio.soapstation.db.CredentialMappings[] getCredentialMappings() {
        return credentialMappings;
    }

    public void setCredentialMappings(com.ixderio.soapstation.db.CredentialMappings[] credentialMappings) {
        this.credentialMappings = credentialMappings;
    }

    public com.ixderio.soapstation.db.SendingAlgType getSendingAlg() {
        return sendingAlg;
    }

    public void setSendingAlg(com.ixderio.soapstation.db.SendingAlgType sendingAlg) {
        this.sendingAlg = sendingAlg;
    }

    public com.ixderio.soapstation.db.SecurityPluginInstance[] getCredentialDeterminators() {
        return credentialDeterminators;
    }

    public void setCredentialDeterminators(com.ixderio.soapstation.db.SecurityPluginInstance[] credentialDeterminators) {
        // Like the other array setters, no copy is taken.
        this.credentialDeterminators = credentialDeterminators;
    }

    /**
     * Non-null only while equals is running on this instance, holding the object being compared.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance, which keeps concurrent calls from overwriting each other's
     * __equalsCalc value.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and unrelated types fail here; instances of subclasses of Application pass the
        // check.
        if (!(obj instanceof Application)) return false;
        Application other = (Application) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made while this comparison is still open returns true only for the same
        // object. Inside A.equals(B), a cycle that reaches A.equals(B) again yields true, and
        // A.equals(C) yields false, which ends the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property pair matches when both sides are null, or when this side is non-null and
        // equal to the other; if this side is null and the other is not, the pair fails. The chain
        // short-circuits, so the inherited comparison runs first and the first mismatch skips
        // every remaining check.
        _equals = super.equals(obj) &&
            ((this.applicationHost==null && other.getApplicationHost()==null) || 
             (this.applicationHost!=null &&
              this.applicationHost.equals(other.getApplicationHost()))) &&
            ((this.contactEmail==null && other.getContactEmail()==null) || 
             (this.contactEmail!=null &&
              this.contactEmail.equals(other.getContactEmail()))) &&
            ((this.contactInfo==null && other.getContactInfo()==null) || 
             (this.contactInfo!=null &&
              this.contactInfo.equals(other.getContactInfo()))) &&
            ((this.credentialDeterminationProviders==null && other.getCredentialDeterminationProviders()==null) || 
             (this.credentialDeterminationProviders!=null &&
              java.util.Arrays.equals(this.credentialDeterminationProviders, other.getCredentialDeterminationProviders()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.endpointPrefixes==null && other.getEndpointPrefixes()==null) || 
             (this.endpointPrefixes!=null &&
              java.util.Arrays.equals(this.endpointPrefixes, other.getEndpointPrefixes()))) &&
            ((this.fixedCertificate==null && other.getFixedCertificate()==null) || 
             (this.fixedCertificate!=null &&
              this.fixedCertificate.equals(other.getFixedCertificate()))) &&
            ((this.fixedCredential==null && other.getFixedCredential()==null) || 
             (this.fixedCredential!=null &&
              this.fixedCredential.equals(other.getFixedCredential()))) &&
            ((this.heartBeat==null && other.getHeartBeat()==null) || 
             (this.heartBeat!=null &&
              this.heartBeat.equals(other.getHeartBeat()))) &&
            ((this.httpFailureCodes==null && other.getHttpFailureCodes()==null) || 
             (this.httpFailureCodes!=null &&
              java.util.Arrays.equals(this.httpFailureCodes, other.getHttpFailureCodes()))) &&
            ((this.isValid==null && other.getIsValid()==null) || 
             (this.isValid!=null &&
              this.isValid.equals(other.getIsValid()))) &&
            ((this.loadBalancingStatsResetInterval==null && other.getLoadBalancingStatsResetInterval()==null) || 
             (this.loadBalancingStatsResetInterval!=null &&
              this.loadBalancingStatsResetInterval.equals(other.getLoadBalancingStatsResetInterval()))) &&
            ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation()))) &&
            ((this.maxRetry==null && other.getMaxRetry()==null) || 
             (this.maxRetry!=null &&
              this.maxRetry.equals(other.getMaxRetry()))) &&
            ((this.operationsAreIdempotent==null && other.getOperationsAreIdempotent()==null) || 
             (this.operationsAreIdempotent!=null &&
              this.operationsAreIdempotent.equals(other.getOperationsAreIdempotent()))) &&
            ((this.partnerCertificate==null && other.getPartnerCertificate()==null) || 
             (this.partnerCertificate!=null &&
              this.partnerCertificate.equals(other.getPartnerCertificate()))) &&
            ((this.retryDelayMs==null && other.getRetryDelayMs()==null) || 
             (this.retryDelayMs!=null &&
              this.retryDelayMs.equals(other.getRetryDelayMs()))) &&
            ((this.securityContract==null && other.getSecurityContract()==null) || 
             (this.securityContract!=null &&
              this.securityContract.equals(other.getSecurityContract()))) &&
            ((this.writesLGSoapHeaders==null && other.getWritesLGSoapHeaders()==null) || 
             (this.writesLGSoapHeaders!=null &&
              this.writesLGSoapHeaders.equals(other.getWritesLGSoapHeaders())));
        // Added as separate steps after the chain; each runs only if all earlier checks passed,
        // and the arrays are compared in order with Arrays.equals.
        _equals = _equals && ((this.credentialMappings==null && other.getCredentialMappings()==null) || (this.credentialMappings!=null && java.util.Arrays.equals(this.credentialMappings, other.getCredentialMappings())));
        // Compared through its equals only after credentialMappings matched; a null here matches
        // only a null on the other side.
        _equals = _equals && ((this.sendingAlg==null && other.getSendingAlg()==null) || (this.sendingAlg!=null && this.sendingAlg.equals(other.getSendingAlg())));
        _equals = _equals && ((this.credentialDeterminators==null && other.getCredentialDeterminators()==null) || (this.credentialDeterminators!=null && java.util.Arrays.equals(this.credentialDeterminators, other.getCredentialDeterminators())));
        // Cleared before returning so that a later, unrelated call is not mistaken for a re-entry.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs on this instance; a re-entrant call during that time returns 0
     * instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Each non-null property's hash is added to the inherited hash. int addition wraps on
        // overflow, and equal beans still give equal sums.
        int _hashCode = super.hashCode();
        // String hashes follow String.hashCode; for example, an applicationHost of "ab" adds
        // 97*31+98 = 3105.
        if (getApplicationHost() != null) {
            _hashCode += getApplicationHost().hashCode();
        }
        if (getContactEmail() != null) {
            _hashCode += getContactEmail().hashCode();
        }
        if (getContactInfo() != null) {
            _hashCode += getContactInfo().hashCode();
        }
        // A null array and an empty array both add nothing to the hash, although equals treats
        // them as different.
        if (getCredentialDeterminationProviders() != null) {
            // Sums the element hashes in any order, so {x, y} and {y, x} hash the same even though
            // equals tells them apart; null elements and nested arrays add nothing.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCredentialDeterminationProviders());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCredentialDeterminationProviders(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        // Uses the same order-insensitive summing as above for the endpoint prefixes.
        if (getEndpointPrefixes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getEndpointPrefixes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getEndpointPrefixes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Nested beans add their own hashCode; if one reaches back to this Application, the guard
        // makes that inner call return 0.
        if (getFixedCertificate() != null) {
            _hashCode += getFixedCertificate().hashCode();
        }
        if (getFixedCredential() != null) {
            _hashCode += getFixedCredential().hashCode();
        }
        if (getHeartBeat() != null) {
            _hashCode += getHeartBeat().hashCode();
        }
        // Array.get boxes each int into an Integer whose hash is the int itself, so codes {500,
        // 503} add 1003.
        if (getHttpFailureCodes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getHttpFailureCodes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getHttpFailureCodes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Boolean.hashCode is 1231 for true and 1237 for false, so isValid adds one of those two
        // values.
        if (getIsValid() != null) {
            _hashCode += getIsValid().hashCode();
        }
        if (getLoadBalancingStatsResetInterval() != null) {
            _hashCode += getLoadBalancingStatsResetInterval().hashCode();
        }
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        // Integer properties add their own value; for example, a maxRetry of 3 adds 3.
        if (getMaxRetry() != null) {
            _hashCode += getMaxRetry().hashCode();
        }
        if (getOperationsAreIdempotent() != null) {
            _hashCode += getOperationsAreIdempotent().hashCode();
        }
        if (getPartnerCertificate() != null) {
            _hashCode += getPartnerCertificate().hashCode();
        }
        if (getRetryDelayMs() != null) {
            _hashCode += getRetryDelayMs().hashCode();
        }
        if (getSecurityContract() != null) {
            _hashCode += getSecurityContract().hashCode();
        }
        // writesLGSoapHeaders adds 1231 or 1237, like the other Boolean properties.
        if (getWritesLGSoapHeaders() != null) {
            _hashCode += getWritesLGSoapHeaders().hashCode();
        }
        // Unlike the loops above, Arrays.hashCode weights positions: for elements with hashes 1
        // and 2 it gives 31*(31*1+1)+2 = 994, and reversed it gives 31*(31*1+2)+1 = 1024.
        if (getCredentialMappings() != null) {
            _hashCode += java.util.Arrays.hashCode(getCredentialMappings());
        }
        if (getSendingAlg() != null) {
            _hashCode += getSendingAlg().hashCode();
        }
        // Position-weighted like credentialMappings; an empty array contributes Arrays.hashCode's
        // result of 1, and null elements count as 0.
        if (getCredentialDeterminators() != null) {
            _hashCode += java.util.Arrays.hashCode(getCredentialDeterminators());
        }
        // Reset only after the whole sum, so nested calls made while summing see the guard set.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Application.class);

    static {
        // Registers the XML type name; every ElementDesc below uses an empty namespace, so the
        // property elements are unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Application"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each fieldName must equal the property name introspected from the accessors, because the
        // bean serializer matches ElementDesc entries to getters and setters by that name.
        field.setFieldName("applicationHost");
        field.setXmlName(new javax.xml.namespace.QName("", "applicationHost"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        // Each ElementDesc is added in this order. A new property needs its own block here as well
        // as a field, accessors, and entries in equals and hashCode.
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("contactEmail");
        field.setXmlName(new javax.xml.namespace.QName("", "contactEmail"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("contactInfo");
        field.setXmlName(new javax.xml.namespace.QName("", "contactInfo"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentialDeterminationProviders");
        field.setXmlName(new javax.xml.namespace.QName("", "credentialDeterminationProviders"));
        // The array property is declared with the schema type VectorOfCredentialDeterminatorLC in
        // this namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfCredentialDeterminatorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpointPrefixes");
        field.setXmlName(new javax.xml.namespace.QName("", "endpointPrefixes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfEndpointPrefix"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("fixedCertificate");
        field.setXmlName(new javax.xml.namespace.QName("", "fixedCertificate"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateEntry"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("fixedCredential");
        field.setXmlName(new javax.xml.namespace.QName("", "fixedCredential"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("heartBeat");
        field.setXmlName(new javax.xml.namespace.QName("", "heartBeat"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HeartBeat"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("httpFailureCodes");
        field.setXmlName(new javax.xml.namespace.QName("", "httpFailureCodes"));
        // The int[] property is described with VectorOfInteger, which comes from a different
        // namespace than the bean types.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfInteger"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isValid");
        field.setXmlName(new javax.xml.namespace.QName("", "isValid"));
        // Boxed Boolean properties use soapenc:boolean rather than xsd:boolean; isValid is one
        // example.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("loadBalancingStatsResetInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "loadBalancingStatsResetInterval"));
        // loadBalancingStatsResetInterval, maxRetry and retryDelayMs all map to soapenc:int,
        // matching their Integer fields.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxRetry");
        field.setXmlName(new javax.xml.namespace.QName("", "maxRetry"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operationsAreIdempotent");
        field.setXmlName(new javax.xml.namespace.QName("", "operationsAreIdempotent"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("partnerCertificate");
        field.setXmlName(new javax.xml.namespace.QName("", "partnerCertificate"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PartnerCertificateEntry"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("retryDelayMs");
        field.setXmlName(new javax.xml.namespace.QName("", "retryDelayMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityContract");
        field.setXmlName(new javax.xml.namespace.QName("", "securityContract"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AbstractSecurityContract"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("writesLGSoapHeaders");
        field.setXmlName(new javax.xml.namespace.QName("", "writesLGSoapHeaders"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentialMappings");
        field.setXmlName(new javax.xml.namespace.QName("", "credentialMappings"));
        // Like the other array properties, credentialMappings is declared with a VectorOf type
        // from this namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfCredentialMappings"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sendingAlg");
        field.setXmlName(new javax.xml.namespace.QName("", "sendingAlg"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SendingAlgType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentialDeterminators");
        field.setXmlName(new javax.xml.namespace.QName("", "credentialDeterminators"));
        // credentialDeterminators is a separate property from credentialDeterminationProviders
        // above, with its own Java and XML types.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSecurityPluginInstance"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static instance built in the initializer, the same object that the
        // factories below pass on.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new BeanSerializer over the shared typeDesc,
        // using the Java and XML types supplied by the caller.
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
        // Reads elements back through the same typeDesc, so the names and types listed above
        // govern both directions.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
