/*
 * Holds sixteen database-related settings on top of the BaseData state and maps all of them to
 * Apache Axis elements of the DBConfig XML type. These include the driver class, connection URL,
 * host, port, database name, user, password, pool limit, timeout and flags. Every property is an
 * object reference, so each can be null and each is described as nillable. equals checks BaseData
 * and then every property with a null-safe test in declaration order, and hashCode adds the hash
 * of each non-null property to the BaseData hash. Both are synchronized and use per-instance
 * markers, so cyclic graphs end. getSerializer and getDeserializer build bean (de)serializers over
 * the one static description.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's DBConfig type (namespace http://db.lg.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class DBConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The field shares its type's simple name. Where an expression is expected inside this class,
     * the bare name DBType refers to the field, so the type must be written out in full there.
     */
    private com.ixderio.lg.db.DBType DBType;
    /**
     * Kept alongside the DBType reference, but the two are compared and hashed separately and
     * nothing here keeps them in agreement.
     */
    private java.lang.String DBTypeName;
    private com.ixderio.classloader.DynamicClassLoaderEnvironment classLoaderEnv;
    private java.lang.String connectionUrl;
    private java.lang.String databaseName;
    private java.lang.String host;
    /**
     * As a wrapper, this Boolean has three states: true, false and unset (null). equals tells null
     * apart from false.
     */
    private java.lang.Boolean isDisabled;
    private java.lang.String jdbcDriverClass;
    /**
     * An Integer rather than an int, so an unset value is null and stays distinct from 0.
     */
    private java.lang.Integer maxConnections;
    /**
     * Stored as EncryptedString and compared and hashed by that type's own methods.
     */
    private com.ixderio.config.EncryptedString password;
    private java.lang.Integer port;
    private java.lang.Long socketTimeoutMS;
    /**
     * Part of equality, so two configs that differ only in this value are unequal.
     */
    private java.lang.Long timeStamp;
    private java.lang.Boolean useDefault;
    private java.lang.String user;
    /**
     * As with DBType, the field name hides the type name in expressions within this class.
     */
    private com.ixderio.sql.DBFunctionalityType DBFunctionalityType;

    public DBConfig() {
    }

    public com.ixderio.lg.db.DBType getDBType() {
        return DBType;
    }

    public void setDBType(com.ixderio.lg.db.DBType DBType) {
        this.DBType = DBType;
    }

    public java.lang.String getDBTypeName() {
        return DBTypeName;
    }

    public void setDBTypeName(java.lang.String DBTypeName) {
        this.DBTypeName = DBTypeName;
    }

    public com.ixderio.classloader.DynamicClassLoaderEnvironment getClassLoaderEnv() {
        return classLoaderEnv;
    }

    public void setClassLoaderEnv(com.ixderio.classloader.DynamicClassLoaderEnvironment classLoaderEnv) {
        this.classLoaderEnv = classLoaderEnv;
    }

    public java.lang.String getConnectionUrl() {
        return connectionUrl;
    }

    public void setConnectionUrl(java.lang.String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public java.lang.String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(java.lang.String databaseName) {
        this.databaseName = databaseName;
    }

    public java.lang.String getHost() {
        return host;
    }

    public void setHost(java.lang.String host) {
        this.host = host;
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public java.lang.String getJdbcDriverClass() {
        return jdbcDriverClass;
    }

    public void setJdbcDriverClass(java.lang.String jdbcDriverClass) {
        this.jdbcDriverClass = jdbcDriverClass;
    }

    public java.lang.Integer getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(java.lang.Integer maxConnections) {
        this.maxConnections = maxConnections;
    }

    public com.ixderio.config.EncryptedString getPassword() {
        return password;
    }

    public void setPassword(com.ixderio.config.EncryptedString password) {
        this.password = password;
    }

    public java.lang.Integer getPort() {
        return port;
    }

    public void setPort(java.lang.Integer port) {
        this.port = port;
    }

    public java.lang.Long getSocketTimeoutMS() {
        return socketTimeoutMS;
    }

    public void setSocketTimeoutMS(java.lang.Long socketTimeoutMS) {
        this.socketTimeoutMS = socketTimeoutMS;
    }

    public java.lang.Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(java.lang.Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public java.lang.Boolean getUseDefault() {
        return useDefault;
    }

    public void setUseDefault(java.lang.Boolean useDefault) {
        this.useDefault = useDefault;
    }

    public java.lang.String getUser() {
        return user;
    }

    public void setUser(java.lang.String user) {
        this.user = user;
    }

    public com.ixderio.sql.DBFunctionalityType getDBFunctionalityType() {
        return DBFunctionalityType;
    }

    public void setDBFunctionalityType(com.ixderio.sql.DBFunctionalityType DBFunctionalityType) {
        this.DBFunctionalityType = DBFunctionalityType;
    }

    /**
     * Holds the object under comparison while equals runs. A nested call from a cycle returns true
     * only for that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DBConfig)) return false;
        DBConfig other = (DBConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A single short-circuit chain checks BaseData first and then each property in declaration
        // order, stopping at the first difference. For each property, null on both sides counts as
        // equal and null on one side as unequal. For example, two configs that differ only in port
        // 5432 against null stop at the port test and return false.
        _equals = super.equals(obj) &&
            ((this.DBType==null && other.getDBType()==null) || 
             (this.DBType!=null &&
              this.DBType.equals(other.getDBType()))) &&
            ((this.DBTypeName==null && other.getDBTypeName()==null) || 
             (this.DBTypeName!=null &&
              this.DBTypeName.equals(other.getDBTypeName()))) &&
            ((this.classLoaderEnv==null && other.getClassLoaderEnv()==null) || 
             (this.classLoaderEnv!=null &&
              this.classLoaderEnv.equals(other.getClassLoaderEnv()))) &&
            ((this.connectionUrl==null && other.getConnectionUrl()==null) || 
             (this.connectionUrl!=null &&
              this.connectionUrl.equals(other.getConnectionUrl()))) &&
            ((this.databaseName==null && other.getDatabaseName()==null) || 
             (this.databaseName!=null &&
              this.databaseName.equals(other.getDatabaseName()))) &&
            ((this.host==null && other.getHost()==null) || 
             (this.host!=null &&
              this.host.equals(other.getHost()))) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled()))) &&
            ((this.jdbcDriverClass==null && other.getJdbcDriverClass()==null) || 
             (this.jdbcDriverClass!=null &&
              this.jdbcDriverClass.equals(other.getJdbcDriverClass()))) &&
            ((this.maxConnections==null && other.getMaxConnections()==null) || 
             (this.maxConnections!=null &&
              this.maxConnections.equals(other.getMaxConnections()))) &&
            ((this.password==null && other.getPassword()==null) || 
             (this.password!=null &&
              this.password.equals(other.getPassword()))) &&
            ((this.port==null && other.getPort()==null) || 
             (this.port!=null &&
              this.port.equals(other.getPort()))) &&
            ((this.socketTimeoutMS==null && other.getSocketTimeoutMS()==null) || 
             (this.socketTimeoutMS!=null &&
              this.socketTimeoutMS.equals(other.getSocketTimeoutMS()))) &&
            ((this.timeStamp==null && other.getTimeStamp()==null) || 
             (this.timeStamp!=null &&
              this.timeStamp.equals(other.getTimeStamp()))) &&
            ((this.useDefault==null && other.getUseDefault()==null) || 
             (this.useDefault!=null &&
              this.useDefault.equals(other.getUseDefault()))) &&
            ((this.user==null && other.getUser()==null) || 
             (this.user!=null &&
              this.user.equals(other.getUser())));
        // DBFunctionalityType is checked as a separate step after the chain, with the same rule
        // for null.
        _equals = _equals && ((this.DBFunctionalityType==null && other.getDBFunctionalityType()==null) || (this.DBFunctionalityType!=null && this.DBFunctionalityType.equals(other.getDBFunctionalityType())));
        // Cleared only after every property has been checked, so nested calls during the chain
        // still see the marker.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made while the sum is in progress returns 0, so a cycle adds nothing more.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the BaseData hash plus each non-null property's hash, and int overflow
        // wraps. For example, port 5432, isDisabled false and everything else null give the
        // BaseData hash + 5432 + 1237.
        int _hashCode = super.hashCode();
        if (getDBType() != null) {
            _hashCode += getDBType().hashCode();
        }
        if (getDBTypeName() != null) {
            _hashCode += getDBTypeName().hashCode();
        }
        if (getClassLoaderEnv() != null) {
            _hashCode += getClassLoaderEnv().hashCode();
        }
        if (getConnectionUrl() != null) {
            _hashCode += getConnectionUrl().hashCode();
        }
        if (getDatabaseName() != null) {
            _hashCode += getDatabaseName().hashCode();
        }
        if (getHost() != null) {
            _hashCode += getHost().hashCode();
        }
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getJdbcDriverClass() != null) {
            _hashCode += getJdbcDriverClass().hashCode();
        }
        if (getMaxConnections() != null) {
            _hashCode += getMaxConnections().hashCode();
        }
        if (getPassword() != null) {
            _hashCode += getPassword().hashCode();
        }
        // A null port adds the same 0 as port 0 would, so both hash alike, but equals still tells
        // them apart.
        if (getPort() != null) {
            _hashCode += getPort().hashCode();
        }
        if (getSocketTimeoutMS() != null) {
            _hashCode += getSocketTimeoutMS().hashCode();
        }
        if (getTimeStamp() != null) {
            _hashCode += getTimeStamp().hashCode();
        }
        if (getUseDefault() != null) {
            _hashCode += getUseDefault().hashCode();
        }
        if (getUser() != null) {
            _hashCode += getUser().hashCode();
        }
        if (getDBFunctionalityType() != null) {
            _hashCode += getDBFunctionalityType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DBConfig.class);

    static {
        // Elements are described in the same order as the fields. Each has an empty namespace, so
        // each element is unqualified in the XML.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("DBType");
        field.setXmlName(new javax.xml.namespace.QName("", "DBType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("DBTypeName");
        field.setXmlName(new javax.xml.namespace.QName("", "DBTypeName"));
        // Java Strings use the XML Schema string type. The wrapper properties below use
        // SOAP-encoding types, which Axis maps to the wrapper classes.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("classLoaderEnv");
        field.setXmlName(new javax.xml.namespace.QName("", "classLoaderEnv"));
        field.setXmlType(new javax.xml.namespace.QName("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("databaseName");
        field.setXmlName(new javax.xml.namespace.QName("", "databaseName"));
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
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        // The SOAP-encoding boolean corresponds to java.lang.Boolean, which matches the
        // three-state field.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jdbcDriverClass");
        field.setXmlName(new javax.xml.namespace.QName("", "jdbcDriverClass"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxConnections");
        field.setXmlName(new javax.xml.namespace.QName("", "maxConnections"));
        // The SOAP-encoding int corresponds to java.lang.Integer, so a null pool limit can still
        // be carried.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("password");
        field.setXmlName(new javax.xml.namespace.QName("", "password"));
        // Sent as the EncryptedString type from the config namespace rather than as a plain
        // string.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("port");
        field.setXmlName(new javax.xml.namespace.QName("", "port"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("socketTimeoutMS");
        field.setXmlName(new javax.xml.namespace.QName("", "socketTimeoutMS"));
        // The SOAP-encoding long corresponds to java.lang.Long, the declared field type. The same
        // holds for timeStamp below.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeStamp");
        field.setXmlName(new javax.xml.namespace.QName("", "timeStamp"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("useDefault");
        field.setXmlName(new javax.xml.namespace.QName("", "useDefault"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("user");
        field.setXmlName(new javax.xml.namespace.QName("", "user"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("DBFunctionalityType");
        field.setXmlName(new javax.xml.namespace.QName("", "DBFunctionalityType"));
        // Uses a type from the sql namespace, unlike DBType, which is typed in this class's own
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://sql.ixderio.com", "DBFunctionalityType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single shared static description, so a change made through it affects every
        // serializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. Each call builds a new serializer over the shared description,
        // which includes all sixteen properties.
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
        // The deserializer maps each incoming element back to its setter by the same description.
        // Elements it does not receive leave those properties null.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
