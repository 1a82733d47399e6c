/*
 * Carries server-wide settings for the ServerConfig XML type: thirteen scalar or single-object
 * properties plus two arrays, stacked on the BaseData superclass state. Values come in through the
 * setters or the bean deserializer and go out through the getters, which equals and hashCode also
 * read from the other instance. Equality stops at the first differing property, and hashing sums
 * per-property hashes; both sit behind re-entry guards so cyclic references terminate. The static
 * TypeDesc, built at class load, describes all fifteen elements for every serializer the factory
 * methods create.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's ServerConfig type (namespace http://db.lg.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class ServerConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Every property is a boxed number, Boolean, String, nested object or array, so null means not
     * set; the constructor assigns nothing, leaving all fifteen null until a setter or the
     * deserializer fills them.
     */
    private java.lang.Integer MIRollDayOfWeek;
    private java.lang.Integer MIRollSecOfDay;
    private java.lang.String MIRollZone;
    private java.lang.Long agentPoll;
    private java.lang.Integer agentPriority;
    private java.lang.Boolean ignoresSubnodes;
    private java.lang.Boolean isMomManaged;
    private java.lang.Integer maxCollectorThreads;
    private java.lang.Integer maxPublicRealNames;
    private java.lang.Integer rollupCount;
    private java.lang.String securityConsoleURL;
    /**
     * A single nested SubscriberConfig, compared and hashed through that class's own equals and
     * hashCode.
     */
    private com.ixderio.lg.db.SubscriberConfig subscriber;
    private java.lang.Integer trustInterval;
    /**
     * Arrays of nested beans; equality and hashing walk their elements in order instead of
     * comparing array references.
     */
    private com.ixderio.lg.db.SubscriberConfig[] fedFriends;
    private com.ixderio.lg.db.GatherTime[] gatherTimes;

    public ServerConfig() {
    }

    public java.lang.Integer getMIRollDayOfWeek() {
        return MIRollDayOfWeek;
    }

    public void setMIRollDayOfWeek(java.lang.Integer MIRollDayOfWeek) {
        this.MIRollDayOfWeek = MIRollDayOfWeek;
    }

    public java.lang.Integer getMIRollSecOfDay() {
        return MIRollSecOfDay;
    }

    public void setMIRollSecOfDay(java.lang.Integer MIRollSecOfDay) {
        this.MIRollSecOfDay = MIRollSecOfDay;
    }

    public java.lang.String getMIRollZone() {
        return MIRollZone;
    }

    public void setMIRollZone(java.lang.String MIRollZone) {
        this.MIRollZone = MIRollZone;
    }

    public java.lang.Long getAgentPoll() {
        return agentPoll;
    }

    public void setAgentPoll(java.lang.Long agentPoll) {
        this.agentPoll = agentPoll;
    }

    public java.lang.Integer getAgentPriority() {
        return agentPriority;
    }

    public void setAgentPriority(java.lang.Integer agentPriority) {
        this.agentPriority = agentPriority;
    }

    public java.lang.Boolean getIgnoresSubnodes() {
        return ignoresSubnodes;
    }

    public void setIgnoresSubnodes(java.lang.Boolean ignoresSubnodes) {
        this.ignoresSubnodes = ignoresSubnodes;
    }

    public java.lang.Boolean getIsMomManaged() {
        return isMomManaged;
    }

    public void setIsMomManaged(java.lang.Boolean isMomManaged) {
        this.isMomManaged = isMomManaged;
    }

    public java.lang.Integer getMaxCollectorThreads() {
        return maxCollectorThreads;
    }

    public void setMaxCollectorThreads(java.lang.Integer maxCollectorThreads) {
        this.maxCollectorThreads = maxCollectorThreads;
    }

    public java.lang.Integer getMaxPublicRealNames() {
        return maxPublicRealNames;
    }

    public void setMaxPublicRealNames(java.lang.Integer maxPublicRealNames) {
        this.maxPublicRealNames = maxPublicRealNames;
    }

    public java.lang.Integer getRollupCount() {
        return rollupCount;
    }

    public void setRollupCount(java.lang.Integer rollupCount) {
        this.rollupCount = rollupCount;
    }

    public java.lang.String getSecurityConsoleURL() {
        return securityConsoleURL;
    }

    public void setSecurityConsoleURL(java.lang.String securityConsoleURL) {
        this.securityConsoleURL = securityConsoleURL;
    }

    public com.ixderio.lg.db.SubscriberConfig getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(com.ixderio.lg.db.SubscriberConfig subscriber) {
        this.subscriber = subscriber;
    }

    public java.lang.Integer getTrustInterval() {
        return trustInterval;
    }

    public void setTrustInterval(java.lang.Integer trustInterval) {
        this.trustInterval = trustInterval;
    }

    public com.ixderio.lg.db.SubscriberConfig[] getFedFriends() {
        return fedFriends;
    }

    public void setFedFriends(com.ixderio.lg.db.SubscriberConfig[] fedFriends) {
        this.fedFriends = fedFriends;
    }

    public com.ixderio.lg.db.GatherTime[] getGatherTimes() {
        return gatherTimes;
    }

    public void setGatherTimes(com.ixderio.lg.db.GatherTime[] gatherTimes) {
        this.gatherTimes = gatherTimes;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Checked before the cast, so a non-ServerConfig argument, including null, returns false
        // without touching the guard.
        if (!(obj instanceof ServerConfig)) return false;
        ServerConfig other = (ServerConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made while this comparison runs, for example when subscriber leads back to
        // this object, returns true only for the argument already being compared, which ends the
        // cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any property is compared so that nested calls see it; it is cleared again
        // just before returning.
        __equalsCalc = obj;
        boolean _equals;
        // The && chain stops at the first mismatch: two configs equal except for rollupCount 3
        // against 4 return false there, and trustInterval and the arrays are never examined. Each
        // pair matches when both values are null or when this side's value equals the other's, so
        // null against 0 is unequal.
        _equals = super.equals(obj) &&
            ((this.MIRollDayOfWeek==null && other.getMIRollDayOfWeek()==null) || 
             (this.MIRollDayOfWeek!=null &&
              this.MIRollDayOfWeek.equals(other.getMIRollDayOfWeek()))) &&
            ((this.MIRollSecOfDay==null && other.getMIRollSecOfDay()==null) || 
             (this.MIRollSecOfDay!=null &&
              this.MIRollSecOfDay.equals(other.getMIRollSecOfDay()))) &&
            ((this.MIRollZone==null && other.getMIRollZone()==null) || 
             (this.MIRollZone!=null &&
              this.MIRollZone.equals(other.getMIRollZone()))) &&
            ((this.agentPoll==null && other.getAgentPoll()==null) || 
             (this.agentPoll!=null &&
              this.agentPoll.equals(other.getAgentPoll()))) &&
            ((this.agentPriority==null && other.getAgentPriority()==null) || 
             (this.agentPriority!=null &&
              this.agentPriority.equals(other.getAgentPriority()))) &&
            ((this.ignoresSubnodes==null && other.getIgnoresSubnodes()==null) || 
             (this.ignoresSubnodes!=null &&
              this.ignoresSubnodes.equals(other.getIgnoresSubnodes()))) &&
            ((this.isMomManaged==null && other.getIsMomManaged()==null) || 
             (this.isMomManaged!=null &&
              this.isMomManaged.equals(other.getIsMomManaged()))) &&
            ((this.maxCollectorThreads==null && other.getMaxCollectorThreads()==null) || 
             (this.maxCollectorThreads!=null &&
              this.maxCollectorThreads.equals(other.getMaxCollectorThreads()))) &&
            ((this.maxPublicRealNames==null && other.getMaxPublicRealNames()==null) || 
             (this.maxPublicRealNames!=null &&
              this.maxPublicRealNames.equals(other.getMaxPublicRealNames()))) &&
            ((this.rollupCount==null && other.getRollupCount()==null) || 
             (this.rollupCount!=null &&
              this.rollupCount.equals(other.getRollupCount()))) &&
            ((this.securityConsoleURL==null && other.getSecurityConsoleURL()==null) || 
             (this.securityConsoleURL!=null &&
              this.securityConsoleURL.equals(other.getSecurityConsoleURL()))) &&
            ((this.subscriber==null && other.getSubscriber()==null) || 
             (this.subscriber!=null &&
              this.subscriber.equals(other.getSubscriber()))) &&
            ((this.trustInterval==null && other.getTrustInterval()==null) || 
             (this.trustInterval!=null &&
              this.trustInterval.equals(other.getTrustInterval())));
        // Arrays.equals requires the same length and pairwise-equal SubscriberConfig entries in
        // the same order; a null array matches only another null array, not an empty one.
        _equals = _equals && ((this.fedFriends==null && other.getFedFriends()==null) || (this.fedFriends!=null && java.util.Arrays.equals(this.fedFriends, other.getFedFriends())));
        // The same ordered comparison applies to the GatherTime array, so reordering the gather
        // times makes two otherwise identical configs unequal.
        _equals = _equals && ((this.gatherTimes==null && other.getGatherTimes()==null) || (this.gatherTimes!=null && java.util.Arrays.equals(this.gatherTimes, other.getGatherTimes())));
        // Cleared so the next top-level call compares the properties again instead of answering
        // from the guard.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs on this instance; a re-entrant call, for example through
     * subscriber, returns 0 instead of recursing without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The total is the superclass hash plus each non-null property's hash, added with int
        // wraparound; null properties add nothing, so an all-null config hashes to
        // super.hashCode().
        int _hashCode = super.hashCode();
        if (getMIRollDayOfWeek() != null) {
            // An Integer hashes to its own value: MIRollDayOfWeek 3 and MIRollSecOfDay 3600 add
            // 3603, and swapping the two values gives the same sum, which equals still tells
            // apart.
            _hashCode += getMIRollDayOfWeek().hashCode();
        }
        if (getMIRollSecOfDay() != null) {
            _hashCode += getMIRollSecOfDay().hashCode();
        }
        if (getMIRollZone() != null) {
            _hashCode += getMIRollZone().hashCode();
        }
        if (getAgentPoll() != null) {
            // A Long hash XORs the high 32 bits into the low ones; for agentPoll 60000 the high
            // half is zero, so it adds 60000.
            _hashCode += getAgentPoll().hashCode();
        }
        if (getAgentPriority() != null) {
            _hashCode += getAgentPriority().hashCode();
        }
        if (getIgnoresSubnodes() != null) {
            // Boolean true adds 1231 and false adds 1237, so either value hashes differently from
            // null, which adds 0.
            _hashCode += getIgnoresSubnodes().hashCode();
        }
        if (getIsMomManaged() != null) {
            _hashCode += getIsMomManaged().hashCode();
        }
        if (getMaxCollectorThreads() != null) {
            _hashCode += getMaxCollectorThreads().hashCode();
        }
        if (getMaxPublicRealNames() != null) {
            _hashCode += getMaxPublicRealNames().hashCode();
        }
        if (getRollupCount() != null) {
            _hashCode += getRollupCount().hashCode();
        }
        if (getSecurityConsoleURL() != null) {
            // String hashes depend on content, so two separately built but equal URLs add the same
            // amount.
            _hashCode += getSecurityConsoleURL().hashCode();
        }
        if (getSubscriber() != null) {
            _hashCode += getSubscriber().hashCode();
        }
        if (getTrustInterval() != null) {
            _hashCode += getTrustInterval().hashCode();
        }
        if (getFedFriends() != null) {
            // Arrays.hashCode starts at 1 and computes 31*h plus each element's hash, so an empty
            // fedFriends array adds 1 while a null one adds 0.
            _hashCode += java.util.Arrays.hashCode(getFedFriends());
        }
        if (getGatherTimes() != null) {
            _hashCode += java.util.Arrays.hashCode(getGatherTimes());
        }
        // Reset so later calls compute the full sum again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ServerConfig.class);

    static {
        // Runs once at class initialization, before any factory method can hand typeDesc to a
        // serializer, so the descriptor list is complete whenever it is used.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "ServerConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("MIRollDayOfWeek");
        field.setXmlName(new javax.xml.namespace.QName("", "MIRollDayOfWeek"));
        // The Integer properties use the SOAP-encoding int type, while the two String properties
        // use the XML Schema string type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("MIRollSecOfDay");
        field.setXmlName(new javax.xml.namespace.QName("", "MIRollSecOfDay"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("MIRollZone");
        field.setXmlName(new javax.xml.namespace.QName("", "MIRollZone"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentPoll");
        field.setXmlName(new javax.xml.namespace.QName("", "agentPoll"));
        // agentPoll is the only long-valued element, matching its java.lang.Long property.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentPriority");
        field.setXmlName(new javax.xml.namespace.QName("", "agentPriority"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ignoresSubnodes");
        field.setXmlName(new javax.xml.namespace.QName("", "ignoresSubnodes"));
        // Both Boolean properties use the SOAP-encoding boolean type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isMomManaged");
        field.setXmlName(new javax.xml.namespace.QName("", "isMomManaged"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxCollectorThreads");
        field.setXmlName(new javax.xml.namespace.QName("", "maxCollectorThreads"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxPublicRealNames");
        field.setXmlName(new javax.xml.namespace.QName("", "maxPublicRealNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rollupCount");
        field.setXmlName(new javax.xml.namespace.QName("", "rollupCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityConsoleURL");
        field.setXmlName(new javax.xml.namespace.QName("", "securityConsoleURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("subscriber");
        field.setXmlName(new javax.xml.namespace.QName("", "subscriber"));
        // A nested bean element, typed as SubscriberConfig from this same namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "SubscriberConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "trustInterval"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("fedFriends");
        field.setXmlName(new javax.xml.namespace.QName("", "fedFriends"));
        // Each array maps to its own vector schema type rather than to its element type, so
        // fedFriends and gatherTimes are each declared as a vector.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfSubscriberConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("gatherTimes");
        field.setXmlName(new javax.xml.namespace.QName("", "gatherTimes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfGatherTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared instance itself, so any change a caller makes to it affects every
        // serializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The mechanism argument is ignored; each call creates a new BeanSerializer, and all of
        // them share the static typeDesc.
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
        // The deserializer fills properties by the field names registered above, so each
        // descriptor's field name must match a bean property of this class.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
