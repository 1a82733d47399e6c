import com.ixderio.config.BaseData;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGNode;
import com.ixderio.notifications.NotificationConsumer;
import com.ixderio.soapstation.db.AlertBehavior;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;

import garrevik.ConfigLG;
import garrevik.ConfigLGAgent;
import garrevik.ConfigLGMsgDim;
import garrevik.ConfigLGPolicyGroups;
import garrevik.ConfigLGRule;

import java.io.PrintWriter;

/**
 * An example caller of the garrevik library (007), not part of the build: it defines an agent and
 * its node, creates a policy group with a rule that raises an alarm, and a message field with a
 * dimension of two members, then reads each back from the server.
 *
 * Arguments: [server host, default localhost] [API port, default 4040] [agent admin URL, default
 * the server's intermediary, http://host:4400/sst] [port of the QA consumer, default 56225].
 */
public class GarrevikExample {
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "localhost";
        String port = args.length > 1 ? args[1] : "4040";
        // The default agent admin URL is port 4400, path /sst, on the server's host.
        String agentUrl = args.length > 2 ? args[2] : "http://" + host + ":4400/sst";
        // ConfigLGAgent's QA consumer listens on 56225 unless the consumer was started before
        if (args.length > 3)
            NotificationConsumer.start(Integer.parseInt(args[3]));
        // garrevik logs what fails (and some of what it does) here
        PrintWriter log = new PrintWriter(System.out, true);

        // an agent and its node
        ConfigLGAgent agents = new ConfigLGAgent(host, port, log);
        String agentKey = agents.addLGNode(agentUrl, false);
        AgentConfig agent = agents.getAgentConfig(agentKey);
        // The node is read by the agent's key and loaded before its name and endpoints are used.
        LGNode node = (LGNode) agents.load(agents.getLGNode(agentKey));
        // This expects the agent config to hold at least one agent info.
        System.out.println("Agent " + agent.getAgentInfos()[0].getEndPoint() + " defined, its node "
            + node.getKeyName() + " (endpoints " + String.join(", ", node.getEndpoints()) + ")");

        // a policy group with a rule set whose rule raises an alarm on every failed request
        ConfigLGPolicyGroups policies = new ConfigLGPolicyGroups(host, port, log);
        ConfigLGRule rules = new ConfigLGRule(host, port, log);
        // addPolicyGroupRevsMgr returns the key of a revision manager. getPolicyGroupID turns it
        // into the key of that manager's policy group.
        String group = policies.getPolicyGroupID(policies.addPolicyGroupRevsMgr("Example policies"));
        Rule rule = rules.createNonStatAlert(2 /* REQUEST_PROCESSING_END_BAD */, ConfigLGRule.ALERT_ALARM,
            false, "A request failed");
        // The rule is added to a new rule set named Faults in that group.
        policies.addMonitorRule(policies.addRuleset(group, "Faults"), rule);
        PolicyGroup stored = policies.getPolicyGroup(group);
        // The group's name is read from its revision manager, not from the group.
        String groupName = policies.load(stored.getRefRevsMgr()).getKeyName();
        for (Ruleset set : stored.getRulesets()) {
            // Each rule set and each rule is loaded before its fields are read.
            set = (Ruleset) policies.load(set);
            for (Rule r : set.getRules()) {
                System.out.println("Policy group " + groupName + ", rule set " + set.getKeyName() + ": on "
                    + ((Rule) policies.load(r)).getRuleType() + " " + alerts(policies, r));
            }
        }

        // a message field and a dimension of its values
        ConfigLGMsgDim dims = new ConfigLGMsgDim(host, port, log);
        dims.createMsgField("customer");
        String dimKey = dims.createDimension("Customers", null, "customer", false);
        dims.addDimMembers(dimKey, new DimMember[] {
            dims.createDimMemberSingle("Gold", "gold"),
            dims.createDimMemberMulti("Others", new String[] { "silver", "bronze" }) });
        Dimension dim = dims.getDimension(dimKey);
        StringBuilder members = new StringBuilder();
        for (DimMember m : dim.getMembers())
            members.append(members.length() == 0 ? "" : ", ").append(dims.getDimMember(m.getKeyID()).getKeyName());
        System.out.println("Dimension " + dim.getKeyName() + " of message field customer: " + members);
    }

    /** The alerts that a behaviour raises, its own and those of the behaviours its rubrics lead to. */
    static String alerts(ConfigLG lg, BaseData behavior) throws Exception {
        // The behaviour is loaded before its type is tested. An alert gives its severity and
        // quoted message.
        behavior = lg.load(behavior);
        if (behavior instanceof AlertBehavior)
            return "alert " + ((AlertBehavior) behavior).getAlertSeverity() + " \"" + ((AlertBehavior) behavior).getMessage() + "\"";
        // A node behaviour gives its rubric actions' alerts, joined without a separator. Any other
        // behaviour, or one with null rubrics, gives an empty string.
        String found = "";
        if (behavior instanceof NodeBehavior && ((NodeBehavior) behavior).getRubrics() != null)
            for (Rubric rubric : ((NodeBehavior) behavior).getRubrics())
                found += alerts(lg, rubric.getAction());
        return found;
    }
}
