package com.ixderio.soapstation.engine;

import com.ixderio.db.QName;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Interceptor that removes the SOAP headers listed in the scratch pad and records what it removed.
 */
public class XmlHeaderRemover
    implements IInterceptor, IPluginInfo
{
    public static final String KEY_ID = "Config.XmlHeaderRemover";
    public static final String SCRATCH_PAD_ID = "SST_XML_HEADER_REMOVER";


    // this class is passed around in the "scratch pad" portion of the callinfo between plugins.
    // it contains a set of qualified names of headers to be removed
    // and after the header are removed this map of nodes
    // that are actually removed (by qualified name).
    public static class HeaderInfo {
        public Set<QName> toRemove = new HashSet<QName>();
        public Map<QName, Node> removed = new HashMap<QName, Node>();
    }


    public void invoke(IInvokeContext iContext)
            throws Exception
    {
        ICallInfo callInfo = iContext.getCallInfo();
        Map scratchPad = callInfo.getScratchPad();

        // This is an optional interceptor, it's ok for preconditions to not be met.
        if (scratchPad == null) { return; }
        // Another plugin has to store a HeaderInfo under SCRATCH_PAD_ID; without it this
        // interceptor does nothing.
        HeaderInfo headerInfo = (HeaderInfo)scratchPad.get(SCRATCH_PAD_ID);
        if (headerInfo == null) { return; }
        Set<QName> toRemove = headerInfo.toRemove;
        if ((toRemove == null) || (toRemove.size() == 0)) { return; }


        // Go ahead and get a read-write view of the headers
        // and remove any of the ones that match the qualified names
        // in the given toRemove list.

        Element headerRoot = callInfo.getMessageHeaders(DOMType.MESSAGE_HEADERS_READ_WRITE);
        if (headerRoot == null) { return; }
        NodeList children = headerRoot.getChildNodes();
        if ((children == null) || (children.getLength() == 0)) { return; }
        List<Node> goodbyeNodes = new ArrayList<Node>(children.getLength());
        // Matches are collected first and removed afterwards, because the child NodeList is live
        // and would shift during removal.
        for (int i = children.getLength(); i > 0; ) {
            Node child = children.item(--i);
            // Non-element children such as text give null names and do not match.
            QName childName = new QName(child.getLocalName(), child.getNamespaceURI());
            if (toRemove.contains(childName)) {
                goodbyeNodes.add(child);
                // For duplicate names only the last node collected, the one nearest the start, is
                // kept in removed.
                headerInfo.removed.put(childName, child);
            }
        }
        for (int i = goodbyeNodes.size(); i > 0; ) {
            headerRoot.removeChild(goodbyeNodes.get(--i));
        }

        // the matching nodes are removed and kept in 'removed';
        //  clear the toRemove set since it's no longer needed for the pipeline.
        
        headerInfo.toRemove.clear();

        // The status is set only when a removal pass ran; early returns leave it unchanged.
        iContext.setReturnStatus(ReturnStatusType.CONTINUE);
    }


    //-------------------------------------------------------------------------
    // IPluginInfo

    @Override
    public void getPluginInfo(IPluginInfoContext context) throws Exception {
        context.setKey(KEY_ID);
    }
}
