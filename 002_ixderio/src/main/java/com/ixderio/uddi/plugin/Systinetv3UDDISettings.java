/*
 * Extends UDDISettings with a WSDL-to-UDDI URL. toIUDDISettings returns an inner view that also
 * exposes that URL, read live from the enclosing settings object.
 */
package com.ixderio.uddi.plugin;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

public class Systinetv3UDDISettings extends UDDISettings implements Serializable, Cloneable {

	private String itsWsdl2UddiURL;	// WSDL to UDDI URL

	/**
	 * Overrides the base view so callers get the subclass view. The inner object refers to this
	 * instance rather than holding copies.
	 */
	@Override
	public IUDDISettings toIUDDISettings() {
		return new Systinetv3UDDISettingsImpl();
	}

	public class Systinetv3UDDISettingsImpl extends UDDISettingsImpl {

		public String getWsdl2UddiURL() {
			return Systinetv3UDDISettings.this.getWsdl2UddiURL();
		}
	}

	public Systinetv3UDDISettings() {
		super();
	}
	/**
	 * A list typed to this subclass, shadowing UDDISettings.VectorOf.
	 */
	public static class VectorOf extends TypedVector<Systinetv3UDDISettings> {
		public VectorOf() {
			super();
		}

		public VectorOf(int aNbSettings) {
			super(aNbSettings);
		}

		public VectorOf(Collection<? extends Systinetv3UDDISettings> aCollection) {
			super(aCollection);
		}

		public Systinetv3UDDISettings typedGet(int aIndex) {
			return get(aIndex);
		}
	}

	public String getWsdl2UddiURL() {
		return itsWsdl2UddiURL;
	}

	public void setWsdl2UddiURL(String wsdl2UddiURL) {
		itsWsdl2UddiURL = wsdl2UddiURL;
	}
}
