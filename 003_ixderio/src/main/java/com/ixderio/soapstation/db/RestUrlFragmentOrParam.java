/*
 * Holds a constant string and a RestParam, either of which may be null, as a serializable bean.
 * equals compares both fields after the inherited BaseData check, and hashCode adds their hashes
 * to the inherited one. A static Axis TypeDesc maps both fields to XML elements for the serializer
 * and deserializer factories.
 */
package com.ixderio.soapstation.db;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.FieldDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class RestUrlFragmentOrParam
    extends com.ixderio.config.BaseData
    implements Serializable {
    private String constant;
    private RestParam param;

    public String getConstant() {
        return this.constant;
    }

    public void setConstant(String constant) {
        this.constant = constant;
    }

    public RestParam getParam() {
        return this.param;
    }

    public void setParam(RestParam param) {
        this.param = param;
    }

    /**
     * Holds the partner of the equals call in progress. If param's equals leads back here, the
     * call answers by identity instead of looping.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof RestUrlFragmentOrParam)) {
            return false;
        }
        RestUrlFragmentOrParam other = (RestUrlFragmentOrParam) obj;
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }

        this.__equalsCalc = obj;

        // Fields are compared with their own equals, null matching only null. An object with
        // constant "x" and no param therefore differs from one with the same constant and any
        // param set.
        boolean isEqual = (super.equals(obj) &&
            (((this.constant == null) && (other.getConstant() == null)) ||
            ((this.constant != null) &&
            this.constant.equals(other.getConstant()))) &&
            (((this.param == null) && (other.getParam() == null)) ||
            ((this.param != null) &&
            this.param.equals(other.getParam()))));
        this.__equalsCalc = null;
        return isEqual;
    }

    /**
     * While true, hashCode is already running on this object and a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }

        this.__hashCodeCalc = true;

        // With a base of 0, constant "a" (String hash 97) and a null param, the result is 97; a
        // null field adds nothing.
        int result = super.hashCode();
        if (getConstant() != null) {
            result += getConstant().hashCode();
        }
        if (getParam() != null) {
            result += getParam().hashCode();
        }

        this.__hashCodeCalc = false;
        return result;
    }
    /**
     * Shared description used by both factory methods.
     */
    private static TypeDesc typeDesc = new TypeDesc(RestUrlFragmentOrParam.class);
    static {
        // constant is mapped to an XML string element; param is mapped to the RestParam XML type.
        FieldDesc field = new ElementDesc();
        field.setFieldName("constant");
        field.setXmlName(new QName("", "constant"));
        field.setXmlType(new QName("http://www.w3.org/2001/XMLSchema",
            "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("param");
        field.setXmlName(new QName("", "param"));
        field.setXmlType(new QName("http://db.soapstation.ixderio.com",
            "RestParam"));
        typeDesc.addFieldDesc(field);
        // a part left empty is sent and read as nil
        for (FieldDesc f : typeDesc.getFields())
            ((ElementDesc) f).setNillable(true);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * mechType is unused; each call makes a BeanSerializer driven by typeDesc.
     */
    public static Serializer getSerializer(String mechType, Class _javaType,
        QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Each call makes a BeanDeserializer driven by the same typeDesc.
     */
    public static Deserializer getDeserializer(String mechType,
        Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
