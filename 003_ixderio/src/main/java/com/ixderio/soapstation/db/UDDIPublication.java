/*
 * Holds eight nullable properties, some of them nested beans with their own equality, behind plain
 * setters that store each given reference without copying or checks. equals and hashCode start
 * from the superclass result and then fold in each property. Both methods use per-instance markers
 * so that a comparison or hash that loops back through nested beans ends instead of recursing. The
 * static block builds one TypeDesc. Every serializer and deserializer made by the two factory
 * methods shares it, so Axis writes and reads the properties as unqualified nillable child
 * elements.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's UDDIPublication type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class UDDIPublication  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.soapstation.db.UDDIServer publishLocation;
    private com.ixderio.soapstation.db.Status status;
    private java.lang.String businessServiceKey;
    private java.lang.String bindingTemplateKey;
    /**
     * The JavaBeans decapitalize rule leaves a name whose first two letters are capitals
     * unchanged, so getTModelKey maps to the property TModelKey, not tModelKey. The field
     * description in the static block must use that exact spelling.
     */
    private java.lang.String TModelKey;
    private java.lang.String policyTModelKey;
    private com.ixderio.soapstation.db.UDDIServerData publishedInformation;
    private com.ixderio.soapstation.db.UDDIRedirectData redirectData;

    public UDDIPublication() {
    }

    public com.ixderio.soapstation.db.UDDIServer getPublishLocation() {
        return publishLocation;
    }

    public void setPublishLocation(com.ixderio.soapstation.db.UDDIServer publishLocation) {
        this.publishLocation = publishLocation;
    }

    public com.ixderio.soapstation.db.Status getStatus() {
        return status;
    }

    public void setStatus(com.ixderio.soapstation.db.Status status) {
        this.status = status;
    }

    public java.lang.String getBusinessServiceKey() {
        return businessServiceKey;
    }

    public void setBusinessServiceKey(java.lang.String businessServiceKey) {
        this.businessServiceKey = businessServiceKey;
    }

    public java.lang.String getBindingTemplateKey() {
        return bindingTemplateKey;
    }

    public void setBindingTemplateKey(java.lang.String bindingTemplateKey) {
        this.bindingTemplateKey = bindingTemplateKey;
    }

    public java.lang.String getTModelKey() {
        return TModelKey;
    }

    public void setTModelKey(java.lang.String TModelKey) {
        this.TModelKey = TModelKey;
    }

    public java.lang.String getPolicyTModelKey() {
        return policyTModelKey;
    }

    public void setPolicyTModelKey(java.lang.String policyTModelKey) {
        this.policyTModelKey = policyTModelKey;
    }

    public com.ixderio.soapstation.db.UDDIServerData getPublishedInformation() {
        return publishedInformation;
    }

    public void setPublishedInformation(com.ixderio.soapstation.db.UDDIServerData publishedInformation) {
        this.publishedInformation = publishedInformation;
    }

    public com.ixderio.soapstation.db.UDDIRedirectData getRedirectData() {
        return redirectData;
    }

    public void setRedirectData(com.ixderio.soapstation.db.UDDIRedirectData redirectData) {
        this.redirectData = redirectData;
    }

    /**
     * Holds the argument of the equals call now running on this instance, and is null between
     * calls. It is what lets a comparison that cycles back through nested beans stop.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * The instanceof test also rejects null, so other is never null below. The lock keeps one
     * thread's in-progress marker from being seen by another thread's call.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIPublication)) return false;
        UDDIPublication other = (UDDIPublication) obj;
        if (this == obj) return true;
        // Reentrant call during a running comparison: if a.equals(b) leads through a nested bean
        // back to a.equals(b), that inner call answers true, while a.equals(c) at that point
        // answers false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass result seeds the chain. Each later step is joined with &&, so a false
        // here or at any property skips every remaining comparison.
        boolean _equals = super.equals(obj);
        // A property matches when both sides are null, or when this field's equals accepts the
        // other's getter value. A null on only one side makes the result false.
        _equals = _equals && ((this.publishLocation==null && other.getPublishLocation()==null) || (this.publishLocation!=null && this.publishLocation.equals(other.getPublishLocation())));
        _equals = _equals && ((this.status==null && other.getStatus()==null) || (this.status!=null && this.status.equals(other.getStatus())));
        _equals = _equals && ((this.businessServiceKey==null && other.getBusinessServiceKey()==null) || (this.businessServiceKey!=null && this.businessServiceKey.equals(other.getBusinessServiceKey())));
        _equals = _equals && ((this.bindingTemplateKey==null && other.getBindingTemplateKey()==null) || (this.bindingTemplateKey!=null && this.bindingTemplateKey.equals(other.getBindingTemplateKey())));
        _equals = _equals && ((this.TModelKey==null && other.getTModelKey()==null) || (this.TModelKey!=null && this.TModelKey.equals(other.getTModelKey())));
        _equals = _equals && ((this.policyTModelKey==null && other.getPolicyTModelKey()==null) || (this.policyTModelKey!=null && this.policyTModelKey.equals(other.getPolicyTModelKey())));
        _equals = _equals && ((this.publishedInformation==null && other.getPublishedInformation()==null) || (this.publishedInformation!=null && this.publishedInformation.equals(other.getPublishedInformation())));
        _equals = _equals && ((this.redirectData==null && other.getRedirectData()==null) || (this.redirectData!=null && this.redirectData.equals(other.getRedirectData())));
        // Clearing the marker lets the next top-level comparison run in full instead of taking the
        // reentrancy shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs on this instance. A nested bean that hashes back here gets 0
     * instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // A plain int sum seeded with the superclass hash, where null properties add nothing and
        // overflow wraps silently. Addition ignores order, so swapping the values of
        // businessServiceKey and bindingTemplateKey leaves the hash unchanged even though equals
        // then returns false.
        int _hashCode = super.hashCode();
        if (getPublishLocation() != null) {
            _hashCode += getPublishLocation().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        if (getBusinessServiceKey() != null) {
            _hashCode += getBusinessServiceKey().hashCode();
        }
        if (getBindingTemplateKey() != null) {
            _hashCode += getBindingTemplateKey().hashCode();
        }
        if (getTModelKey() != null) {
            _hashCode += getTModelKey().hashCode();
        }
        if (getPolicyTModelKey() != null) {
            _hashCode += getPolicyTModelKey().hashCode();
        }
        if (getPublishedInformation() != null) {
            _hashCode += getPublishedInformation().hashCode();
        }
        if (getRedirectData() != null) {
            _hashCode += getRedirectData().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIPublication.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIPublication"));
        org.apache.axis.description.ElementDesc field;
        // The addFieldDesc calls run in the order the bean serializer writes child elements. Each
        // setFieldName must equal the introspected property name for Axis to link the description
        // to its getter and setter.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("publishLocation");
        // The empty namespace makes each child element unqualified, unlike the enclosing type,
        // which sits in the db namespace.
        field.setXmlName(new javax.xml.namespace.QName("", "publishLocation"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIServer"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("status");
        field.setXmlName(new javax.xml.namespace.QName("", "status"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Status"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("businessServiceKey");
        field.setXmlName(new javax.xml.namespace.QName("", "businessServiceKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindingTemplateKey");
        field.setXmlName(new javax.xml.namespace.QName("", "bindingTemplateKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("TModelKey");
        field.setXmlName(new javax.xml.namespace.QName("", "TModelKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyTModelKey");
        field.setXmlName(new javax.xml.namespace.QName("", "policyTModelKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("publishedInformation");
        field.setXmlName(new javax.xml.namespace.QName("", "publishedInformation"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIServerData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("redirectData");
        field.setXmlName(new javax.xml.namespace.QName("", "redirectData"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIRedirectData"));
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
        // mechType is ignored. Each call builds a new BeanSerializer around the same static
        // typeDesc, so any change to that metadata affects all of them.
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
        // Like getSerializer, this builds a fresh BeanDeserializer per call that shares typeDesc.
        // Axis relies on that metadata to map incoming element names back to these properties.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
