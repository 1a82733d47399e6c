/*
 * Applies SP 1.1 credential binding rules: it walks token assertions and, for each one that fits
 * the binding type, reports a credential together with its token type, message type and protection
 * types. One overload reports each result through a callback, and the other builds that callback
 * so each result becomes a CredentialDeterminationValue added to a determine-credential context,
 * which also supplies the assertions and binding type. credentialToTokenReference then turns a
 * certificate credential and such a combination into a token reference.
 */
package com.ixderio.security.plugin;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.BaseTokenReference;
import com.ixderio.soapstation.security.wssec.NonProtectingTokenReference;
import com.ixderio.soapstation.security.wssec.X509CertificateEncodable;
import com.ixderio.soapstation.security.wssec.X509CertificateTokenReference;

/**
 * This class contains helper methods for plugins.
 */
public class PluginHelper
{
  /** The callback object to use with sp11DetermineCredentials */
  public interface ISp11DetermineCredentialsCallback
  {
    /**
     * Called when a credential has been determined.
     *
     * @param theCredential 
     * @param theTokenType
     * @param theMessType
     * @param theProtType       null if no protection type applies
     * @throws Exception
     */
    public void onDeterminedCredential(ICredential theCredential, TokenType theTokenType, MessageType theMessType, 
                                       ProtectionType[] theProtType) throws Exception;
  }
  
  /**
   * Determine credentials based upon credential binding rules of SP 1.1
   *
   * @param theTokenAssertions
   * @param theBindingType
   * @param theUsernameCredential
   * @param theCertCredential
   * @param theCallback  The callback used 
   * @throws Exception
   */
  public static void sp11DetermineCredentials(
                          ITokenAssertion[] theTokenAssertions,
                          SecurityBindingType theBindingType,
                          IUsernamePasswordCredential theUsernameCredential,
                          ICertificateCredential theCertCredential,
                          ISp11DetermineCredentialsCallback theCallback
                          ) throws Exception
  {
    // A null or empty assertion array returns without any callback.
    if (theTokenAssertions == null || theTokenAssertions.length == 0)
    {
      return;
    }

    // Assertions are handled in array order, and each one yields zero, one or two callbacks in
    // that order.
    for (int i = 0; i < theTokenAssertions.length; i++)
    {
      ITokenAssertion aTokenAssertion = theTokenAssertions[i];
      // The token description and its credential type must be non-null here, because equals is
      // called on the returned string.
      String credentialType = aTokenAssertion.getTokenDescription().getCredentialType();
      // A username credential is reported as a supporting request token with null protection
      // types, whatever the binding or the assertion's token type. Credential types other than
      // these two strings are skipped silently.
      if (credentialType.equals("USERNAME_PASSWORD"))
      {
        if (theUsernameCredential != null)
        {
          theCallback.onDeterminedCredential(theUsernameCredential, 
                                             TokenType.Supporting,
                                             MessageType.Request,
                                             null);
        }
      }
      else if (credentialType.equals("X509V3_CERTIFICATE"))
      {
        // Without a certificate credential, X509 assertions add nothing and are not logged.
        if (theCertCredential == null)
        {
          continue;
        }

        // Under asymmetric binding only primary assertions count, and each one gives two results.
        // For example, assertions [Primary X509, Supporting X509] give request/Signature and
        // reply/Encryption for the first, while the second is logged and skipped.
        if (theBindingType == SecurityBindingType.AsymmetricBinding) 
        {
          if (aTokenAssertion.getTokenType() != TokenType.Primary)
          {
            logUnsupported(aTokenAssertion.getTokenType(), credentialType);
            continue;
          }

          theCallback.onDeterminedCredential(theCertCredential, 
                                            TokenType.Primary,
                                            MessageType.Request,
                                            new ProtectionType[]
                                            {
                                              ProtectionType.Signature
                                            });
          theCallback.onDeterminedCredential(theCertCredential, 
                                            TokenType.Primary,
                                            MessageType.Reply,
                                            new ProtectionType[]
                                            {
                                              ProtectionType.Encryption
                                            });
        }
        else if (theBindingType == SecurityBindingType.SymmetricBinding)
        {
          // Under symmetric binding only supporting assertions produce a result, and other token
          // types are dropped without the debug log the other bindings write.
          if (aTokenAssertion.getTokenType() == TokenType.Supporting)
          {
            theCallback.onDeterminedCredential(theCertCredential, 
                                              TokenType.Supporting,
                                              MessageType.Request,
                                              new ProtectionType[]
                                              {
                                                ProtectionType.Signature
                                              });
          }
        }
        else if (theBindingType == SecurityBindingType.TransportBinding)
        {
          // Under transport binding only supporting assertions count, and each one gives one
          // request/Signature result.
          if (aTokenAssertion.getTokenType() != TokenType.Supporting)
          {
            logUnsupported(aTokenAssertion.getTokenType(), credentialType);
            continue;
          }

          theCallback.onDeterminedCredential(theCertCredential, 
                                             TokenType.Supporting,
                                             MessageType.Request,
                                             new ProtectionType[]
                                             {
                                               ProtectionType.Signature
                                             });
        }
        else
        {
          // Any other binding value, null included, drops the assertion.
          continue;
        }
      }
    }
  }

  /**
   * Same as {@link #sp11DetermineCredentials(ITokenAssertion[], SecurityBindingType, IUsernamePasswordCredential, ICertificateCredential, com.ixderio.security.plugin.PluginHelper.ISp11DetermineCredentialsCallback)}
   * but version that simply adds {@link CredentialDeterminationValue} instances to context.
   *
   * @param theCredDetContext
   * @throws Exception
   */
  public static void sp11DetermineCredentials(IUsernamePasswordCredential theUsernameCredential,
                          ICertificateCredential theCertCredential,
  		                    final ICredentialDeterminator.IDetermineCredentialContext theCredDetContext) throws Exception
  {
  	// The local class captures the final context, so each callback appends one value. An exception
  	// from addValue ends the whole determination.
  	class Callback implements PluginHelper.ISp11DetermineCredentialsCallback
  	{
      @Override
      public void onDeterminedCredential(ICredential theCredential, TokenType theTokenType, MessageType theMessType, ProtectionType[] theProtType) throws APIException
      {
      	theCredDetContext.addValue(new CredentialDeterminationValue(theCredential, theTokenType, theMessType, theProtType));
      }
    }
  	
  	// Both the assertions and the binding type are read from the same context that receives the
  	// results.
  	sp11DetermineCredentials(theCredDetContext.getTokenAssertions(),
  			                     theCredDetContext.getBindingType(),
            					  			  theUsernameCredential, 
            					  			  theCertCredential, new Callback());  
  }

  /**
   * Writes a debug entry only and does not change the outcome.
   */
  private static void logUnsupported(TokenType theTokenType, final String theCredentialType)
  {
    Log.debug(SecurityMessages.CATALOG, 
    							new Object[] {"Unsupported combination of token type ", 
    							theTokenType, " and credential type ", theCredentialType});
  }
  
  /**
   * Convenience function which transforms credential to {@link ITokenReference}
   * instance. If "theProtType" is null, then this will return a
   * NonProtectingTokenReference, else the returned reference will be a
   * X509CertificateTokenReference instance.
   * 
   * @param theCred
   * @param theTokenType
   * @param theMessType
   * @param theProtType
   *          null or the protection types of the reference.
   * @return the token reference
   * @throws Exception
   */
  public static ITokenReference credentialToTokenReference(ICertificateCredential theCred,
                                                           TokenType theTokenType,
                                                           MessageType theMessType,
                                                           ProtectionType[] theProtType) 
  	                                                       throws Exception
  {
    BaseTokenReference aRet;
    // With null protection types the reference is built from the client certificate and its token
    // ID, and the key container is not read. Otherwise only the key container and the three type
    // arguments are used.
    if (theProtType == null)
    {
  		String anId = SSTSecurityUtil.getTokenID(theCred.getClientCertificate());
      aRet = new NonProtectingTokenReference(theCred.getCredentialType(),
                                             new X509CertificateEncodable(theCred.getClientCertificate()),
                                             anId);
    }
    else
    {
      aRet = new X509CertificateTokenReference(theCred.getKeyContainer(), theTokenType, theMessType, theProtType);
    }

    return aRet;
  }

}
