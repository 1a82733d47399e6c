/*
 * Declares application management: create, update, delete and fetch applications, list them all or
 * only those matching a Transport, list managed service nodes for a String id, and get statistics
 * for an endpoint prefix.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.Transport;

public interface IApplicationTask extends ITask {

    public String createApplication(Application i_app) throws APIException;
    public void updateApplication(Application i_app) throws APIException;
    public void deleteApplication(String i_id) throws APIException;
    public Application retrieveApplication(String i_id) throws APIException;
    public Application.VectorOf getAllApplications() throws APIException;
    public Application.VectorOf findCompatibleApplications(Transport i_transport) throws APIException;
    public ManagedServiceNode.VectorOf findAllManagedServices(String i_id) throws APIException;
    /**
     * Statistics are looked up by prefix name, not by application id.
     */
    public EndpointPrefix.Statistics getEndpointPrefixStats(String i_prefixName) throws APIException;
}
