/*
 * Turns each alert into an SNMP v1 trap and sends it to every trap sink of an SNMP agent
 * configuration file. init must run first, because it finds that file and reads the list of sinks
 * from it. invoke then builds one enterprise-specific trap PDU from the alert's fields and sends
 * it over UDP to each sink with that sink's community string.
 */
package com.ixderio.plugin;

import com.ixderio.BaseUtil;
import com.ixderio.lg.plugin.IAlertPlugin;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.util.TempFile;
import com.ireasoning.protocol.snmp.SnmpAgentConfig;
import com.ireasoning.protocol.snmp.TrapSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The alert notifier plug-in that sends each alert as an SNMP v1 trap of the product's MIB
 * (enterprise .1.3.6.1.4.1.1925.2.2, the alert's fields as its scalars .1.0 to .12.0) to the trap
 * sinks of an SNMP agent configuration file. The file is given by the class settings: its content
 * in <code>ConfigFileData</code>, or its path in <code>ConfigFileName</code> or as the line
 * <code>ConfigFile=path</code> of <code>SETTINGS</code> (which also names the plug-in:
 * <code>KeyID=...</code>).
 */
public class SnmpPlugin implements IAlertPlugin, IInit
{
    static final String ENTERPRISE = "1.3.6.1.4.1.1925.2.2";

    /**
     * Set once by init and read by every call to invoke.
     */
    private TrapSink[] itsSinks;

    public void init(IInitContext context) throws Exception
    {
        ISettings settings = context.getSettings();
        String fileName = null;
        // The settings are tried in order, and the first that yields a file name wins: raw file
        // content written to a temp file, then the ConfigFile= line of SETTINGS, then
        // ConfigFileName.
        Object data = settings.getSetting("ConfigFileData");
        if (data instanceof byte[]) {
            File f = TempFile.create("SnmpPlugin", ".xml");
            OutputStream out = new FileOutputStream(f);
            try {
                out.write((byte[]) data);
            }
            finally {
                out.close();
            }
            fileName = f.getAbsolutePath();
        }
        if (fileName == null) {
            fileName = settingLine(settings.getSetting("SETTINGS"), "ConfigFile");
        }
        if (fileName == null && settings.getSetting("ConfigFileName") != null) {
            fileName = settings.getSetting("ConfigFileName").toString();
        }
        // A missing or blank file name stops init with an exception, so invoke never runs without
        // sinks.
        if (BaseUtil.isBlank(fileName)) {
            throw new IllegalArgumentException("No SNMP agent configuration file (ConfigFileData, ConfigFileName or ConfigFile=)");
        }
        itsSinks = new SnmpAgentConfig(fileName).getTrapSinks();
    }

    public void destroy(IDestroyContext context)
    {
    }

    /** The value of the line "name=value" of a settings text, or null. */
    static String settingLine(Object text, String name)
    {
        if (text == null) {
            return null;
        }
        for (String line : text.toString().split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(name)) {
                return line.substring(eq + 1).trim();
            }
        }
        return null;
    }

    public void invoke(AlertInfo info, String[] params) throws Exception
    {
        PDUv1 pdu = new PDUv1();
        pdu.setType(PDUv1.V1TRAP);
        pdu.setEnterprise(new OID(ENTERPRISE));
        pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
        pdu.setSpecificTrap(1);
        // SNMP v1 time stamps count hundredths of a second, so milliseconds of JVM uptime are
        // divided by 10 and masked to 32 bits. Example: an uptime of 123456 ms gives 12345.
        pdu.setTimestamp((java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() / 10) & 0xFFFFFFFFL);
        pdu.setAgentAddress(new IpAddress(InetAddress.getLocalHost()));
        String[] values = { info.ID, info.LTID, info.severity, new java.util.Date(info.timeOccurred).toString(),
                            info.downstreamSite, info.policyGroup, info.statisticType, info.ruleType,
                            info.message, info.operation, info.accessPoint, info.serviceGroup };
        // The position in the array picks the OID: ID becomes ENTERPRISE.1.0 and serviceGroup
        // becomes ENTERPRISE.12.0. A null field is sent as an empty string.
        for (int i = 0; i < values.length; i++) {
            pdu.add(new VariableBinding(new OID(ENTERPRISE + "." + (i + 1) + ".0"),
                                        new OctetString(values[i] == null ? "" : values[i])));
        }

        // One UDP session sends the same PDU to every sink, and the finally block closes it even
        // if sending to a sink fails.
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        try {
            for (TrapSink sink : itsSinks) {
                CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(
                        new UdpAddress(InetAddress.getByName(sink.getHostName()), sink.getPort()),
                        new OctetString(sink.getCommunity()));
                target.setVersion(SnmpConstants.version1);
                snmp.trap(pdu, target);
            }
        }
        finally {
            snmp.close();
        }
    }
}
