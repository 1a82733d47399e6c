/*
 * Declares the contract for UDDI work: registry server setup, the dynamic binding setting,
 * registry searches, and publishing, unpublishing and refreshing endpoint access points, with
 * every operation failing through APIException. Next to it sit serializable value classes that
 * describe what a registry search returns. UDDIBusinessEntityDef holds UDDIServiceDef objects, and
 * each service holds UDDIBindingTemplateDef objects and links back to its business. Each binding
 * holds UDDITModelInstanceInfoDef objects, and each of those points at one UDDITModelDef.
 * SearchCriteriaDef subclasses carry the query given to find, and FindBindingDef carries what
 * findBindingQName resolves from a tModel.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.VectorOfString;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.db.UDDIDynamicBinding;
import com.ixderio.soapstation.db.UDDIRedirectData;
import com.ixderio.soapstation.db.UDDIServer;

/**
 * Registry servers are named by key ID strings in convertToInquire, deleteUDDIServer, find and
 * refreshEndpointsForUDDIServer, while the access point operations take endpoint ID strings.
 */
public interface IUDDITask extends ITask {

    public UDDIDynamicBinding getUDDIDynamicBinding() throws APIException;

    public void updateUDDIDynamicBinding( UDDIDynamicBinding aBinding ) throws APIException;

    public String addUDDIServer( UDDIServer aServer ) throws APIException;

    public void updateUDDIServer( UDDIServer aServer ) throws APIException;

    public void convertToInquire( String aKeyID ) throws APIException;

    /**
     * Takes a UDDIDeletionType as well as the server key, so the caller chooses the kind of
     * deletion separately from which server is deleted.
     */
    public void deleteUDDIServer( String aKeyID, UDDIDeletionType aDeletionType ) throws APIException;

    public UDDIServer.VectorOf getUDDIServers() throws APIException;

    public UDDIServer.VectorOf getPublishableUDDIServers() throws APIException;

    public boolean uddiIsEnabled() throws APIException;

    public boolean uddiPublishingIsEnabled() throws APIException;

    /**
     * Takes a whole UDDIServer object rather than a key ID, as do findPublishableBusinesses and
     * getSelectedBusinessEntity.
     */
    public void testConnection( UDDIServer aServer ) throws APIException;

    public BusinessEntityTO.VectorOf findPublishableBusinesses( UDDIServer aServer ) throws APIException;

    public BusinessEntityTO getSelectedBusinessEntity( UDDIServer aServer ) throws APIException;

    /**
     * The result vector is typed on the abstract UDDINodeDef, so its elements may be any node
     * subclass, and callers need instanceof checks before using subclass getters.
     */
    public UDDINodeDef.VectorOf find( String aServerKeyID, SearchCriteriaDef aTerm ) throws APIException;

    /**
     * Takes a tModel definition plus IWsdlTask parse options and returns a FindBindingDef that
     * groups a binding QName with WSDL content, WSDL binding and metadata objects.
     */
    public FindBindingDef findBindingQName( UDDITModelDef aTModelDef, IWsdlTask.ParseOptions aParseOptions ) throws APIException;

    public AccessPointNode.VectorOf findPublishedAccessPoints( String aEndPointID ) throws APIException;

    public AccessPointNode.VectorOf findUnPublishedAccessPoints( String aEndPointID ) throws APIException;

    public void refreshMSEndpoints( VectorOfString aEndPointField ) throws APIException;

    public void refreshEndpoint( String aEndPointID ) throws APIException;

    public void refreshEndpointsForUDDIServer( String aKeyID ) throws APIException;

    public void publishAccessPoint( String aEndPointID, String aUrlContextOverride ) throws APIException;

    public void publishRedirectAccessPoint( String aEndPointID, String aAccessPoint, UDDIRedirectData aUDDIEntitySpecification ) throws APIException;

    public void unpublishAccessPoint( String aEndPointID, boolean isForced ) throws APIException;

    public void republishAccessPoint( String aEndPointID ) throws APIException;

    public Status publishStatus( String aEndPointID ) throws APIException;

    /**
     * Common base of every registry node in a result tree: a key, a display name, a description
     * and a populated flag, all null or false until set. Because the class is abstract, node
     * vectors always hold subclass instances.
     */
    public abstract static class UDDINodeDef implements java.io.Serializable {

        /**
         * Lists the five node subclasses declared below; a new subclass is absent from this array
         * unless it is added here.
         */
        public static final Class[] DEPENDENCIES = {
            UDDITModelDef.class,
            UDDITModelInstanceInfoDef.class,
            UDDIBindingTemplateDef.class,
            UDDIServiceDef.class,
            UDDIBusinessEntityDef.class
        };

        protected String itsKey;
        protected String itsName;
        protected String itsDescription;
        /**
         * Defaults to false for a newly built node and changes only through setPopulated.
         */
        protected boolean itIsPopulated;

        public String getKey() {
            return itsKey;
        }

        public void setKey( String aKey ) {
            itsKey = aKey;
        }

        public String getName() {
            return itsName;
        }

        public void setName( String aName ) {
            itsName = aName;
        }

        public String getDescription() {
            return itsDescription;
        }

        public void setDescription( String aDescription ) {
            itsDescription = aDescription;
        }

        public boolean getPopulated() {
            return itIsPopulated;
        }

        public void setPopulated( boolean aIsPopulated ) {
            itIsPopulated = aIsPopulated;
        }

        /**
         * Generic list behind each node type's own VectorOf; the bound on T keeps each list to one
         * branch of the node hierarchy, and the three constructors forward to TypedVector for an
         * empty list, an int size, or the elements of a collection.
         */
        public static class VectorOf<T extends UDDINodeDef> extends com.ixderio.TypedVector<T> {

            public VectorOf() { super(); }

            public VectorOf( int aSize ) { super( aSize ); }

            public VectorOf( java.util.Collection<? extends T> aDefs ) { super( aDefs ); }
        }
    }

    /**
     * Leaf of the node tree: a tModel with an overview URL and a WSDL category flag, and the input
     * type of findBindingQName.
     */
    public static class UDDITModelDef extends UDDINodeDef {

        protected String itsOverViewURL;
        protected Boolean itHasWsdlCategory; // Java Boxed Boolean for tri-state: null, true or false (not-yet/yes/no).

        public String getOverViewURL() {
            return itsOverViewURL;
        }

        public void setOverViewURL( String aOverViewURL ) {
            itsOverViewURL = aOverViewURL;
        }

        public Boolean getHasWsdlCategory() {
            return itHasWsdlCategory;
        }

        public void setHasWsdlCategory( Boolean aHasWsdlCategory ) {
            itHasWsdlCategory = aHasWsdlCategory;
        }

        public static class VectorOf extends UDDINodeDef.VectorOf<UDDITModelDef> {

            public VectorOf() { super(); }

            public VectorOf( int aSize ) { super( aSize ); }

            public VectorOf( java.util.Collection<? extends UDDITModelDef> aDefs ) { super( aDefs ); }

            /**
             * Delegates to get without a cast, since the type argument already fixes the element
             * type; a bad index fails exactly as get does.
             */
            public UDDITModelDef typedGet( int aIndex ) {
                return get( aIndex );
            }
        }
    }

    /**
     * Wraps a reference to one tModel as used by a binding template; only the reference is stored,
     * so several instance infos may point at the same UDDITModelDef object.
     */
    public static class UDDITModelInstanceInfoDef extends UDDINodeDef {

        protected UDDITModelDef itsTModel;

        public UDDITModelDef getTModel() {
            return itsTModel;
        }

        public void setTModel( UDDITModelDef aTModel ) {
            itsTModel = aTModel;
        }

        public static class VectorOf extends UDDINodeDef.VectorOf<UDDITModelInstanceInfoDef> {

            public VectorOf() { super(); }

            public VectorOf( int aSize ) { super( aSize ); }

            public VectorOf( java.util.Collection<? extends UDDITModelInstanceInfoDef> aDefs ) { super( aDefs ); }

            public UDDITModelInstanceInfoDef typedGet( int aIndex ) {
                return get( aIndex );
            }
        }
    }

    /**
     * A binding template: an access point string with its URL type, the tModel instances it uses,
     * and an optional hosting redirector of the same class.
     */
    public static class UDDIBindingTemplateDef extends UDDINodeDef {

        protected String itsURLType;
        protected String itsAccessPoint;
        /**
         * Refers to another UDDIBindingTemplateDef, so templates can form a chain through this
         * field that ends at null.
         */
        protected UDDIBindingTemplateDef itsHostingRedirector;
        /**
         * Null until set; the getter returns this same vector, so edits made through it change the
         * template.
         */
        protected UDDITModelInstanceInfoDef.VectorOf itsTModelInstances;

        public String getURLType() {
            return itsURLType;
        }

        public void setURLType( String aURLType ) {
            itsURLType = aURLType;
        }

        public String getAccessPoint() {
            return itsAccessPoint;
        }

        public void setAccessPoint( String aAccessPoint ) {
            itsAccessPoint = aAccessPoint;
        }

        public UDDIBindingTemplateDef getHostingRedirector() {
            return itsHostingRedirector;
        }

        public void setHostingRedirector( UDDIBindingTemplateDef aHostingRedirector ) {
            itsHostingRedirector = aHostingRedirector;
        }

        public UDDITModelInstanceInfoDef.VectorOf getTModelInstances() {
            return itsTModelInstances;
        }

        public void setTModelInstances( UDDITModelInstanceInfoDef.VectorOf aTModelInstances ) {
            itsTModelInstances = aTModelInstances;
        }

        public static class VectorOf extends UDDINodeDef.VectorOf<UDDIBindingTemplateDef> {

            public VectorOf() { super(); }

            public VectorOf( int aSize ) { super( aSize ); }

            public VectorOf( java.util.Collection<? extends UDDIBindingTemplateDef> aDefs ) { super( aDefs ); }

            public UDDIBindingTemplateDef typedGet( int aIndex ) {
                return get( aIndex );
            }
        }
    }

    /**
     * A service holding its binding templates plus a back-link to the business that owns it.
     */
    public static class UDDIServiceDef extends UDDINodeDef {

        protected UDDIBindingTemplateDef.VectorOf itsBindings;
        /**
         * Together with UDDIBusinessEntityDef.itsServices this makes a cycle, which Java
         * serialization handles by writing each object once and restoring shared references.
         * Neither setter updates the other side, so callers must set both links themselves.
         */
        protected UDDIBusinessEntityDef itsOwningBusiness; // NOTE: inverse relationship!

        public UDDIBindingTemplateDef.VectorOf getBindings() {
            return itsBindings;
        }

        public void setBindings( UDDIBindingTemplateDef.VectorOf aBindings ) {
            itsBindings = aBindings;
        }

        public UDDIBusinessEntityDef getOwningBusiness() {
            return itsOwningBusiness;
        }

        public void setOwningBusiness( UDDIBusinessEntityDef aOwningBusiness ) {
            itsOwningBusiness = aOwningBusiness;
        }

        public static class VectorOf extends UDDINodeDef.VectorOf<UDDIServiceDef> {

            public VectorOf() { super(); }

            public VectorOf( int aSize ) { super( aSize ); }

            public VectorOf( java.util.Collection<? extends UDDIServiceDef> aDefs ) { super( aDefs ); }

            public UDDIServiceDef typedGet( int aIndex ) {
                return get( aIndex );
            }
        }
    }

    /**
     * Root of a search result tree; its services vector is its only downward link.
     */
    public static class UDDIBusinessEntityDef extends UDDINodeDef {

        protected UDDIServiceDef.VectorOf itsServices;

        public UDDIServiceDef.VectorOf getServices() {
            return itsServices;
        }

        public void setServices( UDDIServiceDef.VectorOf aServices ) {
            itsServices = aServices;
        }

        public static class VectorOf extends UDDINodeDef.VectorOf<UDDIBusinessEntityDef> {

            public VectorOf() { super(); }

            public VectorOf( int aSize ) { super( aSize ); }

            public VectorOf( java.util.Collection<? extends UDDIBusinessEntityDef> aDefs ) { super( aDefs ); }

            public UDDIBusinessEntityDef typedGet( int aIndex ) {
                return get( aIndex );
            }
        }
    }

    /**
     * Base of the query objects passed to find: a name and an optional row limit. It is abstract,
     * so a subclass such as ServiceCriteriaDef or TModelCriteriaDef is always what gets passed.
     */
    public abstract static class SearchCriteriaDef implements java.io.Serializable {

        /**
         * Lists the two concrete criteria classes declared below.
         */
        public static final Class[] DEPENDENCIES = {
            ServiceCriteriaDef.class,
            TModelCriteriaDef.class
        };

        protected String itsName;
        protected Integer itsMaxRows; // Java Boxed Int to allow null.

        public String getName() {
            return itsName;
        }

        public void setName( String aName ) {
            itsName = aName;
        }

        public Integer getMaxRows() {
            return itsMaxRows;
        }

        public void setMaxRows( Integer aMaxRows ) {
            itsMaxRows = aMaxRows;
        }

        /**
         * Unboxed view of itsMaxRows through BaseData.intValue for code that needs a primitive;
         * that helper decides what a null limit becomes, while getMaxRows still returns the null
         * itself.
         */
        public int _getMaxRows() {
            return com.ixderio.config.BaseData.intValue( itsMaxRows );
        }
    }// SearchCriteriaDef

    /**
     * Adds a business entity key string to the shared name and row limit.
     */
    public static class ServiceCriteriaDef extends SearchCriteriaDef {

        protected String itsBusinessEntityKey;

        public String getBusinessEntityKey() {
            return itsBusinessEntityKey;
        }

        public void setBusinessEntityKey( String aBusinessEntityKey) {
            itsBusinessEntityKey = aBusinessEntityKey;
        }
    }

    /**
     * Adds no fields, so a tModel search differs from the base only by its class.
     */
    public static class TModelCriteriaDef extends SearchCriteriaDef {
        /* empty */
    }

    /**
     * Result of findBindingQName, with all four parts null until set; unlike the node classes it
     * has no VectorOf list type.
     */
    public static class FindBindingDef implements java.io.Serializable {

        protected com.ixderio.db.QName itsBindingQName;
        protected IWsdlTask.WsdlContentDef itsWsdlContentDef;
        protected IWsdlTask.WsdlBindingDef itsWsdlBindingDef;
        protected com.ixderio.ws.db.WsMetadata itsMetadata;

        public com.ixderio.db.QName getBindingQName() {
            return itsBindingQName;
        }

        public void setBindingQName( com.ixderio.db.QName aBindingQName ) {
            itsBindingQName = aBindingQName;
        }

        public com.ixderio.ws.db.WsMetadata getMetadata() {
            return itsMetadata;
        }

        public void setMetadata( com.ixderio.ws.db.WsMetadata aMetadata ) {
            itsMetadata = aMetadata;
        }

        public IWsdlTask.WsdlContentDef getWsdlContentDef() {
            return itsWsdlContentDef;
        }

        public void setWsdlContentDef( IWsdlTask.WsdlContentDef aWsdlContentDef ) {
            itsWsdlContentDef = aWsdlContentDef;
        }

        public IWsdlTask.WsdlBindingDef getWsdlBindingDef() {
            return itsWsdlBindingDef;
        }

        public void setWsdlBindingDef( IWsdlTask.WsdlBindingDef aWsdlBindingDef ) {
            itsWsdlBindingDef = aWsdlBindingDef;
        }
    }
}
