/*
 * Answers a request on a bus node with a SOAP reply whose body holds a mex:Metadata element filled
 * with metadata sections for the node's access point. doHandleRequest reads the request from the
 * BusCtx, builds the reply document, sets it as the context's reply message and returns
 * DESTINATION_RETURN. doHandleReply does nothing and returns null.
 */
package com.ixderio.wxf;

import com.ixderio.APIException;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.ReplyMessage;
import com.ixderio.message.IMessage;
import com.ixderio.message.XmlMessage;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapUtils;
import com.ixderio.wsmx.WsmxUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WxfGetBehavior extends NodeBehavior {
    public WxfGetBehavior() {
    }

    @Override
    protected IDestination doHandleRequest(IExecutionCtx cx) throws APIException {
        BusCtx busCtx = cx.getInstanceOf(BusCtx.class);

        // The SOAP version is derived from the request message's kind, so the reply envelope uses
        // the same SOAP version as the request.
        SoapDocumentParts parts = SoapUtils.createSoapDocument(SoapUtils.toSoapVersion(busCtx.getRequest().getMessage()
                .getKind()));

        // The mex prefix is declared on the envelope so that the prefixed mex:Metadata element
        // created below resolves to its namespace when serialized.
        DomUtilInternal.declareNS(parts.getEnvelope(), "http://schemas.xmlsoap.org/ws/2004/09/mex", "mex");

        Document doc = parts.getDocument();
        Element mdtable = doc.createElementNS("http://schemas.xmlsoap.org/ws/2004/09/mex", "mex:Metadata");
        parts.getBody().appendChild(mdtable);

        // The node's key ID is first mapped through findActualAccessPoint, and the sections for
        // that access point are then appended under mdtable.
        WsmxUtil.createMetadataSections(WsmxUtil.findActualAccessPoint(busCtx.getAccessPointNode().getKeyID()),
                mdtable);

        IMessage mm = new XmlMessage(busCtx, IMessage.MSG_TYPE_REPLY);
        // The content type is built from the same SOAP version as the envelope, with a utf-8
        // charset.
        mm.setContent(parts.getDocument(), SoapUtils.contentType(parts.getSoapVersion(), "utf-8"));

        ReplyMessage amm = new ReplyMessage(mm, busCtx);
        busCtx.getReply().setMessage(amm);

        return IDestination.DESTINATION_RETURN;

    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.NodeBehavior#doHandleReply(com.ixderio.runtime.IExecutionCtx)
     */
    @Override
    protected IDestination doHandleReply(IExecutionCtx cx) throws APIException {
        return null;
    }
}
