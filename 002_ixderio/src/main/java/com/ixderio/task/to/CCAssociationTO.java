/*
 * Abstract serializable base for inbound and outbound associations, holding three string key IDs
 * that subclasses reach only through the public getters and setters, since these fields are
 * private.
 */
package com.ixderio.task.to;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

abstract public class CCAssociationTO
  implements Serializable
{
  /**
   * Vector of associations of either subclass; typedGet returns each element as the abstract base
   * type.
   */
  public static class VectorOf extends TypedVector<CCAssociationTO>
  {
    public VectorOf()
    {
    }

    public VectorOf(int initialCapacity)
    {
      super(initialCapacity);
    }

    public VectorOf(Collection<? extends CCAssociationTO> collection)
    {
      super(collection);
    }

    public CCAssociationTO typedGet(int index)
    {
      return get(index);
    }
  }


  /**
   * Private, unlike the protected fields of the subclasses.
   */
  private String itsCCKeyID;

  private String itsCCAssocKeyID;

  private String itsSvcOpKeyID;


  public String getCCKeyID()
  {
    return itsCCKeyID;
  }

  public void setCCKeyID
    (
    String itsCCKeyID
    )
  {
    this.itsCCKeyID = itsCCKeyID;
  }

  public String getCCAssocKeyID()
  {
    return itsCCAssocKeyID;
  }

  public void setCCAssocKeyID
    (
    String itsCCAssocKeyID
    )
  {
    this.itsCCAssocKeyID = itsCCAssocKeyID;
  }

  public String getSvcOpKeyID()
  {
    return itsSvcOpKeyID;
  }

  public void setSvcOpKeyID
    (
    String itsSvcOpKeyID
    )
  {
    this.itsSvcOpKeyID = itsSvcOpKeyID;
  }
}
