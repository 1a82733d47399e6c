/*
 * Parses a WADL application with one resource that declares a query parameter and a GET method,
 * and checks the single REST operation that results. Its URL fragments and parameters must number
 * exactly two, so the resource's query parameter is listed only once.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;

import com.ixderio.soapstation.db.RestOperation;
import com.ixderio.util.DomUtilInternal;

import org.junit.Test;

/**
 * The operations that a WADL description gives.
 */
public class WadlTaskTest {

	@Test
	public void aResourceQueryParamIsListedOnce() throws Exception {
		String wadl = "<application xmlns='http://wadl.dev.java.net/2009/02'><resources base='http://localhost:9090/shop/'>"
			+ "<resource path='orders'><param name='limit' style='query'/><method name='GET'/></resource>"
			+ "</resources></application>";
		// The document is parsed from UTF-8 bytes; the null and false arguments are passed as they
		// stand.
		WadlTask.ParseWadlResult result = WadlTask.parseWadl(null, DomUtilInternal.createDocument(wadl.getBytes("UTF-8")), false, false, null);
		RestOperation op = result.getContentDef().getBindings().get(0).getOperations().get(0).getSvcOperation().getRestOperation();
		assertEquals(2, op.getUrlFragmentOrParams().size());
	}
}
