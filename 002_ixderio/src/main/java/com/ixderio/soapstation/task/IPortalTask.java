package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.server.db.Portal;
import com.ixderio.lg.server.db.PortalUser;

/**
 * The portals and their users, kept in the design configuration.
 */
public interface IPortalTask extends ITask
{
    /** Stores a new portal; returns its key ID. */
    public String addPortal(Portal _portal) throws APIException;

    /**
     * The portal to change is named by its key ID.
     */
    public void updatePortal(Portal _portal) throws APIException;

    /**
     * Deletes the portal of that key ID (or key name); with _deleteRepositories, the users of the
     * portal as well.
     */
    public void deletePortal(String _portalId, boolean _deleteRepositories) throws APIException;

    /**
     * All stored portals, as an array rather than the VectorOf that other tasks return.
     */
    public Portal[] getPortals() throws APIException;

    /** Makes the portal of that key ID (or key name) the default portal, and no other. */
    public void setDefaultPortal(String _portalId) throws APIException;

    /** Stores a new portal user; returns his key ID. */
    public String addPortalUser(PortalUser _portalUser) throws APIException;
}
