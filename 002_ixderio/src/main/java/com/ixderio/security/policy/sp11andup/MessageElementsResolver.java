/*
 * Compiles the XPath expressions of an elements assertion into Xalan XPath objects. Their prefixes
 * are resolved against the namespace declarations carried by the same assertion. The compiled
 * array is stored in itsXPaths, a field inherited from BaseXPathResolver. The namespaces
 * themselves are kept only for toString.
 */
package com.ixderio.security.policy.sp11andup;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.db.PrefixResolver;
import com.ixderio.db.Xmlns;
import com.ixderio.security.policy.model.BaseXPathResolver;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.sp11andup.assertions.SerElementsType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPath;

public class MessageElementsResolver extends BaseXPathResolver implements IMessagePartResolver {
    private List<Xmlns> itsNamespaces;

    public MessageElementsResolver(SerElementsType serElements) throws APIException {
        itsNamespaces = serElements.getNamespaces();

        // A single prefix resolver serves every expression, so all the XPaths share the
        // assertion's prefix bindings.
        PrefixResolver resolver = PrefixResolver.create(itsNamespaces);
        List<XPath> xpaths = new ArrayList();
        for (Iterator it = BaseUtil.iterator(serElements.getXPaths()); it.hasNext();) {
            String xpath = (String)it.next();
            try {
                xpaths.add(new XPath(xpath, null, resolver, XPath.SELECT, null));
            }
            catch (TransformerException ex) {
                // The first expression that fails to compile aborts the whole constructor, so no
                // partly filled resolver is ever produced.
                throw new APIException(ex, ApplicationMessages.TRANSFORMER_EX);
            }
        }
        itsXPaths = new XPath[xpaths.size()];
        xpaths.toArray(itsXPaths);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("MessageElementsResolver:");
        toString(sb);

       sb.append("\n  Namespaces:");
        for (Iterator it = BaseUtil.iterator(itsNamespaces); it.hasNext();)
            sb.append(' ').append(it.next());

        return sb.toString();
    }

    /**
     * There is nothing to prepare for each context, because the expressions are compiled once, in
     * the constructor.
     */
    protected void init(IResolveContext context) throws APIException {}
}
