/*
 * Carries a flow map of the management API: its call sites, an id string, a user-triggered flag,
 * creation and last-modified times and sequence data, on top of the state inherited from
 * NetworkLayoutDataSet. Each site can point back to this map through its own flowMap property, so
 * equals and hashCode here and in LGCallSite call into each other. Both classes keep a
 * per-instance flag that cuts such a cycle off. Axis uses the static typeDesc to map these
 * properties to unqualified XML elements.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGFlowMap type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class LGFlowMap  extends com.ixderio.lg.db.NetworkLayoutDataSet implements java.io.Serializable {
    /**
     * Stored by reference, and a site in this array may hold this same map as its flowMap.
     */
    private com.ixderio.lg.db.LGCallSite[] sites;
    private java.lang.String LTID;
    private java.lang.Boolean isUserTriggered;
    /**
     * A Calendar carries its time zone and settings as well as an instant, and equals and hashCode
     * here use Calendar's own versions, which take all of these into account.
     */
    private java.util.Calendar creationDate;
    private java.util.Calendar lastModDate;
    private com.ixderio.lg.db.SequenceData sequence;

    /**
     * No-arg constructor for the Axis bean deserializer, which fills the properties through the
     * setters afterwards.
     */
    public LGFlowMap() {
    }

    public com.ixderio.lg.db.LGCallSite[] getSites() {
        return sites;
    }

    public void setSites(com.ixderio.lg.db.LGCallSite[] sites) {
        this.sites = sites;
    }

    public java.lang.String getLTID() {
        return LTID;
    }

    public void setLTID(java.lang.String LTID) {
        this.LTID = LTID;
    }

    public java.lang.Boolean getIsUserTriggered() {
        return isUserTriggered;
    }

    public void setIsUserTriggered(java.lang.Boolean isUserTriggered) {
        this.isUserTriggered = isUserTriggered;
    }

    public java.util.Calendar getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.util.Calendar creationDate) {
        this.creationDate = creationDate;
    }

    public java.util.Calendar getLastModDate() {
        return lastModDate;
    }

    public void setLastModDate(java.util.Calendar lastModDate) {
        this.lastModDate = lastModDate;
    }

    public com.ixderio.lg.db.SequenceData getSequence() {
        return sequence;
    }

    public void setSequence(com.ixderio.lg.db.SequenceData sequence) {
        this.sequence = sequence;
    }

    /**
     * Partner of a comparison running on this instance. A nested equals that comes back here
     * through a site's flowMap is answered by identity with this partner instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so no separate null check is needed before the cast.
        if (!(obj instanceof LGFlowMap)) return false;
        LGFlowMap other = (LGFlowMap) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts from the superclass result and folds in each field with &&, so after the first
        // mismatch the remaining fields, including the recursive sites, are not visited.
        boolean _equals = super.equals(obj);
        // Arrays.equals calls LGCallSite.equals on each pair of sites in order. When those sites'
        // flowMaps are this map and the other, the comparison comes back here, and the guard
        // answers true for the same partner.
        _equals = _equals && ((this.sites==null && other.getSites()==null) || (this.sites!=null && java.util.Arrays.equals(this.sites, other.getSites())));
        _equals = _equals && ((this.LTID==null && other.getLTID()==null) || (this.LTID!=null && this.LTID.equals(other.getLTID())));
        _equals = _equals && ((this.isUserTriggered==null && other.getIsUserTriggered()==null) || (this.isUserTriggered!=null && this.isUserTriggered.equals(other.getIsUserTriggered())));
        // Calendar.equals needs the same instant and the same calendar settings. So 12:00 UTC and
        // 13:00 at UTC+1 are the same moment, yet the two calendars compare unequal.
        _equals = _equals && ((this.creationDate==null && other.getCreationDate()==null) || (this.creationDate!=null && this.creationDate.equals(other.getCreationDate())));
        _equals = _equals && ((this.lastModDate==null && other.getLastModDate()==null) || (this.lastModDate!=null && this.lastModDate.equals(other.getLastModDate())));
        _equals = _equals && ((this.sequence==null && other.getSequence()==null) || (this.sequence!=null && this.sequence.equals(other.getSequence())));
        // Cleared so the next comparison is not cut short by a stale partner.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Cuts hashing cycles short. For example, map M holds site S and S.flowMap is M: M.hashCode
     * hashes its sites, S.hashCode calls M.hashCode, and that nested call returns 0, so S adds
     * only its other fields.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the superclass hash plus the hash of each non-null field; null fields add
        // 0, and int addition wraps on overflow.
        int _hashCode = super.hashCode();
        if (getSites() != null) {
            _hashCode += java.util.Arrays.hashCode(getSites());
        }
        if (getLTID() != null) {
            _hashCode += getLTID().hashCode();
        }
        if (getIsUserTriggered() != null) {
            _hashCode += getIsUserTriggered().hashCode();
        }
        if (getCreationDate() != null) {
            _hashCode += getCreationDate().hashCode();
        }
        if (getLastModDate() != null) {
            _hashCode += getLastModDate().hashCode();
        }
        if (getSequence() != null) {
            _hashCode += getSequence().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGFlowMap.class, true);

    static {
        // The true given when typeDesc was created lets Axis search the superclass's type metadata
        // for fields not described in this block.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGFlowMap"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sites");
        field.setXmlName(new javax.xml.namespace.QName("", "sites"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfLGCallSite"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LTID");
        field.setXmlName(new javax.xml.namespace.QName("", "LTID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isUserTriggered");
        field.setXmlName(new javax.xml.namespace.QName("", "isUserTriggered"));
        // Typed xsd:boolean here, while LGCallSite uses the SOAP-encoding boolean; the Java field
        // is a Boolean either way, so null is allowed.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("creationDate");
        field.setXmlName(new javax.xml.namespace.QName("", "creationDate"));
        // Axis reads and writes xsd:dateTime values as java.util.Calendar, which is the field's
        // type.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastModDate");
        field.setXmlName(new javax.xml.namespace.QName("", "lastModDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sequence");
        field.setXmlName(new javax.xml.namespace.QName("", "sequence"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "SequenceData"));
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
        // mechType is ignored, and a new BeanSerializer is built on each call around the shared
        // typeDesc, using the class and XML type the caller passes in.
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
        // Builds a new BeanDeserializer on each call; it uses typeDesc to map incoming element
        // names to the setters.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
