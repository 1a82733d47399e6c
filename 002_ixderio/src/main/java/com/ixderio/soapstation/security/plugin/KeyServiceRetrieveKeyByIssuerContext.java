/*
 * Holds both the request and the result of a key lookup by issuer name and serial, both given at
 * construction. The key service reports its match through setKeyContainer, and getKeyContainer
 * returns null until then.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;

public class KeyServiceRetrieveKeyByIssuerContext
    implements IKeyService.IRetrieveKeyByIssuerContext
{
  private String itsName;
  private String itsSerial;
  private IKeyContainer itsKeyContainer;

  public IKeyContainer getKeyContainer()
  {
    return itsKeyContainer;
  }

  public KeyServiceRetrieveKeyByIssuerContext(String name, String serial)
  {
    itsName = name;
    itsSerial = serial;
  }

  public String getName()
  {
    return itsName;
  }

  public String getSerial()
  {
    return itsSerial;
  }

  public void setKeyContainer(IKeyContainer kc)
  {
    itsKeyContainer = kc;
  }
}
