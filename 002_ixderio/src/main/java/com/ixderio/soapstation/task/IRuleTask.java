/*
 * Declares the rule API of SOAPstation together with the plain data holders that carry rule
 * definitions into and out of it. A caller fills a RuleDef subclass through its setters and passes
 * it to a compose method to get a Rule, and the decompose methods go the other way, turning a Rule
 * (or, for access control, a Rubric) back into a definition. AccessControlRuleDef adds nothing to
 * RuleDef, InterceptorRuleDef adds a message-type filtering condition, and ComplexRuleDef adds
 * warning and alarm conditions and per-stage actions. Each definition type declares its own
 * VectorOf list type.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.db.Xmlns;
import com.ixderio.lg.db.RuleType;
import com.ixderio.soapstation.db.AlertBehavior;
import com.ixderio.soapstation.db.AuditBehavior;
import com.ixderio.soapstation.db.AuditLogBehavior;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.MitigationBehavior;
import com.ixderio.soapstation.db.MsgTypeCondition;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.StatCondition;

import java.io.Serializable;
import java.util.Collection;

/**
 * Public interface for rule access to SOAPstation.
 */
public interface IRuleTask extends ITask {
    ///////////////////////
    //// rule formats
    public class RuleDef implements Serializable {
        /**
         * Typed list of rule definitions; since it extends TypedVector<RuleDef> it can hold
         * instances of any subclass, while the subclasses' own VectorOf types are separate classes
         * that cannot be assigned to this one.
         */
        public static class VectorOf extends TypedVector<RuleDef> {
            public VectorOf() {
            }
            public VectorOf(int initialCapacity) {
                super(initialCapacity);
            }
            /**
             * Fills the list from the given collection through TypedVector's collection
             * constructor; the wildcard lets a collection of a subclass such as ComplexRuleDef
             * seed it.
             */
            public VectorOf(Collection<? extends RuleDef> theEnumeration) {
                super(theEnumeration);
            }
            /**
             * Returns the element already typed as RuleDef by delegating to get, with no bounds
             * check of its own, so any out-of-range index fails inside get.
             */
            public RuleDef typedGet(int i) {
                return this.get(i);
            }
        }

        /**
         * Fields carry no access modifier, so any class in this package, including the subclasses
         * below, can read and write them directly without the setters.
         */
        String itsID;              // these can be left out except for update
        String itsPolicyGroupID;

        /**
         * All object fields start as null, so a definition made with the no-argument constructor
         * holds nothing until its setters run.
         */
        Policy itsPolicy;          // these are needed whenever Rule or Rubric is present
        Rule itsRule;
        Rubric itsRubric;

        NodeBehavior itsAction;    // this can be missing in readers
        /**
         * Typed as the base Condition, whereas InterceptorRuleDef keeps a MsgTypeCondition and
         * ComplexRuleDef keeps its StatCondition pair in separate fields of their own.
         */
        Condition itsMainCondition;

        /**
         * Creates a new instance of RuleDef
         */
        public RuleDef() {
        }

        /**
         * Every accessor here is a plain read or write with no validation or null check, and a
         * setter keeps the reference it receives, so later changes to a passed object show through
         * the definition.
         */
        public String getID()                           { return this.itsID; }
        public void setID( String id )                  { this.itsID = id; }

        public String getPolicyGroupID()                { return this.itsPolicyGroupID; }
        public void setPolicyGroupID( String id )       { this.itsPolicyGroupID = id; }

        /**
         * Nothing in this class enforces the note that a policy must accompany a rule or rubric;
         * any combination of fields can be set.
         */
        public Policy getPolicy()                       { return this.itsPolicy; }
        public void setPolicy( Policy p )               { this.itsPolicy = p; }

        public Rule getRule()                           { return this.itsRule; }
        public void setRule( Rule r )                   { this.itsRule = r; }

        public Rubric getRubric()                       { return this.itsRubric; }
        public void setRubric( Rubric r )               { this.itsRubric = r; }

        public NodeBehavior getAction()                 { return this.itsAction; }
        public void setAction( NodeBehavior a )         { this.itsAction = a; }

        public Condition getMainCondition()             { return this.itsMainCondition; }
        public void setMainCondition( Condition c )     { this.itsMainCondition = c; }
    }

    /**
     * Adds no fields or methods; composeNewACRule takes this type and decomposeACRule and
     * decomposeACRubric return it.
     */
    public class AccessControlRuleDef extends RuleDef {

        /**
         * Creates a new instance of AccessControlRuleDef
         */
        public AccessControlRuleDef() {
        }

        /**
         * Inside this class the simple name VectorOf means this list, which hides the inherited
         * RuleDef.VectorOf and accepts only AccessControlRuleDef elements.
         */
        public static class VectorOf extends TypedVector<AccessControlRuleDef> {
            public VectorOf() {
            }
            public VectorOf(int initialCapacity) {
                super(initialCapacity);
            }
            public VectorOf(Collection<? extends AccessControlRuleDef> theEnumeration) {
                super(theEnumeration);
            }
            public AccessControlRuleDef typedGet(int i) {
                return this.get(i);
            }
        }
    }

    /**
     * Monitoring rule definition with three reaction stages, non-statistical, warning and alarm,
     * each having its own alert, audit, mitigation list and custom action, plus one audit log
     * action not split by stage; the warning and alarm stages also get a StatCondition and an
     * evaluation period. Both composeNewNonStatRule and composeNewStatRule take this type.
     */
    public class ComplexRuleDef extends RuleDef {
        /**
         * Fields here are protected rather than package-private, so subclasses outside this
         * package can use them as well as code in this package.
         */
        protected RuleType itsRuleType;

        protected StatCondition itsWarningStatCondition;
        protected StatCondition itsAlarmStatCondition;

        protected AlertBehavior itsNonStatAlertAction;
        protected AlertBehavior itsWarningAlertAction;
        protected AlertBehavior itsAlarmAlertAction;

        protected AuditBehavior itsNonStatAuditAction;
        protected AuditBehavior itsWarningAuditAction;
        protected AuditBehavior itsAlarmAuditAction;
        protected AuditLogBehavior itsLogAuditAction;

        /**
         * Mitigation lists start as null rather than empty, so a reader must check for null before
         * iterating; each setter keeps the given VectorOf object itself.
         */
        protected MitigationBehavior.VectorOf itsNonStatMitigationActions;
        protected MitigationBehavior.VectorOf itsWarningMitigationActions;
        protected MitigationBehavior.VectorOf itsAlarmMitigationActions;

        protected NodeBehavior itsNonStatCustomAction;
        protected NodeBehavior itsWarningCustomAction;
        protected NodeBehavior itsAlarmCustomAction;

        /**
         * Boxed Integer so an unset period stays null; unboxing it into an int before a null check
         * throws NullPointerException, and no range or unit is checked here.
         */
        protected Integer itsServerRuleWarningEvalPeriod;
        protected Integer itsServerRuleAlarmEvalPeriod;

        /**
         * Creates a new instance of ComplexRuleDef
         */
        public ComplexRuleDef() {
        }

        /**
         * Hides RuleDef.VectorOf within ComplexRuleDef and holds only ComplexRuleDef elements,
         * which is the type typedGet returns.
         */
        public static class VectorOf extends TypedVector<ComplexRuleDef> {
            public VectorOf() {
            }
            public VectorOf(int initialCapacity) {
                super(initialCapacity);
            }
            public VectorOf(Collection<? extends ComplexRuleDef> theEnumeration) {
                super(theEnumeration);
            }
            public ComplexRuleDef typedGet(int i) {
                return this.get(i);
            }
        }

        /**
         * A null rule type is stored like any other value; nothing here checks it against which
         * compose method will receive the definition.
         */
        public RuleType getRuleType()                               { return this.itsRuleType; }
        public void setRuleType( RuleType type )                    { this.itsRuleType = type; }

        public StatCondition getWarningStatCondition()              { return this.itsWarningStatCondition; }
        public void setWarningStatCondition( StatCondition wsc )    { this.itsWarningStatCondition = wsc; }

        public StatCondition getAlarmStatCondition()                { return this.itsAlarmStatCondition; }
        public void setAlarmStatCondition( StatCondition asc )      { this.itsAlarmStatCondition = asc; }

        public AlertBehavior getNonStatAlertAction()                { return this.itsNonStatAlertAction; }
        public void setNonStatAlertAction( AlertBehavior a )        { this.itsNonStatAlertAction = a; }

        public AlertBehavior getWarningAlertAction()                { return this.itsWarningAlertAction; }
        public void setWarningAlertAction( AlertBehavior a )        { this.itsWarningAlertAction = a; }

        public AlertBehavior getAlarmAlertAction()                  { return this.itsAlarmAlertAction; }
        public void setAlarmAlertAction( AlertBehavior a )          { this.itsAlarmAlertAction = a; }

        public AuditBehavior getNonStatAuditAction()                { return this.itsNonStatAuditAction; }
        public void setNonStatAuditAction( AuditBehavior a )        { this.itsNonStatAuditAction = a; }

        public AuditBehavior getWarningAuditAction()                { return this.itsWarningAuditAction; }
        public void setWarningAuditAction( AuditBehavior a )        { this.itsWarningAuditAction = a; }

        public AuditBehavior getAlarmAuditAction()                  { return this.itsAlarmAuditAction; }
        public void setAlarmAuditAction( AuditBehavior a )          { this.itsAlarmAuditAction = a; }

        /**
         * These accessors read and write itsLogAuditAction; the single value applies to the rule
         * as a whole rather than to one stage.
         */
        public AuditLogBehavior getAuditLogAction()                 { return this.itsLogAuditAction; }
        public void setAuditLogAction( AuditLogBehavior a )         { this.itsLogAuditAction = a; }

        public MitigationBehavior.VectorOf getNonStatMitigationActions()            { return this.itsNonStatMitigationActions; }
        public void setNonStatMitigationActions( MitigationBehavior.VectorOf a )    { this.itsNonStatMitigationActions = a; }

        public MitigationBehavior.VectorOf getWarningMitigationActions()            { return this.itsWarningMitigationActions; }
        public void setWarningMitigationActions( MitigationBehavior.VectorOf a )    { this.itsWarningMitigationActions = a; }

        public MitigationBehavior.VectorOf getAlarmMitigationActions()              { return this.itsAlarmMitigationActions; }
        public void setAlarmMitigationActions( MitigationBehavior.VectorOf a )      { this.itsAlarmMitigationActions = a; }

        public NodeBehavior getNonStatCustomAction()                { return this.itsNonStatCustomAction; }
        public void setNonStatCustomAction( NodeBehavior a )        { this.itsNonStatCustomAction = a; }

        public NodeBehavior getWarningCustomAction()                { return this.itsWarningCustomAction; }
        public void setWarningCustomAction( NodeBehavior a )        { this.itsWarningCustomAction = a; }

        public NodeBehavior getAlarmCustomAction()                  { return this.itsAlarmCustomAction; }
        public void setAlarmCustomAction( NodeBehavior a )          { this.itsAlarmCustomAction = a; }

        public Integer getServerRuleWarningEvalPeriod()             { return this.itsServerRuleWarningEvalPeriod; }
        public void    setServerRuleWarningEvalPeriod( Integer p )  { this.itsServerRuleWarningEvalPeriod = p; }
        public Integer getServerRuleAlarmEvalPeriod()               { return this.itsServerRuleAlarmEvalPeriod; }
        public void    setServerRuleAlarmEvalPeriod( Integer p )    { this.itsServerRuleAlarmEvalPeriod = p; }
    }

    /**
     * Interceptor rule definition: the inherited fields plus one message-type condition used for
     * filtering; composeNewIntRule takes this type and decomposeIntRule returns it.
     */
    public class InterceptorRuleDef extends RuleDef {
        /**
         * Package-private like the RuleDef fields, so code in this package can set it without
         * going through the setter.
         */
        MsgTypeCondition itsFilteringCondition;

        /**
         * Creates a new instance of InterceptorRuleDef
         */
        public InterceptorRuleDef() {
        }

        /**
         * Hides RuleDef.VectorOf within this class and holds only InterceptorRuleDef elements.
         */
        public static class VectorOf extends TypedVector<InterceptorRuleDef> {
            public VectorOf() {
            }
            public VectorOf(int initialCapacity) {
                super(initialCapacity);
            }
            public VectorOf(Collection<? extends InterceptorRuleDef> theEnumeration) {
                super(theEnumeration);
            }
            public InterceptorRuleDef typedGet(int i) {
                return this.get(i);
            }
        }

        /**
         * Takes the narrower MsgTypeCondition, so a general Condition can only be stored through
         * setMainCondition.
         */
        public MsgTypeCondition getFilteringCondition()         { return this.itsFilteringCondition; }
        public void setFilteringCondition( MsgTypeCondition c ) { this.itsFilteringCondition = c; }
    }

    ///////////////////////
    //// access control rules
    /**
     * Create a new access control rule.
     */
    public Rule composeNewACRule( AccessControlRuleDef def ) throws APIException;
    /**
     * Fetch the access control rule definition.
     */
    public AccessControlRuleDef decomposeACRule( Rule r ) throws APIException;
    /**
     * Make an access control rule definition out of a rubric.
     */
    public AccessControlRuleDef decomposeACRubric( Rubric rub ) throws APIException;

    ///////////////////////
    //// interceptor rules
    /**
     * Create a new interceptor rule.
     */
    public Rule composeNewIntRule( InterceptorRuleDef def ) throws APIException;
    /**
     * Fetch the definition of the interceptor rule.
     */
    public InterceptorRuleDef decomposeIntRule( Rule r ) throws APIException;
    /**
     * Get a textual description of the behavior of this interceptor rule.
     */
    public String describeIntRule( Rule r ) throws APIException;

    ///////////////////////
    //// statistics rules
    /**
     * Create a new non-statistics monitoring rule.
     */
    public Rule composeNewNonStatRule( ComplexRuleDef def ) throws APIException;
    /**
     * Create a new statistics monitoring rule.
     */
    public Rule composeNewStatRule( ComplexRuleDef def ) throws APIException;
    /**
     * Get the definition of a complex rule.
     */
    public ComplexRuleDef decomposeComplexRule( Rule r ) throws APIException;
    /**
     * Get a textual description of the behavior of this rule.
     */
    public String describeMonitoringRule( Rule r ) throws APIException;

    ///////////////////////
    //// utilities
    /**
     * make a string from a vector
     */
    public String xmlnsVectorToString( Xmlns.VectorOf xmlnsVector ) throws APIException;
    /**
     * and vice versa
     */
    public Xmlns.VectorOf stringToXmlnsVector( String xmlns ) throws APIException;
}
