/*
 * Configuration record for a consumer console: a disabled flag, a title, the listener transport it
 * is served on and the user directory used for authentication. Every getter loads state with get()
 * first, and every setter wraps its write in preSet and postSet. Both validation passes check the
 * URL key name, the title text and that the listener is an HTTP or HTTPS transport; they differ
 * only in the final flag passed to each Util check. Deletion is refused while a UDDI server still
 * refers to the console, and new consoles start out published.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * Represents a consumer console entry point and the user directory to use
 * for authenticating requests that connect at that entry point.
 */
public class ConsumerConsole extends BaseData {
    /** The URL component for the console in the server.  */
    static final FieldInfo itsKeyNameInfo= new FieldInfo(true, true);

    public static class VectorOf extends TypedVector<ConsumerConsole> {
        public VectorOf() {}
        public VectorOf(int aCapacity) { super(aCapacity); }
        public VectorOf(Collection<? extends ConsumerConsole> aC) { super(aC); }
        public ConsumerConsole typedGet(int aI) { return get(aI); }
    }


    public Boolean getIsDisabled() throws APIException {
        get();
        return itIsDisabled;
    }

    public void setIsDisabled(Boolean aIsDisabled) throws APIException {
        // Keep the preSet/postSet pairing around the write when adding attributes, as every
        // accessor here does.
        preSet();
        itIsDisabled = aIsDisabled;
        postSet();
    }

    public String getTitle() throws APIException {
        get();
        return itsTitle;
    }

    public void setTitle(String aTitle) throws APIException {
        preSet();
        itsTitle = aTitle;
        postSet();
    }

    public Transport getListener() throws APIException {
        get();
        return itsListener;
    }

    public void setListener(Transport aListener) throws APIException {
        preSet();
        itsListener = aListener;
        postSet();
    }

    public AuthenticatorLC getUserDirectory() throws APIException {
        get();
        return itsUserDirectory;
    }

    public void setUserDirectory(AuthenticatorLC aUserDirectory) throws APIException {
        preSet();
        itsUserDirectory = aUserDirectory;
        postSet();
    }


    /**
     * Only keyName, title and listener are checked; the disabled flag and the user directory are
     * not validated here.
     */
    protected void subValidate(List<APIException> aEx) throws APIException {
        super.subValidate(aEx);
        Util.validateUrlArg(aEx, this, "keyName", itsKeyName, false);
        Util.validateContainsText(aEx, this, "title", itsTitle, false);
        Util.validateInstanceOf(aEx, this, "listener", itsListener, false, new Class[]{HttpTransport.class, HttpsTransport.class});
    }

    protected void lightValidate(List<APIException> aEx) throws APIException {
        super.lightValidate(aEx);
        Util.validateUrlArg(aEx, this, "keyName", itsKeyName, true);
        Util.validateContainsText(aEx, this, "title", itsTitle, true);
        Util.validateInstanceOf(aEx, this, "listener", itsListener, true, new Class[]{HttpTransport.class, HttpsTransport.class});
    }

    protected void doCanDelete() throws APIException {
        get();
        // get() has loaded state before this lookup. The UDDI server named in the error is the one
        // inUseBy returns.
        UDDIServer server = (UDDIServer) inUseBy(UDDIServer.class);
        if (!Util.isBlank(server))
            throw new APIException(IntegrityMessages.CONSUMER_CONSOLE_IN_USE_BY_UDDI, new Object[]{server.getKeyName()});
        // Superclass checks run only after the UDDI check passes.
        super.doCanDelete();
    }

    public ConsumerConsole() {
        // Each console built with this constructor is marked published from the start.
        _setIsPublished(true);
    }

    private Boolean itIsDisabled = null;
    private String itsTitle = null;
    private Transport itsListener = null;
    private AuthenticatorLC itsUserDirectory = null;
}
