/*
 * Carries a KPIDef together with a call-site identifier string as one Axis bean. The static block
 * describes both properties as unqualified, nillable elements: one typed by a KPIDef type from
 * another namespace, one as xsd:string. The factory methods give that TypeDesc to Axis's bean
 * serializer and deserializer. equals and hashCode compare and sum the two properties, treating
 * null as a value of its own.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's UpdateCallSiteTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class UpdateCallSiteTO  implements java.io.Serializable {
    /**
     * Field and property are both named KPIDef, matching the fieldName in the descriptor below.
     */
    private com.ixderio.soapstation.task.KPIDef KPIDef;
    private java.lang.String callSiteID;

    public UpdateCallSiteTO() {
    }

    public com.ixderio.soapstation.task.KPIDef getKPIDef() {
        return KPIDef;
    }

    public void setKPIDef(com.ixderio.soapstation.task.KPIDef KPIDef) {
        this.KPIDef = KPIDef;
    }

    public java.lang.String getCallSiteID() {
        return callSiteID;
    }

    public void setCallSiteID(java.lang.String callSiteID) {
        this.callSiteID = callSiteID;
    }

    /**
     * Set to the other object while equals is under way, so that a nested call back into this bean
     * through a cycle in the object graph returns an identity check rather than recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UpdateCallSiteTO)) return false;
        UpdateCallSiteTO other = (UpdateCallSiteTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property must be null on both sides or equal by its own equals. With callSiteID "A"
        // on both sides and KPIDef null on one side only, the result is false.
        _equals = ((this.KPIDef==null && other.getKPIDef()==null) || 
             (this.KPIDef!=null &&
              this.KPIDef.equals(other.getKPIDef()))) &&
            ((this.callSiteID==null && other.getCallSiteID()==null) || 
             (this.callSiteID!=null &&
              this.callSiteID.equals(other.getCallSiteID())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 if reached again while this hash is being computed.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sum is seeded with 1, adds the hash of each non-null property and wraps on int
        // overflow; callSiteID "A" and no KPIDef give 1 + 65 = 66.
        int _hashCode = 1;
        if (getKPIDef() != null) {
            _hashCode += getKPIDef().hashCode();
        }
        if (getCallSiteID() != null) {
            _hashCode += getCallSiteID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UpdateCallSiteTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "UpdateCallSiteTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The fieldName ties this element to the bean property read by getKPIDef and written by
        // setKPIDef.
        field.setFieldName("KPIDef");
        field.setXmlName(new javax.xml.namespace.QName("", "KPIDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "KPIDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("callSiteID");
        field.setXmlName(new javax.xml.namespace.QName("", "callSiteID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
