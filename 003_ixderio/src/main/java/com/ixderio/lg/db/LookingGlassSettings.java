/*
 * Carries an application server URL, a numeric time stamp and an upgrade time on top of the
 * inherited product settings. Equality requires the superclass to agree and each property to be
 * null on both sides or equal by value. The hash sums the superclass hash with each non-null
 * property's hash. Both methods are synchronized and guarded by per-instance flags so cyclic
 * graphs terminate, and the static descriptor maps the properties to xsd string, long and dateTime
 * elements for the bean serializer.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LookingGlassSettings type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class LookingGlassSettings  extends com.ixderio.ProductSettings implements java.io.Serializable {
    private java.lang.String appServerUrl;
    private java.lang.Long timeStamp;
    /**
     * The getter name starts with two capitals, so JavaBeans introspection keeps the property name
     * CPLinkUpgradeTime unchanged; that is the field name the descriptor below registers.
     */
    private java.util.Calendar CPLinkUpgradeTime;

    public LookingGlassSettings() {
    }

    public java.lang.String getAppServerUrl() {
        return appServerUrl;
    }

    public void setAppServerUrl(java.lang.String appServerUrl) {
        this.appServerUrl = appServerUrl;
    }

    public java.lang.Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(java.lang.Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public java.util.Calendar getCPLinkUpgradeTime() {
        return CPLinkUpgradeTime;
    }

    public void setCPLinkUpgradeTime(java.util.Calendar CPLinkUpgradeTime) {
        this.CPLinkUpgradeTime = CPLinkUpgradeTime;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * A null argument fails the instanceof test and yields false before any field is read.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LookingGlassSettings)) return false;
        LookingGlassSettings other = (LookingGlassSettings) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.appServerUrl==null && other.getAppServerUrl()==null) || (this.appServerUrl!=null && this.appServerUrl.equals(other.getAppServerUrl())));
        // Long equality is by value, so two separately boxed 5L stamps match.
        _equals = _equals && ((this.timeStamp==null && other.getTimeStamp()==null) || (this.timeStamp!=null && this.timeStamp.equals(other.getTimeStamp())));
        // Calendar.equals compares the instant and the calendar parameters such as the time zone,
        // so the same moment held in two different zones counts as unequal.
        _equals = _equals && ((this.CPLinkUpgradeTime==null && other.getCPLinkUpgradeTime()==null) || (this.CPLinkUpgradeTime!=null && this.CPLinkUpgradeTime.equals(other.getCPLinkUpgradeTime())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * A null property adds nothing here. With only appServerUrl set, the result is the superclass
     * hash plus that string's hash.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAppServerUrl() != null) {
            _hashCode += getAppServerUrl().hashCode();
        }
        if (getTimeStamp() != null) {
            _hashCode += getTimeStamp().hashCode();
        }
        if (getCPLinkUpgradeTime() != null) {
            _hashCode += getCPLinkUpgradeTime().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LookingGlassSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LookingGlassSettings"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("appServerUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "appServerUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeStamp");
        field.setXmlName(new javax.xml.namespace.QName("", "timeStamp"));
        // Because the element is nillable, a null Long is written as nil rather than as a number.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("CPLinkUpgradeTime");
        field.setXmlName(new javax.xml.namespace.QName("", "CPLinkUpgradeTime"));
        // The upgrade time is written as xsd:dateTime, the schema type Axis maps to
        // java.util.Calendar.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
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
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
