/*
 * Links one KPI to a call site by storing the site's truncated path together with the KPI. The
 * constructor that takes both sets the path first and then the KPI. Validation requires the KPI to
 * be present; the light pass adds nothing to the parent's checks.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * KPIAssignment assigns a KPI to a call site.
 */
// -----------------------------------------------------------------------------------------------

public class KPIAssignment extends IDObjectHolder {
   
    /**
     * Required: subValidate reports the assignment invalid while this is blank.
     */
    protected KPI itsKPI;

    public static class VectorOf extends TypedVector<KPIAssignment> {
        public VectorOf() {
            super();
        }

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends KPIAssignment> c) {
            // The raw cast lets a collection of any KPIAssignment subtype reach the TypedVector
            // constructor.
            super((Collection) c);
        }

        public KPIAssignment typedGet(int index) {
            return get(index);
        }

    }

    // Contructors

    public KPIAssignment() {
    }

    /** Create new KPIAssignment for provided call site and kpi */
    public KPIAssignment(LGCallSite aSite, KPI aKPI)
            throws APIException {
        // Stores the path of the truncated site, not of the site as given, so assignments key on
        // the shortened path.
        setPath(aSite.truncate().Path());
        setKPI(aKPI);
    }

    // Property Information Declarations

    final public static FieldInfo itsKPIInfo =
        new FieldInfo(129);

    /**
     * Path metadata is declared here, although the path itself is kept in the IDObjectHolder
     * parent.
     */
    final public static FieldInfo itsPathInfo =
        new FieldInfo(false, true);

    // Property: KPI

    public KPI getKPI() throws APIException {
        get(); return itsKPI;
    }

    public void setKPI(KPI x) throws APIException {
        preSet(); itsKPI = x; postSet();
    }

    @Override
    protected void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);
        Util.validateNotIsBlank(errors,this,"kPI",itsKPI,false);
    }

    /**
     * Overridden only to call the parent; it adds no checks of its own.
     */
    @Override
    protected void lightValidate(List<APIException> errors) throws APIException {
        super.lightValidate(errors);
    }
}
