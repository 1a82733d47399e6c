/*
 * Holds one member-scope record for SOAP exchange: a tri-state pass-through flag, a DimMember, an
 * IDObject scope and two CallData arrays. Values arrive through the setters or through the Axis
 * bean deserializer, which uses the static TypeDesc to map each unqualified, nillable element onto
 * its property. The serializer reads the values back out the same way. equals and hashCode build
 * on the BaseData versions. Each keeps a per-instance guard field, so a graph of objects that
 * leads back to this bean stops instead of recursing forever.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's DimMemberScopeData type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class DimMemberScopeData  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * A Boolean rather than a boolean, so it has three states: null, TRUE and FALSE. A null is
     * sent as nil, and in equals it never matches FALSE.
     */
    private java.lang.Boolean isETPassThru;
    private com.ixderio.soapstation.db.DimMember member;
    private com.ixderio.config.IDObject scope;
    /**
     * The setters store the caller's array reference and the getters return it, so later changes
     * to the array show through the bean and through its equals and hashCode results.
     */
    private com.ixderio.lg.db.CallData[] history;
    private com.ixderio.lg.db.CallData[] entityHist;

    public DimMemberScopeData() {
    }

    public java.lang.Boolean getIsETPassThru() {
        return isETPassThru;
    }

    public void setIsETPassThru(java.lang.Boolean isETPassThru) {
        this.isETPassThru = isETPassThru;
    }

    public com.ixderio.soapstation.db.DimMember getMember() {
        return member;
    }

    public void setMember(com.ixderio.soapstation.db.DimMember member) {
        this.member = member;
    }

    public com.ixderio.config.IDObject getScope() {
        return scope;
    }

    public void setScope(com.ixderio.config.IDObject scope) {
        this.scope = scope;
    }

    public com.ixderio.lg.db.CallData[] getHistory() {
        return history;
    }

    public void setHistory(com.ixderio.lg.db.CallData[] history) {
        this.history = history;
    }

    public com.ixderio.lg.db.CallData[] getEntityHist() {
        return entityHist;
    }

    public void setEntityHist(com.ixderio.lg.db.CallData[] entityHist) {
        this.entityHist = entityHist;
    }

    /**
     * Holds the object being compared while an equals call on this bean is running, and null
     * otherwise. A nested call that comes back to this bean during that comparison answers from
     * this field instead of comparing the fields again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * The method is synchronized, so only one call at a time owns the guard field. A second thread
     * waits rather than reading a comparison that another thread has left pending.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test, so it returns false before the identity check
        // is reached.
        if (!(obj instanceof DimMemberScopeData)) return false;
        DimMemberScopeData other = (DimMemberScopeData) obj;
        if (this == obj) return true;
        // Re-entry case: if comparing member or scope leads back here, a nested call about the
        // same other object counts as a match. A nested call about any other object counts as a
        // mismatch.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The BaseData state is compared first. Each later step is joined with &&, so once a step
        // gives false, the remaining field comparisons are skipped.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.isETPassThru==null && other.getIsETPassThru()==null) || (this.isETPassThru!=null && this.isETPassThru.equals(other.getIsETPassThru())));
        _equals = _equals && ((this.member==null && other.getMember()==null) || (this.member!=null && this.member.equals(other.getMember())));
        _equals = _equals && ((this.scope==null && other.getScope()==null) || (this.scope!=null && this.scope.equals(other.getScope())));
        // Arrays.equals compares the elements pairwise, in order, using each element's equals. A
        // null array matches only a null array, so a null history and an empty history are
        // unequal.
        _equals = _equals && ((this.history==null && other.getHistory()==null) || (this.history!=null && java.util.Arrays.equals(this.history, other.getHistory())));
        _equals = _equals && ((this.entityHist==null && other.getEntityHist()==null) || (this.entityHist!=null && java.util.Arrays.equals(this.entityHist, other.getEntityHist())));
        // The guard must be cleared before returning. Otherwise every later equals call on this
        // bean would fall into the re-entry branch and answer by reference only.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set to true while hashCode runs. A nested call that reaches this bean again returns 0, which
     * breaks reference cycles.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The field hashes are added together, and the sum wraps on int overflow. Because addition
        // ignores order, swapping the values of history and entityHist gives the same hash, while
        // equals still tells the two beans apart.
        int _hashCode = super.hashCode();
        if (getIsETPassThru() != null) {
            _hashCode += getIsETPassThru().hashCode();
        }
        if (getMember() != null) {
            _hashCode += getMember().hashCode();
        }
        if (getScope() != null) {
            _hashCode += getScope().hashCode();
        }
        if (getHistory() != null) {
            // Arrays.hashCode depends on element order. An empty array adds 1, an array holding
            // one null element adds 31, and a null array adds nothing.
            _hashCode += java.util.Arrays.hashCode(getHistory());
        }
        if (getEntityHist() != null) {
            _hashCode += java.util.Arrays.hashCode(getEntityHist());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DimMemberScopeData.class, true);

    static {
        // This QName is the schema type the bean is registered under. The type mapping in the
        // stubs must use the same namespace and local name for the deserializer to pick this
        // class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimMemberScopeData"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isETPassThru");
        field.setXmlName(new javax.xml.namespace.QName("", "isETPassThru"));
        // Sent as an XML Schema boolean. Because the element is nillable, a null value stays null
        // after a round trip instead of becoming false.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("member");
        field.setXmlName(new javax.xml.namespace.QName("", "member"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimMember"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("scope");
        field.setXmlName(new javax.xml.namespace.QName("", "scope"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("history");
        field.setXmlName(new javax.xml.namespace.QName("", "history"));
        // Both array properties share the VectorOfCallData schema type. Only the element names
        // history and entityHist tell them apart in the XML.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entityHist");
        field.setXmlName(new javax.xml.namespace.QName("", "entityHist"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static descriptor, so every serializer and deserializer built below
        // works from the same metadata.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer bound to the requested Java
        // and XML types and to this class's field metadata.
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
        // This is the counterpart of getSerializer. It also ignores mechType and returns a new
        // BeanDeserializer that fills the properties through the setters, as the TypeDesc
        // describes them.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
