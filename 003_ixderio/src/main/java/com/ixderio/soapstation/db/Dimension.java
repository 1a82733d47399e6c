/*
 * Describes a dimension for SOAP exchange: flags, a description, a length bound, a KPI, two state
 * references, members, scope expressions, and a derivation tree through derivParent and
 * derivatives. The graph can loop back to this object in two ways. A derivative's derivParent can
 * point here, and so can the dimension field of an entry in scopeData. equals and hashCode
 * therefore use per-instance guards that turn a revisit into a fixed answer. Axis builds and reads
 * instances through the static TypeDesc, whose descriptors fix each element's name and schema
 * type.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Dimension type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Dimension  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * hashCode sums the hashes of the strings without regard to their order, while equals compares
     * them in order.
     */
    private java.lang.String[] BPStateScopeCPs;
    private com.ixderio.lg.db.KPI KPI;
    /**
     * A single parent link. Together with derivatives it can form a cycle that the guards in
     * equals and hashCode must end.
     */
    private com.ixderio.soapstation.db.Dimension derivParent;
    /**
     * Each element is itself a Dimension, so comparing or hashing this array recurses into whole
     * sub-trees.
     */
    private com.ixderio.soapstation.db.Dimension[] derivatives;
    private java.lang.String description;
    /**
     * An Integer, so null is a possible value distinct from 0. It is sent with the SOAP-encoding
     * int type.
     */
    private java.lang.Integer exprMaxLen;
    private java.lang.Boolean ignoresNull;
    private java.lang.Boolean isDisabled;
    private java.lang.Boolean isDynamic;
    private java.lang.Boolean isHidden;
    private java.lang.Boolean isPopulatedOnResponse;
    /**
     * Hashed by summing element hashes, which ignores order. Compared with Arrays.equals, which
     * depends on order.
     */
    private com.ixderio.soapstation.db.DimMember[] members;
    /**
     * Entries are DimScopeExpr objects, whose own dimension field may point back to this
     * Dimension.
     */
    private com.ixderio.soapstation.db.DimScopeExpr[] scopeData;
    private com.ixderio.lg.db.BPStateRefBase relTimeSource;
    private com.ixderio.lg.db.BPStateRefBase BPStateScope;

    public Dimension() {
    }

    public java.lang.String[] getBPStateScopeCPs() {
        return BPStateScopeCPs;
    }

    public void setBPStateScopeCPs(java.lang.String[] BPStateScopeCPs) {
        this.BPStateScopeCPs = BPStateScopeCPs;
    }

    public com.ixderio.lg.db.KPI getKPI() {
        return KPI;
    }

    public void setKPI(com.ixderio.lg.db.KPI KPI) {
        this.KPI = KPI;
    }

    public com.ixderio.soapstation.db.Dimension getDerivParent() {
        return derivParent;
    }

    public void setDerivParent(com.ixderio.soapstation.db.Dimension derivParent) {
        this.derivParent = derivParent;
    }

    public com.ixderio.soapstation.db.Dimension[] getDerivatives() {
        return derivatives;
    }

    public void setDerivatives(com.ixderio.soapstation.db.Dimension[] derivatives) {
        this.derivatives = derivatives;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.Integer getExprMaxLen() {
        return exprMaxLen;
    }

    public void setExprMaxLen(java.lang.Integer exprMaxLen) {
        this.exprMaxLen = exprMaxLen;
    }

    public java.lang.Boolean getIgnoresNull() {
        return ignoresNull;
    }

    public void setIgnoresNull(java.lang.Boolean ignoresNull) {
        this.ignoresNull = ignoresNull;
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public java.lang.Boolean getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(java.lang.Boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    public java.lang.Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(java.lang.Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public java.lang.Boolean getIsPopulatedOnResponse() {
        return isPopulatedOnResponse;
    }

    public void setIsPopulatedOnResponse(java.lang.Boolean isPopulatedOnResponse) {
        this.isPopulatedOnResponse = isPopulatedOnResponse;
    }

    public com.ixderio.soapstation.db.DimMember[] getMembers() {
        return members;
    }

    public void setMembers(com.ixderio.soapstation.db.DimMember[] members) {
        this.members = members;
    }

    public com.ixderio.soapstation.db.DimScopeExpr[] getScopeData() {
        return scopeData;
    }

    public void setScopeData(com.ixderio.soapstation.db.DimScopeExpr[] scopeData) {
        this.scopeData = scopeData;
    }

    public com.ixderio.lg.db.BPStateRefBase getRelTimeSource() {
        return relTimeSource;
    }

    public void setRelTimeSource(com.ixderio.lg.db.BPStateRefBase relTimeSource) {
        this.relTimeSource = relTimeSource;
    }

    public com.ixderio.lg.db.BPStateRefBase getBPStateScope() {
        return BPStateScope;
    }

    public void setBPStateScope(com.ixderio.lg.db.BPStateRefBase BPStateScope) {
        this.BPStateScope = BPStateScope;
    }

    /**
     * Holds the object being compared while equals runs. A re-entered call answers whether it is
     * about that same object, and does not compare the fields again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test and returns false here.
        if (!(obj instanceof Dimension)) return false;
        Dimension other = (Dimension) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // One && chain, evaluated left to right: BaseData, then each property in declaration
        // order. It stops at the first mismatch. The three arrays use Arrays.equals, which
        // compares elements pairwise in order, and a null array only matches null.
        _equals = super.equals(obj) &&
            ((this.BPStateScopeCPs==null && other.getBPStateScopeCPs()==null) || 
             (this.BPStateScopeCPs!=null &&
              java.util.Arrays.equals(this.BPStateScopeCPs, other.getBPStateScopeCPs()))) &&
            ((this.KPI==null && other.getKPI()==null) || 
             (this.KPI!=null &&
              this.KPI.equals(other.getKPI()))) &&
            ((this.derivParent==null && other.getDerivParent()==null) || 
             (this.derivParent!=null &&
              this.derivParent.equals(other.getDerivParent()))) &&
            ((this.derivatives==null && other.getDerivatives()==null) || 
             (this.derivatives!=null &&
              java.util.Arrays.equals(this.derivatives, other.getDerivatives()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.exprMaxLen==null && other.getExprMaxLen()==null) || 
             (this.exprMaxLen!=null &&
              this.exprMaxLen.equals(other.getExprMaxLen()))) &&
            ((this.ignoresNull==null && other.getIgnoresNull()==null) || 
             (this.ignoresNull!=null &&
              this.ignoresNull.equals(other.getIgnoresNull()))) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled()))) &&
            ((this.isDynamic==null && other.getIsDynamic()==null) || 
             (this.isDynamic!=null &&
              this.isDynamic.equals(other.getIsDynamic()))) &&
            ((this.isHidden==null && other.getIsHidden()==null) || 
             (this.isHidden!=null &&
              this.isHidden.equals(other.getIsHidden()))) &&
            ((this.isPopulatedOnResponse==null && other.getIsPopulatedOnResponse()==null) || 
             (this.isPopulatedOnResponse!=null &&
              this.isPopulatedOnResponse.equals(other.getIsPopulatedOnResponse()))) &&
            ((this.members==null && other.getMembers()==null) || 
             (this.members!=null &&
              java.util.Arrays.equals(this.members, other.getMembers())));
        // The last three properties follow the same null-or-equal rule, each joined with &&.
        _equals = _equals && ((this.scopeData==null && other.getScopeData()==null) || (this.scopeData!=null && java.util.Arrays.equals(this.scopeData, other.getScopeData())));
        _equals = _equals && ((this.relTimeSource==null && other.getRelTimeSource()==null) || (this.relTimeSource!=null && this.relTimeSource.equals(other.getRelTimeSource())));
        _equals = _equals && ((this.BPStateScope==null && other.getBPStateScope()==null) || (this.BPStateScope!=null && this.BPStateScope.equals(other.getBPStateScope())));
        // Clearing the guard is required. Without it, later calls would only test reference
        // identity.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * While the flag is set, a re-entered call returns 0. For example, if a derivative's
     * derivParent is this object, the derivative's hash sees 0 for it.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Every property hash is added to the BaseData hash, and the int sum may wrap on overflow.
        int _hashCode = super.hashCode();
        if (getBPStateScopeCPs() != null) {
            // Adds the hash of each element. Because addition ignores order, ["a","b"] and
            // ["b","a"] contribute the same amount. A null array and an empty array both add
            // nothing.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getBPStateScopeCPs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getBPStateScopeCPs(), i);
                // Null elements, and elements that are themselves arrays, are skipped and
                // contribute nothing.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getKPI() != null) {
            _hashCode += getKPI().hashCode();
        }
        if (getDerivParent() != null) {
            _hashCode += getDerivParent().hashCode();
        }
        if (getDerivatives() != null) {
            // If a derivative's derivParent is this object, its hashCode calls back into this
            // method, and that nested call returns 0.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDerivatives());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDerivatives(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        // Integer.hashCode is the value itself, so an exprMaxLen of 255 adds 255.
        if (getExprMaxLen() != null) {
            _hashCode += getExprMaxLen().hashCode();
        }
        if (getIgnoresNull() != null) {
            _hashCode += getIgnoresNull().hashCode();
        }
        // Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE. A null flag adds nothing, so
        // null and FALSE hash differently.
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getIsDynamic() != null) {
            _hashCode += getIsDynamic().hashCode();
        }
        if (getIsHidden() != null) {
            _hashCode += getIsHidden().hashCode();
        }
        if (getIsPopulatedOnResponse() != null) {
            _hashCode += getIsPopulatedOnResponse().hashCode();
        }
        if (getMembers() != null) {
            // Same order-free summing as BPStateScopeCPs. Members holding the same elements in a
            // different order hash the same, even though equals tells them apart.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMembers());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMembers(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Unlike the other arrays, Arrays.hashCode is used here, which depends on order. An empty
        // scopeData adds 1, and a single null entry adds 31. An entry whose dimension is this
        // object contributes as if its dimension hashed to 0.
        if (getScopeData() != null) {
            _hashCode += java.util.Arrays.hashCode(getScopeData());
        }
        if (getRelTimeSource() != null) {
            _hashCode += getRelTimeSource().hashCode();
        }
        if (getBPStateScope() != null) {
            _hashCode += getBPStateScope().hashCode();
        }
        // Resetting the flag lets the next call compute a full hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Dimension.class);

    static {
        // This is the schema type the stubs map to this class. It is also the type of the
        // derivParent element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Dimension"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("BPStateScopeCPs");
        field.setXmlName(new javax.xml.namespace.QName("", "BPStateScopeCPs"));
        // A string array, carried as the VectorOfString type from a separate namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("KPI");
        field.setXmlName(new javax.xml.namespace.QName("", "KPI"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "KPI"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("derivParent");
        field.setXmlName(new javax.xml.namespace.QName("", "derivParent"));
        // derivParent uses this class's own schema type, so its contents are nested Dimension
        // elements.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Dimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("derivatives");
        field.setXmlName(new javax.xml.namespace.QName("", "derivatives"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("exprMaxLen");
        field.setXmlName(new javax.xml.namespace.QName("", "exprMaxLen"));
        // exprMaxLen and the five flags below use SOAP-encoding types, unlike description, which
        // uses the XML Schema string type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ignoresNull");
        field.setXmlName(new javax.xml.namespace.QName("", "ignoresNull"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDynamic");
        field.setXmlName(new javax.xml.namespace.QName("", "isDynamic"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isHidden");
        field.setXmlName(new javax.xml.namespace.QName("", "isHidden"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isPopulatedOnResponse");
        field.setXmlName(new javax.xml.namespace.QName("", "isPopulatedOnResponse"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("members");
        field.setXmlName(new javax.xml.namespace.QName("", "members"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimMember"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("scopeData");
        field.setXmlName(new javax.xml.namespace.QName("", "scopeData"));
        // scopeData is carried as the VectorOfDimScopeExpr schema type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimScopeExpr"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("relTimeSource");
        field.setXmlName(new javax.xml.namespace.QName("", "relTimeSource"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "BPStateRefBase"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("BPStateScope");
        field.setXmlName(new javax.xml.namespace.QName("", "BPStateScope"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "BPStateRefBase"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the static descriptor that holds all fifteen field descriptors.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer bound to the given types and
        // this class's metadata.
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
        // mechType is ignored. Each call builds a new BeanDeserializer, which sets properties
        // through the setters as the TypeDesc maps them.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
