/*
 * Holds both the request and the result of a key lookup by plain id. The id is set at
 * construction, and the key service fills in the result with setKeyContainer, which
 * getKeyContainer returns.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;

public class KeyServiceRetrieveKeyContext
    implements IKeyService.IRetrieveKeyContext
{
  private String itsId;
  private IKeyContainer itsKeyContainer;

  public IKeyContainer getKeyContainer()
  {
    return itsKeyContainer;
  }

  public KeyServiceRetrieveKeyContext(String id)
  {
    itsId = id;
  }

  public String getId()
  {
    return itsId;
  }

  public void setKeyContainer(IKeyContainer kc)
  {
    itsKeyContainer = kc;
  }
}
