/*
 * Builds the reply, WS-RM acknowledgement and consumer path strings from the root context once, at
 * construction, and returns them through plain getters. Every path except the document root starts
 * with getRootCtx(), whose value comes from the AppCtx constructor called first.
 */
package com.ixderio.soapstation.appctx;

import com.ixderio.appctx.AppCtx;

public class SSTAppCtx extends AppCtx {
    private static final String WSRMACKS_ASVC = "/wsrmacks.asvc";
    public static final String REPLY_ASVC     = "/reply.asvc";

    private static final String LOGIN_DIR   = "login";
    private static final String CONSUMER_DIR = "consumer";
    private static final String CONSOLE_DIR = "console";
    private static final String CONSOLES_DIR = "consoles";


    // convenience to construct path string at runtime
    private String itsReplyRootCtx;
    private String itsWsrmRootCtx;
    private String itsConsumerRoot;
    private String itsConsumerLogingRoot;
    private String itsConsumerConsoleRoot;
    private String itsConsumerDocRoot;
    private String itsConsumerConsolesRoot;

    public SSTAppCtx(final String rootctx) {
        super(rootctx);
        // The .asvc constants already begin with '/', so no separator is added: a root of "/ssc"
        // gives "/ssc/reply.asvc".
        itsReplyRootCtx = getRootCtx() + REPLY_ASVC;
        itsWsrmRootCtx  = getRootCtx() + WSRMACKS_ASVC;
        // Root and directory are joined with '/', so "/ssc" gives "/ssc/consumer"; the login and
        // consoles paths extend it with no trailing slash.
        itsConsumerRoot = getRootCtx() + '/' + CONSUMER_DIR;
        itsConsumerLogingRoot = getRootCtx() + '/' + CONSUMER_DIR + '/' + LOGIN_DIR;
        // Unlike the other paths, this one ends with '/', e.g. "/ssc/consumer/console/", so code
        // joining a name onto it must not add another.
        itsConsumerConsoleRoot = getRootCtx() + '/' + CONSUMER_DIR + '/' + CONSOLE_DIR +'/' ;
        // Relative and independent of rootctx, so it is "docs/consumer/" for every root context.
        itsConsumerDocRoot = "docs/consumer/" ;
        itsConsumerConsolesRoot = getRootCtx() + '/' + CONSUMER_DIR + '/' + CONSOLES_DIR;
     }

    /**
     * @return e.g. "/ssc/consumer/console/"
     */
    public String getConsumerConsoleRoot(){
        return itsConsumerConsoleRoot;
    }

    /**
     * @return e.g. "/ssc/consumer/consoles"
     */
    public String getConsumerConsolesRoot() {
        return itsConsumerConsolesRoot;
    }

    /**
     * @return e.g. "docs/consumer/"
     */
    public String getConsumerDocRoot() {
        return itsConsumerDocRoot;
    }

    /**
     * @return e.g. "/ssc/consumer/login"
     */
    public String getConsumerLoginRoot() {
        return itsConsumerLogingRoot;
    }

    /**
     * @return e.g. "/ssc/consumer"
     */
    public String getConsumerRoot() {
        return itsConsumerRoot;
    }

    /**
     * @return e.g. "/ssc/wsrmacks.asvc"
     */
    public String getWsrmRootCtx() {
        return itsWsrmRootCtx;
    }

    /**
     * @return e.g. "/ssc/reply.asvc"
     */
    public String getReplyRootCtx() {
        return itsReplyRootCtx;
    }

}
