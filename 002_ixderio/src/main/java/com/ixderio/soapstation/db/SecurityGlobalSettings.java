/*
 * Global security settings held as one published configuration object, reached through a lazily
 * created singleton cache keyed by KEY_ID. Its fields name the key and trust services used for
 * signatures and encryption, fault codes, exception masking and HTTP 401 handling, base64
 * decoding, the default SSL protocol and several lifetimes in seconds. Every getter calls get()
 * before reading, and every setter wraps its assignment in preSet() and postSet(). The effective
 * timestamp lifetime falls back to 15 seconds when the stored value is zero. Validation warns when
 * the default SSL protocol is blank, and conversion of configurations older than 7.0000 sets that
 * protocol to TLS.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.SingletonCache;
import com.ixderio.config.Util;
import com.ixderio.db.QName;

import java.util.List;
import java.util.Map;

public class SecurityGlobalSettings extends BaseData
{
  /**
   * The key the singleton cache is constructed with to locate the single instance.
   */
  public static final String KEY_ID = "SecurityGlobalSettings_KEY_ID";
  /**
   * Assigned by finishConversion when converting configurations older than 7.0000.
   */
  public static final String DEFAULT_SSL_PROTOCOL = "TLS"; 

  private KeyServiceLC  itsSignatureKeyRetrievalService; 
  private KeyServiceLC  itsSignatureKeyResolverService; 
  private KeyServiceLC  itsSignatureValidationService; 
  private TrustServiceLC itsSignatureTrustService; 

  private KeyServiceLC itsEncryptionKeyResolverService; 
  private KeyServiceLC itsEncryptionKeyRetrievalService; 

  private  QName.VectorOf itsPolicyMismatchFaultCodes; 
  private Boolean itsMaskSecurityExceptions;
  private Boolean itUsesRFC1521Base64Decoding; 
  private String  itsDefaultSSLProtocol;

  private Boolean itsLogHttp401Exceptions;
  private Boolean itsDisable401OnAuthenticationExceptions;

  /**
   * Default lifetime (in seconds) for created timestamps.
   */
  private Integer itsDefaultTimestamspDuractionSec;

  /**
   * Lifetime of a security context in WS-SecureConversation.
   */
  private Integer itsSecureConversationDuractionSec;

  /**
   * How long STS metadata is cached before re-fetching (in seconds).
   */
  private Integer itsStsMedataCacheLifetimeSec;

  /**
   * Holds the instance passed to setInstance, cast to this class; getInstance returns whatever was
   * last set there.
   */
  private static class SingletonCacheImpl extends SingletonCache
  {
    private SecurityGlobalSettings itsInstance;

    public SecurityGlobalSettings getInstance()
    {
      return itsInstance;
    }

    public SingletonCacheImpl() throws APIException
    {
      super(KEY_ID);
    }

    protected void setInstance(BaseData theObj)
    {
      itsInstance = (SecurityGlobalSettings) theObj;
    }
  }

  private static SingletonCacheImpl itsSingletonCache;

  /**
   * Synchronized so the cache is created at most once; if the cache constructor throws, the field
   * stays null and the next call tries again.
   */
  public static synchronized SecurityGlobalSettings getInstance() throws APIException
  {
    if (itsSingletonCache == null)
      itsSingletonCache = new SingletonCacheImpl();
    return itsSingletonCache.getInstance();
  }

	/**
	 * Each new instance is marked as published when it is constructed.
	 */
	public  SecurityGlobalSettings()
	{
		_setIsPublished(true);
	}
  public KeyServiceLC getSignatureValidationService() throws APIException
  {
    get();
    return itsSignatureValidationService;
  }

  public void setSignatureValidationService(KeyServiceLC signatureValidationService) throws APIException
  {
    preSet();
    this.itsSignatureValidationService = signatureValidationService;
    postSet();
  }

  public KeyServiceLC getSignatureKeyRetrievalService() throws APIException
  {
    get();
    return itsSignatureKeyRetrievalService;
  }

  public void setSignatureKeyRetrievalService(KeyServiceLC theService) throws APIException
  {
    preSet();
    this.itsSignatureKeyRetrievalService = theService;
    postSet();
  }

  public KeyServiceLC getSignatureKeyResolverService() throws APIException
  {
    get();
    return itsSignatureKeyResolverService;
  }

  public void setSignatureKeyResolverService(KeyServiceLC theService) throws APIException
  {
    preSet();
    this.itsSignatureKeyResolverService = theService;
    postSet();
  }

  public TrustServiceLC getSignatureTrustService() throws APIException
  {
    get();
    return itsSignatureTrustService;
  }

  public void setSignatureTrustService( TrustServiceLC signatureTrustService ) throws APIException
  {
    preSet();
    this.itsSignatureTrustService = signatureTrustService;
    postSet();
  }

  public KeyServiceLC  getEncryptionKeyRetrievalService() throws APIException
  {
    get();
    return itsEncryptionKeyRetrievalService;
  }

  public void setEncryptionKeyRetrievalService(KeyServiceLC theService) throws APIException
  {
    preSet();
    this.itsEncryptionKeyRetrievalService = theService;
    postSet();
  }

  public KeyServiceLC getEncryptionKeyResolverService() throws APIException
  {
    get();
    return itsEncryptionKeyResolverService;
  }

  public void setEncryptionKeyResolverService( KeyServiceLC theService) throws APIException
  {
    preSet();
    this.itsEncryptionKeyResolverService = theService;
    postSet();
  }


  public QName.VectorOf getPolicyMismatchFaultCodes() throws APIException
  {
    get();
    return itsPolicyMismatchFaultCodes;
  }

  public void setPolicyMismatchFaultCodes( QName.VectorOf faultCodes ) throws APIException
  {
    preSet();
    this.itsPolicyMismatchFaultCodes = faultCodes;
    postSet();
  }

  public Boolean getMaskSecurityExceptions() throws APIException
  {
    get();
    return itsMaskSecurityExceptions;
  }

  public void setMaskSecurityExceptions( Boolean flag ) throws APIException
  {
    preSet();
    itsMaskSecurityExceptions = flag;
    postSet();
  }
        
  public Boolean getUsesRFC1521Base64Decoding() throws APIException
  {
    get();
    return itUsesRFC1521Base64Decoding;
  }

  /**
   * Decides whether RFC 1521 rules are used for base64 data decoding.
   */
  public void setUsesRFC1521Base64Decoding(Boolean itUsesRFC1521Base64Decoding) throws APIException
  {
    preSet();
    this.itUsesRFC1521Base64Decoding = itUsesRFC1521Base64Decoding;
    postSet();
  }

    public void setDefaultSSLProtocol(String theProtocolName) throws APIException
    {
        preSet();
        itsDefaultSSLProtocol = theProtocolName;
        postSet();
    }
    public String getDefaultSSLProtocol() throws APIException
    {
        get();
        return itsDefaultSSLProtocol;
    }


    public void setLogHttp401Exceptions(Boolean logHttp401Exceptions)
            throws APIException {
        preSet();
        itsLogHttp401Exceptions = logHttp401Exceptions;
        postSet();
    }

    public Boolean getLogHttp401Exceptions() throws APIException
    {
        get();
        return itsLogHttp401Exceptions;
    }


  public Boolean getDisable401OnAuthenticationExceptions() throws APIException
  {
    get();
    return itsDisable401OnAuthenticationExceptions;
  }

  public void setDisable401OnAuthenticationExceptions(Boolean theDisable401OnAuthenticationExceptions) throws APIException
  {
    preSet();
    itsDisable401OnAuthenticationExceptions = theDisable401OnAuthenticationExceptions;
    postSet();
  }

  /**
   * Returns the configured value of the timestamp duration (in seconds).
   */
  public Integer getDefaultTimestamspDuractionSec() throws APIException
  {
    get();
    return itsDefaultTimestamspDuractionSec;
  }

  public void setDefaultTimestamspDuractionSec(Integer theDefaultTimestamspDuractionSec) throws APIException
  {
    preSet();
    itsDefaultTimestamspDuractionSec = theDefaultTimestamspDuractionSec;
    postSet();
  }

  /**
   * Returns an effective value of the timestamp duration (in seconds) to use.
   * Calculated from getDefaultTimestamspDuractionSec()
   */
  public int defaultTimestamspDuractionSec() throws APIException
  {
    // When intValue() yields 0 the effective lifetime is 15 seconds; any other value, including a
    // negative one, is returned unchanged, so 30 stays 30.
    int value = intValue( getDefaultTimestamspDuractionSec());
    if (value == 0)
    {
      value = 15; // 15 seconds.
    }
    return value;
  }

  public Integer getSecureConversationDuractionSec() throws APIException
  {
    get();
    return itsSecureConversationDuractionSec;
  }

  public void setSecureConversationDuractionSec(Integer theSecureConversationDuractionSec) throws APIException
  {
    preSet();
    itsSecureConversationDuractionSec = theSecureConversationDuractionSec;
    postSet();
  }

  public Integer getStsMedataCacheLifetimeSec() throws APIException
  {
    get();
    return itsStsMedataCacheLifetimeSec;
  }

  public void setStsMedataCacheLifetimeSec(Integer theStsMedataCacheLifetimeSec) throws APIException
  {
    preSet();
    itsStsMedataCacheLifetimeSec = theStsMedataCacheLifetimeSec;
    postSet();
  }

  @Override
  protected void subValidate( List<APIException> theWarnings) throws APIException
  {
    super.subValidate( theWarnings);
    // Runs the base validation first, then adds a warning to theWarnings when defaultSSLProtocol
    // is blank.
    Util.validateNotIsBlank(theWarnings, this, "defaultSSLProtocol", itsDefaultSSLProtocol, false);
  }


  @Override
  public void finishConversion(ConfigReader theConfigReader, Map<String, Object> theIdMap) throws APIException
  {
    super.finishConversion(theConfigReader, theIdMap);
    // Runs after the base conversion and writes the field directly, bypassing preSet() and
    // postSet(), so for older versions the value read from the configuration is replaced by TLS.
    if ( theConfigReader.compareVersion("7.0000") < 0)
    {
      // Configurations older than 7.0 get the default protocol.
      itsDefaultSSLProtocol = DEFAULT_SSL_PROTOCOL;
    }
  }
}
