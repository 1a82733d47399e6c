/*
 * Holds nine database connection settings as a plain JavaBean that Apache Axis converts to and
 * from the DefaultDB XML type of the task namespace. A static TypeDesc, built at class load, maps
 * each property to an unqualified, nillable element: the seven strings as xsd:string, and port and
 * maxConnections as xsd:int. The serializer and deserializer factories pass that descriptor to the
 * Axis bean serializer and deserializer. equals and hashCode cover all nine properties and use
 * instance flags to guard against recursion.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's DefaultDB type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. It carries
 * no properties.
 */
public class DefaultDB  implements java.io.Serializable {
    /**
     * Every property is a reference type that starts as null, so any of them may be absent.
     * Nothing here relates url to host, port and name, or checks one against another.
     */
    private java.lang.String type;
    private java.lang.String url;
    private java.lang.String driver;
    private java.lang.String host;
    /**
     * Integer rather than int, so that an absent or nil port element is held as null instead of 0.
     * The same holds for maxConnections.
     */
    private java.lang.Integer port;
    private java.lang.String name;
    private java.lang.String user;
    /**
     * An ordinary String property: it is serialized like the others and takes part in equals and
     * hashCode.
     */
    private java.lang.String password;
    private java.lang.Integer maxConnections;

    /**
     * Required by the Axis bean deserializer, which creates the object empty and then calls the
     * setters.
     */
    public DefaultDB() {
    }

    public java.lang.String getType() {
        return type;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public java.lang.String getUrl() {
        return url;
    }

    public void setUrl(java.lang.String url) {
        this.url = url;
    }

    public java.lang.String getDriver() {
        return driver;
    }

    public void setDriver(java.lang.String driver) {
        this.driver = driver;
    }

    public java.lang.String getHost() {
        return host;
    }

    public void setHost(java.lang.String host) {
        this.host = host;
    }

    public java.lang.Integer getPort() {
        return port;
    }

    public void setPort(java.lang.Integer port) {
        this.port = port;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.String getUser() {
        return user;
    }

    public void setUser(java.lang.String user) {
        this.user = user;
    }

    public java.lang.String getPassword() {
        return password;
    }

    public void setPassword(java.lang.String password) {
        this.password = password;
    }

    public java.lang.Integer getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(java.lang.Integer maxConnections) {
        this.maxConnections = maxConnections;
    }

    /**
     * Holds the object being compared against during equals, or null otherwise, so that a
     * comparison that loops back to this instance ends instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized around the shared guard field. Two instances are equal only when all nine
     * properties match, with two nulls counting as a match. Integer values compare by numeric
     * value through Integer.equals, so two separately boxed ports of 5432 are equal.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DefaultDB)) return false;
        DefaultDB other = (DefaultDB) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry during a comparison already in progress, answers by identity against the
        // object the outer call is comparing rather than comparing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true;
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        _equals = _equals && ((this.url==null && other.getUrl()==null) || (this.url!=null && this.url.equals(other.getUrl())));
        _equals = _equals && ((this.driver==null && other.getDriver()==null) || (this.driver!=null && this.driver.equals(other.getDriver())));
        _equals = _equals && ((this.host==null && other.getHost()==null) || (this.host!=null && this.host.equals(other.getHost())));
        // Integer.equals also guards the type: it is false when the other side's port is null.
        _equals = _equals && ((this.port==null && other.getPort()==null) || (this.port!=null && this.port.equals(other.getPort())));
        _equals = _equals && ((this.name==null && other.getName()==null) || (this.name!=null && this.name.equals(other.getName())));
        _equals = _equals && ((this.user==null && other.getUser()==null) || (this.user!=null && this.user.equals(other.getUser())));
        _equals = _equals && ((this.password==null && other.getPassword()==null) || (this.password!=null && this.password.equals(other.getPassword())));
        _equals = _equals && ((this.maxConnections==null && other.getMaxConnections()==null) || (this.maxConnections!=null && this.maxConnections.equals(other.getMaxConnections())));
        // Clears the guard so that the next call performs a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set only while hashCode runs on this instance; a recursive call made during that time
     * returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1 and the hash of each non-null property, so an object whose properties are all
        // null hashes to 1. An Integer hashes to its own value: port 5432 with everything else
        // null gives 1 + 5432 = 5433. int overflow wraps silently.
        int _hashCode = 1;
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getUrl() != null) {
            _hashCode += getUrl().hashCode();
        }
        if (getDriver() != null) {
            _hashCode += getDriver().hashCode();
        }
        if (getHost() != null) {
            _hashCode += getHost().hashCode();
        }
        if (getPort() != null) {
            _hashCode += getPort().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getUser() != null) {
            _hashCode += getUser().hashCode();
        }
        if (getPassword() != null) {
            _hashCode += getPassword().hashCode();
        }
        if (getMaxConnections() != null) {
            _hashCode += getMaxConnections().hashCode();
        }
        // Reset so that the next call computes the hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DefaultDB.class);

    static {
        org.apache.axis.description.ElementDesc field;
        // Sets the XML type name in the task namespace that this descriptor describes.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "DefaultDB"));
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("url");
        field.setXmlName(new javax.xml.namespace.QName("", "url"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("driver");
        field.setXmlName(new javax.xml.namespace.QName("", "driver"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("host");
        field.setXmlName(new javax.xml.namespace.QName("", "host"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("port");
        field.setXmlName(new javax.xml.namespace.QName("", "port"));
        // xsd:int yet nillable, which lets a nil element reach the Integer field as null.
        // maxConnections below is declared the same way.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("user");
        field.setXmlName(new javax.xml.namespace.QName("", "user"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("password");
        field.setXmlName(new javax.xml.namespace.QName("", "password"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxConnections");
        field.setXmlName(new javax.xml.namespace.QName("", "maxConnections"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static descriptor instance that both factories below use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new BeanSerializer per call from the Java type, the XML type and typeDesc;
        // mechType is not used.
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
        // Creates a new BeanDeserializer per call. It relies on the no-argument constructor and on
        // typeDesc to map element names to setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
