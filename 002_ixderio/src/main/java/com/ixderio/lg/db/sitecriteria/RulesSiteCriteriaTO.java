/*
 * Holds rule-based site criteria as plain transfer objects: a priority plus a list of criteria,
 * each pairing a field identifier, a comparison operator and a string value. The nested Operator,
 * FieldType and FieldID classes are fixed sets of named constants built on the shared Enum base.
 * Each is looked up by value or string through that base's static helpers, and each has a typed
 * vector for lists of itself. FieldID gives each field a value type, a UI visibility flag, a
 * display label and a display position, and keeps a list of all its constants sorted by that
 * position. Cloning a RulesSiteCriteriaTO also clones each criterion, so the copy gets its own
 * criteria list.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.BaseUtil;
import com.ixderio.Enum;
import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Both fields start unset: the criteria list is null and the priority 0 until the setters run.
 */
public class RulesSiteCriteriaTO implements Serializable, Cloneable {

    private RuleCriterionTO.VectorOf itsCriteria;
    private int itsPriority;

    /**
     * Typed list of these objects; typedGet is get with the element type, and the three
     * constructors hand their argument straight to TypedVector.
     */
    public static class VectorOf extends TypedVector<RulesSiteCriteriaTO> {
        public VectorOf() {
            super();
        }

        public VectorOf(int size) {
            super(size);
        }

        public VectorOf(Collection<? extends RulesSiteCriteriaTO> c) {
            super(c);
        }

        public RulesSiteCriteriaTO typedGet(int i) {
            return get(i);
        }
    }

    public RuleCriterionTO.VectorOf getCriteria() {
        return itsCriteria;
    }

    public void setCriteria(RuleCriterionTO.VectorOf criteria) {
        itsCriteria = criteria;
    }

    public void setPriority(int priority) {
        itsPriority = priority;
    }

    public int getPriority() {
        return itsPriority;
    }

    @Override
    public RulesSiteCriteriaTO clone() throws CloneNotSupportedException {
        // super.clone copies both fields, so until the criteria are replaced below the copy holds
        // the very same vector object as this one.
        RulesSiteCriteriaTO cloned = (RulesSiteCriteriaTO) super.clone();
        // When BaseUtil.isBlank reports the criteria blank, the shallow copy is returned as is.
        if (BaseUtil.isBlank(itsCriteria)) {
            return cloned;
        }
        // A new vector sized to the source is filled with a clone of each criterion, so setting an
        // operator, field or value on the copy leaves this object's criteria unchanged.
        RuleCriterionTO.VectorOf clonedCriteria = new RuleCriterionTO.VectorOf(itsCriteria.size());
        for (RuleCriterionTO crit : BaseUtil.iterable(itsCriteria)) {
            clonedCriteria.add(crit.clone());
        }
        cloned.setCriteria(clonedCriteria);
        return cloned;
    }

    /**
     * Two comparison kinds held as shared constants; the private constructor keeps other code from
     * creating more.
     */
    public static class Operator extends Enum {
        public static final String _EQUALS = "EQUALS";
        public static final String _EQUALS_IGNORE_CASE = "EQUALS_IGNORE_CASE";

        public static class VectorOf extends TypedVector<Operator> {
            public VectorOf() {
                super();
            }

            public VectorOf(int size) {
                super(size);
            }

            public VectorOf(Collection<? extends Operator> c) {
                super(c);
            }

            public Operator typedGet(int i) {
                return get(i);
            }
        }

        public static final Operator EQUALS = new Operator(_EQUALS);
        public static final Operator EQUALS_IGNORE_CASE = new Operator(_EQUALS_IGNORE_CASE);

        private Operator(String value) {
            super(value);
        }

        /**
         * Both lookups delegate to the Enum base with this class and cast its answer to Operator.
         */
        public static Operator fromValue(String value) {
            return (Operator) Enum.fromValue(Operator.class, value);
        }

        public static Operator fromString(String value) {
            return (Operator) Enum.fromString(Operator.class, value);
        }

    }

    /**
     * Value types a field can carry; every FieldID constant names one of these.
     */
    public static class FieldType extends Enum {
        public static final String _STRING = "STRING";
        public static final String _INTEGER = "INTEGER";
        public static final String _BOOLEAN = "BOOLEAN";

        public static class VectorOf extends TypedVector<FieldType> {
            public VectorOf() {
                super();
            }

            public VectorOf(int size) {
                super(size);
            }

            public VectorOf(Collection<? extends FieldType> c) {
                super(c);
            }

            public FieldType typedGet(int i) {
                return get(i);
            }
        }

        public static final FieldType STRING = new FieldType(_STRING);

        public static final FieldType INTEGER = new FieldType(_INTEGER);

        public static final FieldType BOOLEAN = new FieldType(_BOOLEAN);

        private FieldType(String value) {
            super(value);
        }

        public static FieldType fromValue(String value) {
            return (FieldType) Enum.fromValue(FieldType.class, value);
        }

        public static FieldType fromString(String value) {
            return (FieldType) Enum.fromString(FieldType.class, value);
        }
    }

    public static class FieldID extends Enum {
        public static final String _L1NAME = "L1NAME";
        public static final String _L2NAME = "L2NAME";
        public static final String _L3NAME = "L3NAME";
        public static final String _L4NAME = "L4NAME";
        public static final String _L1TYPE = "L1TYPE";
        public static final String _L2TYPE = "L2TYPE";
        public static final String _L3TYPE = "L3TYPE";
        public static final String _L4TYPE = "L4TYPE";
        public static final String _CONSUMERSIDE = "CONSUMERSIDE";
        public static final String _L1ID = "L1ID";
        public static final String _L2ID = "L2ID";
        public static final String _L3ID = "L3ID";
        public static final String _L4ID = "L4ID";

        public static class VectorOf extends TypedVector<FieldID> {
            public VectorOf() {
                super();
            }

            public VectorOf(int size) {
                super(size);
            }

            public VectorOf(Collection<? extends FieldID> c) {
                super(c);
            }

            public FieldID typedGet(int i) {
                return get(i);
            }
        }

        /**
         * Arguments are value, value type, UI visibility, display label and visual order. The four
         * ID fields are the only ones hidden from the UI. CONSUMERSIDE, the only BOOLEAN field,
         * takes position 12, after the names (0 to 3), the types (4 to 7) and the IDs (8 to 11).
         */
        public static final FieldID L1NAME = new FieldID(_L1NAME, FieldType.STRING, true, "Level 1 Name", 0);
        public static final FieldID L2NAME = new FieldID(_L2NAME, FieldType.STRING, true, "Level 2 Name", 1);
        public static final FieldID L3NAME = new FieldID(_L3NAME, FieldType.STRING, true, "Level 3 Name", 2);
        public static final FieldID L4NAME = new FieldID(_L4NAME, FieldType.STRING, true, "Level 4 Name", 3);
        public static final FieldID L1TYPE = new FieldID(_L1TYPE, FieldType.INTEGER, true, "Level 1 Type", 4);
        public static final FieldID L2TYPE = new FieldID(_L2TYPE, FieldType.INTEGER, true, "Level 2 Type", 5);
        public static final FieldID L3TYPE = new FieldID(_L3TYPE, FieldType.INTEGER, true, "Level 3 Type", 6);
        public static final FieldID L4TYPE = new FieldID(_L4TYPE, FieldType.INTEGER, true, "Level 4 Type", 7);
        public static final FieldID L1ID = new FieldID(_L1ID, FieldType.STRING, false, "Level 1 Id", 8);
        public static final FieldID L2ID = new FieldID(_L2ID, FieldType.STRING, false, "Level 2 Id", 9);
        public static final FieldID L3ID = new FieldID(_L3ID, FieldType.STRING, false, "Level 3 Id", 10);
        public static final FieldID L4ID = new FieldID(_L4ID, FieldType.STRING, false, "Level 4 Id", 11);
        public static final FieldID CONSUMERSIDE = new FieldID(_CONSUMERSIDE, FieldType.BOOLEAN, true, "Consumer-side", 12);

        /**
         * Static initializers run in textual order, so every constant above exists when the Enum
         * base is asked for this class's values. The static block then sorts them by
         * itsVisualOrder, putting L1NAME first and CONSUMERSIDE last whatever order getValues
         * returns.
         */
        private static final VectorOf ORDERED_FIELD_TYPES = new VectorOf(getValues(FieldID.class));

        static {
            Collections.sort(ORDERED_FIELD_TYPES, new Comparator<FieldID>() {
                @Override
                public int compare(FieldID o1, FieldID o2) {
                    // Subtraction works as a comparison because the orders are small non-negative
                    // ints (0 to 12) and cannot overflow; for example, L2TYPE (5) against L1ID (8)
                    // gives -3, placing L2TYPE first.
                    return o1.itsVisualOrder - o2.itsVisualOrder;
                }
            });
        }
        private final int itsVisualOrder;

        private final FieldType itsType;

        private final boolean itIsVisibleInUI;

        private final String itsDisplayString;

        private FieldID(String value, FieldType type, boolean showInUI, String displayName, int orderIndex) {
            super(value);
            itsType = type;
            itIsVisibleInUI = showInUI;
            itsDisplayString = displayName;
            itsVisualOrder = orderIndex;
        }

        public FieldType getType() {
            return itsType;
        }

        public boolean isVisibleInUI() {
            return itIsVisibleInUI;
        }

        public String getDisplayString() {
            return itsDisplayString;
        }

        public static FieldID fromValue(String value) {
            return (FieldID) Enum.fromValue(FieldID.class, value);
        }

        public static FieldID fromString(String value) {
            return (FieldID) Enum.fromString(FieldID.class, value);
        }

        /**
         * Returns the one sorted list held in ORDERED_FIELD_TYPES; every call yields the same
         * object.
         */
        public static VectorOf getOrderedValues() {
            return ORDERED_FIELD_TYPES;
        }

    }

    /**
     * One condition: the field to test, how to compare it, and the value as text; all three are
     * null until set.
     */
    public static class RuleCriterionTO implements Serializable, Cloneable {
        public static class VectorOf extends TypedVector<RuleCriterionTO> {
            public VectorOf() {
                super();
            }

            public VectorOf(int size) {
                super(size);
            }

            public VectorOf(Collection<? extends RuleCriterionTO> c) {
                super(c);
            }

            public RuleCriterionTO typedGet(int i) {
                return get(i);
            }
        }

        private Operator itsOperator;
        private FieldID itsField;
        private String itsValue;

        public void setOperator(Operator o) {
            itsOperator = o;
        }

        public Operator getOperator() {
            return itsOperator;
        }

        public void setField(FieldID field) {
            itsField = field;
        }

        public FieldID getField() {
            return itsField;
        }

        public void setValue(String value) {
            itsValue = value;
        }

        public String getValue() {
            return itsValue;
        }

        /**
         * super.clone copies the three references; setters on the copy replace its own references
         * and leave the original's alone.
         */
        @Override
        public RuleCriterionTO clone() throws CloneNotSupportedException {
            return (RuleCriterionTO) super.clone();
        }

    }
}
