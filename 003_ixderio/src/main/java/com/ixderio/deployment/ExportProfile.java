/*
 * Carries an export profile as a bean that Axis maps to the ExportProfile XML type. It holds a
 * description string, an array of ExportItem entries from the soapstation db package and an
 * ExportProfileStatus, on top of BaseData's state. The static block registers those three elements
 * on the shared TypeDesc, which the serializer and deserializer factories pass to Axis bean
 * (de)serializers. equals and hashCode start from BaseData and then take in each property, so the
 * nested status takes part through its own equals and hashCode. Synchronized per-instance guard
 * fields stop a re-entrant call on the same object from recursing.
 */
package com.ixderio.deployment;

/**
 * Axis bean of the management API's ExportProfile type (namespace http://deployment.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class ExportProfile  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Free text, and equals treats null and "" as distinct values.
     */
    private java.lang.String description;
    /**
     * Compared in order by Arrays.equals but hashed as an order-free sum; null and an empty array
     * differ.
     */
    private com.ixderio.soapstation.db.ExportItem[] items;
    /**
     * A nested bean compared through ExportProfileStatus.equals, which includes that object's own
     * BaseData state.
     */
    private com.ixderio.deployment.ExportProfileStatus status;

    public ExportProfile() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.soapstation.db.ExportItem[] getItems() {
        return items;
    }

    public void setItems(com.ixderio.soapstation.db.ExportItem[] items) {
        this.items = items;
    }

    public com.ixderio.deployment.ExportProfileStatus getStatus() {
        return status;
    }

    public void setStatus(com.ixderio.deployment.ExportProfileStatus status) {
        this.status = status;
    }

    /**
     * Set to the argument for the length of a top-level equals call. A nested call on this
     * instance during that time answers by identity with that argument, which stops comparison
     * cycles.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ExportProfile)) return false;
        ExportProfile other = (ExportProfile) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // description and items are checked first in one && chain, status is folded in on the next
        // line, and evaluation stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.items==null && other.getItems()==null) || 
             (this.items!=null &&
              java.util.Arrays.equals(this.items, other.getItems())));
        // The same null rule as the other properties applies: a null status equals only a null
        // status.
        _equals = _equals && ((this.status==null && other.getStatus()==null) || (this.status!=null && this.status.equals(other.getStatus())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returning 0 on re-entry means a cycle adds 0 for this object instead of overflowing the
        // stack.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the hashes of the non-null properties to BaseData's hash, with int wraparound. For
        // example, base hash h, description "a" (97), items hashing to 5 and 7, and no status give
        // h + 97 + 12.
        int _hashCode = super.hashCode();
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getItems() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getItems());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getItems(), i);
                // Null entries and entries that are arrays contribute nothing.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExportProfile.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://deployment.ixderio.com", "ExportProfile"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("items");
        field.setXmlName(new javax.xml.namespace.QName("", "items"));
        // The items use an XML type from the soapstation db namespace, not this class's deployment
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItem"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("status");
        field.setXmlName(new javax.xml.namespace.QName("", "status"));
        field.setXmlType(new javax.xml.namespace.QName("http://deployment.ixderio.com", "ExportProfileStatus"));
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
        // mechType is ignored; each call wraps the shared typeDesc in a new BeanSerializer.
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
        // Reads the same described elements through a new BeanDeserializer per call.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
