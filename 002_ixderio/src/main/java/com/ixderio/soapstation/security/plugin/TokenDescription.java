/*
 * Immutable pair of a credential type and a token format, used to describe and match security
 * tokens. match differs from equals: match treats a "*" credential type on either side as a
 * wildcard but still requires equal token formats, while equals and hashCode compare both fields
 * exactly. NULL is a shared placeholder instance.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ITokenDescription;

public class TokenDescription implements ITokenDescription
{
  public static TokenDescription NULL = new TokenDescription("<NULL>", "<NULL>");

  private final String itsCredentialType;
  private final String itsTokenFormat;

  public String getCredentialType()
  {
    return itsCredentialType;
  }

  public String getTokenFormat()
  {
    return itsTokenFormat;
  }

  public TokenDescription(String credentialType, String tokenFormat)
  {
    itsCredentialType = credentialType;
    itsTokenFormat = tokenFormat;

    // Only checked when assertions are enabled; hashCode relies on both fields being non-null.
    assert (itsCredentialType != null) && (itsTokenFormat != null);
  }

  public static boolean isWSSecurityToken(ITokenDescription tokenDescription)
  {
    // The prefix test is case-sensitive, so only formats that start with exactly WS_SECURITY_
    // qualify.
    return tokenDescription.getTokenFormat().startsWith("WS_SECURITY_");
  }

  public String toString()
  {
    StringBuilder buffer = new StringBuilder(128);

    buffer.append("TokenDescription:");
    buffer.append("\n  CredentialType: ").append(itsCredentialType);
    buffer.append("\n  TokenFormat: "   ).append(itsTokenFormat);
                  
    return buffer.toString();
  }

  public boolean match(ITokenDescription description)
  {
    if (description == null)
    {
      return false;
    }

    // Example: this=("*", F) matches ("basic", F) but not ("*", G), because the token formats must
    // be equal.
    return credentialTypesMatch(itsCredentialType, description.getCredentialType()) &&
           BaseUtil.equals(itsTokenFormat, description.getTokenFormat());
  }

  private boolean credentialTypesMatch(String curType, String reqType)
  {
    if (BaseUtil.equals(curType, reqType))
    {
      return true;
    }

    // "*" matches any credential type
    return (("*".equals(curType)) ||
            ("*".equals(reqType)));
  }

  public int hashCode()
  {
    return itsCredentialType.hashCode() + itsTokenFormat.hashCode();
  }

  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj instanceof TokenDescription == false)
    {
      return false;
    }
    TokenDescription otherTD = (TokenDescription)obj;

    return BaseUtil.equals(itsCredentialType, otherTD.itsCredentialType) &&
           BaseUtil.equals(itsTokenFormat, otherTD.itsTokenFormat);
  }
}
