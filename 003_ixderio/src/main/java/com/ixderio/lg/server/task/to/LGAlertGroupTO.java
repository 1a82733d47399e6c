/*
 * Summarizes a group of alerts: alarm and warning counts, earliest and latest occurrence values,
 * two flags, a key string and a summary LGAlert from the db package. Axis serializes it through a
 * bean serializer built from the static type description. There the five primitive properties are
 * declared without a nillable flag and the two object properties with one. equals compares
 * primitives with == and objects with their own equals, while hashCode sums a hash for each
 * property. Both methods are synchronized on the instance and carry their own re-entry guards.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's LGAlertGroupTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class LGAlertGroupTO  implements java.io.Serializable {
    /**
     * Primitive fields start as false, 0 and 0L on a new instance, and those defaults take part in
     * equals and hashCode like any value that was set.
     */
    private boolean alarmOnly;
    private int alarmsCount;
    private long earliestOccurence;
    private boolean hasAFlowMap;
    private long latestOccurence;
    private java.lang.String opCallKeyID;
    /**
     * summary is compared and hashed through LGAlert's own equals and hashCode, so this bean's
     * equality depends on that class.
     */
    private com.ixderio.lg.db.LGAlert summary;
    private int warningsCount;

    public LGAlertGroupTO() {
    }

    public boolean isAlarmOnly() {
        return alarmOnly;
    }

    public void setAlarmOnly(boolean alarmOnly) {
        this.alarmOnly = alarmOnly;
    }

    public int getAlarmsCount() {
        return alarmsCount;
    }

    public void setAlarmsCount(int alarmsCount) {
        this.alarmsCount = alarmsCount;
    }

    public long getEarliestOccurence() {
        return earliestOccurence;
    }

    public void setEarliestOccurence(long earliestOccurence) {
        this.earliestOccurence = earliestOccurence;
    }

    public boolean isHasAFlowMap() {
        return hasAFlowMap;
    }

    public void setHasAFlowMap(boolean hasAFlowMap) {
        this.hasAFlowMap = hasAFlowMap;
    }

    public long getLatestOccurence() {
        return latestOccurence;
    }

    public void setLatestOccurence(long latestOccurence) {
        this.latestOccurence = latestOccurence;
    }

    public java.lang.String getOpCallKeyID() {
        return opCallKeyID;
    }

    public void setOpCallKeyID(java.lang.String opCallKeyID) {
        this.opCallKeyID = opCallKeyID;
    }

    public com.ixderio.lg.db.LGAlert getSummary() {
        return summary;
    }

    public void setSummary(com.ixderio.lg.db.LGAlert summary) {
        this.summary = summary;
    }

    public int getWarningsCount() {
        return warningsCount;
    }

    public void setWarningsCount(int warningsCount) {
        this.warningsCount = warningsCount;
    }

    /**
     * Guard for re-entrant equals: while it is set, a nested call on this instance returns whether
     * its argument is the object already being compared. For example, if comparing summary leads
     * back here with the same argument, the call answers true at once instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LGAlertGroupTO)) return false;
        LGAlertGroupTO other = (LGAlertGroupTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Primitives are compared with ==, so the occurrence longs and the counts must match
        // exactly. The two object properties pass when both sides are null or when this side's
        // equals accepts the other's value.
        _equals = this.alarmOnly == other.isAlarmOnly() &&
            this.alarmsCount == other.getAlarmsCount() &&
            this.earliestOccurence == other.getEarliestOccurence() &&
            this.hasAFlowMap == other.isHasAFlowMap() &&
            this.latestOccurence == other.getLatestOccurence() &&
            ((this.opCallKeyID==null && other.getOpCallKeyID()==null) || 
             (this.opCallKeyID!=null &&
              this.opCallKeyID.equals(other.getOpCallKeyID()))) &&
            ((this.summary==null && other.getSummary()==null) || 
             (this.summary!=null &&
              this.summary.equals(other.getSummary()))) &&
            this.warningsCount == other.getWarningsCount();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entry flag for hashCode: a nested call on the same instance returns 0, so a cycle through
     * summary cannot recurse forever.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Boolean hashes are 1231 for true and 1237 for false. With both flags true and everything
        // else zero or null, the result is 1 + 1231 + 1231 = 2463.
        _hashCode += (isAlarmOnly() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += getAlarmsCount();
        // Long's hash XORs the high and low 32 bits, so 5 hashes to 5, and a value beyond the int
        // range still folds into one int. The running sum wraps on overflow.
        _hashCode += new Long(getEarliestOccurence()).hashCode();
        _hashCode += (isHasAFlowMap() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += new Long(getLatestOccurence()).hashCode();
        if (getOpCallKeyID() != null) {
            _hashCode += getOpCallKeyID().hashCode();
        }
        if (getSummary() != null) {
            _hashCode += getSummary().hashCode();
        }
        _hashCode += getWarningsCount();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGAlertGroupTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "LGAlertGroupTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // alarmOnly and the other primitive properties map to xsd:boolean, xsd:int or xsd:long
        // with no setNillable call, since a primitive has no null.
        field.setFieldName("alarmOnly");
        field.setXmlName(new javax.xml.namespace.QName("", "alarmOnly"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alarmsCount");
        field.setXmlName(new javax.xml.namespace.QName("", "alarmsCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("earliestOccurence");
        field.setXmlName(new javax.xml.namespace.QName("", "earliestOccurence"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasAFlowMap");
        field.setXmlName(new javax.xml.namespace.QName("", "hasAFlowMap"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("latestOccurence");
        field.setXmlName(new javax.xml.namespace.QName("", "latestOccurence"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("opCallKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "opCallKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("summary");
        field.setXmlName(new javax.xml.namespace.QName("", "summary"));
        // Unlike the other properties, which use xsd types, summary's XML type sits in a separate
        // namespace belonging to the db package.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGAlert"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("warningsCount");
        field.setXmlName(new javax.xml.namespace.QName("", "warningsCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static description, which the static block has already filled because
        // it runs when the class is initialized.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored: every call builds a new BeanSerializer from the caller's Java and
        // XML types plus this class's shared description.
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
