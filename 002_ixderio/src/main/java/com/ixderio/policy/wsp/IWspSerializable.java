package com.ixderio.policy.wsp;

import com.ixderio.APIException;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Interface implemented by objects which can be serialized to Policy elements.
 * 
 *
 */
public interface IWspSerializable
{
    /**
     * Serialize the content of this object into the DOM <code>node</code>.
     * <br>The serialization context is provided by the <code>ctx</code>.
     * <br><b>*** NOT FOR USER CONSUMPTION ***</b>
     * 
     * @param ctx serialization context
     * @param node DOM node to serialize the content of this object to
     * @throws APIException in case of error during the serialization process
     */
    public void serialize(ISerializeContext ctx, Node node) 
        throws APIException;
    
    /**
     * A serialization context.
     */
    public static interface ISerializeContext
    {
        /**
         * Returns the version to use when serializing the content.
         * 
         * @return the version
         */
        public PolicyVersion getPolicyVersion();

        /**
         * Returns the document to create nodes from.
         * 
         * @return the document
         */
        public Document getDocument();
        
        /**
         * Returns the list of classes to exclude from serialization.
         * 
         * @return list of classes to exclude from serialization
         */
        public List<Class<?>> getExclusionList();
    }    
}
