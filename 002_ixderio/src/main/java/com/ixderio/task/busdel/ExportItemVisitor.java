/*
 * Turns a list of export requests into the configuration objects to export plus the objects they
 * depend on. visit must run first: it resolves each request entry (one id, every object of a type
 * hierarchy, or revision managers with their revisions) under superuser impersonation and records
 * results in a map keyed by object id. Real objects are expanded into members, and their
 * dependencies are added recursively. getWritableBDs, getDependencies and getItemsForSummary then
 * read that map: expanded entries are the targets, and unexpanded ones are dependencies carried
 * only as leaves.
 */
package com.ixderio.task.busdel;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseDataNullifier;
import com.ixderio.config.BaseDataTraversal;
import com.ixderio.config.BranchObject;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.InternMap;
import com.ixderio.lg.db.IExportable;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.soapstation.db.ExportItemEntry;
import com.ixderio.soapstation.db.IRevisionMgr;
import com.ixderio.soapstation.task.ExportType;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * ExportItemVisitor computes, from a list of ExportItems, the objects to export
 * together with their dependencies.
 */
public class ExportItemVisitor {
  /**
   * Keyed by getKeyID; replaced by each visit call with a non-blank list and null before that, so
   * getWritableBDs, getDependencies and getItemsForSummary need visit to have run first.
   */
  private Map<String, ExportableItem> itsExportables;

  private ExportType.VectorOf getExportTypes(BaseData bd) throws APIException {
    return ExportType.getExportTypes(bd);
  }
  
  private static IConfigMgr getConfigMgr() {
    return Shared.designConfigMgr();
  }
  
  public void visit(ExportItem.VectorOf items) throws APIException {
    // A blank list returns before the map is replaced, so results of an earlier visit stay in
    // place.
    if (BaseUtil.isBlank(items)) {
      return;
    }
    itsExportables = new HashMap<String, ExportableItem>();
    
    // Every lookup below runs impersonated; endImpersonate in finally ends the impersonation even
    // when a lookup or cast throws.
    AccessControlState.startImpersonateSuperuser();
    try {
      for (Iterator<ExportItem> itr = items.iterator(); itr.hasNext();) {
        ExportItem item = itr.next();
        if (item == null) {
          continue;
        }
        ExportType exportType = item.getType();
        if (exportType == null) {
          continue;
        }
        ExportItemEntry.VectorOf entries = item.getEntries();
        int size = BaseUtil.size(entries);
        for (int i = 0; i < size; i++) {
          ExportItemEntry entry = entries.typedGet(i);
          if (entry == null) {
            continue;
          }
          // For manager export types where only the active or latest revision should be exported, don't use the revision manager
          boolean isVersionMgrExportType = (exportType.isManagerExportType());
          // Only manager export types honor the entry's active-or-latest flag; for any other type
          // isActiveOrLatest is false whatever the entry says.
          boolean isActiveOrLatest = isVersionMgrExportType && BaseData.booleanValue(entry.getIncludesActiveOrLatestRevision());
          
          boolean includeDependencies = BaseData.booleanValue(entry.getIncludesAllDependencies());
          String id = entry.getId();
          BaseData bd = null;
          // An id that no longer resolves skips the entry; a null id means the whole type is
          // requested.
          if (id != null) {
            bd = getConfigMgr().findByKey(id);
            if (bd == null) {
              continue;
            }
          }
          
          // A manager requested without the active-or-latest flag exports each of its revisions as
          // a real object under the sub export type, while the manager itself is only added as an
          // unexpanded entry (isRealObj false).
          if (exportType.isManagerExportType() && !isActiveOrLatest) {
            // The global flag includeDependencies is for the version itself as well as for the version manager's dependencies. 
            ExportableContext mgrContext = new ExportableContext(exportType, includeDependencies);
            ExportableContext revContext = new ExportableContext(exportType.getSubExportTypeForMgr(), includeDependencies);
            BaseData.VectorOf bds = new BaseData.VectorOf();
            if (id != null) {
              bds.add(bd);
            } else {
              bds.addAll(getConfigMgr().find(exportType.getQbe()));
            }
            int bdsSize = bds.size();
            for (int j = 0; j < bdsSize; j++) {
              // The cast requires every object found for a manager export type to implement
              // IRevisionMgr.
              IRevisionMgr mgr = (IRevisionMgr) bds.get(j);
              List revisions = mgr.fetchRevisions();
              int revSize = BaseUtil.size(revisions);
              for (int k = 0; k < revSize; k++) {
                BaseData revBd = (BaseData) revisions.get(k);
                addExportable(revBd, revContext, false, true);
              }
              // Added after its revisions; if expanding a revision already put this manager in the
              // map, this call returns early because isRealObj is false.
              addExportable((BaseData) mgr, mgrContext, false, false);
            }
          } else if (id != null) {
            ExportableContext context = new ExportableContext(exportType, includeDependencies);
            // With isActiveOrLatest true the entry becomes an ExportableMgrItem, whose root is the
            // manager's active or latest revision rather than the manager.
            addExportable(bd, context, isActiveOrLatest, true);
          } else {
            // process Id = null
            ExportType.VectorOf exportTypes = exportType.getHierarchyExportTypes();
            // Each type in the requested type's hierarchy contributes every object its query
            // finds, each as a real object under that type's own context; types with no matches
            // are skipped before a context is built.
            int exportTypesSize = BaseUtil.size(exportTypes);
            for (int j = 0; j < exportTypesSize; j++) {
              ExportType curExportType = exportTypes.typedGet(j);
              BaseData.VectorOf curBds = getConfigMgr().find(curExportType.getQbe());
              int curBdsSize = BaseUtil.size(curBds);
              if (curBdsSize == 0) {
                continue;
              }
              ExportableContext ctxt = new ExportableContext(curExportType, includeDependencies);
              for (int k = 0; k < curBdsSize; k++) {
                BaseData curBd = curBds.typedGet(k);
                addExportable(curBd, ctxt, isActiveOrLatest, true);
              }
            }
          }
        }
      }
    }
    finally {
      AccessControlState.endImpersonate();
    }
  }
  
  /**
   * Records bd under its key id and, for a real object, expands it and recurses into its
   * dependencies. An existing entry blocks the call when it is already expanded or when this call
   * is only for a dependency, but an unexpanded entry is replaced when the object arrives as a
   * real object. Example: B is first added as a dependency of A (unexpanded); a later request for
   * B with isRealObj true replaces that entry and expands B.
   */
  private void addExportable(BaseData bd, ExportableContext context, boolean isVersionManager, boolean isRealObj) throws APIException {
    if (bd == null) {
      return;
    }
    // Objects that refuse export never enter the map, as targets or as dependencies.
    if (!bd.canBeExported()) {
      return;
    }
    String id = bd.getKeyID();
    
    ExportableItem curExportable = itsExportables.get(id);
    if (curExportable != null && (curExportable.itIsExpanded || !isRealObj)) { // Dependency and real obj already added
      return;
    }
    ExportableItem item = createExportableItem(isVersionManager, bd, context);
    // Stored before populateData marks it expanded and before any recursion, so a dependency cycle
    // leading back here hits the early return above.
    itsExportables.put(id, item);
    if (!isRealObj) {
      return;
    }
    item.populateData();
    Set itsDependencies = item.itsDependencies;
    if (BaseUtil.isBlank(itsDependencies)) {
      return;
    }
    for (Iterator itr = itsDependencies.iterator(); itr.hasNext();) {
      BaseData dep = (BaseData) itr.next();
      
      if (dep == null) {
        continue;
      }
      // Each dependency is re-added as a fresh leaf; it is expanded with its own dependencies only
      // when this context pulls dependencies, otherwise it stays a leaf-only entry.
      BaseData depLeaf = dep.newLeaf();
      ExportType.VectorOf exportTypes = getExportTypes(depLeaf);
      if (exportTypes == null) {
        Log.debug(ApplicationMessages.CATALOG, new Object[]{ "Found leaf -", depLeaf.getClass().getName(), " [", depLeaf.getKeyID(), "] that doesn't belong to any ExportType." });
        continue;
      }
      // If there are multiple export types, the first one is used.
      addExportable(depLeaf, new ExportableContext(exportTypes.typedGet(0), context.itPullDependencies), false, context.itPullDependencies);
    }
  }
  
  /**
   * isVersionManager picks the item type that roots itself at the manager's active or latest
   * revision instead of at bd.
   */
  private ExportableItem createExportableItem(boolean isVersionManager, BaseData bd, ExportableContext context) throws APIException {
    if (isVersionManager) {
      return new ExportableMgrItem(bd, context);
    } else {
      return new ExportableItem(bd, context);
    }
  }
  /**
   * Entry for a manager requested as active-or-latest: its root becomes the manager's active or
   * latest revision and its context the manager's sub export type with the same pull-dependencies
   * flag, while it stays keyed in the map by the manager's id. getWritableBDs relies on this
   * subclass to skip the include-all-revisions step.
   */
  private class ExportableMgrItem extends ExportableItem {
    private ExportableMgrItem(BaseData bd, ExportableContext context) throws APIException {
      super();
      ExportType subExportType = context.itsExportType.getSubExportTypeForMgr();
      ExportableContext subContext = new ExportableContext(subExportType, context.itPullDependencies);
      itsRootBd = (BaseData) ((IRevisionMgr) bd).fetchActiveOrLatestRevision();
      itsContext = subContext;
    }
  }
  
  /**
   * Pairs the export type, which supplies graph flags and revision filtering, with whether
   * dependencies found while expanding are themselves expanded.
   */
  private class ExportableContext {
    private final ExportType itsExportType;
    private final boolean itPullDependencies;
    
    private ExportableContext(ExportType exportType, boolean pullDependencies) {
      itsExportType = exportType;
      itPullDependencies = pullDependencies;
    }
  }
  
  /**
   * One map entry: a root object, the member objects exported with it (its group plus extra
   * members the root names), and the dependencies found outside those members.
   */
  private class ExportableItem {
    protected BaseData itsRootBd;
    protected ExportableContext itsContext;
    
    protected List<BaseData> itsMemberBds = new ArrayList<BaseData>();
    protected Set<BaseData> itsDependencies = new HashSet<BaseData>();
    
    private boolean itIsExpanded; // If expanded, leaf will not be used for this root object and therefore this can count as a member of another object.
    
    private ExportableItem(){
    }
    private ExportableItem(BaseData bd, ExportableContext context) throws APIException {
      itsRootBd = bd;
      itsContext = context;
    }
    
    /**
     * Walks the members, preparing each IExportable for export; a call-site leaf is not descended
     * into but loaded, prepared and added together with its whole parent chain. New members are
     * gathered in a separate list and appended after the traversal so the member list is not
     * changed while it is walked.
     */
    protected void filterMembers() throws APIException {
      if (BaseUtil.size(itsMemberBds) == 0) {
        return;
      }
      final List additionalMembers = new ArrayList();
      new BaseDataTraversal() {
        @Override
        protected boolean shouldProcess(BaseData bd) throws APIException {
          if (bd._getIsLeaf() && bd instanceof LGCallSite) {
            processLGCallSite((LGCallSite) bd, additionalMembers);
            return false;
          }
          return super.shouldProcess(bd);
        }
        @Override
        protected void processBaseData(BaseData bd) throws APIException {
          if (bd instanceof IExportable){
            ((IExportable) bd).prepareForExport();
          }
          super.processBaseData(bd);
        }
      }.traverse(itsMemberBds);
      itsMemberBds.addAll(additionalMembers);
    }
    /**
     * Recurses up the parent chain until the parent is blank; the cast requires every parent of a
     * call site to be an LGCallSite. Example: call site C with parent B whose parent A has no
     * parent adds C, B, A in that order.
     */
    protected void processLGCallSite(LGCallSite bd, List<BaseData> additionalMembers) throws APIException {
      bd.load();
      bd.prepareForExport();
      additionalMembers.add(bd);
      BranchObject parent = bd.getParent();
      if (BaseUtil.isBlank(parent)) {
        return;
      } else {
        LGCallSite parentCSB = (LGCallSite) parent;
        processLGCallSite(parentCSB, additionalMembers);
      }
    }
    
    protected void computeMembers() throws APIException {
      // Starts from the group the config manager returns for the root id under this entry's export
      // type graph flags.
      itsMemberBds.addAll(getConfigMgr().getGroup(VectorOfString.create(itsRootBd.getKeyID()), getExportType().getGraphFlags()));
      computeAdditionalMembers();
    }
    protected void computeAdditionalMembers() throws APIException {
      VectorOfString ids = new VectorOfString();
      // The root fills ids with extra objects to export; they are fetched with a fixed flag value
      // rather than the export type's graph flags.
      itsRootBd.computeAdditionalExportMembers(ids);
      BaseData.VectorOf bds = Shared.designConfigMgr().getGroup(ids, 9);
      if (!BaseUtil.isBlank(bds)) {
        itsMemberBds.addAll(bds);
      }
    }
    
    /**
     * Expands the entry: marks it expanded, computes and filters members, then collects every leaf
     * reachable from the members as a dependency. For revision export types, leaves whose export
     * types include this entry's type are dropped as parts of the revision. The root may then add
     * its own extra dependencies, and each candidate is stored as the object returned by
     * substituteExporteDependency.
     */
    private void populateData() throws APIException {
      Set<BaseData> candidates = new HashSet<BaseData>();
      itIsExpanded = true;
      computeMembers();
      filterMembers();
      DependencyProcessor depProcessor = new DependencyProcessor();
      depProcessor.traverse(itsMemberBds);
      Set<BaseData> dependencies = depProcessor.getDependenciesBDs();
      if (!itsContext.itsExportType.isRevisionExportType()) {
        candidates.addAll(dependencies);
      } else {
        // Only add the dependencies that don't belong to this revision export type.
        for (BaseData bd : dependencies) {
          ExportType.VectorOf bdExportTypes = getExportTypes(bd);
          if (bdExportTypes == null) {
            Log.debug(ApplicationMessages.CATALOG, new Object[]{ "Found leaf -", bd.getClass().getName(), " [", bd.getKeyID(), "] that doesn't belong to any ExportType." });
            continue;
          }
          // Depends on ExportType equality; a leaf listed under several types is dropped as soon
          // as one of them is this entry's type.
          boolean isRevisionObj = bdExportTypes.contains(getExportType());
          if (!isRevisionObj) {
            candidates.add(bd);
          }
        }
      }
      this.itsRootBd.computeAdditionalExportDependencies(candidates);
      for (Iterator itr = candidates.iterator(); itr.hasNext();) {
        BaseData dependency = (BaseData) itr.next();
        BaseData exporteDependency = dependency.substituteExporteDependency();
        itsDependencies.add(exporteDependency);
      }
    }
    private ExportType getExportType() {
      return itsContext.itsExportType;
    }
  }
  
  /**
   * Builds the final object list from the map. Expanded entries write all members into an intern
   * map, and a root that is a revision manager outside an ExportableMgrItem is read back from that
   * map and told to include all revisions; unexpanded entries write only a leaf of their root. All
   * values then pass through ExportProcessor, leaf entries missing from its output are appended
   * again, and the result is reduced to writable objects.
   */
  public BaseData.VectorOf getWritableBDs() throws APIException {
    InternMap toExport = new InternMap(false);
    List<BaseData> leafReadBDs = new ArrayList<BaseData>();
    for (Iterator itr = itsExportables.values().iterator(); itr.hasNext();) {
      ExportableItem exportable = (ExportableItem) itr.next();
      if (exportable.itIsExpanded) {
        List<BaseData> members = new Vector<BaseData>();
        members.addAll(exportable.itsMemberBds);
        toExport.writeMany(members);
        if (exportable.itsRootBd instanceof IRevisionMgr && !(exportable instanceof ExportableMgrItem)) {
          IRevisionMgr mgr = (IRevisionMgr) toExport.read(exportable.itsRootBd.getKeyID());
          mgr.includeAllRevisionsOnExport();
        }
      } else {
        toExport.write(exportable.itsRootBd.newLeaf());
        // The leaf read back here is kept so it can be restored if ExportProcessor leaves it out.
        leafReadBDs.add(toExport.read(exportable.itsRootBd.getKeyID()));
      }
    }
    // Filter out members which can't be exported and perform export preparations.
    BaseData.VectorOf exportablesBD = new BaseData.VectorOf(toExport.getValues());
    BaseData.VectorOf filteredBds = new BaseData.VectorOf(BaseUtil.size(exportablesBD)); // Max possible size.
    exportablesBD = new ExportProcessor().filter(exportablesBD);
    int leavesSize = BaseUtil.size(leafReadBDs);
    for (int i = 0; i < leavesSize; i++) {
      BaseData leaf = leafReadBDs.get(i);
      // The contains check keeps a leaf from appearing twice.
      if (!exportablesBD.contains(leaf)) {
        exportablesBD.add(leaf);
      }
    }
    BaseData.filterWritable(exportablesBD, true, filteredBds);
    return filteredBds; 
  }
  
  /**
   * Groups exportable objects into one ExportItem per export type; an object with several export
   * types is added to the item of each. Returns null, not an empty vector, when the input is blank
   * or nothing qualifies. Example: X with types T1 and T2 plus Y with T1 give two items, T1
   * holding X and Y and T2 holding X; item order follows the HashMap.
   */
  private ExportItem.VectorOf buildExportItemsForBDs(Collection<BaseData> bds) throws APIException {
    if (BaseUtil.isBlank(bds)) {
      return null;
    }
    Map<ExportType, ExportItem> exportItemsMap = new HashMap<ExportType, ExportItem>();
    for (Iterator<BaseData> itr = bds.iterator(); itr.hasNext();) {
      BaseData dep = itr.next();
      if (!dep.canBeExported()) {
        continue;
      }
      ExportType.VectorOf bdExportTypes = getExportTypes(dep);
      int dependExportTypesSize = BaseUtil.size(bdExportTypes);
      if (dependExportTypesSize == 0) {
        Log.debug(ApplicationMessages.CATALOG, new Object[]{ "Found leaf -", dep.getClass().getName(), " [", dep.getKeyID(), "] that doesn't belong to any ExportType." });
        continue;
      }
      for (int i = 0; i < dependExportTypesSize; i++) {
        ExportType bdExportType = bdExportTypes.typedGet(i);
        ExportItem exportItem = exportItemsMap.get(bdExportType);
        if (exportItem == null) {
          exportItem = new ExportItem(bdExportType);
          exportItemsMap.put(bdExportType, exportItem);
        }
        exportItem.addBaseData(dep);
      }
    }  
    if (exportItemsMap.size() > 0) {
      return new ExportItem.VectorOf(exportItemsMap.values());
    } else {
      return null;
    }
  }
  /**
   * Creates ExportItems of different types for the dependencies of the targets.
   */
  public ExportItem.VectorOf getDependencies() throws APIException {
    // Only entries never expanded count, so an object requested directly is reported as a target
    // even when another target also depends on it.
    Set<BaseData> dependencies = new HashSet<BaseData>();
    for (Iterator itr = itsExportables.values().iterator(); itr.hasNext();) {
      ExportableItem exportable = (ExportableItem) itr.next();
      if (!exportable.itIsExpanded) {
        dependencies.add(exportable.itsRootBd.newLeaf());
      }
    }
    return buildExportItemsForBDs(dependencies);
  }
  /**
   * Creates ExportItems of different types for the targets.
   */
  public ExportItem.VectorOf getItemsForSummary() throws APIException {
    // Exactly the expanded entries; with getDependencies, each map entry lands in one of the two
    // results unless it is dropped for refusing export or having no export type.
    Set<BaseData> summary = new HashSet<BaseData>();
    for (Iterator itr = itsExportables.values().iterator(); itr.hasNext();) {
      ExportableItem exportable = (ExportableItem) itr.next();
      if (exportable.itIsExpanded) {
        summary.add(exportable.itsRootBd.newLeaf());
      }
    }
    return buildExportItemsForBDs(summary);
  }
  /**
   * Returns whether at least one exportable object exists for the given export type
   * or any of its hierarchy export types.
   */
  public boolean hasDataToExport(ExportType exportType) throws APIException {
    // Returns at the first object that can be exported; it reads neither the export map nor any
    // visit state and does not impersonate.
    if (exportType == null) {
      return false;
    }
    ExportType.VectorOf subClasses = exportType.getHierarchyExportTypes();
    for (int i = 0, size = subClasses.size(); i < size; i++) {
      ExportType subClassType = subClasses.typedGet(i);
      BaseData.VectorOf allSubClassBDs =  getConfigMgr().find(subClassType.getQbe());
      int bdsSize = BaseUtil.size(allSubClassBDs);
      for (int j = 0; j < bdsSize; j++) {
        BaseData bd = allSubClassBDs.get(j);
        if (bd.canBeExported()) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Collects the traversed objects and prepares them for export.
   */
  private static class ExportProcessor extends BaseDataNullifier {
    protected BaseData.VectorOf itsToExport;
    /**
     * itsToExport points at the output only while traverse runs and is reset to null afterwards,
     * so processBaseData collects only during a filter call.
     */
    public BaseData.VectorOf filter(BaseData.VectorOf exportablesBD) throws APIException{
      BaseData.VectorOf output = new BaseData.VectorOf(BaseUtil.size(exportablesBD)); // Max possible size
      itsToExport = output;
      traverse(exportablesBD);
      itsToExport = null;
      return output;
    }
    
    @Override
    protected void processBaseData(BaseData bd) throws APIException{
      // Base fields are reset and export preparation done before the object is recorded and the
      // nullifier processes it; deployUpdateMergeBehavior runs only after that processing.
      bd.deployResetBaseFields();
      if (bd instanceof IExportable){
        ((IExportable)bd).prepareForExport();
      }
      itsToExport.add(bd);
      super.processBaseData(bd);
      bd.deployUpdateMergeBehavior();
    }
  }
}
