/*
 * Message with a severity and a text that can nest further messages as details, forming a tree of
 * ProcessingMsgTO objects. The shorter constructors delegate to the three-argument one, leaving
 * any omitted message or details null, and the details list is stored and returned as the same
 * instance.
 */
package com.ixderio.task.to;

import com.ixderio.TypedVector;
import com.ixderio.task.type.ProcessingMsgType;

import java.io.Serializable;
import java.util.Collection;

public class ProcessingMsgTO
  implements Serializable
{
  public static class VectorOf extends TypedVector<ProcessingMsgTO>
  {
    public VectorOf()
    {
    }

    public VectorOf(int initialCapacity)
    {
      super(initialCapacity);
    }

    public VectorOf(Collection<? extends ProcessingMsgTO> collection)
    {
      super(collection);
    }

    public ProcessingMsgTO typedGet(int index)
    {
      return get(index);
    }
  }


  protected ProcessingMsgType itsSeverity;

  protected String itsMessage;

  /**
   * Child messages; null means no details rather than an empty list, so readers must check for
   * null before iterating.
   */
  protected VectorOf itsDetails;


  public ProcessingMsgTO()
  {
  }
  
  public ProcessingMsgTO( ProcessingMsgType pSeverity )
  {
    // Passes null for both the message and the details.
    this( pSeverity, null, null );
  }
  
  public ProcessingMsgTO( ProcessingMsgType pSeverity, String pMessage )
  {
    this( pSeverity, pMessage, null );
  }
  
  public ProcessingMsgTO
    (
    ProcessingMsgType itsSeverity,
    String itsMessage,
    VectorOf itsDetails
    )
  {
    this.itsSeverity = itsSeverity;
    this.itsMessage  = itsMessage;
    this.itsDetails  = itsDetails;
  }
  
  public ProcessingMsgType getSeverity()
  {
    return itsSeverity;
  }

  public void setSeverity
    (
    ProcessingMsgType itsSeverity
    )
  {
    this.itsSeverity = itsSeverity;
  }

  public String getMessage()
  {
    return itsMessage;
  }

  public void setMessage
    (
    String itsMessage
    )
  {
    this.itsMessage = itsMessage;
  }

  public VectorOf getDetails()
  {
    return itsDetails;
  }

  public void setDetails
    (
    VectorOf itsDetails
    )
  {
    this.itsDetails = itsDetails;
  }
}
