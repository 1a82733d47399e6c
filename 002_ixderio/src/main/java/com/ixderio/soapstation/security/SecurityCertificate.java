/*
 * Decodes one or more encoded certificate byte streams into X.509 certificates held in one shared
 * list, then answers membership checks against that list and renders every certificate as readable
 * text. Both constructors pass each stream through the same decoding step, which appends to the
 * list. A bundle inside one stream and several separate streams therefore end up in one flat list,
 * in input order. Null or empty input is rejected before any decoding, and decoding errors surface
 * as an APIException.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.catalog.ApplicationMessages;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SecurityCertificate { 
    // store all of the decoded certificates
    List<Certificate> itsCertificates = new ArrayList<Certificate>();
    
    /**
     * A null array is rejected before the factory sees it, and the certificates decoded from this
     * single stream become the whole list.
     */
    public SecurityCertificate( byte[] certStream ) throws APIException {
        if ( certStream == null )
        	throw new APIInvalidParamException( "certStream", "null" );
        try {
        	decodeDERandPKCS7Certificate( certStream );
        } catch ( CertificateException ce ) {
        	throw new APIException( ce, ApplicationMessages.CERTIFICATE_ENCODING_EX );
		}
	}
    
    /**
     * An empty list is rejected as well as null, so decoding always has at least one stream to
     * work on.
     */
    public SecurityCertificate( List<byte[]> streamVector ) throws APIException {
        if ( streamVector == null || streamVector.size() == 0 )
        	throw new APIInvalidParamException( "streamVector", "<<blank>>" );
        try {
            // Streams are decoded in list order and appended, so if a later stream fails, the
            // certificates from earlier streams have already been added when the
            // CertificateException is wrapped and thrown.
            for (int ix=0;ix<streamVector.size();++ix) {
                byte[] certStream = streamVector.get(ix);
    	        decodeDERandPKCS7Certificate( certStream );
            }
        } catch ( CertificateException ce ) {
        	throw new APIException( ce, ApplicationMessages.CERTIFICATE_ENCODING_EX );
		}
	}
    
	/*
	 * will store all of the certificates that come into a list in itsCertificates
	 */
	protected void decodeDERandPKCS7Certificate( byte[] certStream ) throws CertificateException {
		// get an X.509 certificate factory
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		ByteArrayInputStream certStreamIn = new ByteArrayInputStream( certStream );
		// create the certificates out of the encoded stream
		Collection<? extends Certificate> certs = cf.generateCertificates( certStreamIn );
		// Appending rather than replacing is what lets the list constructor gather certificates
		// from all streams.
		itsCertificates.addAll(certs);
	}
	
	/**
	 * Overloads rather than overrides Object.equals and acts as a membership test: it is true when
	 * any stored certificate equals c, and false for null.
	 */
	public boolean equals( X509Certificate c ) {
	    if (c==null) return false;
		for ( int ix = 0; ix < itsCertificates.size(); ix++ ) {
		    // The cast holds because the factory that produced the list was created for X.509.
		    X509Certificate certificate = (X509Certificate) itsCertificates.get(ix);
			if ( certificate.equals( c ) ) 
				return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
    	StringBuilder infoBuf = new StringBuilder();
        for (int ix=0;ix<itsCertificates.size();ix++) {
            X509Certificate aCert = (X509Certificate)itsCertificates.get(ix);
            // Entries are numbered from one, so a two-certificate list prints Certificate [1] and
            // then Certificate [2], each followed by its fields.
            infoBuf.append( "\nCertificate [" ).append( ix + 1 ).append( "]\n" );
            infoBuf.append( "Version: " ).append( aCert.getVersion() ).append( "\n" );
            infoBuf.append( "Subject: " ).append( aCert.getSubjectDN() ).append( "\n" );
            infoBuf.append( "Signature Algorithm: " ).append( aCert.getSigAlgName() ); 
            infoBuf.append( ",OID = " ).append( aCert.getSigAlgOID() );
            infoBuf.append( "\n\n" );
            infoBuf.append( "Key: " ).append( aCert.getPublicKey() );
            infoBuf.append( "\n" );                    
            infoBuf.append( "Validity: From: " ).append( aCert.getNotBefore() ).append( "\n" );
            infoBuf.append( "            To: " ).append( aCert.getNotAfter() ).append( "\n" );
            infoBuf.append( "Issuer: " ).append( aCert.getIssuerDN() ).append( "\n" );
            infoBuf.append( "SerialNumber: " ).append(aCert.getSerialNumber()).append("\n");                    
        }
    	return infoBuf.toString();
	}
}
