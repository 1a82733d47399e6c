/*
 * Declares the task for reconnecting flows, which has two groups of calls. Correlation configs are
 * kept as CorrelationConfigTO and found by id or by name. Cc associations can be validated, added
 * and updated, and are listed through separate inbound and outbound transfer objects. An
 * RFConfigType argument chooses which configured service operations enumRFConfiguredSvcOps lists,
 * and a nested Stub answers every call with a fixed result.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.Enum;
import com.ixderio.ITask;
import com.ixderio.VectorOfString;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.task.to.CCAssociationInboundTO;
import com.ixderio.task.to.CCAssociationOutboundTO;
import com.ixderio.task.to.CCAssociationTO;
import com.ixderio.task.to.CorrelationConfigTO;

import java.util.Vector;

public interface IReconnectingFlowsTask extends ITask{

    //===========================================
    // correlation config related methods
    //
    public String addCorrelationConfig(CorrelationConfigTO corrConf) throws APIException;

    public void updateCorrelationConfig(CorrelationConfigTO corrConf) throws APIException;

    /**
     * Deletion takes only the config id, while add and update take the whole transfer object.
     */
    public void deleteCorrelationConfig(String corrConfigId) throws APIException;

    public boolean isCreator(String email) throws APIException;

    public CorrelationConfigTO.VectorOf enumCorrelationConfigTOs() throws APIException;

    public CorrelationConfigTO findCorrelationConfigTO(String corrConfigId) throws APIException;

    /**
     * A lookup by name, alongside findCorrelationConfigTO, which looks up by id.
     */
    public CorrelationConfigTO getCorrelationConfigTOByName(String corrConfigName) throws APIException;

    //===========================================
    // cc association methods
    //

    public Vector validateCCAssociationTO(CCAssociationTO ccAssociationTO, boolean isPreDeploy) throws APIException;

    /**
     * Add, update and both validate calls each take the isPreDeploy flag alongside their input.
     */
    public String addCCAssociation(CCAssociationTO ccAssociationTO, boolean isPreDeploy) throws APIException;

    public void updateCCAssociation(CCAssociationTO ccAssociationTO, boolean isPreDeploy) throws APIException;

    public void deleteCCAssociation(String id) throws APIException;

    /**
     * Validates by stored id, while validateCCAssociationTO takes a transfer object; both return a
     * raw Vector whose element type this interface does not fix.
     */
    public Vector validateCCAssociation(String id, boolean isPreDeploy) throws APIException;

    public CCAssociationTO findCCAssociationTO(String configId) throws APIException;
    
    /**
     * Takes the same key and flag as the inbound list below.
     */
    public CCAssociationOutboundTO.VectorOf enumCCAssociationOutboundTOs(String key, boolean needOutputConfigOnly) throws APIException;

    public CCAssociationInboundTO.VectorOf enumCCAssociationInboundTOs(String key, boolean needOutputConfigOnly) throws APIException;

    /**
     * Tests a single name, while enumSelectedMsgFieldNames returns the names for the same key as a
     * VectorOfString.
     */
    public boolean isSelectedMsgFieldName(String key, String msgFieldName) throws APIException;

    public VectorOfString enumSelectedMsgFieldNames(String key) throws APIException;

    public SvcOperation.VectorOf enumRFConfiguredSvcOps(String key, RFConfigType configType) throws APIException;

    /**
     * Enum-style class in which each value is a constant instance built from its string, with a
     * public String constant beside it for places that need the raw value.
     */
    public static class RFConfigType extends Enum
    {
        /**
         * Being protected, the constructor can only be called from this class, its package or a
         * subclass, which keeps outside code from building new values.
         */
        protected RFConfigType(String value)
        {
            super(value);
        }

        public static final String _RF_ALL_CONFIGURED = "RF_ALL_CONFIGURED";
        public static final String _RF_NO_INBOUND_CONFIG_ONLY = "RF_NO_INBOUND_CONFIG_ONLY";
        public static final String _RF_NO_OUTBOUND_CONFIG_ONLY = "RF_NO_OUTBOUND_CONFIG_ONLY";
        public static final String _RF_NONE = "RF_NONE";
        
        public static final RFConfigType RF_ALL_CONFIGURED = new RFConfigType(_RF_ALL_CONFIGURED);
        public static final RFConfigType RF_NO_INBOUND_CONFIG_ONLY = new RFConfigType(_RF_NO_INBOUND_CONFIG_ONLY);
        public static final RFConfigType RF_NO_OUTBOUND_CONFIG_ONLY = new RFConfigType(_RF_NO_OUTBOUND_CONFIG_ONLY);
        public static final RFConfigType RF_NONE = new RFConfigType(_RF_NONE);

        /**
         * Return the <code>RFConfigType</code> matching the given value.
         *
         * @param value The value of the enum to retrieve.
         * @return The <code>RFConfigType</code> matching the value.
         */
        public static RFConfigType fromValue(String value)
        {
            // Delegates to the inherited Enum lookup, passing this class, and casts the result
            // back to RFConfigType.
            return (RFConfigType)fromValue(RFConfigType.class, value);
        }

        /**
         * Return the <code>RFConfigType</code> that matches the given name.
         * 
         * @param value          The name of the enum to retrieve.
         * @return                    The <code>RFConfigType</code> that matches the name.
         */
        public static RFConfigType fromString(String value)
        {
            return (RFConfigType)fromString(RFConfigType.class, value);
        }



        /**
         * <p>Check if the given RFConfigType is invalid.  An invalid value is null or RF_NONE.</p>
         * 
         * @param e
         *            the RFConfigType instance to check
         * @return true is the given enum is invalid; false is it is valid
         */
        public static boolean _isInvalid(RFConfigType e)
        {
            // Uses reference comparison, so only null or the RF_NONE constant itself counts as
            // invalid: for example, RF_ALL_CONFIGURED gives false and null gives true.
            return (   e == null
                    || RF_NONE == e);
        }
    }


    /**
    * <p>Default stub for this task.</p>
    */
    public static class Stub extends BaseTask implements IReconnectingFlowsTask {

    /**
     * <p>Construct a new Stub instance.</p>
     *
     * @exception APIException If a top-level API exception occurs.
     */
    public Stub() throws APIException {
        // Calls the BaseTask constructor with true; no other state is set up.
        super(true);
    }

    //===========================================
    // correlation config
    //
    public String addCorrelationConfig(CorrelationConfigTO corrConf) throws APIException {
        return null;
    }

    public void updateCorrelationConfig(CorrelationConfigTO corrConf) throws APIException {
    }

    public void deleteCorrelationConfig(String corrConfigId) throws APIException {
    }

    public boolean isCreator(String email) throws APIException {
        // The stub answers true for any email, null included.
        return true;
    }
    
    public CorrelationConfigTO.VectorOf enumCorrelationConfigTOs() throws APIException {
        return null;
    }

    public CorrelationConfigTO findCorrelationConfigTO(String corrConfigId) throws APIException {
        return null;
    }
    
    public CorrelationConfigTO getCorrelationConfigTOByName(String corrConfigName) throws APIException {
        return null;
    }
    
    //===========================================
    // cc associations
    //
    
    public Vector validateCCAssociationTO(CCAssociationTO ccAssociation, boolean isPreDeploy) throws APIException {
        // Returns null rather than a Vector, so callers must check for null before reading the
        // result.
        return null;
    }
    
    public String addCCAssociation(CCAssociationTO ccAssociation, boolean isPreDeploy) throws APIException {
        return null;
    }

    public void updateCCAssociation(CCAssociationTO ccAssociation, boolean isPreDeploy ) throws APIException {
    }

    public void deleteCCAssociation(String id) throws APIException {
    }
    
    public Vector validateCCAssociation(String id, boolean isPreDeploy) throws APIException {
        return null;
    }
        
    public CCAssociationTO findCCAssociationTO(String configId) throws APIException {
        return null;
    }

    public CCAssociationOutboundTO.VectorOf enumCCAssociationOutboundTOs(String key, boolean needOutputConfigOnly) throws APIException {
        return (CCAssociationOutboundTO.VectorOf) null;
    }

    public CCAssociationInboundTO.VectorOf enumCCAssociationInboundTOs(String key, boolean needOutputConfigOnly) throws APIException {
        return (CCAssociationInboundTO.VectorOf) null;
    }

    public boolean isSelectedMsgFieldName(String key, String msgFieldName) throws APIException {
        // Always false, so through the stub no field name counts as selected.
        return false;
    }

    public VectorOfString enumSelectedMsgFieldNames(String key) throws APIException {
        return (VectorOfString) null;
    }

    public SvcOperation.VectorOf enumRFConfiguredSvcOps(String key, RFConfigType configType) throws APIException {
        // Like the other list calls in the stub, returns null rather than an empty vector,
        // whatever configType is given.
        return (SvcOperation.VectorOf) null;
    }

    }
}
