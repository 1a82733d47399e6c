/*
 * Declares the access-point operations and the serializable value types they exchange.
 * decomposeNode takes an AccessPointNode and returns an AccessPointDef that groups the node with
 * its security behavior, its Java interceptor behavior and a typed list of operation wrappers.
 * Three URL lookups and two generators are keyed by a String id. The generators return their
 * output wrapped in ContentDef subclasses, so WSDL and WS-Policy results stay distinct types even
 * though both hold a Blob.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.config.Blob;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.JavaInterceptorBehavior;
import com.ixderio.soapstation.db.SvcOperation;

import java.io.Serializable;
import java.util.Collection;

public interface IAccessPointTask extends ITask {

    /**
     * A plain holder with no validation. Every field starts null until its setter runs, and each
     * getter hands back the stored reference itself, so changes to a returned object are seen
     * through this def.
     */
    public static class AccessPointDef implements Serializable {
        private AccessPointNode itsNode;
        private AccessPointSecurityBehavior itsSecurity;
        private JavaInterceptorBehavior itsInterceptors;
        /**
         * Operations are kept in a TypedVector subclass, so elements come back as
         * AccessPointOperationDef without casts.
         */
        private AccessPointOperationDef.VectorOf itsOperations;

        public AccessPointNode getNode() {
            return itsNode;
        }
        public void setNode(AccessPointNode i_node) {
            itsNode = i_node;
        }
        public AccessPointSecurityBehavior getSecurity() {
            return itsSecurity;
        }
        public void setSecurity(AccessPointSecurityBehavior i_sec) {
            itsSecurity = i_sec;
        }
        public JavaInterceptorBehavior getInterceptors() {
            return itsInterceptors;
        }
        public void setInterceptors(JavaInterceptorBehavior i_jib) {
            itsInterceptors = i_jib;
        }
        public AccessPointOperationDef.VectorOf getOperations() {
            return itsOperations;
        }
        public void setOperations(AccessPointOperationDef.VectorOf i_ops) {
            itsOperations = i_ops;
        }
    }

    public static class AccessPointOperationDef implements Serializable {
        private SvcOperation itsOperation;

        public static class VectorOf extends TypedVector<AccessPointOperationDef> {
            public VectorOf() {
            }
            public VectorOf(int i_initSize) {
                super(i_initSize);
            }
            public VectorOf(Collection<? extends AccessPointOperationDef> i_vec) {
                super(i_vec);
            }
            /**
             * Delegates to the inherited get, so index limits and behavior on a bad index follow
             * TypedVector.
             */
            public AccessPointOperationDef typedGet(int i_index) {
                return get(i_index);
            }
        }

        public SvcOperation getOperation() {
            return itsOperation;
        }
        public void setOperation(SvcOperation i_op) {
            itsOperation = i_op;
        }
    }

    public static class ContentDef implements Serializable {
        /**
         * The field is protected so subclasses can reach it, while the final accessors keep every
         * subclass storing and returning content the same way.
         */
        protected Blob itsContent;

        public final Blob getContent() {
            return itsContent;
        }
        public final void setContent(Blob i_blob) {
            itsContent = i_blob;
        }
    }

    /**
     * These empty subclasses add only a type, which lets generateWSDL and generateWsPolicy declare
     * different return types.
     */
    public static class GeneratedWsdlContentDef extends ContentDef {}
    public static class GeneratedWsPolicyContentDef extends ContentDef {}

    public AccessPointDef decomposeNode(AccessPointNode i_node) throws APIException;

    public String getWsdlFileUrl(String i_id) throws APIException;
    public String getWsPolicyUrl(String i_id) throws APIException;
    public String getSoapEndpointUrl(String i_id) throws APIException;

    public GeneratedWsdlContentDef generateWSDL(String i_id) throws APIException;
    public GeneratedWsPolicyContentDef generateWsPolicy(String i_id) throws APIException;
}
