package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.server.task.to.BusinessProcessStatesTO;
import com.ixderio.lg.server.task.to.BusinessProcessTO;
import com.ixderio.lg.server.task.to.ElapsedTimeMappingTO;
import com.ixderio.lg.server.task.to.UserDefinedStateTO;

/**
 * Remote task for the business processes, their states and the elapsed-time mappings of the
 * objects of the monitored hierarchy to their states. A process is named by its key (its DN).
 */
public interface IBusinessProcessTask extends ITask {

    /**
     * All stored business processes.
     */
    public BusinessProcessTO.VectorOf enumBusinessProcesses() throws APIException;

    /**
     * The process of that DN, which is its key.
     */
    public BusinessProcessTO findBusinessProcess(String businessProcessDN) throws APIException;

    /** Adds the process of that name, with its entry, exit and failure states; returns its key. */
    public String addBusinessProcess(BusinessProcessTO businessProcessTO) throws APIException;

    /**
     * The process to change is named by the key inside the transfer object.
     */
    public void updateBusinessProcess(BusinessProcessTO businessProcessTO) throws APIException;

    /**
     * Takes the DN that addBusinessProcess returned.
     */
    public void deleteBusinessProcess(String businessProcessDN) throws APIException;

    /**
     * The states of the process of that DN, in the same shape that updateStates takes.
     */
    public BusinessProcessStatesTO enumStates(String bpDn) throws APIException;

    /** Gives the process these states: null transitions, or no user-defined states, clear them. */
    public void updateStates(String bpDn, BusinessProcessStatesTO states) throws APIException;

    /** Adds the user-defined state, or replaces the one of the same name. */
    public void updateUserDefinedState(String bpDn, UserDefinedStateTO udState) throws APIException;

    /**
     * Adds the mapping of an object of the monitored hierarchy to a state.
     */
    public void addElapsedTimeMapping(ElapsedTimeMappingTO mapping) throws APIException;

    /** The elapsed-time mappings of the object of that key. */
    public ElapsedTimeMappingTO.VectorOf enumElapsedTimeMappings(String ngsoID) throws APIException;

    /**
     * The mapping is named by the transfer object itself, not by a key.
     */
    public void removeElapsedTimeMapping(ElapsedTimeMappingTO mapping) throws APIException;
}
