/*
 * Carries the state of one sequence as a serializable bean: six long counters and timings, seven
 * strings, an array of AckRangeTO, a SoapVersion and two separate booleans. equals compares all
 * seventeen properties in a fixed order and uses Arrays.equals for the array. hashCode adds up a
 * term for each property, and both methods guard against re-entry with per-instance fields. The
 * static block registers one element description per property in the type description that the
 * factory methods hand to each Axis bean serializer and deserializer.
 */
package com.ixderio.wsrm;

/**
 * Axis bean of the management API's SequenceTO type (namespace http://wsrm.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SequenceTO  implements java.io.Serializable {
    /**
     * The six long properties are primitives: they default to 0, always take part in equals and
     * hashCode, and their element descriptions are not marked nillable.
     */
    private long ackIntervalMs;
    private java.lang.String acksTo;
    /**
     * Kept as a string, separate from the numeric creationTimeMs; the two are stored and compared
     * independently, and nothing here keeps them consistent.
     */
    private java.lang.String createdOn;
    private long creationTimeMs;
    private java.lang.String direction;
    /**
     * Unlike the other long timings this one is named in seconds rather than milliseconds; no
     * conversion happens in this class.
     */
    private long durationSec;
    private long expirationTimeMs;
    private long highestMessageNumber;
    private java.lang.String identifier;
    private long lastMessageNumber;
    private java.lang.String nodeType;
    private java.lang.String peerIdentifier;
    private java.lang.String wsaNamespaceURI;
    /**
     * Compared and hashed element by element through Arrays, so two distinct arrays holding equal
     * elements in the same order are equal. The getter and setter return and store the array
     * reference itself.
     */
    private com.ixderio.wsrm.AckRangeTO[] ackRanges;
    /**
     * isTerminated and terminated are two independent properties, each with its own accessor pair,
     * element description and equality term; setting one leaves the other unchanged.
     */
    private boolean isTerminated;
    private com.ixderio.ws.SoapVersion soapVersion;
    private boolean terminated;

    public SequenceTO() {
    }

    public long getAckIntervalMs() {
        return ackIntervalMs;
    }

    public void setAckIntervalMs(long ackIntervalMs) {
        this.ackIntervalMs = ackIntervalMs;
    }

    public java.lang.String getAcksTo() {
        return acksTo;
    }

    public void setAcksTo(java.lang.String acksTo) {
        this.acksTo = acksTo;
    }

    public java.lang.String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.lang.String createdOn) {
        this.createdOn = createdOn;
    }

    public long getCreationTimeMs() {
        return creationTimeMs;
    }

    public void setCreationTimeMs(long creationTimeMs) {
        this.creationTimeMs = creationTimeMs;
    }

    public java.lang.String getDirection() {
        return direction;
    }

    public void setDirection(java.lang.String direction) {
        this.direction = direction;
    }

    public long getDurationSec() {
        return durationSec;
    }

    public void setDurationSec(long durationSec) {
        this.durationSec = durationSec;
    }

    public long getExpirationTimeMs() {
        return expirationTimeMs;
    }

    public void setExpirationTimeMs(long expirationTimeMs) {
        this.expirationTimeMs = expirationTimeMs;
    }

    public long getHighestMessageNumber() {
        return highestMessageNumber;
    }

    public void setHighestMessageNumber(long highestMessageNumber) {
        this.highestMessageNumber = highestMessageNumber;
    }

    public java.lang.String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(java.lang.String identifier) {
        this.identifier = identifier;
    }

    public long getLastMessageNumber() {
        return lastMessageNumber;
    }

    public void setLastMessageNumber(long lastMessageNumber) {
        this.lastMessageNumber = lastMessageNumber;
    }

    public java.lang.String getNodeType() {
        return nodeType;
    }

    public void setNodeType(java.lang.String nodeType) {
        this.nodeType = nodeType;
    }

    public java.lang.String getPeerIdentifier() {
        return peerIdentifier;
    }

    public void setPeerIdentifier(java.lang.String peerIdentifier) {
        this.peerIdentifier = peerIdentifier;
    }

    public java.lang.String getWsaNamespaceURI() {
        return wsaNamespaceURI;
    }

    public void setWsaNamespaceURI(java.lang.String wsaNamespaceURI) {
        this.wsaNamespaceURI = wsaNamespaceURI;
    }

    public com.ixderio.wsrm.AckRangeTO[] getAckRanges() {
        return ackRanges;
    }

    public void setAckRanges(com.ixderio.wsrm.AckRangeTO[] ackRanges) {
        this.ackRanges = ackRanges;
    }

    public boolean getIsTerminated() {
        return isTerminated;
    }

    public void setIsTerminated(boolean isTerminated) {
        this.isTerminated = isTerminated;
    }

    public com.ixderio.ws.SoapVersion getSoapVersion() {
        return soapVersion;
    }

    public void setSoapVersion(com.ixderio.ws.SoapVersion soapVersion) {
        this.soapVersion = soapVersion;
    }

    public boolean getTerminated() {
        return terminated;
    }

    public void setTerminated(boolean terminated) {
        this.terminated = terminated;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Works in two stages: one && chain over the six longs and seven strings, then four more steps
     * for the array, isTerminated, the SoapVersion and terminated. Each step is combined with the
     * running result, so once the result is false it stays false. Example: two beans that differ
     * only in terminated pass the chain and the first three steps and fail at the last.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SequenceTO)) return false;
        SequenceTO other = (SequenceTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Taken only on re-entry into this instance's running comparison; the answer is identity
        // with the partner already in progress.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each string follows the null-safe pattern: both null is a match, one null is a mismatch,
        // and otherwise String.equals decides.
        _equals = this.ackIntervalMs == other.getAckIntervalMs() &&
            ((this.acksTo==null && other.getAcksTo()==null) || 
             (this.acksTo!=null &&
              this.acksTo.equals(other.getAcksTo()))) &&
            ((this.createdOn==null && other.getCreatedOn()==null) || 
             (this.createdOn!=null &&
              this.createdOn.equals(other.getCreatedOn()))) &&
            this.creationTimeMs == other.getCreationTimeMs() &&
            ((this.direction==null && other.getDirection()==null) || 
             (this.direction!=null &&
              this.direction.equals(other.getDirection()))) &&
            this.durationSec == other.getDurationSec() &&
            this.expirationTimeMs == other.getExpirationTimeMs() &&
            this.highestMessageNumber == other.getHighestMessageNumber() &&
            ((this.identifier==null && other.getIdentifier()==null) || 
             (this.identifier!=null &&
              this.identifier.equals(other.getIdentifier()))) &&
            this.lastMessageNumber == other.getLastMessageNumber() &&
            ((this.nodeType==null && other.getNodeType()==null) || 
             (this.nodeType!=null &&
              this.nodeType.equals(other.getNodeType()))) &&
            ((this.peerIdentifier==null && other.getPeerIdentifier()==null) || 
             (this.peerIdentifier!=null &&
              this.peerIdentifier.equals(other.getPeerIdentifier()))) &&
            ((this.wsaNamespaceURI==null && other.getWsaNamespaceURI()==null) || 
             (this.wsaNamespaceURI!=null &&
              this.wsaNamespaceURI.equals(other.getWsaNamespaceURI())));
        // Arrays.equals is true for two arrays of equal length whose elements match pairwise by
        // equals, null elements included; the leading null test makes a null array equal only to
        // another null.
        _equals = _equals && ((this.ackRanges==null && other.getAckRanges()==null) || (this.ackRanges!=null && java.util.Arrays.equals(this.ackRanges, other.getAckRanges())));
        _equals = _equals && this.isTerminated == other.getIsTerminated();
        // Two null SoapVersion values match; a non-null one is compared by its own equals.
        _equals = _equals && ((this.soapVersion==null && other.getSoapVersion()==null) || (this.soapVersion!=null && this.soapVersion.equals(other.getSoapVersion())));
        _equals = _equals && this.terminated == other.getTerminated();
        // Cleared only after the last step, so re-entry during any of the array, boolean or
        // SoapVersion steps is still caught.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds a term for each property to a start of 1: Long.hashCode for each long, String.hashCode
     * for each non-null string, Arrays.hashCode for a non-null array, the value's own hashCode for
     * a non-null SoapVersion, and Boolean's 1231 or 1237 for each boolean. With everything unset
     * the six longs add 0 and both false booleans add 1237, giving 1 + 1237 + 1237 = 2475.
     */
    public synchronized int hashCode() {
        // A nested call made while this hash is in progress gets 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        _hashCode += new Long(getAckIntervalMs()).hashCode();
        if (getAcksTo() != null) {
            _hashCode += getAcksTo().hashCode();
        }
        if (getCreatedOn() != null) {
            _hashCode += getCreatedOn().hashCode();
        }
        _hashCode += new Long(getCreationTimeMs()).hashCode();
        if (getDirection() != null) {
            _hashCode += getDirection().hashCode();
        }
        _hashCode += new Long(getDurationSec()).hashCode();
        _hashCode += new Long(getExpirationTimeMs()).hashCode();
        _hashCode += new Long(getHighestMessageNumber()).hashCode();
        if (getIdentifier() != null) {
            _hashCode += getIdentifier().hashCode();
        }
        _hashCode += new Long(getLastMessageNumber()).hashCode();
        if (getNodeType() != null) {
            _hashCode += getNodeType().hashCode();
        }
        if (getPeerIdentifier() != null) {
            _hashCode += getPeerIdentifier().hashCode();
        }
        if (getWsaNamespaceURI() != null) {
            _hashCode += getWsaNamespaceURI().hashCode();
        }
        if (getAckRanges() != null) {
            // Arrays.hashCode depends on element order, which matches Arrays.equals comparing
            // position by position.
            _hashCode += java.util.Arrays.hashCode(getAckRanges());
        }
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so a boolean never adds 0, and
        // flipping one changes the sum by 6.
        _hashCode += (getIsTerminated() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getSoapVersion() != null) {
            _hashCode += getSoapVersion().hashCode();
        }
        // Flipping terminated moves the sum by the same 6 as isTerminated, so one true and the
        // other false gives the same hash either way round.
        _hashCode += (getTerminated() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SequenceTO.class);

    static {
        // The property elements below use an empty namespace, and each XML type is either a schema
        // built-in or a named complex type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://wsrm.ixderio.com", "SequenceTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each block here creates a new ElementDesc, so no description is shared between
        // properties; the long elements carry no nillable call.
        field.setFieldName("ackIntervalMs");
        field.setXmlName(new javax.xml.namespace.QName("", "ackIntervalMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("acksTo");
        field.setXmlName(new javax.xml.namespace.QName("", "acksTo"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("createdOn");
        field.setXmlName(new javax.xml.namespace.QName("", "createdOn"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("creationTimeMs");
        field.setXmlName(new javax.xml.namespace.QName("", "creationTimeMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("direction");
        field.setXmlName(new javax.xml.namespace.QName("", "direction"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("durationSec");
        field.setXmlName(new javax.xml.namespace.QName("", "durationSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("expirationTimeMs");
        field.setXmlName(new javax.xml.namespace.QName("", "expirationTimeMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("highestMessageNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "highestMessageNumber"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("identifier");
        field.setXmlName(new javax.xml.namespace.QName("", "identifier"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastMessageNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "lastMessageNumber"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nodeType");
        field.setXmlName(new javax.xml.namespace.QName("", "nodeType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("peerIdentifier");
        field.setXmlName(new javax.xml.namespace.QName("", "peerIdentifier"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsaNamespaceURI");
        field.setXmlName(new javax.xml.namespace.QName("", "wsaNamespaceURI"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ackRanges");
        field.setXmlName(new javax.xml.namespace.QName("", "ackRanges"));
        field.setXmlType(new javax.xml.namespace.QName("http://IWsrmTask.wsrm.ixderio.com", "ArrayOf_tns3_AckRangeTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isTerminated");
        field.setXmlName(new javax.xml.namespace.QName("", "isTerminated"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // The two boolean elements are explicitly non-nillable, matching primitive fields that can
        // never be null.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "soapVersion"));
        field.setXmlType(new javax.xml.namespace.QName("http://ws.ixderio.com", "SoapVersion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("terminated");
        field.setXmlName(new javax.xml.namespace.QName("", "terminated"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static description that every serializer and deserializer from this
        // class shares.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType plays no part; a new BeanSerializer is built on each call.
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
        // Same pattern for reading: a fresh BeanDeserializer over the shared description.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
