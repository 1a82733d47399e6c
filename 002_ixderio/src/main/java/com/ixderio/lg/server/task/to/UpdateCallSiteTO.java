/*
 * Carries the ID string of the call site to change and the KPI definition to give it. Both stay
 * null until they are set.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.soapstation.task.IKPITask;

import java.io.Serializable;

/**
 * The change ILGCallSiteTask.updateCallSite makes to a call site: its KPI.
 */
public class UpdateCallSiteTO implements Serializable {
	private String itsCallSiteID;
	private IKPITask.KPIDef itsKPIDef;

	public String getCallSiteID() {
		return itsCallSiteID;
	}
	public void setCallSiteID(String callSiteID) {
		itsCallSiteID = callSiteID;
	}
	public IKPITask.KPIDef getKPIDef() {
		return itsKPIDef;
	}
	public void setKPIDef(IKPITask.KPIDef def) {
		itsKPIDef = def;
	}
}
