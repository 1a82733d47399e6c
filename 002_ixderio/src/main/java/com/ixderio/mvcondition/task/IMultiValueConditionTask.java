package com.ixderio.mvcondition.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.VectorOfString;

import java.io.Serializable;

/**
 * Task API for managing MultiValueConditions and their entries. It covers definitions, entry
 * edits, and paged entry queries.
 */
public interface IMultiValueConditionTask extends ITask {
	/**
	 * One page of entry records returned by getQueryData.
	 */
	class MultiValueConditionEntryResultSet implements Serializable {
		private MultiValueConditionEntryTO.VectorOf itsRecords;

		public MultiValueConditionEntryResultSet() {
		}

		public MultiValueConditionEntryTO.VectorOf getRecords() {
			return itsRecords;
		}

		public void setRecords(MultiValueConditionEntryTO.VectorOf records) {
			itsRecords = records;
		}
	}

	/**
	 * Requests a page from a result set created by runQuery. It names the result set ID, how many
	 * records to fetch and the direction.
	 */
	class MultiValueConditionEntryResultSetQuery implements Serializable {
		private String itsResultSetID;
		private int itsRecordCount;
		/**
		 * Direction of the page fetch relative to the result set's current position.
		 */
		private boolean itsForward;

		public MultiValueConditionEntryResultSetQuery() {
		}

		public String getResultSetID() {
			return itsResultSetID;
		}

		public void setResultSetID(String ID) {
			itsResultSetID = ID;
		}

		public int getRecordCount() {
			return itsRecordCount;
		}

		public void setRecordCount(int count) {
			itsRecordCount = count;
		}

		public boolean getForward() {
			return itsForward;
		}

		public void setForward(boolean forward) {
			itsForward = forward;
		}
	}

	/**
	 * Result of runQuery. The result set ID is passed to getQueryData and finally to discardQuery,
	 * and the total record count is a long.
	 */
	class MultiValueConditionEntryQueryOutput implements Serializable {
		private String itsResultSetID;
		private long itsRecordCount;

		public MultiValueConditionEntryQueryOutput() {
		}

		public String getResultSetID() {
			return itsResultSetID;
		}

		public void setResultSetID(String ID) {
			itsResultSetID = ID;
		}

		public long getRecordCount() {
			return itsRecordCount;
		}

		public void setRecordCount(long count) {
			itsRecordCount = count;
		}
	}

	/**
	 * Entry query filter, selecting entries by the logical ID of their MultiValueCondition.
	 */
	class MultiValueConditionEntryQuery implements Serializable {
		private String itsLogicalID;

		public MultiValueConditionEntryQuery() {
		}

		public String getLogicalID() {
			return itsLogicalID;
		}

		public void setLogicalID(String ID) {
			itsLogicalID = ID;
		}
	}

	/**
	 * Add a new MultiValueCondition to the Design Config. The name is specified
	 * in MultiValueConditionTO.itsName, the description in
	 * MultiValueConditionTO.itsDescription. If the MultiValueCondition will be
	 * used to define Entry objects, then it must have the
	 * MultiValueConditionTO.itsMsgFields objects.
	 * 
	 * This will throw a UserException if a MultiValueCondition with the name of
	 * MultiValueConditionTO.itsName already exists.
	 * 
	 * @param to
	 *            Input. The MultiValueCondition data.
	 * @return String The logical ID of the newly-added MultiValueCondition.
	 * @exception APIException
	 *                A problem occurred adding this config. Check the message.
	 */
	public String addMultiValueCondition(MultiValueConditionTO to)
			throws APIException;

	/**
	 * Update an existing MultiValueCondition in the Design Config. The logicalID
	 * is specified in MultiValueConditionTO.itsLogicalID, the other attributes
	 * in the object are updated.
	 * 
	 * @param to
	 *            The new MultiValueCondition data.
	 * @exception APIException
	 *                A problem occurred updating this config. Check the
	 *                message.
	 */
	public void updateMultiValueCondition(MultiValueConditionTO to)
			throws APIException;

	/**
	 * Removes an MultiValueCondition from the Design Config. Any run-time
	 * MultiValueCondition is removed from memory if needed.
	 * 
	 * @param multiValueConditionLogicalID
	 *            The ID of the MultiValueCondition to delete
	 * @param removeEntries
	 *            Determines whether data entries should also be removed when
	 *            the MultiValueCondition is deleted. If true, then the data
	 *            entries will be deleted first. If false, then an exception
	 *            will be thrown for any non-empty MVC.
	 * @exception APIException
	 *                A problem occurred deleting this config. Check the
	 *                message.
	 */
	public void deleteMultiValueCondition(String multiValueConditionLogicalID,
			boolean removeEntries) throws APIException;

	/**
	 * Get an MultiValueCondition from the Design Config.
	 * 
	 * @param multiValueConditionLogicalID
	 *            Input. The ID of the MultiValueCondition to retrieve.
	 * @return Output. The MultiValueCondition data.
	 * @exception APIException
	 *                A problem occurred retrieving this config. Check the
	 *                message.
	 */
	public MultiValueConditionTO getMultiValueCondition(
			String multiValueConditionLogicalID) throws APIException;

	/**
	 * Get an MultiValueConditionEntry from the Design Config.
	 * 
	 * @param multiValueConditionLogicalID
	 *            Input. The ID of the MultiValueCondition that defines the
	 *            entry to retrieve.
	 * @param multiValueConditionEntryKeyID
	 *            Input. The ID of the Entry to retrieve.
	 * @return Output. The MultiValueCondition Entry data.
	 * @exception APIException
	 *                A problem occurred retrieving this config. Check the
	 *                message.
	 */
	public MultiValueConditionEntryTO getMultiValueConditionEntry(
			String multiValueConditionLogicalID,
			String multiValueConditionEntryKeyID) throws APIException;

	/**
	 * Searches through the entries associated with a MultiValueCondition and
	 * return a result set that can be used by GetQueryData.
	 * 
	 * @param multiValueConditionEntryQuery
	 *            Input. The description of the Entry query to run.
	 * @return Output. The encapsulation of the query results that can be used
	 *         by GetQueryData to fetch data from the query.
	 * @exception APIException
	 *                A problem occurred runnning the query. Check the message.
	 */
	public MultiValueConditionEntryQueryOutput runQuery(
			MultiValueConditionEntryQuery multiValueConditionEntryQuery)
			throws APIException;

	/**
	 * 
	 * @param multiValueConditionEntryResultSetQuery
	 *            Input. Describes the period of the query result to fetch - how
	 *            many records, from which resultant record to fetch from. See
	 *            runQuery method.
	 * @return Output. The encapsulation of the New Entry objects that fall
	 *         within the given query result window..
	 * @exception APIException
	 *                An error occurred while fetching data from this query. Look
	 *                at the message.
	 */
	public MultiValueConditionEntryResultSet getQueryData(
			MultiValueConditionEntryResultSetQuery multiValueConditionEntryResultSetQuery)
			throws APIException;

	/**
	 * Discards the memory associated with the specified query. This should
	 * always be called once a query is done with. The called passes in the
	 * MultiValueConditionEntryQueryOutput.itsResultSetID from the method that
	 * generated the query. After this, the result set is no longer needed and
	 * can be removed from memory.
	 * 
	 * @param ID
	 *            Input. The query ID from
	 *            MultiValueConditionEntryQueryOutput.itsResultSetID.
	 * @exception APIException
	 *                A problem occurred. Look at the message..
	 */
	public void discardQuery(String ID) throws APIException;

	/**
	 * Returns the MultiValueConditions whose entries have not been loaded.
	 */
	public MultiValueConditionTO.VectorOf getMultiValueConditionsNoEntryLoaded()
			throws APIException;

	/**
	 * Adds one entry to the MultiValueCondition with the given logical ID.
	 */
	public void addEntry(String mvcLogicalID,
			MultiValueConditionEntryTO multiValueConditionEntryTO)
			throws APIException;

	/**
	 * Updates an existing entry of the MultiValueCondition with the given logical ID.
	 */
	public void updateEntry(String mvcLogicalID,
			MultiValueConditionEntryTO multiValueConditionEntryTO)
			throws APIException;

	/**
	 * Removes every entry of the given MultiValueCondition.
	 */
	public void deleteAllEntries(String mvcLogicalID) throws APIException;

	/**
	 * Removes the listed entries of the given MultiValueCondition, identified by entry ID.
	 */
	public void deleteEntries(String mvcLogicalID,
			VectorOfString multiValueConditionEntryIds) throws APIException;
}
