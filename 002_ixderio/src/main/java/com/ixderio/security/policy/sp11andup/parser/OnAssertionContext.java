/*
 * Holds the mutable state that assertion handlers fill in while a policy is walked. The message
 * direction and type, the namespace and the events sink are fixed at construction. Handlers then
 * add part resolvers to sign, encrypt or require, add collected token assertions, and set the
 * binding, algorithm suite and signature-confirmation flag. The copy constructor keeps only the
 * three fixed values, so a handler can gather tokens in a fresh context apart from the caller's
 * lists. ParserUtils later reads the sign and encrypt lists, plus the binding's suite, to build
 * steps.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.EncryptionStep;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.model.ITokenAssertionInternal;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SignatureStep;

import java.util.ArrayList;
import java.util.List;

public class OnAssertionContext implements IAssertionHandler.IOnAssertionContext {

    /**
     * Copies only the direction and type, the namespace and the events collector. Every list
     * starts empty and the binding, suite and flag start unset, so nothing already collected in
     * the source context carries over.
     */
    public OnAssertionContext(IAssertionHandler.IOnAssertionContext context) {
        this(context.getMessageDirectionAndType(), context.getNamespaceURI(), context.getEventsCollector());
    }

    public OnAssertionContext(MessageDirectionAndType messageDirectionAndType, String namespaceURI, EventsCollector eventsSink) {
        itsMessageDirectionAndType = messageDirectionAndType;
        itsNamespaceURI = namespaceURI;
        itsEventsSink = eventsSink;
        // These four lists are created here, so their getters never return null. The
        // required-element and token-assertion lists are created on first add instead.
        itsEncryptionSteps = new ArrayList<>();
        itsSignatureSteps = new ArrayList<>();
        itsElementsToSign = new ArrayList<>();
        itsElementsToEncrypt = new ArrayList<>();
    }

    public MessageDirectionAndType getMessageDirectionAndType() {
        return itsMessageDirectionAndType;
    }

    public String getNamespaceURI() {
        return itsNamespaceURI;
    }

    /**
     * Returns the live list rather than a copy, so additions made through addElementToEncrypt are
     * visible to anyone holding this reference.
     */
    public List<IMessagePartResolver> getElementsToEncrypt() {
        return itsElementsToEncrypt;
    }

    public List<IMessagePartResolver> getElementsToSign() {
        return itsElementsToSign;
    }

    /**
     * Returns null until addTokenAssertion has been called at least once.
     */
    public List<ITokenAssertion> getTokenAssertions() {
        return itsTokenAssertions;
    }

    public List<SignatureStep> getSignatureSteps() {
        return itsSignatureSteps;
    }

    public List<EncryptionStep> getEncryptionSteps() {
        return itsEncryptionSteps;
    }

    public AlgorithmSuite getAlgorithmSuite() {
        return itsAlgorithmSuite;
    }

    public boolean getSignatureConfirmation() {
        return itsSignatureConfirmation;
    }

    public SecurityBinding getSecurityBinding() {
        return itsSecurityBinding;
    }

    public void addElementToSign(IMessagePartResolver partResolver) {
        itsElementsToSign.add(partResolver);
    }

    public void addElementToEncrypt(IMessagePartResolver partResolver) {
        itsElementsToEncrypt.add(partResolver);
    }

    /**
     * Creates the list on the first call. Entries are kept in call order, duplicates included.
     */
    @Override
    public void addRequiredElement(IMessagePartResolver partResolver) {
        if (itsRequiredElements == null) {
            itsRequiredElements = new ArrayList<>();
        }
        itsRequiredElements.add(partResolver);
    }

    /**
     * Takes the internal token interface but stores the token in a list typed by the plugin
     * interface ITokenAssertion.
     */
    public void addTokenAssertion(ITokenAssertionInternal assertion) {
        if (itsTokenAssertions == null) {
            itsTokenAssertions = new ArrayList<>();
        }
        itsTokenAssertions.add(assertion);
    }

    /**
     * ParserUtils.createSignatureAndEncryptionSteps reads the algorithm suite from this binding,
     * not the value given to setAlgorithmSuite.
     */
    public void setSecurityBinding(SecurityBinding securityBinding) {
        itsSecurityBinding = securityBinding;
    }

    public void setAlgorithmSuite(AlgorithmSuite algorithmSuite) {
        itsAlgorithmSuite = algorithmSuite;
    }

    public void setSignatureConfirmation(boolean signatureConfirmation) {
        itsSignatureConfirmation = signatureConfirmation;
    }

    /**
     * Returns the sink given at construction; a context copied from this one shares the same sink.
     */
    @Override
    public EventsCollector getEventsCollector() {
        return itsEventsSink;
    }

    private MessageDirectionAndType itsMessageDirectionAndType;
    private String itsNamespaceURI;
    private List<IMessagePartResolver> itsElementsToSign;
    private List<IMessagePartResolver> itsElementsToEncrypt;
    private List<IMessagePartResolver> itsRequiredElements;
    private List<ITokenAssertion> itsTokenAssertions;
    private List<SignatureStep> itsSignatureSteps;
    private List<EncryptionStep> itsEncryptionSteps;
    private SecurityBinding itsSecurityBinding;
    private AlgorithmSuite itsAlgorithmSuite;
    /**
     * Stays false until setSignatureConfirmation is called.
     */
    private boolean itsSignatureConfirmation;
    private EventsCollector itsEventsSink;
}
