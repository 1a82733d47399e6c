/*
 * Adds twelve properties to the LGCallSite superclass: an admin URL, an agent config, endpoint
 * strings, two Boolean flags, and the same call, flow map, contact, governance, agent config
 * reference and dimension fields that LGGroup carries. equals compares the superclass and all
 * twelve fields, and hashCode sums their hashes. Both are guarded by instance flags, so a cycle
 * through an LGOpCall back to this node ends instead of recursing. A static TypeDesc maps each
 * property to an unqualified XML element, and the static factories build Axis bean serializers and
 * deserializers from it.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGNode type (namespace http://db.lg.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class LGNode  extends com.ixderio.lg.db.LGCallSite  implements java.io.Serializable {
    private java.lang.String adminURL;
    /**
     * agentConfigRef holds a full AgentConfig, while agentConfigReference further down holds an
     * AgentConfigReference. The two are separate fields, and each is compared, hashed and
     * serialized on its own.
     */
    private com.ixderio.lg.db.AgentConfig agentConfigRef;
    private java.lang.String[] endpoints;
    /**
     * Boolean wrappers rather than primitives, so each flag can also be null. equals treats two
     * nulls as equal, and hashCode adds nothing for a null flag.
     */
    private java.lang.Boolean isManaged;
    private java.lang.Boolean isEmphasized;
    private com.ixderio.lg.db.LGOpCall[] upstreamCalls;
    private com.ixderio.lg.db.LGOpCall[] downstreamCalls;
    private com.ixderio.lg.db.LGFlowMap flowMap;
    private com.ixderio.contact.db.Contact contact;
    private com.ixderio.lg.db.GovernanceEntityInfo[] governanceEntityInfos;
    private com.ixderio.lg.db.AgentConfigReference agentConfigReference;
    private com.ixderio.soapstation.db.Dimension[] dimensions;

    public LGNode() {
    }

    public java.lang.String getAdminURL() {
        return adminURL;
    }

    public void setAdminURL(java.lang.String adminURL) {
        this.adminURL = adminURL;
    }

    public com.ixderio.lg.db.AgentConfig getAgentConfigRef() {
        return agentConfigRef;
    }

    public void setAgentConfigRef(com.ixderio.lg.db.AgentConfig agentConfigRef) {
        this.agentConfigRef = agentConfigRef;
    }

    public java.lang.String[] getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(java.lang.String[] endpoints) {
        this.endpoints = endpoints;
    }

    public java.lang.Boolean getIsManaged() {
        return isManaged;
    }

    public void setIsManaged(java.lang.Boolean isManaged) {
        this.isManaged = isManaged;
    }

    public java.lang.Boolean getIsEmphasized() {
        return isEmphasized;
    }

    public void setIsEmphasized(java.lang.Boolean isEmphasized) {
        this.isEmphasized = isEmphasized;
    }

    public com.ixderio.lg.db.LGOpCall[] getUpstreamCalls() {
        return upstreamCalls;
    }

    public void setUpstreamCalls(com.ixderio.lg.db.LGOpCall[] upstreamCalls) {
        this.upstreamCalls = upstreamCalls;
    }

    public com.ixderio.lg.db.LGOpCall[] getDownstreamCalls() {
        return downstreamCalls;
    }

    public void setDownstreamCalls(com.ixderio.lg.db.LGOpCall[] downstreamCalls) {
        this.downstreamCalls = downstreamCalls;
    }

    public com.ixderio.lg.db.LGFlowMap getFlowMap() {
        return flowMap;
    }

    public void setFlowMap(com.ixderio.lg.db.LGFlowMap flowMap) {
        this.flowMap = flowMap;
    }

    public com.ixderio.contact.db.Contact getContact() {
        return contact;
    }

    public void setContact(com.ixderio.contact.db.Contact contact) {
        this.contact = contact;
    }

    public com.ixderio.lg.db.GovernanceEntityInfo[] getGovernanceEntityInfos() {
        return governanceEntityInfos;
    }

    public void setGovernanceEntityInfos(com.ixderio.lg.db.GovernanceEntityInfo[] governanceEntityInfos) {
        this.governanceEntityInfos = governanceEntityInfos;
    }

    public com.ixderio.lg.db.AgentConfigReference getAgentConfigReference() {
        return agentConfigReference;
    }

    public void setAgentConfigReference(com.ixderio.lg.db.AgentConfigReference agentConfigReference) {
        this.agentConfigReference = agentConfigReference;
    }

    public com.ixderio.soapstation.db.Dimension[] getDimensions() {
        return dimensions;
    }

    public void setDimensions(com.ixderio.soapstation.db.Dimension[] dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Records the pending comparand while equals runs and is null otherwise. A nested call through
     * a cycle uses it to stop instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this node. The lock is reentrant, so a nested call on the same thread
     * through a cycle proceeds, while another thread calling equals or hashCode on this node waits
     * for it to finish.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LGNode)) return false;
        LGNode other = (LGNode) obj;
        if (obj == null) return false;
        // The same instance is equal at once, without setting the guard or comparing any field.
        if (this == obj) return true;
        // Reached only by reentry during an outer comparison on this node: the answer is true only
        // when the argument is the same object the outer call is comparing against.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The first four properties are joined in one && chain after the superclass check, and the
        // remaining eight follow one per statement; either way, the first mismatch skips every
        // later comparison. Strings and Booleans compare by value. endpoints uses Arrays.equals,
        // which needs the same length and equal strings at each index, so {"a","b"} and {"b","a"}
        // are unequal.
        _equals = super.equals(obj) &&
            ((this.adminURL==null && other.getAdminURL()==null) || 
             (this.adminURL!=null &&
              this.adminURL.equals(other.getAdminURL()))) &&
            ((this.agentConfigRef==null && other.getAgentConfigRef()==null) || 
             (this.agentConfigRef!=null &&
              this.agentConfigRef.equals(other.getAgentConfigRef()))) &&
            ((this.endpoints==null && other.getEndpoints()==null) || 
             (this.endpoints!=null &&
              java.util.Arrays.equals(this.endpoints, other.getEndpoints()))) &&
            ((this.isManaged==null && other.getIsManaged()==null) || 
             (this.isManaged!=null &&
              this.isManaged.equals(other.getIsManaged())));
        // Same null rules as above: a non-null field against a null one gives false through
        // equals(null) or Arrays.equals(array, null).
        _equals = _equals && ((this.isEmphasized==null && other.getIsEmphasized()==null) || (this.isEmphasized!=null && this.isEmphasized.equals(other.getIsEmphasized())));
        _equals = _equals && ((this.upstreamCalls==null && other.getUpstreamCalls()==null) || (this.upstreamCalls!=null && java.util.Arrays.equals(this.upstreamCalls, other.getUpstreamCalls())));
        _equals = _equals && ((this.downstreamCalls==null && other.getDownstreamCalls()==null) || (this.downstreamCalls!=null && java.util.Arrays.equals(this.downstreamCalls, other.getDownstreamCalls())));
        _equals = _equals && ((this.flowMap==null && other.getFlowMap()==null) || (this.flowMap!=null && this.flowMap.equals(other.getFlowMap())));
        _equals = _equals && ((this.contact==null && other.getContact()==null) || (this.contact!=null && this.contact.equals(other.getContact())));
        _equals = _equals && ((this.governanceEntityInfos==null && other.getGovernanceEntityInfos()==null) || (this.governanceEntityInfos!=null && java.util.Arrays.equals(this.governanceEntityInfos, other.getGovernanceEntityInfos())));
        _equals = _equals && ((this.agentConfigReference==null && other.getAgentConfigReference()==null) || (this.agentConfigReference!=null && this.agentConfigReference.equals(other.getAgentConfigReference())));
        _equals = _equals && ((this.dimensions==null && other.getDimensions()==null) || (this.dimensions!=null && java.util.Arrays.equals(this.dimensions, other.getDimensions())));
        // Cleared after the last comparison so a later top-level call does not mistake itself for
        // reentry.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set for the duration of hashCode. A reentrant call through a cycle returns 0, so the outer
     * sum completes.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the LGCallSite hash and adds each non-null property's hash; the sum wraps
        // silently on int overflow.
        int _hashCode = super.hashCode();
        if (getAdminURL() != null) {
            _hashCode += getAdminURL().hashCode();
        }
        if (getAgentConfigRef() != null) {
            _hashCode += getAgentConfigRef().hashCode();
        }
        // endpoints is hashed by adding up each element's hash rather than with Arrays.hashCode,
        // so element order does not change the result: {"a","b"} and {"b","a"} both add 97 + 98 =
        // 195. This stays consistent with equals, which equates only arrays with the same order.
        if (getEndpoints() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getEndpoints());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getEndpoints(), i);
                // Null elements add nothing. The isArray test skips nested arrays, which a
                // String[] cannot hold, so every non-null string is counted.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a node with isManaged true
        // and isEmphasized false adds 2468 from the two flags.
        if (getIsManaged() != null) {
            _hashCode += getIsManaged().hashCode();
        }
        if (getIsEmphasized() != null) {
            _hashCode += getIsEmphasized().hashCode();
        }
        // From here on, the properties shared with LGGroup are hashed the same way as there, with
        // Arrays.hashCode for arrays and hashCode for single objects.
        if (getUpstreamCalls() != null) {
            _hashCode += java.util.Arrays.hashCode(getUpstreamCalls());
        }
        if (getDownstreamCalls() != null) {
            _hashCode += java.util.Arrays.hashCode(getDownstreamCalls());
        }
        if (getFlowMap() != null) {
            _hashCode += getFlowMap().hashCode();
        }
        if (getContact() != null) {
            _hashCode += getContact().hashCode();
        }
        if (getGovernanceEntityInfos() != null) {
            _hashCode += java.util.Arrays.hashCode(getGovernanceEntityInfos());
        }
        if (getAgentConfigReference() != null) {
            _hashCode += getAgentConfigReference().hashCode();
        }
        if (getDimensions() != null) {
            _hashCode += java.util.Arrays.hashCode(getDimensions());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGNode.class);

    static {
        // Runs once at class load and fills the shared typeDesc that getTypeDesc and both factory
        // methods hand out.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGNode"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("adminURL");
        field.setXmlName(new javax.xml.namespace.QName("", "adminURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentConfigRef");
        field.setXmlName(new javax.xml.namespace.QName("", "agentConfigRef"));
        // agentConfigRef is sent as a full AgentConfig element, not as a reference type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpoints");
        field.setXmlName(new javax.xml.namespace.QName("", "endpoints"));
        // endpoints uses the VectorOfString array type from a separate namespace, bound here to
        // String[].
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isManaged");
        field.setXmlName(new javax.xml.namespace.QName("", "isManaged"));
        // isManaged is typed as SOAP-encoding boolean, while isEmphasized below uses xsd:boolean;
        // both bind to java.lang.Boolean on this bean.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isEmphasized");
        field.setXmlName(new javax.xml.namespace.QName("", "isEmphasized"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("upstreamCalls");
        field.setXmlName(new javax.xml.namespace.QName("", "upstreamCalls"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfLGOpCall"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("downstreamCalls");
        field.setXmlName(new javax.xml.namespace.QName("", "downstreamCalls"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfLGOpCall"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("flowMap");
        field.setXmlName(new javax.xml.namespace.QName("", "flowMap"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGFlowMap"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("contact");
        field.setXmlName(new javax.xml.namespace.QName("", "contact"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.contact.ixderio.com", "Contact"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("governanceEntityInfos");
        field.setXmlName(new javax.xml.namespace.QName("", "governanceEntityInfos"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfGovernanceEntityInfo"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentConfigReference");
        field.setXmlName(new javax.xml.namespace.QName("", "agentConfigReference"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfigReference"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimensions");
        field.setXmlName(new javax.xml.namespace.QName("", "dimensions"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static metadata itself, not a copy.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted. Each call returns a new BeanSerializer that reads this
        // class's properties according to typeDesc.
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
        // Builds a new BeanDeserializer on the same typeDesc, so element names and types must
        // match the static block for incoming data to reach the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
