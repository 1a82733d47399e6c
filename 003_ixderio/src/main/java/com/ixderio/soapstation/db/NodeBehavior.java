/*
 * Carries one node behavior record between the client stubs and the SOAP service: six nullable
 * properties set through plain accessors, plus value equality and hashing built on the Destination
 * superclass. A static TypeDesc is filled once when the class loads. Both factory methods hand
 * that same descriptor to a fresh Axis bean serializer or deserializer, so the XML element names
 * and schema types registered below decide how each property is written and read. equals and
 * hashCode are synchronized and keep per-instance fields while they run, so a comparison that
 * reaches back into this object through a linked property ends instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's NodeBehavior type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class NodeBehavior  extends com.ixderio.soapstation.db.Destination  implements java.io.Serializable {
    /**
     * Boxed, like the other properties here, so an absent element can be held as null rather than
     * as a default zero.
     */
    private java.lang.Long behaviorMap;
    private com.ixderio.soapstation.db.SvcNode node;
    private java.lang.String opName;
    private java.lang.Integer priority;
    /**
     * Rubrics are compared in order by equals but hashed by summing element hashes, so reordering
     * them changes equality without changing the hash.
     */
    private com.ixderio.soapstation.db.Rubric[] rubrics;
    private com.ixderio.soapstation.db.NodeBehaviorType type;

    public NodeBehavior() {
    }

    public java.lang.Long getBehaviorMap() {
        return behaviorMap;
    }

    public void setBehaviorMap(java.lang.Long behaviorMap) {
        this.behaviorMap = behaviorMap;
    }

    public com.ixderio.soapstation.db.SvcNode getNode() {
        return node;
    }

    public void setNode(com.ixderio.soapstation.db.SvcNode node) {
        this.node = node;
    }

    public java.lang.String getOpName() {
        return opName;
    }

    public void setOpName(java.lang.String opName) {
        this.opName = opName;
    }

    public java.lang.Integer getPriority() {
        return priority;
    }

    public void setPriority(java.lang.Integer priority) {
        this.priority = priority;
    }

    public com.ixderio.soapstation.db.Rubric[] getRubrics() {
        return rubrics;
    }

    public void setRubrics(com.ixderio.soapstation.db.Rubric[] rubrics) {
        this.rubrics = rubrics;
    }

    public com.ixderio.soapstation.db.NodeBehaviorType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.NodeBehaviorType type) {
        this.type = type;
    }

    /**
     * Holds the object this instance is being compared with during one equals call, and is null
     * between calls.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NodeBehavior)) return false;
        NodeBehavior other = (NodeBehavior) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call during a comparison, for example when a linked node leads back to this
        // object, answers by identity with the partner already under test instead of descending
        // again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property must be null on both sides or equal, and a null property never matches a
        // non-null one, so a null rubrics array and an empty one differ; Arrays.equals compares
        // rubrics element by element with their own equals.
        _equals = super.equals(obj) &&
            ((this.behaviorMap==null && other.getBehaviorMap()==null) || 
             (this.behaviorMap!=null &&
              this.behaviorMap.equals(other.getBehaviorMap()))) &&
            ((this.node==null && other.getNode()==null) || 
             (this.node!=null &&
              this.node.equals(other.getNode()))) &&
            ((this.opName==null && other.getOpName()==null) || 
             (this.opName!=null &&
              this.opName.equals(other.getOpName()))) &&
            ((this.priority==null && other.getPriority()==null) || 
             (this.priority!=null &&
              this.priority.equals(other.getPriority()))) &&
            ((this.rubrics==null && other.getRubrics()==null) || 
             (this.rubrics!=null &&
              java.util.Arrays.equals(this.rubrics, other.getRubrics())));
        // type values are shared enumeration instances whose equals is identity, so this checks
        // for the same constant.
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        // Cleared before returning so the next top-level call compares the properties again
        // instead of taking the re-entry shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made while this hash is already being computed contributes 0, which ends
        // cycles through linked objects.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds the hash of each non-null property, with int
        // overflow wrapping; for example, if priority is 3 and opName is "a", those two add 3 plus
        // 97.
        int _hashCode = super.hashCode();
        if (getBehaviorMap() != null) {
            _hashCode += getBehaviorMap().hashCode();
        }
        if (getNode() != null) {
            _hashCode += getNode().hashCode();
        }
        if (getOpName() != null) {
            _hashCode += getOpName().hashCode();
        }
        if (getPriority() != null) {
            _hashCode += getPriority().hashCode();
        }
        if (getRubrics() != null) {
            // Null rubric elements and elements that are themselves arrays add nothing, and a null
            // array and an empty one both add 0.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRubrics());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRubrics(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        // Reset so later calls compute the full hash again rather than returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NodeBehavior.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehavior"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("behaviorMap");
        field.setXmlName(new javax.xml.namespace.QName("", "behaviorMap"));
        // Long and int use SOAP encoding types, which Axis maps to the boxed Long and Integer used
        // by these fields.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("node");
        field.setXmlName(new javax.xml.namespace.QName("", "node"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("opName");
        field.setXmlName(new javax.xml.namespace.QName("", "opName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("priority");
        field.setXmlName(new javax.xml.namespace.QName("", "priority"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rubrics");
        field.setXmlName(new javax.xml.namespace.QName("", "rubrics"));
        // The rubrics array travels as the service's VectorOfRubric type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRubric"));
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
        // Each call returns a new serializer, and all of them share the one static typeDesc filled
        // above.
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
