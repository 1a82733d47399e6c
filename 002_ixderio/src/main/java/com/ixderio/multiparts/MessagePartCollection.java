package com.ixderio.multiparts;

import com.ixderio.BaseUtil;
import com.ixderio.util.RefCounted;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list (collection) of message parts. See {@link MessagePart}.
 */
public class MessagePartCollection extends RefCounted implements IMessagePartCollection {

    // PRIVATE CONSTANTS
    // -----------------

    // CLASS VARIABLES
    // ---------------

    // INSTANCE VARIABLES
    // ------------------

    /**
     * The collection of parts.
     */
    private List<IMessagePart> itsParts;

    // CONSTRUCTORS
    // ------------

    /**
     * Constructor of an empty list.
     */
    public MessagePartCollection() {
        // The empty collection owns no references until parts are added.
        itsParts = new ArrayList<IMessagePart>();
    }

    /**
     * Constructor.
     * Saves all the messages from the given collection and acquire them.
     * @param aCollection a collection of parts
     */
    public MessagePartCollection(IMessagePartCollection aCollection) {
        // Each copied part is acquired so this collection holds its own reference; clear or
        // terminate releases it again.
        itsParts = new ArrayList<IMessagePart>(aCollection.size());
        for (IMessagePart aPart : aCollection) {
            aPart.acquire();
            itsParts.add(aPart);
        }
    }

    // PRIVATE METHODS
    // ---------------

    // PUBLIC METHODS
    // --------------

    /*
     * (non-Javadoc)
     * @see com.ixderio.multiparts.IMessagePartCollection#size()
     */
    public int size() {
        return BaseUtil.size(itsParts);
    }// method size

    /*
     * (non-Javadoc)
     * @see com.ixderio.multiparts.IMessagePartCollection#iterator()
     */
    public Iterator<IMessagePart> iterator() {
        return itsParts.iterator();
    }// method iterator

    /**
     * Add the given message part to this collection.
     * @param aPart a message part
     */
    public void add(IMessagePart aPart) {
        // Unlike the copy constructor, add does not acquire the part; the caller's reference is
        // handed over and later released by clear.
        itsParts.add(aPart);
    }// method add

    /*
     * (non-Javadoc)
     * @see com.ixderio.multiparts.IMessagePartCollection#get(int)
     */
    public IMessagePart get(int aIndex) {
        return itsParts.get(aIndex);
    }// method get

    /**
     * Remove the given message part from this collection.
     * @param aPart a message part
     */
    public void remove(IMessagePart aPart) {
        // Removal does not release the part, so the reference held by the collection passes back
        // to the caller.
        itsParts.remove(aPart);
    }// method remove

    /**
     * Remove the given message part from this collection.
     * @param aIndex the index of the element to remove
     * @return the removed element
     */
    public IMessagePart remove(int aIndex) {
        return itsParts.remove(aIndex);
    }// method remove

    /**
     * Clear this collection.
     */
    public void clear() {
        // Every part still in the list is released once here, balancing the acquire or handed-over
        // reference.
        for (IMessagePart aPart : itsParts) {
            aPart.release();
        }
        itsParts.clear();
    }// method clear

    /*
     * (non-Javadoc)
     * @see com.ixderio.util.RefCounted#acquire()
     */
    @Override
    public void acquire() {
        super.acquire();
    }// method acquire

    /*
     * (non-Javadoc)
     * @see com.ixderio.util.RefCounted#release()
     */
    @Override
    public void release() {
        super.release();
    }// method release

    /*
     * (non-Javadoc)
     * @see com.ixderio.util.RefCounted#terminate()
     */
    @Override
    protected void terminate() {
        // Terminating the collection releases all its remaining parts.
        super.terminate();
        clear();
    }// method terminate

}// class MessagePartCollection
