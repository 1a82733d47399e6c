/*
 * Produces SHA-1 hashes of strings and byte arrays, the string forms as base-64 text.
 * digest(String) adds a {Dig} prefix and rawDigest does not; both go through digest(byte[]), which
 * reuses one lazily created MessageDigest shared by all callers.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.util.B64Code;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Functions for one-way, SHA-1 hash convenience operations.
 */

public class SSTCryptoService {
	/**
	 * Shared by every caller; touched only inside the synchronized digest(byte[]).
	 */
	static MessageDigest itsDigest = null;

	/**
	 * Return a String containing the base-64 representation of the digested input string; prepend
	 * {Dig} to that.
	 */

	public static String digest(String inString) throws APIException {
		if (inString == null)
			return inString;

		// A value that already has the prefix is returned as is, so digest(digest(s)) equals
		// digest(s).
		if (inString.equals("") || inString.startsWith("{Dig}"))
			return inString;

		return "{Dig}" + rawDigest(inString);
	}

	public synchronized static String rawDigest(String inString) throws APIException {
		if (inString == null)
			return inString;

		// Uses the platform default charset to turn the text into bytes.
		byte[] bytes = inString.getBytes();
		byte[] digestedBytes = digest(bytes);
		return new String(B64Code.encode(digestedBytes));
	}

	public synchronized static byte[] digest(byte[] bytes) throws APIException {
		if (bytes == null)
			return bytes;

		try {
			if (itsDigest == null)
				itsDigest = MessageDigest.getInstance("SHA");

			itsDigest.update(bytes);
			// digest() also resets the MessageDigest, so the next call starts clean.
			return itsDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
		}
	}
}
