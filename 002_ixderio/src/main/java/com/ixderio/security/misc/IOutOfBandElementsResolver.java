/*
 * Contract for detecting out-of-band content and resolving an element against it.
 */
package com.ixderio.security.misc;

import com.ixderio.APIException;

import org.w3c.dom.Element;

public interface IOutOfBandElementsResolver
{
  public boolean isActive() throws APIException;
  
  public Element resolve(Element e) throws APIException;
}
