/*
 * Passes one key container to a key service for validation; it is supplied at construction and
 * only read afterwards, since there is no setter.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;

public class KeyServiceValidateKeyContext
    implements IKeyService.IValidateKeyContext
{
  private IKeyContainer itsKeyContainer;

  public KeyServiceValidateKeyContext(IKeyContainer keyContainer)
  {
    itsKeyContainer = keyContainer;
  }

  public IKeyContainer getKeyContainer()
  {
    return itsKeyContainer;
  }
}
