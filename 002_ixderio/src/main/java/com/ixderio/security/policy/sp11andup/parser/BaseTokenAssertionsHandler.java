package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.BaseTokenAssertion;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;

import java.util.Iterator;

/**
 * Handles a token assertion: makes the token assertion of the model (createArtifact), then lets
 * it take the assertions of the nested policy one by one.
 */
public abstract class BaseTokenAssertionsHandler implements IAssertionHandler
{
   /**
    * Given to every token assertion the subclass makes, e.g. TokenType.Supporting for supporting
    * tokens.
    */
   protected final TokenType itsTokenType;

   protected BaseTokenAssertionsHandler(TokenType theTokenType)
   {
      itsTokenType = theTokenType;
   }

   public void onAssertion(IOnAssertionContext theContext, Object theAssertion) throws APIException
   {
      TokenAssertionType tokenAssertion = (TokenAssertionType)theAssertion;
      // The artifact is made before the nested policy is read, so that the nested assertions below
      // can set their flags on it.
      Object artifact = createArtifact(theContext, tokenAssertion);
      for (Iterator iter = ParserUtils.getAssertions(tokenAssertion.getPolicy()).iterator(); iter.hasNext();)
      {
         BaseType nestedAssertion = (BaseType)iter.next();
         // Each nested assertion that neither this class nor a subclass knows is reported as,
         // e.g., "/sp:IssuedToken/wsp:Policy/sp:X". The loop goes on with the next one.
         if (!processNestedPolicyAssertion(theContext, artifact, nestedAssertion))
            theContext.getEventsCollector().addUnsupportedAssertion(
               "/sp:" + tokenAssertion.getName() + "/wsp:Policy/sp:" + nestedAssertion.getName());
      }
   }

   /** Makes the model's token assertion and adds it to the context. */
   protected abstract Object createArtifact(IOnAssertionContext theContext, Object theAssertion) throws APIException;

   /**
    * Takes one assertion of the nested policy; the derived key requirements are common to all
    * tokens.
    *
    * @return false when the assertion is not known
    */
   protected boolean processNestedPolicyAssertion(IOnAssertionContext theContext, Object theArtifact, BaseType theNestedAssertion)
   {
      String name = theNestedAssertion.getName();
      // An artifact that is not a BaseTokenAssertion takes none of the derived key assertions, so
      // every such assertion is reported as unsupported.
      if (!(theArtifact instanceof BaseTokenAssertion))
         return false;
      BaseTokenAssertion assertion = (BaseTokenAssertion)theArtifact;
      if ("RequireDerivedKeys".equals(name))
         assertion.setRequireDerivedKeys(true);
      else if ("RequireExplicitDerivedKeys".equals(name))
         assertion.setRequireExplicitDerivedKeys(true);
      else if ("RequireImpliedDerivedKeys".equals(name))
         assertion.setRequireImpliedDerivedKeys(true);
      else
         return false;
      return true;
   }

   /** The inclusion that the IncludeToken attribute names (Always when it has none). */
   protected TokenInclusion getTokenInclusion(TokenAssertionType theAssertion)
   {
      // The namespace goes along because the IncludeToken values differ between SP 1.1 and SP 1.2.
      return ParserUtils.toTokenInclusion(theAssertion.getNamespaceURI(), theAssertion.getIncludeTokenAttr());
   }
}
