/*
 * Extends the portlet bean with an array of child portlets, so in its SOAP form a group can hold
 * other portlets, including other groups. Its type descriptor adds only the portlets element.
 * Equality first defers to the superclass and then compares the arrays in order. Hashing starts
 * from the superclass hash and adds each child's hash. Because children may be groups, the
 * per-instance guards keep cycles in the tree from recursing forever.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's GroupPortletTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover the superclass state plus every property below.
 */
public class GroupPortletTO  extends com.ixderio.lg.server.task.to.PortletTO  implements java.io.Serializable {
    /**
     * May hold GroupPortletTO instances, since they are PortletTOs, so the structure can nest to
     * any depth.
     */
    private com.ixderio.lg.server.task.to.PortletTO[] portlets;

    public GroupPortletTO() {
    }

    public com.ixderio.lg.server.task.to.PortletTO[] getPortlets() {
        return portlets;
    }

    public void setPortlets(com.ixderio.lg.server.task.to.PortletTO[] portlets) {
        this.portlets = portlets;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GroupPortletTO)) return false;
        GroupPortletTO other = (GroupPortletTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first and short-circuits, so when the inherited state differs, the
        // child arrays are never examined. It is called while this class's guard is set.
        _equals = super.equals(obj) &&
            ((this.portlets==null && other.getPortlets()==null) || 
             (this.portlets!=null &&
              java.util.Arrays.equals(this.portlets, other.getPortlets())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: a superclass hash of 100 with children hashing 3 and 4 gives 107. A nested
        // group child contributes its own recursive hash. A child that leads back to this object
        // while hashing gets 0 from the guard.
        int _hashCode = super.hashCode();
        if (getPortlets() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPortlets());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPortlets(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GroupPortletTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "GroupPortletTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("portlets");
        field.setXmlName(new javax.xml.namespace.QName("", "portlets"));
        // Exposes the array as the VectorOfPortletTO wrapper type.
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfPortletTO"));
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
