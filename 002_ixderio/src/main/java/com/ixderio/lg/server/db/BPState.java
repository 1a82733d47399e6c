package com.ixderio.lg.server.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.BPStateRefBase;
import com.ixderio.lg.server.task.to.PendingActionTO;

import java.util.Collection;

/**
 * A state of a business process (its key name is the state's name): the entry, exit and failure
 * states every process has, or one the user defined. A call at one of its transitions' locations
 * moves an instance of the process into the state; a user-defined state may have a pending
 * action, due some time after the state is entered.
 */
public class BPState extends BPStateRefBase {

    private static final long serialVersionUID = 1L;

    /**
     * The values a state's type takes. Entry, exit and failure are the states every process has;
     * USER_DEFINED marks all the others.
     */
    public static final String ENTRY = "ENTRY";
    public static final String EXIT = "EXIT";
    public static final String FAILURE = "FAILURE";
    public static final String USER_DEFINED = "USER_DEFINED";

    public static class VectorOf extends TypedVector<BPState> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends BPState> c) { super(c); }
        public BPState typedGet(int i) { return get(i); }
    }

    /**
     * The transitions are held with the cascade delete rule, so they go with the state when it is
     * deleted.
     */
    static final FieldInfo itsTransitionsInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);

    private String itsBusinessProcessID;
    private String itsStateType;
    private BPTransition.VectorOf itsTransitions;
    private PendingActionTO itsPendingAction;

    /**
     * Each getter calls get() before it reads its field, and each setter puts its assignment
     * between preSet() and postSet(). A new field should follow the same pattern.
     */
    public String getBusinessProcessID() throws APIException { get(); return itsBusinessProcessID; }
    public void setBusinessProcessID(String x) throws APIException { preSet(); itsBusinessProcessID = x; postSet(); }

    public String getStateType() throws APIException { get(); return itsStateType; }
    public void setStateType(String x) throws APIException { preSet(); itsStateType = x; postSet(); }

    public BPTransition.VectorOf getTransitions() throws APIException { get(); return itsTransitions; }
    public void setTransitions(BPTransition.VectorOf x) throws APIException { preSet(); itsTransitions = x; postSet(); }

    /** The pending action as the API gave it (the date calculator and alert that make it up). */
    public PendingActionTO getPendingAction() throws APIException { get(); return itsPendingAction; }
    /**
     * The action is held as the API's TO and is not split into fields of its own.
     */
    public void setPendingAction(PendingActionTO x) throws APIException { preSet(); itsPendingAction = x; postSet(); }
}
