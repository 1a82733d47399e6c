/*
 * Checks that an ActionContext built for a request asks the access-point operation for the field
 * assignments of the REQUEST message type. A SvcOperation subclass records the MsgType it is asked
 * about, and a BusCtx returns that operation. A CallInfo reports a request that holds a
 * one-element XML document. The invoke context is a proxy that returns the CallInfo for every
 * method. getWriteableMsgFields triggers the lookup, and release is called after it.
 */
package com.ixderio.soapstation.plugin;

import static org.junit.Assert.assertEquals;

import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.intermediary.runtime.IRequest;
import com.ixderio.intermediary.runtime.MsgType;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.message.IMessageWrapper;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.xml.XmlDocument;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A remove.msgField action on a request finds its fields through the request's field assignments.
 */
public class XmlInterceptorTest
{
    @Test
    public void requestUsesRequestFieldAssignments() throws Exception
    {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("xmlint").toString());
        final MsgType[] asked = new MsgType[1];
        final SvcOperation op = new SvcOperation() {
            // Returns null, so no assignments are found; only the recorded type matters here.
            public MsgFieldAssignment[] msgFieldsAssignments(MsgType type, String mediaType) { asked[0] = type; return null; }
        };
        BusCtx bus = new BusCtx() {
            public IRequest getRequest() { return null; }
            public Reply getReply() { return null; }
            public void init() {}
            protected void doCallCompleted() {}
            public Map<Object, Object> getAgentCache() { return new HashMap<Object, Object>(); }
            public SvcOperation getAccessPointOperation() { return op; }
        };
        final XmlDocument doc = new XmlDocument(null);
        // The DOM built from <a/> is reset into the XmlDocument, so getXmlDocument hands back
        // content whatever DOM type is requested.
        doc.reset(XmlDocument.buildDOM("<a/>"));
        final CallInfo call = new CallInfo(bus, "test") {
            public MessageType getMessageType() { return MessageType.REQUEST; }
            public IXmlDocument getXmlDocument(DOMType type) { return doc; }
            public IMessageWrapper getMessage(boolean isRequest) { return null; }
            public Map<String, Object> getTransportProperties() { return new HashMap<String, Object>(); }
        };
        XmlInterceptor.ActionContext context = new XmlInterceptor.ActionContext((IInterceptor.IInvokeContext) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { IInterceptor.IInvokeContext.class }, (p, m, a) -> call));
        context.getWriteableMsgFields();
        context.release();

        // REQUEST here shows the lookup followed the request side of the call.
        assertEquals(MsgType.REQUEST, asked[0]);
    }
}
