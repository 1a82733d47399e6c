/*
 * Applies a configured list of edits to each intercepted message: adding header nodes whose text
 * can hold template variables, and removing nodes picked by an XPath or by a named message field.
 * The settings XML is parsed into a tree of IAction objects, with one AggregateAction at the root
 * that runs its children in document order. Because text substitution writes into the settings
 * nodes themselves, each pooled ActionResource builds its own tree from a deep clone of the
 * settings document. invoke borrows one tree per message and passes it an ActionContext that
 * lazily opens headers and writable message fields and is released afterwards.
 */
package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.intermediary.runtime.MsgType;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.engine.MsgFieldsStack;
import com.ixderio.lg.engine.MsgFieldsXpath;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.CallInfoUtils;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.MsgFieldsDefaultValue;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IDependencies;
import com.ixderio.soapstation.plugin.inproc.IDependency;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.soapstation.plugin.inproc.PluginBase;
import com.ixderio.util.DomUtil;
import com.ixderio.util.IResourcePoolEvents;
import com.ixderio.util.MessageTemplate;
import com.ixderio.util.MessageTemplateUtil;
import com.ixderio.util.Resource;
import com.ixderio.util.ResourcePool;
import com.ixderio.util.Shared;
import com.ixderio.variable.evaluator.AnalyzerMessageTemplateEvaluator;
import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.XmlDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlInterceptor 
    extends PluginBase
    implements IInterceptor, IDependencies
{
    /**
     * Created lazily on the first invoke; null until then, which destroy checks for.
     */
    protected ResourcePool<ActionResource> itsActionPool;

    protected Element getSettingRoot()
    {
        return itsSettingRoot;
    }

    /**
     * Builds the action tree here only so that an unknown element or a bad XPath in the settings
     * raises an APIException at load time; the trees that actually run are built per pooled
     * resource.
     */
    @Override
    protected void loadSettings(ISettings tSettings) throws Exception
    {
        super.loadSettings(tSettings);
        // With no settings root there are no actions to check.
        if(itsSettingRoot == null) {
            return;
        }
        buildActions(getSettingRoot());
    }

    protected Element buildDom(String tXml) throws Exception
    {
        return XmlDocument.buildDOM(tXml).getDocumentElement();
    }

    public void finalize()
    {
        try {
            itsActionPool.terminate();
        } catch(Exception e) {
        }
    }

    public void destroy(IInit.IDestroyContext tContext) throws Exception
    {
        if (itsActionPool != null) {
            itsActionPool.terminate();
        }
    }

    /**
     * Reports the dependencies of the configured actions, read from the raw "SETTINGS" string
     * rather than the loaded root. Only text substitutions and message field removals add entries;
     * header nodes without variables and XPath removals add none.
     */
    public void computeDependencies(IDependenciesContext tContext) throws Exception
    {
        ISettings settings = tContext.getSettings();
        String xml = (String) settings.getSetting("SETTINGS");
        // A blank setting leaves the context's dependencies unset instead of setting an empty
        // array.
        if(BaseUtil.isBlank(xml)) {
            return;
        }
        Element root = buildDom(xml);
        IAction action = buildActions(root);
        List<IDependency> dependencies = new ArrayList<IDependency>();
        action.addDependencies(dependencies);
        IDependency[] array = new IDependency[dependencies.size()];
        dependencies.toArray(array);
        tContext.setDependencies(array);
    }

    /**
     * Runs the whole action tree on one message, using a tree borrowed from the pool so that
     * concurrent messages never write into the same settings nodes.
     */
    public void invoke(IInvokeContext tContext) throws Exception
    {
        if (itsActionPool == null) {
            // The second null check under the lock keeps two first callers from each creating a
            // pool.
            synchronized(this) {
                if (itsActionPool == null) {
                    itsActionPool = new ResourcePool(new ActionPool(), 60*1000L);
                }
            }
        }

        // context is only valid for current message
        ActionContext context = new ActionContext(tContext);

        // Acquire may call ActionPool.create, which reads itsActionPool, so the field has to be
        // assigned before this line.
        ActionResource resource = itsActionPool.acquire();
        try {
            resource.itsAction.update(context);
        } finally {
            // The context is released before the resource goes back to the pool, and both are
            // released even when an action throws.
            context.release();
            resource.release();
        }
    }

    /**
     * Walks the direct child elements of the settings root and maps each one to an action; any
     * name other than the four handled here raises an APIException, so the order of actions in the
     * result matches the order of elements.
     */
    protected IAction buildActions(Element tRoot) throws APIException
    {
        List<IAction> actions = new ArrayList<IAction>();

        Element elem = DomUtil.getFirstChildElement(tRoot);
        while(elem != null) {
            String nodeName = elem.getNodeName();
            if ("id".equals(nodeName)) {
                // the id element carries no action
            }
            else if ("add.header".equals(nodeName)) {
                addHeaderAction(elem, actions);
            }
            else if ("remove.msgField".equals(nodeName)) {
                actions.add(new RemoveMsgFieldAction(DomUtil.getContentValue(elem)));
            }
            else if ("remove.xpath".equals(nodeName)) {
                // An XPath that fails to compile is reported as an invalid-XPath error carrying
                // the expression text.
                try {
                    actions.add(new RemoveXPathAction(buildXPath(DomUtil.getContentValue(elem), elem)));
                } catch(Exception e) {
                    throw new APIException(e, IntegrityMessages.INVALID_XPATH,
                            new Object[] { DomUtil.getContentValue(elem) });
                }
            }
            else {
                throw new APIException("Invalid element: " + nodeName);
            }

            elem = DomUtil.getNextElement(elem);
        }

        return new AggregateAction(actionListToArray(actions));
    }

    protected static IAction[] actionListToArray(List<IAction> tActions)
    {
        IAction[] array = new IAction[tActions.size()];
        tActions.toArray(array);
        return array;
    }

    /**
     * For each child node of an add.header element, the text substitution actions for that node
     * are queued before the action that copies it. At run time the variables are therefore filled
     * in before the node is imported into the message headers. Example: a child <h a="%x%">t</h>
     * yields a substitution for attribute a (if its template reports variables), none for "t" (no
     * '%'), then AddHeaderAction for h.
     */
    protected void addHeaderAction(Element tElem, List<IAction> tActions) throws APIException
    {
        List<IAction> headerActions = new ArrayList<IAction>();

        Node node = tElem.getFirstChild();
        while(node != null) {
            findTextSubstitutions(node, headerActions);
            headerActions.add(new AddHeaderAction(node));

            node = node.getNextSibling();
        }

        tActions.add(new AggregateAction(actionListToArray(headerActions)));
    }

    /**
     * Walks a settings node recursively, through every attribute and child of each element, and
     * adds one TextSubstitutionAction for each attribute, text, CDATA or comment node whose value
     * is a template with variables. Other node types are ignored.
     */
    protected void findTextSubstitutions(Node tContext, List<IAction> tActions) throws APIException
    {
        short nodeType = tContext.getNodeType();
        if (nodeType == Node.ELEMENT_NODE) {
            NamedNodeMap attrs = tContext.getAttributes();
            for(int i=0; attrs != null && i<attrs.getLength(); i++) {
                findTextSubstitutions(attrs.item(i), tActions);
            }
            Node node = tContext.getFirstChild();
            while(node != null) {
                findTextSubstitutions(node, tActions);
                node = node.getNextSibling();
            }
        }
        else if (nodeType == Node.ATTRIBUTE_NODE || nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE
                || nodeType == Node.COMMENT_NODE) {
            String text = tContext.getNodeValue();
            // The '%' check avoids building a template for text that cannot hold a variable.
            if (text.indexOf('%') < 0) {
                // no variables
                return;
            }
            MessageTemplate template = new MessageTemplate(text);
            if (template.hasVariables()) {
                tActions.add(new TextSubstitutionAction(tContext, template));
            }
        }
    }

    /**
     * One configured edit: update changes the current message through the context, and
     * addDependencies appends what the edit needs to a shared list.
     */
    protected interface IAction
    {
        void update(ActionContext tContext) throws Exception;
        void addDependencies(List<IDependency> tList) throws Exception;
    }

    /**
     * Per-message state, created in invoke and discarded after one call; the headers and message
     * fields are fetched only on first use.
     */
    protected static class ActionContext
    {
        protected IInterceptor.IInvokeContext itsInvokeContext;

        protected Element itsHeaders;

        protected IMsgFieldsInternal itsMsgFields;

        protected ActionContext(IInterceptor.IInvokeContext tContext)
        {
            itsInvokeContext = tContext;
        }

        public ICallInfo getCallInfo()
        {
            return itsInvokeContext.getCallInfo();
        }

        public Element getHeaders()
        {
            // The header element is requested, and created if needed, only when an add.header
            // action actually runs.
            if (itsHeaders == null) {
                itsHeaders = getCallInfo().getMessageHeaders(DOMType.MESSAGE_HEADERS_CREATE);
            }
            return itsHeaders;
        }

        /**
         * Builds a stack of message fields over the message's read/write XML document: default
         * values are pushed first and the XPath-backed writable fields last. The field assignments
         * used depend on the operation, the message kind and the content type.
         */
        public IMsgFieldsInternal getWriteableMsgFields() throws Exception
        {
            if (itsMsgFields == null) {
                CallInfo callInfo = (CallInfo) getCallInfo();
                IXmlDocument xmlDocument = callInfo.getXmlDocument(DOMType.XML_DOCUMENT_READ_WRITE);
                // Resets the document to its current DOM so that XPath lookups see edits made by
                // earlier actions in the same call.
                xmlDocument.reset(xmlDocument.getDOM(true));

                MsgFieldsStack stack = new MsgFieldsStack();
                IMsgFieldsInternal defaultMsgFields = new MsgFieldsDefaultValue(Shared.runtimeConfigMgr(), callInfo
                        .getBusCtx().getAgentCache());

                SvcOperation operation = callInfo.getBusCtx().getAccessPointOperation();

                MessageType messageType = callInfo.getMessageType();
                boolean isRequest = messageType == MessageType.REQUEST;
                IMessage message = callInfo.getMessage(isRequest);

                // A request maps to REQUEST, and a non-request maps to FAULT when an internal or
                // external fault flag (bits 3) is set on the message, otherwise REPLY; the result
                // selects which field assignments of the operation apply.
                MsgType msgType = isRequest ? MsgType.REQUEST : (message.hasAnyFlag(3) ? MsgType.FAULT
                        : MsgType.REPLY);
                MsgFieldAssignment[] fieldList = operation.msgFieldsAssignments(msgType, getContentType());
                IMsgFieldsInternal writable = new MsgFieldsXpath((IXmlInfoset) xmlDocument, fieldList, true);
                // The local references are released right after each push; the stack itself is
                // what this context keeps and later releases.
                stack.push(defaultMsgFields);
                defaultMsgFields.release();
                stack.push(writable);
                writable.release();
                itsMsgFields = stack;
            }
            return itsMsgFields;
        }

        /**
         * Safe to call when no fields were opened; clearing the field means a second call does
         * nothing.
         */
        protected void release()
        {
            if (itsMsgFields != null) {
                itsMsgFields.release();
                itsMsgFields = null;
            }
        }

        /**
         * Falls back to "text/xml" when the transport properties carry no Content-Type.
         */
        private String getContentType() {
            String contentType = (String) itsInvokeContext.getCallInfo().getTransportProperties().get("Content-Type");
            if(contentType == null) {
                 contentType = "text/xml";
            }
            return contentType;
        }
    }

    /**
     * Runs its children in array order for both update and dependency collection; an empty array
     * does nothing.
     */
    protected static class AggregateAction
        implements IAction
    {
        protected IAction[] itsActions;

        protected AggregateAction(IAction[] tActions)
        {
            itsActions = tActions;
        }

        public void update(ActionContext tContext) throws Exception
        {
            int size = itsActions.length;
            for(int i=0; i<size; i++) {
                itsActions[i].update(tContext);
            }
        }

        public void addDependencies(List<IDependency> tList) throws Exception
        {
            int size = itsActions.length;
            for(int i=0; i<size; i++) {
                itsActions[i].addDependencies(tList);
            }
        }
    }

    /**
     * Holds a node from the settings tree and copies it into the message on each update.
     */
    protected static class AddHeaderAction
        implements IAction
    {
        protected Node itsNode;

        protected AddHeaderAction(Node tNode)
        {
            itsNode = tNode;
        }

        public void update(ActionContext tContext) throws Exception
        {
            // importNode makes a deep copy owned by the headers document, so the settings node
            // stays in place for the next message and can be rewritten by later substitutions.
            Node node = tContext.getHeaders().getOwnerDocument().importNode(itsNode, true);
            tContext.getHeaders().appendChild(node);
        }

        public void addDependencies(List<IDependency> tList)
        {
        }
    }

    /**
     * Rewrites one settings node's value from a template each time it runs; the change persists in
     * that node until the next message overwrites it.
     */
    protected static class TextSubstitutionAction
        implements IAction
    {
        protected Node itsNode;

        protected MessageTemplate itsText;

        protected TextSubstitutionAction(Node tNode, MessageTemplate tText)
        {
            itsNode = tNode;
            itsText = tText;
        }

        public void update(ActionContext tContext) throws Exception
        {
            // The evaluator is bound to the current call, so variables resolve against this
            // message.
            itsNode.setNodeValue(itsText.evaluate(new AnalyzerMessageTemplateEvaluator(tContext.getCallInfo())));
        }

        public void addDependencies(List<IDependency> tList) throws Exception
        {
            // A null result from the utility adds nothing.
            IDependency[] deps = MessageTemplateUtil.computeDependencies(itsText);
            if (deps != null) {
                tList.addAll(Arrays.asList(deps));
            }
        }
    }

    /**
     * Detaches every node of an XPath result from the message DOM.
     */
    protected abstract static class RemoveNodeBase
        implements IAction
    {
        protected void removeNodes(IXpathResult tResult) throws Exception
        {
            // A null result or null entries are skipped rather than treated as errors.
            if (tResult == null) {
                return;
            }

            List results = tResult.getAllMatch();
            int size = BaseUtil.size(results);
            for(int i=0; i<size; i++) {
                Node node = (Node) results.get(i);
                if (node == null) {
                    continue;
                }

                // Attributes have no parent node in DOM, so they are removed through their owner
                // element instead.
                if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
                    Element elem = ((Attr) node).getOwnerElement();
                    if (elem != null) {
                        elem.removeAttributeNode((Attr) node);
                    }
                }
                else {
                    // Nodes that have no parent, such as ones already detached by an earlier
                    // match, are left as they are.
                    if (node.getParentNode() != null) {
                        node.getParentNode().removeChild(node);
                    }
                }
            }
        }
    }

    /**
     * Removes every node the compiled XPath matches in the message's read/write document.
     */
    protected static class RemoveXPathAction
        extends RemoveNodeBase
    {
        protected IXPathEvaluator itsPath;

        protected RemoveXPathAction(IXPathEvaluator tPath)
        {
            itsPath = tPath;
        }

        public void update(ActionContext tContext) throws Exception
        {
            IXmlDocument xmlDocument = tContext.getCallInfo().getXmlDocument(
                    DOMType.XML_DOCUMENT_READ_WRITE);
            // The reset brings the document up to date with the DOM before the query, as in
            // getWriteableMsgFields.
            xmlDocument.reset(xmlDocument.getDOM(true));
            IXpathResult result = xmlDocument.execute(itsPath, true);
            removeNodes(result);
        }

        public void addDependencies(List<IDependency> tList) throws Exception
        {
        }
    }

    /**
     * Removes the nodes that back a named message field, looked up through the context's writable
     * field stack.
     */
    protected static class RemoveMsgFieldAction
        extends RemoveNodeBase
    {
        protected String itsFieldName;

        protected RemoveMsgFieldAction(String tFieldName)
        {
            itsFieldName = tFieldName;
        }

        public void update(ActionContext tContext) throws Exception
        {

            IXpathResult result = tContext.getWriteableMsgFields().getValue(
                    CallInfoUtils.getAs(tContext.getCallInfo(), CallInfo.class).getBusCtx(), itsFieldName);
            removeNodes(result);
        }

        public void addDependencies(List<IDependency> tList) throws Exception 
        {
            // Declares the field name so that the field is known to be needed by this interceptor.
            tList.add(new IDependency.MsgField(itsFieldName));
        }
    }

    /**
     * A pooled holder for one private action tree; inner so that it can register with the
     * enclosing plugin's pool.
     */
    protected class ActionResource 
        extends Resource
    {
        protected IAction itsAction;

        protected ActionResource()
        {
            super(itsActionPool);
        }
    }

    /**
     * Supplies new resources to the pool; the two notification callbacks do nothing.
     */
    protected class ActionPool
        implements IResourcePoolEvents<ActionResource>
    {
        public ActionResource create() throws APIException
        {
            ActionResource resource = new ActionResource();
            // Deep-cloning the whole settings document gives each resource its own nodes, which
            // TextSubstitutionAction can then rewrite without affecting other resources.
            Document doc = (Document) getSettingRoot().getOwnerDocument().cloneNode(true);
            Element elem = doc.getDocumentElement();
            resource.itsAction = buildActions(elem);
            return resource;
        }

        public void allResourcesAreUnused()
        {
        }

        public void allResourcesAreClosed()
        {
        }
    }
}
