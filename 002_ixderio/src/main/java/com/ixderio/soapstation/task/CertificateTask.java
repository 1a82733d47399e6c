/*
 * Manages certificate material in the design configuration store through remote calls: key
 * certificates that carry a private key, trusted and partner certificates, CRLs, and one pending
 * certificate signing request. Each import decodes its input with SSTCertificateService, builds a
 * search key from the result, throws if an entry with that key already exists, and otherwise puts
 * a new entry and returns its key id. Reads and exports fetch an entry by id and re-encode it, and
 * the info methods turn certificate or CRL data into CertificateDef or CRLDef values. The CSR
 * methods must run in order: CreateCSR stores an SSTCSRKeyEntry under the fixed id "Security.CSR",
 * and installCSRReply later reads that entry, stores the finished key certificate and deletes the
 * pending one. Several methods push an audit message and pop it in a finally block, so the audit
 * context stays balanced even when a step throws.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Blob;
import com.ixderio.soapstation.db.CRLEntry;
import com.ixderio.soapstation.db.CertificateEncodingType;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.PartnerCertificateEntry;
import com.ixderio.soapstation.db.SSTCSRKeyEntry;
import com.ixderio.soapstation.db.SimpleCertificateEntry;
import com.ixderio.soapstation.db.TrustedCertificateEntry;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SecurityKey;
import com.ixderio.util.Shared;
import com.ixderio.util.X500Name;

import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.naming.ldap.Rdn;

public class CertificateTask extends RMIUnicastRemoteObject implements ICertificateTask {

    public CertificateTask() throws APIException {
    }

    /**
     * Passes a freshly built CertificateEntry as the query and lets find fill the vector, which is
     * returned as is and may be empty; the three getters below use the same pattern for their own
     * entry types.
     */
    public CertificateEntry.VectorOf getAllKeyCertificateEntries() throws APIException {
        CertificateEntry.VectorOf certs = new CertificateEntry.VectorOf();
        Shared.designConfigMgr().find(new CertificateEntry(), certs);
        return certs;
    }

    public TrustedCertificateEntry.VectorOf getAllTrustedCertificateEntries() throws APIException {
        TrustedCertificateEntry.VectorOf certs = new TrustedCertificateEntry.VectorOf();
        Shared.designConfigMgr().find(new TrustedCertificateEntry(), certs);
        return certs;
    }

    public PartnerCertificateEntry.VectorOf getAllPartnerCertificateEntries() throws APIException {
        PartnerCertificateEntry.VectorOf certs = new PartnerCertificateEntry.VectorOf();
        Shared.designConfigMgr().find(new PartnerCertificateEntry(), certs);
        return certs;
    }

    public CRLEntry.VectorOf getAllCRLEntries() throws APIException {
        CRLEntry.VectorOf certs = new CRLEntry.VectorOf();
        Shared.designConfigMgr().find(new CRLEntry(), certs);
        return certs;
    }

    /**
     * The key is loaded before the alias and password are overwritten, so the load sees the
     * entry's current values; populating afterwards refreshes the entry from that key with the new
     * credentials in place before it is stored again.
     */
    public void updateKeyCertPassword(String certID, Credentials credentials) throws APIException {
        AuditChanges.pushMsg(new Object[]{"Updating credentials for Certificate", credentials.getName()});
        try {
            // The result of get is cast, so an id that names an entry of another type fails with a
            // ClassCastException.
            CertificateEntry entry = (CertificateEntry) Shared.designConfigMgr().get(certID);
            SecurityKey key = SSTCertificateService.loadSecurityKey(entry);
            entry.setAlias(credentials.getName());
            entry.setPassword(credentials.getPassword());
            SSTCertificateService.populateCertificateEntryFromSecurityKey(key, entry);
            Shared.designConfigMgr().put(entry);
        } finally {
            AuditChanges.popMsg();
        }
    }

    public String importKeyCertificate(Blob data, Credentials credentials, CertificateEncodingType encodingType) throws APIException {
        AuditChanges.pushMsg(new Object[]{"Importing Certificate: ", credentials.getName()});
        try {
            // The clear password from the credentials unlocks the key data; only the client
            // certificate picked from the key's chain is used for the duplicate check below.
            SecurityKey key = SSTCertificateService.decodeSecurityKey(data, credentials._getClearPassword(), encodingType);
            X509Certificate cert = (X509Certificate) SSTCertificateService.getClientCertificateFromList(key.getCertificateChain());
            String searchKey = SSTCertificateService.buildCertificateSearchKey(cert);
            CertificateEntry search = new CertificateEntry();
            search.setKeyName(searchKey);
            // The duplicate check runs before anything is stored, so importing the same
            // certificate a second time throws GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST and leaves the
            // store unchanged.
            if (!BaseUtil.isBlank(Shared.designConfigMgr().find(search)))
                throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[]{"Key Certificate"});
            // A blank name is replaced by the subject's common name as X500Name reports it; this
            // writes into the caller's credentials object, and the new name then becomes the entry
            // alias.
            if (BaseUtil.isBlank(credentials.getName())) {
                X500Name subjectName = getSubjectX500Name(cert);
                credentials.setName(subjectName.getCommonName());
            }
            CertificateEntry entry = new CertificateEntry();
            entry.setAlias(credentials.getName());
            entry.setPassword(credentials.getPassword());
            // Unlike the update and CSR paths, this overload also receives the original data blob.
            SSTCertificateService.populateCertificateEntryFromSecurityKey(key, entry, data);

            Shared.designConfigMgr().put(entry);
            Log.debug(SecurityMessages.CATALOG, new Object[]{"Imported Key Certificate of Subject '", entry.getSubject(), "' and key id '", entry.getKeyID(), "'"});
            return entry.getKeyID();
        } finally {
            AuditChanges.popMsg();
        }
    }

    /**
     * Only the client certificate chosen from the decoded list is stored, wrapped in a one-element
     * array, so any other certificates in the input are not kept. No audit message is pushed here.
     */
    public String importTrustedCertificate(Blob data) throws APIException {
        Certificate[] certs = SSTCertificateService.decodeCertificate(data);
        X509Certificate cert = (X509Certificate) SSTCertificateService.getClientCertificateFromList(certs);

        String searchKey = SSTCertificateService.buildCertificateSearchKey(cert);
        TrustedCertificateEntry search = new TrustedCertificateEntry();
        search.setKeyName(searchKey);
        if (BaseUtil.isBlank(Shared.designConfigMgr().find(search))) {
            TrustedCertificateEntry entry = new TrustedCertificateEntry();
            SSTCertificateService.populateSimpleCertificateEntryFromX509Certificates(new Certificate[]{cert}, entry);

            Shared.designConfigMgr().put(entry);
            Log.debug(SecurityMessages.CATALOG, new Object[]{"Imported Trusted Certificate of Subject '", entry.getSubject(), "' and key id '", entry.getKeyID(), "'"});
            return entry.getKeyID();
        } else
            throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[]{"Trusted Certificate"});
    }

    public String importPartnerCertificate(Blob data) throws APIException {
        Certificate[] certs = SSTCertificateService.decodeCertificate(data);
        X509Certificate cert = (X509Certificate) SSTCertificateService.getClientCertificateFromList(certs);

        // Unlike the trusted import, the search key is built with the extra "PartnerCertificate"
        // argument.
        String searchKey = SSTCertificateService.buildCertificateSearchKey(cert, "PartnerCertificate");
        PartnerCertificateEntry search = new PartnerCertificateEntry();
        search.setKeyName(searchKey);
        if (BaseUtil.isBlank(Shared.designConfigMgr().find(search))) {
            PartnerCertificateEntry entry = new PartnerCertificateEntry();
            SSTCertificateService.populateSimpleCertificateEntryFromX509Certificates(new Certificate[]{cert}, entry);
            // The alias is copied from the subject, so it has to come after the populate call that
            // fills the subject in.
            entry.setAlias(entry.getSubject());

            Shared.designConfigMgr().put(entry);
            Log.debug(SecurityMessages.CATALOG, new Object[]{"Imported Partner Certificate of Subject '", entry.getSubject(), "' and key id '", entry.getKeyID(), "'"});
            return entry.getKeyID();
        } else
            throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[]{"Partner Certificate"});
    }

    public String importCRL(Blob data) throws APIException {
        // A null URL means importCRLWithURL leaves the entry's CRL URL unset.
        return importCRLWithURL(data, null);
    }

    public String importCRLWithURL(Blob data, String crlURL) throws APIException {
        X509CRL crl = SSTCertificateService.decodeCRL(data.getBytes());
        String searchKey = SSTCertificateService.buildCRLSearchKey(crl);
        CRLEntry search = new CRLEntry();
        search.setKeyName(searchKey);
        if (BaseUtil.isBlank(Shared.designConfigMgr().find(search))) {
            CRLEntry entry = new CRLEntry();
            // A blank URL is ignored; the URL is set before storeCRL so it is already on the entry
            // when the CRL is written.
            if (!BaseUtil.isBlank(crlURL))
                entry.setCrlURL(crlURL);
            SSTCertificateService.storeCRL(crl, entry);
            Shared.designConfigMgr().put(entry);
            return entry.getKeyID();
        } else {
            throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[]{"CRLEntry"});
        }
    }

    /**
     * Same flow as importCRLWithURL, except that the CRL is fetched from the URL, and that URL is
     * always recorded on the entry.
     */
    public String importCRLFromURL(String crlURL) throws APIException {
        X509CRL crl = SSTCertificateService.loadCRLFromURL(crlURL);
        String searchKey = SSTCertificateService.buildCRLSearchKey(crl);
        CRLEntry search = new CRLEntry();
        search.setKeyName(searchKey);
        if (BaseUtil.isBlank(Shared.designConfigMgr().find(search))) {
            CRLEntry entry = new CRLEntry();
            entry.setCrlURL(crlURL);
            SSTCertificateService.storeCRL(crl, entry);
            Shared.designConfigMgr().put(entry);
            return entry.getKeyID();
        } else {
            throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[]{"CRLEntry"});
        }
    }

    public Blob exportCRL(String keyID) throws APIException {
        CRLEntry crlEntry = (CRLEntry) Shared.designConfigMgr().get(keyID);
        // The stored CRL is loaded from the entry and encoded again rather than being returned as
        // stored.
        X509CRL crl = SSTCertificateService.loadCRL(crlEntry);
        return new Blob(SSTCertificateService.encodeCRL(crl));
    }

    public Blob exportKeyCertificate(String certID, Credentials credentials, CertificateEncodingType encodingType) throws APIException {
        CertificateEntry entry = (CertificateEntry) Shared.designConfigMgr().get(certID);
        SecurityKey key = SSTCertificateService.loadSecurityKey(entry);
        // The output is encoded with the name and clear password passed in here, not with the
        // values stored on the entry.
        return SSTCertificateService.encodeSecurityKey(key, credentials.getName(), credentials._getClearPassword(), encodingType);
    }

    public Blob exportCertificate(String certID, CertificateEncodingType encodingType) throws APIException {
        // The id must name an entry that is a SimpleCertificateEntry, or the cast throws.
        SimpleCertificateEntry entry = (SimpleCertificateEntry) Shared.designConfigMgr().get(certID);
        return SSTCertificateService.encodeCertificates(SSTCertificateService.loadCertificate(entry), encodingType);
    }

    public void deleteCertificateEntry(String certID) throws APIException {
        // The entry is fetched before the audit push so that its key name can go into the message.
        SimpleCertificateEntry deleteObj = (SimpleCertificateEntry) Shared.designConfigMgr().get(certID);
        AuditChanges.pushMsg(new Object[]{"Deleting Certificate: ", deleteObj.getKeyName()});
        try {
            // canDelete runs before the delete, so any exception it throws stops the deletion.
            deleteObj.canDelete();
            Log.debug(SecurityMessages.CATALOG, new Object[]{"Deleting Certificate of key id ", certID});
            Shared.designConfigMgr().delete(certID);
        } finally {
            AuditChanges.popMsg();
        }
    }

    public void deleteCRLEntry(String certID) throws APIException {
        // Unlike deleteCertificateEntry, there is no audit message and no canDelete check.
        Log.debug(SecurityMessages.CATALOG, new Object[]{"Deleting CRL Certificate of key id ", certID});
        Shared.designConfigMgr().delete(certID);
    }

    public ICertificateTask.CertificateDef getCertificateInfoFromID(String certID) throws APIException {
        SimpleCertificateEntry entry = (SimpleCertificateEntry) Shared.designConfigMgr().get(certID);
        // Decodes the certificate blob stored on the entry through the same path that callers use
        // for raw data.
        return getCertificateInfo(entry.getCertificate());
    }

    private static X500Name getSubjectX500Name(X509Certificate installCert) throws APIException {
        // The RFC 2253 string form of the subject is parsed into an X500Name so that single
        // attributes can be read from it.
        return new X500Name(installCert.getSubjectX500Principal().getName("RFC2253"));
    }

    public ICertificateTask.CertificateDef getCertificateInfo(Blob pkcsData) throws APIException {
        // decodeCertificate sits outside the try block, so its exceptions reach the caller without
        // being wrapped.
        Certificate[] certs = SSTCertificateService.decodeCertificate(pkcsData);
        try {
            X509Certificate cert = (X509Certificate) SSTCertificateService.getClientCertificateFromList(certs);
            X500Name subjectX500Name = getSubjectX500Name(cert);
            ICertificateTask.CertificateDef certificateDef = new ICertificateTask.CertificateDef();
            // For example, version 3 becomes "V3", and a serial number of 255 becomes "FF" through
            // the uppercased base-16 form below.
            certificateDef.setVersion("V" + cert.getVersion());
            certificateDef.setSerialNumber(cert.getSerialNumber().toString(16).toUpperCase());
            certificateDef.setSignatureAlgorithm(cert.getSigAlgName());
            certificateDef.setCommonName(subjectX500Name.getCommonName());
            certificateDef.setOrganization(subjectX500Name.getOrganization());
            certificateDef.setOrganizationalUnit(subjectX500Name.getOrganizationalUnit());
            certificateDef.setState(subjectX500Name.getState());
            certificateDef.setLocality(subjectX500Name.getLocality());
            certificateDef.setCountry(subjectX500Name.getCountry());
            // The email is parsed from the getSubjectDN string by getEmailAddress, not read from
            // the X500Name used for the other fields.
            certificateDef.setEmailAddress(getEmailAddress(cert.getSubjectDN().getName()));
            certificateDef.setIssuer(SSTCertificateService.getShortName(cert.getIssuerX500Principal().getName("RFC2253")));
            // Date.toString formats with the JVM's default time zone.
            certificateDef.setValidFrom(cert.getNotBefore().toString());
            certificateDef.setValidTo(cert.getNotAfter().toString());

            return certificateDef;
        } catch (APIException e) {
            throw e;
        } catch (Exception e) {
            throw new APIException(SecurityMessages.CS_CANNOT_GET_CERTIFICATE_INFO, new Object[]{e});
        }
    }

    private String getEmailAddress(String dn) throws APIException {
        while (!BaseUtil.isBlank(dn)) {
            int comma = -1;
            int equals = dn.indexOf('=');
            // If the first value starts with a double quote, the search for the separator begins
            // after the closing quote, so commas inside the quoted value do not split it.
            if (equals != -1 && dn.charAt(equals + 1) == '"') {
                int endQuote = dn.indexOf('"', equals + 2);
                comma = dn.indexOf(',', endQuote + 1);
            }
            if (comma == -1)
                comma = dn.indexOf(',');
            // A comma preceded by a backslash is escaped and belongs to the value, so the search
            // moves on to the next comma.
            while (comma != -1 && dn.charAt(comma - 1)=='\\') {
                comma = dn.indexOf(',', comma + 1);
            }
            String keyVal;
            if (comma == -1) {
                keyVal = dn.trim();
                // With no comma left, the rest of the string is the last attribute, and clearing
                // dn makes this the final round.
                dn = null;
            } else {
                keyVal = dn.substring(0, comma).trim();
                dn = dn.substring(comma + 1);
            }
            equals = keyVal.indexOf('=');
            if (equals != -1) {
                String key = keyVal.substring(0, equals).trim().toUpperCase();
                String value = keyVal.substring(equals + 1).trim();
                if (key.equals("E") || key.equals("EMAILADDRESS")) {
                    return value;
                }
            }
        }
        return "";
    }

    public ICertificateTask.CertificateDef getKeyCertificateInfo(Blob data, Credentials credential, CertificateEncodingType encodingType) throws APIException {
        // The key data is decoded with the given password, and the client certificate from its
        // chain is re-encoded as DER so that getCertificateInfo can decode it like plain
        // certificate data.
        SecurityKey key = SSTCertificateService.decodeSecurityKey(data, credential._getClearPassword(), encodingType);
        Certificate[] certChain = key.getCertificateChain();
        X509Certificate cert = (X509Certificate) SSTCertificateService.getClientCertificateFromList(certChain);

        Blob der = new Blob(SSTCertificateService.encodeDER(cert));
        return getCertificateInfo(der);
    }

    public ICertificateTask.CRLDef getCRLInfoFromID(String crlID) throws APIException {
        CRLEntry entry = (CRLEntry) Shared.designConfigMgr().get(crlID);
        CRLDef def = getCRLInfo(entry.getCRL());
        // The URL is taken from the entry, because getCRLInfo only sees the CRL data.
        def.setCrlURL(entry.getCrlURL());
        return def;
    }

    public ICertificateTask.CRLDef getCRLInfo(Blob crlBlob) throws APIException {
        // Decoding happens outside the try block; any later failure is wrapped with e.toString()
        // instead of the exception object that getCertificateInfo passes.
        X509CRL crl = SSTCertificateService.decodeCRL(crlBlob.getBytes());
        try {
            CRLDef certificateDef = new CRLDef();
            certificateDef.setVersion("V" + crl.getVersion());
            certificateDef.setSignatureAlgorithm(crl.getSigAlgName());
            certificateDef.setIssuer(SSTCertificateService.getShortName(crl.getIssuerX500Principal().getName("RFC2253")));
            certificateDef.setEffectiveDate(crl.getThisUpdate().toString());
            certificateDef.setNextUpdate(crl.getNextUpdate().toString());

            CRLDef.CRLEntryDef.VectorOf vec = new CRLDef.CRLEntryDef.VectorOf();
            Set crls = crl.getRevokedCertificates();
            // X509CRL.getRevokedCertificates returns null when the CRL lists no revocations, and
            // that case leaves the vector empty.
            if (crls != null) {
                for (Object revocation : crls) {
                    X509CRLEntry entry = (X509CRLEntry) revocation;
                    CRLDef.CRLEntryDef crlEntry = new CRLDef.CRLEntryDef();
                    // Revoked serial numbers use the same uppercased hex form as
                    // getCertificateInfo, so the two can be compared directly.
                    crlEntry.setSerialNumber(entry.getSerialNumber().toString(16).toUpperCase());
                    crlEntry.setRevocationDate(entry.getRevocationDate().toString());
                    vec.add(crlEntry);
                }
            }
            certificateDef.setCRLEntryDefs(vec);
            return certificateDef;
        } catch (Exception e) {
            throw new APIException(SecurityMessages.CS_CANNOT_GET_CERTIFICATE_INFO, new Object[]{e.toString()});
        }
    }


    public Blob CreateCSR(ICertificateTask.CertificateDef def, Credentials credentials) throws APIException {
        // Only one CSR may be pending; a second request throws CS_PENDING_CSR_ERROR until the
        // reply is installed or the pending entry is deleted.
        if (getWaitForCSREntry() != null) {
            throw new APIException(SecurityMessages.CS_PENDING_CSR_ERROR);
        }
        AuditChanges.pushMsg(new Object[]{"Creating CSR"});
        try {
            CertificateEntry entry = new CertificateEntry();
            entry.setAlias(credentials.getName());
            entry.setPassword(credentials.getPassword());
            SSTCSRKeyEntry csrEntry = new SSTCSRKeyEntry();
            csrEntry.setCertEntry(entry);

            // Blank fields are skipped, each value is escaped with Rdn.escapeValue, and the order
            // is CN, OU, O, ST, L, C. For example, CN "Foo, Inc" and C "US" give "CN=Foo\,
            // Inc,C=US".
            StringBuilder certParams = new StringBuilder(128);

            if (!BaseUtil.isBlank(def.getCommonName())) {
                certParams.append("CN=").append(Rdn.escapeValue(def.getCommonName())).append(",");
            }
            if (!BaseUtil.isBlank(def.getOrganizationalUnit())) {
                certParams.append("OU=").append(Rdn.escapeValue(def.getOrganizationalUnit())).append(",");
            }
            if (!BaseUtil.isBlank(def.getOrganization())) {
                certParams.append("O=").append(Rdn.escapeValue(def.getOrganization())).append(",");
            }
            if (!BaseUtil.isBlank(def.getState())) {
                certParams.append("ST=").append(Rdn.escapeValue(def.getState())).append(",");
            }
            if (!BaseUtil.isBlank(def.getLocality())) {
                certParams.append("L=").append(Rdn.escapeValue(def.getLocality())).append(",");
            }
            if (!BaseUtil.isBlank(def.getCountry())) {
                certParams.append("C=").append(Rdn.escapeValue(def.getCountry()));
            }

            SecurityKey key = new SecurityKey(certParams.toString(), 365);
            // The new key's data is written into the CertificateEntry held by the CSR entry;
            // installCSRReply later loads the key back from there.
            SSTCertificateService.populateCertificateEntryFromSecurityKey(key, entry);
            // The fixed id is the one that installCSRReply and deleteWaitForCSREntry use directly.
            csrEntry.setKeyID("Security.CSR");

            // The CSR is generated before the put, so if generation throws, nothing is stored and
            // no CSR is left pending.
            Blob csr = new Blob(key.generateCSR());
            Shared.designConfigMgr().put(csrEntry);
            return csr;
        } finally {
            AuditChanges.popMsg();
        }
    }

    /**
     * Returns the CertificateEntry held by the first SSTCSRKeyEntry that find reports, or null if
     * there is none; callers use it as the pending-CSR check.
     */
    public CertificateEntry getWaitForCSREntry() throws APIException {
        List csrs = new ArrayList();
        Shared.designConfigMgr().find(new SSTCSRKeyEntry(), csrs);
        if (!BaseUtil.isBlank(csrs)) {
            SSTCSRKeyEntry e = (SSTCSRKeyEntry) csrs.get(0);
            return e.getCertEntry();
        }
        return null;
    }

    public String installCSRReply(Blob pkcsData) throws APIException {
        CertificateEntry pendingCSR = getWaitForCSREntry();
        if (pendingCSR == null) {
            throw new APIException(SecurityMessages.CS_NO_PENDING_CSR_ERROR);
        }
        AuditChanges.pushMsg(new Object[]{"Importing CSR reply"});
        try {
            // The pending entry is read again by its fixed id instead of reusing pendingCSR.
            SSTCSRKeyEntry csrEntry = (SSTCSRKeyEntry) Shared.designConfigMgr().get("Security.CSR");
            SecurityKey key = SSTCertificateService.loadSecurityKey(csrEntry.getCertEntry());
            Certificate[] certChain = SSTCertificateService.decodeCertificate(pkcsData);

            // The reply chain is installed into the key that was loaded from the pending entry; a
            // new CertificateEntry then takes over the pending alias and password.
            key.installCSRReply(certChain);
            CertificateEntry entry = new CertificateEntry();
            entry.setAlias(csrEntry.getCertEntry().getAlias());
            entry.setPassword(csrEntry.getCertEntry().getPassword());
            SSTCertificateService.populateCertificateEntryFromSecurityKey(key, entry);
            Shared.designConfigMgr().put(entry);
            // The pending entry is deleted only after the new key certificate is stored, so if any
            // earlier step throws, the CSR stays pending.
            deleteWaitForCSREntry(); // deletes the CSR entry
            return entry.getKeyID();
        } finally {
            AuditChanges.popMsg();
        }
    }

    public void deleteWaitForCSREntry() throws APIException {
        // Does nothing when no CSR is pending.
        CertificateEntry pendingCSR = getWaitForCSREntry();
        if (pendingCSR != null) {
            AuditChanges.pushMsg(new Object[]{"Deleting CSR"});
            try {
                Shared.designConfigMgr().delete("Security.CSR");
            } finally {
                AuditChanges.popMsg();
            }
        }
    }

    /**
     * Each getter from here on casts the result of get, so an id that names an entry of another
     * type throws a ClassCastException.
     */
    public CRLEntry getCRLEntry(String certID) throws APIException {
        return (CRLEntry) Shared.designConfigMgr().get(certID);
    }

    public TrustedCertificateEntry getTrustedCertificateEntry(String certID) throws APIException {
        return (TrustedCertificateEntry) Shared.designConfigMgr().get(certID);
    }

    public PartnerCertificateEntry getPartnerCertificateEntry(String certID) throws APIException {
        return (PartnerCertificateEntry) Shared.designConfigMgr().get(certID);
    }

    public CertificateEntry getCertificateEntry(String certID) throws APIException {
        return (CertificateEntry) Shared.designConfigMgr().get(certID);
    }
}
