/*
 * Carries one call site of the management API between the stubs and the server. It holds string
 * ids and names, integer display and platform codes, two Boolean flags, arrays of upstream and
 * downstream LGOpCall entries, its LGFlowMap, a contact, governance entries, an agent config
 * reference, dimensions and a KPI. Axis reads the static typeDesc built below to write each
 * property as an unqualified XML element, and to read it back through the getters and setters.
 * equals and hashCode read every field except KPI. A call site and its flow map can refer to each
 * other, so both methods use per-instance flags to stop endless recursion.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGCallSite type (namespace http://db.lg.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class LGCallSite  extends com.ixderio.config.BranchObject  implements java.io.Serializable {
    /**
     * Set and read like the other properties, but neither equals nor hashCode looks at it, so two
     * sites that differ only in KPI still compare equal and hash alike.
     */
    private com.ixderio.lg.db.KPI KPI;
    private java.lang.String LTID;
    /**
     * Boxed types let each scalar be absent: null stays distinct from 0 or false, and in equals a
     * null only matches another null.
     */
    private java.lang.Integer displayType;
    private java.lang.Boolean isETPassThru;
    private java.lang.Boolean isFlowMap;
    private java.lang.Integer platformType;
    /**
     * Array setters store the caller's array by reference, so later edits to that array change
     * this bean and its hash code.
     */
    private java.lang.String[] publicRealNames;
    private com.ixderio.lg.db.LGOpCall[] upstreamCalls;
    private com.ixderio.lg.db.LGOpCall[] downstreamCalls;
    /**
     * The flow map may list this same site among its sites, which is the cycle that the equals and
     * hashCode guards below exist for.
     */
    private com.ixderio.lg.db.LGFlowMap flowMap;
    private com.ixderio.contact.db.Contact contact;
    private com.ixderio.lg.db.GovernanceEntityInfo[] governanceEntityInfos;
    private com.ixderio.lg.db.AgentConfigReference agentConfigReference;
    private com.ixderio.soapstation.db.Dimension[] dimensions;

    /**
     * The Axis bean deserializer needs a no-arg constructor: it creates the bean empty, then fills
     * each property through its setter.
     */
    public LGCallSite() {
    }

    public java.lang.String getLTID() {
        return LTID;
    }

    public void setLTID(java.lang.String LTID) {
        this.LTID = LTID;
    }

    public java.lang.Integer getDisplayType() {
        return displayType;
    }

    public void setDisplayType(java.lang.Integer displayType) {
        this.displayType = displayType;
    }

    public java.lang.Boolean getIsETPassThru() {
        return isETPassThru;
    }

    public void setIsETPassThru(java.lang.Boolean isETPassThru) {
        this.isETPassThru = isETPassThru;
    }

    public java.lang.Boolean getIsFlowMap() {
        return isFlowMap;
    }

    public void setIsFlowMap(java.lang.Boolean isFlowMap) {
        this.isFlowMap = isFlowMap;
    }

    public java.lang.Integer getPlatformType() {
        return platformType;
    }

    public void setPlatformType(java.lang.Integer platformType) {
        this.platformType = platformType;
    }

    /**
     * Returns the stored array itself, so a caller's edits to it show through in this bean.
     */
    public java.lang.String[] getPublicRealNames() {
        return publicRealNames;
    }

    public void setPublicRealNames(java.lang.String[] publicRealNames) {
        this.publicRealNames = publicRealNames;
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
     * The KPI to assign to the call site: the server keeps it as the KPIAssignment of the site's
     * path (as ILGCallSiteTask.updateCallSite with a KPIDef does) and sends none back.
     */
    public void setKPI(com.ixderio.lg.db.KPI KPI) {
        this.KPI = KPI;
    }

    public com.ixderio.lg.db.KPI getKPI() {
        return KPI;
    }

    /**
     * Holds the partner of a comparison running on this instance, and is null otherwise; a nested
     * call reached through flowMap is answered from it instead of recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * synchronized locks only this instance, so the guard field is not touched by two threads at
     * once; the other object is not locked.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so null and foreign types return false here before any
        // field is read.
        if (!(obj instanceof LGCallSite)) return false;
        LGCallSite other = (LGCallSite) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On reentry it returns true only for the same partner. For example, comparing site A with
        // B reaches A.flowMap.sites, which compares A with B again and gets true at once; a nested
        // comparison of A with any other object gets false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any field is compared, so every reentry during the comparison sees it.
        __equalsCalc = obj;
        boolean _equals;
        // Each clause passes when both fields are null, or when this field is non-null and equal
        // to the other's; a null against a non-null fails both branches. Arrays.equals checks
        // length and then each element in order with its equals.
        _equals = super.equals(obj) &&
            ((this.LTID==null && other.getLTID()==null) || 
             (this.LTID!=null &&
              this.LTID.equals(other.getLTID()))) &&
            ((this.displayType==null && other.getDisplayType()==null) || 
             (this.displayType!=null &&
              this.displayType.equals(other.getDisplayType()))) &&
            ((this.isETPassThru==null && other.getIsETPassThru()==null) || 
             (this.isETPassThru!=null &&
              this.isETPassThru.equals(other.getIsETPassThru()))) &&
            ((this.isFlowMap==null && other.getIsFlowMap()==null) || 
             (this.isFlowMap!=null &&
              this.isFlowMap.equals(other.getIsFlowMap()))) &&
            ((this.platformType==null && other.getPlatformType()==null) || 
             (this.platformType!=null &&
              this.platformType.equals(other.getPlatformType()))) &&
            ((this.publicRealNames==null && other.getPublicRealNames()==null) || 
             (this.publicRealNames!=null &&
              java.util.Arrays.equals(this.publicRealNames, other.getPublicRealNames())));
        _equals = _equals && ((this.upstreamCalls==null && other.getUpstreamCalls()==null) || (this.upstreamCalls!=null && java.util.Arrays.equals(this.upstreamCalls, other.getUpstreamCalls())));
        _equals = _equals && ((this.downstreamCalls==null && other.getDownstreamCalls()==null) || (this.downstreamCalls!=null && java.util.Arrays.equals(this.downstreamCalls, other.getDownstreamCalls())));
        // flowMap.equals compares the map's sites with LGCallSite.equals, which is where the guard
        // set above takes effect.
        _equals = _equals && ((this.flowMap==null && other.getFlowMap()==null) || (this.flowMap!=null && this.flowMap.equals(other.getFlowMap())));
        _equals = _equals && ((this.contact==null && other.getContact()==null) || (this.contact!=null && this.contact.equals(other.getContact())));
        _equals = _equals && ((this.governanceEntityInfos==null && other.getGovernanceEntityInfos()==null) || (this.governanceEntityInfos!=null && java.util.Arrays.equals(this.governanceEntityInfos, other.getGovernanceEntityInfos())));
        _equals = _equals && ((this.agentConfigReference==null && other.getAgentConfigReference()==null) || (this.agentConfigReference!=null && this.agentConfigReference.equals(other.getAgentConfigReference())));
        _equals = _equals && ((this.dimensions==null && other.getDimensions()==null) || (this.dimensions!=null && java.util.Arrays.equals(this.dimensions, other.getDimensions())));
        // Cleared so the next, independent comparison starts fresh.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode of this instance is running; a nested call then returns 0, so a cycle
     * through flowMap adds nothing instead of recursing without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Example: site A has flow map F, whose sites hold A. A.hashCode adds F.hashCode, F hashes
        // its sites array, and the nested A.hashCode returns 0, so A's slot counts as 0 inside F's
        // hash.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the superclass hash plus the hash of each non-null field; null fields add
        // nothing, and int addition wraps on overflow.
        int _hashCode = super.hashCode();
        if (getLTID() != null) {
            _hashCode += getLTID().hashCode();
        }
        if (getDisplayType() != null) {
            _hashCode += getDisplayType().hashCode();
        }
        if (getIsETPassThru() != null) {
            _hashCode += getIsETPassThru().hashCode();
        }
        if (getIsFlowMap() != null) {
            _hashCode += getIsFlowMap().hashCode();
        }
        if (getPlatformType() != null) {
            _hashCode += getPlatformType().hashCode();
        }
        // Names are summed one by one, skipping nulls and nested arrays, so order does not matter:
        // {"a","b"} and {"b","a"} both add 97 + 98 = 195. Equal arrays still hash alike, because
        // equals compares them in order.
        if (getPublicRealNames() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPublicRealNames());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPublicRealNames(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Arrays.hashCode mixes element hashes in order as 31 * previous + element, with null
        // elements counting as 0.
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
        // Reset so the next call computes the hash again from the current field values; nothing is
        // cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGCallSite.class);

    static {
        // This block reads typeDesc, so it must stay below that field's declaration; static
        // initializers run in textual order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGCallSite"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each entry ties a property name to an unqualified element name and an XML type. The
        // order of addFieldDesc calls is the order in which the bean serializer writes the
        // elements. Names such as KPI and LTID stay all capitals because JavaBeans introspection
        // leaves a name unchanged when its first two letters are capitals, which matches getKPI
        // and getLTID.
        field.setFieldName("KPI");
        field.setXmlName(new javax.xml.namespace.QName("", "KPI"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "KPI"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LTID");
        field.setXmlName(new javax.xml.namespace.QName("", "LTID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("displayType");
        field.setXmlName(new javax.xml.namespace.QName("", "displayType"));
        // displayType and platformType use the SOAP-encoding int type, which Axis maps to
        // java.lang.Integer, so the field can hold null.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isETPassThru");
        field.setXmlName(new javax.xml.namespace.QName("", "isETPassThru"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isFlowMap");
        field.setXmlName(new javax.xml.namespace.QName("", "isFlowMap"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("platformType");
        field.setXmlName(new javax.xml.namespace.QName("", "platformType"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("publicRealNames");
        field.setXmlName(new javax.xml.namespace.QName("", "publicRealNames"));
        // Properties typed with the VectorOf schema types are held on the Java side as plain
        // arrays of the element class.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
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
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer around the one shared
        // typeDesc, using the Java class and XML type passed in by the caller.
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
        // The deserializer matches incoming element names against the same typeDesc and fills a
        // new bean through its setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
