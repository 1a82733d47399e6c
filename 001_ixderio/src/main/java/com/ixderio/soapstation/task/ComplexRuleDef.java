/*
 * Holds one rule definition as a bean that Apache Axis turns into and reads back from the
 * ComplexRuleDef XML type, with sixteen properties added to those inherited from RuleDef. The
 * properties form three parallel action sets, alarm, warning and nonStat, each with an alert,
 * audit, custom node and mitigation-array action. The alarm and warning sets also carry a stat
 * condition, and there is one audit-log action and one rule type. equals and hashCode combine the
 * inherited result with every one of the sixteen properties and use per-instance flags to stop
 * endless recursion through cyclic object graphs. The static typeDesc is filled once when the
 * class loads, and both serializer factories build on it.
 */
package com.ixderio.soapstation.task;

public class ComplexRuleDef  extends com.ixderio.soapstation.task.RuleDef  implements java.io.Serializable {
    /**
     * First of the alarm action set. The nonStat and warning sets below use the same behavior
     * types, so a value stored in the wrong set still compiles and is caught only by whatever
     * reads these properties.
     */
    private com.ixderio.soapstation.db.AlertBehavior alarmAlertAction;

    private com.ixderio.soapstation.db.AuditBehavior alarmAuditAction;

    private com.ixderio.soapstation.db.NodeBehavior alarmCustomAction;

    /**
     * Held as a plain array reference. equals compares it element by element and hashCode sums the
     * hashes of its elements.
     */
    private com.ixderio.soapstation.db.MitigationBehavior[] alarmMitigationActions;

    /**
     * Only the alarm and warning sets have a StatCondition; the nonStat set has no counterpart.
     */
    private com.ixderio.soapstation.db.StatCondition alarmStatCondition;

    private com.ixderio.soapstation.db.AuditLogBehavior auditLogAction;

    /**
     * The nonStat set mirrors the alarm set's alert, audit, custom and mitigation actions, but it
     * has no stat condition.
     */
    private com.ixderio.soapstation.db.AlertBehavior nonStatAlertAction;

    private com.ixderio.soapstation.db.AuditBehavior nonStatAuditAction;

    private com.ixderio.soapstation.db.NodeBehavior nonStatCustomAction;

    private com.ixderio.soapstation.db.MitigationBehavior[] nonStatMitigationActions;

    /**
     * RuleType comes from the lg.db package, and the metadata maps its XML type to the db.lg
     * namespace, not the soapstation one used by every other property.
     */
    private com.ixderio.lg.db.RuleType ruleType;

    /**
     * The warning set has the same five members as the alarm set, including its own StatCondition.
     */
    private com.ixderio.soapstation.db.AlertBehavior warningAlertAction;

    private com.ixderio.soapstation.db.AuditBehavior warningAuditAction;

    private com.ixderio.soapstation.db.NodeBehavior warningCustomAction;

    private com.ixderio.soapstation.db.MitigationBehavior[] warningMitigationActions;

    private com.ixderio.soapstation.db.StatCondition warningStatCondition;

    /**
     * Leaves every property null. Axis bean deserialization creates an instance through this
     * public no-argument constructor and then fills it through the setters.
     */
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

    /**
     * Returns the stored array itself, so a caller that writes into it changes this object's
     * equals and hashCode results.
     */
    public com.ixderio.soapstation.db.MitigationBehavior[] getAlarmMitigationActions() {
        return alarmMitigationActions;
    }

    /**
     * Keeps the caller's array rather than a copy, so later writes the caller makes to its
     * elements show through this object.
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

    /**
     * Stores the array reference as given, the same way as the alarm mitigation setter.
     */
    public void setNonStatMitigationActions(com.ixderio.soapstation.db.MitigationBehavior[] nonStatMitigationActions) {
        this.nonStatMitigationActions = nonStatMitigationActions;
    }

    public com.ixderio.lg.db.RuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.lg.db.RuleType ruleType) {
        this.ruleType = ruleType;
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

    /**
     * Stores the array reference as given; the caller and this object share its elements.
     */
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
     * Holds the argument of the equals call now running on this object and is null otherwise; a
     * nested call uses it to detect that the comparison has come back round.
     */
    private Object __equalsCalc = null;
    /**
     * Checks the inherited RuleDef state first, then each property in declaration order, and stops
     * at the first mismatch. The method is synchronized, so two threads comparing the same object
     * do not share the guard field at the same time.
     */
    public synchronized boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false here, and the cast below
        // is only reached for a ComplexRuleDef.
        if (!(obj instanceof ComplexRuleDef)) return false;
        ComplexRuleDef other = (ComplexRuleDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry guard: while this object is already inside equals, a nested call returns true
        // for the same argument and false for any other, instead of recursing. Example:
        // a.equals(b) reaches a property whose equals calls a.equals(b) again; the inner call
        // returns true and the outer comparison decides the result.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before super.equals and the property checks, so any call back into this method
        // during them meets the guard.
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null, or when this side is non-null and its
        // equals accepts the other side's value; the three mitigation arrays use Arrays.equals,
        // which compares length and then each element in order. If this side is null and the other
        // is not, both branches fail and the result is false.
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
        // Cleared on the way out, so the next unrelated equals call starts a fresh comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs on this object. A nested call sees it and returns 0 rather than
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Adds the inherited hash and the hash of each non-null property. The plain sum wraps on int
     * overflow. Swapping the values of two properties of the same type, such as alarmAlertAction
     * and warningAlertAction, gives the same hash, although equals still tells the two objects
     * apart.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: if super.hashCode() is 5, ruleType hashes to 7 and every other property is
        // null, the result is 12.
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
        // The array is summed element by element through reflection, skipping null elements and
        // elements that are arrays themselves. An empty array adds nothing, so it hashes the same
        // as a null one even though equals treats the two as different.
        if (getAlarmMitigationActions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAlarmMitigationActions());
                 i++) {
                // Array.get returns the element as an Object, so the element's own hashCode is
                // what gets added.
                Object obj = java.lang.reflect.Array.get(getAlarmMitigationActions(), i);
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
        // Same element-wise sum as for the alarm mitigation array.
        if (getNonStatMitigationActions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getNonStatMitigationActions());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getNonStatMitigationActions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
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
        // Same element-wise sum again, for the warning mitigation array.
        if (getWarningMitigationActions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWarningMitigationActions());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getWarningMitigationActions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getWarningStatCondition() != null) {
            _hashCode += getWarningStatCondition().hashCode();
        }
        // Reset so later calls compute the hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ComplexRuleDef.class);

    static {
        // Names this class's XML type in the task namespace. Each ElementDesc that follows ties a
        // Java property name to an unqualified XML element name and a schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ComplexRuleDef"));
        // A new ElementDesc is created for each property before it is filled and added.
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
        // For each of the three mitigation arrays, the XML type named is the element type
        // MitigationBehavior, not an array type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitigationBehavior"));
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
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitigationBehavior"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ruleType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        // This is the only property whose schema type sits outside the soapstation namespace.
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "RuleType"));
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
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitigationBehavior"));
        typeDesc.addFieldDesc(elemField);
        // The last entry; the properties are added in the same order as the fields are declared.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("warningStatCondition");
        elemField.setXmlName(new javax.xml.namespace.QName("", "warningStatCondition"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "StatCondition"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one shared instance filled by the static block. Any change a caller makes to
        // it reaches every serializer and deserializer this class creates afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new BeanSerializer around the shared typeDesc, so the element names
        // and schema types it writes come from the static block.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new BeanDeserializer driven by the same typeDesc, so incoming element
        // names must match the names registered in the static block.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
