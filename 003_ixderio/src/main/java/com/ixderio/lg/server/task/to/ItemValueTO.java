/*
 * Holds three optional strings, id, name and node, for one item entry; it is the element type of
 * ItemListPortletTO's values array. The static block fills in the type description when the class
 * loads, and Axis wraps that description in a new bean serializer or deserializer on each request.
 * equals and hashCode compare and combine the three strings, treating null as a value of its own.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's ItemValueTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class ItemValueTO  implements java.io.Serializable {
    private java.lang.String id;
    private java.lang.String name;
    private java.lang.String node;

    public ItemValueTO() {
    }

    public java.lang.String getId() {
        return id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.String getNode() {
        return node;
    }

    public void setNode(java.lang.String node) {
        this.node = node;
    }

    /**
     * Set to the argument for as long as equals runs. If the comparison re-enters on this
     * instance, the nested call returns true only for that same argument (for example a.equals(b)
     * reaching a.equals(b) again) and false for any other object, which stops unbounded recursion.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ItemValueTO)) return false;
        ItemValueTO other = (ItemValueTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null or when this side's value equals the
        // other's. A null here against a non-null there is unequal, and evaluation stops at the
        // first mismatch.
        _equals = ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.node==null && other.getNode()==null) || 
             (this.node!=null &&
              this.node.equals(other.getNode())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hashCode call in progress, so a re-entrant call returns 0 instead of recursing.
     * Because the method is synchronized, another thread cannot see the flag midway through the
     * computation.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null string, so all-null yields 1, and id "a"
        // alone yields 1 + 97 = 98. Swapping values between fields keeps the hash but breaks
        // equality, which the hash contract allows.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getNode() != null) {
            _hashCode += getNode().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ItemValueTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "ItemValueTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each ElementDesc ties a bean property to an unqualified xsd:string element whose local
        // name is the same as the property name.
        field.setFieldName("id");
        field.setXmlName(new javax.xml.namespace.QName("", "id"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("node");
        field.setXmlName(new javax.xml.namespace.QName("", "node"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
