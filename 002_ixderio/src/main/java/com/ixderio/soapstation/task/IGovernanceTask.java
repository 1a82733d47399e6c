package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.governance.GovernanceSettings;

/**
 * Remote task for the governance settings; the server holds one set, so delete and get take no
 * key.
 */
public interface IGovernanceTask extends ITask {

    /** Stores the settings when none are; returns their key. */
    public String addGovernanceSettings(GovernanceSettings settings) throws APIException;

    /**
     * Replaces the one stored set; the key is always the fixed one, whatever key ID the settings
     * carry.
     */
    public void updateGovernanceSettings(GovernanceSettings settings) throws APIException;

    /** The settings, or null when none are stored. */
    public GovernanceSettings getGovernanceSettings() throws APIException;

    /**
     * Afterwards get returns null and add is allowed again.
     */
    public void deleteGovernanceSettings() throws APIException;

    /** Reloads the governance plug-in from the stored settings. */
    public void triggerRefresh() throws APIException;
}
