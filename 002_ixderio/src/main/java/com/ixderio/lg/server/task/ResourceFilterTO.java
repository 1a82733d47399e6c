package com.ixderio.lg.server.task;

import java.io.Serializable;

/**
 * A resource filter of an agent added through IAgentConfigTask.addAgent; the API publishes it
 * without properties.
 */
public class ResourceFilterTO implements Serializable {
}
