/*
 * Adapts a JMS BytesMessage to OutputStream. Each write goes straight to the message's writeBytes
 * or writeByte with no buffering, and any JMSException is rethrown as an IOException carrying its
 * text. close only drops the message reference, so a write after close fails.
 */
package com.ixderio.jms;

import java.io.IOException;
import java.io.OutputStream;

import javax.jms.BytesMessage;
import javax.jms.JMSException;

/** An OutputStream that writes its data to a JMS BytesMessage. */
public class BytesMessageOutputStream
    extends OutputStream
{
    /** Construct an BytesMessageOutputStream for the given BytesMessage. */
    public
    BytesMessageOutputStream(BytesMessage msg)
    {
      _msg = msg;
    }
 
    public void
    close() throws IOException
    {
      _msg = null;
    }
 
    public void
    write(byte bytes[], int off, int len) throws IOException
    {
      try
      {
        _msg.writeBytes(bytes,off,len);
      }
      catch(JMSException e)
      {
        throw new IOException(e.toString());
      }
    }
 
    public void
    write(byte bytes[]) throws IOException
    {
      try
      {
        _msg.writeBytes(bytes);
      }
      catch(JMSException e)
      {
        throw new IOException(e.toString());
      }
    }
 
    public void
    write(int b) throws IOException
    {
      try
      {
        // The cast keeps the low eight bits of b, as OutputStream.write(int) requires.
        _msg.writeByte((byte) b);
      }
      catch(JMSException e)
      {
        throw new IOException(e.toString());
      }
    }
 
    private BytesMessage _msg;
  }
