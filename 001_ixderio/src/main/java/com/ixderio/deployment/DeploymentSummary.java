/*
 * Carries an export result key and a hash value as a bean that Axis can map to and from XML. A
 * static block builds one TypeDesc that names the XML type and describes both string fields; the
 * factory methods wrap that descriptor in a new bean serializer or deserializer for each call.
 * equals and hashCode are synchronized and use per-instance flags so a comparison or hash that
 * loops back to the same object stops instead of recursing.
 */
package com.ixderio.deployment;

import com.ixderio.config.BaseData;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class DeploymentSummary extends BaseData implements Serializable {
    /**
     * Either string may be null; equals treats null on both sides as equal.
     */
    private String exportResultKeyID;

    private String hashValue;

    /**
     * Non-null only while equals is running; it remembers the argument of the outer call so a
     * nested call can answer by identity.
     */
    private Object equalsCalc = null;
    /**
     * Guards hashCode against reentry; while set, a nested call returns 0.
     */
    private boolean hashCodeCalc;

    public DeploymentSummary() {
        super();
        hashCodeCalc = false;
    }

    /**
     * Gets the exportResultKeyID value for this DeploymentSummary.
     * 
     * @return exportResultKeyID
     */
    public String getExportResultKeyID() {
        return exportResultKeyID;
    }

    /**
     * Sets the exportResultKeyID value for this DeploymentSummary.
     * 
     * @param exportResultKeyID
     */
    public void setExportResultKeyID(String exportResultKeyID) {
        this.exportResultKeyID = exportResultKeyID;
    }

    /**
     * Gets the hashValue value for this DeploymentSummary.
     * 
     * @return hashValue
     */
    public String getHashValue() {
        return hashValue;
    }

    /**
     * Sets the hashValue value for this DeploymentSummary.
     * 
     * @param hashValue
     */
    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public synchronized boolean equals(Object obj) {
        // Rejects null and other types before the cast, since instanceof is false for null.
        if (!(obj instanceof DeploymentSummary)) {
            return false;
        }

        DeploymentSummary other = (DeploymentSummary) obj;
        if (obj == null) {
            return false;
        }

        if (this == obj)
            return true;
        // A nested comparison that reaches this object again returns true only for the very object
        // the outer call is comparing.
        if (this.equalsCalc != null) {
            return (this.equalsCalc == obj);
        }
        this.equalsCalc = obj;

        // Needs BaseData's equals to agree and both fields to match, with null matching only null;
        // "a" against null is false.
        boolean _equals = super.equals(obj)
                && ((this.exportResultKeyID == null && other.getExportResultKeyID() == null) || (this.exportResultKeyID != null && this.exportResultKeyID
                        .equals(other.getExportResultKeyID())))
                && ((this.hashValue == null && other.getHashValue() == null) || (this.hashValue != null && this.hashValue.equals(other.getHashValue())));
        // Clearing the marker is what lets later calls run a full comparison.
        this.equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (hashCodeCalc) {
            return 0;
        }
        hashCodeCalc = true;
        // Adds each non-null field's hash to BaseData's hash; with both fields null the result is
        // BaseData's hash alone.
        int _hashCode = super.hashCode();
        if (getExportResultKeyID() != null) {
            _hashCode += getExportResultKeyID().hashCode();
        }
        if (getHashValue() != null) {
            _hashCode += getHashValue().hashCode();
        }
        // Reset so the next call computes again rather than returning 0.
        hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc = new TypeDesc(DeploymentSummary.class);

    static {
        typeDesc.setXmlType(new QName("http://deployment.ixderio.com", "DeploymentSummary"));
        // Both fields map to unqualified elements typed as XML Schema string.
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("exportResultKeyID");
        elemField.setXmlName(new QName("", "exportResultKeyID"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("hashValue");
        elemField.setXmlName(new QName("", "hashValue"));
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
        // Each serializer shares the static typeDesc built above.
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
