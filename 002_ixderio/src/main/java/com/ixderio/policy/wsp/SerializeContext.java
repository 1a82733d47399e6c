/*
 * Holds the policy version, target document and excluded classes that serializers read while
 * writing policy elements; each value is stored as given and returned unchanged.
 */
package com.ixderio.policy.wsp;

import java.util.List;

import org.w3c.dom.Document;

/**
 * The default ISerializeContext implementation.
 * 
 *
 */
public class SerializeContext implements IWspSerializable.ISerializeContext
{
    private PolicyVersion itsPolicyVersion;
    private Document itsDocument;   
    /**
     * Stored as passed, so it is null when the caller passes null.
     */
    private List<Class<?>> itsExclusionList;

    public SerializeContext(PolicyVersion version, Document doc, List<Class<?>> exclusionList )
    {
        itsPolicyVersion = version;
        itsDocument = doc;        
        itsExclusionList = exclusionList;
    }

    public Document getDocument()
    {
        return itsDocument;
    }    

    public PolicyVersion getPolicyVersion()
    {
        return itsPolicyVersion;
    }

    public List<Class<?>> getExclusionList()
    {
        return itsExclusionList;
    }
}
