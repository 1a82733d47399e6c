/*
 * Describes a named icon by key ID with a small and a large image and an optional node hint. Each
 * image may be a plain NetworkIconImageTO or its subclass BuiltNetworkIconImageTO, and all values
 * are kept as passed, so the image objects are shared with the caller.
 */
package com.ixderio.task.to;

import java.io.Serializable;

public class NetworkIconTO implements Serializable
{
  private String itsKeyId;
  private String itsName;
  private NetworkIconImageTO itsSmallImage;
  private NetworkIconImageTO itsLargeImage;
  /**
   * A boxed Boolean, so null marks a hint that was not given.
   */
  private Boolean itsNodeHint;
  
  public NetworkIconTO()
  {
  }

  /**
   * Any argument may be null; none is checked.
   */
  public NetworkIconTO( String pKeyId, String pName, NetworkIconImageTO pSmallImage, NetworkIconImageTO pLargeImage, Boolean pNodeHint )
  {
    itsKeyId      = pKeyId;
    itsName       = pName;
    itsSmallImage = pSmallImage;
    itsLargeImage = pLargeImage;
    itsNodeHint   = pNodeHint;
  }
  
  public String getKeyId()
  {
    return itsKeyId;
  }

  public void setKeyId( String pKeyId )
  {
    this.itsKeyId = pKeyId;
  }

  public String getName()
  {
    return itsName;
  }

  public void setName( String pName )
  {
    this.itsName = pName;
  }

  public NetworkIconImageTO getSmallImage()
  {
    return itsSmallImage;
  }

  public void setSmallImage( NetworkIconImageTO pImage )
  {
    this.itsSmallImage = pImage;
  }

  public NetworkIconImageTO getLargeImage()
  {
    return itsLargeImage;
  }

  public void setLargeImage( NetworkIconImageTO pImage )
  {
    this.itsLargeImage = pImage;
  }
  
  public Boolean getNodeHint()
  {
    return itsNodeHint;
  }

  public void setNodeHint( Boolean pNodeHint )
  {
    this.itsNodeHint = pNodeHint;
  }
}
