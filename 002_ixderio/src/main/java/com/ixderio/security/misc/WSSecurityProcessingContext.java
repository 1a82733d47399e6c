package com.ixderio.security.misc;

/**
 * A processing context collects the elements that maintain security information over a single
 * message processing.
 * This class helps the lookup processes to obtain the correct resolver instances.
 */
public class WSSecurityProcessingContext 
{
  private ISecurityMaterialResolver itsSecurityMaterialResolver;
  private IOutOfBandElementsResolver itsOutOfBandElementsResolver;
  
  /**
   * Neither argument is checked. The getters return exactly what was passed in, null included.
   */
  public WSSecurityProcessingContext(ISecurityMaterialResolver theSecurityMaterialResolver,
                                    IOutOfBandElementsResolver theMimeResolver)
  {
    itsSecurityMaterialResolver = theSecurityMaterialResolver;
    itsOutOfBandElementsResolver = theMimeResolver;
  }
  
  /**
   * @return the resolver for security material
   */
  public ISecurityMaterialResolver getSecurityMaterialResolver()
  {
    return itsSecurityMaterialResolver;
  }

  
  /**
   * @return the resolver for out of band elements
   */
  public IOutOfBandElementsResolver getOutOfBandElementsResolver()
  {
    return itsOutOfBandElementsResolver;
  }
}
