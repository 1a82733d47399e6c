/*
 * Builds one LGNode template for an address on first use and keeps it: not a flow map, published,
 * no real name, and a single endpoint equal to the lowercased address.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;

class LGNodeTemplate {
    private final String itsAddr;
    private LGNode itsTemplate;
    
    LGNodeTemplate(String addr) {
        if (addr != null) {
            itsAddr = addr.toLowerCase();
        } else {
            itsAddr = null;
        }
    }
    
    /**
     * Later calls return the same instance, so changes callers make to it stay visible.
     */
    LGNode get() throws APIException {
        if (itsTemplate == null) {
            LGNode template = new LGNode();
            template.setIsFlowMap(Boolean.FALSE);
            template._setIsPublished(true);
            template.setRealName(null);
            template.setEndpoints(new VectorOfString(1));
            template.getEndpoints().add(itsAddr);
            itsTemplate = template;
        }
        return itsTemplate;
    }
}
