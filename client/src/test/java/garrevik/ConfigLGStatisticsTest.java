/*
 * Stores a small site tree and a region dimension, writes statistic rows for them straight into
 * the Derby database, and checks what the agent and dimension helpers sum over a window from ten
 * minutes back to one minute ahead. The setup runs once and fills static fields that the tests
 * only read. Each row covers one minute, placed a given number of minutes before NOW. Rows 60 or
 * 120 minutes back fall outside the window, so they test its limits.
 */
package garrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGService;
import com.ixderio.lg.server.task.to.NetworkLinkTO;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.test.RunningServer;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's statistics jobs against a started server, on statistic rows stored in its logging
 * database: a node calls another node and a service of a third; the rows of the range are summed.
 */
public class ConfigLGStatisticsTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	private static final long MINUTE = 60 * 1000;
	/**
	 * NOW is read once when the class loads, and every row time and window is measured from it.
	 */
	private static final long NOW = System.currentTimeMillis();
	private static final PrintWriter LOG = new PrintWriter(System.out, true);
	private static ConfigLGAgent agent;
	private static ConfigLGMsgDim dim;
	private static String client, provider, group, service, idle, dimension;

	@BeforeClass
	public static void storeSitesAndRows() throws Exception {
		agent = new ConfigLGAgent(LOG);
		dim = new ConfigLGMsgDim(LOG);
		client = site(new LGNode(), "clientNode", null);
		provider = site(new LGNode(), "providerNode", null);
		// The group hangs under serviceNode and the service under the group; the portal lookups
		// rely on this chain to reach serviceNode.
		group = site(new LGGroup(), "quotes", site(new LGNode(), "serviceNode", null));
		service = site(new LGService(), "QuoteService", group);
		idle = site(new LGNode(), "idleNode", null);
		dim.createMsgField("region");
		dimension = dim.createDimension("Region", null, "region", false);
		dim.addDimMembers(dimension, new DimMember[] { dim.createDimMemberSingle("EU", "eu"), dim.createDimMemberSingle("US", "us") });

		try (Connection c = DriverManager.getConnection("jdbc:derby://localhost:" + server.derbyPort() + "/ixderiodb")) {
			// Every row has the client as its upstream site; the direction column marks which side
			// counted the calls, U for the client and D for the called site.
			PreparedStatement calls = c.prepareStatement("INSERT INTO act_lgoc_stats_g (fk_up_site, fk_down_site, direction, itsTotalCalls, itsTotalFaults, itsIntervalStart, itsIntervalEnd) VALUES (?, ?, ?, ?, ?, ?, ?)");
			// the client counted 3 and 4 calls to the provider (and 50 long before), the provider 6 of them;
			// the idle node was called an hour ago
			Object[][] rows = { { provider, "U", 3, 1, 2 }, { provider, "U", 4, 0, 3 }, { provider, "D", 6, 1, 2 }, { service, "D", 5, 2, 3 }, { provider, "U", 50, 0, 120 },
				{ idle, "D", 1, 0, 60 } };
			for (Object[] row : rows) {
				calls.setString(1, client);
				calls.setString(2, (String) row[0]);
				calls.setString(3, (String) row[1]);
				calls.setInt(4, (Integer) row[2]);
				calls.setInt(5, (Integer) row[3]);
				// The interval starts row[4] minutes before NOW and ends one minute later; a row
				// at 2 spans NOW-2 min to NOW-1 min.
				calls.setTimestamp(6, new Timestamp(NOW - (Integer) row[4] * MINUTE));
				calls.setTimestamp(7, new Timestamp(NOW - (Integer) row[4] * MINUTE + MINUTE));
				calls.executeUpdate();
			}
			PreparedStatement members = c.prepareStatement("INSERT INTO act_dmsd_stats_g (fk_member, itsTotalCalls, itsIntervalStart, itsIntervalEnd) VALUES (?, ?, ?, ?)");
			Object[][] memberRows = { { "EU", 3, 2 }, { "EU", 4, 3 }, { "US", 5, 2 }, { "EU", 100, 120 } };
			for (Object[] row : memberRows) {
				// Member rows refer to the member's key, looked up by its name.
				members.setString(1, dim.getDimMember(dimension, (String) row[0]).getKeyID());
				members.setInt(2, (Integer) row[1]);
				members.setTimestamp(3, new Timestamp(NOW - (Integer) row[2] * MINUTE));
				members.setTimestamp(4, new Timestamp(NOW - (Integer) row[2] * MINUTE + MINUTE));
				members.executeUpdate();
			}
		}
		// Sets the window the tests pass explicitly as the global one, for helper calls that take
		// no range of their own, such as getLGCallSiteOutCalls.
		agent.setGlobalStartTime(NOW - 10 * MINUTE);
		agent.setGlobalEndTime(NOW + MINUTE);
	}

	/**
	 * Stores a site and returns its key; the parent is referenced by a bare LGCallSite that holds
	 * only the key.
	 */
	private static String site(LGCallSite pSite, String pName, String pParent) throws Exception {
		pSite.setKeyName(pName);
		pSite.setRealName(pName);
		pSite.setPlatformType(1);
		pSite.setDisplayType(1);
		if (pParent != null) {
			LGCallSite parent = new LGCallSite();
			parent.setKeyID(pParent);
			pSite.setParent(parent);
		}
		return agent.configTool.set(pSite).getKeyID();
	}

	@Test
	public void siteStatistics() throws Exception {
		long from = NOW - 10 * MINUTE, to = NOW + MINUTE;
		// For the client, 3 + 4 fall in the window, while the 50 calls 120 minutes back lie
		// outside, giving 7.
		assertEquals(7, agent.getTotalCalls(client, from, to, 0, false));
		// For the provider, only its own downstream row of 6 counts.
		assertEquals(6, agent.getTotalCalls(provider, from, to, 0, false));
		assertEquals(1, agent.getTotalCalls(provider, from, to, 0, true));
		assertEquals(7, agent.getLGCallSiteOutCalls(client, false));
		// 6 and 7 are the provider's and the client's counts of the same link.
		assertTrue(agent.validateActiveLinks(ref(client), ref(provider), 6, 7, false));
		// no calls in the last 5 minutes: dormant since the end of its last interval
		assertEquals(NOW - 59 * MINUTE, agent.getLastActivityTimeStamp(idle, 5));
		// The service's single row holds 5 calls.
		assertEquals(5, dim.getServiceCount(service, from, to));
		// the service was called 5 times, 2 of them faults
		LGService svc = new LGService();
		svc.setKeyID(service);
		// 2 matches the fault count on the service row.
		assertTrue(agent.checkServiceCalls(svc, 2, true, from, to));
	}

	@Test
	public void pathStatisticsOfTheLogicalPrefixOfASite() throws Exception {
		// Looks up the link from client to provider from the upstream side; the last lookup, with
		// false, looks from the provider back to the client.
		NetworkLinkTO[] toProvider = agent.getLinks(client, NOW - 10 * MINUTE, NOW + MINUTE, provider, true);
		assertEquals(1, toProvider.length);
		assertTrue(agent.checkCallsite(toProvider, provider, true));
		// Asking for the service yields one link whose destination is the service itself.
		NetworkLinkTO[] toService = agent.getLinks(client, NOW - 10 * MINUTE, NOW + MINUTE, service, true);
		assertEquals(1, toService.length);
		assertEquals(service, toService[0].getDest());
		assertEquals(client, agent.getLinks(provider, NOW - 10 * MINUTE, NOW + MINUTE, client, false)[0].getSource());
	}

	@Test
	public void portalStatistics() throws Exception {
		// For EU, 3 + 4 fall in the window and the 100 calls 120 minutes back are excluded, giving
		// 7; US has its single 5.
		assertEquals(7, dim.getDimMemberCount(dimension, "EU", NOW - 10 * MINUTE, NOW + MINUTE));
		assertEquals(5, dim.getDimMemberCount(dimension, "US", NOW - 10 * MINUTE, NOW + MINUTE));
		// Service items are named by the service key with a ^SVC^ prefix, and groups by their key
		// with ^GRP^.
		assertArrayEquals(new String[] { "^SVC^" + service }, dim.getLGServiceIDs("admin", "secret"));
		// serviceNode is reached from the service through its parent group.
		assertEquals("serviceNode", dim.getPortalNodeName("admin", "secret", "^SVC^" + service));
		assertArrayEquals(new String[] { "^SVC^" + service }, dim.getPortalItemChildIDs("admin", "secret", "^GRP^" + group));
	}

	/**
	 * Builds a site reference that carries only the key, the form validateActiveLinks is given
	 * here.
	 */
	private static LGCallSite ref(String pKey) {
		LGCallSite site = new LGCallSite();
		site.setKeyID(pKey);
		return site;
	}
}
