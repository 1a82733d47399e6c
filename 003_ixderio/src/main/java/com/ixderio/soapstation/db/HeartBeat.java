/*
 * Describes a heartbeat: integer timeouts and a frequency, an endpoint URL and message, two alert
 * flags, a sending Transport and a HeartBeatType. Every property is an object reference, so any of
 * them may be null, and nothing checks ranges or combinations. The static block registers the nine
 * properties in typeDesc, and the factory methods give that description to each new Axis bean
 * serializer or deserializer. equals and hashCode are synchronized, start from the superclass
 * result, then fold in all nine properties, and each uses a per-instance marker to stop re-entrant
 * calls from recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's HeartBeat type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class HeartBeat  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * None of the integer fields is validated here; negative, zero or null values are stored as
     * given.
     */
    private java.lang.Integer connectTimeoutSec;
    private java.lang.Boolean doNotRaiseAlert;
    private java.lang.String endPointUrl;
    private java.lang.Integer frequencySec;
    private java.lang.String message;
    private java.lang.Boolean noEmailAlert;
    /**
     * Declared as Transport, so it can hold a subclass such as HttpTransport, whose own equals and
     * hashCode then decide the comparison and the hash.
     */
    private com.ixderio.soapstation.db.Transport sender;
    private java.lang.Integer serviceTimeoutSec;
    /**
     * HeartBeatType compares by identity, so this property's equality relies on both sides holding
     * the shared NONE, CONNECT or SERVICE instance, which fromValue and readResolve return.
     */
    private com.ixderio.soapstation.db.HeartBeatType type;

    public HeartBeat() {
    }

    public java.lang.Integer getConnectTimeoutSec() {
        return connectTimeoutSec;
    }

    public void setConnectTimeoutSec(java.lang.Integer connectTimeoutSec) {
        this.connectTimeoutSec = connectTimeoutSec;
    }

    public java.lang.Boolean getDoNotRaiseAlert() {
        return doNotRaiseAlert;
    }

    public void setDoNotRaiseAlert(java.lang.Boolean doNotRaiseAlert) {
        this.doNotRaiseAlert = doNotRaiseAlert;
    }

    public java.lang.String getEndPointUrl() {
        return endPointUrl;
    }

    public void setEndPointUrl(java.lang.String endPointUrl) {
        this.endPointUrl = endPointUrl;
    }

    public java.lang.Integer getFrequencySec() {
        return frequencySec;
    }

    public void setFrequencySec(java.lang.Integer frequencySec) {
        this.frequencySec = frequencySec;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public java.lang.Boolean getNoEmailAlert() {
        return noEmailAlert;
    }

    public void setNoEmailAlert(java.lang.Boolean noEmailAlert) {
        this.noEmailAlert = noEmailAlert;
    }

    public com.ixderio.soapstation.db.Transport getSender() {
        return sender;
    }

    public void setSender(com.ixderio.soapstation.db.Transport sender) {
        this.sender = sender;
    }

    public java.lang.Integer getServiceTimeoutSec() {
        return serviceTimeoutSec;
    }

    public void setServiceTimeoutSec(java.lang.Integer serviceTimeoutSec) {
        this.serviceTimeoutSec = serviceTimeoutSec;
    }

    public com.ixderio.soapstation.db.HeartBeatType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.HeartBeatType type) {
        this.type = type;
    }

    /**
     * Holds the argument of the equals call in progress on this instance; null when no comparison
     * is running.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Rejects null and non-HeartBeat arguments before the cast; subclass instances are
        // accepted.
        if (!(obj instanceof HeartBeat)) return false;
        HeartBeat other = (HeartBeat) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While a comparison of this instance is under way, a nested call answers true only for
        // the same argument and false otherwise, which ends a walk through a graph that returns
        // here.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Checks super.equals and then the properties in declaration order; the first mismatch
        // stops the chain, so later properties, including a nested Transport comparison, are not
        // evaluated. A property matches when both values are null or this side's value equals the
        // other's.
        _equals = super.equals(obj) &&
            ((this.connectTimeoutSec==null && other.getConnectTimeoutSec()==null) || 
             (this.connectTimeoutSec!=null &&
              this.connectTimeoutSec.equals(other.getConnectTimeoutSec()))) &&
            ((this.doNotRaiseAlert==null && other.getDoNotRaiseAlert()==null) || 
             (this.doNotRaiseAlert!=null &&
              this.doNotRaiseAlert.equals(other.getDoNotRaiseAlert()))) &&
            ((this.endPointUrl==null && other.getEndPointUrl()==null) || 
             (this.endPointUrl!=null &&
              this.endPointUrl.equals(other.getEndPointUrl()))) &&
            ((this.frequencySec==null && other.getFrequencySec()==null) || 
             (this.frequencySec!=null &&
              this.frequencySec.equals(other.getFrequencySec()))) &&
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) &&
            ((this.noEmailAlert==null && other.getNoEmailAlert()==null) || 
             (this.noEmailAlert!=null &&
              this.noEmailAlert.equals(other.getNoEmailAlert()))) &&
            ((this.sender==null && other.getSender()==null) || 
             (this.sender!=null &&
              this.sender.equals(other.getSender()))) &&
            ((this.serviceTimeoutSec==null && other.getServiceTimeoutSec()==null) || 
             (this.serviceTimeoutSec!=null &&
              this.serviceTimeoutSec.equals(other.getServiceTimeoutSec()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType())));
        // Reset on the normal path so later comparisons are not mistaken for re-entry.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Raised while hashCode runs; a re-entrant call on this instance then contributes 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds each non-null property's hash to the superclass hash, and int overflow wraps
        // silently. Example: connectTimeoutSec 5, frequencySec 30 and doNotRaiseAlert true
        // (Boolean hash 1231), with all other properties null, give super.hashCode() + 1266.
        int _hashCode = super.hashCode();
        if (getConnectTimeoutSec() != null) {
            _hashCode += getConnectTimeoutSec().hashCode();
        }
        if (getDoNotRaiseAlert() != null) {
            _hashCode += getDoNotRaiseAlert().hashCode();
        }
        if (getEndPointUrl() != null) {
            _hashCode += getEndPointUrl().hashCode();
        }
        if (getFrequencySec() != null) {
            _hashCode += getFrequencySec().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getNoEmailAlert() != null) {
            _hashCode += getNoEmailAlert().hashCode();
        }
        // A Transport subclass contributes its own hashCode here, so any of its nested properties
        // flow into this sum.
        if (getSender() != null) {
            _hashCode += getSender().hashCode();
        }
        if (getServiceTimeoutSec() != null) {
            _hashCode += getServiceTimeoutSec().hashCode();
        }
        // HeartBeatType hashes its string value, so equal instances give equal hashes across
        // serialization.
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(HeartBeat.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HeartBeat"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectTimeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "connectTimeoutSec"));
        // The integer and boolean properties use SOAP-encoding types, while endPointUrl and
        // message use the XML Schema string type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("doNotRaiseAlert");
        field.setXmlName(new javax.xml.namespace.QName("", "doNotRaiseAlert"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endPointUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "endPointUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("frequencySec");
        field.setXmlName(new javax.xml.namespace.QName("", "frequencySec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("noEmailAlert");
        field.setXmlName(new javax.xml.namespace.QName("", "noEmailAlert"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sender");
        field.setXmlName(new javax.xml.namespace.QName("", "sender"));
        // The sender element is typed by the Transport name in the same namespace as this bean, so
        // its mapping must also be registered.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Transport"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceTimeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceTimeoutSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // If the value is read through HeartBeatType.fromString, any string other than NONE,
        // CONNECT or SERVICE throws IllegalStateException.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HeartBeatType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call creates a new BeanSerializer sharing the static
        // description.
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
        // Each call creates a new BeanDeserializer; property names in the static block must match
        // the setters for values to be filled in.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
