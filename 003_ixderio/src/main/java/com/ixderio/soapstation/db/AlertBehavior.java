/*
 * Carries an alert behavior's action mask, severity, dependency list, message and behavior type as
 * a SOAP bean, on top of the state it inherits. Plain getters and setters hold the values. equals
 * and hashCode combine the inherited result with per-property checks, and each uses a per-instance
 * guard so that a cyclic object graph ends instead of recursing forever. A static TypeDesc, filled
 * once at class load, names each property's XML element and type, and both serializer factories
 * pass that same TypeDesc to the Axis bean serializer and deserializer.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AlertBehavior type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class AlertBehavior  extends com.ixderio.soapstation.db.NodeBehavior  implements java.io.Serializable {
    /**
     * Boxed Long so that an unset value can stay null; equals and hashCode both treat two nulls as
     * a match.
     */
    private java.lang.Long actionMask;
    private com.ixderio.lg.db.LGAlertSeverity alertSeverity;
    /**
     * equals compares this array element by element in order with Arrays.equals, while hashCode
     * sums the element hashes, so order matters for equality but not for the hash.
     */
    private com.ixderio.config.BaseData[] dependencies;
    private java.lang.String message;
    private com.ixderio.soapstation.db.NodeBehaviorType type;

    public AlertBehavior() {
    }

    public java.lang.Long getActionMask() {
        return actionMask;
    }

    public void setActionMask(java.lang.Long actionMask) {
        this.actionMask = actionMask;
    }

    public com.ixderio.lg.db.LGAlertSeverity getAlertSeverity() {
        return alertSeverity;
    }

    public void setAlertSeverity(com.ixderio.lg.db.LGAlertSeverity alertSeverity) {
        this.alertSeverity = alertSeverity;
    }

    public com.ixderio.config.BaseData[] getDependencies() {
        return dependencies;
    }

    public void setDependencies(com.ixderio.config.BaseData[] dependencies) {
        // Keeps the caller's array itself, not a copy, so later changes to its elements alter this
        // bean's equality and hash.
        this.dependencies = dependencies;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public com.ixderio.soapstation.db.NodeBehaviorType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.NodeBehaviorType type) {
        this.type = type;
    }

    /**
     * Holds the object currently being compared while equals runs on this instance, and is null
     * between calls.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance so concurrent calls cannot overwrite each other's __equalsCalc
     * value; the instanceof test also rejects null, and instances of subclasses pass it.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AlertBehavior)) return false;
        AlertBehavior other = (AlertBehavior) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A call made while a comparison is still open, as with a cycle in the object graph,
        // returns true only for the same object: A.equals(B) nested inside A.equals(B) yields
        // true, and a nested A.equals(C) yields false, which stops the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Short-circuits left to right: the inherited comparison runs first, and the first
        // mismatching property skips every later check.
        _equals = super.equals(obj) &&
            ((this.actionMask==null && other.getActionMask()==null) || 
             (this.actionMask!=null &&
              this.actionMask.equals(other.getActionMask()))) &&
            ((this.alertSeverity==null && other.getAlertSeverity()==null) || 
             (this.alertSeverity!=null &&
              this.alertSeverity.equals(other.getAlertSeverity()))) &&
            ((this.dependencies==null && other.getDependencies()==null) || 
             (this.dependencies!=null &&
              java.util.Arrays.equals(this.dependencies, other.getDependencies()))) &&
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage())));
        // Joined to the earlier result with &&, so type is compared only when everything before it
        // matched.
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a cyclic reference back to this bean contributes 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Each non-null property's hash is added to the inherited hash, and int addition wraps
        // silently on overflow. For example, a message of "a" (hash 97) and an actionMask of 5L
        // (hash 5) add 102 to the superclass value.
        int _hashCode = super.hashCode();
        if (getActionMask() != null) {
            _hashCode += getActionMask().hashCode();
        }
        if (getAlertSeverity() != null) {
            _hashCode += getAlertSeverity().hashCode();
        }
        if (getDependencies() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDependencies());
                 i++) {
                // Reads each element through reflection; null elements and elements that are
                // themselves arrays add nothing.
                java.lang.Object obj = java.lang.reflect.Array.get(getDependencies(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        // Cleared only after all properties are summed, so nested calls made during the sum still
        // see the flag set.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AlertBehavior.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AlertBehavior"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each field name must match the bean property name derived from the getters and setters,
        // because the bean serializer pairs each ElementDesc with its accessor by that name.
        field.setFieldName("actionMask");
        field.setXmlName(new javax.xml.namespace.QName("", "actionMask"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alertSeverity");
        field.setXmlName(new javax.xml.namespace.QName("", "alertSeverity"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGAlertSeverity"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dependencies");
        field.setXmlName(new javax.xml.namespace.QName("", "dependencies"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehaviorType"));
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
        // mechType is not consulted; each call returns a fresh BeanSerializer built on the one
        // shared static typeDesc.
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
        // Deserialization uses the same typeDesc, so the element names the serializer writes are
        // the ones read back through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
