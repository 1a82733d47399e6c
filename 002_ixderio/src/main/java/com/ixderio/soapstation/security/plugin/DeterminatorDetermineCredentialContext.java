/*
 * Collects the credential determination values that determinators add for one call, alongside the
 * inputs they read: bus context, transport, binding type, collected credentials, authentication
 * token and client and service call contexts. addValue appends each value in order and records
 * whether any targets the request message. Fault listeners registered with their own context
 * object are kept for later retrieval. Security policy, authorized roles and application are read
 * from the bus context on each call rather than cached, so the bus context must be set for those.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.IRole;
import com.ixderio.security.plugin.IServiceCallContext;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.ITransport;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.soapstation.db.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the input and output parameters
 * for the determinator determineCredential method.
 * 
 * @see com.ixderio.security.plugin.ICredentialDeterminator
 */
public class DeterminatorDetermineCredentialContext
    implements ICredentialDeterminator.IDetermineCredentialContext
{
    /**
     * Fault listener data.
     */
    public class FaultListenerEntry {
        /**
         * Holder pairing a registered fault listener with the opaque context object passed at
         * registration.
         */
        public ICredentialDeterminator.IFaultListener listener;
        public Object context;
    }

    /**
     * Off by default; when on, addValue logs each added value together with the frame that added
     * it.
     */
    private boolean itsDebugOn = false;
    private final BusCtx itsBusCtx;
    private final SecurityBindingType itsBindingType;
    private final ITransport itsTransport;
    private final List<ICredential> itsCollectedCredentials;
    private final IAuthenticationToken itsAuthenticationToken;
    private final IClientCallContext itsClientCallContext;
    private final IServiceCallContext itsServiceCallContext;
    /**
     * Remains null until the first registerFaultListener call, so getFaultListeners returns null
     * when none were registered.
     */
    private List<FaultListenerEntry> itsFaultListeners;
    /**
     * Created empty in the constructor, so getCredentialDeterminationValues never returns null.
     */
    private final List<CredentialDeterminationValue> itsDeterminationValues;
    /**
     * Set only by addValue and never reset, so it stays true once any request-type value was
     * added.
     */
    private boolean itHasRequestCredential;

    /**
     * Constructor.
     *
     * @param busCtx the bus context
     * @param transport the transport
     * @param bindingType the binding type
     * @param credentials the collected credentials
     * @param authenticationToken the authentication token
     * @param clientCallContext client call context information
     * @param serviceCallContext service call context information
     */
    public DeterminatorDetermineCredentialContext(
        BusCtx busCtx,
        ITransport transport,
        SecurityBindingType bindingType,
        List<ICredential> credentials,
        IAuthenticationToken authenticationToken,
        IClientCallContext clientCallContext,
        IServiceCallContext serviceCallContext
    )
    {
        itsBusCtx = busCtx;
        itsTransport = transport;
        itsBindingType = bindingType;
        itsCollectedCredentials = credentials;
        itsDeterminationValues = new ArrayList<CredentialDeterminationValue>();
        itsAuthenticationToken = authenticationToken;
        itsClientCallContext = clientCallContext;
        itsServiceCallContext = serviceCallContext;
    }

    public boolean getDebugOn()
    {
        return itsDebugOn;
    }

    public void setDebugOn(boolean f)
    {
        itsDebugOn = f;
    }

    public SecurityBindingType getBindingType()
    {
        return itsBindingType;
    }

    public List<ICredential> getCollectedCredentials()
    {
        return itsCollectedCredentials;
    }

    public boolean hasRequestCredential()
    {
        return itHasRequestCredential;
    }

    public List<FaultListenerEntry> getFaultListeners()
    {
        return itsFaultListeners;
    }

    @SuppressWarnings("unchecked")
    public ITokenAssertion[] getTokenAssertions()
        throws Exception
    {
        // Looks the policy up through getSecurityPolicy each time, so the assertions follow the
        // current message's policy.
        return getSecurityPolicy().getTokenAssertions();
    }

    @SuppressWarnings("unchecked")
    public List<IRole> getAuthorizedRoles() {
        return itsBusCtx.getSecurityContext().getAuthorizedRoles();
    }
    
    // IMessageContext methods
    public ITransport getTransport()
    {
        return itsTransport;
    }

    // IDetermineCredentialContext methods
    public IAuthenticationToken getAuthenticationToken()
    {
        return itsAuthenticationToken;
    }

    // ICallContext methods
    public IClientCallContext getClientCallContext()
    {
        return itsClientCallContext;
    }

    public IServiceCallContext getServiceCallContext()
    {
        return itsServiceCallContext;
    }

    public void addValue(CredentialDeterminationValue value)
    {
        // Checked before the value is stored; a value for any other message type leaves the flag
        // unchanged.
        if (value.getMessageType() == MessageType.Request) {
            itHasRequestCredential = true;
        }
        if (itsDebugOn) {
            // log which caller added the value, found just before the proxy frame
            Exception ex = new Exception();
            ex.fillInStackTrace();
            StackTraceElement[] elements = ex.getStackTrace();
            // Index 0 is addValue itself, and starting at 1 keeps i - 1 valid. For a stack of
            // [addValue, determine, CredentialDeterminatorProxy.call], i = 2 matches and element
            // 1, the determine frame, is logged.
            for (int i = 1; i < elements.length; i++) {
                // Only the first proxy frame counts; if none is on the stack nothing is logged,
                // but the value is still added.
                if (elements[i].getClassName().endsWith("CredentialDeterminatorProxy")) {
                    Log.forceDebug(SecurityMessages.CATALOG, new Object[]{value, "\nadded by ", elements[i - 1]});
                    break;
                }
            }
        }
        // Values are appended in call order with no duplicate check.
        itsDeterminationValues.add(value);
    }

    public List<CredentialDeterminationValue> getCredentialDeterminationValues()
    {
        return itsDeterminationValues;
    }

    public void registerFaultListener(ICredentialDeterminator.IFaultListener listener, Object context) {
        // The list is created on first registration; the same listener may be registered more than
        // once, each with its own entry.
        if (itsFaultListeners == null) {
            itsFaultListeners = new ArrayList<FaultListenerEntry>();
        }
        FaultListenerEntry entry = new FaultListenerEntry();
        entry.listener = listener;
        entry.context = context;
        itsFaultListeners.add(entry);
    }

    public Application getApplication() throws Exception {
        // Goes through the managed service node of the bus context; any failure there propagates
        // to the caller.
        return itsBusCtx.getManagedServiceNode().getApplication();
    }

    /**
     * Get the security policy.
     *
     * @return the security policy.
     * @throws Exception if the policy cannot be obtained
     */
    public SecurityPolicy getSecurityPolicy()
        throws Exception
    {
        // Read from the bus security context on each call, giving the policy of the message
        // currently being processed.
        return itsBusCtx.getSecurityContext().getCurrentMessageSecurityPolicy();
    }
}
