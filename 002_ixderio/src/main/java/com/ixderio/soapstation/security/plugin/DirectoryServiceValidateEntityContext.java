/*
 * Wraps one entity so a directory service plugin can read it through getEntity while validating;
 * the reference is set once and has no setter.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IEntity;

public class DirectoryServiceValidateEntityContext
    implements IDirectoryService.IValidateEntityContext
{
  private IEntity itsEntity;

  public DirectoryServiceValidateEntityContext(IEntity entity)
  {
    itsEntity = entity;
  }

  public IEntity getEntity()
  {
    return itsEntity;
  }
}
