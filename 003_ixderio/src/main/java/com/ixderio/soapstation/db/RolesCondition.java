/*
 * Extends Condition with an array of SSTRole. equals and hashCode add the array to the inherited
 * Condition result, with per-instance flags to stop cycles. A static Axis TypeDesc maps the array
 * to XML for the bean serializer and deserializer factories.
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

public class RolesCondition
    extends com.ixderio.soapstation.db.Condition
    implements Serializable {
    private SSTRole[] roles;

    public SSTRole[] getRoles() {
        return this.roles;
    }

    public void setRoles(SSTRole[] roles) {
        this.roles = roles;
    }

    /**
     * Holds the equals partner while a comparison runs. A nested call reached through a cycle
     * answers by identity against it.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof RolesCondition)) {
            return false;
        }
        RolesCondition other = (RolesCondition) obj;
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

        // Condition's equals must pass first. After that, both role arrays must be null, or equal
        // by Arrays.equals: same length, same elements in the same order.
        boolean isEqual = (super.equals(obj) &&
            (((this.roles == null) && (other.getRoles() == null)) ||
            ((this.roles != null) &&
            Arrays.equals(this.roles, other.getRoles()))));
        this.__equalsCalc = null;
        return isEqual;
    }

    /**
     * True during hashCode, so a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }

        this.__hashCodeCalc = true;

        // Role hashes are summed after the inherited hash, so the order of roles does not change
        // the result. For example, a base of 4 with roles hashing 1 and 2 gives 7 either way; null
        // entries add nothing.
        int result = super.hashCode();
        if (getRoles() != null) {
            for (int i = 0; i < Array.getLength(getRoles()); i++) {
                Object element = Array.get(getRoles(), i);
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
     * Built at class load and shared by both factories.
     */
    private static TypeDesc typeDesc = new TypeDesc(RolesCondition.class);

    static {
        // Maps roles to an element named roles with XML type VectorOfSSTRole.
        FieldDesc field = new ElementDesc();
        field.setFieldName("roles");
        field.setXmlName(new QName("", "roles"));
        field.setXmlType(new QName("http://db.soapstation.ixderio.com",
            "VectorOfSSTRole"));
        typeDesc.addFieldDesc(field);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * mechType is not read; each call returns a new BeanSerializer using typeDesc.
     */
    public static Serializer getSerializer(String mechType, Class _javaType,
        QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Each call returns a new BeanDeserializer using the same typeDesc.
     */
    public static Deserializer getDeserializer(String mechType,
        Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
