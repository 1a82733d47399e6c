/*
 * Builds WS-Policy expressions from an access point's WS-SecurityPolicy 1.1/1.2 contract and hands
 * them to a policy destination. The binding policy holds the binding assertion, an optional
 * Wss10/Wss11 assertion, an optional Trust assertion and, here, the supporting tokens.
 * Per-operation input and output policies hold signed and encrypted parts and elements and are
 * attached by reference. The constructor fixes the binding type from the contract's binding class.
 * The policy version must exist before any write call. Token assertions come from plugin token
 * writers through context objects.
 */
package com.ixderio.security.policy.sp11andup;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;
import com.ixderio.db.Xmlns;
import com.ixderio.db.Xpath;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.db.MsgFieldXpathAssignment;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.policy.BaseWsPolicyWriter;
import com.ixderio.policy.IWsPolicyDestination;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspOperator;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyReference;
import com.ixderio.policy.wsp.WspXmlAssertion;
import com.ixderio.security.plugin.ISecurityPolicy11AndUpWriter;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.proxy.BaseSecurityPluginProxy;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.sp11andup.assertions.HeaderType;
import com.ixderio.security.policy.sp11andup.assertions.HttpsTokenType;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;
import com.ixderio.security.policy.sp11andup.assertions.QNameAssertionType;
import com.ixderio.security.policy.sp11andup.assertions.SePartsType;
import com.ixderio.security.policy.sp11andup.assertions.SerElementsType;
import com.ixderio.security.policy.sp11andup.parser.SecureConversation11PolicyWriter;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp;
import com.ixderio.soapstation.db.AsymmetricBinding11AndUp;
import com.ixderio.soapstation.db.AsymmetricSymmetricBinding11AndUp;
import com.ixderio.soapstation.db.HttpsAuthenticationMethod11AndUp;
import com.ixderio.soapstation.db.Layout11AndUp;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.Protection11AndUp;
import com.ixderio.soapstation.db.SecurityParts11AndUp;
import com.ixderio.soapstation.db.SecurityPluginInstance;
import com.ixderio.soapstation.db.SupportingToken11AndUp;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.SymmetricBinding11AndUp;
import com.ixderio.soapstation.db.TransportBinding11AndUp;
import com.ixderio.soapstation.db.TrustOneX11AndUp;
import com.ixderio.soapstation.db.WssOneOne11AndUp;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.soapstation.security.plugin.SecurityPolicyWriterWriteTokenAssertionContext;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Port;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A writer for WS-SecurityPolicy 1.1 and 1.2.
 */

public class Sp11AndUpWriter extends BaseWsPolicyWriter
 implements SecurityConstants
{
    //------------------------------------------------- Private Classes --------------------------------------------------------------------------

    private class WriteTokenWssAssertionsContext 
     implements ISecurityPolicy11AndUpWriter.IWriteTokenWssAssertionsContext
    {
        /**
         * Collects the Wss child assertion names that a token writer asks for, and turns them into
         * elements only when addAssertions runs, so the writer never deals with DOM nodes or
         * namespaces.
         */
        public WriteTokenWssAssertionsContext(int version, SecurityPolicyVersion securityPolicyVersion)
        {
            itsWssVersion = version;
            itsSecurityPolicyVersion = securityPolicyVersion;
            // Keeps names in request order; createAssertion filters duplicates, so each distinct
            // name yields exactly one element.
            itsAssertionNames = new ArrayList<String>();
        }

        /**
         * Token writers read this to choose which assertions to request; writeWssAssertion passes
         * 1 only for a symmetric binding and 0 otherwise.
         */
        public int getVersion()
        {
            return itsWssVersion;
        }


        /**
         * Adds a name only if it is not yet present, e.g. requests A, B, A leave the list as [A,
         * B].
         */
        public void createAssertion(String assertionLocalName) 
         throws Exception
        {
            if (itsAssertionNames.contains(assertionLocalName) == false) itsAssertionNames.add(assertionLocalName);
        }

        /**
         * Appends one XML assertion per collected name to the given Wss policy; with no names it
         * returns before creating a document, leaving the policy unchanged so writeWssAssertion
         * can drop an empty Wss element.
         */
        public void addAssertions(WspPolicy wssPolicy)
         throws APIException
        {
            if (itsAssertionNames.isEmpty()) return;

            // The new document only serves as the factory and owner of the assertion elements
            // created below.
            Document wspDocument = DomUtilInternal.createDocument();
            IXmlns xmlnsWssp = itsSecurityPolicyVersion.getNamespace();
            for (String assertionName:  itsAssertionNames)
            {
                // The qualified name joins the security policy namespace alias and the local name,
                // so alias a and name N give the element a:N in that namespace's URI.
                Element wspExpression = wspDocument.createElementNS(xmlnsWssp.getUri(), xmlnsWssp.getAlias() + ":" + assertionName);
                wssPolicy.addOperand(new WspXmlAssertion(wspExpression));
            }
        }


        private int itsWssVersion; // 0 = 1.0, 1 = 1.1
        private SecurityPolicyVersion itsSecurityPolicyVersion;  // Security Policy 1.1 or 1.2
        private List<String> itsAssertionNames;
    }

    //------------------------------------------------- Constructor --------------------------------------------------------------------------

    /**
     * @param contract The contract to use for writing the security policy
     * @param policyDestination Where to store the generated policies
     * @throws APIException For generic errors
     */
    public Sp11AndUpWriter(AccessPointNode apn, AccessPointSecurityContract11AndUp contract, IWsPolicyDestination policyDestination)
     throws APIException
    {
        // The base class stores the access point node and destination that later code reads as
        // itsAccessPointNode and itsPolicyDestination.
        super(apn, policyDestination);
        
        // Without a destination the policy version stays null until setPolicyVersion is called,
        // and every write method then fails in getPolicyVersion.
        if (policyDestination != null)
            itsPolicyVersion = policyDestination.getNamespaces().getPolicyVersion();
        itsContract = contract;

        // Determine binding type: 0 = asymmetric, 1 = symmetric, 2 = transport
        if (itsContract.getBinding() instanceof TransportBinding11AndUp)
        {
            // A transport binding needs the access point's transport to be named "https"; with no
            // access point node the check is skipped and construction succeeds.
            itsBindingType = 2;
            if ((itsAccessPointNode != null) && !"https".equals(itsAccessPointNode.getTransport().fetchTransportName()))
                throw new IllegalStateException("Transport != https");
        }
        else if (itsContract.getBinding() instanceof AsymmetricBinding11AndUp)
        {
            // Any binding class other than transport, asymmetric or symmetric makes the
            // constructor throw, so itsBindingType is always 0, 1 or 2 afterwards.
            itsBindingType = 0;
        }
        else if (itsContract.getBinding() instanceof SymmetricBinding11AndUp)
            itsBindingType = 1;
        else
            throw BaseUtil.createUnexpectedClassException(itsContract.getBinding());

        // Fixed to true, so createBindingPolicy writes the supporting-token assertions once at
        // binding scope and writeOperationPolicy never repeats them per operation.
        itsSupportingTokensAsPolicySubject = true;
    }

    //------------------------------------------------- Public Methods --------------------------------------------------------------------------

    public void setPolicyVersion(PolicyVersion policyVersion)
    {
        // Replaces the version taken from the destination; with a null destination it must be
        // called before any policy is written.
        itsPolicyVersion = policyVersion;
    }

    /**
     * @return The policy version
     * @throws IllegalStateException If no policy version is set
     */
    private PolicyVersion getPolicyVersion()
    {
        // Every WspPolicy and token assertion context built in this class gets its version through
        // here, so a missing version surfaces at the first write.
        if (itsPolicyVersion == null) throw new IllegalStateException("itsPolicyVersion == null");
        return itsPolicyVersion;
    }

    public boolean getDoNotCreateSupportingTokensAssertions()
    {
        // When true, createSupportingTokensAssertions adds nothing at either binding or operation
        // scope.
        return itDoNotCreateSupportingTokensAssertions;
    }

    public void setDoNotCreateSupportingTokensAssertions(boolean itDoNotCreateSupportingTokensAssertions)
    {
        this.itDoNotCreateSupportingTokensAssertions = itDoNotCreateSupportingTokensAssertions;
    }

    /**
     * @return True if this security policy uses WS-Addressing
     * @throws APIException For generic errors
     */
    public boolean usingAddressing()
     throws APIException
    {
        // Checks the request first, then the reply; either one referencing addressing headers in
        // its signed or encrypted parts is enough.
        if ((itsContract.getRequest() != null) && usingAddressing(itsContract.getRequest().getProtection())) return true;
        if ((itsContract.getReply() != null) && usingAddressing(itsContract.getReply().getProtection())) return true;
        return false;
    }

    private boolean usingAddressing(Protection11AndUp protection)
     throws APIException
    {
        // A missing protection counts as not using addressing, which lets callers pass request or
        // reply protection without checking it first.
        if (protection == null) return false;
        if (usingAddressing(protection.getSignedParts())) return true;
        if (usingAddressing(protection.getEncryptedParts())) return true;
        return false;
    }

    private boolean usingAddressing(SecurityParts11AndUp parts)
     throws APIException
    {
        if (parts == null) return false;
        // The whole-addressing-headers flag decides at once; otherwise each explicitly listed
        // header is tested, and the first one in a WS-Addressing namespace gives true.
        if (BaseData.booleanValue(parts.getWsAddressingHeaders())) return true;

        Iterator headerIterator = BaseUtil.iterator(parts.getHeaders());
        while (headerIterator.hasNext())
        {
            QName qnameHeader = (QName) headerIterator.next();
            if (WsaVersion.isWsaNamespaceURI(qnameHeader.getXmlNs())) return true;
        }

        return false;
    }

    /**
     * @param apo Ixderio operation (restricted to this operation)
     * @param bdop WSDL binding operation
     * @throws APIException For generic errors
     * @see com.ixderio.policy.BaseWsPolicyWriter#writeOperationPolicy(com.ixderio.soapstation.db.SvcOperation, javax.wsdl.BindingOperation)
     */
    public void writeOperationPolicy(SvcOperation apo, BindingOperation bdop)
     throws APIException
    {
        // The input policy gets the request's protection assertions, evaluated against the
        // operation's input message so element xpath assignments for that message apply.
        WspPolicy wspPolicy = new WspPolicy(getPolicyVersion());

        if ((itsContract.getRequest() != null)
         && (itsContract.getRequest().getProtection() != null))
            createProtectionAssertions(itsContract.getRequest().getProtection(), apo.getInputMessage(), wspPolicy);

        // Skipped in this class because supporting tokens are written at binding scope; they would
        // otherwise be tied to the input message only.
        if (!itsSupportingTokensAsPolicySubject)
            createSupportingTokensAssertions(apo.getInputMessage(), wspPolicy);

        // addPolicy ignores a policy without operands, so an operation whose request has no
        // protection gets no input policy or reference.
        addPolicy(wspPolicy, bdop, true);

        // Operations without an output message get no output policy even when the contract defines
        // reply protection.
        if (apo.getOutputMessage() != null)
        {
            // A fresh policy is needed because the input policy object was already registered with
            // the destination.
            wspPolicy = new WspPolicy(getPolicyVersion());

            if ((itsContract.getReply() != null)
             && (itsContract.getReply().getProtection() != null))
                createProtectionAssertions(itsContract.getReply().getProtection(), apo.getOutputMessage(), wspPolicy);

            addPolicy(wspPolicy, bdop, false);
        }
    }

    /**
     * @param wspPolicy Add this policy to the wsdl
     * @param bdop
     * @param inputPolicy
     * @throws APIException For generic errors
     */
    private void addPolicy(WspPolicy wspPolicy, BindingOperation bdop, boolean inputPolicy)
     throws APIException
    {
        // Null or operand-free policies are neither stored nor referenced.
        if ((wspPolicy == null) || BaseUtil.isBlank(wspPolicy.getOperands())) return;

        // The id is derived from the binding operation name, e.g. operation getQuote as input
        // gives getQuote_input_policy, and the destination's uniqueId result becomes the actual
        // id.
        String id = bdop.getName();
        String idPart;
        if (inputPolicy) idPart = id + "_input";
        else idPart = id + "_output";
        String policyId = idPart + "_policy";

        wspPolicy.setIdAttr(itsPolicyDestination.uniqueId(policyId));
        itsPolicyDestination.addPolicy(wspPolicy);

        WspPolicyReference policyRef = new WspPolicyReference(wspPolicy.getPolicyVersion());
        // The reference is a fragment pointing at the id assigned two lines above, so the id must
        // be set before the reference is built.
        policyRef.setUriAttr("#" + wspPolicy.getIdAttr());
        // inputPolicy tells the destination whether to attach the reference to the operation's
        // input or its output.
        itsPolicyDestination.addPolicyReference(policyRef, bdop, inputPolicy);
    }

    /**
     * @param bd WSDL binding
     * @throws APIException For generic errors
     */
    public void writeBindingPolicy(Binding bd)
     throws APIException
    {
        // Unlike operation policies, the binding policy is given to the destination as an
        // expression for the WSDL binding rather than as a separate policy plus reference.
        WspPolicy wspPolicy = createBindingPolicy();
        itsPolicyDestination.addPolicyExpression(wspPolicy, bd);
    }

    /**
     * Creates the binding policy.
     * @return An expression to act as a policy
     * @throws APIException For generic errors
     */
    protected WspPolicy createBindingPolicy() 
     throws APIException
    {
        IWspExpression pa;
        WspPolicy wspBinding = new WspPolicy(getPolicyVersion());

        // Exactly one case matches because the constructor only allows the values 0, 1 and 2.
        switch (itsBindingType)
        {
             case 0 : // asymmetric
                 pa = writeAsymmetricBinding();
                 wspBinding.addOperand(pa);
             break;
             case 1 : // symmetric
                 pa = writeSymmetricBinding();
                 wspBinding.addOperand(pa);
             break;
             case 2 : // transport
                 pa = writeTransportBinding();
                 wspBinding.addOperand(pa);
            break;
        }

        // Both the Wss and the Trust assertion come back null when they would have no content, and
        // that value is passed to addOperand as returned.
        pa = writeWssAssertion();
        wspBinding.addOperand(pa);

        pa = writeTrustAssertion();
        wspBinding.addOperand(pa);

        // A null message means no message-specific xpath assignments exist, so elements protected
        // by supporting tokens fall back to each field's default evaluator.
        if (itsSupportingTokensAsPolicySubject) // Create this on binding scope (per operation creates the assertions on operation scope)
            createSupportingTokensAssertions(null, wspBinding);

        return wspBinding;
    }

    /** @see com.ixderio.policy.BaseWsPolicyWriter#writeEndpointPolicy(javax.wsdl.Port) */
    public void writeEndpointPolicy(Port port)
     throws APIException
    {
    }

    /*@return TransportBinding document element */
    private IWspExpression writeTransportBinding()
     throws APIException
    {
        IWspExpression pa;

        // Nesting is TransportBinding, Policy, TransportToken, Policy, HttpsToken; algorithm
        // suite, layout and timestamp sit beside TransportToken in the outer policy named
        // wspTransportToken.
        NestedPolicyType ntdTransportBinding = new NestedPolicyType("TransportBinding", itsContract.version().getNamespace());
        WspPolicy wspTransportToken = new WspPolicy(getPolicyVersion());
        ntdTransportBinding.setPolicy(wspTransportToken);
        
        NestedPolicyType ntdTransportToken = new NestedPolicyType("TransportToken", itsContract.version().getNamespace());
        wspTransportToken.addOperand(ntdTransportToken);
        WspPolicy wspHttpsToken = new WspPolicy(getPolicyVersion());
        ntdTransportToken.setPolicy(wspHttpsToken);

        {
            // The cast holds because this method only runs for binding type 2, which the
            // constructor sets only for a TransportBinding11AndUp.
            TransportBinding11AndUp transbind = (TransportBinding11AndUp) itsContract.getBinding();
            final HttpsTokenType htdHttpsToken = new HttpsTokenType("HttpsToken", itsContract.version().getNamespace());
            // Only these two methods set a flag; any other authentication method leaves HttpsToken
            // with no requirement.
            if (transbind.getAuthenticationMethod() == HttpsAuthenticationMethod11AndUp.RequireClientCertificate)
                htdHttpsToken.setRequireClientCertificate(true);
            else if (transbind.getAuthenticationMethod() == HttpsAuthenticationMethod11AndUp.HttpBasicAuthentication)
                htdHttpsToken.setHttpBasicAuthentication(true);
            wspHttpsToken.addOperand(htdHttpsToken);
        }

        // The algorithm suite comes from the binding's own cryptographic algorithms, not from any
        // supporting token.
        pa = createAlgorithmSuiteAssertion(itsContract.getBinding().getCryptographicAlgorithms());
        wspTransportToken.addOperand(pa);

        pa = createLayoutAssertion();
        wspTransportToken.addOperand(pa);

        // Adds IncludeTimestamp directly to the policy, and only when the binding enables it.
        createTimestampAssertion(wspTransportToken);

        return ntdTransportBinding;
    }

    /**
     * Write a SymmetricBinding
     * @throws APIException For generic errors
     */
    public IWspExpression writeSymmetricBinding()
     throws APIException
    {
        IWspExpression pa;

        // A symmetric binding lists its ProtectionToken first, then the assertions it shares with
        // the asymmetric binding.
        NestedPolicyType ntdSymmetricBinding = new NestedPolicyType("SymmetricBinding", itsContract.version().getNamespace());
        WspPolicy wspSymmetricBindingPolicy = new WspPolicy(getPolicyVersion());
        ntdSymmetricBinding.setPolicy(wspSymmetricBindingPolicy);

             // The protection token writer depends on the symmetric binding's secure conversation
             // or certificate setting; see getProtectionTokenPolicyWriter.
             pa = createProtectionTokenAssertion();
             wspSymmetricBindingPolicy.addOperand(pa);

             writeAsymmetricSymmetricAssertions(wspSymmetricBindingPolicy);

        return ntdSymmetricBinding;
    }

    /**
     * @param wspBpolicy The assertions for AsymmetricBinding or SymmetricBinding
     * @throws APIException For generic errors
     */
    private void writeAsymmetricSymmetricAssertions(WspPolicy wspBpolicy)
     throws APIException
    {
        // Fixed order: AlgorithmSuite and Layout always, then IncludeTimestamp,
        // EncryptBeforeSigning, EncryptSignature and OnlySignEntireHeadersAndBody when configured.
        IWspExpression pa;

        pa = createAlgorithmSuiteAssertion(itsContract.getBinding().getCryptographicAlgorithms());
        wspBpolicy.addOperand(pa);

        pa = createLayoutAssertion();
        wspBpolicy.addOperand(pa);

        createTimestampAssertion(wspBpolicy);

        // The cast holds because this is called only from the asymmetric and symmetric binding
        // writers.
        AsymmetricSymmetricBinding11AndUp asymbind = (AsymmetricSymmetricBinding11AndUp) itsContract.getBinding();

        // Protection order
        createProtectionOrderAssertion(wspBpolicy);

        if (BaseData.booleanValue(asymbind.getSignatureProtection()))
             wspBpolicy.addOperand(new QNameAssertionType("EncryptSignature", itsContract.version().getNamespace()));

        if (BaseData.booleanValue(asymbind.getEntireHeaderAndBodySignatures()))
             wspBpolicy.addOperand(new QNameAssertionType("OnlySignEntireHeadersAndBody", itsContract.version().getNamespace()));
    }

    /*@return  AsymmetricBinding assertion - NestedPolicyType
        <xsp:AsymmetricBinding>
    */
    private IWspExpression writeAsymmetricBinding()
     throws APIException
    {
        IWspExpression pa;

        // An asymmetric binding lists InitiatorToken, then RecipientToken, then the shared
        // assertions.
        NestedPolicyType ntdAsymmetricBinding = new NestedPolicyType("AsymmetricBinding", itsContract.version().getNamespace());
        WspPolicy wspAsymmetricBindingPolicy = new WspPolicy(getPolicyVersion());
        ntdAsymmetricBinding.setPolicy(wspAsymmetricBindingPolicy);

             pa = createInitiatorTokenAssertion();
             wspAsymmetricBindingPolicy.addOperand(pa);

             pa = createRecipientTokenAssertion();
             wspAsymmetricBindingPolicy.addOperand(pa);

             writeAsymmetricSymmetricAssertions(wspAsymmetricBindingPolicy);

        return ntdAsymmetricBinding;
    }

    /**
     * Write a security policy assertion for [binding=http://schemas.xmlsoap.org/ws/2005/07/securitypolicy#Wss10]
     *     [binding=http://schemas.xmlsoap.org/ws/2005/07/securitypolicy#Wss11]
     * @throws APIException For generic errors
     */
    private IWspExpression writeWssAssertion()
     throws APIException
    {
        NestedPolicyType assertion; // Nested <wsse:Wss10>
        WspPolicy wssOperandPolicy;
        WssOneOne11AndUp wssAssertion = itsContract.getWssOneOne();
        
        // Only a symmetric binding produces Wss11; asymmetric and transport bindings produce
        // Wss10.
        int wssVersion = 0; // 0 = 1.0
        if (itsBindingType == 1) // symmetric binding
            wssVersion = 1; // 1 = 1.1

        assertion = new NestedPolicyType((wssVersion == 0) ? "Wss10" : "Wss11", itsContract.version().getNamespace());

        wssOperandPolicy = new WspPolicy(getPolicyVersion());
        assertion.setPolicy(wssOperandPolicy);
        try
        {
            WriteTokenWssAssertionsContext ctx =
             new WriteTokenWssAssertionsContext(wssVersion, itsContract.version());
            // A null inclusion is passed because this writer is used only for its Wss assertions,
            // not for a token assertion.
            ISecurityPolicy11AndUpWriter tokenWriter = getProtectionTokenPolicyWriter(null);
            // The token writer fills the context first; only then does addAssertions turn the
            // collected names into operands.
            tokenWriter.writeTokenWssAssertions(ctx);
            ctx.addAssertions(wssOperandPolicy);
        } // getProtectionTokenPolicyWriter() can throw APIException
          catch (APIException ex) { throw ex; }
          catch (Exception ex) { throw new APIException(ex, ApplicationMessages.EXCEPTION); }

        // A contract without a Wss section contributes only what the token writer requested.
        if (wssAssertion != null)
        {
            if (BaseData.booleanValue(wssAssertion.getRequireSignatureConfirmation()))
                 wssOperandPolicy.addOperand(new QNameAssertionType("RequireSignatureConfirmation", itsContract.version().getNamespace()));
        }

        // The Wss element is dropped when neither the token writer nor
        // RequireSignatureConfirmation put anything into it.
        if (BaseUtil.isBlank(wssOperandPolicy.getOperands())) 
            assertion = null;
        
        return assertion;
    }

    private IWspExpression writeTrustAssertion()
     throws APIException
    {
        // Without a trust section in the contract no Trust assertion is written.
        TrustOneX11AndUp trustAssertion = itsContract.getTrustAssertion();
        if (trustAssertion == null) return null;

        NestedPolicyType assertion; // Nested <sp:Trust10> or <sp:Trust13>
        // SecurityPolicy 1.1 maps to Trust10 and 1.2 to Trust13; any other version throws.
        if (itsContract.getSecurityPolicyVersion() == SecurityPolicyVersion.SecurityPolicy11)
            assertion = new NestedPolicyType("Trust10", itsContract.version().getNamespace());
        else if (itsContract.getSecurityPolicyVersion() == SecurityPolicyVersion.SecurityPolicy12)
            assertion = new NestedPolicyType("Trust13", itsContract.version().getNamespace());
        else throw new IllegalArgumentException("contract.getSecurityPolicyVersion()=" + itsContract.getSecurityPolicyVersion());

        WspPolicy operandPolicy = new WspPolicy(getPolicyVersion());
        assertion.setPolicy(operandPolicy);

        if (BaseData.booleanValue(trustAssertion.getRequireClientEntropy()))
             operandPolicy.addOperand(new QNameAssertionType("RequireClientEntropy", itsContract.version().getNamespace()));

        if (BaseData.booleanValue(trustAssertion.getRequireServerEntropy()))
             operandPolicy.addOperand(new QNameAssertionType("RequireServerEntropy", itsContract.version().getNamespace()));

        if (BaseData.booleanValue(trustAssertion.getMustSupportIssuedTokens()))
             operandPolicy.addOperand(new QNameAssertionType("MustSupportIssuedTokens", itsContract.version().getNamespace()));

        // A Trust element with no enabled requirement is dropped rather than written empty.
        if (BaseUtil.isBlank(operandPolicy.getOperands()))
            assertion = null;

        return assertion;
    }

    private void createSupportingTokensAssertions(WsdlMessage wsdlMessage, WspPolicy wspPolicy)
     throws APIException
    {
        // With the flag set, neither binding nor operation scope receives supporting-token
        // assertions.
        if (itDoNotCreateSupportingTokensAssertions) return;

        List<IWspExpression> assertions = new ArrayList<IWspExpression>();
        // All assertions are built before any is added, so an exception while building one leaves
        // wspPolicy unchanged.
        Iterator supportingTokenIterator = BaseUtil.iterator(itsContract.getBinding().getSupportingTokens());
        while (supportingTokenIterator.hasNext())
            assertions.add(createSupportingTokenAssertion((SupportingToken11AndUp) supportingTokenIterator.next(), wsdlMessage));

        for (IWspExpression assertion : assertions) wspPolicy.addOperand(assertion);
    }

    /**
     * SupportingToken assertion out of an Ixderio SupportingToken
     * @param supportingToken Ixderio supportingToken
     * @return Returns null if there are no token plugins
     * @throws APIException For generic errors
     */
    private IWspExpression createSupportingTokenAssertion(SupportingToken11AndUp supportingToken, WsdlMessage wsdlMessage)
     throws APIException
    {
        // The element's local name is the string form of the supporting token's type, in the
        // contract's security policy namespace.
        NestedPolicyType assertion = new NestedPolicyType(supportingToken.getType().toString(), itsContract.version().getNamespace());
        WspPolicy operandPolicy = new WspPolicy(getPolicyVersion());
        IWspExpression pa;
        assertion.setPolicy(operandPolicy);

        List<SecurityPluginInstance> tokens = supportingToken.getTokens();
        int i, len = BaseUtil.size(tokens);
        for (i=0;i<len;++i)
        {
            SecurityPluginInstance tokenInstance = tokens.get(i);
            // Each token plugin instance is initialized and its implementation checked;
            // implementations that are not ISecurityPolicy11AndUpWriter are skipped.
            BaseSecurityPluginProxy proxy = (BaseSecurityPluginProxy) tokenInstance.initializedPluginInstance();
            if (proxy.getImpl() instanceof ISecurityPolicy11AndUpWriter)
                operandPolicy.addOperand(createTokenAssertion((ISecurityPolicy11AndUpWriter) proxy.getImpl()));
        }

        // With no token operands the whole supporting-token assertion is null, so its algorithm
        // suite and protection are not written either.
        if (!operandPolicy.hasOperands()) return null;

        // A per-token algorithm suite is added only when the supporting token sets one.
        if (supportingToken.getAlgorithmSuite() != null)
        {
            pa = createAlgorithmSuiteAssertion(supportingToken.getAlgorithmSuite());
            operandPolicy.addOperand(pa);
        }

        // The supporting token is passed as the protection, so its own signed and encrypted parts
        // and elements nest inside its policy, after the tokens and suite.
        createProtectionAssertions(supportingToken, wsdlMessage, operandPolicy);
        return assertion;
    }


    /**
     * Returns the wsp:ProtectionToken
     * @throws APIException For generic errors
     * @return ProtectionToken WSF document element
     */
    private IWspExpression createProtectionTokenAssertion()
     throws APIException
    {
        NestedPolicyType assertion;
        WspPolicy operandPolicy;

             assertion = new NestedPolicyType("ProtectionToken", itsContract.version().getNamespace());
             operandPolicy = new WspPolicy(getPolicyVersion());
             assertion.setPolicy(operandPolicy);

             // The protection token is written with inclusion Never, unless the secure
             // conversation writer takes over for a symmetric binding.
             operandPolicy.addOperand(createTokenAssertion(getProtectionTokenPolicyWriter(TokenInclusion.Never)));

        return assertion;
    }

    /**
     * @return InitiatorToken WSF document element
     * @throws APIException For generic errors 
        xsp:InitiatorToken
     */
    private IWspExpression createInitiatorTokenAssertion()
     throws APIException
    {
        NestedPolicyType assertion = new NestedPolicyType("InitiatorToken", itsContract.version().getNamespace());
        WspPolicy operandPolicy = new WspPolicy(getPolicyVersion());
        assertion.setPolicy(operandPolicy);

        // The initiator's X509 token is always included toward the recipient.
        ISecurityPolicy11AndUpWriter tokenWriter = new X509TokenPolicyWriter11(TokenInclusion.AlwaysToRecipient);
        operandPolicy.addOperand(createTokenAssertion(tokenWriter));

        return assertion;
    }

    /**
     * @return RecipientToken WSF document element - an nested policy containing the X509 policy
        xsp:RecipientToken
     */
    private IWspExpression createRecipientTokenAssertion()
     throws APIException
    {
        NestedPolicyType assertion = new NestedPolicyType("RecipientToken", itsContract.version().getNamespace());
        WspPolicy operandPolicy = new WspPolicy(getPolicyVersion());
        assertion.setPolicy(operandPolicy);

        // The recipient's X509 token is never included in messages.
        ISecurityPolicy11AndUpWriter tokenWriter = new X509TokenPolicyWriter11(TokenInclusion.Never);
        operandPolicy.addOperand(createTokenAssertion(tokenWriter));

        return assertion;
    }

    private ISecurityPolicy11AndUpWriter getProtectionTokenPolicyWriter(TokenInclusion tokenInclusion)
     throws APIException
    {
        // For a symmetric binding a secure conversation token takes precedence over a certificate
        // token; if neither is set it throws, naming the contract's key.
        if (itsContract.getBinding() instanceof SymmetricBinding11AndUp)
        {
            SymmetricBinding11AndUp symmBinding11AndUp = (SymmetricBinding11AndUp) itsContract.getBinding();
            if (BaseUtil.isBlank(symmBinding11AndUp.getSecureConversationProtectionToken()) == false)
            {
                 return new SecureConversation11PolicyWriter(symmBinding11AndUp.getSecureConversationProtectionToken());
            }
            if (BaseUtil.isBlank(symmBinding11AndUp.getCertificateProtectionToken()) == false)
            {
                 // The certificate path yields an X509 writer with the given inclusion, plus the
                 // two extra assertions noted below.
                 X509TokenPolicyWriter11 x509TokenPolicyWriter11 = new X509TokenPolicyWriter11(tokenInclusion);

                 // <xsp:RequireDerivedKeys/>
                 // <xsp:RequireThumbprintReference/>
                 x509TokenPolicyWriter11.addAssertion("RequireDerivedKeys");
                 x509TokenPolicyWriter11.addAssertion("RequireThumbprintReference");

                 return x509TokenPolicyWriter11;
            }
            throw new IllegalStateException("Contract " + itsContract.getKeyName() + ": secureConversationProtectionToken and certificateProtectionToken are null");
        }
        // Asymmetric and transport bindings always get a plain X509 writer with the requested
        // inclusion.
        return new X509TokenPolicyWriter11(tokenInclusion);
    }

    /** @return Layout assertion */
    private IWspExpression createLayoutAssertion()
     throws APIException
    {
        NestedPolicyType layoutElement;
        WspPolicy operandPolicy;
        String lv = "Strict";

             layoutElement = new NestedPolicyType("Layout", itsContract.version().getNamespace());
             operandPolicy = new WspPolicy(getPolicyVersion());
             layoutElement.setPolicy(operandPolicy);

             Layout11AndUp layout = itsContract.getBinding().getLayout();
             // A missing layout defaults to Strict; the lax variants map to Lax, LaxTsFirst and
             // LaxTsLast, and any other value throws.
             if ((layout == null) || (layout == Layout11AndUp.Strict)) lv = "Strict";
             else if (layout == Layout11AndUp.Lax) lv = "Lax";
             else if (layout == Layout11AndUp.LaxTimestampFirst) lv = "LaxTsFirst";
             else if (layout == Layout11AndUp.LaxTimestampLast) lv = "LaxTsLast";
             else throw new IllegalArgumentException("layout=" + layout);

             operandPolicy.addOperand(new QNameAssertionType(lv, itsContract.version().getNamespace()));

        return layoutElement;
    }

    /**
     * Creates a wsp:IncludeTimestamp assertion if timestamp is enabled
     * @throws APIException For generic errors 
     */
    private void createTimestampAssertion(WspPolicy wspPolicy)
     throws APIException
    {
        // A null setting counts as disabled, so no IncludeTimestamp is written.
        Boolean enabled = itsContract.getBinding().getIncludeTimestamp();

           if ((enabled != null) && enabled.booleanValue())
                wspPolicy.addOperand(new QNameAssertionType("IncludeTimestamp", itsContract.version().getNamespace()));
    }

    /** @return AlgorithmSuite assertion */
    private IWspExpression createAlgorithmSuiteAssertion(CryptographicAlgorithms cryptographicAlgorithms)
     throws APIException
    {
        NestedPolicyType algorithmSuiteElement; 
        WspPolicy operandPolicy;

             algorithmSuiteElement = new NestedPolicyType("AlgorithmSuite", itsContract.version().getNamespace());
             operandPolicy = new WspPolicy(getPolicyVersion());
             algorithmSuiteElement.setPolicy(operandPolicy);

             // The algorithm suite's string form becomes the local name of the single child
             // assertion.
             operandPolicy.addOperand(new QNameAssertionType(cryptographicAlgorithms.toString(), itsContract.version().getNamespace()));

        return algorithmSuiteElement;
    }

    /**
     * @param wspPolicy Add to this policy
     * @throws APIException For generic errors
     */
    private void createProtectionOrderAssertion(WspPolicy wspPolicy)
     throws APIException
    {
        // The cast holds for the asymmetric and symmetric bindings that call this; an unset order
        // or any order other than EncryptBeforeSigning adds nothing.
        ProtectionOrder protectionOrder = ((AsymmetricSymmetricBinding11AndUp)itsContract.getBinding()).getProtectionOrder();
        if (protectionOrder == null) return;

        if (protectionOrder == ProtectionOrder.EncryptBeforeSigning)
             wspPolicy.addOperand(new QNameAssertionType("EncryptBeforeSigning", itsContract.version().getNamespace()));
    }

    /*
     * Adds the SignedParts, SignedElements, EncryptedParts and EncryptedElements assertions
     * for a request, reply or supporting token.
     */
    protected void createProtectionAssertions(Protection11AndUp protection, WsdlMessage message, WspPolicy wspPolicy)
     throws APIException
    {
        // Writes SignedParts, SignedElements, EncryptedParts, EncryptedElements in that order; the
        // parts ignore the message, while elements use it to find xpath assignments.
        createProtectionAssertion(protection.getSignedParts(), "SignedParts", wspPolicy);
        createProtectionAssertions(protection.getSignedElements(), message, "SignedElements", wspPolicy);
        createProtectionAssertion(protection.getEncryptedParts(), "EncryptedParts", wspPolicy);
        createProtectionAssertions(protection.getEncryptedElements(), message, "EncryptedElements", wspPolicy);
    }

    private void createProtectionAssertion(SecurityParts11AndUp protection, String parElementName, WspPolicy wspPolicy)
     throws APIException
    {
        boolean added = false; // True if protection assertion with at least 1 child assertion was added

        // A null part set writes nothing, so a protection may carry only elements.
        if (protection == null) return;
        SePartsType sePartsType = new SePartsType(parElementName, itsContract.version().getNamespace());

        if (BaseData.booleanValue(protection.getBody()))
        {
            QNameAssertionType assertion = new QNameAssertionType("Body", itsContract.version().getNamespace());
            sePartsType.setBody(assertion);
            added = true;
        }

        // Headers go into a HashSet, so Header children come out in set iteration order and
        // entries the set treats as equal appear once.
        Set<HeaderType> wsdHeaders = new HashSet<HeaderType>();
        Iterator headerIterator = BaseUtil.iterator(protection.getHeaders());
        while (headerIterator.hasNext())
        {
           QName header = (QName) headerIterator.next();
           wsdHeaders.add(new HeaderType("Header", itsContract.version().getNamespace(), header.getLocalName(), header.getXmlNs()));
        }

        IXmlns xmlnsWsp = itsContract.version().getNamespace();
        String namespace;
            // The addressing flag adds seven WS-Addressing 1.0 headers, To, ReplyTo, From,
            // MessageID, Action, FaultTo and RelatesTo, beside any listed explicitly.
            if (BaseData.booleanValue(protection.getWsAddressingHeaders()))
            {
                namespace = WsaVersion.WEB_SERVICES_ADDRESSING_1_0.getNamespaceURI();
                wsdHeaders.add(new HeaderType("Header", itsContract.version().getNamespace(), "To", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "ReplyTo", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "From", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "MessageID", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "Action", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "FaultTo", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "RelatesTo", namespace));
            }

            // The reliable messaging flag adds AckRequested, Sequence and SequenceAcknowledgement
            // in that fixed namespace.
            if (BaseData.booleanValue(protection.getWsRmHeaders()))
            {
                namespace = "http://schemas.xmlsoap.org/ws/2005/02/rm";
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "AckRequested", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "Sequence", namespace));
                wsdHeaders.add(new HeaderType("Header", xmlnsWsp, "SequenceAcknowledgement", namespace));
            }

        if (!wsdHeaders.isEmpty())
        {
            sePartsType.setHeaders(wsdHeaders.toArray(new HeaderType[wsdHeaders.size()]));
            added = true;
        }

        // With body off and no headers, e.g. an empty part set, no element is written instead of
        // an empty SignedParts or EncryptedParts.
        if (added) wspPolicy.addOperand(sePartsType);
    }

    /**
     * @param msgFields xpath or namespace fields
     * @param wsdlMessage Optional wsdl message with field assignments. The field's default evaluator is used
     *  when there is no xpath assignment
     * @param parElementName SignedElements/EncryptedElements
     * @param wspPolicy Add to this wrapper
     * @throws APIException For generic errors
     */
    private void createProtectionAssertions(MsgField.VectorOf msgFields, WsdlMessage wsdlMessage, String parElementName, 
     WspOperator wspPolicy)
     throws APIException
    {
        List<Xmlns> nss;
        SerElementsType elts = null; // SignedElements or EncryptedElements

           // Each field gets its own SignedElements or EncryptedElements element with one xpath,
           // so two fields give two elements rather than one element with two xpaths.
           Iterator elementsIterator =  BaseUtil.iterator(msgFields);
           while (elementsIterator.hasNext())
           {
               MsgField element = (MsgField) elementsIterator.next();
               VectorOfString elementXpaths = new VectorOfString();
                MsgFieldAssignment msgAssign = null;
                // With a message given, the field's assignment in that message is looked up by the
                // field's key name; an xpath assignment overrides the default evaluator.
                if (wsdlMessage != null) msgAssign = MsgFieldAssignment.fetchAssignment(wsdlMessage, element.getKeyName());
                if (msgAssign instanceof MsgFieldXpathAssignment)
                {
                   Xpath xpath = ((MsgFieldXpathAssignment) msgAssign).getXpath();
                   elementXpaths.add(xpath.getExpression());
                    nss = xpath.getXmlNamespaces();
                }
                else
                {
                    // Without an xpath assignment the field's default evaluator supplies the xpath
                    // and namespaces; a null result leaves the field out.
                    SSTSecurityUtil.XPathAndNamespaces xPathAndNamespaces =
                        SSTSecurityUtil.getXPathAndNamespaces((MsgFieldEvaluator) element.getDefaultEvaluator());
                    if (xPathAndNamespaces != null)
                    {
                        elementXpaths.add(xPathAndNamespaces.getXPath());
                        nss = xPathAndNamespaces.getNamespaces();
                    }
                    else nss = null;
                }

                if (!elementXpaths.isEmpty())
                {
                    elts = new SerElementsType(parElementName, itsContract.version().getNamespace());
                    elts.setXPaths(elementXpaths);
                    // Namespace bindings go with the xpath so the prefixes used in the expression
                    // can be resolved.
                    elts.setNamespaces(nss);
                    wspPolicy.addOperand(elts);
                }
            }
    }

    /**
     * @param tokenPolicyWriter Writer of the token assertion
     * @return The token assertion, or null if the writer created none
     * @throws APIException For generic errors
     */
    private IWspExpression createTokenAssertion(ISecurityPolicy11AndUpWriter tokenPolicyWriter)
     throws APIException
    {
        // The context carries the binding type, policy version and the SecurityPolicy, WS-Trust
        // and WS-SecureConversation namespaces, so plugin writers create elements in the
        // contract's versions.
        SecurityPolicyVersion securityPolicyVersion = itsContract.version();
        SecurityPolicyWriterWriteTokenAssertionContext ctx = new SecurityPolicyWriterWriteTokenAssertionContext(itsBindingType, getPolicyVersion(),
                                                                                                                securityPolicyVersion.getNamespace(), 
                                    securityPolicyVersion.getDefaultWstConstants().getNamespace(),
                                    securityPolicyVersion.getDefaultWscConstants().getNamespace());
        try{
             // APIExceptions pass through unchanged; any other exception from a plugin writer is
             // wrapped in an APIException with the generic message.
             tokenPolicyWriter.writeTokenAssertion(ctx);
          } catch (APIException ex) { throw ex; }
                catch (Exception ex) { throw new APIException(ex, ApplicationMessages.EXCEPTION); }

        // Null is returned when the writer created no assertion.
        if (ctx.getAssertion() == null) return null;
        return ctx.getAssertion();
    }

    public void processTokens()
     throws APIException
    {
    }

    //------------------------------------------------- Fields --------------------------------------------------------------------------

    private PolicyVersion itsPolicyVersion;
        protected final AccessPointSecurityContract11AndUp itsContract;
        /**
         * Set once in the constructor; it selects the binding writer, the Wss version and is
         * handed to every token writer context.
         */
        private final int itsBindingType; // 0 = asymmetric, 1 = symmetric, 2 = transport
    private final boolean itsSupportingTokensAsPolicySubject;
    /**
     * Starts false, so supporting-token assertions are written unless a caller turns them off.
     */
    private boolean itDoNotCreateSupportingTokensAssertions;
}
