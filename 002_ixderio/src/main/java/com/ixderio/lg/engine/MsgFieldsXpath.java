package com.ixderio.lg.engine;

import com.ixderio.BaseUtil;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.db.MsgFieldXpathAssignment;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.xml.IXmlInfoset;

/**
 * Extracts or retrieves a value for a given message field via an XPath query
 * that is directly associated with the message field.
 */
public class MsgFieldsXpath extends MsgFieldsCache {
    protected IXmlInfoset itsXmlInfoset;
    protected MsgFieldAssignment[] itsMsgFieldAssignments;
    protected boolean itIsWriteable;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Creation And Destruction
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a context that configures itself based on the content of a message being processed.
     */
    public MsgFieldsXpath(IXmlInfoset theInfoSet, MsgFieldAssignment[] theMsgFieldAssignments) {
        this(theInfoSet, theMsgFieldAssignments, false);
    }

    /**
     * Constructs a context that configures itself based on the content of a message being processed.
     */
    public MsgFieldsXpath(IXmlInfoset theInfoSet, MsgFieldAssignment[] theMsgFieldAssignments, boolean theIsWriteable) {
        // No config manager or cache is passed, since values come only from the local info set and
        // assignments.
        super(null, null);
        itsXmlInfoset = theInfoSet;
        // The info set is acquired here and released in terminate, so this object keeps it alive
        // for its lifetime; it may be null.
        if (itsXmlInfoset != null)
            itsXmlInfoset.acquire();
        itsMsgFieldAssignments = theMsgFieldAssignments;
        itIsWriteable = theIsWriteable;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // XmlInfoset
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.ixderio.lg.engine.MsgFieldsCache#getXmlInfoset()
     */
    public IXmlInfoset getXmlInfoset() {
        return itsXmlInfoset;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get Values
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Retrieve the result of using the XPath query associated with the msg field with the given keyname.
     *
     * @see com.ixderio.lg.engine.MsgFieldsCache#getValue
     */
    public synchronized IXpathResult doGetValue(IExecutionCtx theCtx, String theMsgFieldKeyName) throws Exception {
        if (theMsgFieldKeyName == null)
            return null;

        if (itsXmlInfoset == null)
            return null;

        // Scans from the last assignment backwards, so a later xpath assignment for the same key
        // name wins over an earlier one.
        for (int anIndex = BaseUtil.length(itsMsgFieldAssignments); anIndex-- > 0;) {
            MsgFieldAssignment aMsgFieldAssignment = itsMsgFieldAssignments[anIndex];
            if (!(aMsgFieldAssignment instanceof MsgFieldXpathAssignment))
                continue;

            MsgFieldXpathAssignment anXpathAssignment = (MsgFieldXpathAssignment)aMsgFieldAssignment;
            if (theMsgFieldKeyName.equals(anXpathAssignment.getMsgField().getKeyName())) {
                IXPathEvaluator anEvaluator = anXpathAssignment._getXpathEvaluator();
                // Only the first matching assignment is evaluated; the writeable flag is passed
                // through to the info set.
                return itsXmlInfoset.execute(anEvaluator, (itIsWriteable));
            }
        }

        return null;
    }

    /**
     * Retrieve the first result of using the XPath query associated with the msg field with the given keyname,
     * represented as a string.
     *
     * @see com.ixderio.lg.engine.MsgFieldsCache#getValueAsString
     */
    public String doGetValueAsString(IExecutionCtx theCtx, String theMsgFieldKeyName) throws Exception {
        if (theMsgFieldKeyName == null)
            return null;
        // Goes through getValue rather than doGetValue so that any caching in the base class is
        // used.
        IXpathResult anXpathResult = getValue(theCtx, theMsgFieldKeyName);
        if (anXpathResult == null)
            return null;
        return anXpathResult.getFirstAsString();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // RefCounted Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Release any resources held by this object.
     */
    protected void terminate() {
        // The base class is terminated before the info set is released.
        super.terminate();
        if (itsXmlInfoset != null) {
            itsXmlInfoset.release();
            itsXmlInfoset = null;
        }
    }
}
