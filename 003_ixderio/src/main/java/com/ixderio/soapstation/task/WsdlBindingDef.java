/*
 * Describes one WSDL binding as a serializable bean: its name, content, port type name, ports,
 * operations, transport and binding type, plus the static Axis descriptor that maps each of the
 * seven properties to an unqualified element. The two array properties are compared with
 * Arrays.equals and hashed element by element. An operation's bindingDef can point back at a
 * WsdlBindingDef, so equals and hashCode guard against re-entry on the same instance to end that
 * cycle. Axis gets the descriptor through getTypeDesc and a fresh bean serializer or deserializer
 * per call.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlBindingDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class WsdlBindingDef  implements java.io.Serializable {
    /**
     * This is the project's own QName class, not javax.xml.namespace.QName, which appears only in
     * the metadata below.
     */
    private com.ixderio.db.QName QName;
    private com.ixderio.soapstation.task.WsdlContentDef contentDef;
    private com.ixderio.db.QName portTypeQName;
    /**
     * Null and an empty array are unequal under equals, yet both add nothing to the hash.
     */
    private com.ixderio.soapstation.task.WsdlPortDef[] ports;
    private com.ixderio.soapstation.task.WsdlBindingOperationDef[] operations;
    private com.ixderio.soapstation.task.BindingTransport transport;
    private com.ixderio.soapstation.task.BindingType type;

    public WsdlBindingDef() {
    }

    public com.ixderio.db.QName getQName() {
        return QName;
    }

    public void setQName(com.ixderio.db.QName QName) {
        this.QName = QName;
    }

    public com.ixderio.soapstation.task.WsdlContentDef getContentDef() {
        return contentDef;
    }

    public void setContentDef(com.ixderio.soapstation.task.WsdlContentDef contentDef) {
        this.contentDef = contentDef;
    }

    public com.ixderio.db.QName getPortTypeQName() {
        return portTypeQName;
    }

    public void setPortTypeQName(com.ixderio.db.QName portTypeQName) {
        this.portTypeQName = portTypeQName;
    }

    public com.ixderio.soapstation.task.WsdlPortDef[] getPorts() {
        return ports;
    }

    public void setPorts(com.ixderio.soapstation.task.WsdlPortDef[] ports) {
        this.ports = ports;
    }

    public com.ixderio.soapstation.task.WsdlBindingOperationDef[] getOperations() {
        return operations;
    }

    public void setOperations(com.ixderio.soapstation.task.WsdlBindingOperationDef[] operations) {
        this.operations = operations;
    }

    public com.ixderio.soapstation.task.BindingTransport getTransport() {
        return transport;
    }

    public void setTransport(com.ixderio.soapstation.task.BindingTransport transport) {
        this.transport = transport;
    }

    public com.ixderio.soapstation.task.BindingType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.task.BindingType type) {
        this.type = type;
    }

    /**
     * During a comparison this holds the argument. When operations compared with Arrays.equals
     * lead back through their bindingDef to this pair, the inner call returns true for the same
     * argument and the outer comparison decides.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlBindingDef)) return false;
        WsdlBindingDef other = (WsdlBindingDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares elements in order with their equals, so two ports arrays holding
        // the same definitions in different order are unequal. A non-null array against a null one
        // fails.
        _equals = ((this.QName==null && other.getQName()==null) || 
             (this.QName!=null &&
              this.QName.equals(other.getQName()))) &&
            ((this.contentDef==null && other.getContentDef()==null) || 
             (this.contentDef!=null &&
              this.contentDef.equals(other.getContentDef()))) &&
            ((this.portTypeQName==null && other.getPortTypeQName()==null) || 
             (this.portTypeQName!=null &&
              this.portTypeQName.equals(other.getPortTypeQName()))) &&
            ((this.ports==null && other.getPorts()==null) || 
             (this.ports!=null &&
              java.util.Arrays.equals(this.ports, other.getPorts())));
        // Each later clause is ANDed onto the running result, so once a property differs the
        // remaining comparisons, including the cyclic ones over operations, are skipped.
        _equals = _equals && ((this.operations==null && other.getOperations()==null) || (this.operations!=null && java.util.Arrays.equals(this.operations, other.getOperations())));
        _equals = _equals && ((this.transport==null && other.getTransport()==null) || (this.transport!=null && this.transport.equals(other.getTransport())));
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        // Clearing the guard lets the next top-level call compare fully.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 for a nested call on this instance. For example, hashing a binding hashes its
        // operations, an operation hashes its bindingDef, and that call comes back here and
        // contributes 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null property or element. A bean with every
        // property null hashes to 1.
        int _hashCode = 1;
        if (getQName() != null) {
            _hashCode += getQName().hashCode();
        }
        if (getContentDef() != null) {
            _hashCode += getContentDef().hashCode();
        }
        if (getPortTypeQName() != null) {
            _hashCode += getPortTypeQName().hashCode();
        }
        // Ports are summed one element at a time, skipping null elements and any element that is
        // itself an array, so the result ignores order. For example, ports [p, null, q] add
        // p.hashCode() + q.hashCode(), and an empty array adds 0.
        if (getPorts() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPorts());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPorts(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Arrays.hashCode depends on order and returns 1 for an empty array, so an empty
        // operations array adds 1 while null adds nothing.
        if (getOperations() != null) {
            _hashCode += java.util.Arrays.hashCode(getOperations());
        }
        if (getTransport() != null) {
            _hashCode += getTransport().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlBindingDef.class);

    static {
        // Runs after the typeDesc field is initialised, because static initialisers execute in
        // textual order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlBindingDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // JavaBeans leaves a property name unchanged when its first two letters are capitals, so
        // the getter getQName yields the property QName, which this must match.
        field.setFieldName("QName");
        field.setXmlName(new javax.xml.namespace.QName("", "QName"));
        // QName and portTypeQName share one XML type from the database namespace, which the
        // project QName class is registered under.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("contentDef");
        field.setXmlName(new javax.xml.namespace.QName("", "contentDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlContentDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("portTypeQName");
        field.setXmlName(new javax.xml.namespace.QName("", "portTypeQName"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ports");
        field.setXmlName(new javax.xml.namespace.QName("", "ports"));
        // Mapped to a vector type of port definitions, while the Java side holds a plain array.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfWsdlPortDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operations");
        field.setXmlName(new javax.xml.namespace.QName("", "operations"));
        // Operations use their own vector type, and each element is a WsdlBindingOperationDef that
        // may point back to this binding.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfWsdlBindingOperationDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transport");
        field.setXmlName(new javax.xml.namespace.QName("", "transport"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "BindingTransport"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "BindingType"));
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
        // Ignores mechType and builds a new serializer on the shared descriptor each time.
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
        // Builds a deserializer that reads elements by the names in the static block and fills a
        // new bean through its setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
