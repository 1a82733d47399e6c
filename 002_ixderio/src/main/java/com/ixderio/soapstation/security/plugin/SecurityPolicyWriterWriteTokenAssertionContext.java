/*
 * Supplies a security policy writer with the namespaces it needs and collects the token assertion
 * it writes. The WS-Policy and WSU namespaces come from the PolicyVersion passed to the
 * constructor, while the security policy, trust and secure conversation namespaces are passed in
 * directly; none of them change after construction. The writer returns its output through
 * setAssertion, which accepts only an IWspExpression, and getAssertion yields null until that
 * happens.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.security.plugin.ISecurityPolicy11AndUpWriter;
import com.ixderio.xml.IXmlns;

public class SecurityPolicyWriterWriteTokenAssertionContext
    implements ISecurityPolicy11AndUpWriter.IWriteTokenAssertionContext
{
  /**
   * Passed through unchanged for the writer to read with getTargetBinding; this class does not
   * interpret it.
   */
  private int      itsTargetBinding;
  private IWspExpression itsAssertion;

  // namespaces taken from the PolicyVersion given to the constructor
  private IXmlns   itsWspNamespace;
  private IXmlns   itsWsuNamespace;

  // additional namespaces specified by the Security Standards
  private IXmlns itsWsspNamespace;
  private IXmlns itsWstNamespace;
  private IXmlns itsWscNamespace;

  public SecurityPolicyWriterWriteTokenAssertionContext(int targetBinding,
                                                        PolicyVersion policyVersion,
                                                        IXmlns        wsspNS,
                                                        IXmlns        wstNS,
                                                        IXmlns        wscNS)
  {
    itsTargetBinding = targetBinding;
    // policyVersion must be non-null, since both namespaces are read from it here.
    itsWspNamespace = policyVersion.getXmlns();
    itsWsuNamespace = policyVersion.getWsuXmlns();

    itsWsspNamespace = wsspNS;
    itsWstNamespace = wstNS;
    itsWscNamespace = wscNS;
  }

  public IWspExpression getAssertion()
  {
    return itsAssertion;
  }
  public int getTargetBinding()
  {
    return itsTargetBinding;
  }

  public IXmlns getWspNamespace()
  {
    return itsWspNamespace;
  }

  public IXmlns getWsspNamespace()
  {
    return itsWsspNamespace;
  }

  public IXmlns getWsuNamespace()
  {
    return itsWsuNamespace;
  }

  public IXmlns getWsSecureConversationNamespace()
  {
    return itsWscNamespace;
  }

  public IXmlns getWsTrustNamespace()
  {
    return itsWstNamespace;
  }

  public void setAssertion(Object assertion)
    throws Exception
  {
    // Only IWspExpression assertions are accepted.
    if (assertion instanceof IWspExpression)
    {
      itsAssertion = (IWspExpression)assertion;
    } else {
      // Any other type, null included, fails with the exception built by
      // BaseUtil.createUnexpectedClassException.
      throw BaseUtil.createUnexpectedClassException(assertion);
    }
  }
}
