/*
 * Rewrites message text with an ordered list of regular-expression replacements read from the
 * plugin settings. init parses the XML settings once, compiling each regexString and pairing it
 * with its replacementString. applyFilter then applies the pairs in order to each message. Until
 * init has filled the list, applyFilter passes messages through unchanged.
 */
package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IMsgFilterPlugin;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.PluginBase;
import com.ixderio.util.DomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * sample IMsgFilterPlugin
 *
 *
 * <code>plugin.xml</code> instructions:
 * <pre>
 * &lt;catalog>
 *   &lt;pluginList>
 *     &lt;plugin id="Plugin.RegExMsgFilterPlugin" version="1.0" pluginType="MessageFilter">
 *       &lt;pluginClass implements="IPluginInfo">com.ixderio.soapstation.plugin.RegexMsgFilterPlugin&lt;/pluginClass>
 *       &lt;pluginClass implements="IMsgFilterPlugin">com.ixderio.soapstation.plugin.RegexMsgFilterPlugin&lt;/pluginClass>
 *       &lt;pluginClass implements="IInit">com.ixderio.soapstation.plugin.RegexMsgFilterPlugin&lt;/pluginClass>
 *     &lt;/plugin>
 *   &lt;/pluginList>
 * &lt;/catalog>
 * </pre>
 */
public class RegexMsgFilterPlugin extends PluginBase implements IPluginInfo, IInit, IMsgFilterPlugin {

	/**
	 * Must equal the plugin id in plugin.xml shown above; getPluginInfo reports it.
	 */
	public static final String KEYID = "Plugin.RegExMsgFilterPlugin";

	/**
	 * a class that holds the regex pattern and replacement string
	 */
	private static class ReplacementSetting {
		public Pattern itsPattern;
		public String  itsReplacementString;
	}

	/**
	 * Starts empty, so applyFilter copies messages unchanged until init replaces it.
	 */
	protected ReplacementSetting[] itsReplacementSettings = new ReplacementSetting[0];

	/**
	 * constructor
	 */
	public RegexMsgFilterPlugin() {
	}

	/**
	 * @see com.ixderio.soapstation.plugin.inproc.IPluginInfo#getPluginInfo(com.ixderio.soapstation.plugin.inproc.IPluginInfo.IPluginInfoContext)
	 */
	public void getPluginInfo(IPluginInfoContext context) throws Exception {
		context.setKey(KEYID);
		context.setVersion("1.0");
	}

	/**
	 * @see com.ixderio.soapstation.plugin.inproc.IInit#init(com.ixderio.soapstation.plugin.inproc.IInit.IInitContext)
	 */
	public void init(IInitContext context) throws Exception {
		// load settings by using INSTANCE_SETTINGS, or, if not specified,
		// by using SETTINGS
		String settings = (String) context.getSettings().getSetting("INSTANCE_SETTINGS");
		// Instance-level settings take precedence over the plugin-wide SETTINGS.
		if (settings == null) {
			settings = (String) context.getSettings().getSetting("SETTINGS");
		}
		// With no settings at all, itsReplacementSettings stays empty and applyFilter passes the
		// message on unchanged.
		if (settings != null) {
			loadSettings(settings);
			// init the replacementSettings based on settings
			List replacementSettingsList = new ArrayList();
			// Each child element of the settings root is one pattern and replacement pair;
			// document order becomes the order in which applyFilter applies them.
			Element first = DomUtil.getFirstChildElement(itsSettingRoot);
			do {
				String p = null;
				try {
					p = getStringValue(first, "regexString");
					// A missing regexString or replacementString fails init with an APIException
					// that shows the value as <<null>>.
					if (p == null)
						throw new APIException(ApplicationMessages.INVALID_REGEX_PATTERN, new Object[] {"<<null>>"});
					Pattern pattern = Pattern.compile(p);
					String replacement = getStringValue(first, "replacementString");
					if (replacement == null)
						throw new APIException(ApplicationMessages.INVALID_REGEX_REPLACEMENT, new Object[] {"<<null>>"});
					ReplacementSetting rs = new ReplacementSetting();
					rs.itsPattern = pattern;
					rs.itsReplacementString = replacement;
					replacementSettingsList.add(rs);
				}
				catch (APIException e) {
					// Rethrown as is, so the specific message above is not rewrapped as an invalid
					// pattern by the next catch.
					throw e;
				}
				catch (Exception e) {
					// Pattern.compile throws PatternSyntaxException for a malformed pattern, which
					// is reported here together with the pattern text.
					throw new APIException(e, ApplicationMessages.INVALID_REGEX_PATTERN, new Object[] { p });
				}
				first = DomUtil.getNextElement(first);
			}
			while (first != null);
			itsReplacementSettings = (ReplacementSetting[]) replacementSettingsList.toArray(new ReplacementSetting[replacementSettingsList.size()]);
			// The parsed DOM is released because the compiled pairs hold everything applyFilter
			// needs.
			itsSettingRoot = null; // no longer needed
		}
	}

	/**
	 * @see com.ixderio.soapstation.plugin.inproc.IMsgFilterPlugin#applyFilter(com.ixderio.soapstation.plugin.inproc.IMsgFilterPlugin.IApplyFilterContext)
	 */
	public void applyFilter(IApplyFilterContext context) throws Exception {
		String s = context.getMessageString();
		// A null message leaves the result unset.
		if (s == null)
			return;
		for (int i = 0; i < itsReplacementSettings.length; i++) {
			ReplacementSetting rs   = itsReplacementSettings[i];
			Matcher            matcher = rs.itsPattern.matcher(s);
			// Each replacement runs on the output of the previous one: with a→b and then b→c, the
			// text aba becomes ccc. In replacement strings, $ refers to groups and a backslash
			// escapes, as Matcher.replaceAll defines.
			s = matcher.replaceAll(rs.itsReplacementString);
		}
		context.setResultString(s);
	}
}
