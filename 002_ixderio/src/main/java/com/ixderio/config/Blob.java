/*
 * Wraps a byte array as a BaseData value: each read goes through get() first, and each write sits
 * between preSet and postSet. fromLoadableResource fills a blob from the class path in 8 KB
 * chunks. Equality and hashing go by the key ID when the blob has one, and by the byte contents
 * otherwise.
 */
package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.catalog.CfgmgrMessages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Binary content kept in the configuration (a certificate, a WSDL file, an image).
 */
public class Blob extends BaseData {

	private static final long serialVersionUID = 1L;

	protected byte[] itsBytes;

	public Blob() {
	}

	public Blob(byte[] pBytes) {
		itsBytes = pBytes;
	}

	public byte[] getBytes() throws APIException {
		get();
		return itsBytes;
	}

	public void setBytes(byte[] pBytes) throws APIException {
		preSet();
		itsBytes = pBytes;
		postSet();
	}

	/** The length of the content (0 if none). */
	public int _getLength() throws APIException {
		get();
		return itsBytes == null ? 0 : itsBytes.length;
	}

	/** A blob of the class path resource pResource, or null if there is none. */
	public static Blob fromLoadableResource(String pResource) throws APIException {
		// ClassLoader resource names take no leading slash, so "/certs/a.pem" is looked up as
		// "certs/a.pem".
		InputStream in = Blob.class.getClassLoader().getResourceAsStream(pResource.startsWith("/") ? pResource.substring(1) : pResource);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new Blob(out.toByteArray());
		} catch (IOException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ_RESOURCE, new Object[] { pResource });
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof Blob) || o.getClass() != getClass()) {
			return false;
		}
		Blob b = (Blob) o;
		// If either side has a key ID, BaseData equality decides, so two unkeyed blobs with equal
		// bytes are equal.
		if (itsKeyID != null || b.itsKeyID != null) {
			return super.equals(o);
		}
		return java.util.Arrays.equals(itsBytes, b.itsBytes);
	}

	@Override
	public int hashCode() {
		return itsKeyID != null ? itsKeyID.hashCode() : java.util.Arrays.hashCode(itsBytes);
	}
}
