/*
 * Persisted flow-map record built on NetworkLayoutDataSet. It holds its call sites, an LTID, a
 * user-triggered flag, creation and last-modification dates, and a sequence. Each getter calls
 * get() before reading its field, and each setter wraps its assignment in preSet() and postSet(),
 * so every read and write passes through the base class's hooks. subValidate adds required-field
 * checks on top of the inherited ones.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

public class LGFlowMap extends NetworkLayoutDataSet {

  public static class VectorOf extends com.ixderio.TypedVector<LGFlowMap> {
    public VectorOf() {super();}
    public VectorOf(int size) {super(size);}
    public VectorOf(Collection<? extends LGFlowMap> src) {super(src);}
    public LGFlowMap typedGet(int index) {
      return get(index);
    }
  }

  protected LGCallSite.VectorOf itsSites;
  /**
   * Metadata for itsSites carries the kDeleteCascade flag and the name itsFlowMap; itsSequenceInfo
   * carries the same flag for the sequence.
   */
  static final FieldInfo itsSitesInfo = new FieldInfo("itsFlowMap", 8, FieldInfo.kDeleteCascade);
  private String itsLTID;
  final static FieldInfo itIsUserTriggeredInfo = new FieldInfo(false, true);
  private Boolean itIsUserTriggered; 
  final static FieldInfo itsLTIDInfo = new FieldInfo(false, true);
  private java.util.Date itsCreationDate;
  static final FieldInfo itsSequenceInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
  private java.util.Date itsLastModDate;
  private SequenceData itsSequence;

  /**
   * Like every getter here, calls get() first so the base class can act before the field is read.
   */
  public java.lang.String getLTID() throws com.ixderio.APIException {
    get();
    return itsLTID;
  }

  /**
   * Like every setter here, places the assignment between preSet() and postSet(); leaving either
   * out would bypass the base class's steps around a change.
   */
  public void setLTID(java.lang.String aLTID) throws com.ixderio.APIException {
    preSet();
    itsLTID = aLTID;
    postSet();
  }

  public LGCallSite.VectorOf getSites() throws com.ixderio.APIException {
    get();
    return itsSites;
  }

  public void setSites(LGCallSite.VectorOf aSites) throws com.ixderio.APIException {
    preSet();
    itsSites = aSites;
    postSet();
  }

  public java.lang.Boolean getIsUserTriggered() throws com.ixderio.APIException {
    get();
    return itIsUserTriggered;
  }

  public void setIsUserTriggered(java.lang.Boolean aIsUserTriggered) throws com.ixderio.APIException {
    preSet();
    itIsUserTriggered = aIsUserTriggered;
    postSet();
  }

  public java.util.Date getCreationDate() throws com.ixderio.APIException {
    get();
    return itsCreationDate;
  }

  public void setCreationDate(java.util.Date aCreationDate) throws com.ixderio.APIException {
    preSet();
    itsCreationDate = aCreationDate;
    postSet();
  }

  public java.util.Date getLastModDate() throws com.ixderio.APIException {
    get();
    return itsLastModDate;
  }

  public void setLastModDate(java.util.Date aLastModDate) throws com.ixderio.APIException {
    preSet();
    itsLastModDate = aLastModDate;
    postSet();
  }

  public SequenceData getSequence() throws com.ixderio.APIException {
    get();
    return itsSequence;
  }

  public void setSequence(SequenceData aSequence) throws com.ixderio.APIException {
    preSet();
    itsSequence = aSequence;
    postSet();
  }

  /**
   * Always false, whatever the record holds.
   */
  public boolean affectsProvisioning() throws com.ixderio.APIException {
    return false;
  }

  /**
   * Requires the LTID, the user-triggered flag and the creation date, and reports the creation
   * date under the field name gatherStartedAt. Sites, sequence and last-modification date are not
   * checked here. Inherited checks run first, so their errors come before these in aList.
   */
  @Override
  protected void subValidate(List<APIException> aList) throws APIException {
    super.subValidate(aList);
    Util.validateNotIsBlank(aList, this, "lTID", itsLTID, false);
    Util.validateNotIsBlank(aList, this, "isUserTriggered", itIsUserTriggered, false);
    Util.validateNotIsBlank(aList, this, "gatherStartedAt", itsCreationDate, false);
  }

}
