/*
 * Carries an ExportItemEntry SOAP value made of two strings and three Boolean flags, on top of
 * BaseData's state. equals first requires BaseData to agree, then compares the five properties in
 * declaration order, treating two nulls as equal and a null against a value as unequal. hashCode
 * starts from the superclass hash and adds the hash of each non-null property, so any property
 * left null simply contributes nothing. Both methods keep a per-instance re-entry flag and are
 * synchronized to protect it. The static block lists the five fields for Axis in the same order,
 * and the static factories give that descriptor to the bean serializer and deserializer.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ExportItemEntry type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class ExportItemEntry  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Every property here is an object type and may be null; the setters store values as given
     * without checks.
     */
    private java.lang.String dependencies;
    private java.lang.String id;
    private java.lang.Boolean includesActiveOrLatestRevision;
    private java.lang.Boolean includesAllDependencies;
    private java.lang.Boolean isUserSelectedItem;

    /**
     * All five properties start null, and the bean deserializer fills them through the setters.
     */
    public ExportItemEntry() {
    }

    public java.lang.String getDependencies() {
        return dependencies;
    }

    public void setDependencies(java.lang.String dependencies) {
        this.dependencies = dependencies;
    }

    public java.lang.String getId() {
        return id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.Boolean getIncludesActiveOrLatestRevision() {
        return includesActiveOrLatestRevision;
    }

    public void setIncludesActiveOrLatestRevision(java.lang.Boolean includesActiveOrLatestRevision) {
        this.includesActiveOrLatestRevision = includesActiveOrLatestRevision;
    }

    public java.lang.Boolean getIncludesAllDependencies() {
        return includesAllDependencies;
    }

    public void setIncludesAllDependencies(java.lang.Boolean includesAllDependencies) {
        this.includesAllDependencies = includesAllDependencies;
    }

    public java.lang.Boolean getIsUserSelectedItem() {
        return isUserSelectedItem;
    }

    public void setIsUserSelectedItem(java.lang.Boolean isUserSelectedItem) {
        this.isUserSelectedItem = isUserSelectedItem;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ExportItemEntry)) return false;
        // instanceof already rejected null and foreign classes, so this cast is sound.
        ExportItemEntry other = (ExportItemEntry) obj;
        if (obj == null) return false;
        // The identity shortcut runs before the flag, so self-comparison never sets it.
        if (this == obj) return true;
        // A nested equals on this instance during an outer comparison answers by identity with the
        // outer argument instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Example: id "ab" on both sides with dependencies null on both passes those two checks,
        // but dependencies null here and "" on the other fails, because the first branch needs
        // both null and the second needs this side non-null.
        _equals = super.equals(obj) &&
            ((this.dependencies==null && other.getDependencies()==null) || 
             (this.dependencies!=null &&
              this.dependencies.equals(other.getDependencies()))) &&
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.includesActiveOrLatestRevision==null && other.getIncludesActiveOrLatestRevision()==null) || 
             (this.includesActiveOrLatestRevision!=null &&
              this.includesActiveOrLatestRevision.equals(other.getIncludesActiveOrLatestRevision()))) &&
            ((this.includesAllDependencies==null && other.getIncludesAllDependencies()==null) || 
             (this.includesAllDependencies!=null &&
              this.includesAllDependencies.equals(other.getIncludesAllDependencies()))) &&
            ((this.isUserSelectedItem==null && other.getIsUserSelectedItem()==null) || 
             (this.isUserSelectedItem!=null &&
              this.isUserSelectedItem.equals(other.getIsUserSelectedItem())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from BaseData's hash, then adds each non-null property's hash.
        int _hashCode = super.hashCode();
        if (getDependencies() != null) {
            _hashCode += getDependencies().hashCode();
        }
        if (getId() != null) {
            // Example: id "ab" adds 97 * 31 + 98 = 3105, and includesAllDependencies set to false
            // adds 1237, giving h + 4342 over a superclass hash h.
            _hashCode += getId().hashCode();
        }
        if (getIncludesActiveOrLatestRevision() != null) {
            _hashCode += getIncludesActiveOrLatestRevision().hashCode();
        }
        if (getIncludesAllDependencies() != null) {
            _hashCode += getIncludesAllDependencies().hashCode();
        }
        if (getIsUserSelectedItem() != null) {
            // The sum ignores which flag holds which value, so includesAllDependencies true with
            // isUserSelectedItem false hashes the same as the reverse, while equals still
            // separates them.
            _hashCode += getIsUserSelectedItem().hashCode();
        }
        // Reset before returning so later top-level calls are not cut short to 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExportItemEntry.class);

    static {
        // The five descriptors below are listed in the same order as the fields and the equals
        // chain.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ExportItemEntry"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dependencies");
        field.setXmlName(new javax.xml.namespace.QName("", "dependencies"));
        // Both strings map to XML Schema string.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("id");
        field.setXmlName(new javax.xml.namespace.QName("", "id"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includesActiveOrLatestRevision");
        field.setXmlName(new javax.xml.namespace.QName("", "includesActiveOrLatestRevision"));
        // The three flags map to the SOAP-encoding boolean QName.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includesAllDependencies");
        field.setXmlName(new javax.xml.namespace.QName("", "includesAllDependencies"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property: getIsUserSelectedItem drops "get" and
        // lowercases the first letter, giving isUserSelectedItem.
        field.setFieldName("isUserSelectedItem");
        field.setXmlName(new javax.xml.namespace.QName("", "isUserSelectedItem"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
        // Each request yields a fresh BeanSerializer bound to the shared static descriptor.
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
        // The matching BeanDeserializer reads elements back using the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
