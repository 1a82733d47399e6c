/*
 * Holds the connection and behaviour settings for a UDDI registry and passes them to plugins
 * through an adapter. The settings are the inquiry, publish and security URLs, stored credentials,
 * a business entity key and optional flags. toIUDDISettings returns an inner UDDISettingsImpl that
 * reads and writes this instance directly, so changes on either side are seen on the other. The
 * adapter unboxes the nullable Boolean and Integer options through BaseData. It also turns the
 * stored Credentials into an SSTUserPassCredential on each call. Subclasses can override
 * toIUDDISettings to return a wider view.
 */
package com.ixderio.uddi.plugin;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.security.SSTUserPassCredential;

import java.io.Serializable;
import java.util.Collection;

public class UDDISettings implements Serializable, Cloneable {
	private String itsInquiryURL;
	private String itsPublishURL;
	private String itsSecurityURL;
	private Credentials itsCredentials;
	private String itsBusinessEntityKey;
	/**
	 * The optional settings use wrapper types so they can be left unset as null.
	 */
	private Boolean itUsesProxySettings;              // [Optional] - Whether to use the proxy settings.
	private Boolean itInquiryUsesTransportCreds;      // [Optional] - Whether to pass in the transport credentials being used to connect to the URI.
	private Boolean itPublishUsesTransportCreds;      // [Optional] - Whether to pass in the transport credentials being used to connect to the URI.
	private Integer itsAuthTokenValiditySeconds;      // [Optional] - Time for the authentication token to live, in seconds.
	private Boolean itOnlyUpdatesActiveServices;      // [Optional] - Whether only active services are updated.

	/**
	 * Non-static inner view. Every method delegates to the enclosing UDDISettings, so the view
	 * keeps no state of its own.
	 */
	public class UDDISettingsImpl implements IUDDIv3Settings {

		@Override
		public String getInquiryURL() {
			return UDDISettings.this.getInquiryURL();
		}

		@Override
		public void setInquiryURL(String aInquiryURL) {
			UDDISettings.this.setInquiryURL(aInquiryURL);
		}

		/**
		 * Maps the interface's publication URL to this class's publish URL.
		 */
		@Override
		public String getPublicationURL() {
			return UDDISettings.this.getPublishURL();
		}

		@Override
		public void setPublicationURL(String aPublicationURL) {
			UDDISettings.this.setPublishURL(aPublicationURL);
		}

		/**
		 * Only a getter is implemented here, so the security URL changes only through the
		 * enclosing settings.
		 */
		@Override
		public String getSecurityURL() {
			return UDDISettings.this.getSecurityURL();
		}

		@Override
		public IUsernamePasswordCredential getCredentials() {
			// Builds a new credential object on every call from the stored name and clear
			// password, passing null as the third argument.
			try {
				Credentials aCredentials = UDDISettings.this.getCredentials();
				// When no credentials are stored, the plugin is offered no credential.
				if (aCredentials == null)
					return null;
				return new SSTUserPassCredential(aCredentials.getName(), aCredentials._getClearPassword(), null);
			} catch (APIException e) {
				Log.log(e);
				return null;
			}
		}
		
		@Override
		public String getBusinessEntityKey() {
			return UDDISettings.this.getBusinessEntityKey();
		}

		@Override
		public void setBusinessEntityKey(String aBusinessEntityKey) {
			UDDISettings.this.setBusinessEntityKey(aBusinessEntityKey);
		}

		@Override
		public int getAuthTokenValiditySeconds() {
			// Unboxes the optional Integer through BaseData, which decides what an unset value
			// becomes.
			return BaseData.intValue(UDDISettings.this.getAuthTokenValiditySeconds());
		}

		@Override
		public boolean getUsesProxySettings() {
			// The Boolean options are unboxed the same way, so the interface sees primitives even
			// when the setting is null.
			return BaseData.booleanValue(UDDISettings.this.getUsesProxySettings());
		}

		@Override
		public boolean getInquiryUsesTransportCreds() {
			return BaseData.booleanValue(UDDISettings.this.getInquiryUsesTransportCreds());
		}

		@Override
		public boolean getPublishUsesTransportCreds() {
			return BaseData.booleanValue(UDDISettings.this.getPublishUsesTransportCreds());
		}

		@Override
		public boolean getOnlyUpdatesActiveServices() {
			return BaseData.booleanValue(UDDISettings.this.getOnlyUpdatesActiveServices());
		}

	}

	/**
	 * A list typed to UDDISettings. typedGet is get with the element type stated.
	 */
	public static class VectorOf extends TypedVector<UDDISettings> {
		public VectorOf() {
			super();
		}

		public VectorOf(int aNbSettings) {
			super(aNbSettings);
		}

		public VectorOf(Collection<? extends UDDISettings> aCollection) {
			super(aCollection);
		}

		public UDDISettings typedGet(int aIndex) {
			return get(aIndex);
		}
	}

	public UDDISettings() {
	}

	/**
	 * Returns a new view on each call, and all views share this object's fields.
	 */
	public IUDDISettings toIUDDISettings() {
		return new UDDISettingsImpl();
	}

	public String getInquiryURL() {
		return itsInquiryURL;
	}

	public void setInquiryURL(String aInquiryURL) {
		itsInquiryURL = aInquiryURL;
	}

	public String getPublishURL() {
		return itsPublishURL;
	}

	public void setPublishURL(String aPublishURL) {
		itsPublishURL = aPublishURL;
	}

	public String getSecurityURL() {
		return itsSecurityURL;
	}

	public void setSecurityURL(String aSecurityURL) {
		itsSecurityURL = aSecurityURL;
	}

	public Credentials getCredentials() {
		return itsCredentials;
	}

	public void setCredentials(Credentials aCredentials) {
		// Stores the Credentials reference. The adapter reads the name and clear password from it
		// only when its getCredentials is called.
		itsCredentials = aCredentials;
	}

	public String getBusinessEntityKey() {
		return itsBusinessEntityKey;
	}

	public void setBusinessEntityKey(String aBusinessEntityKey) {
		itsBusinessEntityKey = aBusinessEntityKey;
	}

	public Boolean getUsesProxySettings() {
		return itUsesProxySettings;
	}

	public void setUsesProxySettings(Boolean usesProxySettings) {
		itUsesProxySettings = usesProxySettings;
	}

	public Boolean getInquiryUsesTransportCreds() {
		return itInquiryUsesTransportCreds;
	}

	public void setInquiryUsesTransportCreds(Boolean inquiryUsesTransportCreds) {
		itInquiryUsesTransportCreds = inquiryUsesTransportCreds;
	}

	public Boolean getPublishUsesTransportCreds() {
		return itPublishUsesTransportCreds;
	}

	public void setPublishUsesTransportCreds(Boolean publishUsesTransportCreds) {
		itPublishUsesTransportCreds = publishUsesTransportCreds;
	}

	public Integer getAuthTokenValiditySeconds() {
		return itsAuthTokenValiditySeconds;
	}

	public void setAuthTokenValiditySeconds(Integer authTokenValiditySeconds) {
		itsAuthTokenValiditySeconds = authTokenValiditySeconds;
	}

	public Boolean getOnlyUpdatesActiveServices() {
		return itOnlyUpdatesActiveServices;
	}

	public void setOnlyUpdatesActiveServices(Boolean onlyUpdatesActiveServices) {
		itOnlyUpdatesActiveServices = onlyUpdatesActiveServices;
	}
}
