/*
 * Carries a WSDL's bindings, metadata, parsing messages, port types and schemas as plain get/set
 * properties, which Axis reads and fills through one static type description. The static block
 * builds that description when the class loads, before any serializer can use it, and
 * getSerializer and getDeserializer hand the same descriptor to Axis's bean serializer and
 * deserializer. equals and hashCode walk all five properties and share per-instance guard fields.
 * A port type whose contentDef points back here loops back into this object, and the guards end
 * that loop instead of recursing forever.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlContentDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class WsdlContentDef  implements java.io.Serializable {
    private com.ixderio.soapstation.task.WsdlBindingDef[] bindings;
    private com.ixderio.ws.db.WsMetadata metadata;
    private com.ixderio.soapstation.task.ParsingMessage[] parsingMessages;
    private com.ixderio.soapstation.task.WsdlPortTypeDef[] portTypes;
    private com.ixderio.soapstation.task.XsdSchema[] schemas;

    public WsdlContentDef() {
    }

    public com.ixderio.soapstation.task.WsdlBindingDef[] getBindings() {
        return bindings;
    }

    public void setBindings(com.ixderio.soapstation.task.WsdlBindingDef[] bindings) {
        this.bindings = bindings;
    }

    public com.ixderio.ws.db.WsMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(com.ixderio.ws.db.WsMetadata metadata) {
        this.metadata = metadata;
    }

    public com.ixderio.soapstation.task.ParsingMessage[] getParsingMessages() {
        return parsingMessages;
    }

    public void setParsingMessages(com.ixderio.soapstation.task.ParsingMessage[] parsingMessages) {
        this.parsingMessages = parsingMessages;
    }

    public com.ixderio.soapstation.task.WsdlPortTypeDef[] getPortTypes() {
        return portTypes;
    }

    public void setPortTypes(com.ixderio.soapstation.task.WsdlPortTypeDef[] portTypes) {
        this.portTypes = portTypes;
    }

    public com.ixderio.soapstation.task.XsdSchema[] getSchemas() {
        return schemas;
    }

    public void setSchemas(com.ixderio.soapstation.task.XsdSchema[] schemas) {
        this.schemas = schemas;
    }

    /**
     * Reentrancy guard: it holds the partner object while a comparison is under way and is reset
     * to null before equals returns, so a nested call reached through the array elements can tell
     * that a comparison is already running.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlContentDef)) return false;
        WsdlContentDef other = (WsdlContentDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only from a nested call during an outer comparison. Answering true for the same
        // partner treats the loop as equal and leaves the outer comparison to decide. Any other
        // partner gets false while the outer comparison is still running.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares elements pairwise, in order, with each element's own equals, so
        // two bindings arrays holding the same elements in a different order are unequal; a null
        // array only matches a null array.
        _equals = ((this.bindings==null && other.getBindings()==null) || 
             (this.bindings!=null &&
              java.util.Arrays.equals(this.bindings, other.getBindings()))) &&
            ((this.metadata==null && other.getMetadata()==null) || 
             (this.metadata!=null &&
              this.metadata.equals(other.getMetadata())));
        _equals = _equals && ((this.parsingMessages==null && other.getParsingMessages()==null) || (this.parsingMessages!=null && java.util.Arrays.equals(this.parsingMessages, other.getParsingMessages())));
        _equals = _equals && ((this.portTypes==null && other.getPortTypes()==null) || (this.portTypes!=null && java.util.Arrays.equals(this.portTypes, other.getPortTypes())));
        _equals = _equals && ((this.schemas==null && other.getSchemas()==null) || (this.schemas!=null && java.util.Arrays.equals(this.schemas, other.getSchemas())));
        // Clearing the guard lets the next, unrelated call on this instance compare normally
        // instead of taking the shortcut above.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed, so that reaching this same object again through a cycle
     * returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Example: a port type listed in portTypes whose contentDef is this object calls back
            // here from Arrays.hashCode; that inner call contributes 0, so the outer sum stays
            // finite.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Bindings are hashed as a plain sum of element hashes, skipping null and nested-array
        // elements, so order does not matter here: elements hashing 3 and 5 add 8 in either order.
        // This stays consistent with equals, because arrays that are equal under Arrays.equals
        // hold the same elements and so give the same sum.
        if (getBindings() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getBindings());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getBindings(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMetadata() != null) {
            _hashCode += getMetadata().hashCode();
        }
        // The remaining arrays use Arrays.hashCode, which depends on order and multiplies by 31
        // per element. A null array adds nothing, while an empty one adds 1, the value
        // Arrays.hashCode gives for length zero.
        if (getParsingMessages() != null) {
            _hashCode += java.util.Arrays.hashCode(getParsingMessages());
        }
        if (getPortTypes() != null) {
            _hashCode += java.util.Arrays.hashCode(getPortTypes());
        }
        if (getSchemas() != null) {
            _hashCode += java.util.Arrays.hashCode(getSchemas());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlContentDef.class);

    static {
        // Runs once at class initialisation, so the descriptor is complete before getTypeDesc,
        // getSerializer or getDeserializer can run. Each ElementDesc ties a Java property name to
        // an unqualified element name and its XML type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlContentDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name has to match the bean property implied by getBindings and setBindings.
        // Renaming the accessors without changing this string leaves the descriptor pointing at a
        // property that no longer exists.
        field.setFieldName("bindings");
        field.setXmlName(new javax.xml.namespace.QName("", "bindings"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfWsdlBindingDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("metadata");
        field.setXmlName(new javax.xml.namespace.QName("", "metadata"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "WsMetadata"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("parsingMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "parsingMessages"));
        // parsingMessages and schemas are declared with ArrayOf types from a separate namespace,
        // while bindings and portTypes use VectorOf types in this class's own namespace. Changing
        // any of these QNames changes which XML type is expected on the wire.
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_ParsingMessage"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("portTypes");
        field.setXmlName(new javax.xml.namespace.QName("", "portTypes"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfWsdlPortTypeDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("schemas");
        field.setXmlName(new javax.xml.namespace.QName("", "schemas"));
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_XsdSchema"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself rather than a copy, so changes a caller
        // makes to it affect every later serialization of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new serializer on each call, bound to the requested Java and XML types and to
        // the shared typeDesc, which supplies the element names and XML types of the written
        // properties.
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
        // Mirror of getSerializer: the deserializer gets the same typeDesc, so incoming elements
        // are matched to properties by the same names used when writing.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
