/*
 * Serializable transfer object that carries alert limits between caller and server: maximum alerts
 * kept, minimum and maximum rolling window size, maximum flow map and alert processing type.
 * IServer.getAlertSettings returns it and IServer.setAlertSettings accepts it. The setters store
 * values as given, with no range checks and no check that the minimum window size is at most the
 * maximum.
 */
package com.ixderio.lg.server;

import com.ixderio.lg.db.LGAlertProcessingType;

import java.io.Serializable;

public class AlertSettingsTO implements Serializable {	
	private int itsMaxAlerts;
	private int itsRollingWindowMinSize;
	private int itsRollingWindowMaxSize;
	private LGAlertProcessingType itsType;
	private int itsMaxFlowMap;
	
	public LGAlertProcessingType getType() {
		return itsType;
	}
	public void setType(LGAlertProcessingType type) {
		this.itsType = type;
	}
	
	public int getMaxAlerts() {
		return itsMaxAlerts;
	}

	public void setMaxAlerts(int maxAlerts) {
		this.itsMaxAlerts = maxAlerts;
	}

	public int getRollingWindowMinSize() {
		return itsRollingWindowMinSize;
	}
	public void setRollingWindowMinSize(int rollingWindowMinSize) {
		this.itsRollingWindowMinSize = rollingWindowMinSize;
	}
	public int getRollingWindowMaxSize() {
		return itsRollingWindowMaxSize;
	}
	public void setRollingWindowMaxSize(int rollingWindowMaxSize) {
		this.itsRollingWindowMaxSize = rollingWindowMaxSize;
	}
	public int getMaxFlowMap() {
		return itsMaxFlowMap;
	}
	public void setMaxFlowMap(int itsMaxFlowMap) {
		this.itsMaxFlowMap = itsMaxFlowMap;
	}
}
