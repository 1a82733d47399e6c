package com.ixderio.policy.wsp;

import com.ixderio.APIException;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The public interface for a policy reader.
 * <br><b>NOT for user consumption</b>
 * 
 *
 */
public interface IWspReader
{
    /**
     * Returns the version of the policy specification used by this reader.
     * 
     * @return the version of the policy specification used by this reader
     */
    public PolicyVersion getPolicyVersion();

    /**
     * Reader keeps a stack of operators while it parses; push and pop must be paired around nested
     * content.
     */
    public WspOperator getCurrentOperator();

    public void pushOperator(WspOperator op);

    public void popOperator();
    
    /**
     * Sets the deserializers registry for use by this reader.
     * 
     * @param registry deserializers registry
     */
    public void setDeserializersRegistry(WspPolicyDeserializersRegistry registry);

    /**
     * Sets the WS-Policy pool to be used for resolving
     * PolicyReferences by URI.
     * 
     * @param policies pool of WS-Policy
     */
    public void setPoliciesPool(List<WspPolicy> policies);

    /**
     * Parses an instance of Policy from an XML document.
     * 
     * @param policyDoc string containing the XML document for a Policy
     * @return an instance of Policy
     * @throws APIException in reader error
     */
    public WspPolicy parsePolicy(String policyDoc) throws APIException;

    /**
     * Parses an instance of Policy from an XML document.
     * 
     * @param element Element representing the XML document for a Policy
     * @return an instance of Policy
     * @throws APIException in reader error
     */
    public WspPolicy parsePolicy(Element element) throws APIException;

    /**
     * Parse an expression from an XML document.
     * 
     * @param element Element representing the XML document for the expression
     *
     * @throws APIException
     */
    public IWspExpression parseElement(final Element element) throws APIException;

    /**
     * Resolves an instance of a PolicyReference.
     * 
     * @param element Element representing the PolicyReference construct
     * @return resolved policy referenced by the PolicyReference construct
     * @throws APIException if error occurs
     */
    public WspPolicy resolvePolicyRef(Element element) throws APIException;
    
    /**
     * Returns an IWspExpression object representing an expression. If the expression is a policy
     * reference, the referenced policy is returned. Otherwise, a new
     * IWspExpression object is returned with the content of the element tree rooted
     * by <code>elem</code>.
     * 
     * @param elem element to resolve
     * @param ns namespace of the element to resolve
     * @param ln localName of the element to resolve
     * @return an IWspExpression object representing the element
     * @throws APIException if error occurs
     */
    public IWspExpression getExpression(Element elem, String ns, String ln) throws APIException;

    /**
     * Returns a list of IWspExpression representing each expressions referenced by the 
     * given element by looking for all children of that element with the
     * namespace <code>ns</code> and local name <code>ln</code> and constructing
     * the corresponding policy fragment for each of them.
     * 
     * @param parent parent element
     * @param ns namespace of the children to search
     * @param ln localName of the children to search
     * @return a list of IWspExpression
     * @throws APIException if error occurs
     */
    public List<IWspExpression> getExpressions(Element parent, String ns, String ln) throws APIException;
}
