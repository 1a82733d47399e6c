/*
 * Turns WS-Policy XML into a tree of policy expressions. parseElement looks up a deserializer in
 * the registry by the element's local name and namespace, and keeps any element without one as a
 * raw XML assertion. OperatorDeserializer pushes each Policy, All or ExactlyOne operator on a
 * stack while it parses the children recursively, then pops it, so getCurrentOperator always names
 * the operator that encloses the element being parsed. PolicyReference elements are resolved by id
 * in that operator and then in the shared pool, or by fetching an external document and checking
 * any digest it must match. The registry must be set before parsing, and subclasses supply
 * createPolicy.
 */
package com.ixderio.policy.wsp;

import com.baltimore.xml.c14n.spec.ExclusiveCanonicalizationParameterSpec;
import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;
import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.db.QName;
import com.ixderio.soapstation.task.TaskUtil;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;

import java.io.IOException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * WS Policy parser base implementation
 * 
 * 
 */
abstract class WspReader implements IWspReader {
    /**
     * Passed to every All and ExactlyOne built here, and its namespace URI is the prefix of the
     * Sha1Exc digest algorithm name.
     */
    private PolicyVersion itsPolicyVersion;
    /**
     * The top is the innermost operator whose children are being parsed; it is empty outside an
     * operator, which is how misplaced All and ExactlyOne elements are detected.
     */
    private Stack<WspOperator> itsOperatorsStack;
    /**
     * Policies searched after the local search operator, in list order, when resolving ids and
     * namespaces.
     */
    private List<WspPolicy> itsPoliciesPool;

    /** Internal state (registers) */
    private WspPolicyDeserializersRegistry itsDeserializersRegistry;

    /**
     * @param deserializersRegistry
     *            The registry to set.
     */
    public void setDeserializersRegistry(WspPolicyDeserializersRegistry deserializersRegistry) {
        // Must be set before parseElement runs, because parseElement queries it for every element.
        itsDeserializersRegistry = deserializersRegistry;
    }

    /**
     * @return Returns the itsPolicyVersion.
     */
    public PolicyVersion getPolicyVersion() {
        return itsPolicyVersion;
    }

    protected WspReader(PolicyVersion policyVersion) {
        itsPolicyVersion = policyVersion;
        itsOperatorsStack = new Stack<WspOperator>();
    }

    /**
     * A fresh map each call; one OperatorDeserializer instance serves all three operator names
     * because it branches on the element's local name.
     */
    public Map<QName, IWspPolicyDeserializer> getOperatorsDeserializers(String policyNS) throws APIException {
        Map<QName, IWspPolicyDeserializer> deserializersMap = new HashMap<QName, IWspPolicyDeserializer>();
        // WS-Policy
        IWspPolicyDeserializer operatorDeserializer = new OperatorDeserializer();
        deserializersMap.put(new QName("Policy", policyNS), operatorDeserializer);
        deserializersMap.put(new QName("All", policyNS), operatorDeserializer);
        deserializersMap.put(new QName("ExactlyOne", policyNS), operatorDeserializer);
        // WS-Policy Attachments
        deserializersMap.put(new QName("PolicyReference", policyNS), new PolicyReferenceDeserializer());

        return deserializersMap;
    }

    public WspOperator getCurrentOperator() {
        return itsOperatorsStack.isEmpty() ? null : itsOperatorsStack.peek();
    }

    public void pushOperator(WspOperator anOperator) {
        itsOperatorsStack.push(anOperator);
    }

    public void popOperator() {
        itsOperatorsStack.pop();
    }

    /**
     * @return Returns the relevant policy's element.
     * @throws APIException
     */
    private WspPolicy parsePolicy(String uri, String digest, String digestAlgorithm) throws APIException {
        // A leading '#' is dropped, so "#p1" is looked up as id "p1".
        String id = ((uri.charAt(0) == '#') ? (uri.substring(1)) : uri);
        // With no search operator only the pool is checked, and the resource is fetched only when
        // no pooled policy has this id.
        WspOperator result = findPolicyById(null, id);
        if (result == null) {
            TaskUtil.ResourceInfo info = new TaskUtil.ResourceInfo();
            info.setLocation(uri);
            Document doc = DomUtilInternal.createDocument(TaskUtil.getResource(info).getBytes());
            // The digest is checked before the document is parsed, so a mismatched document is
            // never turned into a policy.
            checkDigest(doc.getDocumentElement(), uri, digest, digestAlgorithm);
            result = parsePolicy(doc.getDocumentElement());
        }
        // A pooled match may be an All or ExactlyOne rather than a policy, and that is rejected
        // here.
        if (result instanceof WspPolicy) {
            return (WspPolicy) result;
        } else {
            throw new APIException(WspolicyMessages.NOT_A_POLICY_DOCUMENT, new Object[] { uri });
        }
    }

    /**
     * Refuses a fetched policy that does not match the digest its reference gives. Sha1Exc, the
     * default and only algorithm WS-Policy defines, is the SHA-1 of the exclusive canonical form.
     */
    private void checkDigest(Element policyElement, String uri, String digest, String digestAlgorithm) throws APIException {
        // A reference without a Digest attribute is accepted as is.
        if (digest == null) {
            return;
        }
        try {
            byte[] c14n = new XMLDSIGXMLCanonicalization(new ExclusiveCanonicalizationParameterSpec(false, null))
                    .canonicalize(policyElement);
            // A missing algorithm counts as Sha1Exc; any other algorithm URI falls through to the
            // rejection below, as do differing digest bytes.
            if ((digestAlgorithm == null || digestAlgorithm.equals(itsPolicyVersion.getXmlns().getUri() + "/Sha1Exc"))
                    && MessageDigest.isEqual(MessageDigest.getInstance("SHA-1").digest(c14n), B64Code.decode(digest.toCharArray()))) {
                return;
            }
        } catch (IOException ex) {
            throw new APIIOException(ex);
        } catch (GeneralSecurityException ex) {
            // Every Java platform must provide SHA-1, so a failure here is treated as an
            // environment error, not a policy error.
            throw new IllegalStateException(ex);
        } catch (IllegalArgumentException ex) {
            // a Digest that is not Base64 matches no policy
        }
        // Reached on a digest mismatch, an unknown algorithm or a Digest that is not Base64.
        throw new APIException(WspolicyMessages.NOT_A_POLICY_DOCUMENT, new Object[] { uri });
    }

    protected abstract WspPolicy createPolicy(Element policyElement) throws APIException;

    /**
     * @return Returns the relevant policy.
     */
    private WspPolicy resolvePolicyRef(WspOperator search, Element policyRefElement) throws APIException {
        URI uri = null;
        String uriStr = WspReaderUtil.parseURIAttr(policyRefElement, "URI");
        if (uriStr != null) {
            uri = BaseUtil.newURI(uriStr);
        }
        if (uri != null) {
            // URI attribute
            if (!BaseUtil.isBlank(uri.getFragment()) && BaseUtil.isBlank(uri.getScheme())
                    && BaseUtil.isBlank(uri.getSchemeSpecificPart())) {
                // WS-Policy
                String id = uri.getFragment();
                WspOperator result = findPolicyById(search, id);
                if (result == null) {
                    throw new APIException(WspolicyMessages.POLICY_NOT_FOUND_URI, new Object[] { uri });
                }
                return checkPolicy(result, policyRefElement);
            }
            // WS-PA; a Digest is checked against the fetched document, so not for an inner policy
            WspPolicy result = parsePolicy((BaseUtil.isBlank(uri.getScheme()) ? "" : uri.getScheme() + ":")
                    + uri.getSchemeSpecificPart(), BaseUtil.isBlank(uri.getFragment()) ? DomUtilInternal
                    .getAttribute(policyRefElement, "Digest") : null, DomUtilInternal.getAttribute(policyRefElement,
                    "DigestAlgorithm"));
            String id = uri.getFragment();
            // The fragment is searched in the fetched policy first and then in the pool, through
            // findPolicyById.
            if (!BaseUtil.isBlank(id)) {
                // find the inner policy
                WspOperator result2 = findPolicyById(result, id);
                if (result2 == null) {
                    throw new APIException(WspolicyMessages.POLICY_NOT_FOUND_URI, new Object[] { uri });
                }
                return checkPolicy(result2, policyRefElement);
            } else {
                return result;
            }
        } else {
            // Without a URI attribute the Ref attribute is used: its namespace picks a policy by
            // namespace, and its local name is the id looked up inside that policy.
            QName ref = WspReaderUtil.parseQNameAttr(policyRefElement, "Ref");
            if (ref != null) {
                // WS-PA
                WspOperator result = findPolicyByNamespace(search, ref.getXmlNs());
                if (result == null) {
                    throw new APIException(WspolicyMessages.POLICY_NOT_FOUND_REF, new Object[] { ref });
                }
                result = result.findById(ref.getLocalName());
                if (result == null) {
                    throw new APIException(WspolicyMessages.POLICY_NOT_FOUND_REF, new Object[] { ref });
                }
                return checkPolicy(result, policyRefElement);
            }
        }
        // Reached when neither the URI nor the Ref attribute yields a reference.
        throw new APIException(WspolicyMessages.INVALID_POLICY_STRUCTURE, new Object[] {
                policyRefElement.getNamespaceURI(), policyRefElement.getLocalName() });
    }

    /**
     * @return a Policy per the specified result, or throw an API Exception if the result is not a policy.
     * @throws APIException
     */
    private WspPolicy checkPolicy(WspOperator result, Element policyRefElement) throws APIException {
        if (result instanceof WspPolicy) {
            return (WspPolicy) result;
        } else {
            throw new APIException(WspolicyMessages.POLICY_REF_NOT_POLICY, new Object[] {
                    DomUtilInternal.toStringAPIEx(policyRefElement) });
        }
    }

    /**
     * The search operator is tried first, then each pooled policy in order, and the loop stops at
     * the first match; null means no match anywhere.
     */
    public WspOperator findPolicyById(WspOperator search, String id) throws APIException {
        WspOperator result = null;
        if (search != null) {
            result = search.findById(id);
        }
        for (int i = 0, size = BaseUtil.size(itsPoliciesPool); (result == null) && (i < size); i++) {
            result = ((itsPoliciesPool.get(i)).findById(id));
        }
        return result;
    }

    /**
     * Same order as findPolicyById: search operator first, then pooled policies until one matches
     * the namespace.
     */
    private WspOperator findPolicyByNamespace(WspOperator search, String namespace) throws APIException {
        WspPolicy result = null;
        if (search != null) {
            result = search.findByNamespace(namespace);
        }
        for (int i = 0, size = BaseUtil.size(itsPoliciesPool); (result == null) && (i < size); i++) {
            result = itsPoliciesPool.get(i).findByNamespace(namespace);
        }
        return result;
    }

    public void setPoliciesPool(List<WspPolicy> aPoliciesPool) {
        itsPoliciesPool = aPoliciesPool;
    }

    /**
     * The root may parse to something other than a policy, such as a raw assertion for an unknown
     * element, and that is rejected.
     */
    public WspPolicy parsePolicy(Element policyElement) throws APIException {
        IWspExpression result = parseElement(policyElement);
        if (result instanceof WspPolicy) {
            return (WspPolicy) result;
        }
        throw new APIException(WspolicyMessages.NOT_A_POLICY_ELEMENT, new Object[] { DomUtilInternal
                .toStringAPIEx(policyElement) });
    }

    /**
     * No digest is given, so the fetched document is not checked.
     */
    public WspPolicy parsePolicy(String uri) throws APIException {
        return parsePolicy(uri, null, null);
    }

    public WspPolicy resolvePolicyRef(Element policyRefElement) throws APIException {
        return resolvePolicyRef(null, policyRefElement);
    }

    /**
     * Zero matches give null, exactly one is returned, and more than one throws with the count,
     * namespace and name.
     */
    public IWspExpression getExpression(Element startElement, String namespace, String name) throws APIException {
        List<IWspExpression> expressions = getExpressions(startElement, namespace, name);
        if (BaseUtil.isBlank(expressions)) {
            return null;
        } else if (expressions.size() == 1) {
            return expressions.get(0);
        } else {
            throw new APIException(WspolicyMessages.MORE_POLICIES_THAN_REQUESTED, new Object[] {
                    new Integer(expressions.size()), namespace, name });
        }
    }

    /**
     * Only direct children of startElement are matched; the result is null rather than an empty
     * list when none match, and children that parse to null are skipped.
     */
    public List<IWspExpression> getExpressions(Element startElement, String namespace, String name) throws APIException {
        List<IWspExpression> result = null;
        for (Element currentElement2 = DomUtil.getFirstChildElement(startElement); currentElement2 != null; currentElement2 = DomUtil
                .getNextElement(currentElement2)) {
            if (BaseUtil.equals(currentElement2.getLocalName(), name)
                    && BaseUtil.equals(currentElement2.getNamespaceURI(), namespace)) {
                IWspExpression parsed = parseElement(currentElement2);
                if (parsed != null) {
                    if (result == null) {
                        result = new ArrayList<IWspExpression>();
                    }
                    result.add(parsed);
                }
            }
        }
        return result;
    }

    public IWspExpression parseElement(Element element) throws APIException {
        // Inspect the message for a policy assertion
        QName name = new QName(element.getLocalName(), element.getNamespaceURI());
        // Look for a deserializer that matches the qName
        IWspPolicyDeserializer deserializer = itsDeserializersRegistry.queryDeserializer(name);
        if (deserializer == null) {
            // Didn't find a deserializer: add the xml element as is
            Log.debug(WspolicyMessages.CATALOG, new Object[] {
                    "Could not find a deserializer for the Policy Assertion of QName ", name });
            // The unknown element is kept unchanged so the caller still sees it.
            return new WspXmlAssertion(element);
        } else {
            return deserializer.deserialize(this, element);
        }
    }

    /** nested classes */
    protected class OperatorDeserializer implements IWspPolicyDeserializer {
        public OperatorDeserializer() {
            super();
        }

        /**
         * A Policy may start at any depth, including the top, but All and ExactlyOne need an
         * enclosing operator.
         */
        public IWspExpression deserialize(IWspReader messageReader, Element element) throws APIException {
            WspOperator result;
            final String localName = element.getLocalName();
            if ("Policy".equals(localName)) {
                result = createPolicy(element);
            } else {
                if (messageReader.getCurrentOperator() == null) {
                    throw new APIException(WspolicyMessages.INVALID_POLICY_STRUCTURE, new Object[] {
                            element.getNamespaceURI(), element.getLocalName() });
                }
                if ("All".equals(localName)) {
                    result = new WspAll(messageReader.getPolicyVersion());
                } else {
                    // Any name other than Policy or All is built as ExactlyOne; the assert only
                    // checks this when assertions are enabled.
                    assert "ExactlyOne".equals(localName);
                    result = new WspExactlyOne(messageReader.getPolicyVersion());
                }
            }
            // Pushed before the children are parsed so nested operators and PolicyReference
            // elements see this operator as current.
            messageReader.pushOperator(result);
            // parse children
            for (Element currentElement2 = DomUtil.getFirstChildElement(element); currentElement2 != null; currentElement2 = DomUtil
                    .getNextElement(currentElement2)) {
                IWspExpression wspe = messageReader.parseElement(currentElement2);
                if (wspe != null) {
                    result.addOperand(wspe);
                }
            }
            // Popping restores the parent operator as current for its remaining children.
            messageReader.popOperator();
            return result;
        }
    }

    protected class PolicyReferenceDeserializer implements IWspPolicyDeserializer {
        public PolicyReferenceDeserializer() {
            super();
        }

        public IWspExpression deserialize(IWspReader messageReader, Element element) throws APIException {
            // Resolving against the current operator lets a reference name an id defined in the
            // enclosing policy before the pool is searched.
            return WspAll.wrap(resolvePolicyRef(messageReader.getCurrentOperator(), element));
        }
    } // PolicyReferenceDeserializer
}
