package com.ixderio.catalog;

/**
 * Messages of the deployment catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface DeploymentMessages {

	String CATALOG_NAME = "DEPLOYMENT";

	/**
	 * Two arguments are joined directly, so "x" and "y" give "xy". A missing second argument
	 * leaves {1} in the text.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}{1}");
	Message CONNECT_LGS_ERROR = new Message(CATALOG_NAME, 2, "Connect LGS error.");
	Message LGS_VERSION_NOT_COMPATIBLE = new Message(CATALOG_NAME, 3, "LGS version not compatible.");
	Message NO_DATA_TO_EXPORT = new Message(CATALOG_NAME, 4, "No data to export.");
	Message SST_NOT_UNDER_MANAGEMENT = new Message(CATALOG_NAME, 5, "SST not under management.");
}
