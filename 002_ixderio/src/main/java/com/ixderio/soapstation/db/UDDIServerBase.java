/*
 * Abstract base for UDDI server configurations that holds the Java plugin instance used to talk to
 * the registry. obsoleteFieldType gives the type of fields the class no longer has, so stored data
 * that still contains them can be read.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;

import java.util.Collection;

public abstract class UDDIServerBase extends BaseData {
	public static class VectorOf extends TypedVector< UDDIServerBase > {
		public VectorOf() {
			super();
		}

		public VectorOf( int cap ) {
			super( cap );
		}

		public VectorOf( Collection< ? extends UDDIServerBase > col ) {
			super( col );
		}

		@SuppressWarnings( "unchecked" )
		public UDDIServerBase typedGet( int idx ) {
			return get( idx );
		}
	}

	public JavaPluginInstance getUDDIPlugin() throws APIException {
		get();

		return itsUDDIPlugin;
	}

	public void setUDDIPlugin( JavaPluginInstance itsUDDIPlugin ) throws APIException {
		preSet();
		this.itsUDDIPlugin = itsUDDIPlugin;
		postSet();
	}

	@Override
	public Class< ? > obsoleteFieldType( String field ) throws Exception {
		// Each removed field name maps to the type its stored value had. Names not listed here go
		// to the superclass.
		if( "inquiryURL".equals( field ) ) return String.class;
		else if( "publishURL".equals( field ) ) return String.class;
		else if( "securityURL".equals( field ) ) return String.class;
		else if( "credentials".equals( field ) ) return Credentials.class;
		else if( "business".equals( field ) ) return UDDIBusiness.class;
		else if( "inquiryUsesTransportCreds".equals( field ) ) return Boolean.class;
		else if( "publishUsesTransportCreds".equals( field ) ) return Boolean.class;
		else if( "usesProxySettings".equals( field ) ) return Boolean.class;
		else
			return super.obsoleteFieldType( field );
	}

	/**
	 * Protected so that UDDIServer can use the plugin directly in _getSupportsPublishing without
	 * calling get().
	 */
	protected JavaPluginInstance itsUDDIPlugin;

	// ----------------------------------------------------------------
	// Data areas
	// ----------------------------------------------------------------
	static final FieldInfo itsUDDIPluginInfo = new FieldInfo( 8, FieldInfo.kDeleteCascade );
	
}
