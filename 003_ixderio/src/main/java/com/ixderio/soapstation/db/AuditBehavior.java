/*
 * Holds one audit behavior of a node as a property bean that Axis turns to and from SOAP XML. It
 * has seven nullable properties: four Boolean flags, two MsgField arrays and a NodeBehaviorType.
 * The static type metadata is built once when the class loads and ties each property to an
 * unqualified XML element. getSerializer and getDeserializer hand that one shared metadata object
 * to a new Axis bean serializer or deserializer. equals and hashCode add this class's properties
 * on top of the superclass result, and each keeps a per-instance flag so that a call re-entering
 * the same object, as a cyclic object graph would cause, ends instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AuditBehavior type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class AuditBehavior  extends com.ixderio.soapstation.db.NodeBehavior  implements java.io.Serializable {
    /**
     * Each flag is a Boolean object, so it can be unset (null) as well as true or false, and
     * equals and hashCode keep null apart from false.
     */
    private java.lang.Boolean attachment;
    private java.lang.Boolean preservesAuditData;
    private java.lang.Boolean reply;
    /**
     * The arrays are stored and returned by reference as given, so a caller that edits the array
     * after handing it over also changes this bean's equality and hash.
     */
    private com.ixderio.lg.db.MsgField[] replyVars;
    private java.lang.Boolean request;
    private com.ixderio.lg.db.MsgField[] requestVars;
    private com.ixderio.soapstation.db.NodeBehaviorType type;

    /**
     * Leaves every property null; the bean deserializer creates the object empty like this and
     * then fills it through the setters.
     */
    public AuditBehavior() {
    }

    public java.lang.Boolean getAttachment() {
        return attachment;
    }

    public void setAttachment(java.lang.Boolean attachment) {
        this.attachment = attachment;
    }

    public java.lang.Boolean getPreservesAuditData() {
        return preservesAuditData;
    }

    public void setPreservesAuditData(java.lang.Boolean preservesAuditData) {
        this.preservesAuditData = preservesAuditData;
    }

    public java.lang.Boolean getReply() {
        return reply;
    }

    public void setReply(java.lang.Boolean reply) {
        this.reply = reply;
    }

    public com.ixderio.lg.db.MsgField[] getReplyVars() {
        return replyVars;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setReplyVars(com.ixderio.lg.db.MsgField[] replyVars) {
        this.replyVars = replyVars;
    }

    public java.lang.Boolean getRequest() {
        return request;
    }

    public void setRequest(java.lang.Boolean request) {
        this.request = request;
    }

    public com.ixderio.lg.db.MsgField[] getRequestVars() {
        return requestVars;
    }

    public void setRequestVars(com.ixderio.lg.db.MsgField[] requestVars) {
        this.requestVars = requestVars;
    }

    public com.ixderio.soapstation.db.NodeBehaviorType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.NodeBehaviorType type) {
        this.type = type;
    }

    /**
     * Holds the object being compared against while equals runs on this instance, or null when no
     * comparison is in progress.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test, so equals(null) returns false here.
        if (!(obj instanceof AuditBehavior)) return false;
        AuditBehavior other = (AuditBehavior) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // This is reached when a comparison loops back into this object, for example through a
        // MsgField that refers back to it. The call then answers by identity, true only for the
        // argument already under comparison, instead of comparing the fields again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null or when this side's value equals the
        // other's. The arrays use Arrays.equals, which needs the same length and equal elements in
        // the same order, so {a,b} and {b,a} differ. The chain stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.attachment==null && other.getAttachment()==null) || 
             (this.attachment!=null &&
              this.attachment.equals(other.getAttachment()))) &&
            ((this.preservesAuditData==null && other.getPreservesAuditData()==null) || 
             (this.preservesAuditData!=null &&
              this.preservesAuditData.equals(other.getPreservesAuditData()))) &&
            ((this.reply==null && other.getReply()==null) || 
             (this.reply!=null &&
              this.reply.equals(other.getReply()))) &&
            ((this.replyVars==null && other.getReplyVars()==null) || 
             (this.replyVars!=null &&
              java.util.Arrays.equals(this.replyVars, other.getReplyVars()))) &&
            ((this.request==null && other.getRequest()==null) || 
             (this.request!=null &&
              this.request.equals(other.getRequest()))) &&
            ((this.requestVars==null && other.getRequestVars()==null) || 
             (this.requestVars!=null &&
              java.util.Arrays.equals(this.requestVars, other.getRequestVars())));
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        // Clearing the guard lets the next comparison on this object run in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this object; a nested call during that time returns
     * 0, so a cycle cannot recurse without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a plain sum starting from the superclass hash; int addition wraps on
        // overflow without error.
        int _hashCode = super.hashCode();
        if (getAttachment() != null) {
            _hashCode += getAttachment().hashCode();
        }
        if (getPreservesAuditData() != null) {
            _hashCode += getPreservesAuditData().hashCode();
        }
        if (getReply() != null) {
            _hashCode += getReply().hashCode();
        }
        // Elements are added one by one, skipping null elements and elements that are themselves
        // arrays, so an empty or null array adds 0. Because addition ignores order, {a,b} and
        // {b,a} hash alike even though equals tells them apart, and equal beans still get equal
        // hashes.
        if (getReplyVars() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getReplyVars());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getReplyVars(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRequest() != null) {
            _hashCode += getRequest().hashCode();
        }
        if (getRequestVars() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRequestVars());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRequestVars(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AuditBehavior.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuditBehavior"));
        // Each ElementDesc below ties one bean property, found by its field name, to an element
        // with an empty namespace and a declared XML type.
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property behind getAttachment and setAttachment; the
        // XML name is what appears in the message.
        field.setFieldName("attachment");
        field.setXmlName(new javax.xml.namespace.QName("", "attachment"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("preservesAuditData");
        field.setXmlName(new javax.xml.namespace.QName("", "preservesAuditData"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("reply");
        field.setXmlName(new javax.xml.namespace.QName("", "reply"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replyVars");
        field.setXmlName(new javax.xml.namespace.QName("", "replyVars"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("request");
        field.setXmlName(new javax.xml.namespace.QName("", "request"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requestVars");
        field.setXmlName(new javax.xml.namespace.QName("", "requestVars"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // The type property uses NodeBehaviorType from this bean's own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehaviorType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static metadata object shared by all instances and by every
        // serializer built below, so a change to it affects all of them.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not read; each call builds a new BeanSerializer around the shared typeDesc,
        // with the Java and XML types taken from the caller.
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
        // Each call builds a new BeanDeserializer around the shared typeDesc, which rebuilds a
        // bean from XML through the no-arg constructor and the setters; mechType is not read.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
