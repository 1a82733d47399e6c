/*
 * Holds one RF data row in memory: the config name, creation and expiration times in ms, a
 * delete-on-expiry flag, correlation data and up to ten mf values that line up with the mf_value
 * columns of RFDataRecord. The mf values move in and out as VectorOfString through _setMFValues
 * and _getMFValues. _getQueryStatementKey builds a string key naming the table, config and mf
 * columns a query uses, optionally with their values.
 */
package com.ixderio.rf;

import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;

import java.util.Collection;

public class RFDataEntry {
  
  /**
   TypedVector of {@link RFDataEntry}.
   */
  public static class VectorOf extends TypedVector<RFDataEntry> {
    public VectorOf() { super(); }
    public VectorOf(int anInitialCapacity) { super(anInitialCapacity); }
    public VectorOf(Collection<? extends RFDataEntry> aCol) { super(aCol); }
    public RFDataEntry typedGet(int anIndex) { return get(anIndex); }
  }
  
  // fields

  private String itsCCName;
  private long itsCreationTimeMs;
  private long itsExpirationTimeMs;
  private boolean itsDeleteOnExpiryOnly;
  private String itsCorrelationData;
  private String[] itsMFValues;

  // common RF meths

  public String getCCName() { return itsCCName; }
  public void setCCName(String aCCName) { itsCCName = aCCName; }
  public long getCreationTimeMs() { return itsCreationTimeMs; }
  public void setCreationTimeMs(long aTimeMs) { itsCreationTimeMs = aTimeMs; }
  public long getExpirationTimeMs() { return itsExpirationTimeMs; }
  public void setExpirationTimeMs(long aTimeMs) { itsExpirationTimeMs = aTimeMs; }
  public boolean getDeleteOnExpiryOnly() { return itsDeleteOnExpiryOnly; }
  public void setDeleteOnExpiryOnly(boolean aVal) { itsDeleteOnExpiryOnly = aVal; }
  public String getCorrelationData() { return itsCorrelationData; }
  public void setCorrelationData(String aCorrData) { itsCorrelationData = aCorrData; }

  public String[] getMFValues() { return itsMFValues; }
  /**
   * _setMFValues checks the limit of 10 on the incoming vector before calling here.
   */
  private void setMFValues(String[] aVal) {
    if (itsMFValues != null && itsMFValues.length > 10)
      throw new IllegalArgumentException("itsMFValues length: " + itsMFValues.length);
    itsMFValues = aVal;
  }
  public int _getMFValuesLength() { return BaseUtil.size(itsMFValues); }
  /**
   * Copies the vector into a new array of the same size; with zero elements the array is never
   * created and the values become null rather than empty. Three strings give a three-element
   * array, eleven throw IllegalArgumentException.
   */
  public void _setMFValues(VectorOfString aVect) {
    String[] tbv = null;
    int vecsz = BaseUtil.size(aVect);
    if (vecsz > 10)
      throw new IllegalArgumentException("mfvals size > 10");
    for (int ix=0; ix<vecsz; ix++) {
      if (tbv == null) // lazy creator
        tbv = new String[BaseUtil.size(aVect)];
      tbv[ix] = aVect.typedGet(ix);
    }
    setMFValues(tbv);
  }
  // can be vect of null's!
  public VectorOfString _getMFValues() {
    // Returns null when no values are set, otherwise a vector of the same length with null entries
    // kept at their positions.
    VectorOfString ret = null;
    String[] mfvals = getMFValues();
    
    for (int ix=0; ix<BaseUtil.size(mfvals); ix++) {
      if (ret == null) // lazy creator
        ret = new VectorOfString(mfvals.length);
      // null entries are added as they are
      String str = null;
      if (ix < BaseUtil.size(mfvals)) // CYA
        str = mfvals[ix];
      ret.add(str);
    }
    return ret;
  }
  
  /**
   * @return qry key with only col names included (no values)
   */
  public String _getQueryStatementKey() {
    return _getQueryStatementKey(false);
  }
  /**
   * Starts with getRFDataRecords-, the rf_data table name and the config name (a null name appends
   * "null"), then adds "-" and the name of the matching MF_VALUE_FIELDS entry for each mf value. A
   * value equal to the match-any marker string adds -ANY_VALUE even without values; other values
   * are added only when aIncludeValues is true.
   */
  public String _getQueryStatementKey(boolean aIncludeValues) {
    StringBuffer buf = new StringBuffer("getRFDataRecords-");
    buf.append(RFDataRecord.NAME).append("-").append(getCCName());
    // stmt skeleton has to reflect what mf's we query against
    for (int ix=0; ix<_getMFValuesLength(); ix++) {
      // Since the key lists the queried columns, entries with the same config name and value count
      // share a key unless values are included or their ANY_VALUE markers differ.
      buf.append("-").append(RFDataRecord.MF_VALUE_FIELDS[ix].getName());
      // check for the special OR marker val
      if ("com.ixderio.rf.RFUtil.RF_DATA_MATCH_ANY_VALUE".equals(itsMFValues[ix])) {
        buf.append("-").append("ANY_VALUE");
      } else if (aIncludeValues) {
        buf.append("-").append(itsMFValues[ix]);
      }
    }
    return buf.toString();
  }
}
