/*
 * Carries the five governance publishers (service, operation, consumer, relationship and metric)
 * that are handed to a UDDI plugin through the IReportGovernanceCapabilitiesContext interface. The
 * interface side exposes only getters. The public setters let whoever builds the context fill in
 * each publisher before passing it on. Every field starts null and stays null until its setter is
 * called, so any getter may return null.
 */
package com.ixderio.uddi.plugin;

import com.ixderio.governance.plugin.IGovernanceConsumerPublisher;
import com.ixderio.governance.plugin.IGovernanceMetricPublisher;
import com.ixderio.governance.plugin.IGovernanceOperationPublisher;
import com.ixderio.governance.plugin.IGovernanceRelationshipPublisher;
import com.ixderio.governance.plugin.IGovernanceServicePublisher;

public class ReportGovernanceCapabilitiesContext implements IUDDIPlugin.IReportGovernanceCapabilitiesContext {
	private IGovernanceServicePublisher itsServicePublisher;
	private IGovernanceOperationPublisher itsOperationPublisher;
	private IGovernanceConsumerPublisher itsConsumerPublisher;
	private IGovernanceRelationshipPublisher itsRelationshipPublisher;
	private IGovernanceMetricPublisher itsMetricPublisher;

	@Override
	public IGovernanceServicePublisher getServicePublisher() {
		return itsServicePublisher;
	}

	@Override
	public IGovernanceOperationPublisher getOperationPublisher() {
		return itsOperationPublisher;
	}

	@Override
	public IGovernanceConsumerPublisher getConsumerPublisher() {
		return itsConsumerPublisher;
	}

	@Override
	public IGovernanceRelationshipPublisher getRelationshipPublisher() {
		return itsRelationshipPublisher;
	}

	@Override
	public IGovernanceMetricPublisher getMetricPublisher() {
		return itsMetricPublisher;
	}

	/**
	 * The setters are not on the interface, so code holding only the interface type cannot swap
	 * publishers. Each parameter shadows its field, hence the this. prefix.
	 */
	public void setServicePublisher(IGovernanceServicePublisher itsServicePublisher) {
		this.itsServicePublisher = itsServicePublisher;
	}

	public void setOperationPublisher(IGovernanceOperationPublisher itsOperationPublisher) {
		this.itsOperationPublisher = itsOperationPublisher;
	}

	public void setConsumerPublisher(IGovernanceConsumerPublisher itsConsumerPublisher) {
		this.itsConsumerPublisher = itsConsumerPublisher;
	}

	public void setRelationshipPublisher(IGovernanceRelationshipPublisher itsRelationshipPublisher) {
		this.itsRelationshipPublisher = itsRelationshipPublisher;
	}

	public void setMetricPublisher(IGovernanceMetricPublisher itsMetricPublisher) {
		this.itsMetricPublisher = itsMetricPublisher;
	}
}
