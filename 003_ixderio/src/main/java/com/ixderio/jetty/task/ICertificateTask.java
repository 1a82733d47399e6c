/*
 * Declares the certificate operations a client can invoke remotely. They read, import, export,
 * renew and delete key certificates, partner certificates and trusted certificates, build a CSR,
 * and list, import, export and delete CRLs. Stored entries are addressed by String IDs, binary
 * material travels as a Blob, and key material comes with a Credentials object where the signature
 * asks for one. Because the interface extends java.rmi.Remote, every method declares
 * RemoteException, which carries both transport failures and errors raised by the server.
 */
package com.ixderio.jetty.task;

/**
 * Remote operations of the server's ICertificateTask service on certificates and CRLs (ICertificateTaskStub
 * calls them over SOAP).
 */
public interface ICertificateTask extends java.rmi.Remote {
    /**
     * Three methods produce a CertificateDef. This one works from encoded bytes alone,
     * getCertificateInfoFromID from a stored entry, and getKeyCertificateInfo from bytes plus
     * import Credentials and an encoding type.
     */
    public com.ixderio.soapstation.task.CertificateDef getCertificateInfo(com.ixderio.config.Blob certificate) throws java.rmi.RemoteException;
    public com.ixderio.config.Blob exportKeyCertificate(String certEntryID, com.ixderio.soapstation.db.Credentials exportCredentials, com.ixderio.soapstation.db.CertificateEncodingType exportType) throws java.rmi.RemoteException;
    public String importKeyCertificate(com.ixderio.config.Blob encodedCert, com.ixderio.soapstation.db.Credentials aliasAndPassword, com.ixderio.soapstation.db.CertificateEncodingType encoding) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.CertificateEntry getCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException;
    public void updateKeyCertPassword(String certEntryKeyID, com.ixderio.soapstation.db.Credentials newCredentials) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.CertificateDef getCertificateInfoFromID(String certEntryKeyID) throws java.rmi.RemoteException;
    /**
     * Neither this method nor getWaitForCSREntry takes an ID, so each addresses one entry that the
     * caller cannot pick by key.
     */
    public void deleteWaitForCSREntry() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.PartnerCertificateEntry getPartnerCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.PartnerCertificateEntry[] getAllPartnerCertificateEntries() throws java.rmi.RemoteException;
    public String importPartnerCertificate(com.ixderio.config.Blob encodedCert) throws java.rmi.RemoteException;
    public void deleteCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.CertificateEntry[] getAllKeyCertificateEntries() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.CertificateDef getKeyCertificateInfo(com.ixderio.config.Blob encodedCert, com.ixderio.soapstation.db.Credentials importCredentials, com.ixderio.soapstation.db.CertificateEncodingType encoding) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.TrustedCertificateEntry[] getAllTrustedCertificateEntries() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.CertificateEntry getWaitForCSREntry() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.TrustedCertificateEntry getTrustedCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException;
    public String renewKeyCertificate(String certEntryKeyID, com.ixderio.config.Blob encodedCert, com.ixderio.soapstation.db.Credentials aliasAndPassword) throws java.rmi.RemoteException;
    public String importTrustedCertificate(com.ixderio.config.Blob encodedCert) throws java.rmi.RemoteException;
    public com.ixderio.config.Blob exportCertificate(String certEntryID, com.ixderio.soapstation.db.CertificateEncodingType exportType) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.CRLEntry[] getAllCRLEntries() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.CRLDef getCRLInfoFromID(String crlEntryKeyID) throws java.rmi.RemoteException;
    /**
     * CRLs come in three ways: from a URL here, from encoded bytes through importCRL, or from
     * bytes together with a URL through importCRLWithURL. Each returns a String produced by the
     * server.
     */
    public String importCRLFromURL(String crlURL) throws java.rmi.RemoteException;
    public String importCRL(com.ixderio.config.Blob encodedCRL) throws java.rmi.RemoteException;
    public com.ixderio.config.Blob exportCRL(String crlEntryID) throws java.rmi.RemoteException;
    public void deleteCRLEntry(String crlEntryKeyID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.CRLDef getCRLInfo(com.ixderio.config.Blob encodedCrl) throws java.rmi.RemoteException;
    public com.ixderio.config.Blob createCSR(com.ixderio.soapstation.task.CertificateDef certDef, com.ixderio.soapstation.db.Credentials aliasAndPassword) throws java.rmi.RemoteException;
    public String importCRLWithURL(com.ixderio.config.Blob encodedCRL, String crlURL) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.CRLEntry getCRLEntry(String crlEntryKeyID) throws java.rmi.RemoteException;
    public String installCSRReply(com.ixderio.config.Blob encodedCert) throws java.rmi.RemoteException;
    /**
     * Takes an array of IDs and returns an array of entries; the declaration does not say whether
     * the result matches the input in order or length.
     */
    public com.ixderio.soapstation.db.TrustedCertificateEntry[] findManyTrustedCertificateEntries(String[] keyIDs) throws java.rmi.RemoteException;
}
