/*
 * Sends each alert as a plain-text e-mail. invoke reads the recipient addresses and the supplement
 * flag from the action's parameters, then returns without sending if there are no addresses or
 * MailService says e-mail is not enabled. Otherwise it builds a JavaMail session from the stored
 * SMTP server over defaults taken from the system properties, and sends one message to all
 * recipients. storeDefault registers the plug-in's loadable class in the design configuration.
 */
package com.ixderio.plugin;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.Credential;
import com.ixderio.lg.plugin.IAlertPlugin;
import com.ixderio.mail.MailService;
import com.ixderio.mail.SmtpServer;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * The e-mail alert notifier of the management server, the plug-in of the alert actions whose
 * loadable class is {@link #KEY_ID}: it mails each alert through the SMTP server of the runtime
 * configuration to the addresses of the action's parameters; the parameter
 * <code>supplement=true</code> adds the alert's sites, service and operation to the text. Mail
 * settings of the system properties (<code>mail.smtp.port</code>, ...) apply too.
 */
public class EmailPlugin implements IAlertPlugin
{
    /** The key of the e-mail notifier's loadable class. */
    public static final String KEY_ID = "LookingGlass.EmailPlugin";

    /** Stores the e-mail notifier's loadable class when the configuration has none. */
    public static void storeDefault() throws APIException
    {
        // The design configuration is read and written as superuser, and the finally block ends
        // the impersonation even when the lookup or the put fails.
        AccessControlState.startImpersonateSuperuser();
        try {
            // An entry is added only when none exists, so an entry already stored is left
            // unchanged and repeated calls add nothing.
            if (Shared.designConfigMgr().findByKey(KEY_ID) == null) {
                AlertPluginConfigLC lc = new AlertPluginConfigLC();
                lc.setKeyID(KEY_ID);
                lc.setKeyName("E-mail");
                lc.setDescription("Sends each alert by e-mail");
                lc.setClassName(EmailPlugin.class.getName());
                lc.setEnvironment(new DynamicClassLoaderEnvironment());
                Shared.designConfigMgr().put(lc);
            }
        }
        finally {
            AccessControlState.endImpersonate();
        }
    }

    public void invoke(AlertInfo info, String[] params) throws Exception
    {
        List<InternetAddress> to = new ArrayList<InternetAddress>();
        boolean supplement = false;
        // Each parameter may hold several lines. A line starting with supplement= sets the flag,
        // and the last such line wins. A non-blank line without '=' is parsed as a comma-separated
        // address list, and any other line is ignored.
        for (int i = 0; params != null && i < params.length; i++) {
            for (String line : String.valueOf(params[i]).split("\n")) {
                line = line.trim();
                if (line.startsWith("supplement=")) {
                    supplement = Boolean.parseBoolean(line.substring("supplement=".length()));
                }
                else if (line.length() > 0 && line.indexOf('=') < 0) {
                    to.addAll(java.util.Arrays.asList(InternetAddress.parse(line)));
                }
            }
        }
        // Returns without sending or raising an error when there are no recipients or sending is
        // not enabled.
        if (to.isEmpty() || !MailService.isEmailEnabled()) {
            return;
        }

        SmtpServer smtp = (SmtpServer) Shared.runtimeConfigMgr().findByKey(SmtpServer.KEY_ID);
        // The system properties serve as defaults, so settings such as mail.smtp.port apply, while
        // the host set below overrides any system value.
        Properties props = new Properties(System.getProperties());
        props.put("mail.smtp.host", smtp.getHostName());
        Authenticator auth = null;
        final Credential cred = smtp.getCredential();
        // SMTP authentication is used only when the credential has a non-blank user name.
        if (cred != null && !BaseUtil.isBlank(cred.getUsername())) {
            props.put("mail.smtp.auth", "true");
            final PasswordAuthentication pa = new PasswordAuthentication(cred.getUsername(), cred._getPassword());
            auth = new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return pa;
                }
            };
        }
        MimeMessage message = new MimeMessage(Session.getInstance(props, auth));
        if (!BaseUtil.isBlank(smtp.getSenderEmail())) {
            message.setFrom(new InternetAddress(smtp.getSenderEmail()));
        }
        message.setRecipients(Message.RecipientType.TO, to.toArray(new InternetAddress[to.size()]));
        // Example: with severity Critical and no failure condition, the subject ends in "Alert:
        // Critical " with a trailing space.
        message.setSubject(ProductInfo.getDisplayProductName() + " Alert: " + info.severity + " " + (info.failureCondition == null ? "" : info.failureCondition), "UTF-8");
        message.setSentDate(new Date());
        message.setText(text(info, supplement), "UTF-8");
        Transport.send(message);
    }

    /**
     * Writes one "Name: value" line per field, always the seven basic fields and the nine extra
     * fields only when supplement is set. A field whose value is null gets no line.
     */
    private static String text(AlertInfo info, boolean supplement)
    {
        StringBuilder sb = new StringBuilder();
        line(sb, "Alert", info.ID);
        line(sb, "Severity", info.severity);
        // Formats the occurrence time with Date.toString, which uses the JVM's default time zone.
        line(sb, "Occurred", new Date(info.timeOccurred).toString());
        line(sb, "Condition", info.failureCondition);
        line(sb, "Message", info.message);
        line(sb, "Host", info.hostAddr);
        line(sb, "Policy group", info.policyGroup);
        if (supplement) {
            line(sb, "Logical thread", info.LTID);
            line(sb, "Consumer", info.upstreamSite);
            line(sb, "Provider", info.downstreamSite);
            line(sb, "Node", info.nodeInfo);
            line(sb, "Service group", info.serviceGroup);
            line(sb, "Access point", info.accessPoint);
            line(sb, "Operation", info.operation);
            line(sb, "Statistic", info.statisticType);
            line(sb, "Rule", info.ruleType);
        }
        return sb.toString();
    }

    private static void line(StringBuilder sb, String name, String value)
    {
        if (value != null) {
            sb.append(name).append(": ").append(value).append('\n');
        }
    }
}
