package com.ixderio.jms;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.ixderio.AccessControlState;
import com.ixderio.NVPair;
import com.ixderio.ProductInfo;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestination;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.engine.SoapCallEngine;
import com.ixderio.soapstation.task.AdminTask;
import com.ixderio.soapstation.task.TransportsTask;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;

/**
 * The intermediary's JMS runtime below the engine's licence check (Engine starts it only when the
 * licence supports JMS): JmsLifeCycle starts a listener on the consumer of a JMS transport, and a
 * request message on its queue runs through JmsBusCtx/JmsRequest into the call engine and the
 * service dispatcher, whose answer (here: no such access point) comes back as a JmsReply on the
 * request's JMSReplyTo.
 */
public class JmsLifeCycleTest {

    private static final String BROKER = "vm://localhost?broker.persistent=false";

    static {
        // the listener kind is chosen by the product kind, read once
        System.setProperty("com.ixderio.product", "intermediary");
    }

    @Test
    public void requestOnTheConsumerQueueGetsItsReply() throws Exception {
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

            SoapCallEngine.start(2);
            JmsLifeCycle.start();
            ServiceDispatcher.start();

            client = new ActiveMQConnectionFactory(BROKER).createConnection();
            client.start();
            Session session = client.createSession(false, Session.AUTO_ACKNOWLEDGE);
            TemporaryQueue replies = session.createTemporaryQueue();
            Message reply = null;
            for (int i = 0; i < 20 && reply == null; i++) {   // until the listener is up
                TextMessage request = session.createTextMessage("<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body/></s:Envelope>");
                request.setJMSReplyTo(replies);
                request.setStringProperty("AccessPointID", "no-such-access-point");
                session.createProducer(session.createQueue("sst.in")).send(request);
                reply = session.createConsumer(replies).receive(1000);
            }
            assertTrue(String.valueOf(reply), reply instanceof TextMessage
                && ((TextMessage) reply).getText().contains("Unknown active access points ID"));
        } finally {
            if (client != null)
                client.close();
            ServiceDispatcher.stop();
            JmsLifeCycle.stop();
            SoapCallEngine.stop();
            AccessControlState.endImpersonate();
        }
    }
}
