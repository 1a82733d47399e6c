package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IEntity;

/**
 * This class represents the input and output parameters
 * for the Directory Service getUser method.
 *
 * @see com.ixderio.security.plugin.IDirectoryService.IGetUserContext
 **/
public class DirectoryServiceGetUserContext
    implements IDirectoryService.IGetUserContext
{
    /**
     * Attributes names.
     **/
    private String[] itsAttributesNames;

    /**
     * Entity.
     **/
    private IEntity itsEntity;
    
    /**
     * Username.
     **/
    private String itsUserName;

    /**
     * Constructor.
     *
     * @param username the username
     * @param attributesNames directory service attributes names
     **/
    public DirectoryServiceGetUserContext(
        String username,
        String[] attributesNames
    )
    {
        // The entity output starts null; getUser returns null until setUser is called.
        itsUserName = username;
        // The array is kept by reference, so later changes by the caller show through
        // getAttributesNames.
        itsAttributesNames = attributesNames;
    }

    /**
     * Get username.
     *
     * @return the username.
     * @see com.ixderio.security.plugin.IDirectoryService.IGetUserContext#getUserName()
     **/
    public String getUserName()
    {
        return itsUserName;
    }

    /**
     * Get attributes names.
     *
     * @return the attributes names.
     * @see com.ixderio.security.plugin.IDirectoryService.IGetUserContext#getAttributesNames()
     **/
    public String[] getAttributesNames()
    {
        return itsAttributesNames;
    }

    /**
     * Get the entity.
     *
     * @return the entity.
     * @see com.ixderio.security.plugin.IDirectoryService.IGetUserContext#getUser()
     **/
    public IEntity getUser()
    {
        return itsEntity;
    }

    /**
     * Set entity.
     *
     * @param entity the entity.
     * @see com.ixderio.security.plugin.IDirectoryService.IGetUserContext#setUser(com.ixderio.security.plugin.IEntity)
     **/
    public void setUser(IEntity entity)
    {
        itsEntity = entity;
    }

}
