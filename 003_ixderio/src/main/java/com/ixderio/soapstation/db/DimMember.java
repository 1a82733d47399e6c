/*
 * Models a member of a dimension as a set of properties: descriptive strings, a parent dimension
 * and range, nested derivative members, call history and two bucket arrays. Axis can move all of
 * it as the DimMember XML type. The getters and setters keep arrays by reference, so changes made
 * through a returned array show up in equals and hashCode. equals checks BaseData, then each
 * property null-aware, with arrays compared element by element in order. hashCode adds each
 * property's hash to the BaseData hash, using two different schemes for arrays. Per-instance
 * guards stop both methods from looping when derivatives lead back to an object already being
 * compared or hashed.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's DimMember type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class DimMember  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String compactKeyID;
    private java.lang.String compactRange;
    /**
     * Holds nested members of this same type. equals and hashCode descend into each one, which is
     * where the recursion guards matter.
     */
    private com.ixderio.soapstation.db.DimMember[] derivatives;
    private java.lang.String description;
    private com.ixderio.soapstation.db.Dimension dimension;
    /**
     * Call records from the lg package. They are compared with Arrays.equals and hashed by summing
     * element hashes.
     */
    private com.ixderio.lg.db.CallData[] history;
    /**
     * A Boolean wrapper rather than a primitive, so it can be null and is sent as nil when unset.
     */
    private java.lang.Boolean isDynamic;
    private com.ixderio.soapstation.db.Range range;
    /**
     * Raw bucket structures, which are hashed with Arrays.hashCode rather than by the summing loop
     * used for history.
     */
    private com.ixderio.lg.db.CallDataStruct[] rawBuckets;
    /**
     * Per-scope bucket data, which is compared and hashed the same way as rawBuckets.
     */
    private com.ixderio.soapstation.db.DimMemberScopeData[] buckets;

    public DimMember() {
    }

    public java.lang.String getCompactKeyID() {
        return compactKeyID;
    }

    public void setCompactKeyID(java.lang.String compactKeyID) {
        this.compactKeyID = compactKeyID;
    }

    public java.lang.String getCompactRange() {
        return compactRange;
    }

    public void setCompactRange(java.lang.String compactRange) {
        this.compactRange = compactRange;
    }

    public com.ixderio.soapstation.db.DimMember[] getDerivatives() {
        return derivatives;
    }

    public void setDerivatives(com.ixderio.soapstation.db.DimMember[] derivatives) {
        this.derivatives = derivatives;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.soapstation.db.Dimension getDimension() {
        return dimension;
    }

    public void setDimension(com.ixderio.soapstation.db.Dimension dimension) {
        this.dimension = dimension;
    }

    public com.ixderio.lg.db.CallData[] getHistory() {
        return history;
    }

    public void setHistory(com.ixderio.lg.db.CallData[] history) {
        this.history = history;
    }

    public java.lang.Boolean getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(java.lang.Boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    public com.ixderio.soapstation.db.Range getRange() {
        return range;
    }

    public void setRange(com.ixderio.soapstation.db.Range range) {
        this.range = range;
    }

    public com.ixderio.lg.db.CallDataStruct[] getRawBuckets() {
        return rawBuckets;
    }

    public void setRawBuckets(com.ixderio.lg.db.CallDataStruct[] rawBuckets) {
        this.rawBuckets = rawBuckets;
    }

    public com.ixderio.soapstation.db.DimMemberScopeData[] getBuckets() {
        return buckets;
    }

    public void setBuckets(com.ixderio.soapstation.db.DimMemberScopeData[] buckets) {
        this.buckets = buckets;
    }

    /**
     * Holds the other object while a comparison is under way. A nested equals on this instance
     * answers true only for that same object and false for any other, instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DimMember)) return false;
        DimMember other = (DimMember) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The chain short-circuits left to right, with BaseData first and then each property in
        // turn. Arrays match when both are null or when Arrays.equals finds the same length and
        // pairwise equal elements in the same order, so [a, b] and [b, a] differ.
        _equals = super.equals(obj) &&
            ((this.compactKeyID==null && other.getCompactKeyID()==null) || 
             (this.compactKeyID!=null &&
              this.compactKeyID.equals(other.getCompactKeyID()))) &&
            ((this.compactRange==null && other.getCompactRange()==null) || 
             (this.compactRange!=null &&
              this.compactRange.equals(other.getCompactRange()))) &&
            ((this.derivatives==null && other.getDerivatives()==null) || 
             (this.derivatives!=null &&
              java.util.Arrays.equals(this.derivatives, other.getDerivatives()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.dimension==null && other.getDimension()==null) || 
             (this.dimension!=null &&
              this.dimension.equals(other.getDimension()))) &&
            ((this.history==null && other.getHistory()==null) || 
             (this.history!=null &&
              java.util.Arrays.equals(this.history, other.getHistory()))) &&
            ((this.isDynamic==null && other.getIsDynamic()==null) || 
             (this.isDynamic!=null &&
              this.isDynamic.equals(other.getIsDynamic()))) &&
            ((this.range==null && other.getRange()==null) || 
             (this.range!=null &&
              this.range.equals(other.getRange())));
        // The last two arrays are ANDed in separately, using the same null-aware rule as above.
        _equals = _equals && ((this.rawBuckets==null && other.getRawBuckets()==null) || (this.rawBuckets!=null && java.util.Arrays.equals(this.rawBuckets, other.getRawBuckets())));
        _equals = _equals && ((this.buckets==null && other.getBuckets()==null) || (this.buckets!=null && java.util.Arrays.equals(this.buckets, other.getBuckets())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Handles a reentrant call while this instance is already being hashed, such as a
            // chain of derivatives that leads back here. Returning 0 ends the loop.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from BaseData's hash so that inherited state counts too.
        int _hashCode = super.hashCode();
        if (getCompactKeyID() != null) {
            _hashCode += getCompactKeyID().hashCode();
        }
        if (getCompactRange() != null) {
            _hashCode += getCompactRange().hashCode();
        }
        if (getDerivatives() != null) {
            // Sums element hashes, skipping null elements and any element that is itself an array.
            // Order does not matter in this sum, which still agrees with the order-sensitive
            // equals, because equal arrays always give equal sums.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDerivatives());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDerivatives(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getDimension() != null) {
            _hashCode += getDimension().hashCode();
        }
        if (getHistory() != null) {
            // Hashes history with the same order-free summing loop as derivatives.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getHistory());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getHistory(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIsDynamic() != null) {
            _hashCode += getIsDynamic().hashCode();
        }
        if (getRange() != null) {
            _hashCode += getRange().hashCode();
        }
        if (getRawBuckets() != null) {
            // Arrays.hashCode is order-sensitive: starting at 1, it multiplies the running value
            // by 31 and adds each element hash. One element with hash h gives 31 + h, where the
            // summing loop above would give just h.
            _hashCode += java.util.Arrays.hashCode(getRawBuckets());
        }
        if (getBuckets() != null) {
            _hashCode += java.util.Arrays.hashCode(getBuckets());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DimMember.class);

    static {
        // Names the XML type. The descriptions after it fix every element name and schema type
        // used by both factories.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimMember"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Descriptions are added in a fixed order, from compactKeyID first to buckets last. Axis
        // writes the bean's elements in the order of the type description's fields.
        field.setFieldName("compactKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "compactKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("compactRange");
        field.setXmlName(new javax.xml.namespace.QName("", "compactRange"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("derivatives");
        field.setXmlName(new javax.xml.namespace.QName("", "derivatives"));
        // Array properties map to Vector-named array types: VectorOfDimMember here, and
        // lg-namespace types for history and rawBuckets.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimMember"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimension");
        field.setXmlName(new javax.xml.namespace.QName("", "dimension"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Dimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("history");
        field.setXmlName(new javax.xml.namespace.QName("", "history"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDynamic");
        field.setXmlName(new javax.xml.namespace.QName("", "isDynamic"));
        // isDynamic uses the SOAP encoding boolean type, not the XML Schema type used for the
        // string fields.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("range");
        field.setXmlName(new javax.xml.namespace.QName("", "range"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Range"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rawBuckets");
        field.setXmlName(new javax.xml.namespace.QName("", "rawBuckets"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallDataStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("buckets");
        field.setXmlName(new javax.xml.namespace.QName("", "buckets"));
        // buckets maps to VectorOfDimMemberScopeData in the service namespace, which matches its
        // DimMemberScopeData element type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimMemberScopeData"));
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
        // Returns a new bean serializer bound to the shared typeDesc on each call. The mechType
        // argument is ignored.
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
        // Returns the matching deserializer, which uses the same typeDesc to route each named
        // element to its setter. Renaming a property therefore means updating its field
        // description as well.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
