/*
 * Layers several message-field sources and answers each query from the most recently pushed source
 * that yields a non-null result. push takes a reference on each added source, and terminate
 * releases them all top-down. peek reads by position from the bottom. Nothing is ever removed
 * before termination, so the stack only grows.
 */
package com.ixderio.lg.engine;

import com.ixderio.BaseUtil;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.RefCounted;
import com.ixderio.xml.IXmlInfoset;

import java.util.ArrayList;
import java.util.List;

/**
 * Extracts or retrieves a value for a given message field.
 * A stack of IMsgFieldsInternal that are searched from the top down
 * to find values.
 */
public class MsgFieldsStack extends RefCounted implements IMsgFieldsInternal {
    //////////////////////////////
    // Instance Variables
    //////////////////////////////

    protected List<IMsgFieldsInternal> itsStack;               // The last pushed entry has the highest priority.

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Creation And Destruction
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs an empty stack.
     */
    public MsgFieldsStack() {
        // Entries are kept bottom-first, so the last index is the highest-priority layer.
        itsStack = new ArrayList<IMsgFieldsInternal>(3);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get Values
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.ixderio.lg.engine.IMsgFields#getValue()
     */
    public synchronized IXpathResult getValue(IExecutionCtx theCtx, String theMsgFieldKeyName) throws Exception {
        // The loop visits indexes from size-1 down to 0, e.g. size 3 gives 2, 1, 0. An empty stack
        // returns null.
        IXpathResult aResult;
        for (int anIndex = itsStack.size(); anIndex-- > 0; )
            if ((aResult = itsStack.get(anIndex).getValue(theCtx, theMsgFieldKeyName)) != null)
                return aResult;
        return null;
    }

    /**
     * @see com.ixderio.lg.engine.IMsgFields#getValueAsString
     */
    public synchronized String getValueAsString(IExecutionCtx theCtx, String theMsgFieldKeyName) throws Exception {
        // Each layer is asked for its own string form; a layer returning null passes the query to
        // the one beneath.
        String aStringValue;
        for (int anIndex = itsStack.size(); anIndex-- > 0; )
            if ((aStringValue = itsStack.get(anIndex).getValueAsString(theCtx, theMsgFieldKeyName)) != null)
                return aStringValue;
        return null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // XmlInfoset
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public IXmlInfoset getXmlInfoset() {
        // Returns the document of the topmost layer that has one; layers without a document return
        // null and are passed over.
        IXmlInfoset anXmlInfoset;
        for (int anIndex = itsStack.size(); anIndex-- > 0; )
            if ((anXmlInfoset = itsStack.get(anIndex).getXmlInfoset()) != null)
                return anXmlInfoset;
        return null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // RefCounted Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.ixderio.util.RefCounted#terminate()
     */
    protected void terminate() {
        // Releases the reference each push acquired. The list is then dropped, so no other method
        // may be called after termination.
        for (int anIndex = itsStack.size(); anIndex-- > 0; )
            itsStack.get(anIndex).release();
        itsStack = null;
        super.terminate();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Operations
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public IMsgFieldsInternal peek(int thePosition) {
        // Position 0 is the first pushed and lowest-priority entry; the position must not be
        // negative.
        if (thePosition < itsStack.size())
            return itsStack.get(thePosition);
        else
            return null; // Stack is not this big at least not yet
    }

    /**
     * The stack shares ownership of the pushed source until terminate releases it.
     */
    public void push(IMsgFieldsInternal theMsgFieldsImpl) {
        theMsgFieldsImpl.acquire();      // Count the new reference
        itsStack.add(theMsgFieldsImpl);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Debugging Assistance
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String toString() {
        StringBuilder aBuilder = new StringBuilder(256);
        aBuilder.append("MsgFieldsStack {\n");
        // Lists entries bottom to top, so the last line printed is the layer searched first.
        for (int anIndex = 0, aCount = BaseUtil.size(itsStack); anIndex < aCount; anIndex++)
            aBuilder.append("\t[").append(anIndex).append("] ").append(itsStack.get(anIndex)).append('\n');
        aBuilder.append("}\n");
        return aBuilder.toString();
    }
}
