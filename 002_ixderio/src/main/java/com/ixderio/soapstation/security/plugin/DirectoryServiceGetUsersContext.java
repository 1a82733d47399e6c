/*
 * Carries a user lookup to a directory service plugin. The filter text and filter type are fixed
 * at construction, and the plugin returns its result through setUsers, which getUsers then reads
 * back.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IEntity;

import java.util.List;

public class DirectoryServiceGetUsersContext
    implements IDirectoryService.IGetUsersContext
{
  private String itsFilter;
  private int itsFilterType;
  private List<? extends IEntity> itsUsers;

  public List<? extends IEntity> getUsers()
  {
    // Null until setUsers has been called.
    return itsUsers;
  }

  public DirectoryServiceGetUsersContext(String filter, int filterType)
  {
    itsFilter = filter;
    itsFilterType = filterType;
  }

  public String getFilter()
  {
    return itsFilter;
  }

  public int getFilterType()
  {
    return itsFilterType;
  }

  public void setUsers(List<? extends IEntity> users)
  {
    itsUsers = users;
  }
}
