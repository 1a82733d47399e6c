/*
 * Every method that takes a key ignores it and goes to the thread-local store, so this correlator
 * tracks at most one server and one client interaction per thread. getCurrent returns the shared
 * static correlator, and setIntCorrelator replaces it with a reflectively built instance.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;

/**
 * The default interaction correlator, which keeps interactions per thread and ignores keys, and
 * the holder of the correlator in use (a platform sets its own with setIntCorrelator).
 */
public class IntCorrelator implements IIntCorrelator, IntSDK2Constants {

    private static IIntCorrelator itsCurrent = new IntCorrelator();

    protected final IIntSubCorrelator itsTls = new IntCorrTls();

    public static IIntCorrelator getCurrent() {
        return itsCurrent;
    }

    /**
     * Makes an instance of the named class the correlator in use; on failure the current one
     * stays.
     */
    public static void setIntCorrelator(String theClassName) {
        try {
            // newInstance needs an accessible no-argument constructor; a class that fails to load
            // or is not an IIntCorrelator falls into the catch and is only logged.
            itsCurrent = (IIntCorrelator) Class.forName(theClassName).newInstance();
        } catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }

    public ServerInteraction getServer() {
        return itsTls.getServer();
    }

    public ServerInteraction getServer(Object theKey) {
        return getServer();
    }

    public ClientInteraction getClient() {
        return itsTls.getClient();
    }

    public ClientInteraction getClient(Object theKey) {
        return getClient();
    }

    public Interaction getForBegin(Object theKey, boolean doServer, int theReuse) {
        Interaction anInt = doServer ? getServer(theKey) : getClient(theKey);
        // An interaction still in STAGE_BEGUN is shared: its reference count goes up and the same
        // object returns.
        if (anInt != null && anInt.getStage() == STAGE_BEGUN) {
            anInt.addRef();
            return anInt;
        }
        // Otherwise an interaction already held gives null with theReuse 1, and with 2 a fresh one
        // copies its flow and site fields; other values copy nothing.
        if (anInt != null && theReuse == 1) {
            return null;
        }
        // ClientInteraction.create already stores the new client as the thread's current one
        // through putClient.
        Interaction aNew = doServer ? ServerInteraction.create(theKey) : ClientInteraction.create(theKey);
        if (anInt != null && theReuse == 2) {
            aNew.setFlowStubFields(anInt);
            aNew.setSiteStubFields(anInt);
        }
        return aNew;
    }

    public void putServer(Interaction theInteraction) {
        itsTls.putServer(theInteraction);
    }

    public void putServer(Object theKey, Interaction theInteraction) {
        putServer(theInteraction);
    }

    public void putClient(Interaction theInteraction) {
        itsTls.putClient(theInteraction);
    }

    public void putClient(Object theKey, Interaction theInteraction) {
        putClient(theInteraction);
    }

    public void dropKey(Object theKey) {
    }

    public void dropValue(Interaction theInteraction, boolean isServer) {
        itsTls.dropValue(theInteraction, isServer);
    }

    public IIntSubCorrelator getCorrTls() {
        return itsTls;
    }

    public IIntSubCorrelator getCorrMap() {
        // No keyed store exists here, so callers of getCorrMap get null.
        return null;
    }
}
