/*
 * Manages a keyed set of IRevisionable items. It tracks the last revision number, returns the
 * active revision, the active-or-latest revision or the full list, accepts an updated list, and
 * reports a system-defined flag, a scope and a display name.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

import java.util.List;

public interface IRevisionMgr {
    
	String getKeyID();
	Integer getLastRevisionNumber() throws APIException;
	void setLastRevisionNumber(Integer lastRevisionNumber) throws APIException;
	IRevisionable fetchActiveRevision() throws APIException;
	List<? extends IRevisionable> fetchRevisions() throws APIException;
	void updateRevisions(List<? extends IRevisionable> revisions) throws APIException;
	boolean fetchSystemDefined() throws APIException;
	com.ixderio.Enum fetchScope() throws APIException;
	String fetchDisplayName() throws APIException;
	IRevisionable fetchActiveOrLatestRevision() throws APIException;
	void includeAllRevisionsOnExport();
	
}
