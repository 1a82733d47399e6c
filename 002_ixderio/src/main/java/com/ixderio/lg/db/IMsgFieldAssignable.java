/*
 * Contract for objects that expose and replace a vector of message field assignments.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;

public interface IMsgFieldAssignable
{
    MsgFieldAssignment.VectorOf getAssignments() throws APIException;

    void setAssignments(MsgFieldAssignment.VectorOf aAssignments) throws APIException;
}
