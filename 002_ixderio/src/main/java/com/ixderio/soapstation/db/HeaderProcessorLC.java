/*
 * Configuration for a Java header-processor interceptor, extending JavaInterceptorLC with two
 * nullable flags read and written through the get()/preSet()/postSet() protocol. Its deletion
 * check refuses deletion while a JavaInterceptorBehavior uses it, and the error names this
 * processor and the service node of that behavior.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.Util;

import java.util.Collection;

public class HeaderProcessorLC
extends JavaInterceptorLC
{
    public static class VectorOf extends TypedVector<HeaderProcessorLC> {
        public VectorOf() { }
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(Collection<? extends HeaderProcessorLC> c) { super((Collection) c); }
        public HeaderProcessorLC typedGet(int index) {
            //noinspection SuspiciousMethodCalls
            return get(index);
        }
    }

    protected Boolean itsUsableInAP;
    public Boolean getUsableInAP()
        throws APIException {
        get();
        return itsUsableInAP;
    }
    public void setUsableInAP(Boolean aUsableInAP)
        throws APIException {
        preSet();
        itsUsableInAP = aUsableInAP;
        postSet();
    }

    protected Boolean itsUsableInMS;
    public Boolean getUsableInMS()
        throws APIException {
        get();
        return itsUsableInMS;
    }
    public void setUsableInMS(Boolean aUsableInMS)
        throws APIException {
        preSet();
        itsUsableInMS = aUsableInMS;
        postSet();
    }

    /**
     * Throws CANT_DELETE_JAVA_PLUGIN_IN_USE when inUseBy finds a JavaInterceptorBehavior. Only
     * when no such user is found does it defer to the superclass check.
     */
    protected void doCanDelete()
        throws APIException {

        JavaInterceptorBehavior ib = (JavaInterceptorBehavior)inUseBy(JavaInterceptorBehavior.class);

        if (!Util.isBlank(ib)) {
            // Defaults to an empty string, so the message still gets a second argument when the
            // behavior has no service node.
            String snode = "";
            SvcNode svcnode = ib._getSvcNode();

            if (!Util.isBlank(svcnode))
                snode = svcnode.getKeyName();

            throw new APIException(IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_IN_USE,
                    new Object[] { getKeyName(), snode });
        }

        super.doCanDelete();
    }

}
