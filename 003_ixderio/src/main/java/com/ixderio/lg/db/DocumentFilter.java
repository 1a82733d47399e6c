/*
 * Describes one document filter rule, with four optional properties: a FilterCriterion that
 * selects documents, a DocumentFilterAction that says what to do with them, a custom service name,
 * and a Boolean for keeping the operation name. The static block registers these properties with
 * Axis as unqualified nillable elements; the two nested ones are typed by qualified names in the
 * API namespace. The factory methods pass that TypeDesc to bean serializers and deserializers.
 * equals and hashCode reach into the nested criterion, and both are synchronized and guarded
 * against cycles by per-instance flags.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's DocumentFilter type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class DocumentFilter  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.lg.db.FilterCriterion criterion;
    private com.ixderio.lg.db.DocumentFilterAction action;
    private java.lang.String customServiceName;
    /**
     * Boxed Boolean, so null means unset, which the metadata below allows as a nil element, and is
     * distinct from false.
     */
    private java.lang.Boolean keepOperationName;

    public DocumentFilter() {
    }

    public com.ixderio.lg.db.FilterCriterion getCriterion() {
        return criterion;
    }

    public void setCriterion(com.ixderio.lg.db.FilterCriterion criterion) {
        this.criterion = criterion;
    }

    public com.ixderio.lg.db.DocumentFilterAction getAction() {
        return action;
    }

    public void setAction(com.ixderio.lg.db.DocumentFilterAction action) {
        this.action = action;
    }

    public java.lang.String getCustomServiceName() {
        return customServiceName;
    }

    public void setCustomServiceName(java.lang.String customServiceName) {
        this.customServiceName = customServiceName;
    }

    public java.lang.Boolean getKeepOperationName() {
        return keepOperationName;
    }

    public void setKeepOperationName(java.lang.Boolean keepOperationName) {
        this.keepOperationName = keepOperationName;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because __equalsCalc is per-instance state that concurrent callers would share;
     * the criterion comparison goes on to FilterCriterion.equals, which applies its own guard.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DocumentFilter)) return false;
        DocumentFilter other = (DocumentFilter) obj;
        if (this == obj) return true;
        // Non-null only while a comparison is already running on this instance, for example when a
        // cycle of references leads back here; the call then answers by identity instead of
        // recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // BaseData's equality is checked first, and each property check below is ANDed onto it.
        boolean _equals = super.equals(obj);
        // Null-safe: both null counts as equal, exactly one null as unequal, and otherwise
        // FilterCriterion.equals decides.
        _equals = _equals && ((this.criterion==null && other.getCriterion()==null) || (this.criterion!=null && this.criterion.equals(other.getCriterion())));
        // DocumentFilterAction.equals tests identity, which works because each action value has a
        // single shared instance.
        _equals = _equals && ((this.action==null && other.getAction()==null) || (this.action!=null && this.action.equals(other.getAction())));
        _equals = _equals && ((this.customServiceName==null && other.getCustomServiceName()==null) || (this.customServiceName!=null && this.customServiceName.equals(other.getCustomServiceName())));
        _equals = _equals && ((this.keepOperationName==null && other.getKeepOperationName()==null) || (this.keepOperationName!=null && this.keepOperationName.equals(other.getKeepOperationName())));
        // Reset so the next call compares in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call while this hash is being computed adds 0, which ends cycles.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is BaseData's hash plus each non-null property's hash; for example,
        // keepOperationName TRUE adds Boolean's 1231, and the int sum wraps on overflow.
        int _hashCode = super.hashCode();
        if (getCriterion() != null) {
            _hashCode += getCriterion().hashCode();
        }
        if (getAction() != null) {
            // The action adds its value string's hash, per DocumentFilterAction.hashCode, so
            // IGNORE hashes the same in every run.
            _hashCode += getAction().hashCode();
        }
        if (getCustomServiceName() != null) {
            _hashCode += getCustomServiceName().hashCode();
        }
        if (getKeepOperationName() != null) {
            _hashCode += getKeepOperationName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DocumentFilter.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DocumentFilter"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("criterion");
        field.setXmlName(new javax.xml.namespace.QName("", "criterion"));
        // Nested bean types are referenced by a qualified name in the API namespace rather than by
        // an XML Schema built-in type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "FilterCriterion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("action");
        field.setXmlName(new javax.xml.namespace.QName("", "action"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DocumentFilterAction"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("customServiceName");
        field.setXmlName(new javax.xml.namespace.QName("", "customServiceName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keepOperationName");
        field.setXmlName(new javax.xml.namespace.QName("", "keepOperationName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // mechType is unused; every call creates a fresh BeanSerializer that shares the static
        // typeDesc.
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
