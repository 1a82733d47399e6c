/*
 * Provides static helpers for the security-policy parser. They walk a WS-Policy operator tree and
 * dispatch each assertion to a handler looked up by its name. They turn collected sign and encrypt
 * resolvers into SignatureStep and EncryptionStep objects, and flatten operator trees into plain
 * assertion lists. They also interpret algorithm-suite names and IncludeToken values, and register
 * token handlers per token type. A typical use is traverse filling an OnAssertionContext, then
 * createSignatureAndEncryptionSteps consuming its lists.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.WspOperator;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.model.EncryptionStep;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.model.SignatureStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParserUtils {

    /**
     * Walks depth-first in operand order, recursing into nested operators with the same map and
     * context, so expressions at any depth reach one context. An expression whose name has no
     * handler is skipped silently, and an operand that is neither an operator nor an expression is
     * ignored. Example: an operator holding X509Token and a nested operator with SignedParts calls
     * the X509Token handler first, then the SignedParts handler.
     */
    public static void traverse(WspOperator assertionsContainer, Map handlers, IAssertionHandler.IOnAssertionContext onAssertionContext) throws APIException {
        List operands = assertionsContainer.getOperands();
        int size = BaseUtil.size(operands);
        for (int i = 0; i < size; i++) {
            Object operand = operands.get(i);
            if (operand instanceof WspOperator) {
                traverse((WspOperator)operand, handlers, onAssertionContext);
            } else if ((operand instanceof IWspExpression)) {
                IWspExpression expression = (IWspExpression)operand;
                IAssertionHandler handler = (IAssertionHandler)handlers.get(expression.getName());
                if (handler != null) {
                    handler.onAssertion(onAssertionContext, expression);
                }
            }
        }
    }

    /**
     * Builds at most one encryption step and one signature step, each bound to the single token
     * given. A side is skipped when its element list is blank or its token is null. Both sides
     * take the suite from the context's security binding, so a binding must be set whenever either
     * side has elements and a token.
     */
    public static void createSignatureAndEncryptionSteps(OnAssertionContext onAssertionContext, 
        ITokenAssertion encryptionTokenAssertion, ITokenAssertion signatureTokenAssertion) throws APIException {
        if (!BaseUtil.isBlank(onAssertionContext.getElementsToEncrypt()) && encryptionTokenAssertion != null) {
            // Wrapping the single token in a list lets createEncryptionSteps be reused; that
            // method makes one step per listed token.
            List list = new ArrayList();
            list.add(encryptionTokenAssertion);
            createEncryptionSteps(onAssertionContext.getElementsToEncrypt(), list, onAssertionContext.getSecurityBinding().getAlgorithmSuite(), onAssertionContext.getEncryptionSteps());
        }
        if (!BaseUtil.isBlank(onAssertionContext.getElementsToSign()) && signatureTokenAssertion != null) {
            List list = new ArrayList();
            list.add(signatureTokenAssertion);
            createSignatureSteps(onAssertionContext.getElementsToSign(), list, onAssertionContext.getSecurityBinding().getAlgorithmSuite(), onAssertionContext.getSignatureSteps());
        }
    }

    /**
     * Appends one EncryptionStep per token assertion to the caller's list, each covering every
     * element and sharing the given suite. A null or empty element list adds nothing. Example: 3
     * elements and 2 tokens yield 2 steps of 3 resolvers each.
     */
    public static void createEncryptionSteps(List elementsToEncrypt, List tokenAssertionsForEncryption, AlgorithmSuite algorithmSuite, List encryptionSteps) throws APIException {
        if (BaseUtil.isBlank(elementsToEncrypt)) {
            return;
        }
        for (Iterator iterator = BaseUtil.iterator(tokenAssertionsForEncryption); iterator.hasNext();) {
            ITokenAssertion tokenAssertion = (ITokenAssertion)iterator.next();
            EncryptionStep encryptionStep = new EncryptionStep();
            // Each step gets a new array built from the list, so later additions to the list do
            // not alter steps already built.
            encryptionStep.setPartResolvers(toMessagePartResolverArray(elementsToEncrypt));
            encryptionStep.setTokenAssertion(tokenAssertion);
            encryptionStep.setAlgorithmSuite(algorithmSuite);
            encryptionSteps.add(encryptionStep);
        }
    }

    /**
     * Mirrors createEncryptionSteps for signatures: one SignatureStep per token, each with all
     * elements and the same suite, appended to the caller's list.
     */
    public static void createSignatureSteps(List elements, List tokenAssertions, AlgorithmSuite algorithmSuite, List signatureSteps) throws APIException {
        if (BaseUtil.isBlank(elements)) {
            return;
        }
        for (Iterator iterator = BaseUtil.iterator(tokenAssertions); iterator.hasNext();) {
            ITokenAssertion tokenAssertion = (ITokenAssertion)iterator.next();
            SignatureStep signatureStep = new SignatureStep();
            signatureStep.setPartResolvers(toMessagePartResolverArray(elements));
            signatureStep.setTokenAssertion(tokenAssertion);
            signatureStep.setAlgorithmSuite(algorithmSuite);
            signatureSteps.add(signatureStep);
        }
    }

    /**
     * Null yields an empty array. Otherwise the array is sized exactly to the list, so toArray
     * fills that array in list order.
     */
    public static IMessagePartResolver[] toMessagePartResolverArray(List list) {
        if (list == null) {
            return new IMessagePartResolver[0];
        } else {
            IMessagePartResolver[] resolvers = new IMessagePartResolver[list.size()];
            list.toArray(resolvers);
            return resolvers;
        }
    }

    /**
     * Flattens the tree as follows: when the first operand is an operator, every operand is cast
     * to WspOperator and their assertions are concatenated recursively. Otherwise the operand list
     * itself is returned, not copied. A null operator or blank operands yields the immutable empty
     * list.
     */
    public static List getAssertions(WspOperator operator) {
        if (operator == null) {
            return Collections.EMPTY_LIST;
        }
        List operands = operator.getOperands();
        if (BaseUtil.isBlank(operands)) {
            return Collections.EMPTY_LIST;
        }
        if (operands.get(0) instanceof WspOperator) {
            List assertions = new ArrayList<>();
            WspOperator childOperator;
            // The update clause runs after the body assigns childOperator, so each child's
            // assertions are appended in operand order.
            for (Iterator iterator = operands.iterator(); iterator.hasNext(); assertions.addAll(getAssertions(childOperator))) {
                childOperator = (WspOperator)iterator.next();
            }

            return assertions;
        } else {
            return operands;
        }
    }

    /**
     * Three canonicalization and transform names are logged as unsupported, with their policy
     * path, and change nothing. XPath10 sets the suite's XPath to a fixed URI. Any other local
     * name is treated as an algorithm-set name, resolved through
     * CryptographicAlgorithms.fromString and used to initialise the suite.
     */
    public static void handleAlgorithmSuiteAssertion(AlgorithmSuite algorithmSuite, String localName) {
        if ("InclusiveC14N".equals(localName) || "SOAPNormalization10".equals(localName) || "XPathFilter20".equals(localName)) {
            Log.log(WspolicyMessages.UNSUPPORTED_ASSERTION, new Object[] {
                "/sp:AlgorithmSuite/wsp:Policy/sp:" + localName
            });
        } else if ("XPath10".equals(localName)) {
            algorithmSuite.setXPath("http://www.w3.org/TR/1999/REC-xpath-19991116");
        } else {
            algorithmSuite.initCryptographicAlgorithms(CryptographicAlgorithms.fromString(localName));
        }
    }

    /**
     * Registers X509Token for every type. UsernameToken, SamlToken and IssuedToken are added only
     * for Supporting, and SecureConversationToken only for Primary. Existing entries under these
     * names are replaced.
     */
    public static void addTokenAssertionHandlers(TokenType tokenType, Map assertionsHandlers) {
        assertionsHandlers.put("X509Token", new X509TokenAssertionHandler(tokenType));
        if (tokenType == TokenType.Supporting) {
            assertionsHandlers.put("UsernameToken", new UsernameTokenAssertionHandler(tokenType));
            assertionsHandlers.put("SamlToken", new SAMLTokenAssertionHandler(tokenType));
            assertionsHandlers.put("IssuedToken", new IssuedTokenAssertionHandler(tokenType));
        }
        if (tokenType == TokenType.Primary) {
            assertionsHandlers.put("SecureConversationToken", new SecureConversationTokenAssertionHandler());
        }
    }

    /**
     * Compares the attribute value with prefix plus "/IncludeToken/" plus each option name.
     * Anything unmatched, including null or a value under another prefix, falls back to Always.
     * Example: prefix P and value "P/IncludeToken/Once" yields Once.
     */
    public static TokenInclusion toTokenInclusion(String prefix, String sp) {
        TokenInclusion tokenInclusion = TokenInclusion.Always;
        if ((prefix + "/IncludeToken/Never").equals(sp)) {
            tokenInclusion = TokenInclusion.Never;
        } else if ((prefix + "/IncludeToken/Once").equals(sp)) {
            tokenInclusion = TokenInclusion.Once;
        } else if ((prefix + "/IncludeToken/AlwaysToRecipient").equals(sp)) {
            tokenInclusion = TokenInclusion.AlwaysToRecipient;
        } else if ((prefix + "/IncludeToken/AlwaysToInitiator").equals(sp)) {
            tokenInclusion = TokenInclusion.AlwaysToInitiator;
        } else if ((prefix + "/IncludeToken/Always").equals(sp)) {
            tokenInclusion = TokenInclusion.Always;
        }
        return tokenInclusion;
    }
}
