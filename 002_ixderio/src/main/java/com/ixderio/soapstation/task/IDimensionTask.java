/*
 * Declares dimension and dimension-member management for KPIs. Dimensions are created from a
 * CreateDimensionDef, changed through an UpdateDimensionDef and listed by KPI id. Their members
 * are added, listed and removed by dimension or member id.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;

import java.io.Serializable;

public interface IDimensionTask extends ITask {

    /**
     * Pairs a Dimension with an IKPITask.KPIDef; both fields start null and have no checks.
     */
    public static class UpdateDimensionDef implements Serializable {
        private Dimension itsDimension;
        private IKPITask.KPIDef itsKPIDef;

        public void setDimension( Dimension i_dimension ) {
            itsDimension = i_dimension;
        }
        public Dimension getDimension() {
            return itsDimension;
        }
        public void setKPIDef( IKPITask.KPIDef i_kpiDef ) {
            itsKPIDef = i_kpiDef;
        }
        public IKPITask.KPIDef getKPIDef() {
            return itsKPIDef;
        }
    }

    /**
     * Adds a message field name. Because it extends the update def, a create def can also be
     * passed to updateDimension.
     */
    public static class CreateDimensionDef extends UpdateDimensionDef {
        private String itsMsgFieldName;

        public void setMsgFieldName( String i_msgFieldName ) {
            itsMsgFieldName = i_msgFieldName;
        }
        public String getMsgFieldName() {
            return itsMsgFieldName;
        }
    }

    public String addDimension( CreateDimensionDef i_dimensionDef ) throws APIException;
    public String updateDimension( UpdateDimensionDef i_dimensionDef ) throws APIException;
    /**
     * Changes only the message field name, taking the dimension id and the name as plain Strings.
     */
    public String updateMsgFieldDimension( String i_dimensionId, String i_msgFieldName ) throws APIException;
    public void deleteDimension( String i_dimensionId ) throws APIException;
    public Dimension.VectorOf getDimensions( String i_kpiId ) throws APIException;
    public String addDimMember( String i_dimensionId, DimMember i_member ) throws APIException;
    public void updateDimMember( DimMember i_member ) throws APIException;
    public void deleteDimMember( String i_memberId ) throws APIException;
    public DimMember.VectorOf getDimMembers( String i_dimensionId ) throws APIException;
}
