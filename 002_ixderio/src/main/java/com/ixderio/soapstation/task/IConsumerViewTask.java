/*
 * Declares the consumer view: list service groups, list the access point nodes in a group chosen
 * by name, and fetch a node's public key as a Blob.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.config.Blob;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.SvcGroup;

public interface IConsumerViewTask extends ITask {

    public SvcGroup.VectorOf getAllServiceGroups() throws APIException;
    public AccessPointNode.VectorOf getAllAccessPointsInServiceGroup(String i_svcGroupName) throws APIException;
    public Blob getAccessPointPublicKey(AccessPointNode i_ap) throws APIException;
    
}
