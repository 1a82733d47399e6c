/*
 * Finds the WS-Security headers in an incoming SOAP envelope that are addressed to this receiver's
 * configured actor or role, processes them, and checks the result against a security policy's
 * encryption and signature requirements. collectSecurityHeaderList scans the SOAP Header children
 * once per instance. It sorts the Security elements into processed and unprocessed lists and
 * chooses one primary header. processSecurityHeaders runs that scan and then processes each
 * selected header. validateProtectionRequirements works on the primary header only: it resolves
 * the policy's required message parts and compares them with the decrypted or signed elements,
 * after replacing security token references with the elements they point to. The inner resolve
 * context reads the same primary header to hand out signature elements by token type.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.IOutOfBandElementsResolver;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.plugin.IToken;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.EncryptionStep;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SignatureStep;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.security.PolicyViolationException;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.Timestamp;
import com.ixderio.soapstation.security.WSSecurityInConfiguration;
import com.ixderio.soapstation.security.digsig.Signature;
import com.ixderio.soapstation.security.util.NodePathComparator;
import com.ixderio.util.DomUtil;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class WSSecurityInProcessor
{
    /**
     * Header objects selected for this receiver, in document order; each one is processed by
     * processSecurityHeaders. The list is filled only when collection runs with listOnly false.
     */
    private final List<WSSecurityInputHeader> itsSecurityHeaders = new ArrayList<WSSecurityInputHeader>();
    /**
     * The primary header is the one without an actor if there is one, otherwise one aimed at the
     * next actor or role, otherwise the first one selected. Token lookup, the timestamp and policy
     * validation all read it, and it is null when nothing was selected.
     */
    private WSSecurityInputHeader itsSecurityHeader;
    /**
     * Security elements addressed to this receiver; they are recorded even when listOnly is true.
     */
    private final List<Element> itsProcessedSecurityHeaders = new ArrayList<Element>();
    /**
     * Security elements addressed to other actors; they are listed but never processed here.
     */
    private final List<Element> itsUnprocessedSecurityHeaders = new ArrayList<Element>();
    /**
     * Set at the start of the first collection, so each instance scans the envelope at most once.
     */
    private boolean itsSecurityHeadersCollected;

    public WSSecurityInputHeader getSecurityHeader()
    {
        return itsSecurityHeader;
    }

    public List<WSSecurityInputHeader> getSecurityHeaders()
    {
        // Returns the field itself, so callers see later changes; the two element getters below
        // behave the same way.
        return itsSecurityHeaders;
    }

    public List<Element> getProcessedSecurityHeaders()
    {
        return itsProcessedSecurityHeaders;
    }

    public List<Element> getUnprocessedSecurityHeaders()
    {
        return itsUnprocessedSecurityHeaders;
    }

    // Convenience method to access the most often needed parts of the
    // security header -- the Timestamp parsed element and it creation/expiration date.

    public Timestamp getTimestamp()
    {
        // Null until collectSecurityHeaderList has chosen a primary header.
        if (itsSecurityHeader != null)
        {
            return itsSecurityHeader.getTimestamp();
        }
        return null;
    }

    public WSSecurityInProcessor()
        throws APIException
    {
    }

    public void processSecurityHeaders(WSSecurityInConfiguration securityIn, Document soapDoc, IOutOfBandElementsResolver oobResolver)
        throws APIException
    {
        // Create a list of WS-Security headers targeted to our actor
        // and pass this actor that match our actor into the processing
        // context.
        boolean listOnly = false;
        // Collection with listOnly false builds the header objects. If this instance has already
        // collected, that earlier result is reused unchanged.
        collectSecurityHeaderList(securityIn, soapDoc, oobResolver, listOnly);
        // After collection the primary header is null only when no header object was created,
        // because collection picks one whenever the list is non-empty.
        if (itsSecurityHeader == null)
        {
            // no Security header for this actor.
            return;
        }

        // Every selected header is processed, not only the primary one.
        for (WSSecurityInputHeader hdr : itsSecurityHeaders)
        {
            try
            {
                hdr.processHeader();
            }
            catch (APIException se)
            {
                // If the Security header has a mustUnderstand flag then
                // we must throw this exception.
                // Otherwise ignore this exception.
                if (hdr.isMustUnderstand())
                {
                    // A failure in a mustUnderstand header stops processing, and the headers after
                    // it are not processed.
                    throw se;
                }
                // A failing optional header is logged and the loop continues with the next header.
                Log.log(se);
            }
        }
    }

    public List<IToken> findTokens(ITokenDescription tokenDescription)
    {
        // Returns null rather than an empty list when there is no primary header; otherwise only
        // the primary header's tokens are searched.
        if (itsSecurityHeader == null)
        {
            return null;
        }
        return itsSecurityHeader.getTokens(tokenDescription);
    }

    public void validateProtectionRequirements(SecurityPolicy wsdlPolicy)
        throws APIException
    {
        if (itsSecurityHeader == null)
        {
            // A policy check with no Security header for this receiver fails at once.
            throw new PolicyViolationException(SecurityMessages.MISSING_SECURITY_HEADER, true);
        }

        // The context is built from the primary header's element and namespaces. The policy's
        // binding type decides which signatures count as primary or supporting in
        // getSignatureElements.
        MessagePartResolverResolveContext ctx = new MessagePartResolverResolveContext(
            itsSecurityHeader.getElement(),
            itsSecurityHeader.getNamespaces(),
            wsdlPolicy.getBindingType());

        // The timestamp element is set only when the header carried a timestamp; otherwise the
        // context has none.
        if (itsSecurityHeader.getTimestamp() != null)
        {
            ctx.setTimestampElement(itsSecurityHeader.getTimestamp().getElement());
        }
        try
        {
            // One comparator is shared by both checks.
            NodePathComparator worker = new NodePathComparator();

            // Encryption is checked first, so a message that fails both checks reports the
            // encryption failure.
            validateEncryptionRequirements(wsdlPolicy, ctx, worker);
            validateSignatureRequirements(wsdlPolicy, ctx, worker);
        }
        finally
        {
            // release runs even when a check throws.
            ctx.release();
        }
    }

    /**
     * Checks if all of the required parts of the message are encrypted.
     * 
     * @param wsdlPolicy The WSDL-based policy assertion
     * @param ctx The WSDL message part resolution context
     * @param worker We need an instance of this class for sorting and comparison of nodes 
     *               (represented as elements)
     */
    private void validateEncryptionRequirements(SecurityPolicy wsdlPolicy, IMessagePartResolver.IResolveContext ctx, NodePathComparator worker) throws APIException
    {
        // With no encryption requirement in the policy, nothing is checked.
        if (!wsdlPolicy.requiresEncryption())
        {
            return;
        }

        List<Element> requiredElements = new ArrayList<Element>();
        EncryptionStep[] steps = wsdlPolicy.getEncryptionSteps();
        // The required parts of all encryption steps are pooled and compared once against all
        // decrypted elements. Signatures, by contrast, are checked step by step.
        for (EncryptionStep step : steps)
        {
            for (IMessagePartResolver partResolver : step.getPartResolvers())
            {
                // skip this part resolver if it should be ignored during validation
                if (partResolver.ignoreDuringValidation())
                {
                    continue;
                }

                List<Element> elements = BaseUtil.uncheckedCast(partResolver.resolve(ctx));
                // A resolver that yields null adds nothing.
                if (elements != null)
                {
                    requiredElements.addAll(elements);
                }
            }
        }
        // With no required parts the check passes, even if nothing was decrypted.
        if (requiredElements.isEmpty())
        {
            return;
        }

        // Perform appropriate subtraction of sets of nodes.
        List<Element> fullfilledElements = new ArrayList<Element>();
        // Decrypted elements pass through resolveSecurityTokenReferences, so a decrypted token
        // reference counts as the token it points to. Whatever Util.intersect places in the third
        // list is reported as failing the requirement.
        Util.intersect(requiredElements, resolveSecurityTokenReferences(itsSecurityHeader.getDecryptedElements()),
            fullfilledElements, null, null, worker);
        if (!fullfilledElements.isEmpty())
        {
            // The node paths of the failing elements are joined with ", ", so two elements give
            // "pathA, pathB", which becomes the message argument.
            StringBuilder bld = new StringBuilder(128);
            for (int ii = 0; ii < fullfilledElements.size(); ++ii)
            {
                if (ii > 0)
                {
                    bld.append(", ");
                }
                bld.append(SOAPUtil.computeNodePath(fullfilledElements.get(ii), false));
            }

            throw new PolicyViolationException(SecurityMessages.ENC_REQUIREMENT_VALIDATION_FAILED, new Object[]
                {bld}, true);
        }
    }

    /**
     * Checks if all of the required parts of the message are signed.
     * 
     * @param wsdlPolicy The WSDL-based policy assertion
     * @param ctx The WSDL message part resolution context
     * @param worker A NodePathComparator
     */
    private void validateSignatureRequirements(SecurityPolicy wsdlPolicy, IMessagePartResolver.IResolveContext ctx, NodePathComparator worker) throws APIException
    {
        // With no signature requirement in the policy, nothing is checked.
        if (!wsdlPolicy.requiresSignature())
        {
            return;
        }

        // Steps are matched to signatures by position: step kk is checked only against signature
        // kk in the header's list.
        List<Signature> signatures = itsSecurityHeader.getSignatures();
        SignatureStep[] steps = wsdlPolicy.getSignatureSteps();
        for (int kk = 0; kk < steps.length; ++kk)
        {
            SignatureStep step = steps[kk];
            // With 3 steps and 2 signatures, kk 0 and 1 are checked, and kk 2 throws, naming that
            // step's credential type and token type.
            if (kk >= BaseUtil.size(signatures))
            {
                // There are more signature requirements than actual signatures
                // in the processed WS-Security header.
                String s = SecurityMessages.DS_FAILED_TO_FIND_SIGNATURE_HEADER.formatTextWithId(new Object[]
                    {step.getTokenAssertion().getTokenDescription().getCredentialType(),
                    step.getTokenAssertion().getTokenType()});
                throw new PolicyViolationException(SecurityMessages.DS_REQUIREMENT_NOT_FULLFILLED, new Object[]
                    {s}, true);
            }

            IMessagePartResolver[] partResolvers = step.getPartResolvers();
            // Required parts are gathered per step, not pooled across steps.
            List<Element> requiredElements = new ArrayList<Element>();
            for (int ii = 0; ii < partResolvers.length; ++ii)
            {
                // skip this part resolver if it should be ignored during validation
                if (partResolvers[ii].ignoreDuringValidation())
                {
                    continue;
                }

                List<Element> elements = BaseUtil.uncheckedCast(partResolvers[ii].resolve(ctx));
                // Null or empty resolver results are skipped.
                if (!BaseUtil.isBlank(elements))
                {
                    requiredElements.addAll(elements);
                }
            }

            // Perform appropriate subtraction of sets of nodes.
            List<Element> fullfilledElements = new ArrayList<Element>();
            Signature sig = signatures.get(kk);
            // This signature's referenced elements, with token references resolved, are compared
            // with the step's required parts; a non-empty result list means the step failed.
            Util.intersect(requiredElements, resolveSecurityTokenReferences(sig.getReferencedElements()), fullfilledElements, null, null, worker);
            if (!fullfilledElements.isEmpty())
            {
                StringBuilder bld = new StringBuilder(128);
                for (int ii = 0; ii < fullfilledElements.size(); ++ii)
                {
                    if (ii > 0)
                    {
                        bld.append(", ");
                    }
                    bld.append(SOAPUtil.computeNodePath(fullfilledElements.get(ii), false));
                }

                // The text listing the unsigned elements becomes the argument of the outer
                // requirement-not-fulfilled message.
                String s = SecurityMessages.DS_UNSIGNED_ELEMENTS.formatTextWithId(new Object[]
                    {bld});
                throw new PolicyViolationException(SecurityMessages.DS_REQUIREMENT_NOT_FULLFILLED, new Object[]
                    {s}, true);
            }
        }
    }

    /**
     * Replaces each SecurityTokenReference element in "referencesIter" with the element
     * (or the XML element of the token) it references. Other elements are kept as they are.
     * Returns null if the given list is null or empty.
     */
    private List<Element> resolveSecurityTokenReferences(List<Element> referencesIter) throws APIException
    {
        // A size of 0 covers both a null and an empty list, and in both cases null is returned
        // instead of an empty list.
        int size = BaseUtil.size(referencesIter);
        if (size == 0)
            return null;
        List<Element> result = new ArrayList<Element>(size);
        for (int ii = 0; ii < size; ++ii)
        {
            Element next = referencesIter.get(ii);
            // Elements that are not token references pass through unchanged, so positions in the
            // result match the input.
            if (SecurityTokenReference.isNode(next))
            {
                // The reference is resolved within the primary header's processing context.
                SecurityTokenReference strHdr = new SecurityTokenReference(itsSecurityHeader.getProcessingContext(), next);
                Object token;
                try
                {
                    token = strHdr.getReference().resolveReference();
                }
                catch (APIException wsError)
                {
                    // An APIException is rethrown as it is, so the generic catch below does not
                    // wrap it again.
                    throw wsError;
                }
                // wrap all other exceptions
                catch (Exception e)
                {
                    throw new APIException(e, ApplicationMessages.EXCEPTION);
                }
                // An XML token is replaced by its element, and an Element is used directly.
                // Anything else throws, including a null token, since instanceof is false for
                // null.
                if (token instanceof IXmlToken)
                {
                    next = ((IXmlToken) token).getXmlElement();
                }
                else if (token instanceof Element)
                {
                    next = (Element) token;
                }
                else
                {
                    throw BaseUtil.createUnexpectedClassException(token);
                }
            }
            result.add(next);
        }
        return result;
    }

    /** This method creates a list of WS-Security headers that are targeted to
     * an actor that we care about. For most cases, the security actor will
     * be null, however reverse proxy cases, the headers may be targeted to
     * a particular actor. <p>
     *
     * This method is put in its own method, so that it could be called only
     * where it is needed.<p>
     * @param listOnly if set to true then only a list of the elements is collected
     * and the security header itself is not initialized.
     */
    public void collectSecurityHeaderList(
                                          WSSecurityInConfiguration securityIn,
                                          Document soapDoc,
                                          IOutOfBandElementsResolver oobResolver,
                                          boolean listOnly)
        throws APIException
    {
        // Later calls return at once, whatever their listOnly value.
        if (itsSecurityHeadersCollected)
        {
            // already done
            return;
        }

        // The flag is set before the checks below, so an envelope without headers still counts as
        // collected.
        itsSecurityHeadersCollected = true;
        // Find the Security headers among the children of the SOAP Header element.
        Element root = DomUtil.getFirstChildElement(soapDoc);
        if (root == null)
        {
            return;
        }
        SoapVersion soapVersion = SoapVersion.fromNamespaceURI(root.getNamespaceURI());
        if (soapVersion == SoapVersion.UNKNOWN)
        {
            return;
        }
        Element eHeader = DomUtil.getFirstChildElement(root);
        // Only the envelope's first child element is examined, and only its namespace is checked
        // against the SOAP version.
        if (eHeader == null || !soapVersion.getNamespaceURI().equals(eHeader.getNamespaceURI()))
        {
            return;
        }

        // Across Security headers, at most one may lack the actor attribute, and no actor value
        // may occur twice.
        boolean nullActorSeen = false;
        // actors of all Security headers seen so far
        List<String> idActorCol = new ArrayList<String>();
        for (Element eMayBeSecurity = DomUtil.getFirstChildElement(eHeader); eMayBeSecurity != null; eMayBeSecurity = DomUtil
            .getNextElement(eMayBeSecurity))
        {
            if (!SSTSecurityUtil.isSecurityHeader(eMayBeSecurity))
            {
                continue;
            }

            String actor = null;
            String mustUnderstandAttr = null;

            NamedNodeMap atrs = eMayBeSecurity.getAttributes();
            Node actorAtr;
            // SOAP 1.2 uses the role attribute and SOAP 1.1 uses actor, both read in the envelope
            // namespace. An unqualified attribute is not found, so the header counts as having no
            // actor.
            if (soapVersion == SoapVersion.SOAP12)
            {
                actorAtr = atrs.getNamedItemNS(soapVersion.getNamespaceURI(), "role");
            }
            else
            {
                actorAtr = atrs.getNamedItemNS(soapVersion.getNamespaceURI(), "actor");
            }

            if (actorAtr != null)
            {
                actor = actorAtr.getNodeValue();

                // An empty attribute value counts as a duplicate null actor only if a header
                // without the attribute came earlier. An empty value seen first is recorded in
                // idActorCol instead.
                if (actor.length() == 0 && nullActorSeen)
                {
                    throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(eHeader,
                        "InvalidSecurity", eMayBeSecurity.getNamespaceURI()),
                        SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR, new Object[]
                            {"Duplicated null actor"});
                }

                // Any repeated actor value, including a second empty one, raises an
                // InvalidSecurity fault.
                if (idActorCol.contains(actor))
                {
                    throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(eHeader,
                        "InvalidSecurity", eMayBeSecurity.getNamespaceURI()),
                        SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR, new Object[]
                            {"Duplicated actor:" + actor});
                }
                idActorCol.add(actor);
            }
            else if (nullActorSeen)
            {
                // if nullActorSeen = true, this node is a duplicate
                // null actor. Throw a soap fault.
                throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(eHeader,
                    "InvalidSecurity", eMayBeSecurity.getNamespaceURI()),
                    SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR, new Object[]
                        {"Duplicated null actor"});
            }
            else
            {
                nullActorSeen = true;
            }

            // The mustUnderstand value is passed raw to the header object, which interprets it.
            Node mustUnderstandAtr = atrs.getNamedItemNS(soapVersion.getNamespaceURI(), "mustUnderstand");

            if (mustUnderstandAtr != null)
            {
                mustUnderstandAttr = mustUnderstandAtr.getNodeValue();
            }

            // The actor configured for this receiver; it may be blank.
            String id = securityIn.getActor();

            if (!BaseUtil.isBlank(actor))
            {
                // A header with an actor is taken when the actor equals the configured one or one
                // of the standard next or ultimateReceiver URIs. Any other header goes to the
                // unprocessed list.
                if (actor.equals(id) || actor.equals("http://schemas.xmlsoap.org/soap/actor/next")
                    || actor.equals("http://www.w3.org/2003/05/soap-envelope/role/next")
                    || actor.equals("http://www.w3.org/2003/05/soap-envelope/role/ultimateReceiver"))
                {
                    // With listOnly set, only the element lists are filled.
                    if (!listOnly)
                    {
                        WSSecurityInputHeader header = new WSSecurityInputHeader(eMayBeSecurity, actor, mustUnderstandAttr,
                            securityIn, oobResolver);
                        header.setDebugOptions(securityIn.getDebugOptions());
                        itsSecurityHeaders.add(header);
                    }
                    itsProcessedSecurityHeaders.add(eMayBeSecurity);
                }
                else
                {
                    itsUnprocessedSecurityHeaders.add(eMayBeSecurity);
                }
            }
            else
            {
                // A header without an actor is taken only if this receiver has no configured actor
                // or is configured with one of the standard URIs. For example, a configured
                // "urn:proxy" leaves such a header unprocessed.
                if (BaseUtil.isBlank(id) || id.equals("http://schemas.xmlsoap.org/soap/actor/next")
                    || id.equals("http://www.w3.org/2003/05/soap-envelope/role/next")
                    || id.equals("http://www.w3.org/2003/05/soap-envelope/role/ultimateReceiver"))
                {
                    if (!listOnly)
                    {
                        // Such a header becomes primary directly. If two blank-actor headers pass
                        // (one with an empty attribute and one without it), the later one wins.
                        itsSecurityHeader = new WSSecurityInputHeader(eMayBeSecurity, actor, mustUnderstandAttr,
                            securityIn, oobResolver);
                        itsSecurityHeader.setDebugOptions(securityIn.getDebugOptions());

                        // All Security headers are stored for processing;
                        // the "mustUnderstand" attribute is checked in
                        // processSecurityHeaders().
                        itsSecurityHeaders.add(itsSecurityHeader);
                    }
                    itsProcessedSecurityHeaders.add(eMayBeSecurity);
                }
                else
                {
                    itsUnprocessedSecurityHeaders.add(eMayBeSecurity);
                }
            }
        }

        // This runs only when no blank-actor header was selected, so every candidate carries an
        // actor. ultimateReceiver headers get no preference here.
        if (itsSecurityHeader == null && !itsSecurityHeaders.isEmpty())
        {
            // No header without an actor was found: prefer a header
            // targeted to the "next" actor/role.
            int securityHeaderCnt = itsSecurityHeaders.size();
            for (int ii = 0; ii < securityHeaderCnt; ++ii)
            {
                WSSecurityInputHeader itemHeader = itsSecurityHeaders.get(ii);
                if (itemHeader.getActor().equals("http://schemas.xmlsoap.org/soap/actor/next")
                    || itemHeader.getActor().equals("http://www.w3.org/2003/05/soap-envelope/role/next"))
                {
                    itsSecurityHeader = itemHeader;
                    break;
                }
            }
            // With no next-actor header, the first selected header in document order is used.
            if (itsSecurityHeader == null)
            {
                // fall back to the first header
                itsSecurityHeader = itsSecurityHeaders.get(0);
            }
        }
    }

    public String getSecurityNamespaceURI()
    {
        if (itsSecurityHeader != null)
        {
            // Returns the Security namespace URI of the primary header, or null when there is
            // none.
            return itsSecurityHeader.getNamespaces().getSecurityXmlns().getUri();
        }
        return null;
    }

    /**
     * This is a non-static inner class, so it reads the outer primary header.
     * validateProtectionRequirements creates it only after confirming that this header exists.
     */
    public class MessagePartResolverResolveContext extends BaseMessagePartResolverResolveContext
    {
        private final SecurityBindingType itsSecurityBindingType;

        public MessagePartResolverResolveContext(Element envelopeElement, INamespaces resolver, SecurityBindingType securityBindingType)
        {
            super(envelopeElement, resolver);
            itsSecurityBindingType = securityBindingType;
        }

        /**
         * Always returns true for this context.
         */
        public boolean validating()
        {
            return true;
        }

        public List<Element> getSignatureElements(TokenType tokenType)
        {
            List<Signature> signatures = itsSecurityHeader.getSignatures();
            // With no signatures, an empty list is returned for any tokenType, even one that would
            // otherwise be rejected.
            if (BaseUtil.isBlank(signatures))
            {
                return Collections.emptyList();
            }
            List<Element> result = new ArrayList<Element>();
            // Signatures are selected by position. With 3 signatures, null gives all three.
            // Primary gives signature 0, or none under transport binding. Supporting gives 1 and
            // 2, or 0 through 2 under transport binding.
            if (tokenType == null)
            {
                for (int ii = 0; ii < signatures.size(); ++ii)
                {
                    result.add(signatures.get(ii).getSignatureElement());
                }
            }
            else if (tokenType == TokenType.Primary)
            {
                if (itsSecurityBindingType != SecurityBindingType.TransportBinding)
                {
                    result.add(signatures.get(0).getSignatureElement());
                }
            }
            else if (tokenType == TokenType.Supporting)
            {
                int firstSignatureInx = itsSecurityBindingType == SecurityBindingType.TransportBinding ? 0 : 1;
                for (int ii = firstSignatureInx; ii < signatures.size(); ++ii)
                {
                    result.add(signatures.get(ii).getSignatureElement());
                }
            }
            else
            {
                // Any other token type is rejected, but only when at least one signature exists.
                throw new IllegalArgumentException("tokenType=" + tokenType);
            }
            return result;
        }
    }
}
