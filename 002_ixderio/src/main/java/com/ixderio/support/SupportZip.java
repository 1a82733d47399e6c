/*
 * Builds a diagnostic ZIP archive on a caller's stream from session headers, product and license
 * status, network command output, the configuration file, JMS transport details, Jetty.db, history
 * statistics or the agent event archive, agent and database details, cluster members' archives,
 * the event log and console logs. Agent, database and history work runs as jobs on a private
 * ThreadPool that receive the same ZipOutputStream. In a cluster the generating instance registers
 * itself in a static map under a counter-based ID and broadcasts a request. Each other member runs
 * a SupportZipWorker with ClusterParameters and sends its archive bytes back, and the reply
 * handler hands them to the waiting instance by that ID. generateZip is the entry point because it
 * removes that registration when generation ends.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.APIThread;
import com.ixderio.BaseUtil;
import com.ixderio.Clock;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.OS;
import com.ixderio.ProductInfo;
import com.ixderio.ProductInfoTask;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.cluster.ClusterMemberInfo;
import com.ixderio.cluster.IClusterMessage;
import com.ixderio.cluster.IClusterMessageCtx;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigTask;
import com.ixderio.config.Credential;
import com.ixderio.config.StatsHistoryThread;
import com.ixderio.eventlog.EventLog;
import com.ixderio.io.ByteArrayInputStream;
import com.ixderio.io.IOUtil;
import com.ixderio.lg.agent.AgentEventAudit;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.AgentInfo;
import com.ixderio.license.ILicenseTask;
import com.ixderio.license.LicenseInfo;
import com.ixderio.license.LicenseType;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.task.FindDatabasesQuery;
import com.ixderio.soapstation.task.ILoggingDatabaseTask;
import com.ixderio.soapstation.task.ITransportsTask;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.util.MegaInterval;
import com.ixderio.util.Shared;
import com.ixderio.util.ThreadPool;
import com.ixderio.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletContext;

public class SupportZip extends ZipUtil {

    /**
     * Entry names for the history section: HISTORY_GATHER is "history_gather.txt", and the other
     * three text names follow the same prefix-and-extension pattern inside the nested history.zip,
     * while HISTORY_PREV8 ("history.xml") is written directly when the requested range reaches
     * back before the last V6 gather end time.
     */
    public static final String HISTORY = "history";
    public static final String HISTORY_PREFIX = HISTORY + "_";
    public static final String HISTORY_EXT = ".txt";
    public static final String HISTORY_GATHER = HISTORY_PREFIX + "gather" + HISTORY_EXT;
    public static final String HISTORY_LGOC = HISTORY_PREFIX + "lgoc" + HISTORY_EXT;
    public static final String HISTORY_SUBN = HISTORY_PREFIX + "subn" + HISTORY_EXT;
    public static final String HISTORY_DMSD = HISTORY_PREFIX + "dmsd" + HISTORY_EXT;
    public static final String HISTORY_PREV8 = HISTORY + ".xml";

    /**
     * Instances waiting for cluster replies, keyed by their request ID; a
     * ClusterMemberSupportZipProvided whose ID is not found here is ignored, so entries must exist
     * before the request is sent and are removed once generation ends.
     */
    private final static Map<Long, SupportZip> itsPendingSupportZips = new HashMap<>();

    /**
     * Request ID taken from Clock.getCounter(); it is both the key in itsPendingSupportZips and
     * the ID carried in both cluster messages.
     */
    private final Long itsUniqueID;

    private final Parameters itsParameters;
    /**
     * Member IDs of the other alive members still expected to answer; only the keys matter, each
     * value is TRUE, and a member is removed once its archive has been added.
     */
    private Map<String, Boolean> itsAliveMembers;
    /**
     * Replies received for this request; it stays null unless at least one other alive member was
     * asked, and it also serves as the monitor for the wait/notify handshake with the reply
     * handler.
     */
    private ArrayList<ClusterMemberSupportZipProvided> itsClusterSupportZips;

    /**
     * The parameters are kept by reference and read throughout generation; the ID is fixed at
     * construction so each instance has its own key.
     */
    public SupportZip(final Parameters parameters) {
        itsParameters = parameters;
        itsUniqueID = new Long(Clock.getCounter());
    }

    /**
     * The finally block drops the pending registration even when generation throws, so a member's
     * reply that arrives later finds nothing and is discarded.
     */
    public void generateZip(OutputStream o) throws APIException, IOException {
        try {
            doGenerateZip(o);
        } finally {
            itsPendingSupportZips.remove(itsUniqueID);
        }
    }

    /**
     * Writes entries in a fixed order: session, product info, network, config, JMS, Jetty.db,
     * history or agent events, pooled agent/database/diagnostic jobs, cluster archives, event log,
     * console logs. Closing the ZipOutputStream at the end also closes the caller's stream.
     */
    @SuppressWarnings("resource")   // PrintWriter/PrintStream wrappers.
    private void doGenerateZip(OutputStream o) throws APIException, IOException {
        // Both conditions are needed; ClusterParameters reports includeCluster as false, so an
        // archive built for another member's request never fans out again.
        final boolean isClustered = itsParameters.includeCluster() && ClusterManager.SINGLETON.isClustered();
        if (isClustered) {
            itsAliveMembers = new HashMap<>();
            final ClusterMemberInfo[] clusterMembers = ClusterManager.SINGLETON.getClusterInfo().getMembers();
            final String mid = ProductInfo.getMemberID();
            for(final ClusterMemberInfo m : clusterMembers) {
                // The local member and members not alive are left out, so the wait below covers
                // only members that can answer.
                if (m.isAlive() && !mid.equals(m.getMemberId())) {
                    itsAliveMembers.put(m.getMemberId(), Boolean.TRUE);
                }
            }
            // With no other alive member nothing is registered or sent, itsClusterSupportZips
            // stays null and addClusterMemberSupportZips returns at once.
            if (itsAliveMembers.size() > 0) {
                // The instance is registered and its reply list created before the request is
                // sent, so a reply arriving quickly can find both.
                itsPendingSupportZips.put(itsUniqueID, this);
                itsClusterSupportZips = new ArrayList<>();
                // Members receive only the event log window through ClusterParameters; every other
                // section option is switched off for them.
                ClusterManager.SINGLETON.send(new ClusterMemberSupportZipRequested(itsUniqueID, new ClusterParameters(itsParameters)));
            }
        }

        final ZipOutputStream z = new ZipOutputStream(o);
        if (itsParameters.includeSession()) {
            final String ENTRY = "session.txt";
            startNewEntry(z, ENTRY);
            // The writer wraps the zip stream so the text lands in the current entry; it is not
            // closed, because closing it would close the whole archive.
            final PrintWriter p = new PrintWriter(z);
            itsParameters.printHttpHeadersAndSession(p);
            z.closeEntry();
        }

        // Do the product info.
        {
            final String ENTRY = "productInfo.txt";
            startNewEntry(z, ENTRY);
            dumpProductInfo(z);
            z.closeEntry();
        }

        // Do the network info.
        {
            final String ENTRY = "network.txt";
            startNewEntry(z, ENTRY);
            try {
                dumpNetworkInfo(z);
            } catch(final Throwable t) {
                @SuppressWarnings("resource")
                final PrintStream p = new PrintStream(z);
                p.println();
                p.println("====== ERROR RETRIEVING NETWORK INFORMATION ======");
                t.printStackTrace(p);
                p.flush();
            }
            z.closeEntry();
        }

        // Do the config.xml.
        {
            // Only the base name of the configuration file is used as the entry name, so the entry
            // sits at the archive root.
            final String CONFIG_FILENAME = new File(ProductInfo.getConfigFilename()).getName();
            startNewEntry(z, CONFIG_FILENAME);
            ConfigTask.save(z, null);
            z.closeEntry();
        }


        // Do the JMS transport info.
        {
            final String ENTRY = "jmsprovider.txt";
            startNewEntry(z, ENTRY);
            dumpJmsProviderInfo(z);
            z.closeEntry();
        }

        // incorporate Jetty.db file content
        {
            // Jetty.db is read from the configuration directory and added only when it exists; the
            // input stream is closed in finally even if copying fails.
            final File jettyDbFile = new File(ProductInfo.getConfigDir() + File.separator + "Jetty.db");
            if (jettyDbFile.exists()) {
                final FileInputStream jettyDbFileInputStream = new FileInputStream(jettyDbFile);
                try {
                    final String JETTY_DB_FILE = "Jetty.db";
                    startNewEntry(z, JETTY_DB_FILE);
                    IOUtil.copy(jettyDbFileInputStream, z);
                    z.closeEntry();
                } finally {
                    jettyDbFileInputStream.close();
                }
            }
        }
        // One pool serves both the four history threads and the later agent, database and
        // diagnostic jobs; it is stopped in the finally block further down.
        final ThreadPool pool = new ThreadPool("SupportZip");
        pool.start();
        // On a server with history requested, history is written; in every other case, including a
        // server with history off, the agent event audit files are archived instead.
        if (ProductInfo.isIxderioServer() && itsParameters.includeHistory()) {
            final long requestedT1 = itsParameters.startTime();
            // A start time of 0 means no history, which is what ClusterParameters always returns.
            if (requestedT1 != 0) {
                final long v6GatherEpochZero = MegaInterval.getLastV6GatherEndTime();
                // t1 is clamped up to the last V6 gather end time. Example: requested 1000 with V6
                // end 5000 gives t1 5000, so requestedT1 < t1 and the XML path is taken; requested
                // 6000 gives t1 6000, equal to the request, so the four V8 table threads run
                // instead.
                final long t1 = Math.max(requestedT1, v6GatherEpochZero);
                final long t2 = itsParameters.endTime();
                if (requestedT1 < t1) { // some V6 present
                    startNewEntry(z, HISTORY_PREV8);
                    // The XML export covers the full requested range starting at requestedT1, not
                    // the clamped t1.
                    ConfigTask.saveHistory(z, requestedT1, t2);
                    z.closeEntry();
                } else { // no V6 data
                    // The gather mega-interval supplies the V8 suffix appended to each statistics
                    // table name passed to the three non-gather threads.
                    final MegaInterval gatherMi = MegaInterval.getGatherMegaInterval();

                    // create separate background thread to gather each set of history data
                    final StatsHistoryThread gatherThread = new StatsHistoryThread("act_gather", t1, t2);
                    final StatsHistoryThread lgocThread = new StatsHistoryThread(gatherMi.addV8Suffix(
                            "act_lgoc_stats", false),
                            t1, t2);
                    final StatsHistoryThread subnThread = new StatsHistoryThread(gatherMi.addV8Suffix(
                            "act_subn_stats", false),
                            t1, t2);
                    final StatsHistoryThread dmsdThread = new StatsHistoryThread(gatherMi.addV8Suffix(
                            "act_dmsd_stats", false),
                            t1, t2);
                    // Each thread writes its own temporary file; waitUntilDone blocks until the
                    // pool has finished them, so every file is complete before it is read.
                    try {
                        // run threads in parallel
                        pool.run(gatherThread);
                        pool.run(lgocThread);
                        pool.run(subnThread);
                        pool.run(dmsdThread);
                        pool.waitUntilDone(0);

                        // The outer stream's lock is held while the nested history archive is
                        // built and copied in as one entry.
                        synchronized(z) { // this is where we add save to our outbound Zip stream
                            try {
                                // The four results are first packed into a separate ZIP in a
                                // temporary file, which is then copied into the outer archive as a
                                // single history.zip entry.
                                final File tempHistoryZipFile = OS.createTempFile(HISTORY, ".zip");
                                final OutputStream os = new FileOutputStream(tempHistoryZipFile);
                                final BufferedOutputStream out = new BufferedOutputStream(os);
                                final ZipOutputStream zipHistoryStream = new ZipOutputStream(out);

                                // For each thread's file the content is copied into its own entry,
                                // the input is closed, and the thread's temporary file is deleted.
                                startNewEntry(zipHistoryStream, HISTORY_GATHER);
                                final FileInputStream gatherFileInputStream = new FileInputStream(gatherThread.getFile());
                                IOUtil.copy(gatherFileInputStream, zipHistoryStream);
                                zipHistoryStream.closeEntry();
                                gatherFileInputStream.close();
                                gatherThread.getFile().delete();

                                startNewEntry(zipHistoryStream, HISTORY_LGOC);
                                final FileInputStream lgocFileInputStream = new FileInputStream(lgocThread.getFile());
                                IOUtil.copy(lgocFileInputStream, zipHistoryStream);
                                zipHistoryStream.closeEntry();
                                lgocFileInputStream.close();
                                lgocThread.getFile().delete();

                                startNewEntry(zipHistoryStream, HISTORY_SUBN);
                                final FileInputStream subnFileInputStream = new FileInputStream(subnThread.getFile());
                                IOUtil.copy(subnFileInputStream, zipHistoryStream);
                                zipHistoryStream.closeEntry();
                                subnFileInputStream.close();
                                subnThread.getFile().delete();

                                startNewEntry(zipHistoryStream, HISTORY_DMSD);
                                final FileInputStream dmsdFileInputStream = new FileInputStream(dmsdThread.getFile());
                                IOUtil.copy(dmsdFileInputStream, zipHistoryStream);
                                zipHistoryStream.closeEntry();
                                dmsdFileInputStream.close();
                                dmsdThread.getFile().delete();

                                zipHistoryStream.close();   // these can only be closed when all four have completed
                                out.close();

                                final String HISTORY_ZIP = HISTORY + ".zip";
                                startNewEntry(z, HISTORY_ZIP);
                                final FileInputStream historyZipFileInputStream =
                                        new FileInputStream(tempHistoryZipFile);
                                IOUtil.copy(historyZipFileInputStream, z);
                                z.closeEntry();
                                historyZipFileInputStream.close();
                                tempHistoryZipFile.delete();
                            } catch (final IOException ex) {
                                throw new APIIOException(ex);
                            }
                        }
                    } catch (final InterruptedException ex) {
                        throw new APIException(ex, ApplicationMessages.INTERRUPTED_EX);
                    }
                } // gather history only zipped
            } // history request
        } else {
            // The audit files are archived first, and deletion happens only afterwards and only
            // when the parameters ask for it.
            AgentEventAudit.singleton().archive(z);
            if (itsParameters.deleteAgentEventFiles()) {
                AgentEventAudit.singleton().deleteAllFiles();
            }
        }


        try {
            // Entries from product databases are retrieved by separate threads
            // because we want each of those processes to run in parallel.
            addLGSAgentInfo(z, pool);
            addDBInfo(z, pool);
            if (ProductInfo.isIxderioAgent()) {
                pool.run(new SystemDiagnosticJob(z));
            }

            // All jobs queued above must finish before cluster archives, the event log and console
            // logs are added, so those entries come after every job's output.
            pool.waitUntilDone(0);

            // Cluster archives are merged only after the local jobs finish, which also gives
            // members that time to reply before any waiting starts.
            if (isClustered) {
                addClusterMemberSupportZips(z);
            }
        } catch (final InterruptedException ex) {
            throw new APIException(ex, ApplicationMessages.INTERRUPTED_EX);
        } finally {
            // The pool is stopped whether the jobs finished, were interrupted or failed.
            try {
                pool.stop();
            } catch (final InterruptedException ex) {
                throw new APIException(ex, ApplicationMessages.INTERRUPTED_EX);
            }
        }

        // Do event log info.
        {
            // The event log window comes from the parameters; cluster members receive the same
            // window through ClusterParameters.
            final long eventLogStartTime = itsParameters.eventLogStartTime();
            final long eventLogEndTime = itsParameters.eventLogEndTime();
            EventLog.instance().dump(z, eventLogStartTime, eventLogEndTime);
        }

        grabWrapperLogs(z);

        // Closing writes the ZIP central directory; without it the archive cannot be read.
        z.close();
    }

    /**
     * Queues one DownloadSupportZipJob per agent endpoint, but only on a server with agents
     * requested. Example: two AgentConfigs with three and one endpoints queue four jobs, each
     * using its config's credential and the key name of that config's primary node.
     */
    private void addLGSAgentInfo(final ZipOutputStream z, final ThreadPool pool)
            throws APIException, IOException, InterruptedException {
        if (!ProductInfo.isIxderioServer()) {
            return;
        }
        if (!itsParameters.includeAgents()) {
            return;
        }

        final BaseData.VectorOf agentConfigs = Shared.designConfigMgr().find(new AgentConfig());
        final int length = BaseUtil.size(agentConfigs);
        for(int i = 0; i < length; i++) {
            final AgentConfig config = (AgentConfig)agentConfigs.get(i);
            final AgentInfo.VectorOf agentInfos = config.getAgentInfos();
            final Credential credential = config.getCredential();
            final int numAgentInfos = BaseUtil.size(agentInfos);
            for(int j = 0; j < numAgentInfos; j++) {
                final AgentInfo agentInfo = agentInfos.typedGet(j);
                final String endPoint = agentInfo.getEndPoint();
                pool.run(new DownloadSupportZipJob(z, credential, "LGA", endPoint,
                        config.findPrimaryNode().getKeyName(), itsParameters));
            }
        }
    }

    /**
     * Drains replies until every awaited member has answered or a 30-second budget, measured from
     * this method's start, runs out. Under the list's lock it takes all queued replies at once;
     * when none are queued it waits for the remaining time. Each drained reply becomes an entry
     * and removes its member from the awaited set.
     */
    private void addClusterMemberSupportZips(final ZipOutputStream z)
            throws APIException, IOException, InterruptedException {
        if (itsClusterSupportZips == null) {
            return;
        }
        final long now = System.currentTimeMillis();
        for(;;) {
            final ClusterMemberSupportZipProvided[] elts;
            synchronized(itsClusterSupportZips) {
                int length = itsClusterSupportZips.size();
                if (length == 0) {
                    if (itsAliveMembers.isEmpty()) {
                        return;
                    }
                    final long waitedMS = System.currentTimeMillis() - now;
                    if (waitedMS < 0) { // Time travel?
                        return;
                    }
                    if (waitedMS > 30 * 1000) {
                        return;
                    }
                    // The remaining time is rounded down to a multiple of 50 ms. Example: after
                    // 12345 ms, (30000 - 12345) / 50 * 50 = 17650. Below 50 ms the result is 0 and
                    // the method returns, because Object.wait(0) would wait with no timeout.
                    final long remainingWaitMS = (30 * 1000 - waitedMS) / 50 * 50;
                    if (remainingWaitMS == 0) { // Nothing left to wait?
                        return;
                    }
System.out.println("WAITING " + remainingWaitMS);
                    // Waiting releases the list's monitor so the reply handler can add and notify;
                    // after a timeout or wakeup the size is read again.
                    itsClusterSupportZips.wait(remainingWaitMS);
                    length = itsClusterSupportZips.size();
                }
                // When the wait ended with nothing queued, nothing is added this round and the
                // loop's timing checks decide whether to wait again.
                if (length == 0) {
                    elts = null;
                } else {
                    elts = new ClusterMemberSupportZipProvided[length];
                    itsClusterSupportZips.toArray(elts);
                    // Clearing under the lock ensures each reply is written once, and replies
                    // arriving during the writing below are picked up on the next round.
                    itsClusterSupportZips.clear();
                }
            }

            final int length = BaseUtil.size(elts);
            for(int i = 0; i < length; i++) {
                final ClusterMemberSupportZipProvided e = elts[i];
                final String memberId = e.itsMemberId;
                // Each member's archive is nested under cluster/, named from its host name and
                // member ID, for example "cluster/hostA-m2.zip".
                final String zipName = "cluster/" + e.itsHostName + '-' + memberId + ".zip";
                ZipUtil.addZipEntry(z, zipName, new ByteArrayInputStream(e.itsSupportZip));
                itsAliveMembers.remove(memberId);
            }
        }
    }

    /**
     * Copies every file in the logs directory whose name starts with "console-" into an entry of
     * the same name at the archive root; the input is closed in finally.
     */
    private void grabWrapperLogs(final ZipOutputStream z) throws APIException, IOException {
        final File logDir = ProductInfo.getLogsDir();
        final File[] logs = logDir.listFiles();
        for (int j = 0, lenj = BaseUtil.length(logs); j < lenj; j++) {
            final File f = logs[j];
            final String name = f.getName();

            if (name.startsWith("console-")) {
                final FileInputStream fis = new FileInputStream(f);
                try {
                    startNewEntry(z, name);
                    IOUtil.copy(fis, z);
                    z.closeEntry();
                } finally {
                    fis.close();
                }
            }
        }
    }

    /**
     * Queues one DBInfoJob per connected logging database when database info is requested; servers
     * also query provisionable databases, other installations the audit database. Each job gets
     * the sorted expected table names, and the entry name replaces spaces, so "Main Log" becomes
     * "databaseInfo_Main_Log.txt".
     */
    private void addDBInfo(final ZipOutputStream z, final ThreadPool pool)
            throws IOException, InterruptedException, APIException {
        if (!itsParameters.includeDatabaseInfo()) {
            return;
        }
        final boolean dump      = itsParameters.includeDatabaseSchema();
        final boolean summarize = itsParameters.includeTableSummary();
        final ILoggingDatabaseTask loggingDB =
                Shared.designSession().create(ILoggingDatabaseTask.class);
        final FindDatabasesQuery query = new FindDatabasesQuery();
        // Agents do not have provisionable databases
        if(ProductInfo.isIxderioServer()) {
            query.setIncludeProvisionableDB(true);
        } else {
            query.setIncludeAuditDB(true);
        }
        final DBConfig.VectorOf configs = loggingDB.findDatabases(query);
        final int length = BaseUtil.size(configs);
        List<String> uniqueURLs = new ArrayList<>(length);
        for(int i = 0; i < length; i++) {
            final DBConfig config = configs.typedGet(i);
            final String connection = config.getKeyID();
            //don't want to connect to databases which are created externally
            if (!SqlConnectionPool.isConnected(connection)) {
                continue;
            }
            //if the URL is duplicated, only consider the first one found
            if (uniqueURLs.contains(config._getUrl())) {
                continue;
            }
            uniqueURLs.add(config._getUrl());

            final List<String> tableNames = LoggingDatabaseTask.getAllExpectedTables(config.fetchEffectiveDBType(), config.getDBFunctionalityType());
            final String[] expectedTables = new String[BaseUtil.size(tableNames)];
            tableNames.toArray(expectedTables);
            Arrays.sort(expectedTables);
            final String entryName = "databaseInfo_" + config.getKeyName().replace(' ', '_') + ".txt";

            pool.run(new DBInfoJob(z, connection,
                    expectedTables, dump, summarize,
                    entryName));
        }
    }


    /**
     * Writes product details, JVM memory, CPU and RAM counts, servlet container info, cluster
     * status and license status as text into the current entry. Memory is bytes / 1024 with
     * integer division, so 5,000,000 free bytes print as "4882KB". The final flush is required
     * because the writer buffers and the caller closes the entry right after this returns.
     */
    @SuppressWarnings("resource")   // PrintWriter wrappers
    private void dumpProductInfo(final ZipOutputStream z) throws APIException, IOException {
        final String details = new ProductInfoTask().getFullDetails(true);
        final PrintWriter p = new PrintWriter(z);
        p.print(details);
        p.println();
        p.println("Memory Status");
        p.println("=================================================================");
        p.println("Free VM Memory: " + Runtime.getRuntime().freeMemory() / 1024 + "KB");
        p.println("Max VM Memory: " + Runtime.getRuntime().maxMemory() / 1024 + "KB");
        p.println("Total VM Memory: " + Runtime.getRuntime().totalMemory() / 1024 + "KB");
        p.print("Physical CPUs: ");
        final int physicalCpus = Util.availablePhysicalProcessors();
        // A negative processor or RAM figure is treated as unknown rather than printed.
        if (physicalCpus < 0) {
            p.println("unknown");
        } else {
            p.println(physicalCpus);
        }
        p.print("Logical CPUs: ");
        p.println(Util.availableLogicalProcessors());
        p.print("Physical RAM: ");
        final int mbRam = Util.physicalRam();
        if (mbRam < 0) {
            p.println("unknown");
        } else {
            p.print(mbRam);
            p.println("MB");
        }

        // Adding ServletContext Information.
        final ServletContext servletContext = itsParameters.getServletContext();
        // The container section is skipped when no servlet context is supplied, which is always
        // the case for cluster requests.
        if (servletContext != null) {
            p.println();
            p.println("Application Server Info");
            p.println("=================================================================");
            p.print("Servlet Context Server Info: ");
            p.println(servletContext.getServerInfo());
            p.print("Servlet Context Major Version: ");
            p.println(servletContext.getMajorVersion());
            p.print("Servlet Context Minor Version: ");
            p.println(servletContext.getMinorVersion());
            p.print("Servlet Context Name: ");
            p.println(servletContext.getServletContextName());
        }

        // Adding Cluster Information.
        p.println();
        p.println("Clustering Status");
        p.println("=================================================================");
        p.println(ClusterManager.SINGLETON.getClusterInfo());

        // Adding License Information.
        final ILicenseTask licenseTask = Shared.designSession().create(ILicenseTask.class);
        final LicenseInfo registeredLicenseInfo = licenseTask.getRegisteredLicenseInfo();
        p.println();
        p.println("License Status");
        p.println("=================================================================");
        p.print("Has License Key: ");
        p.println(licenseTask.hasLicense());
        p.print("Is Licensed: ");
        p.println(licenseTask.isLicensed());
        p.print("Is Expired: ");
        p.println(licenseTask.expiredLicense());
        // Without registered license info only the three yes/no lines are printed.
        if (registeredLicenseInfo != null) {
            p.print("Is Enterprise: ");
            p.println(registeredLicenseInfo.getEnterpriseLicense());
            p.print("Is Official: ");
            p.println(registeredLicenseInfo.getOfficialLicense());
            p.print("Is Evaluation license: ");
            p.println(registeredLicenseInfo.isEvaluation());
            if (registeredLicenseInfo.isEvaluation()) {
                p.print("Expiry Date: ");
                p.println(registeredLicenseInfo.getExpiryDate());
            }
            p.print("Type: ");
            final int typeInt = registeredLicenseInfo.getLicenseType();
            // When the bits do not map to a LicenseType the raw integer is printed instead.
            final LicenseType typeEnum = LicenseType.fromLicenseBitsValue(typeInt);
            if (typeEnum != null) {
                p.println(typeEnum);
            } else {
                p.println(typeInt); // fall back on int value
            }
            p.print("Features: ");
            p.println(registeredLicenseInfo.licenseFeature());
        }
        p.flush();
    }

    /**
     * Runs the platform network command and copies its standard output into the current entry. On
     * Windows, cmd merges stderr into stdout with 2>&1; elsewhere a background thread drains
     * stderr so a full error pipe cannot stall the process. Exceptions reach the caller, which
     * records them in network.txt.
     */
    private void dumpNetworkInfo(final ZipOutputStream z) throws APIException, IOException {
        final Process networkProcess;

        if (GeneralUtil.runningOnWindows()) {
            networkProcess = Runtime.getRuntime().exec("cmd /c ipconfig /all 2>&1");
        } else {
            networkProcess = Runtime.getRuntime().exec("ifconfig");
            // drain the error stream in the background
            Util.StreamToStringThread errorStreamThread =
                    new Util.StreamToStringThread(networkProcess.getErrorStream());
            errorStreamThread.start();
        }

        IOUtil.copy(networkProcess.getInputStream(), z);
    }

    /** The purpose of this method is to get the JMS provider information, if available.
     *  If the transports cannot be retrieved, the failure is logged. */
    private void dumpJmsProviderInfo(final ZipOutputStream z) {
        // The writer and the transports task are created at the first transport only, so with no
        // transports the entry stays empty, and transports after the first are separated by a
        // blank line.
        try {
            final BaseData.VectorOf transports = Shared.designConfigMgr().find(new JmsTransport());
            PrintWriter p = null;
            ITransportsTask task = null;
            for(int i = 0, len = BaseUtil.size(transports); i < len; i++) {
                final JmsTransport t = (JmsTransport)transports.get(i);
                if (i == 0) {
                    p = new PrintWriter(z);
                    task = Shared.designSession().create(ITransportsTask.class);
                } else {
                    //noinspection ConstantConditions
                    p.println();
                }
                //noinspection ConstantConditions
                dumpJmsTransportInfo(p, t, task);
            }
        } catch (final APIException ex) {
            //The error is logged instead of letting the user know the reason.
            Log.log(ApplicationMessages.FAILED_TO_RETRIEVE_JMS_PROVIDER_INFO, ex);
        }
    }

    /**
     * Writes the transport name and then the provider details, a placeholder when none come back,
     * or the localized failure text with its stack trace; the flush after each transport pushes
     * that text into the entry.
     */
    private void dumpJmsTransportInfo(final PrintWriter p,
                                      final JmsTransport t,
                                      final ITransportsTask task) {
        final String transportName = t.getKeyName();
        p.print("JMS Transport: ");
        p.print(transportName);
        p.println();
        try {
            final String providerDetails;

            providerDetails = task.getJmsProviderInfo(t);
            if (providerDetails != null) {
                p.print(providerDetails);
                p.println();
            } else { // should not happen. In any case, let's fail gracefully.
                p.print("<<PROVIDER INFO UNAVAILABLE>>");
                p.println();
            }
        } catch (final APIException ex) {
            p.print(ApplicationMessages.FAILED_TO_RETRIEVE_JMS_PROVIDER_INFO_FOR_TRANSPORT.formatTextWithId(new Object[]{transportName}));
            p.println();
            p.print(GeneralUtil.stackTrace(ex));
            p.println();
        }
        p.flush();
    }

    //----------------------------------------------------------------------------------------------
    private static final class ClusterMemberSupportZipRequested implements IClusterMessage {
        private final Long itsRequestId;
        private final Parameters itsParameters;

        ClusterMemberSupportZipRequested(final Long id, final Parameters p) {
            itsRequestId = id;
            itsParameters = p;
        }

        /**
         * The sender ignores its own request; other members build their archive on a separate
         * daemon worker, so the message handler does not wait for generation.
         */
        public void execute(final IClusterMessageCtx ctx) throws Exception {
            if (ctx.isMine()) {
                return;
            }
            (new SupportZipWorker(itsRequestId, itsParameters)).start();
        }
    }

    /**
     * Reply message carrying one member's full archive bytes; member ID and host name are read
     * when the message is built, so they identify the member that built the archive.
     */
    private static final class ClusterMemberSupportZipProvided implements IClusterMessage {
        private final Long itsRequestId;
        private final byte[] itsSupportZip;
        private final String itsMemberId;
        private final String itsHostName;

        ClusterMemberSupportZipProvided(final Long id, final byte[] supportZip) {
            itsRequestId = id;
            itsSupportZip = supportZip;
            itsMemberId = ProductInfo.getMemberID();
            itsHostName = GeneralUtil.getHostName();
        }

        /**
         * On a member with no pending generation under this ID, such as one whose generation
         * already ended, the reply is dropped; otherwise it is queued and notify wakes the thread
         * waiting in addClusterMemberSupportZips.
         */
        public void execute(final IClusterMessageCtx ctx) throws Exception {
            final SupportZip pendingSupportZip = itsPendingSupportZips.get(itsRequestId);
            if (pendingSupportZip == null) {
                return;
            }
            final ArrayList<ClusterMemberSupportZipProvided> requests = pendingSupportZip.itsClusterSupportZips;
            synchronized(requests) {
                requests.add(this);
                requests.notify();
            }
        }
    }

    /**
     * Daemon thread, named with the request ID, that builds a member's archive in a temporary file
     * with a fresh SupportZip, reads the bytes back and sends them as a reply. The file is deleted
     * in finally; on failure the error is only logged and no reply is sent, so the requester waits
     * out its 30-second budget.
     */
    private static final class SupportZipWorker extends APIThread {
        private final Long itsRequestId;
        private final Parameters itsParameters;

        SupportZipWorker(final Long id, final Parameters p) {
            super("cluster-support.zip (" + id + ')');
            setDaemon(true);
            itsRequestId = id;
            itsParameters = p;
        }

        protected void doRun() {
            if (mustShutdown()) {
                return;
            }
            try {
                final File tmpZip = OS.createTempFile("support.zip", "zip");
                try {
                    {
                        final FileOutputStream o = new FileOutputStream(tmpZip);
                        try {
                            final SupportZip supportZipGenerator = new SupportZip(itsParameters);
                            supportZipGenerator.generateZip(o);
                        } finally {
                            try {
                                o.close();
                            } catch (final IOException ex) {
                                APIIOException.log(ex);
                            }
                        }
                    }
                    final byte[] supportZip;
                    {
                        final FileInputStream i = new FileInputStream(tmpZip);
                        try {
                            supportZip = IOUtil.readContent(i, (int)tmpZip.length());
                        } finally {
                            try {
                                i.close();
                            } catch (final IOException ex) {
                                APIIOException.log(ex);
                            }
                        }
                    }
                    ClusterManager.SINGLETON.send(new ClusterMemberSupportZipProvided(itsRequestId, supportZip));
                } finally {
                    tmpZip.delete();
                }
            } catch (final IOException ex) {
                APIIOException.log(ex);
            } catch (final APIException ex) {
                Log.log(ex);
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    private static class ClusterParameters implements Parameters, Serializable {
        /**
         * Only the event log window is carried to other members; every other option is fixed by
         * the methods below.
         */
        private final long itsEventLogStartTime;
        private final long itsEventLogEndTime;

        /**
         * The window is copied from the requester's parameters when the request is built; the
         * class is Serializable so it can travel in the cluster message.
         */
        ClusterParameters(final Parameters p) throws APIException {
            itsEventLogStartTime = p.eventLogStartTime();
            itsEventLogEndTime = p.eventLogEndTime();
        }

        /**
         * A start time of 0 makes doGenerateZip skip the history section.
         */
        @Override
        public long startTime() throws APIException { return 0; }
        @Override
        public long endTime() throws APIException { return 0; }

        @Override
        public long eventLogEndTime() throws APIException { return itsEventLogEndTime; }
        @Override
        public long eventLogStartTime() throws APIException { return itsEventLogStartTime; }

        @Override
        public boolean includeSession() { return false; }
        @Override
        public boolean includeHistory() { return false; }
        /**
         * Returning false keeps the receiving member from sending cluster requests of its own.
         */
        @Override
        public boolean includeCluster() { return false; }
        @Override
        public boolean includeDatabaseInfo() { return false; }
        @Override
        public boolean includeDatabaseSchema() { return false; }
        @Override
        public boolean includeTableSummary() { return false; }
        @Override
        public boolean includeAgents() { return false; }
        @Override
        public boolean deleteAgentEventFiles() { return false; }
        /**
         * Never reached, because includeSession returns false and doGenerateZip prints session
         * data only when it is true.
         */
        @Override
        public void printHttpHeadersAndSession(final PrintWriter out) {
            assert false : "Should never be called.";
        }

        @Override
        public String getServerQuery() {
            return null;
        }

        @Override
        public String getAgentQuery() {
            return null;
        }

        public long getDuration() {
            return 0;
        }

        public int getNumBuckets() {
            return 0;
        }

        /**
         * A null context makes dumpProductInfo leave out the application server section.
         */
        @Override
        public ServletContext getServletContext() {
            return null;
        }
    }

    /**
     * Options read by doGenerateZip: includeDatabaseSchema and includeTableSummary matter only
     * when includeDatabaseInfo is true, deleteAgentEventFiles only on the agent event branch, and
     * startTime/endTime only on a server with history requested.
     */
    public interface Parameters {
        boolean includeSession();
        boolean includeHistory();
        boolean includeCluster();
        boolean includeDatabaseInfo();
        boolean includeDatabaseSchema();
        boolean includeTableSummary();
        boolean includeAgents();
        boolean deleteAgentEventFiles();
        /**
         * 0 disables the history section.
         */
        long startTime() throws APIException;
        long endTime() throws APIException;
        long eventLogStartTime() throws APIException;
        long eventLogEndTime() throws APIException;
        ServletContext getServletContext();
        void printHttpHeadersAndSession(PrintWriter p);
        String getServerQuery();
        String getAgentQuery();
    }
}
