/*
 * Pairs a template IDObject with a list of other nodes, on top of the plain IDObjectHolder. Path,
 * real name and truncation come from the template when one is set and fall back to the inherited
 * holder behaviour otherwise. The display path replaces its first element with a fixed any-node
 * marker. The static factory builds a holder keyed after the template and gives it the shared
 * single-wildcard node list.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;

public class IDObjectPatternHolder extends IDObjectHolder
{
    protected IDObject itsTemplate;
    protected VectorOfString itsOtherNodes;


    /**
     * This shared list holds only "*". createAnyNodePatternHolder hands this same instance to
     * every holder it builds, and getOtherNodes returns it as stored, so changing it through one
     * holder changes it for all of them.
     */
    public static final VectorOfString ANY_NODE = new VectorOfString();
    static {
        ANY_NODE.add("*");
    }

    public static IDObjectHolder createAnyNodePatternHolder(IDObject pTemplate) throws APIException
    {
        IDObjectPatternHolder aHolder = new IDObjectPatternHolder();
        // Key example: a template with key ID "X" gives a holder keyed "X-pattern".
        aHolder.setKeyID(pTemplate.getKeyID() + "-pattern");
        aHolder.setTemplate(pTemplate);
        aHolder.setOtherNodes(ANY_NODE);
        return aHolder;
    }


    public IDObjectPatternHolder()
    {
        super();
    }


    public IDObject getTemplate() throws APIException  {
        get();
        return itsTemplate;
    }

    public void setTemplate(IDObject pTemplate) throws APIException  {
        preSet();
        itsTemplate = pTemplate;
        postSet();
    }

    public VectorOfString getOtherNodes() throws APIException  {
        get();
        return itsOtherNodes;
    }

    public void setOtherNodes(VectorOfString pAppNodes) throws APIException  {
        preSet();
        itsOtherNodes = pAppNodes;
        postSet();
    }


    /**
     * When a template is set, it supplies the path. Otherwise the inherited holder path is used.
     * RealName and truncate below follow the same rule.
     */
    public VectorOfString getPath() throws APIException {
        load();
        if (itsTemplate == null) return super.getPath();
        return itsTemplate.Path();
    }

    public String RealName() throws APIException {
        load();
        if (itsTemplate == null) return super.RealName();
        return itsTemplate.RealName();
    }

    public IDObjectHolder truncate() throws APIException {
        load();
        if (itsTemplate == null) return super.truncate();
        return itsTemplate.truncate();
    }

    public String computeDisplayPathAsString() throws APIException
    {
        // The cast means a template that is not an LGCallSite throws ClassCastException here. A
        // template that BaseUtil.isBlank reports as blank yields "None".
        LGCallSite aTemplate = (LGCallSite) getTemplate();
        if (BaseUtil.isBlank(aTemplate)) {
            return "None";
        } else {
            VectorOfString aPath = aTemplate.computeDisplayPath();

            //substitute out the GUID for the managed node entry.
            aPath.set(0, "<ANY_MANAGED_NODE>");
            // With the first element replaced, a display path such as [node, svc, op] becomes
            // "/<ANY_MANAGED_NODE>/svc/op", since each element is prefixed with "/".
            StringBuilder aBuf = new StringBuilder(120);

            for (String aNodePathComp : aPath) {
                aBuf.append("/").append(aNodePathComp);
            }

            return aBuf.toString();
        }
    }
}
