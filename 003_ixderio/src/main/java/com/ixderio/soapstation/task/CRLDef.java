/*
 * Describes a certificate revocation list for transfer through Apache Axis: six string properties
 * plus an array of CRLEntryDef beans, all mapped by the static type description. equals compares
 * the array element by element with CRLEntryDef.equals, and hashCode adds each element's
 * CRLEntryDef.hashCode, so the two classes must stay consistent. Both methods are synchronized and
 * set an instance flag that stops a re-entrant call. getSerializer and getDeserializer give Axis
 * bean (de)serializers built on the shared typeDesc.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's CRLDef type (namespace http://task.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CRLDef  implements java.io.Serializable {
    /**
     * The getter and setter hand this array reference in and out as is. A caller who changes its
     * elements therefore changes this bean's equality and hash.
     */
    private com.ixderio.soapstation.task.CRLEntryDef[] CRLEntryDefs;
    private java.lang.String crlURL;
    private java.lang.String effectiveDate;
    private java.lang.String issuer;
    private java.lang.String nextUpdate;
    private java.lang.String signatureAlgorithm;
    private java.lang.String version;

    public CRLDef() {
    }

    /**
     * The name starts with two capitals, so introspection keeps the property name as CRLEntryDefs,
     * the same name the field description below registers.
     */
    public com.ixderio.soapstation.task.CRLEntryDef[] getCRLEntryDefs() {
        return CRLEntryDefs;
    }

    public void setCRLEntryDefs(com.ixderio.soapstation.task.CRLEntryDef[] CRLEntryDefs) {
        this.CRLEntryDefs = CRLEntryDefs;
    }

    /**
     * Introspection turns getCrlURL into the property name crlURL, which matches the field name
     * registered in the static block.
     */
    public java.lang.String getCrlURL() {
        return crlURL;
    }

    public void setCrlURL(java.lang.String crlURL) {
        this.crlURL = crlURL;
    }

    public java.lang.String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(java.lang.String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public java.lang.String getIssuer() {
        return issuer;
    }

    public void setIssuer(java.lang.String issuer) {
        this.issuer = issuer;
    }

    public java.lang.String getNextUpdate() {
        return nextUpdate;
    }

    public void setNextUpdate(java.lang.String nextUpdate) {
        this.nextUpdate = nextUpdate;
    }

    public java.lang.String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(java.lang.String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String version) {
        this.version = version;
    }

    /**
     * Holds the object under comparison while equals runs. A re-entrant call, for example through
     * entries that lead back to this bean, answers true only for that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test, so it returns false here.
        if (!(obj instanceof CRLDef)) return false;
        CRLDef other = (CRLDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals requires the same length and compares the elements pairwise in order
        // through CRLEntryDef.equals, treating two null elements as equal. An empty array and a
        // null array do not match. The string properties match when both are null or when
        // String.equals holds.
        _equals = ((this.CRLEntryDefs==null && other.getCRLEntryDefs()==null) || 
             (this.CRLEntryDefs!=null &&
              java.util.Arrays.equals(this.CRLEntryDefs, other.getCRLEntryDefs()))) &&
            ((this.crlURL==null && other.getCrlURL()==null) || 
             (this.crlURL!=null &&
              this.crlURL.equals(other.getCrlURL()))) &&
            ((this.effectiveDate==null && other.getEffectiveDate()==null) || 
             (this.effectiveDate!=null &&
              this.effectiveDate.equals(other.getEffectiveDate()))) &&
            ((this.issuer==null && other.getIssuer()==null) || 
             (this.issuer!=null &&
              this.issuer.equals(other.getIssuer()))) &&
            ((this.nextUpdate==null && other.getNextUpdate()==null) || 
             (this.nextUpdate!=null &&
              this.nextUpdate.equals(other.getNextUpdate()))) &&
            ((this.signatureAlgorithm==null && other.getSignatureAlgorithm()==null) || 
             (this.signatureAlgorithm!=null &&
              this.signatureAlgorithm.equals(other.getSignatureAlgorithm()))) &&
            ((this.version==null && other.getVersion()==null) || 
             (this.version!=null &&
              this.version.equals(other.getVersion())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        // Set so that a re-entrant call returns 0 instead of looping.
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Elements are read by reflection. Null elements and nested arrays add nothing, so an
        // empty array and a null array both contribute 0, and reordering the entries keeps the
        // same sum. For example, two entries that each hold only serialNumber "a" hash to 98
        // apiece, so a CRLDef with just those entries gives 1 + 98 + 98 = 197.
        if (getCRLEntryDefs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCRLEntryDefs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCRLEntryDefs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Each non-null string adds its String.hashCode. The int sum may wrap on overflow.
        if (getCrlURL() != null) {
            _hashCode += getCrlURL().hashCode();
        }
        if (getEffectiveDate() != null) {
            _hashCode += getEffectiveDate().hashCode();
        }
        if (getIssuer() != null) {
            _hashCode += getIssuer().hashCode();
        }
        if (getNextUpdate() != null) {
            _hashCode += getNextUpdate().hashCode();
        }
        if (getSignatureAlgorithm() != null) {
            _hashCode += getSignatureAlgorithm().hashCode();
        }
        if (getVersion() != null) {
            _hashCode += getVersion().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CRLDef.class);

    static {
        // Maps the class to the CRLDef type of the task namespace, with unqualified element names.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "CRLDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("CRLEntryDefs");
        field.setXmlName(new javax.xml.namespace.QName("", "CRLEntryDefs"));
        // The array property is described by the VectorOfCRLEntryDef type of the task namespace
        // rather than by an XML Schema simple type.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfCRLEntryDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("crlURL");
        field.setXmlName(new javax.xml.namespace.QName("", "crlURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("effectiveDate");
        field.setXmlName(new javax.xml.namespace.QName("", "effectiveDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("issuer");
        field.setXmlName(new javax.xml.namespace.QName("", "issuer"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nextUpdate");
        field.setXmlName(new javax.xml.namespace.QName("", "nextUpdate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signatureAlgorithm");
        field.setXmlName(new javax.xml.namespace.QName("", "signatureAlgorithm"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("version");
        field.setXmlName(new javax.xml.namespace.QName("", "version"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static instance that both factory methods pass to Axis.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call makes a new serializer from the given class and XML type
        // and the shared typeDesc.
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
        // Makes a new deserializer on the same typeDesc. It fills a new CRLDef, including its
        // entry array, through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
