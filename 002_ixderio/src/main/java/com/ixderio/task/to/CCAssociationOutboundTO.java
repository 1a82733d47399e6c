/*
 * Holds the outbound settings of an association, a retention time and a flag, beside the key IDs
 * from CCAssociationTO. The retention time is stored at one thousand times the value of the
 * seconds view that _getRetentionTimeSecs and _setRetentionTimeSecs offer, while the plain getter
 * and setter pass the stored value through unchanged.
 */
package com.ixderio.task.to;

import com.ixderio.TypedVector;

import java.util.Collection;

public class CCAssociationOutboundTO
  extends CCAssociationTO
{
  public static class VectorOf extends TypedVector<CCAssociationOutboundTO>
  {
    public VectorOf()
    {
    }

    public VectorOf(int initialCapacity)
    {
      super(initialCapacity);
    }

    public VectorOf(Collection<? extends CCAssociationOutboundTO> collection)
    {
      super(collection);
    }

    public CCAssociationOutboundTO typedGet(int index)
    {
      return get(index);
    }
  }


  protected Long itsRetentionTime;

  protected Boolean itDeletesOnlyOnExpiration;


  public Long getRetentionTime()
  {
    return itsRetentionTime;
  }

  public void setRetentionTime
    (
    Long itsRetentionTime
    )
  {
    this.itsRetentionTime = itsRetentionTime;
  }

  public Boolean getDeletesOnlyOnExpiration()
  {
    return itDeletesOnlyOnExpiration;
  }

  public void setDeletesOnlyOnExpiration
    (
    Boolean itDeletesOnlyOnExpiration
    )
  {
    this.itDeletesOnlyOnExpiration = itDeletesOnlyOnExpiration;
  }

  /**
   * @see #setRetentionTime
   */
  public Long _getRetentionTimeSecs()
  {
    // Divides the stored value by 1000 with integer division, so 2500 becomes 2; a null retention
    // time stays null.
    return
      itsRetentionTime == null
      ? null
      : new Long(com.ixderio.config.BaseData.longValue(itsRetentionTime)/1000);
  }

  /**
   * @see #getRetentionTime
   */
  public void _setRetentionTimeSecs
    (
    Long itsRetentionTime
    )
  {
    // Multiplies by 1000 before storing, so 3 becomes 3000; a round trip through the seconds
    // getter drops any remainder below 1000.
    this.itsRetentionTime =
      itsRetentionTime == null
      ? itsRetentionTime
      : new Long(com.ixderio.config.BaseData.longValue(itsRetentionTime)
                   *
                 1000);
  }
}
