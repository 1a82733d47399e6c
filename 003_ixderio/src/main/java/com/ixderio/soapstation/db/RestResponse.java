/*
 * Carries a REST response's parameters and representations as a serializable bean. equals and
 * hashCode start from the inherited BaseData result and add both arrays, using per-instance flags
 * so that cycles do not recurse without end. The static TypeDesc maps both arrays to XML elements,
 * and the two factories give that one description to every Axis bean serializer and deserializer
 * they build.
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

public class RestResponse
    extends com.ixderio.config.BaseData
    implements Serializable {
    private RestParam[] params;
    private RestRepresentation[] representations;

    public RestParam[] getParams() {
        return this.params;
    }

    public void setParams(RestParam[] params) {
        this.params = params;
    }

    public RestRepresentation[] getRepresentations() {
        return this.representations;
    }

    public void setRepresentations(RestRepresentation[] representations) {
        this.representations = representations;
    }

    /**
     * Records the comparison partner while equals runs. A nested call caused by a cycle then
     * returns whether it has met that same object.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof RestResponse)) {
            return false;
        }
        RestResponse other = (RestResponse) obj;
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Only true on reentry, when a cycle leads back to this object being compared against the
        // same partner.
        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }

        this.__equalsCalc = obj;

        // Each array must be null on both sides or pass Arrays.equals, which is order-sensitive. A
        // null array and a zero-length array do not match.
        boolean isEqual = (super.equals(obj) &&
            (((this.params == null) && (other.getParams() == null)) ||
            ((this.params != null) &&
            Arrays.equals(this.params, other.getParams()))) &&
            (((this.representations == null) &&
            (other.getRepresentations() == null)) ||
            ((this.representations != null) &&
            Arrays.equals(this.representations, other.getRepresentations()))));
        // Reset so the next top-level comparison is not cut short.
        this.__equalsCalc = null;
        return isEqual;
    }

    /**
     * True only while hashCode is running; a nested call then yields 0.
     */
    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }
        this.__hashCodeCalc = true;

        // The order of elements does not affect the sum. For example, a base of 0, params hashing
        // 2 and 5 and one representation hashing 8 give 15.
        int result = super.hashCode();
        if (getParams() != null) {
            for (int i = 0; i < Array.getLength(getParams()); i++) {
                Object element = Array.get(getParams(), i);
                if ((element != null) &&
                    !element.getClass().isArray()) {
                    result += element.hashCode();
                }
            }
        }
        if (getRepresentations() != null) {
            for (int i = 0; i < Array.getLength(getRepresentations()); i++) {
                Object element = Array.get(getRepresentations(), i);
                if ((element != null) &&
                    !element.getClass().isArray()) {
                    result += element.hashCode();
                }
            }
        }
        this.__hashCodeCalc = false;
        return result;
    }
    /**
     * Built once at class load and shared by both factories.
     */
    private static TypeDesc typeDesc = new TypeDesc(RestResponse.class);

    static {
        // params is described first and representations second, each with a Vector-named XML type
        // from the same namespace.
        FieldDesc field = new ElementDesc();
        field.setFieldName("params");
        field.setXmlName(new QName("", "params"));
        field.setXmlType(new QName("http://db.soapstation.ixderio.com",
            "VectorOfRestParam"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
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
     * Ignores mechType and returns a new BeanSerializer that writes the properties listed in
     * typeDesc.
     */
    public static Serializer getSerializer(String mechType, Class _javaType,
        QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Returns a new BeanDeserializer that reads elements back into the bean through the same
     * typeDesc.
     */
    public static Deserializer getDeserializer(String mechType,
        Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
