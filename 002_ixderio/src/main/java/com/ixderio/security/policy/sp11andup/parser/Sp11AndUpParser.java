/*
 * Builds a SecurityPolicy for one message direction and type from a parsed WS-Policy tree. parse
 * first walks the tree with a map of handlers keyed by assertion local name, and these fill a
 * shared OnAssertionContext with the binding, the tokens, the parts to sign and encrypt, and the
 * events. It then copies the binding's settings into the SecurityPolicy. Next it adds the
 * binding's tokens and builds the signature and encryption steps from them. The tokens the
 * handlers collected follow, and the unsupported assertions are logged last.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.model.EncryptionStep;
import com.ixderio.security.policy.model.ITokenAssertionInternal;
import com.ixderio.security.policy.model.Layout;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.model.SignatureStep;
import com.ixderio.security.policy.sp11andup.MessageElementsResolver;
import com.ixderio.security.policy.sp11andup.MessagePartsResolver;
import com.ixderio.security.policy.sp11andup.assertions.SePartsType;
import com.ixderio.security.policy.sp11andup.assertions.SerElementsType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the security policy of one message from a WS-SecurityPolicy 1.1 or 1.2 policy: the
 * binding (transport, symmetric or asymmetric) with its tokens and algorithms, the parts to sign and encrypt, the supporting tokens and
 * the Wss10/Wss11 options. Every alternative of the policy is taken.
 */
public class Sp11AndUpParser
{
   private final WspPolicy itsPolicy;
   private final MessageDirectionAndType itsMessageDirectionAndType;
   /**
    * This namespace decides the policy version and is also handed to the context the handlers
    * read.
    */
   private final String itsNamespaceURI;

   /**
    * @param namespaceURI the WS-SecurityPolicy namespace (1.1 or 1.2) the policy uses
    */
   public Sp11AndUpParser(WspPolicy policy, MessageDirectionAndType messageDirectionAndType, String namespaceURI)
   {
      itsPolicy = policy;
      itsMessageDirectionAndType = messageDirectionAndType;
      itsNamespaceURI = namespaceURI;
   }

   /** Handles EncryptedParts. */
   private static class EncryptedPartsAssertionsHandler implements IAssertionHandler
   {
      public void onAssertion(IOnAssertionContext context, Object assertion) throws APIException
      {
         // Each EncryptedParts assertion adds its own resolver, so several assertions add several
         // entries.
         context.addElementToEncrypt(new MessagePartsResolver((SePartsType)assertion));
      }
   }

   /** Handles EncryptedElements. */
   private static class EncryptedElementsAssertionsHandler implements IAssertionHandler
   {
      public void onAssertion(IOnAssertionContext context, Object assertion) throws APIException
      {
         context.addElementToEncrypt(new MessageElementsResolver((SerElementsType)assertion));
      }
   }

   /** Handles SignedSupportingTokens: the tokens of the request are signed with the message. */
   private static class SignedSupportingTokensAssertionsHandler extends SupportingTokensAssertionsHandler
   {
      /**
       * The tokens are added to the context for every message type, but their parts are marked for
       * signing only when the message is not a reply. When the nested policy holds no token
       * assertions, doOnAssertion returns false and nothing is signed.
       */
      public void onAssertion(IOnAssertionContext iContext, Object assertion) throws APIException
      {
         OnAssertionContext context = new OnAssertionContext(iContext);
         if (doOnAssertion(iContext, assertion, context)
               && iContext.getMessageDirectionAndType().getMessageType() != MessageType.Reply)
         {
            for (Iterator iterator = context.getTokenAssertions().iterator(); iterator.hasNext();)
               iContext.addElementToSign(((ITokenAssertionInternal)iterator.next()).getMessagePartResolver());
         }
      }
   }

   /**
    * A fresh map with new handler instances is built on every parse call, keyed by the assertion's
    * local name.
    */
   private static Map createHandlers()
   {
      Map handlers = new HashMap();
      handlers.put("SymmetricBinding", new SymmetricBindingAssertionHandler());
      handlers.put("AsymmetricBinding", new AsymmetricBindingAssertionHandler());
      handlers.put("TransportBinding", new TransportBindingAssertionHandler());
      handlers.put("SignedParts", new SignaturePartsAssertionsHandler());
      handlers.put("SignedElements", new SignatureElementsAssertionsHandler());
      handlers.put("EncryptedParts", new EncryptedPartsAssertionsHandler());
      handlers.put("EncryptedElements", new EncryptedElementsAssertionsHandler());
      handlers.put("RequiredElements", new RequiredElementsAssertionsHandler());
      handlers.put("SupportingTokens", new SupportingTokensAssertionsHandler());
      handlers.put("SignedSupportingTokens", new SignedSupportingTokensAssertionsHandler());
      handlers.put("EndorsingSupportingTokens", new EndorsingSupportingTokensAssertionsHandler());
      handlers.put("SignedEndorsingSupportingTokens", new SignedEndorsingSupportingTokensAssertionsHandler());
      handlers.put("SignedEncryptedSupportingTokens", new SignedEncryptedSupportingTokensAssertionsHandler());
      handlers.put("SignedEndorsingEncryptedSupportingTokens", new SignedEndorsingEncryptedSupportingTokensAssertionsHandler());
      handlers.put("Wss10", new Wss10AssertionsHandler());
      handlers.put("Wss11", new Wss11AssertionsHandler());
      return handlers;
   }

   public SecurityPolicy parse() throws APIException
   {
      // Only an exact match with the SP 1.2 namespace selects 1.2. Any other value, including
      // null, falls back to 1.1.
      SecurityPolicyVersion version = SecurityPolicyVersion.SecurityPolicy12.getNamespace().getUri().equals(itsNamespaceURI)
         ? SecurityPolicyVersion.SecurityPolicy12 : SecurityPolicyVersion.SecurityPolicy11;
      SecurityPolicy securityPolicy = new SecurityPolicy(itsMessageDirectionAndType, version);
      securityPolicy.setPolicy(itsPolicy);

      EventsCollector events = new EventsCollector();
      OnAssertionContext context = new OnAssertionContext(itsMessageDirectionAndType, itsNamespaceURI, events);
      // Every handler runs during this walk, so the binding, tokens and steps read below exist
      // only after it ends.
      ParserUtils.traverse(itsPolicy, createHandlers(), context);

      SecurityBinding binding = context.getSecurityBinding();
      // Without a binding assertion, none of the binding settings below are applied to the policy.
      if (binding != null)
      {
         securityPolicy.isStandardWsSecurityPolicy(true);
         securityPolicy.setBindingType(binding.getType());
         // A binding with no AlgorithmSuite gets Basic256. That is also the suite
         // BaseBindingAssertionHandler starts from before applying nested names.
         if (binding.getAlgorithmSuite() == null)
            binding.setAlgorithms(new AlgorithmSuite(CryptographicAlgorithms.Basic256));
         securityPolicy.setDefaultAlgorithmSuite(binding.getAlgorithmSuite());
         securityPolicy.setHeaderLayout(toLayout(binding.getHeaderLayout()));
         securityPolicy.setRequiresTimestamp(binding.getRequiresTimestamp());
         if (binding instanceof SymmetricAsymmetricBinding)
         {
            SymmetricAsymmetricBinding sab = (SymmetricAsymmetricBinding)binding;
            // Unless the policy names another order, SymmetricAsymmetricBinding supplies
            // "SignBeforeEncrypting".
            securityPolicy.setProtectionOrder(ProtectionOrder.fromString(sab.getProtectionOrder()));
            securityPolicy.setEntireHeaderAndBodySignatures(sab.getEntireHeaderAndBodySignatures());
         }
         if (binding instanceof SymmetricBinding)
         {
            SymmetricBinding sb = (SymmetricBinding)binding;
            // Null tokens are skipped by addTokenAssertion, so a binding missing one of its tokens
            // adds only the other.
            addTokenAssertion(securityPolicy, sb.getSignatureToken());
            addTokenAssertion(securityPolicy, sb.getEncryptionToken());
            // The encryption token is passed first and the signature token second.
            ParserUtils.createSignatureAndEncryptionSteps(context, sb.getEncryptionToken(), sb.getSignatureToken());
         }
         if (binding instanceof AsymmetricBinding)
         {
            // A request is signed with the initiator's key and encrypted for the recipient; a
            // reply the other way round.
            AsymmetricBinding ab = (AsymmetricBinding)binding;
            addTokenAssertion(securityPolicy, ab.getInitiatorToken());
            addTokenAssertion(securityPolicy, ab.getRecipientToken());
            // For a request, the recipient token encrypts and the initiator token signs. For a
            // reply the two swap places in the call.
            boolean request = itsMessageDirectionAndType.getMessageType() == MessageType.Request;
            ParserUtils.createSignatureAndEncryptionSteps(context,
               request ? ab.getRecipientToken() : ab.getInitiatorToken(),
               request ? ab.getInitiatorToken() : ab.getRecipientToken());
         }
      }
      // Tokens the handlers collected, such as supporting tokens, are added after the binding's
      // own tokens.
      for (Iterator iter = BaseUtil.iterator(context.getTokenAssertions()); iter.hasNext();)
         addTokenAssertion(securityPolicy, (ITokenAssertion)iter.next());
      securityPolicy.setSignatureConfirmation(context.getSignatureConfirmation());
      // The steps are set only when at least one exists; otherwise the policy's steps are left as
      // they were.
      if (!context.getSignatureSteps().isEmpty())
         securityPolicy.setSignatureSteps(context.getSignatureSteps().toArray(new SignatureStep[0]));
      if (!context.getEncryptionSteps().isEmpty())
         securityPolicy.setEncryptionSteps(context.getEncryptionSteps().toArray(new EncryptionStep[0]));
      // Unsupported assertions are logged once, after the whole policy has been read.
      events.log();
      return securityPolicy;
   }

   private static void addTokenAssertion(SecurityPolicy securityPolicy, ITokenAssertion tokenAssertion)
   {
      if (tokenAssertion != null)
         securityPolicy.addTokenAssertion(tokenAssertion);
   }

   /**
    * Maps the Layout assertion's nested name to the model enum. For example, "LaxTsFirst" becomes
    * LaxTimestampFirst, and null or any unknown name becomes Lax.
    */
   private static Layout toLayout(String layout)
   {
      if ("Strict".equals(layout))
         return Layout.Strict;
      if ("LaxTsFirst".equals(layout))
         return Layout.LaxTimestampFirst;
      if ("LaxTsLast".equals(layout))
         return Layout.LaxTimestampLast;
      return Layout.Lax;
   }
}
