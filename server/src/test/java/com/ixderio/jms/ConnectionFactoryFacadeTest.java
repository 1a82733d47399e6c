package com.ixderio.jms;

import static org.junit.Assert.assertTrue;

import com.ixderio.jndi.InitialContextUtils.JndiEnv;
import com.ixderio.soapstation.db.JmsDestinationType;

import java.util.Properties;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;

/**
 * A destination of type AUTO_DETECT (the type a stored destination without one is given) reached
 * through a factory that is both a queue and a topic factory, as ActiveMQ's is: the connection
 * opens as a plain JMS 1.1 one.
 */
public class ConnectionFactoryFacadeTest {

    @Test
    public void autoDetectConnectsThroughAFactoryOfBothKinds() throws Exception {
        ConnectionFactoryFacade factory = new ConnectionFactoryFacade(
                new ActiveMQConnectionFactory("vm://facade?broker.persistent=false"), JmsDestinationType.AUTO_DETECT);
        ConnectionFacade connection = factory.createConnection(new JndiEnv(new Properties(), getClass().getClassLoader()));
        try {
            assertTrue(connection.isGenericConnection());
        } finally {
            connection.close();
        }
    }
}
