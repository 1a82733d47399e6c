/*
 * Holds the settings and documents for one set of web service metadata: where it came from,
 * whether that location is a MEX endpoint, credentials, certificate, proxy settings, the list of
 * fetched resources and the base WSDL. Every getter calls get() before returning its field, and
 * every setter brackets the assignment with preSet() and postSet(), so BaseData sees each read and
 * write. subValidate requires a base WSDL, and _isEquivalent compares two instances on a subset of
 * their fields.
 */
package com.ixderio.ws.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.ProxyConfig;

import java.util.List;

public class WsMetadata extends BaseData
{
  public String getLocation() throws APIException { get(); return itsLocation; }
  public void setLocation(String aNewValue) throws APIException { 
    preSet();
    itsLocation = aNewValue;
    postSet(); }

  public Boolean getIsMexLocation() throws APIException { get(); return itIsMexLocation; }
  /**
   * Wraps the checked APIException in a RuntimeException that keeps it as the cause, so the flag
   * can be read where checked exceptions cannot be thrown.
   */
  public boolean _isMexLocation() { try { return booleanValue(getIsMexLocation()); } catch(APIException e) { RuntimeException rte = new RuntimeException(e.getLocalizedMessage()); rte.initCause(e); throw rte; } } 
  public void setIsMexLocation(Boolean aNewValue) throws APIException { 
    preSet();
    itIsMexLocation = aNewValue;
    postSet(); }

  public Credentials getCredential() throws APIException { get(); return itsCredential; }  public void setCredential(Credentials aNewValue) throws APIException { 
    preSet();
    itsCredential = aNewValue;
    postSet(); }

  public CertificateEntry getCertificate() throws APIException { get(); return itsCertificate; }  public void setCertificate(CertificateEntry aNewValue) throws APIException { 
    preSet();
    itsCertificate = aNewValue;
    postSet(); }

  public void setProxyConfig(ProxyConfig config) throws APIException {
      preSet();
      itsProxyConfig = config;
      postSet();
  }
  
  public ProxyConfig getProxyConfig() throws APIException {
      get();
      return itsProxyConfig;
  }
  
  public void setIgnoreProxySettings(Boolean bool) throws APIException {
      preSet();
      itsIgnoreProxySettings = bool;
      postSet();
  }
  
  public Boolean getIgnoreProxySettings() throws APIException {
      get();
      return itsIgnoreProxySettings;
  }
  
  /**
   * Inverts the stored ignore flag, so equivalence compares whether proxies are used rather than
   * the raw Boolean.
   */
  public boolean _useProxySettings() throws APIException {
      return !booleanValue(getIgnoreProxySettings());
  }
  
  public WsResource.VectorOf getResources() throws APIException { get(); return itsResources; }  public void setResources(WsResource.VectorOf aNewValue) throws APIException { 
    preSet();
    itsResources = aNewValue;
    postSet(); }

  public WsResource getBaseWSDL() throws APIException { get(); return itsBaseWSDL; }  public void setBaseWSDL(WsResource aNewValue) throws APIException { 
    preSet();
    itsBaseWSDL = aNewValue;
    postSet(); }


  @Override
  protected void subValidate(List<APIException> l) throws APIException {
    // baseWSDL is the only field this override checks.
    super.subValidate(l); Util.validateNotIsBlank(l,this,"baseWSDL",itsBaseWSDL, false);

  }

  /**
   * Credentials, certificate, proxy configuration and base WSDL are not compared, so two instances
   * that differ only in those fields are equivalent.
   */
  public boolean _isEquivalent(WsMetadata t) throws APIException
    {
      if (t == null) 
        return false;
      if (!(BaseUtil.equals(getLocation(), t.getLocation()) 
        &&  booleanValue(getIsMexLocation()) == booleanValue(t.getIsMexLocation()) 
        && _useProxySettings() == t._useProxySettings()
        ))
        return false;
      {
        int list1 = BaseUtil.size(getResources());
        int list2 = BaseUtil.size(t.getResources());
        if (list1 != list2)
            return false;
        // Resources are matched by position, so the same resources in another order, e.g. [a, b]
        // against [b, a], make the instances differ.
        for (int i_ = 0; i_ < list1; ++i_)
        if (!getResources().typedGet(i_)._isEquivalent(t.getResources().typedGet(i_)))
          return false;
      }
      return true;
    }
    
  private String itsLocation; 
    private Boolean itIsMexLocation; 
    private Credentials itsCredential; 
    private CertificateEntry itsCertificate; 
    private ProxyConfig itsProxyConfig;
    private Boolean itsIgnoreProxySettings;
    private WsResource.VectorOf itsResources; 
    private WsResource itsBaseWSDL; 
    

  static final FieldInfo itsResourcesInfo = new FieldInfo(null, 8);
}
