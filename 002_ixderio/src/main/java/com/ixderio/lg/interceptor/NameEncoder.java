package com.ixderio.lg.interceptor;

import com.ixderio.GeneralUtil;
import com.ixderio.util.HashKey3;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;
import com.ixderio.util.Util;

import java.util.StringTokenizer;

/**
 * Utility class for discovery handlers to create the various names being used.
 */
public class NameEncoder extends GeneralUtil {
	/**
	 * Results are cached by every argument, so the same input with different flags is cached
	 * apart.
	 */
	private static final ICache providerGroupCache = UBCache.create(true, 512, 2048);
	private static final ICache serviceNameCache = UBCache.create(true, 512, 2048);

	/**
	 * Is the given name the default service name (i.e.
	 * "(root)")?
	 * 
	 * @param url the service name.
	 * @return true if it is the default service name, false if it is not.
	 */
	public static boolean isDefaultService(String url) {
		return "(root)".equals(url);
	}

	/**
	 * Produces an internal group name from the name of the provider application.
	 * 
	 * @param providerAppName the provider application name.
	 * @return the internal group name.
	 */
	public static String groupID(String providerAppName) {
		return groupID(providerAppName, false, false);
	}

	/**
	 * Produces an internal group name from the name of the provider application.
	 * 
	 * @param providerAppName the provider application name.
	 * @return the internal group name.
	 */
	public static String groupID(String providerAppName, boolean removeExtensions, boolean toStrip) {
		// A null name is not cached and always maps to the default provider name.
		if (providerAppName == null)
			return DEFAULT_PROVIDER_APP_NAME; // assign some name anyway

		HashKey3 key = new HashKey3(providerAppName, removeExtensions, toStrip);
		String result = (String)providerGroupCache.get(key);
		if (result != null)
			return result;

		result = GeneralUtil.groupID(providerAppName, removeExtensions, toStrip);

		providerGroupCache.put(key, result);
		
		return result;
	}

	/**
	 * Gets the service name for the given URL.
	 * 
	 * @param url the service URL.
	 * @return the service's name.
	 */
	public static String serviceName(String url) {
		return serviceName(url, false, null);
	}

	/**
	 * Gets the service name for the given URL.
	 * 
	 * @param url the service URL.
	 * @param useDefaultName true if a URL without a service name should be returned as "(root)".
	 * @param groupName the name of the corresponding group; the first path segment is kept
	 * only if this is given and differs from it.
	 * @return the service's name.
	 */
	public static String serviceName(String url, boolean useDefaultName, String groupName) {
		if (url == null)
			return "(unknown)";

		// groupName and useDefaultName are part of the key because they change the result.
		HashKey3 key = new HashKey3(url, groupName, useDefaultName);
		String result = (String)serviceNameCache.get(key);
		if (result != null)
			return result;

		String firstToken = null;
		try {
			String canonical = canonicalURL(url);

			// Check the top portion/directory to remove the app name
			if (!isBlank(canonical) && !canonical.equals("/")) {
				StringTokenizer st = new StringTokenizer(canonical, "/");
				firstToken = st.nextToken();
				// The first segment is dropped when it equals the group name or no group name is
				// given; for example "/app/a/b" with group "app" gives "a/b".
				if (groupName != null && firstToken.equals(groupName) == false)
					result = firstToken;

				while (st.hasMoreTokens()) {
					if (result == null)
						result = st.nextToken();
					else
						result += ('/' + st.nextToken());
				}
			}
		} catch (Exception nue) {
			System.err.println("NameEncoder.serviceName: failed to get service name from URL: " + Util.getMessage(nue));
		}

		// fall back to a default service name if there wasn't a real one
		if (result == null) {
			if (useDefaultName)
				result = "(root)";
			else if (firstToken == null)
				result = "(unknown)";
			else
				result = firstToken;
		}
		
		serviceNameCache.put(key, result);
		
		return result;
	}

	/**
	 * Produces an internal group name from the name of the provider application.
	 * 
	 * @param groupName the provider application name.
	 * @return the internal group name.
	 */
	public static String groupName(String groupName) {
		return groupID(groupName);
	}

	/**
	 * Produces an internal group name from the name of the provider application.
	 * 
	 * @param groupName the provider application name.
	 * @return the internal group name.
	 */
	public static String groupName(String groupName, boolean removeExtensions, boolean toStrip) {
		return groupID(groupName, removeExtensions, toStrip);
	}

	public static String canonicalHost(String host) {
		try {
			String result = GeneralUtil.canonicalHostName(host);
			if (result != null)
				return result;
			// Falls back to the lowercased input when no canonical name is found; a null host
			// still throws here.
			return host.toLowerCase();
		} catch (Exception ex) {
			return host.toLowerCase();
		}
	}
}
