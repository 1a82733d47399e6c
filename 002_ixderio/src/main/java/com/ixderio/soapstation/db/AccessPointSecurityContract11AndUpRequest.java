/*
 * Stores the request-side settings of a WS-SecurityPolicy 1.1-or-later access point contract:
 * which elements are protected or required, the security header actor, and the key and trust
 * services. Its fetch methods satisfy IKeyServices by returning the same values as the matching
 * getters. That lets AccessPointSecurityContract11AndUp hand this object out directly from
 * requestConfiguredKeyServices, which throws IllegalStateException when no request configuration
 * is set. As in the contract class, reads go through get() and writes are bracketed by preSet()
 * and postSet().
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.security.wssec.IKeyServices;

// Implements IKeyServices
public class AccessPointSecurityContract11AndUpRequest
        extends
        BaseData
        implements
        IKeyServices
    {
    /**
     * Which request elements are signed and encrypted.
     */
    public Protection11AndUp getProtection() throws APIException
        {
        get();
        return itsProtection;
        }
    public void setProtection(Protection11AndUp cp) throws APIException
        {
        preSet();
        itsProtection = cp;
        postSet();
        }
    private Protection11AndUp itsProtection;

    /**
     * The message elements required in requests.
     */
    public MsgField.VectorOf getRequiredElements() throws APIException
        {
        get();
        return itsRequiredElements;
        }
    public void setRequiredElements(MsgField.VectorOf p) throws APIException
        {
        preSet();
        itsRequiredElements = p;
        postSet();
        }
    private MsgField.VectorOf itsRequiredElements;

    /**
     * The identifier of the node to which the request security header is addressed.
     */
    public String getActor() throws APIException
        {
        get();
        return itsActor;
        }
    public void setActor(String p) throws APIException
        {
        preSet();
        itsActor = p;
        postSet();
        }
    private String itsActor;

    /**
     * The key service for signatures.
     */
    public KeyServiceLC getSignatureKeyService() throws APIException
        {
        get();
        return itsSignatureKeyService;
        }
    public void setSignatureKeyService(KeyServiceLC p) throws APIException
        {
        preSet();
        itsSignatureKeyService = p;
        postSet();
        }
    private KeyServiceLC itsSignatureKeyService;

    /**
     * The key service for encryption.
     */
    public KeyServiceLC getEncryptionKeyService() throws APIException
        {
        get();
        return itsEncryptionKeyService;
        }
    public void setEncryptionKeyService(KeyServiceLC p) throws APIException
        {
        preSet();
        itsEncryptionKeyService = p;
        postSet();
        }
    private KeyServiceLC itsEncryptionKeyService;

    /**
     * The key validation service.
     */
    public KeyServiceLC getKeyValidationService() throws APIException
        {
        get();
        return itsKeyValidationService;
        }
    public void setKeyValidationService(KeyServiceLC p) throws APIException
        {
        preSet();
        itsKeyValidationService = p;
        postSet();
        }
    private KeyServiceLC itsKeyValidationService;

    /**
     * The trust service.
     */
    public TrustServiceLC getTrustService() throws APIException
        {
        get();
        return itsTrustService;
        }
    public void setTrustService(TrustServiceLC p) throws APIException
        {
        preSet();
        itsTrustService = p;
        postSet();
        }
    private TrustServiceLC itsTrustService;
    /**
     * Metadata entries exist only for the protection and required-element fields; the actor and
     * the four service fields have none.
     */
    static final FieldInfo itsRequiredElementsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsProtectionInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

    /**
     * Each fetch method goes through its getter, so it returns null when that service is unset,
     * and IKeyServices callers get that null unchanged.
     */
    public KeyServiceLC fetchSignatureKeyService() throws APIException { return getSignatureKeyService(); }
    public KeyServiceLC fetchEncryptionKeyService() throws APIException { return getEncryptionKeyService(); }
    public KeyServiceLC fetchKeyValidationService() throws APIException { return getKeyValidationService(); }
    public TrustServiceLC fetchTrustService() throws APIException { return getTrustService(); }
    }
