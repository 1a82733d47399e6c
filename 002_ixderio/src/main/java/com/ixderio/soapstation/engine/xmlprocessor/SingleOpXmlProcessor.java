package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.XmlProcessorCallContext;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;

/**
 * This class extends GenericXmlProcessor, only adding the
 * behavior needed to specialize for single operation.
 * @hide
**/

public class SingleOpXmlProcessor extends GenericXmlProcessor {

/**
 * Clears the paths the parent class uses, since the operation is taken from the access point
 * rather than the message.
 */
public void init(IInit.IInitContext aCtx) throws Exception {
    super.init(aCtx);
    itsMethodWrapperPath = null;
    itsHeaderPath = null;
}

/**
 * Answers only when the access point has exactly one operation with a method wrapper; any other
 * case returns null.
 */
public ParseRequestReturn parseRequest(ICallContext aCtx) throws Exception {
    AccessPointNode accessPoint = ((XmlProcessorCallContext)aCtx).getBusCtx().getAccessPointNode();

    if (accessPoint != null) {
	SvcOperation.VectorOf ops = accessPoint.getSvcOps();

	if (ops == null || ops.size() != 1) {
		// not exactly one operation:
		// we can't parse the message
	    return null;
	}


	SvcOperation op = ops.typedGet(0);
	if (op.fetchMethodWrapper() == null) {
	    // single element is an argument and not the method wrapper
	    return null;
	}

	ParseRequestReturn prr = new ParseRequestReturn();
	prr.methodName = op.fetchMethodWrapper().getLocalName();
	prr.methodNamespace = op.fetchMethodWrapper().getXmlNs();
	return prr;

    }

    return null;
}
}
