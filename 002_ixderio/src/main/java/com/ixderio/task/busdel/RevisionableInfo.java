/*
 * Value holder filled by ImportProcessor for each revisionable it processes: the id and concrete
 * class are fixed at construction, while the inactive revision ids stay null until setInactiveIds
 * is called.
 */
package com.ixderio.task.busdel;

import com.ixderio.VectorOfString;
import com.ixderio.soapstation.db.IRevisionable;

class RevisionableInfo {
  private String itsID;
  private Class<? extends IRevisionable> itsImplementationClass;
  private VectorOfString itsInactiveIds;
  public RevisionableInfo(String id, Class<? extends IRevisionable> implClass) {
    itsID  = id;
    itsImplementationClass = implClass;
  }

  public String getId() {
    return itsID;
  }

  public Class<? extends IRevisionable> getImplementationClass() {
    return itsImplementationClass;
  }

  public VectorOfString getInactiveIds() {
    return itsInactiveIds;
  }

  public void setInactiveIds(VectorOfString inactiveIds) {
    this.itsInactiveIds = inactiveIds;
  }
}
