/*
 * A message that forwards to another message, which can be read and replaced.
 */
package com.ixderio.message;

public interface IMessageWrapper extends IMessage
{
    IMessage getDelegate();
    void setDelegate(IMessage delegate);
}
