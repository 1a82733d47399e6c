/*
 * Manages stored export profiles and publishes their exported configuration to a remote server.
 * Profiles are kept as ExportProfile records through the BaseTask add/get/update/delete helpers
 * and returned to callers as ExportProfileTO copies. An upload exports the profile's items with
 * DeploymentTask and connects to the first compatible subscriber from the agent config. It sends
 * the files with an XML item summary and a content hash, then records the outcome in the profile's
 * status. getProfileState later recomputes that hash and compares it with the one stored at the
 * last successful upload to tell whether the profile has changed.
 */
package com.ixderio.deployment;

import com.ixderio.APICredential;
import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.ConnectionException;
import com.ixderio.Features;
import com.ixderio.Log;
import com.ixderio.ProductVersion;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.DeploymentMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.config.FlattenTraversal;
import com.ixderio.config.Util;
import com.ixderio.io.ChunkStringWriter;
import com.ixderio.io.NullOutputStream;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.SubscriberConfig;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.soapstation.db.ExportItemEntry;
import com.ixderio.soapstation.db.IRevisionMgr;
import com.ixderio.soapstation.db.IRevisionable;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.task.BaseTask;
import com.ixderio.soapstation.task.DeploymentTask;
import com.ixderio.soapstation.task.ExportType;
import com.ixderio.soapstation.task.FileDef;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtilInternal;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The ExportProfile Task
 */

public class ExportProfileTask extends BaseTask implements IExportProfileTask
{
    public ExportProfileTask() throws APIException
    {
        super(true);
    }

    @Override
    protected String getAuditType()
    {
        // Audit type name reported to BaseTask for operations of this task.
        return "ExportProfile";
    }

    /**
     * Copies only key name, description and items from the transfer object; the record starts
     * without a status, and the key returned by add identifies the new profile.
     */
    public String addProfile(ExportProfileTO exportProfileTO) throws APIException
    {
        ExportProfile exportProfile = new ExportProfile();
        exportProfile.setKeyName(exportProfileTO.getKeyName());
        exportProfile.setDescription(exportProfileTO.getDescription());
        exportProfile.setItems(exportProfileTO.getItems());
        return add(exportProfile, "exportProfile");
    }

    /**
     * Loads the existing record by the transfer object's key ID and overwrites only name,
     * description and items, so the stored upload status and hash survive an edit.
     */
    public void updateProfile(ExportProfileTO exportProfileTO) throws APIException
    {
        ExportProfile exportProfile = (ExportProfile) get(exportProfileTO.getKeyID(), "exportProfile.itsKeyID");
        exportProfile.setKeyName(exportProfileTO.getKeyName());
        exportProfile.setDescription(exportProfileTO.getDescription());
        exportProfile.setItems(exportProfileTO.getItems());
        update(exportProfile, "exportProfile");
    }

    public void deleteProfile(String keyID) throws APIException
    {
        delete(keyID, "exportProfile.keyID");
    }

    /**
     * Uses findByKey rather than get; whatever it returns for an unknown key goes to convert,
     * which maps null to null.
     */
    public ExportProfileTO findProfile(String keyID) throws APIException
    {
        ExportProfile exportProfile = (ExportProfile) findByKey(keyID, "exportProfile.itsKeyID");
        return convert(exportProfile);
    }

    /**
     * Returns null, not an empty vector, when no profiles exist, so callers must check for null.
     */
    public ExportProfileTO.VectorOf enumProfiles() throws APIException
    {
        BaseData.VectorOf exportProfiles = findAll(new ExportProfile());
        if (BaseUtil.isBlank(exportProfiles))
        {
            return null;
        }

        List<ExportProfile> exportProfileList = new ArrayList<ExportProfile>();
        BaseUtil.addAll(exportProfiles, exportProfileList);

        return convert(exportProfileList);
    }


    //copy attributes of the ExportProfile instance to the same attributes of the ExportProfileTO
    //instance and return the ExportProfileTO instance.
    private static ExportProfileTO convert(ExportProfile exportProfile) throws APIException
    {
        if (exportProfile == null)
        {
            return null;
        }

        ExportProfileTO returnProfileTO = new ExportProfileTO();
        returnProfileTO.setKeyID(exportProfile.getKeyID());
        returnProfileTO.setKeyName(exportProfile.getKeyName());
        returnProfileTO.setDescription(exportProfile.getDescription());
        returnProfileTO.setItems(exportProfile.getItems());

        //copy status
        ExportProfileStatus status = exportProfile.getStatus();
        // A profile that was never uploaded may have no status, and the transfer object then keeps
        // its default values; the last uploaded hash is never copied and stays on the stored
        // record.
        if (status != null)
        {
            returnProfileTO.setLastSuccess(status.getLastSuccess());
            returnProfileTO.setLastAttempt(status.getLastAttempt());
            returnProfileTO.setMessage(status.getMessage());
            returnProfileTO.setDetailMessage(status.getDetailMessage());
        }

        return returnProfileTO;
    }

    //copy attributes of the ExportProfile instances to the same attributes of the ExportProfileTO
    //instances and return the ExportProfileTO.VectorOf instance.
    private static ExportProfileTO.VectorOf convert(List<ExportProfile> exportProfileList) throws APIException
    {
        // An empty list yields null rather than an empty vector, matching enumProfiles.
        int size = BaseUtil.size(exportProfileList);
        if (size == 0)
        {
            return null;
        }

        ExportProfileTO.VectorOf returnProfileTOList = new ExportProfileTO.VectorOf(size);
        for (int i = 0; i < size; i++)
        {
            ExportProfileTO returnProfileTO = convert(exportProfileList.get(i));
            // Entries that convert maps to null are skipped, so the result can hold fewer elements
            // than the input list.
            if (returnProfileTO != null)
            {
                returnProfileTOList.add(returnProfileTO);
            }
        }
        return returnProfileTOList;
    }

    public FileDef.VectorOf exportProfile(ExportProfileTO exportProfile) throws APIException
    {
        // Nothing is exported when there is no profile or it lists no items; null then stands for
        // nothing to export.
        if (exportProfile == null || Util.isBlank(exportProfile.getItems()))
        {
            return null;
        }

        DeploymentTask deploymentTask = new DeploymentTask();
        // Exports the items held by the transfer object itself, so edits that were never saved are
        // included.
        return deploymentTask.export(exportProfile.getItems());
    }

    public void uploadProfile(UploadProfileInput input) throws APIException
    {
        // Unlike exportProfile, this reads the stored profile, so only saved items are uploaded.
        ExportProfile profile = (ExportProfile) get(input.getProfileKeyID(), "input.itsProfileKeyID");
        DeploymentTask deploymentTask = new DeploymentTask();
        FileDef.VectorOf exportResult = deploymentTask.export(profile.getItems());
        // An empty export is rejected before the try block, so the profile's status is not changed
        // in this case.
        if (BaseUtil.isBlank(exportResult))
        {
            //nothing to export
            throw new APIException(DeploymentMessages.NO_DATA_TO_EXPORT);
        }

        String lastUploadedHash;
        try
        {
            IPublicationTask pubTask = getPublicationTask();
            // Computed from the stored records before the upload; this same value is stored as the
            // last uploaded hash only if the upload succeeds, and getProfileState compares against
            // it.
            lastUploadedHash = computeHash(profile);
            IPublicationTask.UploadInput publInput = createUploadInput(
                profile, exportResult, lastUploadedHash, input.getComment());
            pubTask.uploadExportResult(publInput);
        }
        catch (ConnectionException e)
        {
            // Connection failures are wrapped with a connect error message; the status records
            // that message before the exception is rethrown.
            APIException ae = new APIException(e, DeploymentMessages.CONNECT_LGS_ERROR);
            updateStatus(profile, ae, null);
            throw ae;
        }
        catch (APIException e)
        {
            // Any other API failure, including having no usable subscriber, is recorded in the
            // status and rethrown.
            updateStatus(profile, e, null);
            throw e;
        }
        // Reached only after uploadExportResult returns normally; stores the new hash and clears
        // the messages.
        updateStatus(profile, null, lastUploadedHash);
    }

    //Set message and detailMessage for the export profile status if exception occurs or set
    //all fields for the status based on the current time, with empty message and detailMessage.
    private static void updateStatus(
        ExportProfile profile, APIException exception, String lastUploadedHash) throws APIException
    {
        // Reuses the existing status object, so fields not set below keep their earlier values.
        ExportProfileStatus status = profile.getStatus();
        if (status == null)
        {
            status = new ExportProfileStatus();
        }
        Date now = new Date();
        // On failure only the messages change: lastSuccess and lastUploadedHash keep the values
        // from the previous good upload, so getProfileState still compares against what was last
        // published.
        if (exception != null)
        {
            status.setMessage(exception.message().formatText(exception.messageArgs()));
            status.setDetailMessage(com.ixderio.util.Util.getMessage(exception));
        }
        else
        {
            status.setLastSuccess(now);
            status.setLastUploadedHash(lastUploadedHash);
            status.setMessage("");
            status.setDetailMessage("");
        }
        // Both outcomes stamp the attempt time; on success it is the same instant as lastSuccess.
        status.setLastAttempt(now);
        profile.setStatus(status);
        // Persists the whole profile through the config manager; if this throws inside a catch
        // block in uploadProfile, that new exception replaces the one being handled.
        getConfigMgr().set(profile);
    }

    private IPublicationTask.UploadInput createUploadInput(ExportProfile profile,
        FileDef.VectorOf exportResult, String lastUploadedHash, String comment) throws APIException
    {
        // Passing true summarises the expanded item set and leaves out deleted entries and the
        // include flags; this looks the profile up again by its key.
        String itemSummary = getItemSummary(profile.getKeyID(), true);
        IPublicationTask.UploadInput input = new IPublicationTask.UploadInput();
        input.setComment(comment);
        input.setExportProfileKeyID(profile.getKeyID());
        input.setExportProfileName(profile.getKeyName());
        // Identifies the sending instance to the receiving server.
        input.setInstanceID(SoapStationSettings.instance().getInstanceID());
        input.setFiles(exportResult);
        input.setHashValue(lastUploadedHash);
        input.setItemSummary(itemSummary);
        return input;
    }

    private String computeHash(ExportProfile profile) throws APIException
    {
        try
        {
            // The hash covers every BaseData the profile reaches, flattened below, and not just
            // its item list.
            BaseData.VectorOf bdToProcess = profile._getAllBDs();

            // With deployment debugging on, the method returns and logs the plain text it would
            // have digested, not a digest.
            boolean printHash = Features.singleton().getMustDebugDeployment();

            // Bytes go through a DigestOutputStream into a NullOutputStream, so they are discarded
            // and only the MD5 state accumulates; OutputStreamWriter uses the platform default
            // charset, which decides how non-ASCII names are hashed.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            DigestOutputStream digestStream = new DigestOutputStream(new NullOutputStream(), messageDigest);
            Writer writer = new BufferedWriter(new OutputStreamWriter(digestStream));
            if (printHash)
            {
                // collect the plain text instead of digesting it
                writer = new ChunkStringWriter(512);
            }
            // Text layout is a header line of class name and profile key, then one line per record
            // of class name, key ID, version and, if present, key name, for example "<class> <key>
            // 3 <name>"; any change in version, name, membership or traversal order changes the
            // hash.
            writer.write(profile.getClass().getName());
            writer.write(' ');
            writer.write(profile.getKeyID());
            writer.write('\n');
            FlattenTraversal traversal = new FlattenTraversal();
            traversal.traverse(bdToProcess);
            for (Iterator iter = traversal.iterator(); iter.hasNext();)
            {
                BaseData bd = (BaseData) iter.next();
                writer.write(bd.getClass().getName());
                writer.write(' ');
                writer.write(bd.getKeyID());
                writer.write(' ');
                writer.write(Integer.toString(bd.getVersion()));
                if (bd.getKeyName() != null)
                {
                    writer.write(' ');
                    writer.write(bd.getKeyName());
                }
                writer.write('\n');
            }
            // Flushing pushes the buffered characters into the digest stream; without it the
            // digest below would miss them.
            writer.flush();
            writer.close();

            String hash;
            if (printHash)
            {
                hash = writer.toString();
                Log.forceDebug(RuntimeMessages.CATALOG,
                    new Object[] { "Hash For ExportProfile: " + profile.getKeyID() + "\n" + hash });
            }
            else
            {
                byte[] digest = messageDigest.digest();
                // The 16-byte MD5 digest is encoded to text with B64Code so it can be stored in
                // the status and compared as a string.
                hash = new String(B64Code.encode(digest));
            }
            return hash;
        }
        catch(IOException e)
        {
            throw new APIIOException(e);
        }
        catch(NoSuchAlgorithmException e)
        {
            throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
        }
    }

    /**
     * Answers by actually resolving and connecting to a subscriber, so each call costs a remote
     * connection; any APIException, including having no subscribers, yields false.
     */
    public boolean canUploadResult()
    {
        try
        {
            if (getPublicationTask() != null)
            {
                return true;
            }
            return false;
        }
        catch(APIException e)
        {
            return false;
        }
    }

    /**
     * Get the PublicationTask object that will be used to invoke remote tasks
     * on the remote Looking Glass Server.
     */
    private IPublicationTask getPublicationTask() throws APIException
    {
        AgentConfig agentCfg = AgentConfig.getAnalyzer().getConfig();
        SubscriberConfig.VectorOf subscribers = agentCfg.getSubscribers();
        // An agent config carrying the built-in default key, or one with no subscribers, means
        // this instance is not managed, and nothing can be uploaded.
        if ("Config.AgentConfig.SOAPstation".equals(agentCfg.getKeyID()) || Util.isBlank(subscribers))
        {
            throw new APIException(DeploymentMessages.SST_NOT_UNDER_MANAGEMENT);
        }

        APIException lastException = null;
        // Subscribers are tried in list order and the first that passes the version check and
        // connects is returned; each failure overwrites lastException, so if all fail the last
        // subscriber's error is thrown.
        for (int i = 0, size = subscribers.size(); i < size; i++)
        {
            try
            {
                SubscriberConfig subscriber = subscribers.typedGet(i);
                final String connectURL = subscriber.getUrl();
                APICredential credential = Credential._getAPICredential(subscriber.getCredential());
                ProductVersion pv = subscriber.getProductVersion();
                // The major version is compared with 7 as a number. A missing version, or one
                // that compares below 7, is rejected, and the loop moves on to the next
                // subscriber.
                if (pv == null || isMajorVersionBelowSeven(pv.fetchMajorVersion()))
                {
                    throw new APIException(DeploymentMessages.LGS_VERSION_NOT_COMPATIBLE);
                }
                return (IPublicationTask) BaseUtil.connect(connectURL, IPublicationTask.class, credential, true);
            }
            catch (APIException ae)
            {
                lastException = ae;
            }
        }

        throw lastException;
    }

    // Compares numerically; text that is not a number keeps the string comparison.
    private static boolean isMajorVersionBelowSeven(String major)
    {
        try
        {
            // Trimming lets " 10" parse to 10, which is not below 7, so that subscriber is
            // accepted; "6" parses to 6 and is rejected.
            return Integer.parseInt(major.trim()) < 7;
        }
        catch (RuntimeException e)
        {
            // Any runtime failure, such as a NumberFormatException for "7a", falls back to
            // BaseUtil.compareStr against "7".
            return BaseUtil.compareStr(major, "7") < 0;
        }
    }

    /**
     * One summary row, filled by buildItemMap and rendered by createElementForMapItem; it does not
     * override equals or hashCode, so the HashSet in addItemToMap keeps every instance apart even
     * when IDs repeat.
     */
    class MapItem
    {
        public String id;
        public String name;
        /**
         * Set only on the placeholder row made for an include-all export item, which has no id.
         */
        public boolean includeAllItems;
        public boolean includeDependencies;
        //for revisionable items
        public boolean includeActiveOrLatestRevision;
        /**
         * Revision shown in the summary; stays null for non-revisionable or deleted items.
         */
        public Integer revision;
        /**
         * Set only for revision managers that have an active or latest revision.
         */
        public Integer currentlyActiveRev;

        //set when the entry no longer matches any existing configuration data.
        public boolean deletedItem;

        public MapItem()
        {
        }

        /**
         * Copies only the id, the name and the two include flags; revision data and the deleted
         * flag are filled in later by buildItemMap after the entry is looked up.
         */
        public MapItem(ExportItemEntry entry) throws APIException
        {
            this.id = entry.getId();
            this.name = entry.getKeyName();
            this.includeDependencies = BaseData.booleanValue(entry.getIncludesAllDependencies());
            this.includeActiveOrLatestRevision = BaseData.booleanValue(entry.getIncludesActiveOrLatestRevision());
        }
    }

    /*
     * See the declaration in the remote interface for a description of
     * this method.
     */
    public String getItemSummary(String exportProfileKeyID, boolean expandedExportEnabledOnly) throws APIException
    {
        try
        {
            // With the flag set, the expanded list from _getAllItems is summarised; otherwise only
            // the items stored on the profile are.
            ExportProfile profile = (ExportProfile) get(exportProfileKeyID, "keyID");
            ExportItem.VectorOf exportItems;
            if (expandedExportEnabledOnly)
            {
                exportItems = profile._getAllItems();
            }
            else
            {
                exportItems = profile.getItems();
            }
            // Fetches the records the chosen items refer to; buildItemMap uses them to tell live
            // entries from deleted ones.
            BaseData.VectorOf allDeployeeSummary = profile._getBDs(exportItems);
            Map<String, Set<MapItem>> map = buildItemMap(exportItems, allDeployeeSummary, expandedExportEnabledOnly);

            Document document = DomUtilInternal.createDocument();
            Element root = document.createElement("summary");

            // Process all top-level categorys
            ExportType.VectorOf tops = new DeploymentTask().getAvailableExportTypes();
            // Walks the top-level export types; each returns its own subtree, or null when nothing
            // under it is in the map, so types absent from the profile leave no element.
            for (int i = 0; i < Util.size(tops); i++)
            {
                Element elem = accumulateItemsForExportType(tops.typedGet(i), map, document, expandedExportEnabledOnly);
                if (elem != null)
                {
                    root.appendChild(elem);
                }
            }

            document.appendChild(root);

            // Return string representation
            return DomUtilInternal.toString(document, true);
        }
        catch(IOException e)
        {
            throw new APIIOException(e);
        }
    }

    private Map<String, Set<MapItem>> buildItemMap(ExportItem.VectorOf exportItems,
        BaseData.VectorOf allDeployeeSummary, boolean expandedExportEnabledOnly) throws APIException
    {
        // Keys are ExportType values, and each maps to the rows to show under that type.
        Map<String, Set<MapItem>> ret = new HashMap<String, Set<MapItem>>();

        for (int i = 0, exportItemCount = BaseUtil.size(exportItems); i < exportItemCount; i++)
        {
            // extract the ExportItem.
            ExportItem exportItem = exportItems.typedGet(i);
            ExportType exportType = exportItem.getType();
            ExportItemEntry.VectorOf exportItemEntries = exportItem.getEntries();


            // check for include-all first.
            if (exportItem.includesAllItems())
            {
                // An include-all item becomes one placeholder row with no id, which renders only
                // as an includeAll attribute on its type element, because rows without an id are
                // dropped.
                MapItem newItem = new MapItem();
                newItem.includeAllItems = true;
                addItemToMap(newItem, exportType.getValue(), ret);
            }
            else
            {
                int exportItemEntriesSize = BaseUtil.size(exportItemEntries);
                // Entries of a manager export type are filed under its first child type, so they
                // appear there in the summary rather than under the manager.
                if (exportItemEntriesSize > 0 && exportType.isManagerExportType())
                {
                    exportType = exportType.getChilds().typedGet(0);
                }
                for (int j = 0; j < exportItemEntriesSize; j++)
                {
                    ExportItemEntry exportEntry = exportItemEntries.typedGet(j);
                    MapItem newItem = new MapItem(exportEntry);

                    BaseData bd = new BaseData();
                    // Probe record that carries only the entry's key ID, used to find the matching
                    // record with indexOf.
                    bd.setKeyID(newItem.id);

                    int deployeeIndex = -1;
                    if (!Util.isBlank(allDeployeeSummary))
                    {
                        // When there are no records, every entry stays at index -1 and is treated
                        // as deleted.
                        deployeeIndex = allDeployeeSummary.indexOf(bd);
                    }

                    if (deployeeIndex > -1)
                    {
                        bd = new BaseData();
                        BaseData deployee = allDeployeeSummary.get(deployeeIndex);
                        // Brings the entry's stored key name in line with the current record's
                        // name when they differ; this changes the in-memory entry object.
                        if (!BaseUtil.isBlank(deployee.getKeyName()) &&
                            !deployee.getKeyName().equals(exportEntry.getKeyName()))
                        {
                            exportEntry.setKeyName(deployee.getKeyName());
                        }
                        newItem.name = exportEntry.getKeyName();
                        if (deployee instanceof IRevisionable)
                        {
                            // For a revision, the name shown is its manager's display name and the
                            // revision is its own number.
                            newItem.name = ((IRevisionable) deployee).fetchRevisionMgr().fetchDisplayName();
                            newItem.revision = ((IRevisionable) deployee).getRevisionNumber();
                        }
                        // A revision mgr reports its active or latest revision.
                        if (deployee instanceof IRevisionMgr)
                        {
                            // A revision manager takes both revision fields from its active or
                            // latest revision; when there is none, revision stays null.
                            IRevisionMgr revisionMgr = ((IRevisionMgr) deployee);
                            newItem.name = revisionMgr.fetchDisplayName();
                            IRevisionable activeOrlatestRevision = revisionMgr.fetchActiveOrLatestRevision();
                            if (activeOrlatestRevision != null)
                            {
                                newItem.currentlyActiveRev = activeOrlatestRevision.getRevisionNumber();
                                newItem.revision = activeOrlatestRevision.getRevisionNumber();
                            }
                        }
                    }
                    else // must be a deleted item.
                    {
                        // An entry whose key ID matches no record keeps its stored name and is
                        // flagged as deleted.
                        newItem.name = exportEntry.getKeyName();
                        newItem.deletedItem = true;
                    }

                    // Deleted items are left out of the expanded export summary.
                    if (!newItem.deletedItem || !expandedExportEnabledOnly)
                    {
                        // Reached for every live item, and for deleted ones only when the full
                        // summary is requested.
                        addItemToMap(newItem, exportType.getValue(), ret);
                    }
                }
            }
        }

        return ret;
    }

    private void addItemToMap(MapItem mapItem, String exportName, Map<String, Set<MapItem>> map)
    {
        // Creates the set for a type on first use; HashSet iteration order is unspecified, so rows
        // under one type may come out in any order in the XML.
        Set<MapItem> currentVal = map.get(exportName);
        if (currentVal == null)
        {
            currentVal = new HashSet<MapItem>();
            map.put(exportName, currentVal);
        }
        currentVal.add(mapItem);
    }

    private Element accumulateItemsForExportType(ExportType exportType, Map<String, Set<MapItem>> map, Document document, boolean expandedExportEnabledOnly)
    {
        // Element name derived from the type value, lowercased with underscores turned into
        // hyphens, so a value FOO_BAR becomes foo-bar.
        Element typeElement = document.createElement(exportType.getValue().toLowerCase().replace('_', '-'));

        Set<MapItem> currentValue = map.get(exportType.getValue());
        if (currentValue != null && !currentValue.isEmpty())
        {
            Iterator<MapItem> mapItems = currentValue.iterator();
            while (mapItems.hasNext())
            {
                MapItem currItem = mapItems.next();
                Element itemElement = createElementForMapItem(document, currItem,
                    expandedExportEnabledOnly);
                if (itemElement != null)
                {
                    typeElement.appendChild(itemElement);
                }
                // The includeAll attribute is set even though the placeholder row itself produced
                // no element.
                if (currItem.includeAllItems)
                {
                    typeElement.setAttribute("includeAll", "true");
                }
            }
        }

        ExportType.VectorOf childs = exportType.getChilds();
        Element childElem;
        // Recurses into child types so nested types stay nested in the XML, including types that
        // received rows through the manager remap in buildItemMap.
        for (int i = 0, childElemsSize = Util.size(childs); i < childElemsSize; i++)
        {
            childElem = accumulateItemsForExportType(childs.typedGet(i), map, document,
                expandedExportEnabledOnly);
            if (childElem != null)
            {
                typeElement.appendChild(childElem);
            }
        }

        // An element with no rows, no child elements and no includeAll attribute is dropped; this
        // pruning is how empty types disappear from the summary.
        if (!typeElement.hasChildNodes() && !typeElement.hasAttributes())
        {
            // no children here - no point return them.
            return null;
        }
        else
        {
            return typeElement;
        }
    }

    private Element createElementForMapItem(Document document, MapItem mapItem, boolean expandedExportEnabledOnly)
    {
        // items without an ID are left out of the summary.
        if (BaseUtil.isBlank(mapItem.id))
        {
            return null;
        }

        // Every row carries id and name, while revision appears only when it is known.
        Element retElem = document.createElement("item");

        {
            Element idElem = document.createElement("id");
            idElem.appendChild(document.createTextNode(mapItem.id));
            retElem.appendChild(idElem);
        }

        {
            Element nameElem = document.createElement("name");
            nameElem.appendChild(document.createTextNode(mapItem.name));
            retElem.appendChild(nameElem);
        }

        {
            if (mapItem.revision != null)
            {
                Element revisionElem = document.createElement("revision");
                revisionElem.appendChild(document.createTextNode(mapItem.revision.toString()));
                retElem.appendChild(revisionElem);
            }
        }


        // The deleted flag, both include flags and the active revision are written only for the
        // full summary; the expanded one used for uploads keeps just id, name and revision.
        if (!expandedExportEnabledOnly)
        {
            if (mapItem.deletedItem)
            {
                Element deletedItem = document.createElement("deleted-item");
                deletedItem.appendChild(document.createTextNode("true"));
                retElem.appendChild(deletedItem);
            }

            {
                Element includeDependenciesElem = document.createElement("include-all-dependencies");
                includeDependenciesElem.appendChild(document
                    .createTextNode(mapItem.includeDependencies ? "true" : "false"));
                retElem.appendChild(includeDependenciesElem);
            }

            {
                Element includeActiveRevisionElem = document.createElement("include-active-revision");
                includeActiveRevisionElem.appendChild(document
                    .createTextNode(mapItem.includeActiveOrLatestRevision ? "true" : "false"));
                retElem.appendChild(includeActiveRevisionElem);
            }

            // The active revision is shown only when the entry asked for the active or latest
            // revision and one was found.
            if (mapItem.includeActiveOrLatestRevision && mapItem.currentlyActiveRev != null)
            {
                Element currentlyActiveRevisionElem = document.createElement("currently-active-revision");
                currentlyActiveRevisionElem.appendChild(document.createTextNode(mapItem.currentlyActiveRev.toString()));
                retElem.appendChild(currentlyActiveRevisionElem);
            }
        }

        return retElem;
    }

    public boolean isProfileUpToDate(String keyID) throws APIException
    {
        // Computes the full state, including a fresh hash, and reduces it to true only for
        // UP_TO_DATE.
        return getProfileState(keyID) == ExportProfileState.UP_TO_DATE;
    }

    public ExportProfileState getProfileState(String keyID) throws APIException
    {
        ExportProfile profile = (ExportProfile) get(keyID, "exportProfile.itsKeyID");
        ExportProfileStatus status = profile.getStatus();
        // A profile never uploaded successfully has no stored hash, so no hash is computed.
        if (status == null || BaseUtil.isBlank(status.getLastUploadedHash()))
        {
            return ExportProfileState.NEVER_UPLOADED;
        }

        // Recomputing reads every record the profile reaches, so a changed version, name or
        // membership makes it differ; with deployment debugging on, this value is plain text
        // rather than a digest.
        String currentHash = computeHash(profile);

        if (BaseUtil.equals(status.getLastUploadedHash(), currentHash))
        {
            return ExportProfileState.UP_TO_DATE;
        }
        else
        {
            return ExportProfileState.MODIFIED;
        }
    }
}
