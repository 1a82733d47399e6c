package com.ixderio.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;

import com.ixderio.AccessControlState;
import com.ixderio.NVPair;
import com.ixderio.ProductInfo;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.lg.agent.Analyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestination;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.engine.Engine;
import com.ixderio.soapstation.task.AdminTask;
import com.ixderio.soapstation.task.TransportsTask;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerRegistry;
import org.junit.Test;

/**
 * The intermediary's JMS runtime, entered where the program enters it: the engine starts the JMS
 * listeners only when the licence supports JMS. Without a licence (none is made here) a request
 * message on the consumer queue of an enabled JMS transport is left unanswered.
 */
public class JmsLifeCycleTest {

    private static final String BROKER = "vm://localhost?broker.persistent=false";

    static {
        // the listener kind is chosen by the product kind, read once
        System.setProperty("com.ixderio.product", "intermediary");
    }

    @Test
    public void withoutLicenceTheConsumerQueueIsNotServed() throws Exception {
        assumeTrue(ProductInfo.isIxderioIntermediary());
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("jms").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();
        Connection client = null;
        try {
            AdminTask admin = new AdminTask();
            admin.updateProductSettings(admin.getProductSettings());
            Shared.designConfigMgr().put(JmsLifeCycle.createTransports());
            Jndi jndi = new Jndi();
            jndi.setKeyName("activemq");
            jndi.setInitialContextFactory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
            jndi.setProviderURL(BROKER);
            NVPair.VectorOf env = new NVPair.VectorOf();
            env.add(new NVPair("queue.sst.in", "sst.in"));
            jndi.setEnvironment(env);
            JmsConnectionFactory factory = new JmsConnectionFactory();
            factory.setKeyName("factory");
            factory.setJndiName("ConnectionFactory");
            JmsDestination queue = new JmsDestination();
            queue.setKeyName("in");
            queue.setJndiName("sst.in");
            queue.setType(JmsDestinationType.QUEUE);
            Shared.designConfigMgr().put(jndi);
            Shared.designConfigMgr().put(factory);
            Shared.designConfigMgr().put(queue);
            JmsConsumer consumer = new JmsConsumer();
            consumer.setKeyName("in");
            consumer.setJndi(jndi);
            consumer.setConnectionFactory(factory);
            consumer.setDestination(queue);
            consumer.setIsEnabled(Boolean.TRUE);
            Shared.designConfigMgr().put(consumer);
            JmsTransport transport = new JmsTransport();
            transport.setKeyName("jms");
            transport.setUsableForRuntime(Boolean.TRUE);
            transport.setConsumer(consumer);
            Shared.designConfigMgr().put(transport);
            new TransportsTask().createTransport(transport);

            AgentConfig.setAnalyzer(new Analyzer(true));
            Engine.startEngine();

            client = new ActiveMQConnectionFactory(BROKER).createConnection();
            client.start();
            Session session = client.createSession(false, Session.AUTO_ACKNOWLEDGE);
            TemporaryQueue replies = session.createTemporaryQueue();
            TextMessage request = session.createTextMessage("<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body/></s:Envelope>");
            request.setJMSReplyTo(replies);
            request.setStringProperty("AccessPointID", "no-such-access-point");
            session.createProducer(session.createQueue("sst.in")).send(request);
            assertNull(session.createConsumer(replies).receive(5000));
        } finally {
            if (client != null)
                client.close();
            Engine.getInstance().stop();
            AccessControlState.endImpersonate();
        }
    }

    /** A connection error on the private connection of a temporary destination group closes that connection. */
    @Test
    public void aConnectionErrorClosesTheTemporaryDestinationConnection() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("jms").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();
        Connection client = new ActiveMQConnectionFactory(BROKER).createConnection();
        try {
            client.start();
            Jndi jndi = new Jndi();
            jndi.setKeyName("activemq");
            jndi.setInitialContextFactory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
            jndi.setProviderURL(BROKER);
            JmsConnectionFactory factory = new JmsConnectionFactory();
            factory.setKeyName("factory");
            factory.setJndiName("ConnectionFactory");
            Shared.designConfigMgr().put(jndi);
            Shared.designConfigMgr().put(factory);
            JmsTemporaryDestination group = JmsTemporaryDestinationCache.getInstance().lookup(new JmsTemporaryDestinationKey(jndi, factory, 1));
            assertEquals(2, BrokerRegistry.getInstance().lookup("localhost").getBroker().getClients().length);

            group.onException(new JMSException("connection lost"));
            assertEquals(1, BrokerRegistry.getInstance().lookup("localhost").getBroker().getClients().length);
        } finally {
            client.close();
            AccessControlState.endImpersonate();
        }
    }
}
