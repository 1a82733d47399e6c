package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductVersion;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.LgserverMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.license.License;
import com.ixderio.license.management.LicenseStatusType;
import com.ixderio.license.management.ManagedLicense;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The AgentInfo object represents the endpoint of an agent.
 */
public class AgentInfo extends BaseData
{
    /**
     * Vector typed to AgentInfo; typedGet casts each element back to AgentInfo.
     */
    static public class VectorOf extends TypedVector<AgentInfo>
    {
	public VectorOf()                           { super(); }
	public VectorOf(int capacity)               { super(capacity); }
	public VectorOf(Collection<? extends AgentInfo> collection) { super(collection); }
	public AgentInfo typedGet(int position)     { return get(position); }
    }
    
    
    /**
     * Creates an AgentInfo whose ProvisionStatus has the given state.
     * @param state initial provisioning state
     */
    static public AgentInfo fetchInitializedAgentInfo(ProvisionStateType state) throws APIException {
        // The agent starts with no endpoint or memberID; only the provisioning state is filled in.
        AgentInfo info = new AgentInfo();
        ProvisionStatus provisionStatus = new ProvisionStatus();
        provisionStatus.setState(state);
        info.setProvisionStatus(provisionStatus);
        return info;
    }

    /**
     * Determine whether the load generator should even attempt to gather data from this agent.
     * If the agent has not been provisioned, is in an error state, a duplicate license, expired, ...
     * then there is no point in attempting to gather data.
     * @return true if gathering from this agent should be attempted
     */
    public boolean fetchAcceptGather() throws APIException {
        // Checks run in a fixed order and stop at the first failure, so only one skip reason is
        // logged per agent.
        ProvisionStatus provisionStatus = getProvisionStatus();

        //////////////////////////////
        //  Has the agent been provisioned?
        if (provisionStatus == null || ProvisionStateType.NEVER_PROVISIONED == provisionStatus.getState())
        {
            // A missing ProvisionStatus counts as never provisioned, so the checks below can
            // dereference it.
            Log.log(LgserverMessages.GATHER_SKIPPED_NEVER_PROVISIONED,  new Object[] { getEndPoint() } );
            return false;
        }
        
        //// check for duplicate license
        if (booleanValue(provisionStatus.getHasDuplicateLicense())) {
            Log.log(LgserverMessages.GATHER_SKIPPED_DUPLICATE_LICENSE,  new Object[] { getEndPoint() } );
            return false;
        }
        
        //// check for license status valid
        LicenseStatusType licenseStatus = provisionStatus.fetchLicenseStatus();
        // Every status other than OK blocks gathering; statuses without their own message are
        // logged as an internal error.
        if (LicenseStatusType.OK != licenseStatus) {
            if (licenseStatus == LicenseStatusType.ERROR_EXPIRED) {
                Log.log(LgserverMessages.GATHER_SKIPPED_LICENSE_EXPIRED,  new Object[] { getEndPoint() } );
            }
            else if (licenseStatus == LicenseStatusType.ERROR_INVALID) {
                Log.log(LgserverMessages.GATHER_SKIPPED_LICENSE_INVALID,  new Object[] { getEndPoint() } );
            }
            else if (licenseStatus == LicenseStatusType.ERROR_NONE) {
                Log.log(LgserverMessages.GATHER_SKIPPED_LICENSE_NONE,  new Object[] { getEndPoint() } );
            }
            else {
                Log.log(ApplicationMessages.INTERNAL_ERROR,
                        new Object[] { "Gathering for agent '" + getEndPoint() + "' skipped due to license issue: " + licenseStatus } );
            }
            return false;
        }
        
        //// check for agent state ok (not in error or down)
        AgentInfoStateType agentStatus = provisionStatus.getAgentStatus();
        // RUNNING and UNKNOWN agents are accepted; only ERROR and DOWN are rejected here.
        if(AgentInfoStateType.ERROR == agentStatus) {
            Log.log(LgserverMessages.GATHER_SKIPPED_AGENT_ERROR,  new Object[] { getEndPoint() } );
            return false;
        }
        if(AgentInfoStateType.DOWN == agentStatus) {
            Log.log(LgserverMessages.GATHER_SKIPPED_AGENT_DOWN,  new Object[] { getEndPoint() } );
            return false;
        }
        
        // We accept this agent.
        return true;
    }
    
    /**
     * @return true if the agent reports running.
     * @throws APIException
     */
    public boolean fetchIsRunning() throws APIException {
        // Unlike fetchAcceptGather, this does not check for a null ProvisionStatus.
        return (getProvisionStatus().getAgentStatus() == AgentInfoStateType.RUNNING);
    }

// The URL connecting to the Agent.
public String getEndPoint() throws APIException
{
    get();
    return itsEndPoint;
}
public void setEndPoint(String endPoint) throws APIException
{
    preSet();
    itsEndPoint = endPoint;
    postSet();
}
private String itsEndPoint; 

// The memberId of the IxderioAgent.
public String getMemberID() throws APIException
{
    get();
    return itsMemberID;
}  
public void setMemberID(String memberID) throws APIException
{
    preSet();
    itsMemberID = memberID;
    postSet();
}
private String itsMemberID;

// The Status of the Agent.
public ProvisionStatus getProvisionStatus() throws APIException
{
    get();
    return itsProvisionStatus;
}  
public void setProvisionStatus(ProvisionStatus status) throws APIException
{
    preSet();
    itsProvisionStatus = status;
    postSet();
}
private ProvisionStatus itsProvisionStatus;


// Whether the Agent has operational visibility only.
public Boolean getOperationalVisibilityOnly() throws APIException
{
    get();
    return itsOperationalVisibilityOnly;
}  
public void setOperationalVisibilityOnly(Boolean operationalVisibilityOnly) throws APIException
{
    preSet();
    itsOperationalVisibilityOnly = operationalVisibilityOnly;
    postSet();
}
private Boolean itsOperationalVisibilityOnly;

// The licence status (as the agent's licence is read), duplicate-licence flag and assigned licences
// that the API still sends with the AgentInfo (from its ProvisionStatus, which holds them since 8.2).
public LicenseStatusType getLicenseStatus() throws APIException
{
    return getProvisionStatus() == null ? null : getProvisionStatus().fetchLicenseStatus();
}
public Boolean getHasDuplicateLicense() throws APIException
{
    return getProvisionStatus() == null ? null : Boolean.valueOf(booleanValue(getProvisionStatus().getHasDuplicateLicense()));
}
public ManagedLicense.VectorOf getAssignedLicenses() throws APIException
{
    return getProvisionStatus() == null ? null : getProvisionStatus().getAssignedLicenses();
}


/**
 * Transient, so the licenses are not pickled and are null until updateAgentLicenses is called.
 */
private transient License.VectorOf itsAgentLicenses; 
public License.VectorOf fetchAgentLicenses() {
    return itsAgentLicenses; 
}
public void updateAgentLicenses(License.VectorOf licenses) {
    itsAgentLicenses = licenses;
}

/**
 * Marks provisionStatus for cascade delete, so deleting this AgentInfo also deletes its
 * ProvisionStatus.
 */
@SuppressWarnings("unused")
static final FieldInfo
itsProvisionStatusInfo = new FieldInfo(0, FieldInfo.kDeleteCascade);


/**
 * Update the connection established with this Agent using the AgentConfig
 * instance that describes the type of transport that is being used (HTTP or JMS).
 * This method returns true if the value of the fully specified version of the URL
 * returned by getEndPoint() was changed.  
 * @param agentConfig
 * @return true if the endpoint was changed
 */
public boolean updateEndpoint(AgentConfig agentConfig) throws APIException
{
    // The fields are read directly below, bypassing get(), so the object must be loaded first.
    load();						// make sure it's in memory, so fields are valid

    boolean changed = false;
    // Only JMS transports get a computed endpoint; for any other transport the endpoint is left
    // unchanged and false is returned.
    if (agentConfig.fetchIsUsingJMS()) {
        String endpoint = computeJMSEndpoint(agentConfig);
        if (!BaseUtil.equals(endpoint, itsEndPoint)) {
            // Assigns the field directly, skipping preSet and postSet.
            itsEndPoint = endpoint;
            changed     = true;
        }
    }
    
    return changed;
} 

private String computeJMSEndpoint(AgentConfig agentConfig) throws APIException
{
    assert agentConfig.fetchIsUsingJMS();
    // Built from the transport's keyID and this agent's memberID, so changing either changes the
    // expected endpoint.
    return computeJMSEndpoint(agentConfig.getTransport(), itsMemberID);
}

public static String computeJMSEndpoint(BaseData discriminator, String memberID) throws APIException
{
    return APIFactory.buildJmsUrlForMemberID(discriminator.getKeyID(), memberID);
}

/**
 * Validate the current AgentInfo to ensure it matches the available data.
 *
 * @param agentConfig       AgentConfig to which agentInfo belongs.
 * @param list              Accumulator list into which to place any exceptions.
 */
void validate(AgentConfig agentConfig, List<APIException> list) throws APIException {
	// With JMS, the endpoint is checked only when memberID is not blank, because the expected
	// endpoint is derived from it.
	if (agentConfig.fetchIsUsingJMS()) {
		if (Util.validateNotIsBlank(list, this, "memberID", itsMemberID, false)) {
			// Verify endpoint is consistent, based on memberID
			Util.validateOneOf(list, this, "endpoint", itsEndPoint, false,
					new Object[] {computeJMSEndpoint(agentConfig)});
		}
	}
	else {
		// Verify no memberID, as not using JMS
		Util.validateIsBlank(list, this, "memberID", itsMemberID);
	}
}

protected void subValidate(List<APIException> list) throws APIException
{
    super.subValidate(list);

    // endPoint must be an API URL
    Util.validateApiUrl(list, this, "endPoint", itsEndPoint, false);

    // Must have ProvisionStatus to be valid
    Util.validateNotIsBlank(list, this, "provisionStatus", itsProvisionStatus, false);
}

/**
 * @return the AgentConfig entries referencing this AgentInfo
 */
protected List<BaseData> fetchAddBDsToValidate() throws APIException {
	// Each referencing AgentConfig is validated along with this AgentInfo.
	return fetchUniRefEntries(AgentConfig.class);
}

/**
 * Fetch the AgentConfig that references this AgentInfo
 * @return the referencing AgentConfig, or null unless exactly one references it
 * @throws APIException
 */
public AgentConfig fetchReferencingAgentConfig() throws APIException {
    AgentConfig config = null;

    List<BaseData> bds = fetchAddBDsToValidate();
    // Returns null both when nothing references this AgentInfo and when more than one AgentConfig
    // does.
    if (BaseUtil.size(bds) == 1) {
        config = (AgentConfig) bds.get(0);
    }
    return config;
}

/**
 * Determines field type of fields no longer held by AgentInfo, but used
 * during conversion.
 * @param fieldName
 * @return the fields value type
 */
public Class<?> obsoleteFieldType(String fieldName) throws Exception {
    // These names are the deprecated FIELD-INCLUDED entries in the pickle details; the types must
    // match so old data can be read for migration.
    if ("status".equals(fieldName)) {
        return AgentInfoStateType.class;
    } else if ("statusMessage".equals(fieldName)) {
        return String.class;
    } else if ("detailStatusMessage".equals(fieldName)) {
        return String.class;
    } else if ("instanceID".equals(fieldName)) {
        return String.class;
    } else if ("productVersion".equals(fieldName)) {
        return ProductVersion.class;
    } else if ("licenseStatus".equals(fieldName)) {
        return LicenseStatusType.class;
    } else if ("hasDuplicateLicense".equals(fieldName)) {
        return Boolean.class;
    } else if ("supportDiscovery".equals(fieldName)) {
        return Boolean.class;
    } else if ("assignedLicenses".equals(fieldName)) {
        return ManagedLicense.VectorOf.class;
    }
    return super.obsoleteFieldType(fieldName);
}

/**
 * Perform conversion for AgentInfo data older than 8.2.  The data is migrated from the old
 * AgentInfo fields to the ProvisionStatus.
 * 
 * @see com.ixderio.config.BaseData#finishConversion(com.ixderio.config.ConfigReader, java.util.Map)
 */
public void finishConversion(ConfigReader configReader, Map<String, Object> fieldValues) throws APIException {
    // Only configurations older than 8.2 are migrated; newer data already keeps these values in
    // ProvisionStatus.
    if (configReader.compareVersion("8.2000") < 0) {
        migrate82(configReader, fieldValues);
    }
}

/**
 * Perform conversion for AgentInfo data older than 8.2.  The data is migrated from the old
 * AgentInfo fields to the ProvisionStatus, which is created if missing.
 */
private void migrate82(ConfigReader configReader, Map<String, Object> fieldValues) throws APIException {
    
    ProvisionStatus provisionStatus = getProvisionStatus();
    if (provisionStatus == null) {
        provisionStatus = new ProvisionStatus();
        // A ProvisionStatus created here starts in NO_STATE, not NEVER_PROVISIONED.
        provisionStatus.setState(ProvisionStateType.NO_STATE);
        setProvisionStatus(provisionStatus);
        // Mark the newly created object as extra
        configReader.getExtraBDs().add(provisionStatus);
    }

    if (fieldValues != null) {
        AgentInfoStateType status = (AgentInfoStateType) fieldValues.get("status");
        if (status == null) {
            // A missing old status becomes UNKNOWN; the other migrated values are copied as they
            // are, including null.
            status = AgentInfoStateType.UNKNOWN;
        }
        provisionStatus.setAgentStatus(status);
        provisionStatus.setAgentStatusMessage((String) fieldValues.get("statusMessage"));
        provisionStatus.setAgentDetailStatusMessage((String) fieldValues.get("detailStatusMessage"));
        provisionStatus.setLicenseStatus((LicenseStatusType) fieldValues.get("licenseStatus"));
        provisionStatus.setHasDuplicateLicense((Boolean) fieldValues.get("hasDuplicateLicense"));
        provisionStatus.setProductVersion((ProductVersion) fieldValues.get("productVersion"));
        provisionStatus.setSupportDiscovery((Boolean) fieldValues.get("supportDiscovery"));
        provisionStatus.setInstanceID((String) fieldValues.get("instanceID"));
        provisionStatus.setAssignedLicenses((ManagedLicense.VectorOf) fieldValues.get("assignedLicenses"));
    }
}

////////////////////////////////////////////////////////////////////////////////////
/*
 * ------- Details for pickle to re-create object
 * DYNAMIC ~AgentInfo
 *
 * FIELD String endPoint
 * FIELD String memberID
 * FIELD ProvisionStatus provisionStatus
 * FIELD Boolean operationalVisibilityOnly
 *
 * FIELD-INCLUDED AgentInfoStateType status DEPRECATED
 * FIELD-INCLUDED String statusMessage DEPRECATED
 * FIELD-INCLUDED String detailStatusMessage DEPRECATED
 * FIELD-INCLUDED LicenseStatusType licenseStatus DEPRECATED
 * FIELD-INCLUDED Boolean hasDuplicateLicense DEPRECATED
 * FIELD-INCLUDED ProductVersion productVersion DEPRECATED
 * FIELD-INCLUDED Boolean supportDiscovery DEPRECATED
 * FIELD-INCLUDED String instanceID DEPRECATED
 * FIELD-INCLUDED ManagedLicense.VectorOf assignedLicenses DEPRECATED
 */
}
