/*
 * Holds both the request and the result of a key lookup by SHA-1 thumbprint. Depending on which
 * constructor is used, either the raw bytes or the encoded string is set, and the other getter
 * returns null. The key service stores its result through setKeyContainer.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;

/**
 * Either pass in the decoded bytes or the BASE64 encoded string.
 */
public class RetrieveKeyByThumbprintSHA1Context implements IKeyService.IRetrieveKeyByThumbprintSHA1Context
{
  /**
   * Each constructor sets only one of these two fields and leaves the other null.
   */
  private byte[] itsThumbprintSHA1;
  private String itsThumbprintSHA1Encoded;
  private IKeyContainer itsKeyContainer;

  public byte[] getThumbprintSHA1()
  {
    return itsThumbprintSHA1;
  }

  public String getThumbprintSHA1Encoded()
  {
    return itsThumbprintSHA1Encoded;
  }

  public IKeyContainer getKeyContainer()
  {
    return itsKeyContainer;
  }

  public RetrieveKeyByThumbprintSHA1Context(byte[] thumbprintSHA1)
  {
    itsThumbprintSHA1 = thumbprintSHA1;
  }

  public RetrieveKeyByThumbprintSHA1Context(String thumbprintSHA1Encoded)
  {
    itsThumbprintSHA1Encoded = thumbprintSHA1Encoded;
  }

  public void setKeyContainer(IKeyContainer kc)
  {
    itsKeyContainer = kc;
  }
}
