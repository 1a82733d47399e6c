/*
 * Carries one external directory entry as a name plus an LDAP type, in the bean form used by
 * Apache Axis for SOAP. Static typeDesc metadata maps each property to an XML element and schema
 * type, and the serializer and deserializer factories hand that metadata to Axis bean serializers.
 * equals and hashCode compare both properties null-safely and use per-instance flags so a cyclic
 * object graph returns early instead of recursing forever.
 */
package com.ixderio.soapstation.task;

public class ExternalDirectoryDef  implements java.io.Serializable {
    private java.lang.String name;

    private com.ixderio.soapstation.db.LDAPType type;

    public ExternalDirectoryDef() {
    }

    /**
	 * @return the name
	 */
	public java.lang.String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(java.lang.String name) {
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public com.ixderio.soapstation.db.LDAPType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(com.ixderio.soapstation.db.LDAPType type) {
		this.type = type;
	}

	/**
	 * Holds the object currently being compared against while equals runs; the method is
	 * synchronized, so this instance state is not shared between concurrent calls on one object.
	 */
	private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
    	if (!(obj instanceof ExternalDirectoryDef))
    			return false;
    	
    	ExternalDirectoryDef other_= (ExternalDirectoryDef)obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry during the same comparison, as can happen through a cycle, the answer is
        // only whether the same object is being compared again, which stops the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null or when this side is non-null and equals
        // the other; a null name on one side and a non-null name on the other gives false.
        _equals = true && 
            ((this.name ==null && other_.getName()==null) || 
             (this.name !=null &&
              this.name.equals(other_.getName()))) &&
            ((this.type ==null && other_.getType()==null) || 
             (this.type !=null &&
              this.type.equals(other_.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * The flag makes a re-entrant call during the same computation return 0, so cyclic graphs
     * terminate.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds each non-null property's hash, so two nulls give 1 and a
        // name of "a" with a null type gives 1 + 97 = 98.
        int _hashCode = 1;
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    /**
     * Built once per class and used for both directions, so field names and XML names must match
     * the bean property names above.
     */
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExternalDirectoryDef.class);

    static {
        org.apache.axis.description.FieldDesc field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        // An empty namespace makes the element names unqualified, while the type XML type names
        // the LDAPType schema type in its own namespace.
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LDAPType"));
        typeDesc.addFieldDesc(field);
    }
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
        // mechType is ignored; a new BeanSerializer is built on each call from the given Java and
        // XML types plus the shared typeDesc.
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
