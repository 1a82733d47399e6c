/*
 * Holds every revision of a service group together with the active one and the last revision
 * number, and answers revision queries for the generic revision manager interface. Validation
 * checks that the active revision is among the stored revisions and that no two revisions share a
 * revision number. Callers wanting a single revision get the active one, or the highest-numbered
 * one when none is active, and the display name comes from that same choice. Export drops all
 * revision data unless includeAllRevisionsOnExport was called before prepareForExport.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IAgent;
import com.ixderio.lg.db.IExportable;
import com.ixderio.util.Shared;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvcGroupRevisions extends IDObject implements IExportable, IRevisionMgr {
    public SvcGroupRevisions() {
        super();
        // New instances are flagged as published from construction.
        _setIsPublished(true);
    }

    protected Integer itsLastRevisionNumber = null;
    protected SvcGroup itsActiveRevision = null;
    protected SvcGroup.VectorOf itsRevisions = null;

    /**
     * Each getter calls the base class get() before reading its field, and each setter brackets
     * the assignment with preSet() and postSet(); new accessors should keep that pattern.
     */
    public Integer getLastRevisionNumber() throws APIException { get(); return itsLastRevisionNumber; }
    public void setLastRevisionNumber(Integer value) throws APIException { preSet(); itsLastRevisionNumber = value; postSet(); }
    public SvcGroup getActiveRevision() throws APIException { get(); return itsActiveRevision; }
    public void setActiveRevision(SvcGroup value) throws APIException { preSet(); itsActiveRevision = value; postSet(); }
    public SvcGroup.VectorOf getRevisions() throws APIException { get(); return itsRevisions; }
    public void setRevisions(SvcGroup.VectorOf value) throws APIException { preSet(); itsRevisions = value; postSet(); }

    static final FieldInfo itsActiveRevisionInfo = new FieldInfo("itsActiveRevision");
    /**
     * The revisions field is registered with the kDeleteCascade flag, while the active revision
     * field is registered without flags.
     */
    static final FieldInfo itsRevisionsInfo = new FieldInfo("itsRevisions", 0, FieldInfo.kDeleteCascade);

    /**
     * Transient and false by default, so prepareForExport clears the revision data unless
     * includeAllRevisionsOnExport is called first.
     */
    public transient boolean itIncludesAllRevisionsOnExport;
    
     @Override
     public void subValidate(List<APIException> errors) throws APIException {
    	// A null list skips every check, including the active-revision check.
    	if (itsRevisions == null)
    		return;
    	
        // The checks below run only when validateNotIsBlank returns false.
        if (!Util.validateNotIsBlank(errors, this, "revisions", itsRevisions, false)) {
            int nbRevs = itsRevisions.size();
            if (!Util.isBlank(itsActiveRevision)) {
                boolean itsActiveRevisionSeen = false;
                for (int i=0; i<nbRevs; i++) {
                    // Membership is decided with equals on SvcGroup, not by identity.
                    if (itsRevisions.get(i).equals(itsActiveRevision)) {
                        itsActiveRevisionSeen = true;
                        break;
                    }
                }
                if (!itsActiveRevisionSeen) {
                    errors.add(new APIFieldValidateException(this, "activeRevision", IntegrityMessages.ACTIVE_REV_NOT_IN_LIST));
                }
            }
            // Make sure there are no VS with the same revision number
            Map<Integer, SvcGroup> revNumToVS = new HashMap<Integer, SvcGroup>();
            // The first revision with a given number goes into the map, and each later revision
            // with the same number adds an error. For example, numbers 1, 2, 2, 2 give two errors,
            // both naming 2. HashMap accepts a null key, so two revisions without a number also
            // count as duplicates.
            for (int i=0; i<nbRevs; i++) {
                SvcGroup vs = itsRevisions.typedGet(i);
                Integer revNum = vs.getRevisionNumber();
                if (revNumToVS.containsKey(revNum)) {
                	errors.add(new APIFieldValidateException(this, "revisions", IntegrityMessages.MULTIPLE_SVC_GROUP_WITH_SAME_REV_NUMBER, new Object[] {revNum}));              
                }
                else {
                	revNumToVS.put(revNum, vs);
                }
            }
        }        
    }
    
    @Override
    public VectorOfString Path() throws APIException {
        try {
            // The path is the design-session agent's LG node path with this object's key ID
            // appended.
            IAgent agent = Shared.designSession().create(IAgent.class);
            VectorOfString path = agent.getConfig().getLGNode().Path();
            path.add(RealName());
            return path;
        } catch (APIException e) {
            throw e;
        }
    }

    @Override
    public String RealName() throws APIException {
        return getKeyID();
    }
    
    /**
     * Gets the latest revision based on the revision number. If some of the revisions have no
     * revision number set then the latest revision is not considered to be important and
     * can be any arbitrary one from the set that doesn't have a revision number set. 
     */
    public SvcGroup _getLatestRevision() throws APIException {
        SvcGroup.VectorOf revisions = getRevisions();
        int latestRevisionIdx = -1;
        int latestRevision = 0;
        // The first revision is always taken whatever its number, and a later one replaces it only
        // with a strictly greater number, so ties keep the earliest. For example, numbers 3, 5, 5
        // select index 1. With no elements the index stays -1 and null is returned.
        for(int i = 0, nb = BaseUtil.size(revisions) ; i < nb ; i++) {
            SvcGroup revision = revisions.typedGet(i);
            Integer revNumber = revision.getRevisionNumber();
            int num = intValue(revNumber);
            if (latestRevisionIdx == -1 || num > latestRevision) {
                latestRevisionIdx = i;
                latestRevision = num;
            }            
        }
        return (latestRevisionIdx != -1 ? revisions.get(latestRevisionIdx) : null);
    }
    
    public IRevisionable fetchActiveOrLatestRevision() throws APIException {
        SvcGroup result = getActiveRevision();
        // The numbering rule of _getLatestRevision is used only when no active revision is set.
        if (result == null)
            result = _getLatestRevision();
        return result;
    }
    
    public void prepareForExport() throws APIException {
        // All three revision fields are cleared through their setters, so the preSet and postSet
        // hooks run for each.
        if (!itIncludesAllRevisionsOnExport) {        
	    	setActiveRevision(null);
	    	setRevisions(null);
	    	setLastRevisionNumber(null);
        }
    }
    
    @Override
    public void deployUpdateMergeBehavior() throws APIException {
        // Only clears the explicit-null flag of the base object.
        _setExplicitNull(false);
    }

    public Integer fetchLastRevisionNumber() throws APIException {
        return getLastRevisionNumber();
    }

    public void updateRevisions(List<? extends IRevisionable> revs) throws APIException {
        // A non-null list is passed through BaseUtil.addAll into a new SvcGroup.VectorOf before
        // being stored; null clears the revisions.
        setRevisions(revs != null ? BaseUtil.addAll(revs, new SvcGroup.VectorOf()) : null);
    }

    public String fetchDisplayName() throws APIException {
        IRevisionable rev = fetchActiveOrLatestRevision();
        // Uses the same active-or-latest choice and casts the result to SvcGroup to read its key
        // name.
        return ((SvcGroup) rev).getKeyName();
    }
    
	public IRevisionable fetchActiveRevision() throws APIException {
		return getActiveRevision();
	}

	public List<? extends IRevisionable> fetchRevisions() throws APIException {
		return getRevisions();
	}
	
	public com.ixderio.Enum fetchScope() throws APIException {
        // No scope is defined for this type.
        return null;
    }
	
	public boolean fetchSystemDefined() throws APIException {
        return false;
    }
	
	@Override
	public boolean canBeExported() throws APIException {
		// fetchSystemDefined returns false here, so this always allows export.
		return (!fetchSystemDefined());
	}
	
	public void includeAllRevisionsOnExport() {
		// Must be called before prepareForExport to keep the revision data; nothing in this class
		// sets the flag back to false.
		itIncludesAllRevisionsOnExport = true;		
	}
}
