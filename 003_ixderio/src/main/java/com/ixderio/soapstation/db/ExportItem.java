/*
 * Carries an ExportItem SOAP value: an optional array of ExportItemEntry objects, a Boolean flag
 * and an ExportType, on top of whatever BaseData holds. equals asks BaseData first, then compares
 * the three properties with null-matches-null rules; hashCode adds the superclass hash to the hash
 * of each non-null property, summing array elements one by one. Both methods guard against
 * re-entry on the same instance through per-instance flags, which is why they are synchronized.
 * The static block describes the three fields for Axis, and the static factories hand that
 * descriptor to the bean serializer and deserializer.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ExportItem type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class ExportItem  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * May be null, empty or hold null elements; equals compares it element by element in order,
     * while hashCode sums element hashes, so reordering keeps the hash but breaks equality.
     */
    private com.ixderio.soapstation.db.ExportItemEntry[] entries;
    /**
     * True, false or null; null matches only null in equals and adds nothing to the hash.
     */
    private java.lang.Boolean includesAllItems;
    private com.ixderio.soapstation.task.ExportType type;

    public ExportItem() {
    }

    public com.ixderio.soapstation.db.ExportItemEntry[] getEntries() {
        return entries;
    }

    public void setEntries(com.ixderio.soapstation.db.ExportItemEntry[] entries) {
        this.entries = entries;
    }

    public java.lang.Boolean getIncludesAllItems() {
        return includesAllItems;
    }

    public void setIncludesAllItems(java.lang.Boolean includesAllItems) {
        this.includesAllItems = includesAllItems;
    }

    public com.ixderio.soapstation.task.ExportType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.task.ExportType type) {
        this.type = type;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null and for unrelated classes, so the cast on the next line
        // cannot fail.
        if (!(obj instanceof ExportItem)) return false;
        ExportItem other = (ExportItem) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The && chain stops at the first mismatch, so properties are compared only once
        // super.equals agrees; a property matches when both sides are null or when this side is
        // non-null and equals the other's value.
        _equals = super.equals(obj) &&
            ((this.entries==null && other.getEntries()==null) || 
             (this.entries!=null &&
              java.util.Arrays.equals(this.entries, other.getEntries()))) &&
            ((this.includesAllItems==null && other.getIncludesAllItems()==null) || 
             (this.includesAllItems!=null &&
              this.includesAllItems.equals(other.getIncludesAllItems()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Example: entries holding e1, null and e2 add e1.hashCode() + e2.hashCode(); the null
        // slot and any nested array are skipped, and a null array and an empty one both add
        // nothing, so they hash alike although equals tells them apart.
        if (getEntries() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getEntries());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getEntries(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIncludesAllItems() != null) {
            // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so with only includesAllItems
            // set to true and a superclass hash h the result is h + 1231; int addition wraps
            // silently on overflow.
            _hashCode += getIncludesAllItems().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        // Cleared before returning so the next top-level call computes normally.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExportItem.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ExportItem"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entries");
        field.setXmlName(new javax.xml.namespace.QName("", "entries"));
        // The array maps to the db namespace's VectorOfExportItemEntry type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItemEntry"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includesAllItems");
        field.setXmlName(new javax.xml.namespace.QName("", "includesAllItems"));
        // The Boolean uses the SOAP-encoding boolean QName rather than an XML Schema one.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // ExportType's XML type sits in the task namespace, unlike this class's own db namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ExportType"));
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
        // Builds a BeanSerializer on each call, all sharing the static typeDesc filled in above.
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
