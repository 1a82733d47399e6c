/*
 * Declares the store behind RF handling: adding, updating, deleting and fetching CorrelationConfig
 * records by name, and adding, querying and deleting RFDataEntry records. RFManager calls
 * available() before it treats the database as configured, and schedules no maintenance when it
 * returns false.
 */
package com.ixderio.rf;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.CorrelationConfig;

public interface IRFStore {

  /**
   * true if the store is available to do the work
   */
  public boolean available();
  
  public void addRFConfigRecord(CorrelationConfig aCC) throws APIException;
  public void updateRFConfigRecord(CorrelationConfig aCC) throws APIException;
  public void deleteRFConfigRecord(String aCCName) throws APIException;
  
  public CorrelationConfig getCorrelationConfig(String aCCName) throws APIException;
  public CorrelationConfig.VectorOf getCorrelationConfigs(boolean omitCreatorRecs, String aDBCrtor) throws APIException;
  public CorrelationConfig.VectorOf updateCorrelationConfigs(String aDBCrtor, CorrelationConfig.VectorOf aCCList) throws APIException;

  public void addRFDataRecord(RFDataEntry aEntry) throws APIException;
  public RFDataEntry.VectorOf getRFDataRecords(RFDataEntry aQueryData, boolean selectOnlyOneRecord, boolean deleteOnlyOnExpiry) throws APIException;
  /**
   @return how many deleted
   */
  public int deleteExpiredRFDataRecords() throws APIException;
  public void deleteCCRFDataRecords(String aCCName) throws APIException;
}
