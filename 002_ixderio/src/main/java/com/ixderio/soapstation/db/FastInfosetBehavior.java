/*
 * On the reply path, picks the XML infoset encoding of the outgoing reply from the request's
 * "Accept" transport header. The result is Fast Infoset when any header value contains
 * "fastinfoset", and plain XML otherwise. The encoding is set only when Fast Infoset is enabled,
 * both the request and reply messages exist, the reply has no non-root parts, and the reply
 * exposes an IMessageXmlExt. In every case the method returns null as its destination.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.IRequest;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.xml.FastInfoset;
import com.ixderio.xml.XmlInfosetEncoding;

import java.util.Collection;
import java.util.Iterator;

/**
 * Selects the XML infoset encoding of the reply according to the "Accept"
 * transport header of the request.
 */
public class FastInfosetBehavior extends NodeBehavior {

    public static final String KEY_ID = "Config.FastInfosetBehavior";

    @Override
    protected IDestination doHandleReply(IExecutionCtx inCtx) throws APIException {

        if (FastInfoset.enabled()) {
            BusCtx ctx = inCtx.getInstanceOf(BusCtx.class);

            IRequest request = ctx.getRequest();
            IMessage request_msg = ( request == null ) ? null : request.getMessage();

            Reply reply = ctx.getReply();
            IMessage reply_msg = ( reply == null ) ? null : reply.getMessage();

            if (request_msg != null && reply_msg != null) {

                // The encoding is set only when getNonRootParts returns null; a reply with a
                // non-null value keeps whatever encoding it already had.
                if (reply_msg.getNonRootParts() == null) {
                    IMessageXmlExt reply_xml = reply_msg.findInstanceOf(IMessageXmlExt.class);

                    if (reply_xml != null) {

                        // Starts as XML, so a request that did not ask for Fast Infoset gets XML
                        // set explicitly. For example, Accept "text/xml" gives XML and
                        // "application/fastinfoset" gives FAST_INFOSET.
                        XmlInfosetEncoding encoding = XmlInfosetEncoding.XML;

                        Object tr_value = request_msg.getTransportHeader("Accept");

                        // A multi-valued header arrives as a Collection. The first element whose
                        // toString contains the case-sensitive substring "fastinfoset" decides,
                        // and the loop stops there.
                        if (tr_value instanceof Collection) {
                            for ( Object o : ((Collection)tr_value) ) {
                                if (o.toString().contains("fastinfoset")) {
                                    encoding = XmlInfosetEncoding.FAST_INFOSET;
                                    break;
                                }
                            }
                        } else if (tr_value != null && tr_value.toString().contains("fastinfoset")) {
                            encoding = XmlInfosetEncoding.FAST_INFOSET;
                        }

                        reply_xml.setOutputXmlInfosetEncoding(encoding);
                    }
                }
            }
        }
        // Only the reply message's encoding is changed here; no destination is returned.
        return null;
    }
}
