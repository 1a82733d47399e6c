/*
 * Carries the settings of an import request in a serializable bean that Apache Axis writes to and
 * reads from XML through the static type description built below. The bean serializer reads each
 * property named in that description, and the deserializer calls the matching setters on an
 * instance made with the no-argument constructor. equals and hashCode both cover all eight
 * properties. Each of them keeps a per-instance flag, so a reference cycle that reaches this same
 * instance again ends instead of recursing forever.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's ImportDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class ImportDef  implements java.io.Serializable {
    private boolean activateRevisions;
    private java.lang.String backupFileName;
    private boolean deletesInactiveRevisions;
    private java.lang.String exportResultHash;
    private java.lang.String exportResultKeyID;
    /**
     * May be null, which is not the same as an empty array. equals treats the two as different,
     * but hashCode gives both the same value because neither adds anything to it.
     */
    private com.ixderio.soapstation.task.FileDef[] files;
    private boolean performImport;
    private boolean republishToUddi;

    /**
     * The deserializer needs this no-argument constructor to create the instance that it then
     * fills through the setters. Until then every boolean is false and every reference is null.
     */
    public ImportDef() {
    }

    public boolean isActivateRevisions() {
        return activateRevisions;
    }

    public void setActivateRevisions(boolean activateRevisions) {
        this.activateRevisions = activateRevisions;
    }

    public java.lang.String getBackupFileName() {
        return backupFileName;
    }

    public void setBackupFileName(java.lang.String backupFileName) {
        this.backupFileName = backupFileName;
    }

    public boolean isDeletesInactiveRevisions() {
        return deletesInactiveRevisions;
    }

    public void setDeletesInactiveRevisions(boolean deletesInactiveRevisions) {
        this.deletesInactiveRevisions = deletesInactiveRevisions;
    }

    public java.lang.String getExportResultHash() {
        return exportResultHash;
    }

    public void setExportResultHash(java.lang.String exportResultHash) {
        this.exportResultHash = exportResultHash;
    }

    public java.lang.String getExportResultKeyID() {
        return exportResultKeyID;
    }

    public void setExportResultKeyID(java.lang.String exportResultKeyID) {
        this.exportResultKeyID = exportResultKeyID;
    }

    public com.ixderio.soapstation.task.FileDef[] getFiles() {
        return files;
    }

    public void setFiles(com.ixderio.soapstation.task.FileDef[] files) {
        this.files = files;
    }

    public boolean isPerformImport() {
        return performImport;
    }

    public void setPerformImport(boolean performImport) {
        this.performImport = performImport;
    }

    public boolean isRepublishToUddi() {
        return republishToUddi;
    }

    public void setRepublishToUddi(boolean republishToUddi) {
        this.republishToUddi = republishToUddi;
    }

    /**
     * Holds the argument while an equals call on this instance is running, and is null otherwise.
     * A nested call that reaches this instance again, as through a cycle of references, then
     * answers by identity instead of comparing the properties again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here. An instance of a
        // subclass passes this test and is compared only on the properties declared in this class.
        if (!(obj instanceof ImportDef)) return false;
        ImportDef other = (ImportDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A string or array counts as equal when both sides are null, or when the value on this
        // side equals the other one. The files arrays must have the same length and pairwise equal
        // elements under Arrays.equals. The && chain stops at the first property that differs.
        _equals = this.activateRevisions == other.isActivateRevisions() &&
            ((this.backupFileName==null && other.getBackupFileName()==null) || 
             (this.backupFileName!=null &&
              this.backupFileName.equals(other.getBackupFileName()))) &&
            this.deletesInactiveRevisions == other.isDeletesInactiveRevisions() &&
            ((this.exportResultHash==null && other.getExportResultHash()==null) || 
             (this.exportResultHash!=null &&
              this.exportResultHash.equals(other.getExportResultHash()))) &&
            ((this.exportResultKeyID==null && other.getExportResultKeyID()==null) || 
             (this.exportResultKeyID!=null &&
              this.exportResultKeyID.equals(other.getExportResultKeyID()))) &&
            ((this.files==null && other.getFiles()==null) || 
             (this.files!=null &&
              java.util.Arrays.equals(this.files, other.getFiles()))) &&
            this.performImport == other.isPerformImport() &&
            this.republishToUddi == other.isRepublishToUddi();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Is true only while hashCode on this instance is running. A re-entrant call sees it and
     * returns 0, so a cyclic object graph cannot overflow the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Boolean.hashCode gives 1231 for true and 1237 for false. With every boolean false and
        // every reference null, the sum is 1 + 4 × 1237 = 4949; setting activateRevisions to true
        // lowers it to 4943. The int sum wraps silently on overflow.
        _hashCode += (isActivateRevisions() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getBackupFileName() != null) {
            _hashCode += getBackupFileName().hashCode();
        }
        _hashCode += (isDeletesInactiveRevisions() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getExportResultHash() != null) {
            _hashCode += getExportResultHash().hashCode();
        }
        if (getExportResultKeyID() != null) {
            _hashCode += getExportResultKeyID().hashCode();
        }
        if (getFiles() != null) {
            // Walks the array through java.lang.reflect.Array and adds the hash of each non-null
            // element, while null elements add nothing. Because addition ignores position, the
            // arrays [a, null] and [null, a] hash alike even though Arrays.equals finds them
            // unequal.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFiles());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFiles(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        _hashCode += (isPerformImport() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isRepublishToUddi() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Reset before returning, so later calls compute the hash again instead of taking the 0
        // shortcut.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ImportDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ImportDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property name, here the isActivateRevisions and
        // setActivateRevisions pair, because the bean serializer finds the accessors through it.
        // The XML element name has no namespace. Primitive booleans are left non-nillable because
        // they always hold a value.
        field.setFieldName("activateRevisions");
        field.setXmlName(new javax.xml.namespace.QName("", "activateRevisions"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("backupFileName");
        field.setXmlName(new javax.xml.namespace.QName("", "backupFileName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("deletesInactiveRevisions");
        field.setXmlName(new javax.xml.namespace.QName("", "deletesInactiveRevisions"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("exportResultHash");
        field.setXmlName(new javax.xml.namespace.QName("", "exportResultHash"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("exportResultKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "exportResultKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("files");
        field.setXmlName(new javax.xml.namespace.QName("", "files"));
        // The array maps to the schema type VectorOfFileDef in the task namespace rather than to
        // an XML Schema built-in type.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfFileDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("performImport");
        field.setXmlName(new javax.xml.namespace.QName("", "performImport"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("republishToUddi");
        field.setXmlName(new javax.xml.namespace.QName("", "republishToUddi"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static descriptor that all instances share, along with every serializer
        // and deserializer this class creates. Changing it affects all of them.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer around the caller's Java
        // class, the XML type and the shared typeDesc.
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
        // Works like getSerializer: each call makes a new BeanDeserializer, which uses the shared
        // typeDesc to map incoming elements back onto the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
