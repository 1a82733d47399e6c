/*
 * Declares the remote-task contract for managed services. One call splits a service node into the
 * node and its Java interceptor behavior, returned together in a ManagedServiceDef. Two more calls
 * drop or test the cached WS-Policy of one service, named by its id.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.JavaInterceptorBehavior;
import com.ixderio.soapstation.db.ManagedServiceNode;

import java.io.Serializable;

public interface IManagedServiceTask extends ITask {

    /**
     * The result bundles the node with its interceptors, and both reach the caller only through
     * ManagedServiceDef's getters.
     */
    public ManagedServiceDef decomposeNode(ManagedServiceNode node) throws APIException;

    public void removeManagedServiceWsPolicyFromCache(String managedServiceId) throws APIException;

    public boolean isManagedServiceWsPolicyCached(String managedServiceId) throws APIException;

    /**
     * Wrapper class for "decomposeNode".
     */
    public static class ManagedServiceDef implements Serializable
    {
        /**
         * Both fields start null and change only through the setters, which store the given
         * references as they are.
         */
        private ManagedServiceNode itsNode;
        private JavaInterceptorBehavior itsInterceptors;

        /**
         * @return Returns the node.
         */
        public ManagedServiceNode getNode() {
            return itsNode;
        }

        /**
         * @param node The node to set.
         */
        public void setNode(ManagedServiceNode node) {
            itsNode = node;
        }

        /**
         * @return Returns the interceptors.
         */
        public JavaInterceptorBehavior getInterceptors() {
            return itsInterceptors;
        }

        /**
         * @param interceptors The interceptors to set.
         */
        public void setInterceptors(JavaInterceptorBehavior interceptors) {
            itsInterceptors = interceptors;
        }
    }
}
