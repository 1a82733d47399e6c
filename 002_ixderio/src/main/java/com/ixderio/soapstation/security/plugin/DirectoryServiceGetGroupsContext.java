package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapGroup;

import java.util.List;

/**
 * This class represents the input and output parameters
 * for the Directory Service getGroups method.
 *
 * @see com.ixderio.security.plugin.IDirectoryService.IGetGroupsContext
 **/
public class DirectoryServiceGetGroupsContext implements IDirectoryService.IGetGroupsContext
{

    /**
     * Groups list.
     **/
    private List<ILdapGroup> itsGroups;

    /**
     * Filter.
     **/
    private String itsFilter;
    
    /**
     * Constructor.
     *
     * @param filter the filter
     **/
    public DirectoryServiceGetGroupsContext(
        String filter
    )
    {
        // The groups stay null until setGroups is called, so a null result means the groups were
        // never provided.
        itsFilter = filter;
    }

    /**
     * Get the filter.
     *
     * @return the filter.
     * @see com.ixderio.security.plugin.IDirectoryService.IGetGroupsContext#getFilter()
     **/
    public String getFilter()
    {
        return itsFilter;
    }

    /**
     * Get the groups.
     *
     * @return the groups list.
     * @see com.ixderio.security.plugin.IDirectoryService.IGetGroupsContext#getGroups()
     **/
    public List<ILdapGroup> getGroups()
    {
        return itsGroups;
    }

    /**
     * Set the groups.
     *
     * @param aGroups the groups to set.
     * @see com.ixderio.security.plugin.IDirectoryService.IGetGroupsContext#setGroups(java.util.List)
     **/
    public void setGroups(List<ILdapGroup> aGroups)
    {
        // The list is stored by reference, not copied.
        itsGroups = aGroups;
    }

}
