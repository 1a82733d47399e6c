/*
 * Groups four values into one Axis bean with no superclass: the node, its interceptor behavior, an
 * array of operation definitions and its security behavior. equals tests each value in turn,
 * allowing for nulls, and compares the array element by element with Arrays.equals. hashCode
 * starts at 1 and adds the hash of each non-null value. The static TypeDesc maps the four
 * properties to XML for the bean serializer and deserializer, and a per-instance marker stops
 * either method recursing through cycles.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's AccessPointDef type (namespace http://task.soapstation.ixderio.com):
 * an access point node as IAccessPointTask.decomposeNode returns it.
 */
public class AccessPointDef  implements java.io.Serializable {
    private com.ixderio.soapstation.db.AccessPointNode node;
    private com.ixderio.soapstation.db.JavaInterceptorBehavior interceptors;
    /**
     * Null and an empty array are different here: equals treats null as matching only null, while
     * two empty arrays are equal, and in hashCode an empty array adds 1 where null adds nothing.
     */
    private com.ixderio.soapstation.task.AccessPointOperationDef[] operations;
    private com.ixderio.soapstation.db.AccessPointSecurityBehavior security;

    public AccessPointDef() {
    }

    public com.ixderio.soapstation.db.AccessPointNode getNode() {
        return node;
    }

    public void setNode(com.ixderio.soapstation.db.AccessPointNode node) {
        this.node = node;
    }

    public com.ixderio.soapstation.db.JavaInterceptorBehavior getInterceptors() {
        return interceptors;
    }

    public void setInterceptors(com.ixderio.soapstation.db.JavaInterceptorBehavior interceptors) {
        this.interceptors = interceptors;
    }

    public com.ixderio.soapstation.task.AccessPointOperationDef[] getOperations() {
        return operations;
    }

    public void setOperations(com.ixderio.soapstation.task.AccessPointOperationDef[] operations) {
        this.operations = operations;
    }

    public com.ixderio.soapstation.db.AccessPointSecurityBehavior getSecurity() {
        return security;
    }

    public void setSecurity(com.ixderio.soapstation.db.AccessPointSecurityBehavior security) {
        this.security = security;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because the recursion marker is per-instance; a null argument fails instanceof
     * and returns false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessPointDef)) return false;
        AccessPointDef other = (AccessPointDef) obj;
        if (this == obj) return true;
        // A nested call on the same instance answers true only for the object already being
        // compared, which ends a cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // There is no superclass comparison, so the first property alone sets _equals, and every
        // later line ANDs onto it.
        _equals = ((this.node==null && other.getNode()==null) || 
             (this.node!=null &&
              this.node.equals(other.getNode())));
        _equals = _equals && ((this.interceptors==null && other.getInterceptors()==null) || (this.interceptors!=null && this.interceptors.equals(other.getInterceptors())));
        // Arrays.equals needs the same length and equal elements at each index, so the same
        // operations in another order count as unequal; it calls AccessPointOperationDef.equals on
        // each pair.
        _equals = _equals && ((this.operations==null && other.getOperations()==null) || (this.operations!=null && java.util.Arrays.equals(this.operations, other.getOperations())));
        // Once any earlier test has failed, && skips this comparison.
        _equals = _equals && ((this.security==null && other.getSecurity()==null) || (this.security!=null && this.security.equals(other.getSecurity())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call returns 0 so the outer sum can still finish.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 rather than a superclass hash, so an instance with every field null hashes
        // to 1.
        int _hashCode = 1;
        if (getNode() != null) {
            _hashCode += getNode().hashCode();
        }
        if (getInterceptors() != null) {
            _hashCode += getInterceptors().hashCode();
        }
        if (getOperations() != null) {
            // Arrays.hashCode folds the elements as 31 * acc + element hash, starting from 1; one
            // operation def with a null operation has hash 1, so this adds 31 * 1 + 1 = 32, giving
            // 33 if the other three fields are null.
            _hashCode += java.util.Arrays.hashCode(getOperations());
        }
        if (getSecurity() != null) {
            _hashCode += getSecurity().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointDef.class);

    static {
        // This block needs typeDesc to exist first, which the source order guarantees.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "AccessPointDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("node");
        field.setXmlName(new javax.xml.namespace.QName("", "node"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("interceptors");
        field.setXmlName(new javax.xml.namespace.QName("", "interceptors"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaInterceptorBehavior"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operations");
        field.setXmlName(new javax.xml.namespace.QName("", "operations"));
        // The array property is written as the VectorOfAccessPointOperationDef type, so the array
        // mapping registered for that QName decides how the elements look on the wire.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfAccessPointOperationDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("security");
        field.setXmlName(new javax.xml.namespace.QName("", "security"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityBehavior"));
        // As with the other three properties, a null security value is written as nil rather than
        // rejected.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single shared static descriptor for this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Axis factories find this static method by its signature; each call builds a new
        // serializer over the same typeDesc.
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
        // The deserializer creates the bean with the no-argument constructor and fills it through
        // the setters listed in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
