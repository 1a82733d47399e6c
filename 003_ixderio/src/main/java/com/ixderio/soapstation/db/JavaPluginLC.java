/*
 * Holds seven optional properties on top of the LoadableClass state and maps them to and from SOAP
 * through Apache Axis. The static typeDesc, filled once in the static block, is the one mapping
 * that both getSerializer and getDeserializer give to Axis. A property added to the class
 * therefore also needs an ElementDesc there. Both equals and hashCode keep a per-instance flag
 * that stops endless recursion when object graphs loop back on themselves.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JavaPluginLC type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JavaPluginLC  extends com.ixderio.soapstation.db.LoadableClass  implements java.io.Serializable {
    private java.lang.Integer checkForTimeoutMs;
    /**
     * Stored and returned as the caller's own array, so changing an element after setDependencies
     * also changes this bean's equality and hash; equals compares elements in order, while
     * hashCode sums them and ignores order.
     */
    private com.ixderio.config.BaseData[] dependencies;
    private java.lang.Boolean isHidden;
    private java.lang.Boolean isPredefined;
    private java.lang.Boolean isProvisionable;
    private java.lang.Boolean isReadOnly;
    /**
     * Compared with Calendar.equals, which also weighs the calendar's settings such as time zone,
     * so the same instant held in two zones is not equal.
     */
    private java.util.Calendar lastModification;

    public JavaPluginLC() {
    }

    public java.lang.Integer getCheckForTimeoutMs() {
        return checkForTimeoutMs;
    }

    public void setCheckForTimeoutMs(java.lang.Integer checkForTimeoutMs) {
        this.checkForTimeoutMs = checkForTimeoutMs;
    }

    public com.ixderio.config.BaseData[] getDependencies() {
        return dependencies;
    }

    public void setDependencies(com.ixderio.config.BaseData[] dependencies) {
        this.dependencies = dependencies;
    }

    public java.lang.Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(java.lang.Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public java.lang.Boolean getIsPredefined() {
        return isPredefined;
    }

    public void setIsPredefined(java.lang.Boolean isPredefined) {
        this.isPredefined = isPredefined;
    }

    public java.lang.Boolean getIsProvisionable() {
        return isProvisionable;
    }

    public void setIsProvisionable(java.lang.Boolean isProvisionable) {
        this.isProvisionable = isProvisionable;
    }

    public java.lang.Boolean getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(java.lang.Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public java.util.Calendar getLastModification() {
        return lastModification;
    }

    public void setLastModification(java.util.Calendar lastModification) {
        this.lastModification = lastModification;
    }

    /**
     * Holds the object this instance is being compared with, or null when no comparison is
     * running; it is set before the field checks and cleared after them, so a comparison that
     * loops back here ends instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JavaPluginLC)) return false;
        JavaPluginLC other = (JavaPluginLC) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reentry from inside the field checks: if A.equals(B) reaches A.equals(B) again through a
        // cycle, the answer is true because B is the recorded object; a nested A.equals(C) during
        // that comparison returns false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property counts as equal when both sides are null or when this side is non-null and
        // equals the other's; 5000 against null and null against 5000 both fail, and super.equals
        // must hold before any property is looked at.
        _equals = super.equals(obj) &&
            ((this.checkForTimeoutMs==null && other.getCheckForTimeoutMs()==null) || 
             (this.checkForTimeoutMs!=null &&
              this.checkForTimeoutMs.equals(other.getCheckForTimeoutMs()))) &&
            ((this.dependencies==null && other.getDependencies()==null) || 
             (this.dependencies!=null &&
              java.util.Arrays.equals(this.dependencies, other.getDependencies()))) &&
            ((this.isHidden==null && other.getIsHidden()==null) || 
             (this.isHidden!=null &&
              this.isHidden.equals(other.getIsHidden()))) &&
            ((this.isPredefined==null && other.getIsPredefined()==null) || 
             (this.isPredefined!=null &&
              this.isPredefined.equals(other.getIsPredefined()))) &&
            ((this.isProvisionable==null && other.getIsProvisionable()==null) || 
             (this.isProvisionable!=null &&
              this.isProvisionable.equals(other.getIsProvisionable()))) &&
            ((this.isReadOnly==null && other.getIsReadOnly()==null) || 
             (this.isReadOnly!=null &&
              this.isReadOnly.equals(other.getIsReadOnly()))) &&
            ((this.lastModification==null && other.getLastModification()==null) || 
             (this.lastModification!=null &&
              this.lastModification.equals(other.getLastModification())));
        // Clearing the guard matters; left set, every later equals call on this instance would
        // fall into the reentry branch and compare by identity only.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A reentrant call from a cycle contributes 0, so the outer sum can finish instead of
            // recursing without end.
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the superclass hash plus the hash of every non-null property, added with int
        // wraparound; for example checkForTimeoutMs 5000 and isHidden TRUE add 5000 + 1231 = 6231.
        int _hashCode = super.hashCode();
        if (getCheckForTimeoutMs() != null) {
            _hashCode += getCheckForTimeoutMs().hashCode();
        }
        if (getDependencies() != null) {
            // Walks the array reflectively and adds each element's hash, skipping null elements
            // and nested arrays; since addition ignores order, the same elements in another order
            // hash alike, which stays consistent with the order-sensitive Arrays.equals.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDependencies());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDependencies(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIsHidden() != null) {
            _hashCode += getIsHidden().hashCode();
        }
        if (getIsPredefined() != null) {
            _hashCode += getIsPredefined().hashCode();
        }
        if (getIsProvisionable() != null) {
            _hashCode += getIsProvisionable().hashCode();
        }
        if (getIsReadOnly() != null) {
            _hashCode += getIsReadOnly().hashCode();
        }
        if (getLastModification() != null) {
            _hashCode += getLastModification().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JavaPluginLC.class);

    static {
        // The qualified XML type name this bean is written and read as.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaPluginLC"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each ElementDesc links a bean property by its Java name to an unqualified XML element
        // and its schema type; the field name has to match the property behind the getter and
        // setter for the entry to apply.
        field.setFieldName("checkForTimeoutMs");
        field.setXmlName(new javax.xml.namespace.QName("", "checkForTimeoutMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dependencies");
        field.setXmlName(new javax.xml.namespace.QName("", "dependencies"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isHidden");
        field.setXmlName(new javax.xml.namespace.QName("", "isHidden"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isPredefined");
        field.setXmlName(new javax.xml.namespace.QName("", "isPredefined"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isProvisionable");
        field.setXmlName(new javax.xml.namespace.QName("", "isProvisionable"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isReadOnly");
        field.setXmlName(new javax.xml.namespace.QName("", "isReadOnly"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastModification");
        field.setXmlName(new javax.xml.namespace.QName("", "lastModification"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one shared static descriptor, not a copy, so changes made through it affect
        // every serializer and deserializer built here afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer is built on each call from the passed Java type and XML type plus
        // this class's typeDesc.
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
