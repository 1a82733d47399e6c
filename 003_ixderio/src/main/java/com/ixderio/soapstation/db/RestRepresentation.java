/*
 * Holds one REST representation as a serializable bean: field assignments, an element name, a
 * media type and its parameters. equals and hashCode compare by value, adding these fields to
 * whatever BaseData contributes. The static block builds one Axis TypeDesc at class load, and
 * getSerializer and getDeserializer pass that same instance to every bean serializer and
 * deserializer they create, so XML element names and types come only from it. Both methods are
 * synchronized because they set per-instance flags that stop cycles in the object graph from
 * recursing without end.
 */
package com.ixderio.soapstation.db;

import com.ixderio.lg.db.MsgFieldAssignment;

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

public class RestRepresentation
    extends com.ixderio.config.BaseData
    implements Serializable {
    private MsgFieldAssignment[] assignments;
    /**
     * The project's own QName type, not javax.xml.namespace.QName; the static block maps it to an
     * XML type named QName.
     */
    private com.ixderio.db.QName elementQName;
    private String mediaType;
    private RestParam[] params;

    public MsgFieldAssignment[] getAssignments() {
        return this.assignments;
    }

    public void setAssignments(MsgFieldAssignment[] assignments) {
        this.assignments = assignments;
    }

    public com.ixderio.db.QName getElementQName() {
        return this.elementQName;
    }

    public void setElementQName(com.ixderio.db.QName elementQName) {
        this.elementQName = elementQName;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public RestParam[] getParams() {
        return this.params;
    }

    public void setParams(RestParam[] params) {
        this.params = params;
    }

    /**
     * Non-null only while equals runs, holding the object being compared. A cycle that leads back
     * into this equals then gets an identity answer instead of recursing again.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof RestRepresentation)) {
            return false;
        }
        RestRepresentation other = (RestRepresentation) obj;
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Reached only on reentry through a cycle: the answer is true just when the cycle meets
        // the same object that the outer call is comparing.
        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }

        this.__equalsCalc = obj;

        // Each field must be null on both sides or equal. Arrays go through Arrays.equals, which
        // checks length and then elements pairwise in order, so a null array never matches an
        // empty one, and {a, b} does not match {b, a}.
        boolean isEqual = (super.equals(obj) &&
            (((this.assignments == null) &&
            (other.getAssignments() == null)) ||
            ((this.assignments != null) &&
            Arrays.equals(this.assignments, other.getAssignments()))) &&
            (((this.elementQName == null) &&
            (other.getElementQName() == null)) ||
            ((this.elementQName != null) &&
            this.elementQName.equals(other.getElementQName()))) &&
            (((this.mediaType == null) && (other.getMediaType() == null)) ||
            ((this.mediaType != null) &&
            this.mediaType.equals(other.getMediaType()))) &&
            (((this.params == null) && (other.getParams() == null)) ||
            ((this.params != null) &&
            Arrays.equals(this.params, other.getParams()))));
        // Clearing the marker lets later, unrelated comparisons run in full.
        this.__equalsCalc = null;
        return isEqual;
    }

    /**
     * Set while hashCode runs; a reentrant call through a cycle returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }

        this.__hashCodeCalc = true;

        // The hash is a plain sum. With a super hash of 10, a media type hash of 5 and params
        // hashing 3 and 4, the result is 22; swapping the params still gives 22. Equal objects
        // always get equal sums, and int additions wrap on overflow.
        int result = super.hashCode();
        if (getAssignments() != null) {
            for (int i = 0; i < Array.getLength(getAssignments()); i++) {
                Object element = Array.get(getAssignments(), i);
                // Null elements and nested arrays add nothing to the sum.
                if ((element != null) &&
                    !element.getClass().isArray()) {
                    result += element.hashCode();
                }
            }
        }
        if (getElementQName() != null) {
            result += getElementQName().hashCode();
        }
        if (getMediaType() != null) {
            result += getMediaType().hashCode();
        }
        if (getParams() != null) {
            for (int i = 0; i < Array.getLength(getParams()); i++) {
                Object element = Array.get(getParams(), i);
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
     * One instance, shared by every serializer and deserializer this class hands out.
     */
    private static TypeDesc typeDesc = new TypeDesc(RestRepresentation.class);

    static {
        // Each ElementDesc ties a bean property, reached through its getter and setter, to the XML
        // element name and XML type used for it on the wire.
        FieldDesc field = new ElementDesc();
        field.setFieldName("assignments");
        field.setXmlName(new QName("", "assignments"));
        field.setXmlType(new QName("http://db.lg.ixderio.com",
            "VectorOfMsgFieldAssignment"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("elementQName");
        field.setXmlName(new QName("", "elementQName"));
        field.setXmlType(new QName("http://db.ixderio.com", "QName"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("mediaType");
        field.setXmlName(new QName("", "mediaType"));
        field.setXmlType(new QName("http://www.w3.org/2001/XMLSchema",
            "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("params");
        field.setXmlName(new QName("", "params"));
        field.setXmlType(new QName("http://db.soapstation.ixderio.com",
            "VectorOfRestParam"));
        typeDesc.addFieldDesc(field);
        // a part left empty is sent and read as nil
        for (FieldDesc f : typeDesc.getFields())
            ((ElementDesc) f).setNillable(true);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * mechType is not read; each call returns a new BeanSerializer for the given Java and XML
     * types, driven by the shared typeDesc.
     */
    public static Serializer getSerializer(String mechType, Class _javaType,
        QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * The reading side: a new BeanDeserializer per call, which fills properties by matching
     * element names against the same typeDesc.
     */
    public static Deserializer getDeserializer(String mechType,
        Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
