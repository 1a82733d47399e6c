package com.ixderio.task.to;

import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;

import java.io.Serializable;
import java.util.Collection;

/**
 * TO representing a Correlation Group (new Correlation Configuration)
 *
 */
public class CorrelationConfigTO implements Serializable
{
  /**
   * Typed list of correlation configurations. typedGet casts each element it returns.
   */
  public static class VectorOf extends TypedVector<CorrelationConfigTO>
  {
    public VectorOf()
    {
    }

    public VectorOf(int initialCapacity)
    {
      super(initialCapacity);
    }

    public VectorOf(Collection<? extends CorrelationConfigTO> collection)
    {
      super(collection);
    }

    public CorrelationConfigTO typedGet(int index)
    {
      return get(index);
    }
  }

  /**
   * The name of this CCConfig
   */
  protected String itsName;

  /**
   * The key_id of this CCConfig
   */
  protected String itsKeyID;

  /**
   * Collection of msg field names of this correlation value
   */
  protected VectorOfString itsMsgFieldNames;

  /**
   * the creator of this CCC
   */
  protected String itsCreator;

  /**
   * Returns the name of this ccc
   * @return the name of this ccc
   */
  public String getName()
  {
    return itsName;
  }

  /**
   * Sets the name of this ccc
   * @param itsName the name of this ccc
   */
  public void setName(String itsName)
  {
    this.itsName = itsName;
  }

  /**
   * Returns the key_id of this ccc
   * @return the key_id of this ccc
   */
  public String getKeyID()
  {
    return itsKeyID;
  }

  /**
   * Sets the key_id of this ccc
   * @param itsKeyID the key_id of this ccc
   */
  public void setKeyID(String itsKeyID)
  {
    this.itsKeyID = itsKeyID;
  }

  /**
   * Returns the message fields name
   * @return the message fields name
   */
  public VectorOfString getMsgFieldNames()
  {
    return itsMsgFieldNames;
  }

  /**
   * Sets the message fields name
   * @param itsMsgFieldNames the message fields name
   */
  public void setMsgFieldNames(VectorOfString itsMsgFieldNames)
  {
    // Keeps the caller's vector as given, with no copy, and accepts null.
    this.itsMsgFieldNames = itsMsgFieldNames;
  }

  /**
   * Returns the name of the creator of this CCC
   * @return the name of the creator of this CCC
   */
  public String getCreator()
  {
    return itsCreator;
  }

  /**
   * Sets creator of this CCC
   * @param itsCreator the creator of this CCC
   */
  public void setCreator(String itsCreator)
  {
    this.itsCreator = itsCreator;
  }
}
