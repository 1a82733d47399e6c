/*
 * Holds both the request and the result of a key lookup by subject name. The name is fixed at
 * construction, and the found key container is stored through setKeyContainer; it reads back as
 * null before that.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;

public class KeyServiceRetrieveKeyBySubjectNameContext
    implements IKeyService.IRetrieveKeyBySubjectNameContext
{
  private String itsName;
  private IKeyContainer itsKeyContainer;

  public IKeyContainer getKeyContainer()
  {
    return itsKeyContainer;
  }

  public KeyServiceRetrieveKeyBySubjectNameContext(String name)
  {
    itsName = name;
  }

  public String getName()
  {
    return itsName;
  }

  public void setKeyContainer(IKeyContainer kc)
  {
    itsKeyContainer = kc;
  }
}
