/*
 * Models a binding-template node in a UDDI tree: it adds an array of tModel instance infos, a URL
 * type, an access point and an optional hosting redirector, which is itself a binding template.
 * equals and hashCode begin with the UDDINodeDef result and then fold in these four properties in
 * order. Re-entrancy guards cut loops such as a redirector chain that points back to an earlier
 * template, which would otherwise recurse without end. A static Axis type description maps each
 * property to an XML element, and it is shared by the serializer and deserializer factories.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's UDDIBindingTemplateDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class UDDIBindingTemplateDef  extends com.ixderio.soapstation.task.UDDINodeDef implements java.io.Serializable {
    /**
     * The setter stores the caller's array without copying it, so later changes to that array show
     * up in this bean and in its equality.
     */
    private com.ixderio.soapstation.task.UDDITModelInstanceInfoDef[] TModelInstances;
    private java.lang.String URLType;
    private java.lang.String accessPoint;
    /**
     * Self-typed reference; chains of redirectors, including cyclic ones, are possible and are
     * handled by the guards in equals and hashCode.
     */
    private com.ixderio.soapstation.task.UDDIBindingTemplateDef hostingRedirector;

    public UDDIBindingTemplateDef() {
    }

    public com.ixderio.soapstation.task.UDDITModelInstanceInfoDef[] getTModelInstances() {
        return TModelInstances;
    }

    public void setTModelInstances(com.ixderio.soapstation.task.UDDITModelInstanceInfoDef[] TModelInstances) {
        this.TModelInstances = TModelInstances;
    }

    public java.lang.String getURLType() {
        return URLType;
    }

    public void setURLType(java.lang.String URLType) {
        this.URLType = URLType;
    }

    public java.lang.String getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(java.lang.String accessPoint) {
        this.accessPoint = accessPoint;
    }

    public com.ixderio.soapstation.task.UDDIBindingTemplateDef getHostingRedirector() {
        return hostingRedirector;
    }

    public void setHostingRedirector(com.ixderio.soapstation.task.UDDIBindingTemplateDef hostingRedirector) {
        this.hostingRedirector = hostingRedirector;
    }

    /**
     * Set to the other object for the duration of equals; a nested call on this same instance,
     * reached through a redirector loop, sees it and returns early.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIBindingTemplateDef)) return false;
        UDDIBindingTemplateDef other = (UDDIBindingTemplateDef) obj;
        if (this == obj) return true;
        // Early exit on re-entry: returns true only when the nested comparison targets the same
        // object as the outer one.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The inherited description, key, name and populated checks run first, and each following
        // line short-circuits once any check has failed.
        boolean _equals = super.equals(obj);
        // Arrays compare element by element with equals and in order; a null array equals only
        // null, so an empty array and null differ.
        _equals = _equals && ((this.TModelInstances==null && other.getTModelInstances()==null) || (this.TModelInstances!=null && java.util.Arrays.equals(this.TModelInstances, other.getTModelInstances())));
        _equals = _equals && ((this.URLType==null && other.getURLType()==null) || (this.URLType!=null && this.URLType.equals(other.getURLType())));
        _equals = _equals && ((this.accessPoint==null && other.getAccessPoint()==null) || (this.accessPoint!=null && this.accessPoint.equals(other.getAccessPoint())));
        // Recursive comparison. Example: A redirects to B and B back to A, while C redirects to D
        // and D back to C. A.equals(C) marks A, B.equals(D) marks B, and then A.equals(C) is
        // reached again, finds A marked with C and returns true, which closes the loop as equal.
        _equals = _equals && ((this.hostingRedirector==null && other.getHostingRedirector()==null) || (this.hostingRedirector!=null && this.hostingRedirector.equals(other.getHostingRedirector())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entered hashCode, for example through a redirector cycle, contributes 0, so the
            // outer sum still finishes.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the UDDINodeDef hash and adds the hash of each non-null property; null
        // properties add nothing, and int overflow simply wraps around.
        int _hashCode = super.hashCode();
        if (getTModelInstances() != null) {
            _hashCode += java.util.Arrays.hashCode(getTModelInstances());
        }
        if (getURLType() != null) {
            _hashCode += getURLType().hashCode();
        }
        if (getAccessPoint() != null) {
            _hashCode += getAccessPoint().hashCode();
        }
        if (getHostingRedirector() != null) {
            _hashCode += getHostingRedirector().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIBindingTemplateDef.class, true);

    static {
        // typeDesc was built with parent searching enabled, so descriptors for inherited
        // UDDINodeDef properties can be looked up through the superclass's type description; only
        // the four new properties are listed here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDIBindingTemplateDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("TModelInstances");
        field.setXmlName(new javax.xml.namespace.QName("", "TModelInstances"));
        // The Java array is mapped to the named schema array type
        // VectorOfUDDITModelInstanceInfoDef rather than to a generic array.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfUDDITModelInstanceInfoDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("URLType");
        field.setXmlName(new javax.xml.namespace.QName("", "URLType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPoint");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPoint"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostingRedirector");
        field.setXmlName(new javax.xml.namespace.QName("", "hostingRedirector"));
        // The element's type is this bean's own XML type, which lets a redirector nest another
        // full binding template.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDIBindingTemplateDef"));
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
        // Ignores mechType and wraps the shared typeDesc in a new bean serializer.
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
        // The bean deserializer reads elements using the same descriptors that the serializer
        // writes.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
