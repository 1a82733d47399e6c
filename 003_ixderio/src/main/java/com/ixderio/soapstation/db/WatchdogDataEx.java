/*
 * Holds one watchdog data record as a bean that Axis maps field by field: identifiers, several
 * strings, four numeric codes, a raw byte payload with a separate size, user data and a list of
 * extra strings. Every property is a nullable reference. The static block registers all fifteen
 * properties, each with an XML type and the nillable flag, so the bean serializer and deserializer
 * built from typeDesc can write and read each one. equals and hashCode compare contents, including
 * array contents, and each guards against re-entry on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's WatchdogDataEx type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WatchdogDataEx  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.config.IDObject ngso;
    private java.lang.String serviceURL;
    private java.lang.String peerAddr;
    private java.lang.String appName;
    private java.lang.String serviceName;
    private java.lang.String opName;
    /**
     * The four type codes are Integer wrappers, so each can be left null. Nothing here limits
     * their range, and they travel as xsd:int.
     */
    private java.lang.Integer platformType;
    private java.lang.Integer appType;
    private java.lang.Integer serviceType;
    private java.lang.Integer opType;
    private java.lang.String targetAddress;
    /**
     * The array is stored and returned by reference, not copied. Changing the caller's array after
     * setPayload changes this bean's equality and hash, which matters if the bean sits in a
     * hash-based collection.
     */
    private byte[] payload;
    /**
     * Nothing here ties payloadSize to payload.length. Both are set, compared and hashed
     * independently, so a bean with a 10-byte payload and payloadSize 0 is accepted.
     */
    private java.lang.Integer payloadSize;
    private java.lang.Integer userData;
    /**
     * extraInfo is held by reference like payload, and for equals an empty array and null are
     * different values.
     */
    private java.lang.String[] extraInfo;

    public WatchdogDataEx() {
    }

    public com.ixderio.config.IDObject getNgso() {
        return ngso;
    }

    public void setNgso(com.ixderio.config.IDObject ngso) {
        this.ngso = ngso;
    }

    public java.lang.String getServiceURL() {
        return serviceURL;
    }

    public void setServiceURL(java.lang.String serviceURL) {
        this.serviceURL = serviceURL;
    }

    public java.lang.String getPeerAddr() {
        return peerAddr;
    }

    public void setPeerAddr(java.lang.String peerAddr) {
        this.peerAddr = peerAddr;
    }

    public java.lang.String getAppName() {
        return appName;
    }

    public void setAppName(java.lang.String appName) {
        this.appName = appName;
    }

    public java.lang.String getServiceName() {
        return serviceName;
    }

    public void setServiceName(java.lang.String serviceName) {
        this.serviceName = serviceName;
    }

    public java.lang.String getOpName() {
        return opName;
    }

    public void setOpName(java.lang.String opName) {
        this.opName = opName;
    }

    public java.lang.Integer getPlatformType() {
        return platformType;
    }

    public void setPlatformType(java.lang.Integer platformType) {
        this.platformType = platformType;
    }

    public java.lang.Integer getAppType() {
        return appType;
    }

    public void setAppType(java.lang.Integer appType) {
        this.appType = appType;
    }

    public java.lang.Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(java.lang.Integer serviceType) {
        this.serviceType = serviceType;
    }

    public java.lang.Integer getOpType() {
        return opType;
    }

    public void setOpType(java.lang.Integer opType) {
        this.opType = opType;
    }

    public java.lang.String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(java.lang.String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public java.lang.Integer getPayloadSize() {
        return payloadSize;
    }

    public void setPayloadSize(java.lang.Integer payloadSize) {
        this.payloadSize = payloadSize;
    }

    public java.lang.Integer getUserData() {
        return userData;
    }

    public void setUserData(java.lang.Integer userData) {
        this.userData = userData;
    }

    public java.lang.String[] getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(java.lang.String[] extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * This holds the object under comparison while equals runs on this instance, and is null
     * otherwise. The re-entry guard in equals reads it.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null obj fails this instanceof test, so the method returns false for null before the
        // cast.
        if (!(obj instanceof WatchdogDataEx)) return false;
        WatchdogDataEx other = (WatchdogDataEx) obj;
        if (this == obj) return true;
        // A nested call made while this comparison is under way, such as one from a property's
        // equals that leads back here, answers by identity with the object already being compared
        // rather than recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass result comes first, and each && below short-circuits, so once one
        // property differs the rest are not compared.
        boolean _equals = super.equals(obj);
        // Every property follows the same null rule. Both null matches, a non-null value on this
        // side defers to its type's equals against the other's value (possibly null), and null
        // here with non-null there fails.
        _equals = _equals && ((this.ngso==null && other.getNgso()==null) || (this.ngso!=null && this.ngso.equals(other.getNgso())));
        _equals = _equals && ((this.serviceURL==null && other.getServiceURL()==null) || (this.serviceURL!=null && this.serviceURL.equals(other.getServiceURL())));
        _equals = _equals && ((this.peerAddr==null && other.getPeerAddr()==null) || (this.peerAddr!=null && this.peerAddr.equals(other.getPeerAddr())));
        _equals = _equals && ((this.appName==null && other.getAppName()==null) || (this.appName!=null && this.appName.equals(other.getAppName())));
        _equals = _equals && ((this.serviceName==null && other.getServiceName()==null) || (this.serviceName!=null && this.serviceName.equals(other.getServiceName())));
        _equals = _equals && ((this.opName==null && other.getOpName()==null) || (this.opName!=null && this.opName.equals(other.getOpName())));
        _equals = _equals && ((this.platformType==null && other.getPlatformType()==null) || (this.platformType!=null && this.platformType.equals(other.getPlatformType())));
        _equals = _equals && ((this.appType==null && other.getAppType()==null) || (this.appType!=null && this.appType.equals(other.getAppType())));
        _equals = _equals && ((this.serviceType==null && other.getServiceType()==null) || (this.serviceType!=null && this.serviceType.equals(other.getServiceType())));
        _equals = _equals && ((this.opType==null && other.getOpType()==null) || (this.opType!=null && this.opType.equals(other.getOpType())));
        _equals = _equals && ((this.targetAddress==null && other.getTargetAddress()==null) || (this.targetAddress!=null && this.targetAddress.equals(other.getTargetAddress())));
        // Arrays compare by content: two distinct arrays {1, 2} are equal, {1, 2} versus {1, 2, 3}
        // are not, and an empty array never matches null because the first branch needs both null.
        _equals = _equals && ((this.payload==null && other.getPayload()==null) || (this.payload!=null && java.util.Arrays.equals(this.payload, other.getPayload())));
        _equals = _equals && ((this.payloadSize==null && other.getPayloadSize()==null) || (this.payloadSize!=null && this.payloadSize.equals(other.getPayloadSize())));
        _equals = _equals && ((this.userData==null && other.getUserData()==null) || (this.userData!=null && this.userData.equals(other.getUserData())));
        // Elements compare with String.equals in order, so {"a","b"} differs from {"b","a"}, and a
        // null element matches only a null element.
        _equals = _equals && ((this.extraInfo==null && other.getExtraInfo()==null) || (this.extraInfo!=null && java.util.Arrays.equals(this.extraInfo, other.getExtraInfo())));
        // Clearing the guard lets the next top-level comparison on this instance run normally.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call during this instance's own hash computation returns 0, so a cycle
            // ends.
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts from the superclass hash and adds each non-null property's hash, with
        // int addition wrapping on overflow. With everything else null, platformType 3 and appType
        // 5 add 3 + 5 = 8, and serviceURL "a" adds 97. Because addition commutes, platformType 5
        // with appType 3 hashes the same although the beans are unequal, while equal beans always
        // share a hash.
        int _hashCode = super.hashCode();
        if (getNgso() != null) {
            _hashCode += getNgso().hashCode();
        }
        if (getServiceURL() != null) {
            _hashCode += getServiceURL().hashCode();
        }
        if (getPeerAddr() != null) {
            _hashCode += getPeerAddr().hashCode();
        }
        if (getAppName() != null) {
            _hashCode += getAppName().hashCode();
        }
        if (getServiceName() != null) {
            _hashCode += getServiceName().hashCode();
        }
        if (getOpName() != null) {
            _hashCode += getOpName().hashCode();
        }
        if (getPlatformType() != null) {
            _hashCode += getPlatformType().hashCode();
        }
        if (getAppType() != null) {
            _hashCode += getAppType().hashCode();
        }
        if (getServiceType() != null) {
            _hashCode += getServiceType().hashCode();
        }
        if (getOpType() != null) {
            _hashCode += getOpType().hashCode();
        }
        if (getTargetAddress() != null) {
            _hashCode += getTargetAddress().hashCode();
        }
        if (getPayload() != null) {
            // Arrays.hashCode follows contents, matching the content-based Arrays.equals above, so
            // equal payloads hash alike. For example, new byte[]{1} gives 31 * 1 + 1 = 32.
            _hashCode += java.util.Arrays.hashCode(getPayload());
        }
        if (getPayloadSize() != null) {
            _hashCode += getPayloadSize().hashCode();
        }
        if (getUserData() != null) {
            _hashCode += getUserData().hashCode();
        }
        if (getExtraInfo() != null) {
            // This is a content hash over the strings, consistent with the Arrays.equals check on
            // extraInfo.
            _hashCode += java.util.Arrays.hashCode(getExtraInfo());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WatchdogDataEx.class, true);

    static {
        // The static typeDesc field is initialised before this block runs, because static
        // initialisers run in textual order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WatchdogDataEx"));
        org.apache.axis.description.ElementDesc field;
        // Each group of five lines registers one property: the Java field name, its unqualified
        // element name with an empty namespace, its XML type and the nillable flag. All fifteen
        // properties are nillable here.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ngso");
        field.setXmlName(new javax.xml.namespace.QName("", "ngso"));
        // Types come from three namespaces: config for ngso, XML Schema for the strings, ints and
        // base64Binary, and the ixderio namespace for extraInfo.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceURL");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("peerAddr");
        field.setXmlName(new javax.xml.namespace.QName("", "peerAddr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("appName");
        field.setXmlName(new javax.xml.namespace.QName("", "appName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceName");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("opName");
        field.setXmlName(new javax.xml.namespace.QName("", "opName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("platformType");
        field.setXmlName(new javax.xml.namespace.QName("", "platformType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("appType");
        field.setXmlName(new javax.xml.namespace.QName("", "appType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceType");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("opType");
        field.setXmlName(new javax.xml.namespace.QName("", "opType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("targetAddress");
        field.setXmlName(new javax.xml.namespace.QName("", "targetAddress"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("payload");
        field.setXmlName(new javax.xml.namespace.QName("", "payload"));
        // The byte array travels as base64Binary text, while payloadSize is a separate element and
        // is not derived from it.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("payloadSize");
        field.setXmlName(new javax.xml.namespace.QName("", "payloadSize"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userData");
        field.setXmlName(new javax.xml.namespace.QName("", "userData"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("extraInfo");
        field.setXmlName(new javax.xml.namespace.QName("", "extraInfo"));
        // The String[] is declared as the VectorOfString type from the ixderio namespace rather
        // than as an XML Schema type.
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
        // mechType is not consulted. A fresh BeanSerializer is built for the class and XML name
        // Axis passes in, and it shares the static typeDesc.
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
        // On the reading side, elements in incoming XML are matched to properties through the same
        // typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
