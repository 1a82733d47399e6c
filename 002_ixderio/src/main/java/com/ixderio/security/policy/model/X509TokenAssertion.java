package com.ixderio.security.policy.model;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * The X509TokenAssertion represents an assertion of X509Token-related assertions.
 */
public class X509TokenAssertion extends BaseTokenAssertion {
	private String itsProfile = "WssX509V3Token10";
	/**
	 * The four reference flags start false and are independent. Setting one never clears another.
	 */
	private boolean itsRequireEmbeddedTokenReference;
	private boolean itsRequireIssuerSerialReference;
	private boolean itsRequireKeyIdentifierReference;
	private boolean itsRequireThumbprintReference;
	private LegacySettings itsLegacySettings;

	static public class LegacySettings {
		private boolean itsReverseSubjectDNForKeyName;

		/**
		 * The vendor decides before the flag does: .NET always reverses and BEA never does. The
		 * flag argument only counts for other vendors. .NET is checked first, so it wins if both
		 * checks match.
		 */
		public LegacySettings(String serviceVendor, boolean reverseSubjectDNForKeyName) {
			if (SSTSecurityUtil.isDotNet(serviceVendor)) {
				itsReverseSubjectDNForKeyName = true;
			}
			else if (SSTSecurityUtil.isBEA(serviceVendor)) {
				itsReverseSubjectDNForKeyName = false;
			}
			else {
				itsReverseSubjectDNForKeyName = reverseSubjectDNForKeyName;
			}
		}

		public boolean getReverseSubjectDNForKeyName() {
			return itsReverseSubjectDNForKeyName;
		}

		public String toString() {
			StringBuffer buf = new StringBuffer(64);
			buf.append("LegacySettings:");
			buf.append("\n  ReverseSubjectDNForKeyName: ").append(itsReverseSubjectDNForKeyName);
			return buf.toString();
		}
	}

	/**
	 * @return Returns true/false for whether RequireEmbeddedTokenReference is required
	 * in the assertion.
	 */
	public boolean getRequireEmbeddedTokenReference() {
		return itsRequireEmbeddedTokenReference;
	}

	/**
	 * @param value Indicates whether RequireEmbeddedTokenReference is required
	 * in the assertion.
	 */
	public void setRequireEmbeddedTokenReference(boolean value) {
		itsRequireEmbeddedTokenReference = value;
	}

	/**
	 * @return Returns true/false for whether RequireIssuerSerialReference is required
	 * in the assertion.
	 */
	public boolean getRequireIssuerSerialReference() {
		return itsRequireIssuerSerialReference;
	}

	/**
	 * @param value Indicates whether RequireIssuerSerialReference is required
	 * in the assertion.
	 */
	public void setRequireIssuerSerialReference(boolean value) {
		itsRequireIssuerSerialReference = value;
	}

	/**
	 * @return Returns true/false for whether RequireKeyIdentifierReference is required
	 * in the assertion.
	 */
	public boolean getRequireKeyIdentifierReference() {
		return itsRequireKeyIdentifierReference;
	}

	/**
	 * @param value Indicates whether RequireKeyIdentifierReference is required
	 * in the assertion.
	 */
	public void setRequireKeyIdentifierReference(boolean value) {
		itsRequireKeyIdentifierReference = value;
	}

	/**
	 * @return Returns true/false for whether RequireThumbprintReference is required
	 * in the assertion.
	 */
	public boolean getRequireThumbprintReference() {
		return itsRequireThumbprintReference;
	}

	/**
	 * @param value Indicates whether RequireThumbprintReference is required
	 * in the assertion.
	 */
	public void setRequireThumbprintReference(boolean value) {
		itsRequireThumbprintReference = value;
	}

	/**
	 * Gets the profile
	 */
	public String getProfile() {
		return itsProfile;
	}

	/**
	 * Sets the profile
	 */
	public void setProfile(String profile) {
		itsProfile = profile;
	}

	public LegacySettings getLegacySettings() {
		return itsLegacySettings;
	}

	public void setLegacySettings(LegacySettings value) {
		itsLegacySettings = value;
	}

	/**
	 * Constructor
	 */
	public X509TokenAssertion(
			TokenType tokenType,
			ITokenDescription tokenDescription,
			TokenInclusion tokenInclusion) {
		super(tokenType, tokenDescription, tokenInclusion, new X509TokenResolver(tokenType));
	}

	/**
	 * @return Returns the X509 Token Assertion as a String. Output is multi-line.
	 */
	protected String doToString() {
		StringBuilder builder = new StringBuilder(128);
		builder.append("X509 Token Assertion:");
		builder.append("\n  Profile: ").append(itsProfile);
		// Inherited fields are written between the profile line and the flag lines, so moving this
		// call reorders the output.
		toString(builder);
		// Only flags that are true produce a line. They are listed in a different order from their
		// declarations.
		if (itsRequireKeyIdentifierReference)
			builder.append("\n  RequireKeyIdentifierReference");
		if (itsRequireIssuerSerialReference)
			builder.append("\n  RequireIssuerSerialReference");
		if (itsRequireEmbeddedTokenReference)
			builder.append("\n  RequireEmbeddedTokenReference");
		if (itsRequireThumbprintReference)
			builder.append("\n  RequireThumbprintReference");
		// Legacy settings are null unless set, so this block appears only for assertions given
		// one.
		if (itsLegacySettings != null)
			builder.append('\n').append(BaseUtil.indent(itsLegacySettings, "  "));
		return builder.toString();
	}
}
