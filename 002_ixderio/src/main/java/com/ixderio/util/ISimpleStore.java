package com.ixderio.util;

import com.ixderio.APIException;

/** 
 * This is an interface to a general purpose persistent store.
 */
public interface ISimpleStore
{
    /**
     * Add an object into the datastore, with a expiration timeout.
     * 
     * @param id_p is a String identifier that is unique within the store.
     * @param expirationTimeoutMs is the maximal time to get the object back after it has been added.
     * @param object is the any object to be inserted into the data store.
     */
    void add(String id_p, long expirationTimeoutMs, Object object)
        throws APIException;


    /**
     * @param id_p is a String identifier that is unique within the store.
     * @return the object previously added to the store or null if not found.
     */
    Object find(String id_p)
        throws APIException;

    /**
     * Delete the object if it exists in the datastore.
     * 
     * @param id_p is a String identifier that is unique within the store.
     */
    void delete(String id_p)
        throws APIException;
}
