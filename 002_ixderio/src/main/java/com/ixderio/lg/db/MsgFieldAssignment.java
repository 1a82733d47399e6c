/*
 * Base record linking a site's assignment to a MsgField, plus static helpers that find or remove
 * an assignment in an IMsgFieldAssignable site's list by field key name. Both helpers share
 * fetchAssignmentIndex, a linear scan that returns the first match or -1.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.List;

public class MsgFieldAssignment extends BaseData {
    
    public static class VectorOf extends TypedVector<MsgFieldAssignment> {
        public VectorOf() {} 
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends MsgFieldAssignment> collection) { super(collection); }
        public MsgFieldAssignment typedGet(int index) { return get(index); }
    };

    protected MsgField itsMsgField;
    
    /**
     * Lists MsgFieldXpathAssignment and MsgFieldJsonPathAssignment as dependency classes of this
     * type.
     */
    public final static Class<?>[] DEPENDENCIES = new Class[] {
        MsgFieldXpathAssignment.class,
        MsgFieldJsonPathAssignment.class
    };

    public final MsgField getMsgField() throws APIException {
        get();
        return itsMsgField;
    }

    public final void setMsgField(MsgField msgField) throws APIException {
        preSet();
        itsMsgField = msgField;
        postSet();
    }

    /**
     * Always false at this level.
     */
    public boolean _isAssigned() throws APIException {
        return false;
    }

    protected void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        Util.validateNotIsBlank(exceptions, this, "msgField", itsMsgField, false);
    }

    public static MsgFieldAssignment fetchAssignment(IMsgFieldAssignable site, String msgFieldKeyName) throws APIException {
        List<MsgFieldAssignment> assignments = site.getAssignments();
        int assignmentIndex = fetchAssignmentIndex(assignments, msgFieldKeyName); 
        // Example: for a list [a(field "x"), b(no field), c(field "y")] and name "y", the index is
        // 2 and c is returned. An unknown name gives null.
        return (assignmentIndex == -1) ? null : assignments.get(assignmentIndex);
    }

    public static void deleteAssignment(IMsgFieldAssignable site, String msgFieldKeyName) throws APIException {
        List<MsgFieldAssignment> assignments = site.getAssignments();
        int assignmentIndex = fetchAssignmentIndex(assignments, msgFieldKeyName);
        if (assignmentIndex != -1) {
            // Removes only the first assignment that matches, from the list that
            // site.getAssignments() returned.
            assignments.remove(assignmentIndex);
        }
    }

    private static int fetchAssignmentIndex(List<MsgFieldAssignment> assignments, String msgFieldKeyName) throws APIException {
        // A null list or a null name is treated as no match rather than an error.
        if (assignments == null || msgFieldKeyName == null) {
            return -1;
        }
        int len = assignments.size();
        for (int i = 0; i < len; ++i) {
            MsgFieldAssignment assignment = assignments.get(i);
            MsgField field = assignment.getMsgField();
            // Assignments with no field are skipped, and the first match wins, so with duplicates
            // the later ones are never found.
            if (field != null && msgFieldKeyName.equals(field.getKeyName())) {
                return i;
            }
        }
        return -1;
    }
}
