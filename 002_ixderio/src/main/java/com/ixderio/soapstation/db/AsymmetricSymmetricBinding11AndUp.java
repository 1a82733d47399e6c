/*
 * Holds the policy settings shared by the asymmetric and symmetric bindings: protection order,
 * signature protection, entire header-and-body signatures, and a protection token that is either a
 * certificate entry or a secure-conversation entry. Every accessor reads its field after get() and
 * writes it between preSet() and postSet(). subValidate enforces that one token kind is used, not
 * both, and rejects signature protection combined with encrypt-before-signing. finishConversion
 * moves a single "protectionToken" entry from configurations of version 8.1000 or older into
 * whichever typed token field matches it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.security.policy.model.ProtectionOrder;

import java.util.List;
import java.util.Map;

public abstract class AsymmetricSymmetricBinding11AndUp extends SecurityBinding11AndUp {

    /**
     * Names the two binding classes that this shared base is listed with as dependencies.
     */
    public static final Class[] DEPENDENCIES = new Class[] {
        AsymmetricBinding11AndUp.class,
        SymmetricBinding11AndUp.class
    };

    public AsymmetricSymmetricBinding11AndUp (){
        super ();
    }

    public com.ixderio.security.policy.model.ProtectionOrder getProtectionOrder () 
    throws APIException
    {
        get ();
        return itsProtectionOrder;
    }

    public void setProtectionOrder (com.ixderio.security.policy.model.ProtectionOrder a_ProtectionOrder)
    throws APIException
    {
        preSet ();
        itsProtectionOrder = a_ProtectionOrder;
        postSet ();
    }

    public java.lang.Boolean getSignatureProtection () 
    throws APIException
    {
        get ();
        return itsSignatureProtection;
    }

    public void setSignatureProtection (java.lang.Boolean a_SignatureProtection)
    throws APIException
    {
        preSet ();
        itsSignatureProtection = a_SignatureProtection;
        postSet ();
    }

    public java.lang.Boolean getEntireHeaderAndBodySignatures () 
    throws APIException
    {
        get ();
        return itsEntireHeaderAndBodySignatures;
    }

    public void setEntireHeaderAndBodySignatures (java.lang.Boolean a_EntireHeaderAndBodySignatures)
    throws APIException
    {
        preSet ();
        itsEntireHeaderAndBodySignatures = a_EntireHeaderAndBodySignatures;
        postSet ();
    }

    public SecureConversation11AndUp getSecureConversationProtectionToken () throws APIException {
        this.get ();
        return itsSecureConversationProtectionToken;
    }

    public void setSecureConversationProtectionToken (
        SecureConversation11AndUp                                 a_SecureConversationProtectionToken) throws APIException {
        this.preSet ();
        itsSecureConversationProtectionToken = a_SecureConversationProtectionToken;
        this.postSet ();
    }

    public CertificateEntry getCertificateProtectionToken () throws APIException {
        this.get ();
        return itsCertificateProtectionToken;
    }

    public void setCertificateProtectionToken (CertificateEntry a_CertificateProtectionToken) 
    throws APIException {
        this.preSet ();
        itsCertificateProtectionToken = a_CertificateProtectionToken;
        this.postSet ();
    }

    /**
     * Any failure is either recorded through Util.validateNotIsBlank into a_LogList or raised at
     * once as an APIException for an invalid combination.
     */
    protected void subValidate (List a_LogList) throws APIException {

        // With no secure-conversation token, the certificate token becomes the one that must be
        // filled in.
        if (Util.isBlank (itsSecureConversationProtectionToken)) {
            // Check secondary if Secure Conversation Protection Token is empty.
            Util.validateNotIsBlank (
                a_LogList,
                this,
                "certificateProtectionToken",
                itsCertificateProtectionToken,
                false);
        } else {
            // The certificate and secure conversation protection tokens
            // must not both be set.
            if (!Util.isBlank (itsCertificateProtectionToken)) {
                // Both tokens set is a hard error, thrown before the secure-conversation token is
                // checked.
                throw new APIException(
                    IntegrityMessages.INVALID_SETTINGS_COMBINATION,
                    new Object[] {
                        "certificateProtectionToken", itsCertificateProtectionToken,
                        "secureConverationProtectionToken", itsSecureConversationProtectionToken
                    });
            }

            Util.validateNotIsBlank (
                a_LogList,
                this,
                "secureConversationProtectionToken",
                itsSecureConversationProtectionToken,
                false);
        }

        // Signing the signature cannot be paired with encrypting before signing, so both settings
        // are reported back in the error arguments.
        if (booleanValue (itsSignatureProtection) && itsProtectionOrder == ProtectionOrder.EncryptBeforeSigning) {
            throw new APIException (
                IntegrityMessages.INVALID_SETTINGS_COMBINATION,
                new Object[] {
                    "signatureProtection", itsSignatureProtection,
                    "protectionOrder", itsProtectionOrder
                });
        }
    }

    @Override
    public void finishConversion (
        ConfigReader a_Reader, Map a_OptionalMap)
    throws APIException
    {
        // The superclass conversion runs first, so the token fields below are filled in on top of
        // whatever it has already converted.
        super.finishConversion (a_Reader, a_OptionalMap);

        // Only readers whose version compares at or below "8.1000" go further; for example, a
        // reader at "8.1000" continues, while one above it returns here.
        if (ProductInfo.compareLogicalProductVersions (a_Reader.getVersion (), "8.1000") > 0) return;
        if (a_OptionalMap == null) return;

        // Older configurations keep the token under the single key "protectionToken"; the cast
        // requires that entry to be BaseData or null.
        BaseData tokenEntry = (BaseData)a_OptionalMap.get ("protectionToken");
        // The runtime type picks the target field, and an entry of any other type, or no entry at
        // all, leaves both fields unchanged.
        if (tokenEntry instanceof CertificateEntry) {
            itsCertificateProtectionToken = (CertificateEntry)tokenEntry;
        } else if (tokenEntry instanceof SecureConversation11AndUp) {
            itsSecureConversationProtectionToken = (SecureConversation11AndUp)tokenEntry;
        }

    }

    private ProtectionOrder itsProtectionOrder;
    private Boolean itsSignatureProtection;
    private Boolean itsEntireHeaderAndBodySignatures;
    private CertificateEntry itsCertificateProtectionToken;
    private SecureConversation11AndUp itsSecureConversationProtectionToken;

    static final FieldInfo itsCertificateProtectionTokenInfo = new FieldInfo (
        1,
        FieldInfo.kDeleteSelfAbort);

    static final FieldInfo itsSecureConversationProtectionTokenInfo = new FieldInfo (
        8,
        FieldInfo.kDeleteCascade);
}
