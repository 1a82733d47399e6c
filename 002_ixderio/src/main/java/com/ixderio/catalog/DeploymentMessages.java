package com.ixderio.catalog;

/**
 * Messages of the deployment catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class DeploymentMessages {

	private static final String NAME = "DEPLOYMENT";

	private DeploymentMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}{1}");
	public static final Message CONNECT_LGS_ERROR = new Message(NAME, 2, "Connect LGS error.");
	public static final Message LGS_VERSION_NOT_COMPATIBLE = new Message(NAME, 3, "LGS version not compatible.");
	public static final Message NO_DATA_TO_EXPORT = new Message(NAME, 4, "No data to export.");
	public static final Message SST_NOT_UNDER_MANAGEMENT = new Message(NAME, 5, "SST not under management.");
}
