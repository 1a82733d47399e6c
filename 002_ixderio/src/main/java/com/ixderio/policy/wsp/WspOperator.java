package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Util;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Base class for WS-Policy operators such as <wsp:All>, <wsp:ExactlyOne> and <wsp:Policy>.
 */
public abstract class WspOperator implements IWspSerializable, IWspExpression {
    private WspOperator       itsParent;
    private List<IWspExpression> itsOperands;
    private String            itsIdAttr;
    private Integer           itsPreferenceAttr;
    private QName             itsUsageAttr;
    /**
     * Cached result of getExprNamespaces; null means not yet computed, and it is reset whenever
     * operands are replaced or added on this operator.
     */
    private Collection<String> itsExprNamespaces; //Collection of namespace URI for custom WS-Policy assertion
    
    private PolicyVersion     itsPolicyVersion;

    /**
     * The version is fixed at construction and decides the namespace URI and alias used for this
     * element and its wsu:Id.
     */
    protected WspOperator(PolicyVersion policyVersion) {
        itsPolicyVersion    = policyVersion;
    }
    
    /**
     * Returns the WS-Policy version for this element.
     */
    public PolicyVersion getPolicyVersion() {
        return itsPolicyVersion;
    }

    /**
     * Sets the value of the wsu:Id attribute on this element.
     */
    public void setIdAttr(String newValue) {
        itsIdAttr = newValue;
    }
    
    /**
     * Returns the value of the wsu:Id attribute on this element.
     */
    public String getIdAttr() {
        return itsIdAttr;
    }
    
    /**
     * Sets the Preference attribute for wsp:ExactlyOne elements.
     * @param preference must be a non-negative integer value or null.
     */
    public void preferenceAttr(Integer preference) {
        itsPreferenceAttr = preference;
    }
    
    /**
     * Returns the Preference attribute for wsp:ExactlyOne elements, or null if the element does not
     * specify the Preference attribute.
     */
    public Integer preferenceAttr() {
        return itsPreferenceAttr;
    }
    
    /**
     * Sets the Usage attribute for assertions. The usage value is an xs:QName.
     * @param usage the usage value, or null.
     */
    public void usageAttr(QName usage) {
        itsUsageAttr = usage;
    }
    
    /**
     * Returns the Usage attribute for assertions.
     * @return the usage value, or null.
     */
    public QName usageAttr() {
        return itsUsageAttr;
    }
    
    public WspOperator getParent() {
        return itsParent;
    }
    
    public void setParent(WspOperator parent) {
        itsParent = parent;
    }
    
    /**
     * Replaces the list of operands for this element. */
    public void setOperands(List<IWspExpression> operands) {
        // The list is kept as given, not copied, and the parent of each operand is not set here,
        // unlike addOperand.
        itsOperands = operands;
        // Clears the expression namespace cache
        itsExprNamespaces = null;
    }

    public List<IWspExpression> getOperands() {
        return itsOperands;
    }

    /**
     * Returns the namespaces used by the operands of this operator and their children.
     * The result is cached until the operands change.
     * 
     * Do not modify the returned collection (create your own in that case).
     */
	final public Collection<String> getExprNamespaces() {
		// The cache is only reset by changes made through this operator, so a namespace added
		// deeper in the tree after caching is not reflected here.
		if (itsExprNamespaces != null) {
			return itsExprNamespaces;
		} 

		// With no operands the result is an empty set, and that empty set is also cached.
		Set<String> exprNs     = new HashSet<String>();
		int  sz     = BaseUtil.size(itsOperands);
		Object oper = null;

		for (int ii = 0; ii < sz; ++ii) {

			oper = itsOperands.get(ii);

			// A nested operator contributes its descendants' namespaces here and its own URI
			// below, since it is also an IWspExpression.
			if (oper instanceof WspOperator) {
				exprNs.addAll(((WspOperator) oper).getExprNamespaces());

			} 
			
			if (oper instanceof IWspExpression) {
				exprNs.add( ((IWspExpression) oper).getNamespaceURI() );
			}

		}

		itsExprNamespaces = exprNs;
		return itsExprNamespaces;
	}

	//Replaces the cached expression namespaces.
	final public void setExprNamespaces(Collection<String> namespaces){
		itsExprNamespaces = namespaces;
	}

    public String getNamespaceURI() {
        return itsPolicyVersion.getXmlns().getUri();
    }

    /**
     * Null operands are ignored; a nested operator is reparented to this one so findById and
     * findByNamespace can walk upward.
     */
    public void addOperand(IWspExpression operand) {
        if (operand == null)
            return;
        
        if (itsOperands == null) {
            itsOperands = new ArrayList<IWspExpression>();
        }
        
        itsOperands.add(operand);
        if (operand instanceof WspOperator) {
            WspOperator item = (WspOperator) operand;
            item.setParent(this);
        }

        // Clears the expression namespace cache
        itsExprNamespaces=null;
    }
    
    public boolean hasOperands() {
        return (!BaseUtil.isBlank(itsOperands));
    }

    /**
     * Searches this operator, its direct operands and then its ancestors for the operator with the specified ID.
     * @param id The operator to find matches on.
     * @return The matched operator, or <code>null</code> if one cannot be found.
     * @throws APIException On error.
     */
    public WspOperator findById(String id) throws APIException {
        // Only this operator and its direct operands are checked before moving to the parent, so
        // deeper descendants are never searched.
        if (BaseUtil.equals(itsIdAttr, id)) {
            return this;
        }
        
        int size = BaseUtil.size(itsOperands);
        for (int ii = 0; ii < size; ++ii) {
            Object operand = itsOperands.get(ii);
            if (operand instanceof WspOperator) {
                WspOperator wspOp = (WspOperator)operand;
                if (BaseUtil.equals(wspOp.getIdAttr(), id)) {
                    return wspOp;
                }
            }
        }

        if (itsParent == null) {
            return null;
        }
        else {
            // The parent checks itself and its direct operands, which include this operator again,
            // before going further up.
            return itsParent.findById(id);
        }
    }
    
    /**
     * Same search order as findById, matching the TargetNamespace of wsp:Policy elements instead
     * of the Id.
     */
    public WspPolicy findByNamespace(String namespace) throws APIException {
        if (this instanceof WspPolicy) {
            if (BaseUtil.equals(((WspPolicy)this).getTargetNamespaceAttr(), namespace)) {
                return (WspPolicy)this;
            }
        }
        
        int size = BaseUtil.size(itsOperands);
        for (int ii = 0; ii < size; ++ii) {
            Object operand = itsOperands.get(ii);
            if (operand instanceof WspPolicy) {
                WspPolicy wspPol = (WspPolicy)operand;
                if (BaseUtil.equals(wspPol.getTargetNamespaceAttr(), namespace)) {
                    return wspPol;
                }
            }
        }

        if (itsParent == null) {
            return null;
        }
        else {
            return itsParent.findByNamespace(namespace);
        }
    }

    /**
     * Returns whether a WSP assertion with the given namespace and local name exists within this operator.
     * @param targetNamespaceURI The namespace to match on.
     * @param targetLocalName The localName to match on.
     * @return true if a matching assertion is found.
     */
    public boolean hasPolicyAssertion(String targetNamespaceURI, String targetLocalName) {
    	return findPolicyAssertion(targetNamespaceURI, targetLocalName) != null;
    }

    /**
     * Searches for and returns the first WSP assertion that matches the given qualified name.
     * @param targetNamespaceURI The namespace to match on.
     * @param targetLocalName The localName to match on.
     * @return the matching assertion, or null if none is found.
     */
    @SuppressWarnings("unchecked")
    public <T extends IWspExpression>  T findPolicyAssertion(String targetNamespaceURI, String targetLocalName) {
    	// Depth first: a match inside a nested operator is returned before that operator itself is
    	// compared.
    	int size = BaseUtil.size(itsOperands);
    	for (int ii = 0; ii < size; ++ii) {
    		Object operand =  itsOperands.get(ii);
    		if (operand instanceof WspOperator) {
    			IWspExpression expr = ((WspOperator)operand).findPolicyAssertion(targetNamespaceURI, targetLocalName);
    			if (expr != null)  
    				return (T) expr;
    		}
    		IWspExpression Assertion =  (IWspExpression)operand;
    		if (Assertion.getNamespaceURI().equals(targetNamespaceURI) &&
    				Assertion.getName().equals(targetLocalName)  )
				return (T) Assertion;
     	}
    	return null;
    }


    protected void onSerialization(ISerializeContext context, Element me) throws APIException {
        //Test for a matching namespace declaration on this or any ancestor element.
        boolean match = false;
        IXmlns xmlns = getPolicyVersion().getXmlns();
        if (xmlns == null && getParent() != null) {
            xmlns = getParent().getPolicyVersion().getXmlns();
        }
        // Walks from this element up through its element ancestors, stopping at the document node
        // or at the first xmlns:* declaration of the policy URI.
        Element root = me;

        do {
            NamedNodeMap lstAttrs = root.getAttributes();
            if (lstAttrs != null && lstAttrs.getLength() != 0) {
                for (int jj = 0; jj < lstAttrs.getLength(); ++jj) {
                    Node attr = lstAttrs.item(jj);
                    // Only prefixed declarations count; a default xmlns attribute with the same
                    // URI does not count as a match.
                    if (BaseUtil.equals(attr.getPrefix(), "xmlns")) {
                        if (BaseUtil.equals(attr.getNodeValue(), xmlns.getUri())) {
                            match = true;
                            break;
                        }
                    }
                }
            }
            
            Node parent = root.getParentNode();
            if (parent == null || Node.ELEMENT_NODE != parent.getNodeType())
                break;
            
            root = (Element)parent;
        } while (!match);

        // The prefix is declared on this element only when no ancestor already binds some prefix
        // to the URI.
        if (!match) {
            me.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + xmlns.getAlias(), xmlns.getUri());
        }
        
        // Serialize WS-Utility namespace and Id attribute, if there is one.
        if (itsIdAttr != null) {
            // The wsu namespace is declared before the prefixed wsu:Id attribute is written.
            IXmlns wsuXmlns = getPolicyVersion().getWsuXmlns();
            DomUtilInternal.declareNS(me, wsuXmlns.getUri(),wsuXmlns.getAlias());
            me.setAttributeNS(wsuXmlns.getUri(), wsuXmlns.getAlias() + ":Id", itsIdAttr.toString());
        }
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        IXmlns xmlns = getPolicyVersion().getXmlns();
        // When this version has no namespace, the parent's version is tried, but only one level
        // up.
        if (xmlns == null) {
            if (getParent() != null) {
                xmlns = getParent().getPolicyVersion().getXmlns();
            }
        }
        
        if (xmlns == null || xmlns.getUri() == null) {
            throw new IllegalStateException("Namespace URI not defined");
        }
        
        Document doc = context.getDocument();
        Element me = doc.createElementNS(xmlns.getUri(), xmlns.getAlias() + ":" + getName());
        // The element is appended before onSerialization runs so the ancestor walk can see
        // declarations on the parent elements.
        parent.appendChild(me);
        
        onSerialization(context, me);
        
        int size = BaseUtil.size(itsOperands);
        for (int ii = 0; ii < size; ++ii) {
            Object operand = itsOperands.get(ii);
            if (operand instanceof IWspSerializable) {
                IWspSerializable ser = (IWspSerializable)operand;
                ser.serialize(context, me);
            }
            else if (operand != null) {
                // Operands that cannot serialize themselves are written as escaped XML comments
                // holding their toString text.
                Comment c = me.getOwnerDocument().createComment(Util.xmlEscape(operand.toString()));
                me.appendChild(c);
            }
        }
    }

    @Override
    public String toString() {
        try {
            return toString(0);
        } 
        catch (APIException ex) {
            // toString must not throw, so a failure produces the exception message as the text.
            return ex.getMessage();
        }
    }

    public String toString(int level) throws APIException {
        // Each level indents by two spaces; for example level 2 gives a four-space lead for the
        // tags and six spaces for the contents.
        StringBuilder sb = new StringBuilder(level * 2);
        for (int ii = 0; ii < level; ++ii) {
            sb.append("  ");
        }
        String lead1 = sb.toString();
        String lead2 = lead1 + "  ";
        
        sb.setLength(0);
        sb.append(lead1).append('<').append(getName()).append(">\n");
        sb.append(toString(lead2));
        
        int size = BaseUtil.size(itsOperands);
        for (int ii = 0; ii < size; ++ii) {
            Object operand = itsOperands.get(ii);
            if (operand instanceof WspOperator) {
                WspOperator wspOp = (WspOperator)operand;
                sb.append(wspOp.toString(level + 1));
            }
            else if (operand instanceof IWspSerializable) {
                IWspSerializable ser = (IWspSerializable)operand;
                // Each serializable leaf is rendered in its own document so its XML can be
                // indented as a block.
                Document doc = DomUtilInternal.createDocument();
                SerializeContext context = new SerializeContext(getPolicyVersion(), doc, null);
                ser.serialize(context, doc);
                String xml = DomUtilInternal.toStringAPIEx(doc, true);
                xml = BaseUtil.indent(xml, lead2);
                sb.append(xml).append("\n");
            }
            else {
                sb.append(BaseUtil.indent(operand.toString(), lead2)).append("\n");
            }
        }
        
        sb.append(lead1).append("</").append(getName()).append(">\n");
        return sb.toString();
    }
    
    /**
     * Subclasses add their own attribute lines by appending to this result.
     */
    protected String toString(String lead) throws APIException {
        StringBuilder sb = new StringBuilder(64);
        sb.append(lead);
        sb.append("NamespaceURI: ");
        sb.append(getPolicyVersion().getXmlns().getUri());
        sb.append('\n');
        
        if (itsIdAttr != null) {
            sb.append(lead).append("IdAttr: ").append(itsIdAttr).append('\n');
        }
        
        return sb.toString();
    }

    /**
     * Helper method to serialize a policy expression.
     */
    public Element serialize() throws APIException {
        // The element is written straight into an empty document, so it becomes the document
        // element returned here.
        Document doc = DomUtilInternal.createDocument();
        SerializeContext context = new SerializeContext(getPolicyVersion(), doc, null);
        serialize(context, doc);
        return doc.getDocumentElement();
    }
}
