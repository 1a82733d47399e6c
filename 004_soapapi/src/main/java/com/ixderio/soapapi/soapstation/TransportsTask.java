package com.ixderio.soapapi.soapstation;

import com.ixderio.soapstation.db.Transport;

/**
 * Used mainly for Passthrough Service Group additions, where groups configured by the SST Task
 * Service Group can specify particular transports or default to the defaults here.
 */
public class TransportsTask extends SSTTask {
    public static final String DEFAULT_LISTENER = "http";
    public static final String DEFAULT_SENDER = "http";

    /**
     * The listener transport to pass in when creating new Service Groups. If a default listener is set then
     * that transport is always returned.  If the listener is not set then the default listener name string
     * is used instead. Default is null.
     */
    public void setDefaultListener(Transport listener) {
        itsDefaultListener = listener;
    }

    public Transport getDefaultListener() {
        return itsDefaultListener;
    }

    /**
     * The Sender (ie,endpoint) transport to pass in when creating new Service Groups. If a default sender is set then
     * that transport is always returned.  If the sender is not set then the default sender name string
     * is used instead. Default is null.
     */
    public void setDefaultSender(Transport sender) {
        itsDefaultSender = sender;
    }

    public Transport getDefaultSender() {
        return itsDefaultSender;
    }

    /**
     * An explicitly set default wins. Otherwise the "http" transport is looked up once and cached,
     * though a null lookup result is retried on every call.
     */
    public Transport defaultListener() throws Exception {
        if (itsDefaultListener != null) {
            return itsDefaultListener;
        }
        if (itsFoundDefaultListener != null) {
            return itsFoundDefaultListener;
        }
        itsFoundDefaultListener = (Transport) config().findFirst(Transport.class, DEFAULT_LISTENER);
        return itsFoundDefaultListener;
    }

    /**
     * Same precedence and caching as defaultListener, but using DEFAULT_SENDER.
     */
    public Transport defaultSender() throws Exception {
        if (itsDefaultSender != null) {
            return itsDefaultSender;
        }
        if (itsFoundDefaultSender != null) {
            return itsFoundDefaultSender;
        }
        itsFoundDefaultSender = (Transport) config().findFirst(Transport.class, DEFAULT_SENDER);
        return itsFoundDefaultSender;
    }

    protected Transport itsDefaultListener;
    protected Transport itsDefaultSender;
    protected Transport itsFoundDefaultListener;
    protected Transport itsFoundDefaultSender;
}
