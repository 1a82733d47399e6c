/*
 * Declares one callback that takes a JMS message and may throw any exception.
 */
package com.ixderio.jms;

import javax.jms.Message;

public interface MessageListenerDelegate
{
    public void onMessage(Message msg) throws Exception;
}
