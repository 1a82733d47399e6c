package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;
import com.ixderio.security.policy.sp11andup.assertions.QNameAssertionType;

import java.util.Iterator;
import java.util.List;

/**
 *  This class handles Wss10 policy assertions.
 */
public class Wss10AssertionsHandler implements IAssertionHandler
{

   /**
    * Handle the Wss10 assertion.
    *
    * @param theContext - The OnAssertion parser context.
    * @param theArtifact - The input data that requires parsing.
    *
    * @throws APIException   If an unsupported assertion or invalid value is
    *                        encountered.
    */
   public void onAssertion(IOnAssertionContext theContext, Object theArtifact) throws APIException
   {
      List nestedAssertions = ParserUtils.getAssertions(((NestedPolicyType)theArtifact).getPolicy());

      for (Iterator iter = nestedAssertions.iterator(); iter.hasNext();)
      {
         Object assertion = iter.next();

         // Entries that are not QNameAssertionType are skipped silently, without being logged.
         if (assertion instanceof QNameAssertionType)
         {
            String assertionName = ((QNameAssertionType)assertion).getName();

            // The two reference-support assertions are accepted and have no effect. Every other
            // name goes to onNestedPolicyAssertion, which subclasses override to support more.
            if (!("MustSupportRefKeyIdentifier".equals(assertionName)))
            {
               if (!("MustSupportRefIssuerSerial".equals(assertionName)))
                  onNestedPolicyAssertion(assertionName, theContext);
            }
         }
      }
   }

   /**
    * Handle the Wss10's nested policy assertion.
    *
    * @param theContext  - The OnAssertion parser context.
    * @param theAssertionName  - The name of the nestedassertion to process.
    *
    * @throws APIException   If an unsupported token assertion or invalid value is
    *                        encountered.
    */
   protected void onNestedPolicyAssertion(String theAssertionName, IOnAssertionContext theContext) throws APIException
   {
      // The base behaviour logs and returns, so an unsupported Wss10 option never stops parsing.
      Log.log(WspolicyMessages.UNSUPPORTED_ASSERTION, new Object[] { "sp:Wss10/wsp:Policy/sp:" + theAssertionName });
   }
}
