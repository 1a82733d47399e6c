/*
 * Links an upstream and a downstream LGCallSite and adds per-side CallData and LGSubnodeHist
 * arrays, per-side CallDirectionType values, four string identifiers, a level and a list of names,
 * on top of BaseData. equals compares the BaseData state and all seventeen properties, and
 * hashCode sums their hashes. Both methods are synchronized and use instance flags to stop
 * recursion when the sites, which may be LGNode or LGGroup objects that list this call in their
 * arrays, lead back here. The static TypeDesc maps each property to an unqualified XML element,
 * and the static factory methods build Axis bean serializers and deserializers from it.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGOpCall type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class LGOpCall  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Typed as LGCallSite, so either end may hold a subclass such as LGNode or LGGroup. Their
     * equals and hashCode then run inside this object's, and a site whose call arrays contain this
     * object forms a reference cycle.
     */
    private com.ixderio.lg.db.LGCallSite upstreamSite;
    private com.ixderio.lg.db.LGCallSite downstreamSite;
    /**
     * A Calendar, compared with Calendar.equals, which also checks the time zone and other
     * calendar settings: the same instant held in two different zones is unequal here.
     */
    private java.util.Calendar firstPublicRealNameConflict;
    /**
     * Boolean and String wrappers may be null; equals treats two nulls as a match, and hashCode
     * skips them.
     */
    private java.lang.Boolean isFlowMap;
    private java.lang.String LTID;
    private com.ixderio.lg.db.CallData[] upstreamHistory;
    private com.ixderio.lg.db.CallData[] downstreamHistory;
    private com.ixderio.lg.db.CallData[] entityHist;
    private com.ixderio.lg.db.CallDirectionType upCallType;
    private com.ixderio.lg.db.CallDirectionType downCallType;
    private java.lang.String pathID;
    private java.lang.String PPathID;
    private java.lang.String CPLinkID;
    private com.ixderio.lg.db.LGSubnodeHist[] usSubnodeData;
    private com.ixderio.lg.db.LGSubnodeHist[] dsSubnodeData;
    /**
     * Integer rather than int, so an absent level stays null instead of defaulting to 0, and null
     * and 0 compare as different.
     */
    private java.lang.Integer level;
    private java.lang.String[] CPNames;

    public LGOpCall() {
    }

    public com.ixderio.lg.db.LGCallSite getUpstreamSite() {
        return upstreamSite;
    }

    /**
     * Stores the site reference as given. Pointing it at a node or group whose call arrays include
     * this object creates the cycle that equals and hashCode guard against.
     */
    public void setUpstreamSite(com.ixderio.lg.db.LGCallSite upstreamSite) {
        this.upstreamSite = upstreamSite;
    }

    public com.ixderio.lg.db.LGCallSite getDownstreamSite() {
        return downstreamSite;
    }

    public void setDownstreamSite(com.ixderio.lg.db.LGCallSite downstreamSite) {
        this.downstreamSite = downstreamSite;
    }

    public java.util.Calendar getFirstPublicRealNameConflict() {
        return firstPublicRealNameConflict;
    }

    public void setFirstPublicRealNameConflict(java.util.Calendar firstPublicRealNameConflict) {
        this.firstPublicRealNameConflict = firstPublicRealNameConflict;
    }

    public java.lang.Boolean getIsFlowMap() {
        return isFlowMap;
    }

    public void setIsFlowMap(java.lang.Boolean isFlowMap) {
        this.isFlowMap = isFlowMap;
    }

    public java.lang.String getLTID() {
        return LTID;
    }

    public void setLTID(java.lang.String LTID) {
        this.LTID = LTID;
    }

    public com.ixderio.lg.db.CallData[] getUpstreamHistory() {
        return upstreamHistory;
    }

    public void setUpstreamHistory(com.ixderio.lg.db.CallData[] upstreamHistory) {
        this.upstreamHistory = upstreamHistory;
    }

    public com.ixderio.lg.db.CallData[] getDownstreamHistory() {
        return downstreamHistory;
    }

    public void setDownstreamHistory(com.ixderio.lg.db.CallData[] downstreamHistory) {
        this.downstreamHistory = downstreamHistory;
    }

    public com.ixderio.lg.db.CallData[] getEntityHist() {
        return entityHist;
    }

    public void setEntityHist(com.ixderio.lg.db.CallData[] entityHist) {
        this.entityHist = entityHist;
    }

    public com.ixderio.lg.db.CallDirectionType getUpCallType() {
        return upCallType;
    }

    public void setUpCallType(com.ixderio.lg.db.CallDirectionType upCallType) {
        this.upCallType = upCallType;
    }

    public com.ixderio.lg.db.CallDirectionType getDownCallType() {
        return downCallType;
    }

    public void setDownCallType(com.ixderio.lg.db.CallDirectionType downCallType) {
        this.downCallType = downCallType;
    }

    public java.lang.String getPathID() {
        return pathID;
    }

    public void setPathID(java.lang.String pathID) {
        this.pathID = pathID;
    }

    public java.lang.String getPPathID() {
        return PPathID;
    }

    public void setPPathID(java.lang.String PPathID) {
        this.PPathID = PPathID;
    }

    public java.lang.String getCPLinkID() {
        return CPLinkID;
    }

    public void setCPLinkID(java.lang.String CPLinkID) {
        this.CPLinkID = CPLinkID;
    }

    public com.ixderio.lg.db.LGSubnodeHist[] getUsSubnodeData() {
        return usSubnodeData;
    }

    public void setUsSubnodeData(com.ixderio.lg.db.LGSubnodeHist[] usSubnodeData) {
        this.usSubnodeData = usSubnodeData;
    }

    public com.ixderio.lg.db.LGSubnodeHist[] getDsSubnodeData() {
        return dsSubnodeData;
    }

    public void setDsSubnodeData(com.ixderio.lg.db.LGSubnodeHist[] dsSubnodeData) {
        this.dsSubnodeData = dsSubnodeData;
    }

    public java.lang.Integer getLevel() {
        return level;
    }

    public void setLevel(java.lang.Integer level) {
        this.level = level;
    }

    public java.lang.String[] getCPNames() {
        return CPNames;
    }

    public void setCPNames(java.lang.String[] CPNames) {
        this.CPNames = CPNames;
    }

    /**
     * Non-null only while equals is running on this instance; it holds the object being compared
     * with.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument or any non-LGOpCall argument fails instanceof and returns false before
        // the cast.
        if (!(obj instanceof LGOpCall)) return false;
        LGOpCall other = (LGOpCall) obj;
        if (this == obj) return true;
        // Reentry through a cycle ends here. For example, a.equals(b) compares a's upstream node
        // with b's. That node comparison runs Arrays.equals on their downstreamCalls, which calls
        // a.equals(b) again, and this check returns true because b is the pending comparand.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // BaseData's equals runs first, and a false there makes && skip every property comparison
        // below.
        boolean _equals = super.equals(obj);
        // The site comparisons call the LGCallSite subclass equals, which can recurse into this
        // method through the sites' call arrays; that is where the guard above takes effect.
        _equals = _equals && ((this.upstreamSite==null && other.getUpstreamSite()==null) || (this.upstreamSite!=null && this.upstreamSite.equals(other.getUpstreamSite())));
        _equals = _equals && ((this.downstreamSite==null && other.getDownstreamSite()==null) || (this.downstreamSite!=null && this.downstreamSite.equals(other.getDownstreamSite())));
        // Calendar.equals needs the same instant and the same calendar settings, so two Calendars
        // for one moment in different zones make the calls unequal.
        _equals = _equals && ((this.firstPublicRealNameConflict==null && other.getFirstPublicRealNameConflict()==null) || (this.firstPublicRealNameConflict!=null && this.firstPublicRealNameConflict.equals(other.getFirstPublicRealNameConflict())));
        _equals = _equals && ((this.isFlowMap==null && other.getIsFlowMap()==null) || (this.isFlowMap!=null && this.isFlowMap.equals(other.getIsFlowMap())));
        _equals = _equals && ((this.LTID==null && other.getLTID()==null) || (this.LTID!=null && this.LTID.equals(other.getLTID())));
        // The three CallData arrays compare in index order with Arrays.equals, so a history with
        // the same entries in another order is unequal, and an empty array does not match null.
        _equals = _equals && ((this.upstreamHistory==null && other.getUpstreamHistory()==null) || (this.upstreamHistory!=null && java.util.Arrays.equals(this.upstreamHistory, other.getUpstreamHistory())));
        _equals = _equals && ((this.downstreamHistory==null && other.getDownstreamHistory()==null) || (this.downstreamHistory!=null && java.util.Arrays.equals(this.downstreamHistory, other.getDownstreamHistory())));
        _equals = _equals && ((this.entityHist==null && other.getEntityHist()==null) || (this.entityHist!=null && java.util.Arrays.equals(this.entityHist, other.getEntityHist())));
        // Both direction types compare with their own equals, and a null on one side only is a
        // mismatch.
        _equals = _equals && ((this.upCallType==null && other.getUpCallType()==null) || (this.upCallType!=null && this.upCallType.equals(other.getUpCallType())));
        _equals = _equals && ((this.downCallType==null && other.getDownCallType()==null) || (this.downCallType!=null && this.downCallType.equals(other.getDownCallType())));
        _equals = _equals && ((this.pathID==null && other.getPathID()==null) || (this.pathID!=null && this.pathID.equals(other.getPathID())));
        _equals = _equals && ((this.PPathID==null && other.getPPathID()==null) || (this.PPathID!=null && this.PPathID.equals(other.getPPathID())));
        _equals = _equals && ((this.CPLinkID==null && other.getCPLinkID()==null) || (this.CPLinkID!=null && this.CPLinkID.equals(other.getCPLinkID())));
        // The upstream and downstream LGSubnodeHist arrays compare by length and by equal elements
        // at each index.
        _equals = _equals && ((this.usSubnodeData==null && other.getUsSubnodeData()==null) || (this.usSubnodeData!=null && java.util.Arrays.equals(this.usSubnodeData, other.getUsSubnodeData())));
        _equals = _equals && ((this.dsSubnodeData==null && other.getDsSubnodeData()==null) || (this.dsSubnodeData!=null && java.util.Arrays.equals(this.dsSubnodeData, other.getDsSubnodeData())));
        _equals = _equals && ((this.level==null && other.getLevel()==null) || (this.level!=null && this.level.equals(other.getLevel())));
        // CPNames compares string by string in order; {"x","y"} against {"y","x"} is unequal.
        _equals = _equals && ((this.CPNames==null && other.getCPNames()==null) || (this.CPNames!=null && java.util.Arrays.equals(this.CPNames, other.getCPNames())));
        // Released once all seventeen comparisons have run, so a later call on this instance
        // starts without a pending comparand.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a reentrant call through a cycle returns 0 so the outer computation
     * can finish.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from BaseData's hash and adds the hash of each non-null property. With every
        // property null, the result is the BaseData hash alone. The sum wraps silently on int
        // overflow.
        int _hashCode = super.hashCode();
        // The site hashes run the LGCallSite subclass hashCode, which can reach this call again
        // through its call arrays. The guard then makes that inner visit add 0.
        if (getUpstreamSite() != null) {
            _hashCode += getUpstreamSite().hashCode();
        }
        if (getDownstreamSite() != null) {
            _hashCode += getDownstreamSite().hashCode();
        }
        // Calendar.hashCode covers the instant and the calendar settings, in line with the
        // Calendar.equals check above.
        if (getFirstPublicRealNameConflict() != null) {
            _hashCode += getFirstPublicRealNameConflict().hashCode();
        }
        if (getIsFlowMap() != null) {
            _hashCode += getIsFlowMap().hashCode();
        }
        if (getLTID() != null) {
            _hashCode += getLTID().hashCode();
        }
        // Arrays.hashCode depends on element order, so histories that equals treats as different
        // usually hash differently as well.
        if (getUpstreamHistory() != null) {
            _hashCode += java.util.Arrays.hashCode(getUpstreamHistory());
        }
        if (getDownstreamHistory() != null) {
            _hashCode += java.util.Arrays.hashCode(getDownstreamHistory());
        }
        if (getEntityHist() != null) {
            _hashCode += java.util.Arrays.hashCode(getEntityHist());
        }
        if (getUpCallType() != null) {
            _hashCode += getUpCallType().hashCode();
        }
        if (getDownCallType() != null) {
            _hashCode += getDownCallType().hashCode();
        }
        if (getPathID() != null) {
            _hashCode += getPathID().hashCode();
        }
        if (getPPathID() != null) {
            _hashCode += getPPathID().hashCode();
        }
        if (getCPLinkID() != null) {
            _hashCode += getCPLinkID().hashCode();
        }
        if (getUsSubnodeData() != null) {
            _hashCode += java.util.Arrays.hashCode(getUsSubnodeData());
        }
        if (getDsSubnodeData() != null) {
            _hashCode += java.util.Arrays.hashCode(getDsSubnodeData());
        }
        // Integer.hashCode is the value itself, so a level of 3 adds 3.
        if (getLevel() != null) {
            _hashCode += getLevel().hashCode();
        }
        // Arrays.hashCode of {"x"} is 31 * 1 + 120 = 151, where 120 is the hash of "x". A null
        // CPNames adds nothing.
        if (getCPNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getCPNames());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGOpCall.class, true);

    static {
        // Runs once at class load and fills typeDesc, which is built with the parent-search flag
        // set so that lookups for fields not listed here can move up to superclass metadata. Each
        // block below maps one property to an unqualified element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGOpCall"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("upstreamSite");
        field.setXmlName(new javax.xml.namespace.QName("", "upstreamSite"));
        // Both sites use the LGCallSite XML type and differ only in element name.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGCallSite"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("downstreamSite");
        field.setXmlName(new javax.xml.namespace.QName("", "downstreamSite"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGCallSite"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("firstPublicRealNameConflict");
        field.setXmlName(new javax.xml.namespace.QName("", "firstPublicRealNameConflict"));
        // firstPublicRealNameConflict maps to xsd:dateTime, which Axis binds to
        // java.util.Calendar.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isFlowMap");
        field.setXmlName(new javax.xml.namespace.QName("", "isFlowMap"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LTID");
        field.setXmlName(new javax.xml.namespace.QName("", "LTID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("upstreamHistory");
        field.setXmlName(new javax.xml.namespace.QName("", "upstreamHistory"));
        // Three properties share the VectorOfCallData array type and differ only in element name;
        // the bean serializer tells them apart by field name.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("downstreamHistory");
        field.setXmlName(new javax.xml.namespace.QName("", "downstreamHistory"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entityHist");
        field.setXmlName(new javax.xml.namespace.QName("", "entityHist"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("upCallType");
        field.setXmlName(new javax.xml.namespace.QName("", "upCallType"));
        // Both direction fields use the CallDirectionType XML type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallDirectionType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("downCallType");
        field.setXmlName(new javax.xml.namespace.QName("", "downCallType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallDirectionType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("pathID");
        field.setXmlName(new javax.xml.namespace.QName("", "pathID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("PPathID");
        field.setXmlName(new javax.xml.namespace.QName("", "PPathID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("CPLinkID");
        field.setXmlName(new javax.xml.namespace.QName("", "CPLinkID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usSubnodeData");
        field.setXmlName(new javax.xml.namespace.QName("", "usSubnodeData"));
        // Both subnode arrays use the VectorOfLGSubnodeHist type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfLGSubnodeHist"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dsSubnodeData");
        field.setXmlName(new javax.xml.namespace.QName("", "dsSubnodeData"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfLGSubnodeHist"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("level");
        field.setXmlName(new javax.xml.namespace.QName("", "level"));
        // level maps to xsd:int and is held as an Integer, so a nil element can arrive as null.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("CPNames");
        field.setXmlName(new javax.xml.namespace.QName("", "CPNames"));
        // CPNames uses the VectorOfStringIntern array type, not the VectorOfString used for LGNode
        // endpoints, although both bind to String[] here.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfStringIntern"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static metadata itself, so every caller sees the same field
        // descriptions.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted. Each call returns a new BeanSerializer driven by typeDesc, so
        // the elements it writes are exactly the fields described in the static block.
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
        // Builds a new BeanDeserializer on the same typeDesc; an incoming element maps to a
        // property only through the names and types declared above.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
