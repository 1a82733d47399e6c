/*
 * Wraps an array of RestRepresentation objects as a serializable bean with value-based equals and
 * hashCode. A static Axis TypeDesc describes the one property, and the serializer and deserializer
 * factories both use it.
 */
package com.ixderio.soapstation.db;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.FieldDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class RestRequest extends com.ixderio.config.BaseData
    implements Serializable {
    private RestRepresentation[] representations;

    public RestRepresentation[] getRepresentations() {
        return this.representations;
    }

    public void setRepresentations(RestRepresentation[] representations) {
        this.representations = representations;
    }
    /**
     * Non-null only during an equals call. A reentrant call reached through a cycle compares by
     * identity against it rather than recursing.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof RestRequest)) {
            return false;
        }
        RestRequest other = (RestRequest) obj;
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

        // Both arrays must be null, or match under Arrays.equals, which needs the same length and
        // pairwise equal elements in order. Each RestRepresentation's own equals runs in turn, so
        // the whole nested graph is walked here.
        boolean isEqual = (super.equals(obj) &&
        (((this.representations == null) && (other.getRepresentations() == null)) ||
                ((this.representations != null) &&
                Arrays.equals(this.representations,other.getRepresentations()))));
        this.__equalsCalc = null;
        return isEqual;
    }
    /**
     * Guards hashCode against cycles; a reentrant call contributes 0.
     */
    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }
        this.__hashCodeCalc = true;

        // Element hashes are summed onto the inherited hash. For example, a base of 1 with
        // representations hashing 7 and 9 gives 17 in either order; null elements and nested
        // arrays are skipped.
        int result = super.hashCode();
        if (getRepresentations() != null) {
            for (int i = 0; i < Array.getLength(getRepresentations()); i++) {
                Object element = Array.get(getRepresentations(), i);
                if (element != null &&
                    !element.getClass().isArray()) {
                    result += element.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return result;
    }
    private static TypeDesc typeDesc =
        new TypeDesc(RestRequest.class);
    static {
        // The single property is written as an element named representations with XML type
        // VectorOfRestRepresentation.
        FieldDesc field =
            new ElementDesc();
        field.setFieldName("representations");
        field.setXmlName(new QName("", "representations"));
        field.setXmlType(new QName("http://db.soapstation.ixderio.com",
                "VectorOfRestRepresentation"));
        typeDesc.addFieldDesc(field);
        // a part left empty is sent and read as nil
        for (FieldDesc f : typeDesc.getFields())
            ((ElementDesc) f).setNillable(true);
    }
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
    /**
     * mechType is ignored; every call builds a fresh BeanSerializer bound to the shared typeDesc.
     */
    public static Serializer getSerializer(
        String mechType,
        Class _javaType,
        QName _xmlType) {
        return
        new  BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Returns a fresh BeanDeserializer bound to the same typeDesc, so reading and writing agree on
     * element names and types.
     */
    public static Deserializer getDeserializer(
        String mechType,
        Class _javaType,
        QName _xmlType) {
        return
        new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }
}
