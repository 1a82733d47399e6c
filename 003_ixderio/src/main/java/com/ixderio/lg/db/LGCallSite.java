package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGCallSite type (namespace http://db.lg.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class LGCallSite  extends com.ixderio.config.BranchObject  implements java.io.Serializable {
    private com.ixderio.lg.db.KPI KPI;
    private java.lang.String LTID;
    private java.lang.Integer displayType;
    private java.lang.Boolean isETPassThru;
    private java.lang.Boolean isFlowMap;
    private java.lang.Integer platformType;
    private java.lang.String[] publicRealNames;

    public LGCallSite() {
    }

    public com.ixderio.lg.db.KPI getKPI() {
        return KPI;
    }

    public void setKPI(com.ixderio.lg.db.KPI KPI) {
        this.KPI = KPI;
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

    public java.lang.String[] getPublicRealNames() {
        return publicRealNames;
    }

    public void setPublicRealNames(java.lang.String[] publicRealNames) {
        this.publicRealNames = publicRealNames;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LGCallSite)) return false;
        LGCallSite other = (LGCallSite) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.KPI==null && other.getKPI()==null) || 
             (this.KPI!=null &&
              this.KPI.equals(other.getKPI()))) &&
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
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getKPI() != null) {
            _hashCode += getKPI().hashCode();
        }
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
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGCallSite.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGCallSite"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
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
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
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
