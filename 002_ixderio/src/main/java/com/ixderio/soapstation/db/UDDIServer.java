/*
 * UDDI server configuration that adds a consumer console to the plugin held by UDDIServerBase.
 * Validation ties the console to what the plugin can do: a plugin that supports publishing
 * requires a console, and any other plugin must have none. The server cannot be deleted while an
 * Endpoint refers to it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.UddiMessages;
import com.ixderio.config.Util;
import com.ixderio.uddi.plugin.IUDDIPlugin;

import java.util.Collection;
import java.util.List;

public class UDDIServer extends UDDIServerBase {
	public static class VectorOf extends TypedVector< UDDIServer > {
		public VectorOf() {
			super();
		}

		public VectorOf( int cap ) {
			super( cap );
		}

		public VectorOf( Collection< ? extends UDDIServer > col ) {
			super( col );
		}

		@SuppressWarnings( "unchecked" )
		public UDDIServer typedGet( int idx ) {
			return get( idx );
		}
	}

	public ConsumerConsole getConsumerConsole() throws APIException {
		get();

		return itsConsumerConsole;
	}

	public void setConsumerConsole( ConsumerConsole consumerConsole ) throws APIException {
		preSet();

		itsConsumerConsole = consumerConsole;

		postSet();
	}

	/**
	 * Gets an initialized instance of the configured plugin and asks it whether it supports
	 * publishing. It reads itsUDDIPlugin directly, so a plugin must be set, and the instance must
	 * be an IUDDIPlugin or the cast fails.
	 */
	public boolean _getSupportsPublishing() throws APIException {
		return ((IUDDIPlugin) itsUDDIPlugin.initializedPluginInstance()).supportsPublishing();
	}

	/**
	 * Only the single Endpoint returned by inUseBy is checked. The error names this server and
	 * that endpoint, or names the ManagedServiceNode that uses the endpoint when there is one. The
	 * superclass checks run only when no endpoint refers to the server.
	 */
	protected void doCanDelete() throws APIException {
		Endpoint endpoint = (Endpoint) inUseBy( Endpoint.class );

		if( !Util.isBlank( endpoint ) ){
			String nodeName = endpoint.getKeyName();
			
			ManagedServiceNode node = (ManagedServiceNode) endpoint.inUseBy( ManagedServiceNode.class );

			if( !Util.isBlank( node ) ){
				nodeName = node.getKeyName();
			}
			
			throw new APIException( UddiMessages.UDDI_REFERENCED_BY_ENDPOINT, new Object[]{ getKeyName(), nodeName } );
		}
		
		super.doCanDelete();
	}
	
	protected void subValidate( List< APIException > exceptions ) throws APIException {
		super.subValidate( exceptions );

		// The console rule follows the plugin, so changing the plugin can make an existing console
		// invalid.
		if( _getSupportsPublishing() ){
			Util.validateNotIsBlank( exceptions, this, "consumerConsole", itsConsumerConsole, false );
		} else {
			Util.validateIsBlank( exceptions, this, "consumerConsole", itsConsumerConsole );
		}
	}

	private ConsumerConsole itsConsumerConsole;
}
