/*
 * Exposes an IMessage to security plugins through IReadOnlyMessage, offering its bytes, its DOM
 * and its message fields, with no setter of its own.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.security.plugin.IReadOnlyMessage;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.xml.IXmlInfoset;

import org.w3c.dom.Document;

public class ReadOnlyMessage
    implements IReadOnlyMessage
{
  private IMessage itsMessage;

  public ReadOnlyMessage(IMessage message)
  {
    itsMessage = message;
  }

  public byte[] getBytes()
    throws Exception
  {
    return itsMessage.getBytes(true);
  }

  public Document getDom()
    throws Exception
  {
    // getDom returns null when MessageUtils finds no XML infoset for the message, so callers must
    // handle a null Document.
    IXmlInfoset xmlInfoSet = MessageUtils.getXmlInfoset(itsMessage);
    if (xmlInfoSet != null)
    {
      return xmlInfoSet.getDOM(false);
    }
    else
    {
      return null;
    }
  }

  public IMsgFields getMessageFields()
    throws Exception
  {
    return itsMessage.getMsgFields();
  }
}
