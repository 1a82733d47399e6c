/*
 * Describes one operation inside a WSDL binding as a serializable bean: its back reference to the
 * binding, input, output and fault messages, name, HTTP location, SOAP action, one-way and RPC
 * flags, the related SvcOperation and the TransitionPhase. Axis maps the eleven properties to
 * unqualified elements through the static descriptor and builds a fresh bean serializer or
 * deserializer on each request. equals and hashCode compare every property, and rpcStyle is the
 * only primitive among them. Because bindingDef can lead back to this object through the binding's
 * operations array, both methods keep a per-instance guard so that such a cycle ends.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlBindingOperationDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WsdlBindingOperationDef  implements java.io.Serializable {
    /**
     * This may reference the binding whose operations array holds this object, which forms a cycle
     * that equals and hashCode must end.
     */
    private com.ixderio.soapstation.task.WsdlBindingDef bindingDef;
    private com.ixderio.soapstation.task.WsdlSoapMessageDef[] faultMessages;
    private java.lang.String httpLocation;
    private com.ixderio.soapstation.task.WsdlSoapMessageDef inputMessage;
    private java.lang.String name;
    /**
     * oneWay is a Boolean wrapper and may be unset, unlike rpcStyle below.
     */
    private java.lang.Boolean oneWay;
    private com.ixderio.soapstation.task.WsdlSoapMessageDef outputMessage;
    /**
     * rpcStyle is a primitive, so it defaults to false, is always compared and hashed, and is
     * never sent as nil.
     */
    private boolean rpcStyle;
    private java.lang.String soapAction;
    private com.ixderio.soapstation.db.SvcOperation svcOperation;
    private com.ixderio.soapstation.db.TransitionPhase transitionPhase;

    public WsdlBindingOperationDef() {
    }

    public com.ixderio.soapstation.task.WsdlBindingDef getBindingDef() {
        return bindingDef;
    }

    public void setBindingDef(com.ixderio.soapstation.task.WsdlBindingDef bindingDef) {
        this.bindingDef = bindingDef;
    }

    public com.ixderio.soapstation.task.WsdlSoapMessageDef[] getFaultMessages() {
        return faultMessages;
    }

    public void setFaultMessages(com.ixderio.soapstation.task.WsdlSoapMessageDef[] faultMessages) {
        this.faultMessages = faultMessages;
    }

    public java.lang.String getHttpLocation() {
        return httpLocation;
    }

    public void setHttpLocation(java.lang.String httpLocation) {
        this.httpLocation = httpLocation;
    }

    public com.ixderio.soapstation.task.WsdlSoapMessageDef getInputMessage() {
        return inputMessage;
    }

    public void setInputMessage(com.ixderio.soapstation.task.WsdlSoapMessageDef inputMessage) {
        this.inputMessage = inputMessage;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.Boolean getOneWay() {
        return oneWay;
    }

    public void setOneWay(java.lang.Boolean oneWay) {
        this.oneWay = oneWay;
    }

    public com.ixderio.soapstation.task.WsdlSoapMessageDef getOutputMessage() {
        return outputMessage;
    }

    public void setOutputMessage(com.ixderio.soapstation.task.WsdlSoapMessageDef outputMessage) {
        this.outputMessage = outputMessage;
    }

    public boolean getRpcStyle() {
        return rpcStyle;
    }

    public void setRpcStyle(boolean rpcStyle) {
        this.rpcStyle = rpcStyle;
    }

    public java.lang.String getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(java.lang.String soapAction) {
        this.soapAction = soapAction;
    }

    public com.ixderio.soapstation.db.SvcOperation getSvcOperation() {
        return svcOperation;
    }

    public void setSvcOperation(com.ixderio.soapstation.db.SvcOperation svcOperation) {
        this.svcOperation = svcOperation;
    }

    public com.ixderio.soapstation.db.TransitionPhase getTransitionPhase() {
        return transitionPhase;
    }

    public void setTransitionPhase(com.ixderio.soapstation.db.TransitionPhase transitionPhase) {
        this.transitionPhase = transitionPhase;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here without a separate
        // check.
        if (!(obj instanceof WsdlBindingOperationDef)) return false;
        WsdlBindingOperationDef other = (WsdlBindingOperationDef) obj;
        if (this == obj) return true;
        // Re-entry on this instance during a comparison returns true only for the same argument.
        // For example, op1.equals(op2) compares their bindingDefs, whose Arrays.equals over
        // operations calls op1.equals(op2) again, and that inner call returns true so the outer
        // result rests on the other properties.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starting from true, each line ANDs in one property, so after the first mismatch the
        // remaining comparisons, including the costly bindingDef one, are skipped.
        boolean _equals = true;
        _equals = _equals && ((this.bindingDef==null && other.getBindingDef()==null) || (this.bindingDef!=null && this.bindingDef.equals(other.getBindingDef())));
        // Arrays.equals requires the same length and pairwise-equal elements in the same order.
        // Two nulls match, and null against an array does not.
        _equals = _equals && ((this.faultMessages==null && other.getFaultMessages()==null) || (this.faultMessages!=null && java.util.Arrays.equals(this.faultMessages, other.getFaultMessages())));
        _equals = _equals && ((this.httpLocation==null && other.getHttpLocation()==null) || (this.httpLocation!=null && this.httpLocation.equals(other.getHttpLocation())));
        _equals = _equals && ((this.inputMessage==null && other.getInputMessage()==null) || (this.inputMessage!=null && this.inputMessage.equals(other.getInputMessage())));
        _equals = _equals && ((this.name==null && other.getName()==null) || (this.name!=null && this.name.equals(other.getName())));
        _equals = _equals && ((this.oneWay==null && other.getOneWay()==null) || (this.oneWay!=null && this.oneWay.equals(other.getOneWay())));
        _equals = _equals && ((this.outputMessage==null && other.getOutputMessage()==null) || (this.outputMessage!=null && this.outputMessage.equals(other.getOutputMessage())));
        // Primitive booleans are compared with ==, with no null case.
        _equals = _equals && this.rpcStyle == other.getRpcStyle();
        _equals = _equals && ((this.soapAction==null && other.getSoapAction()==null) || (this.soapAction!=null && this.soapAction.equals(other.getSoapAction())));
        _equals = _equals && ((this.svcOperation==null && other.getSvcOperation()==null) || (this.svcOperation!=null && this.svcOperation.equals(other.getSvcOperation())));
        _equals = _equals && ((this.transitionPhase==null && other.getTransitionPhase()==null) || (this.transitionPhase!=null && this.transitionPhase.equals(other.getTransitionPhase())));
        // Clearing the guard lets the next top-level comparison run in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call on this instance returns 0. Hashing walks bindingDef into its operations
        // array and back here, where the inner call adds nothing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sum starts at 1 and adds the hash of each non-null property.
        int _hashCode = 1;
        if (getBindingDef() != null) {
            _hashCode += getBindingDef().hashCode();
        }
        if (getFaultMessages() != null) {
            // Arrays.hashCode is order-sensitive and returns 1 for an empty array, so an empty
            // faultMessages array adds 1 while null adds 0.
            _hashCode += java.util.Arrays.hashCode(getFaultMessages());
        }
        if (getHttpLocation() != null) {
            _hashCode += getHttpLocation().hashCode();
        }
        if (getInputMessage() != null) {
            _hashCode += getInputMessage().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getOneWay() != null) {
            _hashCode += getOneWay().hashCode();
        }
        if (getOutputMessage() != null) {
            _hashCode += getOutputMessage().hashCode();
        }
        // rpcStyle always contributes, as Boolean's 1231 for true or 1237 for false. A bean with
        // every other property null therefore hashes to 1 + 1237 = 1238 when rpcStyle is false.
        _hashCode += (getRpcStyle() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getSoapAction() != null) {
            _hashCode += getSoapAction().hashCode();
        }
        if (getSvcOperation() != null) {
            _hashCode += getSvcOperation().hashCode();
        }
        if (getTransitionPhase() != null) {
            _hashCode += getTransitionPhase().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlBindingOperationDef.class, true);

    static {
        // The static typeDesc field is initialised first by textual order. Unlike its siblings, it
        // is built with the flag that lets Axis search parent classes for field metadata.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlBindingOperationDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindingDef");
        field.setXmlName(new javax.xml.namespace.QName("", "bindingDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlBindingDef"));
        // Object-typed properties are marked nillable, so a null value is written as nil.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("faultMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "faultMessages"));
        // Fault messages use an array type declared in a separate schema namespace, while the Java
        // side holds a plain array.
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_WsdlSoapMessageDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("httpLocation");
        field.setXmlName(new javax.xml.namespace.QName("", "httpLocation"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inputMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "inputMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlSoapMessageDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("oneWay");
        field.setXmlName(new javax.xml.namespace.QName("", "oneWay"));
        // oneWay uses the XML Schema boolean, and nillable lets a null wrapper travel as nil.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("outputMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "outputMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlSoapMessageDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rpcStyle");
        field.setXmlName(new javax.xml.namespace.QName("", "rpcStyle"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Not nillable, because the primitive rpcStyle can never be null.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapAction");
        field.setXmlName(new javax.xml.namespace.QName("", "soapAction"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcOperation");
        field.setXmlName(new javax.xml.namespace.QName("", "svcOperation"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcOperation"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transitionPhase");
        field.setXmlName(new javax.xml.namespace.QName("", "transitionPhase"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TransitionPhase"));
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
        // mechType is not used. Each call builds a new serializer over the shared descriptor.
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
        // Each call builds a new deserializer that fills a bean through its setters, using the
        // element names above.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
