package com.ixderio.soapstation.server;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.axis.AxisServlet;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.IConfigMgr;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.governance.GovernancePluginLC;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.jms.JmsLifeCycle;
import com.ixderio.lg.agent.Analyzer;
import com.ixderio.lg.collector.Collector;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.ServerConfig;
import com.ixderio.lg.server.SOSTunnelInfo;
import com.ixderio.lg.server.TunnelServlet;
import com.ixderio.plugin.EmailPlugin;
import com.ixderio.plugin.msgfield.MsgFieldTransportEvaluator;
import com.ixderio.servlet.BaseFilter;
import com.ixderio.servlet.LoadBalancerFilter;
import com.ixderio.servlet.UiHttpHeadersFilter;
import com.ixderio.snmp.SnmpAgentSettings;
import com.ixderio.soapstation.IpFilterSecurityProvider;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.MonitoringSettings;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.engine.Engine;
import com.ixderio.soapstation.engine.SoapCallEngine;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Processor;
import com.ixderio.soapstation.task.AdminTask;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.soapstation.task.TransportsTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.status.ApplicationState;
import com.ixderio.support.SupportZipServlet;
import com.ixderio.util.MegaInterval;
import com.ixderio.util.Shared;
import com.ixderio.wsrm.WsrmUtil;

import java.io.IOException;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Starts the server: the intermediary engine ({@link Engine#startEngine()}), the management API
 * (<code>/lgserver/api/&lt;Interface&gt;.aapi</code>, port 4040) and the intermediary
 * (<code>/sst</code>, port 4400: its access points and the same API at <code>/sst/api</code>),
 * with the tunnel to the Team Server at <code>/lgserver/sos</code>.
 * The ports are the system properties <code>com.ixderio.apiPort</code> ({@link ProductInfo#getApiPort()})
 * and <code>com.ixderio.sstPort</code>.
 */
public class ServerStart
{
    /**
     * Read with Integer.getInteger; 4400 when the property is unset or not a number.
     */
    public static final String kSstPortProperty = "com.ixderio.sstPort";
    public static final int kSstPort = 4400;

    /**
     * The configuration key whose absence marks a configuration without product settings.
     */
    private static final String kProductSettingsKey = "com.ixderio.ProductSettings.KEYID";
    private static final String kDerbyNetworkServerProperty = "derby.drda.startNetworkServer";

    /**
     * Set only after both HTTP servers started. start and stopServer change it under the class
     * lock; getInstance reads it without the lock.
     */
    private static ServerStart itsInstance;

    private final Server itsApiServer;
    private final Server itsSstServer;
    /**
     * Counted down once, by stop, whether called by stopServer or by a failed start. join waits on
     * it.
     */
    private final CountDownLatch itsStopped = new CountDownLatch(1);

    private ServerStart(int _apiPort, int _sstPort)
    {
        itsApiServer = new Server();
        // The management context. AxisServlet signs in the API's own calls; the tunnel gets the
        // filter below.
        ServletContextHandler lgserver = newContext(itsApiServer, _apiPort, "/lgserver");
        lgserver.addServlet(new ServletHolder(new AxisServlet()), "/api/*");
        lgserver.addServlet(new ServletHolder(new SupportZipServlet()), "/admin/deployment/support.jsp");
        // the tunnel to the Team Server (SOSTunnelInfo: the requests under /sos), signed in as the API
        ServletHolder tunnel = new ServletHolder(new TunnelServlet());
        tunnel.setInitParameter("info.class", SOSTunnelInfo.class.getName());
        lgserver.addServlet(tunnel, "/sos/*");
        lgserver.addFilter(new FilterHolder(new SignInFilter()), "/sos/*", EnumSet.of(DispatcherType.REQUEST));
        // the UI's request headers (the user preferences' space, the links mode) for the API's calls
        lgserver.addFilter(UiHttpHeadersFilter.class, "/api/*", EnumSet.of(DispatcherType.REQUEST));

        itsSstServer = new Server();
        ServletContextHandler sst = newContext(itsSstServer, _sstPort, "/sst");
        ServletHolder api = new ServletHolder(new AxisServlet());
        // Only the intermediary's copy of the API gets the IP filter provider; the management
        // port's has none.
        api.setInitParameter("securityProvider", IpFilterSecurityProvider.class.getName());
        sst.addServlet(api, "/api/*");
        sst.addFilter(UiHttpHeadersFilter.class, "/api/*", EnumSet.of(DispatcherType.REQUEST));
        sst.addServlet(new ServletHolder(new IntermediaryServlet()), "/*");
        // the stored WSDL and schema documents (WsMetadataLocator.getResourceURL)
        sst.addServlet(new ServletHolder(new WsdlFileServlet()), "/wsdlfile.asvc");
        // the caller's address as a trusted load balancer forwards it
        sst.addFilter(LoadBalancerFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
    }

    /**
     * Each server gets one connector and one context as its handler. A second call on the same
     * server would replace the handler.
     */
    private static ServletContextHandler newContext(Server _server, int _port, String _path)
    {
        ServerConnector connector = new ServerConnector(_server);
        // Port 0 binds a free port; getApiPort and getSstPort report the one bound.
        connector.setPort(_port);
        _server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath(_path);
        _server.setHandler(context);
        return context;
    }

    /** The server started in this process, or null. */
    public static ServerStart getInstance()
    {
        return itsInstance;
    }

    /**
     * Starts the engine and the two HTTP servers (a port of 0 takes a free one).
     * @throws Exception when the engine or a port does not start; what started is stopped again
     */
    public static synchronized ServerStart start(int _apiPort, int _sstPort) throws Exception
    {
        // A second call returns the running server; the ports asked for are not compared with its
        // own.
        if (itsInstance != null)
            return itsInstance;

        // the embedded Derby database also listens as a network server (port derby.drda.portNumber):
        // the default logging database (DBConfig._setDefaults) is reached there
        if (System.getProperty(kDerbyNetworkServerProperty) == null)
            System.setProperty(kDerbyNetworkServerProperty, "true");
        // STARTING is set only after the application context is made. Every way out of the try
        // below leaves FAILED_START or RUNNING.
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        ApplicationState.set(ApplicationState.STARTING);
        try {
            // The product settings come first: the engine starts from them.
            createProductSettings();
            AgentConfig.setAnalyzer(new Analyzer(true));
            Engine.startEngine();
            Collector.init();
        } catch (Exception e) {
            // itsInstance stays null, so a later call runs all of this again.
            ApplicationState.set(ApplicationState.FAILED_START);
            throw e;
        }
        // RUNNING is set before the HTTP servers listen. A port that then fails moves the state
        // through STOPPING to STOPPED.
        ApplicationState.set(ApplicationState.RUNNING);

        ServerStart server = new ServerStart(_apiPort, _sstPort);
        try {
            // The API server starts first. If either start fails, stop() stops both servers, the
            // collector and the engine, undoing the whole start.
            server.itsApiServer.start();
            server.itsSstServer.start();
        } catch (Exception e) {
            server.stop();
            throw e;
        }
        // Published only after both servers listen.
        itsInstance = server;
        return server;
    }

    /**
     * A new configuration gets the product settings that the engine starts from, stored as the
     * admin task stores them, and the server configuration the agents are tuned with: their defaults.
     * With them the objects the server reads by fixed key: the monitoring settings, the transports (with the HTTP transport
     * "http" that the clients take as their default listener and sender), the default (SOAP 1.1)
     * XML processor, the SNMP agent settings (disabled until an agent configuration is given) and
     * the database maintenance settings (every rule disabled) and the server's logging database
     * (Server.DBConfig: the default database, with its tables).
     */
    private static void createProductSettings() throws APIException
    {
        // Storing needs superuser rights. The finally below ends the impersonation even when a
        // step fails.
        AccessControlState.startImpersonateSuperuser();
        try {
            IConfigMgr mgr = Shared.designConfigMgr();
            // Each object below is stored only when its key is missing, so values already in the
            // configuration stay as they are.
            if (mgr.findByKey(kProductSettingsKey) == null) {
                AdminTask admin = new AdminTask();
                admin.updateProductSettings(admin.getProductSettings());
            }
            if (mgr.findByKey(MonitoringSettings.KEY_ID) == null) {
                MonitoringSettings monitoring = new MonitoringSettings();
                monitoring.setKeyID(MonitoringSettings.KEY_ID);
                monitoring.setAlertStatRefreshRate(Integer.valueOf(MonitoringSettings.DEFAULT_REFRESH_RATE));
                monitoring.setSystemHealthRefreshRate(Integer.valueOf(MonitoringSettings.DEFAULT_CHART_REFRESH));
                monitoring.setShortTermPeriod(Integer.valueOf(MonitoringSettings.DEFAULT_SHORT_TERM));
                new AdminTask().updateMonitoringSettings(monitoring);
            }
            if (mgr.findByKey(ServerConfig.kServerConfigKey) == null) {
                ServerConfig config = new ServerConfig();
                config.setKeyID(ServerConfig.kServerConfigKey);
                config._setDefault();
                mgr.put(config);
            }
            if (mgr.findByKey(Transports.KEY_ID) == null) {
                // Guarded by the Transports key alone: once the transports exist, a missing http
                // transport is not made again.
                mgr.put(JmsLifeCycle.createTransports());
                HttpTransport http = new HttpTransport();
                http.setKeyName("http");
                http.setUsableForRuntime(Boolean.TRUE);
                HTTPListener listener = new HTTPListener();
                // the intermediary's port, where its access points are called
                listener.setPort(Integer.getInteger(kSstPortProperty, kSstPort));
                http.setListener(listener);
                http.setSender(new HttpSender());
                new TransportsTask().createTransport(http);
            }
            if (mgr.findByKey(XmlProcessorLC.DEFAULT_XML_PROCESSOR_KEY_ID) == null) {
                XmlProcessorLC soap = new XmlProcessorLC();
                soap.setKeyID(XmlProcessorLC.DEFAULT_XML_PROCESSOR_KEY_ID);
                soap.setKeyName("SOAP");
                soap.setClassName(Soap11Processor.class.getName());
                mgr.put(soap);
            }
            if (mgr.findByKey(SnmpAgentSettings.KEY_ID) == null) {
                SnmpAgentSettings snmp = new SnmpAgentSettings();
                snmp.setKeyID(SnmpAgentSettings.KEY_ID);
                snmp.setIsDisabled(Boolean.TRUE);
                mgr.put(snmp);
            }
            if (mgr.findByKey(DBMaintenanceConfig.KEY_ID) == null) {
                mgr.put(DBMaintenanceConfig.createInitialConfigForServer());
            }
            if (mgr.findByKey(MegaInterval.kServerDB) == null) {
                DBConfig db = new DBConfig();
                db.setKeyID(MegaInterval.kServerDB);
                db.setKeyName("Server");
                db.setUseDefault(Boolean.TRUE);
                db.setDBFunctionalityType(DBFunctionalityType.SERVER);
                LoggingDatabaseTask logging = new LoggingDatabaseTask();
                // The configuration is stored before its tables are made. A failure to make them
                // is only logged, and the configuration stays.
                logging.updateLoggingDatabase(db);
                try {
                    logging.createTables(db);
                } catch (APIException e) {
                    // no network server (derby.drda.startNetworkServer=false): it stays to be made
                    Log.log(e);
                }
            }
            // These three run on every start, outside any key check.
            EmailPlugin.storeDefault();
            MsgFieldTransportEvaluator.storeDefault();
            GovernancePluginLC.storeDefaults();
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    /** Stops the server started in this process, if any. */
    public static synchronized void stopServer()
    {
        // Clearing the instance lets a later start begin again.
        if (itsInstance != null) {
            itsInstance.stop();
            itsInstance = null;
        }
    }

    private void stop()
    {
        // The intermediary stops taking calls before the management API, and both stop before the
        // collector and the engine they call into.
        ApplicationState.set(ApplicationState.STOPPING);
        stopHttp(itsSstServer);
        stopHttp(itsApiServer);
        Collector.shutdown();
        // There may be no engine instance. It is cleared after stopping, so none is left behind
        // for a later start.
        Engine engine = Engine.getInstance();
        if (engine != null) {
            engine.stop();
            Engine.setInstance(null);
        }
        ApplicationState.set(ApplicationState.STOPPED);
        // Releases join last, once the state is STOPPED.
        itsStopped.countDown();
    }

    private static void stopHttp(Server _server)
    {
        try {
            // A failure is logged, not thrown, so the other server and the engine still stop.
            _server.stop();
        } catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }

    /** The port the management API listens on. */
    public int getApiPort()
    {
        // Connector 0 is the only one newContext adds. The port bound differs from the one asked
        // for when that was 0.
        return ((ServerConnector) itsApiServer.getConnectors()[0]).getLocalPort();
    }

    /** The port the intermediary listens on. */
    public int getSstPort()
    {
        return ((ServerConnector) itsSstServer.getConnectors()[0]).getLocalPort();
    }

    /** Waits until the server is stopped (IServer.shutdown). */
    public void join() throws InterruptedException
    {
        // Returns at once if stop already ran; otherwise it blocks until stop runs.
        itsStopped.await();
    }

    public static void main(String[] args) throws Exception
    {
        ServerStart server;
        try {
            // The API port comes from ProductInfo; the intermediary's from the property, 4400 by
            // default.
            server = start(ProductInfo.getApiPort(), Integer.getInteger(kSstPortProperty, kSstPort).intValue());
        } catch (Exception e) {
            System.err.println("The server did not start: " + e);
            e.printStackTrace();
            System.exit(1);
            // System.exit does not return, but Java's definite assignment rules need this return
            // to know server is set below.
            return;
        }
        System.out.println("Management API: http://localhost:" + server.getApiPort() + "/lgserver/api/<Interface>.aapi");
        System.out.println("Intermediary:   http://localhost:" + server.getSstPort() + "/sst (API at /sst/api)");
        server.join();
        System.out.println("Server stopped");
        // Exits explicitly, so threads still running do not keep the process alive.
        System.exit(0);
    }

    /**
     * Signs in the requests of the tunnel as the API signs in its calls ({@link AxisServlet}): the
     * user of their HTTP Basic credentials when the API authenticator accepts them (401 otherwise),
     * acting as the user, role and group of the impersonation cookie when the request has one; they
     * run in the application context of their own root (the management context's).
     */
    private static class SignInFilter extends BaseFilter
    {
        @Override
        protected boolean processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException
        {
            String user = SupportZipServlet.signedInUser(request);
            if (user == null) {
                // Asks the client for Basic credentials in realm lgserver and ends the request
                // with 401.
                response.setHeader("WWW-Authenticate", "Basic realm=\"lgserver\"");
                response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
                return false;
            }
            AxisServlet.actAs(user, request);
            // The application context named by the request's own context path, here /lgserver.
            AppCtxBroker.setCurrentCtx(request.getContextPath());
            return true;
        }

        @Override
        protected void processReply(HttpServletRequest request, HttpServletResponse response)
        {
            // Cleared after each request, so a reused thread carries neither the user nor the
            // context into the next one.
            AccessControlState.clear();
            AppCtxBroker.setCurrentCtx(null);
        }
    }

    /**
     * The intermediary's HTTP entry: replies of asynchronous calls (<code>reply.asvc</code>), WS-RM
     * acknowledgements (<code>wsrmacks.asvc</code>), and each request of an access point, which
     * the service dispatcher locates by its path and hands to its handler.
     */
    private static class IntermediaryServlet extends HttpServlet
    {
        private static final long serialVersionUID = 1L;

        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
        {
            // The intermediary runs in the SST context; the cast fails under any other.
            SSTAppCtx ctx = (SSTAppCtx) AppCtxBroker.getCurrentCtx();
            String uri = request.getRequestURI();
            try {
                // Exact matches on the URI, which holds no query string.
                if (uri.equals(ctx.getReplyRootCtx())) {
                    // The query string is handed over whole; nothing is written to the response
                    // here.
                    SoapCallEngine.resume(request.getQueryString(), request);
                    return;
                }
                if (uri.equals(ctx.getWsrmRootCtx())) {
                    WsrmUtil.processMessage(request, response);
                    return;
                }
                // The presence of rev, not its value, is the flag handed to the handler.
                String revision = request.getParameter("rev");
                ServiceDispatcher.LocateServiceExtraResults extra = new ServiceDispatcher.LocateServiceExtraResults();
                ServiceDispatcher.LocateServiceParams params = new ServiceDispatcher.LocateServiceParams(
                    request, ServiceDispatcher.getPathInfo(uri), revision, false, extra);
                ServiceDispatcher.LocateServiceResult result = ServiceDispatcher.locateService(params);
                switch (result.getStatus()) {
                case SUCCESS:
                    ServiceDispatcher.ServiceInfo info = result.getServiceInfo();
                    info.getHandler().handle(request, response, info, revision != null, extra);
                    return;
                case INVALID_METHOD:
                    response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
                    return;
                case INVALID_MEDIA_TYPE:
                    response.sendError(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
                    return;
                case MEDIA_TYPE_NOT_ACCEPTABLE:
                    response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE);
                    return;
                // Every other lookup status answers 404.
                default:
                    response.sendError(HttpServletResponse.SC_NOT_FOUND);
                }
            } catch (IOException e) {
                // I/O failures pass through unchanged. Other failures are logged and wrapped, an
                // APIException with its own message, anything else as a general exception.
                throw e;
            } catch (APIException e) {
                Log.log(e);
                throw new ServletException(e);
            } catch (Exception e) {
                Log.log(ApplicationMessages.EXCEPTION, e);
                throw new ServletException(e);
            }
        }
    }
}
