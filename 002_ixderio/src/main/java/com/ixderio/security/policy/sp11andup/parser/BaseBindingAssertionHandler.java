package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;

import java.util.Iterator;
import java.util.List;

/**
 * What the binding assertions share: the AlgorithmSuite, Layout and IncludeTimestamp assertions
 * of their nested policy.
 */
public abstract class BaseBindingAssertionHandler
{
   /** The local name of the binding assertion. */
   protected abstract String getName();

   /**
    * Takes the nested assertions that all bindings share. Subclasses match their own names first
    * and pass the rest here. Anything still unknown is reported with its path and skipped; the
    * parse goes on.
    */
   protected void onNestedAssertion(IAssertionHandler.IOnAssertionContext theContext,
         SecurityBinding theSecurityBinding, BaseType theAssertion) throws APIException
   {
      String assertionName = theAssertion.getName();
      if ("AlgorithmSuite".equals(assertionName))
      {
         // The suite starts as Basic256, and each nested assertion name is handed to
         // handleAlgorithmSuiteAssertion in turn. With no nested assertion the result is plain
         // Basic256.
         AlgorithmSuite suite = new AlgorithmSuite(CryptographicAlgorithms.Basic256);
         for (Iterator iter = ParserUtils.getAssertions(getPolicy(theAssertion)).iterator(); iter.hasNext();)
            ParserUtils.handleAlgorithmSuiteAssertion(suite, ((BaseType)iter.next()).getName());
         theSecurityBinding.setAlgorithms(suite);
      }
      else if ("Layout".equals(assertionName))
      {
         // Only the first operand of Layout's policy counts. An empty Layout leaves the header
         // layout unset, which the parser turns into Lax.
         BaseType layout = getPolicy1stOperand(theAssertion);
         if (layout != null)
            theSecurityBinding.setHeaderLayout(layout.getName());
      }
      else if ("IncludeTimestamp".equals(assertionName))
         theSecurityBinding.setRequiresTimestamp(true);
      else
         theContext.getEventsCollector().addUnsupportedAssertion("/sp:" + getName() + "/wsp:Policy/sp:" + assertionName);
   }

   /** The nested policy of an assertion that has one. */
   protected WspPolicy getPolicy(BaseType theAssertion)
   {
      // Throws ClassCastException for an assertion that is not a NestedPolicyType.
      return ((NestedPolicyType)theAssertion).getPolicy();
   }

   /** The first assertion of the nested policy, or null when it is empty. */
   protected BaseType getPolicy1stOperand(BaseType theAssertion)
   {
      List assertions = ParserUtils.getAssertions(getPolicy(theAssertion));
      return assertions.isEmpty() ? null : (BaseType)assertions.get(0);
   }
}
