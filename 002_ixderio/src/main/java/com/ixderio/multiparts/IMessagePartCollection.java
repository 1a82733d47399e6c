package com.ixderio.multiparts;

import com.ixderio.util.IRefCounted;

/**
 * A list (collection) of message parts. See {@link IMessagePart}.
 */
public interface IMessagePartCollection extends IRefCounted, Iterable<IMessagePart> {

    /**
     * Get the number of parts in this collection.
     * @return the number of parts
     */
    public int size();

    /**
     * Get the message part at the given index.
     * @param index the index of the element
     * @return the part at the given index
     */
    public IMessagePart get(int index);

}// interface IMessagePartCollection
