/*
 * Defines a KPI metric: a unit, a description and the message field it is measured from, each read
 * and written through the BaseData get/preSet/postSet hooks. Validation requires the message field
 * and checks that the unit contains text; the full and light passes differ only in the last flag
 * passed for the unit. Before deletion, doCanDelete first looks for a Dimension that uses the KPI.
 * If there is none, it looks for a custom metric entry that uses it and then for the custom metric
 * holding that entry, and it refuses deletion if either search finds a user.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/** 
 * KPI metric 
 *   {@keyField, @keyName}
 */
// -----------------------------------------------------------------------------------------------

public class KPI extends BaseData implements KBI {
   
    /**
     * Unit is validated for text in both subValidate and lightValidate.
     */
    protected String itsUnit;
    protected String itsDescription;
    /**
     * Required: subValidate reports the KPI invalid while this is blank.
     */
    protected MsgField itsMsgField;

    public static class VectorOf extends TypedVector<KPI> {
        public VectorOf() {
            super();
        }

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<KPI> c) {
            super(c);
        }

        public KPI typedGet(int index) {
            return get(index);
        }

    }

    // Contructors

    public KPI() {
    }

    // Property: Unit

    public String getUnit() throws APIException {
        get(); return itsUnit;
    }

    public void setUnit(String x) throws APIException {
        preSet(); itsUnit = x; postSet();
    }

    // Property: Description

    public String getDescription() throws APIException {
        get(); return itsDescription;
    }

    public void setDescription(String x) throws APIException {
        preSet(); itsDescription = x; postSet();
    }

    // Property: MsgField

    public MsgField getMsgField() throws APIException {
        get(); return itsMsgField;
    }

    public void setMsgField(MsgField x) throws APIException {
        preSet(); itsMsgField = x; postSet();
    }

    // Property Information Declarations

    static final FieldInfo itsMsgFieldInfo =
        new FieldInfo(128, FieldInfo.kDeleteSelfAbort);

    /**
     * Runs the parent's checks first, then adds message-field and unit errors to the same list
     * instead of throwing.
     */
    @Override
    protected void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);
        Util.validateNotIsBlank(errors,this,"msgField",itsMsgField,false);
        Util.validateContainsText(errors,this,"unit",itsUnit,false);
    }

    @Override
    protected void lightValidate(List<APIException> errors) throws APIException {
        super.lightValidate(errors);
        // Same unit check as subValidate but with the last flag set to true; the message field is
        // not checked in this lighter pass.
        Util.validateContainsText(errors,this,"unit",itsUnit,true);
    }

    /**
     * Deletion is blocked by throwing; only when no user is found does it fall through to the
     * parent's own checks.
     */
    @Override
    protected void doCanDelete() throws APIException {
        try {
            // First check whether a dimension uses this KPI.
            String type = "Dimension";
            // The user classes are loaded by name, so this class has no compile-time dependency on
            // them; a missing class becomes ClassNotFoundException.
            BaseData alaDim = inUseBy(Class.forName("com.ixderio.soapstation.db.Dimension"));

            // If not, check whether a custom metric uses this KPI.
            String cmKeyID = null;
            if(alaDim == null) {
                type = "Custom Metric";
                // The KPI is referenced by a custom metric entry, not by the custom metric itself,
                // so two lookups are needed.
                alaDim = inUseBy(Class.forName("com.ixderio.lg.server.db.CustomMetricEntry"));
                if(alaDim != null) {
                    // The entry's key ID is kept for the message before alaDim is replaced by the
                    // custom metric that owns the entry.
                    cmKeyID   = alaDim.getKeyID();
                    alaDim = alaDim.inUseBy(Class.forName("com.ixderio.lg.server.db.CustomMetric"));
                }
            }

            // If so, don't allow this KPI to be deleted.
            if(alaDim != null) {
                // In the dimension case no entry ID was recorded, so the message shows the
                // dimension's own key ID in that slot.
                if(cmKeyID == null) {
                    cmKeyID = alaDim.getKeyID();
                }
                // Message arguments are this KPI's name, the user type ("Dimension" or "Custom
                // Metric"), the user's name and a key ID. For a custom metric, the name is the
                // metric's and the ID is the entry's.
                throw new APIException(TextMessages.KPI_CANNOT_DELETE,
                                       new Object[]{getKeyName(),
                                                    type,
                                                    alaDim.getKeyName(),
                                                    cmKeyID});
            }
        } catch (ClassNotFoundException e) {
            // Wraps the reflection failure in APIException, so callers deal with a single
            // exception type.
            throw new APIException(e, ApplicationMessages.CLASS_NOT_FOUND_EX);
        }
        super.doCanDelete();
    }
}
