/*
 * Builds deployment exports and applies deployment imports over the configuration store. Export
 * turns root ExportItems into a graph of BaseData objects. It uses a visitor to collect the
 * objects, then writes them as XML FileDefs, with a separate endpoints file for the custom
 * instances of non-leaf objects. Import parses xml, db, zip and history files into one InternMap
 * and checks references with an ImportProcessor. Only when the import is real does it back up the
 * config, store the objects in reference-count order, and then handle security caches, revisions,
 * UDDI republishing and a deployment summary.
 */
package com.ixderio.task.busdel;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.AccessControlState;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseDataTraversal;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.InternMap;
import com.ixderio.config.Serializer;
import com.ixderio.config.StatsHistoryThread;
import com.ixderio.config.Util;
import com.ixderio.deployment.DeploymentSummary;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGOpCall;
import com.ixderio.lg.db.LGOperation;
import com.ixderio.lg.db.LGService;
import com.ixderio.lg.db.ServerConfig;
import com.ixderio.lg.db.SubscriberConfig;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.DimMemberScopeData;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.soapstation.db.IRevisionActivator;
import com.ixderio.soapstation.db.IRevisionMgr;
import com.ixderio.soapstation.db.IRevisionable;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.task.ExportInfoQuery;
import com.ixderio.soapstation.task.ExportInfoTO;
import com.ixderio.soapstation.task.ExportType;
import com.ixderio.soapstation.task.FileDef;
import com.ixderio.soapstation.task.IDirectoryServiceTask;
import com.ixderio.soapstation.task.IPolicyGroupTask;
import com.ixderio.soapstation.task.IServiceTask;
import com.ixderio.soapstation.task.IUDDITask;
import com.ixderio.soapstation.task.ImportDef;
import com.ixderio.tieredadmin.TieredAdminHelper;
import com.ixderio.util.Shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DeploymentDelegate extends BaseDelegate
{
    protected ExportType.VectorOf itsTypes;

    /**
     * Label under which this delegate's audited actions are recorded.
     */
    protected String getAuditType()
    {
        return "Deployment";
    }

    /**
     * Runtime config manager, as opposed to getConfigMgr; only security-cache unloading and UDDI
     * republishing read from it, after the import has stored its objects.
     */
    protected IConfigMgr getRuntimeConfigMgr()
    {
        return Shared.runtimeConfigMgr(1);
    }

    /**
     * Given an array of root-object ExportItem use the graph traversal factility
     * to collect all the corresponding BDs
     * @param roots
     * @return
     * @throws APIException
     */
    public BaseData.VectorOf collectBDsToExport(ExportItem.VectorOf roots) throws APIException
    {
        // Blank input yields null rather than an empty vector, and callers such as export pass
        // that on.
        if ( BaseUtil.isBlank(roots) )
            return null;
        ExportItemVisitor vis = new ExportItemVisitor();
        vis.visit(roots);

        // The visitor decides which collected objects count as writable; this method adds no
        // filtering of its own.
        return vis.getWritableBDs();
    }

    /**
     * Retrieve the basedatas given the array of root-object ExportItem
     * collect all attached objects and return one big graph.
     * Generate a FileDef with the content being xml representation of all the
     * basedatas. Include endpoints configuration of the non-leaf basedatas
     * @param roots
     * @return
     * @throws APIException
     */
    public FileDef.VectorOf export(ExportItem.VectorOf roots) throws APIException
    {
        if ( BaseUtil.isBlank(roots) )
            return null;

        // The audit message is pushed for the whole export and popped in finally, so a failing
        // traversal or serialization still leaves the audit stack balanced.
        AuditChanges.pushMsg(new Object[]{"Exporting deployed files"});
        try {
            BaseData.VectorOf datas = collectBDsToExport(roots);

            // remove unreferenced DimMembers from export file
            removeUnreferencedDimMembers(datas);

            // Passing true also produces endpoints.xml when any non-leaf object has deploy custom
            // instances.
            return generateFiles("deploy", datas, true);
        } finally {
            AuditChanges.popMsg();
        }
    }

    /**
     * remove unreferenced DimMembers from export file
     * dynamic DimMember's are not used as traversal roots, so they are kept
     * only when reached from another basedata
     *
     * @param datas 
     */
    private void removeUnreferencedDimMembers(BaseData.VectorOf datas) throws APIException
    {
        // Every object except a dynamic DimMember is used as a traversal start, and the
        // accumulator records everything reached. For example, with a service S referencing
        // dynamic member D1, plus a dynamic member D2 that nothing references, traversing S visits
        // D1. D2 is never a start and never reached, so retainAll drops it.
        if ( datas.isEmpty() )
            return;

        final var acc = new BDAccumulator();
        for (Iterator itr = datas.iterator(); itr.hasNext();)
        {
            final BaseData bd = (BaseData) itr.next();

            // Non-DimMember objects and static DimMembers are both traversed; only members whose
            // isDynamic flag is true are skipped as starts.
            if ( !(bd instanceof DimMember dm &&
                   BaseData.booleanValue(dm.getIsDynamic())
                  )
               )
                acc.traverse(bd);
        }

        // retainAll keeps a member only if it is in the visited key set, so the input vector is
        // changed in place.
        datas.retainAll(acc.fetchVisitedBDs());
    }

    protected ExportType.VectorOf getExportTypes(BaseData object) throws APIException
    {
        return ExportType.getExportTypes(object);
    }

    /**
     * Compares ExportType instances by identity, so the object matches only if getExportTypes
     * returns that same constant among its types; blank objects never match.
     */
    private boolean match(ExportType exportType,
                          BaseData object) throws APIException
    {
        if ( BaseUtil.isBlank(object) )
            return false;

        final var objExportTypes = getExportTypes(object);
        final int s = BaseUtil.size(objExportTypes);
        for (int i=0; i<s; i++)
        {
            if( exportType == objExportTypes.typedGet(i) )
                return true;
        }
        return false;
    }

    /**
     * Retrieve the basedatas given the array of root-object ExportItem
     * collect all objects those that are outside of the current graph i.e.
     * repositories, system objects, etc...
     * @param roots
     * @return
     * @throws APIException
     */
    public ExportItem.VectorOf getDependencies(ExportItem.VectorOf roots) throws APIException
    {
        // Null for blank roots, matching export and collectBDsToExport.
        if ( BaseUtil.isBlank(roots) )
            return null;

        AuditChanges.pushMsg(new Object[]{"Retrieving dependencies."});
        try{
            ExportItemVisitor vis = new ExportItemVisitor();
            vis.visit(roots);
            return vis.getDependencies();
        } finally {
            AuditChanges.popMsg();
        }
    }
    
    /**
     * Answers queries without a type, or with the root type: one ExportItem for each non-blank
     * child of ROOT_EXPORT_TYPE, with no parent item. The check before it throws if the product
     * has no first-level export types at all.
     */
    private ExportInfoTO getFistLevelExportInfo() throws APIException
    {
        if ( BaseUtil.isBlank(ExportType.FIRST_LEVEL_EXPORT_TYPES) )
            throw new InternalErrorException("Should not occurr. No export types set for the product");

        ExportItem.VectorOf items = extractChildren(ExportType.ROOT_EXPORT_TYPE);
        return new ExportInfoTO(items, null);
    }
    
    /**
     * Returns null when the type is blank, has no children, or has only blank children, never an
     * empty vector.
     */
    private ExportItem.VectorOf extractChildren(ExportType exportType)
    {
        if ( BaseUtil.isBlank(exportType) )
            return null;
         if ( BaseUtil.isBlank(exportType.getChilds()) )
            return null;
         
        ExportItem.VectorOf items = new ExportItem.VectorOf();
        ExportType.VectorOf childs = exportType.getChilds();
        int s = BaseUtil.size(childs);
        ExportType child;
        for (int i=0; i<s; i++)
        {
            child = childs.typedGet(i);
            if ( BaseUtil.isBlank(child) )
                continue;
            items.add(new ExportItem(child));
        }
        
        if ( BaseUtil.isBlank(items) )
            return null;
        
        return items ;
    }

    /**
     * Retrieve all exportable objects for particular ExportItem i.e. folder,
     * root, group, endPoints , etc...
     * @param area
     * @return
     * @throws APIException
     */
    private ExportItem retrieveExportInfo(ExportItem area) throws APIException
    {
        // Visits just this area in exact-only mode, so descendant QBE types are not added. It then
        // keeps only the objects whose own export types include the area's type, because the
        // visited graph also holds referenced objects of other types.
        if ( BaseUtil.isBlank(area) )
            return null;

        ExportItem.VectorOf areas = new ExportItem.VectorOf();
        areas.add(area);

        InternalExportItemVisitor vis = new InternalExportItemVisitor();
        vis.visit(areas, true);

        BaseData.VectorOf objects = vis.getOutput();
        // Nothing found yields null, which getExportInfo turns into a parent-only answer.
        if ( BaseUtil.isBlank(objects) )
            return null;

        final ExportType exportType = area.getType();
        ExportItem result = new ExportItem(exportType);

        BaseData currentObject;
        for (Iterator itr = objects.iterator(); itr.hasNext();)
        {
            currentObject = (BaseData) itr.next();
            if ( match(exportType, currentObject) )
                result.addBaseData(currentObject);
        }
        return result;
    }

    /**
     * Narrows the lookup to the query's id when one is set; with a null id the whole type is
     * searched.
     */
    private ExportItem retrieveLimitedExportInfo(ExportInfoQuery exportQuery) throws APIException
    {
        return retrieveExportInfo(new ExportItem(exportQuery.getExportType(), exportQuery.getId()));
    }

    /**
     * Splits one item holding several manager objects into one ExportItem per manager, each of the
     * same type. With no object list the area itself is returned as the single entry.
     */
    private ExportItem.VectorOf getExportInfoForManagerExportType(ExportItem area) throws APIException
    {
        if ( area == null )
            return null;

        ExportItem.VectorOf result = new ExportItem.VectorOf();
        BaseData.VectorOf objects = area.fetchBds();

        if ( objects == null )
        {
            result.add(area);
            return result;
        }

        final ExportType exportType = area.getType();

        int s = BaseUtil.size(objects);
        for (int i=0; i<s; i++)
        {
            ExportItem item = new ExportItem(exportType);
            item.addBaseData(objects.typedGet(i));
            result.add(item);
        }

        return result;
    }
    
    /**
     * Loads the revisionable object by id from the design config manager and returns its revision
     * manager. The cast throws if the id names a non-revisionable object.
     */
    private BaseData getParentIdForRevisionable(String objId) throws APIException
    {
        final IRevisionable rmgr = (IRevisionable) getConfigMgr().get(objId);

        return (BaseData) rmgr.fetchRevisionMgr();
    }

    /**
     * The parent item is typed with the parent export type. Only revision export types also get a
     * concrete object, the revision manager of the queried id; other types return a type-only
     * parent.
     */
    private ExportItem getParentExportItem(ExportInfoQuery exportQuery) throws APIException
    {
        if ( !exportQuery.includeParent() )
            return null;

        final ExportType type = exportQuery.getExportType();

        ExportItem parentItem = new ExportItem(type.getParent());

        // only for the revisionable objects
        if ( type.isRevisionExportType() )
            parentItem.addBaseData(getParentIdForRevisionable(exportQuery.getId()));

        return parentItem;
    }

    /**
     * Build the parent item if requested, then request the database for all
     * exportable objects inside the provided ExportItem. Manager export types
     * return their revisions as children. Everything is returned in
     * a ExportInfoTO object
     * @param exportQuery
     * @return
     * @throws APIException
     */
    public ExportInfoTO getExportInfo(ExportInfoQuery exportQuery) throws APIException
    {
        // A missing query or a missing or root type falls back to the first-level listing.
        if ( BaseUtil.isBlank(exportQuery) )
            return getFistLevelExportInfo();

        final ExportType exportType = exportQuery.getExportType();
        if ( BaseUtil.isBlank(exportType) || ExportType.ROOT_EXPORT_TYPE == exportType )
            return getFistLevelExportInfo();

        ExportItem parentItem = getParentExportItem(exportQuery);

        //////////////////////////////////////////////////////
        if ( !exportQuery.includeChildren() )
            return new ExportInfoTO(parentItem);

        // Types without a query-by-example cannot be searched, so their static child types are
        // listed instead.
        if ( !exportType.isQBEMatchable() )
            return new ExportInfoTO(extractChildren(exportType), parentItem);

        ExportItem currentItem = retrieveLimitedExportInfo(exportQuery);

        if ( currentItem == null  )
            return new ExportInfoTO(parentItem);

        // Ordinary QBE types return the matched objects as children under the parent item.
        if ( !exportType.isManagerExportType() )
            return new ExportInfoTO(currentItem, parentItem);

        // now deal with Manager ExportType cases
        final String id = exportQuery.getId();
        // Without an id every manager of the type is listed, one item each.
        if ( id == null )
        {
            ExportItem.VectorOf allItems = getExportInfoForManagerExportType(currentItem);
            return new ExportInfoTO(allItems, parentItem);
        }

        // With an id the lookup was narrowed to that manager, so only the first entry is used; the
        // answer then replaces the parent item with the manager itself. Its revisions are listed
        // under the first child export type.
        final BaseData.VectorOf managers = currentItem.fetchBds();

        //only one expected for that
        final IRevisionMgr mgr = (IRevisionMgr) managers.get(0);
        if (mgr == null)
        {
            Log.debug(ApplicationMessages.CATALOG,
                    new Object[] {
                        exportType.getValue()," with id [", id,"] is no more in the system"
                    });
            return new ExportInfoTO(parentItem);
        }

        ExportItem managerItem = new ExportItem(exportType);
        managerItem.addBaseData((BaseData) mgr);

        ExportType childType = exportType.getChilds().typedGet(0);

        ExportItem childItem = new ExportItem(childType);

        final List revisions = mgr.fetchRevisions();
        int s = BaseUtil.size(revisions);
        for (int i=0; i<s; i++)
            childItem.addBaseData( (BaseData) revisions.get(i) );

        return new ExportInfoTO(childItem, managerItem);
    }

    /**
     * Returns the static first-level vector itself rather than a copy.
     */
    public synchronized ExportType.VectorOf getAvailableExportTypes() throws APIException
    {
        return ExportType.FIRST_LEVEL_EXPORT_TYPES;
    }

    /**
     * Wraps each QBE-capable export type under root in an untyped-id ExportItem; inclusive is
     * passed through to decide whether root itself is listed. Returns an empty vector, never null.
     */
    private ExportItem.VectorOf getAllExportTypeWithQBE(ExportType root, boolean inclusive)
    {
        ExportType.VectorOf allExportType = root.getAllExportTypeWithQBE(inclusive);

        int s = BaseUtil.size(allExportType);

        if ( s == 0 )
            return new ExportItem.VectorOf();

        ExportItem.VectorOf result = new  ExportItem.VectorOf(s);

        for (int i=0; i<s; i++)
            result.add(new ExportItem(allExportType.typedGet(i)));

        return result;
    }

    /**
     * Tells whether there is data to export for the type of the given ExportItem
     * @param root
     * @return
     * @throws APIException
     */
    public boolean hasDataToExport(ExportItem root) throws APIException
    {
        // Only the item's type is passed to the visitor; any ids set on root play no part in the
        // answer.
        if ( root == null )
            return false;

        final ExportType type = root.getType();
        final ExportItemVisitor vis = new  ExportItemVisitor();

        final boolean hasDataInChildren = vis.hasDataToExport(type);
        if ( hasDataInChildren )
            return true;

        return false;
    }

    /**
     * The method traverse the whole graph. Use the QueryBaseExample objects in
     * order to ensure that we include all objects i.e. if some are disabled
     * and are not refered by the other than theim has to exported too. Objects
     * implied by the found ones are added as well.
     * @param item
     * @return
     * @throws APIException
     */
    protected VectorOfString findRootBaseDataKeyIDs(ExportItem item) throws APIException
    {
        // Types without a query-by-example fail with an internal error because there is nothing to
        // search with. A null type just yields null.
        final ExportType type = item.getType();
        if ( type == null )
            return null;

        if ( ! type.isQBEMatchable() )
            throw new InternalErrorException("This method can not be called with a null QBEClass");

        // Runs as superuser so the search sees every object regardless of the caller's access, and
        // endImpersonate in finally restores the caller even on failure.
        AccessControlState.startImpersonateSuperuser();
        try {
            final BaseData qbe = type.getQbe();
            if ( BaseUtil.isBlank(qbe) )
                return null;

            // not set partition here. Find all in the system
            final BaseData.VectorOf foundAs = getConfigMgr().find(qbe);

            final int foundAsSize = BaseUtil.size(foundAs);
            if ( foundAsSize == 0 )
                return null;

            // An item whose id list is empty, or that is flagged to include all items, exports
            // every compatible object of the type; otherwise only listed ids pass. For example,
            // ids {A, B} with objects A, B and C found gives A and B, plus whatever those two add
            // through computeAdditionalExportMembers.
            final VectorOfString filteredIds = item._getAllIds();
            // An entry without id asks for all the items of the type.
            final boolean hasIdRequired = (BaseUtil.size(filteredIds) > 0) && !item.includesAllItems();

            BaseData object;
            final VectorOfString result = new VectorOfString(foundAsSize);

            for (int i=0; i<foundAsSize; i++)
            {
                object = foundAs.typedGet(i);
                if ( !object.canBeExported() )
                    continue;

                if ( !type.isCompatible(object) )
                    continue;

                //check from requested list of ids to be exported
                if ( hasIdRequired )
                { // for partial export, we only use ids which we found in the filteredIds structure
                    if ( !filteredIds.contains(object.getKeyID()) )
                        continue;
                }

                result.add(object.getKeyID());
                //special case where some objects do more than one thing in the db
                // and we need to save all others implied by such object
                object.computeAdditionalExportMembers(result);
            }

            // For this authenticator type, the external user directories known to the directory
            // service are added as well, because the QBE search does not cover them.
            if ( type == ExportType.SST_DEFINED_AUTHENTICATOR )
            {
                //we add manually the provided one
                IDirectoryServiceTask dirSvc = Shared.designSession()
                                                                .create(IDirectoryServiceTask.class);
                BaseData.VectorOf handlerLCs =
                        new BaseData.VectorOf(dirSvc.getAllExternalUserDirectory());

                Util.extractKeyIds(handlerLCs, result);
            }

            // Returns a fresh vector built from the accumulated ids.
            return new VectorOfString(result);
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    /**********************  import/export related ******************************/

    protected static void addIds(String keyName, VectorOfString keyIDs)
    {
        // Blank names are ignored, so callers may pass optional keys unchecked.
        if ( BaseUtil.isBlank(keyName) )
            return;
        keyIDs.add(keyName);
    }

    /**
     * The first file is named after exportRootElement and holds every object. When
     * computeEndpoints is set, the deploy custom instances of non-leaf objects are gathered into a
     * set, which drops duplicates shared between objects. They are written to endpoints.xml with
     * serialize info dumped. If none exist only the first file is returned; blank input returns
     * null.
     */
    protected FileDef.VectorOf generateFiles(final String exportRootElement,
                                             BaseData.VectorOf baseDatas,
                                             boolean computeEndpoints) throws APIException
    {
        if ( BaseUtil.isBlank(baseDatas) )
            return null;

        FileDef.VectorOf files = new FileDef.VectorOf();

        // file that contains baseDatas graph
        FileDef file = new FileDef();
        ByteArrayOutputStream out = new ByteArrayOutputStream(20480);
        
        file.setName(exportRootElement + ".xml");
        serialize(out, baseDatas, false);
        file.setContent(out.toByteArray());

        files.add(file);

        if ( !computeEndpoints )
            return files;

        final int bsize = baseDatas.size();
        final Set<BaseData> endPoints = new HashSet<BaseData>(bsize);

        BaseData bd;
        for (int i=0; i<bsize; i++)
        {
            bd = baseDatas.typedGet(i);
            // Leaf objects are skipped because their custom instances are not exported.
            if( bd._getIsLeaf() )
                continue;
            BaseData.VectorOf endPointsToAdd = bd._getDeployCustInstances();

            if( BaseUtil.isBlank(endPointsToAdd) )
                continue;

            endPoints.addAll(endPointsToAdd);
        }

        if ( BaseUtil.isBlank(endPoints) )
            return files;
        
        // file that contains all _customInstances i.e. "leafed" baseDatas
        file = new FileDef();
        // The buffer is reset and reused; the first file already holds its own byte copy from
        // toByteArray.
        out.reset();
        
        file.setName("endpoints.xml");
        serialize(out, endPoints, true);
        file.setContent(out.toByteArray());

        files.add(file);
        
        return files;
    }

    /**
     * The root element is always deploy, whatever name generateFiles gave the file, which matches
     * one of the roots readFile accepts on import. The flag controls whether deploy serialize info
     * is written.
     */
    protected void serialize(OutputStream out,
                             Collection<BaseData> baseDatas,
                             boolean writeDeployCustomeInstances) throws APIException
    {
        Serializer serializer = new Serializer(true, true);
        serializer.setDumpSerializeInfo(writeDeployCustomeInstances);
        serializer.writeObjects("deploy", out, baseDatas, true);
    }

    /****************************** import part ************************************/
    private static class BaseDataSorter extends BaseDataTraversal
    {
        /**
         * Pairs one object with how many times the traversal has reached it.
         */
        private static class Bucket
        {
            private int itsCount;
            private final BaseData itsBaseData;

            private Bucket(BaseData base_data)
            {
                itsBaseData = base_data;
                itsCount = 1;
            }
        }

        /**
         * Keyed by identity, so two distinct objects that are equal still get separate counts.
         */
        private final Map<BaseData, Bucket> itsBaseDatas =
            new IdentityHashMap<BaseData, Bucket>();

        /**
         * Counts every arrival at an object: the first creates a bucket at 1, and later arrivals
         * after it is visited add one. Null-marked and leaf objects are counted but never
         * descended into, and an object is processed only on its first visit.
         */
        protected boolean shouldProcess(BaseData base_data) throws APIException
        {
            boolean visited = isVisited(base_data);
            Bucket bucket = itsBaseDatas.get(base_data);
            if( bucket == null )
            {
                bucket = new Bucket(base_data);
                itsBaseDatas.put(base_data, bucket);
            } else if( visited )
                ++bucket.itsCount;
            if( base_data._getIsNull() || base_data._getIsLeaf() )
                return false;
            return !visited;
        }

        /**
         * Orders objects by ascending arrival count, so objects reached most often come last;
         * putMany receives them in this order. Equal counts keep the order of the identity map's
         * values, which is not defined.
         */
        public BaseData.VectorOf sort()
        {
            List buckets = new ArrayList(itsBaseDatas.values());
            Collections.sort(buckets, new BucketComparator());
            final BaseData.VectorOf result = new BaseData.VectorOf(buckets.size());
            for (Iterator itr = buckets.iterator(); itr.hasNext();)
            {
                final Bucket b = (Bucket) itr.next();
                result.add(b.itsBaseData);
            }
            return result;
        }

        private class BucketComparator implements Comparator<Bucket>
        {
            public int compare(BaseDataSorter.Bucket bucket0, BaseDataSorter.Bucket bucket1)
            {
                // Plain subtraction of counts, which are positive because each bucket starts at 1.
                return bucket0.itsCount - bucket1.itsCount;
            }
        }
    }

    /**
     * Hook letting subclasses supply their own reference checker for importCustom.
     */
    protected ImportProcessor buildImportProcessor()
    {
        return new ImportProcessor();
    }

    /**
     * Empty hook; importCustom calls it only for full-configuration imports, as superuser, just
     * before the objects are stored.
     */
    protected void extractStats(BaseData.VectorOf baseDatas) throws APIException
    {}

    public String importCustom(ImportDef importDef) throws APIException
    {
        if ( BaseUtil.isBlank(importDef) )
            return null;

        AuditChanges.pushMsg(new Object[]{"Importing files for deployment"});
        try{
            // Every file is parsed into one shared InternMap, so objects from several files or zip
            // entries are merged before checking. The import counts as a full configuration if any
            // one file has a ConfigMgr root.
            FileDef.VectorOf files = importDef.getFiles();

            String percentage;
            InternMap internMap = new InternMap(false);

            final int s = files.size();
            StringBuffer allFileNames = new StringBuffer(100);

            boolean isFullConfig = false;
            FileDef currentFile;
            for (int i=0; i<s; i++)
            {
                currentFile = files.typedGet(i);
                if( currentFile != null )
                {
                    boolean fic = readFile(currentFile.getName(),
                                           new ByteArrayInputStream(currentFile.getContent()),
                                           internMap,
                                           allFileNames,
                                           null);
                    isFullConfig = fic || isFullConfig;
                }
            }

            if ( importDef.getPerformImport() )
                percentage = "Performing import of files: ";
            else
                percentage = "Performing TEST import of files: ";

            Log.debug(ApplicationMessages.CATALOG, new Object[]{percentage, allFileNames});

            // Full configurations drop objects that must not be replaced from an import before the
            // map is read out.
            if( isFullConfig )
                upgradeImportedFile(internMap);

            BaseData.VectorOf importingBDs = new BaseData.VectorOf(internMap.getValues());

            // The map is cleared once its values are copied, so the vector becomes the only
            // working set.
            internMap.clear();

            // deal with dependencies from old configMgr
            integrateImportedData(isFullConfig, getConfigMgr(), importingBDs);

            // The check runs for test imports too, so a test still fails on missing references,
            // but stops before anything is stored.
            ImportProcessor listener = buildImportProcessor();

            // let's do some check
            AccessControlState.startImpersonateSuperuser();
            try{
                listener.traverse(importingBDs);
                // Objects the processor pulls in while checking are imported along with the file
                // contents.
                importingBDs.addAll(listener.itsExtraBDs);

                if (listener.itsMissing.length() > 0)
                    throw new APIException(IntegrityMessages.IMPORT_MISSING_BASEDATAS,
                            new Object[]{listener.itsMissing.toString()});
            }finally{
                AccessControlState.endImpersonate();
            }

            if ( importDef.getPerformImport() )
            {
                // The backup is written before any put, so it reflects the configuration as it was
                // before the import.
                backupConfig(importDef);// now save the current config before making others changes

                BaseDataSorter sorter = new BaseDataSorter();

                sorter.traverse(importingBDs);

                if ( isFullConfig )
                { //if full configuration replace e.g Config.ServerConfig
                    // Replacing a full configuration needs a superuser or admin role; other
                    // callers get an access-control error before anything is stored.
                    if ( ! TieredAdminHelper.isSuperUserOrAdminRole(AccessControlState.getUserRoleName()))
                        throw new APIException(CfgmgrMessages.kAccessControl);

                    AccessControlState.startImpersonateSuperuser();
                    try{
                        extractStats(importingBDs);
                        getConfigMgr().putMany((TypedVector) sorter.sort());
                    }finally{
                        AccessControlState.endImpersonate();
                    }
                }else {
                    // Partial deployments are stored under the caller's own rights.
                    getConfigMgr().putMany((TypedVector) sorter.sort());
                }

                // unload the cached security plugins touched by the import
                if ( !BaseUtil.isBlank(listener.itsSecurityProviders) )
                    dumpSecurityCaches(listener.itsSecurityProviders);

                // Inactive revisions are deleted before activation, so activation works on the set
                // that remains.
                if ( importDef.getDeletesInactiveRevisions() )
                    this.deleteRevisions(listener.getRevisionableInfos());

                if ( importDef.getActivateRevisions() )
                    activateRevisions(listener.getRevisionableInfos());

                if ( importDef.getRepublishToUddi() )
                {
                    if ( ! BaseUtil.isBlank(listener.itsAccessPointIds))
                    {
                        publishToUddi(listener.itsAccessPointIds);
                    }
                }

                // A summary is saved only when the import names an export result.
                if ( ! BaseUtil.isBlank(importDef.getExportResultKeyID()))
                    saveDeploymentSummary(importDef.getExportResultKeyID(),importDef.getExportResultHash());

            }// perfromImport

            // Returns the comma-separated lower-case names of every file that was read, for test
            // and real imports alike.
            return allFileNames.toString();
        } finally {
            AuditChanges.popMsg();
        }
    }

    /**
     * Empty hook called with the whole imported set before reference checking, for subclasses that
     * must reconcile it with the current configuration manager.
     */
    protected void integrateImportedData(boolean isFullConfiguration,
                                         IConfigMgr configMgrToImport,
                                         BaseData.VectorOf importingBDs) throws APIException
    {}

    /**
     * Clears the key id of the call site and, recursively, of every child call site; blank input
     * stops the recursion.
     */
    protected void setKeyIdToNull(LGCallSite call) throws APIException
    {
        if ( BaseUtil.isBlank(call) )
            return;

        call.setKeyID(null);
        final int s = BaseUtil.size(call.getChildren());
        for (int i=0; i<s; i++)
            setKeyIdToNull((LGCallSite) call.getChildren().typedGet(i));
    }

    /**
     * Removes Config.License and the server's subscriber config from a full-configuration import,
     * so those objects are not taken from the file. The two DB config objects are kept but marked
     * as leaves, which BaseDataSorter counts without descending into.
     */
    private void upgradeImportedFile(InternMap map) throws APIException
    {
        final VectorOfString toDelete = new VectorOfString();

        toDelete.add("Config.License");

        ServerConfig serverScd = (ServerConfig) map.read("ServerConfigKey");

        if ( !BaseUtil.isBlank(serverScd) )
        {
            SubscriberConfig scd = serverScd.getSubscriber();

            if ( !BaseUtil.isBlank(scd) )
                toDelete.add(scd.getKeyID());
        }

        // not yet included but retreived from the in comming file
        BaseData spm = map.read("Server.DBConfig");
        if (spm != null)
            spm._setIsLeaf(true);

        BaseData apm = map.read("Audit.DBConfig");
        if (apm != null)
            apm._setIsLeaf(true);

        map.deleteMany(toDelete);
    }

    /**
     * Adds to abandoned the key ids of call sites, op calls and scope data that lack a required
     * link, and logs each one. These are operation, service or group sites without a parent, op
     * calls missing either site, and scope data missing scope or member. Call sites with a blank
     * real name are repaired in place by copying the key name.
     */
    protected void extractKeyId(VectorOfString abandoned,
                                BaseData bd) throws APIException
    {
        if ( bd instanceof  LGCallSite )
        {
            final LGCallSite cs = (LGCallSite) bd;
            if ( (bd instanceof LGOperation
                  || bd instanceof LGService
                  || bd instanceof LGGroup)
                 && BaseUtil.isBlank(cs.getParent()) )
            {
                Log.log(IntegrityMessages.SKIPPING_INVALID_BASEDATA_DURING_IMPORT,
                        new Object[]{bd.getClass().getName(),bd.getKeyName(), bd.getKeyID()});
                abandoned.add(bd.getKeyID());
            }
            // sometimes the realName is not in the file but it should there
            if ( BaseUtil.isBlank(cs.getRealName()) )
            {
                Log.log(IntegrityMessages.REPAIRING_INVALID_BASEDATA_DURING_IMPORT,
                        new Object[]{bd.getClass().getName(),bd.getKeyName(), bd.getKeyID()});
                cs.setRealName(cs.getKeyName());
            }
        }else if ( bd instanceof LGOpCall)
        {
            final LGOpCall opCall = (LGOpCall) bd;
            if ( BaseUtil.isBlank(opCall.getUpstreamSite()) ||
                 BaseUtil.isBlank(opCall.getDownstreamSite()))
            {
                Log.log(IntegrityMessages.SKIPPING_INVALID_BASEDATA_DURING_IMPORT,
                        new Object[]{bd.getClass().getName(),bd.getKeyName(), bd.getKeyID()});
                abandoned.add(bd.getKeyID());
            }
        }else if ( bd instanceof DimMemberScopeData)
        {
            final DimMemberScopeData data = (DimMemberScopeData) bd;
            if ( BaseUtil.isBlank(data.getScope()) ||
                 BaseUtil.isBlank(data.getMember()) )
            {
                Log.log(IntegrityMessages.SKIPPING_INVALID_BASEDATA_DURING_IMPORT,
                        new Object[]{bd.getClass().getName(),bd.getKeyName(), bd.getKeyID()});
                abandoned.add(bd.getKeyID());
            }
        }
    }

    ///////////////////////////////// Revisionable related /////////////////////////////////
    private void activateRevisions(List<RevisionableInfo> revisionables) throws APIException
    {
        // Each revisionable is activated through the activator for its exact implementation class;
        // classes with no activator are skipped silently.
        RevisionActivatorFactory factory =  new RevisionActivatorFactory();
        IRevisionActivator activator;

        for (RevisionableInfo info : revisionables)
        {
            activator =  factory.getActivator(info.getImplementationClass());
            if ( activator != null)
                activator.activateRevision(info.getId());
        }
    }

    /**
     * First pass merges inactive ids per implementation class without duplicates and collects
     * every revisionable's own id as active. The second pass derives the ids to delete for each
     * class with an activator by comparing its merged inactive ids with the active ids through the
     * intersect helper.
     */
    private void deleteRevisions(List<RevisionableInfo> tobeProcessed) throws APIException
    {
        Map<Class<? extends IRevisionable>, VectorOfString > dupMgr = new HashMap<Class<? extends IRevisionable>, VectorOfString >();

        VectorOfString activeIds= new VectorOfString();
        for (RevisionableInfo info : tobeProcessed)
        {
            if ( ! activeIds.contains(info.getId()))
                activeIds.add(info.getId());

            VectorOfString inactiveIds = info.getInactiveIds();

            if ( BaseUtil.isBlank(inactiveIds) )
                continue;


            Class<? extends IRevisionable> clazz = info.getImplementationClass();
            if ( dupMgr.containsKey(clazz))
            {
                VectorOfString value = dupMgr.get(clazz);
                final int s = BaseUtil.size(inactiveIds);
                for (int i=0; i<s; i++)
                {
                    if ( ! value.contains(inactiveIds.get(i)))
                        value.add(inactiveIds.get(i));
                }

            }else {
                dupMgr.put(clazz, new VectorOfString(inactiveIds));
            }
        }

        RevisionActivatorFactory factory =  new RevisionActivatorFactory();

        for (Iterator it = dupMgr.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<Class<? extends IRevisionable>, VectorOfString> entry =
                    (Map.Entry<Class<? extends IRevisionable>, VectorOfString>) it.next();

           IRevisionActivator activator = factory.getActivator(entry.getKey());
           if ( activator == null )
               continue;

           VectorOfString idsToDelete = new VectorOfString();
           com.ixderio.util.Util.intersect((List) entry.getValue(),activeIds,idsToDelete,null,null,null);

           final int s = BaseUtil.size(idsToDelete);
            for (int i=0; i<s; i++)
                activator.deleteRevision(idsToDelete.typedGet(i));
        }
    }

    /**
     * Maps only PolicyGroup and SvcGroup to activators. Lookup is by exact Class key, so a
     * subclass of either finds nothing.
     */
    class RevisionActivatorFactory
    {
        private final Map<Class<? extends IRevisionable>, IRevisionActivator> activators = new HashMap<Class<? extends IRevisionable>, IRevisionActivator>();

        public RevisionActivatorFactory()
        {
            activators.put(PolicyGroup.class, new PolicyGroupActivator());
            activators.put(SvcGroup.class, new SvcGroupActivator());
        }

        public IRevisionActivator getActivator(Class<? extends IRevisionable> clazz)
        {
            IRevisionActivator found = activators.get(clazz);

            if ( found == null )
                return null;

            return found;
        }
    }


    /**
     * Routes activation and deletion to the policy group task, created on first use and reused for
     * this activator's lifetime.
     */
    class PolicyGroupActivator implements IRevisionActivator
    {
        private IPolicyGroupTask task;

        public void activateRevision(String id) throws APIException
        {
            getTask().activatePolicyGroup(id);
        }

        public void deleteRevision(String id) throws APIException
        {
            getTask().deletePolicyGroup(id);
        }

        private IPolicyGroupTask getTask() throws APIException
        {
            if ( task == null)
            {
                task = Shared.designSession().create(IPolicyGroupTask.class);
            }
            return task;
        }
    }

    /**
     * Routes activation and deletion to the service task's service group revision calls, created
     * on first use and reused.
     */
    class SvcGroupActivator implements IRevisionActivator
    {
        private IServiceTask task;

        public void activateRevision(String id) throws APIException
        {
            getTask().activateServiceGroupRevision(id);
        }

        public void deleteRevision(String id) throws APIException
        {
            getTask().deleteServiceGroup(id);
        }

        private IServiceTask getTask() throws APIException
        {
            if ( task == null)
            {
                task = Shared.designSession().create(IServiceTask.class);
            }
            return task;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    private void dumpSecurityCaches(List<String> toRemove)  throws APIException
    {
        // Reads each touched security plugin from the runtime manager as superuser and asks the
        // plugin manager to unload it, so its cached state is dropped after the import.
        AccessControlState.startImpersonateSuperuser();
        try{
            for (String keyId : toRemove)
            {
                SecurityPluginLC lc = (SecurityPluginLC) getRuntimeConfigMgr().get(keyId);
                SecurityPluginMgr.getInstance().unloadLC(lc);
            }

        }finally{
            AccessControlState.endImpersonate();
        }

    }

    /**
     * A blank backup name falls back to the product name plus _prior_to_import.xml in the
     * configuration directory. A given name must resolve inside that directory.
     */
    private void backupConfig(ImportDef importDef) throws APIException
    {
        String backupFile;
        if ( !BaseUtil.isBlank(importDef.getBackupFileName()) )
            backupFile = resolveBackupFile(importDef.getBackupFileName());
        else
            backupFile =  ProductInfo.getConfigDir()
                          + File.separator
                          + ProductInfo.getProductName()
                          + "_prior_to_import.xml";

        getConfigMgr().saveAs(backupFile);
    }

    /**
     * Relative names are resolved against the canonical config directory, and the result is
     * canonicalized so .. segments and links are resolved first. With config dir /opt/cfg, b.xml
     * gives /opt/cfg/b.xml, but ../b.xml gives /opt/b.xml and throws. The trailing separator in
     * the prefix also rejects /opt/cfg2/b.xml.
     */
    private static String resolveBackupFile(String name) throws APIException
    {
        try {
            final File base = new File(ProductInfo.getConfigDir()).getCanonicalFile();
            File target = new File(name);
            if ( !target.isAbsolute() )
                target = new File(base, name);
            target = target.getCanonicalFile();

            final String basePath = base.getPath();
            final String prefix = basePath.endsWith(File.separator)
                                  ? basePath
                                  : basePath + File.separator;
            if ( !target.getPath().startsWith(prefix) )
                throw new APIException("Backup file must be located in the configuration directory: "
                                       + name);
            return target.getPath();
        } catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    /**
     * Republishes only access points whose runtime node carries a UDDI publication, as superuser;
     * other ids are passed over.
     */
    private void publishToUddi(List<String> toRepublish) throws APIException
    {
        IUDDITask uddiTask = Shared.designSession().create(IUDDITask.class);
        AccessControlState.startImpersonateSuperuser();
        try{
            for (String apId : toRepublish)
            {
                AccessPointNode nodeInRuntime = (AccessPointNode) getRuntimeConfigMgr().get(apId);
                if ( nodeInRuntime.getUddiPublication() != null)
                    uddiTask.republishAccessPoint(apId);
            }

        }finally{
            AccessControlState.endImpersonate();
        }
    }
    
    /**
     * Looks up the summary by export result id in the design manager. A new one is created with
     * the hash and marked published; an existing first match only has its hash replaced. Either
     * way it is written back.
     */
    private void saveDeploymentSummary(String exportResultKeyID, String hashValue) throws APIException
    {
        final DeploymentSummary qbe = new DeploymentSummary();
        qbe.setExportResultKeyID(exportResultKeyID);

        BaseData.VectorOf founds = Shared.designConfigMgr().find(qbe);

        DeploymentSummary sum;
        
        if (BaseUtil.isBlank(founds))
        {            
            sum = new DeploymentSummary();
            sum.setExportResultKeyID(exportResultKeyID);
            sum.setHashValue(hashValue);
            sum._setIsPublished(true);
        }else{
            sum = (DeploymentSummary) founds.get(0);
            sum.setHashValue(hashValue);
        }

        Shared.designConfigMgr().put(sum);
    }
    
    /******************************** not part of the deploymentTask **************************************/
    public static boolean readFile(String name,
                                   InputStream in,
                                   InternMap internMap,
                                   StringBuffer allFileNames,
                                   String expectedExportType) throws APIException
    {
        // Zip archives are read entry by entry with the same rules, so nested zips recurse. XML
        // and db files are parsed and interned, history_*.txt files go to the stats history
        // reader, and any other name is ignored and returns false.
        boolean isFullConfig = false;


        String lowerCaseFileName = name.toLowerCase();

        if (lowerCaseFileName.endsWith(".zip"))
        {
            try {
                ZipInputStream zipInput = new ZipInputStream(in);
                // The wrapper keeps a reader that closes its stream from closing the zip stream,
                // which must stay open for the following entries.
                IgnoreCloseInputStream icis = new IgnoreCloseInputStream(zipInput);
                ZipEntry zipEntry;

                while((zipEntry = zipInput.getNextEntry()) != null)
                {
                    boolean ic = readFile(zipEntry.getName(),icis, internMap, allFileNames, expectedExportType);
                    isFullConfig = ic || isFullConfig;
                }

            } catch (IOException e) {

                throw new APIIOException(e);
            }

        }else if (lowerCaseFileName.endsWith(".db") || lowerCaseFileName.endsWith(".xml"))
        {

            if (allFileNames.length() > 0)
                allFileNames.append(", ");

            allFileNames.append(lowerCaseFileName);

            ConfigReader reader = new ConfigReader();

            List baseDataInFile = reader.parse(in, null);

            final String rootName = reader.getRootName();

            if (!BaseUtil.isBlank(expectedExportType))
            { //I am reading the wront file - this is the expected type
                if (expectedExportType.equals(rootName))
                    isFullConfig = false; //return
                else
                    isFullConfig = false; //ignore
            }else {
                // Without an expected type, history and deploy roots are partial imports, a
                // ConfigMgr root marks a full configuration, and any other root aborts the import.
                if ("history".equals(rootName) || "deploy".equals(rootName))
                    isFullConfig = false;
                else
                if ("ConfigMgr".equals(rootName))
                    isFullConfig = true;
                else
                    throw new APIException("Expected root element to be name history or deploy"
                                           + " but found a root element named: " + lowerCaseFileName);
            }

            
            for (Iterator itr = baseDataInFile.iterator(); itr.hasNext();)
            {
                BaseData bd = (BaseData) itr.next();
                // Each object gets its import callback before being interned, so the map only ever
                // holds prepared objects.
                bd.onImport();
            }

            internMap.writeMany(baseDataInFile);
        }else if (lowerCaseFileName.startsWith("history_") && lowerCaseFileName.endsWith(".txt"))
        {
            if (allFileNames.length() > 0)
                allFileNames.append(", ");

            allFileNames.append(lowerCaseFileName);
            isFullConfig = false;
            StatsHistoryThread historyThread =  new StatsHistoryThread(lowerCaseFileName, in);
            // run is a plain method call, so the history data is consumed on the calling thread
            // before readFile returns.
            historyThread.run();
        }
        return isFullConfig;
    }

    /**
     * Passes reads through unchanged but turns close into a no-op, so the underlying stream stays
     * open.
     */
    protected static class IgnoreCloseInputStream extends FilterInputStream
    {
        public IgnoreCloseInputStream(InputStream in) {
            super(in);
        }

        public void close() throws IOException
        { }
    }

    /**
     * Unlike the other entry points, roots are not checked for blank here before visiting.
     */
    public ExportItem.VectorOf collectItemsForSummary(ExportItem.VectorOf roots) throws APIException
    {
        ExportItemVisitor vis = new ExportItemVisitor();
        vis.visit(roots);

        return vis.getItemsForSummary();
    }

    /**
     * Resolves export items into object groups. Each QBE-capable root, plus its QBE-capable
     * descendant types unless exact-only is asked, yields key ids and then the object group loaded
     * with the type's graph flags. The groups are then merged into one output vector.
     */
    class InternalExportItemVisitor
    {
        private List<BaseData.VectorOf> exportingBDs;
        private StringBuffer exportInfo;
        private BaseData.VectorOf outputBDs;
        private boolean  skipLogging;

        void visit(ExportItem.VectorOf roots) throws APIException
        {
            visit(roots, false);
        }
        
        private void visit(ExportItem.VectorOf roots, boolean computeExactOnly) throws APIException
        {
            exportingBDs = new ArrayList<BaseData.VectorOf>();
            exportInfo = new StringBuffer(100);

            int size = roots.size();

            //first extract dependents filtered Roots
            ExportItem.VectorOf filteredRoots = new ExportItem.VectorOf();

            for (int i=0; i<size; i++)
            {
                ExportItem root = roots.typedGet(i);

                if ( BaseUtil.isBlank(root) || BaseUtil.isBlank(root.getType()) )
                    continue;

                ExportType et = root.getType();

                // be warned that we do not need the exactly managerSubType or exportsubType
                // we need the more global one which contains full root graph
                if ( et.isQBEMatchable() )
                    filteredRoots.add(root);

                // Descendant types are added with inclusive false, while the root itself was added
                // just above only if it has a QBE.
                if ( !computeExactOnly )
                    filteredRoots.addAll(getAllExportTypeWithQBE(et, false));
            }

            size = filteredRoots.size();

            for (int i=0; i<size; i++)
            {
                ExportItem root = filteredRoots.typedGet(i);
                
                if( !skipLogging )
                {
                    // The separator uses the loop index, so a skipped entry still counts toward
                    // the comma placement.
                    if ( i> 0)
                        exportInfo.append(", ");

                    exportInfo.append(root);
                }

                ExportType et = root.getType();

                if ( et == null )
                    continue;
                
                if ( !et.isQBEMatchable())
                    throw new InternalErrorException("This method can not be called with a null QBEClass");

                VectorOfString ids = findRootBaseDataKeyIDs(root);

                // Empty groups are dropped, so exportingBDs holds only groups with content.
                BaseData.VectorOf rootGroup = getConfigMgr().getGroup(ids, et.getGraphFlags());

                if ( BaseUtil.isBlank(rootGroup) )
                    continue;

                exportingBDs.add(rootGroup);
            }

            if( !skipLogging )
                Log.debug(ApplicationMessages.CATALOG, new Object[]{"Exporting: ", exportInfo});

            prepareOutput();
        }

        /**
         * A single group is used as is; several groups are merged by writing them all into one
         * InternMap, so an object found from more than one root is output once.
         */
        void prepareOutput() throws APIException
        {
            if( exportingBDs.size() == 1)
                outputBDs = exportingBDs.get(0);
            else{
                InternMap internMap = new InternMap(false);

                int size = exportingBDs.size();
                for (int i=0; i<size; i++)
                {
                    BaseData.VectorOf baseDatas = exportingBDs.get(i);
                    internMap.writeMany(baseDatas);
                }

                outputBDs = new BaseData.VectorOf(internMap.getValues());
            }
        }

        BaseData.VectorOf getOutput()
        {
            return outputBDs;
        }

        StringBuffer getExportInfo()
        {
            return exportInfo;
        }

        List<BaseData.VectorOf> getExportingBDs()
        {
            return exportingBDs;
        }
    }

    /**
     * Exposes the traversal's visited map keys, the objects reached, for
     * removeUnreferencedDimMembers to filter against.
     */
    private static class BDAccumulator extends BaseDataTraversal
    {
        Collection<BaseData> fetchVisitedBDs()
        {
            return itsVisited.keySet();
        }
    }
}
