/*
 * Declares remote search operations: running a SearchQuery, listing the supported search types,
 * fetching a single type, and fetching a network item by type and encoded keys. Boolean flags
 * choose whether attributes or attribute descriptions come back.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.server.db.NetworkComponentHandle;
import com.ixderio.lg.server.search.SearchQuery;
import com.ixderio.lg.server.search.SearchResultSetTO;
import com.ixderio.lg.server.search.SearchTypeTO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISearchTask extends Remote {

    SearchResultSetTO[] search(SearchQuery searchQuery) throws RemoteException;

    SearchTypeTO[] getSupportedTypes() throws RemoteException;

    NetworkComponentHandle getNetworkItem(String type, String keysEncoded, boolean withAttrs) throws RemoteException;

    SearchTypeTO getSearchType(String name, boolean withAttrDescs) throws RemoteException;
}
