package com.ixderio.jms;

import static org.junit.Assert.assertNotNull;

import com.ixderio.APIFactory;
import com.ixderio.soapstation.task.IAdminTask;

import org.junit.Test;

/**
 * An API session over a JMS transport, reached by a URL that names only the transport.
 */
public class JmsClientSessionTest {

    @Test
    public void aUrlWithoutPathGivesTheInterface() throws Exception {
        assertNotNull(APIFactory.sessionCreate("jms://keyname-MyTransport", null).create(IAdminTask.class));
        assertNotNull(APIFactory.sessionCreate("jms://keyname-MyTransport/", null).create(IAdminTask.class));
    }
}
