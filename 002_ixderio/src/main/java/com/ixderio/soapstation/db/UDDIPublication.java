/*
 * Records one publication of a service to a UDDI registry: the registry keys it got, a status, the
 * UDDIServer it goes to, a snapshot of the data last published and optional redirect data. Every
 * getter calls get() before reading its field, and every setter wraps the assignment in preSet()
 * and postSet(). uddiPublishStatus compares the stored snapshot with an AccessPointNode's current
 * values to decide whether the publication is still current. finishConversion moves the older
 * UDDIPublishLocation reference onto a UDDIServer while a configuration is being converted.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Holds the information about a publication to UDDI */
public class UDDIPublication extends BaseData {
    /**
     * Typed list of publications; typedGet returns the element as a UDDIPublication, so callers
     * need no cast.
     */
    public static class VectorOf extends TypedVector< UDDIPublication > {
        public VectorOf() {
            super();
        }

        public VectorOf( int cap ) {
            super( cap );
        }

        public VectorOf( Collection< ? extends UDDIPublication > col ) {
            super( col );
        }

        @SuppressWarnings( "unchecked" )
        public UDDIPublication typedGet( int idx ) {
            return get( idx );
        }
    }

    public UDDIPublication() throws APIException {
        super();
    }

    public Status getStatus() throws APIException {
        get();
        return itsStatus;
    }

    public void setStatus( Status itsStatus ) throws APIException {
        preSet();
        this.itsStatus = itsStatus;
        postSet();
    }

    /**
     * Reuses the existing Status object when there is one and changes its code and description. It
     * then passes that object back through setStatus(Status), so the change still goes through
     * preSet and postSet. A new Status is made only when none is stored.
     */
    public void setStatus( int statusCode, String statusDescription ) throws APIException {
        Status theStatus = getStatus();

        if( theStatus == null ) theStatus = new Status();

        theStatus.setCode( statusCode );
        theStatus.setDescription( statusDescription );

        setStatus( theStatus );
    }

    /**
     * Codes used in this class: 1 is published, 2 is not published (also used for "needs to be
     * republished"), and 3 is an error with the caller's text.
     */
    public void setPublishedStatus() throws APIException {
        setStatus( 1, "Successfully published" );
    }

    public void setUnpublishedStatus() throws APIException {
        setStatus( 2, "Not published" );
    }

    public void setErrorStatus( String statusDescription ) throws APIException {
        setStatus( 3, statusDescription );
    }

    public String getBusinessServiceKey() throws APIException {
        get();
        return itsBusinessServiceKey;
    }

    public void setBusinessServiceKey( String itsBusinessServiceKey ) throws APIException {
        preSet();
        this.itsBusinessServiceKey = itsBusinessServiceKey;
        postSet();
    }

    public String getBindingTemplateKey() throws APIException {
        get();
        return itsBindingTemplateKey;
    }

    public void setBindingTemplateKey( String itsBindingTemplateKey ) throws APIException {
        preSet();
        this.itsBindingTemplateKey = itsBindingTemplateKey;
        postSet();
    }

    public String getTModelKey() throws APIException {
        get();
        return itsTModelKey;
    }

    public void setTModelKey( String itsTModelKey ) throws APIException {
        preSet();
        this.itsTModelKey = itsTModelKey;
        postSet();
    }

    public String getPolicyTModelKey() throws APIException {
        get();
        return itsPolicyTModelKey;
    }

    public void setPolicyTModelKey( String itsPolicyTModelKey ) throws APIException {
        preSet();
        this.itsPolicyTModelKey = itsPolicyTModelKey;
        postSet();
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setUddiPublishLocation( UDDIPublishLocation uddiPublishLocation ) throws APIException {
        preSet();
        itsUddiPublishLocation = uddiPublishLocation;
        postSet();
    }

    public UDDIServer getPublishLocation() throws APIException {
        get();
        return itsPublishLocation;
    }

    public void setPublishLocation( UDDIServer uddiServer ) throws APIException {
        preSet();
        itsPublishLocation = uddiServer;
        postSet();
    }

    public UDDIServerData getPublishedInformation() throws APIException {
        get();
        return itsPublishedInformation;
    }

    public void setPublishedInformation( UDDIServerData publishedInformation ) throws APIException {
        preSet();
        itsPublishedInformation = publishedInformation;
        postSet();
    }

    public UDDIRedirectData getRedirectData() throws APIException {
        get();
        return itsRedirectData;
    }

    public void setRedirectData( UDDIRedirectData redirectData ) throws APIException {
        preSet();
        itsRedirectData = redirectData;
        postSet();
    }

    /**
     * When nothing has been published yet, this returns a new, empty UDDIServerData that is not
     * stored. Callers can then read its fields without a null check, and every field holds an
     * empty string.
     */
    public UDDIServerData _getPublishedInformation() throws APIException {
        UDDIServerData result = getPublishedInformation();

        if( result == null ) return new UDDIServerData();

        return result;
    }

    /**
     * With no stored status, this reports code 2 "Not published". The default object is not stored
     * on the publication.
     */
    public Status _getStatus() throws APIException {
        Status result = getStatus();

        if( result == null ) {
            result = new Status();
            result.setCode( 2 );
            result.setDescription( "Not published" );
        }

        return result;
    }

    public boolean _isRedirect() throws APIException {
        return (getRedirectData() != null);
    }

    /**
     * True only when redirect data exists and its populated flag, as converted by
     * BaseData.booleanValue, is false.
     */
    public boolean _backupRedirectData() throws APIException {
        return (_isRedirect() && !getRedirectData()._getIsPopulated());
    }

    @Override
    protected void subValidate( List< APIException > exceptions ) throws APIException {
        // A publication must name the server it is published to.
        Util.validateNotIsBlank( exceptions, this, "publishLocation", itsPublishLocation, false );
    }

    /**
     * Checks run in this order: the service group has no active revision gives code 1 "Revision
     * not active"; a stored status other than 1 is returned as is; any difference in key name,
     * description, SOAP endpoint or WSDL URL gives code 2 "Needs to be republished"; otherwise the
     * stored status is returned. Example: the snapshot has key name "OrderSvc" and the node is now
     * "OrderSvc2", so the result is code 2.
     */
    public Status uddiPublishStatus( AccessPointNode accPtNode ) throws APIException {
        Status result = new Status();

        if( accPtNode.getSvcGroup().getActiveRevision() == null ) {
            result.setCode( 1 );
            result.setDescription( "Revision not active" );

            return result;
        }

        // _getStatus() is used here, not getStatus(), so a publication with no status set is
        // reported as code 2.
        if( _getStatus().getCode() != 1 ) return _getStatus();

        UDDIServerData publishedData = _getPublishedInformation();

        // Default status is needs to be republished
        result.setDescription( "Needs to be republished" );
        result.setCode( 2 );

        // The checks stop at the first field that differs and return the prepared code 2 result.
        if( !BaseUtil.equals( publishedData.getKeyName(), accPtNode.getKeyName() ) ) return result;

        if( !BaseUtil.equals( publishedData.getDescription(), accPtNode.getDescription() ) ) return result;

        if( !BaseUtil.equals( publishedData.getSoapEndpoint(), accPtNode.baseUrl( true ) ) ) return result;

        // The expected WSDL URL is built from the listener of the publish location's consumer
        // console. This relies on a publish location with a consumer console being set.
        if( !BaseUtil.equals( publishedData.getWsdlURL(), accPtNode.serviceDescriptionLanguageUrl( getPublishLocation()
            .getConsumerConsole().getListener(), true ) ) ) return result;

        // Reached only when the stored status exists with code 1 and all four fields match.
        return getStatus();
    }

    @Override
    public void finishConversion( ConfigReader conversion, Map< String, Object > labelToData )
            throws APIException {
        // Acts only on a converted configuration that still has the old location and no new one,
        // so a second call leaves the data unchanged.
        if( itsUddiPublishLocation == null ) return;
        if( itsPublishLocation != null ) return;

        // A leaf location becomes a new UDDIServer built from it by makeLeaf and added to the
        // conversion's extra objects. Otherwise the server the old location already points to is
        // reused.
        if( itsUddiPublishLocation._getIsLeaf() ) {
            itsPublishLocation = new UDDIServer();

            itsPublishLocation.makeLeaf( itsUddiPublishLocation );

            conversion.getExtraBDs().add( itsPublishLocation );
        } else
            itsPublishLocation = itsUddiPublishLocation._getServer();
    }

    private UDDIServer itsPublishLocation;
    private Status itsStatus;
    private String itsBusinessServiceKey;
    private String itsBindingTemplateKey;
    private String itsTModelKey;
    private String itsPolicyTModelKey;
    private UDDIServerData itsPublishedInformation;
    private UDDIRedirectData itsRedirectData;

    /** @deprecated use itsPublishLocation */
    private transient UDDIPublishLocation itsUddiPublishLocation;
}
