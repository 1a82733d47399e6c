/*
 * Serializable pair of a MIME type string and raw image bytes; BuiltNetworkIconImageTO extends it
 * with pixel sizes.
 */
package com.ixderio.task.to;

import java.io.Serializable;

public class NetworkIconImageTO implements Serializable
{
  protected String itsMimeType;
  
  protected byte[] itsImageData;
  
  public NetworkIconImageTO()
  {
  }

  public NetworkIconImageTO( String pMimeType, byte[] pImageData )
  {
    itsMimeType = pMimeType;
    itsImageData = pImageData;
  }
  
  public String getMimeType()
  {
    return itsMimeType;
  }

  /**
   * Protected, so after construction only subclasses and this package can change the type or the
   * data.
   */
  protected void setMimeType( String pMimeType )
  {
    this.itsMimeType = pMimeType;
  }

  public byte[] getImageData()
  {
    return itsImageData;
  }

  protected void setImageData( byte[] pImageData )
  {
    this.itsImageData = pImageData;
  }

}
