package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.ITokenAssertionInternal;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles SupportingTokens: the token assertions of the nested policy become supporting tokens of
 * the message. The signed and encrypted kinds extend this and protect the tokens as well.
 */
public class SupportingTokensAssertionsHandler implements IAssertionHandler
{
   /**
    * Shared by this class and its subclasses. It is filled once, when the class loads, with the
    * token handlers for TokenType.Supporting.
    */
   private static final Map itsClassTokenAssertionsHandlers = new HashMap();

   static
   {
      ParserUtils.addTokenAssertionHandlers(TokenType.Supporting, itsClassTokenAssertionsHandlers);
   }

   public void onAssertion(IOnAssertionContext iContext, Object assertion) throws APIException
   {
      // A fresh context collects only this assertion's tokens, so the signed kinds can protect
      // exactly those.
      doOnAssertion(iContext, assertion, new OnAssertionContext(iContext));
   }

   /**
    * Collects the token assertions of the nested policy into context and adds them to iContext.
    *
    * @return true when the nested policy holds token assertions
    */
   protected boolean doOnAssertion(IOnAssertionContext iContext, Object assertion, OnAssertionContext context) throws APIException
   {
      ParserUtils.traverse(((NestedPolicyType)assertion).getPolicy(), itsClassTokenAssertionsHandlers, context);
      // No token found: nothing is added and false tells the subclass to add no protection.
      if (BaseUtil.isBlank(context.getTokenAssertions()))
         return false;
      for (Iterator iterator = context.getTokenAssertions().iterator(); iterator.hasNext();)
         iContext.addTokenAssertion((ITokenAssertionInternal)iterator.next());
      return true;
   }
}
