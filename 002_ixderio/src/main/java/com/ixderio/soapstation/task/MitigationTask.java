package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.soapstation.db.MitigationBehavior;
import com.ixderio.soapstation.db.MitigationCondition;
import com.ixderio.soapstation.db.MitigationVariable;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Remote task object for creating, finding, updating, deleting and listing mitigation variables
 * held in the design config manager.
 */
public class MitigationTask extends RMIUnicastRemoteObject
    implements IMitigationTask
{
    public MitigationTask()
        throws APIException
    {
    }


    /*
     * Mitigation Variables
     */

    public MitigationVariable createVariable(String name, IMitigationTask.Scope scope)
        throws APIException
    {
        MitigationVariable mv;
        String keyID = MitigationVariable.computeKey(name);
        mv = (MitigationVariable)Shared.designConfigMgr().findByKey(keyID);
        if (mv == null) {
            mv = new MitigationVariable();
            mv.setKeyName(name);
            mv.setKeyID(keyID);
            // Any scope other than LG leaves the new variable unpublished and unsaved here.
            if (scope == IMitigationTask.Scope.LG) {
                // Only set _isPublished when the created var is intended for LG's universe view
                mv._setIsPublished(true);
                mv = (MitigationVariable)Shared.designConfigMgr().set(mv);  // write out parent
                mv = (MitigationVariable)mv.newLeaf();                    // get the leaf
            }
        } else {
            mv = (MitigationVariable)mv.newLeaf();
        }
        // Nothing is persisted until the caller saves; this flag lets that save create the object,
        // leaf or not.
        mv._setCreateIfLeaf(true);   // mark so set() will persist upon save
        return mv;
    }


    public MitigationVariable findVariable(String name)
        throws APIException
    {
        String keyID = MitigationVariable.computeKey(name);
        return (MitigationVariable)Shared.designConfigMgr().findByKey(keyID);
    }


    /**
     * The audit message is popped in finally so a failed put does not leave it on the stack.
     */
    public void updateVariable(MitigationVariable mv)
        throws APIException
    {
        AuditChanges.pushMsg(new Object[]{"Updating Mitigation Variable: " + mv.getKeyName()});
        try {
            Shared.designConfigMgr().put(mv);
        } finally {
            AuditChanges.popMsg();
        }
    }


    public void deleteVariable(final String varName)
        throws APIException
    {
        // A blank name is rejected before any lookup; an unknown name is not an error and simply
        // returns. The SDK's callers pass the oid (key) that createVariable returned.
        if (BaseUtil.isBlank(varName)) {
            throw new APIInvalidParamException("name", "<<blank>>");
        }
        String keyID = varName.startsWith(MitigationVariable.computeKey("")) ? varName : MitigationVariable.computeKey(varName);
        MitigationVariable mv = (MitigationVariable)Shared.designConfigMgr().findByKey(keyID);
        if (mv == null)
            return;

        // Runs before delete so a variable still referenced is never removed.
        mv.canDelete();   // check if removing this variable will break references
        Shared.designConfigMgr().delete(keyID);
    }


    public IMitigationTask.VariableInfo.VectorOf getVariablesInfo()
        throws APIException
    {
        VariableInfo.VectorOf vov;
        List vec = new ArrayList<>();
        Shared.designConfigMgr().find(new MitigationVariable(), vec);
        // An empty result yields an empty vector, never null.
        if (BaseUtil.isBlank(vec))
            vov = new VariableInfo.VectorOf();
        else {
            Collections.sort(vec);   // give ascending alphabetical order
            vov = new VariableInfo.VectorOf(vec.size());
            for (int ii = 0; ii < vec.size(); ii++) {
                IMitigationTask.VariableInfo vi = new IMitigationTask.VariableInfo();
                MitigationVariable mv = (MitigationVariable)vec.get(ii);
                vi.setVariable(mv);
                // isChecked means a condition uses the variable; isSet below means a behavior uses
                // it.
                if ((mv.inUseBy(MitigationCondition.class) == null))
                    vi.setIsChecked(Boolean.FALSE);
                else
                    vi.setIsChecked(Boolean.TRUE);
                if ((mv.inUseBy(MitigationBehavior.class) == null))
                    vi.setIsSet(Boolean.FALSE);
                else
                    vi.setIsSet(Boolean.TRUE);
                if (ProductInfo.isIxderioServer()) {
                    // The purpose here is to indicate whether this var is published -- does this definition also exist on an LG agent?
                    // But in SST there's always just this one universe definition, so set Scope to LG to indicate this.
                    vi.setScope(IMitigationTask.Scope.LG);
                } else {
                    // A var is "published" if it is in use by an LG agent config.  Otherwise, scope=SST.
                    if (mv.inUseBy(AgentConfig.class) == null)
                        vi.setScope(IMitigationTask.Scope.SST);
                    else
                        vi.setScope(IMitigationTask.Scope.LG);
                }
                vov.add(vi);
            }
        }
        return vov;
    }
}
