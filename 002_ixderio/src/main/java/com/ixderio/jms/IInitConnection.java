package com.ixderio.jms;

import com.ixderio.APIException;

import javax.jms.JMSException;

/** An interface for a callback that is responsible for initializing a
 * connection before it is started.  The initializing may include
 * creating a session, registering a listener, creating a producer.
 */
public interface IInitConnection
{

  /** Interface that is called after a connection is setup to a JMS
   * server but before the connection is started.
   * @param connection The connection which is setup to the JMS server.
   * @throws APIException This exception should be used if the caller can
   * provide more information to what the problem was.
   * @throws JMSException This exception should be propagated if it is
   * thrown by the init method.
   */
  public void
  init(ConnectionFacade connection)
    throws APIException, JMSException;

}
