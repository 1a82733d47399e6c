/*
 * Wraps one array of portlet beans for transfer by the bean serializer, with a single typeDesc
 * entry mapping it to the VectorOfPortletTO type. Equality compares the arrays element by element,
 * and hashing sums the element hashes. Both are guarded against re-entry by per-instance fields
 * and run under the instance lock.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's PortalStatsTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class PortalStatsTO  implements java.io.Serializable {
    private com.ixderio.lg.server.task.to.PortletTO[] portletTOs;

    public PortalStatsTO() {
    }

    public com.ixderio.lg.server.task.to.PortletTO[] getPortletTOs() {
        // Returns the stored array itself. Its elements may be portlet subclasses, whose own
        // equals and hashCode then take part in comparing and hashing this bean.
        return portletTOs;
    }

    public void setPortletTOs(com.ixderio.lg.server.task.to.PortletTO[] portletTOs) {
        this.portletTOs = portletTOs;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PortalStatsTO)) return false;
        PortalStatsTO other = (PortalStatsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null arrays are equal. A non-null array is compared with Arrays.equals, which is
        // false against null and otherwise calls equals on each pair of elements in order.
        _equals = ((this.portletTOs==null && other.getPortletTOs()==null) || 
             (this.portletTOs!=null &&
              java.util.Arrays.equals(this.portletTOs, other.getPortletTOs())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null element's hash. A null array and an empty one both
        // give 1, while two plain PortletTO elements give 1 + 1 + 1 = 3, since each hashes to 1.
        int _hashCode = 1;
        if (getPortletTOs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPortletTOs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPortletTOs(), i);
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
        new org.apache.axis.description.TypeDesc(PortalStatsTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "PortalStatsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("portletTOs");
        field.setXmlName(new javax.xml.namespace.QName("", "portletTOs"));
        // The array goes out under the VectorOfPortletTO type from this bean's own namespace.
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
        // Creates a fresh serializer per call, bound to the static typeDesc; the mechanism type
        // argument is not used.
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
        // Creates a fresh deserializer per call from the same typeDesc, so reading and writing
        // agree on element names.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
