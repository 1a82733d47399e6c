/*
 * Bundles the inputs of an upload, a set of strings plus an array of file definitions, as a bean
 * with XML type metadata for Axis. A static block fills one TypeDesc with all seven fields, and
 * the factory methods hand it to a new bean serializer or deserializer on each call. Unlike the
 * BaseData beans, its equals and hashCode depend only on its own fields. Both are synchronized and
 * set per-instance flags so that reentering the same object ends the recursion.
 */
package com.ixderio.deployment;

import com.ixderio.soapstation.task.FileDef;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class UploadInput implements Serializable {
    private String comment;

    private String exportProfileKeyID;

    private String exportProfileName;

    /**
     * Compared element by element in equals, so two different arrays with equal contents match; a
     * null array matches only a null array.
     */
    private FileDef[] files;

    private String hashValue;
    
    private String instanceID;

    private String itemSummary;

    /**
     * Holds the argument of an equals call in progress and is reset before it returns; a nested
     * call on this instance answers by identity while it is set.
     */
    private Object equalsCalc = null;
    /**
     * True while hashCode runs; a nested call returns 0.
     */
    private boolean hashCodeCalc;
    public UploadInput() {
        super();
        hashCodeCalc = false;
    }

    /**
     * Gets the comment value for this UploadInput.
     * 
     * @return comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the comment value for this UploadInput.
     * 
     * @param comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Gets the exportProfileKeyID value for this UploadInput.
     * 
     * @return exportProfileKeyID
     */
    public String getExportProfileKeyID() {
        return exportProfileKeyID;
    }

    /**
     * Sets the exportProfileKeyID value for this UploadInput.
     * 
     * @param exportProfileKeyID
     */
    public void setExportProfileKeyID(String exportProfileKeyID) {
        this.exportProfileKeyID = exportProfileKeyID;
    }

    /**
     * Gets the exportProfileName value for this UploadInput.
     * 
     * @return exportProfileName
     */
    public String getExportProfileName() {
        return exportProfileName;
    }

    /**
     * Sets the exportProfileName value for this UploadInput.
     * 
     * @param exportProfileName
     */
    public void setExportProfileName(String exportProfileName) {
        this.exportProfileName = exportProfileName;
    }

    /**
     * Gets the files value for this UploadInput.
     * 
     * @return files
     */
    public FileDef[] getFiles() {
        return files;
    }

    /**
     * Sets the files value for this UploadInput.
     * 
     * @param files
     */
    public void setFiles(FileDef[] files) {
        this.files = files;
    }

    /**
     * Gets the hashValue value for this UploadInput.
     * 
     * @return hashValue
     */
    public String getHashValue() {
        return hashValue;
    }

    /**
     * Sets the hashValue value for this UploadInput.
     * 
     * @param hashValue
     */
    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    /**
     * Gets the instanceID value for this UploadInput.
     * 
     * @return instanceID
     */
    public String getInstanceID() {
        return instanceID;
    }


    /**
     * Sets the instanceID value for this UploadInput.
     * 
     * @param instanceID
     */
    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }


    /**
     * Gets the itemSummary value for this UploadInput.
     * 
     * @return itemSummary
     */
    public String getItemSummary() {
        return itemSummary;
    }

    /**
     * Sets the itemSummary value for this UploadInput.
     * 
     * @param itemSummary
     */
    public void setItemSummary(String itemSummary) {
        this.itemSummary = itemSummary;
    }

    public synchronized boolean equals(Object obj) {
        // null fails instanceof, so it is rejected before the cast.
        if (!(obj instanceof UploadInput)) {
            return false;
        }

        UploadInput other = (UploadInput) obj;
        if (obj == null) {
            return false;
        }

        if (this == obj) return true;
        // Reached only from a nested call: true just when obj is the object the outer comparison
        // is checking.
        if (this.equalsCalc != null) {
            return (this.equalsCalc == obj);
        }
        this.equalsCalc = obj;

        // All seven fields must match, with null matching only null; files go through
        // Arrays.equals, which applies each FileDef's equals to elements at the same index, so
        // arrays of different length never match.
        boolean _equals = ((this.comment == null && other.getComment() == null) || (this.comment != null && this.comment.equals(other
                .getComment())))
                && ((this.exportProfileKeyID == null && other.getExportProfileKeyID() == null) || (this.exportProfileKeyID != null && this.exportProfileKeyID
                        .equals(other.getExportProfileKeyID())))
                && ((this.exportProfileName == null && other.getExportProfileName() == null) || (this.exportProfileName != null && this.exportProfileName
                        .equals(other.getExportProfileName())))
                && ((this.files == null && other.getFiles() == null) || (this.files != null && Arrays.equals(this.files, other.getFiles())))
                && ((this.hashValue == null && other.getHashValue() == null) || (this.hashValue != null && this.hashValue.equals(other.getHashValue())))
                && ((this.instanceID == null && other.getInstanceID() == null) || (this.instanceID != null && this.instanceID.equals(other.getInstanceID())))
                && ((this.itemSummary == null && other.getItemSummary() == null) || (this.itemSummary != null && this.itemSummary.equals(other
                        .getItemSummary())));
        // Cleared so a later top-level call does the full comparison again.
        this.equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (hashCodeCalc) {
            return 0;
        }
        hashCodeCalc = true;
        // Starts at a constant 1 rather than Object's identity hash, so equal instances get equal
        // hashes; with every field null the result is 1.
        int _hashCode = 1;
        if (getComment() != null) {
            _hashCode += getComment().hashCode();
        }
        if (getExportProfileKeyID() != null) {
            _hashCode += getExportProfileKeyID().hashCode();
        }
        if (getExportProfileName() != null) {
            _hashCode += getExportProfileName().hashCode();
        }
        if (getFiles() != null) {
            // Adds the hash of each element instead of the array's own identity hash, which keeps
            // the result in line with the element-wise comparison in equals.
            for (int i = 0; i < Array.getLength(getFiles()); i++) {
                Object obj = Array.get(getFiles(), i);
                // Null elements and elements that are themselves arrays add nothing; elements
                // hashing to 10 and 20 add 30, in any order.
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getHashValue() != null) {
            _hashCode += getHashValue().hashCode();
        }
        if (getInstanceID() != null) {
            _hashCode += getInstanceID().hashCode();
        }
        if (getItemSummary() != null) {
            _hashCode += getItemSummary().hashCode();
        }
        // Reset so later calls compute the hash instead of getting 0.
        hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc = new TypeDesc(UploadInput.class);

    static {
        typeDesc.setXmlType(new QName("http://deployment.ixderio.com", "UploadInput"));
        // Every field maps to an unqualified element; all are XML Schema strings except files,
        // typed by the FileDef name in its own namespace.
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("comment");
        elemField.setXmlName(new QName("", "comment"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("exportProfileKeyID");
        elemField.setXmlName(new QName("", "exportProfileKeyID"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("exportProfileName");
        elemField.setXmlName(new QName("", "exportProfileName"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("files");
        elemField.setXmlName(new QName("", "files"));
        elemField.setXmlType(new QName("http://task.soapstation.ixderio.com", "FileDef"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("hashValue");
        elemField.setXmlName(new QName("", "hashValue"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("instanceID");
        elemField.setXmlName(new QName("", "instanceID"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("itemSummary");
        elemField.setXmlName(new QName("", "itemSummary"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        // Each call wraps the shared static typeDesc in a new serializer.
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        // The deserializer uses the same descriptor, so element names read back match those
        // written.
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
