package com.ixderio.uddi.plugin;

import com.ixderio.governance.plugin.IGovernanceConsumerPublisher;
import com.ixderio.governance.plugin.IGovernanceMetricPublisher;
import com.ixderio.governance.plugin.IGovernanceOperationPublisher;
import com.ixderio.governance.plugin.IGovernanceRelationshipPublisher;
import com.ixderio.governance.plugin.IGovernanceServicePublisher;

/**
 * A Java plug-in that connects to a UDDI registry: it gives the inquiry and, when the registry
 * allows it, the publishing side of its client.
 */
public interface IUDDIPlugin
{
    /** The publishers a plugin is given when it reports its governance capabilities. */
    public interface IReportGovernanceCapabilitiesContext
    {
        IGovernanceServicePublisher getServicePublisher();

        IGovernanceOperationPublisher getOperationPublisher();

        IGovernanceConsumerPublisher getConsumerPublisher();

        IGovernanceRelationshipPublisher getRelationshipPublisher();

        IGovernanceMetricPublisher getMetricPublisher();

        void setServicePublisher(IGovernanceServicePublisher publisher);

        void setOperationPublisher(IGovernanceOperationPublisher publisher);

        void setConsumerPublisher(IGovernanceConsumerPublisher publisher);

        void setRelationshipPublisher(IGovernanceRelationshipPublisher publisher);

        void setMetricPublisher(IGovernanceMetricPublisher publisher);
    }

    IUDDISettings getUDDISettings();

    /**
     * Whether the registry takes publications; getPublisher is meant to be used only when this is
     * true.
     */
    boolean supportsPublishing();

    IInquiry getInquiry() throws Exception;

    /**
     * Gives a client for the registry's publishing side; in UDDIPlugin it throws when no
     * publication URL is set.
     */
    IPublisher getPublisher() throws Exception;
}
