package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;

import java.util.Collection;

// Item in SvcGroup for collecting Nodes together and associating a Rule with them.
public class SvcGroupAccessPointRule extends BaseData
{

  /**
   * Typed vector of SvcGroupAccessPointRule; typedGet casts the stored element.
   */
  public static class VectorOf extends TypedVector<SvcGroupAccessPointRule>
  {
    public VectorOf()                                          { super();                                    }
    public VectorOf(int n)                                     { super(n);                                   }
    public VectorOf(Collection<? extends SvcGroupAccessPointRule> c) { super((Collection) c);                    }
    public SvcGroupAccessPointRule typedGet(int i) { return get(i);   }
  }

  // data storage
  protected Rule itsRule;
  /**
   * A SvcGroup uses this list to decide whether itsRule applies to an access point; a null or
   * empty list matches no node.
   */
  protected AccessPointNode.VectorOf itsNodes;

  // accessors

  // Rule to apply for filtering ManagedInvocations
  public final Rule getRule() throws APIException                            { get(); return itsRule;             }
  public final void setRule(Rule x) throws APIException                      { preSet(); itsRule=x; postSet();    }

  // list of AccessPointNodes that the Rule applies to
  public final AccessPointNode.VectorOf getNodes() throws APIException       { get(); return itsNodes;            }
  public final void setNodes(AccessPointNode.VectorOf x) throws APIException { preSet(); itsNodes=x; postSet();   }

  /**
   * Only the rule is cascade-deleted with this item; the nodes have no delete metadata here.
   */
  static final FieldInfo itsRuleInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
}
