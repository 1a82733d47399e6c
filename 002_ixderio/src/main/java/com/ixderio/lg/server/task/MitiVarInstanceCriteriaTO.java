package com.ixderio.lg.server.task;

import java.io.Serializable;

/**
 * The filter of IMitigationInstanceTask.getMitiVarStatus; the API publishes it without
 * properties, so every instance matches it (as null does).
 */
public class MitiVarInstanceCriteriaTO implements Serializable {
}
