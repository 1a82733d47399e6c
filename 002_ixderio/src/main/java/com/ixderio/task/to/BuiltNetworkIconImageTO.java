package com.ixderio.task.to;

/**
 * Icon image that also carries its real and scaled pixel sizes. The sizes are plain ints with no
 * range check, and the no-args constructor leaves all four at zero.
 */
public class BuiltNetworkIconImageTO extends NetworkIconImageTO 
{
  /**
   *  The real height of the icon, before scaling, measured in pixels.
   */
  protected int itsRealHeight;
  
  /**
   *  The real width of the icon, before scaling, measured in pixels.
   */
  protected int itsRealWidth;
  
  /**
   *  The scaled height of the icon, measured in pixels.
   */
  protected int itsScaledHeight;
  
  /**
   *  The scaled width of the icon, measured in pixels.
   */
  protected int itsScaledWidth;
  
  /**
   *  Constructor 
   *  
   *  @param pMimeType         the mime type of the icon, e.g. "image/png"
   *  @param pImageData        the binary image data
   *  @param pRealHeight       the real height
   *  @param pRealWidth        the real width
   *  @param pScaledHeight     the scaled height
   *  @param pScaledWidth      the scaled width
   */
  public BuiltNetworkIconImageTO( String pMimeType, byte[] pImageData, int pRealHeight, int pRealWidth, int pScaledHeight, int pScaledWidth )
  {
    // The mime type and image data are held by the base class, whose setters for them are
    // protected.
    super( pMimeType, pImageData );
    
    itsRealHeight   = pRealHeight;
    itsRealWidth    = pRealWidth;
    itsScaledHeight = pScaledHeight;
    itsScaledWidth  = pScaledWidth;
  }
  
  /**
   *  No-args constructor 
   */
  public BuiltNetworkIconImageTO()
  {
  }
  
  /**
   *  Set the real height of the icon, before scaling, measured in pixels
   *  
   *  @param pRealHeight 
   */
  public void setRealHeight( int pRealHeight )
  {
    itsRealHeight = pRealHeight;
  }
  
  /**
   *  Get the real height of the icon, before scaling, measured in pixels 
   *  
   *  @return the real height 
   */
  public int getRealHeight()
  {
    return itsRealHeight;
  }
  
  /**
   *  Set the real width of the icon, before scaling, measured in pixels
   *  
   *  @param pRealWidth 
   */
  public void setRealWidth( int pRealWidth )
  {
    itsRealWidth = pRealWidth;
  }
  
  /**
   *  Get the real width of the icon, before scaling, measured in pixels 
   *  
   *  @return the real width 
   */
  public int getRealWidth()
  {
    return itsRealWidth;
  }
  
  /**
   *  Set the scaled height to the given pixels 
   *  
   *  @param pScaledHeight 
   */
  public void setScaledHeight( int pScaledHeight )
  {
    itsScaledHeight = pScaledHeight;
  }
  
  /**
   *  Get the scaled height in pixels 
   *  
   *  @return The scaled height 
   */
  public int getScaledHeight()
  {
    return itsScaledHeight;
  }
  
  /**
   *  Set the scaled width to the given pixels 
   *  
   *  @param pScaledWidth 
   */
  public void setScaledWidth( int pScaledWidth )
  {
    itsScaledWidth = pScaledWidth;
  }
  
  /**
   *  Get the scaled width in pixels 
   *  
   *  @return The scaled width 
   */
  public int getScaledWidth()
  {
    return itsScaledWidth;
  }
  
  /**
   *  Determine whether the icon has been scaled 
   *  
   *  @return <code>true</code> if the icon has been scaled, <code>false</code> otherwise 
   */
  public boolean _IsScaled()
  {
    // True if either dimension differs. With real 32x32 and scaled 32x16 this gives true. With all
    // four sizes at zero, as after the no-args constructor, it gives false.
    return itsRealHeight != itsScaledHeight || itsRealWidth != itsScaledWidth;
  }

}
