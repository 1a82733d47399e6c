package com.ixderio.lg.server.task;

import com.ixderio.config.IDObject;

import java.io.Serializable;

/**
 * A message filter assignment as the API carries it: its key, the key of its rule and the object
 * it is assigned to.
 */
public class MsgFilterAssignmentDetailsTO implements Serializable {

    /**
     * The fixed serial version identifies the serialized form. Both ends of the API must agree on
     * it when the fields change.
     */
    private static final long serialVersionUID = 1L;

    private String itsId;
    private String itsRuleId;
    private IDObject itsLocation;

    public String getId() { return itsId; }
    public void setId(String id) { itsId = id; }

    public String getRuleId() { return itsRuleId; }
    public void setRuleId(String ruleId) { itsRuleId = ruleId; }

    public IDObject getLocation() { return itsLocation; }
    public void setLocation(IDObject location) { itsLocation = location; }
}
