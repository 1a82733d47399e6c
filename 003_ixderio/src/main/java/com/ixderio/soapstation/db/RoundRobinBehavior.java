/*
 * A NodeBehavior subclass with no fields of its own. equals and hashCode defer entirely to
 * NodeBehavior, wrapped in the same per-instance reentrancy flags, and the two factories build
 * Axis bean serializers and deserializers.
 */
package com.ixderio.soapstation.db;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class RoundRobinBehavior
    extends com.ixderio.soapstation.db.NodeBehavior
    implements Serializable {
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof RoundRobinBehavior)) {
            return false;
        }
        RoundRobinBehavior other = (RoundRobinBehavior) obj;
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

        // Only inherited state decides equality: two instances are equal exactly when
        // NodeBehavior.equals says so.
        boolean isEqual = super.equals(obj);
        this.__equalsCalc = null;
        return isEqual;
    }

    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }

        this.__hashCodeCalc = true;

        // The hash is NodeBehavior's alone, which keeps it consistent with equals.
        int result = super.hashCode();

        this.__hashCodeCalc = false;
        return result;
    }
    private static TypeDesc typeDesc =
        new TypeDesc(RoundRobinBehavior.class);

    /**
     * Each call returns a new BeanSerializer for the given Java and XML types, with null as its
     * type description.
     */
    public static Serializer getSerializer(String mechType, Class _javaType,
        QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, null);
    }

    /**
     * Each call returns a new BeanDeserializer, likewise given null as its type description.
     */
    public static Deserializer getDeserializer(String mechType,
        Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, null);
    }
}
