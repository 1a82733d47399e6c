package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.MsgField;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicyVersion;

import java.util.Collection;
import java.util.List;

/**
 * This class is to provide convention methods and properties to be used by security configuration of Access Points and Applications
 */
public class AbstractSecurityContract extends BaseData implements ISecurityContract {

    public static class VectorOf extends TypedVector<AbstractSecurityContract> {
        public VectorOf() {
        }

        public VectorOf(final int n) {
            super(n);
        }

        public VectorOf(final Collection<? extends AbstractSecurityContract> vec) {
            super(vec);
        }

        public AbstractSecurityContract typedGet(int index) {
            return get(index);
        }
    }

    /**
     * Lists the concrete contract classes this base class is used with.
     */
    public static final Class<?>[] DEPENDENCIES = {SecurityContract.class, AccessPointSecurityContract11AndUp.class,
            ApplicationSecurityContract11AndUp.class, RestAccessPointSecurityContract.class,
            RestApplicationSecurityContract.class};

    private String itsDescription;
    private Boolean itIsValid;
    private SecurityDebugOptions itsDebugOptions;

    /**
     * DB property Name: description
     *
     * Description of this security contract e.g. "Standard Ixderio Facilities"
     *
     * Display Instances: 20
     */
    public String getDescription() throws APIException {
        get();
        return itsDescription;
    }

    /**
     * DB property Name: description
     *
     * Description of this security contract e.g. "Standard Ixderio Facilities"
     *
     * @see #getDescription
     */
    public void setDescription(String theValue) throws APIException {
        preSet();
        itsDescription = theValue;
        postSet();
    }

    /**
     * DB property Name: isValid
     *
     * Indicate whether the configuration of the AccessPointSecurityContract is valid or not
     *
     * Display Instances: 20
     */
    public Boolean getIsValid() throws APIException {
        get();
        return itIsValid;
    }

    /**
     * DB property Name: isValid
     *
     * Indicate whether the configuration of the AccessPointSecurityContract is valid or not
     *
     * @see #getIsValid
     */
    public void setIsValid(Boolean theValue) throws APIException {
        preSet();
        itIsValid = theValue;
        postSet();
    }

    /**
     * DB property Name: debugOptions
     *
     * Define some debug output options for the security data.
     *
     * Display Instances: 2
     */
    public SecurityDebugOptions getDebugOptions() throws APIException {
        get();
        return itsDebugOptions;
    }

    /**
     * DB property Name: debugOptions
     *
     * Define some debug output options for the security data.
     *
     * @see #getDebugOptions
     */
    public void setDebugOptions(SecurityDebugOptions theValue) throws APIException {
        preSet();
        itsDebugOptions = theValue;
        postSet();

    }

    /**
     * This returns the version of the AbstractSecurityContract
     * <p>
     * @return {@link SecurityPolicyVersion}
     * @exception APIException (i.e. you cannot call this function in the save triggers (didInsert/didUpdate/...). This function can only be called by ServiceDelegate after the save triggers have been called and/or by implementations of #accept(Visitor) or #evaluate(MessageDirectionAndType, CredentialContainerQA)
     */
    public SecurityPolicyVersion version() throws APIException {
        // Subclasses must override this; the base class has no version of its own.
        throw new UnsupportedOperationException ("Must be implemented by subclasses");
    }

    /**
     * @see com.ixderio.soapstation.db.ISecurityContract#fetchIsValid()
     */
    public boolean fetchIsValid() throws APIException {
        // A null isValid counts as not valid here, so unsaved or unset contracts report false.
        return BaseData.booleanValue(getIsValid());
    }

    /**
     * @see com.ixderio.soapstation.db.ISecurityContract#fetchReferencedMessageFields()
     */
    public List<MsgField> fetchReferencedMessageFields() throws APIException {
        // Subclasses must override this; calling it on the base class always throws.
        throw new UnsupportedOperationException ();
    }

    /**
     * @see com.ixderio.soapstation.db.ISecurityContract#prepareForSave()
     */
    public boolean prepareForSave() throws APIException {
        // Subclasses must override this; calling it on the base class always throws.
        throw new UnsupportedOperationException();
    }

    /**
     * @see com.ixderio.soapstation.db.ISecurityContract#debugOptions()
     */
    public SecurityDebugOptions debugOptions() throws APIException {
        return getDebugOptions();
    }

    /**
     * @see com.ixderio.soapstation.db.ISecurityContract#fetchMessagePolicy(com.ixderio.security.policy.model.MessageDirectionAndType, com.ixderio.soapstation.db.SvcOperation)
     */
    public PoliciesBinder fetchMessagePolicy(final MessageDirectionAndType direction, final SvcOperation svcOperation) throws APIException {
        // The base class has no message policy; a subclass that does not override this fails at
        // runtime.
        throw new IllegalStateException("Must have been overriden by sub classes");
    }

    /**
     * @see com.ixderio.soapstation.db.ISecurityContract#getInstanceOf(java.lang.Class)
     */
     public <T> T getInstanceOf(Class<T> clz) throws APIException {
        // Unlike findInstanceOf, this never returns null; a missing instance becomes an
        // IllegalArgumentException naming the class.
        T instanceOf = findInstanceOf(clz);
        if(instanceOf == null)
           throw new IllegalArgumentException("clz="+clz); // $NON-NLS-1$
        return instanceOf;
    }

    /** @see com.ixderio.soapstation.db.ISecurityContract#findInstanceOf(java.lang.Class) */
    public <T> T findInstanceOf(Class<T> clz) throws APIException{
        // Subclasses decide which views they support; getInstanceOf relies on this returning null
        // when there is none.
        throw new IllegalStateException("Must have been overriden by sub classes");
    }
}
