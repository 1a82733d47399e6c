package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.IssuedTokenAssertion;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.RequestSecurityTokenTemplateType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;
import com.ixderio.security.wst.Wst13Constants;
import com.ixderio.security.wst.WstConstants;
import com.ixderio.security.wst.WstFeb2005Constants;
import com.ixderio.util.DomUtil;
import com.ixderio.wsa.EndpointReference;

import org.w3c.dom.Element;

/**
 * Handles IssuedToken: a token that a security token service issues. The issuer, the elements of
 * the request to send it and the WS-Trust version come from the assertion.
 */
public class IssuedTokenAssertionHandler extends BaseTokenAssertionsHandler
{
   public IssuedTokenAssertionHandler(TokenType theTokenType)
   {
      super(theTokenType);
   }

   protected Object createArtifact(IAssertionHandler.IOnAssertionContext theContext, Object theArtifact) throws APIException
   {
      TokenAssertionType tokenAssertion = (TokenAssertionType)theArtifact;
      IssuedTokenAssertion artifact = new IssuedTokenAssertion(itsTokenType, getTokenInclusion(tokenAssertion));
      // Without an Issuer element the issuer stays unset.
      if (tokenAssertion.getIssuer() != null)
         artifact.setIssuer(EndpointReference.fromElement(tokenAssertion.getIssuer()));
      // The trust version follows the policy's: WS-Trust 1.3 with SP 1.2, February 2005 with SP 1.1,
      // unless the template's elements name their own.
      WstConstants trustConstants = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702".equals(tokenAssertion.getNamespaceURI())
         ? Wst13Constants.INSTANCE : WstFeb2005Constants.INSTANCE;
      RequestSecurityTokenTemplateType template = tokenAssertion.getRequestSecurityTokenTemplate();
      if (template != null)
      {
         // All template elements are kept as given, in whatever namespace.
         artifact.setRequestSecurityTokenElements(template.getElements());
         for (Element element : template.getElements())
         {
            // Only elements in a WS-Trust namespace count. The last such element decides the trust
            // version, over the one chosen from the policy namespace; a later TokenType likewise
            // replaces an earlier one.
            if (WstConstants.isValueNamespaceURI(element.getNamespaceURI()))
            {
               trustConstants = WstConstants.fromNamespaceURI(element.getNamespaceURI());
               if ("TokenType".equals(element.getLocalName()))
                  artifact.setWstTokenType(DomUtil.getContentValue(element));
            }
         }
      }
      // Set after the loop so that it holds the final choice.
      artifact.setTrustConstants(trustConstants);
      // Added to the context before onAssertion reads the nested policy. Flags set afterwards land
      // on this same object.
      theContext.addTokenAssertion(artifact);
      return artifact;
   }

   protected boolean processNestedPolicyAssertion(IAssertionHandler.IOnAssertionContext theContext, Object theArtifact, BaseType theNestedAssertion)
   {
      // The form of the reference to the token is up to the issuer.
      if ("RequireExternalReference".equals(theNestedAssertion.getName())
            || "RequireInternalReference".equals(theNestedAssertion.getName()))
         return true;
      // RequireExternalReference and RequireInternalReference are accepted here. Everything else
      // goes to the derived key handling, which returns false for the unknown.
      return super.processNestedPolicyAssertion(theContext, theArtifact, theNestedAssertion);
   }
}
