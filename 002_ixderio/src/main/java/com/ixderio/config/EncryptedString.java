package com.ixderio.config;

import com.ixderio.ProductInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A secret (a password) kept encrypted in the configuration. The value is "{AES}" followed by the
 * Base64 of a random IV and the AES/CBC cipher text, under a key that is made once and kept in
 * the file "secret.key" of the configuration directory. A value without the prefix is clear text
 * (as a client may hand it in) and is read as it is.
 */
public class EncryptedString implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private static final String PREFIX = "{AES}";
	private static final String KEY_FILE = "secret.key";
	/**
	 * One key per process, loaded or made on the first encrypt or decrypt and then kept; later
	 * changes to the key file are not seen while it runs.
	 */
	private static byte[] itsKey;

	protected String itsValue;

	public EncryptedString() {
	}

	/** Encrypts pClearValue. */
	public EncryptedString(String pClearValue) {
		// A null clear value stays null, so getValue and _getClearValue both give null.
		itsValue = pClearValue == null ? null : encrypt(pClearValue);
	}

	/** The stored (encrypted) form. */
	public String getValue() {
		return itsValue;
	}

	/**
	 * Taken as it is: with the prefix it is decrypted when read, without it it is clear text.
	 */
	public void setValue(String pValue) {
		itsValue = pValue;
	}

	/** The clear text. */
	public String _getClearValue() {
		if (itsValue == null || !itsValue.startsWith(PREFIX)) {
			return itsValue;
		}
		return decrypt(itsValue);
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EncryptedString)) {
			return false;
		}
		// Compares clear text, so two encryptions of one password (different IVs, different stored
		// values) are equal; hashCode follows the same rule.
		String a = _getClearValue();
		String b = ((EncryptedString) o)._getClearValue();
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		String v = _getClearValue();
		return v == null ? 0 : v.hashCode();
	}

	/** True if the two hold the same secret (two nulls are equal). */
	public static boolean equals(EncryptedString a, EncryptedString b) {
		return a == null ? b == null : a.equals(b);
	}

	/** True if a holds the clear text b. */
	public static boolean equals(EncryptedString a, String b) {
		return a == null ? b == null : (b != null && b.equals(a._getClearValue()));
	}

	/** Never shows the secret. */
	@Override
	public String toString() {
		// The stored form is hidden too, not only the clear text.
		return itsValue == null ? "null" : "********";
	}

	private static String encrypt(String pClear) {
		try {
			// A fresh IV on every call, so the same text encrypted twice gives different values. A
			// 5-byte password pads to 16 bytes of cipher text: 32 bytes with the IV, 44 Base64
			// characters after the prefix.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(iv));
			byte[] ct = c.doFinal(pClear.getBytes(StandardCharsets.UTF_8));
			byte[] all = Arrays.copyOf(iv, iv.length + ct.length);
			System.arraycopy(ct, 0, all, iv.length, ct.length);
			return PREFIX + Base64.getEncoder().encodeToString(all);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decrypt(String pValue) {
		try {
			// The first 16 decoded bytes are the IV, the rest the cipher text. Bad Base64 throws
			// IllegalArgumentException; a wrong key or damaged text throws IllegalStateException.
			byte[] all = Base64.getDecoder().decode(pValue.substring(PREFIX.length()));
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(all, 0, 16));
			return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The key of the configuration directory, made on first use. */
	private static synchronized byte[] key() {
		if (itsKey == null) {
			File f = new File(ProductInfo.getConfigDir(), KEY_FILE);
			try {
				if (f.isFile()) {
					byte[] k = new byte[16];
					FileInputStream in = new FileInputStream(f);
					try {
						// A file that gives fewer than 16 bytes is not used: a new key is written
						// over it, and values made under the old key no longer decrypt.
						if (in.read(k) == 16) {
							itsKey = k;
						}
					} finally {
						in.close();
					}
				}
				if (itsKey == null) {
					byte[] k = new byte[16];
					new SecureRandom().nextBytes(k);
					// Creates the configuration directory if it does not exist; 16 key bytes give
					// AES-128.
					f.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(f);
					try {
						out.write(k);
					} finally {
						out.close();
					}
					itsKey = k;
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return itsKey;
	}
}
