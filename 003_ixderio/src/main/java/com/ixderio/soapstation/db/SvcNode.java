/*
 * Holds the properties of one SvcNode on top of the IDObject state, including its behaviors and
 * operations as arrays, and describes them to Axis. At class load the static block builds the
 * shared typeDesc with one element per property. getTypeDesc exposes it, and getSerializer and
 * getDeserializer wrap it in a new bean serializer or deserializer on each call. equals compares
 * the superclass state first and then each property, arrays element by element; hashCode adds up
 * the superclass hash and the property hashes. Both are synchronized and use per-instance guard
 * fields to stop re-entrant calls on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SvcNode type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class SvcNode  extends com.ixderio.config.IDObject  implements java.io.Serializable {
    /**
     * Stored as given, not copied, so later changes to the caller's array show up in equals and
     * hashCode. A null array and an empty one are unequal.
     */
    private com.ixderio.soapstation.db.NodeBehavior[] behaviors;
    private java.lang.String description;
    /**
     * Kept as a Boolean so that null (unset) stays distinct from false. It is serialized as a
     * SOAP-encoded boolean.
     */
    private java.lang.Boolean isDisabled;
    private com.ixderio.soapstation.db.Status status;
    private com.ixderio.soapstation.db.SvcGroup svcGroup;
    private com.ixderio.soapstation.db.SvcNodeType svcNodeType;
    /**
     * Like behaviors, this array is compared element by element in order and hashed as a sum of
     * its element hashes.
     */
    private com.ixderio.soapstation.db.SvcOperation[] svcOps;
    private com.ixderio.soapstation.db.WsdlBinding wsdlBinding;
    private com.ixderio.soapstation.db.Destination destination;

    public SvcNode() {
    }

    public com.ixderio.soapstation.db.NodeBehavior[] getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(com.ixderio.soapstation.db.NodeBehavior[] behaviors) {
        this.behaviors = behaviors;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public com.ixderio.soapstation.db.Status getStatus() {
        return status;
    }

    public void setStatus(com.ixderio.soapstation.db.Status status) {
        this.status = status;
    }

    public com.ixderio.soapstation.db.SvcGroup getSvcGroup() {
        return svcGroup;
    }

    public void setSvcGroup(com.ixderio.soapstation.db.SvcGroup svcGroup) {
        this.svcGroup = svcGroup;
    }

    public com.ixderio.soapstation.db.SvcNodeType getSvcNodeType() {
        return svcNodeType;
    }

    public void setSvcNodeType(com.ixderio.soapstation.db.SvcNodeType svcNodeType) {
        this.svcNodeType = svcNodeType;
    }

    public com.ixderio.soapstation.db.SvcOperation[] getSvcOps() {
        return svcOps;
    }

    public void setSvcOps(com.ixderio.soapstation.db.SvcOperation[] svcOps) {
        this.svcOps = svcOps;
    }

    public com.ixderio.soapstation.db.WsdlBinding getWsdlBinding() {
        return wsdlBinding;
    }

    public void setWsdlBinding(com.ixderio.soapstation.db.WsdlBinding wsdlBinding) {
        this.wsdlBinding = wsdlBinding;
    }

    public com.ixderio.soapstation.db.Destination getDestination() {
        return destination;
    }

    public void setDestination(com.ixderio.soapstation.db.Destination destination) {
        this.destination = destination;
    }

    /**
     * Non-null only during a comparison. If comparing this node reaches this.equals again on the
     * same thread, the nested call returns true only for the object already under comparison. That
     * ends cycles instead of overflowing the stack.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SvcNode)) return false;
        SvcNode other = (SvcNode) obj;
        if (obj == null) return false;
        // Self-comparison returns true before the guard is consulted.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The && chain short-circuits, so once a property differs the later ones are not compared.
        // Each null-safe test treats two nulls as equal and a null against a value as unequal.
        // Arrays go through Arrays.equals, which compares the lengths and then each pair in order.
        _equals = super.equals(obj) &&
            ((this.behaviors==null && other.getBehaviors()==null) || 
             (this.behaviors!=null &&
              java.util.Arrays.equals(this.behaviors, other.getBehaviors()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled()))) &&
            ((this.status==null && other.getStatus()==null) || 
             (this.status!=null &&
              this.status.equals(other.getStatus()))) &&
            ((this.svcGroup==null && other.getSvcGroup()==null) || 
             (this.svcGroup!=null &&
              this.svcGroup.equals(other.getSvcGroup()))) &&
            ((this.svcNodeType==null && other.getSvcNodeType()==null) || 
             (this.svcNodeType!=null &&
              this.svcNodeType.equals(other.getSvcNodeType()))) &&
            ((this.svcOps==null && other.getSvcOps()==null) || 
             (this.svcOps!=null &&
              java.util.Arrays.equals(this.svcOps, other.getSvcOps()))) &&
            ((this.wsdlBinding==null && other.getWsdlBinding()==null) || 
             (this.wsdlBinding!=null &&
              this.wsdlBinding.equals(other.getWsdlBinding())));
        // destination is tested on its own line, but it joins the same result, so it counts like
        // the properties above.
        _equals = _equals && ((this.destination==null && other.getDestination()==null) || (this.destination!=null && this.destination.equals(other.getDestination())));
        // Reset so that the next top-level equals on this node compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hashCode in progress. A re-entrant call on this node contributes 0, so cycles
     * terminate.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from IDObject's hash and adds the hash of each non-null property. int addition
        // wraps on overflow, which is harmless for a hash.
        int _hashCode = super.hashCode();
        if (getBehaviors() != null) {
            // The array is hashed by summing its elements, skipping nulls and nested arrays, so
            // order does not matter. For example, behaviors with element hashes 5 and 7 add 12
            // whichever comes first, while equals still needs the same order. Arrays that differ
            // only in order therefore share a hash but stay unequal.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getBehaviors());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getBehaviors(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        if (getSvcGroup() != null) {
            _hashCode += getSvcGroup().hashCode();
        }
        if (getSvcNodeType() != null) {
            _hashCode += getSvcNodeType().hashCode();
        }
        // Hashed the same way as behaviors, an order-independent sum of the non-null element
        // hashes.
        if (getSvcOps() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSvcOps());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSvcOps(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getWsdlBinding() != null) {
            _hashCode += getWsdlBinding().hashCode();
        }
        if (getDestination() != null) {
            _hashCode += getDestination().hashCode();
        }
        // Cleared so that the next call computes the full hash again from the current values.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SvcNode.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcNode"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("behaviors");
        // The field name must match the bean property behind getBehaviors and setBehaviors. The
        // XML name is in the empty namespace, so the element is unqualified.
        field.setXmlName(new javax.xml.namespace.QName("", "behaviors"));
        // The array property is typed as the named VectorOfNodeBehavior schema type of the service
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfNodeBehavior"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        // isDisabled uses the SOAP-encoding boolean type, while description above uses the XML
        // Schema string type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("status");
        field.setXmlName(new javax.xml.namespace.QName("", "status"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Status"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcGroup");
        field.setXmlName(new javax.xml.namespace.QName("", "svcGroup"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroup"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcNodeType");
        field.setXmlName(new javax.xml.namespace.QName("", "svcNodeType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcNodeType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcOps");
        field.setXmlName(new javax.xml.namespace.QName("", "svcOps"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSvcOperation"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsdlBinding");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdlBinding"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WsdlBinding"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("destination");
        field.setXmlName(new javax.xml.namespace.QName("", "destination"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Destination"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis calls this static method reflectively to get the field metadata for the class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Every call builds a new serializer that shares the one static
        // typeDesc, so a change to typeDesc affects every later serializer.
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
        // Reads the elements back into a new SvcNode, created with the public no-argument
        // constructor and filled through the setters matched by typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
