/*
 * Turns a TransportBinding policy assertion into a TransportBinding object placed on the parser
 * context. Nested assertions are read in order; a TransportToken contributes its HTTPS token, and
 * every other nested assertion is left to the base binding handler.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.HttpsTokenType;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;

import java.util.Iterator;
import java.util.List;

/**
 *  This class handles TransportBinding policy assertions.
 */
public class TransportBindingAssertionHandler extends BaseBindingAssertionHandler implements IAssertionHandler
{
   /**
    * Handle the TransportBinding assertion.
    *
    * @param theContext - The OnAssertion parser context.
    * @param theArtifact - The input data that requires parsing.
    *
    * @throws APIException   If an unsupported token assertion or invalid value is
    *                        encountered.
    */
   public void onAssertion(IOnAssertionContext theContext, Object theArtifact)
   throws APIException
   {
      NestedPolicyType        policy = (NestedPolicyType)theArtifact;
      TransportBinding  binding = new TransportBinding();

      // The binding is registered on the context before the loop, so it is already there even if a
      // nested assertion throws.
      theContext.setSecurityBinding(binding);

      List nestedAssertions = ParserUtils.getAssertions(policy.getPolicy());

      for (Iterator iter = nestedAssertions.iterator(); iter.hasNext();)
      {
         BaseType assertion = (BaseType)iter.next();

         if ("TransportToken".equals(assertion.getName()))
         {
            BaseType nestedTokenPolicy = getPolicy1stOperand(assertion);

            // A token other than HTTPS is logged as unsupported rather than rejected, leaving the
            // binding's HTTPS token as it was, null unless an earlier TransportToken set it. With
            // several TransportTokens, the last HTTPS one wins.
            if (!(nestedTokenPolicy instanceof HttpsTokenType))
               Log.log(WspolicyMessages.UNSUPPORTED_ASSERTION, new Object[] { "/sp:TransportBinding/wsp:Policy/sp:TransportToken/wsp:Policy/" + nestedTokenPolicy.getName() });
            else
               binding.setHttpsToken((HttpsTokenType)nestedTokenPolicy);
         }
         else
            super.onNestedAssertion(theContext, binding, assertion);
      }
   }

   protected String getName()
   {
      return "TransportBinding";
   }

}
