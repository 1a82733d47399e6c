/*
 * Passes one key container to a trust service for trust verification; it is set at construction
 * and exposed only through getKeyContainer.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.ITrustService;

public class TrustServiceVerifyTrustcontext
    implements ITrustService.IVerifyTrustContext
{
  private IKeyContainer itsKeyContainer;

  public TrustServiceVerifyTrustcontext(IKeyContainer keyContainer)
  {
    itsKeyContainer = keyContainer;
  }

  public IKeyContainer getKeyContainer()
  {
    return itsKeyContainer;
  }
}
