/*
 * Once per class, the setup builds an in-memory Derby logging database holding a two-member
 * dimension, a business process on it with one custom metric, and four stat rows. The test then
 * sends a process-metric query and a custom-metric query to LGPortalTask in one PortalStatsQuery
 * and reads the results by position, the process portlet first. Each row gives a member's call
 * count for a one-minute interval that starts a fixed number of minutes before setup. Over the
 * last hour, the process portlet should sum EU as 3+4 and US as 5, leaving out the EU row from 180
 * minutes back.
 */
package com.ixderio.lg.server.task;

import static org.junit.Assert.assertEquals;

import com.ixderio.lg.server.busdel.filter.QueryFilter;
import com.ixderio.lg.server.db.BusinessProcess;
import com.ixderio.lg.server.db.CustomMetric;
import com.ixderio.lg.server.task.query.CustomMetricPortletQuery;
import com.ixderio.lg.server.task.query.PortalStatsQuery;
import com.ixderio.lg.server.task.query.PortletQuery;
import com.ixderio.lg.server.task.query.ProcessMetricPortletQuery;
import com.ixderio.lg.server.task.query.TimeRangeQuery;
import com.ixderio.lg.server.task.to.MetricValueTO;
import com.ixderio.lg.server.task.to.PortletTO;
import com.ixderio.lg.server.task.to.ProcessPortletTO;
import com.ixderio.lg.server.task.to.SummaryPortletTO;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Portlets of the statistic rows stored in the server's logging database: the calls of the
 * states of a business process (the members of its dimension) added up over the range, and the
 * custom metrics of a process.
 */
public class LGPortalTaskTest {

	private static final String URL = "jdbc:derby:memory:serverdb";
	/**
	 * One minute in milliseconds, used for interval offsets and lengths.
	 */
	private static final long MINUTE = 60 * 1000;
	/**
	 * These hold the keys returned when the dimension and the process are stored; the member keys
	 * of the rows and the query filters are built from them.
	 */
	private static String itsDimension, itsProcess;

	@BeforeClass
	public static void storeDimensionProcessAndRows() throws Exception {
		// A new temporary configuration directory is used for each run of the class.
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("lgportal").toString());
		DBConfig db = new DBConfig();
		db.setKeyID("Server.DBConfig");
		db.setKeyName("Server");
		db.setDBType(DBType.DB_EMBEDDED_DERBY);
		db.setDBFunctionalityType(DBFunctionalityType.SERVER);
		db.setConnectionUrl(URL + ";create=true");
		Shared.designConfigMgr().put(db);
		new LoggingDatabaseTask().createTables(db);

		Dimension dim = new Dimension();
		dim.setKeyName("Region");
		DimMember.VectorOf members = new DimMember.VectorOf();
		for (String name : new String[] { "EU", "US" }) {
			DimMember m = new DimMember();
			m.setKeyName(name);
			members.add(m);
		}
		dim.setMembers(members);
		itsDimension = Shared.designConfigMgr().put(dim);
		BusinessProcess process = new BusinessProcess();
		process.setKeyName("Order");
		process.setDimension(dim);
		CustomMetric metric = new CustomMetric();
		metric.setKeyName("orders");
		// The single custom metric is why the summary portlet is expected to hold exactly one
		// entry.
		process._setCustomMetrics(new CustomMetric.VectorOf(Collections.singletonList(metric)));
		itsProcess = Shared.designConfigMgr().put(process);

		long now = System.currentTimeMillis();
		Connection c = DriverManager.getConnection(URL);
		PreparedStatement dm = c.prepareStatement("INSERT INTO act_dmsd_stats_g (fk_member, itsTotalCalls, itsIntervalStart, itsIntervalEnd) VALUES (?, ?, ?, ?)");
		// Each row is member name, total calls, and minutes before now at which its interval
		// starts; the interval ends one minute later. For example, {"EU", 3, 10} covers from 10 to
		// 9 minutes ago, and {"EU", 100, 180} lies outside the last hour.
		Object[][] rows = { { "EU", 3, 10 }, { "EU", 4, 20 }, { "US", 5, 10 }, { "EU", 100, 180 } };
		for (Object[] row : rows) {
			// fk_member holds the key computed from the stored dimension's key and the member
			// name, which ties each row to a member of that dimension.
			dm.setString(1, DimMember.computeKey(itsDimension, (String) row[0]));
			dm.setInt(2, (Integer) row[1]);
			// The int offset is multiplied by the long MINUTE, so the arithmetic is done in long;
			// for example, 180 * 60000 = 10,800,000 ms.
			dm.setTimestamp(3, new Timestamp(now - (Integer) row[2] * MINUTE));
			dm.setTimestamp(4, new Timestamp(now - (Integer) row[2] * MINUTE + MINUTE));
			dm.executeUpdate();
		}
		c.close();
	}

	@Test
	public void processStatesGiveTheirCallsInTheRange() throws Exception {
		ProcessMetricPortletQuery process = new ProcessMetricPortletQuery();
		// Both queries use the process key prefixed with "^BP^" as their logical element ID.
		process.setFilter(filter("^BP^" + itsProcess));
		process.setTimeRange(lastHour());
		CustomMetricPortletQuery custom = new CustomMetricPortletQuery();
		custom.setFilter(filter("^BP^" + itsProcess));

		List<PortletTO> portlets = compute(process, custom);
		// The expected values are EU = 3 + 4 = 7.0 and US = 5.0, shown as doubles; the EU row of
		// 100 calls is outside the range.
		assertEquals("[EU=7.0, US=5.0]", values(((ProcessPortletTO) portlets.get(0)).getValues()));
		assertEquals(1, ((SummaryPortletTO) portlets.get(1)).getInSummaryEntries().size());
	}

	private static List<PortletTO> compute(PortletQuery... pQueries) throws Exception {
		PortalStatsQuery q = new PortalStatsQuery();
		q.setQueries(new PortletQuery.VectorOf(Arrays.asList(pQueries)));
		return new LGPortalTask().computePortalStat(q).getPortletTOs();
	}

	/**
	 * The range runs from one hour before the call to the moment of the call, so rows 10 and 20
	 * minutes old fall inside it and the 180-minute row does not.
	 */
	private static TimeRangeQuery lastHour() {
		TimeRangeQuery r = new TimeRangeQuery();
		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR, -1);
		r.setStartTime(start);
		r.setEndTime(Calendar.getInstance());
		return r;
	}

	private static QueryFilter filter(String pId) {
		QueryFilter f = new QueryFilter();
		f.setLogicalElementKeyId(pId);
		return f;
	}

	/**
	 * The pairs are joined in list order into List.toString form, such as "[EU=7.0, US=5.0]".
	 */
	private static String values(List<MetricValueTO> pValues) {
		List<String> l = new ArrayList<String>();
		for (MetricValueTO v : pValues) {
			l.add(v.getName() + "=" + v.getValue());
		}
		return l.toString();
	}
}
