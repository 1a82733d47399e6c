/*
 * Holds both the request and the result of a key lookup by identifier. The caller gives the Base64
 * identifier string at construction, and the key service stores what it finds with
 * setKeyContainer.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;

public class KeyServiceRetrieveKeyByIdContext implements IKeyService.IRetrieveKeyByIdContext
{
  private String itsBase64KeyIdentifier;
  private IKeyContainer itsKeyContainer;

  public IKeyContainer getKeyContainer()
  {
    // Stays null until setKeyContainer is called.
    return itsKeyContainer;
  }

  public KeyServiceRetrieveKeyByIdContext(String base64KeyIdentifier)
  {
    itsBase64KeyIdentifier = base64KeyIdentifier;
  }

  public String getBase64KeyIdentifier()
  {
    return itsBase64KeyIdentifier;
  }

  public void setKeyContainer(IKeyContainer kc)
  {
    itsKeyContainer = kc;
  }
}
