/*
 * Declares certificate and CRL store operations, plus two serializable value types that describe a
 * certificate or a CRL as text. Four kinds of stored entries appear: key certificates, trusted
 * certificates, partner certificates and CRLs, each with a list call and a single-entry lookup by
 * id. Raw data enters and leaves as Blob through the import and export calls, and the info calls
 * turn either a stored id or a raw Blob into a CertificateDef or a CRLDef. A CSR flow creates a
 * request blob from a CertificateDef, exposes a pending entry, and installs the reply from a
 * certificate blob.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.config.Blob;
import com.ixderio.soapstation.db.CRLEntry;
import com.ixderio.soapstation.db.CertificateEncodingType;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.PartnerCertificateEntry;
import com.ixderio.soapstation.db.TrustedCertificateEntry;

import java.io.Serializable;
import java.util.Collection;

public interface ICertificateTask extends ITask {

    /**
     * Holds certificate details as Strings only, including the serial number and validity dates,
     * so no date or number parsing happens here. It is both the result of the info calls and the
     * input to CreateCSR. Any field that is not set stays null.
     */
    public static class CertificateDef implements Serializable {
        private String itsVersion;
        private String itsSerialNumber;
        private String itsSignatureAlgorithm;
        private String itsCommonName;
        private String itsOrganization;
        private String itsOrganizationalUnit;
        private String itsState;
        private String itsLocality;
        private String itsCountry;
        private String itsEmailAddress;
        private String itsIssuer;
        private String itsValidFrom;
        private String itsValidTo;

        public String getVersion() {
            return itsVersion;
        }
        public void setVersion(String i_version) {
            itsVersion = i_version;
        }

        public String getSerialNumber() {
            return itsSerialNumber;
        }
        public void setSerialNumber(String i_serialNumber) {
            itsSerialNumber = i_serialNumber;
        }

        public String getSignatureAlgorithm() {
            return itsSignatureAlgorithm;
        }
        public void setSignatureAlgorithm(String i_algorithm) {
            itsSignatureAlgorithm = i_algorithm;
        }

        public String getCommonName() {
            return itsCommonName;
        }
        public void setCommonName(String i_name) {
            itsCommonName = i_name;
        }

        public String getOrganization() {
            return itsOrganization;
        }

        public void setOrganization(String i_org) {
            itsOrganization = i_org;
        }

        public String getOrganizationalUnit() {
            return itsOrganizationalUnit;
        }

        public void setOrganizationalUnit(String i_orgUnit) {
            itsOrganizationalUnit = i_orgUnit;
        }

        public String getState() {
            return itsState;
        }

        public void setState(String i_state) {
            itsState = i_state;
        }

        public String getLocality() {
            return itsLocality;
        }
        public void setLocality(String i_locality) {
            itsLocality = i_locality;
        }

        public String getCountry() {
            return itsCountry;
        }
        public void setCountry(String i_country) {
            itsCountry = i_country;
        }

        public String getEmailAddress() {
            return itsEmailAddress;
        }
        public void setEmailAddress(String i_address) {
            itsEmailAddress = i_address;
        }

        public String getIssuer() {
            return itsIssuer;
        }
        public void setIssuer(String i_issuer) {
            itsIssuer = i_issuer;
        }

        public String getValidFrom() {
            return itsValidFrom;
        }
        public void setValidFrom(String i_validFrom) {
            itsValidFrom = i_validFrom;
        }
        public String getValidTo() {
            return itsValidTo;
        }
        public void setValidTo(String i_validTo) {
            itsValidTo = i_validTo;
        }
    }

    /**
     * Describes a CRL as Strings plus a typed list of revoked entries. Like CertificateDef, it
     * does no parsing, and any field that is not set stays null.
     */
    public static class CRLDef implements Serializable {

        private String itsVersion;
        private String itsSignatureAlgorithm;
        private String itsIssuer;
        private String itsEffectiveDate;
        private String itsNextUpdate;
        /**
         * Null until setCRLEntryDefs runs. The getter returns the stored list itself, so callers
         * that add to it change this def.
         */
        private CRLEntryDef.VectorOf itsCRLEntryDefs;
        private String itsCrlURL;

        /**
         * One revoked entry, made of a serial number and a revocation date, both kept as Strings.
         */
        public static class CRLEntryDef  implements Serializable {
            private String itsSerialNumber;
            private String itsRevocationDate;

            public static class VectorOf extends TypedVector<CRLEntryDef> {
                public VectorOf() {
                }

                public VectorOf(int i_initSize) {
                    super(i_initSize);
                }

                public VectorOf(Collection<? extends CRLEntryDef> i_vec) {
                    super(i_vec);
                }

                /**
                 * Returns the element already typed as CRLEntryDef by delegating to the inherited
                 * get.
                 */
                public CRLEntryDef typedGet(int i_index) {
                    return get(i_index);
                }
            }

            public java.lang.String getSerialNumber() {
                return itsSerialNumber;
            }

            public void setSerialNumber(java.lang.String i_serialNumber) {
                itsSerialNumber = i_serialNumber;
            }

            public java.lang.String getRevocationDate() {
                return itsRevocationDate;
            }

            public void setRevocationDate(java.lang.String i_effectiveDate) {
                itsRevocationDate = i_effectiveDate;
            }
        }

        public java.lang.String getVersion() {
            return itsVersion;
        }

        public void setVersion(java.lang.String i_version) {
            itsVersion = i_version;
        }

        public java.lang.String getSignatureAlgorithm() {
            return itsSignatureAlgorithm;
        }

        public void setSignatureAlgorithm(java.lang.String i_algorithm) {
            itsSignatureAlgorithm = i_algorithm;
        }
        public java.lang.String getIssuer() {
            return itsIssuer;
        }

        public void setIssuer(java.lang.String i_issuer) {
            itsIssuer = i_issuer;
        }
        public java.lang.String getEffectiveDate() {
            return itsEffectiveDate;
        }

        public void setEffectiveDate(java.lang.String i_effectiveDate) {
            itsEffectiveDate = i_effectiveDate;
        }

        public java.lang.String getNextUpdate() {
            return itsNextUpdate;
        }

        public void setNextUpdate(java.lang.String i_nextUpdate) {
            itsNextUpdate = i_nextUpdate;
        }

        public CRLEntryDef.VectorOf getCRLEntryDefs() {
            return itsCRLEntryDefs;
        }

        public void setCRLEntryDefs(CRLEntryDef.VectorOf i_entries) {
            itsCRLEntryDefs = i_entries;
        }

        public void setCrlURL(String i_url)  {
            itsCrlURL = i_url;
        }

        public String getCrlURL() {
            return itsCrlURL;
        }
    }
    /**
     * One list call per entry kind; each returns that kind's own VectorOf type.
     */
    public CertificateEntry.VectorOf getAllKeyCertificateEntries() throws APIException;
    public TrustedCertificateEntry.VectorOf getAllTrustedCertificateEntries() throws APIException;
    public PartnerCertificateEntry.VectorOf getAllPartnerCertificateEntries() throws APIException;
    public CRLEntry.VectorOf getAllCRLEntries() throws APIException;

    public void updateKeyCertPassword(String i_id, Credentials i_credentials) throws APIException;
    /**
     * Key certificates need Credentials and an encoding type to import, while trusted and partner
     * certificates are imported from the blob alone.
     */
    public String importKeyCertificate(Blob i_keyCertBlob, Credentials i_credentials, CertificateEncodingType i_encodingType)   throws APIException;
    public String importTrustedCertificate(Blob i_certBlob) throws APIException;
    public String importPartnerCertificate(Blob i_certBlob) throws APIException;
    /**
     * Three CRL import routes: from a blob, from a blob with a URL, and from a URL alone.
     */
    public String  importCRL(Blob i_certRevocationList) throws APIException;
    public String  importCRLWithURL(Blob i_certRevocationList, String i_url) throws APIException;
    public String  importCRLFromURL(String i_url) throws APIException;

    /**
     * Export mirrors import: a key certificate again needs Credentials and an encoding type, other
     * certificates need only an encoding type, and a CRL needs only its id.
     */
    public Blob  exportKeyCertificate(String i_id, Credentials i_credentials, CertificateEncodingType i_encodingType)  throws APIException;
    public Blob  exportCertificate(String i_id, CertificateEncodingType i_encodingType)  throws APIException;
    public Blob  exportCRL(String i_id) throws APIException;

   /**
    * Certificate entries and CRL entries are removed by separate calls, each by id.
    */
   public void deleteCertificateEntry(String i_id) throws APIException;
    public void deleteCRLEntry(String i_id) throws APIException;

    /**
     * Info comes either from a stored entry by id or directly from a Blob, so the Blob forms need
     * no stored entry.
     */
    public CertificateDef getCertificateInfoFromID(String i_id) throws APIException;
    public CertificateDef getCertificateInfo(Blob i_certBlob) throws APIException;
    public CertificateDef getKeyCertificateInfo(Blob i_keyCertBlob, Credentials i_credentials, CertificateEncodingType i_encodingType)  throws APIException;

   public CRLDef getCRLInfoFromID(String i_id) throws APIException;
    public CRLDef getCRLInfo(Blob i_certRevocationList) throws APIException;

    /**
     * Builds a request Blob from the subject details in a CertificateDef and the given
     * Credentials.
     */
    public Blob CreateCSR(CertificateDef i_certDef,Credentials i_credentials) throws APIException;
    /**
     * getWaitForCSREntry and deleteWaitForCSREntry take no id, so this interface addresses the
     * pending CSR entry as a single one. installCSRReply takes the reply as a certificate blob and
     * returns a String.
     */
    public CertificateEntry getWaitForCSREntry() throws APIException;
    public String installCSRReply(Blob i_certBlob) throws APIException;
    public void deleteWaitForCSREntry() throws APIException;

    /**
     * Interface members are implicitly public, so these four lookups are as visible as the methods
     * declared public above.
     */
    CRLEntry getCRLEntry(String i_id) throws APIException;
    TrustedCertificateEntry getTrustedCertificateEntry(String i_id) throws APIException;
    PartnerCertificateEntry getPartnerCertificateEntry(String i_id) throws APIException;
    CertificateEntry getCertificateEntry(String i_id) throws APIException;
}
