/*
 * Older form of a UDDI publish location that holds a server, a business and a consumer console in
 * transient fields. During conversion it marks itself unpublished, puts itself on the conversion's
 * list of objects to remove, and copies its key ID and consumer console onto its server.
 * UDDIPublication.finishConversion reads _getServer to find that server.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;

import java.util.Map;

/**
 * Obsolete publish location; on conversion its values are moved onto the
 * UDDIServer and this object is removed.
 */
public class UDDIPublishLocation extends BaseData {
	public UDDIServer _getServer() throws APIException {
		get();
		return itsServer;
	}

	public void setServer( UDDIServer itsServer ) throws APIException {
		preSet();
		this.itsServer = itsServer;
		postSet();
	}

	public void setBusiness( UDDIBusiness itsBusiness ) throws APIException {
		preSet();
		this.itsBusiness = itsBusiness;
		postSet();
	}

	public void setConsumerConsole( ConsumerConsole itsConsumerConsole ) throws APIException {
        preSet();
        this.itsConsumerConsole = itsConsumerConsole;
        postSet();
	}

	@Override
	public void finishConversion( ConfigReader conversion, Map< String, Object > labelToData )
		throws APIException {
		// The object is queued for removal before the null check, so it is removed even when it
		// has no server.
		_setIsPublished( false );
		conversion.getRemoveBDs().add( this );

		if( itsServer == null ) return;
		// Copies only the key ID and consumer console onto the server; itsBusiness is not carried
		// over here.
		itsServer.setKeyID( itsKeyID );
		itsServer.setConsumerConsole( itsConsumerConsole );
	}

	private transient UDDIServer itsServer;
	private transient UDDIBusiness itsBusiness;
	private transient ConsumerConsole itsConsumerConsole;

	// ------------------- Class Data Elements
	static final FieldInfo itsServerInfo = new FieldInfo( 8 );
}
