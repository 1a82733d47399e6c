/*
 * Holds settings for locating WSDL documents as a plain Axis bean: two int arrays, a string array
 * and three Integer values, none validated or defaulted here, so null means unset. Setters keep
 * the caller's array reference and getters return it, so any later write into that array shows up
 * in the bean's equality and hash. equals compares arrays element by element in order, while
 * hashCode sums element hashes. The static typeDesc built at class load feeds both serializer
 * factories.
 */
package com.ixderio.wsdl.task;

/**
 * Axis bean of the management API's LocateWsdlSettingsTO type (namespace
 * http://task.wsdl.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class LocateWsdlSettingsTO  implements java.io.Serializable {
    /**
     * For equals, a null array and an empty array are different values.
     */
    private int[] commonPorts;
    /**
     * Boxed so null can mark an absent value, which equals treats as distinct from 0.
     */
    private java.lang.Integer connectTimeoutSec;
    private java.lang.Integer locateIntervalMin;
    private java.lang.Integer retryIntervalMin;
    private int[] searchedDisplayTypes;
    private java.lang.String[] urlSuffixes;

    public LocateWsdlSettingsTO() {
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean's state and hash.
     */
    public int[] getCommonPorts() {
        return commonPorts;
    }

    /**
     * Stores the given reference as is. The caller and the bean then share one array.
     */
    public void setCommonPorts(int[] commonPorts) {
        this.commonPorts = commonPorts;
    }

    public java.lang.Integer getConnectTimeoutSec() {
        return connectTimeoutSec;
    }

    public void setConnectTimeoutSec(java.lang.Integer connectTimeoutSec) {
        this.connectTimeoutSec = connectTimeoutSec;
    }

    public java.lang.Integer getLocateIntervalMin() {
        return locateIntervalMin;
    }

    public void setLocateIntervalMin(java.lang.Integer locateIntervalMin) {
        this.locateIntervalMin = locateIntervalMin;
    }

    public java.lang.Integer getRetryIntervalMin() {
        return retryIntervalMin;
    }

    public void setRetryIntervalMin(java.lang.Integer retryIntervalMin) {
        this.retryIntervalMin = retryIntervalMin;
    }

    public int[] getSearchedDisplayTypes() {
        return searchedDisplayTypes;
    }

    public void setSearchedDisplayTypes(int[] searchedDisplayTypes) {
        this.searchedDisplayTypes = searchedDisplayTypes;
    }

    public java.lang.String[] getUrlSuffixes() {
        return urlSuffixes;
    }

    public void setUrlSuffixes(java.lang.String[] urlSuffixes) {
        this.urlSuffixes = urlSuffixes;
    }

    /**
     * Set only while equals runs on this instance, so a re-entrant comparison can finish without
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LocateWsdlSettingsTO)) return false;
        LocateWsdlSettingsTO other = (LocateWsdlSettingsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call through a cycle is true only for the same object the outer call is
        // comparing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays go through Arrays.equals, so lengths must match and order matters: {80, 443}
        // differs from {443, 80}. A null array equals only a null array, and an empty array never
        // equals null. Integer properties follow the same null-or-equal rule.
        _equals = ((this.commonPorts==null && other.getCommonPorts()==null) || 
             (this.commonPorts!=null &&
              java.util.Arrays.equals(this.commonPorts, other.getCommonPorts()))) &&
            ((this.connectTimeoutSec==null && other.getConnectTimeoutSec()==null) || 
             (this.connectTimeoutSec!=null &&
              this.connectTimeoutSec.equals(other.getConnectTimeoutSec()))) &&
            ((this.locateIntervalMin==null && other.getLocateIntervalMin()==null) || 
             (this.locateIntervalMin!=null &&
              this.locateIntervalMin.equals(other.getLocateIntervalMin()))) &&
            ((this.retryIntervalMin==null && other.getRetryIntervalMin()==null) || 
             (this.retryIntervalMin!=null &&
              this.retryIntervalMin.equals(other.getRetryIntervalMin()))) &&
            ((this.searchedDisplayTypes==null && other.getSearchedDisplayTypes()==null) || 
             (this.searchedDisplayTypes!=null &&
              java.util.Arrays.equals(this.searchedDisplayTypes, other.getSearchedDisplayTypes()))) &&
            ((this.urlSuffixes==null && other.getUrlSuffixes()==null) || 
             (this.urlSuffixes!=null &&
              java.util.Arrays.equals(this.urlSuffixes, other.getUrlSuffixes())));
        // Cleared so the next top-level call runs a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call reached through a cycle contributes 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of every non-null array element and non-null Integer
        // property. Array.get boxes each int, and an Integer hashes to its own value. Example:
        // commonPorts {80, 443} with everything else null gives 1 + 80 + 443 = 524. The sum
        // ignores order, so {443, 80} also gives 524; that is consistent with equals, because only
        // unequal objects share the value.
        int _hashCode = 1;
        if (getCommonPorts() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCommonPorts());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCommonPorts(), i);
                // Skips null elements and elements that are themselves arrays. Boxed ints are
                // never null, so every port is counted.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getConnectTimeoutSec() != null) {
            _hashCode += getConnectTimeoutSec().hashCode();
        }
        if (getLocateIntervalMin() != null) {
            _hashCode += getLocateIntervalMin().hashCode();
        }
        if (getRetryIntervalMin() != null) {
            _hashCode += getRetryIntervalMin().hashCode();
        }
        if (getSearchedDisplayTypes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSearchedDisplayTypes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSearchedDisplayTypes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // A null entry adds nothing, so {"a", null} and {"a"} hash alike, though equals tells them
        // apart.
        if (getUrlSuffixes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getUrlSuffixes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getUrlSuffixes(), i);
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
        new org.apache.axis.description.TypeDesc(LocateWsdlSettingsTO.class);

    static {
        // Binds the class to its XML type name. The descriptors that follow map each property to
        // an unqualified element of the same name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.wsdl.ixderio.com", "LocateWsdlSettingsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("commonPorts");
        field.setXmlName(new javax.xml.namespace.QName("", "commonPorts"));
        // Both int arrays are declared with the VectorOfInteger XML type, and urlSuffixes with
        // VectorOfString, not as plain SOAP arrays.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfInteger"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectTimeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "connectTimeoutSec"));
        // The three Integer properties use the SOAP-encoding int type, which Axis maps to the
        // boxed java.lang.Integer and not to primitive int.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("locateIntervalMin");
        field.setXmlName(new javax.xml.namespace.QName("", "locateIntervalMin"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("retryIntervalMin");
        field.setXmlName(new javax.xml.namespace.QName("", "retryIntervalMin"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("searchedDisplayTypes");
        field.setXmlName(new javax.xml.namespace.QName("", "searchedDisplayTypes"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfInteger"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("urlSuffixes");
        field.setXmlName(new javax.xml.namespace.QName("", "urlSuffixes"));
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
        // Each call returns a new BeanSerializer bound to the shared static typeDesc.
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
        // The deserializer builds the bean through the no-argument constructor and fills each
        // array and Integer through its setter, following typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
