/*
 * Carries three strings (NGSOID, stateName and stateOwnerID) and an isGlobal flag, which plain
 * accessors store and return unchanged. equals and hashCode compare or sum the four properties one
 * by one. Each has a per-instance guard that cuts off a nested call on the same object. The static
 * type description names each property's XML element and schema type, and both factory methods
 * bind it to a new bean serializer or deserializer.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's ElapsedTimeMappingTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class ElapsedTimeMappingTO  implements java.io.Serializable {
    private java.lang.String NGSOID;
    private boolean isGlobal;
    private java.lang.String stateName;
    private java.lang.String stateOwnerID;

    public ElapsedTimeMappingTO() {
    }

    public java.lang.String getNGSOID() {
        return NGSOID;
    }

    public void setNGSOID(java.lang.String NGSOID) {
        this.NGSOID = NGSOID;
    }

    /**
     * Bean introspection reads isIsGlobal as the accessor of a boolean property named isGlobal,
     * which is the name the type description registers.
     */
    public boolean isIsGlobal() {
        return isGlobal;
    }

    public void setIsGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public java.lang.String getStateName() {
        return stateName;
    }

    public void setStateName(java.lang.String stateName) {
        this.stateName = stateName;
    }

    public java.lang.String getStateOwnerID() {
        return stateOwnerID;
    }

    public void setStateOwnerID(java.lang.String stateOwnerID) {
        this.stateOwnerID = stateOwnerID;
    }

    /**
     * Set to the object under comparison for the duration of equals, so a nested call on this
     * instance answers by identity instead of comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ElapsedTimeMappingTO)) return false;
        ElapsedTimeMappingTO other = (ElapsedTimeMappingTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each string matches when both sides are null or String.equals holds, so a null value
        // never equals a non-null one. The flag is compared directly.
        _equals = ((this.NGSOID==null && other.getNGSOID()==null) || 
             (this.NGSOID!=null &&
              this.NGSOID.equals(other.getNGSOID()))) &&
            this.isGlobal == other.isIsGlobal() &&
            ((this.stateName==null && other.getStateName()==null) || 
             (this.stateName!=null &&
              this.stateName.equals(other.getStateName()))) &&
            ((this.stateOwnerID==null && other.getStateOwnerID()==null) || 
             (this.stateOwnerID!=null &&
              this.stateOwnerID.equals(other.getStateOwnerID())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call on this instance during the same calculation returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null string's hash plus the flag's Boolean hash. With
        // every string null the result is 1238 for false and 1232 for true. Setting stateName to
        // "A" (hash 65) in the false case gives 1303.
        int _hashCode = 1;
        if (getNGSOID() != null) {
            _hashCode += getNGSOID().hashCode();
        }
        _hashCode += (isIsGlobal() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getStateName() != null) {
            _hashCode += getStateName().hashCode();
        }
        if (getStateOwnerID() != null) {
            _hashCode += getStateOwnerID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ElapsedTimeMappingTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "ElapsedTimeMappingTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // getNGSOID yields the bean property name NGSOID, because introspection leaves a name
        // unchanged when its first two letters are upper case. The field name here keeps that
        // spelling.
        field.setFieldName("NGSOID");
        field.setXmlName(new javax.xml.namespace.QName("", "NGSOID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The primitive flag is not marked nillable, since it can never be null.
        field.setFieldName("isGlobal");
        field.setXmlName(new javax.xml.namespace.QName("", "isGlobal"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("stateName");
        field.setXmlName(new javax.xml.namespace.QName("", "stateName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("stateOwnerID");
        field.setXmlName(new javax.xml.namespace.QName("", "stateOwnerID"));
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
        // Each call builds a new serializer from the shared typeDesc, and mechType has no effect.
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
