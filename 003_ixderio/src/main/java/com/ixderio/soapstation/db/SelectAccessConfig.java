/*
 * Carries seven optional settings on top of the ConfigData state: six strings and one nested
 * SSOReplyMessageConfig bean. Axis converts it to and from XML through the static typeDesc, which
 * the static block fills once at class load. Both factory methods pass typeDesc to the bean
 * serializer and deserializer. equals and hashCode check ConfigData first, then each property in
 * declaration order. Each method has a per-instance marker that stops runaway recursion when the
 * object graph loops back to this bean.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SelectAccessConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SelectAccessConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * The property is named LDAP, not lDAP. Bean introspection keeps a name whose first two
     * letters are capitals unchanged, which is why the field description uses this exact spelling.
     */
    private java.lang.String LDAP;
    /**
     * Nested bean, named by the same rule as LDAP. Its own equals and hashCode are called, so its
     * properties count toward this bean's equality and hash.
     */
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    private java.lang.String enforcerCfgFile;
    private java.lang.String listener;
    private java.lang.String selectAccessCfgFile;
    private java.lang.String selectAccessService;
    private java.lang.String toStringSeparator;

    public SelectAccessConfig() {
    }

    public java.lang.String getLDAP() {
        return LDAP;
    }

    public void setLDAP(java.lang.String LDAP) {
        this.LDAP = LDAP;
    }

    public com.ixderio.soapstation.db.SSOReplyMessageConfig getSSOReplyMessageConfig() {
        return SSOReplyMessageConfig;
    }

    public void setSSOReplyMessageConfig(com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig) {
        this.SSOReplyMessageConfig = SSOReplyMessageConfig;
    }

    public java.lang.String getEnforcerCfgFile() {
        return enforcerCfgFile;
    }

    public void setEnforcerCfgFile(java.lang.String enforcerCfgFile) {
        this.enforcerCfgFile = enforcerCfgFile;
    }

    public java.lang.String getListener() {
        return listener;
    }

    public void setListener(java.lang.String listener) {
        this.listener = listener;
    }

    public java.lang.String getSelectAccessCfgFile() {
        return selectAccessCfgFile;
    }

    public void setSelectAccessCfgFile(java.lang.String selectAccessCfgFile) {
        this.selectAccessCfgFile = selectAccessCfgFile;
    }

    public java.lang.String getSelectAccessService() {
        return selectAccessService;
    }

    public void setSelectAccessService(java.lang.String selectAccessService) {
        this.selectAccessService = selectAccessService;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    /**
     * Holds the object under comparison while equals runs on this instance, and is null otherwise.
     * Because the method is synchronized, two threads comparing the same bean cannot overwrite
     * each other's marker.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SelectAccessConfig)) return false;
        SelectAccessConfig other = (SelectAccessConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call that reaches this bean again returns whether it was given the same object
        // as the outer call. It can get here through the nested config or the superclass, and it
        // returns instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The chain stops at the first mismatch. Strings compare with String.equals, so case and
        // whitespace count, and a null property matches only null. For example, LDAP "a" against
        // "A" is unequal, and listener null against "x" is unequal.
        _equals = super.equals(obj) &&
            ((this.LDAP==null && other.getLDAP()==null) || 
             (this.LDAP!=null &&
              this.LDAP.equals(other.getLDAP()))) &&
            ((this.SSOReplyMessageConfig==null && other.getSSOReplyMessageConfig()==null) || 
             (this.SSOReplyMessageConfig!=null &&
              this.SSOReplyMessageConfig.equals(other.getSSOReplyMessageConfig()))) &&
            ((this.enforcerCfgFile==null && other.getEnforcerCfgFile()==null) || 
             (this.enforcerCfgFile!=null &&
              this.enforcerCfgFile.equals(other.getEnforcerCfgFile()))) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.selectAccessCfgFile==null && other.getSelectAccessCfgFile()==null) || 
             (this.selectAccessCfgFile!=null &&
              this.selectAccessCfgFile.equals(other.getSelectAccessCfgFile()))) &&
            ((this.selectAccessService==null && other.getSelectAccessService()==null) || 
             (this.selectAccessService!=null &&
              this.selectAccessService.equals(other.getSelectAccessService()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator())));
        // Cleared so the next comparison on this bean is not treated as a nested one.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * A re-entrant call through a cycle gets 0 rather than recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from ConfigData's hash and adds each non-null property's hash. Null properties
        // add nothing, so a bean with all seven unset hashes like its superclass state alone. The
        // sum wraps silently on int overflow.
        int _hashCode = super.hashCode();
        if (getLDAP() != null) {
            _hashCode += getLDAP().hashCode();
        }
        if (getSSOReplyMessageConfig() != null) {
            // If the nested bean's graph leads back here, this instance's guard returns 0 for the
            // inner call.
            _hashCode += getSSOReplyMessageConfig().hashCode();
        }
        if (getEnforcerCfgFile() != null) {
            _hashCode += getEnforcerCfgFile().hashCode();
        }
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        if (getSelectAccessCfgFile() != null) {
            _hashCode += getSelectAccessCfgFile().hashCode();
        }
        if (getSelectAccessService() != null) {
            _hashCode += getSelectAccessService().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SelectAccessConfig.class);

    static {
        // Every element name below has an empty namespace URI, so the child elements are
        // unqualified while the type lives in the service namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SelectAccessConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property name exactly. Otherwise Axis cannot pair the
        // element with getLDAP and setLDAP.
        field.setFieldName("LDAP");
        field.setXmlName(new javax.xml.namespace.QName("", "LDAP"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // Typed with the nested bean's own XML type, so Axis uses that class's mapping when
        // writing or reading this element.
        field.setFieldName("SSOReplyMessageConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "SSOReplyMessageConfig"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("enforcerCfgFile");
        field.setXmlName(new javax.xml.namespace.QName("", "enforcerCfgFile"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("listener");
        field.setXmlName(new javax.xml.namespace.QName("", "listener"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("selectAccessCfgFile");
        field.setXmlName(new javax.xml.namespace.QName("", "selectAccessCfgFile"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("selectAccessService");
        field.setXmlName(new javax.xml.namespace.QName("", "selectAccessService"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is ignored. Each call returns a new serializer that writes the properties
        // listed in the shared typeDesc.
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
        // Each call returns a new deserializer that sets properties by matching incoming element
        // names against the typeDesc field descriptions.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
