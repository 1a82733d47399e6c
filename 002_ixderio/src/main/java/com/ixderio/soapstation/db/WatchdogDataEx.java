/*
 * Holds a watchdog's inputs and outputs in a single persisted record. It carries the probe target,
 * the peer identity that WatchdogBehavior copies into its client interaction, a payload and its
 * size, user data, and extra strings that WatchdogHttpHelper reads as headers. Each persisted
 * accessor calls get() before reading and wraps writes in preSet/postSet. The failure flag and
 * reason are transient and are accessed directly: a probe sets them on its outputs and run reads
 * them. Validation requires a target and an ngso, and on an Ixderio server it also requires the
 * descriptive fields to be blank.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;

import java.util.List;

public class WatchdogDataEx extends BaseData {
  /**
   * Its Path() list gives the group, service and operation IDs at indexes 1 to 3.
   */
  protected IDObject itsNgso;
  protected String itsServiceURL;
  protected String itsPeerAddr;
  protected String itsAppName;
  protected String itsServiceName;
  protected String itsOpName;
  protected Integer itsPlatformType;
  protected Integer itsAppType;
  protected Integer itsServiceType;
  protected Integer itsOpType;
  protected String itsTargetAddress;
  protected byte[] itsPayload;
  /**
   * May differ from the payload length: when the reply is ignored, the HTTP helper stores the
   * number of skipped bytes here and leaves the payload null.
   */
  protected Integer itsPayloadSize;
  protected Integer itsUserData;
  /**
   * For HTTP watchdogs, each entry is a header in the form "Name: value".
   */
  protected VectorOfString itsExtraInfo;
  /**
   * Transient, so it is not serialized; these two fields bypass get() and preSet/postSet.
   */
  protected transient String itsFailureReason;
  protected transient boolean itsIsFailure;

  public boolean getIsFailure() {
    return itsIsFailure;
  }
  
  /**
   * Only ever sets the flag; no method clears it, so a fresh object is needed for each result.
   */
  public void setIsFailure() {
    itsIsFailure = true;
  }

  public String getFailureReason() {
    return itsFailureReason;
  }

  public void setFailureReason(String reason) {
    itsFailureReason = reason;
  }
  
  protected static final FieldInfo itsNgsoInfo =
    new FieldInfo(
      0,
      FieldInfo.kDeleteSelfAbort);









  /**
   * Delegates to getPayload, so it performs the same get() call.
   */
  public byte[] _getPayload() throws APIException {
     return getPayload();
  }

  public IDObject getNgso()
  throws APIException {
    get();
    return itsNgso;
  }
  
  public void setNgso(IDObject okt)
  throws APIException {
    preSet();
    itsNgso = okt;
    postSet();
  }
  public String getTargetAddress()
  throws APIException {
    get();
    return itsTargetAddress;
  }
  
  public void setTargetAddress(String okt)
  throws APIException {
    preSet();
    itsTargetAddress = okt;
    postSet();
  }
  public String getServiceURL()
  throws APIException {
    get();
    return itsServiceURL;
  }
  
  public void setServiceURL(String okt)
  throws APIException {
    preSet();
    itsServiceURL = okt;
    postSet();
  }
  public String getPeerAddr()
  throws APIException {
    get();
    return itsPeerAddr;
  }
  
  public void setPeerAddr(String okt)
  throws APIException {
    preSet();
    itsPeerAddr = okt;
    postSet();
  }
  public String getAppName()
  throws APIException {
    get();
    return itsAppName;
  }
  
  public void setAppName(String okt)
  throws APIException {
    preSet();
    itsAppName = okt;
    postSet();
  }
  public String getServiceName()
  throws APIException {
    get();
    return itsServiceName;
  }
  
  public void setServiceName(String okt)
  throws APIException {
    preSet();
    itsServiceName = okt;
    postSet();
  }
  public String getOpName()
  throws APIException {
    get();
    return itsOpName;
  }
  
  public void setOpName(String okt)
  throws APIException {
    preSet();
    itsOpName = okt;
    postSet();
  }
  public Integer getPlatformType()
  throws APIException {
    get();
    return itsPlatformType;
  }
  
  public void setPlatformType(Integer okt)
  throws APIException {
    preSet();
    itsPlatformType = okt;
    postSet();
  }
  public Integer getAppType()
  throws APIException {
    get();
    return itsAppType;
  }
  
  public void setAppType(Integer okt)
  throws APIException {
    preSet();
    itsAppType = okt;
    postSet();
  }
  public Integer getServiceType()
  throws APIException {
    get();
    return itsServiceType;
  }
  
  public void setServiceType(Integer okt)
  throws APIException {
    preSet();
    itsServiceType = okt;
    postSet();
  }
  public Integer getOpType()
  throws APIException {
    get();
    return itsOpType;
  }
  
  public void setOpType(Integer okt)
  throws APIException {
    preSet();
    itsOpType = okt;
    postSet();
  }
  public byte[] getPayload()
  throws APIException {
    get();
    return itsPayload;
  }
  
  public void setPayload(byte[] okt)
  throws APIException {
    preSet();
    itsPayload = okt;
    postSet();
  }
  public Integer getPayloadSize()
  throws APIException {
    get();
    return itsPayloadSize;
  }
  
  public void setPayloadSize(Integer okt)
  throws APIException {
    preSet();
    itsPayloadSize = okt;
    postSet();
  }
  public Integer getUserData()
  throws APIException {
    get();
    return itsUserData;
  }
  
  public void setUserData(Integer okt)
  throws APIException {
    preSet();
    itsUserData = okt;
    postSet();
  }
  public VectorOfString getExtraInfo()
  throws APIException {
    get();
    return itsExtraInfo;
  }
  
  public void setExtraInfo(VectorOfString okt)
  throws APIException {
    preSet();
    itsExtraInfo = okt;
    postSet();
  }


  /**
   * Target address and ngso are always required; on an Ixderio server the descriptive fields must
   * also be blank.
   */
  @Override
  protected void subValidate(List<APIException> failures)
  throws APIException {
    super.subValidate(failures);
    // Blank target address and ngso are both reported; the false argument is passed on unchanged
    // to the validator.
    Util.validateNotIsBlank(failures, this, "targetAddress", itsTargetAddress, false);
    Util.validateNotIsBlank(failures, this, "ngso",         itsNgso,             false);
    // Only on an Ixderio server, where each descriptive field that is not blank is added as a
    // failure.
    if (ProductInfo.isIxderioServer()) {
      // enforce non-usage of IDObject fields
      Util.validateIsBlank(failures, this, "url",          itsServiceURL);
      Util.validateIsBlank(failures, this, "peerAddr",     itsPeerAddr);
      Util.validateIsBlank(failures, this, "appName",      itsAppName);
      Util.validateIsBlank(failures, this, "serviceName",  itsServiceName);
      Util.validateIsBlank(failures, this, "opName",       itsOpName);
      Util.validateIsBlank(failures, this, "platformType", itsPlatformType);
      Util.validateIsBlank(failures, this, "appType",      itsAppType);
      Util.validateIsBlank(failures, this, "serviceType",  itsServiceType);
      Util.validateIsBlank(failures, this, "opType",       itsOpType);
    }
  }

  /**
   * Adds no checks beyond the superclass.
   */
  @Override
  protected void lightValidate(List<APIException> failures)
  throws APIException {
    super.lightValidate(failures);
  }
  
}
