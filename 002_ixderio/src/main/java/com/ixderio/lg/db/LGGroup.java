/*
 * Call site at level 1 of the hierarchy, placed under an LGNode and identified as
 * LGCallSiteType.GROUP. It supplies group-specific answers for path matching depth, display type,
 * parent validation and a serialization description. It also reads the group type and name from a
 * CallDataStruct.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.ClockProfile;
import com.ixderio.DisplayType;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

public class LGGroup extends LGCallSite {

  public static class VectorOf extends TypedVector<LGGroup> {
    public VectorOf() {super();}
    public VectorOf(int size) {super(size);}
    public VectorOf(Collection<? extends LGGroup> src) {super(src);}
    public LGGroup typedGet(int index) {
      return get(index);
    }
  }
  
  /**
   * Shared by all groups; the constructor starts and stops it at once, so it records one
   * near-empty interval per group created.
   */
  private static ClockProfile itsCreateGroupProfiler = new ClockProfile("Create Group");

  public LGGroup() {
    itsCreateGroupProfiler.start();
    itsCreateGroupProfiler.stop();
  }

  /**
   * Uses a fixed 2 for groups; likewise, LGCallSiteType.GROUP.truncatePath keeps level + 1 = 2
   * leading entries.
   */
  public boolean isExactPathMatch(List<String> aPath) throws APIException {
    return isExactPathMatch(aPath, 2);
  }

  public Integer fetchDefaultDisplayType() {
    return DisplayType.APP;
  }

  /**
   * Adds a check that the parent is an LGNode, the level just above GROUP.
   */
  protected void subValidate(List<APIException> aList) throws APIException {
    super.subValidate(aList);
    Util.validateInstanceOf(aList, this, "parent", itsParent, false, LGNode.class);
  }

  protected void lightValidate(List<APIException> aList) throws APIException {
    super.lightValidate(aList);
  }

  /**
   * For a group g under node n this yields  LGGroup 'g' location LGNode 'n' with a leading space.
   */
  public String _getSerializeInfo() throws APIException {
    StringBuffer xBuff = new StringBuffer(128);
    xBuff.append(" LGGroup '");
    xBuff.append(itsKeyName);
    xBuff.append("' location LGNode '");
    xBuff.append(itsParent.getKeyName());
    xBuff.append('\'');
    return xBuff.toString();
  }

  /**
   * Fixed GROUP whatever the instance holds; LGCallSiteType derives hop counts from this level.
   */
  public LGCallSiteType fetchLGCallSiteType() {
    return LGCallSiteType.GROUP;
  }

  /**
   * This method and fetchSiteName pick the group entries out of the call data.
   */
  public int fetchSiteType(CallDataStruct aCallData) {
    return aCallData.itsGroupType;
  }

  public String fetchSiteName(CallDataStruct aCallData) {
    return aCallData.itsGroupName;
  }

}
