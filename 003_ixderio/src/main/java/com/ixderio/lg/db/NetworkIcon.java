/*
 * Describes a network icon for SOAP transport through Axis. It holds two flags, a platform string,
 * a type number and an array of NetworkIconImage beans, on top of the inherited BaseData state.
 * The static block maps each property to an unqualified, nillable element in the shared type
 * description, which the bean serializer and deserializer read. equals and hashCode fold in the
 * inherited result, then the four scalar properties, then the array compared element by element. A
 * re-entrancy marker guards against reference cycles.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's NetworkIcon type (namespace http://db.lg.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class NetworkIcon  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Boolean wrappers rather than primitives, so a flag can be absent (null) as well as true or
     * false.
     */
    private java.lang.Boolean isPredefined;
    private java.lang.Boolean nodeHint;
    private java.lang.String platformHint;
    private java.lang.Integer typeId;
    /**
     * May be null or empty. The two cases differ in both equals and hashCode.
     */
    private com.ixderio.lg.db.NetworkIconImage[] images;

    /**
     * Needed by the bean deserializer, which instantiates first and then sets each property.
     */
    public NetworkIcon() {
    }

    public java.lang.Boolean getIsPredefined() {
        return isPredefined;
    }

    public void setIsPredefined(java.lang.Boolean isPredefined) {
        this.isPredefined = isPredefined;
    }

    public java.lang.Boolean getNodeHint() {
        return nodeHint;
    }

    public void setNodeHint(java.lang.Boolean nodeHint) {
        this.nodeHint = nodeHint;
    }

    public java.lang.String getPlatformHint() {
        return platformHint;
    }

    public void setPlatformHint(java.lang.String platformHint) {
        this.platformHint = platformHint;
    }

    public java.lang.Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(java.lang.Integer typeId) {
        this.typeId = typeId;
    }

    public com.ixderio.lg.db.NetworkIconImage[] getImages() {
        return images;
    }

    /**
     * Stores the caller's array reference without copying it. Later changes to its elements
     * therefore also change this bean's equality and hash.
     */
    public void setImages(com.ixderio.lg.db.NetworkIconImage[] images) {
        this.images = images;
    }

    /**
     * Holds the object under comparison during equals, and is null otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkIcon)) return false;
        NetworkIcon other = (NetworkIcon) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call reached through a cycle returns whether it is comparing the same
        // object again, instead of descending further.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The inherited check comes first, then isPredefined, nodeHint, platformHint and typeId.
        // && stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.isPredefined==null && other.getIsPredefined()==null) || 
             (this.isPredefined!=null &&
              this.isPredefined.equals(other.getIsPredefined()))) &&
            ((this.nodeHint==null && other.getNodeHint()==null) || 
             (this.nodeHint!=null &&
              this.nodeHint.equals(other.getNodeHint()))) &&
            ((this.platformHint==null && other.getPlatformHint()==null) || 
             (this.platformHint!=null &&
              this.platformHint.equals(other.getPlatformHint()))) &&
            ((this.typeId==null && other.getTypeId()==null) || 
             (this.typeId!=null &&
              this.typeId.equals(other.getTypeId())));
        // Arrays.equals checks length and then compares elements pairwise with equals. The same
        // images in another order do not match, and an empty array matches only another empty
        // array, not null.
        _equals = _equals && ((this.images==null && other.getImages()==null) || (this.images!=null && java.util.Arrays.equals(this.images, other.getImages())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 on re-entry through a cycle, so the cyclic part contributes nothing to the
        // outer sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: an inherited hash of 7, isPredefined TRUE (Boolean hash 1231), typeId 5 and
        // every other property null give 7 + 1231 + 5 = 1243.
        int _hashCode = super.hashCode();
        if (getIsPredefined() != null) {
            _hashCode += getIsPredefined().hashCode();
        }
        if (getNodeHint() != null) {
            _hashCode += getNodeHint().hashCode();
        }
        if (getPlatformHint() != null) {
            _hashCode += getPlatformHint().hashCode();
        }
        if (getTypeId() != null) {
            _hashCode += getTypeId().hashCode();
        }
        if (getImages() != null) {
            // Arrays.hashCode starts at 1 and computes 31 times the running value plus each
            // element hash, in order. An empty array therefore adds 1, while a null array adds
            // nothing.
            _hashCode += java.util.Arrays.hashCode(getImages());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkIcon.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NetworkIcon"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The flags and typeId use SOAP encoding types, while platformHint uses the XML Schema
        // string type.
        field.setFieldName("isPredefined");
        field.setXmlName(new javax.xml.namespace.QName("", "isPredefined"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nodeHint");
        field.setXmlName(new javax.xml.namespace.QName("", "nodeHint"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("platformHint");
        field.setXmlName(new javax.xml.namespace.QName("", "platformHint"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("typeId");
        field.setXmlName(new javax.xml.namespace.QName("", "typeId"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("images");
        field.setXmlName(new javax.xml.namespace.QName("", "images"));
        // The array travels as the schema's VectorOfNetworkIconImage type, and each element is a
        // NetworkIconImage bean.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfNetworkIconImage"));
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
        // mechType is not read. Every call returns a new serializer bound to the shared type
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
