/*
 * Task interface for reading, validating and storing the SNMP agent settings and for reporting
 * agent status. Its nested classes are serializable transfer objects and, as members of an
 * interface, are implicitly public and static. One describes a trap receiver (host, port,
 * community); the other describes agent status and carries a list of such receivers.
 */
package com.ixderio.snmp;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

public interface ISnmpTask extends ITask {

    class SnmpAgentTrapConfigTO implements Serializable {
        private String itsHost;
        private int itsPort;
        private String itsCommunity;

        @SuppressWarnings("serial")
        public static class VectorOf extends TypedVector<SnmpAgentTrapConfigTO> {
            public VectorOf() {
            }

            public VectorOf(
                    int theCapacity) {
                super(theCapacity);
            }

            public VectorOf(
                    Collection<? extends SnmpAgentTrapConfigTO> theCollection) {
                // The raw Collection cast lets the wildcard-typed argument reach the super
                // constructor.
                super((Collection) theCollection);
            }

            public SnmpAgentTrapConfigTO typedGet(
                    int theIndex) {
                return get(theIndex);
            }
        }

        public String getHost() {
            return itsHost;
        }

        public void setHost(
                final String theHost) {
            itsHost = theHost;
        }

        public int getPort() {
            return itsPort;
        }

        public void setPort(
                final int thePort) {
            itsPort = thePort;
        }

        public String getCommunity() {
            return itsCommunity;
        }

        public void setCommunity(
                final String theCommunity) {
            itsCommunity = theCommunity;
        }
    }

    class SnmpAgentStatusTO implements Serializable {
        /**
         * Until a setter is called, the agent is reported as not running, with a null host, a null
         * receiver list and port 0.
         */
        private boolean itsIsRunning = false;
        private String itsHost;
        private int itsAgentPort;
        /**
         * The setter stores the given vector itself and the getter returns it, so changes made
         * through either reference are shared.
         */
        private SnmpAgentTrapConfigTO.VectorOf itsTrapReceivers;

        public boolean getIsRunning() {
            return itsIsRunning;
        }

        public void setIsRunning(
                boolean theIsRunning) {
            itsIsRunning = theIsRunning;
        }

        public String getHost() {
            return itsHost;
        }

        public void setHost(
                final String theHost) {
            itsHost = theHost;
        }

        public int getAgentPort() {
            return itsAgentPort;
        }

        public void setAgentPort(
                final int theAgentPort) {
            itsAgentPort = theAgentPort;
        }

        public SnmpAgentTrapConfigTO.VectorOf getTrapReceivers() {
            return itsTrapReceivers;
        }

        public void setTrapReceivers(
                final SnmpAgentTrapConfigTO.VectorOf theTrapReceivers) {
            itsTrapReceivers = theTrapReceivers;
        }
    }

    /**
     * All four operations report failures through APIException.
     */
    SnmpAgentSettings getSnmpConfiguration() throws APIException;

    void updateSnmpConfiguration(
            final SnmpAgentSettings theSnmpConfiguration) throws APIException;

    void validateSnmpConfiguration(
            final SnmpAgentSettings theSnmpConfiguration) throws APIException;

    SnmpAgentStatusTO getSnmpAgentStatus() throws APIException;
}
