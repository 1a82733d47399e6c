/*
 * Carries a condition made of two byte arrays, a list of host names, a name pattern and an IP flag
 * on top of the Condition superclass, in a form Axis can turn to and from SOAP XML. A static type
 * descriptor is filled once when the class loads and maps each Java property to an unqualified XML
 * element and schema type. getSerializer and getDeserializer hand that one descriptor to a fresh
 * bean serializer or deserializer on each call. equals and hashCode fold in the superclass result
 * first, then each property, and each keeps a per-instance flag so a call that loops back to this
 * object ends instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ConsumerCondition type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class ConsumerCondition  extends com.ixderio.soapstation.db.Condition  implements java.io.Serializable {
    /**
     * Raw bytes that travel as base64Binary; equals compares them by content, so two distinct
     * arrays holding the same bytes still make equal conditions.
     */
    private byte[] IPs;
    private java.lang.String[] hostNames;
    private java.lang.String namePattern;
    /**
     * Same wire form and content comparison as IPs; an empty array and null do not match, since
     * Arrays.equals of an empty array and null is false.
     */
    private byte[] subs;
    /**
     * Tri-state: null, false and true are three distinct values for equals, and null adds nothing
     * to the hash.
     */
    private java.lang.Boolean usesIP;

    public ConsumerCondition() {
    }

    public byte[] getIPs() {
        return IPs;
    }

    public void setIPs(byte[] IPs) {
        this.IPs = IPs;
    }

    public java.lang.String[] getHostNames() {
        return hostNames;
    }

    public void setHostNames(java.lang.String[] hostNames) {
        this.hostNames = hostNames;
    }

    public java.lang.String getNamePattern() {
        return namePattern;
    }

    public void setNamePattern(java.lang.String namePattern) {
        this.namePattern = namePattern;
    }

    public byte[] getSubs() {
        return subs;
    }

    public void setSubs(byte[] subs) {
        this.subs = subs;
    }

    public java.lang.Boolean getUsesIP() {
        return usesIP;
    }

    public void setUsesIP(java.lang.Boolean usesIP) {
        this.usesIP = usesIP;
    }

    /**
     * Non-null only while an equals call on this instance is running, when it holds that call's
     * argument; a nested call arriving through a cycle of beans answers by identity with that
     * object instead of comparing fields again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because the guard is per-instance state; two threads comparing the same bean at
     * once would otherwise read each other's guard and return early.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here before any field is
        // read.
        if (!(obj instanceof ConsumerCondition)) return false;
        ConsumerCondition other = (ConsumerCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null, or this side is non-null and equal by
        // content; namePattern "a" against a null one gives false because "a".equals(null) is
        // false. The chain short-circuits, so super.equals runs first and comparison stops at the
        // first mismatch.
        _equals = super.equals(obj) &&
            ((this.IPs==null && other.getIPs()==null) || 
             (this.IPs!=null &&
              java.util.Arrays.equals(this.IPs, other.getIPs()))) &&
            ((this.hostNames==null && other.getHostNames()==null) || 
             (this.hostNames!=null &&
              java.util.Arrays.equals(this.hostNames, other.getHostNames()))) &&
            ((this.namePattern==null && other.getNamePattern()==null) || 
             (this.namePattern!=null &&
              this.namePattern.equals(other.getNamePattern()))) &&
            ((this.subs==null && other.getSubs()==null) || 
             (this.subs!=null &&
              java.util.Arrays.equals(this.subs, other.getSubs()))) &&
            ((this.usesIP==null && other.getUsesIP()==null) || 
             (this.usesIP!=null &&
              this.usesIP.equals(other.getUsesIP())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only during a hashCode call on this instance; a re-entrant call through a cycle sees it
     * and contributes 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the Condition hash; each non-null property below is added on, wrapping
        // silently past the int range.
        int _hashCode = super.hashCode();
        // Array.get boxes each byte to a Byte whose hash is the byte value, so IPs {1, 2} adds 3;
        // {2, 1} also adds 3 although equals tells them apart, which still keeps equal beans at
        // equal hashes.
        if (getIPs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getIPs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getIPs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Each non-null host name adds its String hash, so {"a", null} adds 97; null entries are
        // skipped.
        if (getHostNames() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getHostNames());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getHostNames(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getNamePattern() != null) {
            _hashCode += getNamePattern().hashCode();
        }
        // Summed byte by byte like IPs, so an empty array adds 0, the same as a null one.
        if (getSubs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSubs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSubs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Boolean.TRUE adds 1231 and FALSE adds 1237, so a false flag still changes the hash while
        // null does not.
        if (getUsesIP() != null) {
            _hashCode += getUsesIP().hashCode();
        }
        // Cleared so the next top-level call computes the hash again rather than returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConsumerCondition.class);

    static {
        // The type QName here and the one the stubs register for this class must be the same for
        // Axis to pair the descriptor with the class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ConsumerCondition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Has to equal the bean property name derived from getIPs/setIPs; JavaBeans naming keeps
        // "IPs" unchanged because its first two letters are capitals, so "ips" would not match.
        field.setFieldName("IPs");
        // An empty namespace URI makes the element unqualified in the message.
        field.setXmlName(new javax.xml.namespace.QName("", "IPs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostNames");
        field.setXmlName(new javax.xml.namespace.QName("", "hostNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("namePattern");
        field.setXmlName(new javax.xml.namespace.QName("", "namePattern"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("subs");
        field.setXmlName(new javax.xml.namespace.QName("", "subs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usesIP");
        field.setXmlName(new javax.xml.namespace.QName("", "usesIP"));
        // Typed with the SOAP-encoding boolean, unlike the XML Schema types used for the other
        // simple properties.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, so a change made through it is seen by
        // every serializer and deserializer that uses it.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted; each call builds a new BeanSerializer over the one shared
        // descriptor.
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
        // Reading mirrors writing: the same descriptor decides which element fills which property.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
