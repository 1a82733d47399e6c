/*
 * Keeps Portal and PortalUser objects in the design configuration through
 * Shared.designConfigMgr(). Within this class the default flag changes only through
 * setDefaultPortal: addPortal stores new portals as not default, and updatePortal keeps the stored
 * flag. Update, delete and setDefaultPortal reach their portal through find, which takes a key ID
 * or a key name and throws when neither matches.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.server.db.Portal;
import com.ixderio.lg.server.db.PortalUser;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * The portals and their users, kept by the design configuration manager.
 */
public class PortalTask extends RMIUnicastRemoteObject implements IPortalTask
{
    private static final long serialVersionUID = 1L;

    public PortalTask() throws APIException
    {
    }

    public String addPortal(Portal _portal) throws APIException
    {
        // A new portal never starts as the default; setDefaultPortal is the way to make it one.
        _portal.updateIsDefaultPortal(false);
        return Shared.designConfigMgr().put(_portal);
    }

    /** Stores the portal over the one of its key ID; whether it is the default portal stays. */
    public void updatePortal(Portal _portal) throws APIException
    {
        // find throws for an unknown key, so an update never creates a portal; the flag is copied
        // from the stored portal so callers cannot change it here.
        Portal stored = find(_portal.getKeyID());
        _portal.updateIsDefaultPortal(stored.fetchIsDefaultPortal());
        Shared.designConfigMgr().put(_portal);
    }

    public void deletePortal(String _portalId, boolean _deleteRepositories) throws APIException
    {
        IConfigMgr config = Shared.designConfigMgr();
        Portal portal = find(_portalId);
        // Keys are collected first and removed in one deleteMany call, users ahead of the portal.
        List<Object> keys = new ArrayList<Object>();
        if (_deleteRepositories) {
            for (BaseData user : config.findInstancesOf(PortalUser.class)) {
                BaseData users = ((PortalUser) user).getPortal();
                // A user belongs to the portal when its portal reference has the same key ID;
                // users with no portal are left alone.
                if (users != null && portal.getKeyID().equals(users.getKeyID())) {
                    keys.add(user.getKeyID());
                }
            }
        }
        // The portal's own key is always added, whether or not any users were collected.
        keys.add(portal.getKeyID());
        config.deleteMany(keys);
    }

    public Portal[] getPortals() throws APIException
    {
        List<BaseData> portals = Shared.designConfigMgr().findInstancesOf(Portal.class);
        return portals.toArray(new Portal[portals.size()]);
    }

    public void setDefaultPortal(String _portalId) throws APIException
    {
        Portal portal = find(_portalId);
        List<Portal> changed = new ArrayList<Portal>();
        for (Portal p : getPortals()) {
            // Only portals whose flag differs from what it should be are flipped and saved: with A
            // the default and B chosen, A is turned off, B on, and the other portals are not
            // written.
            if (p.fetchIsDefaultPortal() != p.getKeyID().equals(portal.getKeyID())) {
                p.updateIsDefaultPortal(!p.fetchIsDefaultPortal());
                changed.add(p);
            }
        }
        Shared.designConfigMgr().putMany(changed);
    }

    public String addPortalUser(PortalUser _portalUser) throws APIException
    {
        return Shared.designConfigMgr().put(_portalUser);
    }

    /** The stored portal of that key ID, else of that key name. */
    private static Portal find(String _portalId) throws APIException
    {
        // A null id skips the key lookup, and data of another type falls through to the key-name
        // search.
        BaseData data = _portalId == null ? null : Shared.designConfigMgr().findByKey(_portalId);
        if (data instanceof Portal) {
            return (Portal) data;
        }
        // Key names are matched against all stored portals, and the first match wins; a null id
        // matches none, so it ends in the invalid-parameter error.
        for (Portal p : new PortalTask().getPortals()) {
            if (p.getKeyName() != null && p.getKeyName().equals(_portalId)) {
                return p;
            }
        }
        throw new APIInvalidParamException("portalId", _portalId);
    }
}
