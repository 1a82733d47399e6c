/*
 * Holds one rule definition, sent over SOAP through Apache Axis, that bundles three groups of
 * response settings (alarm, warning and non-stat) with an audit log action, a rule type and two
 * evaluation periods. The getters and setters only store and return references, so callers share
 * any array or object they pass in. equals and hashCode fold the superclass result together with
 * all eighteen fields, and a per-instance marker stops them from recursing forever when object
 * graphs loop back. A static TypeDesc built once at class load maps each field to an XML element,
 * and both the serializer and deserializer factories read that same map. Any new field must
 * therefore be added in three places: the static block, equals and hashCode.
 */
package com.ixderio.soapstation.task;

public class ComplexRuleDef extends com.ixderio.soapstation.task.RuleDef implements java.io.Serializable {
    /**
     * First of the alarm group. The alarm group has an alert, an audit, a custom action,
     * mitigation actions, a stat condition and an evaluation period. All of them start as null
     * until a setter or the deserializer fills them in.
     */
    private com.ixderio.soapstation.db.AlertBehavior alarmAlertAction;

    private com.ixderio.soapstation.db.AuditBehavior alarmAuditAction;

    private com.ixderio.soapstation.db.NodeBehavior alarmCustomAction;

    /**
     * The array reference is kept exactly as it was given. A null array and an empty array are
     * unequal under equals, yet both add nothing to hashCode.
     */
    private com.ixderio.soapstation.db.MitigationBehavior[] alarmMitigationActions;

    /**
     * The alarm and warning groups each carry a StatCondition. The non-stat group has none, only
     * the three action kinds and a mitigation array.
     */
    private com.ixderio.soapstation.db.StatCondition alarmStatCondition;

    private com.ixderio.soapstation.db.AuditLogBehavior auditLogAction;

    private com.ixderio.soapstation.db.AlertBehavior nonStatAlertAction;

    private com.ixderio.soapstation.db.AuditBehavior nonStatAuditAction;

    private com.ixderio.soapstation.db.NodeBehavior nonStatCustomAction;

    private com.ixderio.soapstation.db.MitigationBehavior[] nonStatMitigationActions;

    /**
     * This field's XML type sits in a different namespace (db.lg) from every other field, as the
     * static block shows.
     */
    private com.ixderio.lg.db.RuleType ruleType;

    /**
     * Boxed Integer, so the value can be null and is sent as nil. It maps to soapenc int in the
     * static block.
     */
    private java.lang.Integer serverRuleAlarmEvalPeriod;

    private java.lang.Integer serverRuleWarningEvalPeriod;

    private com.ixderio.soapstation.db.AlertBehavior warningAlertAction;

    private com.ixderio.soapstation.db.AuditBehavior warningAuditAction;

    private com.ixderio.soapstation.db.NodeBehavior warningCustomAction;

    private com.ixderio.soapstation.db.MitigationBehavior[] warningMitigationActions;

    private com.ixderio.soapstation.db.StatCondition warningStatCondition;

    public ComplexRuleDef() {
    }

    public com.ixderio.soapstation.db.AlertBehavior getAlarmAlertAction() {
        return alarmAlertAction;
    }

    public void setAlarmAlertAction(com.ixderio.soapstation.db.AlertBehavior alarmAlertAction) {
        this.alarmAlertAction = alarmAlertAction;
    }

    public com.ixderio.soapstation.db.AuditBehavior getAlarmAuditAction() {
        return alarmAuditAction;
    }

    public void setAlarmAuditAction(com.ixderio.soapstation.db.AuditBehavior alarmAuditAction) {
        this.alarmAuditAction = alarmAuditAction;
    }

    public com.ixderio.soapstation.db.NodeBehavior getAlarmCustomAction() {
        return alarmCustomAction;
    }

    public void setAlarmCustomAction(com.ixderio.soapstation.db.NodeBehavior alarmCustomAction) {
        this.alarmCustomAction = alarmCustomAction;
    }

    public com.ixderio.soapstation.db.MitigationBehavior[] getAlarmMitigationActions() {
        return alarmMitigationActions;
    }

    /**
     * Stores the caller's array without copying it. Later writes to that array change this
     * object's state, and they also change its equals and hashCode results.
     */
    public void setAlarmMitigationActions(com.ixderio.soapstation.db.MitigationBehavior[] alarmMitigationActions) {
        this.alarmMitigationActions = alarmMitigationActions;
    }

    public com.ixderio.soapstation.db.StatCondition getAlarmStatCondition() {
        return alarmStatCondition;
    }

    public void setAlarmStatCondition(com.ixderio.soapstation.db.StatCondition alarmStatCondition) {
        this.alarmStatCondition = alarmStatCondition;
    }

    public com.ixderio.soapstation.db.AuditLogBehavior getAuditLogAction() {
        return auditLogAction;
    }

    public void setAuditLogAction(com.ixderio.soapstation.db.AuditLogBehavior auditLogAction) {
        this.auditLogAction = auditLogAction;
    }

    public com.ixderio.soapstation.db.AlertBehavior getNonStatAlertAction() {
        return nonStatAlertAction;
    }

    public void setNonStatAlertAction(com.ixderio.soapstation.db.AlertBehavior nonStatAlertAction) {
        this.nonStatAlertAction = nonStatAlertAction;
    }

    public com.ixderio.soapstation.db.AuditBehavior getNonStatAuditAction() {
        return nonStatAuditAction;
    }

    public void setNonStatAuditAction(com.ixderio.soapstation.db.AuditBehavior nonStatAuditAction) {
        this.nonStatAuditAction = nonStatAuditAction;
    }

    public com.ixderio.soapstation.db.NodeBehavior getNonStatCustomAction() {
        return nonStatCustomAction;
    }

    public void setNonStatCustomAction(com.ixderio.soapstation.db.NodeBehavior nonStatCustomAction) {
        this.nonStatCustomAction = nonStatCustomAction;
    }

    public com.ixderio.soapstation.db.MitigationBehavior[] getNonStatMitigationActions() {
        return nonStatMitigationActions;
    }

    public void setNonStatMitigationActions(com.ixderio.soapstation.db.MitigationBehavior[] nonStatMitigationActions) {
        this.nonStatMitigationActions = nonStatMitigationActions;
    }

    public com.ixderio.lg.db.RuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.lg.db.RuleType ruleType) {
        this.ruleType = ruleType;
    }

    public java.lang.Integer getServerRuleAlarmEvalPeriod() {
        return serverRuleAlarmEvalPeriod;
    }

    public void setServerRuleAlarmEvalPeriod(java.lang.Integer serverRuleAlarmEvalPeriod) {
        this.serverRuleAlarmEvalPeriod = serverRuleAlarmEvalPeriod;
    }

    public java.lang.Integer getServerRuleWarningEvalPeriod() {
        return serverRuleWarningEvalPeriod;
    }

    public void setServerRuleWarningEvalPeriod(java.lang.Integer serverRuleWarningEvalPeriod) {
        this.serverRuleWarningEvalPeriod = serverRuleWarningEvalPeriod;
    }

    public com.ixderio.soapstation.db.AlertBehavior getWarningAlertAction() {
        return warningAlertAction;
    }

    public void setWarningAlertAction(com.ixderio.soapstation.db.AlertBehavior warningAlertAction) {
        this.warningAlertAction = warningAlertAction;
    }

    public com.ixderio.soapstation.db.AuditBehavior getWarningAuditAction() {
        return warningAuditAction;
    }

    public void setWarningAuditAction(com.ixderio.soapstation.db.AuditBehavior warningAuditAction) {
        this.warningAuditAction = warningAuditAction;
    }

    public com.ixderio.soapstation.db.NodeBehavior getWarningCustomAction() {
        return warningCustomAction;
    }

    public void setWarningCustomAction(com.ixderio.soapstation.db.NodeBehavior warningCustomAction) {
        this.warningCustomAction = warningCustomAction;
    }

    public com.ixderio.soapstation.db.MitigationBehavior[] getWarningMitigationActions() {
        return warningMitigationActions;
    }

    public void setWarningMitigationActions(com.ixderio.soapstation.db.MitigationBehavior[] warningMitigationActions) {
        this.warningMitigationActions = warningMitigationActions;
    }

    public com.ixderio.soapstation.db.StatCondition getWarningStatCondition() {
        return warningStatCondition;
    }

    public void setWarningStatCondition(com.ixderio.soapstation.db.StatCondition warningStatCondition) {
        this.warningStatCondition = warningStatCondition;
    }

    /**
     * Holds the object currently being compared while equals is running. It is null at all other
     * times, and it guards against endless recursion when fields refer back to this instance.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * The method is synchronized because the marker field is instance state. Two threads comparing
     * the same object at once would otherwise overwrite each other's marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here, before any cast.
        if (!(obj instanceof ComplexRuleDef)) return false;
        ComplexRuleDef other = (ComplexRuleDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call means a field comparison has looped back to this object. It answers
        // true only if the comparison in progress is against this same obj. For example, if
        // A.equals(B) reaches A.equals(B) again through a cycle, the inner call returns true
        // instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set the marker before comparing any fields, so that nested calls which reach this
        // instance see it.
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first, and && stops at the first mismatch. Each field matches when
        // both sides are null, or when this side is non-null and equals the other's getter value.
        // Arrays are compared element by element with Arrays.equals.
        _equals = super.equals(obj) && 
            ((this.alarmAlertAction==null && other.getAlarmAlertAction()==null) || 
             (this.alarmAlertAction!=null &&
              this.alarmAlertAction.equals(other.getAlarmAlertAction()))) &&
            ((this.alarmAuditAction==null && other.getAlarmAuditAction()==null) || 
             (this.alarmAuditAction!=null &&
              this.alarmAuditAction.equals(other.getAlarmAuditAction()))) &&
            ((this.alarmCustomAction==null && other.getAlarmCustomAction()==null) || 
             (this.alarmCustomAction!=null &&
              this.alarmCustomAction.equals(other.getAlarmCustomAction()))) &&
            ((this.alarmMitigationActions==null && other.getAlarmMitigationActions()==null) || 
             (this.alarmMitigationActions!=null &&
              java.util.Arrays.equals(this.alarmMitigationActions, other.getAlarmMitigationActions()))) &&
            ((this.alarmStatCondition==null && other.getAlarmStatCondition()==null) || 
             (this.alarmStatCondition!=null &&
              this.alarmStatCondition.equals(other.getAlarmStatCondition()))) &&
            ((this.auditLogAction==null && other.getAuditLogAction()==null) || 
             (this.auditLogAction!=null &&
              this.auditLogAction.equals(other.getAuditLogAction()))) &&
            ((this.nonStatAlertAction==null && other.getNonStatAlertAction()==null) || 
             (this.nonStatAlertAction!=null &&
              this.nonStatAlertAction.equals(other.getNonStatAlertAction()))) &&
            ((this.nonStatAuditAction==null && other.getNonStatAuditAction()==null) || 
             (this.nonStatAuditAction!=null &&
              this.nonStatAuditAction.equals(other.getNonStatAuditAction()))) &&
            ((this.nonStatCustomAction==null && other.getNonStatCustomAction()==null) || 
             (this.nonStatCustomAction!=null &&
              this.nonStatCustomAction.equals(other.getNonStatCustomAction()))) &&
            ((this.nonStatMitigationActions==null && other.getNonStatMitigationActions()==null) || 
             (this.nonStatMitigationActions!=null &&
              java.util.Arrays.equals(this.nonStatMitigationActions, other.getNonStatMitigationActions()))) &&
            ((this.ruleType==null && other.getRuleType()==null) || 
             (this.ruleType!=null &&
              this.ruleType.equals(other.getRuleType()))) &&
            ((this.serverRuleAlarmEvalPeriod==null && other.getServerRuleAlarmEvalPeriod()==null) || 
             (this.serverRuleAlarmEvalPeriod!=null &&
              this.serverRuleAlarmEvalPeriod.equals(other.getServerRuleAlarmEvalPeriod()))) &&
            ((this.serverRuleWarningEvalPeriod==null && other.getServerRuleWarningEvalPeriod()==null) || 
             (this.serverRuleWarningEvalPeriod!=null &&
              this.serverRuleWarningEvalPeriod.equals(other.getServerRuleWarningEvalPeriod()))) &&
            ((this.warningAlertAction==null && other.getWarningAlertAction()==null) || 
             (this.warningAlertAction!=null &&
              this.warningAlertAction.equals(other.getWarningAlertAction()))) &&
            ((this.warningAuditAction==null && other.getWarningAuditAction()==null) || 
             (this.warningAuditAction!=null &&
              this.warningAuditAction.equals(other.getWarningAuditAction()))) &&
            ((this.warningCustomAction==null && other.getWarningCustomAction()==null) || 
             (this.warningCustomAction!=null &&
              this.warningCustomAction.equals(other.getWarningCustomAction()))) &&
            ((this.warningMitigationActions==null && other.getWarningMitigationActions()==null) || 
             (this.warningMitigationActions!=null &&
              java.util.Arrays.equals(this.warningMitigationActions, other.getWarningMitigationActions()))) &&
            ((this.warningStatCondition==null && other.getWarningStatCondition()==null) || 
             (this.warningStatCondition!=null &&
              this.warningStatCondition.equals(other.getWarningStatCondition())));
        // Clearing the marker lets the next, separate equals call run a full comparison again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance. A nested call caused by a reference cycle
     * sees it and contributes 0.
     */
    private boolean __hashCodeCalc = false;
    /**
     * The result starts from the superclass hash and adds the hash of every non-null field.
     * Because addition doesn't depend on order, the result is the same whatever order the fields
     * are visited in. Sums overflow and wrap silently within int.
     */
    public synchronized int hashCode() {
        // A nested call reached through a cycle returns 0, so it adds nothing and the recursion
        // ends.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Worked example: if super.hashCode() is 10, only ruleType (hash 5) and
        // serverRuleAlarmEvalPeriod (Integer 7, hash 7) are set, and the rest are null, the result
        // is 10 + 5 + 7 = 22.
        int _hashCode = super.hashCode();
        if (getAlarmAlertAction() != null) {
            _hashCode += getAlarmAlertAction().hashCode();
        }
        if (getAlarmAuditAction() != null) {
            _hashCode += getAlarmAuditAction().hashCode();
        }
        if (getAlarmCustomAction() != null) {
            _hashCode += getAlarmCustomAction().hashCode();
        }
        // Array fields add their non-null elements one at a time. The arrays are read through
        // java.lang.reflect.Array, so an array [m1, null] adds only m1.hashCode(). An empty array
        // adds nothing, just like a null array.
        if (getAlarmMitigationActions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAlarmMitigationActions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAlarmMitigationActions(), i);
                // Null slots and elements that are themselves arrays are skipped. This keeps the
                // sum in step with equals, where Arrays.equals is shallow.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getAlarmStatCondition() != null) {
            _hashCode += getAlarmStatCondition().hashCode();
        }
        if (getAuditLogAction() != null) {
            _hashCode += getAuditLogAction().hashCode();
        }
        if (getNonStatAlertAction() != null) {
            _hashCode += getNonStatAlertAction().hashCode();
        }
        if (getNonStatAuditAction() != null) {
            _hashCode += getNonStatAuditAction().hashCode();
        }
        if (getNonStatCustomAction() != null) {
            _hashCode += getNonStatCustomAction().hashCode();
        }
        if (getNonStatMitigationActions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getNonStatMitigationActions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getNonStatMitigationActions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
        }
        if (getServerRuleAlarmEvalPeriod() != null) {
            _hashCode += getServerRuleAlarmEvalPeriod().hashCode();
        }
        if (getServerRuleWarningEvalPeriod() != null) {
            _hashCode += getServerRuleWarningEvalPeriod().hashCode();
        }
        if (getWarningAlertAction() != null) {
            _hashCode += getWarningAlertAction().hashCode();
        }
        if (getWarningAuditAction() != null) {
            _hashCode += getWarningAuditAction().hashCode();
        }
        if (getWarningCustomAction() != null) {
            _hashCode += getWarningCustomAction().hashCode();
        }
        if (getWarningMitigationActions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWarningMitigationActions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWarningMitigationActions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getWarningStatCondition() != null) {
            _hashCode += getWarningStatCondition().hashCode();
        }
        // Reset the flag so that later, separate calls compute the full sum instead of returning
        // 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ComplexRuleDef.class);

    static {
        // Each element follows the same steps: the Java property name, then an XML element name
        // with an empty namespace URI, then its schema type. These steps run in a fixed order, and
        // the descriptor is registered on the shared typeDesc. The one ElementDesc variable is
        // reassigned for each field.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("alarmAlertAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "alarmAlertAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AlertBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("alarmAuditAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "alarmAuditAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuditBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("alarmCustomAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "alarmCustomAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("alarmMitigationActions");
        elemField.setXmlName(new javax.xml.namespace.QName("", "alarmMitigationActions"));
        // All three mitigation arrays map to the VectorOfMitigationBehavior type, not to a type
        // for a single MitigationBehavior.
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfMitigationBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("alarmStatCondition");
        elemField.setXmlName(new javax.xml.namespace.QName("", "alarmStatCondition"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "StatCondition"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("auditLogAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "auditLogAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuditLogBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("nonStatAlertAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nonStatAlertAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AlertBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("nonStatAuditAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nonStatAuditAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuditBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("nonStatCustomAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nonStatCustomAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("nonStatMitigationActions");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nonStatMitigationActions"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfMitigationBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ruleType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        // ruleType is the only field whose XML type comes from the db.lg namespace, which matches
        // its Java package.
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "RuleType"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("serverRuleAlarmEvalPeriod");
        elemField.setXmlName(new javax.xml.namespace.QName("", "serverRuleAlarmEvalPeriod"));
        // Both evaluation periods use the SOAP encoding int type. Because the Java field is a
        // boxed Integer, they can still be nil on the wire.
        elemField.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("serverRuleWarningEvalPeriod");
        elemField.setXmlName(new javax.xml.namespace.QName("", "serverRuleWarningEvalPeriod"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("warningAlertAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "warningAlertAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AlertBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("warningAuditAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "warningAuditAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuditBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("warningCustomAction");
        elemField.setXmlName(new javax.xml.namespace.QName("", "warningCustomAction"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("warningMitigationActions");
        elemField.setXmlName(new javax.xml.namespace.QName("", "warningMitigationActions"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfMitigationBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("warningStatCondition");
        elemField.setXmlName(new javax.xml.namespace.QName("", "warningStatCondition"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "StatCondition"));
        // The nillable loop below must run after this last addFieldDesc call. It only covers
        // fields already registered, so any descriptor added after the loop would not be nillable.
        typeDesc.addFieldDesc(elemField);
        // an action or condition left empty is sent as nil
        for (org.apache.axis.description.FieldDesc f : typeDesc.getFields())
            ((org.apache.axis.description.ElementDesc) f).setNillable(true);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static instance, not a copy. Changes a caller makes to it affect how
        // every ComplexRuleDef is serialized and deserialized afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new BeanSerializer driven by the shared typeDesc. The mechType
        // argument is not used, so every encoding mechanism gets the same bean serializer.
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
        // This mirrors getSerializer: a new BeanDeserializer is built over the same typeDesc, and
        // mechType is not used. Incoming elements are matched to fields through the XML names
        // registered in the static block.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
