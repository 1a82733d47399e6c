/*
 * Manages KPI definitions on top of BaseTask's generic add, update, delete and lookup helpers,
 * tagging audit entries with the type "KPI". findKPI works as an upsert: it swaps the definition's
 * message field for the stored field of the same name, then adds the KPI if its key is unknown, or
 * updates it if a field was supplied, and finally reads the stored version back by key.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.MsgField;
import com.ixderio.util.Shared;

/**
 * KPITask provides management of KPI definitions.
 */
public class KPITask extends BaseTask implements IKPITask
{
	// --------------------------------------------------------------------------
	public KPITask() throws APIException
	// --------------------------------------------------------------------------
	{
		super(true);
	}

	// --------------------------------------------------------------------------
	protected String getAuditType()
	// --------------------------------------------------------------------------
	{
		return "KPI";
	}

	// --------------------------------------------------------------------------
	public String addKPI(KPI kpi) throws APIException
	// --------------------------------------------------------------------------
	{
		// Name, unit and message field are required only when adding; updateKPI goes straight to
		// the base update without these checks.
		validateStringParam(kpi.getKeyName(), "kpi.itsKeyName");
		validateStringParam(kpi.getUnit(), "kpi.itsUnit");
		validateParam(kpi.getMsgField(), "kpi.itsMsgField");

		return add(kpi, "kpi");
	}

	// --------------------------------------------------------------------------
	public void updateKPI(KPI kpi) throws APIException
	// --------------------------------------------------------------------------
	{
		update(kpi, "kpi");
	}

	// --------------------------------------------------------------------------
	public void deleteKPI(String keyID) throws APIException
	// --------------------------------------------------------------------------
	{
		delete(keyID, "kpiID");
	}

	// --------------------------------------------------------------------------
	public KPI.VectorOf getAllKPIs() throws APIException
	// --------------------------------------------------------------------------
	{
		// An empty KPI serves as the match example for the KPI definitions collected into the
		// vector.
		KPI.VectorOf kNames = new KPI.VectorOf();
		getConfigMgr().find(new KPI(), kNames);
		return kNames;
	}

	//--------------------------------------------------------------------------
   	public KPI findKPI(IKPITask.KPIDef kpiDef) throws APIException 
    //--------------------------------------------------------------------------
    {
		KPI kpi = kpiDef.getKPI();
		// A definition without a KPI gives null and nothing is stored.
		if (BaseUtil.isBlank(kpi))
		{
			return null;
		}

		// now resolve the msg field
		MsgField mf = kpiDef.getMsgField();
		if (!BaseUtil.isBlank(mf))
		{
			IMsgFieldTask msgFieldTask = Shared.designSession().create(IMsgFieldTask.class);
			// The supplied field is replaced by the stored field with the same key name, so the
			// KPI points at the stored object.
			mf = msgFieldTask.findMsgField(mf.getKeyName());
			kpi.setMsgField(mf);
		}
		
		// does the kpi exist?
		boolean kpiExists = false;
		String keyID = kpi.getKeyID();
    	// A blank key ID counts as not existing, which leads to an add.
    	if (!BaseUtil.isBlank(keyID))
        {
        	if (!BaseUtil.isBlank(findByKey(keyID, "kpi.keyID")))
        		kpiExists = true;
        }
        	        
		
		if (kpiExists)
		{
			// update only if we have a msg field, otherwise keep original version
			if (!BaseUtil.isBlank(mf))
				updateKPI(kpi);
		}
		else
		{
			// add
			addKPI(kpi);       
		}

    	// retrieve the possibly newly updated kpi
		kpi = (KPI)((KPI)findByKey(kpi.getKeyID(), "kpi.keyID")).newLeaf();

    	// The result is a leaf copy of the stored KPI read back by key, not the caller's object.
    	return kpi;
    }

}
