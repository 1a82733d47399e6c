/*
 * Holds one export entry: the id of a configuration object, flags for dependencies, revision and
 * user selection, and a comma-separated dependency string. The persisted accessors wrap each read
 * in get() and each write in preSet()/postSet(). When a configuration older than 7.0100 is read,
 * finishConversion rewrites the dependency string into "type@id" items, preceded by the entry's
 * own export type, and uses findExportTypeForBd to resolve each type.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.soapstation.task.ExportType;

import java.util.Collection;
import java.util.Map;

/**
 * The class represents entry for an item to export.
 */
public class ExportItemEntry extends BaseData {

    public static class VectorOf extends TypedVector<ExportItemEntry> {
        public VectorOf() {}
        public VectorOf(int n) { super(n); }
        public VectorOf(ExportItemEntry theItem) {
            super(1);
            add(theItem);
        }
        public VectorOf(Collection<? extends ExportItemEntry> theCollection) { super(theCollection); }
        public ExportItemEntry typedGet(int i) { return get(i); }
    }

    /**
     * A blank id marks the entry that stands for all items of its type;
     * ExportItem.fetchAllItemsEntry looks for exactly that.
     */
    private String itsId;
    private Boolean itIncludesAllDependencies;
    private Boolean itIncludesActiveOrLatestRevision;
    private Boolean itIsUserSelectedItem;
    /**
     * A comma-separated list; after conversion its first element is the entry's own export type
     * value, followed by "type@id" items.
     */
    private String itsDependencies;

    public ExportItemEntry() {}

    public ExportItemEntry(String theId) {
        itsId = theId;
    }

    /**
     * The flags are boxed through BaseUtil.BooleanValue; the one-argument constructor leaves them
     * null instead.
     */
    public ExportItemEntry(String theId, boolean theIncludeAllDep, boolean theIncludeActiveOrLatestRevision) {
        itsId = theId;
        itIncludesAllDependencies = BaseUtil.BooleanValue(theIncludeAllDep);
        itIncludesActiveOrLatestRevision = BaseUtil.BooleanValue(theIncludeActiveOrLatestRevision);
    }

    public String getId() throws APIException { get(); return itsId; }
    public void setId(String itsId) throws APIException { preSet(); this.itsId = itsId; postSet(); }

    public Boolean getIncludesAllDependencies() throws APIException { get(); return itIncludesAllDependencies; }
    public void setIncludesAllDependencies(Boolean theValue) throws APIException { preSet(); itIncludesAllDependencies = theValue; postSet(); }

    public Boolean getIncludesActiveOrLatestRevision() throws APIException { get(); return itIncludesActiveOrLatestRevision; }
    public void setIncludesActiveOrLatestRevision(Boolean theValue) throws APIException { preSet(); itIncludesActiveOrLatestRevision = theValue; postSet(); }

    public Boolean getIsUserSelectedItem() throws APIException {  get(); return itIsUserSelectedItem; }
    public void setIsUserSelectedItem(Boolean theValue) throws APIException { preSet(); itIsUserSelectedItem = theValue; postSet(); }
   
    public String getDependencies() throws APIException { get(); return itsDependencies; }
    public void setDependencies(String theValue) throws APIException { preSet(); itsDependencies = theValue; postSet(); }
    
    /**
     * Converts the dependency list of configurations older than 7.0100.
     * <p>
     * Each dependency id is prefixed by its export type ("type@id"), dependencies without a specific
     * export type are dropped, and the export type of the entry itself is put in front of the list.
     */
    @Override
    public void finishConversion(ConfigReader reader, Map<String, Object> bdGraph) throws APIException {
        // Nothing to convert for current versions
        if (reader.compareVersion("7.0100") >= 0)
            return;

        // A blank list is left as it is rather than being replaced by an empty string.
        if (Util.isBlank(itsDependencies) ) {
            return;
        }

        // Parse dependencies
        String[] dependencies = Util.split(itsDependencies, ',');
        StringBuffer exportItemDependenciesBuffer = new StringBuffer(2 * itsDependencies.length());
        for (int i=0; i<Util.size(dependencies); i++) {
            // A dependency that cannot be found in the configuration being read resolves to
            // ROOT_EXPORT_TYPE and is then dropped.
            ExportType exportType = findExportTypeForBd(reader.getBaseData(dependencies[i]));
            // For example, with "a,b", where a has export types [t] and b has none, the buffer
            // becomes "t@a" and b is discarded (t stands for t.getValue()).
            if (exportType != ExportType.ROOT_EXPORT_TYPE) {
                // The comma goes only between items, never before the first one.
                if (!Util.isBlank(exportItemDependenciesBuffer))
                    exportItemDependenciesBuffer.append(",");
                exportItemDependenciesBuffer.append(exportType.getValue());
                exportItemDependenciesBuffer.append("@").append(dependencies[i]);
            }
        }

        // Determine the ExportType of the Entry Itself
        if (!Util.isBlank(exportItemDependenciesBuffer)) {
            // The entry's own type is added only if at least one dependency was kept; if its own
            // object is missing, the root type's value is put in front.
            BaseData exportedBaseData = reader.getBaseData(itsId);
            ExportType exportItemExportType = findExportTypeForBd(exportedBaseData);
            exportItemDependenciesBuffer.insert(0, exportItemExportType.getValue()+",");
        }

        // If every dependency was dropped, the field becomes an empty string, not null.
        itsDependencies = exportItemDependenciesBuffer.toString();
    }

    /**
     * Resolves an object's export type; a null object or an empty type list gives
     * ROOT_EXPORT_TYPE.
     */
    protected ExportType findExportTypeForBd(BaseData theBD) throws APIException {
        if (theBD == null) {
            return ExportType.ROOT_EXPORT_TYPE;
        }
        ExportType.VectorOf exportTypes = ExportType.getExportTypes(theBD);
        if (Util.isBlank(exportTypes)) {
            return ExportType.ROOT_EXPORT_TYPE;
        }
        // When several export types apply, only the first one is used.
        return exportTypes.typedGet(0);
    }
}
