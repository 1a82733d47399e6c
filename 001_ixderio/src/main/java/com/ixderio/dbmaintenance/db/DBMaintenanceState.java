/*
 * Holds the times and outcome of a database maintenance run as a bean, and describes it to Axis so
 * its bean serializer and deserializer can map it to and from XML. The static block fills one
 * shared TypeDesc when the class loads, and each serializer or deserializer built by the factory
 * methods reads that same descriptor. equals and hashCode are synchronized and set per-instance
 * flags while they run, so a call that loops back into the same object ends at once instead of
 * recursing.
 */
package com.ixderio.dbmaintenance.db;

import com.ixderio.config.BaseData;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class DBMaintenanceState extends BaseData implements Serializable {
    /**
     * Boxed so the value can be absent; null means unset, and equals treats two nulls as a match.
     */
    private Long lastEndTime;

    private Long lastStartTime;

    private DBMaintenanceStatus status;

    /**
     * Set to the object under comparison while equals runs and cleared before it returns; a nested
     * equals call on this instance sees it set and answers with an identity test.
     */
    private Object equalsCalc = null;
    /**
     * True only while hashCode is running on this instance; a nested call returns 0 rather than
     * recursing.
     */
    private boolean hashCodeCalc;
    
    public DBMaintenanceState() {
        super();
        hashCodeCalc = false;
    }

    /**
     * Gets the lastEndTime value for this DBMaintenanceState.
     * 
     * @return lastEndTime
     */
    public Long getLastEndTime() {
        return lastEndTime;
    }

    /**
     * Sets the lastEndTime value for this DBMaintenanceState.
     * 
     * @param lastEndTime
     */
    public void setLastEndTime(Long lastEndTime) {
        this.lastEndTime = lastEndTime;
    }

    /**
     * Gets the lastStartTime value for this DBMaintenanceState.
     * 
     * @return lastStartTime
     */
    public Long getLastStartTime() {
        return lastStartTime;
    }

    /**
     * Sets the lastStartTime value for this DBMaintenanceState.
     * 
     * @param lastStartTime
     */
    public void setLastStartTime(Long lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    /**
     * Gets the status value for this DBMaintenanceState.
     * 
     * @return status
     */
    public DBMaintenanceStatus getStatus() {
        return status;
    }

    /**
     * Sets the status value for this DBMaintenanceState.
     * 
     * @param status
     */
    public void setStatus(DBMaintenanceStatus status) {
        this.status = status;
    }

    public synchronized boolean equals(Object obj) {
        // instanceof is false for null, so a null argument is rejected here before the cast.
        if (!(obj instanceof DBMaintenanceState))
        {
            return false;
        }

        DBMaintenanceState other = (DBMaintenanceState) obj;
        if (obj == null)
        {
            return false;
        }

        if (this == obj) return true;
        // Reached only from a nested call during an outer comparison: it reports true just when
        // obj is the object that outer call is comparing against.
        if (this.equalsCalc != null) { return (this.equalsCalc == obj); }
        this.equalsCalc = obj;

        // BaseData's equals must also accept obj, and each field pair matches when both are null
        // or equals holds; for example lastEndTime null against 5L gives false.
        boolean _equals = 
            super.equals(obj) &&
            ((this.lastEndTime == null && other.getLastEndTime() == null) || 
             (this.lastEndTime != null &&
              this.lastEndTime.equals(other.getLastEndTime()))) &&
            ((this.lastStartTime == null && other.getLastStartTime() == null) || 
             (this.lastStartTime != null &&
              this.lastStartTime.equals(other.getLastStartTime()))) &&
            ((this.status == null && other.getStatus() == null) || 
             (this.status != null &&
              this.status.equals(other.getStatus())));
        // Cleared so the next top-level call compares fields again instead of taking the shortcut
        // above.
        this.equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (hashCodeCalc) {
            return 0;
        }
        hashCodeCalc = true;
        // Starts from BaseData's hash and adds the hash of each non-null field; the int sum may
        // overflow and wrap.
        int _hashCode = super.hashCode();
        if (getLastEndTime() != null) {
            _hashCode += getLastEndTime().hashCode();
        }
        if (getLastStartTime() != null) {
            _hashCode += getLastStartTime().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc = new TypeDesc(DBMaintenanceState.class);

    static {
        typeDesc.setXmlType(new QName("http://db.dbmaintenance.ixderio.com", "DBMaintenanceState"));
        // Each ElementDesc binds a bean property to an unqualified element name and its XML type:
        // both times as SOAP-encoded long, status as the DBMaintenanceStatus type in this class's
        // namespace.
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("lastEndTime");
        elemField.setXmlName(new QName("", "lastEndTime"));
        elemField.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("lastStartTime");
        elemField.setXmlName(new QName("", "lastStartTime"));
        elemField.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new QName("", "status"));
        elemField.setXmlType(new QName("http://db.dbmaintenance.ixderio.com", "DBMaintenanceStatus"));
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
    public static Serializer getSerializer(String mechType, Class _javaType, 
            QName _xmlType) {
        // Each call builds a new serializer around the one static typeDesc.
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(String mechType, Class _javaType, 
            QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
