/*
 * Walks imported configuration objects and gathers what the import needs: access point ids,
 * security provider ids, one transports holder collecting each Transport, revision information,
 * and a text list of leaf references absent from the runtime configuration. Each processed object
 * has its RDB key cleared. Revisionable objects get revision numbers taken from runtime state: an
 * object already there keeps its number, otherwise numbering continues from its revision manager.
 * Callers read the public fields and itsExtraBDs after the traversal.
 */
package com.ixderio.task.busdel;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseDataTraversal;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.IRevisionMgr;
import com.ixderio.soapstation.db.IRevisionable;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ImportProcessor extends BaseDataTraversal {
	public VectorOfString itsAccessPointIds = new VectorOfString();
	public VectorOfString itsSvcGroups = new VectorOfString();
	public VectorOfString itsPolicyGroups = new VectorOfString();
	public VectorOfString itsSecurityProviders = new VectorOfString();
	/**
	 * One line per missing leaf, formatted as class name - key name - key id.
	 */
	public StringBuffer itsMissing = new StringBuffer(128);
	
	/**
	 * Managers that already received a number in this traversal, so later revisions of the same
	 * manager keep counting from it.
	 */
	private Set<IRevisionMgr> itsRevisionMgrs;
	
  private List<RevisionableInfo> itsRevisionableInfo;
  public BaseData.VectorOf itsExtraBDs = new BaseData.VectorOf();
  protected Transports itsTransports;
	@Override
	protected boolean shouldProcess(BaseData bd) throws APIException {
		boolean isVisited = isVisited(bd);
		if (!isVisited) {
			if (bd._getIsLeaf() && !bd._getIsNull()) {
			  BaseData alreadyExists = getRuntimeConfigMgr().findByKey(bd.getKeyID());
	      if (alreadyExists == null) {
	        itsMissing.append(bd.getClass().getName()).append(" - ").append(bd.getKeyName())
	                  .append(" - ").append(bd.getKeyID()).append('\n');
	      } 
			}
		}
		if (bd._getIsLeaf()) {
			return false;
		}
		return !isVisited;
	}
	
	@Override
	protected void processBaseData(BaseData bd) throws APIException {
		bd.setRDBKey(null);
	  String id = bd.getKeyID();
	  // The checks are exclusive and ordered, so an object matching several types is handled only
	  // by the first matching branch.
	  if (bd instanceof AccessPointNode) {
	    itsAccessPointIds.add(id);
    } else if (bd instanceof IRevisionable) {
      updateRevisionable((IRevisionable) bd);
	  } else if (bd instanceof SecurityPluginLC) {
      itsSecurityProviders.add(id);
    } else if (bd instanceof Transport) {
      updateTransports((Transport) bd);
	  }
		super.processBaseData(bd);
	}
  /**
   * Creates the holder on the first Transport with a fixed key and vector-add set, adding it to
   * itsExtraBDs once; each later Transport joins the same holder's list.
   */
  protected void updateTransports(Transport transport) throws APIException {
    if (itsTransports == null) {
      itsTransports = new Transports();
      itsTransports.setKeyID("Config.Transports");
      itsTransports._setVectorAdd(true);
      itsTransports.setTransports(new Transport.VectorOf());
      itsExtraBDs.add(itsTransports);
    }
    itsTransports.getTransports().add(transport);
  }

  private Set<IRevisionMgr> getRevisionMgrs() {
    if (itsRevisionMgrs == null)
      itsRevisionMgrs = new HashSet<IRevisionMgr>();
    return itsRevisionMgrs;
  }

  List<RevisionableInfo> getRevisionableInfos() {
    if (itsRevisionableInfo == null)
      itsRevisionableInfo = new ArrayList<RevisionableInfo>();
    return itsRevisionableInfo;
  }

  /**
   * Records the object's id and class, resets its own manager's revisions, then sets a revision
   * number. If the runtime already holds an object with this id, its number is reused and that
   * runtime manager's other revisions become inactive ids. Otherwise, with a manager present, the
   * first revision of that manager continues from the runtime manager's last number (0 if it has
   * none) and later ones from the number just assigned. Example: runtime last number 4, two new
   * revisions of one manager get 5 and 6.
   */
  protected void updateRevisionable(IRevisionable revisionable) throws APIException {
    RevisionableInfo info = new RevisionableInfo(revisionable.getKeyID(), revisionable.getClass());
    getRevisionableInfos().add(info);
    IRevisionMgr itsRevisionMgr = revisionable.fetchRevisionMgr();
    IRevisionable existingState = (IRevisionable) getRuntimeConfigMgr().findByKey(revisionable.getKeyID());
    if (!Util.isBlank(itsRevisionMgr)) {
      itsRevisionMgr.updateRevisions(null);
    }
    if (!Util.isBlank(existingState)) {
      // Update revision number to that of existing state.
      revisionable.setRevisionNumber(existingState.getRevisionNumber());
      IRevisionMgr existingStateMgr = existingState.fetchRevisionMgr();
      info.setInactiveIds(retrieveInactiveRevisionIds(existingStateMgr, revisionable.getKeyID()));
    } else if (Util.isBlank(itsRevisionMgr)) {
      // Neither an existing state nor a revision manager: nothing to update.
    } else {
      IRevisionMgr exportStateMgr = (IRevisionMgr) getRuntimeConfigMgr().findByKey(itsRevisionMgr.getKeyID());
      info.setInactiveIds(retrieveInactiveRevisionIds(exportStateMgr, revisionable.getKeyID()));
      Integer newRevisionNumber;
      if (getRevisionMgrs().contains(itsRevisionMgr)) {
        // Later occurrences continue from the revision number already assigned to the manager.
        newRevisionNumber = new Integer(BaseData.intValue(itsRevisionMgr.getLastRevisionNumber()) + 1);
      } else {
        // The first occurrence increments the existing state revision number.
        int actualLastRevisionNumber = Util.isBlank(exportStateMgr) ? 0 : BaseData.intValue(exportStateMgr.getLastRevisionNumber());
        newRevisionNumber = new Integer(actualLastRevisionNumber + 1);
        getRevisionMgrs().add(itsRevisionMgr);
      }
      revisionable.setRevisionNumber(newRevisionNumber);
      itsRevisionMgr.setLastRevisionNumber(newRevisionNumber);
    }
  }
  
  /*
   * Returns the IDs of the revisions other than the active one and the given one.
   */
  private VectorOfString retrieveInactiveRevisionIds(IRevisionMgr exportStateMgr, String activeAgreementId) throws APIException {
    if (exportStateMgr == null)
      return null;
    VectorOfString inactiveAgreementIds = new VectorOfString();
    String activeId = null;
    IRevisionable activeAgreement = exportStateMgr.fetchActiveRevision();
    if (activeAgreement != null)
      activeId = activeAgreement.getKeyID();
    for (Iterator<? extends IRevisionable> i = exportStateMgr.fetchRevisions().iterator(); i.hasNext();) {
      String keyId = ((BaseData) i.next()).getKeyID();
      if (!keyId.equals(activeId) && !keyId.equals(activeAgreementId)) {
        inactiveAgreementIds.add(keyId);
      }
    }
    return inactiveAgreementIds;
  }
 
  /**
   * Existing state is looked up in the runtime config manager, not the design one used on the
   * export side.
   */
  protected IConfigMgr getRuntimeConfigMgr() {
    return Shared.runtimeConfigMgr(1);
  }
}
