/*
 * Holds the inbound settings of an association on top of the key IDs inherited from
 * CCAssociationTO: a list of selected message field names and two nullable Boolean flags. Values
 * are stored and returned exactly as given, with no copying or checks, so callers share the same
 * list instance.
 */
package com.ixderio.task.to;

import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;

import java.util.Collection;

public class CCAssociationInboundTO
  extends CCAssociationTO
{
  /**
   * Vector of inbound associations whose typedGet returns elements as CCAssociationInboundTO
   * without a cast at the call site.
   */
  public static class VectorOf extends TypedVector<CCAssociationInboundTO>
  {
    public VectorOf()
    {
    }

    public VectorOf(int initialCapacity)
    {
      super(initialCapacity);
    }

    public VectorOf(Collection<? extends CCAssociationInboundTO> collection)
    {
      super(collection);
    }

    public CCAssociationInboundTO typedGet(int index)
    {
      return get(index);
    }
  }


  protected VectorOfString itsSelectedMsgFieldsNames;

  /**
   * A boxed Boolean, so null can stand for a flag that was never set, distinct from false.
   */
  protected Boolean itIgnoresMessageLGHeaders;

  protected Boolean itDeletesOnlyOnExpiration;


  public VectorOfString getSelectedMsgFieldsNames()
  {
    return itsSelectedMsgFieldsNames;
  }

  public void setSelectedMsgFieldsNames
    (
    VectorOfString itsSelectedMsgFieldsNames
    )
  {
    this.itsSelectedMsgFieldsNames = itsSelectedMsgFieldsNames;
  }

  public Boolean getIgnoresMessageLGHeaders()
  {
    return itIgnoresMessageLGHeaders;
  }

  public void setIgnoresMessageLGHeaders
    (
    Boolean itIgnoresMessageLGHeaders
    )
  {
    this.itIgnoresMessageLGHeaders = itIgnoresMessageLGHeaders;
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
}
