/*
 * Holds thirteen options as a plain JavaBean that Apache Axis converts to and from the
 * CompoundOptions XML type of the task namespace. A static TypeDesc is built once at class load.
 * It lists every property with its XML element name, schema type and nillability, and
 * getSerializer and getDeserializer pass that same descriptor to the Axis bean serializer and
 * deserializer, so the element layout is defined only there. Callers fill the object through its
 * setters and read it through its getters, and no setter checks or copies its argument. equals and
 * hashCode cover all thirteen properties, and each uses an instance flag to stop endless recursion
 * through cyclic object graphs.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's CompoundOptions type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. It carries
 * no properties.
 */
public class CompoundOptions  implements java.io.Serializable {
    /**
     * After the no-argument constructor every reference-typed property is null, and each maps to a
     * nillable XML element, so null is a legal value throughout and readers must check for it.
     */
    private java.lang.String svcGroupName;
    private java.lang.String svcGroupCategory;
    private java.lang.String svcGroupDescription;
    private com.ixderio.soapstation.db.SvcGroupType svcGroupType;
    private java.lang.String accessPointDoc;
    /**
     * Primitive, so unlike the other properties it can never be null: it defaults to false, and
     * its XML element is declared non-nillable.
     */
    private boolean accessPointDocIsHtml;
    private com.ixderio.soapstation.db.Transport accessPointTransport;
    /**
     * The four array properties are stored as given. A getter returns the very array its setter
     * received, so changing that array's elements later also changes this object's state and its
     * hash code.
     */
    private com.ixderio.soapstation.db.NodeBehavior[] accessPointBehaviors;
    private com.ixderio.soapstation.db.Application[] applications;
    private com.ixderio.soapstation.db.Endpoint[] endpoints;
    private com.ixderio.soapstation.db.CompoundWsdlSettings wsdlSettings;
    private java.lang.String accessPointUrlToDoc;
    private com.ixderio.soapstation.task.OperationSet[] sourceOperations;

    /**
     * Required by the Axis bean deserializer, which creates the object empty and then fills it
     * through the setters.
     */
    public CompoundOptions() {
    }

    public java.lang.String getSvcGroupName() {
        return svcGroupName;
    }

    public void setSvcGroupName(java.lang.String svcGroupName) {
        this.svcGroupName = svcGroupName;
    }

    public java.lang.String getSvcGroupCategory() {
        return svcGroupCategory;
    }

    public void setSvcGroupCategory(java.lang.String svcGroupCategory) {
        this.svcGroupCategory = svcGroupCategory;
    }

    public java.lang.String getSvcGroupDescription() {
        return svcGroupDescription;
    }

    public void setSvcGroupDescription(java.lang.String svcGroupDescription) {
        this.svcGroupDescription = svcGroupDescription;
    }

    public com.ixderio.soapstation.db.SvcGroupType getSvcGroupType() {
        return svcGroupType;
    }

    public void setSvcGroupType(com.ixderio.soapstation.db.SvcGroupType svcGroupType) {
        this.svcGroupType = svcGroupType;
    }

    public java.lang.String getAccessPointDoc() {
        return accessPointDoc;
    }

    public void setAccessPointDoc(java.lang.String accessPointDoc) {
        this.accessPointDoc = accessPointDoc;
    }

    public boolean getAccessPointDocIsHtml() {
        return accessPointDocIsHtml;
    }

    public void setAccessPointDocIsHtml(boolean accessPointDocIsHtml) {
        this.accessPointDocIsHtml = accessPointDocIsHtml;
    }

    public com.ixderio.soapstation.db.Transport getAccessPointTransport() {
        return accessPointTransport;
    }

    public void setAccessPointTransport(com.ixderio.soapstation.db.Transport accessPointTransport) {
        this.accessPointTransport = accessPointTransport;
    }

    public com.ixderio.soapstation.db.NodeBehavior[] getAccessPointBehaviors() {
        return accessPointBehaviors;
    }

    public void setAccessPointBehaviors(com.ixderio.soapstation.db.NodeBehavior[] accessPointBehaviors) {
        this.accessPointBehaviors = accessPointBehaviors;
    }

    public com.ixderio.soapstation.db.Application[] getApplications() {
        return applications;
    }

    public void setApplications(com.ixderio.soapstation.db.Application[] applications) {
        this.applications = applications;
    }

    public com.ixderio.soapstation.db.Endpoint[] getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(com.ixderio.soapstation.db.Endpoint[] endpoints) {
        this.endpoints = endpoints;
    }

    public com.ixderio.soapstation.db.CompoundWsdlSettings getWsdlSettings() {
        return wsdlSettings;
    }

    public void setWsdlSettings(com.ixderio.soapstation.db.CompoundWsdlSettings wsdlSettings) {
        this.wsdlSettings = wsdlSettings;
    }

    public java.lang.String getAccessPointUrlToDoc() {
        return accessPointUrlToDoc;
    }

    public void setAccessPointUrlToDoc(java.lang.String accessPointUrlToDoc) {
        this.accessPointUrlToDoc = accessPointUrlToDoc;
    }

    public com.ixderio.soapstation.task.OperationSet[] getSourceOperations() {
        return sourceOperations;
    }

    public void setSourceOperations(com.ixderio.soapstation.task.OperationSet[] sourceOperations) {
        this.sourceOperations = sourceOperations;
    }

    /**
     * Holds the object being compared against while equals runs, or null when no comparison is in
     * progress. A nested comparison that loops back to this instance uses it to stop instead of
     * recursing forever.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that two threads never use the guard field at the same time. Two instances
     * are equal when each of the thirteen properties matches. Two nulls count as a match; a null
     * against a non-null counts as a mismatch.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CompoundOptions)) return false;
        CompoundOptions other = (CompoundOptions) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached when equals is re-entered during a comparison already in progress, for example
        // when a nested value's equals calls back into this object. It answers true only for the
        // same object the outer call is comparing, which breaks the cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true;
        // The && chain short-circuits, so once one property differs, the comparisons for the later
        // properties are not evaluated.
        _equals = _equals && ((this.svcGroupName==null && other.getSvcGroupName()==null) || (this.svcGroupName!=null && this.svcGroupName.equals(other.getSvcGroupName())));
        _equals = _equals && ((this.svcGroupCategory==null && other.getSvcGroupCategory()==null) || (this.svcGroupCategory!=null && this.svcGroupCategory.equals(other.getSvcGroupCategory())));
        _equals = _equals && ((this.svcGroupDescription==null && other.getSvcGroupDescription()==null) || (this.svcGroupDescription!=null && this.svcGroupDescription.equals(other.getSvcGroupDescription())));
        _equals = _equals && ((this.svcGroupType==null && other.getSvcGroupType()==null) || (this.svcGroupType!=null && this.svcGroupType.equals(other.getSvcGroupType())));
        _equals = _equals && ((this.accessPointDoc==null && other.getAccessPointDoc()==null) || (this.accessPointDoc!=null && this.accessPointDoc.equals(other.getAccessPointDoc())));
        _equals = _equals && this.accessPointDocIsHtml == other.getAccessPointDocIsHtml();
        _equals = _equals && ((this.accessPointTransport==null && other.getAccessPointTransport()==null) || (this.accessPointTransport!=null && this.accessPointTransport.equals(other.getAccessPointTransport())));
        // Arrays.equals compares lengths and then elements pairwise with their own equals, in
        // order. Arrays holding the same elements in a different order are unequal, and an empty
        // array does not equal null.
        _equals = _equals && ((this.accessPointBehaviors==null && other.getAccessPointBehaviors()==null) || (this.accessPointBehaviors!=null && java.util.Arrays.equals(this.accessPointBehaviors, other.getAccessPointBehaviors())));
        _equals = _equals && ((this.applications==null && other.getApplications()==null) || (this.applications!=null && java.util.Arrays.equals(this.applications, other.getApplications())));
        _equals = _equals && ((this.endpoints==null && other.getEndpoints()==null) || (this.endpoints!=null && java.util.Arrays.equals(this.endpoints, other.getEndpoints())));
        _equals = _equals && ((this.wsdlSettings==null && other.getWsdlSettings()==null) || (this.wsdlSettings!=null && this.wsdlSettings.equals(other.getWsdlSettings())));
        _equals = _equals && ((this.accessPointUrlToDoc==null && other.getAccessPointUrlToDoc()==null) || (this.accessPointUrlToDoc!=null && this.accessPointUrlToDoc.equals(other.getAccessPointUrlToDoc())));
        _equals = _equals && ((this.sourceOperations==null && other.getSourceOperations()==null) || (this.sourceOperations!=null && java.util.Arrays.equals(this.sourceOperations, other.getSourceOperations())));
        // Clears the guard so that later calls compare normally again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance. If a cyclic graph reaches back here,
     * this object contributes 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returning 0 on re-entry keeps hashing finite for cyclic references, at the cost of
            // this object adding nothing to the outer hash.
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the sum of the property hashes, and null properties add nothing. int
        // addition wraps silently on overflow. Because addition ignores order, svcGroupName "a"
        // with svcGroupCategory "b" hashes the same as the two values swapped.
        int _hashCode = 1;
        if (getSvcGroupName() != null) {
            _hashCode += getSvcGroupName().hashCode();
        }
        if (getSvcGroupCategory() != null) {
            _hashCode += getSvcGroupCategory().hashCode();
        }
        if (getSvcGroupDescription() != null) {
            _hashCode += getSvcGroupDescription().hashCode();
        }
        if (getSvcGroupType() != null) {
            _hashCode += getSvcGroupType().hashCode();
        }
        if (getAccessPointDoc() != null) {
            _hashCode += getAccessPointDoc().hashCode();
        }
        // The boolean always contributes: Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237. A
        // fresh object with every property null and the flag false therefore hashes to 1 + 1237 =
        // 1238.
        _hashCode += (getAccessPointDocIsHtml() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getAccessPointTransport() != null) {
            _hashCode += getAccessPointTransport().hashCode();
        }
        if (getAccessPointBehaviors() != null) {
            // Arrays.hashCode combines element hashes position by position, so within an array,
            // unlike in the top-level sum, the order of elements changes the result.
            _hashCode += java.util.Arrays.hashCode(getAccessPointBehaviors());
        }
        if (getApplications() != null) {
            _hashCode += java.util.Arrays.hashCode(getApplications());
        }
        if (getEndpoints() != null) {
            _hashCode += java.util.Arrays.hashCode(getEndpoints());
        }
        if (getWsdlSettings() != null) {
            _hashCode += getWsdlSettings().hashCode();
        }
        if (getAccessPointUrlToDoc() != null) {
            _hashCode += getAccessPointUrlToDoc().hashCode();
        }
        if (getSourceOperations() != null) {
            _hashCode += java.util.Arrays.hashCode(getSourceOperations());
        }
        // Reset before returning so that the next call computes a full hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CompoundOptions.class);

    static {
        org.apache.axis.description.ElementDesc field;
        // Sets the XML type name, in the task namespace, that this descriptor describes.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "CompoundOptions"));
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcGroupName");
        // Each element QName has an empty namespace, so child elements are written and read
        // unqualified. setFieldName ties the element to the bean property of that name.
        field.setXmlName(new javax.xml.namespace.QName("", "svcGroupName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Nillable, so a null property is sent as a nil element and a nil element is read back as
        // null.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcGroupCategory");
        field.setXmlName(new javax.xml.namespace.QName("", "svcGroupCategory"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcGroupDescription");
        field.setXmlName(new javax.xml.namespace.QName("", "svcGroupDescription"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcGroupType");
        field.setXmlName(new javax.xml.namespace.QName("", "svcGroupType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroupType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointDoc");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointDoc"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointDocIsHtml");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointDocIsHtml"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // The only element declared non-nillable, which matches the primitive boolean field: it
        // has no null to represent.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointTransport");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointTransport"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Transport"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointBehaviors");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointBehaviors"));
        // The array properties use VectorOf schema types from the db namespace, except
        // sourceOperations below, whose VectorOfOperationSet type comes from the task namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfNodeBehavior"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("applications");
        field.setXmlName(new javax.xml.namespace.QName("", "applications"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfApplication"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpoints");
        field.setXmlName(new javax.xml.namespace.QName("", "endpoints"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfEndpoint"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsdlSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdlSettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CompoundWsdlSettings"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointUrlToDoc");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointUrlToDoc"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sourceOperations");
        field.setXmlName(new javax.xml.namespace.QName("", "sourceOperations"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfOperationSet"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one shared static descriptor. The serializer and deserializer factories
        // below receive the same instance, so any change to it affects both directions.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new BeanSerializer on every call. mechType is not used; only the Java type,
        // the XML type and typeDesc are passed on.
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
        // Also creates a new instance on every call and ignores mechType. The deserializer builds
        // the bean with the no-argument constructor and uses typeDesc to match incoming element
        // names to properties.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
