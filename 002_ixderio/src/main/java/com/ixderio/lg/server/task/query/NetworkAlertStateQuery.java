package com.ixderio.lg.server.task.query;

import java.io.Serializable;

/**
 * Which alerts a summary covers: with includeChildren, the alerts of the sites below as well.
 */
public class NetworkAlertStateQuery implements Serializable {
	/**
	 * Defaults to false, so only the site's own alerts count unless set.
	 */
	private boolean itIncludesChildren;

	public boolean isIncludeChildren() {
		return itIncludesChildren;
	}
	public void setIncludeChildren(boolean includeChildren) {
		itIncludesChildren = includeChildren;
	}
}
