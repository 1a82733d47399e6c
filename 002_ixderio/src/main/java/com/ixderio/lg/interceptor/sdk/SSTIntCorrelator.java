/*
 * Correlates server and client interactions either with a BusCtx key or, when the key is null,
 * with a static sub-correlator that every instance shares. Lookups and stores with a BusCtx key
 * read and write the interactions held on that context. For any other non-null key, lookups return
 * null and stores do nothing. getForBegin builds on these lookups to decide whether an existing
 * interaction is reused, replaced or rejected before a new one begins.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.Log;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.intermediary.runtime.BusCtx;

/**
 * SST-specific Interaction Correlator
 * @see com.ixderio.lg.interceptor.sdk.IntCorrelator
 */

public class SSTIntCorrelator implements IIntCorrelator, IntSDK2Constants {

    /**
     * Only BusCtx keys are accepted; each keyed lookup or store checks this before it casts.
     */
    protected boolean checkKey(Object theKey) {
        return theKey instanceof BusCtx;
    }

    /**
     * Static, so all instances share it; it serves every call whose key is null.
     */
    protected static IIntSubCorrelator ourTlsMap = new IntCorrTls();

    public ServerInteraction getServer() {
        return ourTlsMap.getServer();
    }

    public ServerInteraction getServer(Object theKey) {
        if (theKey == null) {
            return getServer();
        }

        if (!checkKey(theKey)) {
            return null;
        }

        final BusCtx sstKey = (BusCtx) theKey;
        return sstKey.getServerInteraction();
    }

    public ClientInteraction getClient() {
        return ourTlsMap.getClient();
    }

    public ClientInteraction getClient(Object theKey) {
        if (theKey == null) {
            return getClient();
        }

        if (!checkKey(theKey)) {
            return null;
        }

        final BusCtx sstKey = (BusCtx) theKey;
        return sstKey.getClientInteraction();
    }

    /**
     * Returns the interaction to begin. A stage-0 interaction already on the key gets another
     * reference and is returned as is. A begun one (stage not 0) is rejected when theReuse is 1;
     * otherwise it is set aside as a stub and a new interaction is created. For example, theReuse
     * 2 with a stage-1 client already on the BusCtx yields a new ClientInteraction that carries
     * the old one's fields, with stage 0.
     */
    public Interaction getForBegin(Object theKey, boolean doServer, int theReuse) {
    
        // A null key is allowed and falls through to the shared store.
        if (theKey != null && !checkKey(theKey)) {
            return null;
        }
        

        InteractionStub aStub = null;

        Interaction anInt;

        if (doServer) {
            anInt = getServer(theKey);
        } else {
            anInt = getClient(theKey);
        }

        if (anInt != null) {
            // stage 0: new, not yet begun
            if (anInt.getStage() != 0) {
                // reuse mode 1: an existing interaction is an error
                if (theReuse == 1) {
                    Log.log(PluginMessages.NON_REUSABLE_INT_EXISTS);
                    //careful about uncorrelateFromScope
                    return null;
                } else {
                    aStub = anInt;
                    anInt = null;
                }
            } else {
                anInt.addRef();
            }
        }

        if (anInt == null) {
            if (doServer) {
                anInt = ServerInteraction.create(theKey);
            } else {
                anInt = ClientInteraction.create(theKey);
            }
        }

        // reuse mode 2: take over the fields of the existing stub
        if (theReuse == 2 && aStub != null) {
            //Put aStub back into service
            anInt.setFlowStubFields(aStub);
            anInt.setSiteStubFields(aStub);
            anInt.setInteractionStubFields(aStub);
            anInt.setInteractionFields((Interaction) aStub);
            // Payload is cleared, and stage and the request-notified flag are reset, so the
            // revived interaction starts like a new one.
            anInt.setPayload(null);
            anInt.copyUplink((Interaction) aStub);
            anInt.itsStage = 0;
            anInt.setRqstNotified(false);
        }

        return anInt;
    }

    public void putServer(Interaction theInteraction) {
        ourTlsMap.putServer(theInteraction);
    }

    public void putServer(Object theKey, Interaction theInteraction) {

        if (theKey == null) {
            putServer(theInteraction);
            return;
        }

        if (!checkKey(theKey)) {
            return;
        }

        final BusCtx sstKey = (BusCtx) theKey;
        sstKey.setServerInteraction((ServerInteraction) theInteraction);
    }

    public void putClient(Interaction theInteraction) {
        ourTlsMap.putClient(theInteraction);
    }

    /**
     * Writes to the shared store first, whatever the key. A BusCtx key also gets the interaction
     * set on it, and that cast requires a ClientInteraction.
     */
    public void putClient(Object theKey, Interaction theInteraction) {
        putClient(theInteraction);

        if (theKey == null) {
            return;
        }

        if (!checkKey(theKey)) {
            return;
        }

        BusCtx sstKey = (BusCtx) theKey;
        sstKey.setClientInteraction((ClientInteraction) theInteraction);


    }

    /**
     * Casts without checkKey, so the key must be a BusCtx; only the client interaction is cleared.
     */
    public void dropKey(Object theKey) {
        ((BusCtx) theKey).setClientInteraction(null);
    }

    public void dropValue(Interaction theInteraction, boolean isServer) {
        ourTlsMap.dropValue(theInteraction, isServer);
    }

    public IIntSubCorrelator getCorrTls() {
        Log.log(PluginMessages.METHOD_NOT_IMPLEMENTED, new Object[]{"getCorrTls"});
        return null;
    }

    public IIntSubCorrelator getCorrMap() {
        Log.log(PluginMessages.METHOD_NOT_IMPLEMENTED, new Object[]{"getCorrMap"});
        return null;
    }
}
