/*
 * Holds the settings of one SvcOperation on top of the IDObject state, together with the Axis
 * metadata that maps each property to an element. The settings are Boolean flags, strings, an
 * Integer, WSDL messages and links to related objects. The static block builds the shared typeDesc
 * once per class load. getTypeDesc returns it, and each getSerializer or getDeserializer call
 * wraps it in a new bean serializer or deserializer. equals and hashCode fold in the superclass
 * result and all sixteen properties. They are guarded per instance against re-entrant calls and
 * synchronized, so only one thread at a time touches the guard fields.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SvcOperation type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SvcOperation  extends com.ixderio.config.IDObject  implements java.io.Serializable {
    /**
     * Stored as given. equals compares this array in order with Arrays.equals, but hashCode sums
     * its element hashes, so reordering keeps the hash and changes equality.
     */
    private com.ixderio.soapstation.db.NodeBehavior[] behaviors;
    private java.lang.String httpLocation;
    /**
     * The Boolean flags stay null when unset. In equals, null and Boolean.FALSE are unequal. In
     * hashCode, null adds nothing while FALSE adds 1237 and TRUE adds 1231.
     */
    private java.lang.Boolean isDisabled;
    private java.lang.Boolean isIdempotent;
    private java.lang.Boolean isOneWay;
    private java.lang.Boolean skipEnvelopeCheck;
    /**
     * soapAction and soapActionNull are separate properties. equals and hashCode treat them
     * independently, and nothing here ties one to the other.
     */
    private java.lang.String soapAction;
    private java.lang.Boolean soapActionNull;
    /**
     * Null when unset. A set value adds its own int value to the hash, since Integer.hashCode
     * returns the value itself; for example, 30 adds 30.
     */
    private java.lang.Integer timeoutSec;
    private com.ixderio.lg.db.WsdlMessage inputMessage;
    private com.ixderio.lg.db.WsdlMessage outputMessage;
    /**
     * Unlike behaviors, hashed with Arrays.hashCode, which depends on order. An empty array adds
     * 1, and elements hashing 2 and 3 add (31*1+2)*31+3 = 1026.
     */
    private com.ixderio.lg.db.WsdlMessage[] faultMessages;
    private com.ixderio.soapstation.db.TransitionPhase transitionPhase;
    /**
     * The property name equals the type name. Because its first two letters are capitals, the
     * JavaBeans rule keeps it as CCAssociationInbound, which is the name the metadata below uses.
     */
    private com.ixderio.soapstation.db.CCAssociationInbound CCAssociationInbound;
    private com.ixderio.soapstation.db.CCAssociationOutbound CCAssociationOutbound;
    private com.ixderio.soapstation.db.RestOperation restOperation;

    /**
     * The bean deserializer creates instances through this public no-argument constructor before
     * calling the setters.
     */
    public SvcOperation() {
    }

    public com.ixderio.soapstation.db.NodeBehavior[] getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(com.ixderio.soapstation.db.NodeBehavior[] behaviors) {
        this.behaviors = behaviors;
    }

    public java.lang.String getHttpLocation() {
        return httpLocation;
    }

    public void setHttpLocation(java.lang.String httpLocation) {
        this.httpLocation = httpLocation;
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public java.lang.Boolean getIsIdempotent() {
        return isIdempotent;
    }

    public void setIsIdempotent(java.lang.Boolean isIdempotent) {
        this.isIdempotent = isIdempotent;
    }

    public java.lang.Boolean getIsOneWay() {
        return isOneWay;
    }

    public void setIsOneWay(java.lang.Boolean isOneWay) {
        this.isOneWay = isOneWay;
    }

    public java.lang.Boolean getSkipEnvelopeCheck() {
        return skipEnvelopeCheck;
    }

    public void setSkipEnvelopeCheck(java.lang.Boolean skipEnvelopeCheck) {
        this.skipEnvelopeCheck = skipEnvelopeCheck;
    }

    public java.lang.String getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(java.lang.String soapAction) {
        this.soapAction = soapAction;
    }

    public java.lang.Boolean getSoapActionNull() {
        return soapActionNull;
    }

    public void setSoapActionNull(java.lang.Boolean soapActionNull) {
        this.soapActionNull = soapActionNull;
    }

    public java.lang.Integer getTimeoutSec() {
        return timeoutSec;
    }

    public void setTimeoutSec(java.lang.Integer timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    public com.ixderio.lg.db.WsdlMessage getInputMessage() {
        return inputMessage;
    }

    public void setInputMessage(com.ixderio.lg.db.WsdlMessage inputMessage) {
        this.inputMessage = inputMessage;
    }

    public com.ixderio.lg.db.WsdlMessage getOutputMessage() {
        return outputMessage;
    }

    public void setOutputMessage(com.ixderio.lg.db.WsdlMessage outputMessage) {
        this.outputMessage = outputMessage;
    }

    public com.ixderio.lg.db.WsdlMessage[] getFaultMessages() {
        return faultMessages;
    }

    public void setFaultMessages(com.ixderio.lg.db.WsdlMessage[] faultMessages) {
        // The array is kept by reference, so later changes to it by the caller alter this
        // operation's equality and hash.
        this.faultMessages = faultMessages;
    }

    public com.ixderio.soapstation.db.TransitionPhase getTransitionPhase() {
        return transitionPhase;
    }

    public void setTransitionPhase(com.ixderio.soapstation.db.TransitionPhase transitionPhase) {
        this.transitionPhase = transitionPhase;
    }

    public com.ixderio.soapstation.db.CCAssociationInbound getCCAssociationInbound() {
        return CCAssociationInbound;
    }

    public void setCCAssociationInbound(com.ixderio.soapstation.db.CCAssociationInbound CCAssociationInbound) {
        this.CCAssociationInbound = CCAssociationInbound;
    }

    public com.ixderio.soapstation.db.CCAssociationOutbound getCCAssociationOutbound() {
        return CCAssociationOutbound;
    }

    public void setCCAssociationOutbound(com.ixderio.soapstation.db.CCAssociationOutbound CCAssociationOutbound) {
        this.CCAssociationOutbound = CCAssociationOutbound;
    }

    public com.ixderio.soapstation.db.RestOperation getRestOperation() {
        return restOperation;
    }

    public void setRestOperation(com.ixderio.soapstation.db.RestOperation restOperation) {
        this.restOperation = restOperation;
    }

    /**
     * Non-null only while a comparison runs. A nested equals on this same instance then answers by
     * identity with the object already under comparison, instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SvcOperation)) return false;
        SvcOperation other = (SvcOperation) obj;
        if (obj == null) return false;
        // Self-comparison returns true before the guard is consulted.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // From here until the reset below, a nested equals on this instance returns true only for
        // this same obj. That ends comparisons that loop back here.
        __equalsCalc = obj;
        boolean _equals;
        // The first nine properties chain with &&, which stops at the first mismatch. Each pair is
        // null-safe, treating two nulls as equal and a null against a value as unequal.
        _equals = super.equals(obj) &&
            ((this.behaviors==null && other.getBehaviors()==null) || 
             (this.behaviors!=null &&
              java.util.Arrays.equals(this.behaviors, other.getBehaviors()))) &&
            ((this.httpLocation==null && other.getHttpLocation()==null) || 
             (this.httpLocation!=null &&
              this.httpLocation.equals(other.getHttpLocation()))) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled()))) &&
            ((this.isIdempotent==null && other.getIsIdempotent()==null) || 
             (this.isIdempotent!=null &&
              this.isIdempotent.equals(other.getIsIdempotent()))) &&
            ((this.isOneWay==null && other.getIsOneWay()==null) || 
             (this.isOneWay!=null &&
              this.isOneWay.equals(other.getIsOneWay()))) &&
            ((this.skipEnvelopeCheck==null && other.getSkipEnvelopeCheck()==null) || 
             (this.skipEnvelopeCheck!=null &&
              this.skipEnvelopeCheck.equals(other.getSkipEnvelopeCheck()))) &&
            ((this.soapAction==null && other.getSoapAction()==null) || 
             (this.soapAction!=null &&
              this.soapAction.equals(other.getSoapAction()))) &&
            ((this.soapActionNull==null && other.getSoapActionNull()==null) || 
             (this.soapActionNull!=null &&
              this.soapActionNull.equals(other.getSoapActionNull()))) &&
            ((this.timeoutSec==null && other.getTimeoutSec()==null) || 
             (this.timeoutSec!=null &&
              this.timeoutSec.equals(other.getTimeoutSec())));
        // The remaining seven properties are folded in one by one. Each line begins with _equals
        // &&, so a mismatch above also skips their comparisons.
        _equals = _equals && ((this.inputMessage==null && other.getInputMessage()==null) || (this.inputMessage!=null && this.inputMessage.equals(other.getInputMessage())));
        _equals = _equals && ((this.outputMessage==null && other.getOutputMessage()==null) || (this.outputMessage!=null && this.outputMessage.equals(other.getOutputMessage())));
        // Arrays.equals compares the lengths and then each element pair in order. A null array
        // never equals an empty one, because the null-safe test requires both to be null.
        _equals = _equals && ((this.faultMessages==null && other.getFaultMessages()==null) || (this.faultMessages!=null && java.util.Arrays.equals(this.faultMessages, other.getFaultMessages())));
        _equals = _equals && ((this.transitionPhase==null && other.getTransitionPhase()==null) || (this.transitionPhase!=null && this.transitionPhase.equals(other.getTransitionPhase())));
        _equals = _equals && ((this.CCAssociationInbound==null && other.getCCAssociationInbound()==null) || (this.CCAssociationInbound!=null && this.CCAssociationInbound.equals(other.getCCAssociationInbound())));
        _equals = _equals && ((this.CCAssociationOutbound==null && other.getCCAssociationOutbound()==null) || (this.CCAssociationOutbound!=null && this.CCAssociationOutbound.equals(other.getCCAssociationOutbound())));
        _equals = _equals && ((this.restOperation==null && other.getRestOperation()==null) || (this.restOperation!=null && this.restOperation.equals(other.getRestOperation())));
        // Reset so that later calls on this instance run a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs. A re-entrant call on this instance contributes 0, so cycles
     * terminate.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the IDObject hash and adds the hash of each non-null property. The sum may
        // overflow and wrap, which is fine for a hash code. Every property used here is also
        // compared in equals, so equal operations give equal sums.
        int _hashCode = super.hashCode();
        // Sums the element hashes, skipping nulls and nested arrays, so hashes 5 and 7 add 12 in
        // either order.
        if (getBehaviors() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getBehaviors());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getBehaviors(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getHttpLocation() != null) {
            _hashCode += getHttpLocation().hashCode();
        }
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getIsIdempotent() != null) {
            _hashCode += getIsIdempotent().hashCode();
        }
        if (getIsOneWay() != null) {
            _hashCode += getIsOneWay().hashCode();
        }
        if (getSkipEnvelopeCheck() != null) {
            _hashCode += getSkipEnvelopeCheck().hashCode();
        }
        if (getSoapAction() != null) {
            _hashCode += getSoapAction().hashCode();
        }
        if (getSoapActionNull() != null) {
            _hashCode += getSoapActionNull().hashCode();
        }
        if (getTimeoutSec() != null) {
            _hashCode += getTimeoutSec().hashCode();
        }
        if (getInputMessage() != null) {
            _hashCode += getInputMessage().hashCode();
        }
        if (getOutputMessage() != null) {
            _hashCode += getOutputMessage().hashCode();
        }
        if (getFaultMessages() != null) {
            // Arrays.hashCode covers the whole array, and a null element counts as 0 inside its
            // formula.
            _hashCode += java.util.Arrays.hashCode(getFaultMessages());
        }
        if (getTransitionPhase() != null) {
            _hashCode += getTransitionPhase().hashCode();
        }
        if (getCCAssociationInbound() != null) {
            _hashCode += getCCAssociationInbound().hashCode();
        }
        if (getCCAssociationOutbound() != null) {
            _hashCode += getCCAssociationOutbound().hashCode();
        }
        if (getRestOperation() != null) {
            _hashCode += getRestOperation().hashCode();
        }
        // Cleared so that the next call recomputes from the current property values. Nothing is
        // cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SvcOperation.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcOperation"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("behaviors");
        // Each field name must match the bean property behind its getter and setter. The XML names
        // use the empty namespace, so the elements are unqualified.
        field.setXmlName(new javax.xml.namespace.QName("", "behaviors"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfNodeBehavior"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("httpLocation");
        field.setXmlName(new javax.xml.namespace.QName("", "httpLocation"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        // The Boolean flags are typed as SOAP-encoding booleans, while the string properties use
        // XML Schema strings.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isIdempotent");
        field.setXmlName(new javax.xml.namespace.QName("", "isIdempotent"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isOneWay");
        field.setXmlName(new javax.xml.namespace.QName("", "isOneWay"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("skipEnvelopeCheck");
        field.setXmlName(new javax.xml.namespace.QName("", "skipEnvelopeCheck"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapAction");
        field.setXmlName(new javax.xml.namespace.QName("", "soapAction"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapActionNull");
        field.setXmlName(new javax.xml.namespace.QName("", "soapActionNull"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "timeoutSec"));
        // timeoutSec is typed as a SOAP-encoding int, matching its Integer property.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inputMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "inputMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "WsdlMessage"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("outputMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "outputMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "WsdlMessage"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("faultMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "faultMessages"));
        // The fault array maps to the named VectorOfWsdlMessage type in that same namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfWsdlMessage"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transitionPhase");
        field.setXmlName(new javax.xml.namespace.QName("", "transitionPhase"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TransitionPhase"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The field and XML names keep the capitalized property name. Lower-casing it here would
        // stop it matching the bean property that Axis finds through the getter.
        field.setFieldName("CCAssociationInbound");
        field.setXmlName(new javax.xml.namespace.QName("", "CCAssociationInbound"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CCAssociationInbound"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("CCAssociationOutbound");
        field.setXmlName(new javax.xml.namespace.QName("", "CCAssociationOutbound"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CCAssociationOutbound"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("restOperation");
        field.setXmlName(new javax.xml.namespace.QName("", "restOperation"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestOperation"));
        field.setNillable(true);
        // A new property needs a matching ElementDesc here, plus a term in both equals and
        // hashCode above.
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis calls this static method reflectively to get the field metadata for the class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. Each call returns a new serializer over the shared typeDesc.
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
        // The deserializer builds a new SvcOperation with the public no-argument constructor and
        // fills it through the setters matched by typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
