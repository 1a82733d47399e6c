/*
 * Resolves which consumer console a request targets, finds that console's stored configuration,
 * and keeps per-session state for each console the user has opened. That state is a map from
 * console name to ConsoleInfo, stored in the session attribute "soapstation_consoles".
 * prepareConsumerViewTask fills an entry, the get methods read it, and removeConsumerViewTask or
 * logoutPage drop one or all entries. The map is a plain HashMap, so every method that touches it
 * is static synchronized and thus serialized on the class. The class also writes the HTML of the
 * login page and performs logout redirects.
 */
package com.ixderio.soapstation.server;

import com.ixderio.APICredential;
import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.config.Util;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.task.IConsumerViewTask;
import com.ixderio.util.Shared;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
@exclude
**/
public class ConsumerConsoleUtil
{
	/**
	 * Under the console root, the name is the next path segment, cut at '/' or, if there is none,
	 * at ';'. With root "/cc/": "/cc/sales/x.jsp" gives "sales", "/cc/sales;jsessionid=1" gives
	 * "sales", and "/cc/sales" gives "sales". Under the consoles root the console parameter is
	 * returned as is, even if null or blank; elsewhere only a non-blank parameter is returned,
	 * otherwise null.
	 */
	public static String getConsoleName(
		HttpServletRequest req)
	{
		String uri = req.getRequestURI();

		SSTAppCtx ctx = (SSTAppCtx) AppCtxBroker.getDefaultCtx();
		if (uri.startsWith(ctx.getConsumerConsoleRoot()))
		{
			String k = uri.substring(ctx.getConsumerConsoleRoot().length());
			int index = k.indexOf('/');
			if (index == -1)
				index = k.indexOf(';');
			if (index == -1)
				return k;
			else
				return k.substring(0,index);
		}
		else if (uri.startsWith(ctx.getConsumerConsolesRoot()))
		{
			return req.getParameter("console");
		}
		else
		{
			if (!Util.isBlank(req.getParameter("console")))
			{
				return req.getParameter("console");
			}
		}

		return null;
	}

	/**
	 * Queries the runtime configuration by key name and returns the first match, or null when
	 * nothing is found.
	 */
	public static ConsumerConsole lookupConsole(
		String	consoleName)
		throws APIException
	{
		ConsumerConsole filter = new ConsumerConsole();
		filter.setKeyName(consoleName);

		Vector vec = Shared.runtimeConfigMgr().find(filter);
		ConsumerConsole console = null;
		if (vec != null && vec.size() != 0)
		{
			console = (ConsumerConsole)vec.get(0);
		}

		return console;
	}

	protected static synchronized ConsoleInfo prepareConsumerViewTask(
		HttpSession	session,
		String		consoleName,
		String		userDirectoryID,
		String		initUsername,
		String		initPassword,
		String 		url)
		throws APIException
    {
		//user name is console name \ username
      	String apiUserName = consoleName + "\\" + initUsername;
		APIFactory factory = APIFactory.sessionCreate(
			url, new APICredential(apiUserName, initPassword));

      	IConsumerViewTask task = (IConsumerViewTask) factory.create(
				IConsumerViewTask.class);

		HashMap consoles = getSessionConsoles(session);
		ConsoleInfo info = new ConsoleInfo();

		info.itsTask = task;
		info.itsUserDirectoryID = userDirectoryID;

		consoles.put(consoleName, info);

		return info;
	}

	public static synchronized void removeConsumerViewTask(
		HttpSession session,
		String consoleName)
	{
		HashMap consoles = getSessionConsoles(session);
		consoles.remove(consoleName);
	}

	/**
	 * Creates the session if needed, then reads the task for the console named by the request.
	 */
	public static synchronized IConsumerViewTask getConsumerViewTask(
		HttpServletRequest req)
	{
		String	consoleName = ConsumerConsoleUtil.getConsoleName(req);
		HttpSession session = req.getSession(true);
		return getConsumerViewTask(session, consoleName);
	}

	/**
	 * Expects an entry already stored by prepareConsumerViewTask under this name.
	 */
	public static synchronized IConsumerViewTask getConsumerViewTask(
		HttpSession	session,
		String		consoleName)
	{
		ConsoleInfo info = getConsoleInfo(session, consoleName);

		return info.itsTask;
	}

	public static synchronized ConsoleInfo getConsoleInfo(
		HttpSession	session,
		String		consoleName)
	{
		HashMap consoles = getSessionConsoles(session);
		return (ConsoleInfo) consoles.get(consoleName);
	}

	/**
	 * Creates and stores the map on first use; callers hold the class lock, which keeps this
	 * check-then-set and the later map access from interleaving.
	 */
	private static HashMap getSessionConsoles(HttpSession session)
	{
		HashMap consoles = (HashMap) session.getAttribute(
			"soapstation_consoles");
		if (consoles == null)
		{
			consoles = new HashMap();
			session.setAttribute("soapstation_consoles", consoles);
		}
		return consoles;
	}

	/**
	 * Without a session or a non-blank referer attribute, it writes only a notice asking the user
	 * to restart the browser. Otherwise it writes a login form that posts to the referer, followed
	 * by a script that focuses the username field.
	 */
	public static void loginPage(
		HttpServletRequest req,
		HttpServletResponse resp)
		throws IOException
    {
		HttpSession session = req.getSession();
		Writer out = resp.getWriter();
		String referer = null;

		if (session != null)
		{
			referer = (String) session.getAttribute("referer");
		}

		if (BaseUtil.isBlank(referer))
		{
			out.write(
					"<table width=100% style='{margin: 30px 0px 50px 0px}'>\n"
					);
			out.write(
					"<tr>\n"
					);
			out.write(
					"<td>"
					);
			out.write(
					"The origin of your request could not be found. "
					);
			out.write(
					"Please, close and restart your browser, then enter the URL "
					);
			out.write(
					"of the console you were trying to access again. <br>"
					);
			out.write(
					"Sorry for the inconvenience."
					);
			out.write(
					"</td>\n"
				);
			out.write(
				"</tr>\n"
				);
			out.write(
					"</table>\n"
				);
		}
		else
		{
			out.write(
					"<table width=100% style='{margin: 30px 0px 50px 0px}'>\n"
					);

			out.write("<tr>\n");

			//first cell
			out.write("<td valign=middle align=center width=50%>\n");

				out.write("<table class=form style='{width:75%; height:75%; padding: 0px 0px 0px 0px; border: darkgray solid 1px;}'>\n");

				out.write(
						"<form name=login jaction=j_security_check action=");
				out.write(referer);
				out.write(" method=POST>\n"
				);

				// Please log in prompt
				out.write(
						"<tr><th colspan=2 class=form style='{vertical-align: middle;padding: 5px 15px 5px 15px}'>Please log in:</th></tr>\n");
				out.write("<tr><th colspan=2 class=help style='{vertical-align: middle;padding: 0px 15px 0px 15px}'>\n"
				);
				out.write(
						"Enter the username and password you specified during configuration of the Consumer View in "
				);
				out.write(ProductInfo.PRODUCT_NAME_SST_DISPLAY);
				out.write(
						". These values are case-sensitive.</th></tr>\n"
				);

				// username
				out.write(
						"<tr>\n"
				);
				out.write(
						"<td style='{vertical-align: middle;padding: 20px 0px 0px 20px}'>Username: </td>\n"
				);
				out.write(
						"<td style='{vertical-align: middle;padding: 20px 0px 0px 0px}'>\n"
				);
				// The field names soapstation_username and soapstation_password are what the
				// posted form carries; the focus script further down refers to the username name.
				out.write("<input type=text jname=j_username name=");
				out.write("soapstation_username");
				out.write("></td>\n"
				);
				out.write(
						"</tr>\n"
				);

				// Password
				out.write(
						"<tr>\n"
				);
				out.write(
						"<td class=formlabel style='{vertical-align: middle;padding: 0px 20px 20px 20px}'>Password: </td>\n"
				);
				out.write(
						"<td class=formvalue style='{vertical-align: middle;padding: 0px 0px 20px 0px}'>\n"
				);

				out.write("<input type=password jname=j_password name=");
				out.write("soapstation_password");
				out.write("></td>\n"
				);
				out.write(
						"</tr>\n"
				);

				// submit button
				out.write("<tr><td colspan=2 align=center style='{vertical-align: middle;padding: 0px 20px 10px 20px}'>\n"
				);
				out.write(
						"<input class=button type=submit value=Login></td></tr>\n"
				);
				out.write(
					"</table>\n"
				);
				out.write(
						"</form>\n"
				);
			out.write(
					"</td>\n"
			);

			//second cell
			out.write("<td width=50% valign=top>\n"
			);
				out.write("<p>\n");
					out.write("<font size='3' face='Arial, Helvetica, sans-serif'>\n");
					out.write("<b><font size='2' color='#000000'>\n"
					);
					out.write(ProductInfo.PRODUCT_NAME_SST_DISPLAY);
					out.write(" Web Services Viewer\n");
					out.write("</font></b>\n");
					out.write("</font>\n");
				out.write("<P>\n");
				out.write("<font size='2' color='#000000'>\n");
				out.write("The Viewer provides the directory of exposed services, in WSDL \n");
				out.write("format, for use by service consumers/clients. As it is browser-based, \n");
				out.write("it is easy to locate, view, and import WSDL.\n");
				out.write("</font>\n");
				out.write("</p>\n");
				out.write("<small>\n");
				out.write("Ixderio&#153; and ");
				out.write(ProductInfo.PRODUCT_NAME_SST_DISPLAY);
				out.write(" are trademarks or registered trademarks of \n");
				out.write("Progress Software Corporation.  Covered by U.S. Patent 5,732,270. Other patents\n");
				out.write("pending.\n");
				out.write("</small>\n");
			out.write("</td>\n"
			);

			out.write("</tr>\n"
			);

			out.write(
					"</table>\n"
			);

			out.write(
					"<script>\n"
			);
			out.write(
					"<!--\n"
			);
			out.write(
					"document.forms['login']['");
			out.write("soapstation_username");
			out.write(
					"'].focus();\n"
			);
			out.write(
					"//-->\n"
			);
			out.write(
					"</script>\n"
			);
		}
	}

	/**
	 * Accepts returnpath only when isLocalPath approves it, and otherwise falls back to the
	 * consumer root. Removing the whole console map logs the session out of every console at once;
	 * the success message is set before the redirect is sent.
	 */
	public static void logoutPage(
		HttpServletRequest req,
		HttpServletResponse resp)
		throws IOException
	{
		String path = req.getParameter("returnpath");
		if (path == null || !isLocalPath(path))
		{
			SSTAppCtx ctx = (SSTAppCtx)AppCtxBroker.getCurrentCtx();
			path = ctx.getConsumerRoot();
		}
		HttpSession session = req.getSession();
		if (session != null)
			session.removeAttribute("soapstation_consoles");

		StatusBar.setSuccess(session, "Logged out successfully", null);
		ConsumerConsoleUtil.redirect(resp, path);
	}

	/**
	 * Accepts only a path that starts with a single '/': "/consumer/home" passes, while "//host/x"
	 * and "/\host" are rejected because browsers read them as another host. Any control character
	 * below 0x20, or DEL, also rejects the path.
	 */
	private static boolean isLocalPath(String path)
	{
		for (int i = 0; i < path.length(); i++)
		{
			if (path.charAt(i) < 0x20 || path.charAt(i) == 0x7f)
				return false;
		}
		return path.startsWith("/")
			&& !path.startsWith("//")
			&& !path.startsWith("/\\");
	}

	public static void redirect(HttpServletResponse resp, String url)
		throws IOException
	{
		// encodeRedirectURL may add the session ID to the URL when the container needs it for
		// session tracking.
		resp.sendRedirect(resp.encodeRedirectURL(url));
	}

	public static void sendError(
		HttpServletResponse	resp,
		int					error)
		throws IOException
	{
		resp.sendError(error);
	}


	/**
	 * Per-console session entry; its fields are package-visible and filled by
	 * prepareConsumerViewTask.
	 */
	public static class ConsoleInfo
	{
		UserPrincipal		itsUser;
		IConsumerViewTask	itsTask;
		String				itsUserDirectoryID;

		/**
		 * Returns null while itsUser is unset.
		 */
		public String getUserName()
		{
			if (itsUser != null)
				return itsUser.getUsername();
			else
				return null;
		}
	}
}
