/*
 * Describes an access point as an SvcNode subtype with seventeen properties, including
 * documentation, monitoring rules, nested access points, policy version, priority, transport,
 * unique key, version data, XML processor, UDDI publication, WSRM settings and destination. Axis
 * bean (de)serializers move these to and from SOAP. The descriptor built at class load lists
 * seventeen nillable fields, two of them typed from other bean namespaces, and the factory methods
 * wrap it. equals adds element-wise comparison for the two arrays, and hashCode sums non-null
 * values and array elements. Because a node can list other nodes of its own class, per-instance
 * guards stop recursion when references loop back.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointNode type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class AccessPointNode  extends com.ixderio.soapstation.db.SvcNode  implements java.io.Serializable {
    /**
     * A plain nillable string. Null matches only null in equals and adds nothing to the hash.
     */
    private java.lang.String clientHost;
    private java.lang.String documentation;
    /**
     * Boxed Boolean sent as soapenc:boolean. Null means unset and is not the same as FALSE in
     * equals.
     */
    private java.lang.Boolean isHtmlDocumentation;
    /**
     * Compared element by element with Arrays.equals, so order matters: [a, b] and [b, a] are
     * unequal, though their hash sums match.
     */
    private com.ixderio.soapstation.db.Rule[] localMonitoringRules;
    /**
     * Holds nodes of this same class, so a node can reach itself through this array. The re-entry
     * guards in equals and hashCode keep that from recursing forever.
     */
    private com.ixderio.soapstation.db.AccessPointNode[] metadataExchangeAccessPoints;
    /**
     * A type from a separate Java package and XML namespace, compared through its own equals.
     */
    private com.ixderio.policy.wsp.PolicyVersion policyVersion;
    /**
     * Integer, whose hash is the value, so priority 5 adds 5. Null and 0 differ in equals, yet
     * both add 0 to the hash.
     */
    private java.lang.Integer priority;
    private com.ixderio.soapstation.db.Transport transport;
    private java.lang.String uniqueKey;
    private java.lang.Boolean uniqueKeyFromRoot;
    private java.lang.String urlToDocumentation;
    private java.lang.String versionComment;
    private java.lang.String versionNumber;
    private com.ixderio.soapstation.db.XmlProcessorLC xmlProcessor;
    private com.ixderio.soapstation.db.UDDIPublication uddiPublication;
    /**
     * Comes from a different Java package and the separate WSRM XML namespace given in the
     * descriptor.
     */
    private com.ixderio.wsrm.db.APWsrmSettings wsrmSettings;
    private com.ixderio.soapstation.db.Destination destination;

    /**
     * The bean deserializer needs this public no-argument constructor to create the node before
     * calling the setters.
     */
    public AccessPointNode() {
    }

    public java.lang.String getClientHost() {
        return clientHost;
    }

    public void setClientHost(java.lang.String clientHost) {
        this.clientHost = clientHost;
    }

    public java.lang.String getDocumentation() {
        return documentation;
    }

    public void setDocumentation(java.lang.String documentation) {
        this.documentation = documentation;
    }

    public java.lang.Boolean getIsHtmlDocumentation() {
        return isHtmlDocumentation;
    }

    public void setIsHtmlDocumentation(java.lang.Boolean isHtmlDocumentation) {
        this.isHtmlDocumentation = isHtmlDocumentation;
    }

    public com.ixderio.soapstation.db.Rule[] getLocalMonitoringRules() {
        return localMonitoringRules;
    }

    /**
     * Stores the caller's array itself without copying it, so later changes to its elements also
     * change what equals and hashCode see.
     */
    public void setLocalMonitoringRules(com.ixderio.soapstation.db.Rule[] localMonitoringRules) {
        this.localMonitoringRules = localMonitoringRules;
    }

    public com.ixderio.soapstation.db.AccessPointNode[] getMetadataExchangeAccessPoints() {
        return metadataExchangeAccessPoints;
    }

    /**
     * Keeps the given array reference. Putting this node into it creates the self-reference that
     * the guards handle.
     */
    public void setMetadataExchangeAccessPoints(com.ixderio.soapstation.db.AccessPointNode[] metadataExchangeAccessPoints) {
        this.metadataExchangeAccessPoints = metadataExchangeAccessPoints;
    }

    public com.ixderio.policy.wsp.PolicyVersion getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(com.ixderio.policy.wsp.PolicyVersion policyVersion) {
        this.policyVersion = policyVersion;
    }

    public java.lang.Integer getPriority() {
        return priority;
    }

    public void setPriority(java.lang.Integer priority) {
        this.priority = priority;
    }

    public com.ixderio.soapstation.db.Transport getTransport() {
        return transport;
    }

    public void setTransport(com.ixderio.soapstation.db.Transport transport) {
        this.transport = transport;
    }

    public java.lang.String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(java.lang.String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public java.lang.Boolean getUniqueKeyFromRoot() {
        return uniqueKeyFromRoot;
    }

    public void setUniqueKeyFromRoot(java.lang.Boolean uniqueKeyFromRoot) {
        this.uniqueKeyFromRoot = uniqueKeyFromRoot;
    }

    public java.lang.String getUrlToDocumentation() {
        return urlToDocumentation;
    }

    public void setUrlToDocumentation(java.lang.String urlToDocumentation) {
        this.urlToDocumentation = urlToDocumentation;
    }

    public java.lang.String getVersionComment() {
        return versionComment;
    }

    public void setVersionComment(java.lang.String versionComment) {
        this.versionComment = versionComment;
    }

    public java.lang.String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(java.lang.String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public com.ixderio.soapstation.db.XmlProcessorLC getXmlProcessor() {
        return xmlProcessor;
    }

    public void setXmlProcessor(com.ixderio.soapstation.db.XmlProcessorLC xmlProcessor) {
        this.xmlProcessor = xmlProcessor;
    }

    public com.ixderio.soapstation.db.UDDIPublication getUddiPublication() {
        return uddiPublication;
    }

    public void setUddiPublication(com.ixderio.soapstation.db.UDDIPublication uddiPublication) {
        this.uddiPublication = uddiPublication;
    }

    public com.ixderio.wsrm.db.APWsrmSettings getWsrmSettings() {
        return wsrmSettings;
    }

    public void setWsrmSettings(com.ixderio.wsrm.db.APWsrmSettings wsrmSettings) {
        this.wsrmSettings = wsrmSettings;
    }

    public com.ixderio.soapstation.db.Destination getDestination() {
        return destination;
    }

    public void setDestination(com.ixderio.soapstation.db.Destination destination) {
        this.destination = destination;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Checks run in this order: class, identity, re-entry guard, superclass, then each property.
     * null and objects of other classes fail the instanceof test first.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessPointNode)) return false;
        AccessPointNode other = (AccessPointNode) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Example: node A lists A in metadataExchangeAccessPoints, and distinct node B lists B. In
        // A.equals(B), Arrays.equals calls A.equals(B) again; the guard already holds B and
        // returns true, so the outer comparison decides the result.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The && chain evaluates super.equals first and stops at the first property that differs.
        // Two null arrays match, but a null array against an empty one does not.
        _equals = super.equals(obj) &&
            ((this.clientHost==null && other.getClientHost()==null) || 
             (this.clientHost!=null &&
              this.clientHost.equals(other.getClientHost()))) &&
            ((this.documentation==null && other.getDocumentation()==null) || 
             (this.documentation!=null &&
              this.documentation.equals(other.getDocumentation()))) &&
            ((this.isHtmlDocumentation==null && other.getIsHtmlDocumentation()==null) || 
             (this.isHtmlDocumentation!=null &&
              this.isHtmlDocumentation.equals(other.getIsHtmlDocumentation()))) &&
            ((this.localMonitoringRules==null && other.getLocalMonitoringRules()==null) || 
             (this.localMonitoringRules!=null &&
              java.util.Arrays.equals(this.localMonitoringRules, other.getLocalMonitoringRules()))) &&
            ((this.metadataExchangeAccessPoints==null && other.getMetadataExchangeAccessPoints()==null) || 
             (this.metadataExchangeAccessPoints!=null &&
              java.util.Arrays.equals(this.metadataExchangeAccessPoints, other.getMetadataExchangeAccessPoints()))) &&
            ((this.policyVersion==null && other.getPolicyVersion()==null) || 
             (this.policyVersion!=null &&
              this.policyVersion.equals(other.getPolicyVersion()))) &&
            ((this.priority==null && other.getPriority()==null) || 
             (this.priority!=null &&
              this.priority.equals(other.getPriority()))) &&
            ((this.transport==null && other.getTransport()==null) || 
             (this.transport!=null &&
              this.transport.equals(other.getTransport()))) &&
            ((this.uniqueKey==null && other.getUniqueKey()==null) || 
             (this.uniqueKey!=null &&
              this.uniqueKey.equals(other.getUniqueKey()))) &&
            ((this.uniqueKeyFromRoot==null && other.getUniqueKeyFromRoot()==null) || 
             (this.uniqueKeyFromRoot!=null &&
              this.uniqueKeyFromRoot.equals(other.getUniqueKeyFromRoot()))) &&
            ((this.urlToDocumentation==null && other.getUrlToDocumentation()==null) || 
             (this.urlToDocumentation!=null &&
              this.urlToDocumentation.equals(other.getUrlToDocumentation()))) &&
            ((this.versionComment==null && other.getVersionComment()==null) || 
             (this.versionComment!=null &&
              this.versionComment.equals(other.getVersionComment()))) &&
            ((this.versionNumber==null && other.getVersionNumber()==null) || 
             (this.versionNumber!=null &&
              this.versionNumber.equals(other.getVersionNumber()))) &&
            ((this.xmlProcessor==null && other.getXmlProcessor()==null) || 
             (this.xmlProcessor!=null &&
              this.xmlProcessor.equals(other.getXmlProcessor())));
        // The last three properties extend the same result in separate statements. Because of &&,
        // they are not compared once _equals is already false.
        _equals = _equals && ((this.uddiPublication==null && other.getUddiPublication()==null) || (this.uddiPublication!=null && this.uddiPublication.equals(other.getUddiPublication())));
        _equals = _equals && ((this.wsrmSettings==null && other.getWsrmSettings()==null) || (this.wsrmSettings!=null && this.wsrmSettings.equals(other.getWsrmSettings())));
        _equals = _equals && ((this.destination==null && other.getDestination()==null) || (this.destination!=null && this.destination.equals(other.getDestination())));
        // Cleared so later comparisons on this instance run in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash, the non-null scalar property hashes and the hashes of array
     * elements, with int wrap-around on overflow.
     */
    public synchronized int hashCode() {
        // A self-referencing node shows the case: A.hashCode sets the flag, the loop reaches A
        // inside its own array, and that inner call returns 0, so the self-reference adds nothing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getClientHost() != null) {
            _hashCode += getClientHost().hashCode();
        }
        if (getDocumentation() != null) {
            _hashCode += getDocumentation().hashCode();
        }
        if (getIsHtmlDocumentation() != null) {
            _hashCode += getIsHtmlDocumentation().hashCode();
        }
        // Sums element hashes rather than hashing the array object, so two arrays that
        // Arrays.equals finds equal also get the same contribution.
        if (getLocalMonitoringRules() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getLocalMonitoringRules());
                 i++) {
                // Array.get reads one element reflectively, and the loop bound calls the getter
                // again on each pass.
                java.lang.Object obj = java.lang.reflect.Array.get(getLocalMonitoringRules(), i);
                // Null elements and nested arrays add nothing. For example, [r1, null, r2] adds
                // r1.hashCode() + r2.hashCode(), and an empty array adds 0, the same as a null
                // field.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Same summing for the access-point array. An element that is this node hits the guard and
        // adds 0.
        if (getMetadataExchangeAccessPoints() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMetadataExchangeAccessPoints());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMetadataExchangeAccessPoints(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Each remaining object property adds its own hash when non-null, in the same way.
        if (getPolicyVersion() != null) {
            _hashCode += getPolicyVersion().hashCode();
        }
        if (getPriority() != null) {
            _hashCode += getPriority().hashCode();
        }
        if (getTransport() != null) {
            _hashCode += getTransport().hashCode();
        }
        if (getUniqueKey() != null) {
            _hashCode += getUniqueKey().hashCode();
        }
        if (getUniqueKeyFromRoot() != null) {
            _hashCode += getUniqueKeyFromRoot().hashCode();
        }
        if (getUrlToDocumentation() != null) {
            _hashCode += getUrlToDocumentation().hashCode();
        }
        if (getVersionComment() != null) {
            _hashCode += getVersionComment().hashCode();
        }
        if (getVersionNumber() != null) {
            _hashCode += getVersionNumber().hashCode();
        }
        if (getXmlProcessor() != null) {
            _hashCode += getXmlProcessor().hashCode();
        }
        if (getUddiPublication() != null) {
            _hashCode += getUddiPublication().hashCode();
        }
        if (getWsrmSettings() != null) {
            _hashCode += getWsrmSettings().hashCode();
        }
        if (getDestination() != null) {
            _hashCode += getDestination().hashCode();
        }
        // Reset so the next call computes the full sum.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointNode.class);

    static {
        // Runs once at class load and binds this class to the AccessPointNode XML type before any
        // (de)serializer reads the descriptor.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointNode"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Field names below match the bean properties one to one, with XML element names equal to
        // them and unqualified.
        field.setFieldName("clientHost");
        field.setXmlName(new javax.xml.namespace.QName("", "clientHost"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("documentation");
        field.setXmlName(new javax.xml.namespace.QName("", "documentation"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isHtmlDocumentation");
        field.setXmlName(new javax.xml.namespace.QName("", "isHtmlDocumentation"));
        // Typed as soapenc:boolean, while the string fields use the XML Schema namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("localMonitoringRules");
        field.setXmlName(new javax.xml.namespace.QName("", "localMonitoringRules"));
        // The Rule[] property maps to the VectorOfRule XML type in this service's namespace, so
        // that type needs a mapping for Axis to write the array.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRule"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("metadataExchangeAccessPoints");
        field.setXmlName(new javax.xml.namespace.QName("", "metadataExchangeAccessPoints"));
        // The array of this class's own type maps to VectorOfAccessPointNode, so a nested node is
        // written with this same descriptor.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAccessPointNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "policyVersion"));
        // PolicyVersion uses its own namespace, separate from this service's types.
        field.setXmlType(new javax.xml.namespace.QName("http://wsp.policy.ixderio.com", "PolicyVersion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("priority");
        field.setXmlName(new javax.xml.namespace.QName("", "priority"));
        // Typed as soapenc:int for the boxed Integer, so a null is sent as nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transport");
        field.setXmlName(new javax.xml.namespace.QName("", "transport"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Transport"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("uniqueKey");
        field.setXmlName(new javax.xml.namespace.QName("", "uniqueKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("uniqueKeyFromRoot");
        field.setXmlName(new javax.xml.namespace.QName("", "uniqueKeyFromRoot"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("urlToDocumentation");
        field.setXmlName(new javax.xml.namespace.QName("", "urlToDocumentation"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("versionComment");
        field.setXmlName(new javax.xml.namespace.QName("", "versionComment"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("versionNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "versionNumber"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("xmlProcessor");
        field.setXmlName(new javax.xml.namespace.QName("", "xmlProcessor"));
        // XmlProcessorLC is a type from this service's namespace, serialized through its own
        // mapping.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XmlProcessorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("uddiPublication");
        field.setXmlName(new javax.xml.namespace.QName("", "uddiPublication"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIPublication"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsrmSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "wsrmSettings"));
        // The WSRM settings use a namespace of their own, matching their separate Java package.
        field.setXmlType(new javax.xml.namespace.QName("http://db.wsrm.ixderio.com", "APWsrmSettings"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("destination");
        field.setXmlName(new javax.xml.namespace.QName("", "destination"));
        // Last descriptor added. A new property needs its own descriptor here as well as terms in
        // equals and hashCode.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Destination"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, so changes to it reach every later
        // (de)serializer of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new serializer per call, built around the shared descriptor. mechType is not used.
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
        // The deserializer creates the node through the public constructor and fills each property
        // named in the descriptor through its setter.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
