/*
 * Base for resolvers that find message parts by running XPath expressions. The first resolve call
 * lets the subclass build the XPath array from the context. Each call then runs every expression
 * against the context's XpathEngine and returns all selected nodes in one list.
 */
package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.util.XpathEngine;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPath;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <code>BaseXPathResolver</code> is the base class for all xpath-based resolvers. Each
 * subclass implements the <code>init</code> method and initializes the
 * <code>XPath</code> objects based on information found in the <code>IResolveContext</code>
 * parameter. 
 * 
 * 
 */
public abstract class BaseXPathResolver implements IMessagePartResolver
{
    /**
     * Null until init runs; resolve treats null as the not-yet-initialised marker, so init is
     * expected to assign it.
     */
    protected XPath[] itsXPaths;

    public List<?> resolve(IResolveContext context) throws APIException
    {
        // The unsynchronised check skips the lock once the array is built, and the second check
        // inside the lock stops two threads from both running init.
        if (itsXPaths == null)
        {
            synchronized(this)
            {
                if (itsXPaths == null) {
                    init(context);
                }
            }
        }
        XpathEngine engine = context.getXpathEngine();
        List<Node> nodeList = resolve(engine, new ArrayList<Node>());
        return nodeList;
    }

    /**
     * Appends to the given list, so nodes from expression 0 come before those from expression 1,
     * and a node selected by two expressions appears twice.
     */
    protected List<Node> resolve(XpathEngine engine, List<Node> nodeList) throws APIException
    {
        for (int i = 0; i < itsXPaths.length; ++i)
        {
            try
            {
                // Execute the Xpath and collect all nodes it selects.
                XObject xobject = itsXPaths[i].execute(engine.getXPathContext(), engine.getDTMIdentity(), null);
                NodeList nodes = xobject.nodelist();
                // A null node list adds nothing for this expression.
                if (nodes != null)
                {
                    for (int j = 0; j < nodes.getLength(); ++j)
                    {
                        nodeList.add(nodes.item(j));
                    }
                }
            }
            catch (TransformerException e)
            {
                // One failing expression aborts the whole resolve, and the nodes gathered so far
                // are not returned.
                throw new APIException(e, ApplicationMessages.TRANSFORMER_EX);
            }
        }
        return nodeList;
    }
    
    /* (non-Javadoc)
     * @see com.ixderio.security.policy.model.IMessagePartResolver#ignoreDuringValidation()
     */
    public boolean ignoreDuringValidation()
    {
        return false;
    }

    protected abstract void init(IResolveContext context) throws APIException;
    
    /**
     * Assumes init has already run, since it reads itsXPaths without a null check.
     */
    protected void toString(StringBuilder sb)
    {
        for (int i = 0; i < itsXPaths.length; ++i)
            sb.append("\n  XPath[").append(i).append("]: ").append(itsXPaths[i].getPatternString());
    }

}
