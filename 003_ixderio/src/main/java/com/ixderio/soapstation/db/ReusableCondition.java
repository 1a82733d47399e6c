/*
 * Extends Condition with a category, a description and one child Condition. Because the child is
 * typed as Condition, it may be another ReusableCondition or this same object, so instances can
 * form chains or cycles. equals and hashCode descend into the child, and per-instance flags stop a
 * cycle from recursing forever. A static Axis TypeDesc maps the three properties for the bean
 * serializer and deserializer.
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

public class ReusableCondition
    extends com.ixderio.soapstation.db.Condition
    implements Serializable {
    private String category;
    /**
     * Typed as the base Condition, so any subclass instance can be stored here, including this
     * object itself.
     */
    private Condition child;
    private String description;

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Condition getChild() {
        return this.child;
    }

    public void setChild(Condition child) {
        this.child = child;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set during equals to break cycles. For example, with a.child == a and b.child == b,
     * a.equals(b) sets the marker to b. The child step then calls a.equals(b) again, which sees
     * marker b and returns true instead of recursing.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ReusableCondition)) {
            return false;
        }
        ReusableCondition other = (ReusableCondition) obj;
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

        // Condition's equals runs first; after that, each of the three fields must be null on both
        // sides or equal by its own equals.
        boolean isEqual = (super.equals(obj) &&
            (((this.category == null) && (other.getCategory() == null)) ||
            ((this.category != null) &&
            this.category.equals(other.getCategory()))) &&
            (((this.child == null) && (other.getChild() == null)) ||
            ((this.child != null) &&
            this.child.equals(other.getChild()))) &&
            (((this.description == null) &&
            (other.getDescription() == null)) ||
            ((this.description != null) &&
            this.description.equals(other.getDescription()))));
        // Cleared so the next comparison starts fresh.
        this.__equalsCalc = null;
        return isEqual;
    }

    /**
     * Set while hashCode runs on this object. If the child chain leads back here, the inner call
     * returns 0.
     */
    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }

        this.__hashCodeCalc = true;

        // The inherited hash plus each non-null field's hash. For a condition whose child is
        // itself, the child's nested call returns 0 and so adds nothing.
        int result = super.hashCode();
        if (getCategory() != null) {
            result += getCategory().hashCode();
        }
        if (getChild() != null) {
            result += getChild().hashCode();
        }
        if (getDescription() != null) {
            result += getDescription().hashCode();
        }

        this.__hashCodeCalc = false;
        return result;
    }
    private static TypeDesc typeDesc =
        new TypeDesc(ReusableCondition.class);

    static {
        // category and description are XML strings; child uses the Condition XML type, so any
        // Condition subclass can appear there.
        FieldDesc field = new ElementDesc();
        field.setFieldName("category");
        field.setXmlName(new QName("", "category"));
        field.setXmlType(new QName("http://www.w3.org/2001/XMLSchema",
            "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("child");
        field.setXmlName(new QName("", "child"));
        field.setXmlType(new QName("http://db.soapstation.ixderio.com",
            "Condition"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new QName("", "description"));
        field.setXmlType(new QName("http://www.w3.org/2001/XMLSchema",
            "string"));
        typeDesc.addFieldDesc(field);
        // a member left empty is sent as nil
        for (FieldDesc f : typeDesc.getFields())
            ((ElementDesc) f).setNillable(true);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * mechType is not read; returns a new BeanSerializer using the shared typeDesc.
     */
    public static Serializer getSerializer(String mechType, Class _javaType,
        QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Returns a new BeanDeserializer using the same typeDesc, so element names match on both
     * sides.
     */
    public static Deserializer getDeserializer(String mechType,
        Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
