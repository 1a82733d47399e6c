/*
 * Holds the fields of one pending action as a plain mutable bean. The bean deserializer fills it
 * through the setters, and the bean serializer reads it back through the getters. The static type
 * descriptor is built once at class load and tells both directions which element name and XML type
 * each property maps to, so a new property needs a getter, a setter and a matching field entry.
 * Equality and hashing read the same seven properties. Both run under the instance lock, with a
 * per-instance guard field that stops endless recursion when an object graph leads back to the
 * bean being compared or hashed.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's PendingActionTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class PendingActionTO  implements java.io.Serializable {
    private java.lang.String alertMessage;
    private com.ixderio.lg.db.LGAlertSeverity alertSeverity;
    private java.lang.String customPluginKeyID;
    private boolean mustStayInDB;
    private java.lang.String pluginKeyID;
    private com.ixderio.db.PluginProperty[] pluginSettings;
    private java.lang.String relativeToState;

    /**
     * The no-argument constructor leaves every object property null and mustStayInDB false. The
     * bean deserializer creates the instance this way before setting its properties.
     */
    public PendingActionTO() {
    }

    public java.lang.String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(java.lang.String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public com.ixderio.lg.db.LGAlertSeverity getAlertSeverity() {
        return alertSeverity;
    }

    public void setAlertSeverity(com.ixderio.lg.db.LGAlertSeverity alertSeverity) {
        this.alertSeverity = alertSeverity;
    }

    public java.lang.String getCustomPluginKeyID() {
        return customPluginKeyID;
    }

    public void setCustomPluginKeyID(java.lang.String customPluginKeyID) {
        this.customPluginKeyID = customPluginKeyID;
    }

    public boolean isMustStayInDB() {
        return mustStayInDB;
    }

    public void setMustStayInDB(boolean mustStayInDB) {
        this.mustStayInDB = mustStayInDB;
    }

    public java.lang.String getPluginKeyID() {
        return pluginKeyID;
    }

    public void setPluginKeyID(java.lang.String pluginKeyID) {
        this.pluginKeyID = pluginKeyID;
    }

    /**
     * Hands out the stored array itself, not a copy, so a caller that changes an element also
     * changes what equals and hashCode see.
     */
    public com.ixderio.db.PluginProperty[] getPluginSettings() {
        return pluginSettings;
    }

    public void setPluginSettings(com.ixderio.db.PluginProperty[] pluginSettings) {
        this.pluginSettings = pluginSettings;
    }

    public java.lang.String getRelativeToState() {
        return relativeToState;
    }

    public void setRelativeToState(java.lang.String relativeToState) {
        this.relativeToState = relativeToState;
    }

    /**
     * Holds the argument of the comparison in progress, or null when none is running. Because this
     * is instance state, equals is synchronized.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Compares two beans property by property. Two nulls count as equal, and the pluginSettings
     * arrays are compared element by element with Arrays.equals. Since the instanceof test comes
     * first, a null argument or one of another class yields false before any field is read.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PendingActionTO)) return false;
        PendingActionTO other = (PendingActionTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // If equals is re-entered while a comparison is running, for example through a property
        // that leads back to this bean, it answers by identity with the object already being
        // compared instead of recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the property walk and cleared after it, so the guard is only active for the
        // length of this call.
        __equalsCalc = obj;
        boolean _equals;
        // Each object property passes when both sides are null, or when this side is non-null and
        // equals the other. A null here against a non-null there fails both branches, so the whole
        // result becomes false.
        _equals = ((this.alertMessage==null && other.getAlertMessage()==null) || 
             (this.alertMessage!=null &&
              this.alertMessage.equals(other.getAlertMessage()))) &&
            ((this.alertSeverity==null && other.getAlertSeverity()==null) || 
             (this.alertSeverity!=null &&
              this.alertSeverity.equals(other.getAlertSeverity()))) &&
            ((this.customPluginKeyID==null && other.getCustomPluginKeyID()==null) || 
             (this.customPluginKeyID!=null &&
              this.customPluginKeyID.equals(other.getCustomPluginKeyID()))) &&
            this.mustStayInDB == other.isMustStayInDB() &&
            ((this.pluginKeyID==null && other.getPluginKeyID()==null) || 
             (this.pluginKeyID!=null &&
              this.pluginKeyID.equals(other.getPluginKeyID()))) &&
            ((this.pluginSettings==null && other.getPluginSettings()==null) || 
             (this.pluginSettings!=null &&
              java.util.Arrays.equals(this.pluginSettings, other.getPluginSettings()))) &&
            ((this.relativeToState==null && other.getRelativeToState()==null) || 
             (this.relativeToState!=null &&
              this.relativeToState.equals(other.getRelativeToState())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance, so a re-entrant call returns 0 instead
     * of recursing forever.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Adds the hash codes of the non-null properties to a start value of 1, and the sum wraps on
     * int overflow. With every object property null and mustStayInDB false, the result is 1 + 1237
     * = 1238; with the flag true it is 1 + 1231 = 1232.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAlertMessage() != null) {
            _hashCode += getAlertMessage().hashCode();
        }
        if (getAlertSeverity() != null) {
            _hashCode += getAlertSeverity().hashCode();
        }
        if (getCustomPluginKeyID() != null) {
            _hashCode += getCustomPluginKeyID().hashCode();
        }
        // Boxing the primitive takes its hash from Boolean.hashCode, which is 1231 for true and
        // 1237 for false.
        _hashCode += (isMustStayInDB() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getPluginKeyID() != null) {
            _hashCode += getPluginKeyID().hashCode();
        }
        // Adds each element's hash but skips null elements and nested arrays. Being a plain sum,
        // it gives the same value for the same elements in a different order, while equals still
        // tells such arrays apart.
        if (getPluginSettings() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPluginSettings());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPluginSettings(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRelativeToState() != null) {
            _hashCode += getRelativeToState().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PendingActionTO.class);

    static {
        // Runs once when the class loads, so every serializer and deserializer built below shares
        // this one descriptor.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "PendingActionTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name names the Java property reached through its getter and setter. The XML
        // name is the unqualified element name used in the message.
        field.setFieldName("alertMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "alertMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alertSeverity");
        field.setXmlName(new javax.xml.namespace.QName("", "alertSeverity"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGAlertSeverity"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("customPluginKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "customPluginKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // mustStayInDB is a primitive boolean and can never hold null, so unlike the other
        // properties it is not marked nillable.
        field.setFieldName("mustStayInDB");
        field.setXmlName(new javax.xml.namespace.QName("", "mustStayInDB"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("pluginKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "pluginKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("pluginSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "pluginSettings"));
        // The array is typed as a vector type from the db namespace rather than from this bean's
        // own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfPluginProperty"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("relativeToState");
        field.setXmlName(new javax.xml.namespace.QName("", "relativeToState"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, so any change made to it affects every
        // serializer built from it afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call without consulting mechType. The serializer
        // walks the properties listed in typeDesc.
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
        // Builds a new BeanDeserializer on each call, sharing the same typeDesc, so reading uses
        // exactly the element names and types that writing uses.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
