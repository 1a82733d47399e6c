/*
 * Lets a token provisioner attach credentials to the request held by the BusCtx. Transport headers
 * go into the request message, a username/password or a certificate entry goes into the BusCtx
 * scratch pad under ai-* keys, and WS-Security token references are collected in a list. Each of
 * these setters also raises the provisioned flag, so once the provisioner has run, the caller can
 * check hasBeenProvisioned to see whether anything was supplied. The credential determination
 * values passed in are handed back unchanged for the provisioner to consult.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.BaseUtil;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.security.SSTCertificateEntryCredential;
import com.ixderio.ws.SoapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class ProvisionerProvisionTokenContext
  implements ITokenProvisioner.IProvisionTokenContext
{
  private BusCtx itsBusCtx;
  private CredentialDeterminationValue[] itsCredentialDeterminatorValues;
  /**
   * False until any setter or markAsProvisionned runs; nothing here sets it back to false.
   */
  private boolean itHasBeenProvisioned;
  /**
   * Created empty in the constructor, so getTokenReferences never returns null; it returns the
   * live list, not a copy.
   */
  private List<ITokenReference> itsTokenRefences;

  public ProvisionerProvisionTokenContext(BusCtx busCtx,
                                          CredentialDeterminationValue[] values)
  {
    itsBusCtx = busCtx;
    itsCredentialDeterminatorValues = values;
    itsTokenRefences = new ArrayList<>();
  }

  public boolean hasBeenProvisioned()
  {
    return itHasBeenProvisioned;
  }

  public List<ITokenReference> getTokenReferences()
  {
    return itsTokenRefences;
  }

  public CredentialDeterminationValue[] getCredentialDeterminationValues()
  {
    return itsCredentialDeterminatorValues;
  }

  public void addCustomTransportHeader(String name,
                                       String value)
  {
    // Writes into the request message's transport headers through BaseUtil.addValue.
    BaseUtil.addValue(name, value, itsBusCtx.getRequest().getMessage().getTransportHeaders());
    itHasBeenProvisioned = true;
  }

  public void setProtocolUsernamePassword(String username,
                                          String password)
  {
    // The credentials stay in the shared scratch pad, where later processing of the same BusCtx
    // can read them under the ai-username and ai-password keys.
    Map<Object,Object> scratchPad = itsBusCtx.getScratchPad();

    scratchPad.put("ai-username",username);
    scratchPad.put("ai-password",password);

    itHasBeenProvisioned = true;
  }

  public void setProtocolCertificate(ICertificateCredential cc)
  {
    // Only SSTCertificateEntryCredential carries a certificate entry usable by the transport.
    if (cc instanceof SSTCertificateEntryCredential)
    {
      itsBusCtx.getScratchPad().put("ai-certificate-entry", ((SSTCertificateEntryCredential)cc).getCertificateEntry());
    }
    else
    {
      throw new IllegalArgumentException("unexpected class for ICertificateCredential implementation:"+cc.getClass().getName());
    }

    itHasBeenProvisioned = true;
  }

  public void addWSSecurityTokenReference(ITokenReference tokenReference)
  {
    itsTokenRefences.add(tokenReference);
    itHasBeenProvisioned = true;
  }

  /**
   * Lets a provisioner record success without having added a header, credential or token
   * reference.
   */
  public void markAsProvisionned()
  {
    itHasBeenProvisioned = true;
  }

  public Element getSoapHeader()
    throws Exception
  {
    // Reads the request message's SOAP header element through SoapUtils, passing
    // DOMType.MESSAGE_HEADERS_CREATE.
    return SoapUtils.getHeader(itsBusCtx.getRequest().getMessage(), DOMType.MESSAGE_HEADERS_CREATE);
  }
}
