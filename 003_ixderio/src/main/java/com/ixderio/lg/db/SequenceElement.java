/*
 * Carries one sequence element as a flat bean of ints, longs, booleans and strings, mapped to and
 * from XML by the Axis bean serializer and deserializer. The accessors read and write fields
 * directly, with no checks. equals compares every field, using == for primitives and a null-safe
 * equals for strings, and hashCode adds up per-field hashes; each method has a reentrancy marker.
 * Unlike ProvisionStatus this class has no superclass state, so both methods start from fixed
 * seeds. The static TypeDesc records each property's XML name, schema type and nillability, and
 * the two factory methods share it.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's SequenceElement type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SequenceElement  implements java.io.Serializable {
    /**
     * Of the 21 fields, five are int, six long, four boolean and six String; primitives cannot be
     * null, so a new bean holds 0 and false, and the metadata below marks only the strings
     * nillable.
     */
    private int ID;
    /**
     * Six long fields in all: callOpenTime, duration, logicalSize, offset, sizeAtDestination and
     * sizeAtOrigin, each sent as schema long.
     */
    private long callOpenTime;
    private java.lang.String consumerInteractionID;
    private java.lang.String destinationID;
    private java.lang.String destinationScopeActivity;
    private long duration;
    private int elementType;
    private java.lang.String failure;
    private boolean hasSecurityFault;
    private int invocationOrder;
    /**
     * These booleans keep property names isOneWay, isRequest and isSynthetic, with accessors named
     * getIsOneWay and so on, matching the XML names below.
     */
    private boolean isOneWay;
    private boolean isRequest;
    private boolean isSynthetic;
    private long logicalSize;
    private long offset;
    private java.lang.String originID;
    /**
     * parentID and partnerID are plain ints like ID; nothing in this class checks that they match
     * the ID of another element.
     */
    private int parentID;
    private int partnerID;
    private java.lang.String providerInteractionID;
    private long sizeAtDestination;
    private long sizeAtOrigin;

    public SequenceElement() {
    }

    /**
     * Accessors read and write fields directly, with no range checks: any int or long, negative
     * values included, is accepted.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public long getCallOpenTime() {
        return callOpenTime;
    }

    public void setCallOpenTime(long callOpenTime) {
        this.callOpenTime = callOpenTime;
    }

    public java.lang.String getConsumerInteractionID() {
        return consumerInteractionID;
    }

    public void setConsumerInteractionID(java.lang.String consumerInteractionID) {
        this.consumerInteractionID = consumerInteractionID;
    }

    public java.lang.String getDestinationID() {
        return destinationID;
    }

    public void setDestinationID(java.lang.String destinationID) {
        this.destinationID = destinationID;
    }

    public java.lang.String getDestinationScopeActivity() {
        return destinationScopeActivity;
    }

    public void setDestinationScopeActivity(java.lang.String destinationScopeActivity) {
        this.destinationScopeActivity = destinationScopeActivity;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getElementType() {
        return elementType;
    }

    /**
     * elementType is a raw int; equality and hash use its value as is.
     */
    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public java.lang.String getFailure() {
        return failure;
    }

    /**
     * Accepts null; in equals a null failure matches only another null failure.
     */
    public void setFailure(java.lang.String failure) {
        this.failure = failure;
    }

    public boolean getHasSecurityFault() {
        return hasSecurityFault;
    }

    public void setHasSecurityFault(boolean hasSecurityFault) {
        this.hasSecurityFault = hasSecurityFault;
    }

    public int getInvocationOrder() {
        return invocationOrder;
    }

    public void setInvocationOrder(int invocationOrder) {
        this.invocationOrder = invocationOrder;
    }

    public boolean getIsOneWay() {
        return isOneWay;
    }

    public void setIsOneWay(boolean isOneWay) {
        this.isOneWay = isOneWay;
    }

    public boolean getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public boolean getIsSynthetic() {
        return isSynthetic;
    }

    public void setIsSynthetic(boolean isSynthetic) {
        this.isSynthetic = isSynthetic;
    }

    public long getLogicalSize() {
        return logicalSize;
    }

    public void setLogicalSize(long logicalSize) {
        this.logicalSize = logicalSize;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public java.lang.String getOriginID() {
        return originID;
    }

    public void setOriginID(java.lang.String originID) {
        this.originID = originID;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public int getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(int partnerID) {
        this.partnerID = partnerID;
    }

    public java.lang.String getProviderInteractionID() {
        return providerInteractionID;
    }

    public void setProviderInteractionID(java.lang.String providerInteractionID) {
        this.providerInteractionID = providerInteractionID;
    }

    public long getSizeAtDestination() {
        return sizeAtDestination;
    }

    public void setSizeAtDestination(long sizeAtDestination) {
        this.sizeAtDestination = sizeAtDestination;
    }

    public long getSizeAtOrigin() {
        return sizeAtOrigin;
    }

    public void setSizeAtOrigin(long sizeAtOrigin) {
        this.sizeAtOrigin = sizeAtOrigin;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this bean, so the reentry marker is used by one thread at a time.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument or any other type gives false before the identity check.
        if (!(obj instanceof SequenceElement)) return false;
        SequenceElement other = (SequenceElement) obj;
        if (this == obj) return true;
        // Set only while a comparison from this bean is running; a nested call answers true only
        // for the object the outer call is comparing against.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // No superclass comparison here, so the chain starts at true.
        boolean _equals = true;
        // Primitives compare with ==; through && any difference ends the chain, and the later
        // fields are not read.
        _equals = _equals && this.ID == other.getID();
        _equals = _equals && this.callOpenTime == other.getCallOpenTime();
        // String fields: equal when both are null, or when this side is non-null and its equals
        // accepts the other's value, so null matches only null.
        _equals = _equals && ((this.consumerInteractionID==null && other.getConsumerInteractionID()==null) || (this.consumerInteractionID!=null && this.consumerInteractionID.equals(other.getConsumerInteractionID())));
        _equals = _equals && ((this.destinationID==null && other.getDestinationID()==null) || (this.destinationID!=null && this.destinationID.equals(other.getDestinationID())));
        _equals = _equals && ((this.destinationScopeActivity==null && other.getDestinationScopeActivity()==null) || (this.destinationScopeActivity!=null && this.destinationScopeActivity.equals(other.getDestinationScopeActivity())));
        _equals = _equals && this.duration == other.getDuration();
        _equals = _equals && this.elementType == other.getElementType();
        _equals = _equals && ((this.failure==null && other.getFailure()==null) || (this.failure!=null && this.failure.equals(other.getFailure())));
        _equals = _equals && this.hasSecurityFault == other.getHasSecurityFault();
        _equals = _equals && this.invocationOrder == other.getInvocationOrder();
        _equals = _equals && this.isOneWay == other.getIsOneWay();
        _equals = _equals && this.isRequest == other.getIsRequest();
        _equals = _equals && this.isSynthetic == other.getIsSynthetic();
        _equals = _equals && this.logicalSize == other.getLogicalSize();
        _equals = _equals && this.offset == other.getOffset();
        _equals = _equals && ((this.originID==null && other.getOriginID()==null) || (this.originID!=null && this.originID.equals(other.getOriginID())));
        _equals = _equals && this.parentID == other.getParentID();
        _equals = _equals && this.partnerID == other.getPartnerID();
        _equals = _equals && ((this.providerInteractionID==null && other.getProviderInteractionID()==null) || (this.providerInteractionID!=null && this.providerInteractionID.equals(other.getProviderInteractionID())));
        _equals = _equals && this.sizeAtDestination == other.getSizeAtDestination();
        _equals = _equals && this.sizeAtOrigin == other.getSizeAtOrigin();
        // Clears the marker so the next comparison starts afresh.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds up per-field hashes from a start of 1, wrapping silently on int overflow. For a new
     * bean every number is 0 and every string null, so the result is 1 plus four times
     * Boolean.FALSE's 1237, giving 4949.
     */
    public synchronized int hashCode() {
        // Reentry during the same computation returns 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Ints are added as they are, so ID 1 with parentID 2 hashes the same as ID 2 with
        // parentID 1 when all else is equal.
        _hashCode += getID();
        // A long's hash is the int of value XOR (value >>> 32): callOpenTime 5 adds 5, while -1
        // adds 0 because its two all-ones 32-bit halves cancel.
        _hashCode += new java.lang.Long(getCallOpenTime()).hashCode();
        if (getConsumerInteractionID() != null) {
            _hashCode += getConsumerInteractionID().hashCode();
        }
        if (getDestinationID() != null) {
            _hashCode += getDestinationID().hashCode();
        }
        if (getDestinationScopeActivity() != null) {
            _hashCode += getDestinationScopeActivity().hashCode();
        }
        _hashCode += new java.lang.Long(getDuration()).hashCode();
        _hashCode += getElementType();
        if (getFailure() != null) {
            _hashCode += getFailure().hashCode();
        }
        // Booleans add 1231 for true and 1237 for false, so setting hasSecurityFault to true
        // changes the hash by -6.
        _hashCode += (getHasSecurityFault() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += getInvocationOrder();
        _hashCode += (getIsOneWay() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getIsRequest() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getIsSynthetic() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += new java.lang.Long(getLogicalSize()).hashCode();
        _hashCode += new java.lang.Long(getOffset()).hashCode();
        if (getOriginID() != null) {
            _hashCode += getOriginID().hashCode();
        }
        _hashCode += getParentID();
        _hashCode += getPartnerID();
        if (getProviderInteractionID() != null) {
            _hashCode += getProviderInteractionID().hashCode();
        }
        _hashCode += new java.lang.Long(getSizeAtDestination()).hashCode();
        _hashCode += new java.lang.Long(getSizeAtOrigin()).hashCode();
        // Clears the flag so later calls compute the full hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SequenceElement.class, true);

    static {
        // Names the XML type this class maps to, in the same db namespace as ProvisionStatus.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "SequenceElement"));
        // Each block below builds one ElementDesc from the Java property name, the unqualified XML
        // element name, the schema type and nillability; a property without a block is absent from
        // this description.
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ID");
        field.setXmlName(new javax.xml.namespace.QName("", "ID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // ID is an int and so non-nillable, as is every primitive below; only the six string
        // elements are nillable.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("callOpenTime");
        field.setXmlName(new javax.xml.namespace.QName("", "callOpenTime"));
        // Java long maps to schema long, int to schema int and boolean to schema boolean
        // throughout.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("consumerInteractionID");
        field.setXmlName(new javax.xml.namespace.QName("", "consumerInteractionID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // First nillable element: a null consumerInteractionID may be written as nil.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("destinationID");
        field.setXmlName(new javax.xml.namespace.QName("", "destinationID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("destinationScopeActivity");
        field.setXmlName(new javax.xml.namespace.QName("", "destinationScopeActivity"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("duration");
        field.setXmlName(new javax.xml.namespace.QName("", "duration"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("elementType");
        field.setXmlName(new javax.xml.namespace.QName("", "elementType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("failure");
        field.setXmlName(new javax.xml.namespace.QName("", "failure"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasSecurityFault");
        field.setXmlName(new javax.xml.namespace.QName("", "hasSecurityFault"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Each of the four booleans maps to schema boolean and is non-nillable.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("invocationOrder");
        field.setXmlName(new javax.xml.namespace.QName("", "invocationOrder"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isOneWay");
        field.setXmlName(new javax.xml.namespace.QName("", "isOneWay"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isRequest");
        field.setXmlName(new javax.xml.namespace.QName("", "isRequest"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isSynthetic");
        field.setXmlName(new javax.xml.namespace.QName("", "isSynthetic"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logicalSize");
        field.setXmlName(new javax.xml.namespace.QName("", "logicalSize"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("offset");
        field.setXmlName(new javax.xml.namespace.QName("", "offset"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("originID");
        field.setXmlName(new javax.xml.namespace.QName("", "originID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("parentID");
        field.setXmlName(new javax.xml.namespace.QName("", "parentID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("partnerID");
        field.setXmlName(new javax.xml.namespace.QName("", "partnerID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("providerInteractionID");
        field.setXmlName(new javax.xml.namespace.QName("", "providerInteractionID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sizeAtDestination");
        field.setXmlName(new javax.xml.namespace.QName("", "sizeAtDestination"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sizeAtOrigin");
        field.setXmlName(new javax.xml.namespace.QName("", "sizeAtOrigin"));
        // Last entry; the entries follow the order in which the fields are declared above.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static description shared by every serializer and deserializer made
        // below, so changes made through it affect them all.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer on each call; mechType is not used, the Java and XML types come
        // from the caller, and the field layout comes from typeDesc.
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
        // Mirror of getSerializer: a new BeanDeserializer on each call, ignoring mechType and
        // driven by the same typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
