package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import com.ixderio.lg.db.LGAlert;

import java.io.Serializable;
import java.util.Collection;

/**
 * A group of stored alerts (the alerts of one rule at one site with one message), summed up by
 * its latest alert; as a query of ILGAlertTask it also selects alerts: alarms only, alerts with a
 * flow map only, the alerts of one operation call.
 */
public class LGAlertGroupTO implements Serializable {
	public static class VectorOf extends TypedVector<LGAlertGroupTO> {
		public VectorOf() {
		}
		public VectorOf(Collection<? extends LGAlertGroupTO> c) {
			super(c);
		}
		public LGAlertGroupTO typedGet(int index) {
			return get(index);
		}
	}

	/**
	 * Used when the object serves as a query: selects alarms only. Defaults to false.
	 */
	private boolean itIsAlarmOnly;
	/**
	 * Alarms are counted apart from warnings, which have their own count.
	 */
	private int itsAlarmsCount;
	private long itsEarliestOccurence;
	/**
	 * As a query, limits the selection to alerts that have a flow map; on a group, it tells
	 * whether the group has one.
	 */
	private boolean itHasAFlowMap;
	/**
	 * The latest time matches the summary alert, since the group is summed up by its latest alert.
	 */
	private long itsLatestOccurence;
	/**
	 * As a query, limits the selection to the alerts of this operation call.
	 */
	private String itsOpCallKeyID;
	/**
	 * The group's latest alert, standing for the whole group.
	 */
	private LGAlert itsSummary;
	private int itsWarningsCount;

	public boolean isAlarmOnly() {
		return itIsAlarmOnly;
	}
	public void setAlarmOnly(boolean alarmOnly) {
		itIsAlarmOnly = alarmOnly;
	}
	public int getAlarmsCount() {
		return itsAlarmsCount;
	}
	public void setAlarmsCount(int count) {
		itsAlarmsCount = count;
	}
	public long getEarliestOccurence() {
		return itsEarliestOccurence;
	}
	public void setEarliestOccurence(long time) {
		itsEarliestOccurence = time;
	}
	public boolean isHasAFlowMap() {
		return itHasAFlowMap;
	}
	public void setHasAFlowMap(boolean hasAFlowMap) {
		itHasAFlowMap = hasAFlowMap;
	}
	public long getLatestOccurence() {
		return itsLatestOccurence;
	}
	public void setLatestOccurence(long time) {
		itsLatestOccurence = time;
	}
	public String getOpCallKeyID() {
		return itsOpCallKeyID;
	}
	public void setOpCallKeyID(String keyID) {
		itsOpCallKeyID = keyID;
	}
	public LGAlert getSummary() {
		return itsSummary;
	}
	public void setSummary(LGAlert summary) {
		itsSummary = summary;
	}
	public int getWarningsCount() {
		return itsWarningsCount;
	}
	public void setWarningsCount(int count) {
		itsWarningsCount = count;
	}
}
