/*
 * Policy carries one policy record across a SOAP interface: plain properties that Axis fills and
 * reads through the getters and setters, an equals and hashCode that tolerate object cycles, and
 * static metadata that links each property to an XML element. The static block builds that
 * TypeDesc once, when the class loads. getSerializer and getDeserializer then give the same shared
 * TypeDesc to every BeanSerializer or BeanDeserializer they create. A Policy can reach itself
 * through refPolicyGroup, whose policies array may list it again. For that reason equals and
 * hashCode each keep a per-instance in-progress marker that ends such a cycle instead of
 * recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Policy type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Policy  extends com.ixderio.soapstation.db.NodeBehavior  implements java.io.Serializable {
    /**
     * Every property starts as null and stays null until a setter or the deserializer assigns it.
     * In equals, two nulls match, while null against a value does not; hashCode simply skips null
     * properties.
     */
    private com.ixderio.config.IDObject MSProvider;
    private com.ixderio.config.IDObject consumer;
    private java.lang.String description;
    private com.ixderio.soapstation.db.DimMember dimMember;
    private com.ixderio.soapstation.db.Dimension dimension;
    /**
     * The setters store the caller's array reference as given. Changing an element of that array
     * later therefore changes the result of equals and hashCode on this bean.
     */
    private com.ixderio.config.IDObject[] excludedConsumers;
    private com.ixderio.config.IDObject[] excludedProviders;
    /**
     * Because isConsumerSide is a Boolean rather than a boolean, it can be null, and equals treats
     * null as different from Boolean.FALSE.
     */
    private java.lang.Boolean isConsumerSide;
    private com.ixderio.soapstation.db.SvcNodeType nodeType;
    private com.ixderio.config.IDObject provider;
    private com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria providerCriteria;
    /**
     * refPolicyGroup points back to a PolicyGroup, whose policies array holds Policy objects. This
     * is how a cycle can form through equals and hashCode.
     */
    private com.ixderio.soapstation.db.PolicyGroup refPolicyGroup;
    private com.ixderio.soapstation.db.Ruleset ruleset;
    private com.ixderio.soapstation.db.NodeBehaviorType type;

    /**
     * The bean deserializer needs a public no-argument constructor: it creates an empty bean this
     * way and then calls a setter for each element it reads.
     */
    public Policy() {
    }

    /**
     * Bean introspection derives the property name "MSProvider" from getMSProvider, because a name
     * whose first two letters are capitals is not lower-cased. That name matches the field name
     * registered in the static block, so renaming either one breaks the mapping.
     */
    public com.ixderio.config.IDObject getMSProvider() {
        return MSProvider;
    }

    public void setMSProvider(com.ixderio.config.IDObject MSProvider) {
        this.MSProvider = MSProvider;
    }

    public com.ixderio.config.IDObject getConsumer() {
        return consumer;
    }

    public void setConsumer(com.ixderio.config.IDObject consumer) {
        this.consumer = consumer;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.soapstation.db.DimMember getDimMember() {
        return dimMember;
    }

    public void setDimMember(com.ixderio.soapstation.db.DimMember dimMember) {
        this.dimMember = dimMember;
    }

    public com.ixderio.soapstation.db.Dimension getDimension() {
        return dimension;
    }

    public void setDimension(com.ixderio.soapstation.db.Dimension dimension) {
        this.dimension = dimension;
    }

    public com.ixderio.config.IDObject[] getExcludedConsumers() {
        return excludedConsumers;
    }

    public void setExcludedConsumers(com.ixderio.config.IDObject[] excludedConsumers) {
        this.excludedConsumers = excludedConsumers;
    }

    public com.ixderio.config.IDObject[] getExcludedProviders() {
        return excludedProviders;
    }

    public void setExcludedProviders(com.ixderio.config.IDObject[] excludedProviders) {
        this.excludedProviders = excludedProviders;
    }

    /**
     * The getter prefix "get" plus "IsConsumerSide" gives the bean property "isConsumerSide",
     * which matches the field name registered in the static block.
     */
    public java.lang.Boolean getIsConsumerSide() {
        return isConsumerSide;
    }

    public void setIsConsumerSide(java.lang.Boolean isConsumerSide) {
        this.isConsumerSide = isConsumerSide;
    }

    public com.ixderio.soapstation.db.SvcNodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(com.ixderio.soapstation.db.SvcNodeType nodeType) {
        this.nodeType = nodeType;
    }

    public com.ixderio.config.IDObject getProvider() {
        return provider;
    }

    public void setProvider(com.ixderio.config.IDObject provider) {
        this.provider = provider;
    }

    public com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria getProviderCriteria() {
        return providerCriteria;
    }

    public void setProviderCriteria(com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria providerCriteria) {
        this.providerCriteria = providerCriteria;
    }

    public com.ixderio.soapstation.db.PolicyGroup getRefPolicyGroup() {
        return refPolicyGroup;
    }

    public void setRefPolicyGroup(com.ixderio.soapstation.db.PolicyGroup refPolicyGroup) {
        this.refPolicyGroup = refPolicyGroup;
    }

    public com.ixderio.soapstation.db.Ruleset getRuleset() {
        return ruleset;
    }

    public void setRuleset(com.ixderio.soapstation.db.Ruleset ruleset) {
        this.ruleset = ruleset;
    }

    public com.ixderio.soapstation.db.NodeBehaviorType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.NodeBehaviorType type) {
        this.type = type;
    }

    /**
     * Holds the object being compared while equals runs and is cleared before equals returns. The
     * marker belongs to the instance, not to a thread, so equals is synchronized to keep two
     * callers from sharing it.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Comparison happens in two stages: the inherited NodeBehavior state first, then each property
     * of this class. A nested call back into this instance during the comparison is answered from
     * __equalsCalc instead of being recomputed.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Policy)) return false;
        Policy other = (Policy) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry case. Suppose A.equals(B) compares refPolicyGroup, and the group's policies
        // array leads back to A.equals(B). That inner call returns true because B is the object
        // already being compared, and the outer comparison decides the result. A different object
        // on re-entry gives false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The && chain stops at the first mismatch. Each property pair matches when both are null,
        // or when this side's equals accepts the other's getter value. Arrays use Arrays.equals,
        // which compares element by element and in order, so [a, b] and [b, a] are not equal.
        _equals = super.equals(obj) &&
            ((this.MSProvider==null && other.getMSProvider()==null) || 
             (this.MSProvider!=null &&
              this.MSProvider.equals(other.getMSProvider()))) &&
            ((this.consumer==null && other.getConsumer()==null) || 
             (this.consumer!=null &&
              this.consumer.equals(other.getConsumer()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.dimMember==null && other.getDimMember()==null) || 
             (this.dimMember!=null &&
              this.dimMember.equals(other.getDimMember()))) &&
            ((this.dimension==null && other.getDimension()==null) || 
             (this.dimension!=null &&
              this.dimension.equals(other.getDimension()))) &&
            ((this.excludedConsumers==null && other.getExcludedConsumers()==null) || 
             (this.excludedConsumers!=null &&
              java.util.Arrays.equals(this.excludedConsumers, other.getExcludedConsumers()))) &&
            ((this.excludedProviders==null && other.getExcludedProviders()==null) || 
             (this.excludedProviders!=null &&
              java.util.Arrays.equals(this.excludedProviders, other.getExcludedProviders()))) &&
            ((this.isConsumerSide==null && other.getIsConsumerSide()==null) || 
             (this.isConsumerSide!=null &&
              this.isConsumerSide.equals(other.getIsConsumerSide()))) &&
            ((this.nodeType==null && other.getNodeType()==null) || 
             (this.nodeType!=null &&
              this.nodeType.equals(other.getNodeType()))) &&
            ((this.provider==null && other.getProvider()==null) || 
             (this.provider!=null &&
              this.provider.equals(other.getProvider()))) &&
            ((this.providerCriteria==null && other.getProviderCriteria()==null) || 
             (this.providerCriteria!=null &&
              this.providerCriteria.equals(other.getProviderCriteria()))) &&
            ((this.refPolicyGroup==null && other.getRefPolicyGroup()==null) || 
             (this.refPolicyGroup!=null &&
              this.refPolicyGroup.equals(other.getRefPolicyGroup()))) &&
            ((this.ruleset==null && other.getRuleset()==null) || 
             (this.ruleset!=null &&
              this.ruleset.equals(other.getRuleset())));
        // type is compared after the chain with the same null rule. If _equals is already false,
        // the && skips this comparison.
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        // Clearing the marker lets the next equals call compute a full comparison again instead of
        // returning the short re-entry answer.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance. A nested call during that time returns
     * 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * The hash starts from the superclass hash and adds the hash of each non-null property, with
     * int addition wrapping silently on overflow. Since the sum ignores order, swapping two
     * entries of an exclusion array leaves the hash unchanged. This does not conflict with equals,
     * because equal beans still give equal sums.
     */
    public synchronized int hashCode() {
        // A cycle such as refPolicyGroup, then its policies array, then back to this Policy
        // reaches this line. The repeated visit adds 0 to the outer sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getMSProvider() != null) {
            _hashCode += getMSProvider().hashCode();
        }
        if (getConsumer() != null) {
            _hashCode += getConsumer().hashCode();
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getDimMember() != null) {
            _hashCode += getDimMember().hashCode();
        }
        if (getDimension() != null) {
            _hashCode += getDimension().hashCode();
        }
        // Array elements are read through java.lang.reflect.Array and added one by one. Null
        // elements and elements that are themselves arrays add nothing, so [a, null] hashes the
        // same as [a].
        if (getExcludedConsumers() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getExcludedConsumers());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getExcludedConsumers(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getExcludedProviders() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getExcludedProviders());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getExcludedProviders(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIsConsumerSide() != null) {
            _hashCode += getIsConsumerSide().hashCode();
        }
        if (getNodeType() != null) {
            _hashCode += getNodeType().hashCode();
        }
        if (getProvider() != null) {
            _hashCode += getProvider().hashCode();
        }
        if (getProviderCriteria() != null) {
            _hashCode += getProviderCriteria().hashCode();
        }
        if (getRefPolicyGroup() != null) {
            _hashCode += getRefPolicyGroup().hashCode();
        }
        if (getRuleset() != null) {
            _hashCode += getRuleset().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        // Resetting the flag lets later calls compute the full hash instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Policy.class);

    static {
        // This QName is the complex type the bean serializer writes for a Policy. Its namespace is
        // the same one used below for DimMember, Dimension, SvcNodeType, PolicyGroup, Ruleset and
        // NodeBehaviorType.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Policy"));
        // One new ElementDesc is created per property. Each setFieldName value must match the bean
        // property name derived from the getter and setter.
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("MSProvider");
        // An empty namespace URI makes each property element unqualified inside the Policy
        // element.
        field.setXmlName(new javax.xml.namespace.QName("", "MSProvider"));
        // IDObject belongs to a different namespace from the bean's own type. consumer and
        // provider use that same type and namespace below.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("consumer");
        field.setXmlName(new javax.xml.namespace.QName("", "consumer"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimMember");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMember"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimMember"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimension");
        field.setXmlName(new javax.xml.namespace.QName("", "dimension"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Dimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("excludedConsumers");
        field.setXmlName(new javax.xml.namespace.QName("", "excludedConsumers"));
        // The Java array IDObject[] is mapped to the schema type VectorOfIDObject.
        // excludedProviders below uses the same mapping.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfIDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("excludedProviders");
        field.setXmlName(new javax.xml.namespace.QName("", "excludedProviders"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfIDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isConsumerSide");
        field.setXmlName(new javax.xml.namespace.QName("", "isConsumerSide"));
        // isConsumerSide is typed as SOAP-encoding boolean rather than xsd:boolean, matching the
        // Boolean wrapper held in the field.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nodeType");
        field.setXmlName(new javax.xml.namespace.QName("", "nodeType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcNodeType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("provider");
        field.setXmlName(new javax.xml.namespace.QName("", "provider"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("providerCriteria");
        field.setXmlName(new javax.xml.namespace.QName("", "providerCriteria"));
        // providerCriteria's declared schema type is AbstractSiteCriteria, in a namespace of its
        // own.
        field.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "AbstractSiteCriteria"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("refPolicyGroup");
        field.setXmlName(new javax.xml.namespace.QName("", "refPolicyGroup"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PolicyGroup"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleset");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleset"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Ruleset"));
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
        // Axis finds the metadata by calling this static method on the bean class. It returns the
        // single instance built in the static block.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer from the caller's Java class
        // and QName plus this class's shared TypeDesc.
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
        // The deserializer creates the bean through the no-argument constructor and then sets each
        // property named in typeDesc as its element arrives.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
