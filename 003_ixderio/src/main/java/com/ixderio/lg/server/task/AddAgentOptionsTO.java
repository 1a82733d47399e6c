/*
 * Carries a node, an agent configuration and an array of resource filters between the stubs and
 * the service, each through a getter/setter pair the bean serializer finds by introspection.
 * equals and hashCode cover all three values and guard against re-entry, so cyclic object graphs
 * do not recurse forever. The static block describes each property's XML element and type, and the
 * factory methods build the serializer and deserializer from that description.
 */
package com.ixderio.lg.server.task;

/**
 * Axis bean of the management API's AddAgentOptionsTO type (namespace
 * http://task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class AddAgentOptionsTO  implements java.io.Serializable {
    /**
     * The property name stays LGNode because the JavaBeans rules leave a name with two leading
     * capitals unchanged, as in getLGNode; the static block uses the same spelling.
     */
    private com.ixderio.lg.db.LGNode LGNode;
    private com.ixderio.lg.db.AgentConfig agentConfig;
    private com.ixderio.lg.server.task.ResourceFilterTO[] resourceFilters;

    public AddAgentOptionsTO() {
    }

    public com.ixderio.lg.db.LGNode getLGNode() {
        return LGNode;
    }

    public void setLGNode(com.ixderio.lg.db.LGNode LGNode) {
        this.LGNode = LGNode;
    }

    public com.ixderio.lg.db.AgentConfig getAgentConfig() {
        return agentConfig;
    }

    public void setAgentConfig(com.ixderio.lg.db.AgentConfig agentConfig) {
        this.agentConfig = agentConfig;
    }

    public com.ixderio.lg.server.task.ResourceFilterTO[] getResourceFilters() {
        return resourceFilters;
    }

    public void setResourceFilters(com.ixderio.lg.server.task.ResourceFilterTO[] resourceFilters) {
        // Stores the caller's array itself, so later changes to that array show through
        // getResourceFilters, equals and hashCode.
        this.resourceFilters = resourceFilters;
    }

    /**
     * Non-null only while equals runs, holding the argument; a nested call back into equals with
     * that same object returns true instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AddAgentOptionsTO)) return false;
        AddAgentOptionsTO other = (AddAgentOptionsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null or this side's equals accepts the
        // other's. The filter arrays go through Arrays.equals, which compares the lengths and then
        // each element in order, and the && chain stops at the first mismatch.
        _equals = ((this.LGNode==null && other.getLGNode()==null) || 
             (this.LGNode!=null &&
              this.LGNode.equals(other.getLGNode()))) &&
            ((this.agentConfig==null && other.getAgentConfig()==null) || 
             (this.agentConfig!=null &&
              this.agentConfig.equals(other.getAgentConfig()))) &&
            ((this.resourceFilters==null && other.getResourceFilters()==null) || 
             (this.resourceFilters!=null &&
              java.util.Arrays.equals(this.resourceFilters, other.getResourceFilters())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry while the hash is being built yields 0 instead of looping.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Adds each non-null property's hash to 1; for example, a node hashing to 10, no config
        // and filters [a(3), null, b(4)] give 1 + 10 + 3 + 4 = 18.
        if (getLGNode() != null) {
            _hashCode += getLGNode().hashCode();
        }
        if (getAgentConfig() != null) {
            _hashCode += getAgentConfig().hashCode();
        }
        if (getResourceFilters() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getResourceFilters());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getResourceFilters(), i);
                // Null elements and nested arrays add nothing. Because a sum ignores order,
                // reordered filters hash alike yet compare unequal, which still keeps equal
                // objects on equal hashes.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AddAgentOptionsTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "AddAgentOptionsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LGNode");
        // An empty namespace URI makes each property element unqualified on the wire.
        field.setXmlName(new javax.xml.namespace.QName("", "LGNode"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "agentConfig"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("resourceFilters");
        field.setXmlName(new javax.xml.namespace.QName("", "resourceFilters"));
        // The array property's XML type is a separate array type in the task namespace, not the
        // element type itself.
        field.setXmlType(new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "VectorOfResourceFilterTO"));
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
        // A new serializer per call, driven by the three field descriptors built above.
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
