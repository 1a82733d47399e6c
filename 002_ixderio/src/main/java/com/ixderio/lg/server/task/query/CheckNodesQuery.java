package com.ixderio.lg.server.task.query;

import java.io.Serializable;

/**
 * The query of ILGCallSiteTask.checkNodes; the API publishes it without properties, so every
 * node is checked (as with null).
 */
public class CheckNodesQuery implements Serializable {
}
