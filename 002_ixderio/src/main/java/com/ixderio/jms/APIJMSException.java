package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.Message;

import javax.jms.JMSException;

/**
 * A JMS-specific APIException. This class ensures that any linked exceptions are
 * appropriately handled.
 * 
 */
public class APIJMSException extends APIException
{

    /**
     * Reports the linked provider exception when one exists, since it usually carries the real
     * cause rather than the JMS wrapper.
     */
    public APIJMSException(JMSException jmse)
    {
        super();

        // Both the cause and the message text come from the same unwrapped exception, so they stay
        // consistent.
        Exception ex = fetchException(jmse);

        String ixderioMsg = BaseUtil.getMessage(ex);

        super.init(ex, JmsMessages.JMS_EX, new Object[] { ixderioMsg });
    }

    /**
     * Log a JMS exception.
     * 
     * @param ex
     *            The JMS exception.
     */
    public static void log(JMSException ex)
    {
        // Logs the unwrapped cause so the stack trace points at the provider failure.
        Exception cause = fetchException(ex);

        String jmsMsg = BaseUtil.getMessage(cause);

        Log.log(JmsMessages.JMS_EX, new Object[] { jmsMsg }, cause);
    }

    /**
     * Log the specified JMS exception. The supplied message must take one parameter --
     * {0}, and this will be substituted with the JMS exception.
     * 
     * @param msg
     *            A message to log
     * @param ex
     *            a JMS exception.
     */
    public static void log(Message msg, JMSException ex)
    {
        Exception cause = fetchException(ex);

        String jmsMsg = BaseUtil.getMessage(cause);

        Log.log(msg, new Object[] { jmsMsg }, cause);
    }

    /*
     * Returns the linked exception if there is one, otherwise the exception itself.
     */
    private static Exception fetchException(JMSException ex)
    {
        Exception linkedEx = ex.getLinkedException();
        // A JMSException without a linked exception is used as is, so the result is never null for
        // a non-null argument.
        Exception exceptionToProcess = linkedEx == null ? ex : linkedEx;

        return exceptionToProcess;
    }
}
