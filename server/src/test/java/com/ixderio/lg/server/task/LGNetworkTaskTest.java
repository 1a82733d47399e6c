package com.ixderio.lg.server.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixderio.VectorOfString;
import com.ixderio.lg.db.CallData;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.server.db.NetworkComponentHandle;
import com.ixderio.lg.server.task.query.NetworkPathStatsQuery;
import com.ixderio.lg.server.task.query.SiteStatsQuery;
import com.ixderio.lg.server.task.query.TimeRangeQuery;
import com.ixderio.lg.server.task.to.NetworkPathRootStatsTO;
import com.ixderio.lg.server.task.to.SiteStatsTO;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Site and path statistics of the statistic rows stored in the server's logging database: the
 * rows of a site in the range are added up by interval, the link prefixes of the logical model
 * select the links.
 */
public class LGNetworkTaskTest {

	private static final String URL = "jdbc:derby:memory:serverdb";
	private static final long MINUTE = 60 * 1000;
	private static final long NOW = System.currentTimeMillis();
	private static String itsClient, itsProvider;

	@BeforeClass
	public static void storeSitesAndRows() throws Exception {
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("lgnetwork").toString());
		DBConfig db = new DBConfig();
		db.setKeyID("Server.DBConfig");
		db.setKeyName("Server");
		db.setDBType(DBType.DB_EMBEDDED_DERBY);
		db.setDBFunctionalityType(DBFunctionalityType.SERVER);
		db.setConnectionUrl(URL + ";create=true");
		Shared.designConfigMgr().put(db);
		new LoggingDatabaseTask().createTables(db);
		itsClient = node("client");
		itsProvider = node("provider");

		Connection c = DriverManager.getConnection(URL);
		PreparedStatement ins = c.prepareStatement("INSERT INTO act_lgoc_stats_g (fk_up_site, fk_down_site, direction, itsTotalCalls, itsIntervalStart, itsIntervalEnd) VALUES (?, ?, ?, ?, ?, ?)");
		Object[][] rows = { { "U", 3, 20 }, { "U", 4, 20 }, { "U", 2, 10 }, { "D", 6, 10 }, { "U", 50, 180 } };
		for (Object[] row : rows) {
			ins.setString(1, itsClient);
			ins.setString(2, itsProvider);
			ins.setString(3, (String) row[0]);
			ins.setInt(4, (Integer) row[1]);
			ins.setTimestamp(5, new Timestamp(NOW - (Integer) row[2] * MINUTE));
			ins.setTimestamp(6, new Timestamp(NOW - (Integer) row[2] * MINUTE + MINUTE));
			ins.executeUpdate();
		}
		c.close();
	}

	private static String node(String pName) throws Exception {
		LGNode node = new LGNode();
		node.setKeyName(pName);
		node.setRealName(pName);
		node.setPlatformType(1);
		node.setDisplayType(1);
		return Shared.designConfigMgr().put(node);
	}

	@Test
	public void siteStatsAddUpTheRowsOfEachInterval() throws Exception {
		SiteStatsTO client = new LGNetworkTask().computeSiteStats(query(itsClient, null, 60, 0));
		assertEquals("[7, 2]", calls(client.getOutHistory()));
		assertNull(client.getInHistory());
		assertEquals("[6]", calls(new LGNetworkTask().computeSiteStats(query(itsProvider, null, 60, 0)).getInHistory()));

		SiteStatsTO link = new LGNetworkTask().computeSiteStats(query(itsClient, itsProvider, 60, 0));
		assertEquals("[6]|[7, 2]", calls(link.getInHistory()) + "|" + calls(link.getOutHistory()));
		SiteStatsTO reverse = new LGNetworkTask().computeSiteStats(query(itsProvider, itsClient, 60, 0));
		assertNull(reverse.getOutHistory());
		assertNull(reverse.getDormantDate());

		SiteStatsTO dormant = new LGNetworkTask().computeSiteStats(query(itsClient, null, 120, 90));
		assertNull(dormant.getOutHistory());
		assertEquals(NOW - 179 * MINUTE, dormant.getDormantDate().getTimeInMillis());
	}

	@Test
	public void pathStatsKeepTheLinksOfTheSitePrefix() throws Exception {
		String prefix = new LGLogicalModelTask().getLogicalPrefixForSite(itsProvider);
		assertEquals("^NODE^" + itsProvider, prefix);
		NetworkPathRootStatsTO links = new LGNetworkTask().computePathStats(pathQuery(itsClient, prefix));
		assertEquals(1, links.getDownLinks().size());
		assertEquals(itsProvider, links.getDownLinks().get(0).getDest());
		assertEquals(0, links.getUpLinks().size());
		assertEquals(itsClient, new LGNetworkTask().computePathStats(pathQuery(itsProvider, null)).getUpLinks().get(0).getSource());
		assertEquals(0, new LGNetworkTask().computePathStats(pathQuery(itsClient, "^SVC^")).getDownLinks().size());
	}

	private static SiteStatsQuery query(String pSite, String pPeer, int pFromMinutes, int pToMinutes) {
		SiteStatsQuery q = new SiteStatsQuery();
		q.setHandle(handle(pSite));
		q.setPeerHandle(pPeer == null ? null : handle(pPeer));
		q.setTimeRange(range(pFromMinutes, pToMinutes));
		return q;
	}

	private static NetworkPathStatsQuery pathQuery(String pSite, String pPrefix) {
		NetworkPathStatsQuery q = new NetworkPathStatsQuery();
		q.setHandle(handle(pSite));
		q.setTimeRange(range(60, 0));
		q.setLinkPrefixes(pPrefix == null ? null : VectorOfString.create(pPrefix));
		return q;
	}

	private static NetworkComponentHandle handle(String pKey) {
		NetworkComponentHandle h = new NetworkComponentHandle();
		h.setKey(pKey);
		return h;
	}

	private static TimeRangeQuery range(int pFromMinutes, int pToMinutes) {
		TimeRangeQuery r = new TimeRangeQuery();
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(NOW - pFromMinutes * MINUTE);
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(NOW - pToMinutes * MINUTE + 1);
		r.setStartTime(start);
		r.setEndTime(end);
		return r;
	}

	private static String calls(CallData.VectorOf pHistory) {
		List<Long> calls = new ArrayList<Long>();
		for (CallData cd : pHistory) {
			calls.add(cd.getTotalCalls());
		}
		return calls.toString();
	}
}
