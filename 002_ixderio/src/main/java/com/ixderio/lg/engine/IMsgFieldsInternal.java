/*
 * Reference-counted source of message field values looked up by XPath string, returned either as
 * an XPath result or as a string, plus the underlying XML infoset. Holders call acquire while they
 * keep an instance and release when done. NO_OP is one shared instance that answers every lookup
 * with null.
 */
package com.ixderio.lg.engine;

import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.RefCounted;
import com.ixderio.xml.IXmlInfoset;

public interface IMsgFieldsInternal {
    public IXpathResult getValue(IExecutionCtx executionCtx, String xpathStr) throws Exception;
    public String getValueAsString(IExecutionCtx executionCtx, String xpathStr) throws Exception;

    public abstract void acquire();
    public abstract void release();

    public IXmlInfoset getXmlInfoset();

    /**
     * Built with the no-argument constructor, so its infoset is null and terminate has nothing to
     * release.
     */
    public static IMsgFieldsInternal NO_OP = new NoOpMsgField();

    public class NoOpMsgField extends RefCounted implements IMsgFieldsInternal {
        private IXmlInfoset itsXmlInfoset;

        public NoOpMsgField() {
        }

        /**
         * Takes its own reference on a non-null infoset and gives it back in terminate, keeping
         * the infoset alive for this object's lifetime.
         */
        public NoOpMsgField(IXmlInfoset xmlInfoset) {
            itsXmlInfoset = xmlInfoset;
            if(itsXmlInfoset != null) {
                itsXmlInfoset.acquire();
            }
        }

        @Override
		public IXpathResult getValue(IExecutionCtx pExecutionCtx, String pXpathStr) throws Exception
        {
          return null;
        }

        @Override
		public String getValueAsString(IExecutionCtx executionCtx, String pXpathStr) throws Exception
        {
          return null;
        }

        @Override
		public IXmlInfoset getXmlInfoset() {
            return itsXmlInfoset;
        }

        @Override
		public String toString() {
            return "NoOpMsgField";
        }

        @Override
		protected void terminate() {
            // Superclass cleanup runs first. The field is nulled after release so a repeated
            // terminate does not release the infoset twice.
            super.terminate();
            if(itsXmlInfoset != null) {
                itsXmlInfoset.release();
                itsXmlInfoset = null;
            }
        }
    }
}
