/*
 * Holds a Java keystore configuration: file name, provider name, store password and key password,
 * with the two passwords wrapped as EncryptedString. instanceToString writes the four values, each
 * followed by the default separator. instanceFromString splits such a string back into a new
 * instance and wraps the two password tokens in new EncryptedString objects. equals compares all
 * four values and the separator.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.EncryptedString;

import java.util.Collection;
import java.util.regex.Pattern;

@SuppressWarnings("serial")
public class JKSConfig extends ConfigData {

	//----------------------------------------------------------------------
	public static class VectorOf extends TypedVector<JKSConfig> {
		public VectorOf() {}
		public VectorOf(int initialCapacity) {super(initialCapacity);}
		public VectorOf(Collection<? extends JKSConfig> c) {super(c);}

		public JKSConfig typedGet(int index) {
			return get(index);
		}
	}

	//----------------------------------------------------------------------

	public String getJKSFilename() {
		return itsJKSFilename;
	}

	public void setJKSFilename(String filename) {
		itsJKSFilename = filename;
	}

	public String getJKSProviderName() {
		return itsJKSProviderName;
	}

	public void setJKSProviderName(String name) {
		itsJKSProviderName = name;
	}

	public EncryptedString getStorePassword() {
		return itsStorePassword;
	}

	public void setStorePassword(EncryptedString password) {
		itsStorePassword = password;
	}

	public void _setStorePassword(String value) throws APIException {
		itsStorePassword = new EncryptedString(value);
	}

	public EncryptedString getKeyPassword() {
		return itsKeyPassword;
	}

	public void setKeyPassword(EncryptedString password) {
		itsKeyPassword = password;
	}

	public void _setKeyPassword(String value) throws APIException {
		itsKeyPassword = new EncryptedString(value);
	}

	//----------------------------------------------------------------------

	private String itsJKSFilename;
	private String itsJKSProviderName;
	private EncryptedString itsStorePassword;
	private EncryptedString itsKeyPassword;

	/**
	 * Both serialization methods read this default from a fresh instance rather than from this
	 * field, so a value set through setToStringSeparator affects only getToStringSeparator and
	 * equals.
	 */
	private String itsToStringSeparator = "___L___";

	public String getToStringSeparator() {
		return itsToStringSeparator;
	}

	public void setToStringSeparator(String separator) {
		itsToStringSeparator = separator;
	}

	//----------------------------------------------------------------------

	/**
	 * @see com.ixderio.config.BaseData#instanceToString()
	 */
	@Override
	public String instanceToString() throws Exception {
		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new JKSConfig().itsToStringSeparator;
		StringBuffer sb = new StringBuffer();

		// For file a.jks, provider p and passwords whose getValue returns s and k, the result is
		// a.jks___L___p___L___s___L___k___L___; a null file or provider name is appended as the
		// text null.
		sb.append(itsJKSFilename).append(sep);
		sb.append(itsJKSProviderName).append(sep);

		// Both passwords must be non-null, since getValue is called on each.
		sb.append(itsStorePassword.getValue()).append(sep);
		sb.append(itsKeyPassword.getValue()).append(sep);

		return sb.toString();
	}

	/**
	 * @throws Exception
	 * @see com.ixderio.config.BaseData#instanceToString()
	 */
	public static JKSConfig instanceFromString(String sourceStr) throws Exception {
		// Splitting the example output with limit -1 gives five tokens, the last one empty and
		// unused; a string with fewer than four tokens makes the indexing below throw, and a value
		// containing the separator shifts every later field.
		JKSConfig config = new JKSConfig();

		// The separator is used as a regular expression, so it must contain no regex
		// metacharacters; a negative limit keeps empty tokens, so an empty last field is read
		// back as "".
		String[] tokens = sourceStr.split(Pattern.compile(config.itsToStringSeparator).pattern(), -1);

		config.setJKSFilename(tokens[0]);
		config.setJKSProviderName(tokens[1]);

		// Convert clear-text ones on the way in
		config._setStorePassword(tokens[2]);
		config._setKeyPassword(tokens[3]);

		return config;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals (Object other) {
		// A null argument fails the instanceof test, so equals(null) is false.
		if (!(other instanceof JKSConfig))
			return false;

		JKSConfig otherCast = (JKSConfig) other;

		if (! BaseUtil.equals(this.getJKSFilename(), otherCast.getJKSFilename()))
			return false;

		if (! BaseUtil.equals(this.getJKSProviderName(), otherCast.getJKSProviderName()))
			return false;

		if (! BaseUtil.equals(this.getStorePassword(), otherCast.getStorePassword()))
			return false;

		if (! BaseUtil.equals(this.getKeyPassword(), otherCast.getKeyPassword()))
			return false;

		if (! BaseUtil.equals(this.getToStringSeparator(), otherCast.getToStringSeparator()))
			return false;

		return true;

	} //-----equals-------------------------------------------------------

} //class
