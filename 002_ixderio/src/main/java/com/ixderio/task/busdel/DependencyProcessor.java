/*
 * Walks a graph of configuration objects, skipping null and already-visited nodes, and records
 * each leaf it meets instead of descending into it. Non-leaf objects go to the base traversal so
 * their children are walked.
 */
package com.ixderio.task.busdel;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseDataTraversal;

import java.util.HashSet;
import java.util.Set;

/**
 * Traversal that collects the non-null leaves it reaches as dependencies
 * instead of descending into them.
 */
public class DependencyProcessor extends BaseDataTraversal {
  /**
   * A set, so a leaf reached again through another path is not stored twice.
   */
  private Set<BaseData> itsDependenciesBDs = new HashSet<BaseData>();

  @Override 
  protected boolean shouldProcess(BaseData bd) {
    if (bd._getIsNull()) {
      return false;
    }
    return !isVisited(bd);
  }

  @Override 
  protected void processBaseData(BaseData bd) throws APIException {
    if (bd._getIsLeaf()) {
      itsDependenciesBDs.add(bd);
    }else {
      super.processBaseData(bd);
    }
  }
  
  public Set<BaseData> getDependenciesBDs() {
    return itsDependenciesBDs ;
  }
}
