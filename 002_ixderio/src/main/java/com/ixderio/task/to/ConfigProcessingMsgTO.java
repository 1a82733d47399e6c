/*
 * Processing message that also carries a list of key IDs.
 */
package com.ixderio.task.to;

import com.ixderio.VectorOfString;

public class ConfigProcessingMsgTO
  extends ProcessingMsgTO
{
  protected VectorOfString itsKeyIDs;


  public VectorOfString getKeyIDs()
  {
    return itsKeyIDs;
  }

  public void setKeyIDs
    (
    VectorOfString itsKeyIDs
    )
  {
    this.itsKeyIDs = itsKeyIDs;
  }

  public void addKeyID
    (
    String keyID
    )
  {
    // Creates the list on first add, so a new message, or one given null through setKeyIDs, can
    // still take IDs.
    if ( itsKeyIDs == null )
      itsKeyIDs = new VectorOfString();

    itsKeyIDs.add( keyID );
  }
}
