/*
 * Describes a managed service node for the SOAP management API, on top of what SvcNode holds. It
 * carries the node's application, endpoint, destination, XML processor, reliable-messaging
 * assertion, timing values, version labels and name-value properties. Apache Axis moves it between
 * Java and XML through the static TypeDesc filled at class load, which lists thirteen unqualified,
 * nillable elements. getSerializer and getDeserializer wrap that shared metadata in a new
 * BeanSerializer or BeanDeserializer per call. equals and hashCode extend the SvcNode results with
 * every property, under synchronized per-instance flags that stop recursion when referenced
 * objects lead back here.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ManagedServiceNode type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class ManagedServiceNode  extends com.ixderio.soapstation.db.SvcNode  implements java.io.Serializable {
    /**
     * Each reference property is stored as given, not copied, so later changes to the referenced
     * object change this node's equality and hash.
     */
    private com.ixderio.soapstation.db.Application application;
    private com.ixderio.soapstation.db.Endpoint endpoint;
    /**
     * The time values are Long and Integer wrappers, named in seconds. This class applies no range
     * check, so null, zero or negative values pass through unchanged to the wire.
     */
    private java.lang.Long messageDeliveryDurationSec;
    /**
     * Boolean flags are wrappers with three states: true, false, and null for unset. In equals,
     * null matches only null.
     */
    private java.lang.Boolean operationsAreIdempotent;
    private java.lang.String portName;
    /**
     * The properties array is stored and returned by reference, so changing its elements from
     * outside alters the equals and hashCode results.
     */
    private com.ixderio.NVPair[] properties;
    private java.lang.Integer timeoutSec;
    private java.lang.Boolean usesWSRM;
    private java.lang.String versionComment;
    private java.lang.String versionNumber;
    private com.ixderio.soapstation.db.XmlProcessorLC xmlProcessor;
    /**
     * Stored independently of usesWSRM; nothing in this class ties the flag to whether an
     * assertion is present.
     */
    private com.ixderio.policy.wsrm.RMAssertion RMAssertion;
    private com.ixderio.soapstation.db.Destination destination;

    public ManagedServiceNode() {
    }

    public com.ixderio.soapstation.db.Application getApplication() {
        return application;
    }

    public void setApplication(com.ixderio.soapstation.db.Application application) {
        this.application = application;
    }

    public com.ixderio.soapstation.db.Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(com.ixderio.soapstation.db.Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public java.lang.Long getMessageDeliveryDurationSec() {
        return messageDeliveryDurationSec;
    }

    public void setMessageDeliveryDurationSec(java.lang.Long messageDeliveryDurationSec) {
        this.messageDeliveryDurationSec = messageDeliveryDurationSec;
    }

    public java.lang.Boolean getOperationsAreIdempotent() {
        return operationsAreIdempotent;
    }

    public void setOperationsAreIdempotent(java.lang.Boolean operationsAreIdempotent) {
        this.operationsAreIdempotent = operationsAreIdempotent;
    }

    public java.lang.String getPortName() {
        return portName;
    }

    public void setPortName(java.lang.String portName) {
        this.portName = portName;
    }

    public com.ixderio.NVPair[] getProperties() {
        return properties;
    }

    public void setProperties(com.ixderio.NVPair[] properties) {
        this.properties = properties;
    }

    public java.lang.Integer getTimeoutSec() {
        return timeoutSec;
    }

    /**
     * The setter accepts null, zero or negative timeouts alike.
     */
    public void setTimeoutSec(java.lang.Integer timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    public java.lang.Boolean getUsesWSRM() {
        return usesWSRM;
    }

    public void setUsesWSRM(java.lang.Boolean usesWSRM) {
        this.usesWSRM = usesWSRM;
    }

    public java.lang.String getVersionComment() {
        return versionComment;
    }

    public void setVersionComment(java.lang.String versionComment) {
        this.versionComment = versionComment;
    }

    public java.lang.String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(java.lang.String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public com.ixderio.soapstation.db.XmlProcessorLC getXmlProcessor() {
        return xmlProcessor;
    }

    public void setXmlProcessor(com.ixderio.soapstation.db.XmlProcessorLC xmlProcessor) {
        this.xmlProcessor = xmlProcessor;
    }

    public com.ixderio.policy.wsrm.RMAssertion getRMAssertion() {
        return RMAssertion;
    }

    public void setRMAssertion(com.ixderio.policy.wsrm.RMAssertion RMAssertion) {
        this.RMAssertion = RMAssertion;
    }

    public com.ixderio.soapstation.db.Destination getDestination() {
        return destination;
    }

    public void setDestination(com.ixderio.soapstation.db.Destination destination) {
        this.destination = destination;
    }

    /**
     * Holds the object currently being compared. If a referenced object's equals leads back to
     * this instance, the nested call returns whether it targets that same object instead of
     * recursing forever. The field is cleared when the comparison ends.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ManagedServiceNode)) return false;
        ManagedServiceNode other = (ManagedServiceNode) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property follows one rule: both null match, one null fails, otherwise the
        // property's own equals decides, and the array compares in order through Arrays.equals.
        // The && chain stops at the first mismatch, so later properties are not visited.
        _equals = super.equals(obj) &&
            ((this.application==null && other.getApplication()==null) || 
             (this.application!=null &&
              this.application.equals(other.getApplication()))) &&
            ((this.endpoint==null && other.getEndpoint()==null) || 
             (this.endpoint!=null &&
              this.endpoint.equals(other.getEndpoint()))) &&
            ((this.messageDeliveryDurationSec==null && other.getMessageDeliveryDurationSec()==null) || 
             (this.messageDeliveryDurationSec!=null &&
              this.messageDeliveryDurationSec.equals(other.getMessageDeliveryDurationSec()))) &&
            ((this.operationsAreIdempotent==null && other.getOperationsAreIdempotent()==null) || 
             (this.operationsAreIdempotent!=null &&
              this.operationsAreIdempotent.equals(other.getOperationsAreIdempotent()))) &&
            ((this.portName==null && other.getPortName()==null) || 
             (this.portName!=null &&
              this.portName.equals(other.getPortName()))) &&
            ((this.properties==null && other.getProperties()==null) || 
             (this.properties!=null &&
              java.util.Arrays.equals(this.properties, other.getProperties()))) &&
            ((this.timeoutSec==null && other.getTimeoutSec()==null) || 
             (this.timeoutSec!=null &&
              this.timeoutSec.equals(other.getTimeoutSec()))) &&
            ((this.usesWSRM==null && other.getUsesWSRM()==null) || 
             (this.usesWSRM!=null &&
              this.usesWSRM.equals(other.getUsesWSRM()))) &&
            ((this.versionComment==null && other.getVersionComment()==null) || 
             (this.versionComment!=null &&
              this.versionComment.equals(other.getVersionComment()))) &&
            ((this.versionNumber==null && other.getVersionNumber()==null) || 
             (this.versionNumber!=null &&
              this.versionNumber.equals(other.getVersionNumber()))) &&
            ((this.xmlProcessor==null && other.getXmlProcessor()==null) || 
             (this.xmlProcessor!=null &&
              this.xmlProcessor.equals(other.getXmlProcessor())));
        // The last two properties are folded in separately. Because _equals is already false after
        // any earlier mismatch, the short-circuit gives the same result as one chain.
        _equals = _equals && ((this.RMAssertion==null && other.getRMAssertion()==null) || (this.RMAssertion!=null && this.RMAssertion.equals(other.getRMAssertion())));
        _equals = _equals && ((this.destination==null && other.getDestination()==null) || (this.destination!=null && this.destination.equals(other.getDestination())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is computed, so a cycle back to this instance adds 0 instead of overflowing
     * the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the SvcNode hash plus the hash of each non-null property, and int addition
        // wraps silently on overflow. A null property adds nothing, so null and a value hashing to
        // 0 give the same result.
        int _hashCode = super.hashCode();
        if (getApplication() != null) {
            _hashCode += getApplication().hashCode();
        }
        if (getEndpoint() != null) {
            _hashCode += getEndpoint().hashCode();
        }
        // A Long adds its upper and lower 32 bits XORed together, so a duration of 60 seconds adds
        // 60.
        if (getMessageDeliveryDurationSec() != null) {
            _hashCode += getMessageDeliveryDurationSec().hashCode();
        }
        if (getOperationsAreIdempotent() != null) {
            _hashCode += getOperationsAreIdempotent().hashCode();
        }
        if (getPortName() != null) {
            _hashCode += getPortName().hashCode();
        }
        // Properties are summed element by element, skipping nulls and nested arrays, so order
        // does not matter: pairs hashing to 3 and 5 add 8 in either order. equals still sees [p,q]
        // and [q,p] as different.
        if (getProperties() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getProperties());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getProperties(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Integer and Boolean hashes are fixed by the platform: a timeout of 30 adds 30, TRUE adds
        // 1231 and FALSE adds 1237.
        if (getTimeoutSec() != null) {
            _hashCode += getTimeoutSec().hashCode();
        }
        if (getUsesWSRM() != null) {
            _hashCode += getUsesWSRM().hashCode();
        }
        if (getVersionComment() != null) {
            _hashCode += getVersionComment().hashCode();
        }
        if (getVersionNumber() != null) {
            _hashCode += getVersionNumber().hashCode();
        }
        if (getXmlProcessor() != null) {
            _hashCode += getXmlProcessor().hashCode();
        }
        // Because the hash is a plain sum, two nodes whose property hashes are merely swapped
        // between fields collide, though equals still tells them apart.
        if (getRMAssertion() != null) {
            _hashCode += getRMAssertion().hashCode();
        }
        if (getDestination() != null) {
            _hashCode += getDestination().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ManagedServiceNode.class);

    static {
        // Runs after typeDesc is created, because static initializers execute in text order;
        // moving this block above the field would fail at class load.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ManagedServiceNode"));
        // Every element name below uses an empty namespace, so the elements appear unqualified
        // inside the bean's element.
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("application");
        field.setXmlName(new javax.xml.namespace.QName("", "application"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Application"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpoint");
        field.setXmlName(new javax.xml.namespace.QName("", "endpoint"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Endpoint"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        // Wrapper numbers and flags use SOAP encoding types (long, boolean, int), while the
        // strings use the XML Schema string type.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("messageDeliveryDurationSec");
        field.setXmlName(new javax.xml.namespace.QName("", "messageDeliveryDurationSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operationsAreIdempotent");
        field.setXmlName(new javax.xml.namespace.QName("", "operationsAreIdempotent"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("portName");
        field.setXmlName(new javax.xml.namespace.QName("", "portName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        // The properties array is typed with the VectorOfNVPair schema type from the NVPair
        // namespace, not from this bean's own namespace.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("properties");
        field.setXmlName(new javax.xml.namespace.QName("", "properties"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfNVPair"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "timeoutSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usesWSRM");
        field.setXmlName(new javax.xml.namespace.QName("", "usesWSRM"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("versionComment");
        field.setXmlName(new javax.xml.namespace.QName("", "versionComment"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("versionNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "versionNumber"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("xmlProcessor");
        field.setXmlName(new javax.xml.namespace.QName("", "xmlProcessor"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XmlProcessorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // JavaBeans introspection keeps a property name whose first two letters are upper case as
        // it is. The property behind getRMAssertion is therefore RMAssertion, and this descriptor
        // must use that exact spelling to match it.
        field.setFieldName("RMAssertion");
        field.setXmlName(new javax.xml.namespace.QName("", "RMAssertion"));
        field.setXmlType(new javax.xml.namespace.QName("http://wsrm.policy.ixderio.com", "RMAssertion"));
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
        // Returns the shared static descriptor itself, so any change made through it affects every
        // serializer built from it afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted; each call builds a new BeanSerializer over the one shared
        // typeDesc.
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
        // Mirrors getSerializer for reading: a new BeanDeserializer per call, driven by the same
        // field descriptors.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
