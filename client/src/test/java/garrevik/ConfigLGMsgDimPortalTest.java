/*
 * Creates two portals over two stored LG nodes, renames one, gives it a user, and deletes portals
 * by name and then all at once. After each step it compares a sorted map of name to member count,
 * and at the end the log may hold only portal ID lines.
 */
package garrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.server.db.Portal;
import com.ixderio.test.RunningServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.TreeMap;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's portal job against a started server: portals of LG nodes are made (one the default),
 * renamed, given a user and deleted, and read back over the API.
 */
public class ConfigLGMsgDimPortalTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	@Test
	public void portalsAreStoredUpdatedAndDeleted() throws Exception {
		StringWriter log = new StringWriter();
		ConfigLGMsgDim dim = new ConfigLGMsgDim(new PrintWriter(log, true));
		// A portal takes these node keys as its members.
		String[] nodes = { node(dim, "n1"), node(dim, "n2") };

		String east = dim.createPortal("East", nodes, false);
		dim.createPortal("West", new String[] { nodes[1] }, true);
		// The TreeMap sorts by name so the string compares stably: East has both nodes, West has
		// one.
		assertEquals("{East=2, West=1}", portals(dim).toString());

		Portal portal = dim.getPortal(east);
		portal.setKeyName("North");
		assertEquals(true, dim.updatePortal(portal));
		assertNotNull(dim.createUser("alice", portal, null));
		// Deletes by the name West, not by key.
		dim.deletePortal("West");
		assertEquals("{North=2}", portals(dim).toString());
		dim.deleteAllPortals();
		assertEquals("{}", portals(dim).toString());
		// Strips every Portal ID or Portal user ID line; anything left over means the helper
		// logged something else.
		assertEquals("", log.toString().replaceAll("\\s*Portal (user )?ID: \\S+\\s*", ""));
	}

	private static String node(ConfigLGMsgDim pDim, String pName) throws Exception {
		LGNode node = new LGNode();
		node.setKeyName(pName);
		node.setRealName(pName);
		node.setPlatformType(1);
		node.setDisplayType(1);
		return pDim.configTool.set(node).getKeyID();
	}

	private static Map<String, Integer> portals(ConfigLGMsgDim pDim) throws Exception {
		Map<String, Integer> result = new TreeMap<String, Integer>();
		for (Portal p : pDim.portalTool.getPortals()) {
			// A portal with no members array counts as 0.
			result.put(p.getKeyName(), p.getMembers() == null ? 0 : p.getMembers().length);
		}
		return result;
	}
}
